package app.network

import app.callback.CallbackHolder
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * POSTs a body with the given headers; the answer reaches callback as (HTTP code, body) through
 * CallbackHolder's OkHttp callback (404 and "" when the request fails), on OkHttp's thread. The
 * purchase verification server is reached this way, at the URL remote config names.
 */
object HttpClient {
    /**
     * One client for every post, so OkHttp's connection pool and threads are shared.
     */
    val client = OkHttpClient()

    fun post(url: String, headers: HashMap<String, String>, body: String, callback: (Int, String) -> Unit) {
        val request = Request.Builder().url(url)
        for ((key, value) in headers) {
            request.addHeader(key, value)
        }
        // The body's media type comes from the Content-Type header; when it is absent or
        // unparsable the body has none.
        request.post(body.toRequestBody(headers["Content-Type"]?.toMediaTypeOrNull()))
        client.newCall(request.build()).enqueue(CallbackHolder(callback))
    }
}

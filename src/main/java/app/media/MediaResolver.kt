/*
 * Resolves a shared post link into downloadable media by sending it to a remote API and turning
 * the JSON reply into a VideoInfo. refreshConfig must run first: it can replace the endpoint and
 * loads the URL patterns that isSupportedUrl checks. fetchMedia blocks on one HTTP call and reads
 * the items in the reply's "data" array into MediaInfo objects. Every failure becomes a VideoInfo
 * with an empty item list and a "not supported" message instead of an exception.
 */
package app.media

import app.config.RemoteConfig
import app.download.StartupAction
import media.MediaInfo
import app.video.LinkExtractor
import app.video.MediaUtils
import app.video.VideoInfo
import com.bumptech.glide.JsonMaps
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.net.URLEncoder
import java.util.regex.Pattern

class MediaResolver : LinkExtractor() {
	/**
	 * Built on first use, so the first fetchMedia call pays the setup cost; the invoke result is
	 * cast, and that cast throws if it is not an OkHttpClient.
	 */
	private val httpClient = lazy { StartupAction(1).invoke() as OkHttpClient }
	// Default API endpoint; may be replaced through remote config
	private var apiEndpoint = "daolnwod/moc.emagtanos.redaolnwod-oediv//:sptth".reversed()
	/**
	 * Starts empty, so isSupportedUrl returns false for every URL until refreshConfig loads a
	 * non-empty "api" list.
	 */
	private val supportedUrlPatterns = ArrayList<Pattern>()
	
	override fun getSourceName() = ""

	override fun reset() {}

	override fun getHeaders() = emptyMap<String, String>()

	override fun refreshConfig(force: Boolean) {
		// An empty config value is ignored and the current endpoint stays.
		RemoteConfig.getString("api_endpoint")?.let { if (it.isNotEmpty()) apiEndpoint = it }
		RemoteConfig.getString("supported_urls")?.let {
			try {
				if (it.isNotEmpty()) {
					val map = JsonMaps.parseMap(it)
					if (map.containsKey("api")) {
						val list = map["api"] as List<*>
						// The old patterns are cleared only when the new list has entries, so an
						// empty list keeps the patterns already loaded.
						if (list.isNotEmpty()) {
							supportedUrlPatterns.clear()
							list.forEach { supportedUrlPatterns.add(Pattern.compile(it.toString())) }
						}
					}
				}
			} catch (_: Throwable) {}
		}
	}

	override fun isSupportedUrl(url: String): Boolean {
		// matches() must cover the whole URL, so a pattern that fits only part of the link does
		// not count.
		return supportedUrlPatterns.any { it.matcher(url).matches() }
	}

	override suspend fun fetchMedia(url: String): VideoInfo {
		try {
			val requestBuilder = Request.Builder()
			// The link is URL-encoded and sent as the postUrl query parameter.
			requestBuilder.url("$apiEndpoint?postUrl=${URLEncoder.encode(url, "UTF-8")}")
			requestBuilder.addHeader("Content-Type", "application/json;charset=UTF-8")
			val response = httpClient.value.newCall(requestBuilder.build()).execute()
			// Any status other than 200 is reported to the caller the same way as an unsupported
			// link.
			if (response.code != 200) {
				response.close()
				return VideoInfo("", url, 0, ArrayList(), "This link is not supported.")
			} else {
				val body = MediaUtils.readBody(response.body)
				val json = JSONObject(body)
				val dataArray = json.optJSONArray("data")
				if (dataArray != null && dataArray.length() > 0) {
					val mediaList = ArrayList<MediaInfo>()
					var sourceName = ""
					for (i in 0 until dataArray.length()) {
						// A non-object item throws here, and the outer catch turns that into the
						// generic failure result.
						val obj = dataArray.get(i) as JSONObject
						// Overwritten on each item, so the last item's mediaSourceFrom names the
						// whole result.
						sourceName = obj.optString("mediaSourceFrom", "")
						mediaList.add(
							MediaInfo(
								key = obj.optString("key", ""),
								author = obj.optString("author", ""),
								authorProfileUrl = obj.optString("authorProfileUrl", ""),
								caption = obj.optString("caption", ""),
								source = obj.optString("source", ""),
								videoUrl = obj.optString("videoUrl", ""),
								audioUrl = obj.optString("audioUrl", ""),
								type = obj.optString("type", ""),
								qualityLabel = obj.optString("qualityLabel", ""),
								resolutionLabel = obj.optString("resolutionLabel", ""),
								thumbnail = obj.optString("thumbnail", ""),
								duration = obj.optLong("duration", 0),
								timestamp = obj.optLong("timestamp", System.currentTimeMillis()),
								totalLength = obj.optLong("totalLength", 0),
								sourceName = sourceName
							)
						)
					}
					return VideoInfo(sourceName, url, 0, mediaList, null)
				}
			}
		} catch (_: Throwable) {}
		// Reached after a caught exception or when "data" is missing or empty.
		return VideoInfo("", url, 0, ArrayList(), "This link is not supported.")
	}
}

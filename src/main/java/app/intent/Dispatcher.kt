package app.intent

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import callback.RewardCallback
import com.vungle.ads.internal.util.r_2
import state.LaunchState

object Dispatcher {
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    fun postOnMain(task: RewardCallback) {
        mainHandler.post(r_2(task, 2))
    }

    fun startIntent(context: Context, intent: Intent) {
        // Set before startActivity, so it stays true even when the start throws.
        LaunchState.launched = true
        context.startActivity(intent)
    }
}

/*
 * Logs how a messaging token request ended: the token when it succeeded, else the task's
 * exception.
 */
package app.dispatch

import app.util.AppLogger
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/** Logs the messaging token once it is known. */
class TokenListener(val kind: Int) : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        // result is read only on success, because reading it from a failed task throws.
        if (task.isSuccessful) {
            AppLogger.log("FCM token ${task.result}")
        } else {
            AppLogger.log("FCM token failed ${task.exception}")
        }
    }
}

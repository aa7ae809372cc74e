package callback

import android.app.Application
import app.ads.AdLifecycleController
import app.intent.StoreLaunchTask

/**
 * Consent lets ads be requested (kind 1, the application's): starts the chosen ad manager; its
 * "init done" task ([StoreLaunchTask]) runs once the mediation SDK is ready.
 */
class ConsentCallback(val app: Application, val kind: Int) : PendingAction {
    override fun invoke(): Any? {
        // Starts the manager only when it has not started, so a repeated consent call does not
        // initialize it again.
        if (!AdLifecycleController.manager.isInitialized()) {
            AdLifecycleController.manager.initialize(StoreLaunchTask(app, kind))
        }
        return Unit
    }
}

package startup

import android.app.Application

/** Created once by the application at start-up. */
class StartupHelper(val application: Application)

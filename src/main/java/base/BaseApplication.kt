package base

import android.app.Application

/** The application base class the app extends. */
open class BaseApplication : Application()

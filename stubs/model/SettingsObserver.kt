package model

/** Stand-in for an R8-merged library holder (CallbackTask kind 12): the object it acts for. */
class SettingsObserver(val target: Any?)

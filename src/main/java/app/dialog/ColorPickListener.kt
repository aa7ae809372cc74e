package app.dialog

/** Told of the theme colour the user picks (the settings row that holds the picker). */
interface ColorPickListener

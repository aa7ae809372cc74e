package preferences

/** A value known by its name. */
class NamedValue(val name: String)

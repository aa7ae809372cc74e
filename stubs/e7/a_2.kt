package e7

/**
 * Stand-in for the kotlinx.serialization serializer (R8 name e7.a_2) whose descriptor builder
 * MultiModeFunction mode 6 configures; only passed as a constructor argument.
 */
class a_2(val serialName: String)

package e7

/**
 * Stand-in for kotlinx-serialization-json's internal JsonElementSerializer, whose descriptor
 * builder MultiModeFunction modes 6 and 10 configure; only passed as a constructor argument.
 */
class JsonElementSerializer(val serialName: String)

package registry

/** Stand-in for an R8-merged library registry TaggedHolder creates for kind 21: entries by key. */
class EntryRegistry {
    val entries: MutableMap<Any?, Any?> = LinkedHashMap()
}

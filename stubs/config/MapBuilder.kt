package config

/** Stand-in for an R8-merged library map builder: the entries built so far. */
class MapBuilder {
    val entries: HashMap<Any?, Any?> = HashMap()
}

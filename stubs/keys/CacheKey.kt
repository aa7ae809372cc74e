package keys

/** Stand-in for kotlinx-serialization-json's internal DescriptorSchemaCache.Key: a key per cached value. */
class CacheKey

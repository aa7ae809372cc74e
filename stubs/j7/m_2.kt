package j7

/** kotlinx.serialization.json.JsonElement under its R8 name j7.m_2. */
typealias m_2 = kotlinx.serialization.json.JsonElement

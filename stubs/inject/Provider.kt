// Stands in for javax.inject.Provider (not served here).
package inject

interface Provider {
    fun get(): Any?
}

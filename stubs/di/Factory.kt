// Stands in for Dagger's Factory (not served here), as TaskCallback implements it.
package di

interface Factory {
    fun get(): Any
}

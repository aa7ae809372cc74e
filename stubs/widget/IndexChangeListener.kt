// Stands in for a library listener R8 merged into TaskCallback: hears a new index.
package widget

interface IndexChangeListener {
    fun onIndexChanged(index: Int)
}

// Stands in for a library listener R8 merged into TaskCallback: hears a new value.
package progress

interface ValueChangeListener {
    fun onValueChanged(value: Int)
}

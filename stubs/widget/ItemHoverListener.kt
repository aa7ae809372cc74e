// Stands in for appcompat's MenuItemHoverListener as the merged TaskCallback implements it (with
// nullable arguments).
package widget

import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder

interface ItemHoverListener {
    fun onItemHoverEnter(menu: MenuBuilder?, item: MenuItem?)
    fun onItemHoverExit(menu: MenuBuilder?, item: MenuItem?)
}

// Stands in for the appcompat CascadingMenuPopup hover runnable that R8 merged into a shared
// Runnable: closes the next shown menu, then opens the hovered item's sub-menu.
package tasks

import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder
import menu.MenuInfo

class DeferredAction(val owner: Any?, val nextInfo: MenuInfo?, val item: MenuItem?, val menu: MenuBuilder?, val kind: Int) : Runnable {
    override fun run() {
        // Unlike appcompat, which raises its close-immediately flag around this close, this stub
        // raises none.
        nextInfo?.menu?.close(false)
        if (item != null && item.isEnabled && item.hasSubMenu()) {
            menu?.performItemAction(item, 0)
        }
    }
}

package menu

import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder

/**
 * Stand-in for appcompat's MenuBuilder.Callback with its R8-renamed members: onMenuItemClick is
 * onMenuItemSelected, onMenuUpdated is onMenuModeChange.
 */
interface MenuCallback {
    fun onMenuItemClick(menu: MenuBuilder, item: MenuItem): Boolean

    fun onMenuUpdated(menu: MenuBuilder)
}

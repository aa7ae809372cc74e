package menu

import android.view.MenuItem

/**
 * Stand-in for appcompat's MenuBuilder.Callback with its R8-renamed members: onMenuItemClick is
 * onMenuItemSelected, onMenuUpdated is onMenuModeChange.
 */
interface MenuCallback {
    fun onMenuItemClick(menu: MenuModel, item: MenuItem): Boolean

    fun onMenuUpdated(menu: MenuModel)
}

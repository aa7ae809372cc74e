package app.menu

import android.view.MenuItem

/**
 * Stand-in for appcompat's MenuBuilder.Callback with its R8-renamed members: onMenuItemClick is
 * onMenuItemSelected, onMenuUpdated is onMenuModeChange.
 */
interface MenuCallback {
    fun onMenuItemClick(menu: MenuContainer, item: MenuItem): Boolean

    fun onMenuUpdated(menu: MenuContainer)
}

// Stands in for appcompat's MenuPresenter.Callback as the merged TaskCallback implements it (with
// nullable menus).
package menu

import androidx.appcompat.view.menu.MenuBuilder

interface PresenterCallback {
    fun onCloseMenu(menu: MenuBuilder?, allMenusAreClosing: Boolean)
    fun onOpenSubMenu(subMenu: MenuBuilder?): Boolean
}

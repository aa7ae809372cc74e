// Stands in for appcompat's SubMenuBuilder as TaskCallback's presenter branch reads it: a sub-menu
// with its parent menu and the item that opens it.
package menu

import android.content.Context
import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder

class SubMenuModel(context: Context, val parentMenu: MenuBuilder, val item: MenuItem?) : MenuBuilder(context)

// Stands in for appcompat CascadingMenuPopup's hover state (package-private there), as
// TaskCallback's hover branch reads it: the handler sub-menus are opened on and the menus shown.
package menu

import android.os.Handler
import androidx.appcompat.view.menu.MenuBuilder

class CascadingPopup(val handler: Handler, val showingMenus: MutableList<MenuInfo>)

class MenuInfo(val menu: MenuBuilder)

// Stands in for appcompat ActionMenuPresenter's sub-menu callback state (its menu and callback are
// not reachable from outside the library), as TaskCallback's presenter branch reads it.
package widget

import androidx.appcompat.view.menu.MenuBuilder


class ActionPresenter(val menu: MenuBuilder?, val callback: menu.PresenterCallback?)

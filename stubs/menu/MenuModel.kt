package menu

/** appcompat's MenuBuilder under the name the merged callbacks use. */
typealias MenuModel = androidx.appcompat.view.menu.MenuBuilder

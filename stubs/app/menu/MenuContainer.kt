package app.menu

/** appcompat's MenuBuilder under the name CallbackHolder uses. */
typealias MenuContainer = androidx.appcompat.view.menu.MenuBuilder

package widget

/** Stand-in for ActionMenuView's item click listener as TaggedHolder declares it; no members are used. */
interface MenuItemListener

package com.google.android.material.floatingactionbutton

import kotlin.math.min

// ExtendedFloatingActionButton's collapsed-size getters are not public in the served Material
// 1.4.0. These extensions compute them the way Material does when no collapsedSize attribute is
// set: the icon plus the smaller horizontal padding on both sides.

/** Width and height of the collapsed (icon-only) button. */
val ExtendedFloatingActionButton.collapsedSize: Int
    get() = min(paddingStart, paddingEnd) * 2 + iconSize

/** Horizontal padding around the icon when collapsed. */
val ExtendedFloatingActionButton.collapsedPadding: Int
    get() = (collapsedSize - iconSize) / 2

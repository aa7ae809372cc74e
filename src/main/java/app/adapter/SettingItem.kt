/*
 * Data for one settings row, either a header or an entry; the short constructor leaves checked
 * null (no switch) and disabled false.
 */
package app.adapter

import preference.PreferenceHelper

class SettingItem(
    val header: Boolean,
    val iconRes: Int?,
    val title: String,
    val subtitle: String?,
    var checked: Boolean?,
    val listener: PreferenceHelper?,
    var disabled: Boolean
) {

    constructor(header: Boolean, iconRes: Int?, title: String, subtitle: String?, listener: PreferenceHelper?) : this(header, iconRes, title, subtitle, null, listener, false)

}

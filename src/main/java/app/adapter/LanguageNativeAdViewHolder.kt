/*
 * Holds a row whose root view is cast to NativeAdView; any other root type throws
 * ClassCastException when the holder is built.
 */
package app.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.nativead.NativeAdView

class LanguageNativeAdViewHolder(
    adapter: LanguageAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    @JvmField val adView: NativeAdView = itemView as NativeAdView
}

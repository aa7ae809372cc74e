/*
 * Holds a row whose root must be a NativeAdView, else the cast throws.
 */
package app.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.nativead.NativeAdView

class NativeAdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val nativeAdView: NativeAdView = view as NativeAdView
}

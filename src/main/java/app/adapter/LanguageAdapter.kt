/*
 * Shows a list of languages, possibly mixed with ad placeholder entries, with one radio-checked
 * selection held in selectedLanguage. getItemViewType maps the AdSentinel.nativeAd entry to type
 * 1, AdSentinel.containerAd to type 2 and every other entry to type 0, and onCreateViewHolder
 * builds the holder for that type. Language rows look up their title string and flag drawable by
 * names built from the language code. TaggedClickListener changes the selection through
 * getLanguageCode and then redraws all rows.
 */
package app.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.language.LanguageItem
import app.intent.LanguageManager
import com.video.downloader.R

class LanguageAdapter(
    items: List<LanguageItem>,
    selectLanguageCode: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField val items: ArrayList<LanguageItem>
    @JvmField var selectedLanguage: String

    init {
        // The ArrayList constructor copies the input, so later changes to the caller's list do not
        // reach the adapter.
        this.items = ArrayList(items)
        selectedLanguage = selectLanguageCode
        // Short codes that are not in the list fall back to English
        if (selectLanguageCode.length <= 2 && items.find { it.code == selectLanguageCode } == null) {
            // For example, "xx" missing from the list becomes "en", while a missing "pt-BR" is
            // kept as given, because only codes of two characters or fewer are checked.
            selectedLanguage = "en"
        }
    }

    /**
     * Returns "en" for a position outside the list, such as NO_POSITION (-1), or for one holding
     * an ad sentinel, so callers always get a code.
     */
    fun getLanguageCode(position: Int): String {
        if (position >= 0 && position < items.size) {
            val languageItem = items[position]
            if (languageItem != AdSentinel.nativeAd && languageItem != AdSentinel.containerAd) {
                return languageItem.code
            }
            return "en"
        }
        return "en"
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val item: LanguageItem = items.get(position)
        return if (item == AdSentinel.nativeAd) {
            1
        } else if (item == AdSentinel.containerAd) {
            2
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LanguageViewHolder) {
            val lang: LanguageItem = items.get(position)
            // For the code "pt-BR" the suffix becomes "pt_br", which gives the title name
            // "language_pt_br_title" and the flag name "flag_code_pt_br". When the flag lookup
            // returns null, "flag_code_en" is used instead.
            val suffix: String = lang.code.replace("-", "_", false)
            val langSuffix: String = suffix.lowercase()
            val title: String =
                LanguageManager.stringByName(holder.itemView.getContext(), "language_" + langSuffix + "_title")
            val titleView: TextView = holder.nameText
            titleView.setText(title)
            // The radio button compares against the unmodified code, so selectedLanguage must use
            // the list's spelling and not the lowercased suffix.
            holder.selectionButton.setChecked(holder.adapter.selectedLanguage == lang.code)
            var icon: Drawable? =
                LanguageManager.drawableByName(holder.itemView.getContext(), "flag_code_$langSuffix")
            if (icon == null) {
                icon = LanguageManager.drawableByName(holder.itemView.getContext(), "flag_code_en")
            }
            holder.icon.setImageDrawable(icon)
        } else if (holder is LanguageNativeAdViewHolder) {
            // No native ad is handed to this adapter, so its row stays hidden.
            val adView: View = holder.adView
            adView.setVisibility(View.GONE)
        } else if (holder is AdContainerViewHolder) {
            // Nor an ad view: the frame is left empty.
            holder.container.removeAllViews()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.getContext())
        if (viewType == 1) {
            // The holder casts this layout's root to NativeAdView, so ad_unified must keep that
            // type as its root.
            val adView: View = inflater.inflate(R.layout.ad_unified, parent, false)
            return LanguageNativeAdViewHolder(this, adView)
        }
        if (viewType == 2) {
            // The frame is full width, wraps its height and starts with no children.
            val frame = FrameLayout(parent.getContext())
            frame.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            return AdContainerViewHolder(this, frame)
        }
        val row: View = inflater.inflate(R.layout.item_language, parent, false)
        return LanguageViewHolder(this, row)
    }
}

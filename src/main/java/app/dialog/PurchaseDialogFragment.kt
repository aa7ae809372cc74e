/*
 * Shows a purchase dialog that offers a monthly subscription, a yearly subscription and a one-time
 * remove-ads purchase, all read from the host MainActivity's billingManager. onCreateDialog
 * inflates the binding, fills the price labels and the gratitude text from the offers that
 * getMonthlyOffers and getYearlyOffers find, then registers this fragment as click listener and as
 * observer of loadState. Clicks go to onClick, which picks an offer and starts the billing flow. A
 * purchase callback posts null into loadState, and onDestroyView removes the observers that were
 * bound to the activity's lifecycle.
 */
package app.dialog

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.android.billingclient.api.ProductDetails
import com.video.downloader.R
import com.video.downloader.activity.MainActivity
import app.config.RemoteConfig as AppConfig
import ui.binding.PlayerCardBinding
import app.download.home.UrlResultObserver
import app.intent.Dispatcher as AppUtils
import app.intent.AssetUtils as StringUtils
import java.nio.charset.Charset

/**
 * The host must be a MainActivity, because every path casts requireActivity() to it and the cast
 * throws otherwise.
 */
class PurchaseDialogFragment :
    DialogFragment(),
    View.OnClickListener,
    Observer<Int?> {
    /**
     * Assigned only in onCreateDialog, so onClick and onChanged must not run before the dialog is
     * created.
     */
    lateinit var binding: PlayerCardBinding
    /**
     * Starts at 0, and the purchase callback registered in onCreateDialog sets it to null, which
     * onChanged then receives.
     */
    val loadState = MutableLiveData<Int?>(0)
    /**
     * Kept in a field so that onDestroyView can unregister the same instance from uiEvents.
     */
    var urlResultObserver: UrlResultObserver? = null

    // Both states only touch the shop buttons; fails if the binding is not inflated yet
    override fun onChanged(value: Int?) {
        if (value == null || value != 0) {
            binding.btnShopItem1
            binding.btnShopItem2
        } else {
            binding.btnShopItem1
            binding.btnShopItem2
        }
    }

    override fun getTheme(): Int {
        return R.style.AlertDialogTheme
    }

    /**
     * Collects the remove-ads product's subscription offers that have at least one pricing phase
     * billed every month ("P1M", an ISO 8601 period). The list is empty when the fragment is
     * detached, when billingManager is null or when no details are loaded.
     */
    fun getMonthlyOffers(): ArrayList<ProductDetails.SubscriptionOfferDetails> {
        val monthlyOffers = ArrayList<ProductDetails.SubscriptionOfferDetails>()
        if (activity != null) {
            val mainActivity = requireActivity() as MainActivity
            val billingManager = mainActivity.billingManager
            billingManager?.getRemoveAdsDetails()?.subscriptionOfferDetails?.forEach {
                val pricingPhases = it.pricingPhases.pricingPhaseList
                if (pricingPhases.any { i -> i.billingPeriod == "P1M" }) {
                    monthlyOffers.add(it)
                }
            }
        }
        return monthlyOffers
    }

    /**
     * Works like getMonthlyOffers but matches yearly phases ("P1Y"). An offer with both a monthly
     * and a yearly phase shows up in both lists.
     */
    fun getYearlyOffers(): ArrayList<ProductDetails.SubscriptionOfferDetails> {
        val monthlyOffers = ArrayList<ProductDetails.SubscriptionOfferDetails>()
        if (activity != null) {
            val mainActivity = requireActivity() as MainActivity
            val billingManager = mainActivity.billingManager
            billingManager?.getRemoveAdsDetails()?.subscriptionOfferDetails?.forEach {
                val pricingPhases = it.pricingPhases.pricingPhaseList
                if (pricingPhases.any { i -> i.billingPeriod == "P1Y" }) {
                    monthlyOffers.add(it)
                }
            }
        }
        return monthlyOffers
    }

    /**
     * The branches are checked in order and only the first match runs; views are matched by
     * identity, except the subscribe button, which is reached through badgeView and so is matched
     * by its id.
     */
    override fun onClick(v: View?) {
        if (activity == null) return
        val thisActivity = requireActivity() as MainActivity
        val id = v?.id ?: 0
        when {
            id == R.id.btn_subscribe -> {
                val billingManager = thisActivity.billingManager ?: return
                val productDetails = billingManager.getRemoveAdsDetails()
                val offers = getYearlyOffers()
                // The first yearly offer with a paid phase is chosen, so an offer with phases
                // [free P7D, paid P1Y] qualifies through its paid phase, and an offer made only of
                // free phases never does.
                if (offers.isNotEmpty() && productDetails != null) {
                    val offer =
                        offers.firstOrNull { it.pricingPhases.pricingPhaseList.any { it.priceAmountMicros > 0 } }
                            ?: return
                    billingManager.launchSubscription(
                        activity = thisActivity,
                        productDetails = productDetails,
                        plan = offer
                    )
                }
            }

            binding.btnShopItem1 == v -> {
                val billingManager = thisActivity.billingManager ?: return
                val productDetails = billingManager.getRemoveAdsDetails()
                val offers = getMonthlyOffers()
                if (offers.isNotEmpty() && productDetails != null) {
                    // An offer with exactly one phase has no trial or intro phase, so the plain
                    // monthly price is bought; if none has one phase, nothing happens.
                    val offer = offers.firstOrNull { it.pricingPhases.pricingPhaseList.size == 1 }
                        ?: return
                    billingManager.launchSubscription(
                        activity = thisActivity,
                        productDetails = productDetails,
                        plan = offer
                    )
                }
            }

            binding.btnShopItem2 == v -> {
                val billingManager = thisActivity.billingManager ?: return
                // The purchase only starts once the one-time product's details are in
                // productDetailsMap; launchRemoveAddsFlow itself is given only the activity.
                val productDetails =
                    billingManager.productDetailsMap.value?.get(billingManager.removeAdsSku)
                        ?: return
                billingManager.launchRemoveAdsFlow(requireActivity())
            }

            binding.imageView == v -> {
                dismiss()
            }

            binding.titleView == v || binding.durationView == v -> {
                val context = requireActivity()
                // The link comes from remote config, and any Throwable from parsing or starting
                // the intent is caught, so the dialog stays open.
                val url = AppConfig.getString("privacy_url")
                try {
                    AppUtils.startIntent(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (ex: Throwable) {
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = layoutInflater
        binding = PlayerCardBinding.inflate(inflater, null, false)
        val alertBuilder = androidx.appcompat.app.AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
        alertBuilder.setView(binding.root)
        // These lists drive both the labels below and the later purchase choice in onClick, which
        // recomputes them, so the two stay in step only while the billing data doesn't change.
        val monthlySize = getMonthlyOffers()
        val yearlySize = getYearlyOffers()
        val removeAdsItem = if (activity != null) {
            val mainActivity = requireActivity() as MainActivity
            val billingManager = mainActivity.billingManager
            billingManager?.let { it.productDetailsMap.value?.get(it.removeAdsSku) }
        } else null
        val removeAdsOfferDetails = removeAdsItem?.oneTimePurchaseOfferDetails
        var yearlyPrice = ""
        // Prices and texts are filled only when monthly, yearly and one-time details are all
        // present; otherwise only the static setup after this block runs.
        if (monthlySize.isNotEmpty() && yearlySize.isNotEmpty() && removeAdsOfferDetails != null) {
            // An offer with a zero-price phase has a free trial, and the days shown come from that
            // first free phase.
            val zeroYearlyPriceOffer =
                yearlySize.firstOrNull { it.pricingPhases.pricingPhaseList.any { it.priceAmountMicros == 0L } }
            if (zeroYearlyPriceOffer != null) {
                val zeroPricingPhase =
                    zeroYearlyPriceOffer.pricingPhases.pricingPhaseList.firstOrNull { it.priceAmountMicros == 0L }
                if (zeroPricingPhase != null) {
                    val view = binding.badgeView.findViewById<TextView>(R.id.sub_free_days)
                    view.visibility = View.VISIBLE
                    val template = view.resources.getString(R.string.purchase_free_trial)
                    // Billing period such as "P7D": keep the number between the first and last letter
                    val daysString =
                        zeroPricingPhase.billingPeriod.subSequence(
                            1,
                            zeroPricingPhase.billingPeriod.length - 1
                        )
                    // Weeks become days, so "P2W" gives "2" times 7 = 14 and "P7D" gives 7 times 1
                    // = 7.
                    view.text = template.replace(
                        "{{free_trial_days}}",
                        (daysString.toString().toInt() * (if (zeroPricingPhase.billingPeriod.endsWith("W")) 7 else 1)).toString(),
                        false
                    )
                }
            }
            // The first paid yearly phase supplies the shown price, the subscribe label and the
            // yearlyPrice put into the gratitude text.
            val nonZeroYearlyPriceOffer =
                yearlySize.firstOrNull { it.pricingPhases.pricingPhaseList.any { it.priceAmountMicros > 0 } }
            if (nonZeroYearlyPriceOffer != null) {
                val nonZeroPricingPhase =
                    nonZeroYearlyPriceOffer.pricingPhases.pricingPhaseList.firstOrNull { it.priceAmountMicros > 0 }
                if (nonZeroPricingPhase != null) {
                    val view = binding.badgeView.findViewById<TextView>(R.id.sub_yearly_price)
                    view.visibility = View.VISIBLE
                    view.text = view.resources.getString(R.string.purchase_yearly_price).replace(
                        "{{price_yearly}}",
                        nonZeroPricingPhase.formattedPrice,
                        false
                    )
                    binding.badgeView.findViewById<TextView>(R.id.btn_subscribe).text =
                        resources.getString(R.string.purchase_subscribe)
                    yearlyPrice = nonZeroPricingPhase.formattedPrice
                }
            }
            // This runs after the price block, so with no trial offer it hides the yearly price
            // that may have just been made visible, and it resets the button label.
            if (zeroYearlyPriceOffer == null) {
                binding.badgeView.findViewById<TextView>(R.id.sub_free_days).visibility = View.INVISIBLE
                binding.badgeView.findViewById<TextView>(R.id.sub_yearly_price).visibility = View.INVISIBLE
                binding.badgeView.findViewById<TextView>(R.id.btn_subscribe).text =
                    resources.getString(R.string.purchase_button)
            }
            var monthlyPrice = ""
            // The offer is chosen when any of its phases has a price other than "free" (ignoring
            // case), but the label always shows that offer's first phase.
            val firstMonthlyOffer =
                monthlySize.firstOrNull { it.pricingPhases.pricingPhaseList.any { it.formattedPrice.lowercase() != "free" } }
            if (firstMonthlyOffer != null) {
                val monthlySalePrice = binding.btnShopItem1.findViewById<TextView>(R.id.shop_item_price)
                monthlySalePrice.text =
                    firstMonthlyOffer.pricingPhases.pricingPhaseList.first().formattedPrice
                monthlyPrice =
                    firstMonthlyOffer.pricingPhases.pricingPhaseList.first().formattedPrice
            }
            binding.btnShopItem1.findViewById<TextView>(R.id.shop_item_details)
                .setText(R.string.purchase_buttons)
            // monthlyPrice, yearlyPrice and oneTimePrice stay "" when their offer is missing, so
            // the template's placeholders are then replaced with nothing.
            val oneTimePrice = removeAdsOfferDetails.formattedPrice ?: ""
            binding.btnShopItem2.findViewById<TextView>(R.id.shop_item_price).text = oneTimePrice
            binding.btnShopItem2.findViewById<TextView>(R.id.shop_item_details)
                .setText(R.string.purchase_buttons_2)
            try {
                val iStream =
                    resources.openRawResource(
                        R.raw.purchase_gratitude
                    )
                // The raw resource is read as UTF-8, its three placeholders are replaced and the
                // result is rendered as HTML. Any failure leaves subtitleView as it was inflated.
                val text = StringUtils.readStream(
                    iStream,
                    Charset.forName("utf-8")
                ).replace("{{monthly_price}}", monthlyPrice, false)
                    .replace("{{yearly_price}}", yearlyPrice, false)
                    .replace("{{one_time_price}}", oneTimePrice, false)
                binding.subtitleView.text =
                    Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
            } catch (ex: Throwable) {
            }
        }
        // This setup runs whether or not the billing data was present, so the icons, the texts and
        // the click listeners are always wired.
        binding.btnShopItem2.findViewById<ImageView>(R.id.shop_item_icon).setImageResource(R.drawable.alarm)
        binding.btnShopItem2.findViewById<TextView>(R.id.shop_item_badge).setText(R.string.badge_no_ads)
        binding.btnShopItem1.setOnClickListener(this)
        binding.btnShopItem2.setOnClickListener(this)
        binding.imageView.setOnClickListener(this)
        binding.badgeView.findViewById<View>(R.id.btn_subscribe).setOnClickListener(this)
        binding.leftFrame.findViewById<TextView>(R.id.purchase_text).setText(R.string.purchase_left)
        binding.centerFrame.findViewById<TextView>(R.id.purchase_text)
            .setText(R.string.purchase_center)
        binding.rightFrame.findViewById<TextView>(R.id.purchase_text).setText(R.string.purchase_right)
        binding.bottomFrame.findViewById<TextView>(R.id.purchase_text)
            .setText(R.string.purchase_bottom)
        binding.titleView.setOnClickListener(this)
        binding.durationView.setOnClickListener(this)
        // Drawable alpha ranges from 0 to 255, so 80 makes the shop backgrounds mostly transparent
        // and 150 leaves the icon backgrounds a little more solid.
        binding.btnShopItem1.background.alpha = 80
        binding.btnShopItem2.background.alpha = 80
        binding.btnShopItem1.findViewById<View>(R.id.shop_item_icon).background.alpha = 150
        binding.btnShopItem2.findViewById<View>(R.id.shop_item_icon).background.alpha = 150
        // The activity, not the fragment, is the lifecycle owner here, so the observer would
        // outlive the dialog unless onDestroyView removes it.
        loadState.observe(requireActivity(), this)
        val mainActivity = requireActivity() as MainActivity
        val billingManager = mainActivity.billingManager
        billingManager?.let {
            // postValue lets the purchase callback deliver null from any thread, and the value
            // reaches onChanged on the main thread.
            it.observePurchases(requireActivity(), {
                loadState.postValue(null)
            })
            urlResultObserver = UrlResultObserver(this)
            it.uiEvents.observe(requireActivity(), urlResultObserver!!)
        }
        return alertBuilder.create()
    }

    /**
     * Both observers were registered against the activity, so they must be removed here before the
     * view goes away; the activity lookup requires the fragment to still be attached.
     */
    override fun onDestroyView() {
        loadState.removeObserver(this)
        val mainActivity = requireActivity() as MainActivity
        val billingManager = mainActivity.billingManager
        billingManager?.let { manager ->
            urlResultObserver?.let {
                manager.uiEvents.removeObserver(it)
            }
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}

/*
 * On each emission it ignores the list and removes the purchase and promotion rows from the
 * settings fragment's adapter, but only while the PurchaseManager reports IAP enabled.
 */
package app.download.home

import android.content.Context
import androidx.lifecycle.Observer
import app.billing.PurchaseManager
import com.video.downloader.R

class AdapterMessageObserver internal constructor(private val network: PurchaseManager,
                                                  private val fragment: SettingsFragment,
                                                  private val context: Context
) : Observer<ArrayList<*>> {

    override fun onChanged(adapterMessages: ArrayList<*>) {
        if (network.isIapEnabled()) {
            fragment.adapter.removeItem(context.getString(R.string.identifier_purchase_an_account))
            fragment.adapter.removeItem(context.getString(R.string.identifier_see_a_promotion))
        }
    }
}

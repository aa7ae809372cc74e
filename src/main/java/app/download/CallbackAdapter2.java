/*
 * Wraps a stored target and payload as an ItemClickHandler callback whose action depends on kind.
 * Kind 0 enqueues a media download on a DownloadManager, and any other kind starts purchase
 * verification on a PurchaseManager. The constructor's flag is passed unchanged to whichever call
 * runs, and the callback always returns Unit.INSTANCE.
 */
package app.download;

import app.click.ItemClickHandler;

import app.billing.PurchaseManager;
import media.MediaInfo;

import com.android.billingclient.api.Purchase;

import kotlin.Unit;

public final class CallbackAdapter2 implements ItemClickHandler {
    public final boolean flag;
    public final Object target;
    public final Object payload;
    public final int kind;

    public CallbackAdapter2(Object target, boolean flag, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.flag = flag;
    }

    @Override
    public Object invoke(Object originalResult) {
        switch (this.kind) {
            case 0:
                DownloadManager downloadManager = (DownloadManager) this.target;
                MediaInfo mediaInfo = (MediaInfo) this.payload;
                // Only a positive result enqueues the download, so 0 or -1 leaves the queue
                // untouched. The cast throws if the argument is not an Integer.
                if (((Integer) originalResult).intValue() > 0) {
                    downloadManager.enqueueTask(mediaInfo, this.flag);
                }
                return Unit.INSTANCE;
            default:
                PurchaseManager purchaseManager = (PurchaseManager) this.target;
                Purchase purchase = (Purchase) this.payload;
                ((Integer) originalResult).intValue();
                purchaseManager.verifyPurchase(purchase, this.flag);
                return Unit.INSTANCE;
        }
    }
}

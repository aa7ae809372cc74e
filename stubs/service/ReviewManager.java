package service;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.review.ReviewException;

import logging.PlayCoreLogger;

/**
 * Stand-in for Play Core's internal review manager: it reaches the Play Store's review service
 * through a BoundServiceManager, which exists only when the Play Store app is installed.
 */
public final class ReviewManager {
  public static final PlayCoreLogger logger = new PlayCoreLogger("ReviewService", 0);
  private static final String PLAY_STORE = "com.android.vending";

  public final String packageName;
  public final BoundServiceManager serviceConnection;

  public ReviewManager(Context context) {
    this.packageName = context.getPackageName();
    BoundServiceManager connection = null;
    try {
      context.getPackageManager().getPackageInfo(PLAY_STORE, 0);
      Intent intent = new Intent("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE").setPackage(PLAY_STORE);
      connection = new BoundServiceManager(context.getApplicationContext(), logger, "ReviewService", intent);
    } catch (PackageManager.NameNotFoundException e) {
      logger.log("Play Store app is not installed");
    }
    this.serviceConnection = connection;
  }

  /**
   * The review service call. The bound service speaks an interface this build does not carry, so
   * the request fails with the Play Core "internal error" code.
   */
  public void requestReview(TaskCompletionSource source) {
    source.trySetException(new ReviewException(-100));
  }
}

package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for datatransport's AlarmManagerSchedulerBroadcastReceiver (its internals are not used
 * by the app): a is its static no-op runnable handed to the uploader.
 */
public class AlarmManagerSchedulerBroadcastReceiver extends BroadcastReceiver {
  public static final Runnable a = () -> { };

  @Override
  public void onReceive(Context context, Intent intent) {
  }
}

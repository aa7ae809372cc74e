package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for datatransport's AlarmManagerSchedulerBroadcastReceiver (its internals are not used
 * by the app): NO_OP is its static no-op runnable handed to the uploader.
 */
public class AlarmManagerSchedulerBroadcastReceiver extends BroadcastReceiver {
  public static final Runnable NO_OP = () -> { };

  @Override
  public void onReceive(Context context, Intent intent) {
  }
}

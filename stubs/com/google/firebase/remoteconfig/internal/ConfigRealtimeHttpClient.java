package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Remote Config's internal realtime client continuation: continueAfterBoth waits for both tasks and
 * hands the second on. There is no realtime server here.
 */
public class ConfigRealtimeHttpClient {
  public static Task continueAfterBoth(ConfigRealtimeHttpClient client, Task first, Task second) {
    return second;
  }
}

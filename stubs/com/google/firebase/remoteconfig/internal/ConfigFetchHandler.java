package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;

import java.util.Date;
import java.util.Map;

/**
 * Stand-in for Remote Config's internal ConfigFetchHandler continuations (continueAfterFetch: after
 * a fetch at a time, continueWithHeaders: after a fetch with custom headers). Fetching runs in the
 * FirebaseRemoteConfig stand-in, so each continuation hands the finished task on.
 */
public class ConfigFetchHandler {
  public static Task continueAfterFetch(ConfigFetchHandler handler, Date time, Task task) {
    return task;
  }

  public static Task continueWithHeaders(ConfigFetchHandler handler, Map headers, Task task) {
    return task;
  }
}

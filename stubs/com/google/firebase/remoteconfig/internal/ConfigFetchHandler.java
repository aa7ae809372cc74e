package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;

import java.util.Date;
import java.util.Map;

/**
 * Stand-in for Remote Config's internal ConfigFetchHandler continuations (c: after a fetch at a
 * time, d: after a fetch with custom headers). Fetching runs in the FirebaseRemoteConfig
 * stand-in, so each continuation hands the finished task on.
 */
public class ConfigFetchHandler {
  public static Task c(ConfigFetchHandler handler, Date time, Task task) {
    return task;
  }

  public static Task d(ConfigFetchHandler handler, Map headers, Task task) {
    return task;
  }
}

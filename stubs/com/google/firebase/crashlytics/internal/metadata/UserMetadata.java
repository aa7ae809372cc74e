package com.google.firebase.crashlytics.internal.metadata;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for Crashlytics' internal UserMetadata: static writeKeysAndRollouts writes the custom
 * keys and rollouts of a session.
 * Crashlytics' own work is not modelled; the app never runs this kind.
 */
public class UserMetadata {
  public static void writeKeysAndRollouts(UserMetadata metadata, String sessionId, Map keys, List rollouts) {
  }
}

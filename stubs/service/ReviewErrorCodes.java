package service;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Play Core's review error texts and their documentation anchors, by error code. */
public final class ReviewErrorCodes {
  public static final Map<Integer, String> messages = new HashMap<>();
  public static final Map<Integer, String> docAnchors = new HashMap<>();

  static {
    messages.put(-1, "The Play Store app is either not installed or not the official version.");
    messages.put(-100, "Unknown error processing request.");
    docAnchors.put(-1, "PLAY_STORE_NOT_FOUND");
    docAnchors.put(-100, "INTERNAL_ERROR");
  }
}

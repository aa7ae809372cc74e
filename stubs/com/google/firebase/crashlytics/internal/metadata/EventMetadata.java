package com.google.firebase.crashlytics.internal.metadata;

/** Stand-in for Crashlytics' internal EventMetadata: session id and timestamp of an event. */
public class EventMetadata {
  public final String sessionId;
  public final long timestamp;

  public EventMetadata(String sessionId, long timestamp) {
    this.sessionId = sessionId;
    this.timestamp = timestamp;
  }
}

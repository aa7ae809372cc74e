package com.google.firebase.crashlytics.internal.model;

/** Stand-in for Crashlytics' internal report model: only the Session.Event type is named. */
public abstract class CrashlyticsReport {
  public abstract static class Session {
    public abstract static class Event {
    }
  }
}

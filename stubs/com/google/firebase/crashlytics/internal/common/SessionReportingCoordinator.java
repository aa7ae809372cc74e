package com.google.firebase.crashlytics.internal.common;

import com.google.firebase.crashlytics.internal.metadata.EventMetadata;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

/**
 * Stand-in for Crashlytics' internal SessionReportingCoordinator: static persistEvent persists an
 * event of a session. Crashlytics' own work is not modelled; the app never runs this kind.
 */
public class SessionReportingCoordinator {
  public static void persistEvent(SessionReportingCoordinator coordinator, CrashlyticsReport.Session.Event event,
      EventMetadata metadata, boolean flag) {
  }
}

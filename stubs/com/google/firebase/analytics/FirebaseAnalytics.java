// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (not served here). logEvent sends
// nothing anywhere: each event is kept in memory, in order, for a test to read.
package com.google.firebase.analytics;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    /** One logged event: its name and a copy of its parameters (null when none were given). */
    public static final class LoggedEvent {
        @NonNull
        public final String name;
        @Nullable
        public final Bundle params;

        LoggedEvent(@NonNull String name, @Nullable Bundle params) {
            this.name = name;
            this.params = params;
        }

        @NonNull
        @Override
        public String toString() {
            return name + " " + params;
        }
    }

    private final List<LoggedEvent> events = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public void logEvent(@NonNull String name, @Nullable Bundle params) {
        synchronized (events) {
            // Any event name is kept; Firebase Analytics drops events whose names it rejects as
            // invalid.
            events.add(new LoggedEvent(name, params == null ? null : new Bundle(params)));
        }
    }

    /** Test hook: the events logged so far, oldest first. */
    @NonNull
    public List<LoggedEvent> getLoggedEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    /** Test hook: forgets the events logged so far. */
    public void clearLoggedEvents() {
        synchronized (events) {
            events.clear();
        }
    }
}

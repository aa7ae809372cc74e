// Stand-in for com.google.firebase.FirebaseApp (firebase-common, not served here). This build
// carries no google-services configuration, so no default app is ever initialised: getInstance()
// fails the way the real one does in a process without a default app.
package com.google.firebase;

import androidx.annotation.NonNull;

public class FirebaseApp {
    @NonNull
    public static final String DEFAULT_APP_NAME = "[DEFAULT]";

    private FirebaseApp() {
    }

    @NonNull
    public static FirebaseApp getInstance() {
        throw new IllegalStateException("Default FirebaseApp is not initialized in this process. "
                + "This build has no Firebase configuration.");
    }
}

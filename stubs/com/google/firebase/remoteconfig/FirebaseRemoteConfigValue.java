// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigValue (not served here): one
// Remote Config value, read as the type the caller asks for.
package com.google.firebase.remoteconfig;

import androidx.annotation.NonNull;

public interface FirebaseRemoteConfigValue {
    long asLong() throws IllegalArgumentException;

    double asDouble() throws IllegalArgumentException;

    @NonNull
    String asString();

    boolean asBoolean() throws IllegalArgumentException;

    int getSource();
}

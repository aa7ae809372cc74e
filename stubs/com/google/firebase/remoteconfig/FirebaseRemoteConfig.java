// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (not served here). There is no
// server: fetch() completes successfully at once and brings nothing, activate() finds nothing new.
// A value comes from, in this order: a value a test set (setValueForTest, source REMOTE), the
// defaults last given to setDefaultsAsync (kept as given, source DEFAULT), else the static default
// ("" / 0 / 0.0 / false, source STATIC). A value is read through its string form, as Remote Config
// does, so getString of a non-string default gives its string form.
package com.google.firebase.remoteconfig;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig {
    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;

    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static final Pattern FALSE = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, Object> defaults = new HashMap<>();
    private final Map<String, Object> testValues = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    @NonNull
    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /**
     * The interval is ignored here; Firebase skips the network call when the last successful fetch
     * is younger than it.
     */
    @NonNull
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        return Tasks.forResult(null);
    }

    /** Nothing is ever fetched, so there is nothing new to activate: the task's result is false. */
    @NonNull
    public Task<Boolean> activate() {
        return Tasks.forResult(false);
    }

    /** Replaces the defaults with these; the values are kept as given. */
    @NonNull
    public Task<Void> setDefaultsAsync(@NonNull Map<String, Object> defaults) {
        synchronized (this) {
            this.defaults.clear();
            this.defaults.putAll(defaults);
        }
        return Tasks.forResult(null);
    }

    /** Test hook: sets a value as if the server had delivered it; null removes it. */
    public synchronized void setValueForTest(@NonNull String key, @Nullable Object value) {
        if (value == null) {
            testValues.remove(key);
        } else {
            testValues.put(key, value);
        }
    }

    @NonNull
    public String getString(@NonNull String key) {
        return getValue(key).asString();
    }

    public boolean getBoolean(@NonNull String key) {
        for (Value value : candidates(key)) {
            try {
                return value.asBoolean();
            } catch (IllegalArgumentException e) {
                // not a boolean: fall back to the next source
            }
        }
        return false;
    }

    public long getLong(@NonNull String key) {
        for (Value value : candidates(key)) {
            try {
                return value.asLong();
            } catch (IllegalArgumentException e) {
                // not a number: fall back to the next source
            }
        }
        return 0L;
    }

    public double getDouble(@NonNull String key) {
        for (Value value : candidates(key)) {
            try {
                return value.asDouble();
            } catch (IllegalArgumentException e) {
                // not a number: fall back to the next source
            }
        }
        return 0.0;
    }

    @NonNull
    public synchronized FirebaseRemoteConfigValue getValue(@NonNull String key) {
        List<Value> values = candidates(key);
        return values.isEmpty() ? new Value(VALUE_SOURCE_STATIC, "") : values.get(0);
    }

    @NonNull
    public synchronized Map<String, FirebaseRemoteConfigValue> getAll() {
        Set<String> keys = new HashSet<>(defaults.keySet());
        keys.addAll(testValues.keySet());
        Map<String, FirebaseRemoteConfigValue> all = new HashMap<>();
        for (String key : keys) {
            all.put(key, getValue(key));
        }
        return all;
    }

    /** The values for key, the one that wins first: the test's value, then the default. */
    private synchronized List<Value> candidates(String key) {
        List<Value> values = new ArrayList<>(2);
        if (testValues.containsKey(key)) {
            values.add(new Value(VALUE_SOURCE_REMOTE, textOf(testValues.get(key))));
        }
        if (defaults.containsKey(key)) {
            values.add(new Value(VALUE_SOURCE_DEFAULT, textOf(defaults.get(key))));
        }
        return values;
    }

    private static String textOf(Object value) {
        if (value instanceof byte[]) {
            return new String((byte[]) value, StandardCharsets.UTF_8);
        }
        return String.valueOf(value);
    }

    private static final class Value implements FirebaseRemoteConfigValue {
        final int source;
        final String text;

        Value(int source, String text) {
            this.source = source;
            this.text = text;
        }

        @Override
        public long asLong() {
            if (source == VALUE_SOURCE_STATIC) {
                return 0L;
            }
            try {
                return Long.parseLong(text.trim());
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("[Value: " + text + "] cannot be converted to a long.", e);
            }
        }

        @Override
        public double asDouble() {
            if (source == VALUE_SOURCE_STATIC) {
                return 0.0;
            }
            try {
                return Double.parseDouble(text.trim());
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("[Value: " + text + "] cannot be converted to a double.", e);
            }
        }

        @NonNull
        @Override
        public String asString() {
            return text;
        }

        @Override
        public boolean asBoolean() {
            if (source == VALUE_SOURCE_STATIC) {
                return false;
            }
            String trimmed = text.trim();
            if (TRUE.matcher(trimmed).matches()) {
                return true;
            }
            if (FALSE.matcher(trimmed).matches()) {
                return false;
            }
            throw new IllegalArgumentException(String.format(Locale.ROOT, "[Value: %s] cannot be interpreted as a boolean.", text));
        }

        @Override
        public int getSource() {
            return source;
        }

        @NonNull
        @Override
        public String toString() {
            return text;
        }
    }
}

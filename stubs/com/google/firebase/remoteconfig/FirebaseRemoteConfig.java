// Stand-in for Firebase Remote Config, which no registry here serves. Its values come only from the
// server's side, which here is a test's own call to setServerValue; a key with no value reads as ""
// and false.
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private final Map<String, String> values = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        return values.getOrDefault(key, "");
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }

    /** The server's side, for tests. */
    public void setServerValue(String key, String value) {
        values.put(key, value);
    }
}

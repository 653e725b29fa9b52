// Stand-in for Firebase Remote Config (not the real SDK). The server is a local JSON file of flags
// ({"key": true, ...}) named by the system property "firebase.remoteconfig.file", by default
// stubs/remote_config.json. fetchAndActivate() reads it; getBoolean() answers from what was activated.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();
    private static final Map<String, String> activated = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    public boolean getBoolean(String key) {
        // Only "true" in any case reads as true here, unlike Remote Config, which also takes
        // values such as "1", "yes" and "on".
        return Boolean.parseBoolean(activated.get(key));
    }

    /** Completes with true when the values read from the file differ from the active ones. */
    public Task<Boolean> fetchAndActivate() {
        Map<String, String> fetched = new HashMap<>();
        try (Reader reader = new FileReader(System.getProperty("firebase.remoteconfig.file", "stubs/remote_config.json"))) {
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                fetched.put(entry.getKey(), entry.getValue().getAsString());
            }
        } catch (IOException | RuntimeException e) {
            return Tasks.forException(new IllegalStateException("Remote config could not be fetched: " + e.getMessage(), e));
        }
        boolean changed = !fetched.equals(activated);
        activated.clear();
        activated.putAll(fetched);
        return Tasks.forResult(changed);
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // The settings are stored but never read, so every fetchAndActivate() rereads the file
        // with no minimum fetch interval.
        this.settings = settings;
        return Tasks.forResult(null);
    }
}

// Stand-in for a Firebase Realtime Database reference (not the real SDK): reads the data file on
// each single-value read and walks it down to this reference's path.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

public class DatabaseReference {

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        String file = System.getProperty("firebase.database.file", "stubs/database.json");
        Handler main = new Handler(Looper.getMainLooper());
        JsonElement node;
        // The file is read on the calling thread, unlike Firebase, which fetches in the
        // background; only the callbacks go to the main looper.
        try (Reader reader = new FileReader(file)) {
            node = JsonParser.parseReader(reader);
        } catch (IOException | RuntimeException e) {
            main.post(() -> listener.onCancelled(new DatabaseError("Cannot read " + file + ": " + e.getMessage())));
            return;
        }
        for (String key : path.split("/")) {
            if (key.isEmpty()) continue;
            node = node.isJsonObject() && node.getAsJsonObject().has(key) ? node.getAsJsonObject().get(key) : JsonNull.INSTANCE;
        }
        DataSnapshot snapshot = new DataSnapshot(node);
        main.post(() -> listener.onDataChange(snapshot));
    }
}

// Stand-in for the Firebase Realtime Database (not the real SDK). The data tree is a local JSON file
// named by the system property "firebase.database.file", by default stubs/database.json.
package com.google.firebase.database;

public class FirebaseDatabase {

    private static final FirebaseDatabase instance = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    /**
     * Accepts any path, unlike Firebase, which throws on paths containing '.', '#', '$', '[' or
     * ']'.
     */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}

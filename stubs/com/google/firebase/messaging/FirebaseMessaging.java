// Stand-in for Firebase Cloud Messaging (not the real SDK): records topic subscriptions and hands
// out one token per run, with no server behind it.
package com.google.firebase.messaging;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class FirebaseMessaging {

    private static final FirebaseMessaging instance = new FirebaseMessaging();
    private static final Set<String> topics = new LinkedHashSet<>();
    private static String token;

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public Task<Void> subscribeToTopic(String topic) {
        // Any topic name is kept, unlike Firebase Messaging, which rejects names outside its
        // allowed characters.
        topics.add(topic);
        Log.i("FirebaseMessaging", "Subscribed to topic " + topic + ", topics now " + topics);
        return Tasks.forResult(null);
    }

    public Task<String> getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return Tasks.forResult(token);
    }
}

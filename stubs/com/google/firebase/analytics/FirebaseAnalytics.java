// Stand-in for Firebase Analytics (firebase-analytics is not served here). Instead of sending events
// it writes each one to the log, tag "FirebaseAnalytics": "logEvent NAME {key=value, ...}".
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.StringJoiner;
import java.util.TreeSet;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    @SuppressWarnings("deprecation") // Bundle.get is the one getter for a value of any type
    public void logEvent(String name, Bundle params) {
        StringJoiner parameters = new StringJoiner(", ", "{", "}");
        if (params != null) {
            for (String key : new TreeSet<>(params.keySet())) {
                parameters.add(key + "=" + params.get(key));
            }
        }
        Log.i("FirebaseAnalytics", "logEvent " + name + " " + parameters);
    }
}

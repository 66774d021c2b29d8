// Stand-in for Firebase (the real SDK is not served): com.google.firebase.FirebaseApp
package com.google.firebase;

import android.content.Context;

/**
 * The default app, bound to the running Application, found without the app passing a Context
 * (ActivityThread.currentApplication(), which Robolectric also provides). A new Application (a new
 * process, or a new Robolectric test) gets a new FirebaseApp, so the Firebase instances built on it
 * are made again and read their state back from the files directory.
 */
public class FirebaseApp {
    private static FirebaseApp instance;
    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseApp getInstance() {
        Context application;
        try {
            application = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process", e);
        }
        if (application == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        }
        if (instance == null || instance.context != application) instance = new FirebaseApp(application);
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }
}

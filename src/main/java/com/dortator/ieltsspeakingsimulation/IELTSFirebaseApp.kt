package com.dortator.ieltsspeakingsimulation

import android.app.Application

import com.google.firebase.database.FirebaseDatabase

/**
 * Runs before any activity, so persistence is enabled before any other use of the database
 * instance, as Firebase requires.
 */
class IELTSFirebaseApp : Application() {
    override fun onCreate() {
        super.onCreate()
        // Keep a local copy of database data available across sessions
        FirebaseDatabase.getInstance().setPersistenceEnabled(true)
    }
}

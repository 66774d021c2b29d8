// Stand-in for Firebase (the real SDK is not served): com.google.firebase.ktx.Firebase
package com.google.firebase.ktx

/** Receiver of the ktx entry points Firebase.auth, Firebase.database and Firebase.storage. */
object Firebase

// Stand-in for Firebase (the real SDK is not served): com.google.firebase.database.ktx
package com.google.firebase.database.ktx

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.ktx.Firebase

val Firebase.database: FirebaseDatabase
    get() = FirebaseDatabase.getInstance()

/** Reads the snapshot as T, type arguments included. */
@Suppress("EXTENSION_SHADOWED_BY_MEMBER") // as in the real ktx: calls with a type argument reach this, not the member getValue()
inline fun <reified T> DataSnapshot.getValue(): T? = getValue(object : GenericTypeIndicator<T>() {})

// Stand-in for Firebase (the real SDK is not served): com.google.firebase.database
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}

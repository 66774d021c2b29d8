// Stand-in for Firebase (the real SDK is not served): com.google.firebase.auth
package com.google.firebase.auth;

public class FirebaseUserMetadata {
    private final long creationTimestamp;

    FirebaseUserMetadata(long creationTimestamp) {
        this.creationTimestamp = creationTimestamp;
    }

    /** Milliseconds since the epoch when the account was created. */
    public long getCreationTimestamp() {
        return creationTimestamp;
    }
}

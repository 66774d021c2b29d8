// Stand-in for Firebase (the real SDK is not served): com.google.firebase.database
package com.google.firebase.database;

public class Transaction {
    private Transaction() {
    }

    public interface Handler {
        Result doTransaction(MutableData currentData);

        void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData);
    }

    public static class Result {
        final MutableData data;

        private Result(MutableData data) {
            this.data = data;
        }
    }

    /** Commits the data as the new value at the transaction's location. */
    public static Result success(MutableData resultData) {
        return new Result(resultData);
    }
}

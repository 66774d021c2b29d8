// Stand-in for Firebase (the real SDK is not served): com.google.android.gms.tasks
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}

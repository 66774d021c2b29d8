// Stand-in for Firebase (the real SDK is not served): com.google.android.gms.tasks
package com.google.android.gms.tasks;

/** Creates a Task and completes it. */
public class TaskCompletionSource<TResult> {
    private final Task<TResult> task = new Task<>();

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        task.setResult(result);
    }

    public void setException(Exception e) {
        task.setException(e);
    }
}

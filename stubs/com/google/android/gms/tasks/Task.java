// Stand-in for Firebase (the real SDK is not served): com.google.android.gms.tasks
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of an asynchronous operation. Listeners always run on the main thread, posted to the
 * main Looper, also when the task is already complete when they are added. The Activity overloads
 * behave like the plain ones.
 */
public class Task<TResult> {
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    protected Task() {
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized TResult getResult() {
        if (!complete) throw new IllegalStateException("Task is not yet complete");
        if (exception != null) throw new RuntimeExecutionException(exception);
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        return whenComplete(() -> listener.onComplete(this));
    }

    /**
     * The activity is ignored in this stub, so the listener stays registered after the activity
     * stops, unlike Play services, which removes Activity-scoped listeners in onStop.
     */
    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(listener);
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        return whenComplete(() -> {
            if (isSuccessful()) listener.onSuccess(getResult());
        });
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return whenComplete(() -> {
            if (getException() != null) listener.onFailure(getException());
        });
    }

    /**
     * The activity argument has no effect in this stub either, whereas the library drops an
     * Activity-scoped failure listener when that activity stops.
     */
    public Task<TResult> addOnFailureListener(Activity activity, OnFailureListener listener) {
        return addOnFailureListener(listener);
    }

    /** Runs the continuation when this task completes, successful or not; the returned task follows the task it gives. */
    public <TContinuationResult> Task<TContinuationResult> continueWithTask(
            Continuation<TResult, Task<TContinuationResult>> continuation) {
        TaskCompletionSource<TContinuationResult> next = new TaskCompletionSource<>();
        whenComplete(() -> {
            try {
                continuation.then(this).addOnCompleteListener(t -> {
                    if (t.isSuccessful()) next.setResult(t.getResult());
                    else next.setException(t.getException());
                });
            } catch (Exception e) {
                next.setException(e);
            }
        });
        return next.getTask();
    }

    protected void setResult(TResult result) {
        complete(result, null);
    }

    protected void setException(Exception e) {
        complete(null, e);
    }

    private void complete(TResult result, Exception e) {
        List<Runnable> run;
        synchronized (this) {
            if (complete) throw new IllegalStateException("Task is already complete");
            complete = true;
            this.result = result;
            this.exception = e;
            run = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable r : run) post(r);
    }

    private Task<TResult> whenComplete(Runnable r) {
        synchronized (this) {
            if (!complete) {
                waiting.add(r);
                return this;
            }
        }
        post(r);
        return this;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}

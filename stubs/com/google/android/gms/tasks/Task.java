// Stand-in for the Google Play services Task: one that has already completed, so a listener added
// to it is called at once.
package com.google.android.gms.tasks;

public class Task<TResult> {
    private final boolean mSuccessful;

    public Task(boolean successful) {
        mSuccessful = successful;
    }

    public boolean isSuccessful() {
        return mSuccessful;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }
}

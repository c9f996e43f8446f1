// Stand-in for Play services' Task, completed with its result: c(listener) hands it on.
package com.google.android.gms.tasks;

public final class Task<T> {

    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public Task<T> c(OnSuccessListener<? super T> listener) {
        listener.onSuccess(result);
        return this;
    }
}

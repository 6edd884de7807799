package com.base.rxjava.internal.disposables;

import app.archive.Disposable;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for the reactive library's disposable helper: DISPOSED marks an upstream slot as
 * disposed for good.
 */
public enum DisposableHelper implements Disposable {
    /**
     * Only dispose(field) is here; RxJava's helper also has set, replace, setOnce, validate.
     */
    DISPOSED;

    /**
     * Marks the slot disposed and disposes what it held; false when it was disposed already.
     */
    public static boolean dispose(AtomicReference<Disposable> field) {
        Disposable current = field.getAndSet(DISPOSED);
        if (current == DISPOSED) {
            return false;
        }
        if (current != null) {
            current.dispose();
        }
        return true;
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean isDisposed() {
        return true;
    }
}

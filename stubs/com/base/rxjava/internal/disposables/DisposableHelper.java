package com.base.rxjava.internal.disposables;

import app.archive.n3;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for the reactive library's disposable helper: DISPOSED marks an upstream slot as
 * disposed for good.
 */
public enum DisposableHelper implements n3 {
    DISPOSED;

    /**
     * Marks the slot disposed and disposes what it held; false when it was disposed already.
     */
    public static boolean dispose(AtomicReference<n3> field) {
        n3 current = field.getAndSet(DISPOSED);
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

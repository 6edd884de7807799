/*
 * Guards an observer's upstream reference so that it is set at most once;
 * DisposableObserver.onSubscribe relies on it.
 */
package app.archive;

import android.util.Log;

import com.base.rxjava.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Upstream bookkeeping for observers.
 */
public final class EndConsumerHelper {

    private EndConsumerHelper() {
    }

    /**
     * Sets the upstream once. A second one is disposed and, unless the observer was disposed in
     * the meantime, reported as a protocol violation of the given observer class.
     */
    public static boolean setOnce(AtomicReference<Disposable> upstream, Disposable next, Class<?> observer) {
        // A null upstream fails fast, before the reference is touched.
        if (next == null) {
            throw new NullPointerException("next is null");
        }
        // Only the first call sees null, so of two racing calls exactly one wins and returns true.
        if (upstream.compareAndSet(null, next)) {
            return true;
        }
        // The losing disposable is disposed even when the slot already holds DISPOSED.
        next.dispose();
        if (upstream.get() != DisposableHelper.DISPOSED) {
            Log.e("EndConsumerHelper", "Disposable already set! " + observer.getName());
        }
        return false;
    }
}

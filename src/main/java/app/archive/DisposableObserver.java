/*
 * An abstract observer that keeps its upstream in an atomic reference. onSubscribe stores the
 * upstream once through EndConsumerHelper and then calls onStart. dispose releases it through
 * DisposableHelper, and isDisposed compares it with the DISPOSED sentinel. Subclasses supply
 * onNext, onError and onComplete. Each of the three final methods first asks PatchProxy whether to
 * run at all.
 */
package app.archive;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.rxjava.internal.disposables.DisposableHelper;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.concurrent.atomic.AtomicReference;

public abstract class DisposableObserver<T> implements Observer<T>, Disposable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until onSubscribe and the upstream after it; isDisposed turns true only once it holds
     * DISPOSED.
     */
    public final AtomicReference<Disposable> upstream = new AtomicReference<Disposable>();

    @Override
    public final void dispose() {
        // When the patch proxy reports a supported result, that result replaces the whole body,
        // and the same holds in the other two overrides.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9526, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DisposableHelper.dispose(this.upstream);
    }

    @Override
    public final boolean isDisposed() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9525, new Class[0], Boolean.TYPE);
        if(proxyResult.isSupported){
            return (Boolean)proxyResult.result;
        }
        // Only the DISPOSED sentinel counts, so an instance that has not received onSubscribe yet
        // reads as not disposed.
        return this.upstream.get() == DisposableHelper.DISPOSED;
    }

    @Override
    public final void onSubscribe(Disposable d) {
        if (PatchProxy.proxy(new Object[]{d}, this, changeQuickRedirect, false, 9524, new Class[]{Disposable.class}, Void.TYPE).isSupported) {
            return;
        }
        // The hook onStart() runs only when EndConsumerHelper.setOnce returns true, so subclasses cannot
        // rely on it running on every onSubscribe call.
        if (EndConsumerHelper.setOnce(this.upstream, d, getClass())) {
            // A second onSubscribe disposes the new upstream and leaves the first one in place.
            onStart();
        }
    }

    // Called once the upstream has been set for the first time.
    public void onStart() {
    }

}

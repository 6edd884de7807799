/*
 * Checks the upstream rules of DisposableObserver. The first onSubscribe is kept and triggers
 * onStart once. A second one is disposed at once and does not start the observer again. Disposing
 * the observer twice reaches the kept upstream only once.
 */
package app.archive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DisposableObserverTest {

    static final class Upstream implements Disposable {
        /**
         * A counter rather than a flag, so a repeated dispose would show up as 2.
         */
        int disposed;

        @Override
        public void dispose() {
            disposed++;
        }

        @Override
        public boolean isDisposed() {
            return disposed > 0;
        }
    }

    static final class CountingObserver extends DisposableObserver<String> {
        int started;

        @Override
        public void onStart() {
            started++;
        }

        @Override
        public void onNext(String s) {
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onComplete() {
        }
    }

    @Test
    public void takesOneUpstreamAndDisposesItOnce() {
        CountingObserver observer = new CountingObserver();
        Upstream first = new Upstream();
        Upstream second = new Upstream();

        observer.onSubscribe(first);
        // A second upstream arriving while one is held must be disposed, leaving the observer
        // itself live.
        observer.onSubscribe(second);
        assertEquals(1, observer.started);
        assertEquals(1, second.disposed);
        assertFalse(observer.isDisposed());

        observer.dispose();
        // Repeated dispose must not reach the first upstream again; its count stays 1.
        observer.dispose();
        assertTrue(observer.isDisposed());
        assertEquals(1, first.disposed);
    }
}

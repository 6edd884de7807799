package app.archive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.base.autopathbase.ChangeQuickRedirect;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class X6Test {

    static final class Upstream implements n3 {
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

    static final class Observer extends x6<String> {
        int started;

        @Override
        public void a() {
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

    @After
    public void unloadPatch() {
        x6.changeQuickRedirect = null;
    }

    @Test
    public void takesOneUpstreamAndDisposesItOnce() {
        Observer observer = new Observer();
        Upstream first = new Upstream();
        Upstream second = new Upstream();

        observer.onSubscribe(first);
        observer.onSubscribe(second);
        assertEquals(1, observer.started);
        assertEquals(1, second.disposed);
        assertFalse(observer.isDisposed());

        observer.dispose();
        observer.dispose();
        assertTrue(observer.isDisposed());
        assertEquals(1, first.disposed);
    }

    @Test
    public void aLoadedPatchAnswersForTheMethodItReplaces() {
        x6.changeQuickRedirect = new ChangeQuickRedirect() {
            @Override
            public boolean isSupported(int methodNumber, Object[] args) {
                return methodNumber == 9525;
            }

            @Override
            public Object accessDispatch(int methodNumber, Object self, Object[] args) {
                return Boolean.TRUE;
            }
        };
        Observer observer = new Observer();
        assertTrue(observer.isDisposed());
        observer.onSubscribe(new Upstream());
        assertEquals(1, observer.started);
    }
}

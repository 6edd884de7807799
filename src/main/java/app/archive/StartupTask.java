/*
 * Runs one start step and blocks the calling thread until the step signals completion or its
 * timeout passes.
 */
package app.archive;

import android.util.Log;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A piece of the SDK's start that may finish later than execute returns.
 */
public abstract class StartupTask {

    public abstract void execute(TaskListener listener);

    /**
     * Milliseconds the start waits for onFinish.
     */
    public long getTimeout() {
        return 0;
    }

    /**
     * Executes the task and waits for its onFinish, no longer than getTimeout(); true when it
     * finished in time.
     */
    public boolean run() {
        CountDownLatch finished = new CountDownLatch(1);
        long start = System.currentTimeMillis();
        // The listener is the latch's countDown, so any onFinish call after the first changes
        // nothing.
        execute(finished::countDown);
        boolean inTime;
        try {
            // With the default timeout of 0, await returns at once, so run reports true only when
            // execute called onFinish before returning.
            inTime = finished.await(getTimeout(), TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that the interrupted await cleared, and counts the step
            // as late.
            Thread.currentThread().interrupt();
            inTime = false;
        }
        Log.i("StartupTask", getClass().getSimpleName() + (inTime ? " finished" : " timed out") + " after "
                + (System.currentTimeMillis() - start) + " ms");
        return inTime;
    }
}

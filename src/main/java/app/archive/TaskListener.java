/*
 * The completion signal that StartupTask.run hands to execute; calling onFinish releases the
 * waiting run.
 */
package app.archive;

public interface TaskListener {

    void onFinish();
}

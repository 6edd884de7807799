/*
 * Receives an archive operation's progress; onError carries a thrown exception, while onFailure
 * carries a refusal as a title and a message.
 */
package app.archive;

/**
 * Outcome of an archive operation, on the main thread: onStart, then one of onSuccess, onError or
 * onFailure, then onFinish.
 */
public interface ArchiveCallback<T> {

    void onStart();

    void onSuccess(T result);

    void onError(Throwable throwable);

    /**
     * The service refused; msg may be a code such as "4201" (no space).
     */
    void onFailure(String title, String msg);

    void onFinish();
}

/*
 * The receiver side of a push stream; DisposableObserver implements its subscribe step.
 */
package app.archive;

/**
 * Observer: receives its upstream through onSubscribe, then items and one terminal event.
 */
public interface Observer<T> {

    void onSubscribe(Disposable d);

    void onNext(T t);

    void onError(Throwable e);

    void onComplete();
}

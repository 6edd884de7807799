package app.archive;

/**
 * Observer: receives its upstream through onSubscribe, then items and one terminal event.
 */
public interface h3<T> {

    void onSubscribe(n3 d);

    void onNext(T t);

    void onError(Throwable e);

    void onComplete();
}

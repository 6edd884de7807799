/*
 * The handle through which an observer cancels its upstream and checks whether that has happened.
 */
package app.archive;

/**
 * A resource or subscription that can be disposed once.
 */
public interface Disposable {

    void dispose();

    boolean isDisposed();
}

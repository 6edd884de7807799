package app.archive;

/**
 * A resource or subscription that can be disposed once.
 */
public interface n3 {

    void dispose();

    boolean isDisposed();
}

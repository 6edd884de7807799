/*
 * Notified with a close reason and whether the close was forced.
 */
package com.calvalio.blive.callback;

public interface LiveH5CloseCallback {
    void closeReason(boolean forceClose, String reason);
}

/*
 * The panel states sent through LiveVideoActionCallback.
 */
package com.calvalio.base.model;

/**
 * OPEN: the panel may open or is open. CLOSE: it may not. LISTEN: it plays hidden in the
 * background.
 */
public enum LiveAction {
    OPEN,
    CLOSE,
    LISTEN
}

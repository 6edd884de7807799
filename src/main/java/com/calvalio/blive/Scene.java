/*
 * Lifecycle contract of init, update and dispose hooks for a scene.
 */
package com.calvalio.blive;

public interface Scene {
    void doInit();
    void doUpdate();
    void doDispose();
}

/*
 * Two-way result of asking the player whether to leave the game.
 */
package com.jalnovel.android.main.shell.callback;

public interface ExiterListener {

    /**
     * The player confirmed leaving the game.
     */
    void onExit();

    void onCancel();
}

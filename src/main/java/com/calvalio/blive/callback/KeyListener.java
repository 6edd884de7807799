package com.calvalio.blive.callback;

import android.view.KeyEvent;

import com.calvalio.blive.SceneRoot;

/**
 * 按键事件监听
 */

public interface KeyListener {

    /**
     * 监听当前按下的按键
     *
     * @param msg  当前按下的按键
     * @return 消费按键事件
     */
    boolean dispatchKeyEvent(SceneRoot root, KeyEvent msg);
}

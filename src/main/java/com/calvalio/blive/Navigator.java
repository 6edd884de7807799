/*
 * Navigation contract for ViewScenes: check, push with optional layout params and arguments, pop,
 * show and hide scenes by class or by instance, and dispose the navigator.
 */
package com.calvalio.blive;

import android.view.ViewGroup;

public interface Navigator {
    <T extends Class<? extends ViewScene>> boolean has(T t);
    <T extends ViewScene> void push(T t);
    <T extends ViewScene> void push(T t, ViewGroup.LayoutParams lp);
    <T extends ViewScene> void push(T t, ViewGroup.LayoutParams lp, Object arguments);
    <T extends Class<? extends ViewScene>> void pop(T t);
    void pop(ViewScene viewScene);
    void pop();
    <T extends Class<? extends ViewScene>> void show(T t);
    void show(ViewScene viewScene);
    <T extends Class<? extends ViewScene>> void hide(T t);
    void hide(ViewScene viewScene);
    void dispose();
}

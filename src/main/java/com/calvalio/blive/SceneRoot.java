/*
 * Hosts a stack of ViewScene children inside one FrameLayout-based root, which is attached either
 * to an Activity's content or to a SceneRootDialogFragment. push, pop, show and hide keep the
 * scenes deque and the child views in step: push adds a scene at the head of the deque and as the
 * last child view, and marks the older scenes OFFSTAGE; pop removes a scene and marks the new head
 * ONSTAGE. init registers the root with SceneLifecycle so that host resume, stop and background
 * events reach every scene, and dispose unregisters it after disposing the scenes, so the two
 * calls come as a pair. Each method first calls PatchProxy.proxy and returns early when that
 * result reports isSupported.
 */
package com.calvalio.blive;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.blive.callback.KeyListener;
import com.calvalio.blive.lifecycle.SceneLifecycle;
import com.calvalio.blive.lifecycle.SceneLifecycleCallback;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * 页面根布局
 */
public class SceneRoot extends ViewScene implements Navigator, SceneLifecycleCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Scenes newest first, since push adds at the head, so peek gives the top scene. An instance
     * appears at most once, because push ignores a scene already present.
     */
    public final Deque<ViewScene> scenes = new LinkedList<>();

    /**
     * Held weakly so the root does not keep the Activity reachable. onHostResumed and
     * onHostStopped compare against it by identity to ignore other activities.
     */
    public WeakReference<Activity> targetRef;//关联主页面

    /**
     * Set by SceneRootDialogFragment.initFragmentView when the root lives in a dialog. When it is
     * non-null, isOpenOnDialog returns true and dispose dismisses that dialog.
     */
    public SceneRootDialogFragment targetDialog;//关联弹框

    /**
     * Key-handling settings read by dispatchKeyEvent. The field is final, so updateProperties
     * copies values into it rather than replacing it.
     */
    public final SceneRootProperties properties = new SceneRootProperties();

    public SceneRoot(Context context) {
        super(context);
    }

    public void attachTargetActivity(Activity targetActivity) {
        if (PatchProxy.proxy(new Object[]{targetActivity}, this, changeQuickRedirect, false, 12566, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null activity is ignored, so an earlier target stays in place.
        if (targetActivity == null) {
            return;
        }
        this.targetRef = new WeakReference<>(targetActivity);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 12572, new Class[]{KeyEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        SceneRootProperties properties = this.properties;
        // The listener sees the event only when it is enabled and set. If it returns true the
        // event is consumed; otherwise normal ViewGroup dispatch runs.
        if (properties.enableDispatchKeyEvent && properties.keyListener != null && this.properties.keyListener.dispatchKeyEvent(this, event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void dispose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12585, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.dispose();
        // Scenes are popped newest first, and each one gets dispose directly, without the
        // doDispose wrapper, detachSceneRoot or removeView. The root as a whole is then removed
        // from its parent below.
        while (!this.scenes.isEmpty()) {
            this.scenes.pop().dispose();
        }
        // Undoes the registration made in init, so SceneLifecycle stops calling this root.
        SceneLifecycle.getInstance().removeLifecycleCallbacks(this);
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // Only a root opened through SceneRootDialogFragment has a dialog to dismiss.
        if (isOpenOnDialog()) {
            this.targetDialog.dismiss();
        }
    }

    public Activity getTargetActivity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12567, new Class[0], Activity.class);
        if (proxy.isSupported) {
            return (Activity) proxy.result;
        }
        WeakReference<Activity> weakReference = this.targetRef;
        // Returns null both when no activity was ever attached and when the attached one has been
        // garbage collected.
        if (weakReference == null || weakReference.get() == null) {
            return null;
        }
        return this.targetRef.get();
    }

    @Override
    public <T extends Class<? extends ViewScene>> boolean has(T clazz) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{clazz}, this, changeQuickRedirect, false, 12571, new Class[]{Class.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // Compares classes exactly, so a subclass of clazz does not count as a match.
        for (ViewScene viewScene : this.scenes) {
            if (clazz == viewScene.getClass()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void hide(ViewScene viewScene) {
        if (PatchProxy.proxy(new Object[]{viewScene}, this, changeQuickRedirect, false, 12577, new Class[]{ViewScene.class}, Void.TYPE).isSupported) {
            return;
        }
        // A scene that was never pushed onto this root is left alone.
        if (viewScene == null || !this.scenes.contains(viewScene)) {
            return;
        }
        // The hidden scene takes no layout space.
        viewScene.setVisibility(View.GONE);
    }

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12565, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.init();
        // This registration is what lets the onHost callbacks reach the root; dispose removes it.
        SceneLifecycle.getInstance().addLifecycleCallbacks(this);
    }

    public boolean isOpenOnDialog() {
        return this.targetDialog != null;
    }

    @Override
    public void onHostEnterBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12588, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlike resume and stop, there is no target-activity check here, so every scene is marked
        // BACKGROUND whichever host went to the background.
        for (ViewScene viewScene : this.scenes) {
            viewScene.setActivityLifecycle(ActivityLifecycle.BACKGROUND);
        }
    }

    @Override
    public void onHostEnterForeground() {

    }

    @Override
    public void onHostResumed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 12586, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        WeakReference<Activity> weakReference = this.targetRef;
        // Events for another activity, or arriving after the target was collected (get() returns
        // null), are ignored.
        if (weakReference == null || weakReference.get() != activity) {
            return;
        }
        for (ViewScene viewScene : this.scenes) {
            viewScene.setActivityLifecycle(ActivityLifecycle.RESUMED);
        }
    }

    @Override
    public void onHostStopped(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 12587, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        WeakReference<Activity> weakReference = this.targetRef;
        if (weakReference == null || weakReference.get() != activity) {
            return;
        }
        for (ViewScene viewScene : this.scenes) {
            viewScene.setActivityLifecycle(ActivityLifecycle.STOP);
        }
    }

    @Override
    public void pop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12574, new Class[0], Void.TYPE).isSupported || this.scenes.isEmpty()) {
            return;
        }
        // peek returns the head of the deque, which is the most recently pushed scene.
        pop(this.scenes.peek());
    }

    @Override
    public <T extends ViewScene> void push(T scene) {
        if (PatchProxy.proxy(new Object[]{scene}, this, changeQuickRedirect, false, 12568, new Class[]{ViewScene.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses full-size layout params and no arguments, through the three-argument push.
        push(scene, null);
    }

    @Override
    public void setVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect, false, 12573, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Every scene gets the root's visibility, so making the root VISIBLE also re-shows a scene
        // that hide set to GONE.
        super.setVisibility(visibility);
        for (ViewScene viewScene : this.scenes) {
            viewScene.setVisibility(visibility);
        }
    }

    @Override
    public void show(ViewScene viewScene) {
        if (PatchProxy.proxy(new Object[]{viewScene}, this, changeQuickRedirect, false, 12579, new Class[]{ViewScene.class}, Void.TYPE).isSupported) {
            return;
        }
        if (viewScene == null || !this.scenes.contains(viewScene)) {
            return;
        }
        viewScene.setVisibility(View.VISIBLE);
    }

    public void showOnActivity(Activity activity, ViewGroup.LayoutParams layoutParams) {
        if (PatchProxy.proxy(new Object[]{activity, layoutParams}, this, changeQuickRedirect, false, 12581, new Class[]{Activity.class, ViewGroup.LayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // A view can have only one parent, so the root is detached first; that lets it move to
        // this activity without addContentView throwing.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        attachTargetActivity(activity);
        // Without layout params, the root fills the activity's content area.
        activity.addContentView(this, layoutParams == null ? new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) : layoutParams);
        // doInit runs init, which registers the lifecycle callbacks; if init fails, the error is
        // reported and the panel closes instead of the exception propagating.
        doInit();
    }

    public void showOnDialog(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 12582, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The fragment builds a fresh instance of this runtime class through its public
            // Context constructor, so this object itself is not what appears in the dialog. Any
            // failure to show is swallowed.
            SceneRootDialogFragment.newInstance(getClass()).show(activity.getFragmentManager(), "LiveGameRootDialogFragment");
        } catch (Throwable unused) {
        }
    }

    @Override
    public void update() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12583, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super.update requests layout for the root, then each scene gets update directly rather
        // than doUpdate. A scene error therefore escapes update; push and pop call it through
        // doUpdate, which catches it.
        super.update();
        for (ViewScene viewScene : this.scenes) {
            viewScene.update();
        }
    }

    public void updateProperties(SceneRootProperties sceneRootProperties) {
        if (PatchProxy.proxy(new Object[]{sceneRootProperties}, this, changeQuickRedirect, false, 12584, new Class[]{SceneRootProperties.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both fields are copied, so a null keyListener in the argument clears the current one. A
        // null argument changes nothing.
        this.properties.update(sceneRootProperties);
    }

    /**
     * Mutable key-handling settings; update copies another instance's values field by field.
     */
    public static class SceneRootProperties {
        public static ChangeQuickRedirect changeQuickRedirect;
        public boolean enableDispatchKeyEvent;
        public KeyListener keyListener;

        public void update(SceneRootProperties sceneRootProperties) {
            if (sceneRootProperties == null) {
                return;
            }
            this.enableDispatchKeyEvent = sceneRootProperties.enableDispatchKeyEvent;
            this.keyListener = sceneRootProperties.keyListener;
        }
    }


    @Override
    public <T extends ViewScene> void push(T scene, ViewGroup.LayoutParams layoutParams) {
        if (PatchProxy.proxy(new Object[]{scene, layoutParams}, this, changeQuickRedirect, false, 12569, new Class[]{ViewScene.class, ViewGroup.LayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }
        push(scene, layoutParams, null);
    }

    @Override
    public <T extends Class<? extends ViewScene>> void hide(T clazz) {
        if (PatchProxy.proxy(new Object[]{clazz}, this, changeQuickRedirect, false, 12578, new Class[]{Class.class}, Void.TYPE).isSupported) {
            return;
        }
        // Iterates newest first and hides only the first scene whose class equals clazz exactly.
        Iterator<ViewScene> it = this.scenes.iterator();
        while (it.hasNext()) {
            ViewScene next = it.next();
            if (next.getClass().equals(clazz)) {
                hide(next);
                return;
            }
        }
    }

    @Override
    public <T extends ViewScene> void push(T scene, ViewGroup.LayoutParams layoutParams, Object arguments) {
        // A null scene, or one already in the deque, is ignored; this keeps each instance in the
        // stack at most once.
        if (PatchProxy.proxy(new Object[]{scene, layoutParams, arguments}, this, changeQuickRedirect, false, 12570, new Class[]{ViewScene.class, ViewGroup.LayoutParams.class, Object.class}, Void.TYPE).isSupported || scene == null || this.scenes.contains(scene)) {
            return;
        }
        if (!this.scenes.isEmpty()) {
            // Every existing scene goes OFFSTAGE, not just the previous top.
            for (ViewScene viewScene : this.scenes) {
                viewScene.setStage(ViewScene.Stage.OFFSTAGE);
            }
        }
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // sceneRoot and arguments are set before doInit, so init already sees them. The new
        // scene's stage is not set here; it becomes ONSTAGE only when a later pop leaves it at the
        // head.
        scene.attachSceneRoot(this);
        scene.arguments = arguments;
        // The scene becomes both the head of the deque and the last child view, so in the
        // FrameLayout the newest scene is drawn above older ones.
        this.scenes.push(scene);
        addView(scene, layoutParams);
        scene.doInit();
        // The root's update requests layout and then updates every scene, the new one included.
        doUpdate();
        // Makes the root focusable, so it can hold focus for key events.
        setFocusable(true);
    }

    @Override
    public <T extends Class<? extends ViewScene>> void show(T clazz) {
        if (PatchProxy.proxy(new Object[]{clazz}, this, changeQuickRedirect, false, 12580, new Class[]{Class.class}, Void.TYPE).isSupported) {
            return;
        }
        // Newest first; only the first exact class match is shown.
        Iterator<ViewScene> it = this.scenes.iterator();
        while (it.hasNext()) {
            ViewScene next = it.next();
            if (next.getClass().equals(clazz)) {
                show(next);
                return;
            }
        }
    }

    @Override
    public void pop(ViewScene viewScene) {
        if (PatchProxy.proxy(new Object[]{viewScene}, this, changeQuickRedirect, false, 12575, new Class[]{ViewScene.class}, Void.TYPE).isSupported) {
            return;
        }
        // The view leaves the layout and the root before doDispose. The scene is removed from the
        // deque only after doUpdate, so that update still visits it once.
        if (viewScene != null) {
            removeView(viewScene);
            viewScene.detachSceneRoot();
            viewScene.doDispose();
            doUpdate();
            this.scenes.remove(viewScene);
        }
        // The new head, the next newest scene, goes back ONSTAGE. This step runs even when
        // viewScene is null.
        if (!this.scenes.isEmpty()) {
            ViewScene peek = this.scenes.peek();
            if (peek != null) {
                peek.setStage(ViewScene.Stage.ONSTAGE);
            }
        }
    }

    @Override
    public <T extends Class<? extends ViewScene>> void pop(T clazz) {
        if (PatchProxy.proxy(new Object[]{clazz}, this, changeQuickRedirect, false, 12576, new Class[]{Class.class}, Void.TYPE).isSupported) {
            return;
        }
        // Pops only the newest scene whose class equals clazz exactly; older matches stay.
        Iterator<ViewScene> it = this.scenes.iterator();
        while (it.hasNext()) {
            ViewScene next = it.next();
            if (next.getClass().equals(clazz)) {
                pop(next);
                return;
            }
        }
    }


}

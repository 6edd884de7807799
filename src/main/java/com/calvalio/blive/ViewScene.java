/*
 * Base class for a FrameLayout scene managed by SceneRoot. The do methods wrap init, update and
 * dispose so that a Throwable is reported through TrackReporter and closes the BLivePanel instead
 * of propagating. init caches orientation, configuration and visibility. The configuration, stage,
 * lifecycle and visibility setters compare against those caches and call the empty on hooks, which
 * subclasses override, only on a real change. SceneRoot calls attachSceneRoot before doInit and
 * detachSceneRoot before doDispose.
 */
package com.calvalio.blive;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Looper;
import android.widget.FrameLayout;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.track.TrackReporter;
import com.calvalio.blive.callback.GuardRunnable;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public abstract class ViewScene extends FrameLayout implements Scene {

    public static ChangeQuickRedirect changeQuickRedirect;

    public Context context;
    /**
     * Set by SceneRoot.push and cleared by SceneRoot.pop; null while the scene is not on a root.
     */
    public SceneRoot sceneRoot;

    /**
     * Configuration.orientation value cached by init and onConfigurationChanged, used to detect
     * rotation.
     */
    public int orientation;
    public Configuration configuration;
    public SceneOrientation sceneOrientation;

    /**
     * Null until SceneRoot first sets it; setStage compares against it.
     */
    public Stage stage;
    public ActivityLifecycle activityLifecycle;
    /**
     * Last visibility passed to onVisibleChanged. It starts at 0, which equals View.VISIBLE, until
     * init reads the real value.
     */
    public int visibility;

    /**
     * Payload from SceneRoot.push, set before init runs.
     */
    public Object arguments;

    public enum SceneOrientation {
        LANDSCAPE,
        PORTRAIT;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public enum Stage {
        ONSTAGE,//位于舞台
        OFFSTAGE;//位于幕后

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public enum ActivityLifecycle {
        RESUMED,
        STOP,
        BACKGROUND;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public ViewScene(Context context) {
        super(context);
        this.context = getContext();
    }

    public void attachSceneRoot(SceneRoot sceneRoot) {
        this.sceneRoot = sceneRoot;
    }

    public void detachSceneRoot() {
        this.sceneRoot = null;
    }

    @Override
    public void doDispose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12603, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            dispose();
        } catch (Throwable throwable) {
            // The report carries the class simple name, the exception message and which step
            // failed; errors thrown by subclass overrides are caught here too.
            TrackReporter.report("live_video.panel.error", new TrackParams()
                    .put("message", throwable.getMessage())
                    .put("page", this.getClass().getSimpleName())
                    .put("func", "dispose").build());
            // Any failure closes the whole panel, not only this scene.
            BLivePanel.getInstance().closePanel();
        }
    }

    @Override
    public void doInit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12601, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            init();
        } catch (Throwable throwable) {
            TrackReporter.report("live_video.panel.error", new TrackParams()
                    .put("page", this.getClass().getSimpleName())
                    .put("message", throwable.getMessage())
                    .put("func", "init").build());
            BLivePanel.getInstance().closePanel();
        }
    }

    @Override
    public void doUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12602, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            update();
        } catch (Throwable throwable) {
            TrackReporter.report("live_video.panel.error", new TrackParams()
                    .put("page", this.getClass().getSimpleName())
                    .put("message", throwable.getMessage())
                    .put("func", "update").build());
            BLivePanel.getInstance().closePanel();
        }
    }

    public void dispose() {

    }

    public Stage getStage() {
        return this.stage;
    }

    public void init() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12594, new Class[0], Void.TYPE).isSupported) {
            // Every orientation other than landscape, undefined included, counts as PORTRAIT.
            this.orientation = this.context.getResources().getConfiguration().orientation;
            this.configuration = this.context.getResources().getConfiguration();
            this.sceneOrientation = this.orientation == Configuration.ORIENTATION_LANDSCAPE ? SceneOrientation.LANDSCAPE : SceneOrientation.PORTRAIT;
            // Seeds the visibility cache, so setVisibility reports only later changes.
            this.visibility = getVisibility();
        }
    }

    public void onActivityLifecycleChanged(ActivityLifecycle activityLifecycle) {
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        if (!PatchProxy.proxy(new Object[]{configuration}, this, changeQuickRedirect, false, 12600, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            super.onConfigurationChanged(configuration);
            int oldOrientation = this.orientation;
            int newOrientation = configuration.orientation;
            SceneOrientation newSceneOrientation = null;
            // On a rotation, the new orientation and configuration are cached and subscribers are
            // notified.
            if (oldOrientation != newOrientation) {
                this.orientation = newOrientation;
                this.configuration = configuration;
                if (newOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    newSceneOrientation = SceneOrientation.LANDSCAPE;
                } else {
                    newSceneOrientation = SceneOrientation.PORTRAIT;
                }
                this.sceneOrientation = newSceneOrientation;
                onOrientationChanged(newSceneOrientation);
            } else if (!(this.configuration.screenWidthDp == configuration.screenWidthDp && this.configuration.screenHeightDp == configuration.screenHeightDp)) {
                this.configuration = configuration;
                if (this.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    newSceneOrientation = SceneOrientation.LANDSCAPE;
                } else {
                    newSceneOrientation = SceneOrientation.PORTRAIT;
                }
                this.sceneOrientation = newSceneOrientation;
                onOrientationChanged(newSceneOrientation);
            }
        }
    }

    public void onOrientationChanged(SceneOrientation sceneOrientation) {
    }

    public void onStageChanged(Stage stage) {
    }

    public void onVisibleChanged(int visibility) {
    }

    @Override
    public boolean post(Runnable runnable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 12597, new Class[]{Runnable.class}, Boolean.TYPE);
        // Every posted Runnable, including update's layout request, is wrapped in GuardRunnable.
        return proxy.isSupported ? (Boolean) proxy.result : super.post(new GuardRunnable(runnable));
    }

    public void setActivityLifecycle(ActivityLifecycle activityLifecycle) {
        // Setting the same state again does nothing, so onActivityLifecycleChanged fires once per
        // change.
        if (!PatchProxy.proxy(new Object[]{activityLifecycle}, this, changeQuickRedirect, false, 12598, new Class[]{ActivityLifecycle.class}, Void.TYPE).isSupported && this.activityLifecycle != activityLifecycle) {
            this.activityLifecycle = activityLifecycle;
            onActivityLifecycleChanged(activityLifecycle);
        }
    }

    public void setStage(Stage stage) {
        // onStageChanged fires only on a change, so repeated OFFSTAGE marks from SceneRoot.push
        // stay silent.
        if (!PatchProxy.proxy(new Object[]{stage}, this, changeQuickRedirect, false, 12596, new Class[]{Stage.class}, Void.TYPE).isSupported && this.stage != stage) {
            this.stage = stage;
            onStageChanged(stage);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        if (!PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect, false, 12599, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // The view is always updated, but the hook runs only when the value differs from the
            // cache. GONE after VISIBLE notifies; a second GONE does not.
            super.setVisibility(visibility);
            if (this.visibility != visibility) {
                this.visibility = visibility;
                onVisibleChanged(visibility);
            }
        }
    }

    public void update() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12595, new Class[0], Void.TYPE).isSupported) {
            Runnable runnable = new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12604, new Class[0], Void.TYPE).isSupported) {
                        requestLayout();
                    }
                }
            };
            // requestLayout must run on the main thread
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run();
            } else {
                // Off the main thread, the request goes through this class's post, and so through
                // GuardRunnable.
                post(runnable);
            }
        }
    }
}

/*
 * Scene root that starts with a full-screen LiveListScene and owns one lazily created LiveH5View,
 * which is handed to scenes after being detached from its old parent and closed when the root is
 * disposed.
 */
package com.calvalio.blive;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

public class LiveSceneRoot extends SceneRoot {

    public LiveH5View liveH5View;
    public LiveSceneRoot(Context context) {
        super(context);
    }

    private LiveH5View mayCreateOrGetLiveH5(){
        if (liveH5View == null){
            liveH5View = new LiveH5View(context);
        }
        return liveH5View;
    }

    @Override
    public void init() {
        super.init();
        push(new LiveListScene(context), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void dispose() {
        super.dispose();
        if(liveH5View != null){
            liveH5View.close();
        }

    }

    public LiveH5View mayRemoveOrCreateH5FromScene(){
        LiveH5View liveH5View = mayCreateOrGetLiveH5();
        ViewParent parent = liveH5View.getParent();
        // Android refuses to add a view that still has a parent, so it is removed here first.
        if (parent instanceof ViewGroup){
            ((ViewGroup) parent).removeView(liveH5View);
        }
        return liveH5View;
    }
}

package com.calvalio.blive;

import com.calvalio.base.interfaces.LiveVideoActionCallback;

/**
 * panel生命周期接口拓展
 */
public interface LiveVideoLifecycleImpl extends LiveVideoActionCallback {

    /**
     * 直播列表页展示回调
     */
    void onLiveVideoListViewOpen();

    /**
     * 直播列表页关闭回调
     */
    void onLiveVideoListViewClosed();

    /**
     * 直播播放页关闭回调
     */
    void onLivePlayerViewClosed();

    /**
     * 直播播放页展示回调
     */
    void onLivePlayerViewOpen();

    /**
     * 直播播放页进入后台回调
     */
    void onLivePlayerViewEnterBackground();

    /**
     * 直播页关闭回调
     */
    void onLiveViewClosed();

}

/*
 * Full-screen live room list scene: it builds a BLiveListPageView, wires its click callbacks to
 * follow, report and play actions, and, under a LiveSceneRoot, embeds the root's shared
 * LiveH5View. The list reports the room it is showing through onLivingItemChanged, which stores
 * cardId and roomUrl so that a rotation to portrait can hand that room to LivePanelScene.
 * Foreground time is tracked across lifecycle events in initialTimestamp and costTimestamp and
 * reported on dispose. The H5 view calls back closeReason, which either closes the panel or drops
 * a failing list item.
 */
package com.calvalio.blive;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.base.router.launcher.Router;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.track.TrackReporter;
import com.calvalio.blive.callback.FollowStatusCallback;
import com.calvalio.blive.callback.LiveH5CloseCallback;
import com.calvalio.blive.utils.CustomClickListener;
import com.calvalio.blive.utils.FollowControl;
import com.calvalio.blive.view.BLiveListPageView;
import com.calvalio.blive.view.GameDialog;
import com.calvalio.blive.view.ReportDialog;

public class LiveListScene extends ViewScene implements LiveH5CloseCallback{

    public BLiveListPageView bLiveListPageView;
    /**
     * Set only by onLivingItemChanged; null until the list first reports a living item, and passed
     * to LivePanelScene on a portrait rotation or a watch-play click.
     */
    public String cardId;
    public String roomUrl;

    /**
     * Sum of finished foreground stretches; each BACKGROUND event adds now minus initialTimestamp,
     * e.g. resumed at 1000 and backgrounded at 4000 adds 3000.
     */
    public long costTimestamp;
    /**
     * Start of the current foreground stretch, set in init and again on each RESUMED event.
     */
    public long initialTimestamp;

    /**
     * Taken from LiveSceneRoot in init; it stays null under any other root, so the portrait branch
     * then always closes the panel.
     */
    public LiveH5View liveH5View;
    public LiveListScene(Context context) {
        super(context);
    }

    @Override
    public void onActivityLifecycleChanged(ActivityLifecycle activityLifecycle) {
        super.onActivityLifecycleChanged(activityLifecycle);
        // Other lifecycle states leave both timers untouched.
        switch (activityLifecycle){
            case RESUMED:
                initialTimestamp = System.currentTimeMillis();
                break;
            case BACKGROUND:
                costTimestamp += (System.currentTimeMillis() - initialTimestamp);
                break;
        }
    }

    @Override
    public void onVisibleChanged(int visibility) {
        super.onVisibleChanged(visibility);
    }

    @Override
    public void onOrientationChanged(SceneOrientation sceneOrientation) {
        super.onOrientationChanged(sceneOrientation);
        // A hidden panel ignores rotation, so nothing is reported or closed.
        if (BLivePanel.getInstance().isHidden()){
            return;
        }
        switch (sceneOrientation){
            case PORTRAIT:
                // close_type 3 marks leaving by rotation; 1 is the watch-play click and 2 a forced
                // H5 close.
                TrackReporter.report("live_video.finish.api", new TrackParams().put("close_type", "3").build());
                // A playing room is handed to the player scene with the last stored room, then
                // this list is popped; otherwise the whole panel closes.
                if (liveH5View != null && liveH5View.isLiving()){
                    LivePanelScene.toLiveScene(sceneRoot, roomUrl, cardId);
                    sceneRoot.pop(this);
                }else {
                    BLivePanel.getInstance().closePanel();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void init() {
        super.init();
        // The panel is notified before any tracking or view setup; dispose sends the matching
        // closed callback.
        BLivePanel.getInstance().liveVideoLifecycleCallback.onLiveVideoListViewOpen();
        //仅消费点击事件，避免事件下发到sceneRoot
        setOnClickListener(new CustomClickListener() {
            @Override
            public void onCustomClick(View v) {

            }
        });

        //埋点统计
        initialTimestamp = System.currentTimeMillis();
        TrackReporter.report("live_video.start.api");
        TrackReporter.report("live_video.listpage.view");

        bLiveListPageView = new BLiveListPageView(context);
        bLiveListPageView.setBLiveListClickListener(new BLiveListPageView.BLiveListClickListener() {
            @Override
            public void onClickSoundMute() {
                TrackReporter.report("live_video.listpage_vol.click");
            }

            /**
             * 关注、取关直播间
             */
            @Override
            public void onClickFollow(final String followedRoomId, final String followActionState, final String uid, String followedRoomGuardID) {
                // The user service is looked up through the router on each click; without it or
                // its user info no follow request is made, but the click is still tracked below.
                UserInfoService authInfo = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();

                if(authInfo!=null&&authInfo.getUserInfo()!=null) {

                    // The display name falls back from uname to username to uid, e.g. an empty
                    // uname and username "abc" gives "abc".
                    String authName = !TextUtils.isEmpty(authInfo.getUserInfo().uname) ? authInfo.getUserInfo().uname : (!TextUtils.isEmpty(authInfo.getUserInfo().username) ? authInfo.getUserInfo().username : authInfo.getUserInfo().uid);

                    FollowControl.follow(followedRoomId, uid, authName, followActionState, new FollowStatusCallback() {
                        @Override
                        public void authSuccess(String roomId, String followState, String uid) {
                            // After a login succeeds the whole list is reloaded rather than a
                            // single room updated.
                            bLiveListPageView.updateLiveList();
                        }

                        @Override
                        public void followSuccess(String roomId, String followState, String uid, String extra) {
                            bLiveListPageView.updateFollowInfo(roomId,extra);
                        }

                        @Override
                        public void followFailed(String roomId, String followState, String uid, Throwable error) {

                            // Failures with no message are dropped silently; otherwise a
                            // one-button dialog shows the message.
                            if (error != null && !TextUtils.isEmpty(error.getMessage())) {

                                new GameDialog().setGameTitle("提示").setContent(error.getMessage())
                                        .setPositiveButton("确定", new GameDialog.OnClickListener() {
                                            @Override
                                            public void onClick(GameDialog dialog, int which) {
                                                dialog.dismiss();

                                            }
                                        }).show();
                            }
                        }
                    });
                }

                TrackReporter.report("live_video.listpage_follow.click", new TrackParams().put("state", followActionState).put("roomid", followedRoomId).build());

            }

            @Override
            public void onLivingItemChanged(String cardId, String roomUrl) {
                // Kept so that a rotation to portrait can open this same room in the player scene.
                LiveListScene.this.cardId = cardId;
                LiveListScene.this.roomUrl = roomUrl;
            }

            @Override
            public void onClickReport(String roomId) {
                ReportDialog reportDialog= ReportDialog.newInstance(roomId);
                reportDialog.show();
                TrackReporter.report("live_video.listpage_report.click");

            }

            @Override
            public void onClickWatchPlay(String cardId, String roomUrl) {
                // The player scene is pushed before this list is popped, as in the portrait
                // branch.
                LivePanelScene.toLiveScene(LiveListScene.this.sceneRoot,roomUrl, cardId);
                LiveListScene.this.sceneRoot.pop(LiveListScene.this);
                TrackReporter.report("live_video.listpage_float.click");
                TrackReporter.report("live_video.finish.api", new TrackParams().put("close_type", "1").build());
            }
        });

        addView(bLiveListPageView);

        // Only a LiveSceneRoot supplies the shared H5 view; it is first detached from any earlier
        // parent, then this scene is registered so closeReason receives its close events.
        if(sceneRoot instanceof LiveSceneRoot){
            liveH5View = ((LiveSceneRoot)sceneRoot).mayRemoveOrCreateH5FromScene();
            liveH5View.setLiveH5CloseCallback(this);
            bLiveListPageView.addLiveH5View(liveH5View);
        }
    }

    /**
     * The reported duration is the time since the last resume plus costTimestamp. For example,
     * 3000 accumulated, resumed at 10000 and disposed at 12000 reports 5000. In the background
     * it is costTimestamp alone, which already holds the last stretch.
     */
    @Override
    public void dispose() {
        //panel生命周期回调
        BLivePanel.getInstance().liveVideoLifecycleCallback.onLiveVideoListViewClosed();
        // The duration below is computed after super.dispose, from whatever activityLifecycle
        // holds at that point.
        super.dispose();
        //埋点统计
        TrackReporter.report("live_video.listpage.click", new TrackParams().put("duration", String.valueOf((activityLifecycle == ActivityLifecycle.BACKGROUND ? 0 : System.currentTimeMillis() - initialTimestamp) + costTimestamp)).build());
    }

    @Override
    public void closeReason(boolean forceClose, String reason) {
        TrackReporter.report("live_video.force_close.custom", new TrackParams().put("close", reason).put("forceClose", String.valueOf(forceClose)).build());
        // A forced close shuts the whole panel; a normal one only removes the failing item from
        // the list.
        if(forceClose){
            BLivePanel.getInstance().closePanel();
            TrackReporter.report("live_video.finish.api", new TrackParams().put("close_type", "2").build());
        }else {
            bLiveListPageView.removeAbnormalItem();
        }
    }
}

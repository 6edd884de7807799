/*
 * Drives following and unfollowing the host of a card. follow first checks
 * BLivePanel.enableFollow(); when that is false it shows an AuthDialog whose confirm button runs
 * auth, and otherwise it goes straight to followInternal. followInternal picks an action from the
 * player's current state string: it either asks for confirmation through showUnFollowDialog before
 * unfollowing, or sends a follow at once. Both routes end in followRequest, which calls
 * LivePanelModel.cardFollowExecute. Results come back only through FollowStatusCallback methods,
 * and the one shared state touched is BLivePanel's follow status, which auth sets.
 */
package com.calvalio.blive.utils;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.mvp.ModelCallback;
import com.calvalio.blive.BLivePanel;
import com.calvalio.blive.callback.FollowStatusCallback;
import com.calvalio.blive.callback.FollowStatusCallbackWrapper;
import com.calvalio.blive.mvp.LivePanelModel;
import com.calvalio.blive.view.AuthDialog;
import com.calvalio.blive.view.GameDialog;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.floatball.BaseDialogFragment;

public class FollowControl {
    /**
     * These are the accepted values of the state argument. followInternal compares against them
     * with equals, so matching is exact and case-sensitive. FOLLOWING and UN_FOLLOWING are also
     * the new states reported on success.
     */
    public static final String FOLLOWING = "following";
    public static final String UN_FOLLOWING = "unfollowed";
    public static final String BLOCKED = "blocked";

    /**
     * 关注
     *
     * @param cardId     卡片ID
     * @param biliUpId   Up主ID
     * @param state      玩家的关注状态
     * @param callback   关注/取消关注回调
     */
    public static void follow(final String cardId, final String biliUpId, final String gameNickname, final String state, final FollowStatusCallback callback) {
        // When PatchProxy.proxy reports the call as supported, the method returns at once and none
        // of the body below runs. The same guard opens each non-empty method in this file.
        if (PatchProxy.proxy(new Object[]{cardId, biliUpId, gameNickname, state, callback}, null, changeQuickRedirect, true, 12686, new Class[]{String.class, String.class, String.class, String.class, FollowStatusCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Outcomes from follow's own paths go to this FollowStatusCallbackWrapper built around the
        // caller's callback, not to callback directly. It is final so the anonymous listeners
        // below can capture it.
        final FollowStatusCallback wrapper = new FollowStatusCallbackWrapper(callback);
        // When enableFollow() is false, no follow request is sent from here and the user first
        // sees an AuthDialog naming gameNickname. The request path through followInternal runs
        // only in the else branch.
        if (!BLivePanel.getInstance().enableFollow()) {
            final AuthDialog dialog = new AuthDialog();
            dialog.setUserName(gameNickname);
            dialog.setOnClickListener(new AuthDialog.IOnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClickPositive(final BaseDialogFragment dialogFragment) {
                    if (PatchProxy.proxy(new Object[]{dialogFragment}, this, changeQuickRedirect, false, 12693, new Class[]{BaseDialogFragment.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Confirm runs auth with its own callback. On authSuccess it forwards to
                    // wrapper and closes the dialog, and its followSuccess does nothing. Nothing
                    // on this path goes on to followInternal.
                    auth(cardId, biliUpId, gameNickname, state, new FollowStatusCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void authSuccess(String cardId, String biliUpId, String gameNickname) {
                            if (PatchProxy.proxy(new Object[]{cardId, biliUpId, gameNickname}, this, changeQuickRedirect, false, 12695, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            wrapper.authSuccess(cardId, biliUpId, gameNickname);
                            dialogFragment.dismissAllowingStateLoss();
                        }

                        @Override
                        public void followSuccess(String cardId, String biliUpId, String gameNickname, String state) {

                        }

                        @Override
                        public void followFailed(String cardId, String biliUpId, String gameNickname, Throwable e) {
                            if (PatchProxy.proxy(new Object[]{cardId, biliUpId, gameNickname, e}, this, changeQuickRedirect, false, 12696, new Class[]{String.class, String.class, String.class, Throwable.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // An auth failure is shown only as a toast, and only when the
                            // Throwable carries a non-empty message. wrapper is not told, and the
                            // dialog stays open.
                            if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                                GameToast.showToast(e.getMessage());
                            }
                        }
                    });
                }

                @Override
                public void onClickNegative(BaseDialogFragment fragment) {
                    if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 12694, new Class[]{BaseDialogFragment.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Cancelling reports followFailed with an empty-message Throwable, the same
                    // marker the cancel button in showUnFollowDialog uses, and then closes the
                    // dialog.
                    wrapper.followFailed(cardId, biliUpId, gameNickname, new Throwable(""));
                    fragment.dismissAllowingStateLoss();
                }
            });
            dialog.show();
        } else {
            followInternal(cardId, biliUpId, gameNickname, state, wrapper);
        }
    }

    /**
     * Asks LivePanelModel.cardAuthExecute to authorize cardId and reports the outcome through
     * callback once the model answers. biliUpId and gameNickname are only passed back to callback
     * unchanged.
     */
    public static void auth(String cardId, String biliUpId, String gameNickname, String state, final FollowStatusCallback callback) {
        if (PatchProxy.proxy(new Object[]{cardId, biliUpId, gameNickname, state, callback}, null, changeQuickRedirect, true, 12687, new Class[]{String.class, String.class, String.class, String.class, FollowStatusCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        new LivePanelModel().cardAuthExecute(cardId, true, false, false, new ModelCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String res) {
                if (PatchProxy.proxy(new Object[]{res}, this, changeQuickRedirect, false, 12697, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Boolean.parseBoolean turns the response into the stored follow status. It yields
                // true only for "true" in any letter case, so "false", "1" or null all store
                // false. authSuccess is called either way.
                BLivePanel.getInstance().setFollowStatus(Boolean.parseBoolean(res));
                callback.authSuccess(cardId, biliUpId, gameNickname);
            }

            @Override
            public void onFailure(String msg, int code) {
                if (PatchProxy.proxy(new Object[]{msg, code}, this, changeQuickRedirect, false, 12698, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The error code is dropped; only msg reaches callback, wrapped in a new
                // Throwable.
                callback.followFailed(cardId, biliUpId, gameNickname, new Throwable(msg));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public static void followInternal(final String cardId, final String biliUpId, final String gameNickname, final String state, final FollowStatusCallback callback) {
        if (PatchProxy.proxy(new Object[]{cardId, biliUpId, gameNickname, state, callback}, null, changeQuickRedirect, true, 12689, new Class[]{String.class, String.class, String.class, String.class, FollowStatusCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Chooses the action from the player's current state. Null or empty fails with an "Unknown
        // state:" message, and blocked fails at once. Following goes through a confirmation dialog
        // before unfollowing. Unfollowed sends a follow request and reports FOLLOWING. Any other
        // value, such as "Following" with a capital F, fails with the unknown-state message. None
        // of the failing branches makes a network call.
        if (TextUtils.isEmpty(state)) {
            callback.followFailed(cardId, biliUpId, gameNickname, new Throwable("Unknown state:" + state));
        } else if (BLOCKED.equals(state)) {
            callback.followFailed(cardId, biliUpId, gameNickname, new Throwable("由于主播设置匿名 无法关注"));
        } else if (FOLLOWING.equals(state)) {
            showUnFollowDialog(cardId, biliUpId, gameNickname, "unfollow", callback);
        } else if (UN_FOLLOWING.equals(state)) {
            followRequest(cardId, biliUpId, gameNickname, "follow", callback, FOLLOWING);
        } else {
            callback.followFailed(cardId, biliUpId, gameNickname, new Throwable("Unknown state:" + state));
        }
    }

    /**
     * Shows a confirmation dialog before unfollowing. Here state is the action string handed to
     * followRequest (followInternal supplies "unfollow"), while the state reported on success is
     * UN_FOLLOWING.
     */
    public static void showUnFollowDialog(final String cardId, final String biliUpId, final String gameNickname, final String state, final FollowStatusCallback callback) {
        if (PatchProxy.proxy(new Object[]{cardId, biliUpId, gameNickname, state, callback}, null, changeQuickRedirect, true, 12688, new Class[]{String.class, String.class, String.class, String.class, FollowStatusCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        GameDialog gameDialog = new GameDialog();
        gameDialog.setGameTitle("提示")
                .setContent("是否确认取消关注此UP主")
                .setNegativeButton("取消", new GameDialog.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(GameDialog dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 12703, new Class[]{GameDialog.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialog.dismiss();
                        // Cancel closes the dialog and then reports followFailed with an empty
                        // message, so no request is sent.
                        callback.followFailed(cardId, biliUpId, gameNickname, new Throwable(""));
                    }
                }).setPositiveButton("确定", new GameDialog.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(final GameDialog dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 12700, new Class[]{GameDialog.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The dialog stays open while the request runs. On success the outcome is
                // forwarded before the dialog is dismissed. On failure the error is forwarded and
                // the dialog keeps showing.
                followRequest(cardId, biliUpId, gameNickname, state, new FollowStatusCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void authSuccess(String cardId, String biliUpId, String gameNickname) {

                    }

                    @Override
                    public void followSuccess(String cardId, String biliUpId, String gameNickname, String state) {
                        if (PatchProxy.proxy(new Object[]{cardId, biliUpId, gameNickname, state}, this, changeQuickRedirect, false, 12701, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        callback.followSuccess(cardId, biliUpId, gameNickname, state);
                        dialog.dismiss();
                    }

                    @Override
                    public void followFailed(String cardId, String biliUpId, String gameNickname, Throwable e) {
                        if (PatchProxy.proxy(new Object[]{cardId, biliUpId, gameNickname, e}, this, changeQuickRedirect, false, 12702, new Class[]{String.class, String.class, String.class, Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        callback.followFailed(cardId, biliUpId, gameNickname, e);
                    }
                }, UN_FOLLOWING);
            }
        }).show();
    }

    /**
     * Sends the follow or unfollow request: state is the action passed to cardFollowExecute, and
     * newState is the value reported on success. For example, followInternal given "unfollowed"
     * sends "follow" and, on success, reports FOLLOWING. The response body res is not read.
     */
    public static void followRequest(final String cardId, final String biliUpId, final String gameNickname, String state, final FollowStatusCallback callback, final String newState) {
        if (PatchProxy.proxy(new Object[]{cardId, biliUpId, gameNickname, state, callback, newState}, null, changeQuickRedirect, true, 12690, new Class[]{String.class, String.class, String.class, String.class, FollowStatusCallback.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        new LivePanelModel().cardFollowExecute(cardId, biliUpId, state, new ModelCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String res) {
                if (PatchProxy.proxy(new Object[]{res}, this, changeQuickRedirect, false, 12704, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.followSuccess(cardId, biliUpId, gameNickname, newState);
            }

            @Override
            public void onFailure(String msg, int code) {
                if (PatchProxy.proxy(new Object[]{msg, code}, this, changeQuickRedirect, false, 12705, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Only the failure message is kept; code does not reach callback.
                callback.followFailed(cardId, biliUpId, gameNickname, new Throwable(msg));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Used by the guards in this class's static methods. Each anonymous class above declares its
     * own field with this name, which shadows this one inside that class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}

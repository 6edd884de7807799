/*
 * Sends live-panel actions (follow, content sending, report, authorization, initialization and
 * state lookup) to their endpoints and returns the unwrapped data field to a ModelCallback. Each
 * public method builds a map from ParamsUtils.paramsBuild plus its own keys and passes it, with a
 * path, to the inherited execute. All six string callbacks run the same sequence: check the body
 * with checkIsJSONObject, parse it with Gson into BaseRespModel, treat code "0" as success and
 * pass data on as JSON text, and otherwise report the server's message and code. They differ only
 * in their handling of data: one turns it into a Boolean, one adds the room id, and one reports a
 * tracking event first.
 */
package com.calvalio.blive.mvp;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.ErrorMessage;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.model.BaseRespModel;
import com.calvalio.base.mvp.Base2Model;
import com.calvalio.base.mvp.ModelCallback;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.track.TrackReporter;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.blive.utils.ParamsUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.google.gson.Gson;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * Posts live-panel actions to their endpoints and unwraps the BaseRespModel envelope. Local
 * failure codes are -10001 when the body is not a JSON object, data cannot be read or the code is
 * not an int, and -10002 when parsing yields null. Otherwise the server's code is passed on. Each
 * path ends in one onComplete call.
 */
public class LivePanelModel extends Base2Model {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The server's code as an int; a missing code, or one that is not a plain int, gives -10001.
     */
    private static int code(String code) {
        // Integer.parseInt neither trims nor accepts decimals, so "4001" gives 4001 while " 4001"
        // or "4001.0" give -10001. A null code also throws NumberFormatException and lands here.
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return -10001;
        }
    }

    /**
     * Posts card_id, bili_up_uid and action to /api/live/follow. On success the receiver gets data
     * as JSON text, so an object arrives as its JSON string and a JSON string value arrives with
     * its quotes.
     */
    public void cardFollowExecute(String cardId, String bili_up_uid, String action, final ModelCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{cardId, bili_up_uid, action, callback}, this, changeQuickRedirect, false, 12648, new Class[]{String.class, String.class, String.class, ModelCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The keys are put straight into the map that paramsBuild returned, after its base
        // entries, so card_id, bili_up_uid and action replace any same-named base key.
        Map<String, Object> reqParams = ParamsUtils.paramsBuild();
        reqParams.put("card_id", cardId);
        reqParams.put("bili_up_uid", bili_up_uid);
        reqParams.put("action", action);

        execute(reqParams, "/api/live/follow", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(Request request, Object o) {
                if (PatchProxy.proxy(new Object[]{request, o}, this, changeQuickRedirect, false, 12664, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Forwards the untyped body to the String overload below. Each callback in this
                // class has the same bridge.
                onSuccess(request, (String) o);
            }

            public void onSuccess(Request request, String jsonObject) {
                if (PatchProxy.proxy(new Object[]{request, jsonObject}, this, changeQuickRedirect, false, 12662, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A body that checkIsJSONObject rejects is not parsed. It is reported as -10001
                // and then reaches the shared onComplete at the end.
                if (!CommonTools.checkIsJSONObject(jsonObject)) {
                    callback.onFailure(ErrorMessage.format("", "", String.valueOf(-10001)), -10001);
                } else {
                    BaseRespModel model = new Gson().fromJson(jsonObject, BaseRespModel.class);
                    // This branch calls onComplete itself and returns, so it skips the shared call
                    // at the bottom and onComplete still runs once.
                    if (model == null) {
                        callback.onFailure(ErrorMessage.format("", "", String.valueOf(-10002)), -10002);
                        callback.onComplete();
                        return;
                    }
                    // Success is decided by string equality, so only the exact text "0" counts. A
                    // code of "00" or null goes to the failure branch, where code() turns null
                    // into -10001.
                    if (TextUtils.equals("0", model.code)) {
                        try {
                            // The try also covers the receiver's onSuccess. A null data field, or
                            // a Throwable thrown by the receiver itself, therefore becomes
                            // onFailure with -10001 before onComplete.
                            callback.onSuccess(model.data.toString());
                        } catch (Throwable e) {
                            callback.onFailure(ErrorMessage.format("", "", String.valueOf(-10001)), -10001);
                        }
                    } else {
                        // The raw code string goes into the message and its parsed int becomes the
                        // code. For example, code "403" gives onFailure(formatted text, 403), and
                        // code "E1" gives -10001.
                        callback.onFailure(ErrorMessage.format(model.message, "", model.code), code(model.code));
                    }
                }
                callback.onComplete();
            }

            public void onError(Request request, HttpException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 12663, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Transport errors skip parsing and pass the HttpException's own code, followed by
                // onComplete.
                callback.onFailure(ErrorMessage.format(e), e.getErrorCode());
                callback.onComplete();
            }
        });
    }

    /**
     * Posts card_id and content to /api/live/danmaku/send and reports the data field to the
     * receiver as a Boolean.
     */
    public void cardSendExecute(String cardId, String cont, final ModelCallback<Boolean> callback) {
        if (PatchProxy.proxy(new Object[]{cardId, cont, callback}, this, changeQuickRedirect, false, 12644, new Class[]{String.class, String.class, ModelCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("card_id", cardId);
        reqParams.put("content", cont);
        // Here the base parameters are added after card_id and content, so a same-named key from
        // paramsBuild would overwrite them; the other methods do the reverse.
        reqParams.putAll(ParamsUtils.paramsBuild());
        execute(reqParams, "/api/live/danmaku/send", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(Request request, Object o) {
                if (PatchProxy.proxy(new Object[]{request, o}, this, changeQuickRedirect, false, 12652, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onSuccess(request, (String) o);
            }

            public void onSuccess(Request request, String jsonObject) {
                if (PatchProxy.proxy(new Object[]{request, jsonObject}, this, changeQuickRedirect, false, 12650, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!CommonTools.checkIsJSONObject(jsonObject)) {
                    callback.onFailure(ErrorMessage.format("", "", String.valueOf(-10001)), -10001);
                } else {
                    BaseRespModel model = new Gson().fromJson(jsonObject, BaseRespModel.class);
                    if (model == null) {
                        callback.onFailure(ErrorMessage.format("", "", String.valueOf(-10002)), -10002);
                        callback.onComplete();
                        return;
                    }
                    if (TextUtils.equals("0", model.code)) {
                        try {
                            // Boolean.valueOf is true only for the text "true" in any letter case.
                            // A JSON true gives true, but a JSON string "true" serializes with its
                            // quotes and gives false, as do 1 or an object.
                            callback.onSuccess(Boolean.valueOf(model.data.toString()));
                        } catch (Throwable e) {
                            callback.onFailure(ErrorMessage.format("", "", String.valueOf(-10001)), -10001);
                        }
                    } else {
                        callback.onFailure(ErrorMessage.format(model.message, "", model.code), code(model.code));
                    }
                }
                callback.onComplete();
            }

            public void onError(Request request, HttpException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 12651, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onFailure(ErrorMessage.format(e), e.getErrorCode());
                callback.onComplete();
            }
        });
    }

    /**
     * Posts card_id and report_id to /api/live/card/report. The response is handled the same way
     * as in the follow call.
     */
    public void cardReportExecute(String cardId, String reportId, final ModelCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{cardId, reportId, callback}, this, changeQuickRedirect, false, 12647, new Class[]{String.class, String.class, ModelCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> reqParams = ParamsUtils.paramsBuild();
        reqParams.put("card_id", cardId);
        reqParams.put("report_id", reportId);

        execute(reqParams, "/api/live/card/report", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(Request request, Object o) {
                if (PatchProxy.proxy(new Object[]{request, o}, this, changeQuickRedirect, false, 12661, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onSuccess(request, (String) o);
            }

            public void onSuccess(Request request, String jsonObject) {
                if (PatchProxy.proxy(new Object[]{request, jsonObject}, this, changeQuickRedirect, false, 12659, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!CommonTools.checkIsJSONObject(jsonObject)) {
                    callback.onFailure(ErrorMessage.format("", "", String.valueOf(-10001)), -10001);
                } else {
                    BaseRespModel model = new Gson().fromJson(jsonObject, BaseRespModel.class);
                    if (model == null) {
                        callback.onFailure(ErrorMessage.format("", "", String.valueOf(-10002)), -10002);
                        callback.onComplete();
                        return;
                    }
                    if (TextUtils.equals("0", model.code)) {
                        try {
                            callback.onSuccess(model.data.toString());
                        } catch (Throwable e) {
                            callback.onFailure(ErrorMessage.format("", "", String.valueOf(-10001)), -10001);
                        }
                    } else {
                        callback.onFailure(ErrorMessage.format(model.message, "", model.code), code(model.code));
                    }
                }
                callback.onComplete();
            }

            public void onError(Request request, HttpException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 12660, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onFailure(ErrorMessage.format(e), e.getErrorCode());
                callback.onComplete();
            }
        });
    }

    /**
     * Posts card_id, and must_follow as follow_enable, to /api/live/auth. The receiver gets data
     * as JSON text.
     */
    public void cardAuthExecute(String cardId, boolean must_follow, boolean only_hdmi_in, boolean need_data, final ModelCallback<String> callback) {
        // Each boolean is boxed as a Byte, 1 or 0, in the proxy argument array, while the type
        // array still declares Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{cardId, Byte.valueOf(must_follow ? (byte) 1 : (byte) 0), Byte.valueOf(only_hdmi_in ? (byte) 1 : (byte) 0), Byte.valueOf(need_data ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, 12649, new Class[]{String.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, ModelCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> reqParams = ParamsUtils.paramsBuild();
        reqParams.put("card_id", cardId);
        // follow_enable is stored as a Boolean object rather than as text, so its encoding is left
        // to the inherited execute.
        reqParams.put("follow_enable", must_follow);

        execute(reqParams, "/api/live/auth", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(Request request, Object o) {
                if (PatchProxy.proxy(new Object[]{request, o}, this, changeQuickRedirect, false, 12667, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onSuccess(request, (String) o);
            }

            public void onSuccess(Request request, String jsonObject) {
                if (PatchProxy.proxy(new Object[]{request, jsonObject}, this, changeQuickRedirect, false, 12665, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!CommonTools.checkIsJSONObject(jsonObject)) {
                    callback.onFailure(ErrorMessage.format("", "", String.valueOf(-10001)), -10001);
                } else {
                    BaseRespModel model = new Gson().fromJson(jsonObject, BaseRespModel.class);
                    if (model == null) {
                        callback.onFailure(ErrorMessage.format("", "", String.valueOf(-10002)), -10002);
                        callback.onComplete();
                        return;
                    }
                    // The result is reported with the raw code and message before the success
                    // check. This covers both success and server errors, but not bodies that fail
                    // the object check or parse to null. Any Throwable from reporting is
                    // swallowed, so the receiver still gets its callbacks.
                    try {
                        TrackReporter.report("gs_live_video.auth.result", new TrackParams().put("result", model.code).put("message", model.message).build());
                    } catch (Throwable th) {
                    }
                    if (TextUtils.equals("0", model.code)) {
                        try {
                            callback.onSuccess(model.data.toString());
                        } catch (Throwable e) {
                            callback.onFailure(ErrorMessage.format("", "", String.valueOf(-10001)), -10001);
                        }
                    } else {
                        callback.onFailure(ErrorMessage.format(model.message, "", model.code), code(model.code));
                    }
                }
                callback.onComplete();
            }

            public void onError(Request request, HttpException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 12666, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onFailure(ErrorMessage.format(e), e.getErrorCode());
                callback.onComplete();
            }
        });
    }

    /**
     * Sends a caller-built map to /api/live/init and passes data on as JSON text.
     */
    public void cardInitExecute(Map<String, Object> reqParams, final ModelCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{reqParams, callback}, this, changeQuickRedirect, false, 12645, new Class[]{Map.class, ModelCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base parameters are written into the caller's own map. The map must therefore be
        // mutable, it stays changed after the call, and base keys overwrite caller keys of the
        // same name.
        reqParams.putAll(ParamsUtils.paramsBuild());
        execute(reqParams, "/api/live/init", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(Request request, Object o) {
                if (PatchProxy.proxy(new Object[]{request, o}, this, changeQuickRedirect, false, 12655, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onSuccess(request, (String) o);
            }

            public void onSuccess(Request request, String jsonObject) {
                if (PatchProxy.proxy(new Object[]{request, jsonObject}, this, changeQuickRedirect, false, 12653, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!CommonTools.checkIsJSONObject(jsonObject)) {
                    callback.onFailure(ErrorMessage.format("", "", String.valueOf(-10001)), -10001);
                } else {
                    BaseRespModel model = new Gson().fromJson(jsonObject, BaseRespModel.class);
                    if (model == null) {
                        callback.onFailure(ErrorMessage.format("", "", String.valueOf(-10002)), -10002);
                        callback.onComplete();
                        return;
                    }
                    if (TextUtils.equals("0", model.code)) {
                        try {
                            callback.onSuccess(model.data.toString());
                        } catch (Throwable e) {
                            callback.onFailure(ErrorMessage.format("", "", String.valueOf(-10001)), -10001);
                        }
                    } else {
                        callback.onFailure(ErrorMessage.format(model.message, "", model.code), code(model.code));
                    }
                }
                callback.onComplete();
            }

            public void onError(Request request, HttpException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 12654, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onFailure(ErrorMessage.format(e), e.getErrorCode());
                callback.onComplete();
            }
        });
    }

    /**
     * Asks /api/live/card/state about one card and returns data with the card id added. cardId is
     * final so that the anonymous callback can read it.
     */
    public void cardStateExecute(final String cardId, final ModelCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{cardId, callback}, this, changeQuickRedirect, false, 12646, new Class[]{String.class, ModelCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> reqParams = ParamsUtils.paramsBuild();
        reqParams.put("card_id", cardId);

        // The success path below differs from the other callbacks only in adding roomId to data
        // before serializing.
        execute(reqParams, "/api/live/card/state", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(Request request, Object o) {
                if (PatchProxy.proxy(new Object[]{request, o}, this, changeQuickRedirect, false, 12658, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onSuccess(request, (String) o);
            }

            public void onSuccess(Request request, String jsonObject) {
                if (PatchProxy.proxy(new Object[]{request, jsonObject}, this, changeQuickRedirect, false, 12656, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!CommonTools.checkIsJSONObject(jsonObject)) {
                    callback.onFailure(ErrorMessage.format("", "", String.valueOf(-10001)), -10001);
                } else {
                    BaseRespModel model = new Gson().fromJson(jsonObject, BaseRespModel.class);
                    if (model == null) {
                        callback.onFailure(ErrorMessage.format("", "", String.valueOf(-10002)), -10002);
                        callback.onComplete();
                        return;
                    } else if (TextUtils.equals("0", model.code)) {
                        try {
                            // The id is added as a string property. For example, data {"live":1}
                            // for card "42" arrives as {"live":1,"roomId":"42"}. A data field that
                            // is not a JSON object, or is null, throws and is reported as -10001.
                            model.data.getAsJsonObject().addProperty("roomId", cardId);
                            callback.onSuccess(model.data.toString());
                        } catch (Throwable e) {
                            callback.onFailure(ErrorMessage.format("", "", String.valueOf(-10001)), -10001);
                        }
                    } else {
                        callback.onFailure(ErrorMessage.format(model.message, "", model.code), code(model.code));
                    }
                }
                callback.onComplete();
            }

            public void onError(Request request, HttpException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 12657, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onFailure(ErrorMessage.format(e), e.getErrorCode());
                callback.onComplete();
            }
        });
    }

    /**
     * Returns the static GSCBaseConfig.baseUrls list itself, the same list the card list model
     * returns.
     */
    @Override
    public List<String> getUrls() {
        return GSCBaseConfig.baseUrls;
    }
}

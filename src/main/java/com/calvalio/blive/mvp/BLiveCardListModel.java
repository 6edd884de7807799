/*
 * Fetches the live card list for a season filter and a personal filter, and hands the parsed list
 * or a failure to a ModelCallback. Only the first page, with at most 100 cards, is ever requested.
 * The string callback given to the inherited execute does the parsing. Every outcome, success or
 * failure, is followed by one onComplete call.
 */
package com.calvalio.blive.mvp;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.ErrorMessage;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.mvp.Base2Model;
import com.calvalio.base.mvp.ModelCallback;
import com.calvalio.blive.model.BLiveCardListBean;
import com.calvalio.blive.utils.ParamsUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.google.gson.Gson;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class BLiveCardListModel extends Base2Model {

    /**
     * Failure code passed to onFailure when the body cannot be parsed or read. It is public and
     * non-final, so other code can change the value reported.
     */
    public static int E_UNKNOWN_CODE = -100;
    public static ChangeQuickRedirect changeQuickRedirect;

    public void execute(int seasonFilter, int myFilter, final ModelCallback<List<BLiveCardListBean.DataBean>> callback) {
        // When PatchProxy.proxy reports the call as supported, the method returns at once and
        // sends no request. The other guarded methods below do the same.
        if (PatchProxy.proxy(new Object[]{seasonFilter, myFilter, callback}, this, changeQuickRedirect, false, 12635, new Class[]{Integer.TYPE, Integer.TYPE, ModelCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> reqParams = new HashMap<>();
        // Base parameters go in first, so the four keys below replace any same-named entries from
        // paramsBuild.
        reqParams.putAll(ParamsUtils.paramsBuild());
        reqParams.put("season_filter", seasonFilter);
        reqParams.put("my_filter", myFilter);
        reqParams.put("page_num", 1);
        reqParams.put("page_size", 100);

        execute(reqParams, "/api/live/card/list", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Untyped entry point: it casts the body to String and forwards it to the typed
            // overload, where parsing happens.
            public void onSuccess(Request request, Object o) {
                if (PatchProxy.proxy(new Object[]{request, o}, this, changeQuickRedirect, false, 12638, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onSuccess(request, (String) o);
            }

            public void onSuccess(Request request, String jsonObject) {
                if (PatchProxy.proxy(new Object[]{request, jsonObject}, this, changeQuickRedirect, false, 12636, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // Any exception here is caught below and reported as E_UNKNOWN_CODE with the
                    // exception text. This covers malformed JSON, and also a null parse result
                    // that makes getCode throw.
                    BLiveCardListBean data = new Gson().fromJson(jsonObject, BLiveCardListBean.class);
                    // Code 0 is success, and its data list, possibly null, goes to onSuccess. Any
                    // other code goes out with the server's message, e.g. code 3 gives
                    // onFailure(message, 3).
                    if (data.getCode() == 0) {
                        callback.onSuccess(data.getData());
                    } else {
                        callback.onFailure(data.getMessage(), data.getCode());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure(e.toString(), E_UNKNOWN_CODE);
                }
                callback.onComplete();
            }

            public void onError(Request request, HttpException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 12637, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Transport failures skip parsing and carry the HttpException's own error code;
                // onComplete still follows.
                callback.onFailure(ErrorMessage.format(e), e.getErrorCode());
                callback.onComplete();
            }
        });
    }

    @Override
    public List<String> getUrls() {
        return GSCBaseConfig.baseUrls;
    }
}

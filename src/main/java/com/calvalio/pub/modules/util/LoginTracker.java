/*
 * Builds login analytics records and hands them to the log service found at the Router path
 * "/gsc_log_interface_library/LogInterface". reportOauthLogin fills a small map and delegates to
 * trackPageOrClick, which chooses click or page-view tracking by the isClick flag. reportUserLog
 * starts from the populated fields of a fresh UpDataModel, overlays the login outcome and user
 * identifiers, and sends them through logData at level "3". Each public method first offers its
 * call to PatchProxy and returns at once when the proxy result is marked supported.
 */
package com.calvalio.pub.modules.util;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ILogService;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class LoginTracker{
    /**
     * Passed to each PatchProxy.proxy call below; a method's own body runs only when that call's
     * result is not marked supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     *
     * @param page 页面标识
     * @param type 登录类型
     * @param pageType 登录结果，仅在 session_change 时上报
     */
    public static void reportOauthLogin(String page,boolean isClick, String type,String pageType) {
        // The boolean is boxed as a Byte of 1 or 0 in the argument array, while the Class array
        // still declares boolean.class for it.
        if (PatchProxy.proxy(new Object[]{page, new Byte(isClick ? (byte) 1 : (byte) 0), type, pageType}, null,
                changeQuickRedirect, true, 15004, new Class[]{String.class, boolean.class, String.class, String.class},
                void.class).isSupported) {
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("type", type);
        String module = "bl_oauth_login";
        String level = "3";
        //登录结果
        if (TextUtils.equals(page, "session_change")) {
            param.put("result", pageType);
        }

        // Category, module and level are fixed here, so OAuth events differ only by page, click
        // flag and the type/result map.
        trackPageOrClick("gsc_oauth_login_library",module, page, isClick, level, param);
    }


    public static void trackPageOrClick(String category,String module,String page,boolean isClick,String level,Map<String,String> params){
        if (PatchProxy.proxy(new Object[]{category, module, page, new Byte(isClick ? (byte) 1 : (byte) 0), level, params},
                null, changeQuickRedirect, true, 15005,
                new Class[]{String.class, String.class, String.class, boolean.class, String.class, Map.class},
                void.class).isSupported) {
            return;
        }
        try {
            // The service is looked up on every call; a failed lookup or a null service lands in
            // the catch below, so tracking errors never reach the caller.
            ILogService logService = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
            if (isClick) {
                logService.trackDataClick(page, module, category, level, params);
            } else {
                logService.trackDataPageView(page, module, category, level, params);
            }
        } catch (Throwable e) {
        }
    }


    /**
     * 发送登录数据日志 包括游戏并回登录结果
     */
    public static void reportUserLog(String category,String pageName, String result, UserInfoModel userInfo,String code,String message) {
        if (PatchProxy.proxy(new Object[]{category, pageName, result, userInfo, code, message}, null,
                changeQuickRedirect, true, 15006,
                new Class[]{String.class, String.class, String.class, UserInfoModel.class, String.class, String.class},
                void.class).isSupported) {
            return;
        }
        try {
            Map<String, String> paramsMap = new HashMap<String, String>();
            UpDataModel updata = new UpDataModel();
            Map<String, Object> map = CommonTools.params2BodyMap(updata);
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                // Null and empty values are skipped, so only populated base fields are copied; a
                // value that is not a CharSequence makes the cast throw, and the outer catch then
                // drops the whole report.
                if (!TextUtils.isEmpty((CharSequence) entry.getValue())) {
                    paramsMap.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            // These keys are written after the base fields, so they overwrite any same-named entry
            // taken from UpDataModel.
            paramsMap.put("pageName", pageName);
            paramsMap.put("result", result);
            // A null userInfo gives empty uid and game_open_id values rather than missing keys;
            // code and message are stored as passed, even when null.
            paramsMap.put("uid", userInfo != null ? userInfo.uid : "");
            paramsMap.put("game_open_id", userInfo != null && !TextUtils.isEmpty(userInfo.game_open_id) ? userInfo.game_open_id : "");
            paramsMap.put("code", code);
            paramsMap.put("message", message);
            ILogService logService = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
            logService.logData(category,pageName, "3", paramsMap);
        } catch (Exception e) {

        }
    }


}

/*
 * Builds messages and forwards them to the Unity runtime. Every message goes through
 * unity3dSendMessage to one fixed object name and method name, so Unity receives all results at a
 * single receiver. The three-argument callback wraps a type, a status code and data into a JSON
 * object. The class provides CALLBACKTYPE_ and StatusCode_ constants for those fields. The
 * one-argument callback sends a prebuilt string unchanged.
 */
package com.bilibili.excalibur;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

public class GSCSdkCallBack {
    private static final String TAG = "Unity3DCallback";
    public final static String ONGSCSDKCALLBACK = "OnGSCSdkCallback";
    public final static String Target_Camera = "__GlobalSDK(Singleton)";

    public final static int StatusCode_Success = 10010;
    public final static int StatusCode_Share = 10011;
    public final static int StatusCode_Failed = 10012;

    public static final String CALLBACKTYPE_INIT = "init";
    public static final String CALLBACKTYPE_LOGIN = "login";
    public static final String CALLBACKTYPE_LOGOUT = "logout";
    public static final String CALLBACKTYPE_PAY = "pay";
    public static final String CALLBACKTYPE_EXIT = "exit";
    public static final String CALLBACKTYPE_FINGERPRINT = "fingerprint";
    public static final String CALLBACKTYPE_ISLOGIN = "isLogin";
    public static final String CALLBACKTYPE_DEVICEID = "deviceId";
    public static final String CALLBACKTYPE_AIHELP = "aiHelp";
    public static final String CALLBACKTYPE_SHARE = "share";
    public static final String CALLBACKTYPE_ISREALNAMEAUTH = "isRealNameAuth";
    public static final String CALLBACKTYPE_ACCOUNTPROTECT = "accountProtect";
    public static final String CALLBACKTYPE_GETUSERINFO = "getUserInfo";
    public static final String CALLBACKTYPE_CLOSEACCPUNT = "closeAccount";
    public static final String CALLBACKTYPE_GEETESTVIEW = "geetestView";
    public static final String CALLBACKTYPE_CHANNELID = "channelId";
    public static final String CALLBACKTYPE_QUIT = "quit";
    public static final String CALLBACKTYPE_ACCOUNTINVALID = "AccountInvalid";
    public static final String CALLBACKTYPE_AGREEMENTWITHPRIVACY = "agreementWithPrivacy";
    public static final String CALLBACKTYPE_AGREEMENTWITHLICENCE = "agreementWithLicence";
    public static final String CALLBACKTYPE_SDKTYPE = "sdkType";

    /**
     * 发送msg给Unity侧。
     *
     * @param msg unity侧会同一个目标处理所有msg
     */
    public static void unity3dSendMessage(String msg) {
        Log.d(TAG, "send message to Unity3D, message data =" + msg);
        UnityPlayer.UnitySendMessage(Target_Camera, ONGSCSDKCALLBACK, msg);
    }

    public static void callback(String callbackType, int code, Object data) {
        try {
            JSONObject jb = new JSONObject();
            jb.put("callbackType", callbackType);
            jb.put("code", code);
            // In org.json, putting a null value removes the key instead of storing null, so a null
            // data gives a message with only callbackType and code. A JSONObject or JSONArray
            // passed as data nests as structured JSON.
            jb.put("data", data);
            unity3dSendMessage(jb.toString());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Log.e(TAG, throwable.getMessage(), throwable);
        }
    }

    /**
     * Unlike the other overload, this one applies no JSON wrapping and no exception handling; msg
     * is sent exactly as given.
     */
    public static void callback(String msg) {
        unity3dSendMessage(msg);
    }
}

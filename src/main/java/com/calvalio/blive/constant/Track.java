/*
 * Holds the string keys for live-video events as public constants. Each key is dotted text: an
 * area such as live_video or live_video_float, then an element, then an action suffix such as api,
 * click, view or custom. Callers read the constants directly, and the class keeps no state.
 */
package com.calvalio.blive.constant;

/**
 * Track共用参数
 */

public class Track {

    /**
     * The entry, start and finish api keys share the live_video prefix and differ only in the
     * middle segment.
     */
    public static final String Live_videoEntryApi = "live_video.entry.api";

    public static final String Live_videoStartApi = "live_video.start.api";

    public static final String Live_videoFinishApi = "live_video.finish.api";

    /**
     * The floating-window start and finish keys use the prefix live_video_float instead of
     * live_video. Code that groups keys by their first segment sees these two as a separate area
     * from the other float keys below, such as live_video.float_up.click.
     */
    public static final String Live_videoFloatStartApi = "live_video_float.start.api";

    public static final String Live_videoFloatFinishApi = "live_video_float.finish.api";

    /**
     * The value ends in click, matching the other button keys, and has no page segment before
     * send.
     */
    @SuppressWarnings("unused")
    public static final String Live_video_Send_Click = "live_video.send.click";

    /**
     * Follows the same area.element.click pattern as the send key above.
     */
    @SuppressWarnings("unused")
    public static final String Live_video_Comment_Click = "live_video.comment.click";

    /**
     * The custom suffix sets this key apart from the click, view and api families.
     */
    @SuppressWarnings("unused")
    public static final String Live_video_force_close_custom = "live_video.force_close.custom";

    /**
     * The middle segment is panel, not listpage, so code that matches keys on listpage does not
     * pick this one up.
     */
    @SuppressWarnings("unused")
    public static final String Live_video_LIST_ERROR = "live_video.panel.error";

    /**
     * The page name and the action are joined by underscores into one middle segment,
     * listpage_show_error. Text split on dots therefore gives three parts: live_video,
     * listpage_show_error and custom.
     */
    public static final String Live_video_listpage_show_error_custom = "live_video.listpage_show_error.custom";

    /**
     * Built the same way as the key above, with listpage_spinner_select as the middle segment and
     * custom as the suffix.
     */
    public static final String Live_video_listpage_spinner_select_custom = "live_video.listpage_spinner_select.custom";

    /* ----------- 列表页 --------------*/

    /**
     * 浮窗按钮
     */
    public static final String Live_videoListpage_floatClick = "live_video.listpage_float.click";

    /**
     * 回退按钮
     */
    public static final String Live_videoListpage_backClick = "live_video.listpage_back.click";

    /**
     * 选择按钮
     */
    public static final String Live_videoListpage_chooseClick = "live_video.listpage_choose.click";

    /**
     * 音量按钮
     */
    public static final String Live_videoListpage_volClick = "live_video.listpage_vol.click";

    /**
     * 举报按钮
     */
    public static final String Live_videoListpage_reportClick = "live_video.listpage_report.click";

    /**
     * 关注按钮
     */
    public static final String Live_videoListpage_followClick = "live_video.listpage_follow.click";

    /**
     * listpage列表页页面打点
     */
    public static final String Live_videoListpageView = "live_video.listpage.view";

    /**
     * 列表页点击
     */
    public static final String Live_videoListpageClick = "live_video.listpage.click";

    /* ----------- 浮窗 --------------*/

    /**
     * 浮窗升起按钮
     */
    public static final String Live_videoFloat_upClick = "live_video.float_up.click";

    /**
     * 控制按钮
     */
    public static final String Live_videoFloat_controlClick = "live_video.float_control.click";

    /**
     * 放大按钮
     */
    public static final String Live_videoFloat_zoominClick = "live_video.float_zoomin.click";

    /**
     * 缩小按钮
     */
    public static final String Live_videoFloat_zoomoutClick = "live_video.float_zoomout.click";

    /**
     * 关闭按钮
     */
    public static final String Live_videoFloat_offClick = "live_video.float_off.click";

    /**
     * 举报按钮
     */
    public static final String Live_videoFloat_reportClick = "live_video.float_report.click";

    /**
     * 浮窗页面打点
     */
    public static final String Live_videoFloatView = "live_video.float.view";

    /**
     * 浮窗点击
     */
    public static final String Live_videoFloatClick = "live_video.float.click";

    /* ----------- 弹窗--------------*/

    /**
     * 举报弹窗视图打点
     */
    public static final String Live_videoPopup_reportView = "live_video.popup_report.view";

    /**
     * 举报按钮点击打点
     */
    public static final String Live_videoPopup_reportClick = "live_video.popup_report.click";

    /**
     * bili账号弹窗视图打点
     */
    public static final String Live_videoPopup_biliaccountView = "live_video.popup_biliaccount.view";

    /**
     * bili账号弹窗点击打点
     */
    public static final String Live_videoPopup_biliaccountClick = "live_video.popup_biliaccount.click";
}

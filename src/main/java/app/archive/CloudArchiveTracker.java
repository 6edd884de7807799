/*
 * Builds analytics events for the cloud archive screen and hands each one to the shared Track
 * instance under the "cloud_archive" category. Every method is static and stateless. Each one
 * optionally gathers string attributes into a fresh map, formats times and sizes through
 * ArchiveFormatter, and sends one event id. Methods with no attributes pass null instead of a map.
 * Callers pick the method that matches the screen action, so nothing here enforces an order
 * between events.
 */
package app.archive;

import com.base.trackingdata.Track;
import com.gs.cloudstorage.model.ArchiveInfo;
import com.gs.cloudstorage.model.CloudArchiveItemBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no fields, so calls from any point in the UI share nothing but the Track singleton.
 */
public class CloudArchiveTracker {

    /**
     * UI显示埋点
     */
    public static void reportCloudArchiveView(List<CloudArchiveItemBean> clouldSlots, ArchiveInfo localSlot) {
        // Status keys are always written as the strings "true" or "false", while time and volume
        // keys appear only for slots that have content, so consumers must treat them as optional.
        Map<String, String> map = new HashMap<>();

        //云档位
        if(clouldSlots==null){
            map.put("cloud_gear1_status", String.valueOf(false));
            map.put("cloud_gear2_status", String.valueOf(false));
        }
        else {
            // A non-null list must hold at least two entries, since get(1) throws
            // IndexOutOfBoundsException on a list of size 0 or 1; entries past the second are
            // ignored.
            CloudArchiveItemBean cloud1 = clouldSlots.get(0), cloud2 = clouldSlots.get(1);
            // A slot counts as present only if the entry is non-null and has an ID; for example, a
            // non-null bean whose isEmptyID() is true yields cloud_gear1_status "false" and no
            // time or volume keys.
            boolean hasCloud_1 = cloud1 != null && !cloud1.isEmptyID();
            map.put("cloud_gear1_status", String.valueOf(hasCloud_1));
            if (hasCloud_1) {
                map.put("cloud_gear1_time", ArchiveFormatter.formatTime(cloud1.getArchiveTime()));
                map.put("cloud_gear1_volume", ArchiveFormatter.formatSize(cloud1.getArchiveSize()));
            }
            boolean hasCloud_2 = cloud2 != null && !cloud2.isEmptyID();
            map.put("cloud_gear2_status", String.valueOf(hasCloud_2));
            if (hasCloud_2) {
                map.put("cloud_gear2_time", ArchiveFormatter.formatTime(cloud2.getArchiveTime()));
                map.put("cloud_gear2_volume", ArchiveFormatter.formatSize(cloud2.getArchiveSize()));
            }
        }

        //本地档位
        if(localSlot==null){
            map.put("local_gear_status", String.valueOf(false));
        }
        else{
            map.put("local_gear_status", String.valueOf(true));
            map.put("local_gear_time", ArchiveFormatter.formatTime(localSlot.getArchiveTime()));
            map.put("local_gear_volume", ArchiveFormatter.formatSize(localSlot.getArchiveSize()));
        }

        // Event ids follow the shape category.element.action used by every method in this class,
        // with "0" as the element for the whole-page view.
        Track.getInstance()
                .reportProductEvent("cloud_archive", "cloud_archive.0.view", map);
    }

    /**
     * 返回
     */
    public static void reportCloseClick() {
        // Events without attributes pass null rather than an empty map.
        Track.getInstance().reportProductEvent("cloud_archive","cloud_archive.close.click", null);
    }

    /**
     * 档位下载
     */
    public static void reportDownloadClick(CloudArchiveItemBean cloudSlot) {
        // cloudSlot must be non-null; the slot name comes straight from getArchiveSlot, and time
        // and size are formatted the same way as in the view event.
        Map<String, String> map = new HashMap<>();
        map.put("select_gear", cloudSlot.getArchiveSlot());
        map.put("gear_info_time", ArchiveFormatter.formatTime(cloudSlot.getArchiveTime()));
        map.put("gear_info_volume", ArchiveFormatter.formatSize(cloudSlot.getArchiveSize()));
        Track.getInstance().reportProductEvent("cloud_archive","cloud_archive.download.click", map);
    }

    public static void reportDownloadConfirmClick() {
        Track.getInstance().reportProductEvent("cloud_archive","cloud_archive.download_confirm.click", null);
    }

    public static void reportDownloadCancelClick() {
        Track.getInstance().reportProductEvent("cloud_archive","cloud_archive.download_cancel.click", null);
    }

    /**
     * 档位删除
     */
    public static void reportDeleteClick() {
        Track.getInstance().reportProductEvent("cloud_archive","cloud_archive.delete.click", null);
    }

    /**
     * Sends the same three attributes as the download click, so the two events can be compared
     * slot by slot.
     */
    public static void reportDeleteSelectClick(CloudArchiveItemBean cloudSlot) {
        Map<String, String> map = new HashMap<>();
        map.put("select_gear", cloudSlot.getArchiveSlot());
        map.put("gear_info_time", ArchiveFormatter.formatTime(cloudSlot.getArchiveTime()));
        map.put("gear_info_volume", ArchiveFormatter.formatSize(cloudSlot.getArchiveSize()));
        Track.getInstance().reportProductEvent("cloud_archive","cloud_archive.delete_select.click", map);
    }

    public static void reportDeleteConfirmShow() {
        Track.getInstance().reportProductEvent("cloud_archive","cloud_archive.delete_confirm.show", null);
    }

    public static void reportDeleteExitClick() {
        Track.getInstance().reportProductEvent("cloud_archive","cloud_archive.delete_exit.click", null);
    }

    public static void reportDeleteCancelClick() {
        Track.getInstance().reportProductEvent("cloud_archive","cloud_archive.delete_cancel.click", null);
    }

    public static void reportDeleteConfirmClick() {
        Track.getInstance().reportProductEvent("cloud_archive","cloud_archive.delete_confirm.click", null);
    }

    /**
     * 本地档位上传
     */
    public static void reportLocalUploadClick(ArchiveInfo localSlot) {
        // localSlot must be non-null here, unlike in the view event, where null means there is no
        // local slot.
        Map<String, String> map = new HashMap<>();
        map.put("local_gear_info_time", ArchiveFormatter.formatTime(localSlot.getArchiveTime()));
        map.put("local_gear_info_volume", ArchiveFormatter.formatSize(localSlot.getArchiveSize()));
        Track.getInstance().reportProductEvent("cloud_archive","cloud_archive.local_upload.click", map);
    }

    public static void reportUploadClick() {
        Track.getInstance().reportProductEvent("cloud_archive","cloud_archive.upload.click", null);
    }

    public static void reportUploadCancelClick() {
        Track.getInstance().reportProductEvent("cloud_archive","cloud_archive.upload_cancel.click", null);
    }

    public static void reportRetryClick() {
        Track.getInstance().reportProductEvent("cloud_archive","cloud_archive.retry.click", null);
    }

    public static void reportUploadSucceedShow() {
        Track.getInstance().reportProductEvent("cloud_archive","cloud_archive.upload_succeed.show", null);
    }

    public static void reportUploadFailShow() {
        Track.getInstance().reportProductEvent("cloud_archive","cloud_archive.upload_fail.show", null);
    }

    /**
     * 覆盖档位
     */
    public static void reportCoverGearRemindShow(CloudArchiveItemBean clouldSlot, ArchiveInfo localSlot) {
        // The covered pair describes the cloud slot being replaced and the cover pair describes
        // the local archive replacing it. The covered pair is skipped when the cloud slot has no
        // ID, so an empty target sends only the cover pair. clouldSlot itself must be non-null.
        Map<String, String> map = new HashMap<>();
        if(!clouldSlot.isEmptyID()) {
            map.put("covered_info_time", ArchiveFormatter.formatTime(clouldSlot.getArchiveTime()));
            map.put("covered_info_volume", ArchiveFormatter.formatSize(clouldSlot.getArchiveSize()));
        }
        map.put("cover_info_time", ArchiveFormatter.formatTime(localSlot.getArchiveTime()));
        map.put("cover_info_volume", ArchiveFormatter.formatSize(localSlot.getArchiveSize()));
        Track.getInstance().reportProductEvent("cloud_archive","cloud_archive.cover_gear_remind.show", map);
    }

    public static void reportCoverGearClick(CloudArchiveItemBean cloudSlot, ArchiveInfo localSlot) {
        // Unlike the reminder, this event always sends the covered pair, even for a cloud slot
        // without an ID, and it also names the selected slot.
        Map<String, String> map = new HashMap<>();
        map.put("select_gear", cloudSlot.getArchiveSlot());
        map.put("cover_info_time", ArchiveFormatter.formatTime(localSlot.getArchiveTime()));
        map.put("cover_info_volume", ArchiveFormatter.formatSize(localSlot.getArchiveSize()));
        map.put("covered_info_time", ArchiveFormatter.formatTime(cloudSlot.getArchiveTime()));
        map.put("covered_info_volume", ArchiveFormatter.formatSize(cloudSlot.getArchiveSize()));
        Track.getInstance().reportProductEvent("cloud_archive","cloud_archive.cover_gear.click", map);
    }

    public static void reportCoverCancelClick() {
        Track.getInstance().reportProductEvent("cloud_archive","cloud_archive.cover_cancel.click", null);
    }

    /**
     * The roles are reversed from the cloud cover events: the cloud slot is the cover source and
     * the ArchiveInfo is the one covered. A null infoSrc drops the covered pair, while clouldSlot
     * must be non-null.
     */
    public static void reportLocalGearCoverShow(CloudArchiveItemBean clouldSlot,ArchiveInfo infoSrc) {
        Map<String, String> map = new HashMap<>();
        if(infoSrc!=null){
            map.put("covered_info_time", ArchiveFormatter.formatTime(infoSrc.getArchiveTime()));
            map.put("covered_info_volume", ArchiveFormatter.formatSize(infoSrc.getArchiveSize()));
        }
        map.put("cover_info_time", ArchiveFormatter.formatTime(clouldSlot.getArchiveTime()));
        map.put("cover_info_volume", ArchiveFormatter.formatSize(clouldSlot.getArchiveSize()));
        Track.getInstance().reportProductEvent("cloud_archive","cloud_archive.local_gear_cover.show", map);
    }
}

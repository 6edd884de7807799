/*
 * Holds a group of live-feature settings. It has candidate and entrance flags, a start and end
 * range, an int interval, filter option lists, report reasons as id and name pairs, and three
 * permission flags. Each group is a serializable static nested class, and the getters and setters
 * only read and write the fields. Boolean fields default to false, ints to 0, and object or list
 * fields to null until they are set.
 */
package com.calvalio.blive.model;

import com.base.autopathbase.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

/**
 * The class is Serializable, so all reachable nested objects must be serializable as well. This
 * includes the value held in server_id_list.
 */
public class LiveInitBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Defaults to false, and nothing in this class ties it to show_entrance.
     */
    public boolean live_candidate;

    /**
     * The range is null until set. Read it with a null check before calling getStart or getEnd.
     */
    public LiveTimeRangeDTO live_time_range;

    /**
     * A plain int with no unit given here. It is 0 when it has not been set.
     */
    public int live_state_time_interval;

    public LiveListFilterDTO live_list_filter;
    /**
     * Each item pairs an int id with a display name. The list is null when it has not been set.
     */
    public List<LiveReportListDTO> live_report_list;

    /**
     * The auth object is null when it has not been set. Its three flags are only defined once the
     * object exists.
     */
    public LiveAuthDTO live_auth;

    /**
     * A separate flag from live_candidate. Both can be true, or both false, at the same time.
     */
    public boolean show_entrance;

    public LiveAuthDTO getLive_auth() {
        return live_auth;
    }

    public void setLive_auth(LiveAuthDTO live_auth) {
        this.live_auth = live_auth;
    }

    public void setShow_entrance(boolean show_entrance) {
        this.show_entrance = show_entrance;
    }

    public boolean isShow_entrance() {
        return show_entrance;
    }

    public LiveListFilterDTO getLive_list_filter() {
        return live_list_filter;
    }

    public void setLive_list_filter(LiveListFilterDTO live_list_filter) {
        this.live_list_filter = live_list_filter;
    }

    public List<LiveReportListDTO> getLive_report_list() {
        return live_report_list;
    }

    public void setLive_report_list(List<LiveReportListDTO> live_report_list) {
        this.live_report_list = live_report_list;
    }

    public boolean isLive_candidate() {
        return live_candidate;
    }

    public void setLive_candidate(boolean live_candidate) {
        this.live_candidate = live_candidate;
    }

    public LiveTimeRangeDTO getLive_time_range() {
        return live_time_range;
    }

    public void setLive_time_range(LiveTimeRangeDTO live_time_range) {
        this.live_time_range = live_time_range;
    }

    public int getLive_state_time_interval() {
        return live_state_time_interval;
    }

    public void setLive_state_time_interval(int live_state_time_interval) {
        this.live_state_time_interval = live_state_time_interval;
    }

    /**
     * The start and end values are longs that default to 0, with no unit shown. Nothing here
     * checks that start is less than or equal to end.
     */
    public static class LiveTimeRangeDTO implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        public long start;
        public long end;

        public long getStart() {
            return start;
        }

        public void setStart(long start) {
            this.start = start;
        }

        public long getEnd() {
            return end;
        }

        public void setEnd(long end) {
            this.end = end;
        }
    }

    /**
     * Three filter lists hold BLiveIdNameBean items. The server id field is typed Object, so it is
     * not fixed to one shape.
     */
    public static class LiveListFilterDTO implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        public List<BLiveIdNameBean> my_filter_list;
        public List<BLiveIdNameBean> card_type;
        public List<BLiveIdNameBean> season_list;
        /**
         * Any object can be stored here. If it is not Serializable, serializing the enclosing bean
         * throws NotSerializableException.
         */
        public Object server_id_list;

        public List<BLiveIdNameBean> getMy_filter_list() {
            return my_filter_list;
        }

        public void setMy_filter_list(List<BLiveIdNameBean> my_filter_list) {
            this.my_filter_list = my_filter_list;
        }

        public List<BLiveIdNameBean> getCard_type() {
            return card_type;
        }

        public void setCard_type(List<BLiveIdNameBean> card_type) {
            this.card_type = card_type;
        }

        public List<BLiveIdNameBean> getSeason_list() {
            return season_list;
        }

        public void setSeason_list(List<BLiveIdNameBean> season_list) {
            this.season_list = season_list;
        }

        public Object getServer_id_list() {
            return server_id_list;
        }

        public void setServer_id_list(Object server_id_list) {
            this.server_id_list = server_id_list;
        }
    }

    /**
     * The id defaults to 0, so an unset entry has the id 0.
     */
    public static class LiveReportListDTO implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        public int id;

        public String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * All three permission flags default to false, so a freshly created LiveAuthDTO allows nothing
     * until its setters are called.
     */
    public static class LiveAuthDTO implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        public boolean follow_enable;
        public boolean reserve_enable;
        public boolean danmaku_enable;

        public boolean isFollow_enable() {
            return follow_enable;
        }

        public void setFollow_enable(boolean follow_enable) {
            this.follow_enable = follow_enable;
        }

        public boolean isReserve_enable() {
            return reserve_enable;
        }

        public void setReserve_enable(boolean reserve_enable) {
            this.reserve_enable = reserve_enable;
        }

        public boolean isDanmaku_enable() {
            return danmaku_enable;
        }

        public void setDanmaku_enable(boolean danmaku_enable) {
            this.danmaku_enable = danmaku_enable;
        }
    }

}

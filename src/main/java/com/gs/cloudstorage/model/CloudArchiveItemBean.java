/*
 * Wraps its own copy of an ArchiveInfo, together with a list position, a transfer direction and a
 * one-way state that goes from idle to loading to success. Nothing here moves the state back, so a
 * retry needs a new bean.
 */
package com.gs.cloudstorage.model;

import android.text.TextUtils;

/**
 * A cloud slot as the archive manager lists it, with the state of its last transfer.
 */
public class CloudArchiveItemBean {

    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_SUCCESS = 2;

    /**
     * The item owns this copy, so later edits to the source ArchiveInfo do not reach it.
     */
    private final ArchiveInfo info = new ArchiveInfo();
    private int index;
    private boolean down;
    private int state = STATE_IDLE;

    /**
     * Copies all five fields but leaves the index, direction and state as they were.
     */
    public void initByArchiveInfo(ArchiveInfo archiveInfo) {
        info.setArchiveId(archiveInfo.getArchiveId());
        info.setArchiveSlot(archiveInfo.getArchiveSlot());
        info.setArchiveDesc(archiveInfo.getArchiveDesc());
        info.setArchiveTime(archiveInfo.getArchiveTime());
        info.setArchiveSize(archiveInfo.getArchiveSize());
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isEmptyID() {
        // True for both a null and an empty id.
        return TextUtils.isEmpty(info.getArchiveId());
    }

    public String getArchiveId() {
        return info.getArchiveId();
    }

    public String getArchiveSlot() {
        return info.getArchiveSlot();
    }

    public String getArchiveDesc() {
        return info.getArchiveDesc();
    }

    public long getArchiveTime() {
        return info.getArchiveTime();
    }

    public long getArchiveSize() {
        return info.getArchiveSize();
    }

    /**
     * isDown tells a download from an upload.
     */
    public void setLoad(boolean isDown) {
        // down is false, the upload case, until this is called.
        this.down = isDown;
    }

    public boolean isDown() {
        return down;
    }

    public void setLoadingSate() {
        state = STATE_LOADING;
    }

    public void setSuccessSate() {
        state = STATE_SUCCESS;
    }

    public int getState() {
        return state;
    }
}

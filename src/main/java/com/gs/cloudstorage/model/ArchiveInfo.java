/*
 * A plain mutable holder filled through setters; CloudArchiveItemBean copies it field by field.
 */
package com.gs.cloudstorage.model;

/**
 * One save: the local one, or a cloud slot (empty when its id is empty).
 */
public class ArchiveInfo {
    /**
     * CloudArchiveItemBean.isEmptyID reads a null or empty id as an unused slot.
     */
    private String archiveId;
    /**
     * The slot is kept as a string, separate from the id.
     */
    private String archiveSlot;
    private String archiveDesc;
    /**
     * Time and size are plain longs; this class sets no unit, and both start at 0.
     */
    private long archiveTime;
    private long archiveSize;

    public String getArchiveId() {
        return archiveId;
    }

    public void setArchiveId(String archiveId) {
        this.archiveId = archiveId;
    }

    public String getArchiveSlot() {
        return archiveSlot;
    }

    public void setArchiveSlot(String archiveSlot) {
        this.archiveSlot = archiveSlot;
    }

    public String getArchiveDesc() {
        return archiveDesc;
    }

    public void setArchiveDesc(String archiveDesc) {
        this.archiveDesc = archiveDesc;
    }

    public long getArchiveTime() {
        return archiveTime;
    }

    public void setArchiveTime(long archiveTime) {
        this.archiveTime = archiveTime;
    }

    public long getArchiveSize() {
        return archiveSize;
    }

    public void setArchiveSize(long archiveSize) {
        this.archiveSize = archiveSize;
    }
}

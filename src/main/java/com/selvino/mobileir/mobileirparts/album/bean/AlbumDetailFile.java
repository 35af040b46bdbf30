/*
 * Holds one row of the album list as either a date header or a file entry, with a selection flag
 * that setSelected changes in place.
 */
package com.selvino.mobileir.mobileirparts.album.bean;

import com.selvino.mobileir.mobileirparts.db.GuideFile;

/**
 * One row of the local album list, either a date header or a file.
 */
public class AlbumDetailFile {
    private boolean isHeader;
    private String date;
    private GuideFile guideFile;
    /**
     * The only mutable state; the header flag, date and file are fixed by the constructor.
     */
    private boolean isSelected;

    public AlbumDetailFile(GuideFile guideFile, String date, boolean isHeader, boolean isSelected) {
        this.guideFile = guideFile;
        this.date = date;
        this.isHeader = isHeader;
        this.isSelected = isSelected;
    }

    public String getDate() {
        return date;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public GuideFile getGuideFile() {
        return guideFile;
    }
}

/*
 * One row of the album list: either a date header or a file entry that wraps a GuideFile together
 * with its selection flag and download state.
 */
package com.selvino.mobileir.mobileirparts.album.bean;

import com.selvino.mobileir.mobileirparts.db.GuideFile;

public class YunAlbumDetailFile {
    private boolean isHeader;
    private String date;
    private GuideFile guideFile;
    private boolean isSelected;
    /**
     * Boxed download state that the adapter reads as 1 done, 2 in progress, 3 failed; it may hold
     * null, but the adapter unboxes it and throws on null.
     */
    private Integer isDownload;
    /**
     * Starts at 0 because the constructor never sets it; it grows by one per setSonCountAdd call,
     * has no reset, and the adapter hides a header whose count is still 0.
     */
    private int sonCount;


    public YunAlbumDetailFile(GuideFile guideFile, String date, boolean isHeader,boolean isSelected,      Integer  isDownload) {
        this.guideFile = guideFile;
        this.date = date;
        this.isHeader = isHeader;
        this.isSelected=isSelected;
        this.isDownload=isDownload;
    }
    public void setSonCountAdd(){
        sonCount+=1;

    }
    public int getSonCount(){

        return  sonCount;

    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public boolean isSelected() {
        return isSelected;
    }
    public Integer isDownload() {
        return isDownload;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setDownloaded(Integer downloaded) {
         isDownload = downloaded;
    }

    public GuideFile getGuideFile() {
        return guideFile;
    }

    public void setGuideFile(GuideFile guideFile) {
        this.guideFile = guideFile;
    }

}

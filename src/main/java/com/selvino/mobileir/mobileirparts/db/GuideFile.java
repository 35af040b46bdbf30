package com.selvino.mobileir.mobileirparts.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

@Entity(nameInDb = "GuideFile")
public class GuideFile {
  @Id(autoincrement = true)
  private Long _id;

  @Property(nameInDb = "name")
  private String name;

  @Property(nameInDb = "visname")
  private String visName;

  @Property(nameInDb = "shottime")
  private Long shottime;

  @Property(nameInDb = "type")
  private Integer type;

  @Property(nameInDb = "longtitude")
  private Double longtitude;

  @Property(nameInDb = "latitude")
  private Double latitude;

  @Property(nameInDb = "storageType")
  private Integer storage_type;

  @Property(nameInDb = "palette")
  private Integer palette = 0;

  @Property(nameInDb = "emiss")
  private Integer emiss;

  @Property(nameInDb = "trangemax")
  private Integer trangemax;

  @Property(nameInDb = "trangemin")
  private Integer trangemin;

  @Property(nameInDb = "type_logo")
  private Integer logoType = 0;

  @Property(nameInDb = "high_low_type")
  private Integer highlowType = 0;

  @Property(nameInDb = "fid")
  private int id;

  @Property(nameInDb = "uid")
  private int uid;

  @Property(nameInDb = "mark")
  private String mark;

  @Property(nameInDb = "md5")
  private String md5 = "guide";

  @Property(nameInDb = "file_type")
  private Integer file_type;

  @Property(nameInDb = "file_name")
  private String file_name;

  @Property(nameInDb = "file_ext")
  private String file_ext;

  @Property(nameInDb = "file_size")
  private Long file_size;

  @Property(nameInDb = "thumb_mark")
  private String thumb_mark;

  @Property(nameInDb = "thumb_md5")
  private String thumb_md5;

  @Property(nameInDb = "thumbs")
  private String thumbs;

  @Property(nameInDb = "uploadtime")
  private Long uploadtime;

  @Property(nameInDb = "shownum")
  private String shownum;

  @Property(nameInDb = "lastshowtime")
  private String lastshowtime;

  @Property(nameInDb = "description")
  private String description;

  @Property(nameInDb = "devices_type")
  private int devices_type;

  @Property(nameInDb = "measure_mode_type")
  private int measure_mode_type;

  @Property(nameInDb = "palette_name")
  private String palette_name;

  @Generated(hash = 363336035)
  public GuideFile() {
  }

  @Generated(hash = 562720322)
  public GuideFile(Long _id, String name, String visName, Long shottime, Integer type,
          Double longtitude, Double latitude, Integer storage_type, Integer palette, Integer emiss,
          Integer trangemax, Integer trangemin, Integer logoType, Integer highlowType, int id,
          int uid, String mark, String md5, Integer file_type, String file_name, String file_ext,
          Long file_size, String thumb_mark, String thumb_md5, String thumbs, Long uploadtime,
          String shownum, String lastshowtime, String description, int devices_type,
          int measure_mode_type, String palette_name) {
      this._id = _id;
      this.name = name;
      this.visName = visName;
      this.shottime = shottime;
      this.type = type;
      this.longtitude = longtitude;
      this.latitude = latitude;
      this.storage_type = storage_type;
      this.palette = palette;
      this.emiss = emiss;
      this.trangemax = trangemax;
      this.trangemin = trangemin;
      this.logoType = logoType;
      this.highlowType = highlowType;
      this.id = id;
      this.uid = uid;
      this.mark = mark;
      this.md5 = md5;
      this.file_type = file_type;
      this.file_name = file_name;
      this.file_ext = file_ext;
      this.file_size = file_size;
      this.thumb_mark = thumb_mark;
      this.thumb_md5 = thumb_md5;
      this.thumbs = thumbs;
      this.uploadtime = uploadtime;
      this.shownum = shownum;
      this.lastshowtime = lastshowtime;
      this.description = description;
      this.devices_type = devices_type;
      this.measure_mode_type = measure_mode_type;
      this.palette_name = palette_name;
  }

  @Override
  public String toString() {
    return "_id = " + _id +
            " name = " + name +
            " visName = " + visName +
            " shottime = " + shottime +
            " type = " + type +
            " longtitude = " + longtitude +
            " latitude = " + latitude +
            " storage_type = " + storage_type+
            " palette = " + palette+
            " emiss = " + emiss;
  }

  public Long get_id() {
    return _id;
  }

  public void set_id(Long _id) {
    this._id = _id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getVisName() {
    return visName;
  }

  public void setVisName(String visName) {
    this.visName = visName;
  }

  public Long getShottime() {
    return shottime;
  }

  public void setShottime(Long shottime) {
    this.shottime = shottime;
  }

  public Integer getType() {
    return type;
  }

  public void setType(Integer type) {
    this.type = type;
  }

  public Double getLongtitude() {
    return longtitude;
  }

  public void setLongtitude(Double longtitude) {
    this.longtitude = longtitude;
  }

  public Double getLatitude() {
    return latitude;
  }

  public void setLatitude(Double latitude) {
    this.latitude = latitude;
  }

  public Integer getStorage_type() {
    return storage_type;
  }

  public void setStorage_type(Integer storage_type) {
    this.storage_type = storage_type;
  }

  public Integer getPalette() {
    return palette;
  }

  public void setPalette(Integer palette) {
    this.palette = palette;
  }

  public Integer getEmiss() {
    return emiss;
  }

  public void setEmiss(Integer emiss) {
    this.emiss = emiss;
  }

  public Integer getTrangemax() {
    return trangemax;
  }

  public void setTrangemax(Integer trangemax) {
    this.trangemax = trangemax;
  }

  public Integer getTrangemin() {
    return trangemin;
  }

  public void setTrangemin(Integer trangemin) {
    this.trangemin = trangemin;
  }

  public Integer getLogoType() {
    return logoType;
  }

  public void setLogoType(Integer logoType) {
    this.logoType = logoType;
  }

  public Integer getHighlowType() {
    return highlowType;
  }

  public void setHighlowType(Integer highlowType) {
    this.highlowType = highlowType;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public int getUid() {
    return uid;
  }

  public void setUid(int uid) {
    this.uid = uid;
  }

  public String getMark() {
    return mark;
  }

  public void setMark(String mark) {
    this.mark = mark;
  }

  public String getMd5() {
    return md5;
  }

  public void setMd5(String md5) {
    this.md5 = md5;
  }

  public Integer getFile_type() {
    return file_type;
  }

  public void setFile_type(Integer file_type) {
    this.file_type = file_type;
  }

  public String getFile_name() {
    return file_name;
  }

  public void setFile_name(String file_name) {
    this.file_name = file_name;
  }

  public String getFile_ext() {
    return file_ext;
  }

  public void setFile_ext(String file_ext) {
    this.file_ext = file_ext;
  }

  public Long getFile_size() {
    return file_size;
  }

  public void setFile_size(Long file_size) {
    this.file_size = file_size;
  }

  public String getThumb_mark() {
    return thumb_mark;
  }

  public void setThumb_mark(String thumb_mark) {
    this.thumb_mark = thumb_mark;
  }

  public String getThumb_md5() {
    return thumb_md5;
  }

  public void setThumb_md5(String thumb_md5) {
    this.thumb_md5 = thumb_md5;
  }

  public String getThumbs() {
    return thumbs;
  }

  public void setThumbs(String thumbs) {
    this.thumbs = thumbs;
  }

  public Long getUploadtime() {
    return uploadtime;
  }

  public void setUploadtime(Long uploadtime) {
    this.uploadtime = uploadtime;
  }

  public String getShownum() {
    return shownum;
  }

  public void setShownum(String shownum) {
    this.shownum = shownum;
  }

  public String getLastshowtime() {
    return lastshowtime;
  }

  public void setLastshowtime(String lastshowtime) {
    this.lastshowtime = lastshowtime;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public int getDevices_type() {
    return devices_type;
  }

  public void setDevices_type(int devices_type) {
    this.devices_type = devices_type;
  }

  public int getMeasure_mode_type() {
    return measure_mode_type;
  }

  public void setMeasure_mode_type(int measure_mode_type) {
    this.measure_mode_type = measure_mode_type;
  }

  public String getPalette_name() {
    return palette_name;
  }

  public void setPalette_name(String palette_name) {
    this.palette_name = palette_name;
  }
}

/*
 * Keeps the GuideFile database in step with the MobIR folders on the inner SD card. It counts
 * local captures, turns mov files into mp4 copies, and inserts a record for each file whose name
 * is not yet stored. It also removes records whose original file is gone and finds the most recent
 * file that still exists. Database access goes through the GuideFileHelper singleton and file
 * locations through SDCardUtils.
 */
package com.selvino.mobileir.mobileirparts.utils;

import android.content.Context;
import android.media.ExifInterface;
import android.util.Log;

import com.valvatec.devices.DeviceType;
import com.valvatec.infrared.temp.t664.T664IrParams;
import com.valvatec.infrared.temp.t664.T664IrParamsUtils;
import com.selvino.mobileir.mobileirparts.MainApp;
import com.selvino.mobileir.mobileirparts.db.GuideFile;
import com.selvino.mobileir.mobileirparts.db.dbhelper.GuideFileHelper;
import com.selvino.mobileir.mobileirparts.device.DeviceFactory;
import com.selvino.mobileir.mobileirparts.model.enumeration.Palette;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class DataUtils {

    private static final String TAG = "DataUtils";

    /**
     * 获取本地文件个数
     */
    public static int getLocalFileCount() {
        int count = 0;
        int photoCount = 0;
        int videorCount = 0;
        String path = SDCardUtils.Companion.getInnerSDCardPath()+ File.separator+ "MobIR"+File.separator+"SourceImage";
        String path1 = SDCardUtils.Companion.getInnerSDCardPath()+ File.separator+ "MobIR"+File.separator+"SourceVideo";
        File file = new File(path);
        File file1 = new File(path1);

        File[] files = file.listFiles();
        File[] files1 = file1.listFiles();


        if(files!=null&&files.length!=0) {
            for (File file2:files) {
                if(FileUtils.Companion.getFileSize(file2.getAbsolutePath())>0&&file2.getName().contains("IMG")) {
                    photoCount++;
                }
            }
        }

        if(files1!=null&&files1.length!=0) {
            for (File file2:files1) {
                if(FileUtils.Companion.getFileSize(file2.getAbsolutePath())>0&&file2.getName().contains("VID")) {
                    videorCount++;
                }
            }
        }

        count = photoCount+videorCount;

        return count;
    }

    //判断文件名是否包含子字符串
    public static Boolean isContains(String str, File file) {
        File[] files =file.listFiles();
        if(files!=null&&files.length!=0) {
            List<File> list = Arrays.asList(files);
            for (int i=0;i<list.size();i++) {
                if(list.get(i).getName().contains(str)) {
                    return true;
                }
            }
        }
        return false;
    }

    //刷新数据库某一类型数据
    public static void refreshDat2DbByType(int type) {
        File file = null;
        String path = SDCardUtils.Companion.getInnerSDCardPath()+ File.separator+ "MobIR";
        if(type == 0) {
            path+=File.separator+"SourceImage";
            file = new File(path);
        } else if(1 == type) {
            path+=File.separator+"SourceVideo";
            file = new File(path);
        }


        File[] files = file.listFiles();
        if(files!=null) {
            for (File file1:files) {
                // Matches any name containing mov, and replace changes every occurrence in the
                // full absolute path, not just the extension; the original is deleted only after
                // the copy succeeds.
                if(file1.getName().contains("mov")) {
                    String filePath = file1.getAbsolutePath();
                    String newFilePath = filePath.replace("mov","mp4");
                    if (com.blankj.utilcode.util.FileUtils.copy(filePath,newFilePath)) {
                        com.blankj.utilcode.util.FileUtils.delete(filePath);
                        com.blankj.utilcode.util.FileUtils.notifySystemToScan(newFilePath);
                    }
                }
            }
        }

        // Lists the folder again so converted files are recorded under their new mp4 names.
        files = file.listFiles();
        if(files!=null) {
            List<File> list = Arrays.asList(files);
            for (int i=0;i<list.size();i++) {
                //查询时间，文件路径等信息并插入数据库
                String filePath = list.get(i).getAbsolutePath();
                String fileName = list.get(i).getName();
                String name = StringUtils.Companion.getFileNameByFilePath(fileName);
                String suffixName= com.blankj.utilcode.util.FileUtils.getFileExtension(fileName);
                long fileSize = com.blankj.utilcode.util.FileUtils.getLength(filePath);
                // Shot time is parsed from the base name with the pattern _yyyyMMdd_HHmmss.
                long time = GuideDateUtils.Companion.stringToLong(name, "_yyyyMMdd_HHmmss");
                // Defaults used when the file is not a T664 image or its parameters cannot be
                // read.
                int palette = Palette.IRON_RED.getIndex();
                int emiss = 95;
                int logoType = 0;
                int highlowType = 0;
                int fileStorageType = 1;
                int measureModeType = -1;
                int deviceType = -1;
                GuideFile guideFile = new GuideFile();
                // The hash is of the file name, not its contents, so the same name always gives
                // the same md5 and mark.
                String md5 = MD5Utils.md5(fileName);
                guideFile.setMd5(md5);
                guideFile.setMark(md5);
                guideFile.setFile_ext(suffixName);
                guideFile.setFile_size(fileSize);
                guideFile.setFile_name(fileName);
                guideFile.setName(name);
                guideFile.setShottime(time);
                Log.d(TAG, "filePath===>" + filePath);
                Log.d(TAG, "name===>" + name);
                Log.d(TAG, "time===>" + time);
                guideFile.setShottime(time);

                // Upload time is the shot time divided by 1000: 1700000000000 becomes 1700000000.
                guideFile.setUploadtime(time/1000);
                guideFile.setStorage_type(fileStorageType);
                if (type == 0) {
                    guideFile.setType(0);
                } else {
                    guideFile.setType(1);
                }

                if(fileName.contains("IMG")) {
                    // Only names containing IMG are checked for T664 data; width and height for
                    // the reader come from the EXIF tags.
                    boolean isT664 = T664IrParamsUtils.getInstance().isT664File(filePath);
                    if(isT664) {
                        T664IrParams params = null;
                        try {
                            ExifInterface exif = new ExifInterface(filePath);
                            int imgWidth = Integer.parseInt(exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH));
                            int imgHeight = Integer.parseInt(exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH));
                            params = T664IrParamsUtils.getInstance().openConstrictFile(filePath, imgWidth, imgHeight);
                        } catch (IOException ex) {
                            Log.i("DataUtils", "error", ex);
                        }

                        // A successful read overrides palette, emissivity and device type, and
                        // sets the common scene type.
                        if(params != null) {
                            String productorType = params.getProductorType();
                            DeviceType devicesType = DeviceFactory.Companion.getDeviceType(productorType);
                            palette = params.descriptionData.palette_param.palette_index;
                            emiss = params.descriptionData.measure_param.emiss;
                            measureModeType = MainApp.ScenesType.CommonType.ordinal();
                            deviceType = devicesType.ordinal();
                        }
                    }
                } else if (fileName.contains("VIS")) {

                } else if(fileName.contains("VID")) {

                }

                guideFile.setEmiss(emiss);
                guideFile.setPalette(palette);
                guideFile.setLogoType(logoType);
                guideFile.setHighlowType(highlowType);
                // Builds a small JSON text; for a non-T664 file it holds -1 for both
                // measure_mode_type and devices_type.
                String extraInfo = "{\"measure_mode_type\" :"+measureModeType+",\n \"devices_type\" : "+deviceType+"}";
                guideFile.setDescription(extraInfo);
                guideFile.setDevices_type(deviceType);
                // Inserts only when no record with the same name exists, so running the refresh
                // again adds no duplicates.
                List<GuideFile> resultList = GuideFileHelper.getInstance().getFileByName(guideFile.getName());
                if (resultList.isEmpty()) {
                    GuideFileHelper.getInstance().insertFile(guideFile);
                }
            }

        }
    }

    //同步数据库，删除本地删除但数据库没有删除的数据, 同时从原始小图拷贝数据到大图目录
    public static void syncDataBaseOnLocal(Context context) {
        List<GuideFile> dataList = GuideFileHelper.getInstance().getAllAscByTimeDesc();
        for (GuideFile guideFile:dataList) {
            String originalFilePath = SDCardUtils.Companion.getGuideFilePath(guideFile, 0, context);
            if (FileUtils.isFileExist(originalFilePath)) {
                String largeImageFilePath = SDCardUtils.Companion.getGuideFilePath(guideFile, 0, 0, context);//大图过滤清晰度
                if (!FileUtils.isFileExist(largeImageFilePath)) {
                    com.blankj.utilcode.util.FileUtils.copy(originalFilePath, largeImageFilePath);
                    com.blankj.utilcode.util.FileUtils.notifySystemToScan(largeImageFilePath);
                }
            } else {
                SDCardUtils.Companion.deleteFile(guideFile,context);
                GuideFileHelper.getInstance().deleteFile(guideFile);
            }
        }
    }

    //获得数据库最新文件
    public static String getDataBaseLastFilePath(Context context) {
        List<GuideFile> dataList = GuideFileHelper.getInstance().getAllAscByTimeDesc();
        if(dataList!=null&&dataList.size()>0){
            for (int i=0;i<dataList.size();i++) {
                GuideFile guideFile = dataList.get(i);
                String filePath =  SDCardUtils.Companion.getGuideFilePath(guideFile,0,context);
                File file = new File(filePath);
                if (file.exists()) {
                    return filePath;
                }
            }
        }
        return null;
    }

}

/*
 * Runs a one-shot background sync of local guide files to the gallery server each time the service
 * is started, on a shared thread pool. It fetches the hashes already on the server, hashes each
 * local file name without its suffix, and posts those hashes to a matching endpoint. Each returned
 * hash that is not in the online list is uploaded to OSS, and after a successful upload pushfile
 * registers the metadata and uploads the visible-light JPG. The list fields are filled by
 * syncLocalGuideFile and then read by parseJSONWithMatching, so that order is required. stopSelf
 * runs once the sync returns, while OSS uploads finish later through their callbacks.
 */
package com.selvino.mobileir.mobileirparts.utils;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.valvatec.modules.http.okhttp.OkHttpUtils;
import com.selvino.mobileir.mobileirparts.MainApp;
import com.selvino.mobileir.mobileirparts.UrlString;
import com.selvino.mobileir.mobileirparts.db.GuideFile;
import com.selvino.mobileir.mobileirparts.db.dbhelper.GuideFileHelper;
import com.selvino.mobileir.mobileirparts.server.BaseServer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class OSSService extends BaseServer {
    private String TAG = "OSSService";

    private List<GuideFile> mGuideFileList;//所有的拍照数据
    /**
     * Only guide files whose full file name contains a dot; its order matches the hash list sent
     * to the matching endpoint.
     */
    private ArrayList<GuideFile> mValidGuideFileList = new ArrayList<>();//文件名带后缀的文件

    /**
     * Filled from the "md5" field of each server row and cleared at the start of every sync.
     */
    private List<String> onlineValidGuideFileKeyList = new ArrayList<>();//在线的hash列表
    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no service instance is
     * alive.
     */
    public static OSSService inst;
    public OSSService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        inst = this;
    }

    @Override
    public void onDestroy() {
        inst = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns a plain Binder with no methods, so binding clients get nothing to call.
        return new Binder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(getMOpenLog()){
            Log.d(TAG, "OSSService onStartCommand");
        }
        // The HTTP calls below execute synchronously, so the work runs on the pool rather than the
        // main thread.
        ThreadPool.Companion.getInstance().executeRunnable(() -> {
            try {
                if(getMOpenLog()){
                    Log.d(TAG, "OSSService 111111111111111");
                }
                startForegroundUploading();

                syncLocalGuideFile();
            } catch (Exception e) {
                Log.e(TAG, "error", e);
            } finally {
                if(getMOpenLog()){
                    Log.d(TAG, "OSSService 99999999999999999");
                }
                // In finally so the service stops even when the sync throws.
                stopSelf();
            }
        });


        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * (通知服务器相册)服务器的接口，获取所有的相册文件列表
     */
    private void syncLocalGuideFile() throws Exception {
        //把原来的数据清空掉
        onlineValidGuideFileKeyList.clear();
        //1.获取服务器上的相册列表
        String token = UserinfoSpUtil.getToken(MainApp.getContext());
        Response response = OkHttpUtils.post().url(UrlString.Gallery_List)
                .addParams("token", token)
                .build()
                .execute();
        // A failed gallery request ends the sync with no matching and no uploads.
        if (response.isSuccessful()) {
            String listStr = response.body().string();
            JSONObject jsonObject = new JSONObject(listStr);
            // optJSONArray gives null when "rows" is missing or not an array, hence the guard.
            JSONArray jsonArray = jsonObject.optJSONArray("rows");
            if(jsonArray!=null){
                for (int i = 0; i < jsonArray.length(); i++) {
                    // optString yields an empty string when a row has no "md5", so such entries
                    // are still added.
                    String hash=((JSONObject)jsonArray.get(i)).optString("md5");
                    onlineValidGuideFileKeyList.add(hash);
                }
            }
            //2. 在线的相册已经添加到onlineValidGuideFileKeyList中
            if(getMOpenLog()){
                Log.d(TAG, "OSSService 2222222222222");
            }
            //2.获取本地的文件列表
            mGuideFileList =  GuideFileHelper.getInstance().getAllAscByTimeDesc();
            // With no local files there is nothing to match.
            if(mGuideFileList.isEmpty()){
                return;
            }
            //3.计算本地文件名的md5
            mValidGuideFileList.clear();
            //这里重新组合md5
            Log.d(TAG, "size :" + mGuideFileList.size());
            ArrayList<String> mHashList = new ArrayList<>();
            for (GuideFile guideFile : mGuideFileList) {
                String fullFileName = SDCardUtils.Companion.getGuideFullFileName(guideFile, 0);
                if (fullFileName.indexOf(".") >= 0) {
                    // For example "IR_001.jpg" becomes "IR_001", and that is what gets hashed.
                    String fileNameNoSuffix = fullFileName.substring(0, fullFileName.lastIndexOf("."));
                    String fileNameMD5 = MD5Utils.md5(fileNameNoSuffix);
                    mHashList.add(fileNameMD5);
                    mValidGuideFileList.add(guideFile);
                }
            }

            //4.发送给服务器，让服务器匹配，没有文件的
            if(getMOpenLog()){
                Log.d(TAG, "OSSService 333333333333333");
            }
            String json = new Gson().toJson(mHashList);
            // Gson renders the list as ["a","b"]; dropping the first and last characters sends
            // "a","b" with the quotes kept, and an empty list becomes an empty string.
            String local_hash = json.substring(1, json.length() - 1);
            String token2 = UserinfoSpUtil.getToken(MainApp.getContext());
            Response response1 = OkHttpUtils.post().url(UrlString.Mathcing)
                    .addParams("token", token2).addParams("local_hash", local_hash)
                    .build().execute();
            // A failed matching request is ignored, so nothing is uploaded in this run.
            if (response1.isSuccessful()) {
                //如果失败就不进行操作了
                String string = response1.body().string();
                parseJSONWithMatching(string);
            }
        }
    }

    private void parseJSONWithMatching(String jsonData) throws Exception {
        JSONObject jsonObject = new JSONObject(jsonData);

        // getString throws if "success" is absent; the exception propagates to the catch in
        // onStartCommand.
        if (TextUtils.equals("1", jsonObject.getString("success"))) {
            JSONArray jsonArray = jsonObject.optJSONArray("newhahs");
            //5.通过服务器匹配，没有hash的文件就进行上传
            for (int i = 0; i < jsonArray.length(); i++) {
                if(getMOpenLog()){
                    Log.d(TAG, "OSSService 4444444444444444444 i = "+i);
                }
                //服务器返回没有的hash值
                String newHash = (String) jsonArray.get(i);
                //服务器返回数据和在线服务器数据对比，在线数据中找不到的就需要上传
                if(!onlineValidGuideFileKeyList.contains(newHash)) {
                    Log.d(TAG, "hash:" + newHash);
                    //6.找到本地的md5是和服务器一样的就上传
                    for (GuideFile guideFile : mValidGuideFileList) {
                        String guideFilePath = SDCardUtils.Companion.getGuideFilePath(guideFile, 0, MainApp.getContext());
                        File file = new File(guideFilePath);
                        String mFileName=file.getName();
                        if (mFileName.lastIndexOf(".") >= 0) {
                            final String ext = mFileName.substring(mFileName.lastIndexOf(".") + 1);
                            final String md5FileNameNoSuffix = mFileName.substring(0, mFileName.lastIndexOf("."));
                            // The hash is recomputed from the on-disk file name, so it matches
                            // only when that name equals the one hashed in syncLocalGuideFile.
                            String md5 = MD5Utils.md5(md5FileNameNoSuffix);
                            String path = String.format("%s/%s", file.getParentFile(), mFileName);
                            final long size = file.length();
                            String name = guideFile.getName();
                            Long time = guideFile.getShottime();
                            Integer type = guideFile.getType();
                            Integer palette = guideFile.getPalette();
                            Integer emiss = guideFile.getEmiss();
                            Integer logoType = guideFile.getLogoType();
                            Integer highlowType = guideFile.getHighlowType();

                            //这里的description是由measure_mode_type和devices_type组成的
                            JSONObject jsFiles = new JSONObject();
                            jsFiles.put("measure_mode_type", guideFile.getMeasure_mode_type());
                            jsFiles.put("devices_type", guideFile.getDevices_type());
                            String fileDescription = jsFiles.toString();
                            // A null palette or emissivity is sent as 0.
                            final int filePalette = palette == null ? 0 : palette;
                            final int fileEmiss = guideFile.getEmiss() == null ? 0 : emiss;

                            // break below stops the scan, so only the first local file with this
                            // hash is uploaded.
                            if (md5.equals(newHash)) {
                                final String id = newHash;
                                final Map<String, String> map = new HashMap<String, String>();
                                // The parameter map is built now and captured by the callback, so
                                // the token is the one read at this moment.
                                map.put("token", UserinfoSpUtil.getToken(MainApp.getContext()));
                                map.put("hash", id);
                                map.put("size", size + "");
                                map.put("ext", ext);
                                map.put("file_name", md5FileNameNoSuffix);
                                map.put("description", fileDescription);//测量类型和设备
                                map.put("emiss", String.valueOf(fileEmiss));//发射率
                                map.put("palette", String.valueOf(filePalette));//调色板
                                // String.valueOf on a null Long or Integer yields the text "null".
                                map.put("shottime", String.valueOf(time));//拍摄时间
                                map.put("type", String.valueOf(type));
                                map.put("name", name);//名称
                                map.put("logoType", String.valueOf(logoType));//图片logo
                                map.put("highlowType", String.valueOf(highlowType));//高低温

                                //上传文件到OSS，成功后再提交文件信息
                                final String fileName = String.format("%s.%s", id, ext);
                                // Metadata is posted through pushfile only from onSuccess, i.e.
                                // after OSS reports the upload succeeded.
                                OSSHelper.asyncPutObject(fileName, path, new OSSHelper.SimpleOSSCompletedCallback(new OSSHelper.Callback() {
                                    @Override
                                    public void onSuccess() {
                                        try {
                                            if(getMOpenLog()){
                                                Log.d(TAG, "OSSService 5555555555555");
                                            }
                                            pushfile(map);
                                        } catch (Exception e) {
                                            Log.e(TAG, "error", e);
                                        }
                                    }

                                    @Override
                                    public void onFailure() {
                                        if(getMOpenLog()){
                                            Log.d(TAG, "OSSService 6666666666666666666");
                                        }
                                    }
                                }));

                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 同步映射到数据库
     */
    private void pushfile(Map<String, String> map) throws Exception {
        //把图片信息提交到图片列表，使新上传的图片在相册列表中显示
        String message = OkHttpUtils.post().url(UrlString.Pushfile).params(map).build().execute().body().string();
        if(getMOpenLog()){
            Log.d(TAG, "OSSService 777777777777777");
        }
        // An empty reply means the file was not confirmed, so no visible image is uploaded.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        JSONObject jsonObject = new JSONObject(message);
        if (TextUtils.equals("1", jsonObject.getString("success"))) {
            // For name "IMG01" the map's file_name becomes "VISIMG01" and the JPG key is
            // md5("VISIMG01") plus ".jpg".
            String fileName = map.get("name");
            String visName = String.format("VIS%s", fileName);
            map.put("file_name", visName);
            File jpg = SDCardUtils.Companion.createGuideFile(2, fileName, 1, MainApp.getContext());
            //其他的文件可以不传，这里只传可见光图片
            if (jpg.exists()) {
                OSSHelper.asyncPutObject(String.format("%s.jpg", MD5Utils.md5(visName)), jpg.getPath(), new OSSHelper.SimpleOSSCompletedCallback());
            }
        }
    }

}

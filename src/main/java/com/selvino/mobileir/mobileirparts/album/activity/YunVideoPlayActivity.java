/*
 * Plays a cloud-stored video and lets the user download it to local storage, delete it from the
 * server, or view its details. onCreate styles the window, finds the views and builds the reusable
 * dialogs, then init reads the intent extras, starts streaming from the public URL built from md5
 * and ext, and wires the button handlers. Download goes through getObject, which fetches the
 * object with the OSS client, writes it to disk and updates the UI through runOnUiThread. Delete
 * goes through deletefile, which posts the hash to the server and records success in isSucc. Back
 * and a successful delete both return result code 4 with md5 under "position".
 */
package com.selvino.mobileir.mobileirparts.album.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.google.gson.Gson;
import com.valvatec.modules.http.okhttp.OkHttpUtils;
import com.valvatec.modules.http.okhttp.callback.StringCallback;
import com.selvino.mobileir.mobileirparts.MainApp;
import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.UrlString;
import com.selvino.mobileir.mobileirparts.base.BaseActivity;
import com.selvino.mobileir.mobileirparts.db.GuideFile;
import com.selvino.mobileir.mobileirparts.db.dbhelper.GuideFileHelper;
import com.selvino.mobileir.mobileirparts.utils.GuideDateUtils;
import com.selvino.mobileir.mobileirparts.utils.OSSHelper;
import com.selvino.mobileir.mobileirparts.utils.SDCardUtils;
import com.selvino.mobileir.mobileirparts.utils.UserinfoSpUtil;
import com.selvino.mobileir.mobileirparts.utils.judgeNotchUtils;
import com.selvino.mobileir.mobileirparts.view.dialog.CustomDialog;
import com.selvino.mobileir.mobileirparts.view.dialog.DialogCircleProgress;
import com.selvino.mobileir.mobileirparts.view.dialog.DialogDownload;
import com.selvino.mobileir.mobileirparts.view.popup.InfoPopup;
import com.selvino.mobileir.mobileirparts.view.widget.CustomMediaController;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class YunVideoPlayActivity extends BaseActivity {
    private String yun_path;
    private VideoView videoView;
    private ImageView download, delete, info_tv,mBack, downloadFinsh;
    private TextView album_name;
    private String name, ext, md5;
    private ProgressBar downloadProgress;
    /**
     * Value of the "down_load_status" extra; 1 means the video is already stored locally, so the
     * finished icon and info button are shown at start.
     */
    private int isDownload;
    private DialogDownload dialogDownload;
    private CustomDialog deleteDialog;
    private Dialog dialog;
    private  Context mContext;
    /**
     * Boxed flag set before super.onCreate so the back handler never unboxes null; it becomes true
     * only when the delete call reports success "1".
     */
    private Boolean isSucc;
    /**
     * Record parsed from the "yun_guide_file" JSON extra; it feeds the date label and the info
     * popup, and is inserted into or removed from the local database during a download.
     */
    private  GuideFile mGuideFile;
    private DialogCircleProgress delectFileDp;
    private InfoPopup infoPopup;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isSucc=false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_yun_video);
        Window window = this.getWindow();
        window.setNavigationBarColor(Color.BLACK);  // 底部导航栏
        window.setStatusBarColor(Color.BLACK);  //状态栏
        // On notch screens the status bar is set up after the first layout pass, and the listener
        // then removes itself so it runs once.
        if (judgeNotchUtils.hasNotchScreen(this)) {
            getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    initStatusBar();
                    getWindow().getDecorView().removeOnLayoutChangeListener(this);
                }
            });
        } else {
            hideStatusBar();
        }
        mContext = this;
        videoView = findViewById(R.id.videoview);
        info_tv = findViewById(R.id.info_tv);
        mBack = findViewById(R.id.video_yun_back);
        download = findViewById(R.id.download);
        delete = findViewById(R.id.delete);
        album_name = findViewById(R.id.album_name);
        downloadProgress = findViewById(R.id.video_progress_download01);
        downloadFinsh = findViewById(R.id.video_download01);
          // Both dialogs are built once here and reused by later delete and download calls.
          delectFileDp = new DialogCircleProgress(this, this.getString(R.string.delete_tip));
          dialogDownload = new DialogDownload(YunVideoPlayActivity.this);
          init();
    }

    private void init() {
        name = getIntent().getStringExtra("yun_name");
        ext = getIntent().getStringExtra("yun_name_ext");
        md5 = getIntent().getStringExtra("yun_name_md5");
        // The stream URL is the public base plus the object name, so md5 "abc" and ext "mp4" give
        // "<base>/abc.mp4"; getObject fetches the same "abc.mp4" object.
        yun_path = String.format("%s/%s.%s", OSSHelper.publicUrl("http://media-bucket.example/"), md5, ext);
        videoView.setVideoPath(yun_path);
        isDownload = getIntent().getIntExtra("down_load_status", 0);
        String file = getIntent().getStringExtra("yun_guide_file");
        // The extra must be present, because mGuideFile is dereferenced on the next line and by
        // the popup and the database calls.
        mGuideFile=new Gson().fromJson(file, GuideFile.class);
        String guideDate = GuideDateUtils.Companion.guideFormatDate("yyyy-MM-dd_HH:mm", mGuideFile.getShottime());
        // The formatted shot time is split at the underscore so the date and the time (HH:mm) show
        // on two lines; if there is no underscore, the whole string is shown on one line.
        String[] split = guideDate.split("_");
        if (split.length >= 2) {
            album_name.setText(split[0] + "\n" + split[1]);
        } else {
            album_name.setText(guideDate);
        }
        // infoPopup is created only for a downloaded file, here or after a download finishes,
        // which is why the info click checks it for null.
        if(isDownload==1){
            downloadProgress.setVisibility(View.GONE);
            downloadFinsh.setVisibility(View.VISIBLE);
            info_tv.setVisibility(View.VISIBLE);
            infoPopup=new InfoPopup(mContext,mGuideFile);
        }
        Log.e("MobIR", "VideoPath=" + yun_path);
        //设置视频控制器
        CustomMediaController customMediaController = new CustomMediaController(YunVideoPlayActivity.this);
        videoView.setMediaController(customMediaController);
        customMediaController.setMediaPlayer(videoView);
        videoView.start();
        YunVideoPlayActivity.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Back reports result 4 only when a delete already succeeded, which covers the case where
        // the delete response arrived after its dialog had gone.
        mBack.setOnClickListener((View v) -> {
            if(isSucc){
                Intent data = new Intent();
                data.putExtra("position", md5);
                setResult(4, data);}
            YunVideoPlayActivity.this.finish(); });
        //下载
        download.setOnClickListener(new View.OnClickListener() {
            // These fields are computed once when the listener is created: the file is saved as
            // <inner SD>/MobIR/SourceVideo/<name>.<ext>, while the server object is named by md5
            // and ext.
            private String appRootSdPathAbsolute = SDCardUtils.Companion.getInnerSDCardPath() + File.separator + "MobIR";
            private String ObjectName = String.format("%s.%s", md5, ext);
            private String file_name = String.format("%s.%s", name, ext);
            private String filepath = appRootSdPathAbsolute + File.separator + "SourceVideo" + File.separator;
            private String path = filepath + file_name;

            @Override
            public void onClick(View v) {
                Log.e("MobIR", "ObjectName=" + ObjectName);
                dialogDownload.show();
                getObject(ObjectName, path);
            }
        });
        //删除
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation dialog is built on the first tap and reused; only its right
                // button goes on to deletefile.
                if(deleteDialog == null) {
                    deleteDialog = new CustomDialog(YunVideoPlayActivity.this, new CustomDialog.OnCustomListener() {
                        @Override
                        public void leftClick() {
                            deleteDialog.dismiss();
                        }

                        @Override
                        public void rightClick() {
                            deleteDialog.dismiss();
                            deletefile();

                        }
                    }, 0, null, getResources().getString(R.string.is_delete_file));
                }
                deleteDialog.show();
            }
        });
        info_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(infoPopup!=null){
                    infoPopup.showAtLocation(info_tv, Gravity.CENTER, 0, 0);
                }
            }
        });
    }
    private void deletefile() {
        //执行删除
        if (delectFileDp != null && !delectFileDp.isShowing()) {
            delectFileDp.show();
        }
        OkHttpUtils.post()
                .url(UrlString.Deletefile)
                .addParams("token", UserinfoSpUtil.getToken(MainApp.getContext()))
                .addParams("hash", md5)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("MobIR", "error:", e);
                        if (delectFileDp != null && delectFileDp.isShowing()) {
                            delectFileDp.cancel();
                        }
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("MobIR", "Call delete interface successfully :" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A response without "success", or one that is not JSON, ends in the
                            // catch and leaves isSucc unchanged.
                            final String resultCode = jsonObject.getString("success");
                            if ("1".equals(resultCode)) {
                                isSucc=true;
                            }
                        } catch (JSONException e) {
                            Log.e("MobIR", "error:", e);
                        }
                        // After a reported success, the activity closes and returns result 4 with
                        // md5 only while the progress dialog is still showing. If the dialog has already gone, the
                        // activity stays open and isSucc is left for the back button to report.
                        if (delectFileDp!=null&&delectFileDp.isShowing()){
                            delectFileDp.cancel();
                            if (isSucc) {
                                Intent data = new Intent();
                                data.putExtra("position", md5);
                                setResult(4, data);
                                YunVideoPlayActivity.this.finish();
                            }
                        }
                    }
                });
    }
    private void getObject(final String objectName, final String path) {
        // The target file is prepared before the request, and the failure paths below delete it so
        // no partial file stays on disk.
        OSSHelper.makeFile(path);
        GetObjectRequest get = new GetObjectRequest("guideir", objectName);
        //设置下载进度回调
        get.setProgressListener((request, currentSize, totalSize) -> {
            Log.d("MobIR", "currentSize = " + currentSize/1024 + " total_size: " + totalSize/1024);
            if(currentSize==totalSize){ //下载完毕后写入本地数据库
                GuideFileHelper.getInstance().insertFile(mGuideFile);
            }
        });
        OSS ossClient=OSSHelper.getOSSClient();
        // The progress icon is shown at once, and every outcome path later hides it and shows
        // either the finished or the failed icon.
        downloadProgress.setVisibility(View.VISIBLE);
        downloadFinsh.setVisibility(View.GONE);
        ossClient.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest getObjectRequest, GetObjectResult getObjectResult) {
                //下载成功 响应头：getObjectResult.getResponseHeader()；
                Log.d("MobIR", "Down loadSuccess + result = " + getObjectResult);
                Log.d("MobIR", "Down loadSuccess + getObjectRequest.getObjectKey() = " + getObjectRequest.getObjectKey()+"getObjectRequest.getObjectKey() = "+getObjectRequest.getBucketName());
                // The body is read here in the callback and copied to path in 1024-byte chunks
                // until read returns -1.
                InputStream inputStream = getObjectResult.getObjectContent();//结果流
                byte[] buffer = new byte[1024];
                int len;
                FileOutputStream out;
                try {
                    out = new FileOutputStream(path);
                    while ((len = inputStream.read(buffer)) != -1) {
                        // 用InputStream的read(buffer)方法把它读入到缓冲区中,读取结束返回-1
                        out.write(buffer, 0, len);
                        // 用FileOutputStream的write方法把缓冲区里面的内容写入文件
                    }
                    inputStream.close();//关闭输入流
                    out.close();//关闭写入流
                    // View changes go through runOnUiThread because this callback may run off the
                    // main thread; infoPopup is created only after the file is fully written.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            downloadProgress.setVisibility(View.GONE);
                            downloadFinsh.setVisibility(View.VISIBLE);
                            dialogDownload.dismiss();
                            info_tv.setVisibility(View.VISIBLE);
                            infoPopup=new InfoPopup(mContext,mGuideFile);
                        }
                    });
                } catch (FileNotFoundException e) {
                    Log.e("MobIR", "error:", e);
                    onDownloadWriteFailed(path);
                } catch (IOException e) {
                    Log.e("MobIR", "error:", e);
                    onDownloadWriteFailed(path);
                }
            }
            @Override
            public void onFailure(GetObjectRequest getObjectRequest, ClientException clientException, ServiceException serviceException) {
                //下载失败
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        downloadProgress.setVisibility(View.GONE);
                        downloadFinsh.setVisibility(View.VISIBLE);
                        downloadFinsh.setImageResource(R.drawable.pic_cloud_fail);
                        dialogDownload.dismiss();
                    } });
                File file=new File(path);
                if(file.exists()&&file.isFile()){
                    file.delete();
                }
                if (clientException != null) {
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    Log.e("MobIR", "ErrorCode=" + serviceException.getErrorCode());
                    Log.e("MobIR", "RequestId=" + serviceException.getRequestId());
                    Log.e("MobIR", "HostId=" + serviceException.getHostId());
                    Log.e("MobIR", "RawMessage=" + serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * Undoes a download whose stream could not be written: switches to the failed icon, closes the
     * download dialog, deletes the file at path and removes the database record when mGuideFile
     * has an id.
     */
    private void onDownloadWriteFailed(final String path) {
        runOnUiThread(() -> {
            downloadProgress.setVisibility(View.GONE);
            downloadFinsh.setVisibility(View.VISIBLE);
            downloadFinsh.setImageResource(R.drawable.pic_cloud_fail);
            dialogDownload.dismiss();
        });
        File file = new File(path);
        if (file.exists() && file.isFile()) {
            file.delete();
        }
        // The progress listener has already inserted the record once every byte arrived.
        if (mGuideFile.get_id() != null) {
            GuideFileHelper.getInstance().deleteFile(mGuideFile);
        }
    }
}

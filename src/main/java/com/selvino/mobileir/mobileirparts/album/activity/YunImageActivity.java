/*
 * Shows one cloud-stored photo and lets the user download it to local storage, delete it from the
 * cloud, or view its details. onCreate reads the photo's hashes, names, extension, download status
 * and serialized GuideFile from the intent, loads the preview over HTTP with Glide, and wires up
 * the buttons. Download fetches the IR object into the SourceImage folder with the OSS client and
 * starts the VIS fetch through OSSHelper; delete posts the IR hash and then the VIS hash to the
 * delete endpoint. The isSucc flag is shared between these paths: once the IR delete reports
 * success, both the back button and closeDeleted return result code 4 with md5 as "position".
 */
package com.selvino.mobileir.mobileirparts.album.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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
import com.selvino.mobileir.mobileirparts.utils.MD5Utils;
import com.selvino.mobileir.mobileirparts.utils.OSSHelper;
import com.selvino.mobileir.mobileirparts.utils.SDCardUtils;
import com.selvino.mobileir.mobileirparts.utils.ScreenUtils;
import com.selvino.mobileir.mobileirparts.utils.UserinfoSpUtil;
import com.selvino.mobileir.mobileirparts.utils.judgeNotchUtils;
import com.selvino.mobileir.mobileirparts.view.dialog.CustomDialog;
import com.selvino.mobileir.mobileirparts.view.dialog.DialogCircleProgress;
import com.selvino.mobileir.mobileirparts.view.dialog.DialogDownload;
import com.selvino.mobileir.mobileirparts.view.popup.InfoPopup;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class YunImageActivity extends BaseActivity {
    private TextView album_name;
    private String yunAlbumUrl;
    private LinearLayout visLayout;
    private PhotoView imageView;
    private ImageView back, download, delete, info_tv, downloadFinsh;
    private String urlString;//图片路径
    private String name;//Iri命名
    private String namev;//vis命名
    private String ext;//文件格式
    private String md5;//文件MD5
    private String visMD5;//可见光md5
    /**
     * A value of 1 means the photo is already stored locally, so the done icon and the info button
     * show from the start.
     */
    private int isDownload;//是否已经下载过
    private Boolean isSucc;
    /**
     * The token is read once, when the activity instance is constructed, and is then used for both
     * delete requests.
     */
    private String LoginToken = UserinfoSpUtil.getToken(MainApp.getContext());
    private ProgressBar downloadProgress;
    private DialogCircleProgress delectFileDp;
    private CustomDialog deleteDialog;
    private DialogDownload dialogDownload;
    private GuideFile mGuideFile;
    private InfoPopup infoPopup;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before anything else because the back handler unboxes this Boolean, and a null value
        // would fail there.
        isSucc = false;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_play_yun_album);

        mContext = this;

        getWindow().setNavigationBarColor(Color.BLACK);
        getWindow().setStatusBarColor(Color.BLACK);
        if(judgeNotchUtils.hasNotchScreen(this)){
            getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    initStatusBar();
                    getWindow().getDecorView().removeOnLayoutChangeListener(this);
                }
            });
        }else{
            hideStatusBar();
        }

        album_name = findViewById(R.id.album_name);

        info_tv = findViewById(R.id.info_tv);
        download = findViewById(R.id.download);
        delete = findViewById(R.id.delete);
        back = findViewById(R.id.album_yun_back);

        imageView = findViewById(R.id.imageview);
        visLayout = findViewById(R.id.yun_album_layout);
        // Turns on PhotoView's gesture zooming for the preview.
        imageView.enable();
        downloadProgress = findViewById(R.id.img_progress_download01);
        downloadFinsh = findViewById(R.id.img_download01);
        delectFileDp = new DialogCircleProgress(this, getString(R.string.delete_tip));
        dialogDownload = new DialogDownload(this);

        // Sizes the image area to the full screen width with a 2:3 aspect ratio; for example, a
        // width of 1080 gives 1080 * 3 / 2 = 1620. Multiplying before dividing keeps 3/2 from
        // truncating to 1 in integer math.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) visLayout.getLayoutParams();
        layoutParams.width = ScreenUtils.Companion.getScreenWidth(this);
        layoutParams.height = layoutParams.width * 3 / 2;
        visLayout.setLayoutParams(layoutParams);

        yunAlbumUrl = getIntent().getStringExtra("yun_album_name");
        name = getIntent().getStringExtra("yun_name");
        namev = getIntent().getStringExtra("yun_namev");
        ext = getIntent().getStringExtra("yun_name_ext");
        md5 = getIntent().getStringExtra("yun_name_md5");
        isDownload = getIntent().getIntExtra("down_load_status", 0);
        // The VIS hash is the MD5 of "VIS" followed by namev; for example, namev "abc" hashes
        // "VISabc". This hash names both the VIS download object and the second delete request.
        visMD5 = MD5Utils.md5(String.format("VIS%s", namev));
        String yunJson = getIntent().getStringExtra("yun_guide_file");
        // The parsed GuideFile supplies the title date, the info popup contents and the database
        // row inserted on download.
        mGuideFile = new Gson().fromJson(yunJson, GuideFile.class);
        // When the photo is not yet downloaded, infoPopup stays null until a download succeeds, so
        // the info click does nothing until then.
        if (isDownload == 1) {
            downloadProgress.setVisibility(View.GONE);
            downloadFinsh.setVisibility(View.VISIBLE);
            info_tv.setVisibility(View.VISIBLE);
            infoPopup = new InfoPopup(mContext, mGuideFile);
        }
        // The underscore in the pattern splits date from time, so "2020-01-02_03:04" shows as two
        // lines; without an underscore the whole string is shown unchanged.
        String dateString = GuideDateUtils.Companion.guideFormatDate("yyyy-MM-dd_HH:mm", mGuideFile.getShottime());
        String[] split = dateString.split("_");
        if (split.length >= 2) {
            album_name.setText(split[0] + "\n" + split[1]);
        } else {
            album_name.setText(dateString);
        }

        // The preview URL is the public base followed by md5 and ".jpg", whatever ext holds.
        urlString = String.format("%s%s.jpg", OSSHelper.publicUrl("http://cloud-album.example/"), md5);

        setImage(urlString);

        // Result code 4 is set only after the IR delete has reported success; otherwise the
        // activity simply closes.
        back.setOnClickListener(view -> {
            if(isSucc){
                Intent intent = new Intent();
                intent.putExtra("position",md5);
                setResult(4,intent);
            }
            finish();
        });

        download.setOnClickListener(new View.OnClickListener() {
            // These fields are computed once, when the listener is created, after md5, name,
            // namev, ext and visMD5 have been read above. The IR file goes to
            // MobIR/SourceImage/<name>.<ext> and the VIS file to
            // MobIR/.VisSourceImage/VIS<namev>.jpg.
            String ObjectName = String.format("%s.%s", md5, ext);
            String file_name = String.format("%s.%s", name, ext);
            String appRootSdPathAbsolute = SDCardUtils.Companion.getInnerSDCardPath() + File.separator + "MobIR";
            String filePath = appRootSdPathAbsolute + File.separator + "SourceImage" + File.separator;
            String path = filePath + file_name;
            String VisObjectName = String.format("%s.jpg", visMD5);
            String Visfile_name = String.format("VIS%s.jpg", namev);
            String visPath = appRootSdPathAbsolute + File.separator + ".VisSourceImage" + File.separator + Visfile_name;

            @Override
            public void onClick(View v) {
                Log.e("MobIR", "VisObjectName=" + VisObjectName);
                Log.e("MobIR", "ObjectName=" + ObjectName);
                File mFile = new File(filePath);
                // Both downloads start at once without waiting for each other; only the IR
                // callbacks in getObject dismiss the download dialog.
                getObject(ObjectName, path);
                OSSHelper.getVisObject(VisObjectName, visPath);
                dialogDownload.show();
            }
        });


        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation dialog is created on the first tap and reused afterwards; only
                // its right button starts the delete.
                if (null == deleteDialog) {
                    deleteDialog = new CustomDialog(YunImageActivity.this, new CustomDialog.OnCustomListener() {
                        @Override
                        public void leftClick() {
                            deleteDialog.dismiss();
                        }

                        @Override
                        public void rightClick() {
                            deleteDialog.dismiss();
                            YunImageActivity.this.delete();
                        }
                    }, 0, null, getResources().getString(R.string.is_delete_file));
                }
                deleteDialog.show();
            }
        });

        info_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoPopup != null) {
                    infoPopup.showAtLocation(info_tv, Gravity.CENTER, 0, 0);
                }
            }
        });
    }

    /** Closes the delete progress dialog and, once the IR delete succeeded, the screen with result 4. */
    private void closeDeleted() {
        // Acts only while the progress dialog is showing, so once the dialog has been cancelled, a
        // later call does nothing.
        if (null != delectFileDp && delectFileDp.isShowing()) {
            delectFileDp.cancel();
            if (isSucc) {
                Intent intent = new Intent();
                intent.putExtra("position",md5);
                setResult(4,intent);
                finish();
            }
        }
    }

    private void delete() {
        // Showing the dialog only when it is hidden keeps repeated taps from showing it again.
        if (null != delectFileDp && !delectFileDp.isShowing()) {
            delectFileDp.show();
        }
        // The IR hash is deleted first, and the VIS hash is deleted from inside its response
        // callback. The second request is sent even if the first reports failure or its JSON does
        // not parse. If the first request errors, the progress dialog is closed and the VIS
        // request is not sent.
        OkHttpUtils.post().url(UrlString.Deletefile)
                .addParams("token", LoginToken)
                .addParams("hash", md5)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.d("MobIR", "Failed to call delete interface ");
                        if (null != delectFileDp && delectFileDp.isShowing()) {
                            delectFileDp.cancel();
                        }
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Log.d("MobIR", "Call delete interface successfully" + ":" + response);
                        try {
                            JSONObject object = new JSONObject(response);
                            // Only the string "1" counts as success. A missing key throws
                            // JSONException, which is logged, and any other value leaves isSucc as
                            // it was.
                            String success = object.getString("success");
                            if ("1".equals(success)) {
                                isSucc = true;
                            }
                        } catch (JSONException e) {
                            Log.e("MobIR", "error:", e);
                        }
                        OkHttpUtils
                                .post()
                                .url(UrlString.Deletefile)
                                .addParams("token", LoginToken)
                                .addParams("hash", visMD5)
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int i) {
                                        closeDeleted();
                                    }

                                    @Override
                                    public void onResponse(String response, int i) {
                                        Log.d("MobIR", "Call vis to delete the interface successfully" + ":" + response);
                                        // The activity only closes if the progress dialog is still
                                        // showing and the first delete succeeded.
                                        closeDeleted();
                                    }
                                });

                    }
                });
    }

    /**
     * Prepares the target path with makeFile, then downloads objectName from the "guideir" bucket
     * and writes it to path. The GuideFile is inserted into the local database from the progress
     * callback once currentSize reaches totalSize.
     */
    private void getObject(String objectName,String path) {

        OSSHelper.makeFile(path);
        Log.d("MobIR", "path==" + path);
        GetObjectRequest get = new GetObjectRequest("guideir", objectName);
        get.setProgressListener(new OSSProgressCallback<GetObjectRequest>() {
            @Override
            public void onProgress(GetObjectRequest request, long currentSize, long totalSize) {
                // Sizes are logged in kilobytes using integer division, so 1500 bytes shows as 1.
                Log.d("MobIR", "currentSize = " + currentSize / 1024 + " total_size: " + totalSize / 1024);

                if (currentSize == totalSize) {
                    GuideFileHelper.getInstance().insertFile(mGuideFile);
                }
            }

        });
        OSS oss = OSSHelper.getOSSClient();
        // These views switch to the in-progress state before the request starts; the completion
        // callbacks switch them back.
        downloadProgress.setVisibility(View.VISIBLE);
        downloadFinsh.setVisibility(View.GONE);
        oss.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                // 请求成功
                Log.d("MobIR", "Down loadSuccess + result = " + result);
                Log.d("MobIR", "Down loadSuccess + getObjectRequest.getObjectKey() = " + request.getObjectKey() + "getObjectRequest.getObjectKey() = " + request.getBucketName());
                // Copies the object content to the file in 1024-byte chunks until read returns -1.
                InputStream in = result.getObjectContent();
                try {
                    File mFile = new File(path);
                    FileOutputStream outputStream = new FileOutputStream(mFile);
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    while ((len = in.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, len);
                    }

                    in.close();
                    outputStream.close();

                    // View updates from this SDK callback are posted to the UI thread. On success
                    // the done icon replaces the progress bar, and the info popup is built so the
                    // info button works.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            downloadProgress.setVisibility(View.GONE);
                            downloadFinsh.setVisibility(View.VISIBLE);
                            dialogDownload.dismiss();
                            info_tv.setVisibility(View.VISIBLE);
                            infoPopup = new InfoPopup(mContext, mGuideFile);

                        }
                    });
                    // On success the method returns here. If a file or stream exception is thrown
                    // instead, it is only logged, so the progress bar and the download dialog keep
                    // their current state.
                    return;
                } catch (FileNotFoundException e) {
                    Log.e("MobIR", "error:", e);
                } catch (IOException e) {
                    Log.e("MobIR", "error:", e);
                }


            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        downloadProgress.setVisibility(View.GONE);
                        downloadFinsh.setVisibility(View.VISIBLE);
                        downloadFinsh.setImageResource(R.drawable.pic_cloud_fail);
                        dialogDownload.dismiss();
                    }
                });

                // A client-side error deletes the partial file at path; a service error is only
                // logged, so any file created by makeFile stays in place.
                if (clientExcepion != null) {
                    File mFile = new File(path);
                    if (mFile.exists() && mFile.isFile()) {
                        mFile.delete();
                    }
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("MobIR", "ErrorCode=" + serviceException.getErrorCode());
                    Log.e("MobIR", "RequestId=" + serviceException.getRequestId());
                    Log.e("MobIR", "HostId=" + serviceException.getHostId());
                    Log.e("MobIR", "RawMessage=" + serviceException.getRawMessage());
                }
            }
        });


    }

    private void setImage(String image_file) {

        // Loads the remote URL into the PhotoView with no load animation and caches the image on
        // disk under DiskCacheStrategy.ALL.
        Glide.with(this)
                .load(image_file)
                .dontAnimate()
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
}

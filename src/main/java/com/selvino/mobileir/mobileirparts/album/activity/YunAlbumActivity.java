/*
 * Shows the user's cloud album as a grid of photos and videos grouped by shooting day, and lets
 * the user select, download or delete them. At creation the gallery list is fetched from the
 * server with the login token, or read from a local cache when offline, and parsed into
 * mGuideFileList. convertFile2AlbumDetailFile then turns that list into mYunAlbumDetailFileList,
 * the header-and-item list the adapter draws. Downloads go through the OSS client and report back
 * to the main thread as UiHandler messages; deletes run in DeleteFileTask. The load task from
 * onCreate and RefreshFileTask from onResume run one after the other on AsyncTask's default serial
 * executor.
 */
package com.selvino.mobileir.mobileirparts.album.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.valvatec.modules.http.okhttp.OkHttpUtils;
import com.valvatec.modules.http.okhttp.callback.StringCallback;
import com.selvino.mobileir.mobileirparts.MainApp;
import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.UrlString;
import com.selvino.mobileir.mobileirparts.album.adapter.YunAlbumAdapter;
import com.selvino.mobileir.mobileirparts.album.bean.YunAlbumDetailFile;
import com.selvino.mobileir.mobileirparts.album.view.MarginDecoration;
import com.selvino.mobileir.mobileirparts.base.BaseActivity;
import com.selvino.mobileir.mobileirparts.db.GuideFile;
import com.selvino.mobileir.mobileirparts.db.dbhelper.GuideFileHelper;
import com.selvino.mobileir.mobileirparts.manager.AppFilePathManager;
import com.selvino.mobileir.mobileirparts.utils.CacheUtils;
import com.selvino.mobileir.mobileirparts.utils.GuideDateUtils;
import com.selvino.mobileir.mobileirparts.utils.LoginHelper;
import com.selvino.mobileir.mobileirparts.utils.MD5Utils;
import com.selvino.mobileir.mobileirparts.utils.OSSHelper;
import com.selvino.mobileir.mobileirparts.utils.OtherUtils;
import com.selvino.mobileir.mobileirparts.utils.SDCardUtils;
import com.selvino.mobileir.mobileirparts.utils.StringUtils;
import com.selvino.mobileir.mobileirparts.utils.ThreadPool;
import com.selvino.mobileir.mobileirparts.utils.UserinfoSpUtil;
import com.selvino.mobileir.mobileirparts.utils.judgeNotchUtils;
import com.selvino.mobileir.mobileirparts.view.dialog.CustomDialog;
import com.selvino.mobileir.mobileirparts.view.dialog.DialogCircleProgress;
import com.selvino.mobileir.mobileirparts.view.dialog.DialogDownload;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers itself for network changes in onCreate and unregisters in onDestroy; onConnected and
 * onDisconnected turn the album's action buttons and the no-network banner on or off.
 */
public class YunAlbumActivity extends BaseActivity implements NetworkUtils.OnNetworkStatusChangedListener {
    private Context mContext;
    private DialogDownload downloadDialog;
    private DialogCircleProgress refreshDialog;
    private DialogCircleProgress deleteFileDialog;
    /**
     * Created in onCreate on the main thread, so messages sent to it from OSS callback threads are
     * handled on the main thread; sendMessage skips sending while it is still null.
     */
    private UiHandler mHandler = null;
    private CustomDialog deleteDialog;
    /**
     * Read once in onCreate and sent with the gallery list and delete requests; nothing in this
     * class reads it again, not even after the re-login in onConnected.
     */
    private String mLoginToken;
    private FrameLayout none_network;
    private TextView countTv;
    private LinearLayout llListLayout;
    private ConstraintLayout clNoPhotosOrVideos;
    private TextView albumTextView;
    private RelativeLayout editLayout;
    private ImageView backClickImageView;
    private ImageView selectIv;
    private ImageView cloudIv;
    private ImageView deleteIv;
    private TextView albumTitle;
    private RecyclerView mRecyclerView;
    /**
     * Set in RefreshFileTask.onPreExecute when the record count and the adapter entry count
     * differ, and read in its onPostExecute to decide whether to rebuild the adapter list.
     */
    private boolean isNeedSync;
    /**
     * Number of downloads still pending in the current batch; download() sets it, and UiHandler
     * lowers it once for each success (flag 2) or failure (flag 3).
     */
    private int downloadSize;
    /**
     * Time of the last progress text update, used by UiHandler to change the dialog text at most
     * once every 250 ms.
     */
    private long lastProgressTime;
    private YunAlbumAdapter mYunAlbumAdapter;
    /**
     * isCancelMode is true while selection mode is on, when a tap toggles an entry instead of
     * opening it; isSelectAll tracks what the select-all button will do next.
     */
    private boolean isCancelMode, isSelectAll;
    /**
     * imgCount and videoCount are only recomputed in refreshUI when their sum differs from the
     * record count, and the select-all title reuses them.
     */
    private int imgCount;
    private int videoCount;
    /**
     * Query suffixes appended to an object's public URL so that OSS returns a small snapshot frame
     * of a video or a resized image instead of the full file; setFirstBitmap picks one by
     * extension.
     */
    private String mthumbMp4 = "?x-oss-process=video/snapshot,t_1000,f_jpg,w_100,h_120,m_fast";
    private String mthumbJPG = "?x-oss-process=image/resize,h_200";
    private GestureDetector mGestureDetector;
    /**
     * The adapter's list in display order: each day header is followed by that day's files. The
     * adapter holds this same instance, so it is cleared and refilled in place and never replaced.
     */
    private List<YunAlbumDetailFile> mYunAlbumDetailFileList = new ArrayList<>();
    /**
     * Only the header entries of the list above, kept so that convertFile2AlbumDetailFile can
     * count each day's files.
     */
    private List<YunAlbumDetailFile> mYunAlbumHeaderDetailFileList = new ArrayList<>();
    /**
     * The selected entries of the current download batch. The index sent with each download
     * message is a position in this list, not in the adapter list. The entries are the same
     * objects the adapter shows.
     */
    private List<YunAlbumDetailFile> mYunAlbumDetailFileDowmloadList = new ArrayList<>();
    /**
     * Records parsed from the server reply. They are the source for the counts, the cover image
     * and the adapter list, and deletes remove matching records here by md5.
     */
    private List<GuideFile> mGuideFileList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e("MobIR", "onCreate start");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yun_album);
        getWindow().setNavigationBarColor(Color.BLACK);
        getWindow().setStatusBarColor(Color.BLACK);
        NetworkUtils.registerNetworkStatusChangedListener(this);
        // On a notched screen the status bar is set up after the first layout pass, and the
        // listener removes itself so this runs only once; other screens just hide the status bar.
        if (judgeNotchUtils.hasNotchScreen(this)) {
            getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                           int oldTop, int oldRight, int oldBottom) {
                    initStatusBar();
                    getWindow().getDecorView().removeOnLayoutChangeListener(this);
                }
            });
        } else {
            hideStatusBar();
        }
        // The handler, context and token must be set before initViews, setListener and init run,
        // because the dialogs built in initViews use mContext and init sends the token.
        mHandler = new UiHandler();
        mContext = this;
        mLoginToken = UserinfoSpUtil.getToken(MainApp.getContext());
        Log.e("MobIR", "LoginToken =" + (TextUtils.isEmpty(mLoginToken) ? "" : "***"));
        // Views must exist before setListener attaches to them, and refreshDialog must exist
        // before init shows it.
        initViews();
        setListener();
        init();
    }

    @Override
    public void onDisconnected() {
        // While offline the action buttons stop taking clicks and the banner appears; tapping the
        // banner opens the system settings (see setListener).
        none_network.setVisibility(View.VISIBLE);
        albumTextView.setClickable(false);
        selectIv.setClickable(false);
        cloudIv.setClickable(false);
        deleteIv.setClickable(false);
    }

    @Override
    public void onConnected(NetworkUtils.NetworkType networkType) {
        // The connection state is checked again, because the callback alone is not treated as
        // proof of a connection.
        if (NetworkUtils.isConnected()) {
            String lastLoginAreaCode = UserinfoSpUtil.getLoginPhoneCode(YunAlbumActivity.this);
            String lastLoginPhone = UserinfoSpUtil.getLoginPhone(YunAlbumActivity.this);
            String lastLoginPhonePassword = UserinfoSpUtil.getLoginPhonePassword(YunAlbumActivity.this);
            String lastLoginEmail = UserinfoSpUtil.getLoginEmail(YunAlbumActivity.this);
            String lastLoginEmailPassword = UserinfoSpUtil.getLoginEmailPassword(YunAlbumActivity.this);
            // Stored phone credentials win over stored email credentials, and each pair is used
            // only when both its id and its password are non-empty; with neither pair there is no
            // re-login, but the UI is still enabled.
            boolean isLastLoginPhone = StringUtils.Companion.isNotEmpty(lastLoginPhone) && StringUtils.Companion.isNotEmpty(lastLoginPhonePassword);
            boolean isLastLoginEmail = StringUtils.Companion.isNotEmpty(lastLoginEmail) && StringUtils.Companion.isNotEmpty(lastLoginEmailPassword);
            if (isLastLoginPhone) {
                LoginHelper.loginByPhone(lastLoginPhone, lastLoginAreaCode, lastLoginPhonePassword, new LoginHelper.SimpleLoginHelperCallBack());
            } else if (isLastLoginEmail) {
                LoginHelper.loginByEmail(lastLoginEmail, lastLoginEmailPassword, new LoginHelper.SimpleLoginHelperCallBack());
            }
            none_network.setVisibility(View.GONE);
            albumTextView.setClickable(true);
            selectIv.setClickable(true);
            cloudIv.setClickable(true);
            deleteIv.setClickable(true);
        } else {
            none_network.setVisibility(View.VISIBLE);
            albumTextView.setClickable(false);
            selectIv.setClickable(false);
            cloudIv.setClickable(false);
            deleteIv.setClickable(false);
        }
    }

    private void initViews() {
        backClickImageView = findViewById(R.id.header_back);
        countTv = findViewById(R.id.count_tv);
        editLayout = findViewById(R.id.edit_layout);
        albumTextView = findViewById(R.id.album_textView);
        selectIv = findViewById(R.id.select);
        cloudIv = findViewById(R.id.cloud);
        deleteIv = findViewById(R.id.delete);
        albumTitle = findViewById(R.id.album_title);
        none_network = findViewById(R.id.none_network);
        llListLayout = findViewById(R.id.ll_list_layout);
        clNoPhotosOrVideos = findViewById(R.id.cl_no_photos_or_videos);
        downloadDialog = new DialogDownload(this);
        refreshDialog = new DialogCircleProgress(mContext, mContext.getString(R.string.refresh_tip));
        deleteFileDialog = new DialogCircleProgress(mContext, mContext.getString(R.string.delete_tip));
        mRecyclerView = findViewById(R.id.album_recyclerView);
        // A four-column grid; the span lookup below makes each header fill a whole row, so every
        // day starts on a new line.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new MarginDecoration(this));
        mRecyclerView.setHasFixedSize(true);
        // The adapter gets the same list instance that convertFile2AlbumDetailFile and
        // DeleteFileTask later refill.
        mYunAlbumAdapter = new YunAlbumAdapter(this, mRecyclerView, mYunAlbumDetailFileList);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (mYunAlbumAdapter.isHeader(position)) ? layoutManager.getSpanCount() : 1;
            }
        });
        mRecyclerView.setAdapter(mYunAlbumAdapter);
    }

    private void init() {
        // Online, the list is fetched on a background thread; offline, the last cached reply is
        // parsed right away on the main thread, and RefreshFileTask in onResume later builds the
        // adapter list from it.
        if (NetworkUtils.isConnected()) {
            AsyncTask<String, Integer, Boolean> mAsyncTask = new AsyncTask<String, Integer, Boolean>() {
                @Override
                protected void onPreExecute() {
                    setTitle("loading...");
                    refreshDialog.show();
                }

                @Override
                protected Boolean doInBackground(String... strings) {
                    try {
                        // A blocking request, allowed here because doInBackground runs off the
                        // main thread.
                        Response mResponse = OkHttpUtils.post().url(UrlString.Gallery_List).
                                addParams("token", mLoginToken).id(100).build().execute();
                        if (mResponse.isSuccessful()) {
                            String mStringData = mResponse.body().string();
                            Log.e("MobIR", "response：" + mStringData);
                            JSONObject mJsonObject = new JSONObject(mStringData);
                            String rows = mJsonObject.getString("rows");
                            String success = mJsonObject.getString("success");
                            // Only a reply whose "success" field is "1" is cached and parsed. The
                            // raw reply is stored under the list URL as its key, which is where
                            // the offline branch reads it back. A missing "rows" or "success"
                            // field throws and ends up in the catch below.
                            boolean isSucc = success.equals("1");
                            boolean isExisted = !TextUtils.isEmpty(rows);
                            if (isSucc) {
                                CacheUtils.putString(mContext, UrlString.Gallery_List, mStringData);
                                parseGalleryListJsonStr(mStringData);
                            } else if (isExisted) {
                                runOnUiThread(() -> Toast.makeText(mContext, R.string.token_message_error, Toast.LENGTH_LONG).show());
                            }
                        } else {
                            Log.e("MobIR", "response == null");
                        }
                    } catch (Exception e) {
                        Log.e("MobIR", "error:", e);
                    }
                    // The result is always true and is not used; failures only leave
                    // mGuideFileList as it was.
                    return true;
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    // The activity may have been closed while the request ran; touching dialogs or
                    // the adapter then is skipped.
                    if (YunAlbumActivity.this.isFinishing()) {
                        return;
                    }
                    refreshDialog.dismiss();
                    // The list the adapter shows is built here, on the main thread; the parsed
                    // list is empty unless the reply was a success.
                    convertFile2AlbumDetailFile();
                    // Runs after the conversion, which sorted the records newest first, so the
                    // cover comes from the newest shot.
                    setFirstBitmap();
                    mYunAlbumAdapter.notifyDataSetChanged();
                    Log.e("MobIR", "onResume over");
                }
            };

            mAsyncTask.execute();
        } else {
            parseGalleryListJsonStr(CacheUtils.getString(this, UrlString.Gallery_List));
        }

    }

    private void setFirstBitmap() {
        // Does nothing when there are no records. Otherwise it builds the thumbnail URL of the
        // first record from the public base, md5, extension and a processing suffix; a record with
        // md5 "abc" and extension "jpg" gives base + "abc.jpg" + the image resize suffix.
        String bitmapUrl = "";
        if (!mGuideFileList.isEmpty()) {
            GuideFile mGuideFile = mGuideFileList.get(0);
            // Any extension other than "jpg", including mp4 and mov, gets the video snapshot
            // suffix.
            if (mGuideFile.getFile_ext().equals("jpg")) {
                bitmapUrl = String.format("%s%s.%s%s", OSSHelper.publicUrl("http://album-bucket.oss.example/"), mGuideFile.getMd5(), mGuideFile.getFile_ext(), mthumbJPG);
            } else {
                bitmapUrl = String.format("%s%s.%s%s", OSSHelper.publicUrl("http://album-bucket.oss.example/"), mGuideFile.getMd5(), mGuideFile.getFile_ext(), mthumbMp4);
            }
            final String url = bitmapUrl;
            Log.e("MobIR", "url :" + url);
            // Glide's get() blocks until the bitmap is loaded, so it runs on the shared thread
            // pool instead of the main thread.
            ThreadPool.Companion.getInstance().executeRunnable(() -> {
                try {
                    Bitmap bitmap = Glide.with(mContext)
                            .load(url)
                            .asBitmap()
                            .centerCrop()
                            .into(200, 200)
                            .get();
                    // Stores the 200 by 200 center-cropped bitmap as the cover image outside this
                    // screen; refreshUI clears it when the album is empty.
                    UserinfoSpUtil.setFirstBitmap(MainApp.getContext(), bitmap);
                } catch (ExecutionException e) {
                    Log.e("MobIR", "error:", e);
                } catch (InterruptedException e) {
                    Log.e("MobIR", "error:", e);
                }
            });
        }
    }

    private void parseGalleryListJsonStr(String mStringData) {
        // The list is cleared first, so a reply with no "rows" array, or an empty one, leaves the
        // album empty.
        mGuideFileList.clear();
        try {
            JSONObject mJsonObject = new JSONObject(mStringData);
            // optJSONArray returns null instead of throwing when "rows" is missing or is not an
            // array.
            JSONArray mJsonArray = mJsonObject.optJSONArray("rows");
            if (mJsonArray != null) {
                int length = mJsonArray.length();
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        // The cast throws if a row is not a JSON object; the outer catch then
                        // discards every row parsed so far.
                        JSONObject object = (JSONObject) mJsonArray.get(i);
                        if (object != null) {
                            GuideFile mFile = new GuideFile();
                            String md5 = object.optString("md5");
                            mFile.setMd5(md5);
                            mFile.setMark(object.optString("mark"));
                            mFile.setFile_ext(object.optString("file_ext"));
                            mFile.setFile_name(object.optString("file_name"));
                            mFile.setThumb_md5(object.optString("thumb_md5"));
                            // optString returns "" for a missing key, and parsing "" throws
                            // NumberFormatException, so a single row without a numeric field
                            // empties the whole list through the outer catch.
                            mFile.setFile_size(Long.parseLong(object.optString("file_size")));
                            mFile.setUploadtime(Long.parseLong(object.optString("uploadtime")));
                            mFile.setVisName(object.optString("visName"));
                            mFile.setName(object.optString("name"));
                            mFile.setShottime(Long.parseLong(object.optString("shottime")));
                            mFile.setType(Integer.parseInt(object.optString("type")));
                            // Every record from the server is marked with storage type 1.
                            mFile.setStorage_type(1);
                            mFile.setPalette(Integer.parseInt(object.optString("palette")));
                            mFile.setEmiss(Integer.parseInt(object.optString("emiss")));
                            mFile.setTrangemax(Integer.parseInt(object.optString("trangemax")));
                            mFile.setTrangemin(Integer.parseInt(object.optString("trangemin")));
                            mFile.setLogoType(Integer.parseInt(object.optString("logoType")));
                            mFile.setHighlowType(Integer.parseInt(object.optString("highlowType")));
                            mFile.setLongtitude(Double.parseDouble(object.optString("longtitude")));
                            mFile.setLatitude(Double.parseDouble(object.optString("latitude")));
                            // The "description" field holds a nested JSON string; when it is
                            // missing or unreadable, both mode values become -1 and palette_name
                            // stays unset, while the rest of the row is kept.
                            try {
                                String desc = object.optString("description");
                                JSONObject jsonObject = new JSONObject(desc);
                                mFile.setMeasure_mode_type(jsonObject.getInt("measure_mode_type"));
                                mFile.setDevices_type(jsonObject.getInt("devices_type"));
                                mFile.setPalette_name(jsonObject.optString("palette_name"));
                            } catch (Exception e) {
                                mFile.setMeasure_mode_type(-1);
                                mFile.setDevices_type(-1);
                            }
                            mGuideFileList.add(mFile);
                            Log.e("MobIR", "md5 == " + md5);
                        }
                    }
                    Log.e("MobIR", mGuideFileList.size() + "");
                }
            }
        } catch (Exception e) {
            // Clearing again drops a partly filled list, so callers see either every row or none.
            mGuideFileList.clear();
            Log.e("MobIR", "error parse gallery list : ", e);
        }
    }

    @Override
    protected void onResume() {
        Log.e("MobIR", "onResume start");
        super.onResume();
        // A new task is needed on each resume because an AsyncTask can run only once; after
        // returning from a viewer, this is what rebuilds the grid.
        new RefreshFileTask().execute();
    }

    private void convertFile2AlbumDetailFile(){
        // With no records the old adapter entries are left in place; refreshUI then hides the grid
        // and shows the empty view instead.
        if (!mGuideFileList.isEmpty()) {
            mYunAlbumDetailFileList.clear();
            mYunAlbumHeaderDetailFileList.clear();
            // Sorted by shot time, newest first; this also puts each day's files next to each
            // other, so each day gets exactly one header.
            Collections.sort(mGuideFileList, (file1, file2) -> Long.compare(file2.getShottime(), file1.getShottime()));
            // Local source folders for storage type 1; their files decide whether an entry counts
            // as downloaded.
            String imgDicPath = AppFilePathManager.Companion.getImageSourceFileAbsPath(1, mContext);
            String vidDicPath = AppFilePathManager.Companion.getVideoSourceFileAbsPath(1, mContext);
            String currentHeader = null;
            for (GuideFile file : mGuideFileList) {
                String date = getTime(file);
                // A mov record is changed in place to type 1, and "IMG" in its name becomes "VID",
                // so the counts and the local file lookup treat it as a video.
                if (file.getFile_ext().equals("mov")) {
                    file.setType(1);
                    file.setFile_name(file.getFile_name().replace("IMG", "VID"));
                }
                // A header is added whenever the day changes from the previous file. For days A,
                // A, B that gives header A, file, file, header B, file.
                if (!StringUtils.Companion.equals(currentHeader, date)) {
                    // 创建header
                    YunAlbumDetailFile mYunAlbumDetailFile = new YunAlbumDetailFile(null, date, true, false, 0);
                    mYunAlbumDetailFileList.add(mYunAlbumDetailFile);
                    mYunAlbumHeaderDetailFileList.add(mYunAlbumDetailFile);
                    currentHeader = date;
                }
                String fileName = file.getFile_name();
                String fileExt = file.getFile_ext();
                fileName = String.format("%s.%s", fileName, fileExt);
                File mFile = null;
                // Only jpg, mp4 and mov files get an entry; with any other extension the file is
                // left out, though its day header may already have been added.
                if (file.getFile_ext().equals("jpg")) {
                    mFile = new File(imgDicPath + fileName);
                } else if (file.getFile_ext().equals("mp4")) {
                    mFile = new File(vidDicPath + fileName);
                } else if (file.getFile_ext().equals("mov")) {
                    mFile = new File(vidDicPath + fileName);
                }
                if (mFile != null) {
                    // The last constructor argument is the download state: 1 when the local copy
                    // exists, 0 when it does not.
                    if (mFile.exists()) {
                        YunAlbumDetailFile mYunAlbumDetailFile = new YunAlbumDetailFile(file, null, false, false, 1);
                        mYunAlbumDetailFileList.add(mYunAlbumDetailFile);
                    } else {
                        YunAlbumDetailFile mYunAlbumDetailFile = new YunAlbumDetailFile(file, null, false, false, 0);
                        mYunAlbumDetailFileList.add(mYunAlbumDetailFile);
                    }
                }
            }

            // Each header is given one count for each file on its day by comparing day strings
            // across the whole list; for days A, A, B, header A ends with two and header B with
            // one.
            for (int i = 0; i < mYunAlbumHeaderDetailFileList.size(); i++) {
                YunAlbumDetailFile mYunAlbumDetailFile = mYunAlbumHeaderDetailFileList.get(i);
                String date = mYunAlbumDetailFile.getDate();
                for (int j = 0; j < mYunAlbumDetailFileList.size(); j++) {
                    YunAlbumDetailFile mDetailFile = mYunAlbumDetailFileList.get(j);
                    if (!mDetailFile.isHeader()) {
                        if (StringUtils.Companion.equals(date, getTime(mDetailFile.getGuideFile()))) {
                            mYunAlbumDetailFile.setSonCountAdd();
                        }
                    }
                }
            }
            Log.d("MobIR", "yunAlbumDetailFileList " + mYunAlbumDetailFileList.size());
        }
    }

    private String getTime(GuideFile item) {
        long shotTime = item.getShottime();
        String resultStr = "";
        // The shot time is formatted as yyyyMMdd_HHmmss and only the first eight characters, the
        // yyyyMMdd day, are kept.
        resultStr = GuideDateUtils.Companion.guideFormatDate("yyyyMMdd_HHmmss", shotTime);
        // A result shorter than eight characters maps to "", so all such files share one header
        // with an empty date.
        if (resultStr.length() >= 8) {
            resultStr = resultStr.substring(0, 8);
        } else {
            resultStr = "";
        }
        return resultStr;
    }

    private void refreshUI() {
        // An empty album hides the grid and the select button and shows the empty-state layout.
        if (mGuideFileList.size() == 0) {
            imgCount = 0;
            videoCount = 0;
            llListLayout.setVisibility(View.GONE);
            clNoPhotosOrVideos.setVisibility(View.VISIBLE);
            albumTextView.setVisibility(View.INVISIBLE);
            albumTextView.setEnabled(false);
        } else {
            // Type 0 counts as a photo and type 1 as a video. Any other type counts as neither, so
            // the sum never matches and the recount runs each time.
            if (mGuideFileList.size() != (imgCount + videoCount)) {
                imgCount = 0;
                videoCount = 0;
                for (GuideFile guideFile : mGuideFileList) {
                    int type = guideFile.getType();
                    if (type == 0) {
                        imgCount++;
                    } else if (type == 1) {
                        videoCount++;
                    }
                }
            }
            countTv.setText(imgCount + getResources().getString(R.string.photo_unit) +
                    getResources().getString(R.string.photo) + "，" + videoCount + getResources().getString(R.string.video_unit) +
                    getResources().getString(R.string.video));
            llListLayout.setVisibility(View.VISIBLE);
            clNoPhotosOrVideos.setVisibility(View.GONE);
            albumTextView.setVisibility(View.VISIBLE);
            albumTextView.setEnabled(true);
        }
        // The cover always follows the current records: it is reloaded when there are any and
        // cleared when there are none.
        if (mGuideFileList.size() > 0) {
            setFirstBitmap();
        } else {
            // 删除主页中的封面
            UserinfoSpUtil.setFirstBitmap(MainApp.getContext(), null);
        }

        // Leaves selection mode after a download or delete. The entries' selected flags are not
        // touched here; callers clear them first.
        if (isCancelMode) {
            isCancelMode = false;
            albumTextView.setText(getResources().getString(R.string.select));
            albumTextView.setTextColor(getResources().getColor(R.color.color_white));
            albumTitle.setText(getResources().getString(R.string.yun_album));
            selectIv.setImageResource(R.drawable.ic_select_all);
            cloudIv.setClickable(false);
            cloudIv.setAlpha(0.4f);
            deleteIv.setClickable(false);
            deleteIv.setAlpha(0.4f);
            editLayout.setVisibility(View.GONE);
        }
        // Redraws the whole grid, since records or entries may have been added or removed.
        mYunAlbumAdapter.notifyDataSetChanged();
    }

    private void setListener() {
        // Back simply closes the screen; onDestroy drops pending handler messages.
        backClickImageView.setOnClickListener(view -> finish());

        albumTextView.setOnClickListener(view -> {
            // Leaving selection mode clears every entry's selected flag and redraws each row, then
            // resets the select-all state and greys out both action buttons.
            if (isCancelMode) {
                isCancelMode = false;
                albumTextView.setText(getResources().getString(R.string.select));
                albumTextView.setTextColor(getResources().getColor(R.color.color_white));
                albumTitle.setText(getResources().getString(R.string.yun_album));
                editLayout.setVisibility(View.GONE);
                for (int i = 0; i < mYunAlbumDetailFileList.size(); i++) {
                    mYunAlbumDetailFileList.get(i).setSelected(false);
                    mYunAlbumAdapter.notifyItemChanged(i);
                }
                isSelectAll = false;
                selectIv.setImageResource(R.drawable.ic_select_all);
                deleteIv.setClickable(false);
                cloudIv.setClickable(false);
                deleteIv.setAlpha(0.4f);
                cloudIv.setAlpha(0.4f);
            } else {
                // Entering selection mode only shows the edit bar; nothing is selected yet.
                isCancelMode = true;
                albumTextView.setText(getResources().getString(R.string.cancel));
                albumTextView.setTextColor(getResources().getColor(R.color.select_text_color));
                albumTitle.setText(getResources().getString(R.string.select_project));
                editLayout.setVisibility(View.VISIBLE);
            }
        });

        selectIv.setOnClickListener(view -> {
            // When everything is selected, this button deselects each file entry and sets the
            // action buttons from the isExist result; headers are never touched.
            if (isSelectAll) {
                selectIv.setImageResource(R.drawable.ic_select_all);
                boolean isExist = false;
                for (YunAlbumDetailFile mYunAlbumDetailFile : mYunAlbumDetailFileList) {
                    if (mYunAlbumDetailFile.isHeader()) {
                        continue;
                    }
                    mYunAlbumDetailFile.setSelected(false);
                    isExist = mYunAlbumDetailFile.isSelected();
                    // 发现一个选中的，跳出循环
                    if (isExist) {
                        break;
                    }
                }
                mYunAlbumAdapter.notifyDataSetChanged();
                isSelectAll = false;
                albumTitle.setText(getResources().getString(R.string.select_project));
                if (isExist) {
                    deleteIv.setClickable(true);
                    cloudIv.setClickable(true);
                    deleteIv.setAlpha(1.0f);
                    cloudIv.setAlpha(1.0f);
                } else {
                    deleteIv.setClickable(false);
                    cloudIv.setClickable(false);
                    deleteIv.setAlpha(0.4f);
                    cloudIv.setAlpha(0.4f);
                }
            } else {
                selectIv.setImageResource(R.drawable.ic_select_none);
                // Selects every file entry but no header. The title then uses imgCount and
                // videoCount from the last refreshUI, not a fresh count of the selection.
                for (YunAlbumDetailFile mYunAlbumDetailFile : mYunAlbumDetailFileList) {
                    if (mYunAlbumDetailFile.isHeader()) {
                        continue;
                    }
                    mYunAlbumDetailFile.setSelected(true);
                }
                mYunAlbumAdapter.notifyDataSetChanged();
                isSelectAll = true;
                String img = "";
                if (imgCount != 0) {
                    img = imgCount + getResources().getString(R.string.photo_unit) +
                            getResources().getString(R.string.photo);
                }
                String vid = "";
                if (videoCount != 0) {
                    vid = videoCount + getResources().getString(R.string.video_unit) +
                            getResources().getString(R.string.video);
                }
                albumTitle.setText(getResources().getString(R.string.selected) + img + vid);
                deleteIv.setClickable(true);
                cloudIv.setClickable(true);
                deleteIv.setAlpha(1.0f);
                cloudIv.setAlpha(1.0f);
            }
        });

        cloudIv.setOnClickListener(view -> {
            // Downloading needs at least one selected file; the progress dialog is shown before
            // download() starts the transfers.
            if (isSelected()) {
                Log.d("MobIR", "download: start");
                downloadDialog.setContentTextView(getString(R.string.is_downloading));
                downloadDialog.setImg(R.drawable.notification_download_ing);
                downloadDialog.show();
                download();
            } else {
                OtherUtils.Companion.showToastShort(R.string.select_resource, mContext);
            }
        });

        deleteIv.setOnClickListener(view -> {
            // Deleting asks for confirmation first, through delete().
            if (isSelected()) {
                Log.d("MobIR", "delectIv: start");
                delete();
            } else {
                OtherUtils.Companion.showToastShort(R.string.select_resource, mContext);
            }
        });

        // The no-network banner opens the system settings screen.
        none_network.setOnClickListener(view -> startActivity(new Intent(Settings.ACTION_SETTINGS)));

        /* item click listener */
        mGestureDetector = new GestureDetector(YunAlbumActivity.this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A single tap is mapped to the item view under the finger and its adapter
                // position; the entry's current selected flag is passed on to the item click
                // handler, which decides what the tap does.
                View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    int position = mRecyclerView.getChildLayoutPosition(child);
                    boolean isSelect = mYunAlbumDetailFileList.get(position).isSelected();
                    mOnItemClickListener.onItemClick(position, child, isSelect);
                    return true;
                }
                return super.onSingleTapUp(e);
            }
        });

        mRecyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Returning true once the detector reports a single tap makes the RecyclerView
                // claim this gesture for this listener, so the item views themselves do not handle
                // the tap.
                if (mGestureDetector.onTouchEvent(e)) {
                    return true;
                }
                return false;
            }
        });
    }

    private boolean isAllSelected() {
        // Headers are counted alongside selected files so that the final check compares the total
        // with the list size.
        int selectnum = 0;
        int headernum = 0;
        for (YunAlbumDetailFile mYunAlbumDetailFile : mYunAlbumDetailFileList) {
            if (mYunAlbumDetailFile.isHeader()) {
                headernum++;
                continue;
            }
            if (mYunAlbumDetailFile.isSelected()) {
                selectnum++;
            } else {
                // Stops at the first unselected file. An empty list passes the loop and returns
                // true, since 0 + 0 equals 0.
                return false;
            }
        }
        return (selectnum + headernum) == mYunAlbumDetailFileList.size();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Both viewers are opened with request code 1. Result code 4 means the viewer removed
            // a file, and it sends back that file's md5 under the key "position".
            if (requestCode == 1 && resultCode == 4) {
                String md5 = data.getStringExtra("position");
                // Only the first record with that md5 is removed; the adapter list is rebuilt by
                // RefreshFileTask from the onResume that follows this call.
                for (int i = 0; i < mGuideFileList.size(); i++) {
                    GuideFile guideFile = mGuideFileList.get(i);
                    if (guideFile.getMd5().equals(md5)) {
                        mGuideFileList.remove(i);
                        break;
                    }
                }
                Log.d("MobIR", "position:" + md5 + "data()" + data);
                // Updates the counts, the cover and the empty state for the removed record.
                refreshUI();
            }
        }
    }

    private boolean isSelected() {
        boolean isSelected = false;
        for (YunAlbumDetailFile mYunAlbumDetailFile : mYunAlbumDetailFileList) {
            // True as soon as one selected file is found; a selected header would not count.
            if (mYunAlbumDetailFile.isSelected() && !mYunAlbumDetailFile.isHeader()) {
                isSelected = true;
                break;
            }
        }
        return isSelected;
    }

    private void download() {
        downloadSize = 0;
        mYunAlbumDetailFileDowmloadList.clear();
        // Walks backwards, clearing each selected flag and collecting the entry, so the batch is
        // in reverse display order. Positions in that batch, not in the grid, identify each
        // download from here on.
        for (int i = mYunAlbumDetailFileList.size() - 1; i >= 0; i--) {
            YunAlbumDetailFile mYunAlbumDetailFile = mYunAlbumDetailFileList.get(i);
            if (mYunAlbumDetailFileList.size() != 0) {
                if (mYunAlbumDetailFile.isSelected()) {
                    mYunAlbumDetailFile.setSelected(false);
                    mYunAlbumAdapter.notifyItemChanged(i);
                    mYunAlbumDetailFileDowmloadList.add(mYunAlbumDetailFile);
                }
            }
        }
        // Leaves selection mode before the transfers start; the count is set only after this call.
        refreshUI();
        // UiHandler lowers this once per finished or failed download.
        downloadSize = mYunAlbumDetailFileDowmloadList.size();
        if (downloadSize == 0) {
            return;
        }
        // Each file is handled by index, and the same index is later passed to sendMessage and
        // UiHandler to look up its entry in the batch.
        for (int i = 0; i < mYunAlbumDetailFileDowmloadList.size(); i++) {
            GuideFile itemData = mYunAlbumDetailFileDowmloadList.get(i).getGuideFile();
            // Downloads go to a MobIR folder on the inner SD card path: photos under SourceImage
            // and videos under SourceVideo.
            String imgDicPath = SDCardUtils.Companion.getInnerSDCardPath() + File.separator + "MobIR";
            String fileNameWithExtension = String.format("%s.%s", itemData.getFile_name(), itemData.getFile_ext());
            File mDirPath = null;
            String path = "";
            if (itemData.getFile_ext().equals("jpg")) {
                mDirPath = new File(imgDicPath + File.separator + "SourceImage");
                // A jpg also has a companion object. Its remote name is the MD5 of "VIS" plus the
                // record's name, plus the extension; it is saved locally as VIS<name>.<ext> in the
                // hidden .VisSourceImage folder.
                String visRemoteFileName = String.format("%s.%s", MD5Utils.md5(String.format("VIS%s", itemData.getName())), itemData.getFile_ext());
                File visLocalFileDirPath = new File(imgDicPath + File.separator + ".VisSourceImage");
                String visLocalFileName = String.format("VIS%s.%s", itemData.getName(), itemData.getFile_ext());
                File visLocalFile = new File(visLocalFileDirPath, visLocalFileName);
                // The companion is fetched only when its resolved local path lies inside that
                // folder; otherwise it is just logged and the main download goes on.
                if (isInsideDir(visLocalFileDirPath, visLocalFile)) {
                    OSSHelper.getVisObject(visRemoteFileName, visLocalFileDirPath + File.separator + visLocalFileName);
                } else {
                    Log.e("MobIR", "invalid vis file name: " + visLocalFileName);
                }
            } else if (itemData.getFile_ext().equals("mp4")) {
                mDirPath = new File(imgDicPath + File.separator + "SourceVideo");
            } else if (itemData.getFile_ext().equals("mov")) {
                mDirPath = new File(imgDicPath + File.separator + "SourceVideo");
                // A mov file is stored under an mp4 name in the video folder.
                fileNameWithExtension = fileNameWithExtension.replace("mov", "mp4");
            }
            path = mDirPath + File.separator + fileNameWithExtension;
            Log.d("MobIR", "path: " + path);
            // When the resolved path leaves the target folder, the file is reported as a failed
            // download (flag 3) so that the pending count still reaches zero and the dialog
            // closes.
            if (mDirPath != null && !isInsideDir(mDirPath, new File(path))) {
                Log.e("MobIR", "invalid file name: " + fileNameWithExtension);
                sendMessage(3, 17, i, 3);
                continue;
            }
            startDownload(itemData, path, i);
        }
    }

    private static boolean isInsideDir(File dir, File file) {
        try {
            // Canonical paths resolve "." and ".." segments, so a name such as "../x.jpg" resolves
            // outside the folder.
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            // The separator is added before the prefix test so that a sibling folder sharing the
            // prefix, such as SourceImage2 next to SourceImage, does not match, and the folder
            // itself counts as outside.
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside.
            return false;
        }
    }

    private void startDownload(final GuideFile itemData, final String path, final int index) {
        // The local target file is prepared before the transfer starts, and the whole object is
        // then written to it in onSuccess.
        OSSHelper.makeFile(path);
        String fileNameWithExtension = String.format("%s.%s", itemData.getMd5(), itemData.getFile_ext());
        // The remote object key is the record's md5 plus its extension, not the display file name.
        GetObjectRequest get = new GetObjectRequest("album-bucket", fileNameWithExtension);
        // Progress is sent as flag 5 with a whole percent: 512 of 1024 bytes gives 50. UiHandler
        // throttles how often it updates the dialog.
        get.setProgressListener((request, currentSize, total_size) -> {
            Message mMsg = new Message();
            mMsg.what = 17;
            mMsg.arg1 = 5;
            mMsg.arg2 = (int) (1.0f * currentSize / total_size * 100);
            mHandler.sendMessage(mMsg);
            Log.d("MobIR", "currentSize = " + currentSize / 1024 + " total_size: " + total_size / 1024 + "   percent  " + mMsg.arg2);
        });
        OSS oss = OSSHelper.getOSSClient();
        // The start message (flag 1, state 2) is sent before the asynchronous request, so the
        // entry is marked before any result can arrive.
        sendMessage(1, 17, index, 2);
        // Both callbacks run on the OSS client's threads; they reach the UI only through
        // sendMessage and the handler.
        oss.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                Log.d("MobIR", "download success  " + result);
                boolean isSucc = false;
                InputStream inputStream = result.getObjectContent();
                try {
                    // The stream is copied in 1024-byte chunks; only a copy that finishes without
                    // an exception counts as a success.
                    FileOutputStream fileOutputStream = new FileOutputStream(path);
                    int len = 0;
                    byte[] buf = new byte[1024];
                    while ((len = inputStream.read(buf)) != -1) {
                        fileOutputStream.write(buf, 0, len);
                    }
                    inputStream.close();
                    fileOutputStream.close();
                    isSucc = true;
                } catch (FileNotFoundException e) {
                    Log.e("MobIR", "error:", e);
                } catch (IOException e) {
                    Log.e("MobIR", "error:", e);
                }
                // The record is added to the local database only after the whole file has been
                // written, then success is reported with flag 2 and state 1.
                if (isSucc) {
                    GuideFileHelper.getInstance().insertFile(itemData);
                    Log.d("MobIR", "isSucc:" + isSucc);
                    sendMessage(2, 17, index, 1);
                } else {
                    // A failed write is reported like a failed download, and its partial file
                    // is removed so that it is not taken for a local copy.
                    sendMessage(3, 17, index, 3);
                    new File(path).delete();
                }
            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // A failure is reported with flag 3 and state 3 before any cleanup, and any
                // partial local file is removed.
                sendMessage(3, 17, index, 3);
                File mFile = new File(path);
                if (mFile.exists() && mFile.isFile()) {
                    mFile.delete();
                }
                if (clientExcepion != null) {
                    Log.e("MobIR", "client excepion = " + clientExcepion.getLocalizedMessage());
                }
                if (serviceException != null) {
                    Log.e("MobIR", "errorcode = " + serviceException.getErrorCode());
                    Log.e("MobIR", "requestid = " + serviceException.getRequestId());
                    Log.e("MobIR", "hostid = " + serviceException.getHostId());
                    Log.e("MobIR", "rawmessage = " + serviceException.getRawMessage());
                }
            }
        });
    }

    /* Marks the download state of an item and notifies the UI handler */
    private void sendMessage(int downloadFlag, int what, int index, int isSucc) {
        // arg1 carries the flag (1 start, 2 success, 3 failure) and arg2 the batch index; the
        // state code is stored on the batch entry, which is the same object the grid shows.
        if (mHandler != null) {
            Message msg = new Message();
            msg.what = what;
            msg.arg1 = downloadFlag;
            msg.arg2 = index;
            // Throws if index is not a valid position in the current batch, so callers must pass
            // positions from the same download() run.
            mYunAlbumDetailFileDowmloadList.get(index).setDownloaded(isSucc);
            mHandler.sendMessage(msg);
        }
    }

    private void delete() {
        // The confirmation dialog is built once and reused on later deletes.
        if (deleteDialog == null) {
            deleteDialog = new CustomDialog(mContext, new CustomDialog.OnCustomListener() {
                @Override
                public void leftClick() {
                    deleteDialog.dismiss();
                }

                @Override
                public void rightClick() {
                    // The task is created on the main thread, so its copy of the adapter list is
                    // taken there.
                    deleteDialog.dismiss();
                    new DeleteFileTask().execute();
                }
            }, 0, null, getResources().getString(R.string.is_delete_file));
        }
        deleteDialog.show();
    }

    private class DeleteFileTask extends AsyncTask<String, Integer, Boolean> {
        // doInBackground removes entries from this copy, taken on the main thread, and
        // onPostExecute hands it to the adapter's list, which only the main thread changes.
        private final List<YunAlbumDetailFile> mYunAlbumDetailFileList = new ArrayList<>(YunAlbumActivity.this.mYunAlbumDetailFileList);

        @Override
        protected void onPreExecute() {
            deleteFileDialog.show();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            // Walks backwards so that removals do not shift the positions still to be visited, and
            // so that a day's later files are removed before an earlier one is checked as that
            // day's last entry.
            for (int i = mYunAlbumDetailFileList.size() - 1; i >= 0; i--) {
                YunAlbumDetailFile yunAlbumDetailFile = mYunAlbumDetailFileList.get(i);
                if (mYunAlbumDetailFileList.size() != 0) {
                    if (yunAlbumDetailFile.isSelected()) {
                        GuideFile guideFile = yunAlbumDetailFile.getGuideFile();
                        String visName = MD5Utils.md5(String.format("VIS%s", guideFile.getName()));
                        Log.d("MobIR", "rows.remove(guideFile)" + mGuideFileList.size());
                        // Only the first record with a matching md5 is removed from the shared
                        // record list.
                        for (int j = 0; j < mGuideFileList.size(); j++) {
                            GuideFile mFile = mGuideFileList.get(j);
                            String md5 = mFile.getMd5();
                            if (md5.equals(guideFile.getMd5())) {
                                mGuideFileList.remove(j);
                                break;
                            }
                        }
                        Log.d("MobIR", "rows.remove(guideFile)" + mGuideFileList.size());
                        Log.d("MobIR", "guideFile.getMd5():" + guideFile.getMd5());
                        // Two asynchronous delete requests go out for each file: one for its md5
                        // and one for the companion hash built from "VIS" plus its name. Their
                        // results are only logged, so the entry is removed locally whatever the
                        // server replies.
                        OkHttpUtils.post().url(UrlString.Deletefile).
                                addParams("token", mLoginToken).addParams("hash", guideFile.getMd5()).
                                build().execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.e("MobIR", "delete success" + response);
                            }
                        });
                        OkHttpUtils.post().url(UrlString.Deletefile).
                                addParams("token", mLoginToken).addParams("hash", visName).
                                build().execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Log.d("MobIR", "no corresponding vis");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.d("MobIR", "vis successfully deleted");
                            }
                        });
                        // When the entry directly follows a header of its own day and is the
                        // day's last entry, that header is removed too. i steps back because the
                        // file has moved into the header's slot.
                        if (i > 0) {
                            if (mYunAlbumDetailFileList.get(i - 1).isHeader()
                                    && (i + 1 >= mYunAlbumDetailFileList.size() || mYunAlbumDetailFileList.get(i + 1).isHeader())) {
                                // The header is removed only when its date equals the file's day,
                                // the first eight characters of its formatted shot time. For [H1,
                                // a, H2, b] with b selected, H2 and b are both removed, leaving
                                // [H1, a].
                                long shotTime = guideFile.getShottime();
                                String time = GuideDateUtils.Companion.guideFormatDate("yyyyMMdd_HHmmss", shotTime);
                                String header = time.substring(0, 8);
                                if (mYunAlbumDetailFileList.get(i - 1).getDate().equals(header)) {
                                    mYunAlbumDetailFileList.remove(i - 1);
                                    i--;
                                }
                            }
                        }
                        // Runs after any header removal, at the adjusted i, which then points at
                        // the file itself.
                        mYunAlbumDetailFileList.remove(i);
                    }
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (YunAlbumActivity.this.isFinishing()) {
                return;
            }
            // Setting selection mode here makes refreshUI take its exit branch, which resets the
            // title, the buttons and the edit bar.
            isCancelMode = true;
            deleteFileDialog.cancel();
            // The shared list is refilled in place on the main thread, so the adapter keeps its
            // list instance.
            YunAlbumActivity.this.mYunAlbumDetailFileList.clear();
            YunAlbumActivity.this.mYunAlbumDetailFileList.addAll(mYunAlbumDetailFileList);
            // Entries left in the list were not deleted, so their selection is cleared before
            // refreshUI leaves selection mode.
            for (YunAlbumDetailFile mYunAlbumDetailFile : mYunAlbumDetailFileList) {
                mYunAlbumDetailFile.setSelected(false);
            }
            Log.d("MobIR", "refresh ui:" + mGuideFileList.size());
            refreshUI();
        }
    }

    /**
     * Handles only messages with what 17; arg1 selects the case and arg2 carries either a batch
     * index or a progress percent.
     */
    public class UiHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages can still arrive from OSS threads while the activity is closing; they are
            // dropped then.
            if (YunAlbumActivity.this.isFinishing()) {
                return;
            }
            if (msg.what == 17) {
                int downloadFlag = msg.arg1;
                Log.d("MobIR", "downloadFlag:" + downloadFlag);
                switch (downloadFlag) {
                    case 1:
                        // download start
                        mYunAlbumAdapter.notifyDataSetChanged();
                        break;
                    // A success redraws the grid so the entry's new state shows. When the last
                    // pending download ends, the dialog shows the finished message and closes one
                    // second later.
                    case 2:
                        mYunAlbumAdapter.notifyDataSetChanged();
                        // The decrement happens on the main thread only, so the callbacks of
                        // concurrent downloads never change the count at the same time.
                        downloadSize--;
                        if (downloadSize == 0) {
                            downloadDialog.setContentTextView(getString(R.string.download_finish));
                            downloadDialog.setImg(R.drawable.notification_success);
                            postDelayed(() -> downloadDialog.dismiss(), 1000);
                        }
                        break;
                    // A failure closes the dialog at once when it was the last pending download,
                    // without showing the finished message.
                    case 3:
                        mYunAlbumAdapter.notifyDataSetChanged();
                        // A failed download is no longer pending either.
                        downloadSize--;
                        if (downloadSize == 0) {
                            downloadDialog.dismiss();
                        }
                        break;
                    case 4:
                        downloadDialog.dismiss();
                        break;
                    case 5:
                        // download process
                        long now = System.currentTimeMillis();
                        // Progress text changes only while downloads are pending and at least 250
                        // ms after the last change.
                        if (downloadSize > 0 && now - lastProgressTime > 250) {
                            int progress = msg.arg2;
                            msg.arg2--;
                            // The number of dots comes from the percent: 50 is even and gives
                            // "..", 33 gives "...", 25 gives ".".
                            String suffix = progress % 2 == 0 ? ".." : (progress % 3 == 0 ? "..." : ".");
                            downloadDialog.setContentTextView(getString(R.string.is_downloading) + suffix);
                            lastProgressTime = now;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private class RefreshFileTask extends AsyncTask<String, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            // Runs on the main thread during execute() in onResume, so the sizes are compared as
            // they stand at that moment, before any earlier queued load has finished.
            int dataBaseSize = mGuideFileList.size();
            int localFileCount = mYunAlbumDetailFileList.size();
            // The entry list also holds headers, so with any files the sizes differ: three files
            // on two days give three records against five entries, and the list is rebuilt.
            isNeedSync = dataBaseSize != localFileCount;
            Log.d("MobIR", "onPreExecute dataBaseSize=" + dataBaseSize);
            Log.d("MobIR", "onPreExecute localFileCount=" + localFileCount);
            Log.d("MobIR", "isNeedSync ");
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            // Nothing runs here: the task only waits its turn behind the album's load task on the
            // serial executor, so that onPostExecute sees the loaded list.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The previous queued task may finish after the activity is closed; the UI is not
            // touched then.
            if (YunAlbumActivity.this.isFinishing()) {
                return;
            }
            // Rebuilt on the main thread, because the adapter reads the same list.
            if (isNeedSync) {
                convertFile2AlbumDetailFile();
            }
            Log.d("MobIR", "refresh  result:" + result);
            refreshUI();
            // Selection flags can survive a resume, so the action buttons are matched to them
            // again here.
            if (isSelected()) {
                deleteIv.setClickable(true);
                cloudIv.setClickable(true);
                deleteIv.setAlpha(1.0f);
                cloudIv.setAlpha(1.0f);
            } else {
                deleteIv.setClickable(false);
                cloudIv.setClickable(false);
                deleteIv.setAlpha(0.4f);
                cloudIv.setAlpha(0.4f);
            }
            mYunAlbumAdapter.notifyDataSetChanged();
            // Closes the dialog shown by the load in init, which this task runs behind.
            refreshDialog.cancel();
        }
    }

    /**
     * Taps are ignored while offline. In selection mode a tap toggles a file; otherwise it opens a
     * viewer for the file.
     */
    private YunAlbumAdapter.OnItemClickListener mOnItemClickListener = new YunAlbumAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position, View v, boolean isSelect) {
            if (NetworkUtils.isConnected()) {
                Log.d("MobIR", "position:" + position + "  isSelect:" + isSelect);
                if (isCancelMode) {
                    // In selection mode a tap toggles the entry. The title then shows per-type
                    // counts of the selection. A day header holds no file, so it is not selected.
                    if (mYunAlbumDetailFileList.get(position).isHeader()) {
                        return;
                    }
                    mYunAlbumDetailFileList.get(position).setSelected(!isSelect);
                    mYunAlbumAdapter.notifyItemChanged(position);
                    // Counts photos (type 0) and videos (type 1) over the whole selection after
                    // the toggle, to build the title.
                    int imgnum = 0;
                    int vidnum = 0;
                    for (YunAlbumDetailFile mFile : mYunAlbumDetailFileList) {
                        if (mFile.isSelected() && !mFile.isHeader()) {
                            Log.d("MobIR", "position:" + position + "mFile.isHeader()" + mFile.isHeader());
                            int type = mFile.getGuideFile().getType();
                            if (type == 0) {
                                imgnum++;
                            }
                            if (type == 1) {
                                vidnum++;
                            }
                        }
                    }
                    if (isSelected()) {
                        deleteIv.setClickable(true);
                        cloudIv.setClickable(true);
                        deleteIv.setAlpha(1.0f);
                        cloudIv.setAlpha(1.0f);

                        String img = "";
                        if (imgnum != 0) {
                            img = imgnum + getResources().getString(R.string.photo_unit) +
                                    getResources().getString(R.string.photo);
                        }
                        String vid = "";
                        if (vidnum != 0) {
                            vid = vidnum + getResources().getString(R.string.video_unit) +
                                    getResources().getString(R.string.video);
                        }
                        albumTitle.setText(getResources().getString(R.string.selected) + img + vid);
                    } else {
                        deleteIv.setClickable(false);
                        cloudIv.setClickable(false);
                        deleteIv.setAlpha(0.4f);
                        cloudIv.setAlpha(0.4f);
                        albumTitle.setText(getResources().getString(R.string.select_project));
                    }
                    // Keeps the select-all button consistent with manual taps: once every file is
                    // selected, the next press of that button deselects.
                    if (isAllSelected()) {
                        isSelectAll = true;
                        selectIv.setImageResource(R.drawable.ic_select_none);
                    } else {
                        isSelectAll = false;
                        selectIv.setImageResource(R.drawable.ic_select_all);
                    }
                } else {
                    // A header has no GuideFile; the header check below keeps it from being used.
                    GuideFile guideFile = mYunAlbumDetailFileList.get(position).getGuideFile();
                    if (!mYunAlbumDetailFileList.get(position).isHeader()) {
                        String nameExt = guideFile.getFile_ext();
                        String nameNrt = guideFile.getFile_name();
                        String nameV = guideFile.getName();
                        String md5 = guideFile.getMd5();
                        // The viewer gets a remote address built from the urlGet base and md5.ext,
                        // plus the whole record as Gson JSON.
                        String filename = String.format("%s%s.%s", UrlString.urlGet, guideFile.getMd5(), nameExt);
                        Intent intent = null;
                        if (nameExt.equals("jpg")) {
                            intent = new Intent(mContext, YunImageActivity.class);
                            intent.putExtra("yun_album_name", filename);
                            intent.putExtra("yun_name_ext", nameExt);
                            intent.putExtra("yun_name_md5", md5);
                            intent.putExtra("yun_name", nameNrt);
                            intent.putExtra("yun_namev", nameV);
                            // Passes whether a local copy exists, so the viewer knows the file's
                            // download state.
                            intent.putExtra("down_load_status", mYunAlbumDetailFileList.get(position).isDownload());
                            Gson gson = new Gson();
                            String guidefilejsonstr = gson.toJson(guideFile);
                            intent.putExtra("yun_guide_file", guidefilejsonstr);
                            // Request code 1 is what onActivityResult checks for when a viewer
                            // reports a removed file.
                            startActivityForResult(intent, 1);
                        } else if (nameExt.equals("mp4") || nameExt.equals("mov")) {
                            intent = new Intent(mContext, YunVideoPlayActivity.class);
                            intent.putExtra("yun_video_name", filename);
                            intent.putExtra("yun_name_ext", nameExt);
                            intent.putExtra("yun_name_md5", md5);
                            intent.putExtra("yun_name", nameNrt);
                            Gson gson = new Gson();
                            String guidefilejsonstr = gson.toJson(guideFile);
                            intent.putExtra("yun_guide_file", guidefilejsonstr);
                            intent.putExtra("down_load_status", mYunAlbumDetailFileList.get(position).isDownload());
                            startActivityForResult(intent, 1);
                        }
                    }
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Drops queued handler messages, including the delayed dialog dismiss, before the activity
        // goes away.
        mHandler.removeCallbacksAndMessages(null);
        NetworkUtils.unregisterNetworkStatusChangedListener(this);
        super.onDestroy();
    }
}

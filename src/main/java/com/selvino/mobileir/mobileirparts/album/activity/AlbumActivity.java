/*
 * Shows the locally stored photos and videos in a four-column grid grouped under day headers, and
 * lets the user select items to share, turn into a PDF or delete. Each onResume runs
 * RefreshFileTask, which reconciles the database with the files on storage in the background and
 * then, on the main thread, rebuilds albumDetailFileList from the database, recounts photos and
 * videos and redraws. albumDetailFileList is the one list the adapter, the click handlers and the
 * delete tasks all work on; the delete tasks edit a copy and swap it back in on the main thread.
 * Selection mode is held in isCancelMode and isSelectAll, and selection changes call
 * updateOperators to enable or disable the share, PDF and delete buttons. Deleting always asks for
 * confirmation first, and when the user is online a checkbox in that dialog decides whether the
 * server copy is deleted too.
 */
package com.selvino.mobileir.mobileirparts.album.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.valvatec.modules.http.okhttp.OkHttpUtils;
import com.selvino.mobileir.mobileirparts.MainApp;
import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.UrlString;
import com.selvino.mobileir.mobileirparts.album.adapter.AlbumAdapter;
import com.selvino.mobileir.mobileirparts.album.bean.AlbumDetailFile;
import com.selvino.mobileir.mobileirparts.album.view.MarginDecoration;
import com.selvino.mobileir.mobileirparts.base.BaseActivity;
import com.selvino.mobileir.mobileirparts.databinding.ActivityAlbumBinding;
import com.selvino.mobileir.mobileirparts.db.GuideFile;
import com.selvino.mobileir.mobileirparts.db.dbhelper.GuideFileHelper;
import com.selvino.mobileir.mobileirparts.manager.AppSettingsManager;
import com.selvino.mobileir.mobileirparts.pdf.PdfHelper;
import com.selvino.mobileir.mobileirparts.utils.DataUtils;
import com.selvino.mobileir.mobileirparts.utils.GuideDateUtils;
import com.selvino.mobileir.mobileirparts.utils.ImageUtils;
import com.selvino.mobileir.mobileirparts.utils.MD5Utils;
import com.selvino.mobileir.mobileirparts.utils.OSSService;
import com.selvino.mobileir.mobileirparts.utils.OtherUtils;
import com.selvino.mobileir.mobileirparts.utils.SDCardUtils;
import com.selvino.mobileir.mobileirparts.utils.StringUtils;
import com.selvino.mobileir.mobileirparts.utils.UserinfoSpUtil;
import com.selvino.mobileir.mobileirparts.utils.judgeNotchUtils;
import com.selvino.mobileir.mobileirparts.view.dialog.CustomDialog;
import com.selvino.mobileir.mobileirparts.view.dialog.DialogCircleProgress;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity for the local album; state is kept in fields shared by the refresh task, the click
 * listeners and the two delete tasks, all of which end up touching albumDetailFileList and the
 * adapter on the main thread.
 */
public class AlbumActivity extends BaseActivity {

    /**
     * Four spans per row; the span lookup set in init gives header rows all four spans so each day
     * starts on a new row.
     */
    private GridLayoutManager gridLayoutManager;
    private RecyclerView mRecyclerView;

    /**
     * Flat list of day headers and file entries, in the order the database query returns rows. It
     * is passed to the adapter in init and is only cleared and refilled in place, never
     * reassigned, so the adapter and this class keep working on the same list object.
     */
    private List<AlbumDetailFile> albumDetailFileList = new ArrayList<>();
    private ActivityAlbumBinding mBinding;
    private AlbumAdapter mAlbumAdapter;
    private TextView countTv, albumTextView, albumTitle;
    private LinearLayout llListLayout;
    private ConstraintLayout clNoPhotosOrVideos;
    /**
     * Database rows from the last conversion or deletion; refreshUI uses it for the empty check
     * and for recounting photos and videos.
     */
    private List<GuideFile> mGuideFileList = new ArrayList<>();
    /**
     * True while selection mode is on, when the header button reads cancel and the bottom edit bar
     * is shown.
     */
    private boolean isCancelMode = false;
    /**
     * True while the select-all button shows its select-none icon, meaning the next tap clears
     * every selection.
     */
    private boolean isSelectAll;
    private DialogCircleProgress delectFileDp, refreshDialog;
    private CustomDialog deleteDialog;
    private CustomDialog yunDeleteDialog;
    /**
     * Cached counts of rows of type 0 (photo) and type 1 (video); refreshUI recomputes them only
     * when their sum differs from the number of rows.
     */
    private int imgCount;
    private int videoCount;
    /**
     * Read on the main thread in onPreExecute of DeleteLocalAndyunfileTask and then used by that
     * task's background loop.
     */
    private String LoginToken;

    /**
     * Bottom bar with the share, PDF and delete buttons; visible only in selection mode.
     */
    private View editLayout;

    /** Opens the local album; mode is the live view's display mode it was opened from. */
    public static void actionStart(android.app.Activity activity, int mode) {
        activity.startActivity(new Intent(activity, AlbumActivity.class).putExtra("mode", mode));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityAlbumBinding.inflate(LayoutInflater.from(this));
        setContentView(mBinding.getRoot());
        Window window = getWindow();
        window.setNavigationBarColor(Color.BLACK);
        window.setStatusBarColor(Color.BLACK);
        //适配刘海屏
        if (judgeNotchUtils.hasNotchScreen(this)) {
            //布局完成后初始化状态栏，并移除监听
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
        // initViews must run first, because init uses mRecyclerView and gridLayoutManager, and
        // setListener (called from init) uses albumTextView and mAlbumAdapter, all created there.
        initViews();
        init();
    }

    private void initViews() {
        countTv = findViewById(R.id.count_tv);
        editLayout = findViewById(R.id.edit_layout);
        albumTextView = findViewById(R.id.album_textView);
        albumTitle = findViewById(R.id.album_title);
        llListLayout = findViewById(R.id.ll_list_layout);
        clNoPhotosOrVideos = findViewById(R.id.cl_no_photos_or_videos);
        mRecyclerView = findViewById(R.id.album_recyclerView);
        // Fixed size lets RecyclerView skip relayout of the view itself when only item contents
        // change.
        mRecyclerView.setHasFixedSize(true);
        gridLayoutManager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        MarginDecoration marginDecoration = new MarginDecoration(this);
        mRecyclerView.addItemDecoration(marginDecoration);
        // Created here so onResume can show it on the first refresh and onDestroy can dismiss it
        // without a null check.
        refreshDialog = new DialogCircleProgress(this, getString(R.string.refresh_tip));
    }

    private void init() {
        mAlbumAdapter = new AlbumAdapter(this, mRecyclerView, albumDetailFileList);
        mRecyclerView.setAdapter(mAlbumAdapter);
        // Header positions take the full span count and files take one cell; for example a day
        // with five files lays out as a header row, a row of four files and a row with the fifth.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                if (mAlbumAdapter.isHeader(i)) {
                    return gridLayoutManager.getSpanCount();
                } else {
                    return 1;
                }
            }

        });

        // One progress dialog shared by both delete tasks, which check isShowing before showing or
        // cancelling it.
        delectFileDp = new DialogCircleProgress(this, getString(R.string.delete_tip));
        //设置监听
        setListener();
    }

    @Override
    protected void onResume() {
        // Started on every resume, including the return from ImageActivity or a share chooser, so
        // the grid always reflects the database again after the user leaves and comes back.
        new RefreshFileTask().execute();
        super.onResume();
    }

    /**
     * Reconciles storage and database off the main thread, then rebuilds the grid data and UI in
     * onPostExecute on the main thread.
     */
    private class RefreshFileTask extends AsyncTask<String, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            refreshDialog.show();
        }

        @Override
        protected Boolean doInBackground(String... voids) {

            // Compares the number of database rows with the number of files on storage;
            // reconciliation only runs when the two counts differ, and rebuilds rows for type 0
            // and type 1 before the optional sync.
            List<GuideFile> guideFileList = GuideFileHelper.getInstance().getAllAscByTimeDesc();
            int localFileCount = DataUtils.getLocalFileCount();
            Log.d("MobIR", "dataBaseSize=" + guideFileList.size());
            Log.d("MobIR", "localFileCount=" + localFileCount);
            if (guideFileList.size() != localFileCount) {
                DataUtils.refreshDat2DbByType(0);
                DataUtils.refreshDat2DbByType(1);
                boolean isAlbumSync = AppSettingsManager.Companion.getAlbumSyncSwitch(AlbumActivity.this);
                if (isAlbumSync) {
                    DataUtils.syncDataBaseOnLocal(AlbumActivity.this);
                }
            }
            // Uses the row list read before reconciliation, so the upload service is started only
            // if the database already had rows, Wi-Fi is available and the user is online, and
            // only when it is not already running.
            if (!guideFileList.isEmpty()
                    && NetworkUtils.isWifiAvailable()
                    && UserinfoSpUtil.getOnlineState(MainApp.getContext())) {

                if (!ServiceUtils.isServiceRunning(OSSService.class)) {
                    startService(new Intent(AlbumActivity.this, OSSService.class));
                }
            }
            OtherUtils.Companion.sleep(250L);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            //数据库的数据转换成页面所需的数据格式
            // This runs on the main thread, because the adapter reads the same list.
            convertFile2AlbumDetailFile();
            // Must follow convertFile2AlbumDetailFile because refreshUI reads the mGuideFileList
            // it just loaded; refreshUI also clears isCancelMode, so every resume leaves selection
            // mode.
            refreshUI();
            // The rebuilt entries are all created unselected, so isSelected returns false here and
            // the three buttons are disabled.
            updateOperators(isSelected());
            mAlbumAdapter.setCancelMode(isCancelMode);
            mAlbumAdapter.notifyDataSetChanged();
            refreshDialog.dismiss();
        }
    }

    /**
     * 更新PDF、分享、删除按钮
     *
     * @param enable 按钮是否可用
     */
    private void updateOperators(boolean enable) {
        mBinding.share.setEnabled(enable);
        mBinding.pdf.setEnabled(enable);
        mBinding.delete.setEnabled(enable);
        int size = albumDetailFileList.size();
        for (int i = 0; i < size; i++) {
            AlbumDetailFile albumDetailFile = albumDetailFileList.get(i);
            if (!albumDetailFile.isHeader()) {
                if (albumDetailFile.isSelected()) {
                    GuideFile file = albumDetailFile.getGuideFile();
                    int modeType = file.getMeasure_mode_type();
                    MainApp.ScenesType scenesType = MainApp.ScenesType.values()[modeType];
                    if (MainApp.Companion.isSightingType(scenesType) || MainApp.Companion.isHumanBodyScenes(scenesType)) {
                        mBinding.pdf.setEnabled(false);
                        return;
                    }
                }
            }
        }
    }

    /**
     * 将数据库的数据转换成页面所需的数据
     */
    private void convertFile2AlbumDetailFile() {
        String lastDate = "";
        albumDetailFileList.clear();
        mGuideFileList = GuideFileHelper.getInstance().getAllAscByTimeDesc();
        for (GuideFile guideFile : mGuideFileList) {
            long date = guideFile.getShottime();
            //获取日期
            String date1 = GuideDateUtils.Companion.guideFormatDate("yyyyMMdd_HHmmss", date).substring(0, 8);
            if (!StringUtils.Companion.equals(lastDate, date1)) {
                lastDate = date1;
                AlbumDetailFile albumDetailFile = new AlbumDetailFile(null, date1, true, false);
                albumDetailFileList.add(albumDetailFile);
            }
            AlbumDetailFile albumDetailFile = new AlbumDetailFile(guideFile, null, false, false);
            albumDetailFileList.add(albumDetailFile);
        }
    }

    /**
     * 刷新界面
     */
    private void refreshUI() {
        if (mGuideFileList.isEmpty()) {
            imgCount = 0;
            videoCount = 0;
            llListLayout.setVisibility(View.GONE);
            clNoPhotosOrVideos.setVisibility(View.VISIBLE);
            albumTextView.setVisibility(View.INVISIBLE);
            albumTextView.setEnabled(false);
        } else {
            // For example, after deleting one photo from five photos and two videos there are six
            // rows against a cached sum of seven, so both counts are recomputed from the rows.
            if (mGuideFileList.size() != (imgCount + videoCount)) {
                imgCount = 0;
                videoCount = 0;
                for (GuideFile file : mGuideFileList) {
                    int type = file.getType();
                    if (type == 0) {
                        imgCount++;
                    } else if (type == 1) {
                        videoCount++;
                    }
                }

            }
            // Builds the summary as the photo count with its unit and word, a full-width comma,
            // then the video count with its unit and word.
            countTv.setText(String.valueOf(imgCount)
                    + getResources().getString(R.string.photo_unit)
                    + getResources().getString(R.string.photo)
                    + "，"
                    + String.valueOf(videoCount) + getResources().getString(R.string.video_unit)
                    + getResources().getString(R.string.video));

            llListLayout.setVisibility(View.VISIBLE);
            clNoPhotosOrVideos.setVisibility(View.GONE);
            albumTextView.setVisibility(View.VISIBLE);
            albumTextView.setEnabled(true);
        }
        if (isCancelMode) {
            isCancelMode = false;
            albumTextView.setText(getResources().getString(R.string.select));
            albumTextView.setTextColor(getResources().getColor(R.color.color_white));
            String localAlbum = getResources().getString(R.string.local_album);
            albumTitle.setText(localAlbum);
            mBinding.select.setImageResource(R.drawable.ic_select_all);
            updateOperators(false);
            editLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Wires the back, select-mode, select-all, PDF, share and delete buttons and the adapter's
     * item and header callbacks; must run after mAlbumAdapter exists.
     */
    private void setListener() {

        findViewById(R.id.header_back).setOnClickListener(view -> finish());
        // Toggles selection mode. Leaving it clears the selected flag of every entry, headers
        // included, resets isSelectAll and disables the buttons; entering it only shows the edit
        // bar and tells the adapter, so the buttons keep their previous state until something is
        // selected.
        albumTextView.setOnClickListener(view -> {

            if (isCancelMode) {
                isCancelMode = false;
                albumTextView.setText(getResources().getString(R.string.select));
                albumTextView.setTextColor(getResources().getColor(R.color.color_white));
                String localAlbum = getResources().getString(R.string.local_album);
                albumTitle.setText(localAlbum);
                editLayout.setVisibility(View.GONE);
                for (AlbumDetailFile albumDetailFile : albumDetailFileList) {
                    albumDetailFile.setSelected(false);
                }
                mAlbumAdapter.setCancelMode(isCancelMode);
                mAlbumAdapter.notifyDataSetChanged();
                isSelectAll = false;
                mBinding.select.setImageResource(R.drawable.ic_select_all);
                updateOperators(false);

            } else {
                isCancelMode = true;
                albumTextView.setText(getResources().getString(R.string.cancel));
                albumTextView.setTextColor(getResources().getColor(R.color.select_text_color));
                String localAlbum = getResources().getString(R.string.select_project);
                albumTitle.setText(localAlbum);
                editLayout.setVisibility(View.VISIBLE);
                mAlbumAdapter.setCancelMode(isCancelMode);
                mAlbumAdapter.notifyDataSetChanged();
            }

        });
        // Select-all toggle. In the clearing branch each entry is unselected before it is tested,
        // so isSelect stays false and updateOperators disables the buttons. The selecting branch
        // marks headers as well as files, and the title uses the cached imgCount and videoCount,
        // leaving out a part whose count is zero; with three photos and no videos it reads the
        // selected text plus three photos only.
        mBinding.select.setOnClickListener(view -> {
            if (isSelectAll) {
                mBinding.select.setImageResource(R.drawable.ic_select_all);
                boolean isSelect = false;
                for (AlbumDetailFile albumDetailFile : albumDetailFileList) {
                    albumDetailFile.setSelected(false);
                    if (!albumDetailFile.isHeader() && albumDetailFile.isSelected())
                        isSelect = true;

                }
                mAlbumAdapter.notifyDataSetChanged();
                isSelectAll = false;
                String localAlbum = getResources().getString(R.string.select_project);
                albumTitle.setText(localAlbum);
                updateOperators(isSelect);
            } else {
                mBinding.select.setImageResource(R.drawable.ic_select_none);
                for (AlbumDetailFile albumDetailFile : albumDetailFileList) {
                    albumDetailFile.setSelected(true);
                }
                mAlbumAdapter.notifyDataSetChanged();
                isSelectAll = true;
                String imgCountStr = "";
                String videoCountStr = "";
                if (imgCount != 0) {
                    imgCountStr = String.valueOf(imgCount) + getResources().getString(R.string.photo_unit)
                            + getResources().getString(R.string.photo);
                }
                if (videoCount != 0) {
                    videoCountStr = String.valueOf(videoCount) + getResources().getString(R.string.video_unit)
                            + getResources().getString(R.string.video);
                }
                String localAlbum = getResources().getString(R.string.selected) + imgCountStr
                        + videoCountStr;
                albumTitle.setText(localAlbum);
                updateOperators(true);
            }

        });
        // Collects the selected file entries whose storage file (path variant 0) exists; selected
        // files missing from storage are left out without a message before the list goes to
        // PdfHelper.
        mBinding.pdf.setOnClickListener(view -> {
            if (isSelected()) {
                ArrayList<GuideFile> fileList = new ArrayList<>();
                for (AlbumDetailFile detailFile : albumDetailFileList) {
                    if (detailFile.isSelected() && !detailFile.isHeader()) {
                        GuideFile f = detailFile.getGuideFile();
                        String videoPath = SDCardUtils.Companion.getGuideFilePath(detailFile.getGuideFile(),
                                0, this);
                        File file = new File(videoPath);
                        if (file.exists()) {
                            fileList.add(f);
                        }
                    }

                }
                PdfHelper.Companion.operatePdf(this, fileList);
            } else {
                OtherUtils.Companion.showToastShort(R.string.select_resource, this);
            }
        });
        // Share and delete both toast instead of acting when no file entry is selected; a checked
        // header alone does not count.
        mBinding.share.setOnClickListener(view -> {
            if (isSelected()) {
                share();

            } else {
                OtherUtils.Companion.showToastShort(R.string.select_resource, this);
            }

        });
        // Online users get the dialog whose checkbox decides whether the server copy is deleted as
        // well; offline users get a plain confirmation that deletes locally only.
        mBinding.delete.setOnClickListener(view -> {
            if (isSelected()) {
                if (UserinfoSpUtil.getOnlineState(MainApp.getContext())) {
                    deleteYunSynch();
                } else {
                    delect();
                }

            } else {
                OtherUtils.Companion.showToastShort(R.string.select_resource, this);
            }

        });

        // isSelect is the entry's state before the tap. In selection mode the tapped file is
        // flipped, its group header is found by walking back to the nearest header (the list
        // always starts with one, so the default 0 is that header), and the header is checked only
        // when every file up to the next header is now selected. Outside selection mode the tap
        // opens ImageActivity for that file's name.
        mAlbumAdapter.setOnItemClickListener(new AlbumAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, boolean isSelect) {
                Log.d("MobIR", "position:" + position + "  isSelect:" + isSelect);
                AlbumDetailFile albumDetailFile = albumDetailFileList.get(position);
                if (isCancelMode) {
                    albumDetailFile.setSelected(!isSelect);
                    int headPosition = 0;
                    for (int i = position; i >= 0; i--) {
                        AlbumDetailFile items = albumDetailFileList.get(i);
                        if (items.isHeader()) {
                            headPosition = i;
                            break;
                        }
                    }
                    if (!isSelect) {
                        // This local shadows the field of the same name and only decides the group
                        // header; the field itself is updated further down from isAllSelected. For
                        // example, with header at 4 and files at 5, 6 and 7, selecting 6 while 5
                        // and 7 are already selected scans 5 to 7, finds all selected and checks
                        // header 4.
                        boolean isSelectAll = true;
                        for (int i = (headPosition + 1); i < albumDetailFileList.size(); i++) {
                            AlbumDetailFile items = albumDetailFileList.get(i);
                            if (items.isHeader()) {
                                //下一组的标题栏
                                break;
                            }
                            if (!items.isSelected()) {
                                isSelectAll = false;
                                break;
                            }
                        }
                        albumDetailFileList.get(headPosition).setSelected(isSelectAll);
                    } else {
                        albumDetailFileList.get(headPosition).setSelected(false);
                    }

                    mAlbumAdapter.notifyDataSetChanged();

                    // Counts selected files by type (0 photo, 1 video), skipping headers, to build
                    // the title and decide whether the buttons are enabled.
                    int iCountone = 0;
                    int iCounttwo = 0;
                    for (AlbumDetailFile items : albumDetailFileList) {
                        if (items.isSelected()) {
                            if (!items.isHeader()) {
                                int type = items.getGuideFile().getType();
                                if (type == 0) {
                                    iCountone++;
                                }
                                if (type == 1) {
                                    iCounttwo++;
                                }
                            }
                        }
                    }
                    if (iCountone > 0 || iCounttwo > 0) {
                        updateOperators(true);
                        String albumStr = "";
                        String imgCountStr = "";
                        String videoCountStr = "";
                        if (iCountone != 0) {
                            imgCountStr = String.valueOf(iCountone) + getResources().getString(R.string.photo_unit)
                                    + getResources().getString(R.string.photo);
                        }
                        if (iCounttwo != 0) {
                            videoCountStr = String.valueOf(iCounttwo) + getResources().getString(R.string.video_unit)
                                    + getResources().getString(R.string.video);
                        }
                        albumStr = getResources().getString(R.string.selected) + imgCountStr + videoCountStr;
                        albumTitle.setText(albumStr);

                    } else {
                        updateOperators(false);
                        albumTitle.setText(getResources().getString(R.string.select_project));
                    }

                    if (isAllSelected()) {
                        isSelectAll = true;
                        mBinding.select.setImageResource(R.drawable.ic_select_none);
                    } else {
                        isSelectAll = false;
                        mBinding.select.setImageResource(R.drawable.ic_select_all);
                    }


                } else {
                    GuideFile file = albumDetailFile.getGuideFile();
                    Intent intent = new Intent(getApplicationContext(), ImageActivity.class);
                    intent.putExtra("ifr_name", file.getName());
                    startActivity(intent);
                }

            }

            // A header tap sets the header and every file after it, up to the next header, to the
            // opposite of the header's current state; a partly selected day with an unchecked
            // header therefore becomes fully selected. The counting, title and select-all icon
            // then follow the same rules as for a single file tap.
            @Override
            public void onHeadChoose(int position) {
                if (isCancelMode) {
                    boolean isSelect = albumDetailFileList.get(position).isSelected();
                    for (int i = position; i < albumDetailFileList.size(); i++) {
                        AlbumDetailFile items = albumDetailFileList.get(i);
                        if (i > position) {
                            if (items.isHeader()) {
                                //下一组的标题栏
                                break;
                            }
                        }

                        items.setSelected(!isSelect);
                    }
                    mAlbumAdapter.notifyDataSetChanged();
                    int iCountone = 0;
                    int iCounttwo = 0;
                    for (AlbumDetailFile items : albumDetailFileList) {
                        if (items.isSelected()) {
                            if (!items.isHeader()) {
                                int type = items.getGuideFile().getType();
                                if (type == 0) {
                                    iCountone++;
                                }
                                if (type == 1) {
                                    iCounttwo++;
                                }
                            }
                        }
                    }
                    if (iCountone > 0 || iCounttwo > 0) {
                        updateOperators(true);
                        String imgCountStr = "";
                        String videoCountStr = "";
                        if (iCountone != 0) {
                            imgCountStr = String.valueOf(iCountone) + getResources().getString(R.string.photo_unit)
                                    + getResources().getString(R.string.photo);
                        }
                        if (iCounttwo != 0) {
                            videoCountStr = String.valueOf(iCounttwo) + getResources().getString(R.string.video_unit)
                                    + getResources().getString(R.string.video);
                        }
                        String localAlbum = getResources().getString(R.string.selected) + imgCountStr
                                + videoCountStr;
                        albumTitle.setText(localAlbum);
                    } else {
                        updateOperators(false);
                        albumTitle.setText(getResources().getString(R.string.select_project));
                    }
                    if (isAllSelected()) {
                        isSelectAll = true;
                        mBinding.select.setImageResource(R.drawable.ic_select_none);
                    } else {
                        isSelectAll = false;
                        mBinding.select.setImageResource(R.drawable.ic_select_all);
                    }
                }

            }
        });
    }

    /**
     * 有选中项返回true否则返回false
     *
     * @return 是否有选中的文件
     */
    private boolean isSelected() {
        int count = 0;
        for (AlbumDetailFile albumDetailFile : albumDetailFileList) {
            if (albumDetailFile.isSelected()) {
                if (!albumDetailFile.isHeader()) {
                    count++;
                }
            }
        }
        return count > 0;
    }

    /**
     * 是否全选
     *
     * @return 所有文件都被选中时返回true
     */
    private boolean isAllSelected() {
        int headCount = 0;
        int itemCount = 0;
        int size = albumDetailFileList.size();
        for (int i = 0; i < size; i++) {
            AlbumDetailFile items = albumDetailFileList.get(i);
            if (items.isHeader()) {
                headCount++;
            } else if (items.isSelected()) {
                itemCount++;
            } else {
                //某个条目未被选中即返回false
                return false;
            }
        }
        return (itemCount + headCount) == size;
    }

    /**
     * Builds the share intent from the selected files. The local imgCount and videoCount shadow
     * the fields and count only files that exist on storage, while selectedCount counts every
     * selected file, so a missing file makes neither count match.
     */
    private void share() {
        ArrayList<Uri> imageUris = new ArrayList<>();
        GuideFile file = null;
        int type = 0;
        int imgCount = 0;
        int videoCount = 0;
        int selectedCount = 0;
        for (AlbumDetailFile albumDetailFile : albumDetailFileList) {
            if (albumDetailFile.isSelected()) {
                if (!albumDetailFile.isHeader()) {
                    file = albumDetailFile.getGuideFile();
                    type = file.getType();
                    selectedCount++;
                    String mediaPath = SDCardUtils.Companion.getGuideFilePath(albumDetailFile.getGuideFile(),
                            0, this);
                    File media = new File(mediaPath);
                    if (media.exists()) {
                        if (type == 0) {
                            imgCount++;
                            // From Android 11 image URIs come from getUriForFile; on earlier
                            // versions getImageContentUri is used instead.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                imageUris.add(ImageUtils.Companion.getUriForFile(this, media));
                            } else {
                                Uri imgUri = ImageUtils.Companion.getImageContentUri(this, media);
                                imageUris.add(imgUri);
                            }
                        }
                        if (type == 1) {
                            videoCount++;
                            imageUris.add(ImageUtils.Companion.getUriForFile(this, media));
                        }

                    }

                }
            }
        }
        // More than nine photos or more than nine videos is refused with a toast.
        if (imgCount > 9 || videoCount > 9) {
            OtherUtils.Companion.showToastShort(R.string.select_image_or_video_max, this);
        } else {
            // Only a selection of a single type, with every file present, may be shared; for
            // example two photos and one video give a selectedCount of three with counts two and
            // one, neither of which equals three, so a toast is shown.
            if (imgCount == selectedCount || videoCount == selectedCount) {
                // One video means exactly one file was selected, so file is that video; it is sent
                // with ACTION_SEND and a video MIME type. Any other case, including a single
                // photo, goes through ACTION_SEND_MULTIPLE.
                if (videoCount == 1) {
                    String videoPath = SDCardUtils.Companion.getGuideFilePath(file,
                            0, this);
                    File videoThumbnail = new File(videoPath);
                    if (videoThumbnail.exists()) {
                        Uri imgUri = ImageUtils.Companion.getUriForFile(this, videoThumbnail);
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, imgUri);
                        shareIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                        shareIntent.setType("video/*");
                        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_to)));
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                    // type comes from the last selected file, which matches the whole selection
                    // because mixed selections were rejected above.
                    if (type == 0) {
                        intent.setType("image/*");
                    } else {
                        intent.setType("video/*");
                    }
                    startActivity(Intent.createChooser(intent, getString(R.string.share_to)));
                }

            } else {
                OtherUtils.Companion.showToastShort(R.string.select_image_or_video, this);
            }
        }


    }

    /**
     * Builds the local-only confirmation dialog on first use and reuses it afterwards; the right
     * button dismisses it and starts DeleteFileTask.
     */
    private void delect() {
        if (deleteDialog == null) {

            deleteDialog = new CustomDialog(this, new CustomDialog.OnCustomListener() {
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

    /**
     * Always routes through the checkbox dialog, which chooses between local-only and
     * local-plus-server deletion.
     */
    private void deleteYunSynch() {
        showDeleteYunSynchDiag();

    }

    private void deletefile() {
        new DeleteFileTask().execute();
    }

    private void deletelocalAndyunfile() {
        new DeleteLocalAndyunfileTask().execute();
    }

    /**
     * Deletes the selected files from storage and the database in the background, editing a copy
     * of the list, then swaps the copy in and redraws on the main thread.
     */
    private class DeleteFileTask extends AsyncTask<String, Integer, Boolean> {
        // doInBackground removes entries from this copy, taken on the main thread, and
        // onPostExecute hands it to the adapter's list, which only the main thread changes.
        private final List<AlbumDetailFile> albumDetailFileList = new ArrayList<>(AlbumActivity.this.albumDetailFileList);

        @Override
        protected void onPreExecute() {
            if (delectFileDp != null && !delectFileDp.isShowing()) {
                delectFileDp.show();
            }
        }

        @Override
        protected Boolean doInBackground(String... voids) {

            // Walks from the end so that removing an entry never shifts an index the loop has not
            // visited yet.
            for (int position = albumDetailFileList.size() - 1; position >= 0; position--) {
                AlbumDetailFile albumDetailFile = albumDetailFileList.get(position);
                if (albumDetailFileList.size() != 0) {
                    if (albumDetailFile.isSelected()) {
                        GuideFile guideFile = albumDetailFile.getGuideFile();
                        // The storage file is removed first, then its database row.
                        SDCardUtils.Companion.deleteFile(guideFile, getApplicationContext());
                        GuideFileHelper.getInstance().deleteFile(guideFile);
                        // A header is removed together with the last file left under it. For
                        // example, with header A, f1, header B, f2, f3 and f1 and f3 selected: f3
                        // is removed alone because f2 precedes it; at f1 the previous entry is
                        // header A and the next is header B, so header A goes, position drops by
                        // one and f1 is removed, leaving header B and f2.
                        if (position > 0) {
                            //只有该日期下已没有其他文件时才移除标题栏
                            if (albumDetailFileList.get(position - 1).isHeader()
                                    && (position + 1 >= albumDetailFileList.size()
                                    || albumDetailFileList.get(position + 1).isHeader())) {
                                long date = guideFile.getShottime();
                                //获取日期
                                String date1 = GuideDateUtils.Companion.guideFormatDate("yyyyMMdd_HHmmss", date).substring(0, 8);
                                String date2 = albumDetailFileList.get(position - 1).getDate();
                                if (date2.equals(date1)) {
                                    albumDetailFileList.remove(position - 1);
                                    // After the header is removed the file has shifted down one
                                    // place, so the index must follow it before the file itself is
                                    // removed.
                                    position--;
                                }
                            }
                        }
                        albumDetailFileList.remove(position);
                    }
                }

            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            // Set to true so that refreshUI below takes its leave-selection-mode branch and resets
            // the header button, title, icon, buttons and edit bar.
            isCancelMode = true;
            // The shared list is replaced in place on the main thread, then all flags are cleared
            // and the rows reloaded, so refreshUI recounts from the database after the adapter is
            // notified.
            AlbumActivity.this.albumDetailFileList.clear();
            AlbumActivity.this.albumDetailFileList.addAll(albumDetailFileList);
            for (AlbumDetailFile albumDetailFile : albumDetailFileList) {
                albumDetailFile.setSelected(false);
            }
            mGuideFileList = GuideFileHelper.getInstance().getAllAscByTimeDesc();
            mAlbumAdapter.notifyDataSetChanged();

            if (delectFileDp != null && delectFileDp.isShowing()) {
                delectFileDp.cancel();
            }
            refreshUI();

        }
    }

    /**
     * Same deletion as DeleteFileTask, plus a request per file asking the server to delete its
     * copy.
     */
    private class DeleteLocalAndyunfileTask extends AsyncTask<String, Integer, Boolean> {
        // doInBackground removes entries from this copy, taken on the main thread, and
        // onPostExecute hands it to the adapter's list, which only the main thread changes.
        private final List<AlbumDetailFile> albumDetailFileList = new ArrayList<>(AlbumActivity.this.albumDetailFileList);

        @Override
        protected void onPreExecute() {
            // The token is read here on the main thread before the background loop uses it.
            LoginToken = UserinfoSpUtil.getToken(MainApp.getContext());
            if (delectFileDp != null && !delectFileDp.isShowing()) {
                delectFileDp.show();
            }
        }

        @Override
        protected Boolean doInBackground(String... voids) {

            for (int position = albumDetailFileList.size() - 1; position >= 0; position--) {
                AlbumDetailFile albumDetailFile = albumDetailFileList.get(position);
                if (albumDetailFileList.size() != 0) {
                    if (albumDetailFile.isSelected()) {
                        GuideFile guideFile = albumDetailFile.getGuideFile();
                        SDCardUtils.Companion.deleteFile(guideFile, getApplicationContext());
                        GuideFileHelper.getInstance().deleteFile(guideFile);

                        Log.d("MobIR", "guideFile.name()" + guideFile.getName());
                        Log.d("MobIR", "guideFile.getShottime()" + guideFile.getShottime());
                        Log.d("MobIR", "guideFile.getType()" + guideFile.getType());
                        // The server identifies a file by an MD5 of a type prefix (IMG for photos,
                        // VID for videos) joined with the file name.
                        String md5 = "";
                        if (guideFile.getType() == 0) {
                            md5 = MD5Utils.md5(String.format("IMG%s", guideFile.getName()));
                        } else if (guideFile.getType() == 1) {
                            md5 = MD5Utils.md5(String.format("VID%s", guideFile.getName()));
                        }
                        Log.d("MobIR", "md5:::" + md5);
                        // The request runs synchronously on the background thread; an IOException
                        // is only logged and the loop continues, and since the local file and row
                        // are already gone by then, a failed request leaves only the server copy.
                        try {
                            if (md5 != null)
                                OkHttpUtils.post().url(UrlString.Deletefile)
                                        .addParams("token", LoginToken)
                                        .addParams("hash", md5)
                                        .build()
                                        .execute();

                        } catch (IOException e) {
                            Log.e("MobIR", "error:", e);
                        }
                        if (position > 0) {
                            //只有该日期下已没有其他文件时才移除标题栏
                            if (albumDetailFileList.get(position - 1).isHeader()
                                    && (position + 1 >= albumDetailFileList.size()
                                    || albumDetailFileList.get(position + 1).isHeader())) {
                                long date = guideFile.getShottime();
                                //获取日期
                                String date1 = GuideDateUtils.Companion.guideFormatDate("yyyyMMdd_HHmmss", date).substring(0, 8);
                                String date2 = albumDetailFileList.get(position - 1).getDate();
                                if (date2.equals(date1)) {
                                    albumDetailFileList.remove(position - 1);
                                    position--;
                                }
                            }
                        }
                        albumDetailFileList.remove(position);
                    }
                }

            }
            return true;
        }

        /**
         * Unlike DeleteFileTask this does not set isCancelMode, so refreshUI leaves selection mode
         * only if it is still on.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            AlbumActivity.this.albumDetailFileList.clear();
            AlbumActivity.this.albumDetailFileList.addAll(albumDetailFileList);
            for (AlbumDetailFile albumDetailFile : albumDetailFileList) {
                albumDetailFile.setSelected(false);
            }

            mGuideFileList = GuideFileHelper.getInstance().getAllAscByTimeDesc();
            mAlbumAdapter.notifyDataSetChanged();
            if (delectFileDp != null && delectFileDp.isShowing()) {
                delectFileDp.cancel();
            }
            refreshUI();

        }
    }


    /**
     * 显示弹出对话框(带复选框)
     */
    private void showDeleteYunSynchDiag() {

        if (yunDeleteDialog == null) {
            yunDeleteDialog = new CustomDialog(this, new CustomDialog.OnCustomListener() {
                @Override
                public void leftClick() {
                    yunDeleteDialog.dismiss();
                }

                @Override
                public void rightClick() {
                    yunDeleteDialog.dismiss();
                    if (yunDeleteDialog.getCheckBoxStatus()) {
                        Log.d("MobIR", "checkBox.isChecked()=else " + yunDeleteDialog.getCheckBoxStatus() + "云");
                        deletelocalAndyunfile();
                    } else {
                        Log.d("MobIR", "checkBox.isChecked()=else " + yunDeleteDialog.getCheckBoxStatus() + "本地");
                        deletefile();
                    }
                }
            }, 1, getResources().getString(R.string.is_delete_file), getResources().getString(R.string.delete_from_yun));
        }
        yunDeleteDialog.setCheckBoxStatus(true);
        yunDeleteDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the refresh dialog so it does not stay attached to a window that is being
        // destroyed if a refresh is still running.
        refreshDialog.dismiss();
        super.onDestroy();
    }
}

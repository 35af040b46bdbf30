/*
 * Shows two square tiles, one for the local album and one for the cloud album, each half the
 * screen width. On every resume, the local tile gets a preview of the last stored file: a scaled
 * photo, a video thumbnail, or an empty-state image if the file is gone. The cloud tile shows a
 * stored bitmap only while the user is marked online. The same resume pass also deletes stored
 * records whose shot time repeats an earlier one. Tapping the local tile opens AlbumActivity.
 * Tapping the cloud tile first pings the server asynchronously, then asks the user to log in,
 * opens YunAlbumActivity, or shows a no-network toast.
 */
package com.selvino.mobileir.mobileirparts.album.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.blankj.utilcode.util.NetworkUtils;
import com.selvino.mobileir.mobileirparts.MainApp;
import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.UrlString;
import com.selvino.mobileir.mobileirparts.base.BaseActivity;
import com.selvino.mobileir.mobileirparts.db.GuideFile;
import com.selvino.mobileir.mobileirparts.db.dbhelper.GuideFileHelper;
import com.selvino.mobileir.mobileirparts.login.activitys.LoginActivity;
import com.selvino.mobileir.mobileirparts.utils.DataUtils;
import com.selvino.mobileir.mobileirparts.utils.FileUtils;
import com.selvino.mobileir.mobileirparts.utils.UserinfoSpUtil;
import com.selvino.mobileir.mobileirparts.utils.judgeNotchUtils;

import java.util.List;

public class AlbumFragmentActivity extends BaseActivity {

    private List<GuideFile> fileList;
    private Context mContext;
    private ImageView localAlbumImage, yunAlbumImage;
    /**
     * One LayoutParams object is shared by both album tiles. onCreate sizes it before onResume
     * runs, and the preview code uses its width and height as the target bitmap size.
     */
    private ViewGroup.LayoutParams params;
    private Bitmap videoBitmap;
    private Bitmap firstBitmap;
    private View centerView;
    private ImageView backClickImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_album);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.BLACK); //底部导航栏
            getWindow().setStatusBarColor(Color.BLACK);  //顶部状态栏
        }
        if (judgeNotchUtils.hasNotchScreen(this)) {
            // On notched screens the status bar is set up after the first layout pass. The
            // listener removes itself, so initStatusBar runs only once.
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
        backClickImageView = (ImageView) findViewById(R.id.header_back);
        localAlbumImage = (ImageView) findViewById(R.id.button_local_album);
        yunAlbumImage = (ImageView) findViewById(R.id.yun_album);
        centerView = (View)findViewById(R.id.center_view);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For example, a 1080 px wide screen gives 540×540 tiles and a 540 px tall center view.
        int max = dm.widthPixels;

        params = yunAlbumImage.getLayoutParams();  //当前图片控件参数
        params.width = max / 2;
        params.height = max / 2;
        // Both tiles get the same params instance, so a later change to it resizes both.
        localAlbumImage.setLayoutParams(params);
        yunAlbumImage.setLayoutParams(params);

        ViewGroup.LayoutParams centerParams = centerView.getLayoutParams();
        centerParams.height = max / 2;
        centerView.setLayoutParams(centerParams);

        setListener();
    }


    //设置左图的大小级显示
    private void initLeftImageView() {
        // This runs on every resume, so the preview follows files added or removed while another
        // screen was in front.
        DataUtils.syncDataBaseOnLocal(this);
        String path = DataUtils.getDataBaseLastFilePath(mContext);
        if (FileUtils.isFileExist(path)){
            // This is a substring test. Any path containing "jpg" is decoded as a still image, and
            // every other existing file is treated as a video.
            if (path.contains("jpg")) {
                Bitmap bm = BitmapFactory.decodeFile(path);
                bm = Bitmap.createScaledBitmap(bm, params.width, params.height, true);
                localAlbumImage.setImageBitmap(bm);
            } else {
                videoBitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MICRO_KIND);
                // The micro thumbnail is cropped to the tile size. OPTIONS_RECYCLE_INPUT recycles
                // that intermediate bitmap once the crop is made.
                videoBitmap = ThumbnailUtils.extractThumbnail(videoBitmap, params.width, params.height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                localAlbumImage.setImageBitmap(videoBitmap);
            }

            // CENTER_CROP fills the square tile with the preview. The empty state below uses
            // CENTER, so its drawable keeps its own size.
            localAlbumImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }else{
            localAlbumImage.setImageResource(R.drawable.album_empty_state);
            localAlbumImage.setScaleType(ImageView.ScaleType.CENTER);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initLeftImageView();
        initRightImageView();

        //过滤掉时间相同的
        fileList = GuideFileHelper.getInstance().getAllAscByTimeDesc();
        // For each index i, every later entry with the same shot time is deleted from storage, and
        // entry i is kept. For example, shot times [A, B, A] give i=0, j=2 a match, so the third
        // record is deleted and the first two remain.
        for (int i = 0; i < fileList.size()-1 ;i++){
            for (int j = fileList.size()-1; j > i; j--){
                if (fileList.get(j).getShottime().equals(fileList.get(i).getShottime())){
                    GuideFileHelper.getInstance().deleteFile(fileList.get(j));
                }
            }
        }

    }

    private void initRightImageView() {
        firstBitmap = UserinfoSpUtil.getFirstBitmap(MainApp.getContext());
        // Both conditions must hold. A logged-out user sees the empty state even if a bitmap is
        // still stored.
        if (UserinfoSpUtil.getOnlineState(MainApp.getContext()) && firstBitmap != null) {
            yunAlbumImage.setImageBitmap(firstBitmap);
            yunAlbumImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }else{
            yunAlbumImage.setImageResource(R.drawable.album_empty_state);
            yunAlbumImage.setScaleType(ImageView.ScaleType.CENTER);
        }
    }

    private void setListener() {
        //添加返回键
        backClickImageView.setOnClickListener((View view) -> {
            AlbumFragmentActivity.this.finish();
        });

        //添加本地图集的点击事件
        localAlbumImage.setOnClickListener((View view) -> {
            Intent intent = new Intent();
            intent.setClass(AlbumFragmentActivity.this, AlbumActivity.class);
            startActivity(intent);
        });

        //添加云图集的点击事件
        // The ping runs off the main thread; its answer comes back on it.
        yunAlbumImage.setOnClickListener((View view) -> NetworkUtils.isAvailableByPingAsync(UrlString.IP, isAvailable -> {
            // The ping result can arrive after the user has left. Returning here keeps a closing
            // activity from showing a dialog or starting another screen.
            if (isFinishing()) {
                return;
            }
            if (isAvailable) {
                /**
                 * 判断是否已经登录
                 */
                if (!UserinfoSpUtil.getOnlineState(MainApp.getContext())) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(AlbumFragmentActivity.this);
                    builder.setMessage(R.string.login_sure);
                    builder.setTitle(R.string.prompt);
                    builder.setPositiveButton(R.string.sure, (dialog, which) -> {
                        dialog.dismiss();
                        startActivity(new Intent(AlbumFragmentActivity.this, LoginActivity.class));
                    });
                    builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
                    builder.create().show();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(AlbumFragmentActivity.this, YunAlbumActivity.class);
                    startActivity(intent);
                }
            } else {
                // The ping to UrlString.IP failed, so the user gets a short toast and nothing
                // opens.
                Toast.makeText(this, R.string.netowerk_no_use, Toast.LENGTH_SHORT).show();
            }
        }));
    }
}

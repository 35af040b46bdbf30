/*
 * Shows saved captures one per page in a swipeable pager, in the order the file helper returns
 * them, opening on the record whose name matches the "ifr_name" extra. Each page change sets
 * currentSelectPage and currentGuideFile, and updateUi then rebuilds ifrFile and visFile and shows
 * or hides the visible-light, analyse, isotherm, colour-tape and PDF buttons. The share, PDF,
 * visible-light, analysis and delete actions all read those shared fields rather than the pager.
 * Deleting removes the file, its database row and its list entry, and can also post the file's
 * hash to the server when the user is online; the screen closes once the list is empty.
 */
package com.selvino.mobileir.mobileirparts.album.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.valvatec.devices.DeviceType;
import com.valvatec.infrared.temp.t664.T664IrParamsUtils;
import com.valvatec.modules.http.okhttp.OkHttpUtils;
import com.valvatec.modules.http.okhttp.callback.StringCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvino.mobileir.mobileirparts.MainApp;
import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.UrlString;
import com.selvino.mobileir.mobileirparts.album.adapter.ImagePagerAdapter;
import com.selvino.mobileir.mobileirparts.analyser.activity.CommonItaAnalyzeActivity;
import com.selvino.mobileir.mobileirparts.analyser.activity.GuideJniAnalyzeActivity;
import com.selvino.mobileir.mobileirparts.base.BaseActivity;
import com.selvino.mobileir.mobileirparts.databinding.ActivityImageNewBinding;
import com.selvino.mobileir.mobileirparts.db.GuideFile;
import com.selvino.mobileir.mobileirparts.db.dbhelper.GuideFileHelper;
import com.selvino.mobileir.mobileirparts.home.activity.RealTimeVideoActivity;
import com.selvino.mobileir.mobileirparts.model.enumeration.EditType;
import com.selvino.mobileir.mobileirparts.pdf.PdfHelper;
import com.selvino.mobileir.mobileirparts.utils.GuideDateUtils;
import com.selvino.mobileir.mobileirparts.utils.ImageUtils;
import com.selvino.mobileir.mobileirparts.utils.MD5Utils;
import com.selvino.mobileir.mobileirparts.utils.SDCardUtils;
import com.selvino.mobileir.mobileirparts.utils.StringUtils;
import com.selvino.mobileir.mobileirparts.utils.UserinfoSpUtil;
import com.selvino.mobileir.mobileirparts.utils.judgeNotchUtils;
import com.selvino.mobileir.mobileirparts.view.dialog.CustomDialog;
import com.selvino.mobileir.mobileirparts.view.dialog.DialogCircleProgress;
import com.selvino.mobileir.mobileirparts.view.popup.InfoPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ImageActivity extends BaseActivity {
	/**
	 * In-memory copy of the records; pager positions index into it, so deleteLocal removes the
	 * same index here and hands the list back to the adapter to keep both aligned.
	 */
	private List<GuideFile> localDbFileList = new ArrayList<>();
	/**
	 * Index of the shown record: set from the intent name in init, from swipes in onPageSelected,
	 * and clamped after a delete.
	 */
	private int currentSelectPage = 0;
	private ImagePagerAdapter mImagePagerAdapter;
	/**
	 * Request code for the analysis screens; onActivityResult reacts only to this code.
	 */
	private static final int REQUESTCODE = 1;
	/**
	 * Rebuilt by updateUi from the current record; ifrFile stays null until the first updateUi,
	 * which the share handler checks for.
	 */
	private File ifrFile,visFile;
	private GuideFile currentGuideFile;
	private CustomDialog deleteDialog,yunDeleteDialog;
	/**
	 * Hash of the last deleted record, written by deleteLocal and sent by deleteYunFile, so
	 * deleteLocal has to run first.
	 */
	private String mDeleteMd5;
	//弹窗提示
	private DialogCircleProgress deleteFileDp;
	private ActivityImageNewBinding mBinding;
	private InfoPopup infoPopup;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBinding  = ActivityImageNewBinding.inflate(LayoutInflater.from(this));
		setContentView(mBinding.getRoot());
		getWindow().setNavigationBarColor(Color.BLACK);
		getWindow().setStatusBarColor(Color.BLACK);
		// On notched screens the status bar setup waits for the first layout pass, and the
		// listener removes itself so it runs only once; other screens hide the bar at once.
		if (judgeNotchUtils.hasNotchScreen(this)){
			getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
				@Override
				public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
					initStatusBar();
					getWindow().getDecorView().removeOnLayoutChangeListener(this);
				}
			});
		}else {
			hideStatusBar();
		}

		initViews();
		init();
		seListener();
	}

	private void initViews() {
		deleteFileDp = new DialogCircleProgress(this,getString(R.string.delete_tip));
	}

	/**
	 * 初始化
	 */
	private void init() {
		// Loaded once; later deletes edit this list in place instead of reloading it.
		localDbFileList = GuideFileHelper.getInstance().getAllAscByTimeDesc();
		mImagePagerAdapter = new ImagePagerAdapter(ImageActivity.this, localDbFileList);
		mBinding.imageViewpager.setAdapter(mImagePagerAdapter);
		String basicImgName = getIntent().getStringExtra("ifr_name");
		// If the extra is missing or no name matches, currentSelectPage keeps its initial 0.
		getCurrentSelectPage(basicImgName);
	}

	@Override
	protected void onResume() {
		// Runs on every resume, including the return from an analysis screen, so the record and
		// the info popup are rebuilt each time; the pager is moved to the saved page only after
		// updateUi.
		currentGuideFile = getCurrentGuideFile();
		infoPopup = new InfoPopup(this,currentGuideFile);
		updateUi();
		mBinding.imageViewpager.setCurrentItem(currentSelectPage);
		super.onResume();
	}

	/**
	 * 各种监听器
	 */
	private void seListener() {
		mBinding.back.setOnClickListener(view -> finish());
		// infoPopup is created in onResume, which always runs before a click can arrive.
		mBinding.info.setOnClickListener(view->infoPopup.showAtLocation(mBinding.info, Gravity.CENTER, 0, 0));
		//拍摄界面
		mBinding.navCamera.setOnClickListener(view -> {
			Intent intent = new Intent(ImageActivity.this, RealTimeVideoActivity.class);
			intent.putExtra("account_conflict",false);
			startActivity(intent);
			// Finishing here means going back from the camera screen does not return to this one.
			finish();
		});
		// 分享
		mBinding.share.setOnClickListener(view -> {
			// ifrFile is null until updateUi has run.
			if(ifrFile == null){
				return;
			}
			if (ifrFile.exists()) {
				// Type 0 is shared as an image and type 1 as a video; any other type does nothing.
				int type = currentGuideFile.getType();
				switch (type) {
					case 0:
						//通过file的路径构建出来一个URI
						Uri imageUri = ImageUtils.Companion.getUriForFile(this, ifrFile);
						Intent shareIntent = new Intent();
						shareIntent.setAction(Intent.ACTION_SEND);
						shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
						shareIntent.putExtra("output", imageUri);
						shareIntent.setType("image/*");
						startActivity(Intent.createChooser(shareIntent, getString(R.string.share_to)));
						break;
					case 1:
						Uri imageUris = ImageUtils.Companion.getUriForFile(this, ifrFile);
						Intent intent = new Intent(Intent.ACTION_SEND);

						intent.setType("video/*");

						intent.putExtra(Intent.EXTRA_STREAM, imageUris);

						startActivity(Intent.createChooser(intent, getString(R.string.share_to)));
						break;
				}
			}
		});
		//生成Pdf报表
		mBinding.imgPdf.setOnClickListener(view -> {
			if(currentGuideFile == null){
				return;
			}
			// Same flag-0 path that updateUi uses for ifrFile; a PDF is made only for an existing
			// type-0 record, passed as a one-item list.
			String currentFilePath = SDCardUtils.Companion.getGuideFilePath(currentGuideFile, 0, ImageActivity.this);
			boolean isFileExist = new File(currentFilePath).exists();
			if(isFileExist && currentGuideFile.getType() == 0) {
				ArrayList<GuideFile> list = new ArrayList<>();
				list.add(currentGuideFile);
				PdfHelper.Companion.operatePdf(ImageActivity.this, list);
			}
		});
		//查看可见光图
		mBinding.imgVis.setOnClickListener(view -> {
			// The button is visible only if this file existed when updateUi ran, but existence is
			// checked again at click time.
			if (visFile.exists()) {
				visFile.getAbsolutePath();
				Intent visImgIntent = new Intent();
				visImgIntent.setClass(ImageActivity.this, VisImageActivity.class);
				// The viewer gets the record name, not a path.
				visImgIntent.putExtra("BASENAME",currentGuideFile.getName());
				startActivity(visImgIntent);
			}
		});
		//删除文件
		mBinding.delete.setOnClickListener(view -> {
			// When online, the dialog also offers deleting the server copy; offline, only the
			// local delete is offered.
			if (UserinfoSpUtil.getOnlineState(MainApp.getContext())) {
				showDeleteYunSynchDiag();
			} else {
				showDeleteLocalSynchDiag();
			}
		});

		//滚动翻页
		mBinding.imageViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {
			}

			@Override
			public void onPageSelected(int i) {
				currentSelectPage = i;
				currentGuideFile = getCurrentGuideFile();
				mImagePagerAdapter.setCurrentPosition(currentSelectPage);
				if(null != infoPopup){
					infoPopup.showInfo(currentGuideFile);
				}
				updateUi();
			}

			@Override
			public void onPageScrollStateChanged(int i) {
			}
		});
	}

	/**
	 * 获取当前页在数据库中的位置
	 *
	 * @param basicImgName img name
	 */
    private void getCurrentSelectPage(String basicImgName) {
		// The loop does not break, so with duplicate names the last match wins.
		for (int i = 0; i < localDbFileList.size(); i++) {
			if (localDbFileList.get(i).getName().equals(basicImgName)) {
				currentSelectPage = i;
			}
		}
	}

	private GuideFile getCurrentGuideFile(){
		// Returns null when the index is past the end, for example on an empty list.
		if (localDbFileList != null && localDbFileList.size() > currentSelectPage) {
			return localDbFileList.get(currentSelectPage);
		}
		return null;
	}

	/**
	 * 更新可见光、分析、报表等按钮及文件名
	 */
	private void updateUi() {
		// Path flag 0 gives the infrared file; the visible-light path is derived from it.
		String ifrPath = SDCardUtils.Companion.getGuideFilePath(currentGuideFile, 0, ImageActivity.this);
		ifrFile = new File(ifrPath);
		String visPath = StringUtils.Companion.getVisPathByIfrPath(ifrFile.getAbsolutePath());
		visFile = new File(visPath);
		infoPopup.setGuideFile(currentGuideFile);
		// Type 1 records hide every image tool; other records show the visible-light button only
		// when its file exists.
		if (currentGuideFile.getType() == 1) {
			mBinding.imgVis.setVisibility(View.GONE);
			mBinding.analyze.setVisibility(View.GONE);
			mBinding.isotherm.setVisibility(View.GONE);
			mBinding.colorTape.setVisibility(View.GONE);
			mBinding.imgPdf.setVisibility(View.GONE);
		} else {
			if (visFile.exists()) {
				mBinding.imgVis.setVisibility(View.VISIBLE);
			} else {
				mBinding.imgVis.setVisibility(View.GONE);
			}
			try {
				int devicesType = currentGuideFile.getDevices_type();
				// The stored device and scene numbers are used as enum ordinals; an out-of-range
				// value throws, and the catch below hides only the analyse button.
				String moduleName = DeviceType.values()[devicesType].name();
				if (TextUtils.isEmpty(moduleName)) {
					mBinding.analyze.setVisibility(View.GONE);
				} else {
					int sceneType = currentGuideFile.getMeasure_mode_type();
					MainApp.ScenesType mScenesType = MainApp.ScenesType.values()[sceneType];
					// Sighting and human-body scenes hide analysis, PDF, isotherm and colour tape.
					if (MainApp.Companion.isSightingType(mScenesType) || MainApp.Companion.isHumanBodyScenes(mScenesType)) {
						mBinding.analyze.setVisibility(View.GONE);
						mBinding.imgPdf.setVisibility(View.GONE);
						mBinding.isotherm.setVisibility(View.GONE);
						mBinding.colorTape.setVisibility(View.GONE);
					} else {
						mBinding.analyze.setVisibility(View.VISIBLE);
						// On the ZX05A module the PDF button stays hidden even for ordinary
						// scenes.
						if (MainApp.Companion.isZX05AModule()) {
							mBinding.imgPdf.setVisibility(View.GONE);
						} else {
							mBinding.imgPdf.setVisibility(View.VISIBLE);
						}
						mBinding.isotherm.setVisibility(View.VISIBLE);
						mBinding.colorTape.setVisibility(View.VISIBLE);
						// The listener stays null when the infrared file is missing, so passing
						// null clears any listener left over from the previous page and the
						// visible buttons do nothing. The three buttons share one listener, and
						// startActivityEdit tells them apart by view id.
						View.OnClickListener onClickListener = null;
						if (ifrFile.exists()) {
							onClickListener = view -> startActivityEdit(moduleName, view.getId());
						}
						mBinding.analyze.setOnClickListener(onClickListener);
						mBinding.isotherm.setOnClickListener(onClickListener);
						mBinding.colorTape.setOnClickListener(onClickListener);
					}
				}
			} catch (Exception e) {
				mBinding.analyze.setVisibility(View.GONE);
			}
		}

		// Formatted with an underscore between date and time, then split on it so the date and the
		// time show on two lines; without an underscore the whole string is shown.
		String data = GuideDateUtils.Companion.guideFormatDate("yyyy-MM-dd_HH:mm", currentGuideFile.getShottime());
		String[] split = data.split("_");
		if (split.length >= 2){
			mBinding.fileName.setText(split[0] + "\n" + split[1]);
		}else{
			mBinding.fileName.setText(data);
		}
	}

	/**
	 * 启动分析界面
	 *
	 * @param deviceName 设备名
	 * @param id         跳转id
	 */
	private void startActivityEdit(String deviceName, int id) {
        Intent intent = new Intent();
       //T664 文件使用通用分析界面
        boolean isT664 = MainApp.Companion.isCompleteModuleByName(deviceName) && T664IrParamsUtils.getInstance().isT664File(ifrFile.getAbsolutePath());
		//按点击的按钮选取编辑类型
        EditType type;
		// color_tape maps to ColorTape, isotherm to Isotherm, and any other id, such as the
		// analyse button's, to Analyze.
		if (id == R.id.color_tape) {
			type = EditType.ColorTape;
		} else if (id == R.id.isotherm) {
			type = EditType.Isotherm;
		} else {
			type = EditType.Analyze;
		}
        intent.setClass(this, isT664 ? CommonItaAnalyzeActivity.class: GuideJniAnalyzeActivity.class);
        intent.putExtra("IFR_PATH", ifrFile.getAbsolutePath());
        intent.putExtra("edittype", type);
		// The result comes back to onActivityResult under REQUESTCODE.
		startActivityForResult(intent, REQUESTCODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result codes 2 and 3 both clear the image loader's memory cache and refresh the adapter,
		// so pages reload from disk instead of showing cached bitmaps.
		if (requestCode == REQUESTCODE) {
			if (resultCode == 2) {
				ImageLoader.getInstance().clearMemoryCache();
				mImagePagerAdapter.setDelete();
				mImagePagerAdapter.notifyDataSetChanged();
			} else if (resultCode == 3) {
				ImageLoader.getInstance().clearMemoryCache();
				mImagePagerAdapter.setDelete();
				mImagePagerAdapter.notifyDataSetChanged();
			}
		}
	}

	private void showDeleteYunSynchDiag() {
		// Built once and reused; the checkbox is reset to checked before each show, so the default
		// choice deletes both copies.
		if (yunDeleteDialog == null) {
			yunDeleteDialog = new CustomDialog(this, new CustomDialog.OnCustomListener() {
				@Override
				public void leftClick() {
					yunDeleteDialog.dismiss();
				}
				@Override
				public void rightClick() {
					yunDeleteDialog.dismiss();
					// deleteLocal runs before deleteYunFile because it sets mDeleteMd5, the hash
					// that gets posted.
					if (yunDeleteDialog.getCheckBoxStatus()) {
						//删除本地和云端
						Log.d("MobIR", "delete" + yunDeleteDialog.getCheckBoxStatus()+ ":cloud");
						deleteLocal();
						deleteYunFile();
					} else {
						//仅删除本地文件
						Log.d("MobIR", "delete "+ yunDeleteDialog.getCheckBoxStatus() + ":local");
						deleteLocal();
					}
				}
			}, 1, getResources().getString(R.string.is_delete_file), getResources().getString(R.string.delete_from_yun));
		}
		yunDeleteDialog.setCheckBoxStatus(true);
		yunDeleteDialog.show();
	}

	private void showDeleteLocalSynchDiag() {
		// Local-only dialog, likewise built once and reused.
		if (deleteDialog == null) {
			deleteDialog = new CustomDialog(ImageActivity.this, new CustomDialog.OnCustomListener() {
				@Override
				public void leftClick() {
					deleteDialog.dismiss();
				}

				@Override
				public void rightClick() {
					deleteDialog.dismiss();
					deleteLocal();
				}
			}, 0, null, getResources().getString(R.string.is_delete_file));
		}
		deleteDialog.show();
	}

	//删除本地
	private void deleteLocal() {
		// The record is removed from disk, then from the database, then from the list.
		if (localDbFileList != null && localDbFileList.size() > currentSelectPage) {
			GuideFile currentFile = localDbFileList.get(currentSelectPage);

			// 删除本地文件
			SDCardUtils.Companion.deleteFile(currentFile, ImageActivity.this);
			// 删除数据库
			GuideFileHelper.getInstance().deleteFile(currentFile);
			localDbFileList.remove(currentSelectPage);
			//获取当前删除文件md5
			if (currentFile.getType() == 0) {
				mDeleteMd5 = MD5Utils.md5(String.format("IMG%s", currentFile.getName()));
			} else if (currentFile.getType() == 1) {
				mDeleteMd5 = MD5Utils.md5(String.format("VID%s", currentFile.getName()));
			}
		}

		// 全部删除后关闭界面
		if (localDbFileList.isEmpty()) {
			finish();
		} else {
			// 否则，更新当前页面
			mImagePagerAdapter.setDelete();
			mImagePagerAdapter.setData(localDbFileList);
			// 删除的是最后一页时，选中新的最后一页
			if (currentSelectPage >= localDbFileList.size()) {
				currentSelectPage = localDbFileList.size() - 1;
			}
			currentGuideFile = getCurrentGuideFile();
			updateUi();
		}
	}

	private void deleteYunFile() {
		// Deleting the last file has already finished the screen, so no dialog is shown on it.
		if(deleteFileDp != null && !deleteFileDp.isShowing() && !isFinishing()){
			deleteFileDp.show();
		}
		//请求服务端删除云端文件
		OkHttpUtils
				.post()
				.url(UrlString.Deletefile)
				.addParams("token", UserinfoSpUtil.getToken(MainApp.getContext()))
				.addParams("hash", mDeleteMd5)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						if(deleteFileDp != null && deleteFileDp.isShowing()){
							deleteFileDp.cancel();
						}
						Log.d("MobIR", "Failed to call delete interface ");
					}

					@Override
					public void onResponse(String response, int id) {
						Log.d("MobIR", "Call delete interface successfully:" + ":response:" + response);
						if(deleteFileDp != null && deleteFileDp.isShowing()){
							deleteFileDp.cancel();
						}
					}
				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen and the event is still passed on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}

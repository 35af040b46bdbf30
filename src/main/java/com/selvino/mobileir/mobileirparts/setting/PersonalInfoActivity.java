/*
 * Shows and edits the signed-in user's profile: portrait, nickname, sex and birthday. Each
 * onResume fetches the profile from Getinfo and fills the rows, and each edit posts the changed
 * value to Updateinfo. A new portrait comes from the gallery or the camera, is cropped with UCrop
 * into a local JPEG, and is uploaded as a multipart form. The returned mark is then saved as the
 * portrait URL. The fields shared across these steps (imgUri, mCutUri, uploadFile, uploadName,
 * uploadMd5, mark) must be set before the later step that reads them.
 */
package com.selvino.mobileir.mobileirparts.setting;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valvatec.modules.http.okhttp.OkHttpUtils;
import com.valvatec.modules.http.okhttp.callback.StringCallback;
import com.selvino.mobileir.mobileirparts.MainApp;
import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.UrlString;
import com.selvino.mobileir.mobileirparts.base.BaseActivity;
import com.selvino.mobileir.mobileirparts.model.RequestType;
import com.selvino.mobileir.mobileirparts.utils.ImageUtils;
import com.selvino.mobileir.mobileirparts.utils.MD5Utils;
import com.selvino.mobileir.mobileirparts.utils.OtherUtils;
import com.selvino.mobileir.mobileirparts.utils.SDCardUtils;
import com.selvino.mobileir.mobileirparts.utils.UserinfoSpUtil;
import com.selvino.mobileir.mobileirparts.utils.judgeNotchUtils;
import com.selvino.mobileir.mobileirparts.view.dialog.DateTimeDialog;
import com.selvino.mobileir.mobileirparts.view.dialog.DialogNormal;
import com.selvino.mobileir.mobileirparts.view.dialog.PreRequestPermissionDialog;
import com.selvino.mobileir.mobileirparts.view.dialog.SexDialog;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * One onClick handles both the profile rows and the buttons of the picture chooser dialog.
 * selectSex receives the choice made in SexDialog.
 */
public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener, SexDialog.SelectSexListener {

    private LinearLayout picture_info;
    private LinearLayout name_info;
    private LinearLayout sex_info;
    private LinearLayout age_info;
    private TextView personal_name;
    private TextView presonal_sex;
    private TextView age;

    /**
     * A new dialog is built each time the chooser opens, so this always holds the latest one,
     * which the dialog's button cases in onClick dismiss.
     */
    private Dialog mChoosepicDialog;
    private SexDialog mSexDialog;
    private DateTimeDialog mDateTimeDialog;

    /**
     * Every permission request uses this code. The other three codes tell onActivityResult whether
     * it is seeing a camera, crop or gallery result.
     */
    private static final int REQUEST_PERMISSION = 100;
    private static final int REQUEST_TAKE_PHOTO = 0;  //拍照
    private static final int REQUEST_CROP = 1;  //裁剪
    private static final int SCAN_OPEN_PHONE = 2;  //打开相册

    /**
     * File Uri of the UCrop output, set in uCropPhoto before cropping starts.
     */
    private Uri mCutUri;
    /**
     * Output Uri handed to the camera. The camera writes to it and returns no data, so
     * onActivityResult reads this field to find the photo.
     */
    private Uri imgUri;
    private File imgFile;
    /**
     * Profile values from the last Getinfo response, updated by local edits. mBirthDay seeds the
     * date dialog.
     */
    private String mSex,mNickname,mBirthDay,mPortrait;
    private String fileName;

    private JSONObject userInfoJson;

    private ImageView mine_img;

    // 上传图片
    private OkHttpClient mClient;

    private String type="image/jpeg";

    /**
     * Inputs for uploadImage, filled in uCropPhoto and again from the UCrop result.
     */
    private long uploadSize;
    private JSONObject dataJsonImage;
    private JSONObject jsonObjectImage;
    /**
     * mark is the id the upload response returns. It stays a field, so a response that fails to
     * parse leaves any value from an earlier upload in place.
     */
    private String mark,uploadMd5,uploadName;
    private File uploadFile;

    /**
     * Date picked in DateTimeDialog, with mMonth in 1..12 when setBirthDay formats it.
     */
    private int mYear, mMonth, mDay;

    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            if (view.isShown()) {
                mYear = year;
                String monthString;
                if (month < 9) {
                    mMonth = month + 1;
                    monthString = "0" + mMonth;
                } else {
                    mMonth = month + 1;
                    monthString = String.valueOf(mMonth);
                }
                String dayString;
                if (dayOfMonth < 10) {
                    mDay = dayOfMonth;
                    dayString = "0" + mDay;
                } else {
                    mDay = dayOfMonth;
                    dayString = String.valueOf(mDay);
                }
                mMonth = month;
                mBirthDay = mYear + "-" + monthString + "-" + dayString;
                age.setText(mBirthDay);
                OkHttpUtils.post()
                        .url(UrlString.Updateinfo)
                        .addParams("token",UserinfoSpUtil.getToken(MainApp.getContext()))
                        .addParams("birthday",mBirthDay)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {  }
                            @Override
                            public void onResponse(String response, int id) { }
                        });
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Base client for portrait uploads. uploadImage derives a client with a shorter read
        // timeout from it for each upload.
        mClient = new OkHttpClient();
        setContentView(R.layout.personal_info);
        picture_info = (LinearLayout) findViewById(R.id.picture_info);
        name_info = (LinearLayout) findViewById(R.id.name_info);
        sex_info = (LinearLayout) findViewById(R.id.sex_info);
        age_info = (LinearLayout) findViewById(R.id.age_info);

        findViewById(R.id.personal_back).setOnClickListener(this);
        picture_info.setOnClickListener(this);
        name_info.setOnClickListener(this);
        sex_info.setOnClickListener(this);
        age_info.setOnClickListener(this);

        // Notch screens keep the status bar and only recolour its icons; other screens hide it.
        if (judgeNotchUtils.hasNotchScreen(this)) {
            changeStatusBarTextImgColor(true);
        }else {
            hideStatusBar();
        }

        mine_img = findViewById(R.id.mine_img);
        personal_name = (TextView) findViewById(R.id.personal_name);
        presonal_sex = (TextView) findViewById(R.id.presonal_sex);
        age = (TextView) findViewById(R.id.age);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the one that brought this
        // activity back.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from NameInfoActivity reloads the edited nickname.
        // Network errors are ignored and leave the rows as they were.
        OkHttpUtils.post()
                .url(UrlString.Getinfo)
                .addParams("token", UserinfoSpUtil.getToken(MainApp.getContext()))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        parseJSONWithUserInfo(response);
                    }
                });
    }

    /**
     * Fills the profile rows from the Getinfo response. userInfoJson is replaced when "data"
     * is present. Otherwise it is cleared.
     */
    private void parseJSONWithUserInfo(String response) {
        try {
            // Parse errors and missing keys throw here or below, land in the catch, get logged,
            // and skip every later UI update in this method.
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("data")) {
                userInfoJson = jsonObject.getJSONObject("data");
            } else {
                userInfoJson = null;
            }
            // getString throws when a key is absent, so a response missing any of the four keys
            // leaves the rows untouched.
            if (userInfoJson != null) {
                mNickname = userInfoJson.getString("nickname");
                mSex = userInfoJson.getString("sex");
                mBirthDay = userInfoJson.getString("birthday");
                mPortrait = userInfoJson.getString("portrait");
            } else {
                // A response without "data" is taken as an expired token: the user is told, all
                // four rows stop taking taps, and the stored user info is cleared.
                Toast.makeText(PersonalInfoActivity.this, R.string.token_useness,Toast.LENGTH_LONG).show();
                picture_info.setEnabled(false);
                name_info.setEnabled(false);
                sex_info.setEnabled(false);
                age_info.setEnabled(false);
                UserinfoSpUtil.clean(MainApp.getContext());
            }
            // An empty or missing nickname shows the app name instead.
            if(!TextUtils.isEmpty(mNickname)) {
                personal_name.setText(mNickname);
            } else {
                personal_name.setText(R.string.app_name);
            }
            // Only these four literal values show the woman label. Anything else, including null
            // or an empty string, shows man.
            if("жен.".equals(mSex) || "女".equals(mSex) || "Woman".equals(mSex) || "여자".equals(mSex)){
                presonal_sex.setText(R.string.woman);
            } else {
                presonal_sex.setText(R.string.man);
            }
            // With no birthday, the row shows a fixed placeholder string; mBirthDay stays empty,
            // so the date dialog opens on today.
            if(!TextUtils.isEmpty(mBirthDay)) {
                age.setText(mBirthDay);
            } else {
                age.setText("2019-4-2");
            }
            // Glide loads the portrait URL into the avatar, caching both original and resized data
            // on disk.
            if(!TextUtils.isEmpty(mPortrait)) {
                Glide.with(MainApp.getContext())
                        .load(mPortrait)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(mine_img);
            }
        } catch (Exception e) {
            Log.e("MobIR", "error: ",e);
        }
    }

    @Override
    public void onClick(View v) {
        // The album, camera and cancel cases come from the chooser dialog's buttons, which
        // showChoosePicDialog wires to this listener.
        switch (v.getId()) {
            case R.id.personal_back:
                finish();
                break;
            case R.id.picture_info:
                showChoosePicDialog();
                break;
            case R.id.name_info:
                startActivity(new Intent(this, NameInfoActivity.class));
                break;
            case R.id.sex_info:
                // The sex dialog is built once, with mSex as it is on the first tap; later taps
                // reuse it.
                if (mSexDialog == null) {
                    mSexDialog = new SexDialog(this,mSex);
                    mSexDialog.setSelectSexListener(this);
                }
                mSexDialog.showSexDialog();
                break;
            case R.id.age_info:
                ShowBirthDialog();
                break;
            // The chooser closes before the permission check, so a permission prompt or the next
            // screen appears without it.
            case R.id.btn_open_photo_album:
                mChoosepicDialog.dismiss();
                checkPermissions(RequestType.MEDIA);
                break;
            case R.id.btn_takephoto:
                mChoosepicDialog.dismiss();
                checkPermissions(RequestType.CAMERA);
                break;
            case R.id.btn_cancel:
                mChoosepicDialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * ACTION_PICK filtered to JPEG images. The chosen Uri comes back under SCAN_OPEN_PHONE.
     */
    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/jpeg");
        startActivityForResult(intent, SCAN_OPEN_PHONE);
    }

    private void takePhoto() {
        // The name has one-second resolution, so two photos in the same second share a file.
        fileName = "photo_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
        File file = new File(SDCardUtils.Companion.getInnerSDCardPath() + File.separator + "MobIR" + File.separator + "TakePhote", fileName+".jpeg");
        Log.d("qqq", "22222"+file.getAbsolutePath());
        // Makes sure the target file and its folders exist before the camera app writes to it.
        FileUtils.createOrExistsFile(file);
        imgFile = file;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imgUri = ImageUtils.Companion.getUriForFile(this, imgFile);
            Log.w("MobIR", "photoUri:" + imgUri.getAuthority() + ",photoUri:" + imgUri.getPath());
        } else {
            imgUri = Uri.fromFile(imgFile);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        // EXTRA_OUTPUT makes the camera save the full image to imgUri rather than return a
        // thumbnail.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        intent.putExtra("return-data", false);
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    /**
     * Opens the gallery or camera straight away only when the needed permissions are already held.
     * Otherwise it shows an explaining dialog whose OK button requests them, and cancel does
     * nothing.
     */
    private void checkPermissions(RequestType type) {
        // API 23 to 32 use the storage permission; API 33 and up use the media permissions handled
        // below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (RequestType.MEDIA == type) {
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else {
                    // Gallery access on these versions needs only write storage permission.
                    new PreRequestPermissionDialog(this,type).show(new DialogNormal.DialogNormalClickListener() {
                        @Override
                        public void onDialogNormalOkBtnClick() {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
                        }

                        @Override
                        public void onDialogNormalCancelBtnClick() {
                            // nothing.
                        }
                    });
                }
            }
            // The camera path also writes the photo to shared storage, so here it needs both
            // storage and camera permissions.
            if (RequestType.CAMERA == type) {
                if ((checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) &&
                        (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {
                    takePhoto();
                } else {
                    new PreRequestPermissionDialog(this,type).show(new DialogNormal.DialogNormalClickListener() {
                        @Override
                        public void onDialogNormalOkBtnClick() {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, REQUEST_PERMISSION);
                        }

                        @Override
                        public void onDialogNormalCancelBtnClick() {
                            // nothing.
                        }
                    });
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (RequestType.MEDIA == type) {
                // On API 34 and up the partial-access permission READ_MEDIA_VISUAL_USER_SELECTED
                // must also be granted; below 34 that clause is skipped.
                if ((checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) &&
                        (checkSelfPermission(Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED)
                        && (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE  || checkSelfPermission(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED)) {
                    openGallery();
                } else {
                    new PreRequestPermissionDialog(this,type).show(new DialogNormal.DialogNormalClickListener() {
                        @Override
                        public void onDialogNormalOkBtnClick() {
                            // Which permissions are requested matches the versions checked above:
                            // three on API 34 and up, two on API 33.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                requestPermissions(new String[]{Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}, REQUEST_PERMISSION);
                            } else {
                                requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}, REQUEST_PERMISSION);
                            }
                        }

                        @Override
                        public void onDialogNormalCancelBtnClick() {
                            // nothing.
                        }
                    });
                }
            }
            if (RequestType.CAMERA == type) {
                // On API 33 and up only the camera permission is checked before taking a photo.
                if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                } else {
                    new PreRequestPermissionDialog(this,type).show(new DialogNormal.DialogNormalClickListener() {
                        @Override
                        public void onDialogNormalOkBtnClick() {
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION);
                        }

                        @Override
                        public void onDialogNormalCancelBtnClick() {
                            // nothing.
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // 结果码不等于取消时候
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_TAKE_PHOTO:
                    // The camera result carries no data, so cropping starts from the Uri saved in
                    // takePhoto.
                    uCropPhoto(imgUri);
                    break;

                case REQUEST_CROP:
                    mine_img.setImageURI(mCutUri);
                    uploadSize = uploadFile.length();
                    uploadImage(type, uploadMd5, uploadName, uploadFile, uploadSize);
                    break;

                case SCAN_OPEN_PHONE:
                    // The gallery returns the picked image's Uri in the result intent, which goes
                    // straight to UCrop.
                    Uri uri1 = data.getData();
                    uCropPhoto(uri1);
                    break;

                // UCrop returns the Uri of the cropped file. The upload fields are rebuilt from
                // it, so the file actually written is the one uploaded.
                case UCrop.REQUEST_CROP:
                    final Uri resultUri = UCrop.getOutput(data);
                    mine_img.setImageURI(resultUri);
                    // Works because the crop output is the file Uri built in uCropPhoto, whose
                    // path is a real file path.
                    uploadFile = new File(resultUri.getPath());
                    uploadName = uploadFile.getName();
                    uploadMd5 = MD5Utils.md5(uploadName);
                    uploadSize = uploadFile.length();
                    uploadImage(type, uploadMd5, uploadName, uploadFile, uploadSize);
                    break;
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            Log.d("MobIR","ucrop: ",cropError);
        }
    }

    /**
     * Uploads one file as a single chunk, then on a response holding a mark saves urlGet plus mark
     * as the portrait and reloads the avatar. A failed upload is ignored without a message.
     */
    private void uploadImage(String type,String md5,String name,File bytes,long size) {
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), bytes);
        // chunks=1 and chunk=0 describe the whole file as one chunk. The md5 field carries
        // MD5Utils.md5 of the file name, not of the file's bytes.
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", name, fileBody)
                .addFormDataPart("token", UserinfoSpUtil.getToken(MainApp.getContext()))
                .addFormDataPart("name",name)
                .addFormDataPart("type",type)
                .addFormDataPart("md5",md5)
                .addFormDataPart("size",String.valueOf(size))
                .addFormDataPart("chunks","1")
                .addFormDataPart("chunk","0")
                .build();
        Request request = new Request.Builder()
                .url(UrlString.Upload)
                .post(requestBody)
                .build();
        // newBuilder shares mClient's connection pool and dispatcher while setting a 5000 ms read
        // timeout for this call only.
        mClient.newBuilder()
                .readTimeout(5000, TimeUnit.MILLISECONDS)
                .build()
                .newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The callback runs on an OkHttp worker thread, and the body can be read
                        // only once.
                        final String responseText = response.body().string();
                        parseJSONWithImageInfo(responseText);
                        // An empty mark means the upload response held no usable id; the toast is
                        // posted to the UI thread because this callback is not on it.
                        if(TextUtils.isEmpty(mark)) {
                            runOnUiThread(() -> OtherUtils.Companion.showToastShort(R.string.error_server,PersonalInfoActivity.this));
                        }else {
                            // The portrait URL sent to the server is urlGet with the mark
                            // appended, the same string then loaded locally.
                            OkHttpUtils.post()
                                    .url(UrlString.Updateinfo)
                                    .addParams("token",UserinfoSpUtil.getToken(MainApp.getContext()))
                                    .addParams("portrait",UrlString.urlGet+ mark)
                                    .build()
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                        }
                                        @Override
                                        public void onResponse(String response, int id) {
                                            // The avatar is reloaded from the server URL only
                                            // after Updateinfo answers; its response body is not
                                            // checked.
                                            mPortrait = UrlString.urlGet+ mark;
                                            if(!TextUtils.isEmpty(mPortrait)) {
                                                Glide.with(MainApp.getContext())
                                                        .load(mPortrait)
                                                        .asBitmap()
                                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                        .into(mine_img);
                                            }
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * Reads data.mark from the upload response into the mark field. Any parse failure or missing
     * key is logged and leaves mark unchanged.
     */
    private void parseJSONWithImageInfo(String response) {
        try {
            jsonObjectImage = new JSONObject(response);
            dataJsonImage = jsonObjectImage.getJSONObject("data");
            if (dataJsonImage != null) {
                mark = dataJsonImage.getString("mark");
            }
        } catch (Exception e) {
            Log.e("MobIR","error:",e);
        }
    }

    /**
     * Crops into a new timestamped file under TakePhoteCROP. uploadFile, uploadName and uploadMd5
     * are set here, before cropping starts. onActivityResult uploads from these fields, and
     * after a UCrop result it sets them again from the returned Uri.
     */
    private void uCropPhoto(Uri uri) {
        // A fresh timestamped name per crop keeps a new crop from overwriting the picked or
        // captured source file.
        fileName = "photo_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
        File file = new File(SDCardUtils.Companion.getInnerSDCardPath() + File.separator + "MobIR" + File.separator + "TakePhoteCROP", fileName+".jpeg");
        // mkdirs creates the TakePhoteCROP folder on first use, since UCrop writes into it.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        uploadFile = file;
        mCutUri = Uri.fromFile(file);
        uploadName = fileName+".jpeg";
        uploadMd5 = MD5Utils.md5(uploadName);

        UCrop.Options options = new UCrop.Options();
        // The result is scaled down to at most 200 by 200 pixels and starts with a square frame.
        options.withMaxResultSize(200, 200);
        options.withAspectRatio(1, 1);
        options.setToolbarColor(ContextCompat.getColor(this, R.color.black));
        options.setToolbarTitle(uploadName);
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        options.setToolbarWidgetColor(ContextCompat.getColor(this, R.color.color_white));

        // Free-style cropping lets the user resize the frame away from the 1:1 start, so the
        // output need not be square.
        options.setFreeStyleCropEnabled(true);
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.getOptionBundle().putInt("com.yalantis.ucrop.UcropRootViewBackgroundColor", ContextCompat.getColor(this, R.color.black));

        // Starts UCrop's screen. Its result arrives in onActivityResult under UCrop.REQUEST_CROP.
        UCrop.of(uri, mCutUri)
                .withOptions(options)
                .start(this);
    }

    private void cropPhoto(Uri uri) {
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
        Intent intent = new Intent("com.android.camera.action.CROP");//剪裁
        //设置数据和类型
        intent.setDataAndType(uri, "image/*");//设置类型，我这里是任意类型，任意后缀的可以这样写。
        //设置可裁剪
        intent.putExtra("crop", "true");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("scale", true);
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 200);  //图片输出大小
        intent.putExtra("outputY", 200);
        intent.putExtra("noFaceDetection", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString()); //输出格式设置
        intent.putExtra("return-data", false);
        fileName = "photo_" + timeStamp;
        File file = new File(SDCardUtils.Companion.getInnerSDCardPath() + File.separator + "MobIR" + File.separator + "TakePhoteCROP", fileName+".jpeg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        uploadFile = file;
        mCutUri = Uri.fromFile(file);

        uploadName = fileName+".jpeg";
        uploadMd5 = MD5Utils.md5(uploadName);
        //输出文件
        intent.putExtra("output", mCutUri);
        Toast.makeText(this, R.string.corp_pic,Toast.LENGTH_SHORT).show();
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(uri);
        sendBroadcast(mediaScanIntent);
        startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * Seeds the date values from the stored birthday, then opens the date dialog. Its listener
     * writes the picked date back and calls setBirthDay.
     */
    private void ShowBirthDialog() {
        Date date;
        try {
            // A null mBirthDay throws NullPointerException and an unparsable one ParseException;
            // both fall back to today's date.
            date = new SimpleDateFormat("yyyy-MM-dd").parse(mBirthDay);
        } catch (ParseException | NullPointerException e) {
            // birthday not loaded yet or unparsable
            date = new Date();
        }
        // Calendar.MONTH counts from 0, so a July birthday reads 6 and is stored in mMonth as 7.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date.getTime());
        mYear = cal.get(Calendar.YEAR);
        mMonth = cal.get(Calendar.MONTH) + 1;
        mDay = cal.get(Calendar.DAY_OF_MONTH);
        // The dialog is built once with the values from the first opening; later calls reshow the
        // same instance.
        if (mDateTimeDialog == null) {
            mDateTimeDialog = new DateTimeDialog(this,mYear,mMonth,mDay);
            mDateTimeDialog.setDateTimeSelectedListener((year,month,day) -> {
                mYear = year;
                mMonth = month;
                mDay = day;
                setBirthDay();
            });
        }
        mDateTimeDialog.showDateTimeDialog();
    }

    /**
     * Pads month and day to two digits. With mMonth 3 and mDay 9 the string is the year followed
     * by -03-09.
     */
    private void setBirthDay() {
        String monthString = mMonth < 10 ? "0" + mMonth : String.valueOf(mMonth);
        String dayString = mDay < 10 ? "0" + mDay : String.valueOf(mDay);
        mBirthDay = mYear + "-" + monthString + "-" + dayString;
        age.setText(mBirthDay);
        // The row shows the new date before the server answers; neither the response nor an error
        // is handled.
        OkHttpUtils.post()
                .url(UrlString.Updateinfo)
                .addParams("token",UserinfoSpUtil.getToken(MainApp.getContext()))
                .addParams("birthday",mBirthDay)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {  }
                    @Override
                    public void onResponse(String response, int id) { }
                });
    }

    /**
     * Builds the picture chooser as a bottom sheet. Its three buttons report to onClick.
     */
    private void showChoosePicDialog() {
        // dialog参数设置
        mChoosepicDialog = new Dialog(this, R.style.My_Theme_Dialog_Alert); //创建Dialog并设置样式主题
        // 填充对话框的布局
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_choosepic_layout, null);
        //初始化控件
        (view.findViewById(R.id.btn_open_photo_album)).setOnClickListener(this);
        (view.findViewById(R.id.btn_takephoto)).setOnClickListener(this);
        (view.findViewById(R.id.btn_cancel)).setOnClickListener(this);
        // 将布局设置给Dialog
        mChoosepicDialog.setContentView(view);
        Window window = mChoosepicDialog.getWindow();
        // Without a window the dialog is never shown.
        if (window == null) return;
        window.setGravity(Gravity.BOTTOM);  //设置Dialog在布局中的位置
        WindowManager.LayoutParams lp = window.getAttributes(); //获取Dialog属性参数
        // With gravity BOTTOM, y is the offset from the bottom edge, lifting the dialog 20 pixels.
        lp.y = 20;  //设置Dialog距离底部的距离
        //将属性设置给窗体
        window.setAttributes(lp);
        mChoosepicDialog.show();  //显示对话框
    }

    /**
     * Only the label changes here. The check skips the update when the activity is already
     * finishing.
     */
    @Override
    public void selectSex(int sexRes) {
        // isFinishing is true after finish(), when the views are about to go away.
        if (!isFinishing()) {
            presonal_sex.setText(sexRes);
        }
    }

    /**
     * Dismisses any dialog still open so its window is not left attached to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if (mChoosepicDialog != null) {
            mChoosepicDialog.dismiss();
        }
        if (mSexDialog != null) {
            mSexDialog.dismissSexDialog();
        }
        if (mDateTimeDialog != null) {
            mDateTimeDialog.dismissDateTimeDialog();
        }
        super.onDestroy();
    }
}

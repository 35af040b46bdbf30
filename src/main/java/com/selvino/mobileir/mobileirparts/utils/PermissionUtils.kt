/*
 * Gates work behind storage or media access plus the camera. Below API 33 the set is read and
 * write external storage plus camera; from API 33 it is read media images and video plus camera.
 * checkPermissions runs func at once if all three are held. Otherwise it shows an explanation
 * dialog: OK leads to a rationale check and a system request with code DEFAULT_REQUEST_PERMISSION,
 * and cancel calls deny. The grant result arrives in the activity's own permission callback, not
 * here. The other two checks only test the set, and showAskToSettings opens this app's system
 * settings page. Below API 23 the three check functions call none of their callbacks.
 */
package com.selvino.mobileir.mobileirparts.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings

import androidx.fragment.app.FragmentActivity

import com.selvino.mobileir.mobileirparts.model.RequestType
import com.selvino.mobileir.mobileirparts.view.dialog.AskToSettingsDialog
import com.selvino.mobileir.mobileirparts.view.dialog.DialogNormal
import com.selvino.mobileir.mobileirparts.view.dialog.PreRequestPermissionDialog
import com.tbruyelle.rxpermissions3.RxPermissions

/**
 * Request code passed to requestPermissions; the activity's result callback must match on it.
 */
val DEFAULT_REQUEST_PERMISSION = 0b100010000

/**
 * A distinct code, one above DEFAULT_REQUEST_PERMISSION, so results of the two requests can be
 * told apart.
 */
val SETTINGS_REQUEST = 0b100010000 + 0b1

/**
 * Permissions requested on API 23 to 32. The checks below list the same three permissions one by
 * one, so both places must be changed together.
 */
val launcher_permissions = arrayOf(
    Manifest.permission.READ_EXTERNAL_STORAGE,
    Manifest.permission.WRITE_EXTERNAL_STORAGE,
    Manifest.permission.CAMERA
)

/**
 * Android 13 及之后的权限
 */
val launcher_permissions2 = arrayOf(
    Manifest.permission.READ_MEDIA_IMAGES,
    Manifest.permission.READ_MEDIA_VIDEO,
    Manifest.permission.CAMERA
)

/**
 * func runs here only when every permission is already granted. A grant made through the system
 * prompt is not followed by func in this function. The receiver must be a FragmentActivity,
 * because the rationale step casts to it.
 */
fun Activity.checkPermissions(
    func: () -> Unit,
    deny: (() -> Unit)? = null
) {
    // 权限请求
    fun requestPermission() {
        // 兼容 Android 6+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            run {
                // Checks again when OK is pressed, so a grant that happened while the dialog was
                // open runs func directly.
                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                ) {
                    func()
                } else {
                    // If RxPermissions emits true, deny runs and no request is made; if it emits
                    // false, the system permission prompt is requested.
                    RxPermissions(this as FragmentActivity).shouldShowRequestPermissionRationale(
                        this, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                    ).subscribe {
                        when (it) {
                            false -> {
                                requestPermissions(
                                    launcher_permissions,
                                    DEFAULT_REQUEST_PERMISSION
                                )
                            }
                            true -> {
                                deny?.invoke()
                            }
                        }
                    }
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // 针对 Android 13 及以上的
            run {
                // Same flow as the branch above, using the API 33 media permissions and
                // launcher_permissions2.
                if (checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                ) {
                    func()
                } else {
                    RxPermissions(this as FragmentActivity).shouldShowRequestPermissionRationale(
                        this, Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO,
                        Manifest.permission.CAMERA
                    ).subscribe {
                        when (it) {
                            false -> {
                                requestPermissions(
                                    launcher_permissions2,
                                    DEFAULT_REQUEST_PERMISSION
                                )
                            }
                            true -> {
                                deny?.invoke()
                            }
                        }
                    }
                }
            }
        }
    }

    // 告知权限用途的窗口
    fun informPurpose() {
        // Explains the need for access before any system prompt. OK continues to
        // requestPermission; cancel calls deny if one was given.
        PreRequestPermissionDialog(this as Activity, RequestType.COMMON).show(object :
            DialogNormal
            .DialogNormalClickListener {
            override fun onDialogNormalOkBtnClick() {
                requestPermission()
            }

            override fun onDialogNormalCancelBtnClick() {
                deny?.invoke()
            }
        })
    }

    // Uses the same version split and all-three check as requestPermission, but a missing
    // permission first shows the explanation dialog.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
        when {
            checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED -> func()
            else -> informPurpose()
        }
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        when {
            checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED -> func()
            else -> informPurpose()
        }
    }
}


// 检查权限
fun Activity.checkPermissionsNoRequest(func: (() -> Unit)) {
    // Runs func only when every permission for the running API level is held; otherwise nothing
    // happens and nothing is requested.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
            checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
            checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        )
            func()
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        if (checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED &&
            checkSelfPermission(Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED &&
            checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        )
            func()
    }
}

/**
 * Like checkPermissionsNoRequest, but a missing permission calls askance instead of doing nothing,
 * so the caller decides how to ask.
 */
fun Activity.checkPermissionsAskRequest(
    func: () -> Unit,
    askance: () -> Unit
) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
            checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
            checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        )
            func()
        else
            askance()
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        if (checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED &&
            checkSelfPermission(Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED &&
            checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        )
            func()
        else
            askance()
    }
}

fun Context.getAppDetailSettingIntent(): Intent {
    val localIntent = Intent()
    // NEW_TASK allows the intent to be started from a non-activity context.
    localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    localIntent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
    // The URI package:<packageName> tells the settings screen which app's details page to open.
    localIntent.data = Uri.fromParts("package", packageName, null)
    return localIntent
}

/**
 * 去设置
 */
fun Context.showAskToSettings(sure: () -> Unit, cancle: () -> Unit) {
    val askToSettingsDialog = AskToSettingsDialog(this)
    askToSettingsDialog.show(object : DialogNormal.DialogNormalClickListener {
        override fun onDialogNormalOkBtnClick() {
            // The dialog is dismissed first. sure runs right after the settings screen is
            // launched, not after the user returns from it.
            askToSettingsDialog.dismiss()
            startActivity(getAppDetailSettingIntent())
            sure.invoke()
        }

        // Cancel only dismisses the dialog and calls cancle; no intent is started.
        override fun onDialogNormalCancelBtnClick() {
            askToSettingsDialog.dismiss()
            cancle.invoke()
        }
    })
}

/*
 * Binds the activity_setting_about layout, whose root is a RelativeLayout. It keeps eleven typed
 * children: eight TextViews, an ImageView, a ConstraintLayout and a LinearLayout. inflate produces
 * the view tree and hands it to bind. bind finds all eleven children in declaration order and
 * throws on the first missing one, so a returned object holds no null view.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;

/**
 * 关于界面
 */
public final class ActivitySettingAboutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView aboutBack;

    @NonNull
    public final ConstraintLayout hardware;

    @NonNull
    public final TextView hardwareSnCode;

    @NonNull
    public final TextView hardwareSnCodeTitle;

    @NonNull
    public final TextView hardwareVersion;

    @NonNull
    public final TextView hardwareVersionTitle;

    @NonNull
    public final TextView settingAboutServerTv;

    /**
     * A LinearLayout child distinct from the root. Its lookup goes through findChildViewById like
     * the rest, which searches the views below the root, not the root itself.
     */
    @NonNull
    public final LinearLayout settingAboutll;

    @NonNull
    public final TextView tvFilingNumber;

    @NonNull
    public final TextView versionCode;

    @NonNull
    public final TextView versionCodeTitle;

    private ActivitySettingAboutBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView aboutBack, @NonNull ConstraintLayout hardware,
            @NonNull TextView hardwareSnCode, @NonNull TextView hardwareSnCodeTitle,
            @NonNull TextView hardwareVersion, @NonNull TextView hardwareVersionTitle,
            @NonNull TextView settingAboutServerTv, @NonNull LinearLayout settingAboutll,
            @NonNull TextView tvFilingNumber, @NonNull TextView versionCode,
            @NonNull TextView versionCodeTitle) {
        this.rootView = rootView;
        this.aboutBack = aboutBack;
        this.hardware = hardware;
        this.hardwareSnCode = hardwareSnCode;
        this.hardwareSnCodeTitle = hardwareSnCodeTitle;
        this.hardwareVersion = hardwareVersion;
        this.hardwareVersionTitle = hardwareVersionTitle;
        this.settingAboutServerTv = settingAboutServerTv;
        this.settingAboutll = settingAboutll;
        this.tvFilingNumber = tvFilingNumber;
        this.versionCode = versionCode;
        this.versionCodeTitle = versionCodeTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingAboutBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument inflate with a null parent and attachToParent false.
        // The returned root has no parent and no layout parameters taken from one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingAboutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps LayoutInflater from adding the root to parent itself, so the
        // returned view is the RelativeLayout root that bind expects, not the parent.
        View root = inflater.inflate(R.layout.activity_setting_about, parent, false);
        if (attachToParent) {
            // Only the true case attaches; parent must then be non-null or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingAboutBinding bind(@NonNull View rootView) {
        // Look up each required child; on the first missing one, break out with its id.
        int id;
        // The eleven lookups run in field order, and the first null one breaks out with id still
        // set to that view's id. For example, a layout lacking both tv_filing_number and
        // version_code reports only tv_filing_number.
        missingId: {
            id = R.id.about_back;
            ImageView aboutBack = ViewBindings.findChildViewById(rootView, id);
            if (aboutBack == null) {
                break missingId;
            }

            id = R.id.hardware;
            ConstraintLayout hardware = ViewBindings.findChildViewById(rootView, id);
            if (hardware == null) {
                break missingId;
            }

            id = R.id.hardware_sn_code;
            TextView hardwareSnCode = ViewBindings.findChildViewById(rootView, id);
            if (hardwareSnCode == null) {
                break missingId;
            }

            id = R.id.hardware_sn_code_title;
            TextView hardwareSnCodeTitle = ViewBindings.findChildViewById(rootView, id);
            if (hardwareSnCodeTitle == null) {
                break missingId;
            }

            id = R.id.hardware_version;
            TextView hardwareVersion = ViewBindings.findChildViewById(rootView, id);
            if (hardwareVersion == null) {
                break missingId;
            }

            id = R.id.hardware_version_title;
            TextView hardwareVersionTitle = ViewBindings.findChildViewById(rootView, id);
            if (hardwareVersionTitle == null) {
                break missingId;
            }

            id = R.id.setting_about_server_tv;
            TextView settingAboutServerTv = ViewBindings.findChildViewById(rootView, id);
            if (settingAboutServerTv == null) {
                break missingId;
            }

            id = R.id.setting_aboutll;
            LinearLayout settingAboutll = ViewBindings.findChildViewById(rootView, id);
            if (settingAboutll == null) {
                break missingId;
            }

            id = R.id.tv_filing_number;
            TextView tvFilingNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvFilingNumber == null) {
                break missingId;
            }

            id = R.id.version_code;
            TextView versionCode = ViewBindings.findChildViewById(rootView, id);
            if (versionCode == null) {
                break missingId;
            }

            id = R.id.version_code_title;
            TextView versionCodeTitle = ViewBindings.findChildViewById(rootView, id);
            if (versionCodeTitle == null) {
                break missingId;
            }

            // Reached only when all eleven views are found. The arguments follow the constructor's
            // parameter order, which matches the field order.
            return new ActivitySettingAboutBinding((RelativeLayout) rootView, aboutBack, hardware,
                    hardwareSnCode, hardwareSnCodeTitle, hardwareVersion, hardwareVersionTitle,
                    settingAboutServerTv, settingAboutll, tvFilingNumber, versionCode, versionCodeTitle);
        }
        // getResourceName gives the package:type/entry form of the id, which is joined to the
        // fixed prefix to form the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps the login screen layout so its views can be reached as typed fields instead of repeated
 * lookups. A caller either inflates the layout through one of the two inflate methods or passes an
 * already inflated view to bind. Both paths end in bind, which finds all twenty-one child views by
 * id and fails on the first one absent. Only after every view is found does bind call the private
 * constructor. The root must be a ConstraintLayout, since bind casts it, and the fields never
 * change afterwards, so they keep pointing at the views found at bind time.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.utils.ClearEditText;

/**
 * Final, and its constructor is private, so bind is the only way to obtain an instance.
 */
public final class ActivityLoginNewBinding implements ViewBinding {
    /**
     * The layout's top view, returned by getRoot; typed as ConstraintLayout because bind casts the
     * view it is given to that class.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView agreenmentTv;

    @NonNull
    public final ImageView cancle;

    /**
     * A ConstraintLayout Group; changing a Group's visibility applies to every view it references,
     * so one call can show or hide a whole set of views together.
     */
    @NonNull
    public final Group gpMail;

    /**
     * Second Group of the layout, looked up under gp_mobile right after gp_mail; bind fails if
     * either id is absent.
     */
    @NonNull
    public final Group gpMobile;

    @NonNull
    public final LinearLayout llXieyi;

    @NonNull
    public final ImageView loginInvisible;

    @NonNull
    public final TextView loginTitle;

    /**
     * Four fields use the app's ClearEditText type; findChildViewById is generic, so the check
     * happens at the assignment in bind, and a view of another class under that id makes bind
     * throw ClassCastException.
     */
    @NonNull
    public final ClearEditText mailCode;

    @NonNull
    public final ClearEditText mailNumber;

    @NonNull
    public final ClearEditText mobileCode;

    @NonNull
    public final Button mobileLoginBtn;

    @NonNull
    public final TextView mobileMissCode;

    @NonNull
    public final ClearEditText mobileNumber;

    @NonNull
    public final TextView register;

    @NonNull
    public final TextView tvCountryCode;

    @NonNull
    public final TextView tvLoginHint;

    @NonNull
    public final TextView tvLoginType;

    /**
     * Typed as plain View, so any view class under v_country_code_line is accepted; the two
     * horizontal line fields below work the same way.
     */
    @NonNull
    public final View vCountryCodeLine;

    @NonNull
    public final View vHorizontalLine1;

    @NonNull
    public final View vHorizontalLine2;

    /**
     * Last field, and also the last id bind checks, so a layout missing only xieyi_check passes
     * twenty lookups before failing.
     */
    @NonNull
    public final CheckBox xieyiCheck;

    private ActivityLoginNewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView agreenmentTv,
                                    @NonNull ImageView cancle, @NonNull Group gpMail, @NonNull Group gpMobile,
                                    @NonNull LinearLayout llXieyi, @NonNull ImageView loginInvisible,
                                    @NonNull TextView loginTitle, @NonNull ClearEditText mailCode,
                                    @NonNull ClearEditText mailNumber, @NonNull ClearEditText mobileCode,
                                    @NonNull Button mobileLoginBtn, @NonNull TextView mobileMissCode,
                                    @NonNull ClearEditText mobileNumber, @NonNull TextView register,
                                    @NonNull TextView tvCountryCode, @NonNull TextView tvLoginHint,
                                    @NonNull TextView tvLoginType, @NonNull View vCountryCodeLine,
                                    @NonNull View vHorizontalLine1, @NonNull View vHorizontalLine2,
                                    @NonNull CheckBox xieyiCheck) {
        this.rootView = rootView;
        this.agreenmentTv = agreenmentTv;
        this.cancle = cancle;
        this.gpMail = gpMail;
        this.gpMobile = gpMobile;
        this.llXieyi = llXieyi;
        this.loginInvisible = loginInvisible;
        this.loginTitle = loginTitle;
        this.mailCode = mailCode;
        this.mailNumber = mailNumber;
        this.mobileCode = mobileCode;
        this.mobileLoginBtn = mobileLoginBtn;
        this.mobileMissCode = mobileMissCode;
        this.mobileNumber = mobileNumber;
        this.register = register;
        this.tvCountryCode = tvCountryCode;
        this.tvLoginHint = tvLoginHint;
        this.tvLoginType = tvLoginType;
        this.vCountryCodeLine = vCountryCodeLine;
        this.vHorizontalLine1 = vHorizontalLine1;
        this.vHorizontalLine2 = vHorizontalLine2;
        this.xieyiCheck = xieyiCheck;
    }

    /**
     * Narrows ViewBinding's View return type to ConstraintLayout, so callers get the concrete
     * layout class without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attaching; without a parent, no container is
     * available to build the root's layout parameters during inflation.
     */
    @NonNull
    public static ActivityLoginNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes false to LayoutInflater.inflate even when attachToParent is true: with false, inflate
     * returns the new layout root rather than the parent, and a given parent only serves to build
     * the root's layout parameters. Attaching is then done by addView, so bind always receives the
     * layout root.
     */
    @NonNull
    public static ActivityLoginNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_login_new, parent, false);
        // attachToParent true requires a non-null parent, because parent.addView is called with no
        // check.
        if (attachToParent) {
            parent.addView(root);
        }
        // If a view is missing, bind throws here, after the root may already have been added to
        // parent.
        return bind(root);
    }

    /**
     * Can also be called on a view inflated by other means; it inflates nothing itself.
     * ViewBindings.findChildViewById searches only the views under rootView, not rootView itself.
     */
    @NonNull
    public static ActivityLoginNewBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first one missing is reported by its resource name.
        int id;
        // The labeled block lets each failed lookup jump straight past the return to the throw; id
        // is assigned before every search so that, on that jump, it still holds the id that was
        // not found.
        missingId:
        {
            // Lookups run in field order; if both cancle and mail_code were missing, the error
            // would name cancle, because it is checked first.
            id = R.id.agreenment_tv;
            TextView agreenmentTv = ViewBindings.findChildViewById(rootView, id);
            if (agreenmentTv == null) {
                break missingId;
            }

            id = R.id.cancle;
            ImageView cancle = ViewBindings.findChildViewById(rootView, id);
            if (cancle == null) {
                break missingId;
            }

            id = R.id.gp_mail;
            Group gpMail = ViewBindings.findChildViewById(rootView, id);
            if (gpMail == null) {
                break missingId;
            }

            id = R.id.gp_mobile;
            Group gpMobile = ViewBindings.findChildViewById(rootView, id);
            if (gpMobile == null) {
                break missingId;
            }

            id = R.id.ll_xieyi;
            LinearLayout llXieyi = ViewBindings.findChildViewById(rootView, id);
            if (llXieyi == null) {
                break missingId;
            }

            id = R.id.login_invisible;
            ImageView loginInvisible = ViewBindings.findChildViewById(rootView, id);
            if (loginInvisible == null) {
                break missingId;
            }

            id = R.id.login_title;
            TextView loginTitle = ViewBindings.findChildViewById(rootView, id);
            if (loginTitle == null) {
                break missingId;
            }

            id = R.id.mail_code;
            ClearEditText mailCode = ViewBindings.findChildViewById(rootView, id);
            if (mailCode == null) {
                break missingId;
            }

            id = R.id.mail_number;
            ClearEditText mailNumber = ViewBindings.findChildViewById(rootView, id);
            if (mailNumber == null) {
                break missingId;
            }

            id = R.id.mobile_code;
            ClearEditText mobileCode = ViewBindings.findChildViewById(rootView, id);
            if (mobileCode == null) {
                break missingId;
            }

            id = R.id.mobile_login_btn;
            Button mobileLoginBtn = ViewBindings.findChildViewById(rootView, id);
            if (mobileLoginBtn == null) {
                break missingId;
            }

            id = R.id.mobile_miss_code;
            TextView mobileMissCode = ViewBindings.findChildViewById(rootView, id);
            if (mobileMissCode == null) {
                break missingId;
            }

            id = R.id.mobile_number;
            ClearEditText mobileNumber = ViewBindings.findChildViewById(rootView, id);
            if (mobileNumber == null) {
                break missingId;
            }

            id = R.id.register;
            TextView register = ViewBindings.findChildViewById(rootView, id);
            if (register == null) {
                break missingId;
            }

            id = R.id.tv_country_code;
            TextView tvCountryCode = ViewBindings.findChildViewById(rootView, id);
            if (tvCountryCode == null) {
                break missingId;
            }

            id = R.id.tv_login_hint;
            TextView tvLoginHint = ViewBindings.findChildViewById(rootView, id);
            if (tvLoginHint == null) {
                break missingId;
            }

            id = R.id.tv_login_type;
            TextView tvLoginType = ViewBindings.findChildViewById(rootView, id);
            if (tvLoginType == null) {
                break missingId;
            }

            id = R.id.v_country_code_line;
            View vCountryCodeLine = ViewBindings.findChildViewById(rootView, id);
            if (vCountryCodeLine == null) {
                break missingId;
            }

            id = R.id.v_horizontal_line_1;
            View vHorizontalLine1 = ViewBindings.findChildViewById(rootView, id);
            if (vHorizontalLine1 == null) {
                break missingId;
            }

            id = R.id.v_horizontal_line_2;
            View vHorizontalLine2 = ViewBindings.findChildViewById(rootView, id);
            if (vHorizontalLine2 == null) {
                break missingId;
            }

            id = R.id.xieyi_check;
            CheckBox xieyiCheck = ViewBindings.findChildViewById(rootView, id);
            if (xieyiCheck == null) {
                break missingId;
            }

            // Reached only when all twenty-one lookups succeeded; the cast to ConstraintLayout is
            // the one check not yet made, and a root of another class throws ClassCastException
            // here.
            return new ActivityLoginNewBinding((ConstraintLayout) rootView, agreenmentTv, cancle, gpMail, gpMobile,
                    llXieyi, loginInvisible, loginTitle, mailCode, mailNumber, mobileCode, mobileLoginBtn,
                    mobileMissCode, mobileNumber, register, tvCountryCode, tvLoginHint, tvLoginType, vCountryCodeLine,
                    vHorizontalLine1, vHorizontalLine2, xieyiCheck);
        }
        // getResourceName turns the int id into its full name, of the form package:id/entry, so a
        // missing tv_login_type yields a name ending in id/tv_login_type.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never get a binding with some fields
        // unset; the message is the fixed prefix followed by that name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

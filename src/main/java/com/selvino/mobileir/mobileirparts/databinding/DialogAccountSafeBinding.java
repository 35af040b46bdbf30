/*
 * Binds the account-safety dialog, a LinearLayout root holding nine required children: one
 * ImageView, three LinearLayout children and five TextViews. The inflate overloads inflate
 * R.layout.dialog_account_safe and delegate to bind. bind finds each child by id in a fixed
 * sequence and constructs the holder only once every one is found; otherwise it throws with the
 * name of the first missing id. All references are final and set once in the private constructor.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;

public final class DialogAccountSafeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView accountSafeBack;

    @NonNull
    public final LinearLayout accountSafeChangeEmailLayout;

    /**
     * A TextView distinct from accountSafeChangePasswordLayout below. Each has its own id, and
     * both must be present for bind to succeed.
     */
    @NonNull
    public final TextView accountSafeChangePassword;

    @NonNull
    public final LinearLayout accountSafeChangePasswordLayout;

    @NonNull
    public final LinearLayout accountSafeChangePhonenumberLayout;

    @NonNull
    public final TextView email;

    @NonNull
    public final TextView phonenumber;

    @NonNull
    public final TextView settingAccountFeedback;

    @NonNull
    public final TextView settingAccountSafeLayout;

    private DialogAccountSafeBinding(@NonNull LinearLayout rootView,
                                     @NonNull ImageView accountSafeBack,
                                     @NonNull LinearLayout accountSafeChangeEmailLayout,
                                     @NonNull TextView accountSafeChangePassword,
                                     @NonNull LinearLayout accountSafeChangePasswordLayout,
                                     @NonNull LinearLayout accountSafeChangePhonenumberLayout, @NonNull TextView email,
                                     @NonNull TextView phonenumber, @NonNull TextView settingAccountFeedback,
                                     @NonNull TextView settingAccountSafeLayout) {
        this.rootView = rootView;
        this.accountSafeBack = accountSafeBack;
        this.accountSafeChangeEmailLayout = accountSafeChangeEmailLayout;
        this.accountSafeChangePassword = accountSafeChangePassword;
        this.accountSafeChangePasswordLayout = accountSafeChangePasswordLayout;
        this.accountSafeChangePhonenumberLayout = accountSafeChangePhonenumberLayout;
        this.email = email;
        this.phonenumber = phonenumber;
        this.settingAccountFeedback = settingAccountFeedback;
        this.settingAccountSafeLayout = settingAccountSafeLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAccountSafeBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent: nothing is attached and the root carries no
        // parent-derived LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAccountSafeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // attachToParent is never forwarded to the inflater. The attach is done by hand below so
        // that bind always receives the inflated root itself rather than the parent the inflater
        // would return.
        View root = inflater.inflate(R.layout.dialog_account_safe, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true; a null parent here throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAccountSafeBinding bind(@NonNull View rootView) {
        // Required children are looked up in order; the first missing one is reported by its resource name.
        int id;
        // The nine lookups run in declaration order, and a break leaves id equal to the failed
        // lookup. For example, if email is absent, the five earlier views were found, the three
        // after it are never searched, and the message names email.
        missingId:
        {
            id = R.id.account_safe_back;
            ImageView accountSafeBack = ViewBindings.findChildViewById(rootView, id);
            if (accountSafeBack == null) {
                break missingId;
            }

            id = R.id.account_safe_change_email_layout;
            LinearLayout accountSafeChangeEmailLayout = ViewBindings.findChildViewById(rootView, id);
            if (accountSafeChangeEmailLayout == null) {
                break missingId;
            }

            id = R.id.account_safe_change_password;
            TextView accountSafeChangePassword = ViewBindings.findChildViewById(rootView, id);
            if (accountSafeChangePassword == null) {
                break missingId;
            }

            id = R.id.account_safe_change_password_layout;
            LinearLayout accountSafeChangePasswordLayout = ViewBindings.findChildViewById(rootView, id);
            if (accountSafeChangePasswordLayout == null) {
                break missingId;
            }

            id = R.id.account_safe_change_phonenumber_layout;
            LinearLayout accountSafeChangePhonenumberLayout = ViewBindings.findChildViewById(rootView, id);
            if (accountSafeChangePhonenumberLayout == null) {
                break missingId;
            }

            id = R.id.email;
            TextView email = ViewBindings.findChildViewById(rootView, id);
            if (email == null) {
                break missingId;
            }

            id = R.id.phonenumber;
            TextView phonenumber = ViewBindings.findChildViewById(rootView, id);
            if (phonenumber == null) {
                break missingId;
            }

            id = R.id.setting_account_feedback;
            TextView settingAccountFeedback = ViewBindings.findChildViewById(rootView, id);
            if (settingAccountFeedback == null) {
                break missingId;
            }

            id = R.id.setting_account_safe_layout;
            TextView settingAccountSafeLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingAccountSafeLayout == null) {
                break missingId;
            }

            return new DialogAccountSafeBinding((LinearLayout) rootView, accountSafeBack,
                    accountSafeChangeEmailLayout, accountSafeChangePassword, accountSafeChangePasswordLayout,
                    accountSafeChangePhonenumberLayout, email, phonenumber, settingAccountFeedback,
                    settingAccountSafeLayout);
        }
        // getResourceName maps the int id back to its package:type/entry name, so the exception
        // shows a readable id rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

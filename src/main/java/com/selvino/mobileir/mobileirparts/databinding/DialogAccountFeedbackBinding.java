/*
 * Holds the account-feedback dialog's LinearLayout root plus its back image, confirm text and two
 * edit fields as final references. Both inflate overloads end in bind, which can also be called on
 * a tree inflated elsewhere. bind builds the holder only when all four children resolve, and
 * otherwise throws naming the first id it could not find.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;

public final class DialogAccountFeedbackBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView accountFeedbackBack;

    @NonNull
    public final TextView btnConfirm;

    @NonNull
    public final EditText delAccount;

    @NonNull
    public final EditText delReason;

    private DialogAccountFeedbackBinding(@NonNull LinearLayout rootView,
                                         @NonNull ImageView accountFeedbackBack, @NonNull TextView btnConfirm,
                                         @NonNull EditText delAccount, @NonNull EditText delReason) {
        this.rootView = rootView;
        this.accountFeedbackBack = accountFeedbackBack;
        this.btnConfirm = btnConfirm;
        this.delAccount = delAccount;
        this.delReason = delReason;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAccountFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and never attaches, so the root gets no LayoutParams derived
        // from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAccountFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // Parent is passed but attach is false, so the inflater can build LayoutParams from parent
        // while the add below stays under this method's control. attachToParent true with a null
        // parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.dialog_account_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAccountFeedbackBinding bind(@NonNull View rootView) {
        // Required children are looked up in order; the first missing one is reported by its resource name.
        int id;
        // Each break jumps past the return with id still set to the lookup that failed. If
        // btn_confirm is absent, del_account and del_reason are never searched and the message
        // names btn_confirm.
        missingId:
        {
            id = R.id.account_feedback_back;
            ImageView accountFeedbackBack = ViewBindings.findChildViewById(rootView, id);
            if (accountFeedbackBack == null) {
                break missingId;
            }

            id = R.id.btn_confirm;
            TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.del_account;
            EditText delAccount = ViewBindings.findChildViewById(rootView, id);
            if (delAccount == null) {
                break missingId;
            }

            id = R.id.del_reason;
            EditText delReason = ViewBindings.findChildViewById(rootView, id);
            if (delReason == null) {
                break missingId;
            }

            return new DialogAccountFeedbackBinding((LinearLayout) rootView, accountFeedbackBack, btnConfirm,
                    delAccount, delReason);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the dialog_account_cancle layout. inflate builds it, and bind finds an ImageView, a
 * TextView and two EditTexts under the LinearLayout root, then passes them to the private
 * constructor. bind throws NullPointerException naming the first id it cannot find, so every field
 * of a returned binding is non-null.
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

/**
 * A {@link ViewBinding} for the view {@code R.layout.dialog_account_cancle}.
 */
public final class DialogAccountCancleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view {@code R.id#account_safe_back}.
   */
  @NonNull
  public final ImageView accountSafeBack;

  /**
   * The view {@code R.id#btn_confirm}.
   */
  @NonNull
  public final TextView btnConfirm;

  /**
   * The view {@code R.id#del_account}.
   */
  @NonNull
  public final EditText delAccount;

  /**
   * The view {@code R.id#del_reason}.
   */
  @NonNull
  public final EditText delReason;

  /**
   * Only bind calls this, after a null check of each argument; the fields keep references to the
   * views themselves.
   */
  private DialogAccountCancleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView accountSafeBack, @NonNull TextView btnConfirm,
      @NonNull EditText delAccount, @NonNull EditText delReason) {
    this.rootView = rootView;
    this.accountSafeBack = accountSafeBack;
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
  public static DialogAccountCancleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAccountCancleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, then added by hand if asked. A true flag needs a non-null parent
    // because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_account_cancle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAccountCancleBinding bind(@NonNull View rootView) {
    // Holds the id last tried, which after a break is the missing one.
    int id;
    missingId: {
      id = R.id.account_safe_back;
      ImageView accountSafeBack = ViewBindings.findChildViewById(rootView, id);
      if (accountSafeBack == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.del_account;
      // The lookup's type comes from the variable, so a view with this id that is not an EditText
      // fails with ClassCastException rather than a null result.
      EditText delAccount = ViewBindings.findChildViewById(rootView, id);
      if (delAccount == null) {
        break missingId;
      }

      id = R.id.del_reason;
      EditText delReason = ViewBindings.findChildViewById(rootView, id);
      if (delReason == null) {
        break missingId;
      }

      // Reached only when all four views were found; the root cast requires a LinearLayout root.
      return new DialogAccountCancleBinding((LinearLayout) rootView, accountSafeBack, btnConfirm,
          delAccount, delReason);
    }
    // Example: with del_reason absent and the other three present, id holds R.id.del_reason and
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

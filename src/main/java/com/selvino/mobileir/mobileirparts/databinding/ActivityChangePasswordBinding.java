/*
 * Holds final references to the seventeen views the activity_change_password layout must contain,
 * found once so callers skip repeated lookups and casts. The inflate overloads build that layout
 * and defer to bind. bind searches under the root for each id in turn. It either constructs the
 * binding with every view or throws, naming the first one absent. The ConstraintLayout at the top
 * is what getRoot hands back for display.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.utils.ClearEditText;

public final class ActivityChangePasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final TextView centerTitle;

  @NonNull
  public final ClearEditText cetNew;

  @NonNull
  public final ClearEditText cetOld;

  @NonNull
  public final ClearEditText cetSure;

  @NonNull
  public final ImageView newInvisible;

  @NonNull
  public final ImageView oldInvisible;

  @NonNull
  public final ImageView settingBack;

  @NonNull
  public final ImageView sureInvisible;

  @NonNull
  public final TextView tvForgetOldPassword;

  @NonNull
  public final TextView tvLoginHint;

  @NonNull
  public final TextView tvNewTitle;

  @NonNull
  public final TextView tvOldTitle;

  @NonNull
  public final TextView tvSureTitle;

  /**
   * The three line fields are typed as plain View, so any widget carrying these ids passes the
   * lookup. The typed fields above do not have that slack.
   */
  @NonNull
  public final View vLine1;

  @NonNull
  public final View vLine2;

  @NonNull
  public final View vLine3;

  /**
   * Private: bind is the only caller, and it supplies views already checked for null.
   */
  private ActivityChangePasswordBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSave,
      @NonNull TextView centerTitle, @NonNull ClearEditText cetNew, @NonNull ClearEditText cetOld,
      @NonNull ClearEditText cetSure, @NonNull ImageView newInvisible,
      @NonNull ImageView oldInvisible, @NonNull ImageView settingBack,
      @NonNull ImageView sureInvisible, @NonNull TextView tvForgetOldPassword,
      @NonNull TextView tvLoginHint, @NonNull TextView tvNewTitle, @NonNull TextView tvOldTitle,
      @NonNull TextView tvSureTitle, @NonNull View vLine1, @NonNull View vLine2,
      @NonNull View vLine3) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.centerTitle = centerTitle;
    this.cetNew = cetNew;
    this.cetOld = cetOld;
    this.cetSure = cetSure;
    this.newInvisible = newInvisible;
    this.oldInvisible = oldInvisible;
    this.settingBack = settingBack;
    this.sureInvisible = sureInvisible;
    this.tvForgetOldPassword = tvForgetOldPassword;
    this.tvLoginHint = tvLoginHint;
    this.tvNewTitle = tvNewTitle;
    this.tvOldTitle = tvOldTitle;
    this.tvSureTitle = tvSureTitle;
    this.vLine1 = vLine1;
    this.vLine2 = vLine2;
    this.vLine3 = vLine3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the result is detached and the root's layout_ attributes
    // are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding by hand keeps the returned view as the inflated root, which bind
    // needs, while parent still shapes its layout params.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true. parent must then be non-null, or this throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each assignment to id comes before its search, so a break reports that id. The generic
      // lookup casts its result to the declared type, so a view found under btn_save that is not a
      // Button throws ClassCastException here instead of reaching the null check.
      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.center_title;
      TextView centerTitle = ViewBindings.findChildViewById(rootView, id);
      if (centerTitle == null) {
        break missingId;
      }

      id = R.id.cet_new;
      ClearEditText cetNew = ViewBindings.findChildViewById(rootView, id);
      if (cetNew == null) {
        break missingId;
      }

      id = R.id.cet_old;
      ClearEditText cetOld = ViewBindings.findChildViewById(rootView, id);
      if (cetOld == null) {
        break missingId;
      }

      id = R.id.cet_sure;
      ClearEditText cetSure = ViewBindings.findChildViewById(rootView, id);
      if (cetSure == null) {
        break missingId;
      }

      id = R.id.new_invisible;
      ImageView newInvisible = ViewBindings.findChildViewById(rootView, id);
      if (newInvisible == null) {
        break missingId;
      }

      id = R.id.old_invisible;
      ImageView oldInvisible = ViewBindings.findChildViewById(rootView, id);
      if (oldInvisible == null) {
        break missingId;
      }

      id = R.id.setting_back;
      ImageView settingBack = ViewBindings.findChildViewById(rootView, id);
      if (settingBack == null) {
        break missingId;
      }

      id = R.id.sure_invisible;
      ImageView sureInvisible = ViewBindings.findChildViewById(rootView, id);
      if (sureInvisible == null) {
        break missingId;
      }

      id = R.id.tv_forget_old_password;
      TextView tvForgetOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetOldPassword == null) {
        break missingId;
      }

      id = R.id.tv_login_hint;
      TextView tvLoginHint = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginHint == null) {
        break missingId;
      }

      id = R.id.tv_new_title;
      TextView tvNewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNewTitle == null) {
        break missingId;
      }

      id = R.id.tv_old_title;
      TextView tvOldTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOldTitle == null) {
        break missingId;
      }

      id = R.id.tv_sure_title;
      TextView tvSureTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSureTitle == null) {
        break missingId;
      }

      // A missing v_line_1 is only reported if all fourteen earlier lookups succeeded, since the
      // first failure stops the block.
      id = R.id.v_line_1;
      View vLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vLine1 == null) {
        break missingId;
      }

      id = R.id.v_line_2;
      View vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }

      id = R.id.v_line_3;
      View vLine3 = ViewBindings.findChildViewById(rootView, id);
      if (vLine3 == null) {
        break missingId;
      }

      // All seventeen lookups passed. The argument order must match the constructor's parameter
      // order, because several arguments share a type and a swap would still compile.
      return new ActivityChangePasswordBinding((ConstraintLayout) rootView, btnSave, centerTitle,
          cetNew, cetOld, cetSure, newInvisible, oldInvisible, settingBack, sureInvisible,
          tvForgetOldPassword, tvLoginHint, tvNewTitle, tvOldTitle, tvSureTitle, vLine1, vLine2,
          vLine3);
    }
    // Maps the failing id back to its resource name, of the form package:id/entry, so the message
    // says which view the layout lacks, for example one ending in id/cet_new.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the layout_mail_info layout: four ClearEditText fields, two
 * eye images, two buttons, two LinearLayouts, and the RelativeLayout root, which is also exposed
 * as mailInfo. The inflate overloads create the tree and pass it to bind, which looks up the ten
 * children in a fixed order and throws on the first one missing. The private constructor runs only
 * after every lookup succeeds, so a returned binding never holds a null field.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.utils.ClearEditText;

public final class LayoutMailInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * ClearEditText is the project's own view class from the utils package; the lookup casts to it,
   * so the layout must use that class for this id.
   */
  @NonNull
  public final ClearEditText mailCodeFirst;

  @NonNull
  public final ImageView mailCodeFirstEye;

  @NonNull
  public final ClearEditText mailCodeSecond;

  @NonNull
  public final ImageView mailCodeSecondEye;

  @NonNull
  public final ClearEditText mailCoding;

  @NonNull
  public final Button mailFinish;

  @NonNull
  public final Button mailGetCode;

  /**
   * Refers to the same object as rootView, so changes made through either field affect the same
   * view.
   */
  @NonNull
  public final RelativeLayout mailInfo;

  @NonNull
  public final LinearLayout mailLoginLayout;

  @NonNull
  public final ClearEditText mailNumber;

  @NonNull
  public final LinearLayout mailPass01;

  private LayoutMailInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull ClearEditText mailCodeFirst, @NonNull ImageView mailCodeFirstEye,
      @NonNull ClearEditText mailCodeSecond, @NonNull ImageView mailCodeSecondEye,
      @NonNull ClearEditText mailCoding, @NonNull Button mailFinish, @NonNull Button mailGetCode,
      @NonNull RelativeLayout mailInfo, @NonNull LinearLayout mailLoginLayout,
      @NonNull ClearEditText mailNumber, @NonNull LinearLayout mailPass01) {
    this.rootView = rootView;
    this.mailCodeFirst = mailCodeFirst;
    this.mailCodeFirstEye = mailCodeFirstEye;
    this.mailCodeSecond = mailCodeSecond;
    this.mailCodeSecondEye = mailCodeSecondEye;
    this.mailCoding = mailCoding;
    this.mailFinish = mailFinish;
    this.mailGetCode = mailGetCode;
    this.mailInfo = mailInfo;
    this.mailLoginLayout = mailLoginLayout;
    this.mailNumber = mailNumber;
    this.mailPass01 = mailPass01;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with the parent only supplying layout params; a true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_mail_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMailInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the missing one.
    int id;
    missingId: {
      id = R.id.mail_code_first;
      // A missing mail_code_first stops bind at the very first check, so later views are never
      // looked up.
      ClearEditText mailCodeFirst = ViewBindings.findChildViewById(rootView, id);
      if (mailCodeFirst == null) {
        break missingId;
      }

      id = R.id.mail_code_first_eye;
      ImageView mailCodeFirstEye = ViewBindings.findChildViewById(rootView, id);
      if (mailCodeFirstEye == null) {
        break missingId;
      }

      id = R.id.mail_code_second;
      ClearEditText mailCodeSecond = ViewBindings.findChildViewById(rootView, id);
      if (mailCodeSecond == null) {
        break missingId;
      }

      id = R.id.mail_code_second_eye;
      ImageView mailCodeSecondEye = ViewBindings.findChildViewById(rootView, id);
      if (mailCodeSecondEye == null) {
        break missingId;
      }

      id = R.id.mail_coding;
      ClearEditText mailCoding = ViewBindings.findChildViewById(rootView, id);
      if (mailCoding == null) {
        break missingId;
      }

      id = R.id.mail_finish;
      Button mailFinish = ViewBindings.findChildViewById(rootView, id);
      if (mailFinish == null) {
        break missingId;
      }

      id = R.id.mail_get_code;
      Button mailGetCode = ViewBindings.findChildViewById(rootView, id);
      if (mailGetCode == null) {
        break missingId;
      }

      // The root is taken by cast rather than by lookup because findChildViewById searches only
      // the children of rootView, never rootView itself; this step leaves id unchanged.
      RelativeLayout mailInfo = (RelativeLayout) rootView;

      // Lookups resume after the root cast, so the order of checks, and therefore which id an
      // error reports, still follows the field order.
      id = R.id.mail_login_layout;
      LinearLayout mailLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (mailLoginLayout == null) {
        break missingId;
      }

      id = R.id.mail_number;
      ClearEditText mailNumber = ViewBindings.findChildViewById(rootView, id);
      if (mailNumber == null) {
        break missingId;
      }

      id = R.id.mail_pass01;
      LinearLayout mailPass01 = ViewBindings.findChildViewById(rootView, id);
      if (mailPass01 == null) {
        break missingId;
      }

      // rootView is cast a second time for the constructor; both arguments are the same
      // RelativeLayout.
      return new LayoutMailInfoBinding((RelativeLayout) rootView, mailCodeFirst, mailCodeFirstEye,
          mailCodeSecond, mailCodeSecondEye, mailCoding, mailFinish, mailGetCode, mailInfo,
          mailLoginLayout, mailNumber, mailPass01);
    }
    // Example: if mail_get_code is absent, the six lookups before it pass, id still holds the
    // mail_get_code id, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

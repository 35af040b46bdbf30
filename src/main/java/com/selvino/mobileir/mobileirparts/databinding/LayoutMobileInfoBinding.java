/*
 * Gives typed access to the views of the layout_mobile_info layout: four ClearEditText fields, two
 * eye images, two buttons, two LinearLayouts, a country code text with its line view, and the
 * RelativeLayout root, which is also exposed as mobileInfo. The inflate overloads build the tree
 * and pass its root to bind, which checks the twelve children in a fixed order and throws on the
 * first one missing. The private constructor only stores references, so every field is final,
 * non-null and tied to the one tree that bind received.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.utils.ClearEditText;

public final class LayoutMobileInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ClearEditText mobileCodeFirst;

  @NonNull
  public final ImageView mobileCodeFirstEye;

  @NonNull
  public final ClearEditText mobileCodeSecond;

  @NonNull
  public final ImageView mobileCodeSecondEye;

  @NonNull
  public final ClearEditText mobileCoding;

  @NonNull
  public final Button mobileGetCode;

  /**
   * Same object as rootView, cast from it in bind rather than found by lookup.
   */
  @NonNull
  public final RelativeLayout mobileInfo;

  @NonNull
  public final LinearLayout mobileLoginLayout;

  @NonNull
  public final ClearEditText mobileNumber;

  @NonNull
  public final LinearLayout mobilePass01;

  @NonNull
  public final Button phoneFinish;

  /**
   * Looked up next to last, so its absence is reported only when all ten views checked before it
   * exist.
   */
  @NonNull
  public final TextView tvCountryCode;

  /**
   * Held as a plain View, so any view class with this id passes the lookup.
   */
  @NonNull
  public final View vCountryCodeLine;

  private LayoutMobileInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull ClearEditText mobileCodeFirst, @NonNull ImageView mobileCodeFirstEye,
      @NonNull ClearEditText mobileCodeSecond, @NonNull ImageView mobileCodeSecondEye,
      @NonNull ClearEditText mobileCoding, @NonNull Button mobileGetCode,
      @NonNull RelativeLayout mobileInfo, @NonNull LinearLayout mobileLoginLayout,
      @NonNull ClearEditText mobileNumber, @NonNull LinearLayout mobilePass01,
      @NonNull Button phoneFinish, @NonNull TextView tvCountryCode, @NonNull View vCountryCodeLine) {
    this.rootView = rootView;
    this.mobileCodeFirst = mobileCodeFirst;
    this.mobileCodeFirstEye = mobileCodeFirstEye;
    this.mobileCodeSecond = mobileCodeSecond;
    this.mobileCodeSecondEye = mobileCodeSecondEye;
    this.mobileCoding = mobileCoding;
    this.mobileGetCode = mobileGetCode;
    this.mobileInfo = mobileInfo;
    this.mobileLoginLayout = mobileLoginLayout;
    this.mobileNumber = mobileNumber;
    this.mobilePass01 = mobilePass01;
    this.phoneFinish = phoneFinish;
    this.tvCountryCode = tvCountryCode;
    this.vCountryCodeLine = vCountryCodeLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMobileInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are dropped, and the returned root is not in
    // any container until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMobileInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the parent only shapes the root's layout params, and
    // attaching happens below when asked.
    View root = inflater.inflate(R.layout.layout_mobile_info, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMobileInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the missing one.
    int id;
    missingId: {
      id = R.id.mobile_code_first;
      ClearEditText mobileCodeFirst = ViewBindings.findChildViewById(rootView, id);
      if (mobileCodeFirst == null) {
        break missingId;
      }

      id = R.id.mobile_code_first_eye;
      ImageView mobileCodeFirstEye = ViewBindings.findChildViewById(rootView, id);
      if (mobileCodeFirstEye == null) {
        break missingId;
      }

      id = R.id.mobile_code_second;
      ClearEditText mobileCodeSecond = ViewBindings.findChildViewById(rootView, id);
      if (mobileCodeSecond == null) {
        break missingId;
      }

      id = R.id.mobile_code_second_eye;
      ImageView mobileCodeSecondEye = ViewBindings.findChildViewById(rootView, id);
      if (mobileCodeSecondEye == null) {
        break missingId;
      }

      id = R.id.mobile_coding;
      ClearEditText mobileCoding = ViewBindings.findChildViewById(rootView, id);
      if (mobileCoding == null) {
        break missingId;
      }

      id = R.id.mobile_get_code;
      Button mobileGetCode = ViewBindings.findChildViewById(rootView, id);
      if (mobileGetCode == null) {
        break missingId;
      }

      // findChildViewById looks only among the descendants of rootView, so the root cannot be
      // found by id and is cast instead; id keeps the mobile_get_code value across this step.
      RelativeLayout mobileInfo = (RelativeLayout) rootView;

      id = R.id.mobile_login_layout;
      LinearLayout mobileLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (mobileLoginLayout == null) {
        break missingId;
      }

      id = R.id.mobile_number;
      ClearEditText mobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (mobileNumber == null) {
        break missingId;
      }

      id = R.id.mobile_pass01;
      LinearLayout mobilePass01 = ViewBindings.findChildViewById(rootView, id);
      if (mobilePass01 == null) {
        break missingId;
      }

      id = R.id.phone_finish;
      Button phoneFinish = ViewBindings.findChildViewById(rootView, id);
      if (phoneFinish == null) {
        break missingId;
      }

      id = R.id.tv_country_code;
      // The generic lookup casts to TextView on assignment, so a view of another class with this
      // id throws ClassCastException rather than reaching the null check.
      TextView tvCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryCode == null) {
        break missingId;
      }

      id = R.id.v_country_code_line;
      View vCountryCodeLine = ViewBindings.findChildViewById(rootView, id);
      if (vCountryCodeLine == null) {
        break missingId;
      }

      return new LayoutMobileInfoBinding((RelativeLayout) rootView, mobileCodeFirst,
          mobileCodeFirstEye, mobileCodeSecond, mobileCodeSecondEye, mobileCoding, mobileGetCode,
          mobileInfo, mobileLoginLayout, mobileNumber, mobilePass01, phoneFinish, tvCountryCode,
          vCountryCodeLine);
    }
    // Example: with every view present except v_country_code_line, all eleven earlier checks pass
    // and the message names v_country_code_line, the last id checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

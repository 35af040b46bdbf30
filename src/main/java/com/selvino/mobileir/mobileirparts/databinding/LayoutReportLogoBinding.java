/*
 * Holds typed references to the views of the layout_report_logo layout. The layout has a header
 * row plus three image entries: pdf_custom, pdf_logo_1 and pdf_logo_2, each paired with an
 * ImageView whose id ends in _cb. inflate builds the tree and passes its root to bind, which
 * resolves eleven required views and fails on the first one missing. The root is a LinearLayout
 * exposed through getRoot, and the final fields are set once by the private constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.view.SquareImageView;

public final class LayoutReportLogoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ImageView headerLeft;

  @NonNull
  public final TextView headerRight;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final SquareImageView pdfCustom;

  @NonNull
  public final ImageView pdfCustomCb;

  @NonNull
  public final ConstraintLayout pdfCustomFl;

  @NonNull
  public final SquareImageView pdfLogo1;

  @NonNull
  public final ImageView pdfLogo1Cb;

  @NonNull
  public final SquareImageView pdfLogo2;

  @NonNull
  public final ImageView pdfLogo2Cb;

  private LayoutReportLogoBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout header, @NonNull ImageView headerLeft,
      @NonNull TextView headerRight, @NonNull TextView headerTitle,
      @NonNull SquareImageView pdfCustom, @NonNull ImageView pdfCustomCb,
      @NonNull ConstraintLayout pdfCustomFl, @NonNull SquareImageView pdfLogo1,
      @NonNull ImageView pdfLogo1Cb, @NonNull SquareImageView pdfLogo2,
      @NonNull ImageView pdfLogo2Cb) {
    this.rootView = rootView;
    this.header = header;
    this.headerLeft = headerLeft;
    this.headerRight = headerRight;
    this.headerTitle = headerTitle;
    this.pdfCustom = pdfCustom;
    this.pdfCustomCb = pdfCustomCb;
    this.pdfCustomFl = pdfCustomFl;
    this.pdfLogo1 = pdfLogo1;
    this.pdfLogo1Cb = pdfLogo1Cb;
    this.pdfLogo2 = pdfLogo2;
    this.pdfLogo2Cb = pdfLogo2Cb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReportLogoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to build the root's layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReportLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at this step; attaching is explicit below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_report_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReportLogoBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    // Eleven lookups run in field order, and each records its id before searching. On the first
    // null result the block is left with id still holding that view's id; for example, if
    // pdf_logo_2 is missing, the eight views before it were found and pdf_logo_2_cb is never
    // looked up.
    missingId: {
      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_left;
      ImageView headerLeft = ViewBindings.findChildViewById(rootView, id);
      if (headerLeft == null) {
        break missingId;
      }

      id = R.id.header_right;
      TextView headerRight = ViewBindings.findChildViewById(rootView, id);
      if (headerRight == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.pdf_custom;
      // The generic lookup returns whatever view has this id; if that view is not a
      // SquareImageView, the assignment throws ClassCastException rather than taking the null
      // path.
      SquareImageView pdfCustom = ViewBindings.findChildViewById(rootView, id);
      if (pdfCustom == null) {
        break missingId;
      }

      id = R.id.pdf_custom_cb;
      ImageView pdfCustomCb = ViewBindings.findChildViewById(rootView, id);
      if (pdfCustomCb == null) {
        break missingId;
      }

      // This id is written in camelCase, unlike the snake_case ids around it, so it must match
      // that exact spelling in the layout.
      id = R.id.pdfCustomFl;
      ConstraintLayout pdfCustomFl = ViewBindings.findChildViewById(rootView, id);
      if (pdfCustomFl == null) {
        break missingId;
      }

      id = R.id.pdf_logo_1;
      SquareImageView pdfLogo1 = ViewBindings.findChildViewById(rootView, id);
      if (pdfLogo1 == null) {
        break missingId;
      }

      id = R.id.pdf_logo_1_cb;
      ImageView pdfLogo1Cb = ViewBindings.findChildViewById(rootView, id);
      if (pdfLogo1Cb == null) {
        break missingId;
      }

      id = R.id.pdf_logo_2;
      SquareImageView pdfLogo2 = ViewBindings.findChildViewById(rootView, id);
      if (pdfLogo2 == null) {
        break missingId;
      }

      id = R.id.pdf_logo_2_cb;
      ImageView pdfLogo2Cb = ViewBindings.findChildViewById(rootView, id);
      if (pdfLogo2Cb == null) {
        break missingId;
      }

      // Reached only with all eleven views found; the cast requires the layout root to be a
      // LinearLayout.
      return new LayoutReportLogoBinding((LinearLayout) rootView, header, headerLeft, headerRight,
          headerTitle, pdfCustom, pdfCustomCb, pdfCustomFl, pdfLogo1, pdfLogo1Cb, pdfLogo2,
          pdfLogo2Cb);
    }
    // getResourceName gives the full package:type/entry name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

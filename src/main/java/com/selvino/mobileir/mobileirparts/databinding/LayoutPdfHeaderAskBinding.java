/*
 * Holds typed references to the views of the layout_pdf_header_ask layout. Either inflate overload
 * builds the tree from that resource and hands the root to bind. bind checks six required children
 * in a fixed order and fails on the first one missing. The ConstraintLayout root is returned by
 * getRoot, and the final fields are filled only through the private constructor, so bind is the
 * single place a binding is built.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;

public final class LayoutPdfHeaderAskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonCancle;

  @NonNull
  public final LinearLayout layoutBottomBtn;

  @NonNull
  public final View layoutLine;

  @NonNull
  public final TextView pdfFooterTitle;

  @NonNull
  public final EditText pdfHeaderEd;

  @NonNull
  public final TextView toSettings;

  private LayoutPdfHeaderAskBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonCancle, @NonNull LinearLayout layoutBottomBtn,
      @NonNull View layoutLine, @NonNull TextView pdfFooterTitle, @NonNull EditText pdfHeaderEd,
      @NonNull TextView toSettings) {
    this.rootView = rootView;
    this.buttonCancle = buttonCancle;
    this.layoutBottomBtn = layoutBottomBtn;
    this.layoutLine = layoutLine;
    this.pdfFooterTitle = pdfFooterTitle;
    this.pdfHeaderEd = pdfHeaderEd;
    this.toSettings = toSettings;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPdfHeaderAskBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates unattached and without a parent, leaving placement to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPdfHeaderAskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching is done separately, so a null parent with
    // attachToParent true would reach addView on null.
    View root = inflater.inflate(R.layout.layout_pdf_header_ask, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPdfHeaderAskBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    // Lookups run in declaration order, and id always holds the id of the view being sought, so a
    // miss breaks out with that id. For example, if pdf_header_ed is missing, the four earlier
    // views were found and to_settings is never searched.
    missingId: {
      id = R.id.button_cancle;
      TextView buttonCancle = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancle == null) {
        break missingId;
      }

      id = R.id.layout_bottom_btn;
      LinearLayout layoutBottomBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomBtn == null) {
        break missingId;
      }

      id = R.id.layout_line;
      View layoutLine = ViewBindings.findChildViewById(rootView, id);
      if (layoutLine == null) {
        break missingId;
      }

      id = R.id.pdf_footer_title;
      TextView pdfFooterTitle = ViewBindings.findChildViewById(rootView, id);
      if (pdfFooterTitle == null) {
        break missingId;
      }

      id = R.id.pdf_header_ed;
      EditText pdfHeaderEd = ViewBindings.findChildViewById(rootView, id);
      if (pdfHeaderEd == null) {
        break missingId;
      }

      id = R.id.to_settings;
      TextView toSettings = ViewBindings.findChildViewById(rootView, id);
      if (toSettings == null) {
        break missingId;
      }

      // All six views exist; the cast assumes the inflated root is a ConstraintLayout.
      return new LayoutPdfHeaderAskBinding((ConstraintLayout) rootView, buttonCancle,
          layoutBottomBtn, layoutLine, pdfFooterTitle, pdfHeaderEd, toSettings);
    }
    // Converts the failing id into its readable resource name so the error points at the exact
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

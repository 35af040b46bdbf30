/*
 * Holds typed references to the views of the layout_pdf_footer_ask layout so callers avoid
 * repeated id lookups. The inflate overloads build the view tree and pass its root to bind. bind
 * looks up six required children by id and creates the binding only when all of them are found.
 * The root must be a ConstraintLayout and is exposed through getRoot. Every field is final and set
 * once in the private constructor, so instances come only from inflate or bind.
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

public final class LayoutPdfFooterAskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonCancle;

  @NonNull
  public final LinearLayout layoutBottomBtn;

  @NonNull
  public final View layoutLine;

  @NonNull
  public final EditText pdfFooterEt;

  @NonNull
  public final TextView pdfFooterTitle;

  @NonNull
  public final TextView toSettings;

  private LayoutPdfFooterAskBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonCancle, @NonNull LinearLayout layoutBottomBtn,
      @NonNull View layoutLine, @NonNull EditText pdfFooterEt, @NonNull TextView pdfFooterTitle,
      @NonNull TextView toSettings) {
    this.rootView = rootView;
    this.buttonCancle = buttonCancle;
    this.layoutBottomBtn = layoutBottomBtn;
    this.layoutLine = layoutLine;
    this.pdfFooterEt = pdfFooterEt;
    this.pdfFooterTitle = pdfFooterTitle;
    this.toSettings = toSettings;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPdfFooterAskBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout's root gets no container to build its layout params
    // from, and the result stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPdfFooterAskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can size the root's layout params; adding to it is
    // done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_pdf_footer_ask, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPdfFooterAskBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    // Each step stores its id before the lookup and breaks out on the first miss, so later views
    // are never searched. For example, if layout_line is absent, id ends as R.id.layout_line and
    // that name goes into the exception.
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

      id = R.id.pdf_footer_et;
      EditText pdfFooterEt = ViewBindings.findChildViewById(rootView, id);
      if (pdfFooterEt == null) {
        break missingId;
      }

      id = R.id.pdf_footer_title;
      TextView pdfFooterTitle = ViewBindings.findChildViewById(rootView, id);
      if (pdfFooterTitle == null) {
        break missingId;
      }

      id = R.id.to_settings;
      TextView toSettings = ViewBindings.findChildViewById(rootView, id);
      if (toSettings == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast requires the layout root to be a
      // ConstraintLayout, else a ClassCastException is thrown.
      return new LayoutPdfFooterAskBinding((ConstraintLayout) rootView, buttonCancle,
          layoutBottomBtn, layoutLine, pdfFooterEt, pdfFooterTitle, toSettings);
    }
    // getResourceName turns the last id tried into its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the layout_report_setting layout: a header row with left,
 * right and title views, plus four LabeledTextView entries for footer, header, logo and template.
 * inflate creates the tree and passes its root to bind. bind resolves eight required children in a
 * fixed order and builds the binding only when all of them are present. The LinearLayout root is
 * returned by getRoot. Fields are final and assigned only in the private constructor.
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
import com.selvino.mobileir.mobileirparts.view.LabeledTextView;

public final class LayoutReportSettingBinding implements ViewBinding {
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
  public final LabeledTextView pdfFooter;

  @NonNull
  public final LabeledTextView pdfHeader;

  @NonNull
  public final LabeledTextView pdfLogo;

  @NonNull
  public final LabeledTextView pdfTemplate;

  private LayoutReportSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout header, @NonNull ImageView headerLeft,
      @NonNull TextView headerRight, @NonNull TextView headerTitle,
      @NonNull LabeledTextView pdfFooter, @NonNull LabeledTextView pdfHeader,
      @NonNull LabeledTextView pdfLogo, @NonNull LabeledTextView pdfTemplate) {
    this.rootView = rootView;
    this.header = header;
    this.headerLeft = headerLeft;
    this.headerRight = headerRight;
    this.headerTitle = headerTitle;
    this.pdfFooter = pdfFooter;
    this.pdfHeader = pdfHeader;
    this.pdfLogo = pdfLogo;
    this.pdfTemplate = pdfTemplate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReportSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand that inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReportSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater, so the same code path serves both attached and
    // detached use; attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_report_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReportSettingBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    // Eight lookups, each preceded by storing its id; the first miss breaks out and skips the
    // rest. For example, with pdf_logo missing, id is R.id.pdf_logo and pdf_template is not
    // searched.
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

      id = R.id.pdf_footer;
      // The lookup's generic type is inferred from this declaration, so a view of another class
      // under pdf_footer causes a ClassCastException here instead of a null.
      LabeledTextView pdfFooter = ViewBindings.findChildViewById(rootView, id);
      if (pdfFooter == null) {
        break missingId;
      }

      id = R.id.pdf_header;
      LabeledTextView pdfHeader = ViewBindings.findChildViewById(rootView, id);
      if (pdfHeader == null) {
        break missingId;
      }

      id = R.id.pdf_logo;
      LabeledTextView pdfLogo = ViewBindings.findChildViewById(rootView, id);
      if (pdfLogo == null) {
        break missingId;
      }

      id = R.id.pdf_template;
      LabeledTextView pdfTemplate = ViewBindings.findChildViewById(rootView, id);
      if (pdfTemplate == null) {
        break missingId;
      }

      // Every required view exists; the cast assumes the layout root is a LinearLayout.
      return new LayoutReportSettingBinding((LinearLayout) rootView, header, headerLeft, headerRight,
          headerTitle, pdfFooter, pdfHeader, pdfLogo, pdfTemplate);
    }
    // Names the missing view by its full resource name, taken from the last id assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

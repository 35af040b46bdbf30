/*
 * Binds the view_item_build_pdf layout, a LinearLayout root holding one required PdfPageLayout,
 * through the usual inflate-then-bind path.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvatec.infrared.pdf.widget.PdfPageLayout;
import com.selvino.mobileir.mobileirparts.R;

public final class ViewItemBuildPdfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PdfPageLayout pdfPageLayout;

  private ViewItemBuildPdfBinding(@NonNull LinearLayout rootView,
      @NonNull PdfPageLayout pdfPageLayout) {
    this.rootView = rootView;
    this.pdfPageLayout = pdfPageLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemBuildPdfBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller adds the root where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemBuildPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attachment follows only when the flag is true,
    // and in that case a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.view_item_build_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemBuildPdfBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pdfPageLayout;
      // If the view under pdfPageLayout is not a PdfPageLayout, this assignment throws
      // ClassCastException.
      PdfPageLayout pdfPageLayout = ViewBindings.findChildViewById(rootView, id);
      if (pdfPageLayout == null) {
        break missingId;
      }

      return new ViewItemBuildPdfBinding((LinearLayout) rootView, pdfPageLayout);
    }
    // Only pdfPageLayout can be reported here, since it is the single lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

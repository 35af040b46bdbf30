/*
 * Gives typed, non-null references to the seven child views of the activity_browse_pdf layout,
 * with a ConstraintLayout root. inflate builds the view tree and passes its root to bind. bind
 * finds each child by id and creates the binding only when all of them exist, so every public
 * field is set once and is never null afterwards.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;

public final class ActivityBrowsePdfBinding implements ViewBinding {
  /**
   * The root is not exposed as a field. It is returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final RelativeLayout operatorContainer;

  @NonNull
  public final FrameLayout pdfContainer;

  @NonNull
  public final ImageView print;

  @NonNull
  public final ImageView share;

  @NonNull
  public final RelativeLayout topbar;

  /**
   * The constructor is reached only from bind, once every lookup has returned a view.
   */
  private ActivityBrowsePdfBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull TextView fileName, @NonNull RelativeLayout operatorContainer,
      @NonNull FrameLayout pdfContainer, @NonNull ImageView print, @NonNull ImageView share,
      @NonNull RelativeLayout topbar) {
    this.rootView = rootView;
    this.back = back;
    this.fileName = fileName;
    this.operatorContainer = operatorContainer;
    this.pdfContainer = pdfContainer;
    this.print = print;
    this.share = share;
    this.topbar = topbar;
  }

  /**
   * This returns the root as its concrete ConstraintLayout type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrowsePdfBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached, and its root has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrowsePdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve layout params at this point. Attachment happens below,
    // and only when asked for, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_browse_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrowsePdfBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Every lookup stores its id in id before searching, so a break leaves the failing id there
    // for the message.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.file_name;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.operator_container;
      RelativeLayout operatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (operatorContainer == null) {
        break missingId;
      }

      id = R.id.pdf_container;
      FrameLayout pdfContainer = ViewBindings.findChildViewById(rootView, id);
      if (pdfContainer == null) {
        break missingId;
      }

      id = R.id.print;
      ImageView print = ViewBindings.findChildViewById(rootView, id);
      if (print == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.topbar;
      RelativeLayout topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      // A root of any class other than ConstraintLayout makes this cast throw ClassCastException.
      return new ActivityBrowsePdfBinding((ConstraintLayout) rootView, back, fileName,
          operatorContainer, pdfContainer, print, share, topbar);
    }
    // This runs only after a break, and it turns the missing numeric id into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the dialog_normal tree: a LinearLayout root with four TextViews and
 * one plain View. It looks up the same four ids as DialogDeleteBinding plus
 * tv_content_dialog_normal, and both classes read the same R.id constants for the shared views.
 * bind resolves all five children from a given root before constructing the holder, and the
 * inflate overloads supply that root.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;

public final class DialogNormalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancelDialogNormal;

  @NonNull
  public final TextView btnOkDialogNormal;

  @NonNull
  public final TextView tvContentDialogNormal;

  @NonNull
  public final TextView tvTitleDialogNormal;

  /**
   * Typed as View, so any view class under view_line passes, while the other four lookups cast to
   * TextView.
   */
  @NonNull
  public final View viewLine;

  private DialogNormalBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancelDialogNormal, @NonNull TextView btnOkDialogNormal,
      @NonNull TextView tvContentDialogNormal, @NonNull TextView tvTitleDialogNormal,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.btnCancelDialogNormal = btnCancelDialogNormal;
    this.btnOkDialogNormal = btnOkDialogNormal;
    this.tvContentDialogNormal = tvContentDialogNormal;
    this.tvTitleDialogNormal = tvTitleDialogNormal;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and returns a detached root.
   */
  @NonNull
  public static DialogNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates detached so bind receives the layout root. When attachToParent is true, the
   * root is added to parent, which must then be non-null.
   */
  @NonNull
  public static DialogNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNormalBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id set to that view's id.
    int id;
    missingId: {
      id = R.id.btn_cancel_dialog_normal;
      TextView btnCancelDialogNormal = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelDialogNormal == null) {
        break missingId;
      }

      id = R.id.btn_ok_dialog_normal;
      TextView btnOkDialogNormal = ViewBindings.findChildViewById(rootView, id);
      if (btnOkDialogNormal == null) {
        break missingId;
      }

      // Example: if both buttons are found and tv_content_dialog_normal is absent, the block ends
      // after three lookups with id at R.id.tv_content_dialog_normal.
      id = R.id.tv_content_dialog_normal;
      TextView tvContentDialogNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvContentDialogNormal == null) {
        break missingId;
      }

      id = R.id.tv_title_dialog_normal;
      TextView tvTitleDialogNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDialogNormal == null) {
        break missingId;
      }

      id = R.id.view_line;
      // A null here still counts as missing, even though any View class is accepted.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogNormalBinding((LinearLayout) rootView, btnCancelDialogNormal,
          btnOkDialogNormal, tvContentDialogNormal, tvTitleDialogNormal, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

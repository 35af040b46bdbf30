/*
 * Holds typed references to the dialog_delete tree: a LinearLayout root with three TextViews and
 * one plain View. bind resolves the four children from a given root and constructs the holder only
 * when every one is found, and the inflate overloads supply that root by inflating the layout. The
 * same four id constants appear in DialogNormalBinding, which looks up one more.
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

public final class DialogDeleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancelDialogNormal;

  @NonNull
  public final TextView btnOkDialogNormal;

  @NonNull
  public final TextView tvTitleDialogNormal;

  /**
   * Typed as View, so whatever class the layout uses under view_line is accepted without a cast
   * failure.
   */
  @NonNull
  public final View viewLine;

  private DialogDeleteBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancelDialogNormal, @NonNull TextView btnOkDialogNormal,
      @NonNull TextView tvTitleDialogNormal, @NonNull View viewLine) {
    this.rootView = rootView;
    this.btnCancelDialogNormal = btnCancelDialogNormal;
    this.btnOkDialogNormal = btnOkDialogNormal;
    this.tvTitleDialogNormal = tvTitleDialogNormal;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root detached.
   */
  @NonNull
  public static DialogDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached, then calls addView itself when asked, and parent must be non-null in that
   * case. Otherwise parent only supplies LayoutParams.
   */
  @NonNull
  public static DialogDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id set to that view's id.
    int id;
    missingId: {
      // Checked first, so a layout missing every child reports btn_cancel_dialog_normal.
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

      id = R.id.tv_title_dialog_normal;
      TextView tvTitleDialogNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDialogNormal == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, and any other root class throws
      // ClassCastException here.
      return new DialogDeleteBinding((LinearLayout) rootView, btnCancelDialogNormal,
          btnOkDialogNormal, tvTitleDialogNormal, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_abandon_change layout. inflate builds it, and bind finds three TextViews and
 * one plain View by id under the LinearLayout root; the private constructor stores them in final
 * fields. bind throws NullPointerException naming the first id not found, so a returned binding
 * has no null fields.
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

/**
 * A {@link ViewBinding} for the view {@code R.layout.dialog_abandon_change}.
 */
public final class DialogAbandonChangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view {@code R.id#btn_cancel_dialog_normal}.
   */
  @NonNull
  public final TextView btnCancelDialogNormal;

  /**
   * The view {@code R.id#btn_ok_dialog_normal}.
   */
  @NonNull
  public final TextView btnOkDialogNormal;

  /**
   * The view {@code R.id#tv_title_dialog_normal}.
   */
  @NonNull
  public final TextView tvTitleDialogNormal;

  /**
   * The view {@code R.id#view_line}.
   */
  @NonNull
  public final View viewLine;

  /**
   * Only bind calls this, with every argument already checked for null.
   */
  private DialogAbandonChangeBinding(@NonNull LinearLayout rootView,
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

  @NonNull
  public static DialogAbandonChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAbandonChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params, but attaching is done separately, so a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_abandon_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAbandonChangeBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so that, after a break, the error can name it.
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

      id = R.id.tv_title_dialog_normal;
      TextView tvTitleDialogNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDialogNormal == null) {
        break missingId;
      }

      // view_line is held as a plain View, so any view class with this id is accepted; only its
      // absence fails.
      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the root must be a LinearLayout or the cast
      // throws.
      return new DialogAbandonChangeBinding((LinearLayout) rootView, btnCancelDialogNormal,
          btnOkDialogNormal, tvTitleDialogNormal, viewLine);
    }
    // Example: if btn_ok_dialog_normal is missing, id still holds R.id.btn_ok_dialog_normal from
    // the lookup that failed, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

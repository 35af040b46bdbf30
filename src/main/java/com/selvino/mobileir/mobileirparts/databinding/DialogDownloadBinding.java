/*
 * Holds typed references to the dialog_download tree: a LinearLayout root with one ImageView and
 * one TextView. The inflate overloads build the tree and pass it to bind. bind finds the two
 * children among the root's descendants and builds the holder only if both exist; otherwise it
 * throws with the missing id's name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;

public final class DialogDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dialogDownload;

  @NonNull
  public final TextView textDialogDownload;

  private DialogDownloadBinding(@NonNull LinearLayout rootView, @NonNull ImageView dialogDownload,
      @NonNull TextView textDialogDownload) {
    this.rootView = rootView;
    this.dialogDownload = dialogDownload;
    this.textDialogDownload = textDialogDownload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is detached and gets no parent LayoutParams.
   */
  @NonNull
  public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated detached. When attachToParent is true, the root is added to
   * parent, which must then be non-null.
   */
  @NonNull
  public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id set to that view's id.
    int id;
    missingId: {
      id = R.id.dialog_download;
      // The assignment casts to ImageView, so a view of another class with this id throws
      // ClassCastException.
      ImageView dialogDownload = ViewBindings.findChildViewById(rootView, id);
      if (dialogDownload == null) {
        break missingId;
      }

      id = R.id.text_dialog_download;
      // Example: if dialog_download is found and text_dialog_download is absent, id is left at
      // R.id.text_dialog_download for the message.
      TextView textDialogDownload = ViewBindings.findChildViewById(rootView, id);
      if (textDialogDownload == null) {
        break missingId;
      }

      return new DialogDownloadBinding((LinearLayout) rootView, dialogDownload,
          textDialogDownload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the toast_tip layout, whose FrameLayout root holds one TextView; inflate inflates the
 * layout and passes the root to bind, which finds that TextView by id or throws a
 * NullPointerException naming the id.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;

public final class ToastTipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView toastTvTipContent;

  private ToastTipBinding(@NonNull FrameLayout rootView, @NonNull TextView toastTvTipContent) {
    this.rootView = rootView;
    this.toastTvTipContent = toastTvTipContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the FrameLayout root for bind; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.toast_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastTipBinding bind(@NonNull View rootView) {
    // With only one child to find, no labelled block is needed: the id is used directly for both
    // the lookup and the error message.
    TextView toastTvTipContent = ViewBindings.findChildViewById(rootView, R.id.toast_tv_tip_content);
    if (toastTvTipContent == null) {
      String missingId = rootView.getResources().getResourceName(R.id.toast_tv_tip_content);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast to FrameLayout, so a root of another type throws ClassCastException instead
    // of the missing-id error.
    return new ToastTipBinding((FrameLayout) rootView, toastTvTipContent);
  }
}

/*
 * Binds the loading_updating layout, a FrameLayout root holding a LinearLayout, a TextView and an
 * ImageView, to final fields so callers reach those views directly. Inflate builds the tree and
 * delegates to bind. Bind finds each child by ID and stops with a NullPointerException naming the
 * first missing one; otherwise it casts the root and passes everything to the private constructor.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;

public final class LoadingUpdatingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout loadLayout;

  @NonNull
  public final TextView loadingTip;

  @NonNull
  public final ImageView loadingView;

  private LoadingUpdatingBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout loadLayout,
      @NonNull TextView loadingTip, @NonNull ImageView loadingView) {
    this.rootView = rootView;
    this.loadLayout = loadLayout;
    this.loadingTip = loadingTip;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingUpdatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingUpdatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loading_updating, parent, false);
    if (attachToParent) {
      // The view is added to parent before bind checks its children, so a bind that throws still
      // leaves it attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingUpdatingBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.load_layout;
      LinearLayout loadLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadLayout == null) {
        break missingId;
      }

      id = R.id.loading_tip;
      TextView loadingTip = ViewBindings.findChildViewById(rootView, id);
      if (loadingTip == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ImageView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The root cast runs only after all three lookups succeed. A root that is not a FrameLayout
      // then fails with ClassCastException rather than with the missing-ID error.
      return new LoadingUpdatingBinding((FrameLayout) rootView, loadLayout, loadingTip,
          loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

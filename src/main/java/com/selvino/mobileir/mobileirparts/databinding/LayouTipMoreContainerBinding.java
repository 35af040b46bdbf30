/*
 * Wraps the layou_tip_more_container layout but binds no child views, so the holder keeps only its
 * LinearLayout root. The inflate overloads build the tree and hand it to bind, which only checks
 * for null and casts.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selvino.mobileir.mobileirparts.R;

public final class LayouTipMoreContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayouTipMoreContainerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayouTipMoreContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayouTipMoreContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params for the root, and attaching happens below.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layou_tip_more_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayouTipMoreContainerBinding bind(@NonNull View rootView) {
    // With no ID lookups, a null root is the only failure reported by name. A root that is not a
    // LinearLayout fails in the cast with ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayouTipMoreContainerBinding((LinearLayout) rootView);
  }
}

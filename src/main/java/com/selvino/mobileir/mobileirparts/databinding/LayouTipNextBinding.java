/*
 * Binds the layou_tip_next layout, whose FrameLayout root holds a FrameLayout with ID next and a
 * TextView with ID next_tv. inflate builds the tree and calls bind. bind finds next, then next_tv,
 * and casts the root to FrameLayout, throwing a NullPointerException naming the first ID it cannot
 * find.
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

public final class LayouTipNextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by R.id.next below the root, while getRoot returns the outer FrameLayout, so the two
   * fields are looked up separately.
   */
  @NonNull
  public final FrameLayout next;

  @NonNull
  public final TextView nextTv;

  private LayouTipNextBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout next,
      @NonNull TextView nextTv) {
    this.rootView = rootView;
    this.next = next;
    this.nextTv = nextTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayouTipNextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayouTipNextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root FrameLayout its layout params.
    // addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layou_tip_next, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayouTipNextBinding bind(@NonNull View rootView) {
    int id;
    // Example: if next exists but next_tv does not, id is R.id.next_tv when the break fires, and
    // the message names next_tv.
    missingId: {
      id = R.id.next;
      FrameLayout next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.next_tv;
      TextView nextTv = ViewBindings.findChildViewById(rootView, id);
      if (nextTv == null) {
        break missingId;
      }

      return new LayouTipNextBinding((FrameLayout) rootView, next, nextTv);
    }
    // The int ID is resolved to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

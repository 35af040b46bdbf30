/*
 * Holds a typed reference to the single ImageView in the dialog_loading layout, which sits under a
 * FrameLayout root. The inflate overloads inflate that layout and pass it to bind. bind looks the
 * image up once and either builds the holder or throws naming the missing id.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView animationImageview;

  private DialogLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView animationImageview) {
    this.rootView = rootView;
    this.animationImageview = animationImageview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and returns a detached root.
   */
  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so bind always gets the layout root. With attachToParent true, parent must
   * be non-null.
   */
  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id set to that view's id.
    int id;
    missingId: {
      id = R.id.animation_imageview;
      // Searches the root's descendants. The assignment casts the result to ImageView, so another
      // view class under this id throws ClassCastException.
      ImageView animationImageview = ViewBindings.findChildViewById(rootView, id);
      if (animationImageview == null) {
        break missingId;
      }

      // The root must be a FrameLayout or the cast throws.
      return new DialogLoadingBinding((FrameLayout) rootView, animationImageview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the openclose_item_view_guide layout, which is inflated straight into a given parent
 * rather than returned as a separate root. inflate adds the layout's views to the parent and then
 * binds the parent itself, so the parent is what getRoot returns; bind finds the three children by
 * id and throws a NullPointerException naming the first that is absent.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;

public final class OpencloseItemViewGuideBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View tvCenter;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvOpen;

  private OpencloseItemViewGuideBinding(@NonNull View rootView, @NonNull View tvCenter,
      @NonNull TextView tvClose, @NonNull TextView tvOpen) {
    this.rootView = rootView;
    this.tvCenter = tvCenter;
    this.tvClose = tvClose;
    this.tvOpen = tvOpen;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent is required, and a null one is rejected before anything is inflated; each call inflates
   * another copy into the same parent.
   */
  @NonNull
  public static OpencloseItemViewGuideBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.openclose_item_view_guide, parent);
    return bind(parent);
  }

  @NonNull
  public static OpencloseItemViewGuideBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.tv_center;
      View tvCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvCenter == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_open;
      TextView tvOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvOpen == null) {
        break missingId;
      }

      // rootView is stored as given with no cast, so any View that holds these three ids below it
      // can serve as the root.
      return new OpencloseItemViewGuideBinding(rootView, tvCenter, tvClose, tvOpen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

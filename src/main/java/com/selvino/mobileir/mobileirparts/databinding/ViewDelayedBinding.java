/*
 * Binds the view_delayed layout straight into a container the caller supplies. inflate adds the
 * layout's views to parent, then bind looks up four TextViews under parent, so the stored root is
 * the parent itself, not a view from the layout. There is no one-argument inflate, because a
 * parent is required.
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

public final class ViewDelayedBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvDelay10;

  @NonNull
  public final TextView tvDelay3;

  @NonNull
  public final TextView tvDelay5;

  @NonNull
  public final TextView tvDelayClose;

  private ViewDelayedBinding(@NonNull View rootView, @NonNull TextView tvDelay10,
      @NonNull TextView tvDelay3, @NonNull TextView tvDelay5, @NonNull TextView tvDelayClose) {
    this.rootView = rootView;
    this.tvDelay10 = tvDelay10;
    this.tvDelay3 = tvDelay3;
    this.tvDelay5 = tvDelay5;
    this.tvDelayClose = tvDelayClose;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDelayedBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at run time, so a null parent fails here with a
    // message naming it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the inflated content to parent.
    inflater.inflate(R.layout.view_delayed, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewDelayedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_delay_10;
      TextView tvDelay10 = ViewBindings.findChildViewById(rootView, id);
      if (tvDelay10 == null) {
        break missingId;
      }

      id = R.id.tv_delay_3;
      TextView tvDelay3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDelay3 == null) {
        break missingId;
      }

      id = R.id.tv_delay_5;
      TextView tvDelay5 = ViewBindings.findChildViewById(rootView, id);
      if (tvDelay5 == null) {
        break missingId;
      }

      id = R.id.tv_delay_close;
      TextView tvDelayClose = ViewBindings.findChildViewById(rootView, id);
      if (tvDelayClose == null) {
        break missingId;
      }

      // No cast is done, so any View root is kept as is, and getRoot returns this same object.
      return new ViewDelayedBinding(rootView, tvDelay10, tvDelay3, tvDelay5, tvDelayClose);
    }
    // Example: if tv_delay_10 and tv_delay_3 are found but tv_delay_5 is absent, id holds
    // tv_delay_5, and its name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

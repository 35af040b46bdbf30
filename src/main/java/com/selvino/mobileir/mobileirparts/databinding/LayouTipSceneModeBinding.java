/*
 * Gives typed access to the arrow, second preview text and centre view of the layou_tip_scene_mode
 * layout, rooted in a ConstraintLayout. The inflate overloads create the tree and defer to bind.
 * bind checks the three children in a fixed order and either builds the binding or throws, naming
 * the first child it could not find.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;

public final class LayouTipSceneModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView tvPreview2;

  @NonNull
  public final View vCenter2;

  private LayouTipSceneModeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull TextView tvPreview2, @NonNull View vCenter2) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.tvPreview2 = tvPreview2;
    this.vCenter2 = vCenter2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayouTipSceneModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayouTipSceneModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layou_tip_scene_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayouTipSceneModeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the missing one.
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to that lookup, so if
    // both arrow and tv_preview2 are absent the message names arrow, the first one checked.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.tv_preview2;
      TextView tvPreview2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPreview2 == null) {
        break missingId;
      }

      id = R.id.v_center2;
      // vCenter2 is looked up as a plain View, so any view type with this id satisfies it.
      View vCenter2 = ViewBindings.findChildViewById(rootView, id);
      if (vCenter2 == null) {
        break missingId;
      }

      // rootView is cast, not checked, so a root of another type throws ClassCastException.
      return new LayouTipSceneModeBinding((ConstraintLayout) rootView, arrow, tvPreview2, vCenter2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the layout_setting_item layout: a left group with an
 * icon, a name and an intro text, and a right group with an icon and a name. inflate builds the
 * tree and hands the root to bind. bind takes the root itself as the container view, then resolves
 * seven children by id and fails on the first one missing. getRoot returns the same
 * ConstraintLayout that layoutSettingItemContainer holds.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;

public final class LayoutSettingItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not found by id like the other fields: bind assigns the cast root here, so this field and
   * getRoot are the same view.
   */
  @NonNull
  public final ConstraintLayout layoutSettingItemContainer;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final LinearLayout leftLl;

  @NonNull
  public final TextView leftName;

  @NonNull
  public final TextView leftNameIntro;

  @NonNull
  public final ConstraintLayout leftNameLl;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView rightName;

  private LayoutSettingItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutSettingItemContainer, @NonNull ImageView leftIcon,
      @NonNull LinearLayout leftLl, @NonNull TextView leftName, @NonNull TextView leftNameIntro,
      @NonNull ConstraintLayout leftNameLl, @NonNull ImageView rightIcon,
      @NonNull TextView rightName) {
    this.rootView = rootView;
    this.layoutSettingItemContainer = layoutSettingItemContainer;
    this.leftIcon = leftIcon;
    this.leftLl = leftLl;
    this.leftName = leftName;
    this.leftNameIntro = leftNameIntro;
    this.leftNameLl = leftNameLl;
    this.rightIcon = rightIcon;
    this.rightName = rightName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the row detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_setting_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSettingItemBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    ConstraintLayout layoutSettingItemContainer = (ConstraintLayout) rootView;

    // The root was already cast above, before any lookup, so a root of another type fails with
    // ClassCastException before the id search starts.
    int id;
    // Seven lookups, each storing its id before searching; the first null breaks out and skips the
    // rest. For example, if rightIcon is missing, id is R.id.rightIcon and rightName is never
    // looked up.
    missingId: {
      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.left_ll;
      LinearLayout leftLl = ViewBindings.findChildViewById(rootView, id);
      if (leftLl == null) {
        break missingId;
      }

      id = R.id.left_name;
      TextView leftName = ViewBindings.findChildViewById(rootView, id);
      if (leftName == null) {
        break missingId;
      }

      id = R.id.left_name_intro;
      TextView leftNameIntro = ViewBindings.findChildViewById(rootView, id);
      if (leftNameIntro == null) {
        break missingId;
      }

      id = R.id.left_name_ll;
      ConstraintLayout leftNameLl = ViewBindings.findChildViewById(rootView, id);
      if (leftNameLl == null) {
        break missingId;
      }

      id = R.id.rightIcon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.rightName;
      TextView rightName = ViewBindings.findChildViewById(rootView, id);
      if (rightName == null) {
        break missingId;
      }

      // The root is passed twice, once as the root and once as the container; the second cast here
      // repeats the earlier one.
      return new LayoutSettingItemBinding((ConstraintLayout) rootView, layoutSettingItemContainer,
          leftIcon, leftLl, leftName, leftNameIntro, leftNameLl, rightIcon, rightName);
    }
    // getResourceName gives the full package:type/entry name of the last id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

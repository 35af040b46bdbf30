/*
 * Connects the views of R.layout.dialog_sex_layout to typed fields: a FrameLayout root and ten
 * children, namely five TextViews, three LinearLayouts and two ImageViews. The inflate overloads
 * build that tree and pass it to bind, and bind can also take a tree the caller inflated. Each
 * child is searched for by id in a fixed order, and the private constructor runs only once all ten
 * are found, so every public field is non-null for the life of the instance.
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

public final class DialogSexLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView centerTitle;

  /**
   * Typed as TextView rather than Button, so the lookup accepts any view with this id that is a
   * TextView or a subclass of it.
   */
  @NonNull
  public final TextView dialogCancleButton;

  @NonNull
  public final TextView dialogOkButton;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final ImageView manSeletedImage;

  @NonNull
  public final TextView manText;

  @NonNull
  public final LinearLayout settingManLayout;

  @NonNull
  public final LinearLayout settingWomanLayout;

  @NonNull
  public final ImageView womanSeletedImage;

  @NonNull
  public final TextView womanText;

  /**
   * Private, so the only way to get an instance is through bind, which passes ten views it has
   * already checked against null.
   */
  private DialogSexLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView centerTitle,
      @NonNull TextView dialogCancleButton, @NonNull TextView dialogOkButton,
      @NonNull LinearLayout llBottom, @NonNull ImageView manSeletedImage,
      @NonNull TextView manText, @NonNull LinearLayout settingManLayout,
      @NonNull LinearLayout settingWomanLayout, @NonNull ImageView womanSeletedImage,
      @NonNull TextView womanText) {
    this.rootView = rootView;
    this.centerTitle = centerTitle;
    this.dialogCancleButton = dialogCancleButton;
    this.dialogOkButton = dialogOkButton;
    this.llBottom = llBottom;
    this.manSeletedImage = manSeletedImage;
    this.manText = manText;
    this.settingManLayout = settingManLayout;
    this.settingWomanLayout = settingWomanLayout;
    this.womanSeletedImage = womanSeletedImage;
    this.womanText = womanText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSexLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is returned
    // unattached, leaving its placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSexLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; a non-null parent only supplies layout params, and
    // attaching is done by the next step.
    View root = inflater.inflate(R.layout.dialog_sex_layout, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so that case requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSexLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups follow the field order and stop at the first null, leaving id set to the missing
    // child; if both ll_bottom and woman_text are absent, only ll_bottom, the fourth lookup, is
    // reported.
    missingId: {
      id = R.id.center_title;
      TextView centerTitle = ViewBindings.findChildViewById(rootView, id);
      if (centerTitle == null) {
        break missingId;
      }

      id = R.id.dialog_cancle_button;
      TextView dialogCancleButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancleButton == null) {
        break missingId;
      }

      id = R.id.dialog_ok_button;
      TextView dialogOkButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogOkButton == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.man_seleted_image;
      ImageView manSeletedImage = ViewBindings.findChildViewById(rootView, id);
      if (manSeletedImage == null) {
        break missingId;
      }

      id = R.id.man_text;
      TextView manText = ViewBindings.findChildViewById(rootView, id);
      if (manText == null) {
        break missingId;
      }

      id = R.id.setting_man_layout;
      LinearLayout settingManLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingManLayout == null) {
        break missingId;
      }

      id = R.id.setting_woman_layout;
      LinearLayout settingWomanLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingWomanLayout == null) {
        break missingId;
      }

      id = R.id.woman_seleted_image;
      ImageView womanSeletedImage = ViewBindings.findChildViewById(rootView, id);
      if (womanSeletedImage == null) {
        break missingId;
      }

      id = R.id.woman_text;
      TextView womanText = ViewBindings.findChildViewById(rootView, id);
      if (womanText == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a tree whose root is another type fails here with a
      // ClassCastException even when all ten children exist.
      return new DialogSexLayoutBinding((FrameLayout) rootView, centerTitle, dialogCancleButton,
          dialogOkButton, llBottom, manSeletedImage, manText, settingManLayout, settingWomanLayout,
          womanSeletedImage, womanText);
    }
    // getResourceName gives the readable name of the id that stopped the search, and that name is
    // what the exception message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

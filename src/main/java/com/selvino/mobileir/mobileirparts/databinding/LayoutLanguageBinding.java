/*
 * Gives typed access to five views of the layout_language layout: a line, a LinearLayout, an image
 * and two text views under a ConstraintLayout root. The inflate overloads create the tree and pass
 * it to bind, which checks each child in declaration order and throws on the first one absent. The
 * binding keeps no state beyond these final view references, all set once in the private
 * constructor, so one instance stays tied to the tree it was bound to.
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

public final class LayoutLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so the lookup accepts whatever view class carries this id.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout settingLanguageCountryLayout;

  @NonNull
  public final ImageView tempLanguageCountrySeletedImage;

  @NonNull
  public final TextView tempLanguageCountryText;

  @NonNull
  public final TextView tempLanguageCountryTipText;

  private LayoutLanguageBinding(@NonNull ConstraintLayout rootView, @NonNull View line,
      @NonNull LinearLayout settingLanguageCountryLayout,
      @NonNull ImageView tempLanguageCountrySeletedImage, @NonNull TextView tempLanguageCountryText,
      @NonNull TextView tempLanguageCountryTipText) {
    this.rootView = rootView;
    this.line = line;
    this.settingLanguageCountryLayout = settingLanguageCountryLayout;
    this.tempLanguageCountrySeletedImage = tempLanguageCountrySeletedImage;
    this.tempLanguageCountryText = tempLanguageCountryText;
    this.tempLanguageCountryTipText = tempLanguageCountryTipText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLanguageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the missing one.
    int id;
    // All five lookups must succeed before the constructor runs; a single missing view ends the
    // block early, and no partial binding is ever built.
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.setting_language_country_layout;
      LinearLayout settingLanguageCountryLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingLanguageCountryLayout == null) {
        break missingId;
      }

      id = R.id.temp_language_country_seleted_image;
      // findChildViewById returns the found view as the declared type through a generic cast, so a
      // view of another class under this id fails with ClassCastException here.
      ImageView tempLanguageCountrySeletedImage = ViewBindings.findChildViewById(rootView, id);
      if (tempLanguageCountrySeletedImage == null) {
        break missingId;
      }

      id = R.id.temp_language_country_text;
      TextView tempLanguageCountryText = ViewBindings.findChildViewById(rootView, id);
      if (tempLanguageCountryText == null) {
        break missingId;
      }

      id = R.id.temp_language_country_tip_text;
      TextView tempLanguageCountryTipText = ViewBindings.findChildViewById(rootView, id);
      if (tempLanguageCountryTipText == null) {
        break missingId;
      }

      return new LayoutLanguageBinding((ConstraintLayout) rootView, line,
          settingLanguageCountryLayout, tempLanguageCountrySeletedImage, tempLanguageCountryText,
          tempLanguageCountryTipText);
    }
    // Example: if temp_language_country_text is missing but the three views before it exist, id
    // holds that id here and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

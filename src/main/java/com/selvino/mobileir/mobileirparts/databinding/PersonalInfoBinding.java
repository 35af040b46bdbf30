/*
 * Gives typed access to the views of the personal_info layout: its LinearLayout root, three
 * TextViews, a RoundImageView, an ImageView and four nested LinearLayouts. The inflate overloads
 * inflate the layout unattached, add it to the parent only on request, and hand its root to bind,
 * which can also be called on its own for a view already holding this layout. bind resolves all
 * nine children by id in a fixed order and constructs the binding only when every one exists;
 * otherwise it throws a NullPointerException naming the first absent id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.view.widget.RoundImageView;

public final class PersonalInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView age;

  @NonNull
  public final LinearLayout ageInfo;

  /**
   * The lookup narrows to RoundImageView, so mine_img must have that class or a subclass in the
   * layout, or bind throws ClassCastException.
   */
  @NonNull
  public final RoundImageView mineImg;

  @NonNull
  public final LinearLayout nameInfo;

  @NonNull
  public final ImageView personalBack;

  @NonNull
  public final TextView personalName;

  @NonNull
  public final LinearLayout pictureInfo;

  /**
   * Looked up by R.id.presonal_sex, so the layout must use that exact id spelling or bind reports
   * it absent.
   */
  @NonNull
  public final TextView presonalSex;

  @NonNull
  public final LinearLayout sexInfo;

  private PersonalInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView age,
      @NonNull LinearLayout ageInfo, @NonNull RoundImageView mineImg,
      @NonNull LinearLayout nameInfo, @NonNull ImageView personalBack,
      @NonNull TextView personalName, @NonNull LinearLayout pictureInfo,
      @NonNull TextView presonalSex, @NonNull LinearLayout sexInfo) {
    this.rootView = rootView;
    this.age = age;
    this.ageInfo = ageInfo;
    this.mineImg = mineImg;
    this.nameInfo = nameInfo;
    this.personalBack = personalBack;
    this.personalName = personalName;
    this.pictureInfo = pictureInfo;
    this.presonalSex = presonalSex;
    this.sexInfo = sexInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the layout's root, not the parent, so bind gets the
    // LinearLayout it casts; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.personal_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalInfoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // On a failed lookup id still holds the id just tried; for example, a layout without
    // picture_info stops at the seventh lookup and reports picture_info, leaving presonal_sex and
    // sex_info unchecked.
    missingId: {
      id = R.id.age;
      TextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.age_info;
      LinearLayout ageInfo = ViewBindings.findChildViewById(rootView, id);
      if (ageInfo == null) {
        break missingId;
      }

      id = R.id.mine_img;
      RoundImageView mineImg = ViewBindings.findChildViewById(rootView, id);
      if (mineImg == null) {
        break missingId;
      }

      id = R.id.name_info;
      LinearLayout nameInfo = ViewBindings.findChildViewById(rootView, id);
      if (nameInfo == null) {
        break missingId;
      }

      id = R.id.personal_back;
      ImageView personalBack = ViewBindings.findChildViewById(rootView, id);
      if (personalBack == null) {
        break missingId;
      }

      id = R.id.personal_name;
      TextView personalName = ViewBindings.findChildViewById(rootView, id);
      if (personalName == null) {
        break missingId;
      }

      id = R.id.picture_info;
      LinearLayout pictureInfo = ViewBindings.findChildViewById(rootView, id);
      if (pictureInfo == null) {
        break missingId;
      }

      id = R.id.presonal_sex;
      TextView presonalSex = ViewBindings.findChildViewById(rootView, id);
      if (presonalSex == null) {
        break missingId;
      }

      id = R.id.sex_info;
      LinearLayout sexInfo = ViewBindings.findChildViewById(rootView, id);
      if (sexInfo == null) {
        break missingId;
      }

      // Every argument has been checked non-null by this point; the root is cast to LinearLayout,
      // so another root type throws ClassCastException here.
      return new PersonalInfoBinding((LinearLayout) rootView, age, ageInfo, mineImg, nameInfo,
          personalBack, personalName, pictureInfo, presonalSex, sexInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the view_info layout: a LinearLayout root with nineteen required children, made up of six
 * LinearLayouts, twelve TextViews and one ImageView. Both inflate methods funnel into bind, which
 * looks each child up by id in a fixed order. It builds the binding only after all nineteen are
 * found; the first absent id stops the lookups and is named in the thrown exception. Callers then
 * read or change the views through the public final fields, which never change after construction.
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

public final class ViewInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * company11 is a LinearLayout container, and its id is the first one bind looks up.
   */
  @NonNull
  public final LinearLayout company11;

  @NonNull
  public final TextView currentPalette;

  @NonNull
  public final LinearLayout currentPaletteLayout;

  @NonNull
  public final TextView deviceType;

  @NonNull
  public final LinearLayout deviceTypeLl;

  @NonNull
  public final LinearLayout emissLayout;

  @NonNull
  public final TextView emissValueText;

  @NonNull
  public final TextView imgName;

  @NonNull
  public final TextView imgShottime;

  /**
   * imgShottimes is a separate view from imgShottime, with its own id; both must exist.
   */
  @NonNull
  public final TextView imgShottimes;

  @NonNull
  public final TextView imgSize;

  /**
   * Typed ImageView; a view of any other type under info_back_tv makes bind fail with
   * ClassCastException.
   */
  @NonNull
  public final ImageView infoBackTv;

  @NonNull
  public final LinearLayout llSize;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView pictureSize;

  @NonNull
  public final TextView pictureTv;

  @NonNull
  public final TextView sizeTv;

  @NonNull
  public final TextView temperatureRange;

  @NonNull
  public final LinearLayout temperatureRangeLl;

  /**
   * The twenty parameters are mostly of the same few types, so an argument out of place in bind's
   * call would compile and silently wire the wrong view. Keep both lists in the same order.
   */
  private ViewInfoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout company11,
      @NonNull TextView currentPalette, @NonNull LinearLayout currentPaletteLayout,
      @NonNull TextView deviceType, @NonNull LinearLayout deviceTypeLl,
      @NonNull LinearLayout emissLayout, @NonNull TextView emissValueText,
      @NonNull TextView imgName, @NonNull TextView imgShottime, @NonNull TextView imgShottimes,
      @NonNull TextView imgSize, @NonNull ImageView infoBackTv, @NonNull LinearLayout llSize,
      @NonNull TextView nameTv, @NonNull TextView pictureSize, @NonNull TextView pictureTv,
      @NonNull TextView sizeTv, @NonNull TextView temperatureRange,
      @NonNull LinearLayout temperatureRangeLl) {
    this.rootView = rootView;
    this.company11 = company11;
    this.currentPalette = currentPalette;
    this.currentPaletteLayout = currentPaletteLayout;
    this.deviceType = deviceType;
    this.deviceTypeLl = deviceTypeLl;
    this.emissLayout = emissLayout;
    this.emissValueText = emissValueText;
    this.imgName = imgName;
    this.imgShottime = imgShottime;
    this.imgShottimes = imgShottimes;
    this.imgSize = imgSize;
    this.infoBackTv = infoBackTv;
    this.llSize = llSize;
    this.nameTv = nameTv;
    this.pictureSize = pictureSize;
    this.pictureTv = pictureTv;
    this.sizeTv = sizeTv;
    this.temperatureRange = temperatureRange;
    this.temperatureRangeLl = temperatureRangeLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the caller must place the returned root in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent only for layout params. Attachment happens in the next step, so the
    // returned root stays the layout's LinearLayout.
    View root = inflater.inflate(R.layout.view_info, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInfoBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns each null lookup into a jump to the error path. This keeps the
    // binding all-or-nothing: a partial binding is never returned.
    missingId: {
      // Lookup order decides which missing id is reported: if company_11 and size_tv are both
      // absent, only company_11 is named.
      id = R.id.company_11;
      LinearLayout company11 = ViewBindings.findChildViewById(rootView, id);
      if (company11 == null) {
        break missingId;
      }

      id = R.id.current_palette;
      TextView currentPalette = ViewBindings.findChildViewById(rootView, id);
      if (currentPalette == null) {
        break missingId;
      }

      id = R.id.current_palette_layout;
      LinearLayout currentPaletteLayout = ViewBindings.findChildViewById(rootView, id);
      if (currentPaletteLayout == null) {
        break missingId;
      }

      id = R.id.device_type;
      TextView deviceType = ViewBindings.findChildViewById(rootView, id);
      if (deviceType == null) {
        break missingId;
      }

      id = R.id.device_type_ll;
      LinearLayout deviceTypeLl = ViewBindings.findChildViewById(rootView, id);
      if (deviceTypeLl == null) {
        break missingId;
      }

      id = R.id.emiss_layout;
      LinearLayout emissLayout = ViewBindings.findChildViewById(rootView, id);
      if (emissLayout == null) {
        break missingId;
      }

      id = R.id.emiss_value_text;
      TextView emissValueText = ViewBindings.findChildViewById(rootView, id);
      if (emissValueText == null) {
        break missingId;
      }

      id = R.id.img_name;
      TextView imgName = ViewBindings.findChildViewById(rootView, id);
      if (imgName == null) {
        break missingId;
      }

      id = R.id.img_shottime;
      // findChildViewById casts to the declared type, so a wrongly typed view here throws
      // ClassCastException at this assignment instead of reaching the missing-view message.
      TextView imgShottime = ViewBindings.findChildViewById(rootView, id);
      if (imgShottime == null) {
        break missingId;
      }

      id = R.id.img_shottimes;
      TextView imgShottimes = ViewBindings.findChildViewById(rootView, id);
      if (imgShottimes == null) {
        break missingId;
      }

      id = R.id.img_size;
      TextView imgSize = ViewBindings.findChildViewById(rootView, id);
      if (imgSize == null) {
        break missingId;
      }

      id = R.id.info_back_tv;
      ImageView infoBackTv = ViewBindings.findChildViewById(rootView, id);
      if (infoBackTv == null) {
        break missingId;
      }

      id = R.id.ll_size;
      LinearLayout llSize = ViewBindings.findChildViewById(rootView, id);
      if (llSize == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.picture_size;
      TextView pictureSize = ViewBindings.findChildViewById(rootView, id);
      if (pictureSize == null) {
        break missingId;
      }

      id = R.id.picture_tv;
      TextView pictureTv = ViewBindings.findChildViewById(rootView, id);
      if (pictureTv == null) {
        break missingId;
      }

      id = R.id.size_tv;
      TextView sizeTv = ViewBindings.findChildViewById(rootView, id);
      if (sizeTv == null) {
        break missingId;
      }

      // temperature_range and temperature_range_ll are distinct ids: the first is a TextView and
      // the second a LinearLayout.
      id = R.id.temperature_range;
      TextView temperatureRange = ViewBindings.findChildViewById(rootView, id);
      if (temperatureRange == null) {
        break missingId;
      }

      id = R.id.temperature_range_ll;
      LinearLayout temperatureRangeLl = ViewBindings.findChildViewById(rootView, id);
      if (temperatureRangeLl == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, and the arguments follow the
      // constructor's order exactly.
      return new ViewInfoBinding((LinearLayout) rootView, company11, currentPalette,
          currentPaletteLayout, deviceType, deviceTypeLl, emissLayout, emissValueText, imgName,
          imgShottime, imgShottimes, imgSize, infoBackTv, llSize, nameTv, pictureSize, pictureTv,
          sizeTv, temperatureRange, temperatureRangeLl);
    }
    // getResourceName gives the full package:type/entry name, e.g. with the entry ll_size, so the
    // message identifies the view precisely.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the custom_palette layout. inflate builds it and hands the root to bind,
 * which finds 16 child views by id and passes them, with the root cast to LinearLayout, to the
 * private constructor. These ids are a subset of those in CustomHsvPaletteBinding, which adds the
 * hue, saturation, lightness, title, bottom-point, draw and operate_way views. Code working with
 * both bindings can share only these 16 field names. bind throws on the first missing id, so any
 * returned binding has every field non-null.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.view.ColorPicker;

/**
 * A {@link ViewBinding} for the view {@code R.layout.custom_palette}.
 */
public final class CustomPaletteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view {@code R.id#BtextView}.
   */
  @NonNull
  public final TextView BtextView;

  /**
   * The view {@code R.id#GtextView}.
   */
  @NonNull
  public final TextView GtextView;

  /**
   * The view {@code R.id#RtextView}.
   */
  @NonNull
  public final TextView RtextView;

  /**
   * The view {@code R.id#cpv}.
   */
  @NonNull
  public final ColorPicker cpv;

  /**
   * The view {@code R.id#custom_colortape_img}.
   */
  @NonNull
  public final ImageView customColortapeImg;

  /**
   * The view {@code R.id#custom_done}.
   */
  @NonNull
  public final TextView customDone;

  /**
   * The view {@code R.id#custom_imageview}.
   */
  @NonNull
  public final ImageView customImageview;

  /**
   * The view {@code R.id#custom_palette_back}.
   */
  @NonNull
  public final ImageView customPaletteBack;

  /**
   * The view {@code R.id#hex}.
   */
  @NonNull
  public final TextView hex;

  /**
   * The view {@code R.id#point1}.
   */
  @NonNull
  public final ImageView point1;

  /**
   * The view {@code R.id#point2}.
   */
  @NonNull
  public final ImageView point2;

  /**
   * The view {@code R.id#point3}.
   */
  @NonNull
  public final ImageView point3;

  /**
   * The view {@code R.id#point4}.
   */
  @NonNull
  public final ImageView point4;

  /**
   * The view {@code R.id#seekbarB}.
   */
  @NonNull
  public final SeekBar seekbarB;

  /**
   * The view {@code R.id#seekbarG}.
   */
  @NonNull
  public final SeekBar seekbarG;

  /**
   * The view {@code R.id#seekbarR}.
   */
  @NonNull
  public final SeekBar seekbarR;

  /**
   * Called only from bind, with the root and 16 views already checked for null. Fields are final
   * and set once here.
   */
  private CustomPaletteBinding(@NonNull LinearLayout rootView, @NonNull TextView BtextView,
      @NonNull TextView GtextView, @NonNull TextView RtextView, @NonNull ColorPicker cpv,
      @NonNull ImageView customColortapeImg, @NonNull TextView customDone,
      @NonNull ImageView customImageview, @NonNull ImageView customPaletteBack,
      @NonNull TextView hex, @NonNull ImageView point1, @NonNull ImageView point2,
      @NonNull ImageView point3, @NonNull ImageView point4, @NonNull SeekBar seekbarB,
      @NonNull SeekBar seekbarG, @NonNull SeekBar seekbarR) {
    this.rootView = rootView;
    this.BtextView = BtextView;
    this.GtextView = GtextView;
    this.RtextView = RtextView;
    this.cpv = cpv;
    this.customColortapeImg = customColortapeImg;
    this.customDone = customDone;
    this.customImageview = customImageview;
    this.customPaletteBack = customPaletteBack;
    this.hex = hex;
    this.point1 = point1;
    this.point2 = point2;
    this.point3 = point3;
    this.point4 = point4;
    this.seekbarB = seekbarB;
    this.seekbarG = seekbarG;
    this.seekbarR = seekbarR;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, then binds. With no parent, the root gets no
   * container-derived layout params.
   */
  @NonNull
  public static CustomPaletteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomPaletteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding by hand means the root is added at most once.
    View root = inflater.inflate(R.layout.custom_palette, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws with the root already inside parent.
    return bind(root);
  }

  /**
   * Requires rootView to be a LinearLayout containing all 16 ids. Lookups run in the order below,
   * and the first one that returns null ends the block.
   */
  @NonNull
  public static CustomPaletteBinding bind(@NonNull View rootView) {
    // Last id tried; after a break it names the view that was missing.
    int id;
    // Any break skips the return and falls to the error lines after the block.
    missingId: {
      id = R.id.BtextView;
      // A null here means no view with this id exists below rootView.
      TextView BtextView = ViewBindings.findChildViewById(rootView, id);
      if (BtextView == null) {
        break missingId;
      }

      id = R.id.GtextView;
      TextView GtextView = ViewBindings.findChildViewById(rootView, id);
      if (GtextView == null) {
        break missingId;
      }

      id = R.id.RtextView;
      TextView RtextView = ViewBindings.findChildViewById(rootView, id);
      if (RtextView == null) {
        break missingId;
      }

      id = R.id.cpv;
      // cpv is typed as this package's ColorPicker, so a view with this id of another class fails
      // with ClassCastException rather than returning null.
      ColorPicker cpv = ViewBindings.findChildViewById(rootView, id);
      if (cpv == null) {
        break missingId;
      }

      id = R.id.custom_colortape_img;
      ImageView customColortapeImg = ViewBindings.findChildViewById(rootView, id);
      if (customColortapeImg == null) {
        break missingId;
      }

      id = R.id.custom_done;
      TextView customDone = ViewBindings.findChildViewById(rootView, id);
      if (customDone == null) {
        break missingId;
      }

      id = R.id.custom_imageview;
      ImageView customImageview = ViewBindings.findChildViewById(rootView, id);
      if (customImageview == null) {
        break missingId;
      }

      id = R.id.custom_palette_back;
      ImageView customPaletteBack = ViewBindings.findChildViewById(rootView, id);
      if (customPaletteBack == null) {
        break missingId;
      }

      id = R.id.hex;
      TextView hex = ViewBindings.findChildViewById(rootView, id);
      if (hex == null) {
        break missingId;
      }

      id = R.id.point1;
      ImageView point1 = ViewBindings.findChildViewById(rootView, id);
      if (point1 == null) {
        break missingId;
      }

      id = R.id.point2;
      ImageView point2 = ViewBindings.findChildViewById(rootView, id);
      if (point2 == null) {
        break missingId;
      }

      id = R.id.point3;
      ImageView point3 = ViewBindings.findChildViewById(rootView, id);
      if (point3 == null) {
        break missingId;
      }

      id = R.id.point4;
      ImageView point4 = ViewBindings.findChildViewById(rootView, id);
      if (point4 == null) {
        break missingId;
      }

      id = R.id.seekbarB;
      SeekBar seekbarB = ViewBindings.findChildViewById(rootView, id);
      if (seekbarB == null) {
        break missingId;
      }

      id = R.id.seekbarG;
      SeekBar seekbarG = ViewBindings.findChildViewById(rootView, id);
      if (seekbarG == null) {
        break missingId;
      }

      id = R.id.seekbarR;
      SeekBar seekbarR = ViewBindings.findChildViewById(rootView, id);
      if (seekbarR == null) {
        break missingId;
      }

      // Reached only after all 16 lookups found a view. The root cast throws ClassCastException if
      // the layout root is some other type.
      return new CustomPaletteBinding((LinearLayout) rootView, BtextView, GtextView, RtextView, cpv,
          customColortapeImg, customDone, customImageview, customPaletteBack, hex, point1, point2,
          point3, point4, seekbarB, seekbarG, seekbarR);
    }
    // Example: with point3 and seekbarR both missing, point3 is looked up first, so id holds
    // R.id.point3 and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

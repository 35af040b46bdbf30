/*
 * Binds the views of the custom_hsv_palette layout into one object of final fields. inflate builds
 * the layout with a LayoutInflater and passes its root to bind. bind looks up 28 child views by id
 * and hands them, with the root cast to LinearLayout, to the private constructor. The constructor
 * is private and only bind calls it, so bind is the one path to an instance. bind stops at the
 * first id it cannot find and throws, so a returned binding always holds every view non-null.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.view.ColorPicker;

/**
 * A {@link ViewBinding} for the view {@code R.layout.custom_hsv_palette}.
 */
public final class CustomHsvPaletteBinding implements ViewBinding {
  /**
   * Holds the view passed to bind. bind casts it to LinearLayout, so a root of any other type
   * fails with ClassCastException before this field is set.
   */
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
   * The view {@code R.id#custom_bottom_point_ll}.
   */
  @NonNull
  public final LinearLayout customBottomPointLl;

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
   * The view {@code R.id#custom_title_rl}.
   */
  @NonNull
  public final RelativeLayout customTitleRl;

  /**
   * The view {@code R.id#draw_custom_palette_back}.
   */
  @NonNull
  public final ImageView drawCustomPaletteBack;

  /**
   * The view {@code R.id#draw_custom_palette_next}.
   */
  @NonNull
  public final ImageView drawCustomPaletteNext;

  /**
   * The view {@code R.id#draw_custom_palette_reset}.
   */
  @NonNull
  public final ImageView drawCustomPaletteReset;

  /**
   * The view {@code R.id#hex}.
   */
  @NonNull
  public final TextView hex;

  /**
   * The view {@code R.id#hue_seekbar_index}.
   */
  @NonNull
  public final TextView hueSeekbarIndex;

  /**
   * The view {@code R.id#operate_way}.
   */
  @NonNull
  public final LinearLayout operateWay;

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
   * The view {@code R.id#seekbar_hue}.
   */
  @NonNull
  public final SeekBar seekbarHue;

  /**
   * The view {@code R.id#seekbar_lightness}.
   */
  @NonNull
  public final SeekBar seekbarLightness;

  /**
   * The view {@code R.id#seekbar_lightness_index}.
   */
  @NonNull
  public final TextView seekbarLightnessIndex;

  /**
   * The view {@code R.id#seekbarR}.
   */
  @NonNull
  public final SeekBar seekbarR;

  /**
   * The view {@code R.id#seekbar_saturation}.
   */
  @NonNull
  public final SeekBar seekbarSaturation;

  /**
   * The view {@code R.id#seekbar_saturation_index}.
   */
  @NonNull
  public final TextView seekbarSaturationIndex;

  /**
   * Only bind calls this, after checking every view argument for null, so each field is non-null
   * for the life of the binding. A new view in the layout needs a parameter here, an assignment
   * below and a lookup in bind, all kept in the same order.
   */
  private CustomHsvPaletteBinding(@NonNull LinearLayout rootView, @NonNull TextView BtextView,
      @NonNull TextView GtextView, @NonNull TextView RtextView, @NonNull ColorPicker cpv,
      @NonNull LinearLayout customBottomPointLl, @NonNull ImageView customColortapeImg,
      @NonNull TextView customDone, @NonNull ImageView customImageview,
      @NonNull ImageView customPaletteBack, @NonNull RelativeLayout customTitleRl,
      @NonNull ImageView drawCustomPaletteBack, @NonNull ImageView drawCustomPaletteNext,
      @NonNull ImageView drawCustomPaletteReset, @NonNull TextView hex,
      @NonNull TextView hueSeekbarIndex, @NonNull LinearLayout operateWay,
      @NonNull ImageView point1, @NonNull ImageView point2, @NonNull ImageView point3,
      @NonNull ImageView point4, @NonNull SeekBar seekbarB, @NonNull SeekBar seekbarG,
      @NonNull SeekBar seekbarHue, @NonNull SeekBar seekbarLightness,
      @NonNull TextView seekbarLightnessIndex, @NonNull SeekBar seekbarR,
      @NonNull SeekBar seekbarSaturation, @NonNull TextView seekbarSaturationIndex) {
    this.rootView = rootView;
    this.BtextView = BtextView;
    this.GtextView = GtextView;
    this.RtextView = RtextView;
    this.cpv = cpv;
    this.customBottomPointLl = customBottomPointLl;
    this.customColortapeImg = customColortapeImg;
    this.customDone = customDone;
    this.customImageview = customImageview;
    this.customPaletteBack = customPaletteBack;
    this.customTitleRl = customTitleRl;
    this.drawCustomPaletteBack = drawCustomPaletteBack;
    this.drawCustomPaletteNext = drawCustomPaletteNext;
    this.drawCustomPaletteReset = drawCustomPaletteReset;
    this.hex = hex;
    this.hueSeekbarIndex = hueSeekbarIndex;
    this.operateWay = operateWay;
    this.point1 = point1;
    this.point2 = point2;
    this.point3 = point3;
    this.point4 = point4;
    this.seekbarB = seekbarB;
    this.seekbarG = seekbarG;
    this.seekbarHue = seekbarHue;
    this.seekbarLightness = seekbarLightness;
    this.seekbarLightnessIndex = seekbarLightnessIndex;
    this.seekbarR = seekbarR;
    this.seekbarSaturation = seekbarSaturation;
    this.seekbarSaturationIndex = seekbarSaturationIndex;
  }

  /**
   * Returns the same root object that bind received, so callers that attach, remove or change it
   * act on the live layout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attaching. With a null parent the
   * inflater has no container from which to build layout params for the root.
   */
  @NonNull
  public static CustomHsvPaletteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since parent.addView is called on it directly.
   */
  @NonNull
  public static CustomHsvPaletteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while giving false lets the inflater use parent to build the root's layout
    // params without adding it. The add, if wanted, is done by hand just below, so the view is
    // attached once.
    View root = inflater.inflate(R.layout.custom_hsv_palette, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every path, attached or not, ends in bind, so a layout missing any required id throws here.
    // When attachToParent was true, the root has already been added to parent by then.
    return bind(root);
  }

  /**
   * Looks up each required view under rootView in a fixed order and returns a binding only when
   * all 28 are found. Otherwise it throws NullPointerException naming the first id, in that order,
   * that could not be found.
   */
  @NonNull
  public static CustomHsvPaletteBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break it still holds the id that failed,
    // which is how the message below names the missing view.
    int id;
    // A labeled block gives an early exit: any break jumps past the return to the error code.
    // Reaching the end of the block normally is impossible because it ends in a return.
    missingId: {
      id = R.id.BtextView;
      // ViewBindings.findChildViewById searches the views below rootView and returns null, not an
      // exception, when no view has the id, so each result is checked before use.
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

      // cpv is typed as this package's ColorPicker, and the lookup's type is inferred from the
      // variable. A view with this id of another class fails with ClassCastException rather than
      // null.
      id = R.id.cpv;
      ColorPicker cpv = ViewBindings.findChildViewById(rootView, id);
      if (cpv == null) {
        break missingId;
      }

      id = R.id.custom_bottom_point_ll;
      LinearLayout customBottomPointLl = ViewBindings.findChildViewById(rootView, id);
      if (customBottomPointLl == null) {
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

      id = R.id.custom_title_rl;
      RelativeLayout customTitleRl = ViewBindings.findChildViewById(rootView, id);
      if (customTitleRl == null) {
        break missingId;
      }

      id = R.id.draw_custom_palette_back;
      ImageView drawCustomPaletteBack = ViewBindings.findChildViewById(rootView, id);
      if (drawCustomPaletteBack == null) {
        break missingId;
      }

      id = R.id.draw_custom_palette_next;
      ImageView drawCustomPaletteNext = ViewBindings.findChildViewById(rootView, id);
      if (drawCustomPaletteNext == null) {
        break missingId;
      }

      id = R.id.draw_custom_palette_reset;
      ImageView drawCustomPaletteReset = ViewBindings.findChildViewById(rootView, id);
      if (drawCustomPaletteReset == null) {
        break missingId;
      }

      id = R.id.hex;
      TextView hex = ViewBindings.findChildViewById(rootView, id);
      if (hex == null) {
        break missingId;
      }

      id = R.id.hue_seekbar_index;
      TextView hueSeekbarIndex = ViewBindings.findChildViewById(rootView, id);
      if (hueSeekbarIndex == null) {
        break missingId;
      }

      id = R.id.operate_way;
      LinearLayout operateWay = ViewBindings.findChildViewById(rootView, id);
      if (operateWay == null) {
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

      id = R.id.seekbar_hue;
      SeekBar seekbarHue = ViewBindings.findChildViewById(rootView, id);
      if (seekbarHue == null) {
        break missingId;
      }

      id = R.id.seekbar_lightness;
      SeekBar seekbarLightness = ViewBindings.findChildViewById(rootView, id);
      if (seekbarLightness == null) {
        break missingId;
      }

      id = R.id.seekbar_lightness_index;
      TextView seekbarLightnessIndex = ViewBindings.findChildViewById(rootView, id);
      if (seekbarLightnessIndex == null) {
        break missingId;
      }

      id = R.id.seekbarR;
      SeekBar seekbarR = ViewBindings.findChildViewById(rootView, id);
      if (seekbarR == null) {
        break missingId;
      }

      id = R.id.seekbar_saturation;
      SeekBar seekbarSaturation = ViewBindings.findChildViewById(rootView, id);
      if (seekbarSaturation == null) {
        break missingId;
      }

      id = R.id.seekbar_saturation_index;
      TextView seekbarSaturationIndex = ViewBindings.findChildViewById(rootView, id);
      if (seekbarSaturationIndex == null) {
        break missingId;
      }

      // Reached only when all 28 lookups succeeded. The cast requires the layout's root to be a
      // LinearLayout, which is stored as the binding's root alongside its children.
      return new CustomHsvPaletteBinding((LinearLayout) rootView, BtextView, GtextView, RtextView,
          cpv, customBottomPointLl, customColortapeImg, customDone, customImageview,
          customPaletteBack, customTitleRl, drawCustomPaletteBack, drawCustomPaletteNext,
          drawCustomPaletteReset, hex, hueSeekbarIndex, operateWay, point1, point2, point3, point4,
          seekbarB, seekbarG, seekbarHue, seekbarLightness, seekbarLightnessIndex, seekbarR,
          seekbarSaturation, seekbarSaturationIndex);
    }
    // Example: if seekbar_hue is absent but every earlier view is found, id is R.id.seekbar_hue at
    // the break. getResourceName then gives its full name, so the message names that view and not
    // a later missing one.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException for a missing view, and no partly built binding is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

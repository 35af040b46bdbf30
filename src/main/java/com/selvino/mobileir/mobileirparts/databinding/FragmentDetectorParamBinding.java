/*
 * Wraps the inflated fragment_detector_param layout and exposes its 45 child views as final, typed
 * fields, so callers need no repeated findViewById calls. A caller either inflates the layout
 * through one of the two inflate overloads or hands an existing view to bind; both paths end in
 * bind. bind looks up each child by resource id below the root, stops at the first one that is
 * absent, and only after all are found calls the private constructor. Because bind is the only
 * creator, every field of a returned instance refers to a found view, and the root must be a
 * RelativeLayout.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.view.widget.IrSurfaceView;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot without knowing any of
 * the concrete fields below.
 */
public final class FragmentDetectorParamBinding implements ViewBinding {
  /**
   * Holds the root that was inflated or passed to bind; it is private and reached only through
   * getRoot, which narrows the return type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below is final and assigned once in the constructor. A field's declared type
   * decides the cast bind applies to the view with the matching id, so changing a widget's class
   * in the layout needs this type changed with it, or bind throws ClassCastException.
   */
  @NonNull
  public final TextView aoutSelText;

  @NonNull
  public final TextView bText;

  @NonNull
  public final TextView centerText;

  /**
   * This is the only ImageView among the bound children; a view of an unrelated class under
   * centre_cursor_imageview fails in bind with a cast error, not a missing-view error.
   */
  @NonNull
  public final ImageView centreCursorImageview;

  @NonNull
  public final TextView gainText;

  @NonNull
  public final TextView gfidHighText;

  @NonNull
  public final TextView gfidLowText;

  @NonNull
  public final TextView idacText;

  @NonNull
  public final TextView idacVbiasText;

  /**
   * This is the only Button among the children, so Button-typed APIs can take it directly without
   * a cast.
   */
  @NonNull
  public final Button initParam;

  @NonNull
  public final TextView intText;

  @NonNull
  public final TextView k0Text;

  @NonNull
  public final TextView k1Text;

  @NonNull
  public final TextView k2Text;

  @NonNull
  public final TextView k3Text;

  @NonNull
  public final TextView k4Text;

  @NonNull
  public final TextView k5Text;

  @NonNull
  public final TextView kfText;

  @NonNull
  public final TextView ksText;

  @NonNull
  public final TextView measureParamText;

  /**
   * This is one of two ScrollView children, the other being paramScrollview; both are bound as
   * plain ScrollView, so the content they wrap is reachable only through their own child views or
   * the TextView fields.
   */
  @NonNull
  public final ScrollView measureScrollview;

  /**
   * Typed as ToggleButton, so callers can read and set its checked state through this field with
   * isChecked and setChecked, without casting.
   */
  @NonNull
  public final ToggleButton measureSwitch;

  @NonNull
  public final TextView nucHighText;

  @NonNull
  public final TextView nucLowText;

  @NonNull
  public final TextView paramLineText;

  @NonNull
  public final ScrollView paramScrollview;

  @NonNull
  public final TextView pcompText;

  @NonNull
  public final TextView pwctlAdcText;

  @NonNull
  public final TextView pwctlColText;

  @NonNull
  public final TextView pwctlText;

  @NonNull
  public final TextView refSel;

  @NonNull
  public final TextView resHighText;

  @NonNull
  public final TextView resLowText;

  @NonNull
  public final TextView resSelText;

  @NonNull
  public final TextView rvSelText;

  @NonNull
  public final TextView sizeAText;

  @NonNull
  public final TextView sizeBText;

  @NonNull
  public final TextView sramSel;

  @NonNull
  public final TextView trefText;

  @NonNull
  public final TextView upColText;

  @NonNull
  public final TextView upRowText;

  @NonNull
  public final TextView vdacTrmText;

  @NonNull
  public final TextView vgfidText;

  /**
   * bind checks only that a view with this id exists somewhere below the root, not where it sits
   * in the hierarchy.
   */
  @NonNull
  public final FrameLayout videoFramelayout;

  /**
   * Typed as the app's IrSurfaceView, so the layout must use that class or a subclass for
   * video_ir_surfaceview. Inflation constructs the view; bind only retrieves the existing
   * instance.
   */
  @NonNull
  public final IrSurfaceView videoIrSurfaceview;

  /**
   * The constructor is private, so bind is the only way to build an instance, and it relies on
   * bind having checked every argument for null. Arguments are positional and most share the type
   * TextView, so swapping two in the call below would still compile but would bind the wrong
   * views; the call must follow this parameter order.
   */
  private FragmentDetectorParamBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView aoutSelText, @NonNull TextView bText, @NonNull TextView centerText,
      @NonNull ImageView centreCursorImageview, @NonNull TextView gainText,
      @NonNull TextView gfidHighText, @NonNull TextView gfidLowText, @NonNull TextView idacText,
      @NonNull TextView idacVbiasText, @NonNull Button initParam, @NonNull TextView intText,
      @NonNull TextView k0Text, @NonNull TextView k1Text, @NonNull TextView k2Text,
      @NonNull TextView k3Text, @NonNull TextView k4Text, @NonNull TextView k5Text,
      @NonNull TextView kfText, @NonNull TextView ksText, @NonNull TextView measureParamText,
      @NonNull ScrollView measureScrollview, @NonNull ToggleButton measureSwitch,
      @NonNull TextView nucHighText, @NonNull TextView nucLowText, @NonNull TextView paramLineText,
      @NonNull ScrollView paramScrollview, @NonNull TextView pcompText,
      @NonNull TextView pwctlAdcText, @NonNull TextView pwctlColText, @NonNull TextView pwctlText,
      @NonNull TextView refSel, @NonNull TextView resHighText, @NonNull TextView resLowText,
      @NonNull TextView resSelText, @NonNull TextView rvSelText, @NonNull TextView sizeAText,
      @NonNull TextView sizeBText, @NonNull TextView sramSel, @NonNull TextView trefText,
      @NonNull TextView upColText, @NonNull TextView upRowText, @NonNull TextView vdacTrmText,
      @NonNull TextView vgfidText, @NonNull FrameLayout videoFramelayout,
      @NonNull IrSurfaceView videoIrSurfaceview) {
    // These are plain assignments with no copies and no checks; the @NonNull annotations on the
    // parameters are not enforced at runtime.
    this.rootView = rootView;
    this.aoutSelText = aoutSelText;
    this.bText = bText;
    this.centerText = centerText;
    this.centreCursorImageview = centreCursorImageview;
    this.gainText = gainText;
    this.gfidHighText = gfidHighText;
    this.gfidLowText = gfidLowText;
    this.idacText = idacText;
    this.idacVbiasText = idacVbiasText;
    this.initParam = initParam;
    this.intText = intText;
    this.k0Text = k0Text;
    this.k1Text = k1Text;
    this.k2Text = k2Text;
    this.k3Text = k3Text;
    this.k4Text = k4Text;
    this.k5Text = k5Text;
    this.kfText = kfText;
    this.ksText = ksText;
    this.measureParamText = measureParamText;
    this.measureScrollview = measureScrollview;
    this.measureSwitch = measureSwitch;
    this.nucHighText = nucHighText;
    this.nucLowText = nucLowText;
    this.paramLineText = paramLineText;
    this.paramScrollview = paramScrollview;
    this.pcompText = pcompText;
    this.pwctlAdcText = pwctlAdcText;
    this.pwctlColText = pwctlColText;
    this.pwctlText = pwctlText;
    this.refSel = refSel;
    this.resHighText = resHighText;
    this.resLowText = resLowText;
    this.resSelText = resSelText;
    this.rvSelText = rvSelText;
    this.sizeAText = sizeAText;
    this.sizeBText = sizeBText;
    this.sramSel = sramSel;
    this.trefText = trefText;
    this.upColText = upColText;
    this.upRowText = upRowText;
    this.vdacTrmText = vdacTrmText;
    this.vgfidText = vgfidText;
    this.videoFramelayout = videoFramelayout;
    this.videoIrSurfaceview = videoIrSurfaceview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root object that bind received, with no lookup and no new allocation.
    return rootView;
  }

  @NonNull
  public static FragmentDetectorParamBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater cannot turn the root's layout attributes into LayoutParams,
    // and the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetectorParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build LayoutParams from the root's layout attributes.
    // false is always passed for attaching, so the returned View is the layout's own root rather
    // than parent; any attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_detector_param, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so if a view is missing the exception is thrown while root is
    // already a child of parent.
    return bind(root);
  }

  /**
   * Accepts any view whose descendants carry all 45 ids and whose own class is RelativeLayout. For
   * example, if the layout lacks b_text, the aout_sel_text lookup succeeds, id is set to
   * R.id.b_text, the null check breaks out, and the exception names b_text; the lookups after it
   * never run.
   */
  @NonNull
  public static FragmentDetectorParamBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // This is a labeled block: any break jumps past the return to the throw after the block, so
    // leaving without an exception is possible only through the constructor call.
    missingId: {
      // Lookups run in alphabetical order of id name, so when several views are missing, the
      // exception reports the first missing one in that order.
      id = R.id.aout_sel_text;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // instead of throwing when no view matches.
      TextView aoutSelText = ViewBindings.findChildViewById(rootView, id);
      if (aoutSelText == null) {
        break missingId;
      }

      id = R.id.b_text;
      TextView bText = ViewBindings.findChildViewById(rootView, id);
      if (bText == null) {
        break missingId;
      }

      id = R.id.center_text;
      TextView centerText = ViewBindings.findChildViewById(rootView, id);
      if (centerText == null) {
        break missingId;
      }

      id = R.id.centre_cursor_imageview;
      // The local variable's declared type drives the cast of the generic result. A view of
      // another class under this id throws ClassCastException at this line rather than reaching
      // the null check.
      ImageView centreCursorImageview = ViewBindings.findChildViewById(rootView, id);
      if (centreCursorImageview == null) {
        break missingId;
      }

      id = R.id.gain_text;
      TextView gainText = ViewBindings.findChildViewById(rootView, id);
      if (gainText == null) {
        break missingId;
      }

      id = R.id.gfid_high_text;
      TextView gfidHighText = ViewBindings.findChildViewById(rootView, id);
      if (gfidHighText == null) {
        break missingId;
      }

      id = R.id.gfid_low_text;
      TextView gfidLowText = ViewBindings.findChildViewById(rootView, id);
      if (gfidLowText == null) {
        break missingId;
      }

      id = R.id.idac_text;
      TextView idacText = ViewBindings.findChildViewById(rootView, id);
      if (idacText == null) {
        break missingId;
      }

      id = R.id.idac_vbias_text;
      TextView idacVbiasText = ViewBindings.findChildViewById(rootView, id);
      if (idacVbiasText == null) {
        break missingId;
      }

      id = R.id.init_param;
      Button initParam = ViewBindings.findChildViewById(rootView, id);
      if (initParam == null) {
        break missingId;
      }

      id = R.id.int_text;
      TextView intText = ViewBindings.findChildViewById(rootView, id);
      if (intText == null) {
        break missingId;
      }

      id = R.id.k0_text;
      TextView k0Text = ViewBindings.findChildViewById(rootView, id);
      if (k0Text == null) {
        break missingId;
      }

      id = R.id.k1_text;
      TextView k1Text = ViewBindings.findChildViewById(rootView, id);
      if (k1Text == null) {
        break missingId;
      }

      id = R.id.k2_text;
      TextView k2Text = ViewBindings.findChildViewById(rootView, id);
      if (k2Text == null) {
        break missingId;
      }

      id = R.id.k3_text;
      TextView k3Text = ViewBindings.findChildViewById(rootView, id);
      if (k3Text == null) {
        break missingId;
      }

      id = R.id.k4_text;
      TextView k4Text = ViewBindings.findChildViewById(rootView, id);
      if (k4Text == null) {
        break missingId;
      }

      id = R.id.k5_text;
      TextView k5Text = ViewBindings.findChildViewById(rootView, id);
      if (k5Text == null) {
        break missingId;
      }

      id = R.id.kf_text;
      TextView kfText = ViewBindings.findChildViewById(rootView, id);
      if (kfText == null) {
        break missingId;
      }

      id = R.id.ks_text;
      TextView ksText = ViewBindings.findChildViewById(rootView, id);
      if (ksText == null) {
        break missingId;
      }

      id = R.id.measure_param_text;
      TextView measureParamText = ViewBindings.findChildViewById(rootView, id);
      if (measureParamText == null) {
        break missingId;
      }

      id = R.id.measure_scrollview;
      ScrollView measureScrollview = ViewBindings.findChildViewById(rootView, id);
      if (measureScrollview == null) {
        break missingId;
      }

      id = R.id.measure_switch;
      ToggleButton measureSwitch = ViewBindings.findChildViewById(rootView, id);
      if (measureSwitch == null) {
        break missingId;
      }

      id = R.id.nuc_high_text;
      TextView nucHighText = ViewBindings.findChildViewById(rootView, id);
      if (nucHighText == null) {
        break missingId;
      }

      id = R.id.nuc_low_text;
      TextView nucLowText = ViewBindings.findChildViewById(rootView, id);
      if (nucLowText == null) {
        break missingId;
      }

      id = R.id.param_line_text;
      TextView paramLineText = ViewBindings.findChildViewById(rootView, id);
      if (paramLineText == null) {
        break missingId;
      }

      id = R.id.param_scrollview;
      ScrollView paramScrollview = ViewBindings.findChildViewById(rootView, id);
      if (paramScrollview == null) {
        break missingId;
      }

      id = R.id.pcomp_text;
      TextView pcompText = ViewBindings.findChildViewById(rootView, id);
      if (pcompText == null) {
        break missingId;
      }

      id = R.id.pwctl_adc_text;
      TextView pwctlAdcText = ViewBindings.findChildViewById(rootView, id);
      if (pwctlAdcText == null) {
        break missingId;
      }

      id = R.id.pwctl_col_text;
      TextView pwctlColText = ViewBindings.findChildViewById(rootView, id);
      if (pwctlColText == null) {
        break missingId;
      }

      id = R.id.pwctl_text;
      TextView pwctlText = ViewBindings.findChildViewById(rootView, id);
      if (pwctlText == null) {
        break missingId;
      }

      id = R.id.ref_sel;
      TextView refSel = ViewBindings.findChildViewById(rootView, id);
      if (refSel == null) {
        break missingId;
      }

      id = R.id.res_high_text;
      TextView resHighText = ViewBindings.findChildViewById(rootView, id);
      if (resHighText == null) {
        break missingId;
      }

      id = R.id.res_low_text;
      TextView resLowText = ViewBindings.findChildViewById(rootView, id);
      if (resLowText == null) {
        break missingId;
      }

      id = R.id.res_sel_text;
      TextView resSelText = ViewBindings.findChildViewById(rootView, id);
      if (resSelText == null) {
        break missingId;
      }

      id = R.id.rv_sel_text;
      TextView rvSelText = ViewBindings.findChildViewById(rootView, id);
      if (rvSelText == null) {
        break missingId;
      }

      id = R.id.size_a_text;
      TextView sizeAText = ViewBindings.findChildViewById(rootView, id);
      if (sizeAText == null) {
        break missingId;
      }

      id = R.id.size_b_text;
      TextView sizeBText = ViewBindings.findChildViewById(rootView, id);
      if (sizeBText == null) {
        break missingId;
      }

      id = R.id.sram_sel;
      TextView sramSel = ViewBindings.findChildViewById(rootView, id);
      if (sramSel == null) {
        break missingId;
      }

      id = R.id.tref_text;
      TextView trefText = ViewBindings.findChildViewById(rootView, id);
      if (trefText == null) {
        break missingId;
      }

      id = R.id.up_col_text;
      TextView upColText = ViewBindings.findChildViewById(rootView, id);
      if (upColText == null) {
        break missingId;
      }

      id = R.id.up_row_text;
      TextView upRowText = ViewBindings.findChildViewById(rootView, id);
      if (upRowText == null) {
        break missingId;
      }

      id = R.id.vdac_trm_text;
      TextView vdacTrmText = ViewBindings.findChildViewById(rootView, id);
      if (vdacTrmText == null) {
        break missingId;
      }

      id = R.id.vgfid_text;
      TextView vgfidText = ViewBindings.findChildViewById(rootView, id);
      if (vgfidText == null) {
        break missingId;
      }

      id = R.id.video_framelayout;
      FrameLayout videoFramelayout = ViewBindings.findChildViewById(rootView, id);
      if (videoFramelayout == null) {
        break missingId;
      }

      id = R.id.video_ir_surfaceview;
      // This is the last lookup; reaching the return below proves that all 45 views were found.
      IrSurfaceView videoIrSurfaceview = ViewBindings.findChildViewById(rootView, id);
      if (videoIrSurfaceview == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after every lookup has passed, so a root of another
      // class fails here with ClassCastException, even when all children exist.
      return new FragmentDetectorParamBinding((RelativeLayout) rootView, aoutSelText, bText,
          centerText, centreCursorImageview, gainText, gfidHighText, gfidLowText, idacText,
          idacVbiasText, initParam, intText, k0Text, k1Text, k2Text, k3Text, k4Text, k5Text, kfText,
          ksText, measureParamText, measureScrollview, measureSwitch, nucHighText, nucLowText,
          paramLineText, paramScrollview, pcompText, pwctlAdcText, pwctlColText, pwctlText, refSel,
          resHighText, resLowText, resSelText, rvSelText, sizeAText, sizeBText, sramSel, trefText,
          upColText, upRowText, vdacTrmText, vgfidText, videoFramelayout, videoIrSurfaceview);
    }
    // Reached only through a break. id still holds the resource id of the lookup that failed, and
    // getResourceName turns it into a name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the view by its resource entry rather than by its numeric id, which would
    // not be readable on its own.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

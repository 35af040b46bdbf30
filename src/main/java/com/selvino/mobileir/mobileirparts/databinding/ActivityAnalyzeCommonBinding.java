/*
 * Holds typed, non-null references to the views of the activity_analyze_common layout, with a
 * LinearLayout as the root. Callers either inflate the layout through one of the two inflate
 * methods or pass an existing root to bind. bind looks up each of the sixteen children by id in a
 * fixed order and builds the binding only if all of them are present. Otherwise it throws a
 * NullPointerException that names the first missing id. Two of the children are project view
 * classes, and their lookups fail the same way if the layout holds a different class under that
 * id.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvatec.modules.coloredtape.view.ColoredTapeView;
import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.home.view.AnalyserIfrCameraShow;

public final class ActivityAnalyzeCommonBinding implements ViewBinding {
  /**
   * The root is private, and getRoot returns it typed as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout analyserHighLowCursorMarkShow;

  @NonNull
  public final ListView analyserInfoListView;

  @NonNull
  public final LinearLayout analyserMovedLayout;

  @NonNull
  public final AnalyserIfrCameraShow analyserShow;

  @NonNull
  public final TextView analyserTempTitle;

  @NonNull
  public final TextView analyserTemperatureunit;

  @NonNull
  public final ImageView analyzeImage;

  @NonNull
  public final FrameLayout analyzeImageFrameLayout;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final ColoredTapeView coloredtapeview;

  @NonNull
  public final TextView doneTv;

  @NonNull
  public final FrameLayout editcontainer;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ImageView mADimming;

  /**
   * The constructor only stores references. All lookups and checks happen in bind before it is
   * called.
   */
  private ActivityAnalyzeCommonBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout analyserHighLowCursorMarkShow, @NonNull ListView analyserInfoListView,
      @NonNull LinearLayout analyserMovedLayout, @NonNull AnalyserIfrCameraShow analyserShow,
      @NonNull TextView analyserTempTitle, @NonNull TextView analyserTemperatureunit,
      @NonNull ImageView analyzeImage, @NonNull FrameLayout analyzeImageFrameLayout,
      @NonNull RelativeLayout bottomLayout, @NonNull TextView cancelTv,
      @NonNull ColoredTapeView coloredtapeview, @NonNull TextView doneTv,
      @NonNull FrameLayout editcontainer, @NonNull FrameLayout frameLayout,
      @NonNull ImageView logoImage, @NonNull ImageView mADimming) {
    this.rootView = rootView;
    this.analyserHighLowCursorMarkShow = analyserHighLowCursorMarkShow;
    this.analyserInfoListView = analyserInfoListView;
    this.analyserMovedLayout = analyserMovedLayout;
    this.analyserShow = analyserShow;
    this.analyserTempTitle = analyserTempTitle;
    this.analyserTemperatureunit = analyserTemperatureunit;
    this.analyzeImage = analyzeImage;
    this.analyzeImageFrameLayout = analyzeImageFrameLayout;
    this.bottomLayout = bottomLayout;
    this.cancelTv = cancelTv;
    this.coloredtapeview = coloredtapeview;
    this.doneTv = doneTv;
    this.editcontainer = editcontainer;
    this.frameLayout = frameLayout;
    this.logoImage = logoImage;
    this.mADimming = mADimming;
  }

  /**
   * This overrides the ViewBinding method with the concrete root type, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAnalyzeCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with a null parent and false, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnalyzeCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and then adding the root by hand keeps the parent's
    // layout params but still returns the layout's own root to bind. A true flag with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_analyze_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAnalyzeCommonBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.analyser_high_low_cursor_mark_show;
      FrameLayout analyserHighLowCursorMarkShow = ViewBindings.findChildViewById(rootView, id);
      if (analyserHighLowCursorMarkShow == null) {
        break missingId;
      }

      id = R.id.analyser_info_listView;
      ListView analyserInfoListView = ViewBindings.findChildViewById(rootView, id);
      if (analyserInfoListView == null) {
        break missingId;
      }

      id = R.id.analyser_moved_layout;
      LinearLayout analyserMovedLayout = ViewBindings.findChildViewById(rootView, id);
      if (analyserMovedLayout == null) {
        break missingId;
      }

      id = R.id.analyser_show;
      // The generic lookup is cast to AnalyserIfrCameraShow on assignment, so a different view
      // class under this id throws ClassCastException rather than breaking out.
      AnalyserIfrCameraShow analyserShow = ViewBindings.findChildViewById(rootView, id);
      if (analyserShow == null) {
        break missingId;
      }

      id = R.id.analyser_temp_title;
      TextView analyserTempTitle = ViewBindings.findChildViewById(rootView, id);
      if (analyserTempTitle == null) {
        break missingId;
      }

      id = R.id.analyser_temperatureunit;
      TextView analyserTemperatureunit = ViewBindings.findChildViewById(rootView, id);
      if (analyserTemperatureunit == null) {
        break missingId;
      }

      id = R.id.analyze_image;
      ImageView analyzeImage = ViewBindings.findChildViewById(rootView, id);
      if (analyzeImage == null) {
        break missingId;
      }

      id = R.id.analyze_image_frame_layout;
      FrameLayout analyzeImageFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (analyzeImageFrameLayout == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.coloredtapeview;
      // The same cast applies here for ColoredTapeView.
      ColoredTapeView coloredtapeview = ViewBindings.findChildViewById(rootView, id);
      if (coloredtapeview == null) {
        break missingId;
      }

      id = R.id.done_tv;
      TextView doneTv = ViewBindings.findChildViewById(rootView, id);
      if (doneTv == null) {
        break missingId;
      }

      id = R.id.editcontainer;
      FrameLayout editcontainer = ViewBindings.findChildViewById(rootView, id);
      if (editcontainer == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.m_a_dimming;
      ImageView mADimming = ViewBindings.findChildViewById(rootView, id);
      if (mADimming == null) {
        break missingId;
      }

      // Reaching this line means every lookup above succeeded. The root cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new ActivityAnalyzeCommonBinding((LinearLayout) rootView, analyserHighLowCursorMarkShow,
          analyserInfoListView, analyserMovedLayout, analyserShow, analyserTempTitle,
          analyserTemperatureunit, analyzeImage, analyzeImageFrameLayout, bottomLayout, cancelTv,
          coloredtapeview, doneTv, editcontainer, frameLayout, logoImage, mADimming);
    }
    // getResourceName gives the id's full resource name, so the exception message shows a readable
    // name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of one layout, whose root is a DrawerLayout, to typed fields, so calling code
 * can reach each widget without doing its own id lookups. Control enters through either inflate
 * overload or directly through bind; inflate builds the view tree and always ends in bind. bind
 * resolves 63 views by id in a fixed order, plus the root itself. It then hands every reference to
 * the private constructor, which stores them in final fields. If any required id cannot be found,
 * bind throws instead of returning a partly filled object, so every field of a returned instance
 * refers to a view.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.valvatec.modules.coloredtape.view.ColoredTapeView;
import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.home.view.AnalyserIfrCameraShow;
import com.selvino.mobileir.mobileirparts.view.NoTouchConstraintLayout;
import com.selvino.mobileir.mobileirparts.view.NoTouchLayout;
import com.selvino.mobileir.mobileirparts.view.switchcolorview.MainRightLayout;
import com.selvino.mobileir.mobileirparts.view.switchcolorview.ModeSwitchView;
import com.selvino.mobileir.mobileirparts.view.widget.AnalyserView;
import com.selvino.mobileir.mobileirparts.view.widget.DelayedView;
import com.selvino.mobileir.mobileirparts.view.widget.ImageScrollPicker;
import com.selvino.mobileir.mobileirparts.view.widget.IsothermView;
import com.selvino.mobileir.mobileirparts.view.widget.LightView;
import com.selvino.mobileir.mobileirparts.view.widget.OpenCloseView;
import com.selvino.mobileir.mobileirparts.view.widget.RoundImageView;
import com.selvino.mobileir.mobileirparts.view.widget.StringScrollPicker;

/**
 * Instances only come from bind, which is also the tail of both inflate overloads, because the
 * constructor is private. The object holds only references and no other state. Reading a field
 * after the view tree has been discarded still returns the old view object. Nothing here clears or
 * refreshes the references, so the owner has to drop the binding along with the views.
 */
public final class FragmentRealTimeYuvVideoBinding implements ViewBinding {
  /**
   * Stays private and is exposed through getRoot. It is the same object as the public drawerLayout
   * field, since bind passes the cast rootView for both constructor arguments.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AnalyserIfrCameraShow analyserIfrCameraShow;

  @NonNull
  public final ImageView animationImageview;

  @NonNull
  public final FrameLayout areaDimmenSwitchFl;

  @NonNull
  public final ImageView areaDimmenSwitchIv;

  @NonNull
  public final RelativeLayout attchUsbText;

  @NonNull
  public final TextView attchUsbText01;

  @NonNull
  public final ImageView btnAdjust;

  @NonNull
  public final NoTouchLayout btnAdjustContainer;

  @NonNull
  public final ImageView btnPalette;

  /**
   * Resolved through an id taken from a different module's R class than every other field (see
   * bind). If the id value in this layout does not match that one, bind throws for this view even
   * when a shutter image is present in the layout.
   */
  @NonNull
  public final ImageView btnShutter;

  @NonNull
  public final FrameLayout btnShutterFl;

  @NonNull
  public final ColoredTapeView coloredTapeView;

  @NonNull
  public final LinearLayout colortapeLayout;

  @NonNull
  public final AnalyserView cvAnalyser;

  @NonNull
  public final OpenCloseView cvHumanMeasure;

  @NonNull
  public final IsothermView cvIsotherm;

  @NonNull
  public final ImageView drawHideImageview;

  /**
   * Not looked up by id. bind casts the root view and stores it here, so this and getRoot() return
   * one instance. Changing the drawer through either reference affects the same view.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final DelayedView dvDelay;

  @NonNull
  public final FrameLayout fontBackSwitchFl;

  @NonNull
  public final ImageView fontBackSwitchIv;

  /**
   * A ConstraintLayout Group is a helper view with no content of its own, so this field only gives
   * access to the helper and not to the views it references. bind still requires it to exist, like
   * any other view.
   */
  @NonNull
  public final Group gpDelayHint;

  @NonNull
  public final ListView guideActivityAnalyserListView;

  @NonNull
  public final LinearLayout guideActivityMovedLinearLayout;

  @NonNull
  public final RoundImageView guideAlbum;

  @NonNull
  public final ImageView guideAlbumCrycle;

  @NonNull
  public final ImageView guidePhotoVideo;

  @NonNull
  public final FrameLayout highLowCursorMarkShow;

  @NonNull
  public final NoTouchConstraintLayout idContainer;

  @NonNull
  public final FrameLayout ifrVisFramelayout;

  @NonNull
  public final ImageScrollPicker ispToolCabinet;

  @NonNull
  public final ImageView ivDelayHint;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout loadLayout;

  @NonNull
  public final ImageView loadingImageview;

  @NonNull
  public final ImageView logoImageview;

  @NonNull
  public final LightView lvLight;

  @NonNull
  public final ImageView manualDimming;

  @NonNull
  public final ImageView more;

  @NonNull
  public final FrameLayout moreFl;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final ImageView nightSeeMode;

  @NonNull
  public final FrameLayout nightSeeModeFl;

  @NonNull
  public final ModeSwitchView pictureVideoSwicth;

  @NonNull
  public final MainRightLayout realtimeBottomBar;

  /**
   * Also a Group, not a container. Despite the bar-like name, it has no children here that could
   * be read through it.
   */
  @NonNull
  public final Group realtimeTopbar;

  @NonNull
  public final RelativeLayout recordLayout;

  @NonNull
  public final TextView recordTv;

  @NonNull
  public final FrameLayout scanfaceContainer;

  @NonNull
  public final StringScrollPicker sspMediaType;

  @NonNull
  public final View statusBg;

  @NonNull
  public final TextView takeDelayTv;

  @NonNull
  public final TextView tempTitle;

  @NonNull
  public final TextView temperatureunit;

  @NonNull
  public final TextView testTv;

  @NonNull
  public final ConstraintLayout toolCabinetContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout topbar;

  @NonNull
  public final TextView tvAlarm;

  @NonNull
  public final TextView tvDelayHint;

  @NonNull
  public final TextView tvToolCabinet;

  @NonNull
  public final FrameLayout videoFramelayout;

  @NonNull
  public final View videoSurfaceFlash;

  /**
   * Assigns each argument to its matching field with no checks of its own. bind guarantees that
   * none is null, because it reaches the constructor only after every lookup has succeeded. The
   * argument order must match the call in bind exactly. Many parameters share a type, such as
   * ImageView, FrameLayout and TextView, so swapping two of the same type would still compile but
   * wire fields to the wrong views.
   */
  private FragmentRealTimeYuvVideoBinding(@NonNull DrawerLayout rootView,
      @NonNull AnalyserIfrCameraShow analyserIfrCameraShow, @NonNull ImageView animationImageview,
      @NonNull FrameLayout areaDimmenSwitchFl, @NonNull ImageView areaDimmenSwitchIv,
      @NonNull RelativeLayout attchUsbText, @NonNull TextView attchUsbText01,
      @NonNull ImageView btnAdjust, @NonNull NoTouchLayout btnAdjustContainer,
      @NonNull ImageView btnPalette, @NonNull ImageView btnShutter, @NonNull FrameLayout btnShutterFl,
      @NonNull ColoredTapeView coloredTapeView, @NonNull LinearLayout colortapeLayout,
      @NonNull AnalyserView cvAnalyser, @NonNull OpenCloseView cvHumanMeasure,
      @NonNull IsothermView cvIsotherm, @NonNull ImageView drawHideImageview,
      @NonNull DrawerLayout drawerLayout, @NonNull DelayedView dvDelay,
      @NonNull FrameLayout fontBackSwitchFl, @NonNull ImageView fontBackSwitchIv,
      @NonNull Group gpDelayHint, @NonNull ListView guideActivityAnalyserListView,
      @NonNull LinearLayout guideActivityMovedLinearLayout, @NonNull RoundImageView guideAlbum,
      @NonNull ImageView guideAlbumCrycle, @NonNull ImageView guidePhotoVideo,
      @NonNull FrameLayout highLowCursorMarkShow, @NonNull NoTouchConstraintLayout idContainer,
      @NonNull FrameLayout ifrVisFramelayout, @NonNull ImageScrollPicker ispToolCabinet,
      @NonNull ImageView ivDelayHint, @NonNull View line, @NonNull LinearLayout loadLayout,
      @NonNull ImageView loadingImageview, @NonNull ImageView logoImageview,
      @NonNull LightView lvLight, @NonNull ImageView manualDimming, @NonNull ImageView more,
      @NonNull FrameLayout moreFl, @NonNull NavigationView navView,
      @NonNull ImageView nightSeeMode, @NonNull FrameLayout nightSeeModeFl,
      @NonNull ModeSwitchView pictureVideoSwicth, @NonNull MainRightLayout realtimeBottomBar,
      @NonNull Group realtimeTopbar, @NonNull RelativeLayout recordLayout,
      @NonNull TextView recordTv, @NonNull FrameLayout scanfaceContainer,
      @NonNull StringScrollPicker sspMediaType, @NonNull View statusBg,
      @NonNull TextView takeDelayTv, @NonNull TextView tempTitle,
      @NonNull TextView temperatureunit, @NonNull TextView testTv,
      @NonNull ConstraintLayout toolCabinetContainer, @NonNull Toolbar toolbar,
      @NonNull LinearLayout topbar, @NonNull TextView tvAlarm, @NonNull TextView tvDelayHint,
      @NonNull TextView tvToolCabinet, @NonNull FrameLayout videoFramelayout,
      @NonNull View videoSurfaceFlash) {
    // rootView and drawerLayout receive the same object from bind, so these two assignments alias
    // one view.
    this.rootView = rootView;
    this.analyserIfrCameraShow = analyserIfrCameraShow;
    this.animationImageview = animationImageview;
    this.areaDimmenSwitchFl = areaDimmenSwitchFl;
    this.areaDimmenSwitchIv = areaDimmenSwitchIv;
    this.attchUsbText = attchUsbText;
    this.attchUsbText01 = attchUsbText01;
    this.btnAdjust = btnAdjust;
    this.btnAdjustContainer = btnAdjustContainer;
    this.btnPalette = btnPalette;
    this.btnShutter = btnShutter;
    this.btnShutterFl = btnShutterFl;
    this.coloredTapeView = coloredTapeView;
    this.colortapeLayout = colortapeLayout;
    this.cvAnalyser = cvAnalyser;
    this.cvHumanMeasure = cvHumanMeasure;
    this.cvIsotherm = cvIsotherm;
    this.drawHideImageview = drawHideImageview;
    this.drawerLayout = drawerLayout;
    this.dvDelay = dvDelay;
    this.fontBackSwitchFl = fontBackSwitchFl;
    this.fontBackSwitchIv = fontBackSwitchIv;
    this.gpDelayHint = gpDelayHint;
    this.guideActivityAnalyserListView = guideActivityAnalyserListView;
    this.guideActivityMovedLinearLayout = guideActivityMovedLinearLayout;
    this.guideAlbum = guideAlbum;
    this.guideAlbumCrycle = guideAlbumCrycle;
    this.guidePhotoVideo = guidePhotoVideo;
    this.highLowCursorMarkShow = highLowCursorMarkShow;
    this.idContainer = idContainer;
    this.ifrVisFramelayout = ifrVisFramelayout;
    this.ispToolCabinet = ispToolCabinet;
    this.ivDelayHint = ivDelayHint;
    this.line = line;
    this.loadLayout = loadLayout;
    this.loadingImageview = loadingImageview;
    this.logoImageview = logoImageview;
    this.lvLight = lvLight;
    this.manualDimming = manualDimming;
    this.more = more;
    this.moreFl = moreFl;
    this.navView = navView;
    this.nightSeeMode = nightSeeMode;
    this.nightSeeModeFl = nightSeeModeFl;
    this.pictureVideoSwicth = pictureVideoSwicth;
    this.realtimeBottomBar = realtimeBottomBar;
    this.realtimeTopbar = realtimeTopbar;
    this.recordLayout = recordLayout;
    this.recordTv = recordTv;
    this.scanfaceContainer = scanfaceContainer;
    this.sspMediaType = sspMediaType;
    this.statusBg = statusBg;
    this.takeDelayTv = takeDelayTv;
    this.tempTitle = tempTitle;
    this.temperatureunit = temperatureunit;
    this.testTv = testTv;
    this.toolCabinetContainer = toolCabinetContainer;
    this.toolbar = toolbar;
    this.topbar = topbar;
    this.tvAlarm = tvAlarm;
    this.tvDelayHint = tvDelayHint;
    this.tvToolCabinet = tvToolCabinet;
    this.videoFramelayout = videoFramelayout;
    this.videoSurfaceFlash = videoSurfaceFlash;
  }

  /**
   * Narrows the ViewBinding return type from View to DrawerLayout, so callers get drawer methods
   * without a cast. The value is the object bind received, unchanged.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. LayoutInflater ignores the root element's layout_
   * attributes when it has no parent to build LayoutParams from, so the caller has to supply
   * layout params if the root is added somewhere later.
   */
  @NonNull
  public static FragmentRealTimeYuvVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because the parent is then dereferenced to add
   * the view. With a parent and false, the parent only supplies LayoutParams for the root, and the
   * view is left detached for the caller (for example a fragment container) to add.
   */
  @NonNull
  public static FragmentRealTimeYuvVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching is requested. With true,
    // LayoutInflater.inflate returns the parent rather than the new root, and bind would then cast
    // and search the wrong view.
    View root = inflater.inflate(R.layout.fragment_real_time_yuv_video, parent, false);
    // Attaching happens here, before bind, so a missing view in bind throws after the root has
    // already been added to the parent. The failure leaves the view attached.
    if (attachToParent) {
      parent.addView(root);
    }
    // Whether or not it was attached, the freshly inflated root goes through the same checks as a
    // direct bind call.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds every required id, not only one produced by inflate. It
   * fails in two ways. The cast to DrawerLayout throws ClassCastException when the root is another
   * type, and a missing id throws NullPointerException after the block. Lookups run in
   * alphabetical order of the field names, and the first miss stops the search. Only that one id
   * is reported, even if several views are absent, so fixing a layout may surface the next missing
   * id on the following run.
   */
  @NonNull
  public static FragmentRealTimeYuvVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // The labeled block gives a single exit for every failed lookup. Each break skips the
    // constructor call and lands at the code after the block, with id still holding the value that
    // failed. Only a full pass reaches the return inside the block. The label and the later local
    // String share a name without clashing, because Java keeps labels and variables in separate
    // namespaces.
    missingId: {
      // Assigning id before each lookup is what lets the exception name the right view. If a new
      // lookup were added without updating id first, a failure there would report the previous
      // view's name instead.
      id = R.id.analyser_ifr_camera_show;
      AnalyserIfrCameraShow analyserIfrCameraShow = ViewBindings.findChildViewById(rootView, id);
      // ViewBindings.findChildViewById returns null when no view below rootView carries the id.
      // The declared type is set by the assignment target, so a view found under the id but of
      // another class would fail with ClassCastException at the assignment rather than take this
      // null branch.
      if (analyserIfrCameraShow == null) {
        break missingId;
      }

      id = R.id.animation_imageview;
      ImageView animationImageview = ViewBindings.findChildViewById(rootView, id);
      if (animationImageview == null) {
        break missingId;
      }

      id = R.id.area_dimmen_switch_fl;
      FrameLayout areaDimmenSwitchFl = ViewBindings.findChildViewById(rootView, id);
      if (areaDimmenSwitchFl == null) {
        break missingId;
      }

      id = R.id.area_dimmen_switch_iv;
      ImageView areaDimmenSwitchIv = ViewBindings.findChildViewById(rootView, id);
      if (areaDimmenSwitchIv == null) {
        break missingId;
      }

      id = R.id.attch_usb_text;
      RelativeLayout attchUsbText = ViewBindings.findChildViewById(rootView, id);
      if (attchUsbText == null) {
        break missingId;
      }

      id = R.id.attch_usb_text01;
      TextView attchUsbText01 = ViewBindings.findChildViewById(rootView, id);
      if (attchUsbText01 == null) {
        break missingId;
      }

      id = R.id.btn_adjust;
      ImageView btnAdjust = ViewBindings.findChildViewById(rootView, id);
      if (btnAdjust == null) {
        break missingId;
      }

      id = R.id.btn_adjust_container;
      NoTouchLayout btnAdjustContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnAdjustContainer == null) {
        break missingId;
      }

      id = R.id.btn_palette;
      ImageView btnPalette = ViewBindings.findChildViewById(rootView, id);
      if (btnPalette == null) {
        break missingId;
      }

      // This id comes from the R class of com.valvatec.zm04f.expert, not from this module's R. The
      // shutter button in the layout must carry exactly that id value. If it does not, the lookup
      // returns null and bind throws, naming this id.
      id = com.valvatec.zm04f.expert.R.id.btn_shutter;
      ImageView btnShutter = ViewBindings.findChildViewById(rootView, id);
      if (btnShutter == null) {
        break missingId;
      }

      id = R.id.btn_shutter_fl;
      FrameLayout btnShutterFl = ViewBindings.findChildViewById(rootView, id);
      if (btnShutterFl == null) {
        break missingId;
      }

      id = R.id.colored_tape_view;
      ColoredTapeView coloredTapeView = ViewBindings.findChildViewById(rootView, id);
      if (coloredTapeView == null) {
        break missingId;
      }

      id = R.id.colortape_layout;
      LinearLayout colortapeLayout = ViewBindings.findChildViewById(rootView, id);
      if (colortapeLayout == null) {
        break missingId;
      }

      id = R.id.cv_analyser;
      AnalyserView cvAnalyser = ViewBindings.findChildViewById(rootView, id);
      if (cvAnalyser == null) {
        break missingId;
      }

      id = R.id.cv_human_measure;
      OpenCloseView cvHumanMeasure = ViewBindings.findChildViewById(rootView, id);
      if (cvHumanMeasure == null) {
        break missingId;
      }

      id = R.id.cv_isotherm;
      IsothermView cvIsotherm = ViewBindings.findChildViewById(rootView, id);
      if (cvIsotherm == null) {
        break missingId;
      }

      id = R.id.draw_hide_imageview;
      ImageView drawHideImageview = ViewBindings.findChildViewById(rootView, id);
      if (drawHideImageview == null) {
        break missingId;
      }

      // The root is not looked up by id. It is cast straight from the argument, so id is not
      // updated here. A root of the wrong type throws ClassCastException at this line, not the
      // missing-view exception, and that message names no id.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.dv_delay;
      DelayedView dvDelay = ViewBindings.findChildViewById(rootView, id);
      if (dvDelay == null) {
        break missingId;
      }

      id = R.id.font_back_switch_fl;
      FrameLayout fontBackSwitchFl = ViewBindings.findChildViewById(rootView, id);
      if (fontBackSwitchFl == null) {
        break missingId;
      }

      id = R.id.font_back_switch_iv;
      ImageView fontBackSwitchIv = ViewBindings.findChildViewById(rootView, id);
      if (fontBackSwitchIv == null) {
        break missingId;
      }

      id = R.id.gp_delay_hint;
      Group gpDelayHint = ViewBindings.findChildViewById(rootView, id);
      if (gpDelayHint == null) {
        break missingId;
      }

      id = R.id.guide_activity_analyser_listView;
      ListView guideActivityAnalyserListView = ViewBindings.findChildViewById(rootView, id);
      if (guideActivityAnalyserListView == null) {
        break missingId;
      }

      id = R.id.guide_activity_moved_linearLayout;
      LinearLayout guideActivityMovedLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (guideActivityMovedLinearLayout == null) {
        break missingId;
      }

      id = R.id.guide_album;
      RoundImageView guideAlbum = ViewBindings.findChildViewById(rootView, id);
      if (guideAlbum == null) {
        break missingId;
      }

      id = R.id.guide_album_crycle;
      ImageView guideAlbumCrycle = ViewBindings.findChildViewById(rootView, id);
      if (guideAlbumCrycle == null) {
        break missingId;
      }

      id = R.id.guide_photo_video;
      ImageView guidePhotoVideo = ViewBindings.findChildViewById(rootView, id);
      if (guidePhotoVideo == null) {
        break missingId;
      }

      id = R.id.high_low_cursor_mark_show;
      FrameLayout highLowCursorMarkShow = ViewBindings.findChildViewById(rootView, id);
      if (highLowCursorMarkShow == null) {
        break missingId;
      }

      id = R.id.id_container;
      NoTouchConstraintLayout idContainer = ViewBindings.findChildViewById(rootView, id);
      if (idContainer == null) {
        break missingId;
      }

      id = R.id.ifr_vis_framelayout;
      FrameLayout ifrVisFramelayout = ViewBindings.findChildViewById(rootView, id);
      if (ifrVisFramelayout == null) {
        break missingId;
      }

      id = R.id.isp_tool_cabinet;
      ImageScrollPicker ispToolCabinet = ViewBindings.findChildViewById(rootView, id);
      if (ispToolCabinet == null) {
        break missingId;
      }

      id = R.id.iv_delay_hint;
      ImageView ivDelayHint = ViewBindings.findChildViewById(rootView, id);
      if (ivDelayHint == null) {
        break missingId;
      }

      // Typed as plain View, so any widget class under this id satisfies the lookup. The only
      // requirement is that the id exists in the tree, which also holds for statusBg and
      // videoSurfaceFlash.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.load_layout;
      LinearLayout loadLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadLayout == null) {
        break missingId;
      }

      id = R.id.loading_imageview;
      ImageView loadingImageview = ViewBindings.findChildViewById(rootView, id);
      if (loadingImageview == null) {
        break missingId;
      }

      id = R.id.logo_imageview;
      ImageView logoImageview = ViewBindings.findChildViewById(rootView, id);
      if (logoImageview == null) {
        break missingId;
      }

      id = R.id.lv_light;
      LightView lvLight = ViewBindings.findChildViewById(rootView, id);
      if (lvLight == null) {
        break missingId;
      }

      id = R.id.manual_dimming;
      ImageView manualDimming = ViewBindings.findChildViewById(rootView, id);
      if (manualDimming == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.more_fl;
      FrameLayout moreFl = ViewBindings.findChildViewById(rootView, id);
      if (moreFl == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.night_see_mode;
      ImageView nightSeeMode = ViewBindings.findChildViewById(rootView, id);
      if (nightSeeMode == null) {
        break missingId;
      }

      id = R.id.night_see_mode_fl;
      FrameLayout nightSeeModeFl = ViewBindings.findChildViewById(rootView, id);
      if (nightSeeModeFl == null) {
        break missingId;
      }

      id = R.id.picture_video_swicth;
      ModeSwitchView pictureVideoSwicth = ViewBindings.findChildViewById(rootView, id);
      if (pictureVideoSwicth == null) {
        break missingId;
      }

      id = R.id.realtime_bottom_bar;
      MainRightLayout realtimeBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (realtimeBottomBar == null) {
        break missingId;
      }

      id = R.id.realtime_topbar;
      Group realtimeTopbar = ViewBindings.findChildViewById(rootView, id);
      if (realtimeTopbar == null) {
        break missingId;
      }

      id = R.id.record_layout;
      RelativeLayout recordLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordLayout == null) {
        break missingId;
      }

      id = R.id.record_tv;
      TextView recordTv = ViewBindings.findChildViewById(rootView, id);
      if (recordTv == null) {
        break missingId;
      }

      id = R.id.scanface_container;
      FrameLayout scanfaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (scanfaceContainer == null) {
        break missingId;
      }

      id = R.id.ssp_media_type;
      StringScrollPicker sspMediaType = ViewBindings.findChildViewById(rootView, id);
      if (sspMediaType == null) {
        break missingId;
      }

      id = R.id.status_bg;
      View statusBg = ViewBindings.findChildViewById(rootView, id);
      if (statusBg == null) {
        break missingId;
      }

      id = R.id.take_delay_tv;
      TextView takeDelayTv = ViewBindings.findChildViewById(rootView, id);
      if (takeDelayTv == null) {
        break missingId;
      }

      id = R.id.temp_title;
      TextView tempTitle = ViewBindings.findChildViewById(rootView, id);
      if (tempTitle == null) {
        break missingId;
      }

      id = R.id.temperatureunit;
      TextView temperatureunit = ViewBindings.findChildViewById(rootView, id);
      if (temperatureunit == null) {
        break missingId;
      }

      id = R.id.test_tv;
      TextView testTv = ViewBindings.findChildViewById(rootView, id);
      if (testTv == null) {
        break missingId;
      }

      id = R.id.tool_cabinet_container;
      ConstraintLayout toolCabinetContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolCabinetContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topbar;
      LinearLayout topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      id = R.id.tv_alarm;
      TextView tvAlarm = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarm == null) {
        break missingId;
      }

      id = R.id.tv_delay_hint;
      TextView tvDelayHint = ViewBindings.findChildViewById(rootView, id);
      if (tvDelayHint == null) {
        break missingId;
      }

      id = R.id.tv_tool_cabinet;
      TextView tvToolCabinet = ViewBindings.findChildViewById(rootView, id);
      if (tvToolCabinet == null) {
        break missingId;
      }

      id = R.id.video_framelayout;
      FrameLayout videoFramelayout = ViewBindings.findChildViewById(rootView, id);
      if (videoFramelayout == null) {
        break missingId;
      }

      id = R.id.video_surface_flash;
      View videoSurfaceFlash = ViewBindings.findChildViewById(rootView, id);
      if (videoSurfaceFlash == null) {
        break missingId;
      }

      // Reached only when all 63 lookups returned non-null, so every constructor argument is a
      // real view. (DrawerLayout) rootView repeats the earlier cast. That cast already succeeded,
      // so rootView and drawerLayout are the same object.
      return new FragmentRealTimeYuvVideoBinding((DrawerLayout) rootView, analyserIfrCameraShow,
          animationImageview, areaDimmenSwitchFl, areaDimmenSwitchIv, attchUsbText,
          attchUsbText01, btnAdjust, btnAdjustContainer, btnPalette, btnShutter, btnShutterFl,
          coloredTapeView, colortapeLayout, cvAnalyser, cvHumanMeasure, cvIsotherm,
          drawHideImageview, drawerLayout, dvDelay, fontBackSwitchFl, fontBackSwitchIv,
          gpDelayHint, guideActivityAnalyserListView, guideActivityMovedLinearLayout, guideAlbum,
          guideAlbumCrycle, guidePhotoVideo, highLowCursorMarkShow, idContainer,
          ifrVisFramelayout, ispToolCabinet, ivDelayHint, line, loadLayout, loadingImageview,
          logoImageview, lvLight, manualDimming, more, moreFl, navView, nightSeeMode,
          nightSeeModeFl, pictureVideoSwicth, realtimeBottomBar, realtimeTopbar, recordLayout,
          recordTv, scanfaceContainer, sspMediaType, statusBg, takeDelayTv, tempTitle,
          temperatureunit, testTv, toolCabinetContainer, toolbar, topbar, tvAlarm, tvDelayHint,
          tvToolCabinet, videoFramelayout, videoSurfaceFlash);
    }
    // id still holds the last value assigned before the break. For example, if btn_palette is
    // absent, the eight lookups before it succeed, id equals R.id.btn_palette, and getResourceName
    // yields a string of the form package:id/btn_palette. If the id value itself is unknown to
    // these Resources, getResourceName throws Resources.NotFoundException instead, and that
    // replaces the message below.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is used even though nothing was dereferenced. Callers catching a more
    // specific exception type will not intercept it. The message is the fixed prefix joined to the
    // full resource name from the previous line.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

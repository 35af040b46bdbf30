/*
 * Holds direct, typed references to the views of the nav_header_main_new layout, so callers can
 * use them without their own findViewById calls. An instance comes from one of the two inflate
 * overloads, which inflate the layout and pass its root to bind, or from bind alone on a view that
 * already contains the layout. bind looks up each child id in a fixed order and constructs the
 * object only after every lookup has succeeded; otherwise it throws a NullPointerException naming
 * the first absent id. The outer RelativeLayout is reachable both through getRoot and through the
 * public field mine, and no field can change after construction.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.view.widget.RoundImageView;

public final class NavHeaderMainNewBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores the same object in the public field mine, so both give the
   * layout's outermost RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clDeviceMode;

  @NonNull
  public final ImageView ivDeviceModeTitle;

  @NonNull
  public final ImageView ivDeviceModeTitleSelect;

  @NonNull
  public final ImageView ivMineAbout;

  @NonNull
  public final ImageView ivMineAboutSelect;

  @NonNull
  public final ImageView ivMineAlbum;

  @NonNull
  public final ImageView ivMineAlbumSelect;

  @NonNull
  public final ImageView ivMineHelp;

  @NonNull
  public final ImageView ivMineHelpSelect;

  @NonNull
  public final ImageView ivMineSetting;

  @NonNull
  public final ImageView ivMineSettingSelect;

  /**
   * Not found by id like the other fields: bind assigns the root itself here, so mine and
   * getRoot() are one object, while navHeader is a separate RelativeLayout among the children.
   */
  @NonNull
  public final RelativeLayout mine;

  @NonNull
  public final TextView mineInfo;

  @NonNull
  public final TextView mineLogin;

  /**
   * The lookup for this field narrows to RoundImageView, so the layout must give mine_person that
   * class or a subclass; otherwise bind fails with ClassCastException.
   */
  @NonNull
  public final RoundImageView minePerson;

  @NonNull
  public final RelativeLayout navHeader;

  @NonNull
  public final RecyclerView rvModeList;

  @NonNull
  public final TextView tvDeviceModeTitle;

  @NonNull
  public final TextView tvMineAbout;

  @NonNull
  public final TextView tvMineAlbum;

  @NonNull
  public final TextView tvMineHelp;

  @NonNull
  public final TextView tvMineSetting;

  @NonNull
  public final View vDeviceMode;

  @NonNull
  public final View vMineAbout;

  @NonNull
  public final View vMineAboutLine;

  @NonNull
  public final View vMineAlbum;

  @NonNull
  public final View vMineHelp;

  @NonNull
  public final View vMineHelpLine;

  @NonNull
  public final View vMineSetting;

  @NonNull
  public final View vMineSettingLine;

  /**
   * Private, so instances come only from bind, which passes views that were all checked non-null;
   * each argument just fills the final field of the same name.
   */
  private NavHeaderMainNewBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clDeviceMode, @NonNull ImageView ivDeviceModeTitle,
      @NonNull ImageView ivDeviceModeTitleSelect, @NonNull ImageView ivMineAbout,
      @NonNull ImageView ivMineAboutSelect, @NonNull ImageView ivMineAlbum,
      @NonNull ImageView ivMineAlbumSelect, @NonNull ImageView ivMineHelp,
      @NonNull ImageView ivMineHelpSelect, @NonNull ImageView ivMineSetting,
      @NonNull ImageView ivMineSettingSelect, @NonNull RelativeLayout mine,
      @NonNull TextView mineInfo, @NonNull TextView mineLogin, @NonNull RoundImageView minePerson,
      @NonNull RelativeLayout navHeader, @NonNull RecyclerView rvModeList,
      @NonNull TextView tvDeviceModeTitle, @NonNull TextView tvMineAbout,
      @NonNull TextView tvMineAlbum, @NonNull TextView tvMineHelp, @NonNull TextView tvMineSetting,
      @NonNull View vDeviceMode, @NonNull View vMineAbout, @NonNull View vMineAboutLine,
      @NonNull View vMineAlbum, @NonNull View vMineHelp, @NonNull View vMineHelpLine,
      @NonNull View vMineSetting, @NonNull View vMineSettingLine) {
    this.rootView = rootView;
    this.clDeviceMode = clDeviceMode;
    this.ivDeviceModeTitle = ivDeviceModeTitle;
    this.ivDeviceModeTitleSelect = ivDeviceModeTitleSelect;
    this.ivMineAbout = ivMineAbout;
    this.ivMineAboutSelect = ivMineAboutSelect;
    this.ivMineAlbum = ivMineAlbum;
    this.ivMineAlbumSelect = ivMineAlbumSelect;
    this.ivMineHelp = ivMineHelp;
    this.ivMineHelpSelect = ivMineHelpSelect;
    this.ivMineSetting = ivMineSetting;
    this.ivMineSettingSelect = ivMineSettingSelect;
    this.mine = mine;
    this.mineInfo = mineInfo;
    this.mineLogin = mineLogin;
    this.minePerson = minePerson;
    this.navHeader = navHeader;
    this.rvModeList = rvModeList;
    this.tvDeviceModeTitle = tvDeviceModeTitle;
    this.tvMineAbout = tvMineAbout;
    this.tvMineAlbum = tvMineAlbum;
    this.tvMineHelp = tvMineHelp;
    this.tvMineSetting = tvMineSetting;
    this.vDeviceMode = vDeviceMode;
    this.vMineAbout = vMineAbout;
    this.vMineAboutLine = vMineAboutLine;
    this.vMineAlbum = vMineAlbum;
    this.vMineHelp = vMineHelp;
    this.vMineHelpLine = vMineHelpLine;
    this.vMineSetting = vMineSetting;
    this.vMineSettingLine = vMineSettingLine;
  }

  /**
   * Satisfies ViewBinding with the narrower return type RelativeLayout, so callers can use
   * RelativeLayout methods on the root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching; without a parent the inflater
   * builds no LayoutParams from the root's layout_ attributes, so whoever adds the view later has
   * to supply them.
   */
  @NonNull
  public static NavHeaderMainNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given it supplies LayoutParams for the new root even if attachToParent is
   * false; attachToParent true needs a non-null parent, since addView is then called on it
   * directly.
   */
  @NonNull
  public static NavHeaderMainNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout's own root instead of the parent,
    // and that root is what bind must receive; attaching, if wanted, happens by hand just after.
    View root = inflater.inflate(R.layout.nav_header_main_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView has to be the layout's RelativeLayout root, because it is cast to that type twice
   * below; a wrong root type throws ClassCastException rather than the missing-id error.
   */
  @NonNull
  public static NavHeaderMainNewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // id is set just before each lookup, so breaking out of this block leaves the id that failed
    // for the message after it, while reaching the return inside skips the throw entirely.
    missingId: {
      id = R.id.cl_device_mode;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when nothing matches; it narrows the result to the declared type, so a match of another
      // class throws ClassCastException.
      ConstraintLayout clDeviceMode = ViewBindings.findChildViewById(rootView, id);
      if (clDeviceMode == null) {
        break missingId;
      }

      id = R.id.iv_device_mode_title;
      ImageView ivDeviceModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceModeTitle == null) {
        break missingId;
      }

      id = R.id.iv_device_mode_title_select;
      ImageView ivDeviceModeTitleSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceModeTitleSelect == null) {
        break missingId;
      }

      id = R.id.iv_mine_about;
      ImageView ivMineAbout = ViewBindings.findChildViewById(rootView, id);
      if (ivMineAbout == null) {
        break missingId;
      }

      id = R.id.iv_mine_about_select;
      ImageView ivMineAboutSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivMineAboutSelect == null) {
        break missingId;
      }

      id = R.id.iv_mine_album;
      ImageView ivMineAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ivMineAlbum == null) {
        break missingId;
      }

      id = R.id.iv_mine_album_select;
      ImageView ivMineAlbumSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivMineAlbumSelect == null) {
        break missingId;
      }

      id = R.id.iv_mine_help;
      ImageView ivMineHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivMineHelp == null) {
        break missingId;
      }

      id = R.id.iv_mine_help_select;
      ImageView ivMineHelpSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivMineHelpSelect == null) {
        break missingId;
      }

      id = R.id.iv_mine_setting;
      ImageView ivMineSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivMineSetting == null) {
        break missingId;
      }

      id = R.id.iv_mine_setting_select;
      ImageView ivMineSettingSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivMineSettingSelect == null) {
        break missingId;
      }

      // The root itself is the view called mine, so it is cast here rather than looked up; this
      // step sets no id, so it never changes which id a later failure reports.
      RelativeLayout mine = (RelativeLayout) rootView;

      id = R.id.mine_info;
      TextView mineInfo = ViewBindings.findChildViewById(rootView, id);
      if (mineInfo == null) {
        break missingId;
      }

      id = R.id.mine_login;
      TextView mineLogin = ViewBindings.findChildViewById(rootView, id);
      if (mineLogin == null) {
        break missingId;
      }

      id = R.id.mine_person;
      RoundImageView minePerson = ViewBindings.findChildViewById(rootView, id);
      if (minePerson == null) {
        break missingId;
      }

      // Found by id below the root, so it is a different RelativeLayout from mine even though both
      // have that type.
      id = R.id.nav_header;
      RelativeLayout navHeader = ViewBindings.findChildViewById(rootView, id);
      if (navHeader == null) {
        break missingId;
      }

      id = R.id.rv_mode_list;
      RecyclerView rvModeList = ViewBindings.findChildViewById(rootView, id);
      if (rvModeList == null) {
        break missingId;
      }

      id = R.id.tv_device_mode_title;
      TextView tvDeviceModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceModeTitle == null) {
        break missingId;
      }

      id = R.id.tv_mine_about;
      TextView tvMineAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvMineAbout == null) {
        break missingId;
      }

      id = R.id.tv_mine_album;
      TextView tvMineAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvMineAlbum == null) {
        break missingId;
      }

      id = R.id.tv_mine_help;
      TextView tvMineHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvMineHelp == null) {
        break missingId;
      }

      id = R.id.tv_mine_setting;
      TextView tvMineSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvMineSetting == null) {
        break missingId;
      }

      id = R.id.v_device_mode;
      View vDeviceMode = ViewBindings.findChildViewById(rootView, id);
      if (vDeviceMode == null) {
        break missingId;
      }

      id = R.id.v_mine_about;
      View vMineAbout = ViewBindings.findChildViewById(rootView, id);
      if (vMineAbout == null) {
        break missingId;
      }

      id = R.id.v_mine_about_line;
      View vMineAboutLine = ViewBindings.findChildViewById(rootView, id);
      if (vMineAboutLine == null) {
        break missingId;
      }

      id = R.id.v_mine_album;
      View vMineAlbum = ViewBindings.findChildViewById(rootView, id);
      if (vMineAlbum == null) {
        break missingId;
      }

      id = R.id.v_mine_help;
      View vMineHelp = ViewBindings.findChildViewById(rootView, id);
      if (vMineHelp == null) {
        break missingId;
      }

      id = R.id.v_mine_help_line;
      View vMineHelpLine = ViewBindings.findChildViewById(rootView, id);
      if (vMineHelpLine == null) {
        break missingId;
      }

      id = R.id.v_mine_setting;
      View vMineSetting = ViewBindings.findChildViewById(rootView, id);
      if (vMineSetting == null) {
        break missingId;
      }

      id = R.id.v_mine_setting_line;
      View vMineSettingLine = ViewBindings.findChildViewById(rootView, id);
      if (vMineSettingLine == null) {
        break missingId;
      }

      // Reached only when all twenty-nine lookups returned a view, so every field of the new
      // binding is non-null; the root is passed twice, as rootView and as mine.
      return new NavHeaderMainNewBinding((RelativeLayout) rootView, clDeviceMode,
          ivDeviceModeTitle, ivDeviceModeTitleSelect, ivMineAbout, ivMineAboutSelect, ivMineAlbum,
          ivMineAlbumSelect, ivMineHelp, ivMineHelpSelect, ivMineSetting, ivMineSettingSelect, mine,
          mineInfo, mineLogin, minePerson, navHeader, rvModeList, tvDeviceModeTitle, tvMineAbout,
          tvMineAlbum, tvMineHelp, tvMineSetting, vDeviceMode, vMineAbout, vMineAboutLine,
          vMineAlbum, vMineHelp, vMineHelpLine, vMineSetting, vMineSettingLine);
    }
    // getResourceName turns the number into a package:type/entry name; for example, if
    // iv_mine_help were absent the block would stop there, the views found before it would be
    // dropped, and the message would end in id/iv_mine_help.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller gets an exception, never a partly filled binding, so a layout lacking any of
    // these ids fails at bind time instead of at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

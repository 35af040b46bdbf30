/*
 * Gives typed, non-null references to the six child views of the activity_build_pdf layout, whose
 * root is a LinearLayout. One path inflates the layout and the other binds an existing root, and
 * both end in bind. bind resolves the children in a fixed order and passes them all to the private
 * constructor. A missing child makes it throw a NullPointerException that names that id.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.selvino.mobileir.mobileirparts.R;

public final class ActivityBuildPdfBinding implements ViewBinding {
  /**
   * This is kept private and returned by getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ViewPager buildPdfViewpager;

  @NonNull
  public final LinearLayout centreLinearLayout;

  @NonNull
  public final ImageView done;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout topbarLayout;

  /**
   * The constructor only assigns fields, and bind has already made sure every argument is
   * non-null.
   */
  private ActivityBuildPdfBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull ViewPager buildPdfViewpager, @NonNull LinearLayout centreLinearLayout,
      @NonNull ImageView done, @NonNull TextView title, @NonNull RelativeLayout topbarLayout) {
    this.rootView = rootView;
    this.back = back;
    this.buildPdfViewpager = buildPdfViewpager;
    this.centreLinearLayout = centreLinearLayout;
    this.done = done;
    this.title = title;
    this.topbarLayout = topbarLayout;
  }

  /**
   * This narrows the declared return type to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBuildPdfBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no parent and returns the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuildPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation. The view is added to it only when
    // attachToParent is true, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_build_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuildPdfBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // A break from any null lookup leaves id on the failing view's id and skips the return.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.build_pdf_viewpager;
      ViewPager buildPdfViewpager = ViewBindings.findChildViewById(rootView, id);
      if (buildPdfViewpager == null) {
        break missingId;
      }

      id = R.id.centre_linearLayout;
      LinearLayout centreLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (centreLinearLayout == null) {
        break missingId;
      }

      id = R.id.done;
      ImageView done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topbar_layout;
      RelativeLayout topbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topbarLayout == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the given root is not a LinearLayout.
      return new ActivityBuildPdfBinding((LinearLayout) rootView, back, buildPdfViewpager,
          centreLinearLayout, done, title, topbarLayout);
    }
    // The numeric id is resolved to its resource name, so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the three required views of the activity_help_info layout, an ImageView, a TextView and a
 * PDFView, to final fields under a LinearLayout root. The inflate overloads create the layout and
 * pass its root to bind. bind returns a binding only when every id is found.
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

import com.joanzapata.pdfview.PDFView;
import com.selvino.mobileir.mobileirparts.R;

public final class ActivityHelpInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView helpBack;

  @NonNull
  public final TextView helpTitle;

  @NonNull
  public final PDFView wvHelp;

  private ActivityHelpInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView helpBack,
      @NonNull TextView helpTitle, @NonNull PDFView wvHelp) {
    this.rootView = rootView;
    this.helpBack = helpBack;
    this.helpTitle = helpTitle;
    this.wvHelp = wvHelp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, leaving the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the inflated root rather than parent. A true
    // attachToParent with a null parent throws NullPointerException on the next line.
    View root = inflater.inflate(R.layout.activity_help_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.help_back;
      ImageView helpBack = ViewBindings.findChildViewById(rootView, id);
      if (helpBack == null) {
        break missingId;
      }

      id = R.id.help_title;
      TextView helpTitle = ViewBindings.findChildViewById(rootView, id);
      if (helpTitle == null) {
        break missingId;
      }

      // The PDFView is found the same way as the platform widgets. If wv_help is absent, the error
      // names it only after help_back and help_title were found.
      id = R.id.wv_help;
      PDFView wvHelp = ViewBindings.findChildViewById(rootView, id);
      if (wvHelp == null) {
        break missingId;
      }

      return new ActivityHelpInfoBinding((LinearLayout) rootView, helpBack, helpTitle, wvHelp);
    }
    // getResourceName gives a name of the form package:id/entry, so the thrown message identifies
    // the missing view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

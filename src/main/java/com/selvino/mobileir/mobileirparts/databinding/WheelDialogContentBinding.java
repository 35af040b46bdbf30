/*
 * Binds wheel_dialog_content, a RelativeLayout root holding a WheelView; inflate builds the tree
 * and bind looks up the wheel, throwing an exception that names it if it is missing.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.contrarywind.view.WheelView;
import com.selvino.mobileir.mobileirparts.R;

/**
 * A view binding for layout wheel_dialog_content.xml.
 */
public final class WheelDialogContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WheelView wheelContent;

  /**
   * Holds the same object as rootView, because the wheel_dialog id belongs to the root itself.
   */
  @NonNull
  public final RelativeLayout wheelDialog;

  private WheelDialogContentBinding(@NonNull RelativeLayout rootView,
      @NonNull WheelView wheelContent, @NonNull RelativeLayout wheelDialog) {
    this.rootView = rootView;
    this.wheelContent = wheelContent;
    this.wheelDialog = wheelDialog;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WheelDialogContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WheelDialogContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to addView below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.wheel_dialog_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WheelDialogContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.wheel_content;
      WheelView wheelContent = ViewBindings.findChildViewById(rootView, id);
      if (wheelContent == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because the lookup helper searches only below
      // rootView and would not return the root.
      RelativeLayout wheelDialog = (RelativeLayout) rootView;

      return new WheelDialogContentBinding((RelativeLayout) rootView, wheelContent, wheelDialog);
    }
    // Reached only when wheel_content is absent, so the message always names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

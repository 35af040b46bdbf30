/*
 * Wraps one inflated instance of the layout_template_item layout and keeps direct references to
 * its root and its two ImageView children, so callers need no further lookups. Either inflate
 * method builds the view tree and hands it to bind, which finds each child by ID, casts the root
 * and builds the holder through the private constructor. Bind also works on a tree inflated
 * elsewhere. A missing child stops bind with a NullPointerException naming the absent ID.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;

public final class LayoutTemplateItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView pdfTemplateDuigou;

  /**
   * This is the same object as rootView: bind casts the root itself into this field instead of
   * looking up a child.
   */
  @NonNull
  public final ConstraintLayout pdfTemplateFl;

  @NonNull
  public final ImageView pdfTemplateImg;

  private LayoutTemplateItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView pdfTemplateDuigou, @NonNull ConstraintLayout pdfTemplateFl,
      @NonNull ImageView pdfTemplateImg) {
    this.rootView = rootView;
    this.pdfTemplateDuigou = pdfTemplateDuigou;
    this.pdfTemplateFl = pdfTemplateFl;
    this.pdfTemplateImg = pdfTemplateImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTemplateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTemplateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets parent supply layout parameters while
    // the tree stays detached. Attaching is then done by hand below, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.layout_template_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTemplateItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.pdf_template_duigou;
      ImageView pdfTemplateDuigou = ViewBindings.findChildViewById(rootView, id);
      if (pdfTemplateDuigou == null) {
        break missingId;
      }

      ConstraintLayout pdfTemplateFl = (ConstraintLayout) rootView;

      id = R.id.pdf_template_img;
      ImageView pdfTemplateImg = ViewBindings.findChildViewById(rootView, id);
      if (pdfTemplateImg == null) {
        break missingId;
      }

      return new LayoutTemplateItemBinding((ConstraintLayout) rootView, pdfTemplateDuigou,
          pdfTemplateFl, pdfTemplateImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

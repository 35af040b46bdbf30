/*
 * Holds typed references to the four TextView children of the list_item_analyser layout and to its
 * LinearLayout root, so their text can be set without searching the tree again. An instance comes
 * from inflate, which creates the tree and passes it to bind, or from bind called directly on an
 * existing tree. Bind looks the children up one at a time in a fixed order and fails fast with a
 * NullPointerException on the first absent ID. If bind returns, every field is non-null.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;

public final class ListItemAnalyserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alalyzeName;

  @NonNull
  public final TextView avgAlalyzeTemperature;

  @NonNull
  public final TextView maxAlalyzeTemperature;

  @NonNull
  public final TextView minAlalyzeTemperature;

  private ListItemAnalyserBinding(@NonNull LinearLayout rootView, @NonNull TextView alalyzeName,
      @NonNull TextView avgAlalyzeTemperature, @NonNull TextView maxAlalyzeTemperature,
      @NonNull TextView minAlalyzeTemperature) {
    this.rootView = rootView;
    this.alalyzeName = alalyzeName;
    this.avgAlalyzeTemperature = avgAlalyzeTemperature;
    this.maxAlalyzeTemperature = maxAlalyzeTemperature;
    this.minAlalyzeTemperature = minAlalyzeTemperature;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAnalyserBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the root is built without layout parameters taken from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAnalyserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_analyser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAnalyserBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    // The labeled block lets each failed lookup break straight to the error path below with id
    // still set. A successful run returns from inside the block, so the throw is reached only on a
    // miss. Lookup order decides which ID is reported: if both avg_alalyze_temperature and
    // min_alalyze_temperature are absent, id still equals avg_alalyze_temperature at the break, so
    // only that one is named.
    missingId: {
      id = R.id.alalyze_name;
      TextView alalyzeName = ViewBindings.findChildViewById(rootView, id);
      if (alalyzeName == null) {
        break missingId;
      }

      id = R.id.avg_alalyze_temperature;
      TextView avgAlalyzeTemperature = ViewBindings.findChildViewById(rootView, id);
      if (avgAlalyzeTemperature == null) {
        break missingId;
      }

      id = R.id.max_alalyze_temperature;
      TextView maxAlalyzeTemperature = ViewBindings.findChildViewById(rootView, id);
      if (maxAlalyzeTemperature == null) {
        break missingId;
      }

      id = R.id.min_alalyze_temperature;
      TextView minAlalyzeTemperature = ViewBindings.findChildViewById(rootView, id);
      if (minAlalyzeTemperature == null) {
        break missingId;
      }

      return new ListItemAnalyserBinding((LinearLayout) rootView, alalyzeName,
          avgAlalyzeTemperature, maxAlalyzeTemperature, minAlalyzeTemperature);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Adapts a list of AlalyzeTemperature results to a list widget, inflating list_item_analyser for
 * each row and recycling rows through a ViewHolder stored in the view tag. The type flag and null
 * checks on each value decide which temperature labels appear. All rows report themselves as
 * disabled, so the list shows them only for display and does not treat them as clickable items.
 * The list passed in is stored by reference, so the adapter reads the caller's own list.
 */
package com.selvino.mobileir.mobileirparts.analyser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.analyser.AlalyzeTemperature;

import java.util.List;

public class AnalyserInfoListAdapter extends BaseAdapter {

    private static final String TAG = "AnalyserListAdapter";
    private List<AlalyzeTemperature> analyserList;
    private Context context;

    public AnalyserInfoListAdapter(Context context, List<AlalyzeTemperature> analyserList) {
        this.context = context;
        this.analyserList = analyserList;
    }

    /**
     * Returning false here and from isEnabled marks every row as non-selectable. The list then
     * gives no item click or selection highlight for any position.
     */
    public boolean areAllItemsEnabled() {
        return false;
    }

    public boolean isEnabled(int position) {
        return false;
    }

    /**
     * Calls size() on the stored list without a check, so the constructor must receive a non-null
     * list.
     */
    public int getCount() {
        return analyserList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return analyserList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // Uses the position as the id, so ids are not stable across inserts or reorders.
        return arg0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgGoup) {
        ViewHolder viewHolder;
        AlalyzeTemperature paraList = analyserList.get(i);
        // A new row is inflated only when there is no view to recycle. With attachToRoot false,
        // the list attaches the row itself.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.list_item_analyser, viewgGoup, false);
            viewHolder = new ViewHolder();
            viewHolder.analyserName = view.findViewById(R.id.alalyze_name);
            viewHolder.maxAnalyserTemperature = view.findViewById(R.id.max_alalyze_temperature);
            viewHolder.minAnalyserTemperature = view.findViewById(R.id.min_alalyze_temperature);
            viewHolder.avgAnalyserTemperature = view.findViewById(R.id.avg_alalyze_temperature);

            view.setTag(viewHolder);
        } else {
            // When a row is reused, its holder comes back from the tag instead of being looked up
            // again.
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.analyserName.setText(paraList.getAlayzeName());
        String maxTemperature = paraList.getMaxAlalyzeTemperature();
        String minTemperature = paraList.getMinAlalyzeTemperature();
        String avgTemperature = paraList.getAvgAlalyzeTemperature();

        // Visibility is set on every path because recycled rows carry over the previous item's
        // state. For example, a row that last showed a type-1 item has min and avg hidden, and a
        // type-0 item must show them again.
        if (paraList.getType() == 1) {
            if (maxTemperature == null) {
                viewHolder.maxAnalyserTemperature.setVisibility(View.GONE);
            } else {
                viewHolder.maxAnalyserTemperature.setVisibility(View.VISIBLE);
                viewHolder.maxAnalyserTemperature.setText(maxTemperature);
            }

            viewHolder.minAnalyserTemperature.setVisibility(View.GONE);
            viewHolder.avgAnalyserTemperature.setVisibility(View.GONE);
        } else {
            // For types other than 1, each temperature that is null is hidden and each one that is
            // present is shown with its text.
            if (maxTemperature == null) {
                viewHolder.maxAnalyserTemperature.setVisibility(View.GONE);
            } else {
                viewHolder.maxAnalyserTemperature.setVisibility(View.VISIBLE);
                viewHolder.maxAnalyserTemperature.setText(maxTemperature);
            }
            if (minTemperature == null) {
                viewHolder.minAnalyserTemperature.setVisibility(View.GONE);
            } else {
                viewHolder.minAnalyserTemperature.setVisibility(View.VISIBLE);
                viewHolder.minAnalyserTemperature.setText(minTemperature);
            }
            if (avgTemperature == null) {
                viewHolder.avgAnalyserTemperature.setVisibility(View.GONE);
            } else {
                viewHolder.avgAnalyserTemperature.setVisibility(View.VISIBLE);
                viewHolder.avgAnalyserTemperature.setText(avgTemperature);
            }
        }
        return view;
    }

    /**
     * Holds the four label views of a single row so that rebinding skips the view lookups.
     */
    class ViewHolder {
        private TextView analyserName;
        private TextView maxAnalyserTemperature;
        private TextView minAnalyserTemperature;
        private TextView avgAnalyserTemperature;
    }
}

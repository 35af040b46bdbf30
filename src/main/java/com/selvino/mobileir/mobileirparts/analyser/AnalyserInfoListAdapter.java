/*
 * Shows a list of AlalyzeTemperature results in a list widget, one row per entry, using the
 * list_item_analyser layout for each row. getView reuses rows through a ViewHolder kept in the
 * view tag, so the label lookups happen only once per inflated row. The row's type and which of
 * its values are null decide which temperature labels appear. The caller's list is kept by
 * reference and not copied, so getCount and getView always read that same list.
 */
package com.selvino.mobileir.mobileirparts.analyser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvino.mobileir.mobileirparts.R;

import java.util.List;

public class AnalyserInfoListAdapter extends BaseAdapter {

    private static final String TAG = "AnalyserListAdapter";
    private List<AlalyzeTemperature> analyserList;
    private Context context;

    /**
     * The list must not be null, because getCount calls size() on it directly.
     */
    public AnalyserInfoListAdapter(Context context, List<AlalyzeTemperature> analyserList) {
        this.context = context;
        this.analyserList = analyserList;
    }

    @Override
    public int getCount() {
        return analyserList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return analyserList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The id is just the position, so an id does not follow its item if the list is reordered.
        return arg0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgGoup) {
        ViewHolder viewHolder;
        AlalyzeTemperature paraList = analyserList.get(i);
        // A null view means there is no recycled row to reuse. Inflating with attachToRoot false
        // leaves it to the list to add the row.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.list_item_analyser, viewgGoup, false);
            viewHolder = new ViewHolder();
            viewHolder.analyserName = (TextView) view.findViewById(R.id.alalyze_name);
            viewHolder.maxAnalyserTemperature = (TextView) view.findViewById(R.id.max_alalyze_temperature);
            viewHolder.minAnalyserTemperature = (TextView) view.findViewById(R.id.min_alalyze_temperature);
            viewHolder.avgAnalyserTemperature = (TextView) view.findViewById(R.id.avg_alalyze_temperature);

            view.setTag(viewHolder);
        } else {
            // A recycled row already carries its holder in the tag, so no findViewById lookups are
            // repeated.
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.analyserName.setText(paraList.getAlayzeName());
        String maxTemperature = paraList.getMaxAlalyzeTemperature();
        String minTemperature = paraList.getMinAlalyzeTemperature();
        String avgTemperature = paraList.getAvgAlalyzeTemperature();

        // Every branch sets each label's visibility explicitly, because a recycled row may still
        // show the state of its previous item. For example, a row reused from a type-1 item has
        // min and avg set to GONE, and a type-0 item with all three values must set them back to
        // VISIBLE.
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
            // Any type other than 1 shows each non-null temperature and hides each null one. A
            // hidden label keeps its old text, but it is not visible.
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
     * Caches the name label and the three temperature labels of one inflated row.
     */
    class ViewHolder {
        private TextView analyserName;
        private TextView maxAnalyserTemperature;
        private TextView minAnalyserTemperature;
        private TextView avgAnalyserTemperature;
    }
}

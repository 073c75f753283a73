/*
 * Supplies one row per Vineyard to an Android list view, showing the vineyard name beside a
 * 1-based running number, with a holder cached in the tag so recycled rows skip child lookups.
 */
package com.altevan.altevan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altevan.altevan.R;
import com.altevan.altevan.model.Vineyard;

import java.util.ArrayList;

public class Setup2aVineyardListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The list is shared with the caller rather than copied, so the count and rows reflect its
     * current contents.
     */
    private ArrayList<Vineyard> mDataSource;

    public Setup2aVineyardListAdapter(Context context, ArrayList<Vineyard> items) {
        this.mContext = context;
        this.mDataSource = items;
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mDataSource.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they move when vineyards are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder viewHolder;

        // Get view for row item
        if (view == null) {
            view = mInflater.inflate(R.layout.listview_setup2a_vineyard_list, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.textViewName = (TextView) view.findViewById(R.id.textViewSetup2aVineyardListName);
            viewHolder.textViewCounter = (TextView) view.findViewById(R.id.textViewSetup2aVineyardListCounter);
            // Later calls cast the recycled view's tag back to this holder, so rows must have been
            // inflated here.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        TextView name = viewHolder.textViewName;
        TextView counter = viewHolder.textViewCounter;

        Vineyard vineyard = (Vineyard) getItem(position);

        name.setText(vineyard.getName());
        // Position 0 shows as "1". Concatenating with an empty string produces a String, which is
        // needed because setText with a plain int would be read as a string resource id.
        counter.setText(""+(position + 1));

        return view;
    }

    private static class ViewHolder {
        public TextView textViewName;
        public TextView textViewCounter;
    }
}

package com.altevan.altevan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altevan.altevan.R;

import java.util.ArrayList;

/**
 * One row per string: the vineyard names or the "rootstock / variety / clone" combinations that
 * InsightsUploadSelectionActivity lists.
 */
public class InsightsUploadSelectionListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList mDataSource;

    public InsightsUploadSelectionListAdapter(Context context, ArrayList items) {
        mContext = context;
        mDataSource = items;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get view for row item
        View rowView = convertView;
        ViewHolder holder;
        if (convertView == null) {
            rowView = mInflater.inflate(R.layout.listview_insights_upload_selection_list, parent, false);
            holder = new ViewHolder();
            holder.textViewName = (TextView) rowView.findViewById(R.id.textViewInsightsUploadSelectionListName);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        holder.textViewName.setText(String.valueOf(mDataSource.get(position)));

        return rowView;
    }

    // Reduces the number of times Android needs to look up UI elements, thereby speeding up your list.
    private static class ViewHolder {
        public TextView textViewName;
    }
}

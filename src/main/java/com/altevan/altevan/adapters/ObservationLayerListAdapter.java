/*
 * Shows observation layers as a list. An item with view mode index -1 is drawn as a section
 * heading, and any other item is drawn as a layer row with an icon and a background image. Row
 * views are reused through a ViewHolder kept in the view's tag. Each bind sets both the heading
 * text and the layer text, so a recycled row drops whatever the other kind of row left behind.
 */
package com.altevan.altevan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.altevan.altevan.R;
import com.altevan.altevan.model.ObservationLayer;

import java.util.ArrayList;

public class ObservationLayerListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<ObservationLayer> mDataSource;

    public ObservationLayerListAdapter(Context context, ArrayList<ObservationLayer> items) {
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

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get view for row item
        View rowView = convertView;
        ViewHolder holder;
        // Inflate a new row view if none is available for reuse
        if (convertView == null) {
            // Inflated without attaching to parent; the list adds the row itself.
            rowView = mInflater.inflate(R.layout.listview_observation_layer_list, parent, false);

            holder = new ViewHolder();

            // Find text views in view for sizing and adding text
            holder.textViewTitle = (TextView) rowView.findViewById(R.id.textViewObservationLayerTitle);
            holder.textViewSectionTitle = (TextView) rowView.findViewById(R.id.textViewObservationLayerSectionTitle);

            holder.imageViewIcon = (ImageView) rowView.findViewById(R.id.imageViewObservationLayerIcon);
            holder.imageViewBackground = (ImageView) rowView.findViewById(R.id.imageViewObservationLayerBackground);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        // Assign views
        TextView textViewTitle = holder.textViewTitle;
        TextView textViewSectionTitle = holder.textViewSectionTitle;
        ImageView imageViewIcon = holder.imageViewIcon;
        ImageView imageViewBackground = holder.imageViewBackground;

        // Get relevant ObservationLayer object
        ObservationLayer observationLayer = (ObservationLayer) getItem(position);

        // Only -1 marks a heading; every other value, including other negative numbers, gives a
        // normal layer row. The title is cleared to empty text rather than hidden, so its view
        // keeps its place in the row.
        if(observationLayer.getViewModeIndex() == -1) { // Section title row
            textViewTitle.setText("");
            imageViewIcon.setVisibility(View.INVISIBLE);
            imageViewBackground.setVisibility(View.INVISIBLE);
            textViewSectionTitle.setText(observationLayer.getTitle());
        } else {
            textViewSectionTitle.setText("");
            textViewTitle.setText(observationLayer.getTitle());
            imageViewIcon.setVisibility(View.VISIBLE);
            imageViewBackground.setVisibility(View.VISIBLE);
            // The icon and background references are passed straight to setImageResource as
            // resource ids.
            imageViewIcon.setImageResource(observationLayer.getIconReference());
            imageViewBackground.setImageResource(observationLayer.getBackgroundReference());
        }

        return rowView;
    }

    // Reduces the number of times Android needs to look up UI elements, thereby speeding up your list.
    private static class ViewHolder {
        public TextView textViewTitle;
        public TextView textViewSectionTitle;

        public ImageView imageViewIcon;
        public ImageView imageViewBackground;
    }
}

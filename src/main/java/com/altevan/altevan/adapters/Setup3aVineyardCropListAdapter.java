/*
 * Supplies one row per VineyardCrop to an Android list view, with a holder cached in the tag so
 * recycled rows skip child lookups. An item whose id is 0 is drawn as an action row for adding a
 * new variation, using its clone field as the label on a charcoal panel. Every other item shows
 * its variety, rootstock and clone on three lines, with an Edit label on a clear panel.
 */
package com.altevan.altevan.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altevan.altevan.R;
import com.altevan.altevan.model.VineyardCrop;

import java.util.ArrayList;

public class Setup3aVineyardCropListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<VineyardCrop> mDataSource;

    public Setup3aVineyardCropListAdapter(Context context, ArrayList<VineyardCrop> items) {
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
        // The row id is the position, not the crop's own id, which can be 0 for the add row.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder viewHolder;

        // Get view for row item
        if (view == null) {
            view = mInflater.inflate(R.layout.listview_setup3a_vineyardcrop_list, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.textViewName = (TextView) view.findViewById(R.id.textViewSetup3aVineyardCropListName);
            viewHolder.textViewCounter = (TextView) view.findViewById(R.id.textViewSetup3aVineyardCropListCounter);
            viewHolder.textViewEdit = (TextView) view.findViewById(R.id.textViewSetup3aVineyardCropListEdit);
            viewHolder.relativeLayoutPanel = (RelativeLayout) view.findViewById(R.id.relativeLayoutSetup3aVineyardCropListPanel);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        TextView name = viewHolder.textViewName;
        TextView counter = viewHolder.textViewCounter;
        TextView edit = viewHolder.textViewEdit;
        RelativeLayout panel = viewHolder.relativeLayoutPanel;

        VineyardCrop vineyardCrop = (VineyardCrop) getItem(position);

        // An id of 0 marks the add-new row; it is the only case that gets a dash counter and the
        // charcoal background.
        if (vineyardCrop.getID()==0) {
            name.setText(vineyardCrop.getClone());
            counter.setText("-");
            edit.setText("Add New Variation");
            // The colour is resolved through ContextCompat from the adapter's context, so the same
            // call works across platform versions.
            panel.setBackgroundColor(ContextCompat.getColor(mContext, R.color.alteVanCharcoal));
        } else {
            name.setText("Variety: " + vineyardCrop.getVariety() + "\nRootstock: " + vineyardCrop.getRootstock() + "\nClone: " + vineyardCrop.getClone());
            // Each branch resets all four views, so a recycled row that once showed the add row
            // loses its dash and dark background.
            counter.setText("");
            edit.setText("Edit");
            panel.setBackgroundColor(ContextCompat.getColor(mContext, R.color.alteVanClear));
        }

        return view;
    }

    private static class ViewHolder {
        public TextView textViewName;
        public TextView textViewCounter;
        public TextView textViewEdit;
        public RelativeLayout relativeLayoutPanel;
    }
}

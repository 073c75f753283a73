/*
 * Supplies one row per Report to an Android list view, reusing recycled rows through a holder
 * cached in each row's tag, so child views are looked up only when a row is first inflated. Each
 * getView call fills in the title and text, an author block with formatted issue and expiry dates,
 * an action label and key icon chosen by comparing the current time with the expiry date, and a
 * region icon picked from keywords in the title.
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
import com.altevan.altevan.model.Report;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ReportListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * This is the caller's list itself, not a copy, so later edits to it appear once the list view
     * is told the data changed.
     */
    private ArrayList<Report> mDataSource;

    public ReportListAdapter(Context context, ArrayList<Report> items) {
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
        // The row id is just the position, so ids shift when items are inserted or removed and do
        // not stay attached to a particular report.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder viewHolder;

        // Get view for row item
        if (view == null) {
            view = mInflater.inflate(R.layout.listview_reports_list, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.textViewTitle = (TextView) view.findViewById(R.id.textViewReportsListTitle);
            viewHolder.textViewSubTitle = (TextView) view.findViewById(R.id.textViewReportsListSubTitle);
            viewHolder.textViewAuthor = (TextView) view.findViewById(R.id.textViewReportsListAuthor);
            viewHolder.textViewValidTill = (TextView) view.findViewById(R.id.textViewReportsListValidTill);
            viewHolder.imageViewIcon = (ImageView) view.findViewById(R.id.imageViewReportsListIcon);
            viewHolder.imageViewKey = (ImageView) view.findViewById(R.id.imageViewReportsListKey);
            // Storing the holder in the tag lets the else branch skip findViewById on recycled
            // rows. That branch assumes any recycled view was inflated here.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        TextView title = viewHolder.textViewTitle;
        TextView subTitle = viewHolder.textViewSubTitle;
        TextView author = viewHolder.textViewAuthor;
        TextView validTill = viewHolder.textViewValidTill;
        ImageView icon = viewHolder.imageViewIcon;
        ImageView key = viewHolder.imageViewKey;

        Report report = (Report) getItem(position);

        title.setText(report.getTitle());
        subTitle.setText(report.getText());

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
        String dateIssued = dateFormat.format(report.getDateIssued());
        String dateExpiry = dateFormat.format(report.getDateExpiry());

        author.setText("Author: "+report.getAuthor()+"\nReport Issued: "+dateIssued+"\nReport Expiry:  "+dateExpiry);

        // compare today and expired dates
        Date today = new Date();
        // A report expiring exactly now is still treated as viewable, because after is strict.
        // Both branches set the label and the icon, so a recycled row never keeps the previous
        // report's state.
        if (today.after(report.getDateExpiry())) {
            validTill.setText("Request access");
            key.setImageResource(R.mipmap.icon_key_black);
        } else {
            validTill.setText("View report");
            key.setImageResource(R.mipmap.icon_link_black);
        }

        //determine report icon
        if ((report.getTitle()).toLowerCase().contains("south") && (report.getTitle()).toLowerCase().contains("england")) {
            icon.setImageResource(R.mipmap.icon_reporticon_england_s);
        } else if ((report.getTitle()).toLowerCase().contains("south") && (report.getTitle()).toLowerCase().contains("wales")) {
            icon.setImageResource(R.mipmap.icon_reporticon_england_wales_sw);
        } else if ((report.getTitle()).toLowerCase().contains("midlands")) {
            icon.setImageResource(R.mipmap.icon_reporticon_midlands);
        } else if ((report.getTitle()).toLowerCase().contains("anglia")) {
            icon.setImageResource(R.mipmap.icon_reporticon_england_e);
        } else if ((report.getTitle()).toLowerCase().contains("north") && (report.getTitle()).toLowerCase().contains("england")) {
            icon.setImageResource(R.mipmap.icon_reporticon_england_n_ne);
        } else if ((report.getTitle()).toLowerCase().contains("north") && (report.getTitle()).toLowerCase().contains("wales")) {
            icon.setImageResource(R.mipmap.icon_reporticon_england_wales_nw);
        } else {
            // This fallback is needed so that a recycled row whose title has none of the keywords
            // does not keep an earlier region icon.
            icon.setImageResource(R.mipmap.icon_reporticon_orange);
        }

        return view;
    }

    private static class ViewHolder {
        public TextView textViewTitle;
        public TextView textViewSubTitle;
        public TextView textViewAuthor;
        public TextView textViewValidTill;
        public ImageView imageViewIcon;
        public ImageView imageViewKey;
    }
}

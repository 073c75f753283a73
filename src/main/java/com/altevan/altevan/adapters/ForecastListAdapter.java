/*
 * Shows an hourly forecast as one flat list built from an array of seven hourly lists, which are
 * read in index order as if they were joined end to end. getCount and getItem both work from
 * running totals of the list sizes, so the array must hold at least seven non-null lists, and
 * their contents must stay the same between a count and the lookups that follow it. getView reuses
 * row views through a ViewHolder kept in the row's tag. It draws each item either as a day heading
 * or as an hourly detail row, and it resets every view's visibility on each call so a recycled row
 * never keeps the other kind's layout.
 */
package com.altevan.altevan.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altevan.altevan.R;
import com.altevan.altevan.model.ForecastHourly;
import com.altevan.altevan.supportmethods.ProjectSpecific;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ForecastListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Seven lists, read in order from 0 to 6. Nothing past index 6 is read, and the array
     * reference is kept exactly as passed in.
     */
    private ArrayList<ForecastHourly>[] mDataSource;

    public ForecastListAdapter(Context context, ArrayList<ForecastHourly>[] items) {
        mContext = context;
        mDataSource = items;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Only the first seven lists are counted. An empty list adds no rows.
        return mDataSource[0].size() + mDataSource[1].size() + mDataSource[2].size() + mDataSource[3].size() + mDataSource[4].size() + mDataSource[5].size() + mDataSource[6].size();
    }

    @Override
    public Object getItem(int position) {
        // Each branch compares position with the running total of the sizes so far, then subtracts
        // the totals that come before it. Example with sizes 3, 5, 4: position 4 is not below 3
        // but is below 8, so it returns mDataSource[1].get(1). An empty list is skipped because
        // its range is empty. A position at or past the full total falls to the last branch, whose
        // get throws IndexOutOfBoundsException.
        if(position < mDataSource[0].size()) {
            return mDataSource[0].get(position);
        } else if(position < mDataSource[0].size() + mDataSource[1].size()) {
            return mDataSource[1].get(position - mDataSource[0].size());
        } else if(position < mDataSource[0].size() + mDataSource[1].size() + mDataSource[2].size()) {
            return mDataSource[2].get(position - mDataSource[0].size() - mDataSource[1].size());
        } else if(position < mDataSource[0].size() + mDataSource[1].size() + mDataSource[2].size() + mDataSource[3].size()) {
            return mDataSource[3].get(position - mDataSource[0].size() - mDataSource[1].size() - mDataSource[2].size());
        } else if(position < mDataSource[0].size() + mDataSource[1].size() + mDataSource[2].size() + mDataSource[3].size() + mDataSource[4].size()) {
            return mDataSource[4].get(position - mDataSource[0].size() - mDataSource[1].size() - mDataSource[2].size() - mDataSource[3].size());
        } else if(position < mDataSource[0].size() + mDataSource[1].size() + mDataSource[2].size() + mDataSource[3].size() + mDataSource[4].size() + mDataSource[5].size()) {
            return mDataSource[5].get(position - mDataSource[0].size() - mDataSource[1].size() - mDataSource[2].size() - mDataSource[3].size() - mDataSource[4].size());
        } else {
            return mDataSource[6].get(position - mDataSource[0].size() - mDataSource[1].size() - mDataSource[2].size() - mDataSource[3].size() - mDataSource[4].size() - mDataSource[5].size());
        }
    }

    /**
     * The id is just the flat position, so an item gets a different id if rows are added before
     * it.
     */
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
            // Passing parent with attachToRoot false applies the layout's own parameters, while
            // the list, not the inflater, adds the row.
            rowView = mInflater.inflate(R.layout.listview_forecast_list, parent, false);
            holder = new ViewHolder();

            // Find text views in view for sizing and adding text
            holder.relativeLayoutPanel = (RelativeLayout) rowView.findViewById(R.id.relativeLayoutForecastList_Panel);

            holder.textViewTime = (TextView) rowView.findViewById(R.id.textViewForecastList_Time);
            holder.textViewForecastSummary = (TextView) rowView.findViewById(R.id.textViewForecastList_ForecastSummary);
            holder.textViewRainChance = (TextView) rowView.findViewById(R.id.textViewForecastList_RainChance);
            holder.textViewWindSpeed = (TextView) rowView.findViewById(R.id.textViewForecastList_WindSpeed);
            holder.textViewAirTemp = (TextView) rowView.findViewById(R.id.textViewForecastList_AirTemp);

            holder.imageViewWeatherIcon = (ImageView) rowView.findViewById(R.id.imageViewForecastList_ForecastSummary);
            holder.imageViewRainChance = (ImageView) rowView.findViewById(R.id.imageViewForecastList_RainChance);
            holder.imageViewWindDirection = (ImageView) rowView.findViewById(R.id.imageViewForecastList_WindDirection);

            holder.textViewSectionTitle = (TextView) rowView.findViewById(R.id.textViewForecastList_Title);
            holder.textViewSectionSubTitle = (TextView) rowView.findViewById(R.id.textViewForecastList_SubTitle);
            holder.imageViewSectionSubTitle = (ImageView) rowView.findViewById(R.id.imageViewForecastList_SubTitle);

            // The holder is stored in the tag so that a recycled row skips every findViewById
            // lookup in the else branch.
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        // Assign views
        RelativeLayout relativeLayoutPanel = holder.relativeLayoutPanel;
        TextView textViewTime = holder.textViewTime;
        TextView textViewForecastSummary = holder.textViewForecastSummary;
        TextView textViewRainChance = holder.textViewRainChance;
        TextView textViewWindSpeed = holder.textViewWindSpeed;
        TextView textViewAirTemp = holder.textViewAirTemp;

        ImageView imageViewWeatherIcon = holder.imageViewWeatherIcon;
        ImageView imageViewRainChance = holder.imageViewRainChance;
        ImageView imageViewWindDirection = holder.imageViewWindDirection;

        TextView textViewSectionTitle = holder.textViewSectionTitle;
        TextView textViewSectionSubTitle = holder.textViewSectionSubTitle;
        ImageView imageViewSectionSubTitle = holder.imageViewSectionSubTitle;

        // Get relevant ForecastHourly object
        ForecastHourly forecastHourly = (ForecastHourly) getItem(position);

        // Day title row with no other details
        if(forecastHourly.getForecastIcon().equals("0") && forecastHourly.getWindDirection().equals("")) {
            // Background Colour
            relativeLayoutPanel.setBackgroundColor(ContextCompat.getColor(mContext, R.color.alteVanNavy));

            // Text
            Date date = forecastHourly.getDateForecast();
            // "EEEE" gives the full weekday name in the device's default locale. Only the title
            // text is set; the subtitle views keep the text from the layout, since this adapter
            // never sets them.
            textViewSectionTitle.setText(new SimpleDateFormat("EEEE").format(date));

            // Visibility
            textViewTime.setVisibility(View.INVISIBLE);
            textViewForecastSummary.setVisibility(View.INVISIBLE);
            textViewRainChance.setVisibility(View.INVISIBLE);
            textViewWindSpeed.setVisibility(View.INVISIBLE);
            textViewAirTemp.setVisibility(View.INVISIBLE);

            imageViewWeatherIcon.setVisibility(View.INVISIBLE);
            imageViewRainChance.setVisibility(View.INVISIBLE);
            imageViewWindDirection.setVisibility(View.INVISIBLE);

            textViewSectionTitle.setVisibility(View.VISIBLE);
            textViewSectionSubTitle.setVisibility(View.VISIBLE);
            imageViewSectionSubTitle.setVisibility(View.VISIBLE);
        } else {
            // Back ground
            relativeLayoutPanel.setBackgroundColor(ContextCompat.getColor(mContext, R.color.alteVanClear));

            // Text
            Date date = forecastHourly.getDateForecast();
            // "HH:mm" gives 24-hour time such as 07:00 or 19:30.
            textViewTime.setText(new SimpleDateFormat("HH:mm").format(date));

            // Both the summary text and the weather image come from the same forecast icon code,
            // looked up through ProjectSpecific.
            textViewForecastSummary.setText(ProjectSpecific.forecastIconShortSummaryFromWeatherIcon(forecastHourly.getForecastIcon()));
            textViewRainChance.setText(forecastHourly.getRainfallChance() + "%");
            // intValue() drops any fractional part, so a speed of 12.7 shows as 12mph.
            textViewWindSpeed.setText(forecastHourly.getWindSpeedMPH().intValue() + "mph");
            textViewAirTemp.setText(forecastHourly.getTempAir() + "\u00b0");

            // Images
            imageViewWeatherIcon.setImageResource(ProjectSpecific.forecastIconFromWeatherIcon(forecastHourly.getForecastIcon()));

            // Visibility
            textViewTime.setVisibility(View.VISIBLE);
            textViewForecastSummary.setVisibility(View.VISIBLE);
            textViewRainChance.setVisibility(View.VISIBLE);
            textViewWindSpeed.setVisibility(View.VISIBLE);
            textViewAirTemp.setVisibility(View.VISIBLE);

            imageViewWeatherIcon.setVisibility(View.VISIBLE);
            // The rain and wind direction images are made visible but are not given an image here,
            // so they show whatever the layout sets.
            imageViewRainChance.setVisibility(View.VISIBLE);
            imageViewWindDirection.setVisibility(View.VISIBLE);

            textViewSectionTitle.setVisibility(View.INVISIBLE);
            textViewSectionSubTitle.setVisibility(View.INVISIBLE);
            imageViewSectionSubTitle.setVisibility(View.INVISIBLE);
        }

        return rowView;
    }

    // Reduces the number of times Android needs to look up UI elements, thereby speeding up your list.
    private static class ViewHolder {
        public RelativeLayout relativeLayoutPanel;
        public TextView textViewTime;
        public TextView textViewForecastSummary;
        public TextView textViewRainChance;
        public TextView textViewWindSpeed;
        public TextView textViewAirTemp;

        public ImageView imageViewWeatherIcon;
        public ImageView imageViewRainChance;
        public ImageView imageViewWindDirection;

        /**
         * These three views are used only by day heading rows.
         */
        public TextView textViewSectionTitle;
        public TextView textViewSectionSubTitle;
        public ImageView imageViewSectionSubTitle;
    }
}

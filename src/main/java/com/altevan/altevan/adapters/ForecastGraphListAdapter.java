package com.altevan.altevan.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altevan.altevan.R;
import com.altevan.altevan.model.ForecastHourly;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Shows the hourly forecast of each day as six rows: a header with the weekday name, then one bar
 * chart per value. ForecastGraphActivity finds the tapped day through ROWS_PER_DAY.
 */
public class ForecastGraphListAdapter extends BaseAdapter {

    public static final int ROWS_PER_DAY = 6;

    /**
     * Titles of rows 1 to 5 of each day, in the order of hourlyValue.
     */
    private static final String[] CHART_TITLES = {
            "Air temperature (\u00b0)",
            "Chance of rain (%)",
            "Total rainfall (mm)",
            "Wind speed (mph)",
            "Humidity (%)"
    };

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * One list per day, index 0 being today from the current hour.
     */
    private ArrayList<ForecastHourly>[] mDataSource;

    public ForecastGraphListAdapter(Context context, ArrayList<ForecastHourly>[] days) {
        mContext = context;
        mDataSource = days;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Every day has its six rows, even when its list is empty.
        return mDataSource.length * ROWS_PER_DAY;
    }

    @Override
    public Object getItem(int position) {
        // The whole day's list backs each of its six rows.
        return mDataSource[position / ROWS_PER_DAY];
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
        // Inflate a new row view if none is available for reuse
        if (convertView == null) {
            rowView = mInflater.inflate(R.layout.listview_forecast_graph_list, parent, false);
            holder = new ViewHolder();
            holder.textViewTitle = (TextView) rowView.findViewById(R.id.textViewForecastGraphListTitle);
            holder.chart = (BarChart) rowView.findViewById(R.id.chartForecastGraphList);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        int day = position / ROWS_PER_DAY;
        int row = position % ROWS_PER_DAY;
        ArrayList<ForecastHourly> hours = mDataSource[day];

        if (row == 0) {
            // Day header, dated like ForecastGraphActivity's day lists: today plus the day index.
            Date date = new Date(new Date().getTime() + day * DateUtils.DAY_IN_MILLIS);
            holder.textViewTitle.setText(new SimpleDateFormat("EEEE").format(date) + " - tap for details");
            holder.chart.setVisibility(View.GONE);
            return rowView;
        }

        holder.textViewTitle.setText(CHART_TITLES[row - 1]);
        holder.chart.setVisibility(View.VISIBLE);

        BarChart chart = holder.chart;
        if (hours == null || hours.size() == 0) {
            // No hours for this day, so the chart is left empty.
            chart.setData(null);
        } else {
            // One bar per hour, labelled with its time.
            List<BarEntry> entries = new ArrayList<>();
            ArrayList<String> xAxisLabelValues = new ArrayList<>();
            for (int i = 0; i < hours.size(); i++) {
                entries.add(new BarEntry(i, hourlyValue(hours.get(i), row)));
                xAxisLabelValues.add(new SimpleDateFormat("HH:mm").format(hours.get(i).getDateForecast()));
            }

            BarDataSet dataSet = new BarDataSet(entries, CHART_TITLES[row - 1]);
            dataSet.setColor(ContextCompat.getColor(mContext, R.color.alteVanNavy));

            chart.setData(new BarData(dataSet));
            chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            chart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(xAxisLabelValues));
            chart.getXAxis().setTextSize(9f);
        }

        chart.getAxisRight().setEnabled(false);
        chart.getDescription().setEnabled(false);
        // Display only, so a tap reaches the list row.
        chart.setTouchEnabled(false);
        chart.invalidate();

        return rowView;
    }

    /**
     * The value row 1 to 5 charts for one hour.
     */
    private float hourlyValue(ForecastHourly forecastHourly, int row) {
        switch (row) {
            case 1:
                return forecastHourly.getTempAir().floatValue();
            case 2:
                return forecastHourly.getRainfallChance();
            case 3:
                return forecastHourly.getRainfallTotal().floatValue();
            case 4:
                return forecastHourly.getWindSpeedMPH().floatValue();
            default:
                return forecastHourly.getHumidity().floatValue();
        }
    }

    // Reduces the number of times Android needs to look up UI elements, thereby speeding up your list.
    private static class ViewHolder {
        public TextView textViewTitle;
        public BarChart chart;
    }
}

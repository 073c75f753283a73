/*
 * Shows a list of insights. Each item's format string picks one of three content panels in a
 * shared row layout, and its action fields pick an input panel. A row view is reused through a
 * ViewHolder that caches the panels, while the title, subtitle and body views are looked up again
 * on every call from the panel that matches the item's format. Input buttons report back to the
 * InsightsActivity passed in, and they identify the item only by its list position. Format D items
 * also fill a bar chart from comma-separated strings, and CustomXAxisRenderer draws that chart's
 * multi-line axis labels.
 */
package com.altevan.altevan.adapters;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altevan.altevan.InsightsActivity;
import com.altevan.altevan.R;
import com.altevan.altevan.model.Insight;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class InsightListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<Insight> mDataSource;
    /**
     * Receives every button action. The callbacks pass only a position, which indexes mDataSource.
     */
    private InsightsActivity mInsightsActivity;

    public InsightListAdapter(Context context, ArrayList<Insight> items, InsightsActivity insightsActivity) {
        mContext = context;
        mDataSource = items;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInsightsActivity = insightsActivity;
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
        // Inflate a new row view if none is available for reuse
        if (convertView == null) {
            rowView = mInflater.inflate(R.layout.listview_insight_list, parent, false);
            holder = new ViewHolder();
            // Find text views in view for sizing and adding text
            holder.formatA = (LinearLayout) rowView.findViewById(R.id.linearlayoutInsightListViewFormatA);
            holder.formatB = (LinearLayout) rowView.findViewById(R.id.linearlayoutInsightListViewFormatB);
            holder.formatD = (LinearLayout) rowView.findViewById(R.id.linearlayoutInsightListViewFormatD);

            // Add pointers to actions for insight
            holder.formatLink = (LinearLayout) rowView.findViewById(R.id.insightActionFormatLink);
            holder.formatText = (LinearLayout) rowView.findViewById(R.id.insightActionFormatText);
            holder.formatDate = (LinearLayout) rowView.findViewById(R.id.insightActionFormatDate);
            holder.formatCamera = (LinearLayout) rowView.findViewById(R.id.insightActionFormatCamera);
            holder.formatYesNo = (LinearLayout) rowView.findViewById(R.id.insightActionFormatYesNo);
            holder.formatAnswer = (LinearLayout) rowView.findViewById(R.id.insightActionFormatAnswer);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        // The holder's text and image fields are re-pointed on every call, because a recycled row
        // may have held an item of another format. format_C shares format_B's panel and views. A
        // format that matches none of these leaves the fields as they were, and nothing later sets
        // their text.
        if(mDataSource.get(position).getFormat().equals("format_A")) {
            holder.textViewTitle = (TextView) rowView.findViewById(R.id.textViewFormatATitle);
            holder.textViewSubTitle = (TextView) rowView.findViewById(R.id.textViewFormatASubTitle);
            holder.textViewBody = (TextView) rowView.findViewById(R.id.textViewFormatAExcerpt);
            holder.imageViewImage = (ImageView) rowView.findViewById(R.id.imageViewFormatAImage);
        } else if(mDataSource.get(position).getFormat().equals("format_B") || mDataSource.get(position).getFormat().equals("format_C")) {
            holder.textViewTitle = (TextView) rowView.findViewById(R.id.textViewFormatBTitle);
            holder.textViewSubTitle = (TextView) rowView.findViewById(R.id.textViewFormatBSubTitle);
            holder.textViewBody = (TextView) rowView.findViewById(R.id.textViewFormatBExcerpt);
            holder.imageViewImage = (ImageView) rowView.findViewById(R.id.imageViewFormatBImage);
        } else if(mDataSource.get(position).getFormat().equals("format_D")) {
            holder.textViewTitle = (TextView) rowView.findViewById(R.id.textViewFormatDTitle);
            holder.textViewSubTitle = (TextView) rowView.findViewById(R.id.textViewFormatDSubTitle);
            holder.textViewBody = (TextView) rowView.findViewById(R.id.textViewFormatDExcerpt);
            // Format D has a chart instead of an image, so imageViewImage is not assigned for it
            // here.
            holder.chart = (BarChart)rowView.findViewById(R.id.chartListViewInsightGraph);
        }

        // Insights actions
        holder.formatLink.setVisibility(View.GONE);
        holder.formatText.setVisibility(View.GONE);
        holder.formatDate.setVisibility(View.GONE);
        holder.formatCamera.setVisibility(View.GONE);
        holder.formatYesNo.setVisibility(View.GONE);
        holder.formatAnswer.setVisibility(View.GONE);


        // An action event other than Question or Link shows no action panel. getActionEvent and
        // getActionFormat must return non-null values, because equals is called on them.
        if(mDataSource.get(position).getActionEvent().equals("Question")) {
            // Check if completed or not
            if(mDataSource.get(position).getActionCompleted() == 0) { // not complete
                if(mDataSource.get(position).getActionFormat().equals("Text")) {
                    holder.formatText.setVisibility(View.VISIBLE);
                    final EditText editText = (EditText) rowView.findViewById(R.id.editTextFormatQuestionText);
                    Button button = (Button) rowView.findViewById(R.id.buttonFormatQuestionTextButton);
                    // Listeners are set again on every bind, replacing any set for the row's
                    // previous item. The captured position is the one this row now shows.
                    button.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Sends the text exactly as typed, including an empty string if the
                            // field is blank.
                            mInsightsActivity.submitAppAnswer(position, editText.getText().toString());
                        }
                    });
                } else if(mDataSource.get(position).getActionFormat().equals("Camera")) {
                    // Create intent to take user to detail screen
                    holder.formatCamera.setVisibility(View.VISIBLE);
                    Button button = (Button) rowView.findViewById(R.id.buttonFormatQuestionCameraButton);
                    button.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            mInsightsActivity.prepareForUploadDetailIntent(position);
                        }
                    });
                } else if(mDataSource.get(position).getActionFormat().equals("Date")) {
                    holder.formatDate.setVisibility(View.VISIBLE);
                    Button button = (Button) rowView.findViewById(R.id.buttonFormatQuestionCalendarButton);
                    button.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            mInsightsActivity.prepareForCalendarIntent(position);
                        }
                    });
                } else if(mDataSource.get(position).getActionFormat().equals("YesNo")) {
                    holder.formatYesNo.setVisibility(View.VISIBLE);
                    Button buttonYes = (Button) rowView.findViewById(R.id.buttonFormatQuestionYesButton);
                    buttonYes.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Yes and No send the fixed answers "yes" and "no" through the same
                            // call used for free text.
                            mInsightsActivity.submitAppAnswer(position, "yes");
                        }
                    });
                    Button buttonNo = (Button) rowView.findViewById(R.id.buttonFormatQuestionNoButton);
                    buttonNo.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            mInsightsActivity.submitAppAnswer(position, "no");
                        }
                    });
                }
            } else { // Complete
                holder.formatAnswer.setVisibility(View.VISIBLE);
                TextView answerText = (TextView) rowView.findViewById(R.id.textViewFormatAnswerText);
                // String concatenation would turn a null answer into the word null.
                answerText.setText("You answered: " + mDataSource.get(position).getActionAnswer());
            }
        } else if(mDataSource.get(position).getActionEvent().equals("Link")) {
            holder.formatLink.setVisibility(View.VISIBLE);
            Button button = (Button) rowView.findViewById(R.id.buttonFormatLinkButton);
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The link is read from mDataSource when the button is clicked, not when the
                    // row is bound, so it reflects the list at click time.
                    mInsightsActivity.openBrowser(mDataSource.get(position).getActionLink());
                }
            });
        }

        // Assign views
        LinearLayout formatA = holder.formatA;
        LinearLayout formatB = holder.formatB;
        LinearLayout formatD = holder.formatD;

        TextView textViewTitle = holder.textViewTitle;
        TextView textViewSubTitle = holder.textViewSubTitle;
        TextView textViewBody = holder.textViewBody;

        ImageView imageViewImage = holder.imageViewImage;


        BarChart chart = holder.chart;

        // Assign correct format from data
        if(mDataSource.get(position).getFormat().equals("format_A")) {
            formatA.setVisibility(View.VISIBLE);
            formatB.setVisibility(View.GONE);
            formatD.setVisibility(View.GONE);

            textViewTitle.setText(mDataSource.get(position).getTitle());
            // The pattern gives the full weekday, a two-digit day, the short month name and a
            // four-digit year, in the default locale.
            textViewSubTitle.setText(new SimpleDateFormat("EEEE dd MMM yyyy").format(mDataSource.get(position).getDatePublished()));
            textViewBody.setText(mDataSource.get(position).getText());

        } else if(mDataSource.get(position).getFormat().equals("format_B") || mDataSource.get(position).getFormat().equals("format_C")) {
            formatA.setVisibility(View.GONE);
            formatB.setVisibility(View.VISIBLE);
            formatD.setVisibility(View.GONE);

            textViewTitle.setText(mDataSource.get(position).getTitle());
            textViewSubTitle.setText(mDataSource.get(position).getExcerpt());
            textViewBody.setText(mDataSource.get(position).getActionTitle());

        } else if(mDataSource.get(position).getFormat().equals("format_D")) {
            formatA.setVisibility(View.GONE);
            formatB.setVisibility(View.GONE);
            formatD.setVisibility(View.VISIBLE);

            textViewTitle.setText(mDataSource.get(position).getTitle());
            textViewSubTitle.setText(new SimpleDateFormat("EEEE dd MMM yyyy").format(mDataSource.get(position).getDatePublished()));
            textViewBody.setText(mDataSource.get(position).getActionTitle());

        }

        // Download image if available
        if(imageViewImage != null) {
            // An empty URL hides the image. getImageURL must not return null, because equals is
            // called on it.
            if(mDataSource.get(position).getImageURL().equals("")) {
                imageViewImage.setVisibility(View.GONE);
            } else {
                imageViewImage.setVisibility(View.VISIBLE);

                // Check size of image view
                int imageWidth = imageViewImage.getDrawable().getIntrinsicWidth();
                int imageHeight = imageViewImage.getDrawable().getIntrinsicHeight();

                // Use picasso to load image
                Picasso.get().load(mDataSource.get(position).getImageURL()).fit().placeholder(R.mipmap.background_image_1).into(imageViewImage);

            }
        }

        if(chart != null) {
            // The chart is filled only for format D. A recycled row that once held a chart still
            // has the field set, but its panel is hidden for other formats.
            if(mDataSource.get(position).getFormat().equals("format_D")) {
                List<BarEntry> entries = new ArrayList<>();
                // Each comma-separated value becomes a bar at x index i; for "3,7.5,2" the entries
                // are (0,3), (1,7.5) and (2,2). Any piece that is not a float, including an empty
                // one, makes Float.parseFloat throw NumberFormatException.
                String[] xValues  = mDataSource.get(position).getGraphXSeries().split(",");

                // turn your data into Entry objects
                for (int i = 0; i < xValues.length; i++) {
                    entries.add(new BarEntry(i, Float.parseFloat(xValues[i])));
                }

                // The legend label joins the title and the y-axis label, so Rain and mm give "Rain
                // (mm)".
                BarDataSet dataSet = new BarDataSet(entries, mDataSource.get(position).getGraphTitle() + " (" + mDataSource.get(position).getGraphYAxisLabel() + ")"); // add entries to dataset

                // Color.parseColor accepts #RRGGBB, #AARRGGBB or one of a set of colour names, and
                // throws IllegalArgumentException for anything else.
                dataSet.setColor(Color.parseColor(mDataSource.get(position).getGraphColour()));

                // Prepare labels for x-axis, breaking the line after every second word
                ArrayList<String> xAxisLabelValues = new ArrayList<>();
                // Labels are matched to bars by index, so label i is drawn under bar i.
                String[] xAxisValues  = mDataSource.get(position).getGraphXSeriesLabel().split(",");

                // Every word gets a leading space, and a newline follows every second word, so
                // "Mon to Fri" becomes " Mon to\n Fri". A two-word label ends in a newline, which
                // the renderer's split drops, so it still draws as one line.
                for(int i = 0; i < xAxisValues.length; i++) {
                    String xAxisLabelValue = "";
                    String[] splitText = xAxisValues[i].split(" ");
                    Boolean insertNewLine = false;
                    for(int j = 0; j < splitText.length; j++) {
                        if(insertNewLine) {
                            xAxisLabelValue += " " + splitText[j] + "\n";
                            insertNewLine = false;
                        } else {
                            xAxisLabelValue += " " + splitText[j];
                            insertNewLine = true;
                        }
                    }
                    Log.d("TAG",xAxisLabelValue);
                    xAxisLabelValues.add(xAxisLabelValue);
                }


                BarData barData = new BarData(dataSet);

                chart.setData(barData);
                chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
                // IndexAxisValueFormatter returns the label stored at each bar's x index.
                chart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(xAxisLabelValues));
                // Swaps in the renderer below so the newlines inserted above are drawn as separate
                // lines. It places the labels with the left axis's transformer.
                chart.setXAxisRenderer(new CustomXAxisRenderer(chart.getViewPortHandler(), chart.getXAxis(), chart.getTransformer(YAxis.AxisDependency.LEFT)));
                // The library converts this size from dp to pixels. The size also sets the line
                // step in CustomXAxisRenderer.
                chart.getXAxis().setTextSize(9f);

                chart.getAxisRight().setEnabled(false);
                chart.setMinimumHeight(450);
                chart.getDescription().setEnabled(false);
                // Touch, drag and zoom are all turned off, so the chart is a fixed picture inside
                // the row.
                chart.setTouchEnabled(false);
                chart.setDragEnabled(false);
                chart.setPinchZoom(false);
                chart.setDoubleTapToZoomEnabled(false);
                chart.setExtraBottomOffset(20); // Room for x-axis labels split over several lines
                // invalidate() redraws the chart with the new data and settings.
                chart.invalidate();
            }
        }

        return rowView;
    }

    // Draws x-axis labels that contain line breaks one line below another
    public class CustomXAxisRenderer extends XAxisRenderer {

        public CustomXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
            super(viewPortHandler, xAxis, trans);
        }

        /**
         * Line i is drawn i text heights below y, using mAxisLabelPaint's size in pixels. A label
         * with no newline is drawn once at y, as the base renderer would draw it. As an inner
         * class, each instance keeps a reference to the adapter.
         */
        @Override
        protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
            String[] lines = formattedLabel.split("\n");

            for (int i = 0; i < lines.length; i++) {
                float vOffset = i * mAxisLabelPaint.getTextSize();
                Utils.drawXAxisValue(c, lines[i], x, y + vOffset, mAxisLabelPaint, anchor, angleDegrees);
            }

        }
    }

    // Reduces the number of times Android needs to look up UI elements, thereby speeding up your list.
    private static class ViewHolder {
        public LinearLayout formatA;
        public LinearLayout formatB;
        public LinearLayout formatD;
        /**
         * These three views, together with imageViewImage, point at the views of whichever format
         * was bound to this row last.
         */
        public TextView textViewTitle;
        public TextView textViewSubTitle;
        public TextView textViewBody;
        public ImageView imageViewImage;

        /**
         * One panel per action kind; getView hides all six before showing the one that applies.
         */
        public LinearLayout formatLink;
        public LinearLayout formatText;
        public LinearLayout formatDate;
        public LinearLayout formatCamera;
        public LinearLayout formatYesNo;
        public LinearLayout formatAnswer;

        /**
         * Set only when a format D item is bound to this row.
         */
        public BarChart chart;
    }
}

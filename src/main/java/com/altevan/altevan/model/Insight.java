/*
 * Holds one insight: its text content and metadata, a group of action fields including map
 * coordinates, a group of graph settings, and issued and published timestamps. The constructor
 * stores every argument as given except the two date strings, which it parses into Date objects;
 * if either string does not match its pattern, that date becomes the current time. Getters and
 * setters then read and replace single fields with no checks. The two date-string getters format
 * with the same patterns used for parsing, so their text can be passed to the constructor again.
 */
package com.altevan.altevan.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Insight {

    private int mID;
    /**
     * Boxed, so null passes through the constructor and setters here, unlike the int fields, which
     * always hold a number. Callers unboxing into double must check for null first.
     */
    private Double mActionMapLat;
    private Double mActionMapLon;
    private String mActionAnswer;
    private String mActionEvent;
    private String mActionFormat;
    private String mActionLink;
    /**
     * Kept as raw text: unlike the issued and published strings, the constructor never parses this
     * one, so its format is never checked.
     */
    private String mActionMapDate;
    private String mActionMapFormat;
    private String mActionTitle;
    private String mAuthor;
    private String mExcerpt;
    private String mFormat;
    private String mImageURL;
    private String mText;
    private String mTitle;
    private int mActionCompleted;
    /**
     * Graph settings, like the other text fields, are copied without checks, so series and label
     * strings reach callers exactly as passed in.
     */
    private String mGraphTitle;
private String mGraphColour;
private String mGraphXSeries;
private String mGraphYSeries;
private String mGraphXSeriesLabel;
private String mGraphYSeriesLabel;
private String mGraphXAxisLabel;
private String mGraphYAxisLabel;

    /**
     * Never null after construction, because a failed parse stores the current time here instead.
     */
    private Date mDateIssued;
    private Date mDatePublished;


    /**
     * The published date string comes before the issued one here, while the fields are declared
     * the other way round. Both are String, so swapping them at a call site still compiles.
     */
    public Insight(int id,
                   Double actionMapLat,
                   Double actionMapLon,
                   String actionAnswer,
                   String actionEvent,
                   String actionFormat,
                   String actionLink,
                   String actionMapDate,
                   String actionMapFormat,
                   String actionTitle,
                   String author,
                   String excerpt,
                   String format,
                   String imageURL,
                   String text,
                   String title,
                   int actionCompleted,
                   String datePublishedString,
                   String dateIssuedString,
                   String graphTitle,
                   String graphColour,
                   String graphXSeries,
                   String graphYSeries,
                   String graphXSeriesLabel,
                   String graphYSeriesLabel,
                   String graphXAxisLabel,
                   String graphYAxisLabel

    ) {
        mID = id;
        mActionMapLat = actionMapLat;
        mActionMapLon = actionMapLon;
        mActionAnswer = actionAnswer;
        mActionEvent = actionEvent;
        mActionFormat = actionFormat;
        mActionLink = actionLink;
        mActionMapDate = actionMapDate;
        mActionMapFormat = actionMapFormat;
        mActionTitle = actionTitle;
        mAuthor = author;
        mExcerpt = excerpt;
        mFormat = format;
        mImageURL = imageURL;
        mText = text;
        mTitle = title;
        mActionCompleted = actionCompleted;
        mGraphTitle = graphTitle;
        mGraphColour = graphColour;
mGraphXSeries = graphXSeries;
mGraphYSeries = graphYSeries;
mGraphXSeriesLabel = graphXSeriesLabel;
mGraphYSeriesLabel = graphYSeriesLabel;
mGraphXAxisLabel = graphXAxisLabel;
mGraphYAxisLabel = graphYAxisLabel;


        //Parse the date strings into Date objects
        SimpleDateFormat dateIssuedDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date insightDateIssued;
        // Issued text needs both date and time, e.g. "2024-03-05 14:30:00". A date alone such as
        // "2024-03-05" throws ParseException and the catch substitutes now. Parsing is lenient and
        // uses the JVM default time zone, so "2024-02-30 00:00:00" rolls over to 1 March.
        try {
            insightDateIssued = dateIssuedDateFormat.parse(dateIssuedString);
            // Each successful parse also prints the Date to standard output.
            System.out.println(insightDateIssued);
        } catch (ParseException dateParseError) {
            dateParseError.printStackTrace();
            // A rejected string leaves the construction time as the issued date. Only the stack
            // trace on standard error shows that parsing failed.
            insightDateIssued = new Date();
        }
        mDateIssued = insightDateIssued;

        // The published date is parsed without a time. Parsing reads from the start of the text
        // and may ignore trailing characters, so "2024-03-05 14:30:00" yields midnight on 5 March,
        // while "05/03/2024" fails and falls back to now.
        SimpleDateFormat datePublishedFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date insightDatePublished;
        try {
            insightDatePublished = datePublishedFormat.parse(datePublishedString);
            System.out.println(insightDatePublished);
        } catch (ParseException dateParseError) {
            dateParseError.printStackTrace();
            insightDatePublished = new Date();
        }
        mDatePublished = insightDatePublished;
    }


    public int getID() {
        return mID;
    }

    public void setID(int ID) {
        mID = ID;
    }

    public Double getActionMapLat() {
        return mActionMapLat;
    }

    public void setActionMapLat(Double actionMapLat) {
        mActionMapLat = actionMapLat;
    }

    public Double getActionMapLon() {
        return mActionMapLon;
    }

    public void setActionMapLon(Double actionMapLon) {
        mActionMapLon = actionMapLon;
    }

    public String getActionAnswer() {
        return mActionAnswer;
    }

    public void setActionAnswer(String actionAnswer) {
        mActionAnswer = actionAnswer;
    }

    public String getActionEvent() {
        return mActionEvent;
    }

    public void setActionEvent(String actionEvent) {
        mActionEvent = actionEvent;
    }

    public String getActionFormat() {
        return mActionFormat;
    }

    public void setActionFormat(String actionFormat) {
        mActionFormat = actionFormat;
    }

    public String getActionLink() {
        return mActionLink;
    }

    public void setActionLink(String actionLink) {
        mActionLink = actionLink;
    }

    public String getActionMapDate() {
        return mActionMapDate;
    }

    public void setActionMapDate(String actionMapDate) {
        mActionMapDate = actionMapDate;
    }

    public String getActionMapFormat() {
        return mActionMapFormat;
    }

    public void setActionMapFormat(String actionMapFormat) {
        mActionMapFormat = actionMapFormat;
    }

    public String getActionTitle() {
        return mActionTitle;
    }

    public void setActionTitle(String actionTitle) {
        mActionTitle = actionTitle;
    }

    public String getAuthor() {
        return mAuthor;
    }

    public void setAuthor(String author) {
        mAuthor = author;
    }

    public String getExcerpt() {
        return mExcerpt;
    }

    public void setExcerpt(String excerpt) {
        mExcerpt = excerpt;
    }

    public String getFormat() {
        return mFormat;
    }

    public void setFormat(String format) {
        mFormat = format;
    }

    public String getImageURL() {
        return mImageURL;
    }

    public void setImageURL(String imageURL) {
        mImageURL = imageURL;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public int getActionCompleted() {
        return mActionCompleted;
    }

    public void setActionCompleted(int actionCompleted) {
        mActionCompleted = actionCompleted;
    }

    /**
     * The date-only pattern drops the time of day, so a fallback value shows today's date.
     */
    public String getDatePublishedString() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(mDatePublished);
    }

    public Date getDatePublished() {
        return mDatePublished;
    }

    public void setDatePublished(Date datePublished) {
        mDatePublished = datePublished;
    }

    public Date getDateIssued() {
        return mDateIssued;
    }

    /**
     * Uses the issued-date parse pattern, so "2024-03-05 14:30:00" parsed in comes back as the
     * same text in the same default time zone.
     */
    public String getDateIssuedString() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(mDateIssued);
    }

    /**
     * Stores the Date as given with no parsing. getDateIssuedString formats this value, so it
     * expects a non-null Date.
     */
    public void setDateIssued(Date dateIssued) {
        mDateIssued = dateIssued;
    }

    /**
     * Graph accessors touch one field each; nothing keeps the series, labels and colour consistent
     * with one another.
     */
    public String getGraphColour() {return mGraphColour;}

    public void setGraphColour(String graphColour) {this.mGraphColour = graphColour;}

    public String getGraphTitle() {return mGraphTitle;}

    public void setGraphTitle(String graphTitle) {this.mGraphTitle = graphTitle;}

    public String getGraphXSeries() {return mGraphXSeries;}

    public void setGraphXSeries(String graphXSeries) {this.mGraphXSeries = graphXSeries;}

    public String getGraphYSeries() {return mGraphYSeries;}

    public void setGraphYSeries(String graphYSeries) {this.mGraphYSeries = graphYSeries;}

    public String getGraphXSeriesLabel() {return mGraphXSeriesLabel;}

    public void setGraphXSeriesLabel(String graphXSeriesLabel) {this.mGraphXSeriesLabel = graphXSeriesLabel;}

    public String getGraphYSeriesLabel() {return mGraphYSeriesLabel;}

    public void setGraphYSeriesLabel(String graphYSeriesLabel) {this.mGraphYSeriesLabel = graphYSeriesLabel;}

    public String getGraphXAxisLabel() {return mGraphXAxisLabel;}

    public void setGraphXAxisLabel(String graphXAxisLabel) {this.mGraphXAxisLabel = graphXAxisLabel;}


    public String getGraphYAxisLabel() {return mGraphYAxisLabel;}

    public void setGraphYAxisLabel(String graphYAxisLabel) {this.mGraphYAxisLabel = graphYAxisLabel;}
}

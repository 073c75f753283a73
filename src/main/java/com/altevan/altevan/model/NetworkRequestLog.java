package com.altevan.altevan.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Cache log entry for a "request-tag" key. EndPointManager stores the time the cached rows stop
 * being in date, parsed from "yyyy-MM-dd HH:mm:ss" in the default time zone.
 */
public class NetworkRequestLog {

    private String mRequest;
    private Date mDate;

    public NetworkRequestLog(String request, String dateString) {
        this.mRequest = request;

        //Parse the date string into a date object
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date newDate;
        try {
            newDate = dateFormat.parse(dateString);
        } catch (ParseException dateParseError) {
            dateParseError.printStackTrace();
            // An unparseable date becomes the current time, so the entry counts as expired.
            newDate = new Date();
        }
        this.mDate = newDate;
    }

    public String getRequest() {
        return mRequest;
    }

    public Date getDate() {
        return mDate;
    }

    public String getDateString() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(mDate);
    }
}

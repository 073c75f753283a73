/*
 * Holds one report: author, format, link, text, title and three dates. The constructor copies the
 * text fields and parses each date string: the issued date with date and time, the published and
 * expiry dates as dates only. Any string that does not match its pattern becomes the current time.
 * All three string getters format with the full date-and-time pattern, so a date-only value read
 * back shows midnight.
 */
package com.altevan.altevan.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Report {

   private int mID;
   private String mAuthor;
   private String mFormat;
   private String mLink;
   private String mText;
   private String mTitle;
   private Date mDateIssued;
   private Date mDatePublished;
   private Date mDateExpiry;

   /**
    * Date parameters come in the order expiry, issued, published, which differs from the field
    * order. All three are String, so a swapped call still compiles.
    */
   public Report(int ID,
               String author,
               String format,
               String link,
               String text,
               String title,
               String dateExpiry,
               String dateIssued,
               String datePublished) {
      this.mID = ID;
      this.mAuthor = author;
      this.mFormat = format;
      this.mLink = link;
      this.mText = text;
      this.mTitle = title;

      //Parse the date strings into Date objects
      SimpleDateFormat dateIssuedDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      Date reportDateIssued;
      // Issued text must include the time, e.g. "2024-03-05 14:30:00"; a bare date fails and falls
      // back to now.
      try {
         reportDateIssued = dateIssuedDateFormat.parse(dateIssued);
         System.out.println(reportDateIssued);
      } catch (ParseException dateParseError) {
         dateParseError.printStackTrace();
         reportDateIssued = new Date();
      }
      mDateIssued = reportDateIssued;

      // Published and expiry dates are parsed as dates only, so "2024-03-05" becomes midnight of
      // that day in the default time zone.
      SimpleDateFormat datePublishedFormat = new SimpleDateFormat("yyyy-MM-dd");
      Date reportDatePublished;
      try {
         reportDatePublished = datePublishedFormat.parse(datePublished);
         System.out.println(reportDatePublished);
      } catch (ParseException dateParseError) {
         dateParseError.printStackTrace();
         reportDatePublished = new Date();
      }
      mDatePublished = reportDatePublished;

      SimpleDateFormat expiryFormat = new SimpleDateFormat("yyyy-MM-dd");
      Date reportDateExpiry;
      try {
         reportDateExpiry = expiryFormat.parse(dateExpiry);
         System.out.println(reportDateExpiry);
      } catch (ParseException dateParseError) {
         dateParseError.printStackTrace();
         // An unreadable expiry becomes the construction time, so such a report reads as expiring
         // at the moment it was created.
         reportDateExpiry = new Date();
      }
      mDateExpiry = reportDateExpiry;


   }

   public int getID() {
      return mID;
   }

   public void setID(int ID) {
      mID = ID;
   }

   public String getAuthor() {
      return mAuthor;
   }

   public void setAuthor(String author) {
      mAuthor = author;
   }

   public String getFormat() {
      return mFormat;
   }

   public void setFormat(String format) {
      mFormat = format;
   }

   public String getLink() {
      return mLink;
   }

   public void setLink(String link) {
      mLink = link;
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

   public Date getDateExpiry() {
      return mDateExpiry;
   }

   /**
    * Applies the full pattern to a date-only value: an expiry parsed from "2024-03-31" returns
    * "2024-03-31 00:00:00". The constructor's date-only parse reads just the leading date of that
    * text, so it can be passed back in.
    */
   public String getDateExpiryString() {
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      return dateFormat.format(mDateExpiry);
   }

   public void setDateExpiry(Date dateExpiry) {
      mDateExpiry = dateExpiry;
   }

   public Date getDateIssued() {
      return mDateIssued;
   }

   public String getDateIssuedString() {
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      return dateFormat.format(mDateIssued);
   }

   public void setDateIssued(Date dateIssued) {
      mDateIssued = dateIssued;
   }

   public Date getDatePublished() {
      return mDatePublished;
   }

   public String getDatePublishedString() {
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      return dateFormat.format(mDatePublished);
   }

   public void setDatePublished(Date datePublished) {
      mDatePublished = datePublished;
   }

}

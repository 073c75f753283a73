/*
 * Holds one login entry: an id, a status string and a timestamp. The constructor parses the
 * timestamp text with the pattern yyyy-MM-dd HH:mm:ss and stores the current time if the text does
 * not match. getDateString formats the stored Date back with the same pattern.
 */
package com.altevan.altevan.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Login {

   private int mID;
   private String mStatus;
   private Date mDate;

   public Login(int id, String status, String dateString) {
      this.mID = id;
      this.mStatus = status;

      //Parse the date string into a date object
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      Date newDate;
      try {
         newDate = dateFormat.parse(dateString);
         System.out.println(newDate);
      } catch (ParseException dateParseError) {
         dateParseError.printStackTrace();
         // A malformed string therefore shows up as the construction time.
         newDate = new Date();
      }
      this.mDate = newDate;
   }

   public int getID() {
      return mID;
   }

   public void setID(int ID) {
      this.mID = ID;
   }

   public String getStatus() {
      return mStatus;
   }

   public void setStatus(String status) {
      this.mStatus = status;
   }

   public Date getDate() {
      return mDate;
   }

   public String getDateString() {
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      return dateFormat.format(mDate);
   }

   public void setDate(Date date) {
      mDate = date;
   }
}

/*
 * Holds the account details with no setters, so a change means building a new User. LoginActivity
 * reads only the first stored user, trims its email before comparing, and compares the password
 * field with the HMAC of the typed password.
 */
package com.altevan.altevan.model;

/**
 * The app's user and business details. The password holds whatever the caller stores (Setup_5a
 * stores an HMAC of it).
 */
public class User {

    /**
     * Saved with each Login record in LoginActivity to say who logged in.
     */
    private int mID;
    private String mBusinessName;
    private String mBusinessPosition;
    private String mBusinessTelephone;
    private String mEmail;
    private String mFirstName;
    private String mLastName;
    /**
     * Compared as-is with a freshly computed hash, so it must be stored in that same hashed form.
     */
    private String mPassword;

    public User(int id,
                String businessName,
                String businessPosition,
                String businessTelephone,
                String email,
                String firstName,
                String lastName,
                String password) {
        this.mID = id;
        this.mBusinessName = businessName;
        this.mBusinessPosition = businessPosition;
        this.mBusinessTelephone = businessTelephone;
        this.mEmail = email;
        this.mFirstName = firstName;
        this.mLastName = lastName;
        this.mPassword = password;
    }

    public int getID() {
        return mID;
    }

    public String getBusinessName() {
        return mBusinessName;
    }

    public String getBusinessPosition() {
        return mBusinessPosition;
    }

    public String getBusinessTelephone() {
        return mBusinessTelephone;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public String getPassword() {
        return mPassword;
    }
}

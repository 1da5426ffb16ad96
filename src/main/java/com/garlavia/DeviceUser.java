/*
 * Holds the device user's Facebook ID, gender and email and their Google email, fixed at
 * construction and read through getters. Nothing is checked, so any of them may be null; the tests
 * pass null IDs and emails.
 */
package com.garlavia;

public class DeviceUser {
    public enum Gender { MALE, FEMALE }

    private final String facebookID;
    private final Gender facebookGender;
    private final String facebookEmail;
    private final String googleEmail;

    public DeviceUser(String facebookID, Gender facebookGender, String facebookEmail, String googleEmail) {
        this.facebookID = facebookID;
        this.facebookGender = facebookGender;
        this.facebookEmail = facebookEmail;
        this.googleEmail = googleEmail;
    }

    public String getFacebookID() {
        return facebookID;
    }

    public Gender getFacebookGender() {
        return facebookGender;
    }

    public String getFacebookEmail() {
        return facebookEmail;
    }

    public String getGoogleEmail() {
        return googleEmail;
    }
}

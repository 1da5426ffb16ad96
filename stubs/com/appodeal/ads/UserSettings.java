// Stand-in for the Appodeal ad SDK's user settings: keeps the values it is given.
package com.appodeal.ads;

public class UserSettings {
    public enum Gender { FEMALE, MALE }

    public String facebookId;
    public Gender gender;
    public String email;

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}

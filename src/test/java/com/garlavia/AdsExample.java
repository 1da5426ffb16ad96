/*
 * Drives the controller once from start to end under Robolectric and prints what happens, so a
 * person reads the run instead of asserting on it. It sets a device user before init and prints
 * hasAd for three types. It then shows an interstitial and a rewarded video, each with a callback
 * that prints every event it receives. Finally it disables a network for every type.
 */
package com.garlavia;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

// The game's part, run under Robolectric: mvn -B -q test -Dtest=AdsExample
@RunWith(RobolectricTestRunner.class)
public class AdsExample {
    @Test
    public void run() {
        // Sends android.util.Log output to the console so log lines appear among the prints.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        GarlaviaSdk.deviceUser = new DeviceUser("1001", DeviceUser.Gender.FEMALE, null, "player@example.com");
        AppodealController.init(activity, "example-app-key");
        for (String adType : new String[] {"interstitial", "video", "rewarded_video"}) {
            System.out.println("hasAd(" + adType + "): " + AppodealController.hasAd(adType));
        }

        AdCallback callback = new AdCallback() {
            public void onAdClicked() {
                System.out.println("callback: onAdClicked()");
            }

            public void onAdClosed() {
                System.out.println("callback: onAdClosed()");
            }

            public void onRewardedAdClosed(boolean finished) {
                System.out.println("callback: onRewardedAdClosed(" + finished + ")");
            }
        };
        for (String adType : new String[] {"interstitial", "rewarded_video"}) {
            System.out.println("showAd(" + adType + "): " + AppodealController.showAd(activity, adType, 500, 1000, callback));
            // Advances 1000 ms, the longest delay asked for, so each show runs before the next
            // request is made.
            ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        }
        AppodealController.disableNetwork(activity, "admob");
    }
}

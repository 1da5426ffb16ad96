/*
 * Checks the controller against the Appodeal stub under Robolectric by reading the stub's public
 * static fields after each call. setUp builds an Activity and calls init. Each test then makes a
 * request and advances the main looper with idle, since callbacks from showAd arrive only after
 * it. Recorder turns callbacks into strings so that whole sequences can be compared at once. Stub
 * fields are static, so tests restore what they change or use network names no other test here
 * uses.
 */
package com.garlavia;

import static org.junit.Assert.*;

import android.app.Activity;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.UserSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppodealControllerTest {
    /**
     * 1 | 2 | 8 = 11, the set expected wherever every ad type applies.
     */
    static final int ALL = Appodeal.INTERSTITIAL | Appodeal.SKIPPABLE_VIDEO | Appodeal.REWARDED_VIDEO;

    // Records what a show request's callback receives.
    static class Recorder implements AdCallback {
        final List<String> events = new ArrayList<>();

        public void onAdClicked() {
            events.add("clicked");
        }

        public void onAdClosed() {
            events.add("closed");
        }

        public void onRewardedAdClosed(boolean finished) {
            events.add("rewarded " + finished);
        }
    }

    private final Recorder recorder = new Recorder();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).get();
        AppodealController.init(activity, "key");
    }

    /**
     * Delays add up across calls: idle(99) then idle(101) reaches 200 ms.
     */
    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    @Test
    public void updateUserSettingsSendsTheDeviceUser() {
        GarlaviaSdk.deviceUser = new DeviceUser("fb1", DeviceUser.Gender.MALE, "fb@mail", "google@mail");
        AppodealController.updateUserSettings();
        assertEquals("fb1", Appodeal.userSettings.facebookId);
        assertEquals(UserSettings.Gender.MALE, Appodeal.userSettings.gender);
        // Both emails are set, and the Facebook one is expected.
        assertEquals("fb@mail", Appodeal.userSettings.email);
    }

    @Test
    public void updateUserSettingsSendsFemaleAndGoogleEmailAndSkipsMissingValues() {
        // Seeded so the test can show that a null Facebook ID leaves the old value in place rather
        // than clearing it.
        Appodeal.userSettings.facebookId = "kept";
        GarlaviaSdk.deviceUser = new DeviceUser(null, DeviceUser.Gender.FEMALE, null, "google@mail");
        AppodealController.updateUserSettings();
        assertEquals("kept", Appodeal.userSettings.facebookId);
        assertEquals(UserSettings.Gender.FEMALE, Appodeal.userSettings.gender);
        // There is no Facebook email, so the Google one is expected.
        assertEquals("google@mail", Appodeal.userSettings.email);

        // A null device user is expected to change nothing.
        GarlaviaSdk.deviceUser = null;
        AppodealController.updateUserSettings();
        assertEquals("google@mail", Appodeal.userSettings.email);
    }

    @Test
    public void disableNetworkTurnsANetworkOffForOneType() {
        AppodealController.disableNetwork(activity, "admob", "interstitial");
        AppodealController.disableNetwork(activity, "vungle", "video");
        AppodealController.disableNetwork(activity, "unity_ads", "rewarded_video");
        // Each network is used only once here, because the stub ORs repeated disables together.
        assertEquals(Appodeal.INTERSTITIAL, (int) Appodeal.disabledNetworks.get("admob"));
        assertEquals(Appodeal.SKIPPABLE_VIDEO, (int) Appodeal.disabledNetworks.get("vungle"));
        assertEquals(Appodeal.REWARDED_VIDEO, (int) Appodeal.disabledNetworks.get("unity_ads"));
    }

    @Test
    public void disableNetworkTurnsANetworkOffForAllTypes() {
        AppodealController.disableNetwork(activity, "mopub", "all");
        AppodealController.disableNetwork(activity, "chartboost", "banner");
        AppodealController.disableNetwork(activity, "applovin");
        // all, the unknown banner and no type each give every bit, 11.
        for (String network : new String[] {"mopub", "chartboost", "applovin"}) {
            assertEquals(ALL, (int) Appodeal.disabledNetworks.get(network));
        }
    }

    @Test
    public void hasAdReportsWhatTheSdkHasLoadedAndNothingForAnUnknownType() {
        assertTrue(AppodealController.hasAd("video"));
        assertTrue(AppodealController.hasAd("rewarded_video"));
        // Turning auto cache off makes the stub report the type as unloaded. The static bit is
        // cleared again right away.
        Appodeal.autoCacheOff |= Appodeal.INTERSTITIAL;
        assertFalse(AppodealController.hasAd("interstitial"));
        Appodeal.autoCacheOff &= ~Appodeal.INTERSTITIAL;
        assertFalse(AppodealController.hasAd("banner"));
        // An unknown type is refused, and even after idling it calls nothing.
        assertFalse(AppodealController.showAd(activity, "banner", 0, 0, recorder));
        idle(10);
        assertTrue(recorder.events.isEmpty());
    }

    @Test
    public void showAdShowsAnInterstitialWithinTheDelay() {
        assertTrue(AppodealController.showAd(activity, "interstitial", 100, 200, recorder));
        // The delay falls from 100 to 200 ms, so nothing has arrived by 99 ms. By 200 ms the
        // stub's shown and closed have both run, and only the close is forwarded.
        idle(99);
        assertTrue(recorder.events.isEmpty());
        idle(101);
        assertEquals(List.of("closed"), recorder.events);
    }

    @Test
    public void aVideoClosesTheSameWayWhenSkipped() {
        assertTrue(AppodealController.showAd(activity, "video", 0, 0, recorder));
        // idle(0) runs the show that has no delay, and the stub closes it as finished. A close
        // with false must then give the same onAdClosed.
        idle(0);
        Appodeal.skippableVideoCallbacks.onSkippableVideoClosed(false);
        assertEquals(List.of("closed", "closed"), recorder.events);
    }

    @Test
    public void showAdReportsWhetherARewardedVideoWasFinished() {
        assertTrue(AppodealController.showAd(activity, "rewarded_video", 0, 0, recorder));
        // The stub's close gives rewarded true, and the manual close checks that false passes
        // through.
        idle(0);
        Appodeal.rewardedVideoCallbacks.onRewardedVideoClosed(false);
        assertEquals(List.of("rewarded true", "rewarded false"), recorder.events);
    }

    @Test
    public void callbacksReachTheLatestRequestAsItsTypeReportsThem() {
        Recorder earlier = new Recorder();
        AppodealController.showAd(activity, "interstitial", 0, 0, earlier);
        AppodealController.showAd(activity, "interstitial", 10, 10, recorder);
        // Both requests are made before any show runs. The first, due at 0 ms, must reach only
        // earlier, and events after the 10 ms show go to recorder.
        idle(10);
        Appodeal.interstitialCallbacks.onInterstitialClicked();
        // A rewarded close that arrives while the latest request is an interstitial is expected as
        // a plain close.
        Appodeal.rewardedVideoCallbacks.onRewardedVideoClosed(true);
        assertEquals(List.of("closed"), earlier.events);
        assertEquals(List.of("closed", "clicked", "closed"), recorder.events);
    }
}

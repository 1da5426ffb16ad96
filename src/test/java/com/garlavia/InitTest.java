/*
 * Tests the controller's init gate in a fresh state. Before init, hasAd, showAd and
 * updateUserSettings are expected to do nothing, even though the stub itself has an interstitial
 * loaded. After init, the stub's fields show which types were initialized and confirmed and which
 * user settings were sent. A second init is expected to leave the registered listener in place.
 */
package com.garlavia;

import static org.junit.Assert.*;

import android.app.Activity;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

// A class of its own: AppodealController's state must be fresh here.
@RunWith(RobolectricTestRunner.class)
public class InitTest {
    @Test
    public void nothingWorksBeforeInitAndOnlyTheFirstInitCounts() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        AppodealControllerTest.Recorder recorder = new AppodealControllerTest.Recorder();
        GarlaviaSdk.deviceUser = new DeviceUser("fb1", DeviceUser.Gender.MALE, null, "google@mail");
        // Even with the SDK started elsewhere, the controller reports no ad before its init.
        Appodeal.initialize(activity, "other", Appodeal.INTERSTITIAL);
        assertFalse(AppodealController.hasAd("interstitial"));
        assertFalse(AppodealController.showAd(activity, "interstitial", 0, 0, recorder));
        AppodealController.updateUserSettings();
        ShadowLooper.idleMainLooper();
        assertTrue(recorder.events.isEmpty());
        // Stays null only because nothing has yet called the stub's getUserSettings, which alone
        // creates it.
        assertNull(Appodeal.userSettings);

        // Cleared so the next check sees only the bits init passes, 11.
        Appodeal.initialized = 0;
        AppodealController.init(activity, "key1");
        assertEquals(AppodealControllerTest.ALL, Appodeal.initialized);
        assertEquals(Appodeal.SKIPPABLE_VIDEO, Appodeal.confirmed);
        assertEquals("fb1", Appodeal.userSettings.facebookId);
        assertEquals("google@mail", Appodeal.userSettings.email);

        InterstitialCallbacks first = Appodeal.interstitialCallbacks;
        AppodealController.init(activity, "key2");
        assertSame(first, Appodeal.interstitialCallbacks);
    }
}

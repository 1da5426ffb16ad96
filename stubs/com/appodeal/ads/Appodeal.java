// Stand-in for the Appodeal ad SDK: keeps what it is told and plays a loaded ad through to its end.
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Appodeal {
    public static final int INTERSTITIAL = 1;
    public static final int SKIPPABLE_VIDEO = 2;
    public static final int REWARDED_VIDEO = 8;

    // Ad types as bit sets: passed to initialize, with auto cache off, confirmed.
    public static int initialized;
    public static int autoCacheOff;
    public static int confirmed;
    // Network name to the ad types it is disabled for.
    public static Map<String, Integer> disabledNetworks = new HashMap<>();
    public static InterstitialCallbacks interstitialCallbacks;
    public static SkippableVideoCallbacks skippableVideoCallbacks;
    public static RewardedVideoCallbacks rewardedVideoCallbacks;
    public static UserSettings userSettings;

    public static UserSettings getUserSettings(Context context) {
        if (userSettings == null) {
            userSettings = new UserSettings();
        }
        return userSettings;
    }

    public static void setAutoCache(int adTypes, boolean autoCache) {
        autoCacheOff = autoCache ? autoCacheOff & ~adTypes : autoCacheOff | adTypes;
    }

    public static void confirm(int adTypes) {
        confirmed |= adTypes;
    }

    public static void initialize(Activity activity, String appKey, int adTypes) {
        initialized |= adTypes;
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        interstitialCallbacks = callbacks;
    }

    public static void setSkippableVideoCallbacks(SkippableVideoCallbacks callbacks) {
        skippableVideoCallbacks = callbacks;
    }

    public static void setRewardedVideoCallbacks(RewardedVideoCallbacks callbacks) {
        rewardedVideoCallbacks = callbacks;
    }

    public static void disableNetwork(Context context, String network) {
        disableNetwork(context, network, INTERSTITIAL | SKIPPABLE_VIDEO | REWARDED_VIDEO);
    }

    public static void disableNetwork(Context context, String network, int adTypes) {
        disabledNetworks.merge(network, adTypes, (a, b) -> a | b);
    }

    /**
     * In this stub an ad counts as loaded as soon as its type is initialized with auto cache on.
     * The real SDK waits for an ad to download.
     */
    public static boolean isLoaded(int adType) {
        return (initialized & adType) != 0 && (autoCacheOff & adType) == 0;
    }

    /**
     * In this stub the ad plays from shown to closed inside this call. In the real SDK the close
     * comes later, from the user.
     */
    public static boolean show(Activity activity, int adType) {
        if (!isLoaded(adType)) {
            return false;
        }
        if (adType == INTERSTITIAL) {
            interstitialCallbacks.onInterstitialShown();
            interstitialCallbacks.onInterstitialClosed();
        } else if (adType == SKIPPABLE_VIDEO) {
            skippableVideoCallbacks.onSkippableVideoShown();
            skippableVideoCallbacks.onSkippableVideoFinished();
            skippableVideoCallbacks.onSkippableVideoClosed(true);
        } else {
            rewardedVideoCallbacks.onRewardedVideoShown();
            rewardedVideoCallbacks.onRewardedVideoFinished(1, "reward");
            rewardedVideoCallbacks.onRewardedVideoClosed(true);
        }
        return true;
    }
}

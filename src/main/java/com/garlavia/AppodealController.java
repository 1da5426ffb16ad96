/*
 * Wraps the Appodeal ad SDK in a static facade keyed by the strings "interstitial", "video" and
 * "rewarded_video". init must run first: it sets up the SDK once and registers callbacks for the
 * three ad types. Those callbacks forward clicks and closes to whichever AdCallback the latest
 * showAd installed. showAd checks hasAd and then schedules the actual show after a delay.
 * updateUserSettings copies profile fields from GarlaviaSdk.deviceUser into the SDK's user
 * settings.
 */
package com.garlavia;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;
import com.appodeal.ads.RewardedVideoCallbacks;
import com.appodeal.ads.SkippableVideoCallbacks;
import com.appodeal.ads.UserSettings;

public class AppodealController {
    /**
     * Set before the SDK is initialized, so any later init call does nothing. hasAd, showAd and
     * updateUserSettings also stay inert while it is false.
     */
    private static boolean isInit = false;
    /**
     * Obtained in init, so it is null until init runs; updateUserSettings relies on the isInit
     * check to avoid touching it earlier.
     */
    private static UserSettings userSettings;
    /**
     * Replaced each time a scheduled show runs and never cleared, so close events arriving later
     * are delivered to the most recently installed callback.
     */
    private static AdCallback adCallback = null;
    // Ad type of the most recent show request, used to tell rewarded closes apart
    private static String lastAdType = "";

    public static void init(final Activity activity, String appId) {
        if (!isInit) {
            isInit = true;
            userSettings = Appodeal.getUserSettings(activity);
            Appodeal.setAutoCache(4, false);
            Appodeal.confirm(Appodeal.SKIPPABLE_VIDEO);
            // The three type flags are OR-ed into one mask so a single initialize call enables all
            // three ad types.
            Appodeal.initialize(activity, appId, Appodeal.INTERSTITIAL | Appodeal.SKIPPABLE_VIDEO | Appodeal.REWARDED_VIDEO);

            Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
                @Override
                public void onInterstitialLoaded(boolean isPrecache) {
                    Log.v("AppodealController onInterstitialLoaded, " + isPrecache);
                }

                @Override
                public void onInterstitialFailedToLoad() {
                    Log.v("AppodealController onInterstitialFailedToLoad");
                }

                @Override
                public void onInterstitialShown() {
                    Log.v("AppodealController onInterstitialShown");
                }

                @Override
                public void onInterstitialClicked() {
                    Log.v("AppodealController onInterstitialClicked");
                    // Events can arrive before any showAd has installed a callback, so a null
                    // callback simply drops them.
                    if (adCallback != null) {
                        adCallback.onAdClicked();
                    }
                }

                @Override
                public void onInterstitialClosed() {
                    Log.v("AppodealController onInterstitialClosed");
                    if (adCallback != null) {
                        adCallback.onAdClosed();
                    }
                }
            });

            Appodeal.setSkippableVideoCallbacks(new SkippableVideoCallbacks() {
                @Override
                public void onSkippableVideoLoaded() {
                    Log.v("AppodealController onSkippableVideoLoaded");
                }

                @Override
                public void onSkippableVideoFailedToLoad() {
                    Log.v("AppodealController onSkippableVideoFailedToLoad");
                }

                @Override
                public void onSkippableVideoShown() {
                    Log.v("AppodealController onSkippableVideoShown");
                }

                @Override
                public void onSkippableVideoFinished() {
                    Log.v("AppodealController onSkippableVideoFinished");
                }

                @Override
                public void onSkippableVideoClosed(boolean finished) {
                    // The finished flag is ignored here; a skippable video close is reported like
                    // an interstitial close.
                    Log.v("AppodealController onSkippableVideoClosed");
                    if (adCallback != null) {
                        adCallback.onAdClosed();
                    }
                }
            });

            Appodeal.setRewardedVideoCallbacks(new RewardedVideoCallbacks() {
                @Override
                public void onRewardedVideoLoaded() {
                    Log.v("AppodealController onRewardedVideoLoaded");
                }

                @Override
                public void onRewardedVideoFailedToLoad() {
                    Log.v("AppodealController onRewardedVideoFailedToLoad");
                }

                @Override
                public void onRewardedVideoShown() {
                    Log.v("AppodealController onRewardedVideoShown");
                }

                @Override
                public void onRewardedVideoFinished(int amount, String name) {
                    Log.v("AppodealController onRewardedVideoFinished, " + amount + " " + name);
                }

                @Override
                public void onRewardedVideoClosed(boolean finished) {
                    Log.v("AppodealController onRewardedVideoClosed");
                    if (adCallback != null) {
                        // lastAdType is set together with adCallback in showAd's delayed runnable.
                        // Only a "rewarded_video" request gets the finished flag; any other last
                        // type is reported as a plain close.
                        if (lastAdType.equals("rewarded_video")) {
                            adCallback.onRewardedAdClosed(finished);
                        } else {
                            adCallback.onAdClosed();
                        }
                    }
                }
            });

            // isInit is already true at this point, so profile data present at startup is applied
            // immediately.
            updateUserSettings();
        }
    }

    /**
     * Does nothing before init or while deviceUser is null. It can be called again later to push
     * newer profile data, and each field is set only when its source value is non-null.
     */
    public static void updateUserSettings() {
        if (isInit && GarlaviaSdk.deviceUser != null) {
            Log.v("AppodealController updateUserSettings");

            if (GarlaviaSdk.deviceUser.getFacebookID() != null) {
                userSettings.setFacebookId(GarlaviaSdk.deviceUser.getFacebookID());
            }

            if (GarlaviaSdk.deviceUser.getFacebookGender() != null) {
                // Any non-null gender other than MALE maps to FEMALE.
                userSettings.setGender(GarlaviaSdk.deviceUser.getFacebookGender() == DeviceUser.Gender.MALE? UserSettings.Gender.MALE : UserSettings.Gender.FEMALE);
            }

            if (GarlaviaSdk.deviceUser.getFacebookEmail() != null || GarlaviaSdk.deviceUser.getGoogleEmail() != null) {
                // The Facebook email wins over the Google one. For example, if both are set, only
                // the Facebook address is sent; the Google one is used only when the Facebook one
                // is null.
                userSettings.setEmail(GarlaviaSdk.deviceUser.getFacebookEmail() != null ? GarlaviaSdk.deviceUser.getFacebookEmail() : GarlaviaSdk.deviceUser.getGoogleEmail());
            }
        }
    }

    /**
     * Any adType outside the three known strings, including "all", falls through to the overload
     * that disables the network for every ad type.
     */
    public static void disableNetwork(Context context, String network, String adType) {
        if (adType.equals("interstitial")) {
            Appodeal.disableNetwork(context, network, Appodeal.INTERSTITIAL);
        } else if (adType.equals("video")) {
            Appodeal.disableNetwork(context, network, Appodeal.SKIPPABLE_VIDEO);
        } else if (adType.equals("rewarded_video")) {
            Appodeal.disableNetwork(context, network, Appodeal.REWARDED_VIDEO);
        } else {
            Appodeal.disableNetwork(context, network);
        }
    }

    public static void disableNetwork(Context context, String network) {
        Log.v("AppodealController disable " + network);
        // "all" matches none of the known types, so the call reaches the untyped disableNetwork
        // branch.
        disableNetwork(context, network, "all");
    }

    /**
     * Returns false before init or for an unrecognized type string instead of querying the SDK.
     */
    public static boolean hasAd(String adType) {
        boolean hasAd = false;
        if (isInit) {
            if (adType.equals("interstitial")) {
                hasAd = Appodeal.isLoaded(Appodeal.INTERSTITIAL);
            } else if (adType.equals("video")) {
                hasAd = Appodeal.isLoaded(Appodeal.SKIPPABLE_VIDEO);
            } else if (adType.equals("rewarded_video")) {
                hasAd = Appodeal.isLoaded(Appodeal.REWARDED_VIDEO);
            }
        }
        return hasAd;
    }

    /**
     * The return value only says an ad was loaded when showAd was called; the show itself runs
     * later on a Handler. The Handler is bound to the calling thread's Looper, so the caller needs
     * one. The delay in milliseconds comes from Util.randomWithRange with delayFrom and delayTo.
     */
    public static boolean showAd(final Activity activity, final String adType, int delayFrom, int delayTo, final AdCallback callback) {
        boolean hasAd = false;
        Log.v("Appodeal showAd");
        if (isInit && hasAd(adType)) {
            hasAd = true;
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    // These assignments happen when the delayed show runs, not when showAd is
                    // called. With two pending shows, the one that runs last decides where close
                    // events go.
                    adCallback = callback;
                    lastAdType = adType;

                    if (adType.equals("interstitial")) {
                        Log.v("Appodeal interstitial show");
                        Appodeal.show(activity, Appodeal.INTERSTITIAL);
                    } else if (adType.equals("video")) {
                        Log.v("Appodeal " + adType + " show");
                        Appodeal.show(activity, Appodeal.SKIPPABLE_VIDEO);
                    } else if (adType.equals("rewarded_video")) {
                        Log.v("Appodeal " + adType + " show");
                        Appodeal.show(activity, Appodeal.REWARDED_VIDEO);
                    }
                }
            }, Util.randomWithRange(delayFrom, delayTo));
        }

        return hasAd;
    }
}

package com.garlavia;

/**
 * Implemented by the caller of AppodealController.showAd to hear how its ad ended.
 */
public interface AdCallback {
    void onAdClicked();

    void onAdClosed();

    void onRewardedAdClosed(boolean finished);
}

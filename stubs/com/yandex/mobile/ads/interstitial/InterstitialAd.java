// Stand-in for the Yandex Mobile Ads SDK (an ad service): only the members AdvBase calls.
// It serves no real ad: a load succeeds when a network is connected; show() plays one viewing.
package com.yandex.mobile.ads.interstitial;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

public class InterstitialAd {

    private final Context context;
    private String adUnitId;
    private InterstitialAdEventListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdEventListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        loaded = info != null && info.isConnected();
        if (loaded) {
            listener.onAdLoaded();
        } else {
            listener.onAdFailedToLoad(new AdRequestError("No network connection to load ad unit " + adUnitId));
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        listener.onAdShown();
        listener.onImpression(null);
        listener.onAdClicked();
        listener.onLeftApplication();
        listener.onReturnedToApplication();
        listener.onAdDismissed();
    }
}

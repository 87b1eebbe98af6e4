/*
 * Wraps Yandex Mobile Ads interstitial ads: the constructor initializes the SDK, registers one ad
 * unit and starts loading it. Each ad's listener forwards load and display events to an optional
 * Java callback and to two native methods, and records the latest load state in loadStatus.
 * loadDefaultAdv reloads every held ad after a connectivity check, and showDefaultAdv shows only
 * an ad that reports itself loaded, so a load should come first.
 */
package com.example.adslib;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.common.MobileAds;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;

import java.util.ArrayList;
import java.util.Random;

public class AdvBase {

    private final String TAG="AdvBase";

    private final Context ctx;
    /**
     * One InterstitialAd per distinct unit ID passed to setAdUnitID; it is null until init creates
     * it.
     */
    private ArrayList<InterstitialAd> listInterstitialAd=null;
    private String adUnitID="";
    private String AD_UNIT_ID="";

    private AdbBaseCallback advBaseCallback=null;

    /**
     * -1 while a load is pending or after a failure, 0 once an ad has loaded, 1 after a shown ad
     * is dismissed.
     */
    private int loadStatus=-1;

    /**
     * A repeat of the current ID adds nothing, so setting the same ID twice leaves one entry; it
     * needs the list from init to exist.
     */
    private void setAdUnitID(String adUnitID) {
        if (!this.adUnitID.equals(adUnitID)){
            this.adUnitID = adUnitID;
            InterstitialAd mInterstitialAd = new InterstitialAd(ctx);
            mInterstitialAd.setAdUnitId(adUnitID);
            listInterstitialAd.add(mInterstitialAd);
        }
    }

    /**
     * The callback is assigned before init so that the SDK initialization message can reach it.
     */
    public AdvBase(Context ctx,AdbBaseCallback advBaseCallback, String AD_UNIT_ID){

        this.ctx=ctx;
        this.advBaseCallback=advBaseCallback;
        this.AD_UNIT_ID=AD_UNIT_ID;
        init();

    }
    /**
     * Without a callback, advBaseCallback stays null and events go only to the native methods.
     */
    public AdvBase(Context ctx, String AD_UNIT_ID){

        this.ctx=ctx;
        this.AD_UNIT_ID=AD_UNIT_ID;
        init();

    }

    private void init(){



        // init does not wait for this completion callback before starting the load below.
        MobileAds.initialize(ctx, () -> {
            Log.d(TAG,"MobileAds.initialize complete!");
            if (advBaseCallback!=null){
                advBaseCallback.adsCall("MobileAds.initialize success");
            }
        });


        // Must exist before setAdUnitID, which adds to it.
        listInterstitialAd=new ArrayList<InterstitialAd>();

        MobileAds.enableDebugErrorIndicator(false);

        setAdUnitID(AD_UNIT_ID);

        // At this point the list holds only the ad for AD_UNIT_ID.
        for (InterstitialAd ad:listInterstitialAd) {

            loadAD(ad);

        }

    }


    /**
     * Native hook for load results; on success the message is an empty string, on failure the
     * SDK's error description.
     */
    public native boolean adsLoadStatus(boolean loaded,String msg);

    /**
     * Each call installs a fresh listener on the ad and sets loadStatus to -1 before the request,
     * so the status reads pending until onAdLoaded or onAdFailedToLoad fires.
     */
    private void loadAD(InterstitialAd ad){

        AdRequest adRequest = new AdRequest.Builder().build();
        ad.setInterstitialAdEventListener(new InterstitialAdEventListener() {
            @Override
            public void onAdLoaded() {
                Log.i(TAG,"onAdLoaded");
                if (advBaseCallback!=null){
                    advBaseCallback.adsLoadStatus(true);
                }

                adsLoadStatus(true,"");

                // loadStatus is shared by every ad in the list, so with several ads it reflects
                // whichever event came last.
                loadStatus=0;

            }

            @Override
            public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {

                if (advBaseCallback!=null){
                    advBaseCallback.adsCall(adRequestError.getDescription());
                }

                if (advBaseCallback!=null){
                    advBaseCallback.adsLoadStatus(false);
                }
                adsLoadStatus(false,adRequestError.getDescription());

                loadStatus=-1;

            }

            @Override
            public void onAdShown() {

                if (advBaseCallback!=null){
                    advBaseCallback.adsCall("The ad was shown.");
                }

                // Display codes sent to native code: 0 shown, 1 dismissed, 2 clicked, 3 left the
                // app, 4 returned.
                adsDisplayStatus(0);

            }

            @Override
            public void onAdDismissed() {
                if (advBaseCallback!=null){
                    advBaseCallback.adsCall("The ad was dismissed.");
                }

                // After dismissal loadStatus no longer reads 0 until a new load succeeds.
                loadStatus=1;

                adsDisplayStatus(1);

            }

            @Override
            public void onAdClicked() {
                if (advBaseCallback!=null){
                    advBaseCallback.adsCall("The ad was clicked.");
                }

                adsDisplayStatus(2);

            }

            @Override
            public void onLeftApplication() {

                if (advBaseCallback!=null){
                    advBaseCallback.adsCall("The ad left application after click.");
                }
                adsDisplayStatus(3);
            }

            @Override
            public void onReturnedToApplication() {
                if (advBaseCallback!=null){
                    advBaseCallback.adsCall("user returned to application after click.");
                }
                adsDisplayStatus(4);

            }

            // Impressions go only to the Java callback, with no native display code.
            @Override
            public void onImpression(@Nullable ImpressionData impressionData) {
                if (advBaseCallback!=null){
                    advBaseCallback.adsCall("The ad imprassion was tracked.");
                }


            }
        });

        loadStatus=-1;

        ad.loadAd(adRequest);

    }


    /**
     * Returns false without requesting anything when there is no usable network; otherwise it
     * returns true once the requests are started, before any of them succeeds.
     */
    public boolean loadDefaultAdv() {

        if (!check_network()){
            return false;
        }



        Log.d("loadDefaultAdv","InterstitialAd = "+adUnitID);

        for (InterstitialAd ad:listInterstitialAd) {
            loadAD(ad);
        }

        return true;
    }

    /**
     *
     * @return 0 显示了首选广告, 1 显示了其他已加载的广告, -1 没有可显示的广告
     */
    public int showDefaultAdv() {

        // The default candidate is the last ad. nextInt(99) yields 0 to 98, so num < 10 picks
        // index 0 about 10 times in 99; for example, 7 picks index 0, while 42 keeps the last.
        // With one ad, both choices are index 0.
        int listNum=listInterstitialAd.size()-1;

        Random rand=new Random();
        int num=rand.nextInt(99);

        if (num<10){
            listNum=0;
        }

        if (listInterstitialAd.get(listNum).isLoaded()){

            listInterstitialAd.get(listNum).show();

            return 0;

        }else {

            // Fallback scans from index 0 and shows the first loaded ad; it returns 1 to mark that
            // the preferred candidate was not used.
            for (InterstitialAd ad:listInterstitialAd) {
                if (ad.isLoaded()){

                    ad.show();

                    return 1;
                }
            }

        }

        return -1;
    }


    /**
     * Native receiver for the display codes sent by the listener.
     */
    public native int adsDisplayStatus(int status);


    /**
     * check available net work
     *
     * @return Available return true, otherwise false
     */
    private boolean check_network() {
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // On API 23 and later, the active network counts only if it uses Wi-Fi, cellular, Ethernet
        // or Bluetooth transport.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network nw = connectivityManager.getActiveNetwork();
            if (nw == null) return false;
            // 检测当前活动网络是否可用
            NetworkCapabilities actNw = connectivityManager.getNetworkCapabilities(nw);
            // 是否有网络
            boolean isHaveNet = actNw != null && (actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) || actNw.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH));
            if (isHaveNet) {
                return true;
            }
        } else {
            // 获取当前活动的网络连接信息
            NetworkInfo nwInfo = connectivityManager.getActiveNetworkInfo();
            // 判断网络信息是否不为空，并且是否处于已连接状态
            return nwInfo != null && nwInfo.isConnected();
        }
        return false;

    }

    /**
     * Returns -1, 0 or 1 as last set by the listeners or by loadAD.
     */
    public int getLoadStatus() {
        return loadStatus;
    }

}

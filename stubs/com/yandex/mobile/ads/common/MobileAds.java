// Stand-in for the Yandex Mobile Ads SDK (an ad service): only the members AdvBase calls.
package com.yandex.mobile.ads.common;

import android.content.Context;

public final class MobileAds {

    public static void initialize(Context context, InitializationListener listener) {
        listener.onInitializationCompleted();
    }

    public static void enableDebugErrorIndicator(boolean enabled) {
    }
}

// Stand-in for the Yandex Mobile Ads SDK (an ad service): only the members AdvBase calls.
package com.yandex.mobile.ads.common;

public final class AdRequestError {

    private final String description;

    public AdRequestError(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}

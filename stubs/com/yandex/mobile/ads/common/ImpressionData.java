// Stand-in for the Yandex Mobile Ads SDK (an ad service): only the members AdvBase calls.
package com.yandex.mobile.ads.common;

public interface ImpressionData {
}

/*
 * Robolectric tests check that building an AdvBase, reloading its ad and showing it report both to
 * the host callback and to the native side. The callback writes its messages and load results into
 * one shared list, kept in call order. The native side's reports are read back as log lines tagged
 * AdvBaseNative. Removing the active network makes later ad loads fail.
 */
package com.example.adslib;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdvBaseTest {

    /**
     * The native log line expected after a successful load; the trailing space is part of the
     * expected text.
     */
    private static final String LOADED = "adsLoadStatus true ";
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Strings from adsCall and Booleans from adsLoadStatus go into this one list, so assertions
     * also check their relative order.
     */
    private final List<Object> calls = new ArrayList<>();
    private final AdbBaseCallback callback = new AdbBaseCallback() {
        @Override
        public void adsCall(String msg) {
            calls.add(msg);
        }

        @Override
        public void adsLoadStatus(boolean loaded) {
            calls.add(loaded);
        }
    };

    /**
     * Runs before each test so the native methods are bound before any AdvBase is built; the
     * library path comes from the advbase.native system property.
     */
    @Before
    public void loadNativeSide() {
        // The host app's part: its native code implements AdvBase's native methods.
        System.load(System.getProperty("advbase.native"));
    }

    /**
     * Logs build up during a test, so each call returns every line logged so far, as the two
     * LOADED entries after a reload show.
     */
    private List<String> nativeLog() {
        List<String> lines = new ArrayList<>();
        ShadowLog.getLogsForTag("AdvBaseNative").forEach(item -> lines.add(item.msg));
        return lines;
    }

    /**
     * With a null active network info the connectivity check finds no connection, so later loads
     * fail.
     */
    private void dropNetwork() {
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void createWithCallbackLoadsTheAd() {
        AdvBase adv = new AdvBase(ctx, callback, "unit-1");
        assertEquals(asList("MobileAds.initialize success", true), calls);
        assertEquals(asList(LOADED), nativeLog());
        // The tests expect a load status of 0 after a successful load, -1 after a failed one and 1
        // once the ad has been shown.
        assertEquals(0, adv.getLoadStatus());
    }

    @Test
    public void createWithoutNetworkReportsTheFailedLoad() {
        dropNetwork();
        AdvBase adv = new AdvBase(ctx, callback, "unit-1");
        String error = "No network connection to load ad unit unit-1";
        assertEquals(asList("MobileAds.initialize success", error, false), calls);
        assertEquals(asList("adsLoadStatus false " + error), nativeLog());
        assertEquals(-1, adv.getLoadStatus());
    }

    @Test
    public void createWithoutCallbackStillTellsNativeSide() {
        AdvBase adv = new AdvBase(ctx, "unit-1");
        assertEquals(asList(LOADED), nativeLog());
        assertEquals(0, adv.getLoadStatus());
    }

    @Test
    public void loadDefaultAdvReloadsOnlyWithNetwork() {
        AdvBase adv = new AdvBase(ctx, "unit-1");
        assertTrue(adv.loadDefaultAdv());
        assertEquals(asList(LOADED, LOADED), nativeLog());
        assertEquals(0, adv.getLoadStatus());

        dropNetwork();
        assertFalse(adv.loadDefaultAdv());
        // The failed reload adds no native line, so the count stays at two.
        assertEquals(2, nativeLog().size());
    }

    @Test
    public void showDefaultAdvShowsTheLoadedAdOnce() {
        AdvBase adv = new AdvBase(ctx, callback, "unit-1");
        // Drops the creation messages so that only the messages from showing the ad are compared.
        calls.clear();
        assertEquals(0, adv.showDefaultAdv());
        assertEquals(asList("The ad was shown.", "The ad imprassion was tracked.", "The ad was clicked.",
                "The ad left application after click.", "user returned to application after click.",
                "The ad was dismissed."), calls);
        assertEquals(asList(LOADED, "adsDisplayStatus 0", "adsDisplayStatus 2", "adsDisplayStatus 3",
                "adsDisplayStatus 4", "adsDisplayStatus 1"), nativeLog());
        assertEquals(1, adv.getLoadStatus());
        // One showing uses up the loaded ad, so a second show without a reload returns -1.
        assertEquals(-1, adv.showDefaultAdv());
    }
}

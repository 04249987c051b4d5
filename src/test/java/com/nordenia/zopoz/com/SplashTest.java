/*
 * Splash tests against a local HTTPS AdControlServer, checking which ad ids end up in the ads row.
 * Each test starts Splash, waits until it opens Adim0, stops the server and returns the banner,
 * kare and gecis columns. The cases cover new ids, an unchanged banner, an empty banner, no server
 * and no network.
 */
package com.nordenia.zopoz.com;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;

import adserver.AdControlServer;

import app.db.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Polls up to 200 times at 25 ms, about five seconds, because the start of Adim0 may come from
     * another thread; an AssertionError is thrown if nothing starts.
     */
    static Intent awaitStarted(Activity activity) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no activity started");
    }

    /**
     * A null active network makes the connectivity manager report no connection.
     */
    static void setOffline() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * The server is stopped in finally so that port 443 is freed even when the assertion fails,
     * leaving it open for the next test's server.
     */
    static String[] startAgainst(AdControlServer server) throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        try {
            assertEquals(Adim0.class.getName(), awaitStarted(splash).getComponent().getClassName());
        } finally {
            if (server != null) {
                server.stop();
            }
        }
        Cursor ads = splash.dbHelper.getAdsCursor();
        ads.moveToFirst();
        return new String[] {ads.getString(1), ads.getString(2), ads.getString(3)};
    }

    static AdControlServer serverWith(String banner) throws Exception {
        // Listens on 443 on loopback and answers with ids only for this app's package.
        AdControlServer server = new AdControlServer("127.0.0.1", 443);
        server.setIds("com.nordenia.zopoz.com", banner, "kare-2", "gecis-2");
        server.start();
        return server;
    }

    @Test
    public void onlineStartStoresTheServersNewIds() throws Exception {
        assertArrayEquals(new String[] {"banner-2", "kare-2", "gecis-2"}, startAgainst(serverWith("banner-2")));
    }

    @Test
    public void onlineStartKeepsTheRowWhenTheBannerIsTheSame() throws Exception {
        // The stored banner equals the server's, so kare-1 and gecis-1 are kept instead of the
        // server's kare-2 and gecis-2.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).updateAds("banner-2", "kare-1", "gecis-1");
        assertArrayEquals(new String[] {"banner-2", "kare-1", "gecis-1"}, startAgainst(serverWith("banner-2")));
    }

    @Test
    public void onlineStartFillsDefaultsWhenTheServersBannerIsEmpty() throws Exception {
        // An empty banner from the server gives the same default ids from resources as the offline
        // case.
        Context context = RuntimeEnvironment.getApplication();
        assertArrayEquals(new String[] {context.getString(R.string.banner_ad_unit_id), context.getString(R.string.kare_ad_unit_id),
                context.getString(R.string.interstitial_unit_id)}, startAgainst(serverWith("")));
    }

    @Test
    public void onlineStartGoesOnWhenTheServerIsDown() throws Exception {
        // With nothing listening the row keeps empty strings, and Splash still opens the main
        // screen.
        assertArrayEquals(new String[] {"", "", ""}, startAgainst(null));
    }

    @Test
    public void offlineStartFillsDefaultAdIdsAndOpensMainScreen() throws Exception {
        setOffline();
        Context context = RuntimeEnvironment.getApplication();
        assertArrayEquals(new String[] {context.getString(R.string.banner_ad_unit_id), context.getString(R.string.kare_ad_unit_id),
                context.getString(R.string.interstitial_unit_id)}, startAgainst(null));
    }
}

/*
 * Robolectric tests of the paging that detours through the Ads screen and of the rate prompt that
 * counts visits in the counter row. They reuse BrowseTest's start and clickDialog and SplashTest's
 * setOffline. Each test opens screens with the same story extras through page(), then reads back
 * either the intent a screen started or the counter value the screen wrote through DatabaseHelper.
 */
package com.nordenia.zopoz.com;

import static com.nordenia.zopoz.com.BrowseTest.clickDialog;
import static com.nordenia.zopoz.com.BrowseTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.db.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Flat key/value pairs, read two at a time by start() and assertBackOnPage, so the length must
     * stay even.
     */
    static final String[] PAGE = {"cinsiyet", "e", "katid", "2", "katisim", "Uzun Yolculuk", "altid", "1", "altisim", "Hikâyeler"};

    /**
     * Appends the page number as a last pair, e.g. page("7") gives 12 entries ending "sayfa", "7".
     */
    static String[] page(String sayfa) {
        String[] extras = java.util.Arrays.copyOf(PAGE, PAGE.length + 2);
        extras[PAGE.length] = "sayfa";
        extras[PAGE.length + 1] = sayfa;
        return extras;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call checks a new start and a
     * repeated call cannot see the same intent again.
     */
    static void assertBackOnPage(Activity from, String sayfa) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(AdimDetay.class.getName(), next.getComponent().getClassName());
        assertEquals(sayfa, next.getStringExtra("sayfa"));
        for (int i = 0; i < PAGE.length; i += 2) {
            assertEquals(PAGE[i + 1], next.getStringExtra(PAGE[i]));
        }
    }

    /**
     * Column 1 of the first counter row; moveToFirst is needed because a fresh cursor sits before
     * the first row.
     */
    static String counter(DatabaseHelper db) {
        Cursor c = db.getCounterCursor();
        c.moveToFirst();
        return c.getString(1);
    }

    @Test
    public void everySixthPageOnlineGoesThroughTheAdScreen() {
        // Page 6 of the 7-page story: both next (7) and previous (5) are expected to go to Ads,
        // carrying the page they lead to.
        AdimDetay sixth = start(AdimDetay.class, page("6"));
        sixth.findViewById(R.id.sonraki).performClick();
        Intent next = shadowOf(sixth).getNextStartedActivity();
        assertEquals(Ads.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("sayfa"));
        sixth.findViewById(R.id.onceki).performClick();
        next = shadowOf(sixth).getNextStartedActivity();
        assertEquals(Ads.class.getName(), next.getComponent().getClassName());
        assertEquals("5", next.getStringExtra("sayfa"));
    }

    @Test
    public void onlineAdIsShownWithStoredIdAndReturnsWhenClosed() {
        // The interstitial id is stored before the screen starts so that Ads reads "gecis-1" from
        // the database.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).updateAds("b", "k", "gecis-1");
        Ads ads = start(Ads.class, page("7"));
        assertEquals("gecis-1", ads.interstitialAd.adUnitId);
        // Loaded, shown (a shown ad is used up) and closed while the screen started.
        assertFalse(ads.interstitialAd.isLoaded());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertBackOnPage(ads, "7");
    }

    @Test
    public void offlineAdScreenReturnsAtOnceAndKapatAndBackReturnToo() {
        SplashTest.setOffline();
        Ads ads = start(Ads.class, page("7"));
        assertBackOnPage(ads, "7");
        // The kapat button and the back key are each expected to start the page again, which is
        // why three separate intents are checked.
        ads.findViewById(R.id.kapat).performClick();
        assertBackOnPage(ads, "7");
        ads.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertBackOnPage(ads, "7");
    }

    @Test
    public void ratePromptOnSecondVisitYesOpensStoreAndStopsAsking() {
        // First visit: the counter becomes "2" and no dialog is shown yet.
        AdimDetay first = start(AdimDetay.class, page("1"));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("2", counter(first.dbHelper));

        // Second visit shows the prompt; the positive button writes "3" and opens the market URL
        // built from the package name.
        AdimDetay second = start(AdimDetay.class, page("1"));
        AlertDialog dialog = clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals(second.getString(R.string.oyla), ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("3", counter(second.dbHelper));
        assertEquals("market://details?id=com.nordenia.zopoz.com", shadowOf(second).getNextStartedActivity().getDataString());

        // A third visit shows no new dialog, so the latest one is still the dialog from the second
        // visit.
        start(AdimDetay.class, page("1"));
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void ratePromptNoStopsAskingAndOfflineNeverAsks() {
        // Setting "2" directly acts as an earlier visit, so only the network decides whether the
        // prompt appears.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).updateCounter("2");
        SplashTest.setOffline();
        AdimDetay offline = start(AdimDetay.class, page("1"));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("2", counter(offline.dbHelper));

        // Restores a connected Wi-Fi network, undoing setOffline's null network info within this
        // test.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class))
                .setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                        android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true, true));
        AdimDetay online = start(AdimDetay.class, page("1"));
        // The negative button also writes "3" but starts no activity.
        clickDialog(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("3", counter(online.dbHelper));
        assertNull(shadowOf(online).getNextStartedActivity());
    }
}

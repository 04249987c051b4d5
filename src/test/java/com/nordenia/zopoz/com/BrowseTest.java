/*
 * Robolectric walk through the screens, from the main screen through categories, items and detail
 * pages and back, plus the share, store-link and exit-dialog buttons and the upgrade of an older
 * database file. The static helpers are shared with AdsTest: start and follow launch screens from
 * explicit or captured intents, clickDialog presses a button on the most recent dialog, and text
 * and tapRow read and drive views.
 */
package com.nordenia.zopoz.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    /**
     * extras holds key/value pairs; an odd count throws ArrayIndexOutOfBoundsException at extras[i
     * + 1]. setup() takes the activity through create, start and resume before it is returned.
     */
    static <T extends Activity> T start(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Launches the very intent the previous screen started, so its extras reach the new screen
     * unchanged.
     */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * Idling the main looper runs the work the button click posted, such as the dismissal and
     * listeners, before the caller asserts.
     */
    static AlertDialog clickDialog(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * populateItems makes the list build its row views, which performItemClick needs to click a
     * row by position.
     */
    static void tapRow(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.listView);
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(position);
    }

    @Test
    public void mainScreenSharesAsksGenderAndOpensStorePages() {
        Adim0 main = start(Adim0.class);
        assertEquals("Zopoz", text(main, R.id.header_text));
        // butonb shares a text holding this app's web store link.
        main.findViewById(R.id.butonb).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.nordenia.zopoz.com",
                share.getStringExtra(Intent.EXTRA_TEXT));

        // bt1 asks for gender: positive starts the next screen with "e", negative with "k".
        main.findViewById(R.id.bt1).performClick();
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("e", shadowOf(main).getNextStartedActivity().getStringExtra("cinsiyet"));
        main.findViewById(R.id.bt1).performClick();
        clickDialog(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("k", shadowOf(main).getNextStartedActivity().getStringExtra("cinsiyet"));

        main.findViewById(R.id.bt2).performClick();
        assertEquals("market://details?id=com.example.uygulama1",
                shadowOf(main).getNextStartedActivity().getDataString());
        // With no store app, the web page of the same id opens.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.uygulama3"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, browser);
        main.findViewById(R.id.bt4).performClick();
        assertEquals(web.getData(), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void backOnMainScreenAsksAndStaysOnNo() {
        // Started without an intent, unlike the other tests.
        Adim0 main = Robolectric.buildActivity(Adim0.class).setup().get();
        // Back asks with the yazi1 message; "no" only closes the dialog and leaves the activity
        // running.
        main.onBackPressed();
        AlertDialog dialog = clickDialog(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(main.getString(R.string.yazi1), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void categoriesItemsAndPagesFollowEachOther() {
        // Gender "e" gives 3 category rows; row 0 opens the "Hikâyeler" list of 2 rows, and its
        // row 1 opens page 1 of 7 of "Uzun Yolculuk".
        Adim1 categories = start(Adim1.class, "cinsiyet", "e");
        assertEquals(3, ((ListView) categories.findViewById(R.id.listView)).getCount());
        tapRow(categories, 0);
        Adim2 items = follow(categories, Adim2.class);
        assertEquals("Hikâyeler", text(items, R.id.header_text));
        assertEquals(2, ((ListView) items.findViewById(R.id.listView)).getCount());
        tapRow(items, 1);
        AdimDetay page = follow(items, AdimDetay.class);
        assertEquals("Uzun Yolculuk", text(page, R.id.baslik));
        assertEquals("( 1 / 7 )", text(page, R.id.sayfaorta));
        assertEquals("Yolculuk sabah erkenden başladı.", text(page, R.id.detay).trim());
        assertNotNull(((ImageView) page.findViewById(R.id.resim)).getDrawable());
        // On the first page the previous button is hidden, while next stays visible.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.onceki).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.sonraki).getVisibility());

        page.findViewById(R.id.sonraki).performClick();
        AdimDetay second = follow(page, AdimDetay.class);
        assertEquals("( 2 / 7 )", text(second, R.id.sayfaorta));
        // Back from a detail page returns to the item list it came from, under its title.
        second.onBackPressed();
        Adim2 back = follow(second, Adim2.class);
        assertEquals("Hikâyeler", text(back, R.id.header_text));
        // Column 2 of the first row holds the item title.
        assertEquals("Küçük Kedi", ((Cursor) ((ListView) back.findViewById(R.id.listView)).getItemAtPosition(0)).getString(2));

        // butona goes up one level: from items to categories, keeping the gender, and from
        // categories to the main screen.
        back.findViewById(R.id.butona).performClick();
        assertEquals("e", follow(back, Adim1.class).getIntent().getStringExtra("cinsiyet"));
        categories.findViewById(R.id.butona).performClick();
        follow(categories, Adim0.class);
    }

    @Test
    public void lastPageAndPageWithoutPicture() {
        // Page 7 with gender "k" and without the altid/altisim extras: next is hidden and previous
        // starts an intent carrying page "6".
        AdimDetay last = start(AdimDetay.class, "cinsiyet", "k", "katid", "2", "katisim", "Uzun Yolculuk", "sayfa", "7");
        assertEquals(View.INVISIBLE, last.findViewById(R.id.sonraki).getVisibility());
        last.findViewById(R.id.onceki).performClick();
        assertEquals("6", shadowOf(last).getNextStartedActivity().getStringExtra("sayfa"));

        // Page 3 has text but no picture, so the image view has no drawable.
        AdimDetay bare = start(AdimDetay.class, "cinsiyet", "k", "katid", "2", "katisim", "Uzun Yolculuk", "sayfa", "3");
        assertEquals("Ormanda küçük bir göl buldular.", text(bare, R.id.detay).trim());
        assertNull(((ImageView) bare.findViewById(R.id.resim)).getDrawable());
    }

    @Test
    public void olderDatabaseIsReplacedByTheAssetCopy() {
        // Builds a version-1 database holding a single row before any helper opens the file; after
        // startup the list shows 3 categories, not that one row.
        File file = RuntimeEnvironment.getApplication().getDatabasePath("Dbon.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE kategori(_id INTEGER PRIMARY KEY, isim TEXT)");
        old.execSQL("INSERT INTO kategori VALUES(1, 'eski')");
        old.setVersion(1);
        old.close();
        Adim1 categories = start(Adim1.class, "cinsiyet", "e");
        assertEquals(3, ((ListView) categories.findViewById(R.id.listView)).getCount());
        // Later queries reuse the connection, so closing the helper releases what the screen opened.
        SQLiteDatabase opened = categories.database.database;
        // The cursor is closed before the helper so that closing the helper can be expected to
        // close the shared connection.
        categories.database.getCounterCursor().close();
        categories.database.close();
        assertFalse(opened.isOpen());
    }
}

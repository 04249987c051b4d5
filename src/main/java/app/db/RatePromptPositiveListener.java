package app.db;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.nordenia.zopoz.com.AdimDetay;

/**
 * The rate prompt's "yes" button: writes "3" into the sayac counter row like the "no" button, so
 * the prompt is not shown again, and opens this app's store page.
 */
public class RatePromptPositiveListener extends DetayDialogListener {

        public RatePromptPositiveListener(AdimDetay detay) {
            super(detay);
        }

        @Override
        public void onClick(DialogInterface di, int i) {
            // The parent's handler runs first, so the counter is already written if no activity
            // can open the page.
            super.onClick(di, i);
            String packageName = detay.getPackageName();
            // A market: link needs a store app. Without one, startActivity throws and the web page
            // for the same package opens instead.
            try {
                detay.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
            } catch (android.content.ActivityNotFoundException anfe) {
                detay.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
            }
        }
    }

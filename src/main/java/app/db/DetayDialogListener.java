/*
 * Dialog click handler that writes "3" into the sayac counter row through the DatabaseHelper held
 * by the given AdimDetay.
 */
package app.db;

import android.content.DialogInterface;

import com.nordenia.zopoz.com.AdimDetay;

public class DetayDialogListener implements DialogInterface.OnClickListener {
        public final AdimDetay detay;

        public DetayDialogListener(AdimDetay detay) {
            this.detay = detay;
        }

        @Override
        public void onClick(DialogInterface di, int i) {
            detay.dbHelper.updateCounter("3");
        }
    }

package com.nordenia.zopoz.com;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.db.DatabaseHelper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;

/**
 * An intermediate screen between two detail pages. The extras it receives are passed on unchanged
 * to AdimDetay by returnToDetail.
 */
public class Ads extends Activity {

    public DatabaseHelper dbHelper;
	public InterstitialAd interstitialAd;

    public static void closeAdScreen(Ads ads) {
    	ads.returnToDetail();
    }
    
   
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.adsscreen);
		
		ImageView buttona = (ImageView)findViewById(R.id.kapat);
		
		buttona.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		
				Ads.closeAdScreen(Ads.this);
			}
		});
		
		
		// DatabaseHelper-Objekt wird erzeugt.
		dbHelper = new DatabaseHelper(this);

		// Datenbank wird bei Bedarf neu erstellt.
		try {
			dbHelper.recreateIfOutdated();
		} catch (IOException ioe) {
			throw new Error("UnableToUpdateDatabase");
		}			

		// Jetzt werden alle Vorbereitungen vollständig abgeschlossen.
		// Sobald diese Methode ausgeführt wird, ist die Datenbank bereit zur Benutzung,
		// das heißt sie ist lesend und schreibend geöffnet.
		try {
			dbHelper.getWritableDatabase();
		} catch (SQLException sqle) {
			throw sqle;
		}
				
		Cursor adsCursor = dbHelper.getAdsCursor();
		adsCursor.moveToFirst();
		
		// Index String erstellen mit ID
		String inter = adsCursor.getString(3);
		adsCursor.close();
		
		// Create the interstitial.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(inter);

		// Begin loading your interstitial.
		AdRequest adRequest = new AdRequest.Builder().build();
		// Loading starts before the connectivity check. The listener that shows the ad is only
		// attached when online.
		interstitialAd.loadAd(adRequest);
		
		// ConnectivityManager

		boolean weiter = false;
		try {
		Context context = getApplicationContext();
		ConnectivityManager connectivityMonitor = (ConnectivityManager) context.getSystemService
				(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityMonitor.getActiveNetworkInfo();

		if(info.getType() == ConnectivityManager.TYPE_WIFI){
		System.out.println(info.getTypeName());
		weiter = true;
		}
		if(info.getType() == ConnectivityManager.TYPE_MOBILE){
		System.out.println(info.getTypeName());
		weiter = true;
		}
		}
		catch (Exception e) {
		System.out.println("Exception at network connection....." + e);
		
		}
		
		// ConnectivityManager OFF
		
		if(weiter){
		// Closing the shown ad, or a load that leaves no ad, returns to the detail page. Offline,
		// the else branch below returns at once.
		interstitialAd.setAdListener(new AdListener() {
			
			public void onAdClosed() {
				Ads.closeAdScreen(Ads.this);
			}

			@Override
			public void onAdLoaded() {

					if (interstitialAd != null && interstitialAd.isLoaded()) {
						interstitialAd.show();
					} else {
						returnToDetail();	
						Toast.makeText(getApplicationContext(), "Ad did not load", Toast.LENGTH_SHORT).show();
					}
			}
		});
		}	
		else {
			returnToDetail();
		}	
	}

	/**
	 * Returning false leaves the event unconsumed, but returnToDetail has already finished this
	 * activity.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			returnToDetail();
		}

		return false;
	}
	
    /**
     * sayfa is forwarded as received, because the caller already set it to the target page.
     */
    public final void returnToDetail() {
        
        Intent intent1 = getIntent();
        String cinsiyet = intent1.getStringExtra("cinsiyet");
        String katid = intent1.getStringExtra("katid");
        String altid = intent1.getStringExtra("altid");
        String altisim = intent1.getStringExtra("altisim");
		String index = intent1.getStringExtra("sayfa");
       
        // Der Intent wird erzeugt und so mit Daten angereichert,
        // damit die Liste wieder korrekt dargestellt wird.
        Intent intent2 = new Intent(getApplicationContext(), AdimDetay.class);
        
        // cinsiyet wird mitgegeben, damit Anzeige das gewählte cinsiyet enthält
        intent2.putExtra("cinsiyet", cinsiyet);
        intent2.putExtra("katid", katid);
        intent2.putExtra("katisim", intent1.getStringExtra("katisim"));
        intent2.putExtra("altid", altid);
        intent2.putExtra("altisim", altisim);
        intent2.putExtra("sayfa", index);       

        // Lösch den intent, um dann eine Activity zu erstellen.
        startActivity(intent2);
        finish();
    }
  

}

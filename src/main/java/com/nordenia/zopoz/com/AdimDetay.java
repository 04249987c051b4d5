package com.nordenia.zopoz.com;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.db.DatabaseHelper;
import app.db.DetayDialogListener;
import app.db.RatePromptPositiveListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;

/** Die Klasse versorgt die View "dua_okux.xml" mit Leben. */
public class AdimDetay extends AppCompatActivity {

	/** Deklaration DatabaseHelper-Klasse. */
    public DatabaseHelper dbHelper;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {	
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dua_okux);
		
		// Vom Vor-Intent werden diese Extras abgefragt (hier nur diese um: befuellungen f. elemente)
		Intent intent = getIntent();
		String cinsiyet = intent.getStringExtra("cinsiyet");
		String katid = intent.getStringExtra("katid");
		String katisim = intent.getStringExtra("katisim");
		String sayfa = intent.getStringExtra("sayfa");
		// katid and sayfa must be decimal strings. A missing or non-numeric extra makes parseInt
		// throw, and the activity fails to start.
		final int categoryId = Integer.parseInt(katid);
		final int page = Integer.parseInt(sayfa);	
		
		// DatabaseHelper-Objekt wird erzeugt.
		dbHelper = new DatabaseHelper(this);

		// Datenbank wird bei Bedarf neu erstellt.
		try {
			// The database is brought up to date before it is opened below. An IOException here
			// becomes an Error, which ends the app instead of showing a page.
			dbHelper.recreateIfOutdated();
		} catch (IOException ioe) {
			throw new Error("UnableToUpdateDatabase");
		}			

		// Jetzt werden alle Vorbereitungen vollständig abgeschlossen.
		// Die Datenbank kann nun geöffnet werden.
		try {
			dbHelper.getWritableDatabase();
		} catch (SQLException sqle) {
			throw sqle;
		}		

		// The ads table is expected to hold at least one row. Column 1 holds the banner unit ID;
		// Ads reads the interstitial ID from column 3 of the same row.
		Cursor adsCursor = dbHelper.getAdsCursor();
		adsCursor.moveToFirst();
		
		// Index String erstellen mit ID
		final String banner = adsCursor.getString(1);
		adsCursor.close();
		
	    // Banner erstellen.
AdView mAdView = new AdView(this);

mAdView.setAdSize(AdSize.BANNER); // Sets ad size. 

// Assign an ad unit ID
mAdView.setAdUnitId(banner); // An ad unit ID is required for any newly created banner ad

// Inner container
RelativeLayout bannerContainer = (RelativeLayout) findViewById(R.id.banner);
// The container is sized to the banner height in pixels for this screen density, so the space is
// reserved before the ad arrives.
int bannerHeight = AdSize.BANNER.getHeightInPixels(this);
bannerContainer.getLayoutParams().height = bannerHeight;
bannerContainer.addView(mAdView);// Attaches the banner to the inner container
  
// Start loading the ad in the background.  
mAdView.loadAd(new AdRequest.Builder().build());
		
// Außen-Button
Button butona = (Button)findViewById(R.id.butona);

// Gesamtanzahl

Cursor cursor = dbHelper.getDataByCategory(categoryId);
		
// Cursor bewegt sich jetzt zum (bzw. vor den) ersten Eintrag
cursor.moveToNext();
		
// Eintraege wird gezaehlt.
int count = cursor.getCount();
// count is the number of entries in the category. Pages are 1-based, so valid pages run from 1 to
// count.
String countt = String.valueOf(cursor.getCount());
cursor.close();
			
// Umschalter
Cursor dataset = dbHelper.getDataByCategoryAndIndex(categoryId, page);

// Cursor bewegt sich jetzt zum ersten Eintrag
dataset.moveToFirst();
				
// Genommene Text wird angehaengt.
String imageString = dataset.getString(2);	
// Column 2 of the row is the image file name and column 3 is the HTML text for this page.
String detail = dataset.getString(3);
dataset.close();
		
		//Ausrichten zum vorherigen Fenster
		butona.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
		
		AdimDetay.this.onBackPressed();

		}
		});
		
		Button sonraki = (Button)findViewById(R.id.sonraki);
		Button onceki = (Button)findViewById(R.id.onceki);
		
		TextView sayfaorta = (TextView) findViewById(R.id.sayfaorta);
		// For example, page "3" of 12 entries shows "( 3 / 12 )".
		sayfaorta.setText("( " + sayfa + " / " + countt + " )");
		
		// Wenn der erste Eintrag erreicht wurde
		if (page == 1) onceki.setVisibility(View.INVISIBLE);
		
		// Wenn der letzte Eintrag erreicht wurde
		if (page == count) sonraki.setVisibility(View.INVISIBLE);
		
		// The ad screen is only used when online and the current page (not the target) is a
		// multiple of 6. From page 6 or 12, going forward passes through Ads, which then opens
		// page 7 or 13. Offline, navigation always goes straight to the next page.
		sonraki.setOnClickListener(new View.OnClickListener()
		 {
		     public void onClick(View view4)
		     {
		    	 // With no active network, getActiveNetworkInfo returns null. The exception from
		    	 // info.getType() is caught, so weiter stays false.
		    	 boolean weiter = false;
		    	 
					// Internet verbindung
					
					ConnectivityManager connectivityMonitor2 = (ConnectivityManager) getApplicationContext().getSystemService
							(Context.CONNECTIVITY_SERVICE);
					try {
					NetworkInfo info = connectivityMonitor2.getActiveNetworkInfo();
	
					if(info.getType() == ConnectivityManager.TYPE_WIFI){
					System.out.println(info.getTypeName());
					weiter = true;
					}
					if(info.getType() == ConnectivityManager.TYPE_MOBILE){
					System.out.println(info.getTypeName());
					weiter = true;
					}
					}
					catch (Exception e){
					System.out.println("Exception at network connection....." + e);
					
					}
					// Internet verbindung OFF
					
					if(weiter){
					
					// Jede sechste Seite zeigt vorher die Werbung
					if ((Integer.parseInt(sayfa))%6 == 0){
			    		  navigateNextWithAd(AdimDetay.this);
			    	  }
					else { navigateNext(AdimDetay.this);
					}
					
					}
					else { navigateNext(AdimDetay.this);
					}
		    	  
		     }
		 });
		
		
		// Same rule as the forward button, based on the current page. Going back from page 12
		// passes through Ads to page 11; going back from page 11 goes straight to page 10.
		onceki.setOnClickListener(new View.OnClickListener()
		 {
		     public void onClick(View view4)
		     {
		    	 boolean weiter = false;
		    	 
					// Internet verbindung
					
					ConnectivityManager connectivityMonitor2 = (ConnectivityManager) getApplicationContext().getSystemService
							(Context.CONNECTIVITY_SERVICE);
					try {
					NetworkInfo info = connectivityMonitor2.getActiveNetworkInfo();
	
					if(info.getType() == ConnectivityManager.TYPE_WIFI){
					System.out.println(info.getTypeName());
					weiter = true;
					}
					if(info.getType() == ConnectivityManager.TYPE_MOBILE){
					System.out.println(info.getTypeName());
					weiter = true;
					}
					}
					catch (Exception e){
					System.out.println("Exception at network connection....." + e);
					
					}
					// Internet verbindung OFF
					
					if(weiter){
		    	 
					  // Jede sechste Seite zeigt vorher die Werbung
					  if ((Integer.parseInt(sayfa))%6 == 0){
					  navigatePrevWithAd(AdimDetay.this);
				      }
					  else { navigatePrev(AdimDetay.this);
					  }
					
					}
					else { navigatePrev(AdimDetay.this);
					}
		     }
		 });
		
		TextView baslik = (TextView) findViewById(R.id.baslik);
		baslik.setText(katisim);
		
		// SCROLL EKLE
		TextView textView = (TextView)findViewById(R.id.detay);
		// detail is HTML. ScrollingMovementMethod lets the TextView scroll its own content without
		// a ScrollView.
		textView.setText(Html.fromHtml(detail));
		textView.setMovementMethod(new ScrollingMovementMethod());
		
		ImageView im = (ImageView) findViewById(R.id.resim);
		
		// An empty image name shrinks the image view to 40 pixels. Any IOException from opening
		// the asset below is only logged, and the view keeps no drawable.
		if (imageString.equals("")){
	        im.getLayoutParams().height=40;
	        }
		
		final String imagePath = "resim/"+cinsiyet+"/"+imageString;

		AssetManager am = getAssets();
		InputStream is = null;
		
		try { 
		is = am.open(imagePath);
		Drawable d2 = Drawable.createFromStream(is, null);
		im.setImageDrawable(d2);
		is.close();
		}
		
		catch (IOException ex) 
		{
			ex.printStackTrace();
		}
		
		// Internet verbindung
		int online = 0;
		Context context = getApplicationContext();
		
		try {
		ConnectivityManager connectivityMonitor = (ConnectivityManager) context.getSystemService
				(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityMonitor.getActiveNetworkInfo();

		if(info.getType() == ConnectivityManager.TYPE_WIFI){
		System.out.println(info.getTypeName());
		online = 1;
		}
		if(info.getType() == ConnectivityManager.TYPE_MOBILE){
		System.out.println(info.getTypeName());
		online = 1;
		}
		}
		catch (Exception ex) {
		System.out.println("Exception at network connection....." + ex);
		
		}
		
		// Internet verbindung OFF
		if(online == 1){
		
		// Auf Beginn-Seite Zaehlen
		Cursor counterCursor = dbHelper.getCounterCursor();
		counterCursor.moveToFirst();								
		// Column 1 of the counter row holds the state as a string. "1" is stored as "2" on the
		// first online view, but counterStr is still "1", so no dialog appears that time. On every
		// later online view where the stored value is "2", the rating dialog shows. Any other
		// value does nothing.
		String counterStr = counterCursor.getString(1);
		counterCursor.close();
												
		if (counterStr.equals("1")) {
		  dbHelper.updateCounter("2");
		}
		
		// Datenbank - Zaehler - 1
		
		if (counterStr.equals("2")) {
		// MessageBox abfrage
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		// setup the alert builder
		alertDialogBuilder.setTitle(getText(R.string.oyla));
		alertDialogBuilder.setIcon(R.drawable.loadinglogo);
		String rate = getString(R.string.yazi2);
		String exit = getString(R.string.yazi3);
			
		alertDialogBuilder.setPositiveButton(rate, new RatePromptPositiveListener(AdimDetay.this));
			
		alertDialogBuilder.setNegativeButton(exit, new DetayDialogListener(AdimDetay.this));
							
					        alertDialogBuilder.create().show();
		
							}
		
		
		}
	
	}
	
	/**
	 * Back does not pop the stack, because each page finishes itself when navigating. Instead, the
	 * list screen is rebuilt explicitly.
	 */
	@Override
	public void onBackPressed() {
		returnToList();
	}
	
	// Ergebnisse in den Werten der Activity-Parameter finden..
    public void returnToList() {
        
        Intent intent1 = getIntent();
        String cinsiyet2 = intent1.getStringExtra("cinsiyet");
        String katid2 = intent1.getStringExtra("altid");

        
        // Der Intent wird erzeugt und so mit Daten angereichert,
        // damit die Liste wieder korrekt dargestellt wird.
        Intent intent2 = new Intent(getApplicationContext(), Adim2.class);
        
        // Ticker wird aus karti mitgegeben, damit Anzeige das gewählte Karti enthält
        intent2.putExtra("cinsiyet", cinsiyet2);
        intent2.putExtra("katid", katid2);
        intent2.putExtra("katisim", intent1.getStringExtra("altisim"));
        
        // Lösch den intent, um dann eine Activity zu erstellen.
        startActivity(intent2);
        finish();
    }
    
    /**
     * Copies all six extras to a new detail page with sayfa raised by one, e.g. "6" becomes "7".
     * There is no upper bound check; the button is hidden on the last page. finish() keeps only
     * one detail page on the back stack.
     */
    public static void navigateNext(AdimDetay ax) {
       
        Intent intent1 = ax.getIntent();
        String cinsiyet2 = intent1.getStringExtra("cinsiyet");
        String katid2 = intent1.getStringExtra("katid");
        String katisim2 = intent1.getStringExtra("katisim");
        String index = intent1.getStringExtra("sayfa");
        // Zählt nach oben
        index = String.valueOf(Integer.parseInt(index) + 1);
       
        // Der Intent wird erzeugt und so mit Daten angereichert,
        // damit die Liste wieder korrekt dargestellt wird.
        Intent intent2 = new Intent(ax, AdimDetay.class);
 
        // Ticker wird aus karti mitgegeben, damit Anzeige das gewählte Karti enthält
        intent2.putExtra("cinsiyet", cinsiyet2);
        intent2.putExtra("katid", katid2);
        intent2.putExtra("katisim", katisim2);
        intent2.putExtra("sayfa", index);
        intent2.putExtra("altid", intent1.getStringExtra("altid"));
        intent2.putExtra("altisim", intent1.getStringExtra("altisim"));
       
        // Zeigt neue ax
        ax.startActivity(intent2);
       
        // Lösch den intent, um dann eine Activity zu erstellen.
        ax.finish();
           
    }
    
/**
 * Same extras and the same increment as navigateNext, but the target is Ads. Ads later opens
 * AdimDetay with the already-incremented sayfa.
 */
public static void navigateNextWithAd(AdimDetay ax) {
       
        Intent intent1 = ax.getIntent();
        String cinsiyet2 = intent1.getStringExtra("cinsiyet");
        String katid2 = intent1.getStringExtra("katid");
        String katisim2 = intent1.getStringExtra("katisim");
        String index = intent1.getStringExtra("sayfa");
        // Zählt nach oben
        index = String.valueOf(Integer.parseInt(index) + 1);
       
        // Der Intent wird erzeugt und so mit Daten angereichert,
        // damit die Liste wieder korrekt dargestellt wird.
        Intent intent2 = new Intent(ax, Ads.class);
 
        // Ticker wird aus karti mitgegeben, damit Anzeige das gewählte Karti enthält
        intent2.putExtra("cinsiyet", cinsiyet2);
        intent2.putExtra("katid", katid2);
        intent2.putExtra("katisim", katisim2);
        intent2.putExtra("sayfa", index);
        intent2.putExtra("altid", intent1.getStringExtra("altid"));
        intent2.putExtra("altisim", intent1.getStringExtra("altisim"));
       
        // Zeigt neue ax
        ax.startActivity(intent2);
       
        // Lösch den intent, um dann eine Activity zu erstellen.
        ax.finish();
           
    }
    
/**
 * From "1" this would give "0". That case is only avoided because the back button is hidden on
 * page 1.
 */
public static void navigatePrev(AdimDetay ax) {
       
        Intent intent1 = ax.getIntent();
        String cinsiyet2 = intent1.getStringExtra("cinsiyet");
        String katid2 = intent1.getStringExtra("katid");
        String katisim2 = intent1.getStringExtra("katisim");
        String index = intent1.getStringExtra("sayfa");
        // Zählt nach unten
        index = String.valueOf(Integer.parseInt(index) - 1);
       
        // Der Intent wird erzeugt und so mit Daten angereichert,
        // damit die Liste wieder korrekt dargestellt wird.
        Intent intent2 = new Intent(ax, AdimDetay.class);
 
        // Ticker wird aus karti mitgegeben, damit Anzeige das gewählte Karti enthält
        intent2.putExtra("cinsiyet", cinsiyet2);
        intent2.putExtra("katid", katid2);
        intent2.putExtra("katisim", katisim2);
        intent2.putExtra("sayfa", index);
        intent2.putExtra("altid", intent1.getStringExtra("altid"));
        intent2.putExtra("altisim", intent1.getStringExtra("altisim"));
       
        // Zeigt neue ax
        ax.startActivity(intent2);
       
        // Lösch den intent, um dann eine Activity zu erstellen.
        ax.finish();
           
    }
public static void navigatePrevWithAd(AdimDetay ax) {
       
        Intent intent1 = ax.getIntent();
        String cinsiyet2 = intent1.getStringExtra("cinsiyet");
        String katid2 = intent1.getStringExtra("katid");
        String katisim2 = intent1.getStringExtra("katisim");
        String index = intent1.getStringExtra("sayfa");
        // Zählt nach unten
        index = String.valueOf(Integer.parseInt(index) - 1);
       
        // Der Intent wird erzeugt und so mit Daten angereichert,
        // damit die Liste wieder korrekt dargestellt wird.
        Intent intent2 = new Intent(ax, Ads.class);
 
        // Ticker wird aus karti mitgegeben, damit Anzeige das gewählte Karti enthält
        intent2.putExtra("cinsiyet", cinsiyet2);
        intent2.putExtra("katid", katid2);
        intent2.putExtra("katisim", katisim2);
        intent2.putExtra("sayfa", index);
        intent2.putExtra("altid", intent1.getStringExtra("altid"));
        intent2.putExtra("altisim", intent1.getStringExtra("altisim"));
       
        // Zeigt neue ax
        ax.startActivity(intent2);
       
        // Lösch den intent, um dann eine Activity zu erstellen.
        ax.finish();
           
    }
}

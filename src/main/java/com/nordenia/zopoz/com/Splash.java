/*
 * Shows a splash layout and makes sure the local database is up to date and open. A background
 * thread then waits about one second and checks whether a Wi-Fi or mobile network is active. With
 * a network, it fetches ad unit IDs from a remote JSON endpoint and stores them if the banner ID
 * differs from the stored one. Without a network, it writes the string-resource defaults, but only
 * if no banner ID is stored yet. Most paths end in openMainScreen, which starts Adim0 and finishes
 * this activity.
 */
package com.nordenia.zopoz.com;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import app.db.DatabaseHelper;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class Splash extends AppCompatActivity {
public DatabaseHelper dbHelper;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashscreen);
		
		// DatabaseHelper-Objekt wird erzeugt.
				dbHelper = new DatabaseHelper(this);

				// Datenbank wird bei Bedarf neu erstellt.
				try {
					// A failed update becomes an Error, so the activity never runs without a
					// usable database.
					dbHelper.recreateIfOutdated();
				} catch (IOException ioe) {
					throw new Error("UnableToUpdateDatabase");
				}			

				// Jetzt werden alle Vorbereitungen vollständig abgeschlossen.
				// Sobald diese Methode ausgeführt wird, ist die Datenbank bereit zur Benutzung,
				// das heißt sie ist lesend und schreibend geöffnet.
				try {
					// The returned handle is discarded; the call only opens the database before
					// the thread below reads and writes through dbHelper.
					dbHelper.getWritableDatabase();
				} catch (SQLException sqle) {
					throw sqle;
				}
		
		// Nach kurzer Wartezeit wird je nach Internetverbindung weitergeleitet
		Thread t = new Thread()
				{	public void run(){

				// An interrupt only logs; the finally block still runs the network check, so
				// navigation happens either way.
				try{
				    // Thread sleep for 1 second = 1000
				    Thread.sleep(1000);                 
				}
				catch (InterruptedException e) {
				    e.printStackTrace();
				    }
				finally{
					boolean weiter = false;
					
					// Internet verbindung
					
					ConnectivityManager connectivityMonitor2 = (ConnectivityManager) getApplicationContext().getSystemService
							(Context.CONNECTIVITY_SERVICE);
					try {
					// getActiveNetworkInfo returns null when there is no default network. The
					// resulting NullPointerException lands in the catch and leaves weiter false,
					// which selects the offline branch.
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
					
					if (weiter) {
					// Both branches run on this worker thread, including database access and
					// starting the next activity.
					fetchAdIds();
					} else {
					fillDefaultAdIdsIfMissing();
					}
								
				    }
				
				}
				};
								
				t.start();
	
		}		

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				// Back skips the wait. Returning false below lets the default back handling run as
				// well.
				openMainScreen();
				break;
			}
		return false;
	}
	
	// method to remove splash screen from view after it's loaded
	
	public void onPause(){
	super.onPause();
	// Finishing on pause keeps the splash off the back stack.
	finish();
	}
	
	public void fetchAdIds(){
		
		Context context = getApplicationContext();
	String pk=context.getPackageName();
		try {
			// Paketinfo der eigenen App abfragen
			getPackageManager().getPackageInfo (getPackageName(), 0);
	
	String cs;
	//paket url
	
	String adControlUrl = "https://adserver.example/ads/ads_control.php?app="+pk;
	
	URI result = null;
	// Im Falls Exception Problem				
			try {
				result = new URI(adControlUrl);
			} catch (URISyntaxException e2) {
				e2.printStackTrace();
			}
			
			// Lifts StrictMode checks for the calling thread, which here is already the worker
			// thread.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
	cs = "";

	// Sends a POST with no body. On a protocol or I/O failure cs stays empty, and new
	// JSONArray("") then throws a JSONException that is handled below.
	HttpClient client = new DefaultHttpClient();
	HttpPost getdata = new HttpPost(result);

	// POST-Anfrage ausfuehren
	try {
	  String responseBody = null;
	  HttpResponse response = client.execute (getdata);
	  HttpEntity entity = response.getEntity();
	  responseBody = EntityUtils.toString(entity, "UTF-8");
	  cs = responseBody;
	} catch(ClientProtocolException e) {
		e.printStackTrace();
	} catch(IOException e) {
		e.printStackTrace();
	}

	try {

		// Only the first array element is read. A missing banner, kare or gecis key throws, and
		// the catch opens the main screen with the stored IDs unchanged.
		JSONArray jArray = new JSONArray(cs);
		JSONObject j = jArray.getJSONObject(0);
		String ban = j.getString("banner");
		String kar = j.getString("kare");
		String gec = j.getString("gecis");
				
				Cursor adsCursor = dbHelper.getAdsCursor();
				adsCursor.moveToFirst();
				
				// Index String erstellen mit ID
				String adsstring = adsCursor.getString(1);
				adsCursor.close();
		
		// If the remote banner is empty, the stored IDs are kept, unless the stored banner is null
		// or empty; in that case the three resource defaults are written.
		if (ban.isEmpty()) {
			if (adsstring == null || adsstring.isEmpty()) {
				    	String vban = this.getString(R.string.banner_ad_unit_id);
				    	String vkar = this.getString(R.string.kare_ad_unit_id);
				    	String vgec = this.getString(R.string.interstitial_unit_id);
					    dbHelper.updateAds(vban, vkar, vgec);
					    openMainScreen();
				    	
				    } else {
				    	openMainScreen();  // Pass -> kimseye saldirmasin
				    }
        }
		
		else if (ban.equals(adsstring)) {
			// The banner IDs match, so nothing is written, even if kare or gecis differ remotely.
			openMainScreen();
		}
		else {
			// A different, non-empty remote banner replaces all three stored IDs at once.
			dbHelper.updateAds(ban, kar, gec);
			openMainScreen();  // Pass -> kimse saldramasın
		}
		
	} catch (JSONException e) {
		openMainScreen(); // Pass -> kimseye saldirmasin
		e.printStackTrace();
	}		
	
		} catch (PackageManager.NameNotFoundException e) {
			// If this throws, no request is made and no screen change starts from this method.
			e.printStackTrace();
		}
		
	}
	
	public void fillDefaultAdIdsIfMissing(){
		
		// Column 1 of the first ads row holds the stored banner ID checked below.
		Cursor adsCursor = dbHelper.getAdsCursor();
		adsCursor.moveToFirst();
		
		// Index String erstellen mit ID
		String adsstring = adsCursor.getString(1);
		adsCursor.close();
				    
		if (adsstring == null || adsstring.isEmpty()) {
			        	String vban = this.getString(R.string.banner_ad_unit_id);
			        	String vkar = this.getString(R.string.kare_ad_unit_id);
			        	String vgec = this.getString(R.string.interstitial_unit_id);
				    dbHelper.updateAds(vban, vkar, vgec);
				    openMainScreen();
			    	
			    } else {
			    	openMainScreen();  // Pass -> kimseye saldirmasin
						    }
	}
	
    public final void openMainScreen() {
    		// Opened once: by the back key or by the start thread, unless the splash was left.
    		if (isFinishing()) return;
    		startActivity(new Intent(getApplicationContext(), Adim0.class));
    		finish();
    }
	
}

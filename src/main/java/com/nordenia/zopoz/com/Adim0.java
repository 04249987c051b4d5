/*
 * Home screen: on creation it prepares the bundled database, reads the banner ad unit id from the
 * ads row, and shows a banner before wiring up the buttons and images. The share button sends a
 * Play Store link for this app's package. The first image asks a two-way question and opens Adim1
 * with cinsiyet set to "e" or "k". The other three images open store pages for package names taken
 * from string resources, falling back to a web link when no market handler exists. Back asks for
 * confirmation before ending the process.
 */
package com.nordenia.zopoz.com;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.db.DatabaseHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;

public class Adim0 extends Activity{
    
    /**
     * Created in onCreate, whose constructor call also runs the copy-from-assets check and first
     * open before any query is made.
     */
    public DatabaseHelper database;
    
    /**
     * Adim1 forwards the code passed as the cinsiyet extra to later screens. finish() removes this
     * screen, which is why Adim1's back handler has to start Adim0 again explicitly.
     */
    public void openCategories(String cinsiyet){
        Intent intent=new Intent(getApplicationContext(),Adim1.class);
        intent.putExtra("cinsiyet",cinsiyet);
        startActivity(intent);
        finish();
    }
    
    /**
     * The dialog cannot be dismissed by back or by touching outside it. The positive button moves
     * the task to the back and then kills the process and exits, while the negative button only
     * dismisses the dialog.
     */
    public void onBackPressed() {
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setMessage(R.string.yazi1);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.yazi2, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    moveTaskToBack(true);
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(1);
                }
            });
        builder.setNegativeButton(R.string.yazi3, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
        AlertDialog alert=builder.create();
        alert.show();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adim_ana);
        TextView title=(TextView)findViewById(R.id.header_text);
        title.setText(R.string.app_name);
        // The constructor copies Dbon.db from assets when no file exists and then opens it once;
        // through SQLiteOpenHelper, that open runs onUpgrade if the file's stored version is below
        // 2, which sets needsUpdate.
        database = new DatabaseHelper(this);
        try {
            // Must come after construction, because needsUpdate is set by onUpgrade during that
            // first open. When it is set, the file is deleted and copied again from assets.
            database.recreateIfOutdated();
        } catch (IOException ioe) {
            throw new Error("UnableToUpdateDatabase");
        }
        try {
            // Opens the current file through SQLiteOpenHelper, which runs onUpgrade when the
            // file's stored version is below the helper's version of 2 and then records the
            // helper's version.
            database.getWritableDatabase();
        } catch (SQLException sqle) {
            throw sqle;
        }
        String m1,m2,m3;
        // Reads the ads row with _id 1. moveToFirst must come before getString, and the value in
        // column 1 becomes the banner's ad unit id.
        Cursor burc=database.getAdsCursor();
        burc.moveToFirst();
        m1=burc.getString(1);
        m2=burc.getString(2);
        m3=burc.getString(3);
        burc.close();
        // The banner is built in code so its unit id can come from the database, and the unit id
        // is set before loadAd is called.
        AdView adView=new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(m1);
        RelativeLayout ad=(RelativeLayout)findViewById(R.id.banner);
       
      
        // The container's height is set to the banner height in pixels for this device's density,
        // so the slot has its size before the ad arrives.
        int re=AdSize.BANNER.getHeightInPixels(this);
        ViewGroup.LayoutParams at=ad.getLayoutParams();
        at.height=re;
        ad.addView(adView);
        AdRequest af=new AdRequest.Builder().build();
        adView.loadAd(af);


        Button a1=(Button)findViewById(R.id.butona);
        Button a2=(Button)findViewById(R.id.butonb);
        Button a3=(Button)findViewById(R.id.butonc);
        Button a4=(Button)findViewById(R.id.butond);
        Button a5=(Button)findViewById(R.id.butone);
        Button a6=(Button)findViewById(R.id.butonf);
        
        // Only the first two buttons matter on this screen. INVISIBLE hides the other four but
        // keeps their space in the layout.
        a3.setVisibility(View.INVISIBLE);
        a4.setVisibility(View.INVISIBLE);
        a5.setVisibility(View.INVISIBLE);
        a6.setVisibility(View.INVISIBLE);
        
        // On this screen the first button only gets a background; no click listener is attached to
        // it.
        a1.setBackgroundResource(R.drawable.blist);
        
        // Sends a plain-text Play Store link, built from this app's package name, to any app that
        // handles ACTION_SEND.
        a2.setOnClickListener(new View.OnClickListener(){
                public void onClick(View w){
                    Context context=getApplicationContext();
                    String packageName=context.getPackageName();
                    Intent intent=new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    String msg = "https://play.google.com/store/apps/details?id=" + packageName;
                    intent.putExtra(Intent.EXTRA_TEXT, msg);
                    intent.setType("text/plain");
                    startActivity(intent);
                }
            }
        );
        
        ImageView resim1=(ImageView)findViewById(R.id.bt1);
        ImageView resim2=(ImageView)findViewById(R.id.bt2);
        ImageView resim3=(ImageView)findViewById(R.id.bt3);
        ImageView resim4=(ImageView)findViewById(R.id.bt4);
        // The positive button passes "e" and the negative button passes "k" to openCategories.
        // Because setCancelable(false) is set, the user has to pick one of the two.
        resim1.setOnClickListener(new View.OnClickListener(){
                public void onClick(View u){
                    AlertDialog.Builder builder=new AlertDialog.Builder(Adim0.this);
                    builder.setMessage(R.string.cinsiyet);
                    builder.setCancelable(false);
                    builder.setPositiveButton(R.string.erkek, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                openCategories("e");
                            }
                        });
                    builder.setNegativeButton(R.string.kadin, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                openCategories("k");
                            }
                        });
                    AlertDialog alert=builder.create();
                    alert.show();
                }
            }
        );
        
        // Tries the market: scheme first. If no app handles it, the ActivityNotFoundException
        // branch opens the same package page over http.
        resim2.setOnClickListener(new View.OnClickListener(){
                public void onClick(View z){
                    String keyword = getString(R.string.reklam1);
                    try {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + keyword)));

                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + keyword)));
                    }
                }
            }
        );
        
        
        // Same market-then-http pattern as the previous image, with the package name taken from
        // reklam2.
        resim3.setOnClickListener(new View.OnClickListener(){
                public void onClick(View x){
                    String keyword = getString(R.string.reklam2);
                    try {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + keyword)));

                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + keyword)));
                    }
                }
            }
        );
        
        
        // Same market-then-http pattern again, with the package name taken from reklam3.
        resim4.setOnClickListener(new View.OnClickListener(){
                public void onClick(View x){
                    String keyword = getString(R.string.reklam3);
                    try {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + keyword)));

                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + keyword)));
                    }
                }
            }
        );
        
        
    }
    
}

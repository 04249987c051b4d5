/*
 * Second-level list: it reads cinsiyet, katid and katisim from its intent, prepares the database
 * and banner as the earlier screens do, and lists the liste rows whose katid equals the parsed
 * katid. Tapping a row reads that row's columns 0 and 2. It then opens AdimDetay with them as
 * katid and katisim, page "1", and this screen's own katid and title as altid and altisim. Back
 * builds an intent for Adim1 that carries cinsiyet and katid.
 */
package com.nordenia.zopoz.com;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import app.db.DatabaseHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;

public class Adim2 extends Activity {
    public DatabaseHelper database;
    public TextView selectedTextView;
    
    /**
     * Adim1 reads only the cinsiyet extra, so it ignores the katid sent here and shows the full
     * category list again.
     */
    public void onBackPressed() {
        Intent intent=getIntent();
        String s=intent.getStringExtra("cinsiyet");
        String si=intent.getStringExtra("katid");
        Intent intent2=new Intent(getApplicationContext(),Adim1.class);
        intent2.putExtra("katid",si);
        intent2.putExtra("cinsiyet",s);
        startActivity(intent2);
        finish();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.veri_list);
        Intent intent=getIntent();
        String cinsiyet=intent.getStringExtra("cinsiyet");
        String katid=intent.getStringExtra("katid");
        String katisim=intent.getStringExtra("katisim");
        // katid has to be a decimal integer string, because a null or non-numeric extra makes
        // Integer.valueOf throw NumberFormatException before the screen is built. For "12", the
        // list filter becomes katid=12.
        int bt=Integer.valueOf(katid);
        TextView title=(TextView)findViewById(R.id.header_text);
        // The title is the category name that Adim1 passed as katisim.
        title.setText(katisim);
        // Same order as in the other screens: construct the helper, rebuild the file if outdated,
        // then open it for writing before querying.
        database=new DatabaseHelper(this);
        try {
            database.recreateIfOutdated();
        } catch (IOException ioe) {
            throw new Error("UnableToUpdateDatabase");
        }
        try {
            database.getWritableDatabase();
        } catch (SQLException sqle) {
            throw sqle;
        }
        // Column 1 of the ads row supplies the banner unit id, as on the earlier screens.
        Cursor burc=database.getAdsCursor();
        String m1,m2,m3;
        burc.moveToFirst();
        m1=burc.getString(1);
        m2=burc.getString(2);
        m3=burc.getString(3);
        burc.close();
        AdView adView=new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(m1);
        RelativeLayout ad=(RelativeLayout)findViewById(R.id.banner);
        int re=AdSize.BANNER.getHeightInPixels(this);
        ViewGroup.LayoutParams at=ad.getLayoutParams();
        at.height=re;
        ad.addView(adView);
        AdRequest af2=new AdRequest.Builder().build();
        adView.loadAd(af2);
        Button a1=(Button)findViewById(R.id.butona);
        Button a2=(Button)findViewById(R.id.butonb);
        Button a3=(Button)findViewById(R.id.butonc);
        Button a4=(Button)findViewById(R.id.butond);
        Button a5=(Button)findViewById(R.id.butone);
        Button a6=(Button)findViewById(R.id.butonf);
        // Only the first two buttons are used; the rest stay hidden but keep their space.
        a3.setVisibility(View.INVISIBLE);
        a4.setVisibility(View.INVISIBLE);
        a5.setVisibility(View.INVISIBLE);
        a6.setVisibility(View.INVISIBLE);
        a1.setBackgroundResource(R.drawable.blist);
        // The first button acts as back, running the same intent rebuild as onBackPressed.
        a1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        a2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View w) {
                    Context context=getApplicationContext();
                    String packageName=context.getPackageName();
                    Intent intent=new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    String msg="https://play.google.com/store/apps/details?id=" + packageName;
                    intent.putExtra(Intent.EXTRA_TEXT,msg);
                    intent.setType("text/plain");
                    startActivity(intent);
                }
            }
        );
        
        String[] from={"isim"};
        int[] to={R.id.degera};
        // Because bt is an int, the concatenated filter is always numeric text such as katid=7.
        Cursor liste=database.getListByCategory(bt);
        SimpleCursorAdapter adapter=new SimpleCursorAdapter(getApplicationContext(),R.layout.veri_list_ic, liste, from, to,SimpleCursorAdapter.FLAG_AUTO_REQUERY);
        ListView listView=(ListView)findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnItemClickListener() {
                public void onItemClick(AdapterView parent,View arg1,int position,long id) {
                    // Same query as the adapter, so the clicked position matches the row
                    Cursor liste=database.getListByCategory(bt);
                    // The position comes from the ListView, so it refers to a row the adapter
                    // shows from this same query.
                    liste.moveToPosition(position);
                    String val1=liste.getString(0);
                    // Column 0 becomes the new katid, and column 2 rather than column 1 supplies
                    // the value passed on as katisim.
                    String val2=liste.getString(2);
                    liste.close();
                    selectedTextView=(TextView)arg1.findViewById(R.id.degera);
                    Intent intent=new Intent(getApplicationContext(),AdimDetay.class);
                    intent.putExtra("cinsiyet",cinsiyet);
                    intent.putExtra("katid",val1);
                    intent.putExtra("katisim",val2);
                    // AdimDetay starts at page "1". altid and altisim carry this screen's own
                    // katid and title alongside the tapped row's values.
                    intent.putExtra("sayfa","1");
                    intent.putExtra("altid",katid);
                    intent.putExtra("altisim",katisim);
                    startActivity(intent);
                    finish();
                }
            }
        );
        
    }
}

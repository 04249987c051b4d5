/*
 * Category list screen: it repeats the home screen's database preparation and banner setup, then
 * lists the kategori rows by their isim column in _id order. Tapping a row runs the same query
 * again to read that row's first two columns. It then opens Adim2 with those values as katid and
 * katisim, passing on the cinsiyet extra it received. Back returns to Adim0.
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

public class Adim1 extends Activity {
    public DatabaseHelper database;
    /**
     * Assigned to the tapped row's text view just before this activity finishes.
     */
    public TextView selectedTextView;
    
    /**
     * Adim0 finished itself when it opened this screen, so back has to start it again rather than
     * just finishing.
     */
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(),Adim0.class));
        finish();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.veri_list);
        Intent intent=getIntent();
        // Declared final so the item click listener can pass it on; getStringExtra gives null when
        // the launching intent has no cinsiyet extra.
        final String cin=intent.getStringExtra("cinsiyet");
        TextView title=(TextView)findViewById(R.id.header_text);
        title.setText(getString(R.string.ana_bt_txt_1));
        // Same order as in Adim0: construct the helper, rebuild the file if outdated, then open it
        // for writing before the first query.
        database = new DatabaseHelper(this);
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
        // As on the home screen, column 1 of the ads row supplies the banner unit id.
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
        
        a3.setVisibility(View.INVISIBLE);
        a4.setVisibility(View.INVISIBLE);
        a5.setVisibility(View.INVISIBLE);
        a6.setVisibility(View.INVISIBLE);
        
        a1.setBackgroundResource(R.drawable.blist);
        // On this screen the first button acts as back.
        a1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        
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
        
        String[] from={"isim"};
        int[] to={R.id.degera};
        // The adapter takes over this cursor and shows column isim for each row. A cursor adapter
        // needs an _id column, which SELECT * on kategori supplies, since the query orders by it.
        Cursor liste=database.getCategoryCursor();
        // FLAG_AUTO_REQUERY makes the adapter requery on content changes; column "isim" fills
        // R.id.degera.
        SimpleCursorAdapter adapter=new SimpleCursorAdapter(getApplicationContext(),R.layout.veri_list_ic, liste, from, to,SimpleCursorAdapter.FLAG_AUTO_REQUERY);
        ListView listView=(ListView)findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnItemClickListener() {
                public void onItemClick(AdapterView parent,View arg1,int position,long id) {
                    // Runs the same ordered query again so the position matches the row shown; for
                    // example, position 2 lands on the third kategori row by _id. Column 0 becomes
                    // katid and column 1 becomes katisim.
                    Cursor liste=database.getCategoryCursor();
                    liste.moveToPosition(position);
                    String val1=liste.getString(0);
                    String val2=liste.getString(1);
                    liste.close();
                    selectedTextView=(TextView)arg1.findViewById(R.id.degera);
                    Intent intent=new Intent(getApplicationContext(),Adim2.class);
                    intent.putExtra("cinsiyet",cin);
                    intent.putExtra("katid",val1);
                    intent.putExtra("katisim",val2);
                    startActivity(intent);
                    // After finishing, Adim2's back handler is what brings the user back here.
                    finish();
                }
            }
        );
        
    }
}

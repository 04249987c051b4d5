package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The General Database Helper
 *
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    //The Android's default system path of your application database.
    public static String dbPath = "";

    public final Context context;

    public SQLiteDatabase database;
    public boolean needsUpdate = false;

    public DatabaseHelper(Context context) {
        // Bumping this version number makes onUpgrade flag the file for replacement from assets on
        // the next recreateIfOutdated call.
        super(context, "Dbon.db", null, 2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            dbPath = context.getApplicationInfo().dataDir + "/databases/";
        } else {
            dbPath = "/data/data/" + context.getPackageName() + "/databases/";
        }
        this.context = context;
        // The file must be in place before getReadableDatabase, or the open helper would create an
        // empty database with none of the asset tables.
        ensureDatabase();
        this.getReadableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * Copies your database from your local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transferring bytestream.
     */
    public final void copyDatabaseFromAssets() throws IOException {
        //Open your local db as the input stream
        InputStream inputStream = context.getAssets().open("Dbon.db");
        //Open the empty db as the output stream
        OutputStream outputStream = new FileOutputStream(dbPath + "Dbon.db");

        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        while ((length = inputStream.read(buffer)) > 0) {
            outputStream.write(buffer, 0, length);
        }

        //Close the streams
        outputStream.flush();
        outputStream.close();
        inputStream.close();
    }

    /**
     * Checks whether the database file exists in the default path and, if not, copies it from the assets.
     */
    public final void ensureDatabase() {
        File db = new File(dbPath + "Dbon.db");
        if(!db.exists()) {
            // Opening and closing first makes the framework create the databases directory, so the
            // FileOutputStream below has a folder to write into.
            this.getReadableDatabase();
            this.close();
            try {
                copyDatabaseFromAssets();
            } catch (IOException e) {
                // Turned into an Error so startup stops instead of continuing with no tables.
                throw new Error("ErrorCopyingDataBase");
            }
        }
    }

    @Override
    public synchronized void close() {
        if(database != null) {
            database.close();
        }
        super.close();
    }

    // All queries share this one read-only connection, which close() releases.
    private void ensureReadOnlyConnection() {
        if(database == null || !database.isOpen()) {
            database = SQLiteDatabase.openDatabase(dbPath + "Dbon.db", null, SQLiteDatabase.OPEN_READONLY);
        }
    }

    public Cursor getAdsCursor() {
        ensureReadOnlyConnection();
        return database.rawQuery("SELECT * FROM ads where _id=1", null);
    }
    public Cursor getCounterCursor() {
        ensureReadOnlyConnection();
        return database.rawQuery("SELECT * FROM sayac where _id=1", null);
    }
    
    
     public Cursor getListCursor() {
        ensureReadOnlyConnection();
        return database.rawQuery("SELECT * FROM liste order by _id asc", null);
    }
    
    public Cursor getCategoryCursor() {
        ensureReadOnlyConnection();
        return database.rawQuery("SELECT * FROM kategori order by _id asc", null);
    }

    /**
     * Only acts after onUpgrade set needsUpdate; the old file is deleted so ensureDatabase copies
     * a fresh one from assets.
     */
    public void recreateIfOutdated() throws IOException {
        if(needsUpdate) {
            File db = new File(dbPath + "Dbon.db");
            if(db.exists()) {
                db.delete();
            }
            ensureDatabase();
            needsUpdate = false;
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Never migrates in place; any higher version means the whole file is replaced, discarding
        // rows written by updateCounter or updateAds.
        if(newVersion > oldVersion)
            needsUpdate = true;
    }
    
    public Cursor getDataByCategory(int id) {
        ensureReadOnlyConnection();
        return database.rawQuery("SELECT * FROM veriler where katid=" + id, null);
    }
    
    public Cursor getListByCategory(int id) {
        ensureReadOnlyConnection();
        return database.rawQuery("SELECT * FROM liste where katid=" + id, null);
    }
    
    public Cursor getDataByCategoryAndIndex(int id,int num) {
        ensureReadOnlyConnection();
        // num is 1-based: num 3 gives LIMIT 2,1, the third row of the category in _id order; num 0
        // gives a negative offset.
        return database.rawQuery("SELECT * FROM veriler where katid=" + id +" order by _id asc LIMIT " + (num - 1) + ",1", null);
    }
    
    public void updateCounter(String s) {
        SQLiteDatabase db=getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("kac",s);
        // Only row _id 1 is ever updated; if it is missing, nothing is written and no error is
        // raised.
        db.update("sayac",values,"_id='1'",null);
        db.close();
    }
    
    public void updateAds(String banner,String kare,String gecis) {
        SQLiteDatabase db=getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("banner",banner);
        values.put("kare",kare);
        values.put("gecis",gecis);
        db.update("ads",values,"_id='1'",null);
        db.close();
    }
    
   
}

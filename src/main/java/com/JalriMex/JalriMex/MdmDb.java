/*
 * Manages the local SQLite database "mdm_details", version 1, with two tables. submit_tablemdm
 * holds full entries: a date, two parallel class blocks of amounts and present counts, a remark,
 * an image, a sync flag and a menu id. submit_tablemdmno holds only a date and a remark.
 * insertdata adds an entry with the sync flag at 0, updateIsSync sets it to 1 by id, and
 * getMDMData returns every entry for MDM_records. The insert methods close the database
 * afterwards. getMDMData leaves it open because its caller still reads the returned cursor.
 */
package com.JalriMex.JalriMex;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MdmDb extends SQLiteOpenHelper {
    private static final String DATABASENAME="mdm_details";
    private static final String TABLE_NAME_mdm="submit_tablemdm";
    /**
     * A second table with only a date and remarkno, written by insertdatano and never read here.
     */
    private static final String TABLE_NAME_mdmno="submit_tablemdmno";


    public MdmDb(Context context) {
        // Raising this version number makes onUpgrade run, and onUpgrade drops both tables
        // together with their data.
        super(context, DATABASENAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Callers read columns by position, so this order fixes the indexes, 0 for mdmid through
        // 15 for menu_id. Inserting or reordering a column shifts every index after it.
        db.execSQL("Create table "+TABLE_NAME_mdm+"(mdmid integer primary key autoincrement," +
                "date TEXT," +
                "class integer," +
                "chaval_karcha integer," +
                "madyahnbhojan_karcha integer," +
                "athirikth_poshahar integer," +
                "present_count integer," +
                "class1 integer," +
                "chaval_karcha1 integer," +
                "madyahnbhojan_karcha1 integer," +
                "athirikth_poshahar1 integer," +
                "present_count1 integer," +
                "remark text," +
                "image text,"+
                "issynced text,"+
                "menu_id text)");

        db.execSQL("Create table "+TABLE_NAME_mdmno+"(mdmidno integer primary key autoincrement,date TEXT,remarkno TEXT)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both tables are dropped, because onCreate then recreates both.
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME_mdm);
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME_mdmno);
        onCreate(db);
    }


    /**
     * Returns the new row id that SQLiteDatabase.insert reports, or -1 if the insert fails.
     */
    public long insertdata(String date,int clasS,float chaval_karcha,float madyahnbhojan_karcha,float athirikth_poshahar
            ,int present_count,int class1,float chaval_karcha1,float madyahnbhojan_karcha1,float athirikth_poshahar1
            ,int present_count1,String remark,String image,int menu_id)
    {
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("date", date);
        contentValues.put("class", clasS);
        contentValues.put("chaval_karcha", chaval_karcha);
        contentValues.put("madyahnbhojan_karcha", madyahnbhojan_karcha);
        contentValues.put("athirikth_poshahar", athirikth_poshahar);
        contentValues.put("present_count", present_count);
        contentValues.put("class1", class1);
        contentValues.put("chaval_karcha1", chaval_karcha1);
        contentValues.put("madyahnbhojan_karcha1", madyahnbhojan_karcha1);
        contentValues.put("athirikth_poshahar1", athirikth_poshahar1);
        contentValues.put("present_count1", present_count1);
        contentValues.put("remark", remark);
        contentValues.put("image", image);
        // Every new row starts unsynced. The issynced column has TEXT affinity, so SQLite stores
        // the 0 as the text "0", and getInt still reads it as 0.
        contentValues.put("issynced", 0);
        contentValues.put("menu_id", menu_id);
        long insert = db.insert(TABLE_NAME_mdm, null, contentValues);
        db.close();
        return insert;
    }

    /**
     * Flags the row whose mdmid equals id, returning true only when at least one row was updated.
     * An unknown id updates nothing and returns false.
     */
    public boolean updateIsSync(int id){

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("issynced", 1);
        return db.update(TABLE_NAME_mdm, values,"mdmid  ="+id, null)>0;
    }


    public Cursor getMDMData(){
        // The database stays open because the cursor reads from it, and the caller closes the
        // cursor, as MDM_records does.
        SQLiteDatabase db= this.getWritableDatabase();
        return db.rawQuery("select * from "+TABLE_NAME_mdm,null);
    }

    /**
     * Returns the new row id in submit_tablemdmno, or -1 if the insert fails.
     */
    public long insertdatano(String date,String remarkno)
    {
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("date", date);
        contentValues.put("remarkno", remarkno);
        long insert = db.insert(TABLE_NAME_mdmno, null, contentValues);
        db.close();
        return insert;
    }



}

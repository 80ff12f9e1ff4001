/*
 * Stores attendance submissions in a local SQLite database of three tables that share
 * t_attendance_id. A row in submit_table1 holds the school, location, date and who marked it; its
 * id, read back with getLastAttendenceId, ties per-teacher status rows in submit_table2 and
 * per-class counts with a flag in submit_table3 to it. Insert methods open the writable database
 * and close it after the insert, while query methods return open cursors that the caller has to
 * close.
 */
package com.JalriMex.JalriMex;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HM_submit_teachersDB extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "hm_submit_db_teacher";
    private static final String TABLE1 = "submit_table1";
    private static final String TABLE2 = "submit_table2";
    private static final String TABLE3 = "submit_table3";

    public static final String _ID = "_id";

    /**
     * An integer column declared as the PRIMARY KEY makes t_attendance_id an alias for SQLite's
     * rowid, so insersubmittable1 can leave it out and the database assigns the value.
     */
    private static String submit_1 = "create table  submit_table1(t_attendance_id integer , school_id integer ,lattitude double ," +
            "longnitude double ,accuracy integer,date text,markedtype smallint,markedby_id integer," +
            "markedon text,slot_id integer ,class_id integer,remark text,role_id integer,PRIMARY KEY(t_attendance_id));";

    private static String submit_2 = "create table submit_table2(t_attendance_id integer , teacher_id text ," +
            "status smallint,FOREIGN key (t_attendance_id) references submit_table1(t_attendance_id));";

    /**
     * This table has no key, so the same attendance and class can be inserted more than once.
     */
    private static String submit_3 = "create table submit_table3(t_attendance_id integer ,class_id integer,datet text," +
            "present integer, absent integer ,remark text,flag integer );";

    private static final int DATABASE_VERSION = 1;

    public HM_submit_teachersDB(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(submit_1);
        db.execSQL(submit_2);
        db.execSQL(submit_3);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading drops all three tables and recreates them empty, so stored submissions are
        // lost; with version 1 this runs only once the version number is raised.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE1 + " ");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE2 + " ");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE3);
        onCreate(db);
    }

    public long insersubmittable1(int school_id, Double lattitude, Double longnitude, int accuracy, String date, int markedtype, int markedby_id, String markedon, int slot_id, int class_id, String remark, int role_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("school_id", school_id);
        values.put("lattitude", lattitude);
        values.put("longnitude", longnitude);
        values.put("accuracy", accuracy);
        values.put("date", date);
        values.put("markedtype", markedtype);
        values.put("markedby_id", markedby_id);
        values.put("markedon", markedon);
        values.put("slot_id", slot_id);
        values.put("class_id", class_id);
        values.put("remark", remark);
        values.put("role_id", role_id);

        // insert returns the new rowid, which here is the new t_attendance_id, or -1 when the
        // insert fails.
        long success = db.insert(TABLE1, null, values);
        db.close();
        return success;
    }

    public long insertsubmittable2(Integer att_id, String teacher_id, int status) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("t_attendance_id", att_id);
        values.put("teacher_id", teacher_id);
        values.put("status", status);
        long success = db.insert(TABLE2, null, values);
        db.close();
        return success;


    }

    /**
     * Writes the given status to the one table2 row matching both teacher and attendance; the id
     * columns get the same values as the WHERE clause, so they stay unchanged, and a missing row
     * gives 0.
     */
    public int updating(Integer att_id, String teacher_id, int status) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("t_attendance_id", att_id);
        values.put("teacher_id", teacher_id);
        values.put("status", status);

        //return the number of rows affected; only this attendance's row of the teacher
        return db.update(TABLE2, values, "teacher_id = ? AND t_attendance_id = ?", new String[]{String.valueOf(teacher_id), String.valueOf(att_id)});
    }

    public void delete(Integer att_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every teacher row of that attendance; the id is concatenated into the SQL, so a
        // null att_id gives "=null", which matches no row.
        db.delete(TABLE2, "t_attendance_id" + "=" + att_id, null);

    }

    public long insertsubmittable3(Integer att_id, Integer class_id, String date, Integer present, Integer absent, String remark, int flag) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("t_attendance_id", att_id);
        values.put("class_id", class_id);
        values.put("datet", date);
        values.put("present", present);
        values.put("absent", absent);
        values.put("remark", remark);
        values.put("flag", flag);

        long success = db.insert(TABLE3, null, values);
        db.close();
        return success;

    }

    /**
     * Returns one row with the highest id, or an empty cursor when the table is empty because MAX
     * is NULL and nothing equals NULL.
     */
    public Cursor getLastAttendenceId() {
        SQLiteDatabase database = this.getWritableDatabase();
        String query1 ="SELECT " + "t_attendance_id FROM " + TABLE1 + " WHERE  " +" t_attendance_id = (SELECT MAX(t_attendance_id) "+
                " FROM " + TABLE1 + ")";
        Cursor data = database.rawQuery(query1, null);
        return data;
    }

    public Cursor getAllData1() {
        SQLiteDatabase database = this.getWritableDatabase();
        String query1 = "select t_attendance_id from " + TABLE1;
        Cursor data = database.rawQuery(query1, null);
        return data;
    }

    public Cursor getAllData2() {
        SQLiteDatabase database = this.getWritableDatabase();
        String query1 = "select * from " + TABLE2;
        Cursor data = database.rawQuery(query1, null);
        return data;
    }

    public Cursor getAllData3() {
        SQLiteDatabase database = this.getWritableDatabase();
        String query1 = "select * from " + TABLE3;
        Cursor data = database.rawQuery(query1, null);
        return data;
    }

    /**
     * Mark every class row of this attendance with flag 1.
     */
    public void update(int att_id) {
        SQLiteDatabase database = this.getWritableDatabase();

        // Sets flag to 1 on every table3 row for that attendance.
        database.execSQL("UPDATE " + TABLE3 + " SET " + "flag" + " = 1 WHERE " + "t_attendance_id" + " = " + att_id);

    }

    /**
     * Both filtered reads put the integer id straight into the SQL and return an open cursor that
     * the caller must close.
     */
    public Cursor getAllData11(int att_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        String query1 = "SELECT * FROM " + TABLE1 + " WHERE t_attendance_id = " + att_id;
        Cursor c = db.rawQuery(query1, null);
        return c;
    }

    public Cursor getAllData22(int att_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        String query1 = "SELECT * FROM " + TABLE2 + " WHERE t_attendance_id = " + att_id;
        Cursor c = db.rawQuery(query1, null);
        return c;
    }
}

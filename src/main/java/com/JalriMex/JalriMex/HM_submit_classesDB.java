/*
 * Keeps student attendance on the device until it is synced. TeacherAttendance first writes a
 * header row in class_table1, which yields the id. It then writes one class_table2 row per class
 * and one class_table3 summary row under that id. The reading methods hand back open cursors over
 * these tables, and getCount joins them into one line per attendance. Each insert opens and closes
 * its own database handle, while the returned cursors stay open for the caller to close.
 */
package com.JalriMex.JalriMex;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local SQLite store for student attendance, in HM_submit_teachersDB's manner. Table1 holds one
 * header row per attendance, table2 the present count of each class (class_id 1 = KG-5, 2 = 6-8),
 * table3 the summary with its sync flag (0 to sync, 1 synced). StudentListRecordAdapter,
 * TeacherAttendance and MDM_monitoring read the columns by position, so the order here is theirs.
 */
public class HM_submit_classesDB extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "hm_submit_db_class";
    private static final String TABLE1 = "class_table1";
    private static final String TABLE2 = "class_table2";
    private static final String TABLE3 = "class_table3";

    /**
     * s_attendance_id is the only integer primary key, so SQLite makes it the rowid.
     * insersubmittable1 leaves it out and gets a fresh id back from insert, and the other two
     * tables reuse that id as a plain, unconstrained column.
     */
    private static String submit_1 = "create table class_table1(s_attendance_id integer, lattitude double, longnitude double," +
            "accuracy integer, slot_id integer, markedby_id integer, markedon text, date text, school_id integer, remark text," +
            "PRIMARY KEY(s_attendance_id));";

    /**
     * This table has no key, so inserting the same attendance and class twice leaves two rows.
     */
    private static String submit_2 = "create table class_table2(s_attendance_id integer, class_id integer, present integer);";

    /**
     * The columns that TeacherAttendance lists stand where they stand in HM_submit_teachersDB's
     * table3: 0 id, 2 date, 3 present, 4 absent, 5 remark, 6 flag. Column 1 is the total.
     */
    private static String submit_3 = "create table class_table3(s_attendance_id integer, total integer, date text," +
            "present integer, absent integer, remark text, flag integer);";

    private static final int DATABASE_VERSION = 1;

    public HM_submit_classesDB(Context context) {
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
        // Dropping all three tables discards every stored attendance, synced or not, before
        // onCreate builds them anew.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE1);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE2);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE3);
        onCreate(db);
    }

    /**
     * Returns the new s_attendance_id, or -1 on failure.
     */
    public long insersubmittable1(Double lattitude, Double longnitude, int accuracy, int slot_id, int markedby_id, String markedon, String date, int school_id, String remark) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("lattitude", lattitude);
        values.put("longnitude", longnitude);
        values.put("accuracy", accuracy);
        values.put("slot_id", slot_id);
        values.put("markedby_id", markedby_id);
        values.put("markedon", markedon);
        values.put("date", date);
        values.put("school_id", school_id);
        values.put("remark", remark);
        // insert reports a constraint or SQL failure as -1 rather than throwing.
        long success = db.insert(TABLE1, null, values);
        db.close();
        return success;
    }

    public long insertsubmittable2(long att_id, int class_id, int present) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("s_attendance_id", att_id);
        values.put("class_id", class_id);
        values.put("present", present);
        long success = db.insert(TABLE2, null, values);
        db.close();
        return success;
    }

    public long insertsubmittable3(long att_id, int total, String date, int present, int absent, String remark, int flag) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("s_attendance_id", att_id);
        values.put("total", total);
        values.put("date", date);
        values.put("present", present);
        values.put("absent", absent);
        values.put("remark", remark);
        values.put("flag", flag);
        long success = db.insert(TABLE3, null, values);
        db.close();
        return success;
    }

    public Cursor getAllData2() {
        // The cursor keeps the database open, and the caller closes it.
        return this.getWritableDatabase().rawQuery("select * from " + TABLE2, null);
    }

    public Cursor getAllData3() {
        return this.getWritableDatabase().rawQuery("select * from " + TABLE3, null);
    }

    public Cursor getAllData11(int att_id) {
        // This returns at most one row, since the id is table1's primary key.
        return this.getWritableDatabase().rawQuery("SELECT * FROM " + TABLE1 + " WHERE s_attendance_id = ?", new String[]{String.valueOf(att_id)});
    }

    public Cursor getAllData22(int att_id) {
        // Ordering by class_id puts KG-5 (1) before 6-8 (2).
        return this.getWritableDatabase().rawQuery("SELECT * FROM " + TABLE2 + " WHERE s_attendance_id = ? ORDER BY class_id", new String[]{String.valueOf(att_id)});
    }

    /**
     * Marks the attendance synced.
     */
    public void update(int att_id) {
        ContentValues values = new ContentValues();
        values.put("flag", 1);
        // An id that matches no row changes nothing. This method only ever sets the flag to 1.
        this.getWritableDatabase().update(TABLE3, values, "s_attendance_id = ?", new String[]{String.valueOf(att_id)});
    }

    /**
     * One row per attendance, oldest first: 0 id, 1 KG-5 present, 2 6-8 present, 3 date.
     */
    public Cursor getCount() {
        // Both joins are inner, so an attendance that lacks either its class 1 or its class 2 row
        // is left out. For example, attendance 4 with KG-5 present 20 and 6-8 present 15 gives (4,
        // 20, 15, its date).
        return this.getWritableDatabase().rawQuery("SELECT t.s_attendance_id, k.present, s.present, t.date FROM " + TABLE1 + " t"
                + " JOIN " + TABLE2 + " k ON k.s_attendance_id = t.s_attendance_id AND k.class_id = 1"
                + " JOIN " + TABLE2 + " s ON s.s_attendance_id = t.s_attendance_id AND s.class_id = 2"
                + " ORDER BY t.s_attendance_id", null);
    }
}

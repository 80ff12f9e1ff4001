/*
 * Keeps the app's locally stored lookup and profile records in one SQLite database of twenty flat
 * tables, all columns TEXT and none keyed. Writer methods take string values, insert one row
 * through ContentValues and, where they return anything, return the new rowid, so loading the same
 * record twice stores two rows unless deleteData has emptied the table first. Reader methods
 * either return a raw Cursor over select *, whose column positions follow the CREATE TABLE order
 * in onCreate, or copy rows into lists of ModelList, Ratelist, String or Integer. All tables are
 * created together and dropped and rebuilt together.
 */
package com.JalriMex.JalriMex;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Each writer and each list reader calls close() on the SQLiteDatabase it got; SQLiteOpenHelper
 * caches that database, so the next getWritableDatabase or getReadableDatabase call opens it again
 * rather than failing. Cursor readers leave the database open and hand the cursor's lifetime to
 * the caller.
 */
public class TeacherDB extends SQLiteOpenHelper {

    /**
     * File name of the database in the app's database directory; changing it makes the helper open
     * a new, empty file instead of the existing one.
     */
    public static final String DATABASE="hm_details";
    /**
     * Table names used by onUpgrade and most queries. onCreate and several readers spell the same
     * names out literally, so renaming a table means changing both the constant and those strings.
     */
    public static final String TABLE_NAME_lst="lst";
    public static final String TABLE_NAME_teacher_details="teacher_details";
    public static final String TABLE_NAME_user_details="user_details";
    /**
     * Names the time_details table, which time_limit writes and getSlot_id searches.
     */
    private static final String TABLE_NAME_time_limit = "time_details";

    private static final String TABLE_NAME_slot_list = "slot_list";

    private static final String TABLE_NAME_status = "status";

    private static final String TABLE_NAME_message = "message";


    private static final String TABLE_NAME_school_details = "school_details";

    private static final String TABLE_NAME_class_detail = "class_detail";

    private static final String TABLE_NAME_student_details = "student_details";

    /**
     * Names category_details; in this class it appears only in onUpgrade, while category_data
     * reads grievance_details.
     */
    private static final String TABLE_NAME_category = "category_details";

    private static final String TABLE_NAME_leave = "leave";

    private static final String TABLE_NAME_Question = "question_details";

    private static final String TABLE_NAME_Options = "option_details";

    private static final String TABLE_NAME_grievance = "grievance_details";

    private static final String TABLE_NAME_module = "module_details";

    private static final String TABLE_NAME_menu = "menu";

    private static final String TABLE_NAME_sms = "sms_details";

    private static final String TABLE_NAME_helpLine_nos = "helpLine_numbers";

    private static final String TABLE_NAME_ratelist = "ratelist";


    /**
     * Passes version 1 to SQLiteOpenHelper; the file is not opened here but on the first
     * getWritableDatabase or getReadableDatabase call, which runs onCreate if the file is new and
     * onUpgrade if this number is higher than the stored one.
     */
    public TeacherDB(Context context) {
        super(context,DATABASE,null,1);
    }
    /**
     * Builds the whole schema in one pass on first open. Every column is TEXT with no primary key
     * or constraint, so ids, counts and amounts are stored as strings, and readers that fetch by
     * column position depend on the column order written here.
     */
    @Override
    public void onCreate( SQLiteDatabase sqLiteDatabase) {

        // Column order 0 designation, 1 user_id, 2 school_id, 3 name, 4 contact, 5 gender is what
        // getData reads by index.
        sqLiteDatabase.execSQL("Create table teacher_details(designation TEXT,user_id TEXT,school_id TEXT,name TEXT,contact TEXT,gender TEXT)");
        sqLiteDatabase.execSQL("Create table lst(role TEXT,level TEXT,name TEXT,user_id TEXT)");
        sqLiteDatabase.execSQL("Create table user_details(designation TEXT,dob TEXT,noa TEXT,appointed_for TEXT,panchayat_name TEXT,email TEXT,contact TEXT,j_date TEXT,cluster TEXT,village_ward_name TEXT,school_name TEXT,degree TEXT,adharid TEXT,name TEXT,qualification TEXT,job_status TEXT,block TEXT,gender TEXT)");
        sqLiteDatabase.execSQL("Create table slot_list(slot_id TEXT,from_time TEXT,to_time TEXT,bool TEXT)");
        // Positions 0 class_type, 1 fund_deduction, 2 rice_deduction, 3 extra_f_deduction are read
        // by index in the getRateData methods.
        sqLiteDatabase.execSQL("Create table ratelist(class_type TEXT,fund_deduction TEXT,rice_deduction TEXT,extra_f_deduction TEXT)");
        // getClass_detail reads position 1 (class_name) and getClass_id reads position 0
        // (class_value), not the classid column.
        sqLiteDatabase.execSQL("Create table class_detail(class_value TEXT,class_name TEXT,classid TEXT,no_of_student TEXT)");
        sqLiteDatabase.execSQL("Create table grievance_details(grievance_type_id TEXT,grievance_type TEXT)");
        // from_time and to_time are compared as strings by getSlot_id, so they need a fixed-width
        // form for range checks to work.
        sqLiteDatabase.execSQL("Create table time_details(from_time TEXT,to_time TEXT,time_limit_id TEXT)");
        sqLiteDatabase.execSQL("Create table student_details(student_code TEXT,student_id TEXT,class_id TEXT,student_name TEXT)");
        sqLiteDatabase.execSQL("Create table category_details(qc_id TEXT,category TEXT)");
        sqLiteDatabase.execSQL("Create table sms_details(phone_number TEXT)");
        sqLiteDatabase.execSQL("Create table leave(leave_type_name TEXT,leaveid TEXT)");
        sqLiteDatabase.execSQL("Create table menu(menu_id TEXT,menu_name TEXT)");
        sqLiteDatabase.execSQL("Create table question_details(question_id TEXT,question_order TEXT,question_name TEXT)");
        sqLiteDatabase.execSQL("Create table module_details(orderr TEXT,icon TEXT,name TEXT)");
        sqLiteDatabase.execSQL("Create table option_details(question_id TEXT,option_id TEXT,option_name TEXT,option_order TEXT)");
        sqLiteDatabase.execSQL("Create table school_details(school_dise_code TEXT,school_name TEXT,school_type_name TEXT,cluster_name TEXT,school_category_name TEXT,schoolid TEXT,block_name TEXT)");
        sqLiteDatabase.execSQL("Create table helpLine_numbers(mobile_no TEXT,block_name TEXT)");
        sqLiteDatabase.execSQL("Create table status(status TEXT)");
        sqLiteDatabase.execSQL("Create table message(message TEXT)");
    }

    /**
     * Discards every stored row: each table from onCreate is dropped and then recreated empty. A
     * table added to onCreate must also be dropped here, or the plain CREATE TABLE would fail
     * because the table already exists.
     */
    @Override
    public void onUpgrade( SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ TABLE_NAME_teacher_details);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ TABLE_NAME_lst);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ TABLE_NAME_user_details);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ TABLE_NAME_slot_list);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ TABLE_NAME_status);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ TABLE_NAME_message);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ TABLE_NAME_school_details);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ TABLE_NAME_class_detail);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ TABLE_NAME_student_details);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ TABLE_NAME_category);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ TABLE_NAME_leave);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ TABLE_NAME_menu);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ TABLE_NAME_Question);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ TABLE_NAME_Options);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ TABLE_NAME_module);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ TABLE_NAME_grievance);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ TABLE_NAME_sms);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ TABLE_NAME_time_limit);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ TABLE_NAME_helpLine_nos);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ TABLE_NAME_ratelist);
        // Recreating through onCreate keeps the upgraded schema identical to a fresh install.
        onCreate(sqLiteDatabase);

    }

    /**
     * Appends one row to helpLine_numbers; SQLiteDatabase.insert returns the new rowid, or -1 if
     * the insert fails, and the database is closed before returning.
     */
    public long insertHelpLineNumbers(String mobile_no,String block_name){
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("mobile_no",mobile_no);
        contentValues.put("block_name",block_name);
        long id = sqLiteDatabase.insert(TABLE_NAME_helpLine_nos,null,contentValues);
        sqLiteDatabase.close();
        return id;
    }
    /**
     * Returns an open cursor over every helpLine_numbers row, columns mobile_no then block_name;
     * the caller must close it. getWritableDatabase here also reopens the database if a writer has
     * just closed it.
     */
    public Cursor getHelpLineNos(){
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        Cursor cursor=sqLiteDatabase.rawQuery("select * from "+TABLE_NAME_helpLine_nos,null);
        return cursor;
    }
    /**
     * Appends a teacher_details row; the six values land in the columns of the same names, and
     * getData later reads back four of them.
     */
    public long insert2(String designation,String user_id,String school_id,String name,String contact,String gender){
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("designation",designation);
        contentValues.put("user_id",user_id);
        contentValues.put("school_id",school_id);
        contentValues.put("name",name);
        contentValues.put("contact",contact);
        contentValues.put("gender",gender);
        long id = sqLiteDatabase.insert(TABLE_NAME_teacher_details,null,contentValues);
        sqLiteDatabase.close();
        return id;
    }
    /**
     * Appends a row to lst; the userid parameter goes into the user_id column. getAllData3 and
     * getAllDataa read this table.
     */
    public long insert( String role,String level,String name,String userid) {
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("role",role);
        contentValues.put("level",level);
        contentValues.put("name",name);
        contentValues.put("user_id",userid);
        long id = sqLiteDatabase.insert(TABLE_NAME_lst,null,contentValues);
        sqLiteDatabase.close();
        return id;
    }
    /**
     * Appends one ratelist row; class_type values "1" and "2" are the ones getRateData1 and
     * getRateData2 select.
     */
    public long ratelist( String class_type,String fund_deduction,String rice_deduction,String extra_f_deduction) {
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("class_type",class_type);
        contentValues.put("fund_deduction",fund_deduction);
        contentValues.put("rice_deduction",rice_deduction);
        contentValues.put("extra_f_deduction",extra_f_deduction);
        long id = sqLiteDatabase.insert(TABLE_NAME_ratelist,null,contentValues);
        sqLiteDatabase.close();
        return id;
    }
    /**
     * Appends a leave type row, read back by leave_data.
     */
    public long leave( String leave_type_name,String leaveid) {
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("leave_type_name",leave_type_name);
        contentValues.put("leaveid",leaveid);
        long id = sqLiteDatabase.insert(TABLE_NAME_leave,null,contentValues);
        sqLiteDatabase.close();
        return id;
    }
    /**
     * Appends a menu row, read back by getmenu.
     */
    public long menu( String menu_id,String menu_name) {
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("menu_id",menu_id);
        contentValues.put("menu_name",menu_name);
        long id = sqLiteDatabase.insert(TABLE_NAME_menu,null,contentValues);
        sqLiteDatabase.close();
        return id;
    }
    /**
     * Appends a grievance type row, read back by category_data.
     */
    public long grievance( String grievance_type_id,String grievance_type) {
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("grievance_type_id",grievance_type_id);
        contentValues.put("grievance_type",grievance_type);
        long id = sqLiteDatabase.insert(TABLE_NAME_grievance,null,contentValues);
        sqLiteDatabase.close();
        return id;
    }
    /**
     * Appends one time window to time_details, which getSlot_id searches by comparing the stored
     * strings.
     */
    public long time_limit( String from_time,String to_time,String time_limit_id) {
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("from_time",from_time);
        contentValues.put("to_time",to_time);
        contentValues.put("time_limit_id",time_limit_id);
        long id = sqLiteDatabase.insert(TABLE_NAME_time_limit,null,contentValues);
        sqLiteDatabase.close();
        return id;
    }
    /**
     * Appends a phone number to sms_details; getphno returns these rows.
     */
    public long sms( String phone_number) {
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("phone_number",phone_number);
        long id = sqLiteDatabase.insert(TABLE_NAME_sms,null,contentValues);
        sqLiteDatabase.close();
        return id;
    }
    /**
     * Appends a question row; option rows link to it only through the shared question_id text, and
     * nothing checks that the question exists.
     */
    public long question_detail( String question_id,String question_order,String question_name) {
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("question_id",question_id);
        contentValues.put("question_order",question_order);
        contentValues.put("question_name",question_name);
        long id = sqLiteDatabase.insert(TABLE_NAME_Question,null,contentValues);
        sqLiteDatabase.close();
        return id;
    }
    /**
     * Appends a module_details row with its order, icon and name stored as text.
     */
    public long module( String orderr,String icon,String name) {
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("orderr",orderr);
        contentValues.put("icon",icon);
        contentValues.put("name",name);
        long id = sqLiteDatabase.insert(TABLE_NAME_module,null,contentValues);
        sqLiteDatabase.close();
        return id;
    }
    /**
     * Appends an option row. ContentValues is keyed by column name, so putting option_id before
     * question_id does not change which column gets which value.
     */
    public long option_detail(String question_id, String option_id, String option_name, String option_order) {
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("option_id",option_id);
        contentValues.put("question_id",question_id);
        contentValues.put("option_name",option_name);
        contentValues.put("option_order",option_order);
        long id = sqLiteDatabase.insert(TABLE_NAME_Options,null,contentValues);
        sqLiteDatabase.close();
        return id;
    }
    /**
     * Appends a class row; no_of_student is kept as text, so any arithmetic on it needs parsing by
     * the reader.
     */
    public long class_detail( String class_value,String class_name,String classid,String no_of_student) {
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("class_value",class_value);
        contentValues.put("class_name",class_name);
        contentValues.put("classid",classid);
        contentValues.put("no_of_student",no_of_student);
        long id = sqLiteDatabase.insert(TABLE_NAME_class_detail,null,contentValues);
        sqLiteDatabase.close();
        return id;
    }
    /**
     * Appends a student row; class_id is stored as text here, while getSt_details filters it with
     * an int.
     */
    public long student_details( String student_code,String student_id,String class_id,String student_name) {
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("student_code",student_code);
        contentValues.put("student_id",student_id);
        contentValues.put("class_id",class_id);
        contentValues.put("student_name",student_name);
        long id = sqLiteDatabase.insert(TABLE_NAME_student_details,null,contentValues);
        sqLiteDatabase.close();
        return id;
    }
    /**
     * Appends one user_details row from eighteen values, each put under the column of the same
     * name, so the parameter order does not have to match the table's column order.
     */
    public long user_details( String designation,String dob,String noa,String appointed_for,String panchayat_name,String email,String contact,String j_date,String cluster,String village_ward_name,String school_name,String degree,String adharid,String name, String qualification,String job_status,String block,String gender) {
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("designation",designation);
        contentValues.put("dob",dob);
        contentValues.put("noa",noa);
        contentValues.put("appointed_for",appointed_for);
        contentValues.put("panchayat_name",panchayat_name);
        contentValues.put("email",email);
        contentValues.put("contact",contact);
        contentValues.put("j_date",j_date);
        contentValues.put("cluster",cluster);
        contentValues.put("village_ward_name",village_ward_name);
        contentValues.put("school_name",school_name);
        contentValues.put("degree",degree);
        contentValues.put("adharid",adharid);
        contentValues.put("name",name);
        contentValues.put("qualification",qualification);
        contentValues.put("job_status",job_status);
        contentValues.put("block",block);
        contentValues.put("gender",gender);
        long id = sqLiteDatabase.insert(TABLE_NAME_user_details,null,contentValues);
        sqLiteDatabase.close();
        return id;
    }
    /**
     * Appends a school row; getSchool_details returns all such rows.
     */
    public long school_details( String school_dise_code,String school_name,String school_type_name,String cluster_name, String school_category_name,String schoolid, String block_name) {
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("school_dise_code",school_dise_code);
        contentValues.put("school_name",school_name);
        contentValues.put("school_type_name",school_type_name);
        contentValues.put("cluster_name",cluster_name);
        contentValues.put("school_category_name",school_category_name);
        contentValues.put("schoolid",schoolid);
        contentValues.put("block_name",block_name);

        long id = sqLiteDatabase.insert(TABLE_NAME_school_details,null,contentValues);
        sqLiteDatabase.close();
        return id;
    }
    /**
     * Appends a slot_list row; the rowid from insert is discarded, so the caller gets no result
     * either way, and this writer leaves the database open instead of closing it.
     */
    public void slot_lists( String slot_id ,String from_time,String to_time,String bool) {
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("slot_id",slot_id);
        contentValues.put("from_time",from_time);
        contentValues.put("to_time",to_time);
        contentValues.put("bool",bool);

        sqLiteDatabase.insert(TABLE_NAME_slot_list,null,contentValues);

    }

    /**
     * Appends one status row and discards the rowid; getAllData2 reads the table. Repeated calls
     * add more rows rather than replacing the previous status.
     */
    public void status( String status) {
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("status",status);

        sqLiteDatabase.insert(TABLE_NAME_status,null,contentValues);
        sqLiteDatabase.close();
    }
    /**
     * Appends one message row and discards the rowid; as with status, repeated calls accumulate
     * rows.
     */
    public void message( String message) {
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("message",message);

        sqLiteDatabase.insert(TABLE_NAME_message,null,contentValues);
        sqLiteDatabase.close();
    }
    /**
     * Returns an open cursor over all teacher_details rows; the caller closes it.
     */
    public Cursor getTeacherdata(){
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        Cursor cursor=sqLiteDatabase.rawQuery("select * from "+TABLE_NAME_teacher_details,null);
        return cursor;
    }

    /**
     * Returns all menu rows as menu_id, menu_name; the caller closes the cursor.
     */
    public Cursor getmenu(){
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        Cursor cursor=sqLiteDatabase.rawQuery("select * from "+TABLE_NAME_menu,null);
        return cursor;
    }

    /**
     * Returns all slot_list rows as slot_id, from_time, to_time, bool.
     */
    public Cursor getAllData1(){
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        Cursor cursor=sqLiteDatabase.rawQuery("select * from "+ TABLE_NAME_slot_list,null);
        return cursor;
    }
    /**
     * Returns all rows of the status table, one per earlier status call.
     */
    public Cursor getAllData2(){
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        Cursor cursor=sqLiteDatabase.rawQuery("select * from "+ TABLE_NAME_status,null);
        return cursor;
    }
    /**
     * Returns every lst row, with columns role, level, name, user_id.
     */
    public Cursor getAllData3(){
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        Cursor cursor=sqLiteDatabase.rawQuery("select * from lst",null);
        return cursor;
    }
    /**
     * Returns only lst rows whose role text equals the argument, bound as a parameter.
     * String.valueOf turns a null role into the text "null", so it matches rows holding that word,
     * not SQL NULL.
     */
    public Cursor getAllDataa(String role){
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        Cursor cursor=sqLiteDatabase.rawQuery("select * from lst WHERE role = ?",new String[]{String.valueOf(role)});
        return cursor;
    }
    /**
     * Returns all sms_details rows; position 0 is phone_number.
     */
    public Cursor getphno(){
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        Cursor cursor=sqLiteDatabase.rawQuery("select * from sms_details",null);
        return cursor;
    }

    /**
     * Finds time_details rows whose window contains the given time. With TEXT columns and string
     * arguments the comparison is character by character: "09:30" matches from_time "09:00" and
     * to_time "10:00" since "09:00" <= "09:30" <= "10:00", but "9:30" sorts after "10:00" and
     * misses.
     */
    public Cursor getSlot_id(String time){
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        // bound as text; a null time matches the literal "null" as before
        String timeArg=String.valueOf(time);
        // The same value is bound twice because each ? takes one argument in order. Both bounds
        // are inclusive, so a time equal to either end matches, and overlapping windows return
        // more than one row.
        Cursor cursor=sqLiteDatabase.rawQuery("select * from time_details WHERE to_time>=? AND from_time<=?",new String[]{timeArg,timeArg});
        return cursor;
    }

    /**
     * Returns all user_details rows in the eighteen-column order from onCreate.
     */
    public Cursor getUserData(){
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        Cursor cursor=sqLiteDatabase.rawQuery("select * from user_details",null);
        return cursor;
    }
    /**
     * Returns the raw ratelist rows; getRateData gives the same rows as Ratelist objects.
     */
    public Cursor getratelistData(){
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        Cursor cursor=sqLiteDatabase.rawQuery("select * from ratelist",null);
        return cursor;
    }
    /**
     * Copies teacher_details into ModelList objects by column position: 3 name, 0 designation, 4
     * contact, 1 user_id; school_id and gender are not carried over. An empty table gives an empty
     * list.
     */
    public ArrayList<ModelList> getData()
    {
        ArrayList<ModelList> data = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query="SELECT * FROM teacher_details";
        Cursor res  = db.rawQuery(query,null);
        // moveToNext from the position before the first row visits each row once and returns false
        // straight away on an empty table.
        if (res != null) {
            while (res.moveToNext()) {
                ModelList modelList = new ModelList();
                modelList.setName(res.getString(3));
                modelList.setDesignation(res.getString(0));
                modelList.setContact(res.getString(4));
                modelList.setUser_id(res.getString(1));
                data.add(modelList);
            }
            // The cursor is closed here, but the database from getReadableDatabase stays open.
            res.close();
        }
        return data;
    }

    /**
     * Returns all school_details rows; the caller closes the cursor.
     */
    public Cursor getSchool_details(){
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        Cursor cursor=sqLiteDatabase.rawQuery("select * from "+TABLE_NAME_school_details,null);
        return cursor;
    }

    /**
     * Returns all class_detail rows in column order class_value, class_name, classid,
     * no_of_student.
     */
    public Cursor getCl_details(){
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        Cursor cursor=sqLiteDatabase.rawQuery("select * from "+TABLE_NAME_class_detail,null);
        return cursor;
    }
    /**
     * Returns the students of one class. The int is written into the SQL text, so it arrives as a
     * number; because class_id has TEXT affinity, SQLite compares it as text, matching a stored
     * "5" for 5 but not "05".
     */
    public Cursor getSt_details(int classid){
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        Cursor cursor=sqLiteDatabase.rawQuery("SELECT * FROM "+TABLE_NAME_student_details+" WHERE class_id= "+classid,null);
        return cursor;
    }

    /**
     * Returns all question rows in storage order; no ORDER BY uses question_order.
     */
    public Cursor getQuestion(){
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        Cursor cursor=sqLiteDatabase.rawQuery("select * from "+TABLE_NAME_Question,null);
        return cursor;
    }
    /**
     * Returns every option row for all questions together, not filtered by question_id.
     */
    public Cursor getOption(){
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        Cursor cursor=sqLiteDatabase.rawQuery("select * from "+TABLE_NAME_Options,null);
        return cursor;
    }

    /**
     * Builds a list of class names (position 1) for all class_detail rows in the order the table
     * scan returns them. moveToFirst is false on an empty table, so the do-while body is skipped
     * and an empty list is returned. Both the cursor and the database are closed.
     */
    public List<String> getClass_detail(){
        List<String> labels = new ArrayList<String>();

        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT  * FROM " + TABLE_NAME_class_detail;
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                labels.add(cursor.getString(1));
            } while (cursor.moveToNext());
        }

        cursor.close();

        db.close();
        return labels;
    }
    /**
     * Builds a list from position 0, class_value, of each class_detail row, read with getInt so
     * the stored text comes back as an Integer. It runs the same query as getClass_detail, and
     * neither has an ORDER BY.
     */
    public List<Integer> getClass_id(){
        List<Integer> labels = new ArrayList<Integer>();

        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT  * FROM " + TABLE_NAME_class_detail;
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                labels.add(cursor.getInt(0));
            } while (cursor.moveToNext());
        }

        cursor.close();

        db.close();
        return labels;
    }

    /**
     * Removes every row of the named table while keeping the table itself, since the where clause
     * is null. The name goes straight into the SQL, so it must be one of the tables created in
     * onCreate; an unknown name fails with an SQLite error. The database is left open.
     */
    public Integer deleteData (String tablename) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(tablename,null,null);
    }
    /**
     * Reads grievance_details, not category_details, returning grievance_type_id and
     * grievance_type columns.
     */
    public Cursor category_data(){
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        Cursor cursor=sqLiteDatabase.rawQuery("select * from "+TABLE_NAME_grievance,null);
        return cursor;
    }
    /**
     * Returns all leave rows as leave_type_name, leaveid.
     */
    public Cursor leave_data(){
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        Cursor cursor=sqLiteDatabase.rawQuery("select * from "+TABLE_NAME_leave,null);
        return cursor;
    }
    /**
     * Maps each ratelist row to a Ratelist by position: 0 class_type, 1 fund_deduction, 2
     * rice_deduction, 3 extra_f_deduction. The setters run in a different order from the columns,
     * but each one gets its own column.
     */
    public ArrayList<Ratelist> getRateData()
    {
        ArrayList<Ratelist> data = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query="SELECT * FROM ratelist";
        Cursor res  = db.rawQuery(query,null);
        if (res != null) {
            while (res.moveToNext()) {
                Ratelist rate = new Ratelist();
                rate.setClass_type(res.getString(0));
                rate.setRice_deduction(res.getString(2));
                rate.setFund_deduction(res.getString(1));
                rate.setExtra_f_deduction(res.getString(3));
                data.add(rate);
            }
            res.close();
        }
        return data;
    }
    /**
     * Same mapping as getRateData, keeping only rows whose class_type is exactly "1". With rows of
     * class_type "1", "2", "1" it returns two entries.
     */
    public ArrayList<Ratelist> getRateData1()
    {
        ArrayList<Ratelist> data = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query="SELECT * FROM ratelist";
        Cursor res  = db.rawQuery(query,null);
        if (res != null) {
            while (res.moveToNext()) {
                String class_type=res.getString(0);
                // equals is called on the stored value, so every row's class_type must be
                // non-null; a NULL there throws NullPointerException. Values such as " 1" or "01"
                // are not matched.
                if(class_type.equals("1")) {
                    Ratelist rate = new Ratelist();
                    rate.setClass_type(class_type);
                    rate.setRice_deduction(res.getString(2));
                    rate.setFund_deduction(res.getString(1));
                    rate.setExtra_f_deduction(res.getString(3));
                    data.add(rate);

                }
            }
            res.close();
        }
        return data;
    }
    /**
     * Same as getRateData1 but keeps rows with class_type "2"; for rows "1", "2", "1" it returns
     * one entry.
     */
    public ArrayList<Ratelist> getRateData2()
    {
        ArrayList<Ratelist> data = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query="SELECT * FROM ratelist";
        Cursor res  = db.rawQuery(query,null);
        if (res != null) {
            while (res.moveToNext()) {
                String class_type=res.getString(0);
                // As in getRateData1, a NULL class_type in any row throws here before the
                // comparison.
                if(class_type.equals("2")) {
                    Ratelist rate = new Ratelist();
                    rate.setClass_type(class_type);
                    rate.setRice_deduction(res.getString(2));
                    rate.setFund_deduction(res.getString(1));
                    rate.setExtra_f_deduction(res.getString(3));
                    data.add(rate);

                }
            }
            res.close();
        }
        return data;
    }
}

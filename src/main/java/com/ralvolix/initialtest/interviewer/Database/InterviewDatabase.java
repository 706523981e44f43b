/*
 * Stores interview questions and their solutions in one SQLite database file. Several tables share
 * one column layout (id, question, sol, qset, show), and a separate table holds version text.
 * Callers pass a table name, usually taken from the getter methods, to generic insert, query,
 * update and delete methods, so one helper serves every table. Rows are grouped by their qset
 * text, and the show column hides or reveals them, since getData returns only rows whose show is
 * yes.
 */
package com.ralvolix.initialtest.interviewer.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Random;

public class InterviewDatabase extends SQLiteOpenHelper {

    /**
     * Android compares this with the version stored in the database file to decide whether
     * onCreate or onUpgrade runs on first open.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "initialInterviewdb";
    private static final String TABLE_P = "pques";
    private static final String TABLE_IO = "io";
    private static final String TABLE_HISTORY = "history";
    private static final String TABLE_USER = "user";
    private static final String TABLE_Db_version = "dbV";

    /**
     * These column names are shared by every question table, so one set of ContentValues keys
     * works for whichever table name a caller passes.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_q = "question";
    private static final String KEY_sol= "sol";
    private static final String KEY_SET = "qset";
    private static final String KEY_SHOW = "show";

    private static final String Key_version = "version";

    int qid = 0;

    ArrayList<String> addata = new ArrayList<String>();
    final int min = 4;
    final int max = 100;
    Random random;
    int i1 = 0;
    Random r =  new Random();


    public InterviewDatabase(Context context){

        super (context, DATABASE_NAME , null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db){

        // IF NOT EXISTS makes each statement do nothing when the table is already there; the
        // history, interviewhistory and user tables repeat the io layout so the same insert and
        // query methods fit all of them.
        String IO_TABLE = "CREATE TABLE IF NOT EXISTS  " + TABLE_IO + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_q + " TEXT,"
                + KEY_sol + " TEXT," + KEY_SET + " TEXT,"+ KEY_SHOW + " TEXT" + ")";

        String HISTORY_TABLE = "CREATE TABLE IF NOT EXISTS " +  TABLE_HISTORY +  "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_q + " TEXT,"
                + KEY_sol + " TEXT," + KEY_SET + " TEXT,"+ KEY_SHOW + " TEXT" + ")";

        String INTERVIEW_HISTORY_TABLE = "CREATE TABLE IF NOT EXISTS interviewhistory(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "question TEXT,sol TEXT," +"qset TEXT,show TEXT)";

        String USER_TABLE = "CREATE TABLE IF NOT EXISTS user(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "question TEXT,sol TEXT," +"qset TEXT,show TEXT)";

        // The version table has only an id and one text column, which addVersionData writes and
        // getVersionDb reads.
        String VERSION_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_Db_version + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"+ Key_version + " TEXT )";

        db.execSQL(IO_TABLE);
        db.execSQL(HISTORY_TABLE);
        db.execSQL(INTERVIEW_HISTORY_TABLE);
        db.execSQL((USER_TABLE));
        db.execSQL(VERSION_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
    /**
     * Inserts one row into the named table, and AUTOINCREMENT assigns the id;
     * SQLiteDatabase.insert signals failure by returning -1 rather than throwing, and that value
     * is not returned to the caller.
     */
    public void addData(String q,String s,String show,String set,String TABLE_NAME){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_q, q);
        values.put(KEY_sol, s);
        values.put(KEY_SHOW,show);
        values.put(KEY_SET,set);
        db.insert(TABLE_NAME, null, values);
        db.close();
    }

    /**
     * Performs the same insert as addData but is visible only inside this package.
     */
    void addInterviewData(String q,String s,String show,String set,String TABLE_NAME){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_q, q);
        values.put(KEY_sol, s);
        values.put(KEY_SHOW,show);
        values.put(KEY_SET,set);
        db.insert(TABLE_NAME, null, values);
        db.close(); // Closing database connection
    }


    /**
     * Adds a row on each call instead of replacing the stored version, while getVersionDb reads
     * only the first row its cursor returns.
     */
    void addVersionData( String vNum,String TABLE_NAME){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(Key_version,vNum);
        Log.e("writting version number : " , vNum);
        db.insert(TABLE_NAME,null,values);
        db.close();


    }

    /**
     * Returns id, question, sol and show of the row with this id as four strings in that order,
     * with qset not selected; for example id 5 gives ["5", question, solution, show].
     */
    ArrayList<String> getDataWhereIdIs(int id,String TableName ){

        SQLiteDatabase db = this.getReadableDatabase();

        String[] columns = {KEY_ID, KEY_q, KEY_sol,KEY_SHOW};
        String whereClause= KEY_ID+"=?";
        String[] whereArgs = {String.valueOf(id)};
        Cursor cursor = db.query(TableName,columns,whereClause, whereArgs,null,null,null,null);
        if(cursor !=null){
            // The id is the primary key, so the query matches at most one row, and moving to the
            // first row positions the cursor on it.
            cursor.moveToFirst();
        }
        ArrayList<String>data = new ArrayList<>();
        data.add(cursor.getString(0));
        data.add(cursor.getString(1));
        data.add(cursor.getString(2));
        data.add(cursor.getString(3));
        cursor.close();
        db.close();
        return data;
    }

    /**
     * Collects one column of the rows whose show value is yes, in cursor order, and returns an
     * empty list when no row matches.
     */
    public  ArrayList<String> getData(String tableName, String columnName){

        ArrayList<String> data = new ArrayList<>();
        String selectQuery = "SELECT "+ columnName + " FROM " + tableName + " WHERE show=\'yes\' " ;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery,null);
        cursor.moveToFirst();
        // moveToFirst returns false on an empty result, which skips the do-while so it never reads
        // from an empty cursor.
        if (cursor.moveToFirst()) {
            do {
                data.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
         db.close();
        return data;
    }

    /**
     * Writes the new show value to every row of the set, which hides or reveals that whole set in
     * getData, and returns how many rows changed, or 0 when no row has that qset.
     */
    public int updateShow(String tableName,String showValue, String setNo){

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
         values.put(KEY_SHOW,showValue);


        String selection = KEY_SET+" = ?";
        String [] selectionArgs = {String.valueOf(setNo)};


        return db.update(tableName,values,selection,selectionArgs);
    }

    /**
     * setNo is matched against qset, not the id column, so every row of that set is removed.
     */
    public void delete(String setNo, String tablName){
        SQLiteDatabase db = this.getWritableDatabase();
        String selection = KEY_SET + " = ?";


        String[] selectionArgs = {setNo};
        db.delete(tablName, selection, selectionArgs);
        db.close();

    }


    /**
     * Counts rows by running a select of the whole table; if the query throws, as it does for a
     * table that does not exist, the catch leaves the count at 0.
     */
    public int getRowCount(String TABLE_Name) {
        int c = 0;
        try {
            String countQuery = "SELECT  * FROM " + TABLE_Name;
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(countQuery, null);
            c = cursor.getCount();

            cursor.close();
        }
        catch (Exception e){
            e.getStackTrace();
        }
        return c;
    }
    /**
     * Returns the version text of the first row the cursor yields, or the string -1 when the table
     * has no rows.
     */
    public String getVersionDb(String TABLE_Name){
        String selectQuery = "SELECT version  FROM " + TABLE_Name;
        String version = "-1";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int count = cursor.getCount();

        if(count >0 && cursor.moveToFirst()) {
           Log.e("number of rows " , ""+ count);
            version =cursor.getString(0);
        }
        cursor.close();
        return version;
    }
    /**
     * These getters expose the table names so other classes can pass them to the generic methods
     * without repeating the strings.
     */
    public String getUserTable(){
        return TABLE_USER;
    }

    public String getHistoryTable(){
        return TABLE_HISTORY;
    }

    public String getIOTable(){
        return TABLE_IO;
    }

    public String getPTable(){
        return TABLE_P;
    }

    public String getDBName(){
        return DATABASE_NAME;
    }
    public String getVersionTable(){return  TABLE_Db_version;}
    /**
     * Closes whatever database object this helper still holds open.
     */
    public void dbClose(){
        close();
    }
}

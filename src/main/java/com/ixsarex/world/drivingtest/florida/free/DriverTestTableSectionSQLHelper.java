/*
 * Creates an SQLite database with one table of question sections, each holding a name and a total,
 * and fills it from the fixed sections list the first time the database is created. Callers only
 * construct the helper and call getQuestionsType, which opens the database, reads the names in
 * alphabetical order and closes it again.
 */
package com.ixsarex.world.drivingtest.florida.free;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Vector;

public class DriverTestTableSectionSQLHelper extends SQLiteOpenHelper {
	/**
	 * Because name is the primary key, a duplicate name in sections would make the insert in
	 * onCreate fail.
	 */
	private static final String DICTIONARY_TABLE_CREATE =
            "CREATE TABLE " + DriverTestTableSectionSQLHelper.QUESTION_TABLE_NAME + " (" +
            "name" + " TEXT primary key , total integer);";
    /**
     * The constructor also passes this as the database file name, so the file and its table share
     * one name.
     */
    private static final String QUESTION_TABLE_NAME = "questiontype_floridafree";
	/**
	 * A higher version triggers onUpgrade, which is empty, so existing rows are left as they were.
	 */
	private final static int VERSION = 2;
	/**
	 * Each row is {name, total}. The name is wrapped in single quotes in the insert, so it must
	 * not contain one. The total is inserted unquoted, so it must be numeric.
	 */
	private String[][] sections = {{"Accidents","5"},
			{"Alcohol/Drugs","5"},
			{"Common Signs","5"},
			{"Guide Signs","5"},
			{"Intersection","5"},
			{"Lane change","5"}, 
			{"Lights","5"}, 
			{"Other","5"}, 
			{"Parking","5"},
			{"Regulation","5"},
			{"Regulatory Signs","5"},
			{"Signal","5"},
			{"Speed","5"},
			{"Temporary Condition Signs","5"},
			{"Traffic","5"},
			{"Vehicle Control","5"},
			{"Vehicle Lights","5"},
			{"Warning Signs","5"}};
	

	
	public DriverTestTableSectionSQLHelper(Context context) {
		super(context, QUESTION_TABLE_NAME, null, VERSION);

	}
	@Override
	public void onCreate(SQLiteDatabase dictionary) {
		dictionary.execSQL(DICTIONARY_TABLE_CREATE);
		for(int i=0;i<sections.length;i++){
			dictionary.execSQL("insert into " + QUESTION_TABLE_NAME + " values('" + sections[i][0] + "',"+sections[i][1]+")");
		}
	}
	
	public String[] getQuestionsType(){
		Vector<String> result = new Vector<String>();
		
		SQLiteDatabase dictionary = getReadableDatabase();
		// Column 0 is name because the table is created with name first.
		Cursor cur = dictionary.rawQuery("select * from " + QUESTION_TABLE_NAME +" order by name",null);
		while(cur.moveToNext()){
			result.add(cur.getString(0));
		}
		cur.close();
		// The database is closed after each read, so every call reopens it.
		dictionary.close();
		String[] realResult = new String[result.size()];
		return result.toArray(realResult);
	}
	@Override
	public void onUpgrade(SQLiteDatabase dictionary, int version_old, int current_version) {
	}
}

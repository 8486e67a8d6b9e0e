/*
 * Keeps one summary row per finished test: its start time as key, the number of correct answers
 * and the time spent. createTest adds a row, getTestResult returns all rows oldest first as
 * TestItem objects, getNumberOfTest counts them and resetHistory clears them.
 */
package com.ixsarex.world.drivingtest.florida.free;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Date;
import java.util.Vector;

public class DriverTestResultSQLHelper extends SQLiteOpenHelper {
	public static DriverTestResultSQLHelper instance_;
	private String[] data=new String[]{
	};

	private static final String QUESTION_TABLE_NAME = "result";
	/**
	 * createdtime is the primary key, so recording two tests with the same start time fails on the
	 * second insert.
	 */
	private static final String DICTIONARY_TABLE_CREATE = "CREATE TABLE "+QUESTION_TABLE_NAME+" (createdtime integer primary key , correct integer, timespend integer);";
	private static final int VERSION = 10;

	/**
	 * Lazily created once; the constructor is private, so this is the only way to get an instance.
	 */
	public static DriverTestResultSQLHelper getInstance(Context ctx)
	{
		if(instance_ == null)
			instance_ = new DriverTestResultSQLHelper(ctx);
		return instance_;
	}
	
	
	private  DriverTestResultSQLHelper(Context context)
	{
		super(context, QUESTION_TABLE_NAME, null, VERSION);
	}

	public void createTest(long time, int count, long timespend) {
		SQLiteDatabase db = this.getWritableDatabase();
		// execSQL throws SQLException when the time is already stored, and then the database is
		// not closed here.
		db.execSQL("insert into "+QUESTION_TABLE_NAME+" values(" + time + ","
				+ count + "," + timespend + ")");
		db.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(DICTIONARY_TABLE_CREATE);
		for(int i=0;i<data.length;i++)
		{
			try
			{
				db.execSQL(data[i]);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	public void resetHistory() {
		SQLiteDatabase db = this.getWritableDatabase();
	   	db.execSQL("delete from "+QUESTION_TABLE_NAME);
	   	db.close();
	}

	public Vector<TestItem> getTestResult() {
		SQLiteDatabase db = this.getReadableDatabase();
		Vector<TestItem> result = new Vector<TestItem>();

		Cursor cur = db.rawQuery("select * from "+QUESTION_TABLE_NAME+" order by createdtime", null);
		TestItem item ;
		while (cur.moveToNext()) {
			item = new TestItem();
			// createdtime is read as milliseconds since the epoch when building the Date.
			item.createdTime = new Date(cur.getLong(0));
			item.correctCount = cur.getInt(1);
			item.timeSpend = cur.getLong(2);
			result.add(item);
		}
		cur.close();
		db.close();

		return result;
	}

	public int getNumberOfTest(Context ctx) {
		SQLiteDatabase db = this.getReadableDatabase();
		
		int correct = 0;
		Cursor cur = db.rawQuery("select count(*) from "+QUESTION_TABLE_NAME, null);
		// count(*) yields exactly one row, so this loop reads it once; an empty table gives 0.
		while (cur.moveToNext()) {
			correct = cur.getInt(0);
		}
		cur.close();
		db.close();

		return correct;
	}
	
	/**
	 * A version change leaves the existing table and rows untouched.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}

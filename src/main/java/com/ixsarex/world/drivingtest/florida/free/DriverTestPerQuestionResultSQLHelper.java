/*
 * Stores each question's result within each test: one row per question, keyed by the test's start
 * time and the question's position in that test, holding the question id and the chosen answer.
 * saveData writes a finished test; getTestResult rebuilds the test's question list from the cached
 * question bank and getTestResultAnswer returns the answers. resetHistory deletes every row.
 */
package com.ixsarex.world.drivingtest.florida.free;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.Vector;

public class DriverTestPerQuestionResultSQLHelper extends SQLiteOpenHelper {
    //for the result per question for each test
    //one row for each question in each test
    
	private String[] data=new String[]{
	};

	private static final String QUESTION_TABLE_NAME = "questionresult"
			+Constants.BD_POSTFIX;
	/**
	 * The composite key (createdtime, questionPosition) allows a test's rows to be saved only
	 * once; a second insert with the same start time and position fails.
	 */
	private static final String DICTIONARY_TABLE_CREATE = "CREATE TABLE "+QUESTION_TABLE_NAME+" (createdtime integer  , questionPosition integer,qid integer, answer integer, timespend integer, PRIMARY KEY(createdtime,questionPosition));";
	public static DriverTestPerQuestionResultSQLHelper instance_;

	/**
	 * The first context creates the instance; later calls return it whatever context they pass.
	 */
	public  static DriverTestPerQuestionResultSQLHelper getInstance(Context ctx)
	{
		if(instance_ == null)
		{
			instance_ = new DriverTestPerQuestionResultSQLHelper(ctx);
		}
		return instance_;
	}
	
	
	private static final int VERSION = 2;

	public void recordAllQuestionANswerForTest(long testStartedTime) {
	}
	public void resetHistory() {
		SQLiteDatabase db = this.getWritableDatabase();
	   	db.execSQL("delete from "+ QUESTION_TABLE_NAME );
	   	db.close();
	}

	public void saveData(QuestionItem[] questionSelection, int[] answerSet,long createdTime) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		for (int i = 0; i < questionSelection.length; i++) {
			try {
				// Inserts position i, the question id and the chosen answer, with timespend always
				// 0; answerSet must have at least as many entries as questionSelection.
				db.execSQL("insert into "+QUESTION_TABLE_NAME+" values("+createdTime+","+i+"," + questionSelection[i].id + "," + answerSet[i] + ",0)");
			} catch (Exception e) {
				Log.e("DriverTestPerQuestionResult",e.getMessage());
				// The first failing insert, such as a duplicate key or a too-short answerSet,
				// stops the loop; rows already inserted stay.
				break;
			}

		}
		db.close();

	}

	public DriverTestPerQuestionResultSQLHelper(Context context)
	{
		// The database file is named after the table.
		super(context, QUESTION_TABLE_NAME, null, VERSION);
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

	public Vector<QuestionItem> getTestResult(long testStartedTime,Context ctx) {
		SQLiteDatabase db = this.getReadableDatabase();
		Vector<QuestionItem> result = new Vector<QuestionItem>();
		
		Cursor cur = db.rawQuery("select * from "+ QUESTION_TABLE_NAME
				+ " where createdtime="+testStartedTime+" order by questionPosition", null);
		QuestionItem item;
		while (cur.moveToNext()) {	
			// Column 2 is qid; the question comes from the question helper's in-memory list, and
			// ids it doesn't know are skipped, so the result can be shorter than the test.
			item = DriverTestTableQuestionSQLHelper.getIntance(ctx).getQuestion(ctx,cur.getInt(2));
			if(item!=null)
				result.add(item);
		}
		cur.close();
		db.close();

		return result;
	}
	
	public int[] getTestResultAnswer(long testStartedTime,Context ctx) {
		SQLiteDatabase db = this.getReadableDatabase();
		// Sized to QUESTION_PER_TEST; positions with no stored row stay 0.
		int[] result = new int[Constants.QUESTION_PER_TEST];
		
		Cursor cur = db.rawQuery("select * from "+ QUESTION_TABLE_NAME
				+ " where createdtime="+testStartedTime+" order by createdtime", null);
		int count=0;
		while (cur.moveToNext()) {
			result[count++]=cur.getInt(3);
		}
		cur.close();
		db.close();

		return result;
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade drops and recreates the table, discarding all stored per-question results.
		db.execSQL("drop table "+QUESTION_TABLE_NAME);
		db.execSQL(DICTIONARY_TABLE_CREATE);

	}
}

/*
 * Manages the question bank and each question's answer status. The table is filled from a raw
 * resource of SQL statements whenever the database is created or upgraded, and all questions are
 * then cached in memory for getQuestion. The notattempted column holds the status: 0 not
 * attempted, 2 answered correctly, 3 answered incorrectly. getIntance performs the load and
 * caching once; the mark methods and counts query the table directly, and resetHistory also clears
 * both result tables.
 */
package com.ixsarex.world.drivingtest.florida.free;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

public class DriverTestTableQuestionSQLHelper extends SQLiteOpenHelper {

	/**
	 * Name of the raw resource holding the SQL statements that fill the table.
	 */
	private final String state="fl";
	
	private static final String QUESTION_TABLE_NAME = "question"+Constants.BD_POSTFIX;
	private static final String DICTIONARY_TABLE_CREATE = "CREATE TABLE "+QUESTION_TABLE_NAME + " (id integer primary key , question TEXT, a1 TEXT, a2 TEXT, a3 TEXT, a4 TEXT, correctanswer integer,notattempted integer,imageurl TEXT, section String, province String);";
	private static DriverTestTableQuestionSQLHelper instance_;
	private static final int VERSION = 63;
	private volatile int code = -1;
	private Vector<QuestionItem> questions;
	/**
	 * Set by onCreate and onUpgrade while the database is opened and read afterwards by
	 * loadDatabaseQuestionIfNecessary to decide whether to reload the questions.
	 */
	private static boolean isCreated = false;
	private static boolean isModified = false;

	/**
	 * Creating the instance also loads and caches the questions, so getQuestion and
	 * getQuestionSize work on any instance returned here.
	 */
	public static DriverTestTableQuestionSQLHelper getIntance(Context ctx)
	{
		if (instance_ == null) {
			instance_ = new DriverTestTableQuestionSQLHelper(ctx);
			instance_.initQuestion(ctx);
		}
		return instance_;
	}

	/**
	 * The load must run before caching, because the cached list is read from the table the load
	 * fills.
	 */
	public void initQuestion(Context ctx)
	{
		loadDatabaseQuestionIfNecessary(ctx);
		this.questions = getQuestions();
	}

	public void resetHistory(Context ctx) {
		SQLiteDatabase db = this.getWritableDatabase();
	   	// Every status returns to 0 before both result tables are emptied, so all history is wiped
	   	// together.
	   	db.execSQL("update "+QUESTION_TABLE_NAME + " set notattempted=0");
	   	
	   	db.close();
	   	
	   	/* Force to remove all per question result */
	   	DriverTestPerQuestionResultSQLHelper.getInstance(ctx).resetHistory();
	   	/* Force to remove all brief result */
	   	DriverTestResultSQLHelper.getInstance(ctx).resetHistory();
	}


	public static int ANSWER_NOTATTEMPT = 0;
	public static int ANSWER_CORRECTLY = 2;
	public static int ANSWER_INCORRECTLY = 3;
	public void markAnsweredCorrectly(QuestionItem item) {
		int questionId = item.id;
		SQLiteDatabase db = this.getWritableDatabase();

		/* A correct answer does not override an earlier wrong answer, so a question
		 * that was once answered incorrectly stays marked as incorrect.
		 */
		db.execSQL("update "+QUESTION_TABLE_NAME + " set notattempted="+ANSWER_CORRECTLY +" where id=" + questionId + " and notattempted<>"+ANSWER_INCORRECTLY);
		db.close();
	}
	public void markAnsweredIncorrectly(QuestionItem item) {
		int questionId = item.id;
		SQLiteDatabase db = this.getWritableDatabase();
		
		// Overrides any earlier status, including a correct one.
		db.execSQL("update "+QUESTION_TABLE_NAME + " set notattempted="+ANSWER_INCORRECTLY +" where id=" + questionId);
		db.close();
	}
	
	public int getQuestionStatus(int questionId) {
		// A question id with no row returns 0, the same as not attempted.
		int result = 0;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cur = db.rawQuery("select notattempted from "
				+ QUESTION_TABLE_NAME + " where  id=" + questionId, null);
		while (cur.moveToNext()) {
			result = cur.getInt(0);
		}
		cur.close();
		db.close();
		
		return result;
	}
	
	private DriverTestTableQuestionSQLHelper(Context context)
	{
		super(context, QUESTION_TABLE_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		isCreated = true;
		db.execSQL(DICTIONARY_TABLE_CREATE);

	}

	
	public void loadDatabaseQuestionIfNecessary(Context ctx) {
		// Opening the database first is what runs onCreate or onUpgrade and sets the flags checked
		// on the next line.
		SQLiteDatabase db = this.getWritableDatabase();
		if (isCreated || isModified) {
			Toast.makeText(ctx, "Loading"+"raw/"+state, Toast.LENGTH_SHORT).show();
			
			BufferedReader buf = new BufferedReader(new InputStreamReader(
					ctx.getResources().openRawResource(
							ctx.getResources().getIdentifier(
									"raw/" + state, "raw",
									ctx.getPackageName()))));
			try {

				// Existing rows are cleared first so the resource's inserts don't collide with old
				// ids.
				db.execSQL("delete from "+ QUESTION_TABLE_NAME);
			
				String line = buf.readLine();
				while (line != null) {
					try {
						// Each resource line is one statement written against the placeholder
						// table name question_allstates; a failing line is printed and skipped,
						// and the rest still run.
						db.execSQL(line.replace("question_allstates", QUESTION_TABLE_NAME));
					} catch (Exception e) {
						System.err.println("Index : " + line);
						e.printStackTrace();
					}
					line = buf.readLine();
				}
				buf.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// Clearing both flags keeps later calls from reloading until the database is created
			// or upgraded again.
			isModified = false;
			isCreated = false;
		}
		db.close();
	}

	public int getIncorrectQuestionCount() {
		int result = 0;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cur = db.rawQuery("select count(*) from "
				+ QUESTION_TABLE_NAME + " where  notattempted=" + ANSWER_INCORRECTLY, null);
		while (cur.moveToNext()) {
			result = cur.getInt(0);
		}
		cur.close();
		db.close();
		
		return result;
	}

	public int getCorrectQuestionCount() {
		int result = 0;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cur = db.rawQuery("select count(*) from "
				+ QUESTION_TABLE_NAME + " where  notattempted=" + ANSWER_CORRECTLY , null);
		while (cur.moveToNext()) {
			result = cur.getInt(0);
		}
		cur.close();
		db.close();
		
		return result;
	}


	public int getNonAttemptedQuestionCount(Context ctx) {
		int result = 0;
		SQLiteDatabase db = this.getReadableDatabase();
		
		Cursor cur; 
		// Without review or purchase, only questions with ids up to NON_PURCHASE_COUNT are
		// counted.
		if (Constants.isReviewed(ctx)) {
			cur = db.rawQuery("select count(*) from "+ QUESTION_TABLE_NAME
					+ " where  notattempted=0", null);
		} else {
			cur = db.rawQuery("select count(*) from "+ QUESTION_TABLE_NAME
					+ " where  notattempted=0 and id<=" + Constants.NON_PURCHASE_COUNT, null);
		}
		while (cur.moveToNext()) {
			result = cur.getInt(0);
		}

		cur.close();
		db.close();

		return result;
	}
	
	public Vector<QuestionItem> getQuestions(String type) {
		// A null or empty section returns every question.
		if (type == null || type.length() == 0) {
			return getQuestions();
		}
		
		SQLiteDatabase db = this.getReadableDatabase();
		Vector<QuestionItem> result = new Vector<QuestionItem>();
		
		Cursor cur = db.rawQuery("select * from "+ QUESTION_TABLE_NAME
				+" where section=? order by id", new String[]{type});
		QuestionItem item ;
		while (cur.moveToNext()) {
			item = new QuestionItem();
			// Column order follows the table definition: 0 id, 1 question, 2 to 5 the four
			// answers, 6 correctanswer, 8 imageurl, 9 section.
			item.id = cur.getInt(0);
			item.question = cur.getString(1);
			item.answers = new String[Constants.ANSWER_COUNT];
			for(int i = 0; i<item.answers.length; i++) {
				item.answers[i] = cur.getString(i+2);
			}
			// imageurl must not be null, since it is lowercased here.
			item.imagePath = cur.getString(8).toLowerCase();
			item.section = cur.getString(9);
			item.answerIdx = cur.getInt(6);
			result.add(item);
		}
		cur.close();
		db.close();

		return result;
	}
	
	/**
	 * Source of the in-memory list that initQuestion keeps for getQuestion.
	 */
	protected Vector<QuestionItem> getQuestions() {
		SQLiteDatabase db = this.getReadableDatabase();
		Vector<QuestionItem> result = new Vector<QuestionItem>();

		Cursor cur = db.rawQuery("select * from "+ QUESTION_TABLE_NAME+" order by id", null);
		QuestionItem item ;
		while (cur.moveToNext()) {
			item = new QuestionItem();
			item.id = cur.getInt(0);
			item.question = cur.getString(1);
			item.answers = new String[Constants.ANSWER_COUNT];
			for(int i = 0; i<item.answers.length; i++) {
				item.answers[i] = cur.getString(i+2);
			}
			item.imagePath = cur.getString(8).toLowerCase();
			item.section = cur.getString(9);
			item.answerIdx = cur.getInt(6);
			result.add(item);
		}
		cur.close();
		db.close();

		return result;
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The flag makes the next loadDatabaseQuestionIfNecessary refill the freshly recreated
		// table from the resource.
		isModified = true;
		db.execSQL("drop table if exists " + QUESTION_TABLE_NAME);
		db.execSQL(DICTIONARY_TABLE_CREATE);

	}

	public QuestionItem getQuestion(Context ctx,int id) {
		
		// A negative id shows a toast and is replaced by 1, so the lookup still returns a question
		// if id 1 exists.
		if (id < 0) {
			Toast.makeText(ctx, "Invalid question id:"+id, Toast.LENGTH_LONG).show();
			id = 1;
		}
		
		// Linear search over the cached list; the table is not queried here.
		for (QuestionItem q : questions) {
			if (q.id == id) {
				return q;
			}
		}
		
		// An unknown id shows a toast and returns null, so callers must handle null.
		Toast.makeText(ctx, "Invalid question id:"+id, Toast.LENGTH_LONG).show();
		
		// id is invalid
		return null;
	}

	public int getQuestionSize() {
		return questions.size();
	}
}

/*
 * Runs one multiple-choice test session. It draws a set of distinct question ids and shows them
 * one at a time with up to four answer buttons. After each pick it swaps in a result panel that
 * says whether the pick was right and updates the running counts. The chosen ids, each answer and
 * its time, a session flag and the start time are kept in shared preferences, so onCreate can
 * rebuild the static question array and the counts when the activity is recreated. After the last
 * question an interstitial ad may show, then a summary screen opens, and its try-again flag either
 * starts a new set or ends the activity.
 */
package com.ixsarex.world.drivingtest.florida.free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Date;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Acts as click listener for the four answer buttons and the next-question button; onClick tells
 * them apart by object identity.
 */
public class DrivingTestQuestion extends Activity implements View.OnClickListener {
	boolean showingTextViewForQuestion = true; // if false, showingImageForQuestion

	/**
	 * Index into questionSelection of the question on screen. It is -1 before the first one,
	 * because displayQuqestion increments before reading. On resume it is set to the last answered
	 * slot, so the next display moves past it.
	 */
	private int questIdx = -1;
	/**
	 * Rebuilt from stored answers in onCreate, raised in displayCorrectQuesion, and reset only by
	 * startAnotherTest.
	 */
	private int correctCount = 0;
	private int wrongCount = 0;
	LinearLayout answerArea;
	LinearLayout resultPanel;
	LinearLayout answerPanel;
	LinearLayout contentArea;
	/**
	 * Buttons a to d in that order; position i maps to answer number i+1 in getButtonIndex.
	 */
	Button[] answerBtn;
	TextView progressTxt;
	TextView correctCountTxt;
	TextView wrongCountTxt;
	private Button nextQuestionButton;
	public DrivingTestQuestion() {
		super();
	}

	/**
	 * Static, so a set outlives one activity instance and other screens can read it; refilled from
	 * preferences when null.
	 */
	private static QuestionItem[] questionSelection = null;
	/**
	 * Restores from preferences only when no array exists yet and ignores whether that restore
	 * succeeded, so a failed restore can leave null slots in the returned array.
	 */
	public static QuestionItem[] getQuestionSelection(Context ctx) {
			if (questionSelection == null) {
				loadTestInProgress(ctx);
			}
			return questionSelection;
	}
	public static Vector<QuestionItem> questions;
	private long startTime;
	/**
	 * Ensures the result record is written once per set; cleared by createQuesionSet and on
	 * resume.
	 */
	private boolean isCreatTestResult = false;
	/**
	 * Collects QUESTION_PER_TEST distinct ids by repeated random draws into a TreeSet, which drops
	 * duplicates and iterates in ascending order, so questions appear sorted by id rather than in
	 * draw order. Example: with 3 per test and draws 7, 2, 7, 5, the set is {2, 5, 7}, and keys
	 * "0", "1" and "2" get 2, 5 and 7.
	 */
	public void createQuesionSet() {
		if (questionSelection == null) {
			questionSelection = new QuestionItem[Constants.QUESTION_PER_TEST];
		}
		Context ctx = getApplicationContext();
		Set<Integer> set = new TreeSet<Integer>();
		int size = 0;
		// Reviewed users draw from the whole bank; otherwise only ids 1 to NON_PURCHASE_COUNT can
		// come up.
		if (Constants.isReviewed(ctx)) {
			DriverTestTableQuestionSQLHelper db = DriverTestTableQuestionSQLHelper.getIntance(ctx);
			size = db.getQuestionSize();
		} else {
			size = Constants.NON_PURCHASE_COUNT;
		}
		
		DriverTestMode mode = DrivingTestActivity.getTestMode(this);
		// A mode with too few questions for one test (after a history reset, say) falls back to
		// Random, as DrivingTestResult does, so that the loop below can end.
		DriverTestTableQuestionSQLHelper bank = DriverTestTableQuestionSQLHelper.getIntance(ctx);
		if ((mode == DriverTestMode.NotAttempted && bank.getNonAttemptedQuestionCount(ctx) < Constants.QUESTION_PER_TEST)
				|| (mode == DriverTestMode.Incorrect && bank.getIncorrectQuestionCount() < Constants.QUESTION_PER_TEST)) {
			mode = DriverTestMode.Random;
			DrivingTestActivity.setDriveringTestMode(this, mode);
		}
		while (set.size() < Constants.QUESTION_PER_TEST) {
			// Draws fall in 1..size, each id as likely as another.
			int idx = (int) (Math.random() * size) + 1;
			if (mode == DriverTestMode.Random) {
				set.add(idx);
			} else {
				DriverTestTableQuestionSQLHelper db = DriverTestTableQuestionSQLHelper.getIntance(ctx);
				QuestionItem q = db.getQuestion(ctx, idx);
				int sts = db.getQuestionStatus(q.id);
				if (mode == DriverTestMode.NotAttempted && sts == DriverTestTableQuestionSQLHelper.ANSWER_NOTATTEMPT) {
					set.add(idx);
				}
				if (mode == DriverTestMode.Incorrect && sts == DriverTestTableQuestionSQLHelper.ANSWER_INCORRECTLY) {
					set.add(idx);
				}
			}		
		}
		
		Iterator <Integer> iter = set.iterator();
		int count = 0;
		SharedPreferences mPrefs = getSharedPreferences(Constants.PREFS_NAME, 0);
		SharedPreferences.Editor editor = mPrefs.edit();

		// onCreate checks this flag to decide between resuming and starting fresh.
		editor.putBoolean(Constants.DrivingTestSession, true);
		while (iter.hasNext()) {
			int qIdx = iter.next();
			questionSelection[count] = DriverTestTableQuestionSQLHelper.getIntance(ctx).getQuestion(ctx, qIdx);
			// The slot key is the position as a plain number string, the same keys
			// loadTestInProgress reads back.
			editor.putInt(Integer.toString(count), qIdx);
			// An answer left from an earlier set would be counted against this one on resume.
			editor.remove("Ans" + count);
			count++;
		}
		// Stored so that a resumed session still measures its duration from the original start.
		startTime = new Date().getTime();
		editor.putLong(Constants.DrivingTestStartTime, startTime);
		
		editor.commit();
		// displayQuqestion increments first, so -1 makes its next call show slot 0.
		questIdx = -1;
		isCreatTestResult = false;
	}
	
	
	/**
	 * Saves the pick for slot qIdx and that question's end time as soon as the click happens, so a
	 * restart can replay it. The answer is the 1-based button number, or -1 for an unknown view.
	 */
	public void recordQuesionAnswer(int qIdx, int answer) {
		SharedPreferences mPrefs = getSharedPreferences(Constants.PREFS_NAME, 0);
		SharedPreferences.Editor editor = mPrefs.edit();
		editor.putInt("Ans" + qIdx, answer);
		questionSelection[qIdx].calculateTimeSpend();
		editor.putLong("AnsTime" + qIdx, questionSelection[qIdx].endTime);
		editor.commit();
	}
	
	/**
	 * Clears the session flag and the slot and answer keys for every index below the bank size,
	 * which covers a test of any length; AnsTime keys and the start time are left.
	 */
	public static void removeAndSaveQuesionSet(Context ctx) {
		SharedPreferences mPrefs = ctx.getSharedPreferences(Constants.PREFS_NAME, 0);
		int size = DriverTestTableQuestionSQLHelper.getIntance(ctx).getQuestionSize();
		SharedPreferences.Editor editor = mPrefs.edit();
		editor.remove(Constants.DrivingTestSession);
		int count = 0;
		while (count < size) {
			editor.remove(Integer.toString(count));
			editor.remove("Ans" + count);
			count++;
		}
		editor.commit();
	}
	/**
	 * Same clearing as above, but limited to the QUESTION_PER_TEST slots of one test.
	 */
	public static void removeOnGoingTest(Context ctx) {
		SharedPreferences mPrefs = ctx.getSharedPreferences(Constants.PREFS_NAME, 0);
		int size = Constants.QUESTION_PER_TEST;
		SharedPreferences.Editor editor = mPrefs.edit();
		editor.remove(Constants.DrivingTestSession);
		int count = 0;
		while (count < size) {
			editor.remove(Integer.toString(count));
			editor.remove("Ans" + count);
			count++;
		}
		editor.commit();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The interstitial starts loading now so it may be ready by the last question.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

	    // When the ad is shown, closing it is the only path on to the summary.
	    interstitial.setAdListener(new AdListener() {
	      @Override
	      public void onAdClosed() {
	    	// Load the next interstitial.
	    	requestNewInterstitial();
	    	showResultSummary();
	      }
		@Override
		public void onAdFailedToLoad(int errorCode) {
			// Lets the next end-of-test click request a fresh ad instead of waiting on this failed
			// one.
			adFailToLoad = true;
		}

	    });
		requestNewInterstitial();
		SharedPreferences mPrefs = getSharedPreferences(Constants.PREFS_NAME, 0);
		Context context = getApplicationContext();
		DriverTestTableQuestionSQLHelper db = DriverTestTableQuestionSQLHelper.getIntance(context);

		// A saved session is restored. If any stored id fails to load, a new set replaces it, and
		// that also clears its stored answers.
		if (mPrefs.contains(Constants.DrivingTestSession)) {
			if (!loadTestInProgress(context)) {
				createQuesionSet();
			}
			try {
				for (int i = 0; i < Constants.QUESTION_PER_TEST; i++) {
					// Replays stored answers to rebuild both counts, leaving questIdx at the
					// highest answered slot. Example: answers for slots 0, 1 and 2 give questIdx
					// 2, so displayQuqestion next shows slot 3 as "Q:4/…".
					if (mPrefs.contains("Ans" + i)) {
						int answer = mPrefs.getInt("Ans" + i, -1);
						if (questionSelection[i].answerIdx == answer) {
							correctCount ++;
						} else {
							wrongCount++;
						}
						questIdx = i;
					}
				}
				// Overwrites any start time set above with the stored one, so elapsed time spans
				// the whole session.
				startTime = mPrefs.getLong(Constants.DrivingTestStartTime, 0);
			} catch (Exception exp) {
				
			}
			isCreatTestResult = false;
		} else {
			createQuesionSet();
		}
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.question);
		Typeface font = Typeface.createFromAsset(getAssets(), "helvetica.ttf");
		TextView tv = (TextView) findViewById(R.id.questionmainpanelTitleText);
		DrivingTestActivity.changeFontForWidget(font, tv);
		progressTxt = (TextView) findViewById(R.id.questionProgressText);
		DrivingTestActivity.changeFontForWidget(font, progressTxt);
		contentArea = (LinearLayout) findViewById(R.id.questionmainpanelContent);
		answerArea = (LinearLayout) findViewById(R.id.questionmainpanelAnswer);
		
		// The answer and result panels are built once and then swapped in and out of answerArea;
		// only the answer panel is attached at first, which matches isShowingAnswerNow.
		answerPanel = new LinearLayout(getApplicationContext());
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                                         ViewGroup.LayoutParams.FILL_PARENT);
		answerPanel.setLayoutParams(params);
		
		View.inflate(context, R.layout.questioncontent, answerPanel);

		answerArea.addView(answerPanel);
		this.isShowingAnswerNow = true;
		
		
		// Fill order fixes each button's answer number: a is 1, b is 2, c is 3, d is 4.
		answerBtn = new Button[Constants.ANSWER_COUNT];
		int count = 0;
		Button answerBtn1 = (Button)answerPanel.findViewById(R.id.answer1);
		answerBtn[count++] = answerBtn1;			
		DrivingTestActivity.changeFontForWidget(font, answerBtn1);
		answerBtn1.setOnClickListener(this);
		
		Button answerBtn2 = (Button)answerPanel.findViewById(R.id.answer2);
		answerBtn[count++] = answerBtn2;			
		DrivingTestActivity.changeFontForWidget(font, answerBtn2);
		answerBtn2.setOnClickListener(this);
		
		Button answerBtn3 = (Button)answerPanel.findViewById(R.id.answer3);
		answerBtn[count++] = answerBtn3;			
		DrivingTestActivity.changeFontForWidget(font, answerBtn3);
		answerBtn3.setOnClickListener(this);
		
		
		Button answerBtn4 = (Button)answerPanel.findViewById(R.id.answer4);	
		answerBtn[count++] = answerBtn4;	
		answerBtn4.setOnClickListener(this);
		DrivingTestActivity.changeFontForWidget(font, answerBtn4);
		
		
		// The result panel stays detached until the first answer click.
		resultPanel = new LinearLayout(getApplicationContext());
		params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
		resultPanel.setLayoutParams(params);
		View.inflate(context, R.layout.questionanswer, resultPanel);
		
		ImageView sign = (ImageView) resultPanel.findViewById(R.id.correctsign);
		sign.setImageResource(R.drawable.white_checkmark);
		sign.setAdjustViewBounds(true); 
		
		sign = (ImageView) resultPanel.findViewById(R.id.wrongsign);
		sign.setImageResource(R.drawable.white_x);
		sign.setAdjustViewBounds(true);
		
		
		tv = (TextView) resultPanel.findViewById(R.id.questionSectionTitle);
		DrivingTestActivity.changeFontForWidget(font, tv);
		nextQuestionButton = (Button) resultPanel.findViewById(R.id.nextquestion);
		DrivingTestActivity.changeFontForWidget(font, nextQuestionButton, Gravity.CENTER);
		nextQuestionButton.setOnClickListener(this);

		correctCountTxt = (TextView) resultPanel.findViewById(R.id.correctCount);
		wrongCountTxt = (TextView) resultPanel.findViewById(R.id.wrongCount);

		
		questionSectionTxt = (TextView) resultPanel.findViewById(R.id.questionSectionTxt);
		DrivingTestActivity.changeFontForWidget(font, questionSectionTxt);

		// The image view starts detached while the layout's text view is attached, which matches
		// showingTextViewForQuestion starting true.
		questionImage = new ImageView(getApplicationContext());
		questionText = (TextView) contentArea.findViewById(R.id.questiondisplay);
		DrivingTestActivity.changeFontForWidget(font, questionText);
		questionImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		
		
		// Home has its own listener, so onClick never receives it.
		Button butHome = (Button) findViewById(R.id.homebtn);
		butHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DrivingTestQuestion.this.finish();
			}
		});
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		

		displayQuqestion();
	}
    private boolean adFailToLoad;
	private InterstitialAd interstitial;
	private boolean isShowingAnswerNow;
	private static final int SHOW_RESULT_CODE = 89;

	private TextView questionText;
	ImageView questionImage;
	TextView questionSectionTxt;
	
	/**
	 * Fills the static array from the slot keys; a missing key passes -1 to getQuestion. A null
	 * question logs and returns false with the array only partly refilled, and any exception also
	 * returns false. Each end time comes from its AnsTime key, or 0 when the slot was never
	 * answered.
	 */
	private static boolean loadTestInProgress(Context ctx) {
		try {
			if (questionSelection == null) {
				questionSelection = new QuestionItem[Constants.QUESTION_PER_TEST];
			}
			SharedPreferences mPrefs = ctx.getSharedPreferences(Constants.PREFS_NAME, 0);
			for (int i = 0; i < Constants.QUESTION_PER_TEST; i++) {
				questionSelection[i] = DriverTestTableQuestionSQLHelper.getIntance(ctx).getQuestion(ctx, mPrefs.getInt(i + "", -1));
				if (questionSelection[i] == null) {
					Log.e("Dirvinig Test", "Test record is wrong at index:");
					return false;
				}
				questionSelection[i].endTime = mPrefs.getLong("AnsTime" + i, 0);
			}
			return true;
		} catch (Exception exp) {
			Log.e("Dirvinig Text", "unknown exception", exp);
		}
		return false;
	}
	
	/**
	 * Resets both counts, draws a fresh set (which puts questIdx back to -1), makes sure the
	 * answer panel is visible and shows the first question. The count labels keep their old text
	 * until the next answer.
	 */
	public void startAnotherTest() {
		correctCount = 0;
		wrongCount = 0;

		createQuesionSet();
		showAnswerPanel();
		displayQuqestion();
		
	}
	/**
	 * Compares the 1-based button number with item.answerIdx, colours and fills the verdict text,
	 * marks the question in the database, and raises the matching count. A -1 pick returns before
	 * anything is counted.
	 */
	public void displayCorrectQuesion(int userAnswer) {
		QuestionItem item = questionSelection[questIdx];
		if (userAnswer == -1) {
			return;
		}
		final TextView tv = (TextView) resultPanel.findViewById(R.id.correctAnswer);
		Typeface font = Typeface.createFromAsset(getAssets(), "helvetica.ttf");
		DrivingTestActivity.changeFontForWidget(font, tv);
		DriverTestTableQuestionSQLHelper db = DriverTestTableQuestionSQLHelper.getIntance(this);
		if (item.answerIdx == userAnswer) {
			tv.setTextColor(Color.rgb(0, 89, 0));
			tv.setText("Yes, you\'re right! The answer is:\n" + item.getCorrectAnswer());
			db.markAnsweredCorrectly(item);
			correctCount++;
		} else {
			tv.setTextColor(Color.RED);
			tv.setText("No, the correct answer is:\n" + item.getCorrectAnswer());
			db.markAnsweredIncorrectly(item);
			wrongCount++;
		}
		
		displayCount();
	}
	public void displayCount() {
		correctCountTxt.setText(Integer.toString(correctCount));
		wrongCountTxt.setText(Integer.toString(wrongCount));

	}
	/**
	 * Swaps the text view out for the image view only when text is showing, then loads the picture
	 * for the question's path. Any Throwable is rethrown as a RuntimeException that names the
	 * path.
	 */
	public void showQuestionImage(QuestionItem item) {
		
		String path = item.imagePath;
		if (showingTextViewForQuestion) {
			contentArea.removeView(questionText);
			contentArea.addView(questionImage);
			showingTextViewForQuestion = false;
		}
		Uri u = Constants.convertToImageUrl(path);
		try {
			// Clears the previous picture before loading the new one.
			questionImage.setImageDrawable(null);
			questionImage.setImageURI(u);
		} catch (Throwable e) {
			
			throw new RuntimeException("Error showing image : " + path, e);
		}
	}

	/**
	 * Mirror of showQuestionImage: the text view is put back only when the image is showing.
	 */
	public void showQuestionText(String text) {
		if (!showingTextViewForQuestion) {
			contentArea.removeView(questionImage);
			contentArea.addView(questionText);
			showingTextViewForQuestion = true;
		}
		questionText.setText(text);
	}

	/**
	 * Only a RESULT_OK reply from the summary with the try-again extra set to true starts another
	 * set. Every other outcome, including backing out of the summary, finishes this activity.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == SHOW_RESULT_CODE && resultCode == RESULT_OK) {
			if (data != null) {
				Bundle extras = data.getExtras();
				boolean result = extras.getBoolean(Constants.TestResult_TryAgain_Intent);
				if (result) {
					startAnotherTest();
				} else {
					finish();
				}
			} else {
				finish();
			}
		} else {
			finish();
		}
	}
	/**
	 * Moves to the next slot, and past the end starts a new set instead. A null slot means the set
	 * did not load, so the whole array is logged and thrown. Answers c and d are hidden when
	 * empty, so two-choice questions show only a and b. The question appears as text when it has
	 * any, otherwise as an image.
	 */
	public void displayQuqestion() {
		questIdx++;
		if (questIdx >= Constants.QUESTION_PER_TEST) {
			startAnotherTest();
		} else {
			progressTxt.setText("Q:" + (questIdx + 1) + "/" + Constants.QUESTION_PER_TEST);
			QuestionItem item = questionSelection[questIdx];
			if (item == null) {
				StringBuilder buf = new StringBuilder();
				for (int i = 0; i < questionSelection.length; i++) {
					buf.append(questionSelection[i]);
					buf.append(",");
				}
				Log.e("DriverTestQuestion", questIdx + " [" + buf.toString());
				throw new RuntimeException("" + questIdx + " [" + buf.toString());
			}
			item.startRecordQuestionTime();
			Button btn = (Button) answerPanel.findViewById(R.id.answer1);
			btn.setText("a) " + item.answers[0]);
			btn = (Button) answerPanel.findViewById(R.id.answer2);
			btn.setText("b) " + item.answers[1]);
			btn = (Button) answerPanel.findViewById(R.id.answer3);
			if (item.answers[2] != null && item.answers[2].length() > 0) {
				btn.setText("c) " + item.answers[2]);
				btn.setVisibility(View.VISIBLE);
			} else {
				btn.setVisibility(View.GONE);
			}
			btn = (Button) answerPanel.findViewById(R.id.answer4);
			if (item.answers[3] != null && item.answers[3].length() > 0) {
				btn.setText("d) " + item.answers[3]);
				btn.setVisibility(View.VISIBLE);
			} else {
				btn.setVisibility(View.GONE);
			}
			questionSectionTxt.setText(item.section);
			if ((item.question != null) && (item.question.length() > 0)) {
				showQuestionText(item.question);
			} else {
				showQuestionImage(item);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v == nextQuestionButton) {
			// True when the slot just answered was the last one, so the test ends here.
			if (questIdx + 1 >= Constants.QUESTION_PER_TEST) {
		        if (interstitial.isLoaded()) {
		            interstitial.show();
		        } else {
		        	if (adFailToLoad) {
		        		requestNewInterstitial();
		        	}
		        	// Without a loaded ad the summary opens at once, so a failed ad never blocks
		        	// the end of a test.
		        	showResultSummary();
		        }
		        Log.e("ANALYTICS", "written");
		        DrivingTestActivity.sendTaplyticData(DrivingTestActivity.ANALYTICS_TEST_WRITTEN);
			} else {
				showAnswerPanel();
				displayQuqestion();
			}
		} else {
			// Any other click is one of the four answer buttons.
			showResultPanel();
			recordQuesionAnswer(questIdx, getButtonIndex(v));
			displayCorrectQuesion(getButtonIndex(v));	
		}
	}
	/**
	 * Clears the failure flag before loading, so only a new failure sets it again.
	 */
	private void requestNewInterstitial() {
		adFailToLoad = false;
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
	}
	public void showAnswerPanel() {
		// The flag keeps a panel from being added twice, since Android rejects adding a view that
		// already has a parent.
		if (!isShowingAnswerNow) {
			answerArea.removeView(resultPanel);
			answerArea.addView(answerPanel);
			isShowingAnswerNow = true;
		}
	}
	public void showResultPanel() {
		if (isShowingAnswerNow) {
			answerArea.removeView(answerPanel);
			answerArea.addView(resultPanel);
			isShowingAnswerNow = false;
		}
	}
	/**
	 * Passes both counts and the start time to the summary screen. Under a lock, it writes the
	 * result record (start time, correct count, elapsed milliseconds) at most once per set,
	 * because both the ad-close path and the direct path can reach this method. The summary is
	 * started for a result.
	 */
	private void showResultSummary ()	{
		Intent intent = new Intent(this, DrivingTestResult.class);
		intent.setAction("haha");
		intent.putExtra(Constants.CORRECT_ANSWER_COUNT, correctCount);
		intent.putExtra(Constants.WRONG_ANSWER_COUNT, wrongCount);
		intent.putExtra(Constants.TEST_START_TIME, startTime);
		
		synchronized (this) {
			if (!isCreatTestResult) {
				DriverTestResultSQLHelper.getInstance(getApplicationContext()).createTest(startTime, correctCount, new Date().getTime() - startTime);
			} 
			isCreatTestResult = true;
		}

		startActivityForResult(intent, SHOW_RESULT_CODE);		
	}
	/**
	 * Matches the clicked view by identity and returns 1 to 4, or -1 when it is not an answer
	 * button.
	 */
	public int getButtonIndex(View v) {
		for (int i = 0; i < Constants.ANSWER_COUNT;i ++) {
			if (v == answerBtn[i]) {
				return i + 1;
			}
		}
		return -1;
	}



	@Override
    public void onResume() {
       super.onResume();
       // The banner returned is stored so onDestroy can release it.
       LinearLayout layout = (LinearLayout) findViewById(R.id.questionmainpanel);
       adView =  Constants.createAdView(layout, this, adView);
    }
	private AdView adView;

	@Override
    public void onDestroy() {
        // Destroy the AdView.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}

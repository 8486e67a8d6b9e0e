/*
 * Shows the displayquestionandanswer layout full-screen and without a title bar.
 */
package com.ixsarex.world.drivingtest.florida.free;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class TestShowQuestionAnswerActivity extends Activity {
	
	private QuestionItem[] questionSelection;

	public void onCreate(Bundle savedInstanceState) {
		final Context context = getApplicationContext();
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The array has one slot per test question, and every slot starts out null.
		questionSelection = new QuestionItem[Constants.QUESTION_PER_TEST];

		setContentView(R.layout.displayquestionandanswer);

		// The flags hide the status bar, and the title was removed before setContentView, as
		// Android requires.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

}

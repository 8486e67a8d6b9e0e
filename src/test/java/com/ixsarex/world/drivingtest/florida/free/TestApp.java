package com.ixsarex.world.drivingtest.florida.free;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Test helper: a fresh app, and a user's steps through the menu and a test. */
final class TestApp {
	static final int[] ANSWER_IDS = {R.id.answer1, R.id.answer2, R.id.answer3, R.id.answer4};

	/** The app keeps its helpers and the current test in static fields, which outlive a test's app. */
	static void reset() throws ReflectiveOperationException {
		DriverTestResultSQLHelper.instance_ = null;
		DriverTestPerQuestionResultSQLHelper.instance_ = null;
		DrivingTestPickQuestionTypeActivity.QUESTION_TYPE = null;
		for (Field f : new Field[] {DriverTestTableQuestionSQLHelper.class.getDeclaredField("instance_"),
				DrivingTestQuestion.class.getDeclaredField("questionSelection")}) {
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	/** Taps an entry of the main menu and opens the screen that it starts. */
	static <T extends Activity> ActivityController<T> open(int entry, Class<T> screen) {
		Activity menu = Robolectric.buildActivity(DrivingTestActivity.class).setup().get();
		menu.findViewById(entry).performClick();
		return Robolectric.buildActivity(screen, shadowOf(menu).getNextStartedActivity()).setup();
	}

	/** Starts a test from the menu; a draw that cannot be filled never ends, so it is cut short after half a minute. */
	static DrivingTestQuestion startTest() {
		Thread cut = new Thread(() -> {
			try {
				Thread.sleep(30000);
				Constants.QUESTION_PER_TEST = 0;
			} catch (InterruptedException done) {
			}
		});
		cut.start();
		try {
			return open(R.id.starttest, DrivingTestQuestion.class).get();
		} finally {
			cut.interrupt();
			Constants.QUESTION_PER_TEST = 30;
		}
	}

	/** Taps the right option of question n (from 0), or a wrong one among a and b, and returns it. */
	static QuestionItem answer(DrivingTestQuestion test, int n, boolean right) {
		QuestionItem item = DrivingTestQuestion.getQuestionSelection(test)[n];
		int pick = right ? item.answerIdx : item.answerIdx % 2 + 1;
		test.findViewById(ANSWER_IDS[pick - 1]).performClick();
		return item;
	}

	/** Taps a button of the review dialog that shows, and lets the dialog handle the tap. */
	static void review(int button) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lays out the screens that show, and tells whether the view has room on its screen. */
	static boolean hasRoom(View view) {
		shadowOf(Looper.getMainLooper()).idle();
		return view.getGlobalVisibleRect(new Rect());
	}

	static void next(DrivingTestQuestion test) {
		test.findViewById(R.id.nextquestion).performClick();
	}

	/** Answers the questions from n on, taps Next after each, and opens the result screen. */
	static ActivityController<DrivingTestResult> finish(DrivingTestQuestion test, int n, boolean right) {
		for (; n < Constants.QUESTION_PER_TEST; n++) {
			answer(test, n, right);
			next(test);
		}
		return Robolectric.buildActivity(DrivingTestResult.class,
				shadowOf(test).getNextStartedActivityForResult().intent).setup();
	}
}

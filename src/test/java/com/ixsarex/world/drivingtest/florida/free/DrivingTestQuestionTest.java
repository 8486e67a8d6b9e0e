/*
 * Runs the test flow against the real question bank: a draw of 30 questions, answers with their
 * verdict and counts, resuming an unfinished test, and finishing with a saved result. It also
 * covers the past-tests list and the NotAttempted, Incorrect and Random modes with their fallback.
 * Questions are answered through TestApp.answer, which picks the right option or a wrong one among
 * a and b. bank is set only by startTest, so it must be called before bank is read.
 */
package com.ixsarex.world.drivingtest.florida.free;

import static com.ixsarex.world.drivingtest.florida.free.TestApp.answer;
import static com.ixsarex.world.drivingtest.florida.free.TestApp.finish;
import static com.ixsarex.world.drivingtest.florida.free.TestApp.hasRoom;
import static com.ixsarex.world.drivingtest.florida.free.TestApp.next;
import static com.ixsarex.world.drivingtest.florida.free.TestApp.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DrivingTestQuestionTest {
	private final Context ctx = RuntimeEnvironment.getApplication();
	/**
	 * Null until startTest has run.
	 */
	private DriverTestTableQuestionSQLHelper bank;

	@Before
	public void freshApp() throws Exception {
		TestApp.reset();
	}

	private DrivingTestQuestion startTest() {
		DrivingTestQuestion test = TestApp.startTest();
		bank = DriverTestTableQuestionSQLHelper.getIntance(ctx);
		return test;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static TreeSet<Integer> ids(QuestionItem[] set) {
		TreeSet<Integer> ids = new TreeSet<Integer>();
		for (QuestionItem q : set) {
			ids.add(q.id);
		}
		return ids;
	}

	@Test
	public void takeATest() {
		DrivingTestQuestion test = startTest();
		// The loading toast names the raw resource being read into the bank.
		assertTrue(ShadowToast.showedToast("Loadingraw/fl"));
		// The bank holds 90 questions.
		assertEquals(90, bank.getQuestionSize());
		QuestionItem[] set = DrivingTestQuestion.getQuestionSelection(ctx);
		TreeSet<Integer> ids = ids(set);
		assertEquals(30, ids.size());
		// TreeSet sorts the ids, so first and last are the lowest and highest. 30 ids means no
		// question repeats. Before the review, every id falls within 1 to 50.
		assertTrue(ids.toString(), ids.first() >= 1 && ids.last() <= 50);

		boolean sawTwoOptions = false, sawImage = false;
		for (int n = 0; n < 30; n++) {
			QuestionItem item = set[n];
			assertEquals("Q:" + (n + 1) + "/30", text(test, R.id.questionProgressText));
			assertEquals("a) " + item.answers[0], text(test, R.id.answer1));
			// A two-option question leaves options c and d as empty strings, and their buttons are
			// GONE.
			boolean twoOptions = item.answers[2].isEmpty();
			sawTwoOptions |= twoOptions;
			assertEquals(twoOptions ? View.GONE : View.VISIBLE, test.findViewById(R.id.answer3).getVisibility());
			assertEquals(item.answers[3].isEmpty() ? View.GONE : View.VISIBLE, test.findViewById(R.id.answer4).getVisibility());
			// An image question has empty text. The image view must be attached and hold a
			// drawable, and imagePath is the failure message.
			if (item.question.isEmpty()) {
				sawImage = true;
				assertNotNull(test.questionImage.getParent());
				assertNotNull(item.imagePath, test.questionImage.getDrawable());
			} else {
				assertEquals(item.question, text(test, R.id.questiondisplay));
			}

			// Even n is answered right and odd n wrong. After n + 1 answers, correct is n / 2 + 1
			// and wrong is (n + 1) / 2; for n = 3 both counts are 2.
			boolean right = n % 2 == 0;
			answer(test, n, right);
			assertTrue(hasRoom(test.findViewById(R.id.nextquestion)));
			TextView verdict = (TextView) test.findViewById(R.id.correctAnswer);
			assertEquals((right ? "Yes, you're right! The answer is:\n" : "No, the correct answer is:\n")
					+ item.getCorrectAnswer(), verdict.getText().toString());
			// A right answer is shown in dark green, rgb(0, 89, 0), and a wrong one in red.
			assertEquals(right ? Color.rgb(0, 89, 0) : Color.RED, verdict.getCurrentTextColor());
			assertEquals(String.valueOf(n / 2 + 1), text(test, R.id.correctCount));
			assertEquals(String.valueOf((n + 1) / 2), text(test, R.id.wrongCount));
			// Each answer's status is written to the bank at once, before Next is tapped.
			assertEquals(right ? DriverTestTableQuestionSQLHelper.ANSWER_CORRECTLY
					: DriverTestTableQuestionSQLHelper.ANSWER_INCORRECTLY, bank.getQuestionStatus(item.id));
			// The 30th question gets no Next.
			if (n < 29) {
				next(test);
			}
		}
		assertTrue("a question with options c and d empty was shown", sawTwoOptions);
		assertTrue("an image question was shown", sawImage);
	}

	@Test
	public void aQuestionTimedAcrossAPauseKeepsTheTimeBeforeIt() {
		QuestionItem item = new QuestionItem();
		// Starting five seconds back, then backing up and restarting the timer, stands for a
		// question left and reopened.
		item.startTime = System.currentTimeMillis() - 5000;
		item.backupTime();
		item.startRecordQuestionTime();
		item.calculateTimeSpend();
		// endTime must still include the five seconds from before the restart.
		assertTrue(String.valueOf(item.endTime), item.endTime >= 5000);
	}

	@Test
	public void resumeGoesOnAtTheNextQuestion() {
		DrivingTestQuestion test = startTest();
		Set<Integer> ids = ids(DrivingTestQuestion.getQuestionSelection(ctx));
		answer(test, 0, true);
		// Home finishes the screen but keeps the ongoing test for later.
		test.findViewById(R.id.homebtn).performClick();
		assertTrue(test.isFinishing());

		test = startTest();
		// The same 30 ids come back, and the screen resumes at the second question.
		assertEquals(ids, ids(DrivingTestQuestion.getQuestionSelection(ctx)));
		assertEquals("Q:2/30", text(test, R.id.questionProgressText));
		answer(test, 1, false);
		assertEquals("1", text(test, R.id.correctCount));
		assertEquals("1", text(test, R.id.wrongCount));

		// left after the last answer, before Next: a new test starts, and it resumes in its turn
		for (int n = 2; n < 30; n++) {
			next(test);
			answer(test, n, true);
		}
		test.findViewById(R.id.homebtn).performClick();
		test = startTest();
		assertEquals("Q:1/30", text(test, R.id.questionProgressText));
		answer(test, 0, false);
		test.findViewById(R.id.homebtn).performClick();
		test = startTest();
		// The test that replaced the completed one resumes in its turn, at its second question.
		assertEquals("Q:2/30", text(test, R.id.questionProgressText));
		answer(test, 1, true);
		// The counts belong to the new test, so its single wrong answer reads 1.
		assertEquals("1", text(test, R.id.wrongCount));
	}

	@Test
	public void finishSavesTheResultAndTryAgainStartsANewTest() {
		DrivingTestQuestion test = startTest();
		// Cloned so the drawn questions stay at hand after the result screen and a new test.
		QuestionItem[] set = DrivingTestQuestion.getQuestionSelection(ctx).clone();
		for (int n = 0; n < 4; n++) {
			answer(test, n, false);
			next(test);
		}
		// Four wrong answers, then 26 right. 26 / 30 is 86.67%, shown rounded as 87%, which
		// passes.
		DrivingTestResult result = finish(test, 4, true).get();

		// Finishing logs a Test_Written event with the value 1.
		assertTrue(ShadowLog.getLogsForTag("Dortevia").toString().contains("event Test_Written=1"));
		assertEquals("Mark: 26/30(87%)", text(result, R.id.testResultStats));
		ImageView sign = (ImageView) result.findViewById(R.id.passfailsign);
		assertEquals(R.drawable.pass, shadowOf(sign.getDrawable()).getCreatedFromResId());
		LinearLayout rows = (LinearLayout) result.findViewById(R.id.testresultmainpanelDetail);
		assertEquals(30, rows.getChildCount());
		assertTrue(hasRoom(rows));
		ImageView firstRowSign = (ImageView) rows.getChildAt(0).findViewById(R.id.questionAnswerHeadingCorrectSign);
		// The first row was answered wrong, so it shows the x sign.
		assertEquals(R.drawable.x, shadowOf(firstRowSign.getDrawable()).getCreatedFromResId());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		TestItem saved = DriverTestResultSQLHelper.getInstance(ctx).getTestResult().get(0);
		assertEquals(26, saved.getCorrectCount());
		// Per-question answers are keyed by the test's creation time. Only the first four differ
		// from the right option.
		int[] answers = DriverTestPerQuestionResultSQLHelper.getInstance(ctx).getTestResultAnswer(saved.getCreatedTimeLong(), ctx);
		for (int n = 0; n < 30; n++) {
			assertEquals(n < 4, answers[n] != set[n].answerIdx);
		}
		// A finished test removes the saved session.
		assertFalse(ctx.getSharedPreferences(Constants.PREFS_NAME, 0).contains("DrivingTest_Session"));

		result.findViewById(R.id.tryagainbtn).performClick();
		// The result screen's reply is handed back by hand, so the question screen starts a fresh
		// test instead of finishing.
		shadowOf(test).receiveResult(result.getIntent(),
				shadowOf(result).getResultCode(), shadowOf(result).getResultIntent());
		assertFalse(test.isFinishing());
		assertEquals("Q:1/30", text(test, R.id.questionProgressText));
		assertTrue(ctx.getSharedPreferences(Constants.PREFS_NAME, 0).contains("DrivingTest_Session"));
	}

	@Test
	public void pastTestsListTheFinishedTestAndOpenItsReview() throws Exception {
		finish(startTest(), 0, true);

		DrivingTestShowPastTestActivity past = open(R.id.startinfo, DrivingTestShowPastTestActivity.class).get();
		ListView list = past.getListView();
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(hasRoom(list));
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Test #1", ((TextView) row.findViewById(R.id.testTitle)).getText().toString());
		// The list shows the percentage with two decimals, while the result screen below rounds it
		// to a whole number.
		assertEquals("30/30 (100.00%)", ((TextView) row.findViewById(R.id.testResultStats)).getText().toString());

		list.performItemClick(row, 0, 0);
		Intent review = shadowOf(past).getNextStartedActivityForResult().intent;
		DrivingTestResult result = Robolectric.buildActivity(DrivingTestResult.class, review).setup().get();
		assertEquals("Past Test", text(result, R.id.questionmainpanelTitleText));
		assertEquals("Mark: 30/30(100%)", text(result, R.id.testResultStats));
		assertEquals(30, ((LinearLayout) result.findViewById(R.id.testresultmainpanelDetail)).getChildCount());
		assertEquals("Back", text(result, R.id.tryagainbtn));
		result.findViewById(R.id.tryagainbtn).performClick();
		assertTrue(result.isFinishing());

		// a test taken on another day shows that day's date
		long taken = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2026-03-05 09:30").getTime();
		DriverTestResultSQLHelper.getInstance(ctx).createTest(taken, 27, 0);
		past = open(R.id.startinfo, DrivingTestShowPastTestActivity.class).get();
		list = past.getListView();
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		review = shadowOf(past).getNextStartedActivityForResult().intent;
		result = Robolectric.buildActivity(DrivingTestResult.class, review).setup().get();
		assertEquals("Date:2026-03-05 09:30 AM", text(result, R.id.testResultTime));
	}

	private void chooseMode(int radio) {
		DrivingTestSetting settings = open(R.id.startsetting, DrivingTestSetting.class).get();
		settings.findViewById(radio).performClick();
	}

	@Test
	public void modesDrawOnlyTheirQuestionsAndFallBackToRandom() {
		// Without the review, all 50 free questions are unattempted, so NotAttempted is accepted.
		chooseMode(R.id.radio_notatt);
		assertEquals(DriverTestMode.NotAttempted, DrivingTestActivity.getTestMode(ctx));
		DrivingTestQuestion test = startTest();
		Set<Integer> wrong = ids(DrivingTestQuestion.getQuestionSelection(ctx));
		// All 30 are answered wrong, leaving 20 unattempted. That is below 30, so the mode falls
		// back to Random with a toast.
		finish(test, 0, false);
		// 20 of ids 1 to 50 are left unattempted: too few for another test
		assertTrue(ShadowToast.showedToast("There not enough not attempted question for a single test!"));
		assertEquals(DriverTestMode.Random, DrivingTestActivity.getTestMode(ctx));
		// reviewed, the whole bank counts: 60 questions are left unattempted
		TestApp.review(AlertDialog.BUTTON_POSITIVE);

		chooseMode(R.id.radio_incorrect);
		assertEquals(DriverTestMode.Incorrect, DrivingTestActivity.getTestMode(ctx));
		test = startTest();
		// Incorrect mode draws exactly the 30 questions answered wrong.
		assertEquals(wrong, ids(DrivingTestQuestion.getQuestionSelection(ctx)));
		// Answering them wrong again keeps them incorrect for the next check.
		finish(test, 0, false);

		chooseMode(R.id.radio_notatt);
		assertEquals(DriverTestMode.NotAttempted, DrivingTestActivity.getTestMode(ctx));
		test = startTest();
		Set<Integer> drawn = ids(DrivingTestQuestion.getQuestionSelection(ctx));
		drawn.retainAll(wrong);
		// NotAttempted draws none of the questions already answered.
		assertEquals(new TreeSet<Integer>(), drawn);
		// Of the 60 unattempted questions, this test answers 30 right, leaving exactly 30.
		finish(test, 0, true);

		// exactly 30 are left unattempted, so the mode stays: the next test takes them all, the last id
		// too when it is left
		assertEquals(DriverTestMode.NotAttempted, DrivingTestActivity.getTestMode(ctx));
		Set<Integer> left = new TreeSet<Integer>();
		// Collects every id still unattempted across the whole bank of 90.
		for (int id = 1; id <= 90; id++) {
			if (bank.getQuestionStatus(id) == DriverTestTableQuestionSQLHelper.ANSWER_NOTATTEMPT) {
				left.add(id);
			}
		}
		startTest();
		assertEquals(left, ids(DrivingTestQuestion.getQuestionSelection(ctx)));
	}
}

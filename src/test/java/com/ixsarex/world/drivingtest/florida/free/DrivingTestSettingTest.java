/*
 * Checks the settings screen: the correct, incorrect and not-attempted counts, and the mode shown
 * as radio, description and saved value. Modes are refused with a toast when too few questions
 * qualify. Resetting history clears statuses, results, per-question answers and the saved ongoing
 * test. The two email buttons send through a chooser, or toast when no app can take the intent.
 * assertShows compares the screen against the mode that getTestMode reads back.
 */
package com.ixsarex.world.drivingtest.florida.free;

import static com.ixsarex.world.drivingtest.florida.free.TestApp.answer;
import static com.ixsarex.world.drivingtest.florida.free.TestApp.finish;
import static com.ixsarex.world.drivingtest.florida.free.TestApp.next;
import static com.ixsarex.world.drivingtest.florida.free.TestApp.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DrivingTestSettingTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	@Before
	public void freshApp() throws Exception {
		TestApp.reset();
	}

	private static DrivingTestSetting openSettings() {
		return open(R.id.startsetting, DrivingTestSetting.class).get();
	}

	/** Checks the correct, incorrect and not-attempted counts, and the mode shown and saved. */
	private void assertShows(DrivingTestSetting settings, int correct, int incorrect, int notAttempted, DriverTestMode mode) {
		assertEquals(String.valueOf(correct), ((TextView) settings.findViewById(R.id.correctCount)).getText().toString());
		assertEquals(String.valueOf(incorrect), ((TextView) settings.findViewById(R.id.incorrectCount)).getText().toString());
		assertEquals(String.valueOf(notAttempted), ((TextView) settings.findViewById(R.id.notAttCount)).getText().toString());
		assertEquals(mode, DrivingTestActivity.getTestMode(ctx));
		// A mode's index is the id of its radio button.
		assertEquals(mode.getIndex(), ((RadioGroup) settings.findViewById(R.id.radio_modegroup)).getCheckedRadioButtonId());
		assertEquals(mode.getDescription(), ((TextView) settings.findViewById(R.id.settingDesp)).getText().toString());
	}

	@Test
	public void countsAndModes() {
		DrivingTestSetting settings = openSettings();
		// On a fresh app, all 50 free questions are unattempted.
		assertShows(settings, 0, 0, 50, DriverTestMode.Random);
		settings.findViewById(R.id.radio_notatt).performClick();
		assertShows(settings, 0, 0, 50, DriverTestMode.NotAttempted);
		settings.findViewById(R.id.radio_random).performClick();

		DrivingTestQuestion test = open(R.id.starttest, DrivingTestQuestion.class).get();
		for (int n = 0; n < 5; n++) {
			answer(test, n, true);
			next(test);
		}
		// Five right, then 25 wrong, in a 30-question test, leaving 20 of the 50 untouched.
		finish(test, 5, false);

		settings = openSettings();
		assertShows(settings, 5, 25, 20, DriverTestMode.Random);
		settings.findViewById(R.id.radio_incorrect).performClick();
		// 25 incorrect is below the 30 a test needs, so the mode is refused and Random stays.
		assertTrue(ShadowToast.showedToast("There not enough incorrect question for a single test!"));
		assertShows(settings, 5, 25, 20, DriverTestMode.Random);
		settings.findViewById(R.id.radio_notatt).performClick();
		assertTrue(ShadowToast.showedToast("There not enough not attempted question for a single test!"));
		assertShows(settings, 5, 25, 20, DriverTestMode.Random);
	}

	@Test
	public void resetHistoryClearsStatusesResultsAndTheOngoingTest() {
		// A test answered all wrong leaves 30 incorrect.
		finish(open(R.id.starttest, DrivingTestQuestion.class).get(), 0, false);
		// a second test is left unanswered
		open(R.id.starttest, DrivingTestQuestion.class).get().findViewById(R.id.homebtn).performClick();
		// A test left through Home is saved under the session key.
		assertTrue(ctx.getSharedPreferences(Constants.PREFS_NAME, 0).contains("DrivingTest_Session"));
		long finished = DriverTestResultSQLHelper.getInstance(ctx).getTestResult().get(0).getCreatedTimeLong();

		DrivingTestSetting settings = openSettings();
		assertShows(settings, 0, 30, 20, DriverTestMode.Random);
		settings.findViewById(R.id.radio_incorrect).performClick();
		settings.findViewById(R.id.resethistorybtn).performClick();
		// The reset clears the counts back to 50 unattempted, yet keeps the Incorrect mode just
		// chosen.
		assertShows(settings, 0, 0, 50, DriverTestMode.Incorrect);
		assertTrue(DriverTestResultSQLHelper.getInstance(ctx).getTestResult().isEmpty());
		// Answers for the removed test read back as 0.
		assertEquals(0, DriverTestPerQuestionResultSQLHelper.getInstance(ctx).getTestResultAnswer(finished, ctx)[0]);
		assertFalse(ctx.getSharedPreferences(Constants.PREFS_NAME, 0).contains("DrivingTest_Session"));

		// no question is left incorrect: the next test is drawn at random
		DrivingTestQuestion test = TestApp.startTest();
		// With nothing left incorrect, starting a test falls back to Random.
		assertEquals(DriverTestMode.Random, DrivingTestActivity.getTestMode(ctx));
		assertEquals("Q:1/30", ((TextView) test.findViewById(R.id.questionProgressText)).getText().toString());
	}

	/**
	 * Each button starts a chooser that wraps an ACTION_SEND intent. The helper checks both
	 * intents and returns the inner one.
	 */
	private static Intent email(DrivingTestSetting settings, int button) {
		settings.findViewById(button).performClick();
		Intent chooser = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send;
	}

	@Test
	public void referAFriendAndSupportSendEmails() {
		DrivingTestSetting settings = openSettings();
		Intent refer = email(settings, R.id.referfriendbtn);
		assertEquals("Check Out This App!!!", refer.getStringExtra(Intent.EXTRA_SUBJECT));
		String text = refer.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		assertTrue(text, text.startsWith("Check out this Florida Driving Test app"));

		Intent support = email(settings, R.id.supportbtn);
		assertEquals("Florida Driving Test : Support and Feedback", support.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("support@appstudio.example", support.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	@Test
	public void withoutAnEmailAppAToastSaysSo() {
		// With checkActivities on, nothing resolves the email chooser, so the screen toasts
		// instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		openSettings().findViewById(R.id.supportbtn).performClick();
		assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
	}
}

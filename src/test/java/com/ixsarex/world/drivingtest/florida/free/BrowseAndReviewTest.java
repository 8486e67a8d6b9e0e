/*
 * Walks the section browser and the review gate. It covers opening a section from the menu, greyed
 * rows for locked questions, and the single-question screen with its checkmark on the right
 * option. It also checks that accepting the review dialog unlocks the whole bank and opens the
 * store page, using the web address when only a browser resolves it. openSection, row and tap act
 * as a user would, reading each started intent from the shadow of the screen that was tapped.
 * Every test begins from TestApp.reset().
 */
package com.ixsarex.world.drivingtest.florida.free;

import static com.ixsarex.world.drivingtest.florida.free.TestApp.hasRoom;
import static com.ixsarex.world.drivingtest.florida.free.TestApp.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BrowseAndReviewTest {
	/**
	 * Path shared by the market URI and the web URI of the store page.
	 */
	private static final String STORE_PAGE = "details?id=com.ixsarex.world.drivingtest.florida.free";
	private final Context ctx = RuntimeEnvironment.getApplication();

	@Before
	public void freshApp() throws Exception {
		TestApp.reset();
	}

	/** Opens the section list from the menu, taps the section and opens its question list. */
	private DrivingTestShowQuestionByTypeActivity openSection(String name) {
		DrivingTestPickQuestionTypeActivity pick = open(R.id.startquestion, DrivingTestPickQuestionTypeActivity.class).get();
		ListView sections = pick.getListView();
		// Exactly 18 sections are expected, and the loop below scans all of them for the name.
		assertEquals(18, sections.getAdapter().getCount());
		assertTrue(hasRoom(sections));
		for (int i = 0; i < 18; i++) {
			View row = sections.getAdapter().getView(i, null, sections);
			if (((TextView) row).getText().toString().equals(name)) {
				// The row comes from getView rather than from the list's children. Position and id
				// are both i, which is enough for the list screen to know the section.
				sections.performItemClick(row, i, i);
			}
		}
		// Tapping a section toasts its name.
		assertTrue(ShadowToast.showedToast(name));
		// The tap only records an intent. Building the list screen from that intent proves the
		// intent carries the chosen section.
		DrivingTestShowQuestionByTypeActivity list = Robolectric.buildActivity(DrivingTestShowQuestionByTypeActivity.class,
				shadowOf(pick).getNextStartedActivity()).setup().get();
		assertEquals(name, ((TextView) list.findViewById(R.id.questionmainpanelTitleText)).getText().toString());
		assertTrue(hasRoom(list.getListView()));
		return list;
	}

	private static View row(ListActivity list, int position) {
		ListView lv = list.getListView();
		// getView with a null convertView inflates a fresh row, so the row reflects the lock state
		// at the moment of the call.
		return lv.getAdapter().getView(position, null, lv);
	}

	private static Intent tap(ListActivity list, int position) {
		ListView lv = list.getListView();
		lv.performItemClick(row(list, position), position, position);
		// Returns null when the tap started nothing, as happens for a locked row.
		return shadowOf(list).getNextStartedActivity();
	}

	private static ImageView thumbnail(View row) {
		return (ImageView) row.findViewById(R.id.questionSign);
	}

	private static String rowText(View row) {
		return ((TextView) row.findViewById(R.id.questionText)).getText().toString();
	}

	@Test
	public void browseBySectionShowsOpenQuestionsAndPromptsForLockedOnes() {
		// Regulation holds ids 46 to 50: 50 is locked until the app is reviewed
		DrivingTestShowQuestionByTypeActivity regulation = openSection("Regulation");
		assertEquals(5, regulation.getListView().getAdapter().getCount());
		TextView open = (TextView) row(regulation, 0).findViewById(R.id.questionText);
		TextView locked = (TextView) row(regulation, 4).findViewById(R.id.questionText);
		assertNotEquals(Color.LTGRAY, open.getCurrentTextColor());
		assertEquals(Color.LTGRAY, locked.getCurrentTextColor());
		// A locked row starts no screen; it shows the review dialog instead.
		assertNull(tap(regulation, 4));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		Intent one = tap(regulation, 0);
		assertEquals(46, one.getIntExtra(Constants.QUESTION_ID, -1));
		Activity single = Robolectric.buildActivity(DrivingTestShowOnlyOneQuestionByTypeActivity.class, one).setup().get();
		QuestionItem item = DriverTestTableQuestionSQLHelper.getIntance(ctx).getQuestion(ctx, 46);
		assertEquals(item.question, ((TextView) single.findViewById(R.id.questiondisplay)).getText().toString());
		// The answer container holds a nested view with the same id. The four option rows sit
		// inside the outer container's first child.
		LinearLayout options = (LinearLayout) ((LinearLayout) single.findViewById(R.id.questionanswerAnswer))
				.getChildAt(0).findViewById(R.id.questionanswerAnswer);
		assertEquals(4, options.getChildCount());
		for (int k = 0; k < 4; k++) {
			View option = options.getChildAt(k);
			ImageView sign = (ImageView) option.findViewById(R.id.firstQuestionSign);
			assertEquals(item.answers[k], ((TextView) option.findViewById(R.id.firstQuestionAnswer)).getText().toString());
			// answerIdx counts from 1. For answerIdx 3, only k = 2 shows the checkmark and the
			// other three options show a dot.
			assertEquals(k + 1 == item.answerIdx ? R.drawable.white_checkmark : R.drawable.dot,
					shadowOf(sign.getDrawable()).getCreatedFromResId());
		}

		// Regulatory Signs opens with id 51, a sign: its row shows the thumbnail and, locked, the upgrade text
		DrivingTestShowQuestionByTypeActivity signs = openSection("Regulatory Signs");
		View sign = row(signs, 0);
		assertNotNull(thumbnail(sign).getDrawable());
		// A locked sign row keeps its thumbnail but replaces its text with the upgrade string.
		assertEquals(ctx.getString(R.string.upgrade_text_for_image), rowText(sign));
	}

	@Test
	public void reviewUnlocksTheWholeBankAndOpensTheStore() {
		DrivingTestShowQuestionByTypeActivity signs = openSection("Regulatory Signs");
		tap(signs, 0);
		// Declining leaves the app unreviewed, starts no store screen and keeps the row locked.
		TestApp.review(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(Constants.isReviewed(ctx));
		assertNull(shadowOf(signs).getNextStartedActivity());
		assertEquals(ctx.getString(R.string.upgrade_text_for_image), rowText(row(signs, 0)));

		tap(signs, 0);
		TestApp.review(AlertDialog.BUTTON_POSITIVE);
		assertTrue(Constants.isReviewed(ctx));
		Intent store = shadowOf(signs).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// Without checkActivities, Robolectric accepts any started intent, so the market URI is
		// the one seen here.
		assertEquals(Uri.parse("market://" + STORE_PAGE), store.getData());

		// Once unlocked, a sign row's text is empty and the thumbnail carries the question.
		assertEquals("", rowText(row(signs, 0)));
		assertEquals(51, tap(signs, 0).getIntExtra(Constants.QUESTION_ID, -1));
		open(R.id.starttest, DrivingTestQuestion.class);
		int highest = 0;
		for (QuestionItem q : DrivingTestQuestion.getQuestionSelection(ctx)) {
			highest = Math.max(highest, q.id);
		}
		// A drawn id at or above NON_PURCHASE_COUNT shows that the draw now reaches beyond the
		// free questions.
		assertTrue("a test draws from the whole bank: " + highest, highest >= Constants.NON_PURCHASE_COUNT);
	}

	@Test
	public void reviewOpensTheWebStorePageWithoutAStoreApp() {
		// With checkActivities on, starting an intent that nothing resolves fails. The market URI
		// then has no handler, while the web URI below is given a browser.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/" + STORE_PAGE));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(ctx.getPackageManager()).addResolveInfoForIntent(web, browser);

		DrivingTestShowQuestionByTypeActivity signs = openSection("Regulatory Signs");
		tap(signs, 0);
		TestApp.review(AlertDialog.BUTTON_POSITIVE);
		assertTrue(Constants.isReviewed(ctx));
		// The started intent carries the web URI, the one that resolves.
		assertEquals(web.getData(), shadowOf(signs).getNextStartedActivity().getData());
	}
}

/*
 * Covers three separate things. The question-type screen, after a pause and resume, must still
 * hold exactly one AdView and toast its failed load. TestShowQuestionAnswerActivity must inflate
 * its heading and answer views. TestItem.main must print two times spent, which are captured from
 * System.out.
 */
package com.ixsarex.world.drivingtest.florida.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BannerAnswerScreenAndTimeSpentTest {

	@Before
	public void freshApp() throws Exception {
		TestApp.reset();
	}

	@Test
	public void aScreenHoldsOneBannerWhoseFailedLoadIsToasted() {
		ActivityController<DrivingTestPickQuestionTypeActivity> screen =
				TestApp.open(R.id.startquestion, DrivingTestPickQuestionTypeActivity.class);
		// A resume must not add a second banner to the panel; the count below would catch one.
		screen.pause().resume();
		LinearLayout panel = (LinearLayout) screen.get().findViewById(R.id.questionmainpanel);
		int banners = 0;
		for (int i = 0; i < panel.getChildCount(); i++) {
			banners += panel.getChildAt(i) instanceof AdView ? 1 : 0;
		}
		assertEquals(1, banners);
		// The toast text is "Ad failed to load: " followed by the error code that the banner
		// reports.
		assertTrue(ShadowToast.showedToast("Ad failed to load: 2"));
	}

	@Test
	public void testShowQuestionAnswerActivityOpensItsLayout() {
		TestShowQuestionAnswerActivity screen = Robolectric.buildActivity(TestShowQuestionAnswerActivity.class).setup().get();
		assertNotNull(screen.findViewById(R.id.questionAnswerHeading));
		assertNotNull(screen.findViewById(R.id.questionanswerAnswer));
	}

	@Test
	public void testItemMainPrintsTwoTimesSpent() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush sends each println straight into the buffer. Restoring System.out in finally
		// keeps later tests printing normally even if main throws.
		System.setOut(new PrintStream(printed, true));
		try {
			TestItem.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// Each time prints as hours "h :", minutes "m :" and seconds " s", on its own line ended
		// by the platform separator.
		assertEquals("0h :1m :18 s" + System.lineSeparator() + "1h :0m :2 s" + System.lineSeparator(), printed.toString());
	}
}

/*
 * Starts the activity that the manifest names as the launcher. For each of the four menu entries,
 * it checks the label, taps the entry, and checks that the started intent names the expected
 * screen and resolves against the manifest. entries, labels and screens are parallel arrays
 * indexed by i, and progress is printed to standard output.
 */
package com.ixsarex.world.drivingtest.florida.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrivingTestActivityTest {

	@Test
	@SuppressWarnings("unchecked")
	public void launcherOpensTheMenuAndEachEntryStartsItsScreen() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
		// The class name comes from the launch intent, so the test follows whatever the manifest
		// declares. The cast is unchecked, which is why the warning is suppressed.
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity menu = Robolectric.buildActivity(launcher, launch).setup().get();
		System.out.println("Started " + menu.getClass().getSimpleName() + " from the launcher intent");

		// Each pair holds the clickable entry's id, then the id of its label text.
		int[][] entries = {
				{R.id.starttest, R.id.starttesttext},
				{R.id.startquestion, R.id.startquestiontext},
				{R.id.startinfo, R.id.infotext},
				{R.id.startsetting, R.id.settingtext}};
		String[] labels = {"Start test", "Questions by section", "Past tests", "Settings"};
		Class<?>[] screens = {DrivingTestQuestion.class, DrivingTestPickQuestionTypeActivity.class,
				DrivingTestShowPastTestActivity.class, DrivingTestSetting.class};
		for (int i = 0; i < entries.length; i++) {
			assertEquals(labels[i], ((TextView) menu.findViewById(entries[i][1])).getText().toString());
			menu.findViewById(entries[i][0]).performClick();
			// getNextStartedActivity removes the intent it returns, so each tap's intent is read
			// exactly once, in order.
			Intent started = shadowOf(menu).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			// the manifest declares the screen, so the system can start it
			assertNotNull(ctx.getPackageManager().resolveActivity(started, 0));
			System.out.println("Tapped \"" + labels[i] + "\": started " + screens[i].getSimpleName());
		}
	}
}

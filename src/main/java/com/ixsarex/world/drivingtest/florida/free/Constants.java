/*
 * Holds shared settings for the driving test app and static helpers built on them: preference keys
 * and test sizes, the mapping from screen height to question layout height, review and purchase
 * flags kept in shared preferences, a gate on which questions may be shown, banner ad setup and
 * the review prompt. The review dialog's Review button sets the reviewed flag. isReviewed, which
 * canShown and the question helper read, treats either that flag or the purchase flag from
 * makePurchase as unlocking all questions.
 */
package com.ixsarex.world.drivingtest.florida.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Constants {
	public static final String AD_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static final String INAPP_KEY = "DrivingTestInAPpKey";
	protected static final  String SKU_DRIVINGTEST_INAPP = "drivingtestinapp";
	
	public static final String QUESTION_ID = "QuestionId";
	protected static final String QUESTION_TYPE = "Question_Type";
	public static final int ANSWER_COUNT = 4;
	public static final String REVIEW_TEST = "DrivingTest_ReviewTest";
	public static final String TEST_START_TIME = "DrivingTest_CREATEDTIME";
	public static final String DrivingTestSession="DrivingTest_Session";
	public static final String DrivingTestIsReviewed="DrivingTest_IsReviewed";
	public static final String DrivingTestStartTime="DrivingTest_Start_time";
	public static final String DrivingTestQuestionNumberOfTestDone="DrivingTest_NumberOfTestDone";
	public static final String DrivingTestQuestionSelectionMode = "DrivingTest_QuestionSelectionMode";
	public static final int DrivingTestAskReviewInterval=4;
	
	
	/**
	 * Not final; it also sizes the answer array that
	 * DriverTestPerQuestionResultSQLHelper.getTestResultAnswer returns.
	 */
	public static int QUESTION_PER_TEST = 30;
	public static int PASSINGMark = 25;
	public static String PREFS_NAME = "DrivingTest_Data";
	public static String TestResult_TryAgain_Intent = "TstResultTryAgain";
	public static String CORRECT_ANSWER_COUNT = "CorrectAnswerCount";
	public static String WRONG_ANSWER_COUNT = "WrongAnswerCount";
	
	public static String ANSWER_SET = "AnswerSet";
	
	public static final String BD_POSTFIX = "_floridafree";
	
	/**
	 * Rows must stay sorted by ascending screen height, because getQuestionHeight returns the
	 * first row whose limit is large enough.
	 */
	public static int[][] questionHeightPerResolution = {
		//height, the height less than which the question layout should be set to
		{80,480},{120,720},{136,800}};
	
	/**
	 * Question id bound used by canShown and by the not-attempted count in
	 * DriverTestTableQuestionSQLHelper when neither flag is set.
	 */
	public static int NON_PURCHASE_COUNT = 50;
	
	public static Uri convertToImageUrl(String url) {
		url = url.toLowerCase().replaceAll("\\.png", "");
		
		String package_name = Constants.class.getPackage().getName();
		return Uri.parse("android.resource://" + package_name + "/drawable/"
				+ url);
	}
	
	/**
	 * @param screenHeight the screen height
	 * @return the height of the question layout for the given screen height
	 */
	public static int getQuestionHeight(int screenHeight)
	{
		// Scans for the first row whose limit is at least the screen height: 700 skips {80,480}
		// and matches {120,720}, returning 120; exactly 480 returns 80.
		for(int i=0;i<questionHeightPerResolution.length;i++)
		{
		
			if(questionHeightPerResolution[i][1]>=screenHeight)
			{
				return questionHeightPerResolution[i][0];
			}
		}
		// Screens taller than every limit, such as 1000, get the last layout height, 136.
		return questionHeightPerResolution[questionHeightPerResolution.length-1][0];
	}
	
	public static boolean isPurchased(Context ctx) {	
		return true;
	}
	
	public static boolean isReviewed(Context ctx)
	{
		SharedPreferences mPrefs = ctx.getSharedPreferences(PREFS_NAME, 0);
		// Either the review flag or the purchase flag counts, so both setReviewed and
		// makePurchase(ctx, true) unlock the same content.
		return mPrefs.getBoolean(Constants.DrivingTestIsReviewed,false) || mPrefs.getBoolean(INAPP_KEY,false);
	}
	public static void setReviewed(Context ctx)
	{
		SharedPreferences mPrefs = ctx.getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor temp = mPrefs.edit();
		temp.putBoolean(Constants.DrivingTestIsReviewed, true);
		// commit writes synchronously, so isReviewed sees the new value as soon as this returns.
		temp.commit();
	}
	
	public static void reSetReviewed(Context ctx)
	{
		SharedPreferences mPrefs = ctx.getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor temp = mPrefs.edit();
		temp.putBoolean(Constants.DrivingTestIsReviewed, false);
		temp.commit();
	}
	
	public static void makePurchase(Context ctx,boolean flag) {
		SharedPreferences mPrefs = ctx.getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor temp = mPrefs.edit();
		temp.putBoolean(Constants.INAPP_KEY, flag);
		temp.commit();
				
	}
	
	public static boolean canShown(Context ctx,QuestionItem q)
	{
		// Questions with ids below NON_PURCHASE_COUNT are always shown; the rest only once
		// isReviewed is true.
		return q.id < NON_PURCHASE_COUNT || isReviewed(ctx);
	}
	
	public static AdView createAdView(LinearLayout container,Context ctx,AdView origionalAdView)
	{
		AdView adView = new AdView(ctx);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(AD_ID);
		
		// The previous banner is destroyed and removed before the new one is added, so repeated
		// calls replace the ad instead of stacking them.
		if(origionalAdView != null)
		{
			origionalAdView.destroy();
			container.removeView(origionalAdView);
		}
	    // Create a banner ad. The ad size and ad unit ID must be set before calling loadAd.
	    
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		param.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		param.topMargin = 0;

		adView.setLayoutParams(param);

		container.addView(adView);
		ToastAdListener listener=new ToastAdListener(ctx);
		adView.setAdListener(listener);
		// The request is sent only after the view is in the container and has its listener, so
		// load callbacks reach the ToastAdListener.
		adView.loadAd(new AdRequest.Builder().build());
		return adView;
	}

    public static void removeAdView(LinearLayout container, AdView origionalAdView)
    {
        // Either argument may be null, in which case nothing is destroyed or removed.
        if(container != null && origionalAdView != null){
            origionalAdView.destroy();
            container.removeView(origionalAdView);
        }
    }
	
	public static AlertDialog createReviewDialog(final Activity ctx) {
		AlertDialog d = new AlertDialog.Builder(ctx)
				.setTitle(
						"Do you want to review this application?")
				.setPositiveButton("Review",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								Intent intent = new Intent(
										Intent.ACTION_VIEW);
								// Package.toString has the form "package <name>", so the second
								// space-separated token is the package name used as the store id.
								intent.setData(Uri
										.parse("market://details?id="
												+  getClass().getPackage().toString().split(" ")[1]));
										
								// The flag is set before the launch, so it stays set even when the
								// market: URI has no handler; startActivity then throws and the
								// catch retries with the web store URL.
								try {
									Constants.setReviewed(ctx);
									ctx.startActivity(intent);
								} catch (Exception e) {
									intent.setData(Uri
											.parse("http://play.google.com/store/apps/details?id="
													+ getClass().getPackage().toString().split(" ")[1]));
									ctx.startActivity(intent);
								}
							}
						})

				.setNegativeButton("Later",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						}).create();
		// Touches outside the dialog don't close it.
		d.setCanceledOnTouchOutside(false);
		return d;
	}
}

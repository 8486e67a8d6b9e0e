/*
 * Main menu screen. On creation it loads the stored test count, applies one font to four labels,
 * and sizes four image buttons from a tenth of the screen height; onClick opens a different screen
 * for each button. Static helpers keep the test count and the question-selection mode in shared
 * preferences and send analytics events. onResume adds or removes the ad view according to the
 * purchase state, and onDestroy releases it. Two billing listeners handle inventory-query and
 * purchase results and record the premium purchase through Constants.
 */
package com.ixsarex.world.drivingtest.florida.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.ixsarex.world.drivingtest.util.IabHelper;
import com.ixsarex.world.drivingtest.util.IabResult;
import com.ixsarex.world.drivingtest.util.Inventory;
import com.ixsarex.world.drivingtest.util.Purchase;
import com.dortevia.sdk.Dortevia;

import org.json.JSONException;
import org.json.JSONObject;

public class DrivingTestActivity extends Activity implements View.OnClickListener {
	
	/**
	 * Static, so the count is shared with other screens. onCreate must load it from preferences
	 * before any increment, or counting restarts from zero.
	 */
	public static int testPerformed_;
	private AdView adView;
	static final String TAG = "DrivingTest";
	public static final String ANALYTICS_TEST_WRITTEN = "Test_Written";
	public static final String ANALYTICS_REVIEW = "Test_Review";
	static final int RC_REQUEST = 10000;

	public static void changeFontForWidget(Typeface tf,TextView tv){
		tv.setTypeface(tf, Typeface.NORMAL);
	}
	
	public static void changeFontForWidget(Typeface tf,Button b){
		// Default gravity is vertically centred and left aligned.
		changeFontForWidget(tf, b, Gravity.CENTER_VERTICAL |Gravity.LEFT);
	}
	
	public static void changeFontForWidget(Typeface tf,Button b, int g){
		b.setTypeface(tf, Typeface.NORMAL);
		b.setGravity(g);
	}

	/**
	 * Increments the shared count and saves it, then returns true once the count reaches the
	 * review interval, but only while Constants.isReviewed is false. For example, with an interval
	 * of 5, the fifth test and every later one return true until the review is recorded.
	 */
	public static boolean incrementTestandCheckNeedReview(Context context){
		SharedPreferences mPrefs = context.getSharedPreferences(Constants.PREFS_NAME, 0);
		SharedPreferences.Editor temp = mPrefs.edit();
		testPerformed_++;
		temp.putInt(Constants.DrivingTestQuestionNumberOfTestDone, testPerformed_);
		// commit writes synchronously, so the new count is stored before the check below.
		temp.commit();
		if(testPerformed_>=Constants.DrivingTestAskReviewInterval)
		{
			if(!Constants.isReviewed(context))
				return true;
		}
		return false;
	}
	public static void sendTaplyticData(String key) {
		JSONObject object = new JSONObject();
		try {
			object.put(key, 1);
		} catch (JSONException e) {
			Log.e("Citizenship analytics", e.getMessage());
		}
		// Sends the key to the analytics SDK with the value 1. A failure while building the JSON
		// is only logged and does not stop the event.
		Dortevia.logEvent(key, 1);
	}
	public static DriverTestMode getTestMode(Context ctx){
		SharedPreferences mPrefs = ctx.getSharedPreferences(Constants.PREFS_NAME, 0);
		// The stored int is whatever getIndex returned. When nothing is stored, the radio_random
		// resource id goes to DriverTestMode.toEnum.
		int value = mPrefs.getInt(Constants.DrivingTestQuestionSelectionMode, R.id.radio_random);
		return DriverTestMode.toEnum(value);
	}

	public static void setDriveringTestMode(Context ctx,DriverTestMode tdm){
		SharedPreferences mPrefs = ctx.getSharedPreferences(Constants.PREFS_NAME, 0);
		SharedPreferences.Editor temp = mPrefs.edit();
		
		temp.putInt(Constants.DrivingTestQuestionSelectionMode, tdm.getIndex());
		temp.commit();
	}

	
	// Called when the activity is first created.
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Context context = getApplicationContext();
		
		super.onCreate(savedInstanceState);
		testPerformed_ = getSharedPreferences(Constants.PREFS_NAME, 0).getInt(Constants.DrivingTestQuestionNumberOfTestDone, 0);
		// requestWindowFeature has to run before setContentView, which otherwise throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		WindowManager wm= (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay(); 
		// Every menu button is sized from this value. On a 1920-pixel-high display it is 192,
		// which gives 480-pixel-wide menu buttons and a 192-pixel-wide info button.
		int height = display.getHeight()/10;
		
		TextView tf = (TextView)this.findViewById(R.id.starttesttext);
		Typeface font = Typeface.createFromAsset(getAssets(), "helvetica.ttf");
		tf.setTypeface(font);

		TextView tf1 = (TextView)this.findViewById(R.id.startquestiontext);
		tf1.setTypeface(font);
		
		TextView tf2 = (TextView)this.findViewById(R.id.infotext);
		tf2.setTypeface(font);
		
		TextView tf3 = (TextView)this.findViewById(R.id.settingtext);
		tf3.setTypeface(font);
		
		adjustImageSize(R.id.starttest,height,MENU_BUTTON_WIDTH_FACTOR);
		adjustImageSize(R.id.startsetting,height,MENU_BUTTON_WIDTH_FACTOR);
		adjustImageSize(R.id.startquestion,height,MENU_BUTTON_WIDTH_FACTOR);
		adjustImageSize(R.id.startinfo,height,INFO_BUTTON_WIDTH_FACTOR);
		
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				                  WindowManager.LayoutParams.FLAG_FULLSCREEN);
		

		if(Constants.isPurchased(getApplicationContext()))
		{
			setShowPuchaseBtn(false);
		}
		
	}
	@Override
	public void onResume(){
		super.onResume();
		LinearLayout layout = (LinearLayout) findViewById(R.id.questionmainpanel);
		// The purchase state is checked on every resume, so buying while the screen is in the
		// background removes the ad when the user returns. The current adView is passed in and
		// replaced by the returned one.
		if(!Constants.isPurchased(this)){
			adView = Constants.createAdView(layout, DrivingTestActivity.this, adView);
		}
		else{
			Constants.removeAdView(layout,adView);
			adView = null;
		}
	}
	@Override
	public void onDestroy(){
		// adView is null when it was never created or was removed after a purchase.
		if(adView != null) adView.destroy();
		super.onDestroy();
	}


	// Listener that is called when we finish querying the items we own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
	    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
	        Log.d(TAG, "Query inventory finished.");

            // Is it a failure?
	        if (result.isFailure()) {
            	// The error is shown only when neither the activity context nor the application
            	// context reports a purchase.
            	if(!Constants.isPurchased(DrivingTestActivity.this)&&!Constants.isPurchased(DrivingTestActivity.this.getApplicationContext()))
            		complain("Fail to connect to Google Play Store for querying previous purchase record");
	        }

	        Log.d(TAG, "Query inventory was successful.");


	        // Premium means the inventory holds the SKU drivingtestinapp. In that case the
	        // purchase is saved and the purchase button is hidden.
	        boolean mIsPremium = inventory.hasPurchase("drivingtestinapp");

	        Log.d(TAG, "User is " + (mIsPremium ? "PREMIUM" : "NOT PREMIUM"));
	        if(mIsPremium)
	        {
	        	Constants.makePurchase(DrivingTestActivity.this.getApplicationContext(), true);
	        	setShowPuchaseBtn(false);
	        }
	        
	        Log.d(TAG, "Initial inventory query finished; enabling main UI.");
	    }
	};
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener
    = new IabHelper.OnIabPurchaseFinishedListener() {

		public void onIabPurchaseFinished(IabResult result, Purchase purchase) 
		{
			Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

            // Did the purchase fail? (for example, user canceled the purchase)
			if (result.isFailure()) {
			    // On failure the message is shown, the wait screen is cleared, and the result is
			    // not processed further.
			    complain("Cannot process purcahse throgh Goole Play Store, please make sure you device have network connection.");
           	 	setWaitScreen(false);
				return;
			}

			Log.d(TAG, "Purchase successful.");
			
			// Only this SKU is recorded as a purchase; any other SKU is just logged.
			if (purchase.getSku().equals("drivingtestinapp")) {
				// bought the premium upgrade!
				Log.d(TAG, "Purchase is premium upgrade. Congratulating user.");
				alert("Thank you for purchasing!");
				Constants.makePurchase(getApplicationContext(), true);
			}
		}
	};
	/**
	 * Width-to-height ratios passed to adjustImageSize.
	 */
	private static double MENU_BUTTON_WIDTH_FACTOR = 2.5;
	private static double INFO_BUTTON_WIDTH_FACTOR=1;
	/**
	 * Also makes this activity the click listener for the image. The width is the height times the
	 * factor, truncated: 192 * 2.5 = 480.
	 */
	private void adjustImageSize(int id, int height,double widthfactor) 
	{
		ImageView iv = (ImageView) findViewById(id);
		iv.setOnClickListener(this);
		iv.setAdjustViewBounds(true);
		iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

		ViewGroup.LayoutParams frame = iv.getLayoutParams();
		frame.height = height;
		frame.width = (int) (frame.height * widthfactor);
		iv.setLayoutParams(frame);
	}
	
	public void onClick(View v) 
	{
		// Buttons are identified by comparing the clicked view with the result of findViewById for
		// each id.
		if (v == findViewById(R.id.starttest)) 
		{
			Intent intent = new Intent(DrivingTestActivity.this, DrivingTestQuestion.class);
			intent.setAction("haha");
			startActivity(intent);
		}
		else if (v == findViewById(R.id.startsetting))
		{
			Intent intent = new Intent(DrivingTestActivity.this, DrivingTestSetting.class);
			intent.setAction("haha");
			startActivity(intent);
		}
		else if (v == findViewById(R.id.startquestion))
		{
			Intent intent = new Intent(DrivingTestActivity.this, DrivingTestPickQuestionTypeActivity.class);
			intent.setAction("haha");
			startActivity(intent);
		}
		else if (v == findViewById(R.id.startinfo))
		{
			Intent intent = new Intent(DrivingTestActivity.this, DrivingTestShowPastTestActivity.class);
			intent.setAction("haha");
			startActivity(intent);
		}
	}
	
    /**
     * Logs the message as an error and then shows it in a dialog.
     */
    void complain(String message) {
        Log.e(TAG, "**** TrivialDrive Error: " + message);
        alert(message);
    }

    void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        // A null listener means the OK button only dismisses the dialog.
        bld.setNeutralButton("OK", null);
        Log.d(TAG, "Showing alert dialog: " + message);
        bld.create().show();
    }
	void setWaitScreen(boolean set) {
	}
	void setShowPuchaseBtn(boolean set) {
	}


	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only logs the result; nothing is forwarded to a billing helper here.
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
	}

}

/*
 * Lists stored test summaries, each row showing a pass or fail icon, a running number and the
 * score with its percentage. Tapping a row opens DrivingTestResult in review mode. The extras
 * carry the row's correct count, the derived wrong count and the start time that keys the
 * per-question data. The ad view is created on each resume and destroyed with the activity.
 */
package com.ixsarex.world.drivingtest.florida.free;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.text.DecimalFormat;
import java.util.Vector;

public class DrivingTestShowPastTestActivity extends	ListActivity {



	/**
	 * Request code passed when launching the review screen.
	 */
	private static final int SHOW_RESULT_CODE=89;
	
	private TestItem[] testResultSimmary;
	private AdView adView;
	
	private DecimalFormat df;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// "#.00" always shows two decimals; 85 prints as "85.00", and 0 prints as ".00".
		df = new DecimalFormat("#.00");

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// The field starts null on each new activity instance, so summaries are loaded on every
		// onCreate.
		if(testResultSimmary==null){
			DriverTestResultSQLHelper db=DriverTestResultSQLHelper.getInstance(getApplicationContext());
			Vector<TestItem> v=db.getTestResult();
			
			testResultSimmary=new TestItem[v.size()];
			testResultSimmary=v.toArray(testResultSimmary);
		}
        
    	setListAdapter(new CustomAdapter(this,R.layout.showallquestiontypeitem,testResultSimmary));
        
		setContentView(R.layout.showallquestiontype);

        TextView tf = (TextView)findViewById(R.id.questionmainpanelTitleText);
        tf.setText("Past Tests");
        Typeface font = Typeface.createFromAsset(getAssets(),"helvetica.ttf");
        DrivingTestActivity.changeFontForWidget(font, tf);

		 ListView lv = getListView();
	     lv.setTextFilterEnabled(true);
		 
	     lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TestItem item = (TestItem) DrivingTestShowPastTestActivity.this.getListView().getAdapter().getItem(position);
				Intent intent = new Intent(DrivingTestShowPastTestActivity.this,DrivingTestResult.class);				
				intent.setAction("haha");
				
				//indicate we are review past test
				intent.putExtra(Constants.REVIEW_TEST, true);
				  
				
				intent.putExtra(Constants.CORRECT_ANSWER_COUNT,item.getCorrectCount());
				// The wrong count is derived as QUESTION_PER_TEST minus the stored correct count.
				intent.putExtra(Constants.WRONG_ANSWER_COUNT,Constants.QUESTION_PER_TEST-item.getCorrectCount());
				// DrivingTestResult uses this start time both as the date shown and to look up the
				// saved questions and answers.
				intent.putExtra(Constants.TEST_START_TIME, item.getCreatedTimeLong());
				
				DrivingTestShowPastTestActivity.this.startActivityForResult(intent, SHOW_RESULT_CODE);
				
				
			}
		});
	     
	     Button butHome = (Button) findViewById(R.id.homebtn);
		        butHome.setOnClickListener(new View.OnClickListener() {
		            
		            @Override
		            public void onClick(final View v) {
		               finish();
		            } 
		        }); 
	     
	     getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
	}
	
	class CustomAdapter extends ArrayAdapter<TestItem>{
		

		public CustomAdapter(Context context, int textViewResourceId,
				TestItem[] array) {
			super(context, textViewResourceId, array);
		}
		@Override
		public View getView(int position, View convertView,
				ViewGroup parent) {
			// convertView is ignored, so each call loads the font and inflates a fresh row.
			Typeface font = Typeface.createFromAsset(getAssets(),"helvetica.ttf");

			TestItem item=super.getItem(position);
			LinearLayout lv = new LinearLayout(super.getContext());
			
			View.inflate(super.getContext(), R.layout.showsingletestsummary, lv);
			ImageView iv = (ImageView)lv.findViewById(R.id.passfailsign);
			iv.setScaleType(ScaleType.FIT_CENTER);
			TextView tv = (TextView)lv.findViewById(R.id.testTitle);
			TextView score = (TextView)lv.findViewById(R.id.testResultStats);
			// As on the result screen, a count equal to PASSINGMark passes.
			if (item.correctCount >= Constants.PASSINGMark) {
				iv.setImageResource(R.drawable.pass);
			} else {
				iv.setImageResource(R.drawable.fail);
				score.setTextColor(Color.RED);
			}
			
			// Numbering follows list position, starting at 1, not any stored identifier.
			tv.setText("Test #" + (position+1));
			DrivingTestActivity.changeFontForWidget(font,tv);
			
			
			
			// Example: 17 correct of 20 gives 17/20 (85.00%).
			score.setText(item.correctCount+"/"+Constants.QUESTION_PER_TEST+" ("+df.format( ((double)item.correctCount/Constants.QUESTION_PER_TEST)*100) +"%)");
			DrivingTestActivity.changeFontForWidget(font,score);

			return lv;
		}
	}
	

	@Override
	public void onResume() {
		super.onResume();
		LinearLayout layout = (LinearLayout)findViewById(R.id.questionmainpanel);
		adView = Constants.createAdView(layout,this,adView);
	}
	
	@Override
	public void onDestroy() {
		if(adView!= null){
			adView.destroy();
		}
		super.onDestroy();
	}
}

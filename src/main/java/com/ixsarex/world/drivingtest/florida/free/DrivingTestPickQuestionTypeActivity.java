/*
 * List screen of question sections. The first time it is created it loads the section names from
 * DriverTestTableSectionSQLHelper into a static array, and later instances reuse that array.
 * Tapping a row opens DrivingTestShowQuestionByTypeActivity with the tapped name as an extra and
 * shows the name in a toast. The home button closes the screen, an ad view is created on each
 * resume, and it is destroyed with the activity.
 */
package com.ixsarex.world.drivingtest.florida.free;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

public class DrivingTestPickQuestionTypeActivity extends ListActivity {
    private AdView adView;

	/**
	 * Static cache that lives for the whole process, so database changes made after the first load
	 * are not shown until the process restarts.
	 */
	public static String[] QUESTION_TYPE;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// The database is queried only while the cache is empty.
		if(QUESTION_TYPE==null){
			DriverTestTableSectionSQLHelper db = new DriverTestTableSectionSQLHelper(getApplicationContext());
			QUESTION_TYPE=db.getQuestionsType();		
		}
		setListAdapter(new ArrayAdapter<String>(this, R.layout.showallquestiontypeitem, QUESTION_TYPE));
		
		setContentView(R.layout.showallquestiontype);
		ListView lv = getListView();
		// Typing while the list has focus filters the rows by their text.
		lv.setTextFilterEnabled(true);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				Intent intent = new Intent(DrivingTestPickQuestionTypeActivity.this, DrivingTestShowQuestionByTypeActivity.class);
				intent.setAction("haha");
				// The cast assumes the item layout's root is a TextView. The shown section name is
				// passed on as Constants.QUESTION_TYPE, so it must match the stored names exactly.
				intent.putExtra(Constants.QUESTION_TYPE,((TextView) view).getText());
				startActivity(intent);

				// The toast is shown after the next screen has been requested.
				Toast.makeText(getApplicationContext(), ((TextView) view).getText(), Toast.LENGTH_SHORT).show();
			}
		});
		
		Button butHome = (Button)findViewById(R.id.homebtn);
		butHome.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{				
				// Closes only this screen and returns to the one below it in the back stack.
				finish();
				
			}
			
		});
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	@Override
	public void onResume(){
		super.onResume();
		LinearLayout layout = (LinearLayout) findViewById(R.id.questionmainpanel);
		// A null adView is passed on the first resume; later resumes pass the view returned
		// previously.
		adView = Constants.createAdView(layout, DrivingTestPickQuestionTypeActivity.this, adView);
	}
	@Override
	public void onDestroy(){
		if(adView != null) adView.destroy();
		super.onDestroy();
	}
}

/*
 * Lists every question of one type, named by the starting intent, in a full-screen list. Questions
 * come from DriverTestTableQuestionSQLHelper and are shown through CustomAdapter, which renders
 * text questions as text rows and image questions as sized thumbnails. Constants.canShown decides
 * two things. Questions it allows open DrivingTestShowOnlyOneQuestionByTypeActivity with their id.
 * The rest are greyed or labelled and open the review dialog instead. The banner ad is created in
 * onResume and released in onDestroy.
 */
package com.ixsarex.world.drivingtest.florida.free;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.Vector;

public class DrivingTestShowQuestionByTypeActivity extends ListActivity {

	private Vector<QuestionItem> questionSet;
	
	private int questionHeight;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Android requires window features to be requested before content is added, so this must
		// stay ahead of setContentView below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		final Context context = getApplicationContext();
		db = DriverTestTableQuestionSQLHelper.getIntance(context);

		Intent intent = getIntent();

		
		// The height is derived once from the display height and later applied to every image
		// thumbnail in getView.
		questionHeight = Constants.getQuestionHeight(getWindowManager().getDefaultDisplay().getHeight());
		

		// The starting intent must carry a Constants.QUESTION_TYPE extra. Without any extras getExtras()
		// returns null and this line throws.
		String type = intent.getExtras().getString(Constants.QUESTION_TYPE);

		questionSet = db.getQuestions(type);

		// The Vector is copied in order into an array because this ArrayAdapter constructor takes
		// an array.
		QuestionItem[] questionSetArray = new QuestionItem[questionSet.size()];

		for (int i = 0; i < questionSetArray.length; i++) {
			questionSetArray[i] = questionSet.get(i);
		}
		

		setListAdapter(new CustomAdapter(this,
				R.layout.showallquestiontypeitem, questionSetArray));
		setContentView(R.layout.showquestionbytype);
		
		TextView tv = (TextView) findViewById(R.id.questionmainpanelTitleText);

		tv.setText(type);
		

		Typeface font = Typeface.createFromAsset(getAssets(), "helvetica.ttf");
		DrivingTestActivity.changeFontForWidget(font, tv);

		ListView lv = getListView();

		lv.setTextFilterEnabled(true);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				QuestionItem item = (QuestionItem) getListView()
						.getAdapter().getItem(position);
				// Allowed items open the single-question screen keyed by QUESTION_ID, and locked
				// ones show the review dialog instead.
				if (Constants.canShown(context, item)) {
					Intent intent = new Intent(
							DrivingTestShowQuestionByTypeActivity.this,
							DrivingTestShowOnlyOneQuestionByTypeActivity.class);
					intent.putExtra(Constants.QUESTION_ID, item.id);
					startActivity(intent);
				}else{
					Constants.createReviewDialog(DrivingTestShowQuestionByTypeActivity.this).show();
				}
			}
		});

		Button butHome = (Button) findViewById(R.id.homebtn);

		
		butHome.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				DrivingTestShowQuestionByTypeActivity.this.finish();

			}

		});

		// These flags hide the status bar so the list fills the whole screen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
	}

	class CustomAdapter extends ArrayAdapter<QuestionItem> {

		public CustomAdapter(Context context, int textViewResourceId,
				QuestionItem[] obj) {
			super(context, textViewResourceId, obj);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// The font is loaded from assets on each call, so every row gets the same Helvetica
			// face as the title.
			Typeface font = Typeface.createFromAsset(getAssets(),
					"helvetica.ttf");
			QuestionItem item = super.getItem(position);
			// Each call inflates its layout into a new LinearLayout, which becomes the returned
			// row; convertView is not read.
			LinearLayout lv = new LinearLayout(super.getContext());

			TextView tv;
			// Non-empty question text selects the text layout, and an empty string selects the
			// image layout.
			if (item.question.length() > 0) {
				View
						.inflate(super.getContext(),
								R.layout.showsinglequestion, lv);
				tv = (TextView) lv
						.findViewById(R.id.questionText);

				// Locked questions stay listed but are drawn in light grey.
				if (! Constants.canShown(getContext(), item)){
					tv.setTextColor(Color.LTGRAY);
				}
				tv.setText(item.question);

				DrivingTestActivity.changeFontForWidget(font,
						tv);

			} else {
				View.inflate(super.getContext(),
						R.layout.showsingleimagequestion, lv);
				ImageView iv = (ImageView) lv
						.findViewById(R.id.questionSign);
				ViewGroup.LayoutParams frame = iv.getLayoutParams();
				// The thumbnail height comes from questionHeight, computed in onCreate from the
				// screen height.
				frame.height = questionHeight;
				iv.setLayoutParams(frame);
				// Thumbnails use a "tn_" prefix, so imagePath "a.png" is looked up as "tn_a.png".
				String path = "tn_" + item.imagePath;
				Uri u = Constants.convertToImageUrl(path);

				try{
					iv.setImageURI(u);
				}catch(Throwable e){
					throw new RuntimeException("Error showing image : " + path, e);
				}
				
				// Locked image rows show the upgrade text in the image layout's questionText view,
				// in place of a greyed label.
				if (! Constants.canShown(getContext(), item)){

					tv = (TextView) lv
							.findViewById(R.id.questionText);
					tv.setText(R.string.upgrade_text_for_image);
				}
			}

			return lv;

		}

	}

	private DriverTestTableQuestionSQLHelper db;

	private static final int SHOW_RESULT_CODE = 0x59;
	
	private AdView adView;
	
	@Override
	public void onResume() {
		super.onResume();
		
		LinearLayout layout = (LinearLayout) this.findViewById(R.id.questionmainpanel);
		// The previous adView is passed in, and the returned one is kept so onDestroy can release
		// it.
		adView = Constants.createAdView(layout, this, adView);
		
	}
	
	@Override
	public void onDestroy() {
		// adView stays null until onResume assigns it.
		if (adView != null){
			adView.destroy();
		}
	    super.onDestroy();
	}

}

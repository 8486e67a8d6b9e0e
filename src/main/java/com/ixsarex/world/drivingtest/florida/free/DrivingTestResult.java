/*
 * Shows the score, pass or fail sign and a per-question breakdown for one test, either one just
 * finished or a past test under review. The caller's intent extras carry the start time, the
 * correct count and the review flag. A new test reads its questions from DrivingTestQuestion and
 * its answers from shared preferences. A reviewed test loads both by start time from the
 * per-question result store. For a new test, onCreate then saves the per-question results, drops
 * the ongoing question set and switches to Random mode if the current mode's pool is too small.
 * The static displayQuestionAndAnswer also renders the single-question screen.
 */
package com.ixsarex.world.drivingtest.florida.free;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class DrivingTestResult extends Activity {
    
	 private AdView adView;
	 private SharedPreferences mPrefs;
	 
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {    	
    	final Context context=getApplicationContext();
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent i = getIntent();
        // The start time is both the date shown and the key for stored per-question results;
        // getExtras() must be non-null here.
        final long startedTime = i.getExtras().getLong(Constants.TEST_START_TIME);
        
        QuestionItem[] questionSelection;
        
        Typeface font = Typeface.createFromAsset(getAssets(),"helvetica.ttf");
        // Answers are 1-based option numbers, compared with k+1 when options are drawn, and must
        // line up by index with questionSelection.
        int[] answers;  //saved answer for each question of the selection, used to display correct/wrong answers
        // An absent review flag reads as false, so a missing extra is treated as a newly finished
        // test.
        if(!i.getExtras().getBoolean(Constants.REVIEW_TEST)){ 

	        setContentView(R.layout.testresult);
	        TextView titleTV = (TextView)findViewById(R.id.questionmainpanelTitleText);
	        DrivingTestActivity.changeFontForWidget(font, titleTV);
	        titleTV.setText("Past Test #"+DriverTestResultSQLHelper.getInstance(getApplicationContext()).getNumberOfTest(getApplicationContext()));
	        questionSelection=DrivingTestQuestion.getQuestionSelection(this);
		     // Restore preferences
	        mPrefs = getSharedPreferences(Constants.PREFS_NAME, 0);
    
			
	        Button butHome = (Button) findViewById(R.id.testresulthomebtn);
	        butHome.setOnClickListener(new View.OnClickListener() {
	            
	            @Override
	            public void onClick(final View v) {
	                    
	              // No data is attached, so the caller sees no try-again extra.
	              setResult(RESULT_OK, null);
	              finish();
	            } 
	        }); 
			
	        answers =new int[questionSelection.length];
	        
	        // Answers are stored under keys "Ans0", "Ans1" and so on, by question index; a missing
	        // key yields -1, which matches no option number.
	        for(int j=0;j<questionSelection.length;j++)
	        	answers[j]=mPrefs.getInt("Ans"+j, -1);
			
	         Button butTryHome = (Button) findViewById(R.id.tryagainbtn);
	         butTryHome.setOnClickListener(new View.OnClickListener() {
	             
	             @Override
	             public void onClick(final View v) {
	                     
	            	 // Unlike the home button, this returns an intent whose try-again extra is
	            	 // true; the action string is only a label.
	            	 setResult(RESULT_OK, new Intent().setAction("haha").putExtra(Constants.TestResult_TryAgain_Intent, true));
	            	 finish();
	             }
	         });
        }else{
        	setContentView(R.layout.pasttestresult);
	        TextView titleTV = (TextView)findViewById(R.id.questionmainpanelTitleText);
	        DrivingTestActivity.changeFontForWidget(font, titleTV);
	        
	        titleTV.setText("Past Test");
			
			
        	// Past questions are fetched by the test's start time, then copied into an array sized
        	// to the vector.
        	Vector<QuestionItem> v=DriverTestPerQuestionResultSQLHelper.getInstance(getApplicationContext()).getTestResult(startedTime,getApplicationContext());
        	QuestionItem[] q=new QuestionItem[v.size()];
        	 questionSelection=v.toArray(q);
        	 answers=DriverTestPerQuestionResultSQLHelper.getInstance(getApplicationContext()).getTestResultAnswer(startedTime,getApplicationContext());
				
	         Button butTryHome = (Button) findViewById(R.id.tryagainbtn);
	         butTryHome.setText("Back");
	         butTryHome.setOnClickListener(new View.OnClickListener() {
	             
	             @Override
	             public void onClick(final View v) {
	                     
	            	 // In review mode the relabelled Back button returns the same try-again result
	            	 // as a new test does.
	            	 setResult(RESULT_OK, new Intent().setAction("haha").putExtra(Constants.TestResult_TryAgain_Intent, true));
	            	 finish();
	             }
	         });
        }
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN); 
        
        // "hh" with "aaa" gives a 12-hour clock with an AM/PM marker.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm aaa");
        TextView stats = (TextView)findViewById(R.id.testResultStats);
        // The mark comes from the extra, not from counting matches in answers; getInt yields 0 if
        // the extra is absent. The total is the fixed QUESTION_PER_TEST, not
        // questionSelection.length.
        long correct = i.getExtras().getInt(Constants.CORRECT_ANSWER_COUNT);
        long total = Constants.QUESTION_PER_TEST;
        // The float cast avoids integer division; for example, 17 correct of 20 gives 0.85 * 100 =
        // 85.
        int percent =Math.round((((float)correct)/total)*100);
        
         
        stats.setText("Mark: "+correct+"/"+total+"("+percent+"%)");
        TextView time = (TextView)findViewById(R.id.testResultTime);
        
        Date d = new Date(startedTime);
        time.setText("Date:"+df.format(d));
        ImageView iv = (ImageView)findViewById(R.id.passfailsign);
        // A count equal to PASSINGMark passes, and only counts below it show the fail sign and red
        // text.
        if(correct<Constants.PASSINGMark){
        	iv.setImageResource(R.drawable.fail);
        	stats.setTextColor(Color.RED);
        }else{
        	iv.setImageResource(R.drawable.pass);
        }

        
        LinearLayout v1=(LinearLayout)findViewById(R.id.testresultmainpanelDetail);
        
        
        for(int j=0;j<questionSelection.length;j++){//j is with idx starts at 0
        	LinearLayout answerView = new LinearLayout(getApplicationContext());
        	answerView.setGravity(Gravity.CENTER_HORIZONTAL);
        	
	        View.inflate(context,R.layout.displayquestionandanswer,answerView);
	        
	        TextView answerHeader = (TextView)answerView.findViewById(R.id.questionAnswerHeading);
	        //Q:1 text field
	        answerHeader.setText("Q:"+(j+1));
	        
	        ImageView answerSignIV = (ImageView)answerView.findViewById(R.id.questionAnswerHeadingCorrectSign);
	        
	        // The per-question check or cross compares the stored 1-based correct index with the
	        // saved answer for the same index.
	        if(questionSelection[j].answerIdx==answers[j]){
	        	answerSignIV.setImageResource(R.drawable.checkmark);
	        }else{
	        	answerSignIV.setImageResource(R.drawable.x);
	        }
	        
	        // The "tn_" prefix makes displayQuestionAndAnswer draw any question image at a fixed
	        // 100 px height.
	        displayQuestionAndAnswer(context,"tn_",questionSelection[j],answerView,answers[j]);
	        v1.addView(answerView);
        }
        //newly finished test, not a review of a past one
        if(!i.getExtras().getBoolean(Constants.REVIEW_TEST)){
	        // Saving happens only for a new test, so reopening a past test does not store its
	        // results again.
	        DriverTestPerQuestionResultSQLHelper.getInstance(getApplicationContext()).saveData(questionSelection, answers, startedTime);
	        //remove this set from database for an on going test
	        DrivingTestQuestion.removeAndSaveQuesionSet(context);
	        // These checks run after the finished set is removed, so the next test in this mode is
	        // judged against the remaining pool.
	        if(DrivingTestActivity.getTestMode(this)==DriverTestMode.NotAttempted){
	    		DriverTestTableQuestionSQLHelper db =DriverTestTableQuestionSQLHelper.getIntance(context);
	    		//check there is enough not attempt question for a single test
	    		if(db.getNonAttemptedQuestionCount(getApplicationContext())<Constants.QUESTION_PER_TEST){
	    			Toast.makeText(this, "There not enough not attempted question for a single test!",Toast.LENGTH_SHORT).show();
	    			DrivingTestActivity.setDriveringTestMode(this,DriverTestMode.Random);
	    		}
	    		
	    	}
	        if(DrivingTestActivity.getTestMode(this)==DriverTestMode.Incorrect){
	    		
	    		//check there is enough incorrect for a single test
	    		if(DriverTestTableQuestionSQLHelper.getIntance(context).getIncorrectQuestionCount()<Constants.QUESTION_PER_TEST){
	    			
	    			Toast.makeText(this, "There not enough not incorrect question for a single test!",Toast.LENGTH_SHORT).show();
	    			DrivingTestActivity.setDriveringTestMode(this,DriverTestMode.Random);
	    		}
	    		
	    	}
    		
        // showDialog(0) goes through onCreateDialog, which builds the review prompt.
        if(!Constants.isReviewed(this))
        	showDialog(0);
        }
        
    	
    }
    @Override
	public void onResume() {
		super.onResume();
		LinearLayout layout = (LinearLayout)findViewById(R.id.questionmainpanel);
		// The existing adView is handed back to createAdView on each resume, and onDestroy
		// releases whatever it returns.
		adView = Constants.createAdView(layout,this,adView);
	}
    @Override
    public void onDestroy() {
    	if(adView!= null){
    		adView.destroy();
    	}
    	super.onDestroy();
    }
    /**
     * With an empty prefix, any question image is drawn at 30% of the screen height.
     */
    static void displayQuestionAndAnswer(Context c,QuestionItem qItem,LinearLayout answerView,int answer){
    	displayQuestionAndAnswer(c,"",qItem,answerView,answer);
    }
    /**
     * Fills answerView, which must already contain the question and answer ids. The answer is the
     * 1-based chosen option, or -1 when none is chosen. An image, when present, replaces the
     * question text.
     */
    static void displayQuestionAndAnswer(Context c,String imagePrefix,QuestionItem qItem,LinearLayout answerView,int answer){
    	//Now we have a view that presents "Q:(WRONG sign) (question*1)x(all, correct, correct and wrong, not answered, etc)")
        //UNDER the view above, we want to add the original question and answers for it.
        
    	TextView textField = (TextView)answerView.findViewById(R.id.questiondisplay);
    	
    	
    	int size=qItem.answers.length;
    	if(textField!=null)
    		textField.setText(qItem.question);
    	
    	textField.setGravity(Gravity.CENTER_VERTICAL);
    	

    	LinearLayout questionArea=(LinearLayout)answerView.findViewById(R.id.questionanswerQuestion);

		questionArea.setPadding(0,0,0,25);
		if(qItem.imagePath!=null&&qItem.imagePath.length()>0){	
        	
	        questionArea.removeView(textField);
	        
	        ImageView questionImage = new ImageView(c);
	        //if image
	        Uri u = Constants.convertToImageUrl(imagePrefix+qItem.imagePath);
	        
	        questionImage.setScaleType(ScaleType.FIT_CENTER);
	        questionImage.setImageURI(u);
		    DisplayMetrics displaymetrics = new DisplayMetrics();

		    ((WindowManager)c.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displaymetrics);
		    int height = displaymetrics.heightPixels;
		    int width = displaymetrics.widthPixels;
		    
		    // A non-empty prefix gives a 100 px image; otherwise height is 0.3 of the screen, for
		    // example 576 px on a 1920 px tall display.
		    if(imagePrefix.length()>0){
		    	questionArea.addView(questionImage, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,100));
		    }else{
		    	questionArea.addView(questionImage, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, (int)(0.3*height)));
		    }
        }
        
        
        //add answers according to the answer range.
        LinearLayout answerTab = (LinearLayout)answerView.findViewById(R.id.questionanswerAnswer);
        // One inflated row per option slot, appended to the answer tab in order.
        for(int k=0;k<size;k++){ //k is with idx starts at 0
        	LinearLayout view = new LinearLayout(c);
        	view.setPadding(0, 0, 0, 15);
        	
        	View.inflate(c,R.layout.displayoneanswerforquestionandanswer,view);
        	
            TextView answerText = (TextView)view.findViewById(R.id.firstQuestionAnswer);
            answerText.setText(qItem.answers[k]);
            ImageView answerSign = (ImageView)view.findViewById(R.id.firstQuestionSign);
            
            // The correct option is tested first, so a correct choice shows the green check, not
            // the red cross. Empty or null option texts are skipped before addView, but only when
            // they are not the correct one.
            if(qItem.answerIdx==k+1){
            	answerSign.setImageResource(R.drawable.white_checkmark);
            	answerText.setTextColor(Color.rgb(00,89,00));
            }else if(qItem.answers[k]==null||"".equals(qItem.answers[k]))
            	continue;
            else if(k+1==answer){
            	answerSign.setImageResource(R.drawable.white_x);
            	answerText.setTextColor(Color.RED);
            }else {
            	answerText.setTextColor(Color.BLACK);
            	answerSign.setImageResource(R.drawable.dot);
            }
            
            
            
            answerTab.addView(view);
        }
    }
    @Override
	protected Dialog onCreateDialog(int id) {
		// The id is ignored; the review dialog is the only one shown.
		return Constants.createReviewDialog(this);
	}
}

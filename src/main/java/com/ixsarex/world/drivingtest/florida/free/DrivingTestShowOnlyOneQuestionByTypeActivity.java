/*
 * Loads one question from the question table by the id extra and renders it with the shared
 * DrivingTestResult renderer. An answer of -1 is passed, so only the correct option is
 * highlighted. The inflated question area is removed first, and the home button simply finishes.
 */
package com.ixsarex.world.drivingtest.florida.free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

/**
 * Shows one question, looked up by the Constants.QUESTION_ID extra, with all its options and the correct
 * one marked.
 */
public class DrivingTestShowOnlyOneQuestionByTypeActivity extends Activity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setContentView(R.layout.showonlyoneforallquestiontype);
		 
			final Context context = getApplicationContext();
		 
		 Intent intent =getIntent();
		 if(intent!=null){
	    	// A missing id yields -1, in which case nothing is rendered but the home button still
	    	// works.
	    	int answerId=intent.getExtras().getInt(Constants.QUESTION_ID,-1);
	    	
	    	if(answerId!=-1){

	    		QuestionItem qItem = 
	    	DriverTestTableQuestionSQLHelper.getIntance(context).getQuestion(getApplicationContext(),answerId);
	    		LinearLayout v=(LinearLayout) findViewById(R.id.questionanswerAnswer);
                
                
                LinearLayout answerView = new LinearLayout(getApplicationContext());
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
                answerView.setLayoutParams(lp);
	        	
            	answerView.setGravity(Gravity.CENTER_HORIZONTAL);
		        View.inflate(context,R.layout.displayquestionandanswerforsinglequestionview,answerView);
		        answerView.removeView(answerView.findViewById(R.id.questionanswerQuestion));
		        // The overload without a prefix sizes any image to 30% of the screen height, and
		        // -1 means no chosen option to mark wrong.
		        DrivingTestResult.displayQuestionAndAnswer(context,qItem, answerView, -1);
		        v.addView(answerView);
	    	}
		 }else{
			 Toast.makeText(context, "Unexpected error", 3).show();
			 finish();
		 }
		 
		 Button butHome = (Button) findViewById(R.id.homebtn);
		 butHome.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DrivingTestShowOnlyOneQuestionByTypeActivity.this.finish();
			}
		});
		 getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
		
	}

}

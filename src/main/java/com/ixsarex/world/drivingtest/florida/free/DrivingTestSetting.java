/*
 * Settings screen that shows how many questions are correct, incorrect and not attempted, picks
 * the test mode, resets history and sends referral or support emails. One click listener serves
 * all four buttons, branching on which view was tapped. updateDisplay caches the three counts in
 * fields. The mode listener reads those counts to refuse a mode whose pool is smaller than
 * QUESTION_PER_TEST.
 */
package com.ixsarex.world.drivingtest.florida.free;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

public class DrivingTestSetting extends Activity {
	private Button resethistbtn;
	private Button referFriendbtn;
	private Button supportbtn;
	
	/**
	 * Set only by updateDisplay; the mode listener reads them, so updateDisplay runs before the
	 * radio group is first checked.
	 */
	private int correct,inCorrect,notAtt;

	private DriverTestTableQuestionSQLHelper dbHelper;
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	final Context context = getApplicationContext();
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.testsetting);
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN); 
        
        Button butHome = (Button) findViewById(R.id.settinghomebtn);
        resethistbtn =(Button) findViewById(R.id.resethistorybtn);
        referFriendbtn=(Button) findViewById(R.id.referfriendbtn);
        supportbtn=(Button) findViewById(R.id.supportbtn);
        dbHelper =DriverTestTableQuestionSQLHelper.getIntance(context);
        
        // Buttons are matched by identity; any other view, in practice the home button, closes the
        // screen.
        View.OnClickListener listener = new View.OnClickListener() {
            
            @Override
            public void onClick(final View v) {
               if(v==referFriendbtn){
            	   Intent i = new Intent(Intent.ACTION_SEND);
            	   // The send intent goes through a chooser; if no app can take it, the
            	   // ActivityNotFoundException is caught and a toast is shown.
            	   i.setType("application/octet-stream");
            	   i.putExtra(Intent.EXTRA_EMAIL  , new String[]{""});
            	   i.putExtra(Intent.EXTRA_SUBJECT, "Check Out This App!!!");
            	   Resources res = getResources();
            	   String title=res.getString(R.string.question_title);
            	   // getClass() here is the anonymous listener, whose package is the app's
            	   // package, so the store link carries the app's id.
            	   i.putExtra(Intent.EXTRA_TEXT   , Html.fromHtml("Check out this "+title+" app, it's got all the questions you need to pass your knowledge test.<br><br> <a href=\"https://play.google.com/store/apps/details?id="+this.getClass().getPackage().getName()+"\">"+title+"</a>.")); //composed email mail content
            	   try {			        					
                      DrivingTestSetting.this.startActivity(Intent.createChooser(i, "Email:"));
                  } catch (ActivityNotFoundException ex) {
                      Toast.makeText(DrivingTestSetting.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                  }
            	   
               }else if(v==supportbtn){
            	   Intent i = new Intent(Intent.ACTION_SEND);
               	   i.setType("application/octet-stream");
               	   i.putExtra(Intent.EXTRA_EMAIL  , new String[]{"support@appstudio.example"});
               	   Resources res = getResources();
            	   String title=res.getString(R.string.question_title);
               	   i.putExtra(Intent.EXTRA_SUBJECT, title+" : Support and Feedback");
               	   i.putExtra(Intent.EXTRA_TEXT   , ""); //composed email mail content
               	   try {			        					
		                     DrivingTestSetting.this.startActivity(Intent.createChooser(i, "Email:"));
		                 } catch (ActivityNotFoundException ex) {
		                     Toast.makeText(DrivingTestSetting.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
		                 }
               }else if(v==resethistbtn){
               
            	   // The ongoing test is dropped before history is reset, and the counts are
            	   // refreshed so later mode checks use the new numbers.
            	   DrivingTestQuestion.removeOnGoingTest(getApplicationContext());
            	   dbHelper.resetHistory(getApplicationContext());
            	   updateDisplay();
               }else
 
               {
            	   finish();
               }
            } 	
        }; 
        butHome.setOnClickListener(listener);
        resethistbtn.setOnClickListener(listener);
        referFriendbtn.setOnClickListener(listener);
        supportbtn.setOnClickListener(listener);
        
       
        updateDisplay();
        final RadioGroup rg=(RadioGroup) this.findViewById(R.id.radio_modegroup);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				DriverTestMode mode=DriverTestMode.toEnum(checkedId);
				
				//if it doesn't have enough question for a single test
				//go back to random
				
				if(mode==DriverTestMode.Incorrect&&inCorrect<Constants.QUESTION_PER_TEST){
					
					mode=DriverTestMode.Random;
					Toast.makeText(DrivingTestSetting.this, "There not enough incorrect question for a single test!",Toast.LENGTH_SHORT).show();
					group.check(R.id.radio_random);
				}
				if(mode==DriverTestMode.NotAttempted&&notAtt<Constants.QUESTION_PER_TEST){
					Toast.makeText(DrivingTestSetting.this, "There not enough not attempted question for a single test!",Toast.LENGTH_SHORT).show();
					mode=DriverTestMode.Random;
					group.check(R.id.radio_random);
				}
				
				//save the selected mode
				DrivingTestActivity.setDriveringTestMode(DrivingTestSetting.this, mode);
				
				TextView dtv=(TextView) findViewById(R.id.settingDesp);
				// The description is read back from the stored mode, so it reflects any fallback
				// to Random.
				dtv.setText(DrivingTestActivity.getTestMode(DrivingTestSetting.this).getDescription());
				
				
			}
		});
        // Checking the saved mode after the listener is attached means a change of selection runs
        // the listener, which revalidates the mode and fills in the description.
        rg.check(DrivingTestActivity.getTestMode(this).getIndex());
        
        
        
    }
    public void updateDisplay(){
    	
        correct=dbHelper.getCorrectQuestionCount();
         TextView tv = (TextView) this.findViewById(R.id.correctCount);
         tv.setText(Integer.toString(correct));
         
         notAtt=dbHelper.getNonAttemptedQuestionCount(getApplicationContext());
         
         TextView tvNotAtt = (TextView) this.findViewById(R.id.notAttCount);
         tvNotAtt.setText(Integer.toString(notAtt));
         
         inCorrect=dbHelper.getIncorrectQuestionCount();
    
        
         TextView tvIncorrect = (TextView) this.findViewById(R.id.incorrectCount);
         tvIncorrect.setText(Integer.toString(inCorrect));
      
      
    }
}

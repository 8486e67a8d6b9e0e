/*
 * Lists the three ways questions are picked for a quiz, each tied to its radio button id and a
 * description for display; toEnum turns a checked radio button id back into a mode.
 */
package com.ixsarex.world.drivingtest.florida.free;

public enum DriverTestMode {
	Random(R.id.radio_random,"The questions will be randomly chosen for the quiz."), 
	NotAttempted(R.id.radio_notatt,"The questions that you have not attempted before will be randomly chosen for the quiz."),
	Incorrect(R.id.radio_incorrect, "The questions that you have answered incorrectly will be randomly chosen for the quiz.")
    ;
	int idx_;
	String desp_;
	DriverTestMode(int idx,String desp)
	{
		idx_ = idx;
		desp_ = desp;
	}
	public int getIndex(){return idx_;}
	
	static public DriverTestMode toEnum(int dtm)
	{
		DriverTestMode mode;
		// Any id that isn't one of the three radio buttons falls back to Random, so callers never
		// get null.
		switch(dtm)
		{
		case R.id.radio_random:
			mode = DriverTestMode.Random;
			break;
		case R.id.radio_incorrect:
			mode = DriverTestMode.Incorrect;
			break;
		case R.id.radio_notatt:
			mode = DriverTestMode.NotAttempted;
			break;
		default:
			mode = DriverTestMode.Random;
		}
		return mode;
	}
	
	public CharSequence getDescription() {
		
		return this.desp_;
	}
	
}

/*
 * Holds one question's text or image path, answer choices and correct index, plus timing fields
 * that add up elapsed milliseconds across pauses.
 */
package com.ixsarex.world.drivingtest.florida.free;

public class QuestionItem {
	int id;
	int status;
	String question;
	String imagePath;
	int answerIdx = -1;
	String[] answers;
	String section;
	long startTime = 0;
	long endTime = 0;
	long timespendpirorStarted = 0;
	
	public String getCorrectAnswer() {
		// answerIdx is treated as 1-based: 2 returns answers[1], while -1 or null answers give
		// null.
		return answerIdx >= 0 && answers != null ? answers[answerIdx - 1]
				: null;
	}
	
	public void startRecordQuestionTime(){
		startTime = System.currentTimeMillis();
	}
	
	
	public void calculateTimeSpend(){
		endTime = System.currentTimeMillis() - startTime + timespendpirorStarted;
	}

	public void backupTime() {
		// The elapsed time is folded into the running total, so calculateTimeSpend later adds only
		// the new interval.
		timespendpirorStarted = (System.currentTimeMillis() - startTime) + timespendpirorStarted;
		startTime = 0;
		
	}
}

/*
 * Summarises one finished test: creation date, correct count and time spent, which is formatted as
 * hours, minutes and seconds.
 */
package com.ixsarex.world.drivingtest.florida.free;

import java.util.Date;

public class TestItem {

	Date createdTime;

	int correctCount;

	long timeSpend;

	public long getCreatedTimeLong() {
		return createdTime.getTime();
	}

	public int getCorrectCount() {
		return correctCount;
	}

	public int getWrongCount() {
		// Every question not counted correct is counted wrong.
		return Constants.QUESTION_PER_TEST - correctCount;
	}

	public String getTimeSpend() {
		long temp = timeSpend;

		// Traced with 3602: second=2, temp=3600, min=0, hour=1, giving "1h :0m :2 s".
		long second = temp % 60;
		temp -= second;

		long min = (temp % 3600) / 60;

		long hour = temp / 3600;

		// 3600sec 60 * 60sec -----> hour
		return hour + "h :" + min + "m :" + second + " s";

	}

	public static void main(String[] args) {
		TestItem test = new TestItem();

		test.timeSpend = 78;

		System.out.println(test.getTimeSpend());
		test.timeSpend = 3602;
		System.out.println(test.getTimeSpend());

	}
}

/*
 * Turns the time left until a date into a coarse Chinese label, from years down to "less than a
 * minute".
 */
package com.games.net;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class TimeFormatter {


	
	public  static String formatRelativeTime(Date before){
		if(before==null)return null;
		
		Date now = new Date();
		// The difference is positive only when before lies ahead of now, so a past date fails
		// every test and gets the last label. Comparisons are strict and division truncates: 90
		// days ahead exceeds 31 days and gives 90/31 = 2 months.
		long diff = before.getTime()-now.getTime();
		long dimension = 0;
		if((dimension = TimeUnit.MILLISECONDS.convert(372,TimeUnit.DAYS)) < diff){
		    dimension = diff/dimension;
			return 	dimension +"年";
		}else if((dimension = TimeUnit.MILLISECONDS.convert(31,TimeUnit.DAYS)) < diff){
		    dimension = diff/dimension;
			return  dimension + "个月";
		}else if((dimension = TimeUnit.MILLISECONDS.convert(1,TimeUnit.DAYS)) < diff){
			dimension = diff/dimension;
			return  dimension + "天";
		}else if((dimension = TimeUnit.MILLISECONDS.convert(1,TimeUnit.HOURS)) < diff){
			dimension = diff/dimension;
			return  dimension + "个小时";
		}else if((dimension = TimeUnit.MILLISECONDS.convert(1,TimeUnit.MINUTES)) < diff){
			dimension = diff/dimension;
			return  dimension+ "分钟";
		}
		return "小于一分钟";
	}
}

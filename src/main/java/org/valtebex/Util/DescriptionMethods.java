/*
 * Formatting and conversion helpers for display; each constructor takes the shared AppDelegate
 * from getInstance, whose nullValueDescription stands in for null numbers.
 */
package org.valtebex.Util;

import android.content.Context;

import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import org.valtebex.Model.Station;

public class DescriptionMethods {
	
	Context mContext;
	AppDelegate appDelegate;


	public DescriptionMethods(){
		this.appDelegate = AppDelegate.getInstance();

	}
  
	public DescriptionMethods(Context context){
		this.appDelegate = AppDelegate.getInstance();
		mContext = context;
	}

  /**
   * Treats the input as seconds, truncates the fraction, then scales to milliseconds: 1.9 becomes
   * 1, then 1000 ms.
   */
  public Date timeStampToDate(Double timeStamp){
	  Timestamp stamp = new Timestamp(timeStamp.longValue());
	  return new Date(stamp.getTime() * 1000);
  }
  
  /**
   * "hELLO" becomes "Hello"; an empty string throws because substring(0, 1) needs one character.
   */
  public String capitalizeFirstLetter(String input){
	  return input.substring(0, 1).toUpperCase() + input.substring(1).toLowerCase();
  }
  
  public String setDescriptionDouble(Double value, String precisionFormat){
	String result;
	
	if(value != null){
	 DecimalFormat df = new DecimalFormat(precisionFormat);
	 result = df.format(value);
	}else{
	 result = appDelegate.nullValueDescription;
	}
	return result;
  } 
  
  /**
   * Rounds positive values to the nearest ten: 37 becomes 40, 34 becomes 30; zero and negatives
   * are returned unchanged.
   */
  public Double roundPrecProb(Double total){
	  
	  if(total > 0) {
		  return Double.valueOf(10L * Math.round(total / 10.0));
	  }
	  
	  return total;
  }
  
  /**
   * Sorts the given list in place by name and returns that same list.
   */
  public ArrayList<Station>  orderStationsByName(ArrayList<Station> locationStations){
	   Collections.sort(locationStations, new Comparator<Station>() {
	     @Override
	     public int compare(Station st1, Station st2) {
	      return st1.getName().compareTo(st2.getName());
	     }
	    });
	  return locationStations;
 }
}

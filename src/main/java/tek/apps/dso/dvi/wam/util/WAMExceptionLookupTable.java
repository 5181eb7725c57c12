/*
 * Maps error keys "WAM1" to "WAM6" to the message text used by the WAM exception and error
 * classes. The static Hashtable is filled only by the private constructor, which
 * getExceptionString runs once by creating welt on the first lookup. A key may carry a suffix
 * after a colon, which is appended to the base key's message.
 */
package tek.apps.dso.dvi.wam.util;

import java.util.Hashtable;

public final class WAMExceptionLookupTable {
    /*****************************************************************************
* private WAMExceptionLookupTable()
 *_____********************************************************************
 *****************************************************************************/
	private WAMExceptionLookupTable(){
	    // Each key is "WAM" plus one digit; WAM5 and WAM6 map to identical text.
	    errorLookup.put(new StringBuffer().append("WAM").append("1").toString()
	                       ," Too many edges.\n Sampling frequency is too low.");
	    errorLookup.put(new StringBuffer().append("WAM").append("2").toString()
	                       ," Possible reason(s):\n\n 1. Waveform lies above the \n     hysteresis band.\n\n 2. Level is too low.");
	    errorLookup.put(new StringBuffer().append("WAM").append("3").toString()
	                       ," Possible reason(s):\n\n  1. Waveform lies below the \n     hysteresis band.\n\n  2. Level is too high.");
	    errorLookup.put(new StringBuffer().append("WAM").append("4").toString()
	                       ," Possible reason(s):\n\n 1. Level is too high.\n\n 2. Waveform doesn't cross \n     the hysteresis band.");
	    errorLookup.put(new StringBuffer().append("WAM").append("5").toString()
	                       ," Possible reason(s):\n\n 1. Level is too low.\n\n 2. Waveform doesn't cross \n     the hysteresis band.");
	    errorLookup.put(new StringBuffer().append("WAM").append("6").toString()
	                       ," Possible reason(s):\n\n 1. Level is too low.\n\n 2. Waveform doesn't cross \n     the hysteresis band.");

	}
	/**
* protected static WAMExceptionLookupTable welt=null
	 */
	protected static  WAMExceptionLookupTable welt=null;

	/*****************************************************************************
* protected static Hashtable errorlookup
 *_____********************************************************************
 *****************************************************************************/
	protected static Hashtable errorLookup=new Hashtable();

	/*****************************************************************************
* public static final String getExceptionString(String key)
 * A key of the form "KEY:detail" yields the message for KEY followed by detail.
 * @param key String
@return the message looked up for the key
 *_____********************************************************************
 *****************************************************************************/
    public static final  String 	getExceptionString(String key){
	    String retString=null;
		// Only the first colon splits the key: "WAM1:abc" looks up "WAM1" and returns its message
		// followed by "abc". A null key throws NullPointerException here.
		final int subKeyIndex=key.indexOf(":");

		// Runs the constructor once to fill errorLookup; before this the table is empty and every
		// lookup would give null.
		if ( null == welt )  { welt = new WAMExceptionLookupTable(); }

		// An unknown key without a colon returns null; with a colon, an unknown base appends
		// "null" before the suffix, so "X:y" gives "nully".
		if (-1 ==   subKeyIndex )
		    retString =(String)errorLookup.get(key);
		else
		    retString =new StringBuffer().append((String)errorLookup.get(key.substring(0,subKeyIndex)))
			  	      .append(key.substring(subKeyIndex+1)).toString();

	    return retString;

	}


}

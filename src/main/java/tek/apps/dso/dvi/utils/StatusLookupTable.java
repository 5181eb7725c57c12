package tek.apps.dso.dvi.utils;

import java.util.Hashtable;

/**
 * Any information to be derived from a status string is to be placed in this
 * table.  This table is currently enforced as a "Singlton".
 */
public final class StatusLookupTable 
{
	/**
	 * Fills the shared static table and runs on the first getStatusString call. Keys starting with
	 * M hold menu text, H hint text and S status text. "NOT USED" entries still return that text.
	 */
	private StatusLookupTable()
	{
		statusLookup.put("M111"," NOT USED");
		statusLookup.put("M121"," Menu: File > Preferences ");
		statusLookup.put("M131"," NOT USED");
		statusLookup.put("M141"," NOT USED");
		statusLookup.put("M211"," Menu: Measurements > Select ");
		statusLookup.put("M221"," Menu: Measurements > Configure ");
		statusLookup.put("M311"," Menu: Results > Result Details ");
		statusLookup.put("M411"," Menu: Utilities > Report Generator ");
		statusLookup.put("M421"," Menu: Utilities > Compare Results ");
		statusLookup.put("M511","NOT USED");
		statusLookup.put("M521","NOT USED");
		
		statusLookup.put("H111"," NOT USED");
		statusLookup.put("H121"," Hint: Make your preferences");
		statusLookup.put("H131"," NOT USED: ");
		statusLookup.put("H141"," NOT USED");
		statusLookup.put("H211"," Hint: Define Tbit, then select a measurement to configure");
		statusLookup.put("H221"," Hint: Configure the selected measurement here");
		statusLookup.put("H311"," Hint: View results for performed test");
		statusLookup.put("H411"," Hint: Generate a report for performed test");
		statusLookup.put("H421"," Hint: Compare results for performed tests");
		statusLookup.put("H511"," NOT USED: About DVI ");
		statusLookup.put("H521"," NOT USED: Help Topics ");
		
		statusLookup.put("S001"," Status : Ready ");
		statusLookup.put("S002"," Status : Sequencing ");
		statusLookup.put("S003"," Status : Saving Image ");

	}
	///////////////////////////////////////////////////////////////////
	//                            STATICS                            //
	///////////////////////////////////////////////////////////////////
	protected static StatusLookupTable slt = null;
	/**
	 * Created when the class loads, independently of slt, but it stays empty until the constructor
	 * runs.
	 */
	protected static Hashtable statusLookup = new Hashtable();

	
	////////////////////////////////////////////////////////////////////
	//                            METHODS                             //
	////////////////////////////////////////////////////////////////////
	
	/********************************************************************
	  getStatusString:
	  
	    Will lookup a string based on the passed in code.  Will return a 
	    generic string if not found.
	    
    @param code - The user requested status code.
 
    @return String - The lookup table string, or a default built string.
	********************************************************************/
	public static final String getStatusString(String code)
	{
		
		// Create the table if null...
		String value = null;
		// The first call builds the instance, which fills the table.
		if(null == slt)
			slt = new StatusLookupTable();
		
		// A null code skips the lookup and gets the default text. Keys are case-sensitive, so
		// "s001" also gets the default.
		if(null != code)
			value = (String)statusLookup.get(code);
		
		if(null == value)
			value = "Status of Unknow Type";
			
		return(value);
	}

}

package tek.apps.dso.dvi.wam.util;

/**
 * Extends Error, so it is unchecked and passes through handlers that catch only Exception.
 */
public final class WAMError extends Error{
    // constructs with null string...
	/*****************************************************************************
* public WAMError()
 *_____________________________________________________________________________
 *****************************************************************************/
	public WAMError(){super();}
	/*****************************************************************************
* public WAMError(String exceptionKey)
 * @param exceptionKey
 *_____________________________________________________________________________
 *****************************************************************************/
	public WAMError(String exceptionKey){super(WAMExceptionLookupTable.getExceptionString(exceptionKey));}

	/*****************************************************************************
* public String getMessage()
 * Return the message prefixed with its source.
@return message String
 *****************************************************************************/
    public String getMessage(){
		// Never null: a missing or unknown key gives "WAM|null". Key "WAM1" gives "WAM|" followed
		// by the WAM1 text, whose leading space separates it from the bar.
		return new StringBuffer().append(getSource()).append("|").append(super.getMessage()).toString();
	}

	/*****************************************************************************
* 	public String getSource()
 * Return the source of the error
@return string source
 *
 *****************************************************************************/
	public String getSource(){ return "WAM"; }
	/*****************************************************************************
* 	public String toString()
 *_____************************************************************************
 *****************************************************************************/
	public String toString(){ return new StringBuffer().append(getSource()).append("|").append(super.toString()).toString(); }
}

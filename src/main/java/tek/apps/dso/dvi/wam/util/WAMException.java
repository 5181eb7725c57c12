package tek.apps.dso.dvi.wam.util;

/**
 * WAMException : checked exception whose message is looked up by key.
 *_____*************************************************************************
 *****************************************************************************/
public final class WAMException extends Exception{
/*****************************************************************************
* public WAMException()
 *_____********************************************************************
 *****************************************************************************/
	public WAMException(){super();}
	/*****************************************************************************
* public WAMException(String exceptionKey)
 * @param exceptionKey
 *_____********************************************************************
 *****************************************************************************/
	public WAMException(String exceptionKey){super(WAMExceptionLookupTable.getExceptionString(exceptionKey));}
	/*****************************************************************************
* public String getMessage()
 * Return the message prefixed with its source.
@return String message
 *****************************************************************************/
    public String getMessage(){
		// Throwable.toString reads this method through getLocalizedMessage, so toString shows the
		// prefix twice. For key WAM1 it gives "WAM|tek.apps.dso.dvi.wam.util.WAMException: WAM|
		// Too many edges..." and so on.
		return new StringBuffer().append(getSource()).append("|").append(super.getMessage()).toString();
	}

	/**
* 	public String getSource()
 * Return the source of the error
@return source the String source
	 */
	public String getSource(){ return "WAM"; }
	/*****************************************************************************
* 	public String toString()
 *_____********************************************************************
@return String
	 *****************************************************************************/
	public String toString(){ return new StringBuffer().append(getSource()).append("|").append(super.toString()).toString(); }
}

/*
 * Checked IOException whose message text is looked up by key in WAMExceptionLookupTable. Both
 * getMessage and toString prefix the text with the source tag and a bar, as "WAM|...".
 */
package tek.apps.dso.dvi.wam.util;

import java.io.IOException;

public final class WAMCheckedException extends IOException{


	public  WAMCheckedException(){
		super();}
	public  WAMCheckedException(String exceptionKey){
		super(WAMExceptionLookupTable.getExceptionString(exceptionKey));
	}

	public String getMessage(){
	    // With the no-argument constructor, or an unknown key, the parent message is null, so this
	    // yields "WAM|null".
	    return new StringBuffer().append(getSource()).append("|").append(super.getMessage()).toString();
    }
	public String getSource() {
		return "WAM";
	}
	public String toString(){
	    return new StringBuffer().append(getSource()).append("|").append(super.toString()).toString();
    }
}

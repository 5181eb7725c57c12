/*
 * Checked exception for this package, created with or without a message.
 */
package tek.apps.dso.dvi.utils;

public class DVIException extends Exception {

	public DVIException() {
		super();
	}
	
	public DVIException(String pMsg){
		super(pMsg);
	}
}

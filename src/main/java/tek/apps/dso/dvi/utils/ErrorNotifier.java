package tek.apps.dso.dvi.utils;

import java.awt.Component;
import java.util.Hashtable;

import javax.swing.JOptionPane;

import tek.apps.dso.dvi.DVIApp;
import tek.apps.dso.dvi.plot.EyeZoomFrame;
import tek.apps.dso.dvi.ui.master.DVIMasterPanel;

/**
 * A central place where any error generated from the application can be reported. Data access is from
 * a static Hashtable.
 */
public class ErrorNotifier
{
/**
 * Single instance of the error notifier
 */
	private static ErrorNotifier thisNotifier;

/**
 * Single copy of error table for all to use
 */
	private static Hashtable errorTable;

/**
 *  Builds the "error" table.
 */
	private ErrorNotifier()
	{
		// The table is static but filled only here, so it exists only after getNotifier has been
		// called once.
		initializeErrorTable();
	}

	/**
	 * Retuns the table of all registered error messages.
	 */

	public static Hashtable getErrorTable()
	{
		// Returns null until the first getNotifier call. The same Hashtable is returned, so any
		// change a caller makes affects every later lookup.
		return ErrorNotifier.errorTable;
	}

	/**
	 * Returns the instance of ErrorNotifier.
	 */
	public static ErrorNotifier getNotifier()
	{
		// The instance and its table are built on first use, not when the class loads.
		if (thisNotifier == null)
			thisNotifier = new ErrorNotifier();

		return thisNotifier;
	}

	/**
	 * Initializes the table Error Table.
	 */
	private void initializeErrorTable()
	{
		// Each construction replaces the whole table. Keys are Integer codes and values must be
		// Strings, because the report methods cast every value to String.
		errorTable = new Hashtable();

		//Config Errors
		errorTable.put(new Integer(101), "There are no results to generate a report");

		//Reportable Errors
		errorTable.put(new Integer(111), "Not enough acquisitions to perform measurement");

		//Fatal Errors
		errorTable.put(new Integer(113), "Error in importing waveform from the instrument");
		errorTable.put(new Integer(114), "Improper waveform");
		errorTable.put(new Integer(115), "Failed to find the required edges on the waveform");

		//Configuration Errors
		errorTable.put(new Integer(122), "Same source cannot be selected for  data and trigger source");
		errorTable.put(new Integer(123), "Same source cannot be selected for both the data pairs");
		errorTable.put(new Integer(124), "Same source cannot be selected for Tx clock and trigger source");
		errorTable.put(new Integer(125), "Same source cannot be selected for source1 and source2");


		//File Errors
		errorTable.put(new Integer(131), "Invalid file name");
		errorTable.put(new Integer(132), "Use valid .htm or .html extensions");
		errorTable.put(new Integer(133), "Error while generating report");
		// Messages 134 and 135 contain a newline so the list of forbidden characters shows on a
		// second line of the dialog.
		errorTable.put(
			new Integer(134),
			"A valid device Id cannot contain special characters.\n |,:,//,\\,,,<,>,*,\",/,?,@,^,~,$,#,%,&,(,),+,;,`,{,},[,],'");
		errorTable.put(
			new Integer(135),
			"A valid prefix cannot contain special characters.\n |,:,//,\\,,,<,>,*,\",/,?,@,^,~,$,#,%,&,(,),+,;,`,{,},[,],'");

		//Result Errors
		errorTable.put(
			new Integer(141),
			"Unable to calculate Vswing.Connect the proper signal or \n select the cursor option from File>Preferences to obtain the Vswing value");
		errorTable.put(
			new Integer(142),
			"Unable to find the Worst Eye.Connect the proper signal or \n select the cursor option from File>Preferences to obtain Worst Eye opening");

		errorTable.put(new Integer(143), "Improper Vswing or invalid signal");
		errorTable.put(new Integer(144), "The worst Tbit is greater than calculated Tbit value");

		//Statistical Measurement Errors
		errorTable.put(new Integer(151), "Error while deleting waveform from REF1");

		//Compare Results Errors
		errorTable.put(new Integer(161), "Error in result comparison");
		errorTable.put(new Integer(162), "Not a compatible result comparison");
		errorTable.put(new Integer(163), "Not a valid path");
		errorTable.put(new Integer(164), "Same path cannot be selected for input and output files");
		errorTable.put(new Integer(165), "Same path cannot be selected for both the input files");

		//Measurement Configuration Errors
		errorTable.put(new Integer(171), "Please select a measurement to configure it");
		errorTable.put(new Integer(172), "Invalid Tbit value");
		errorTable.put(new Integer(173), "Tbit calculation failed");
		errorTable.put(new Integer(174), "The device is not ready");
		errorTable.put(new Integer(175), "Tbit value is not defined");
		errorTable.put(new Integer(176), "Test is not completed");

		//Eye Zoom Errors
		errorTable.put(new Integer(181), "Mask co-ordinates are out of view");
		errorTable.put(new Integer(182), "Error while saving zoomed eye");
	}

	/**
	 * Retrieves the internal error message from the table and sends alerts it to the User Interface.
	 * If the errorCode does not match any key in the table, it does nothing.
	 * @param errorCode Error Code for the error encountered
	 */
	public void reportError(int errorCode)
	{
		// The keys are Integer objects, so the int is wrapped before lookup. An unknown code
		// returns without showing anything.
		Integer eCode = new Integer(errorCode);
		if (errorTable.containsKey(eCode))
		{
			String errorMessage = (String) errorTable.get(eCode);
			// When messages are disabled the lookup still runs, but no dialog is shown.
			if (!DVIApp.getApplication().isMessagedDisabled())
				// Codes 174 and 182 are shown over the eye zoom frame
				if ((errorCode == 174) || (errorCode == 182))
				{
					// The code goes into the title, e.g. "Error : 182".
					JOptionPane.showMessageDialog(
						EyeZoomFrame.getEyeZoomFrame(),
						errorMessage,
						"Error : " + eCode.toString(),
						JOptionPane.ERROR_MESSAGE);
				}
				else
					JOptionPane.showMessageDialog(
						DVIMasterPanel.getDVIMasterPanel(),
						errorMessage,
						"Error : " + eCode.toString(),
						JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Retrieves the internal error message from the table and sends alerts it to the User Interface.
	 * If the errorCode does not match any key in the table, it does nothing.
	 * @param errorMessage Text appended to the message from the table.
	 */
	public void reportError(int errorCode, String errorMessage)
	{
		Integer cErrorCode = new Integer(errorCode);
		if (errorTable.containsKey(cErrorCode))
		{
			String erMessage = (String) errorTable.get(cErrorCode);
			// The extra text is appended with no separator, e.g. code 131 with ": abc" gives
			// "Invalid file name: abc". This overload always uses the master panel as parent, even
			// for 174 and 182.
			erMessage = erMessage + errorMessage;
			if (!DVIApp.getApplication().isMessagedDisabled())
				JOptionPane.showMessageDialog(
					DVIMasterPanel.getDVIMasterPanel(),
					erMessage,
					"Error : " + cErrorCode.toString(),
					JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Sends the given error message to the User Interface.
	 * @param errorMessage Details of the error encountered.
	 */
	public void reportError(String errorMessage)
	{
		// No table lookup is done here, and the title is plain "Error" with no code.
		if (!DVIApp.getApplication().isMessagedDisabled())
			JOptionPane.showMessageDialog(DVIMasterPanel.getDVIMasterPanel(), errorMessage, "Error", JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Retrieves the internal Warning message from the table and sends alerts it to the User Interface.
	 * If the errorCode does not match any key in the table, it does nothing.
	 */
	public void reportWarning(int errorCode)
	{
		// Uses the same lookup as reportError(int), but with a warning icon and the title "Warning
		// : <code>". The parent is always the master panel.
		Integer eCode = new Integer(errorCode);
		if (errorTable.containsKey(eCode))
		{
			String errorMessage = (String) errorTable.get(eCode);
			if (!DVIApp.getApplication().isMessagedDisabled())
				JOptionPane.showMessageDialog(
					DVIMasterPanel.getDVIMasterPanel(),
					errorMessage,
					"Warning : " + eCode.toString(),
					JOptionPane.WARNING_MESSAGE);
		}
	}

	/**
	 * Looks up the warning message; nothing is shown.
	 */
	public void reportWarning(int errorCode, Component caller)
	{
		Integer eCode = new Integer(errorCode);
		if (errorTable.containsKey(eCode))
		{
			String errorMessage = (String) errorTable.get(eCode);
		}

	}

}

/*
 * Shows the results of the current measurement in a fixed-layout panel and keeps it in step with
 * the rest of the application through property change events. initialize() builds the components
 * through lazy getters, hooks the four buttons to one shared handler, and registers the panel with
 * the sequencer, the measurement, the plot model and the preference model. propertyChange() is the
 * hub: "Results generated" copies the algorithm's statistics into two detail tables and a
 * statistics table, and sequencer state "Ready" sets the pass/fail icon, saves scope images and
 * can start an automatic report. Other events clear the tables, adapt titles and buttons to a new
 * measurement, or relabel the status for cable test points. The eye zoom and eye trend frames are
 * shared singletons that this panel shows, marks, iconifies and restores.
 */
package tek.apps.dso.dvi.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.LayoutManager;
import java.io.File;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import tek.apps.dso.dvi.DVIApp;
import tek.apps.dso.dvi.data.AppData;
import tek.apps.dso.dvi.interfaces.CommonConfigDataInterface;
import tek.apps.dso.dvi.interfaces.DefaultValues;
import tek.apps.dso.dvi.interfaces.EyeConfigInterface;
import tek.apps.dso.dvi.interfaces.PreferencesInterface;
import tek.apps.dso.dvi.interfaces.ResultProviderInterface;
import tek.apps.dso.dvi.meas.DVIAlgorithm;
import tek.apps.dso.dvi.plot.EyeTrendFrame;
import tek.apps.dso.dvi.plot.EyeZoomFrame;
import tek.apps.dso.dvi.plot.EyeZoomPlotData;
import tek.apps.dso.dvi.plot.PlotModel;
import tek.apps.dso.dvi.swing.util.DVITekApplicationPanel;
import tek.apps.dso.dvi.ui.master.DVIMasterPanel;
import tek.apps.dso.dvi.utils.StatDisplayData;
import tek.apps.dso.dvi.utils.Statistics;
import tek.apps.dso.dvi.utils.StatusNotifier;
import tek.apps.dso.proxies.HardcopySystemInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.swing.support.DisplaySizeMapper;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekBlueWindowControlPushButton;
import tek.swing.support.TekLabel;
import tek.swing.support.TekLabelledPanel;
import tek.util.DigitLimitedNumberFormatter;
import tek.util.NumberToScientificFormatter;

/**
 * Every child component is created on first request by its getter and kept in a field, so each
 * getter returns the same instance on later calls. Only the no-argument constructor runs
 * initialize(), so only that constructor registers the panel as a listener and fills it with
 * components.
 */
public class NewResultPanel extends javax.swing.JPanel implements java.beans.PropertyChangeListener {
	private TekLabelledPanel ivjSelectedMeasTitlePanel = null;
    private JLabel ivjStatusLabel = null;
    private TekLabelledPanel ivjStatusPanel = null;
    /**
     * One instance serves all four buttons; initConnections() adds it as their ActionListener.
     */
    IvjEventHandler ivjEventHandler = new IvjEventHandler();
    private TekBlueWindowControlPushButton ivjEyeZoomButton = null;
    private TekBlueWindowControlPushButton ivjCompareResultButton = null;
    private TekBlueWindowControlPushButton ivjEyeTrendButton = null;
    private TekBlueWindowControlPushButton ivjGenerateReportButton = null;
    private JTable ivjResultTable = null;
    /**
     * Static, so every instance of this panel shares one model reference, fetched once from
     * ResultTableModel.getResultTableModel() by getResultTableModel().
     */
    private static ResultTableModel mResultTableModel = null;
    /**
     * Scratch reference that the table getters and mapToXGA() reuse while they fix each column's
     * width; it holds no state between calls.
     */
    private TableColumn tableColumn = null;

    /**
     * Finds the button that fired by comparing the event source with each getter's instance, then
     * calls the matching connEtoC method. The getters return the existing buttons here, because
     * initConnections() has already created them.
     */
    class IvjEventHandler implements java.awt.event.ActionListener {
        public void actionPerformed(java.awt.event.ActionEvent e) {
            if (e.getSource() == NewResultPanel.this.getEyeTrendButton()) 
                connEtoC1(e);
            if (e.getSource() == NewResultPanel.this.getEyeZoomButton()) 
                connEtoC2(e);
            if (e.getSource() == NewResultPanel.this.getCompareResultButton()) 
                connEtoC3(e);
            if (e.getSource() == NewResultPanel.this.getGenerateReportButton()) 
                connEtoC4(e);
        };
    };
    private javax.swing.JPanel ivjDetailTab = null;
    private javax.swing.JTabbedPane ivjresultTab = null;
    private javax.swing.JPanel ivjStatsTab = null;
    /**
     * Two-row statistics grid; propertyChange() writes a label into column 0 and up to five values
     * into columns 1 to 5.
     */
    private javax.swing.JTable ivjStatsTable = null;
    private javax.swing.JScrollPane ivjStatstTableScrolPane = null;
    private static StatsTableModel mStatsTableModel = null;
    private javax.swing.JScrollPane ivjResultTableScrollPane = null;
    private TekLabel ivjStatusText = null;
    /**
     * Second detail table, placed to the right of the first; it receives statistic entries whose
     * position in the display vector is 5 or higher.
     */
    private JTable ivjResultTable1 = null;
    private JScrollPane ivjResultTable1ScrollPane = null;
    /**
     * Static like mResultTableModel, so all panels share the model returned by
     * ResultTableModel1.getResultTableModel1().
     */
    private static ResultTableModel1 mResultTableModel1 = null;

/**
 * The only constructor that builds the component tree and registers listeners, which requires
 * DVIApp.getApplication() to return a live application.
 */
public NewResultPanel() {
    super();
    initialize();
}

/**
 * Passes the layout to JPanel only; no components, button wiring or listeners are set up, so
 * propertyChange() never receives events for such an instance.
 */
public NewResultPanel(LayoutManager layout) {
    super(layout);
}

public NewResultPanel(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
    super(layout, isDoubleBuffered);
}

public NewResultPanel(boolean isDoubleBuffered) {
    super(isDoubleBuffered);
}

/**
 * Asks the shared master panel to switch to the compare-results view; the event argument is not
 * read.
 */
public void compareResultButton_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	
	DVIMasterPanel.getDVIMasterPanel().setCompareResultPanel();
	
    return;
}

/**
 * Wraps the trend handler so that any Throwable, including an Error, goes to handleException()
 * instead of propagating into the AWT event dispatch thread; connEtoC2 to connEtoC4 do the same
 * for their buttons.
 */
private void connEtoC1(java.awt.event.ActionEvent arg1) {
	try {
        this.eyeTrendButton_ActionPerformed(arg1);
		
    } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
    }
}

private void connEtoC2(java.awt.event.ActionEvent arg1) {
	try {
        this.eyeZoomButton_ActionPerformed(arg1);
		
    } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
    }
}

private void connEtoC3(java.awt.event.ActionEvent arg1) {
	try {
        this.compareResultButton_ActionPerformed(arg1);
		
    } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
    }
}

private void connEtoC4(java.awt.event.ActionEvent arg1) {
	try {
        this.generateReportButton_ActionPerformed(arg1);
		
    } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
    }
}
/**
 * Saves a scope screen image (and the zoomed eye, for eye diagrams) to the report directory.
 */
protected void createImage() {
	
	// Saves a hardcopy to the report directory in a fixed order: delete the old file, iconify the
	// floating frames, wait, start the hardcopy, poll for the new file, restore the frames, then
	// save the zoomed eye for eye diagrams. The calls use Thread.sleep and run on the caller's
	// thread; from propertyChange() that is the thread that fired the event.
	ScopeProxyRegistry reg = ScopeProxyRegistry.getRegistry();
	
	reg.getApplicationBridgeProxy();		
	
	HardcopySystemInterface hardcoreSys = ScopeProxyRegistry.getRegistry().getHardcopySystemProxy();
	
	File dir1 = null;
		
	// The same path is given to the hardcopy system below, so the existence check and the written
	// file refer to one location; the name depends on the algorithm and, for cable eyes, on which
	// test point result is done.
	dir1 = new File(DefaultValues.DEFAULT_REPORT_DIRECTORY + File.separator + this.getImageName());
		
	// Removing a stale file first means that dir1.exists() in the wait loop becomes true only for
	// the file written by this hardcopy.
	if (dir1.exists()) {
		dir1.delete();		
	}
	
	boolean minimized = false;
	
	// Only a frame that was in NORMAL state is iconified and flagged, so the restore step later
	// reopens only frames this method minimized; a frame the user already iconified stays
	// iconified.
	if(EyeZoomFrame.getEyeZoomFrame().getState() == Frame.NORMAL) {
		EyeZoomFrame.getEyeZoomFrame().setState(Frame.ICONIFIED);				
		minimized = true;		
	}
	
	boolean minimizedTrendFrame = false;
	
	// The trend frame is handled only on a 6k scope, the only case where initialize() and
	// setResultUI() place the trend button.
	if((DVIApp.getApplication().is6kScope())) {			
		if(EyeTrendFrame.getEyeTrendFrame().getState() == Frame.NORMAL) {
			EyeTrendFrame.getEyeTrendFrame().setState(Frame.ICONIFIED);
			minimizedTrendFrame = true;
		}
	}
	
	try {
        // Fixed two-second pause between iconifying the frames and starting the hardcopy; an
        // interrupt just ends the pause early and is otherwise ignored.
        Thread.sleep(2000);
    } catch(InterruptedException ex) { }
	
	// On the isPython() path the export format is set to JPEG and the export view to the graticule
	// over GPIB before the hardcopy starts; other scopes rely on the hardcopy proxy alone.
	if (DVIApp.getApplication().isPython()) {
    		
		reg.getGpibDevice().send("EXPort:FORMat JPEG");
	  	reg.getGpibDevice().send("EXPort:VIEW Graticule");     	  	
  	}
	
	// The port must be "FILE" and the filename must be set before setState("START"), which starts
	// the hardcopy with those settings.
	hardcoreSys.setPort("FILE");
	hardcoreSys.setFilename(DefaultValues.DEFAULT_REPORT_DIRECTORY + File.separator + this.getImageName());
	hardcoreSys.setState("START");
				
    // Make sure that the file has been created.
    int count = 0;
	// Polls every 100 ms; because count is tested before it is incremented, the loop sleeps at
	// most 25 times, about 2.5 seconds. If the file still does not exist, the method carries on
	// without reporting it.
	while(!dir1.exists() && count++ < 25) {
		try {
       		Thread.sleep(100); 			
       	} catch(InterruptedException ex) { 			
       	}           			    			
	}
	
	// In automatic mode an extra two seconds pass before the frames are restored and the zoomed
	// eye is saved.
	if(DVIApp.getApplication().getCommonConfigData().isAutomaticMode()) {
		try {
			Thread.sleep(2000); 			
		} catch(InterruptedException ex) { 			
		} 
	}
	
	if(minimized) EyeZoomFrame.getEyeZoomFrame().setState(Frame.NORMAL);
	if(minimizedTrendFrame) EyeTrendFrame.getEyeTrendFrame().setState(Frame.NORMAL);
	
	String algoName = DVIApp.getApplication().getMeasurement().getAlgorithmName();
		
	// Only the five eye diagram algorithms have a zoomed eye, so only they save one, under the
	// name from getZoomedImageName().
	if(algoName.equals("Transmitter Eye Diagram") || algoName.equals("Cable High-Amplitude Eye Diagram")
		|| algoName.equals("Cable Low-Amplitude Eye Diagram") || algoName.equals("Receiver High-Amplitude Eye Diagram")
	 	|| algoName.equals("Receiver Low-Amplitude Eye Diagram")) 
	{
		
		EyeZoomFrame.getEyeZoomFrame().saveZoomedEye(this.getZoomedImageName());
	}
	
	return;
}

public void eyeTrendButton_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
    
	// The plot model singleton opens the trend display; this panel keeps no trend state of its
	// own.
	PlotModel.getPlotModel().displayTrends();
	
	return;
}

public void eyeZoomButton_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	
	this.showEyeZoom();
		
	return;
}

public void generateReportButton_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		
	// Switches the shared master panel to the report view; no report is generated here, unlike the
	// automatic path in propertyChange().
	DVIMasterPanel.getDVIMasterPanel().setGenerateReportPanel();
	
	return;
}

private static void getBuilderData() {
}

/**
 * Built once. The bounds set here are overwritten by setLocation() in initialize() and
 * setResultUI(), so the effective position comes from those methods.
 */
private TekBlueWindowControlPushButton getCompareResultButton() {
	if(ivjCompareResultButton == null) {
		try {
			ivjCompareResultButton = new TekBlueWindowControlPushButton();
            ivjCompareResultButton.setName("CompareResultButton");
            ivjCompareResultButton.setText("Compare Result");
			ivjCompareResultButton.setBounds(441,119,60,30);
			// The two-argument setText is called after the single-string form, so its text is the
			// one that stays on the button.
			ivjCompareResultButton.setText("Compare","Results");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCompareResultButton;
}

/**
 * Null layout, so both detail scroll panes keep their own bounds: the first at x=4 and the second
 * at x=208, each 205 px wide, side by side.
 */
private javax.swing.JPanel getDetailTab() {
    if (ivjDetailTab == null) {
        try {
            ivjDetailTab = new javax.swing.JPanel();
            ivjDetailTab.setName("DetailTab");
            ivjDetailTab.setLayout(null);
            // By the time getDetailTab() is called again here, ivjDetailTab has been assigned, so
            // the call returns the panel under construction instead of recursing.
            getDetailTab().add(getResultTableScrollPane(), getResultTableScrollPane().getName());
            getDetailTab().add(getResultTable1ScrollPane(), getResultTable1ScrollPane().getName());
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjDetailTab;
}

private TekBlueWindowControlPushButton getEyeTrendButton() {
	if (ivjEyeTrendButton == null) {
		try {
			ivjEyeTrendButton = new TekBlueWindowControlPushButton();
            ivjEyeTrendButton.setName("EyeTrendButton");
            ivjEyeTrendButton.setText("Eye Trend");
			// Hidden by initialize() and shown only by setResultUI() for eye diagrams on a 6k
			// scope.
			ivjEyeTrendButton.setBounds(441,51,60,30);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjEyeTrendButton;
}

/**
 * Hidden at start; setResultUI() makes it visible for eye diagram measurements on any scope.
 */
private TekBlueWindowControlPushButton getEyeZoomButton() {
    if(ivjEyeZoomButton == null) {
	    try {
		   ivjEyeZoomButton = new TekBlueWindowControlPushButton();
		   ivjEyeZoomButton.setName("EyeZoomButton");
		   ivjEyeZoomButton.setText("Eye Zoom");
		   ivjEyeZoomButton.setBounds(441,79,60,30);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
    }
	return ivjEyeZoomButton;
}
/**
 * Inserts thousands separators into an acquisition number below 10,000,000.
 */
public String getFormattedAcqNo(long acqNo) {
    
	// Builds separators by fixed substring splits on the decimal digits. Values below 1000, values
	// of 10,000,000 or more, and negative values come back as Long.toString output with no
	// separators, for example -5000 gives "-5000".
	String acqString = "";
	
	acqString = Long.toString(acqNo);	
	
			
	// Four digits: 4321 becomes "4" + "," + "321" = "4,321".
	if((acqNo >= 1000) && (acqNo < 10000)) {
		acqString = acqString.substring(0,1) + "," + acqString.substring(1);
	} else if((acqNo >= 10000) && (acqNo < 100000)){				
		acqString = acqString.substring(0,2) + "," + acqString.substring(2);				
	} else if((acqNo >= 100000) && (acqNo < 1000000)) {
		acqString = acqString.substring(0,3) + "," + acqString.substring(3);				
	} else if((acqNo >= 1000000) && (acqNo < 10000000)) {
		// Seven digits need two separators: 1234567 becomes "1" + "," + "234" + "," + "567" =
		// "1,234,567".
		acqString = acqString.substring(0,1) + "," + acqString.substring(1,4) + "," + acqString.substring(4);				
	}
	
	return acqString;
}
/**
 * Rounds a clock frequency to the resolution and formats it without trailing zeros.
 * @return java.lang.String
 * @param resolution double
 * @param value double
 */
private String getFormattedClkFreq(double value, double resolution) {
	
	// Rounds half up to a multiple of the resolution, formats with more significant digits as the
	// frequency grows, drops a trailing scale letter, and trims trailing zeros. With a zero
	// resolution, value / 0 is infinite or NaN and multiplying back by 0 gives NaN; no exception
	// is thrown.
	int scalefactor_left = 0;
		
	try 
	{				
		// Rounds half up to the nearest multiple: value 25,123,456 with resolution 1000 gives
		// floor(25123.456 + 0.5) = 25123, times 1000 = 25,123,000.
		value = (Math.floor((value / resolution) + 0.5) * resolution);
	} 
	catch(NumberFormatException ex) 
	{
		System.out.println("RoundToResolution: Resolution = " + resolution+" :");
		ex.printStackTrace();	
	}	
	
	String scale = "";
	String measval = "";
	
	NumberToScientificFormatter numFormat = new NumberToScientificFormatter();
	
	numFormat.setValueToConvert(value);
	
	// Below 1E7 the formatter gets 5 digits, from 1E7 up to 1E8 it gets 6, and from 1E8 up it gets
	// 7; 25,123,000 falls in the 6-digit band.
	if(value < 1E7) {
		numFormat.setNumberOfDigits(5);
	} else if((value >= 1E7) && (value < 1E8)) {
		numFormat.setNumberOfDigits(6);
	} else if(value >= 1E8) {
		numFormat.setNumberOfDigits(7);
	}
	
    String valueStr = numFormat.stringForValue();
	
	// A trailing letter is moved into scale and cut from valueStr, so the string this method
	// returns carries no scale letter. An empty formatter result would make charAt(-1) throw here.
	if(Character.isLetter(valueStr.charAt(valueStr.length() - 1))) {
		scale = ""+valueStr.charAt(valueStr.length() - 1);	
		valueStr = valueStr.substring(0, valueStr.length() - 1);
	}
	
	// If a double space appears anywhere in the text, the first two characters are dropped,
	// wherever the double space was found.
	if(valueStr.indexOf("  ")>=0)
		valueStr = valueStr.substring(2);
	
	// Scans back from the last character over zeros but never below index 1. For "25.1230" the
	// scan stops on '3' at index 5, and the cut below keeps "25.123".
	scalefactor_left = valueStr.length()- 1;
	
	// Strip trailing zeros
	while((scalefactor_left > 1) && (valueStr.charAt(scalefactor_left) == '0')) {
		 --scalefactor_left;	
	}
		
	// If the scan stopped on the decimal point, the cut excludes it, so "25.000" becomes "25";
	// otherwise the last non-zero digit is kept by moving the end one place right.
	if(valueStr.charAt(scalefactor_left) != '.')
		scalefactor_left = scalefactor_left + 1;
	
	measval = valueStr.substring(0, scalefactor_left);
 
 	return measval;
}
/**
 * Rounds a voltage to the resolution and formats it with its scale prefix and "V".
 * @return java.lang.String
 * @param resolution double
 * @param value double
 */
private String getFormattedValue(double value, double resolution) {
	
	// Follows the same steps as getFormattedClkFreq() but always asks for 6 digits and keeps the
	// scale letter, adding it back before the unit.
	int scalefactor_left = 0;
		
	try 
	{				
		value = (Math.floor((value / resolution) + 0.5) * resolution);
	} 
	catch(NumberFormatException ex) 
	{
		System.out.println("RoundToResolution: Resolution = " + resolution+" :");
		ex.printStackTrace();	
	}	
	
	String scale = "";
	String measval = "";
	
	NumberToScientificFormatter numFormat = new NumberToScientificFormatter();
	
	numFormat.setValueToConvert(value);
	
	// A fixed 6 digits, with no bands by magnitude, unlike the clock frequency formatting.
	numFormat.setNumberOfDigits(6);
	
    String valueStr = numFormat.stringForValue();
	
	if(Character.isLetter(valueStr.charAt(valueStr.length() - 1))) {
		scale = ""+valueStr.charAt(valueStr.length() - 1);	
		valueStr = valueStr.substring(0, valueStr.length() - 1);
	}
	
	if(valueStr.indexOf("  ")>=0)
		valueStr = valueStr.substring(2);
	
	scalefactor_left = valueStr.length()- 1;
	
	// Strip trailing zeros
	while((scalefactor_left > 1) && (valueStr.charAt(scalefactor_left) == '0')) {
		 --scalefactor_left;	
	}
		
	if(valueStr.charAt(scalefactor_left) != '.')
		scalefactor_left = scalefactor_left + 1;
	
	// After trimming, for example "1.2500" becomes "1.25".
	measval = valueStr.substring(0, scalefactor_left);
	
	// Appends the stripped scale letter, which is empty when there was none, and "V": "1.25" with
	// scale "m" gives "1.25mV".
	measval = measval+scale+"V";
 
 	return measval;
}

/**
 * Built once; like the compare button, its location is set again by initialize() and
 * setResultUI().
 */
private TekBlueWindowControlPushButton getGenerateReportButton() {
	if (ivjGenerateReportButton == null) {
		try {
			ivjGenerateReportButton = new TekBlueWindowControlPushButton();
            ivjGenerateReportButton.setName("GenerateReportButton");
            ivjGenerateReportButton.setText("Generate Report");
			ivjGenerateReportButton.setBounds(442,159,60,30);
			ivjGenerateReportButton.setText("Generate","Report");		
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjGenerateReportButton;
}
/**
 * Method returns resolution value for particular measurement
 */
protected double getResolution(String measName) {
	
	//Resolution for Voltage measurement
	double resolution = 0.0;
	
    // A chain of exact, case-sensitive name matches in which the first match wins; any name that
    // is not listed leaves the result at 0.0. Example: "Skew" returns 1E-13, "Vswing" returns
    // 0.01.
    if (measName.equals("Vopen")) 
		resolution = 0.0001;
    else if (measName.equals("Hopen")) 
		resolution = 0.0001;
    else if (measName.equals("Overshoot")) 
		resolution = 0.0001;
    else if (measName.equals("Undershoot")) 
		resolution = 0.0001;
    else if (measName.equals("Worst Tbit")) 
		resolution = 1E-13;
	else if (measName.equals("Vswing")) 
		resolution = 0.01;
	
	//Resolution for Rise and Fall time
	else if(measName.equals("Rise Time")) 
		resolution = 1E-13;
	else if(measName.equals("Lower Limit")) 
		resolution = 1E-12;
	else if(measName.equals("Upper Limit")) 
		resolution = 1E-12;
	else if(measName.equals("Rise Time Max")) 
		resolution = 1E-12;
	else if(measName.equals("Rise Time Min")) 
		resolution = 1E-12;
	else if(measName.equals("Rise Time Mean")) 
		resolution = 1E-12;
	else if(measName.equals("Rise Time Std Dev")) 
		resolution = 1E-13;	
	else if(measName.equals("Fall Time")) 
		resolution = 1E-13;
	else if(measName.equals("Lower Limit")) 
		resolution = 1E-12;
	else if(measName.equals("Upper Limit")) 
		resolution = 1E-12;
	else if(measName.equals("Fall Time Max")) 
		resolution = 1E-12;
	else if(measName.equals("Fall Time Min")) 
		resolution = 1E-12;
	else if(measName.equals("Fall Time Mean")) 
		resolution = 1E-12;
	else if(measName.equals("Fall Time Std Dev")) 
		resolution = 1E-13;	
	
	//Resolution for Skew measurement
	else if (measName.equals("Skew")) {
		resolution = 1E-13;
	}
	
	//Resolution for PKPK Jitter measurement
	else if (measName.equals("Pk2Pk")) {
		resolution = 1E-12;
	}
	else if (measName.equals("Lower Limit")) {
		resolution = 1E-12;
	}
  	return resolution;
}

/**
 * Tab 0 holds both detail tables and tab 1 the statistics table.
 */
private javax.swing.JTabbedPane getresultTab() {
	if (ivjresultTab == null) {
		try {
			ivjresultTab = new javax.swing.JTabbedPane();
			ivjresultTab.setName("resultTab");
			ivjresultTab.setBounds(7,16,422,174);
			ivjresultTab.insertTab("Details    ", null, getDetailTab(), null, 0);
			ivjresultTab.insertTab("Statistics", null, getStatsTab(), null, 1);
			// The Statistics tab starts disabled; setResultUI() enables it only for rise/fall and
			// skew measurements, which fill the statistics grid.
			ivjresultTab.setEnabledAt(1, false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjresultTab;
}

/**
 * The table and its scroll pane are built through each other. getResultTableScrollPane() creates
 * the pane and then calls this getter, so the pane call inside this method returns that existing
 * pane.
 */
private javax.swing.JTable getResultTable() {
    if (ivjResultTable == null) {
        try {
            ivjResultTable = new javax.swing.JTable();
            ivjResultTable.setName("ResultTable");
            // The header is placed in the scroll pane's column header explicitly because the table
            // is added with fixed bounds and both scroll bar policies are NEVER.
            getResultTableScrollPane().setColumnHeaderView(ivjResultTable.getTableHeader());
            getResultTableScrollPane().getViewport().setBackingStoreEnabled(true);
            // Mode 0 is JTable.AUTO_RESIZE_OFF, so the fixed column widths below are not stretched
            // to fill the 205 px view.
            ivjResultTable.setAutoResizeMode(0);
			ivjResultTable.setPreferredSize(new Dimension(205,145));
			ivjResultTable.setBounds(0,0,205,145);
			ivjResultTable.setModel(getResultTableModel());
			ivjResultTable.setRowHeight(25);
			ivjResultTable.getSelectionModel().setSelectionMode(javax.swing.ListSelectionModel.SINGLE_INTERVAL_SELECTION);
			
			// Equal min and max widths pin each column at 100 px, two columns 200 px in a 205 px
			// pane. The lookup needs the model to supply column names 0 and 1; a failure goes to
			// handleException().
			tableColumn = ivjResultTable.getColumn(ivjResultTable.getColumnName(0));
			tableColumn.setMaxWidth(100);
			tableColumn.setMinWidth(100);
			
			tableColumn = ivjResultTable.getColumn(ivjResultTable.getColumnName(1));
			tableColumn.setMaxWidth(100);
			tableColumn.setMinWidth(100);
						
			JTableHeader tableHeader = ivjResultTable.getTableHeader();
			
			tableHeader.setReorderingAllowed(false);
			tableHeader.setResizingAllowed(false);
			
			// Cells are display-only, so the selection mode set above has no visible effect once
			// row selection is off.
			ivjResultTable.setRowSelectionAllowed(false);
			
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
	        
    return ivjResultTable;
}

/**
 * Same setup as getResultTable() but bound to the second model, showing the entries placed in rows
 * 0 to 4 of that model.
 */
private javax.swing.JTable getResultTable1() {
	if(ivjResultTable1 == null) {
		try {
			ivjResultTable1 = new javax.swing.JTable();
			ivjResultTable1.setName("ResultTable1");
			getResultTable1ScrollPane().setColumnHeaderView(ivjResultTable1.getTableHeader());
			getResultTable1ScrollPane().getViewport().setBackingStoreEnabled(true);
			ivjResultTable1.setAutoResizeMode(0);
			ivjResultTable1.setPreferredSize(new Dimension(205,145));
			ivjResultTable1.setBounds(0,0,205,145);
			ivjResultTable1.setModel(getResultTableModel1());
			ivjResultTable1.setRowHeight(25);
			ivjResultTable1.getSelectionModel().setSelectionMode(javax.swing.ListSelectionModel.SINGLE_INTERVAL_SELECTION);
			
			tableColumn = ivjResultTable1.getColumn(ivjResultTable1.getColumnName(0));
			tableColumn.setMaxWidth(100);
			tableColumn.setMinWidth(100);
			
			tableColumn = ivjResultTable1.getColumn(ivjResultTable1.getColumnName(1));
			tableColumn.setMaxWidth(100);
			tableColumn.setMinWidth(100);
						
			JTableHeader tableHeader = ivjResultTable1.getTableHeader();
			
			tableHeader.setReorderingAllowed(false);
			tableHeader.setResizingAllowed(false);
			
			ivjResultTable1.setRowSelectionAllowed(false);
			 			
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjResultTable1;
}

private JScrollPane getResultTable1ScrollPane() {
	if (ivjResultTable1ScrollPane == null) {
		try {
			ivjResultTable1ScrollPane = new javax.swing.JScrollPane();
			ivjResultTable1ScrollPane.setName("ResultTable1ScrollPane");
			ivjResultTable1ScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER);
			ivjResultTable1ScrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			// Sits at x=208, 4 px past the first pane's right edge at 209, so the two detail
			// tables overlap slightly.
			ivjResultTable1ScrollPane.setBounds(208,2,205,145);
			getResultTable1ScrollPane().setViewportView(getResultTable1());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjResultTable1ScrollPane;
}

private ResultTableModel getResultTableModel() {
	
	if(mResultTableModel == null)
	{
		try
		{
			// A Throwable from the factory is ignored and the field stays null, so the next call
			// tries the factory again and callers can receive null.
			mResultTableModel = ResultTableModel.getResultTableModel();
		} catch (java.lang.Throwable e) {
				
		}		
	}	
	
	return mResultTableModel;
}

private ResultTableModel1 getResultTableModel1() {
	
	if(mResultTableModel1 == null)
	{
 		try {
			mResultTableModel1 = ResultTableModel1.getResultTableModel1();
		} catch (java.lang.Throwable e) {
			
		}
	}
    
	return mResultTableModel1;
}

private javax.swing.JScrollPane getResultTableScrollPane() {
    if (ivjResultTableScrollPane == null) {
        try {
            ivjResultTableScrollPane = new javax.swing.JScrollPane();
            ivjResultTableScrollPane.setName("ResultTableScrollPane");
            ivjResultTableScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER);
            ivjResultTableScrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			// At the left edge of the Details tab, 205 x 145, matching the table's own preferred
			// size, so nothing scrolls.
			ivjResultTableScrollPane.setBounds(4,2,205,145);
			getResultTableScrollPane().setViewportView(getResultTable());
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
	return ivjResultTableScrollPane;
}

/**
 * Container for every visible child of this panel. Its title is cleared at the end of initialize()
 * and then set per measurement by setResultUI().
 */
private TekLabelledPanel getSelectedMeasTitlePanel() {
    if (ivjSelectedMeasTitlePanel == null) {
        try {
            ivjSelectedMeasTitlePanel = new TekLabelledPanel();
            ivjSelectedMeasTitlePanel.setName("SelectedMeasTitlePanel");
            ivjSelectedMeasTitlePanel.setLayout(null);
			ivjSelectedMeasTitlePanel.setBounds(2,-1,518,194);
			// This title is replaced by an empty one at the end of initialize(), so it is not what
			// the user sees.
			ivjSelectedMeasTitlePanel.setTitle("Transmitter Eye Measurement Results");
            getSelectedMeasTitlePanel().add(getStatusPanel(), getStatusPanel().getName());
            getSelectedMeasTitlePanel().add(getresultTab(), getresultTab().getName());
            getSelectedMeasTitlePanel().add(getEyeZoomButton(), getEyeZoomButton().getName());
            getSelectedMeasTitlePanel().add(getCompareResultButton(), getCompareResultButton().getName());
            getSelectedMeasTitlePanel().add(getGenerateReportButton(), getGenerateReportButton().getName());
			getSelectedMeasTitlePanel().add(getStatusText(), getStatusText().getName());
            getSelectedMeasTitlePanel().add(getEyeTrendButton(), getEyeTrendButton().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
    }
	return ivjSelectedMeasTitlePanel;
}

/**
 * Null layout: the single scroll pane is positioned by its own bounds at (4,2).
 */
private javax.swing.JPanel getStatsTab() {
	if (ivjStatsTab == null) {
		try {
			ivjStatsTab = new javax.swing.JPanel();
			ivjStatsTab.setName("StatsTab");
			ivjStatsTab.setLayout(null);
			getStatsTab().add(getStatstTableScrolPane(), getStatstTableScrolPane().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjStatsTab;
}

/**
 * Six fixed columns: 80 px for the label and five of 65 px, 405 px in a 410 px pane. Row height 26
 * px fits two rows with room to spare.
 */
private javax.swing.JTable getStatsTable() {
    if (ivjStatsTable == null) {
        try {
            ivjStatsTable = new javax.swing.JTable();
            ivjStatsTable.setName("StatsTable");
            getStatstTableScrolPane().setColumnHeaderView(ivjStatsTable.getTableHeader());
            getStatstTableScrolPane().getViewport().setBackingStoreEnabled(true);
            ivjStatsTable.setAutoResizeMode(0);
			ivjStatsTable.setPreferredSize(new Dimension(410,145));
			ivjStatsTable.setBounds(0,0,410,145);
			ivjStatsTable.setModel(getStatsTableModel());
			ivjStatsTable.setRowHeight(26);
			ivjStatsTable.getSelectionModel().setSelectionMode(javax.swing.ListSelectionModel.SINGLE_INTERVAL_SELECTION);
			
			tableColumn = ivjStatsTable.getColumn(ivjStatsTable.getColumnName(0));
			tableColumn.setMaxWidth(80);
			tableColumn.setMinWidth(80);
			
			tableColumn = ivjStatsTable.getColumn(ivjStatsTable.getColumnName(1));
			tableColumn.setMaxWidth(65);
			tableColumn.setMinWidth(65);
			
			tableColumn = ivjStatsTable.getColumn(ivjStatsTable.getColumnName(2));
			tableColumn.setMaxWidth(65);
			tableColumn.setMinWidth(65);
			
			tableColumn = ivjStatsTable.getColumn(ivjStatsTable.getColumnName(3));
			tableColumn.setMaxWidth(65);
			tableColumn.setMinWidth(65);
			
			tableColumn = ivjStatsTable.getColumn(ivjStatsTable.getColumnName(4));
			tableColumn.setMaxWidth(65);
			tableColumn.setMinWidth(65);
			
			tableColumn = ivjStatsTable.getColumn(ivjStatsTable.getColumnName(5));
			tableColumn.setMaxWidth(65);
			tableColumn.setMinWidth(65);
						
			JTableHeader tableHeader = ivjStatsTable.getTableHeader();
			
			tableHeader.setReorderingAllowed(false);
			tableHeader.setResizingAllowed(false);
			
			ivjStatsTable.setRowSelectionAllowed(false);
			
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
	        
    return ivjStatsTable;
}

/**
 * Lazy, static and shared like the result models; a Throwable from the factory leaves null and the
 * factory is tried again on the next call.
 */
private StatsTableModel getStatsTableModel() {
	
	if(mStatsTableModel == null)
	{
		try {
			mStatsTableModel = StatsTableModel.getStatsTableModel();
		} catch (java.lang.Throwable e) {
			
		}
		
	}	
	
	return mStatsTableModel;
}

/**
 * Created before the table so that getStatsTable() can attach its header to this pane.
 */
private javax.swing.JScrollPane getStatstTableScrolPane() {
	if (ivjStatstTableScrolPane == null) {
		try {
			ivjStatstTableScrolPane = new javax.swing.JScrollPane();
			ivjStatstTableScrolPane.setName("StatstTableScrolPane");
			ivjStatstTableScrolPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER);
			ivjStatstTableScrolPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			ivjStatstTableScrolPane.setBounds(4,2,410,145);
			getStatstTableScrolPane().setViewportView(getStatsTable());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjStatstTableScrolPane;
}

/**
 * Shows only an icon: propertyChange() sets a pass or fail image, and reset() and the cable branch
 * set it back to null.
 */
private JLabel getStatusLabel() {
    if (ivjStatusLabel == null) {
        try {
            ivjStatusLabel = new JLabel();
            ivjStatusLabel.setName("StatusLabel");
            ivjStatusLabel.setText("");
			ivjStatusLabel.setBounds(0,0,62,20);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
	
    return ivjStatusLabel;
}

/**
 * Nested at (440,30) inside the title panel; mapToXGA() moves it to (714,39) and enlarges it on
 * XGA displays.
 */
private TekLabelledPanel getStatusPanel() {
	if (ivjStatusPanel == null) {
		try {
			ivjStatusPanel = new TekLabelledPanel();
			ivjStatusPanel.setName("StatusPanel");
			ivjStatusPanel.setLayout(null);
			ivjStatusPanel.setBounds(440,30,62,20);
			ivjStatusPanel.setTitle("");
			getStatusPanel().add(getStatusLabel(), getStatusLabel().getName());
			ivjStatusPanel.setBackground(new Color(54,108,161));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjStatusPanel;
}

private TekLabel getStatusText() {
	if (ivjStatusText == null) {
		try {
			ivjStatusText = new TekLabel();
			ivjStatusText.setName("StatusText");
			ivjStatusText.setText("Status");
			ivjStatusText.setBounds(437,11,62,17);
			// The second setBounds replaces the first, so the label ends up 65 px wide.
			ivjStatusText.setBounds(437,11,65,17);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjStatusText;
}

private void handleException(Throwable exception) {
}

/**
 * All four buttons share one handler, which picks the action by comparing the event source with
 * each getter's instance.
 */
private void initConnections() throws Exception {
    getEyeTrendButton().addActionListener(ivjEventHandler);
    getEyeZoomButton().addActionListener(ivjEventHandler);
    getCompareResultButton().addActionListener(ivjEventHandler);
    getGenerateReportButton().addActionListener(ivjEventHandler);
}

/**
 * Order matters: the component tree and button wiring come first, then visibility and layout, then
 * XGA scaling, and the listeners are registered last, so no event reaches the panel before its
 * components exist. Statements after the try block are outside it, so a failure in those
 * application calls propagates out of the constructor.
 */
private void initialize() {
    try {
        setName("NewResultPanel");
        setLayout(null);
        setSize(522, 192);
        add(getSelectedMeasTitlePanel(), getSelectedMeasTitlePanel().getName());
        
        initConnections();
    } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
    }
        
	// Both eye buttons start hidden; setResultUI() shows them only for eye diagrams.
	getEyeTrendButton().setVisible(false);	
	getEyeZoomButton().setVisible(false);	 

	// On a 6k scope the four buttons are 35 px apart starting at y=56. Otherwise the trend button
	// is not moved at all and the other three keep their 40 px spacing from y=79.
	if(DVIApp.getApplication().is6kScope() )
	{
		getEyeTrendButton().setLocation(442,56);
		getEyeZoomButton().setLocation(442,91);
		getCompareResultButton().setLocation(442,126); 
		getGenerateReportButton().setLocation(442,161); 					
	} else {
		getEyeZoomButton().setLocation(442,79);
		getCompareResultButton().setLocation(442,119);
		getGenerateReportButton().setLocation(442,159);
	}		
	
	// Read later by setResultUI() and propertyChange() to choose XGA button positions and the
	// pass/fail icon variants.
	bXGADisplay = ScopeInfo.getScopeInfo().isXVGADisplay(); 		
			
	if(bXGADisplay) {
	
		mapper = DisplaySizeMapper.getDisplaySizeMapper();		
		// The panel size is scaled from its 522 x 192 VGA size first, then the bounds of every
		// contained component. mapToXGA() runs last so that its explicit table and status sizes
		// replace the scaled ones.
		mapper.mapSizeVGAToModifiedXGAPanel(this, 522, 192);
		
		DVITekApplicationPanel.mapBoundsOfComponentsContained(this);
		
		mapToXGA();
	}		
	// The sequencer listener is registered without a property name, so every sequencer property
	// arrives, while the other sources send only the named properties. propertyChange() tells them
	// apart by name.
	DVIApp.getApplication().getSequencer().addPropertyChangeListener(this);
    DVIApp.getApplication().getMeasurement().addPropertyChangeListener("Results generated",this);
    DVIApp.getApplication().getMeasurement().addPropertyChangeListener("Reset Results",this);
    DVIApp.getApplication().getMeasurement().addPropertyChangeListener("Meas Changed", this);
	PlotModel.getPlotModel().addPropertyChangeListener("show zoomed eye", this);		
	DVIApp.getApplication().getPreferenceModel().addPropertyChangeListener("Cursor Enabling for eye", this);
	DVIApp.getApplication().getPreferenceModel().addPropertyChangeListener("Test Point Change", this);
	
	// The title stays empty until a "Meas Changed" event reaches setResultUI().
	getSelectedMeasTitlePanel().setTitle("");

}
/**
 * Returns whether the named value belongs in the statistics table.
 */
private boolean isStats(String name) {
	
	// Exact matches only. Names not listed here, such as "Hit Counts", go to the detail tables in
	// propertyChange() instead of the statistics grid.
	if(name.equals("Fall Time Max") || name.equals("Fall Time Min") || name.equals("Fall Time Mean")
		|| name.equals("Fall Time Std Dev") || name.equals("Rise Time Population") || name.equals("Rise Time Max")
		|| name.equals("Rise Time Min") || name.equals("Rise Time Std Dev") || name.equals("Rise Time Mean")
		|| name.equals("Fall Time Population") || name.equals("Max") || name.equals("Min")
		|| name.equals("Mean") || name.equals("Std Dev") || name.equals("Population"))
	{
		return true;		
	}else
		return false;		
	
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
    // Hosts the panel in its own frame. The constructor still calls DVIApp.getApplication(), so
    // this only works when that application object is available.
    try {
        javax.swing.JFrame frame = new javax.swing.JFrame();
        NewResultPanel aNewResultPanel;
        aNewResultPanel = new NewResultPanel();
        frame.setContentPane(aNewResultPanel);
        frame.setSize(aNewResultPanel.getSize());
        frame.addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent e) {
                System.exit(0);
            };
        });
        frame.show();
        // Insets are known only once the frame is displayed, so the frame is first sized to the
        // panel and then enlarged by the border insets to give the panel its full area.
        java.awt.Insets insets = frame.getInsets();
        frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
        frame.setVisible(true);
    } catch (Throwable exception) {
        System.err.println("Exception occurred in main() of javax.swing.JPanel");
        exception.printStackTrace(System.out);
    }
}

/**
 * Dispatches on the event's property name. Each branch works against the shared result provider
 * and the singleton frames, and every event, handled or not, ends with validate() and repaint().
 */
public void propertyChange(java.beans.PropertyChangeEvent evt) {
	new DigitLimitedNumberFormatter(5);
		
	NumberToScientificFormatter numFormat = new NumberToScientificFormatter();
	
	ResultProviderInterface prov = DVIApp.getApplication().getResultProvider();
	
    
    // The result is marked ready before the tables are filled; the "Ready" sequencer branch later
    // relies on this flag to show the icon and save images.
    if (evt.getPropertyName().equals("Results generated")) {
		prov.setResultReady(true); 
		
		String measName;
		
		String algo = DVIApp.getApplication().getMeasurement().getAlgorithmName();		
		
		measName = "";
		
	    String valueStr = "";
		
		//Get the Statistics
		Statistics statResult = ((DVIAlgorithm)DVIApp.getApplication().getMeasurement().getAlgorithm()).getStatistics();
		// Each StatDisplayData entry carries a name, units and value; the vector's order decides
		// which table cell each entry lands in.
		Vector measVal86 = statResult.getStatDisplay();		
		
		String dvi86Status = "";
		dvi86Status = statResult.getStatus();
		
		String algoName = DVIApp.getApplication().getMeasurement().getAlgorithm().getName();
		
		// A null statistics vector leaves the tables as they were, but the eye marker and cable
		// status updates below still run.
		if(measVal86 != null)
		{
			measVal86.trimToSize(); //to save the space
			
			measName = "";
			valueStr = "";
			
			int nRowTable = 0;
			// j counts statistics values, row/k give their cell; the sixth value starts the Fall Time row
			int j = 0, row = 0, k = 1;
			 
			// i indexes every entry, statistics included, so detail table rows follow the vector
			// position and not a separate count of detail entries.
			for(int i = 0; i < measVal86.size(); i++) {
				
				StatDisplayData sdt = (StatDisplayData)measVal86.elementAt(i);
				
				measName = sdt.getName().trim();
						
				String units = sdt.getUnits().trim();				
				
				// Counts and the acquisition number are shown as whole numbers with no units;
				// every other value goes through the scope formatter and gets its unit appended.
				if(measName.equals("Rise Time Population") || measName.equals("Fall Time Population") 		
					|| measName.equals("Population") || measName.equals("Hit Counts") || measName.equals("Acquistion Number")) 
				{
					// The cast truncates toward zero, so 1234.9 is shown as "1234".
					valueStr = ""+(int)sdt.getValue();					
				} 
			     else {
				  // Only the number is formatted; the units string from the entry is appended as
				  // it is.
				  String s = numFormat.stringForScopeValue(sdt.getValue());
					  valueStr = s + units;
	              } //else
				                          				
				//****************Statistics Table
				if(isStats(measName)){
					
					// The first statistic also writes the row-0 label. It is chosen by algorithm
					// name, and any other algorithm leaves column 0 of row 0 unchanged.
					if(j == 0) {
					   
						if(algoName.equals("Transmitter Rise and Fall Time")) 
							getStatsTableModel().setValueAt("Rise Time",0,0);
						else if(algoName.equals("Transmitter Inter-Pair Skew")) 
							getStatsTableModel().setValueAt("Inter-Pair Skew",0,0);
						else if(algoName.equals("Transmitter Intra-Pair Skew")) 
							getStatsTableModel().setValueAt("Intra-Pair Skew",0,0);
						else if(algoName.equals("Cable Inter-Pair Skew")) 
							getStatsTableModel().setValueAt("Inter-Pair Skew",0,0);
						else if(algoName.equals("Cable Intra-Pair Skew")) 
							getStatsTableModel().setValueAt("Intra-Pair Skew",0,0);
					} 
					else if(j == 5) {
						// The sixth statistic (j == 5) moves output to row 1 and resets the
						// column, so the first five values fill (0,1) to (0,5) and the next five
						// fill (1,1) to (1,5).
						getStatsTableModel().setValueAt("Fall Time",1,0);
						row = 1;
						k = 1;
					}
					
					// k is not bounded here, so more than five statistics in one row would address
					// column 6 or beyond of the model.
					getStatsTableModel().setValueAt(valueStr,row,k);
					j++;
					k++;										
				}
				//*******************Result Table
				else if(i <= 4) {
					  
					  // Entries at positions 0 to 4 go to the same row of the first table: name in
					  // column 0, value in column 1.
					  getResultTableModel().setValueAt(measName,i,0);
					  getResultTableModel().setValueAt(valueStr,i,1);
				  }
				  else {
				  	  
					  // Entries from position 5 onward shift down by 5, so an entry at position 7
					  // lands in row 2 of the second table.
					  nRowTable = i-5;
					  
					  getResultTableModel1().setValueAt(measName,nRowTable,0);
					  getResultTableModel1().setValueAt(valueStr,nRowTable,1);
				  }//else
				 		              		
		    }//for
		}
		
	
		// For eye diagrams, a "Fail" status turns the zoom frame's marker on and any other status
		// turns it off, then the frame redraws.
		if(algo.equals("Transmitter Eye Diagram") || algo.equals("Cable High-Amplitude Eye Diagram")
		|| algo.equals("Cable Low-Amplitude Eye Diagram") || algo.equals("Receiver High-Amplitude Eye Diagram")
	 	|| algo.equals("Receiver Low-Amplitude Eye Diagram")) 
	 	{	 		
	 			
	 		if(dvi86Status.equals("Fail")) {
				EyeZoomFrame.getEyeZoomFrame().setMarkerState(true);
				
			} else {
				EyeZoomFrame.getEyeZoomFrame().setMarkerState(false);
				
			}
			
			EyeZoomFrame.getEyeZoomFrame().redraw();					
	 	}
	 	
	 	// Post status display for cable measurements
 		if(algo.equals("Cable High-Amplitude Eye Diagram") || algo.equals("Cable Low-Amplitude Eye Diagram")) {
		
			// When neither test point has a result, the else branch below clears a status that was
			// shown earlier.
			if(prov.isTp2resultDone() || prov.isTp3ResultDone()) {
										
				// TP3 is tested first. A finished TP3 sets the label back to plain "Status"; a
				// TP2-only result sets statusTextFlag so that the label is restored later.
				if(prov.isTp3ResultDone()) {
					
					AppData.getAppData().setTP3(true);
					
					getStatusText().setText("Status");
					EyeZoomFrame.getEyeZoomFrame().setStatusText("Status");
					
				} else if(prov.isTp2resultDone()) {
										
					AppData.getAppData().setTP2(true);
					this.statusTextFlag = true;
				}
										    
				// Any status other than "Pass" shows the fail icon; XGA displays use the larger
				// image variants.
				if(bXGADisplay) {
										
					if(dvi86Status.equals("Pass")){
										getStatusLabel().setIcon(new ImageIcon(getClass().getResource("/pass_xga.gif")));
					} else {
										getStatusLabel().setIcon(new ImageIcon(getClass().getResource("/fail_xga.gif")));
					}
				} 
				else {
					
					if(dvi86Status.equals("Pass")){
										getStatusLabel().setIcon(new ImageIcon(getClass().getResource("/pass.gif")));
					} else {
										getStatusLabel().setIcon(new ImageIcon(getClass().getResource("/fail.gif")));
					}
				}
				
				// Turns on the zoom frame's status display and saves the images while the result
				// is on screen, between the two notifier calls.
				EyeZoomFrame.getEyeZoomFrame().setStatusState(true);
				
				StatusNotifier.getNotifier().notifyStatus(3,"S003");
								
				// createImage() sleeps on this thread for at least two seconds.
				createImage();			
								
				StatusNotifier.getNotifier().notifyStatus(3,"S002");
						
				// Records that a cable status is on screen so that the else branch clears it only
				// once.
				statusFlag = true;
			
			} else {
			
				// Clears the icon and zoom status only if a cable status was shown; the label
				// returns to "Status" only if it was set after TP2.
				if(statusFlag) {
										
					if(statusTextFlag)
					{
						getStatusText().setText("Status");				
						EyeZoomFrame.getEyeZoomFrame().setStatusText("Status");
						statusTextFlag = false;					
					}
											
					getStatusLabel().setIcon(null);
					
					EyeZoomFrame.getEyeZoomFrame().setStatusState(false);
					statusFlag = false;
				}
			
			}
		}
	 	
    } else if (evt.getPropertyName().equals("Reset Results")) {
		   
		   // Empties the three tables and the icon before the test point flags and the eye zoom
		   // data are reset.
		   reset();  	   
		   
		   AppData.getAppData().setTP2(false);
		   AppData.getAppData().setTP3(false);
		   
		   // Cleaning of graticule of the eye zoom
		   EyeZoomFrame.getEyeZoomFrame().setStatusState(false);
	   	   // After a reset the marker is turned on and the zoom plot data cleared; the frame
	   	   // redraws only when it is visible.
	   	   EyeZoomFrame.getEyeZoomFrame().setMarkerState(true);
	   	   EyeZoomPlotData.getEyeZoomPlotData().resetAll();
	   	   if(EyeZoomFrame.getEyeZoomFrame().isVisible())
	   			EyeZoomFrame.getEyeZoomFrame().redraw();
	   	   
	   	   setTrendForCursor();
	   	   
	   	   // Cleared last, so "Cursor Enabling for eye" events that arrive afterwards update the
	   	   // trend controls again.
	   	   prov.setResultReady(false);
	   
	} else if (evt.getPropertyName().equals("Meas Changed")) {
		 
		// The new value must be a String naming the measurement; setResultUI() rearranges the
		// panel for it, and the zoom frame is hidden because its content belongs to the old
		// measurement.
		setResultUI((String)evt.getNewValue());
	    
	    if(EyeZoomFrame.getEyeZoomFrame().isVisible())
	    	EyeZoomFrame.getEyeZoomFrame().setVisible(false);	    	
	    
	} else if (evt.getPropertyName().equals("Cursor Enabling for eye")) {							
			
		// Trend controls follow cursor changes only while no result is ready, so a finished result
		// keeps its trend state.
		if(!prov.isResultReady()) {
				setTrendForCursor();
		}
					
	} else if (evt.getPropertyName().equals("Test Point Change")) {	
		
			// Only cable eye diagrams relabel the status, "TP2 Status" when both test points are
			// tested and "Status" otherwise, on both this panel and the zoom frame.
			String testPoint = (String)evt.getNewValue();
			String algo = DVIApp.getApplication().getMeasurement().getAlgorithmName();
			
				if(algo.equals("Cable High-Amplitude Eye Diagram") || algo.equals("Cable Low-Amplitude Eye Diagram")) {
			
					if (testPoint.equals("Test at TP2&TP3")) {
				
						getStatusText().setText("TP2 Status");				
						EyeZoomFrame.getEyeZoomFrame().setStatusText("TP2 Status");					
					}
					else {
						
						getStatusText().setText("Status");				
						EyeZoomFrame.getEyeZoomFrame().setStatusText("Status");				
					}
				}
			
	} else if(evt.getPropertyName().equals("show zoomed eye")) {		
		this.showEyeZoom();		
		
    } else if (evt.getPropertyName().equals("sequencerState")) {	
		
		// The new value must be a String. "Ready" ends a run and any state starting with
		// "Sequencing" begins one; all other states change nothing here.
		String state = (String) evt.getNewValue();
		
		if (state.equals("Ready")) {							
				
			// Everything up to the report step runs only when "Results generated" has set the
			// ready flag; enabling the buttons below runs on every "Ready".
			if(prov.isResultReady()) {	
				
				Statistics statResult = ((DVIAlgorithm)DVIApp.getApplication().getMeasurement().getAlgorithm()).getStatistics();
				
				String dvi86Status = "";
				dvi86Status = statResult.getStatus();								
								
				// Same icon choice as in the cable branch: anything other than "Pass" shows the
				// fail image.
				if(bXGADisplay) {
									
					if(dvi86Status.equals("Pass")){
										getStatusLabel().setIcon(new ImageIcon(getClass().getResource("/pass_xga.gif")));
					} else {
										getStatusLabel().setIcon(new ImageIcon(getClass().getResource("/fail_xga.gif")));
					}
				} 
				else {
									
					if(dvi86Status.equals("Pass")){
										getStatusLabel().setIcon(new ImageIcon(getClass().getResource("/pass.gif")));
					} else {
										getStatusLabel().setIcon(new ImageIcon(getClass().getResource("/fail.gif")));
					}
				}
				
				String algo = DVIApp.getApplication().getMeasurement().getAlgorithmName();
				// Only for eye diagrams
				if(algo.equals("Transmitter Eye Diagram") || algo.equals("Cable High-Amplitude Eye Diagram")
					|| algo.equals("Cable Low-Amplitude Eye Diagram") || algo.equals("Receiver High-Amplitude Eye Diagram")
					 || algo.equals("Receiver Low-Amplitude Eye Diagram")) 
				{
					
					if(dvi86Status.equals("Fail")) {
						EyeZoomFrame.getEyeZoomFrame().setMarkerState(true);
					}
					else {						
						EyeZoomFrame.getEyeZoomFrame().setMarkerState(false);						
					}
					
					EyeZoomFrame.getEyeZoomFrame().setStatusState(true);									
				} 			
				
				// Cable eye diagrams already saved their images per test point on "Results
				// generated", so only the other algorithms save images here.
				if(!( algo.equals("Cable High-Amplitude Eye Diagram") || algo.equals("Cable Low-Amplitude Eye Diagram"))) {
				
					StatusNotifier.getNotifier().notifyStatus(3,"S003");
					
					createImage();
				
				}
				
				StatusNotifier.getNotifier().notifyStatus(3,"S001");
				
				PreferencesInterface preferenceModel = DVIApp.getApplication().getPreferenceModel();
	   			CommonConfigDataInterface commonConfigData = DVIApp.getApplication().getCommonConfigData();
	   			EyeConfigInterface config = DVIApp.getApplication().getDataRepository().getDVIEyeConfigData();
				
				// The strings are compared exactly, leading spaces included. A pattern that
				// matches neither value leaves the stored VSwing mode unchanged, and any algorithm
				// other than these two stores "VSwing Prp".
				if(algo.equals("Transmitter Eye Diagram") || algo.equals("Transmitter Rise and Fall Time")) {				
					
					if(config.getVSwingMode().equals(" VSwing Mode Pattern")){					
						if(config.getVSwingPattern().equals(" VSwing Hcp"))
							AppData.getAppData().setVswingMode(" VSwing Hcp");
						else if(config.getVSwingPattern().equals("VSwing Prp"))
							AppData.getAppData().setVswingMode("VSwing Prp");
					}
					else if(config.getVSwingMode().equals(" VSwing Mode User")){
						AppData.getAppData().setVswingMode(" VSwing User");
					}
				} 
				else
					AppData.getAppData().setVswingMode("VSwing Prp");
					
				// Copies the eye count and the data pair settings into AppData, where the sign of
				// each data pair is stored as "+ve" or "-ve".
				AppData.getAppData().setEyeNo(Integer.toString(config.getNumberOfEye()));
				
				AppData.getAppData().setDataPair(commonConfigData.getDataPair());
				AppData.getAppData().setDataPair2(commonConfigData.getDataPair2());
				
				if(commonConfigData.isDataPairPositive())
					AppData.getAppData().setDataPairSign("+ve");
				else
					AppData.getAppData().setDataPairSign("-ve");
				
				if(commonConfigData.isDataPair2Positive())
					AppData.getAppData().setDataPair2Sign("+ve");
				else 
					AppData.getAppData().setDataPair2Sign("-ve");
					    	
     			// Generate the report automatically
     			if(DVIApp.getApplication().getCommonConfigData().isAutomaticMode())
	    		{				
						// For cable eyes tested at TP2&TP3, the automatic report waits until the
						// TP3 result is done; every other case generates it on the first "Ready".
						if(algo.equals("Cable High-Amplitude Eye Diagram") || algo.equals("Cable Low-Amplitude Eye Diagram"))
						{
							if(preferenceModel.getTestPoint().equals("Test at TP2&TP3"))
							{
								if(prov.isTp3ResultDone())
									DVIApp.getApplication().getReportModel().generateReport(false);
							} else {
								DVIApp.getApplication().getReportModel().generateReport(false);
							}
							
						} else {
							DVIApp.getApplication().getReportModel().generateReport(false);
						}
						    		 						
		   		}     			
				
			}
			
			// Re-enabled on every "Ready", even when no result was produced; "Sequencing" disables
			// them.
			getCompareResultButton().setEnabled(true);
			getGenerateReportButton().setEnabled(true);
			
			// The plot prompt dialog is closed only on a 6k scope, the case where the trend
			// controls exist.
			if(DVIApp.getApplication().is6kScope())
			{
				PlotModel.getPlotModel().closePlotPromtDialog();						
			}
			
			EyeZoomFrame.getEyeZoomFrame().setSaveState(true);	
			
			// Resets the panel's UI delegate from the current look and feel before the final
			// validate and repaint.
			updateUI();			
    	} else if(state.indexOf("Sequencing") == 0) { 	
    	
    		String algo = DVIApp.getApplication().getMeasurement().getAlgorithmName();
    		
    		// Only for an eye diagram
    		if(algo.equals("Transmitter Eye Diagram") || algo.equals("Cable High-Amplitude Eye Diagram")
				|| algo.equals("Cable Low-Amplitude Eye Diagram") || algo.equals("Receiver High-Amplitude Eye Diagram")
	 			|| algo.equals("Receiver Low-Amplitude Eye Diagram")) 
	 		{
    		
     				// At the start of a run, eye diagrams set their trend controls from the cursor
     				// preference.
     				setTrendForCursor();
     		}
     				
     		getCompareResultButton().setEnabled(false);
     		getGenerateReportButton().setEnabled(false);
     		
     	  	EyeZoomFrame.getEyeZoomFrame().setSaveState(false);	
    	
    	}
     	
     }

	// Runs for every property, including unhandled names and sequencer states.
	validate();
	repaint();
	
	return;
}
/**
 * Clears the result and statistics tables and the status icon.
 */
protected void reset() {
	
	// Clears five rows by two columns in both detail tables. These counts match the indexes
	// propertyChange() writes: rows 0 to 4 of each table.
	for(int i = 0; i < 5; i++) 
		for(int j = 0; j < 2; j++) {
			getResultTableModel().setValueAt(null,i,j);				
			getResultTableModel1().setValueAt(null,i,j);
		}
	
	// Clears both statistics rows across all six columns, labels included.
	for(int i = 0; i < 2; i++)
		for(int j = 0; j < 6; j++)
			getStatsTableModel().setValueAt(null,i,j);
	
	getStatusLabel().setIcon(null);		
	
	return;
}
/**
 * Adapts title, tabs and buttons to the selected measurement.
 * @param measName java.lang.String
 */
protected void setResultUI(String measName) {
	
	// The status label always resets to "Status" first; only cable eyes tested at TP2&TP3 change
	// it back to "TP2 Status" further down.
	getStatusText().setText("Status");				
	EyeZoomFrame.getEyeZoomFrame().setStatusText("Status");
					
	// Button positions are changed only on a 6k scope; on other scopes setResultUI() leaves them
	// where initialize() put them.
	if(measName.equals("Tbit measurement")) {
		
		getSelectedMeasTitlePanel().setTitle("");
		
		getEyeZoomButton().setVisible(false);	
		
		if(DVIApp.getApplication().is6kScope())
		{
			getEyeTrendButton().setVisible(false);
			
			// XGA positions use x=714 in place of 442; the status panel is moved to the same
			// column by mapToXGA().
			if(bXGADisplay) {
				//Set Compare & Generate Button at bottom
				getCompareResultButton().setLocation(714,154); 
				getGenerateReportButton().setLocation(714,206); 
							
			} else {
			
				getCompareResultButton().setLocation(442,119); 
				getGenerateReportButton().setLocation(442,159); 
			}
		}
		
	}
	else if(measName.equals("Transmitter Eye Diagram") || measName.equals("Cable High-Amplitude Eye Diagram")
			 	|| measName.equals("Cable Low-Amplitude Eye Diagram") || measName.equals("Receiver High-Amplitude Eye Diagram")
			 	|| measName.equals("Receiver Low-Amplitude Eye Diagram")) {
		
	   	// Eye diagrams keep the Statistics tab disabled, since their values all go to the detail
	   	// tables.
	   	getSelectedMeasTitlePanel().setTitle(measName+" Results");
	   	getresultTab().setEnabledAt(1, false);
	   
	   	getEyeZoomButton().setVisible(true);	
	   	
	   	if(DVIApp.getApplication().is6kScope())
		{
			getEyeTrendButton().setVisible(true);		
			
			// With the trend button visible, four buttons share the column, so the compare and
			// report buttons sit lower than in the two-button layout.
			if(bXGADisplay) {
							
				getEyeTrendButton().setLocation(714,72); 
				getEyeZoomButton().setLocation(714,118); 
				getCompareResultButton().setLocation(714,163);
				getGenerateReportButton().setLocation(714,209); 
				
			} else {			
				getEyeTrendButton().setLocation(442,56);	
				getEyeZoomButton().setLocation(442,91); 
				getCompareResultButton().setLocation(442,126);
				getGenerateReportButton().setLocation(442,161);
			}	   	
		}
		
		// Both conditions must hold: a cable eye diagram and the test point preference set to
		// "Test at TP2&TP3".
		if((measName.equals("Cable High-Amplitude Eye Diagram") || measName.equals("Cable Low-Amplitude Eye Diagram"))
			&& DVIApp.getApplication().getPreferenceModel().getTestPoint().equals("Test at TP2&TP3"))
		{
			getStatusText().setText("TP2 Status");				
			EyeZoomFrame.getEyeZoomFrame().setStatusText("TP2 Status");					
		}
	   	
	} else if(measName.equals("Transmitter Rise and Fall Time") || measName.equals("Transmitter Inter-Pair Skew")
			 	|| measName.equals("Transmitter Intra-Pair Skew") || measName.equals("Cable Inter-Pair Skew")
			 	|| measName.equals("Cable Intra-Pair Skew")) {
	   	
	   	getSelectedMeasTitlePanel().setTitle(measName+" Results");
	   	// Only this group enables the Statistics tab, matching the algorithms that
	   	// propertyChange() labels in row 0 of the statistics grid.
	   	getresultTab().setEnabledAt(1, true);
	   	getEyeZoomButton().setVisible(false);
	   	
	   	if(DVIApp.getApplication().is6kScope())
		{	
			getEyeTrendButton().setVisible(false);		
			
			if( bXGADisplay) {
		
				getCompareResultButton().setLocation(714,154); 
				getGenerateReportButton().setLocation(714,206); 
									
			} else {			
				getCompareResultButton().setLocation(442,119); 
				getGenerateReportButton().setLocation(442,159); 
			}	   	
		}
			
	} else if(measName.equals("Transmitter Pk-Pk Jitter") || measName.equals("Cable Pk-Pk Jitter")) { 	   
	   	
	   	getSelectedMeasTitlePanel().setTitle(measName+" Results");
	   	// Jitter measurements also keep the Statistics tab disabled.
	   	getresultTab().setEnabledAt(1, false);
	   	getEyeZoomButton().setVisible(false);
	   	if(DVIApp.getApplication().is6kScope())
		{
			getEyeTrendButton().setVisible(false);		
			
			if( bXGADisplay) {
				getCompareResultButton().setLocation(714,154); 
				getGenerateReportButton().setLocation(714,206);  
							
			} else {			
				getCompareResultButton().setLocation(442,119); 
				getGenerateReportButton().setLocation(442,159); 
			}	   	
		}		
	}
	
	// Always returns to the Details tab, also for measurement names that matched none of the
	// branches above.
	getresultTab().setSelectedIndex(0);
		return;
}
/**
 * Shows the eye zoom frame, or brings it to front and restores it if already shown.
 */
protected void showEyeZoom() {
	
	DVIApp.getApplication().getResultProvider();
		
	// A hidden frame is titled from the algorithm name, redrawn and shown; a visible one only
	// requests focus.
	if(!EyeZoomFrame.getEyeZoomFrame().isVisible()) {
			
			String measName;		
			measName = DVIApp.getApplication().getMeasurement().getAlgorithmName();
			
			measName = DVIApp.getApplication().getMeasurement().getAlgorithm().getName();
				
			// The title uses the value from getAlgorithm().getName(), because that call overwrites
			// the algorithm name read on the line before.
			EyeZoomFrame.getEyeZoomFrame().setMeasName("Zoomed "+measName+" Mask");
			EyeZoomFrame.getEyeZoomFrame().redraw();
			EyeZoomFrame.getEyeZoomFrame().show();
							
			PlotModel.getPlotModel().closePlotPromtDialog();
						
	} else {	
		
		EyeZoomFrame.getEyeZoomFrame().requestFocus();			
	}
	
	// Frame state 1 is Frame.ICONIFIED and 0 is Frame.NORMAL, so an iconified zoom frame is
	// restored in both cases.
	if(1 == EyeZoomFrame.getEyeZoomFrame().getState())
		EyeZoomFrame.getEyeZoomFrame().setState(0);	
	
	return;
}
    /**
     * True while the cable branch of propertyChange() has a pass/fail icon on screen; it lets the
     * clearing branch run only once.
     */
    private boolean statusFlag = false;
    /**
     * Set when a TP2-only cable result is shown, so the status label is reset to "Status" when
     * that display is cleared.
     */
    private boolean statusTextFlag = false;
	/**
	 * Set once in initialize() from the scope display type and read whenever positions or icon
	 * images depend on XGA.
	 */
	boolean bXGADisplay;
	/**
	 * Assigned only on XGA displays; it stays null otherwise.
	 */
	DisplaySizeMapper mapper;
	
	private String getImageName() {
	
		// Default name for any algorithm not listed below, including a cable eye for which neither
		// test point result is done.
		String imageName = "Scope Image.jpg";
		String algoName = DVIApp.getApplication().getMeasurement().getAlgorithmName();
		
		ResultProviderInterface provider = DVIApp.getApplication().getResultProvider();
		
		if(algoName.equals("Transmitter Eye Diagram")) {		
			imageName = "eyeDiagram.jpg";		
		} 
		// Cable images are named per test point
		else if(algoName.equals("Cable High-Amplitude Eye Diagram")) {
		
			// TP2 is tested before TP3, so when both flags are set the image is named for TP2.
			if(provider.isTp2resultDone()) {
				imageName = "eyeDiagramTP2.jpg";
			}
			else if(provider.isTp3ResultDone()) {
				imageName = "eyeDiagramTP3.jpg";
			}
			
		} 
		else if(algoName.equals("Cable Low-Amplitude Eye Diagram")) {		
			if(provider.isTp2resultDone()) {
				imageName = "eyeDiagramTP2.jpg";
			}
			else if(provider.isTp3ResultDone()) {
				imageName = "eyeDiagramTP3.jpg";
			}
		} 
		else if(algoName.equals("Receiver High-Amplitude Eye Diagram")) {
			imageName = "eyeDiagram.jpg";
		} 
		else if(algoName.equals("Receiver Low-Amplitude Eye Diagram")) {
			imageName = "eyeDiagram.jpg";
		} 
		else if(algoName.equals("Transmitter Rise and Fall Time")) {
			imageName = "rtft.jpg";
		}
		else if(algoName.equals("Transmitter Inter-Pair Skew")) {
			imageName = "skew.jpg";
		}
		else if(algoName.equals("Transmitter Intra-Pair Skew")) {
			imageName = "skew.jpg";
		}
		else if(algoName.equals("Cable Inter-Pair Skew")) {
			imageName = "skew.jpg";
		}
		else if(algoName.equals("Cable Intra-Pair Skew")) {
			imageName = "skew.jpg";
		}
		else if(algoName.equals("Transmitter Pk-Pk Jitter")) {
			imageName = "jitter.jpg";
		}
		else if(algoName.equals("Cable Pk-Pk Jitter")) {
			imageName = "jitter.jpg";
		}
		
		return imageName;
	}
	
	private String getZoomedImageName() {
	
		// createImage() calls this only for the five eye diagrams, so the default name is used
		// only for a cable eye with no test point result done.
		String imageName = "zoomedImage.jpg";
		String algoName = DVIApp.getApplication().getMeasurement().getAlgorithmName();
		
		ResultProviderInterface provider = DVIApp.getApplication().getResultProvider();
		
		if(algoName.equals("Transmitter Eye Diagram")) {		
			imageName = "zoomedEye.jpg";		
		} 
		else if(algoName.equals("Cable High-Amplitude Eye Diagram")) {
		
			if(provider.isTp2resultDone()) {
				imageName = "zoomedEyeTP2.jpg";
			}
			else if(provider.isTp3ResultDone()) {
				imageName = "zoomedEyeTP3.jpg";
			}		
		}
		else if(algoName.equals("Cable Low-Amplitude Eye Diagram")) {		
			if(provider.isTp2resultDone()) {
				imageName = "zoomedEyeTP2.jpg";
			}
			else if(provider.isTp3ResultDone()) {
				imageName = "zoomedEyeTP3.jpg";
			}		
		
		} 
		else if(algoName.equals("Receiver High-Amplitude Eye Diagram")) {
			imageName = "zoomedEye.jpg";
		} 
		else if(algoName.equals("Receiver Low-Amplitude Eye Diagram")) {
			imageName = "zoomedEye.jpg";
		} 
						
		return imageName;
	}

	/**
	 * Method name : setTrendForCursor	 
	 * Description : On 6k scopes, enables or disables the trend button together with the
	 * trend menu of the eye zoom frame, depending on whether cursors are enabled.
	 * When disabling, a visible eye trend frame is hidden.
	 */
	protected void setTrendForCursor() {
	
		// Does nothing on other scopes, where the trend button and trend frame are not used.
		if(DVIApp.getApplication().is6kScope())
		{
			if(DVIApp.getApplication().getPreferenceModel().isCursorEnabled()) 
			{
				getEyeTrendButton().setEnabled(false);	
				EyeZoomFrame.getEyeZoomFrame().setTrendState(false);
				if(EyeTrendFrame.getEyeTrendFrame().isVisible())
					EyeTrendFrame.getEyeTrendFrame().setVisible(false);
			}	else {
				getEyeTrendButton().setEnabled(true);									
				EyeZoomFrame.getEyeZoomFrame().setTrendState(true);
			}
		} 
		return;
	}
	
/**
 * Resizes tables and the status panel for an XGA display.
 */
public void mapToXGA() {
	
// Table 1
	getResultTable().setPreferredSize(new Dimension(328, 188)); 
			
	// Two columns pinned at 160 px, 320 px within the 328 px preferred width; the second detail
	// table gets the same sizes.
	tableColumn = getResultTable().getColumn(getResultTable().getColumnName(0));
	tableColumn.setMaxWidth(160);
	tableColumn.setMinWidth(160);
	
	tableColumn = getResultTable().getColumn(getResultTable().getColumnName(1));
	tableColumn.setMaxWidth(160);
	tableColumn.setMinWidth(160);

// Table 2
	getResultTable1().setPreferredSize(new Dimension(328, 188)); 
			
	tableColumn = getResultTable1().getColumn(getResultTable1().getColumnName(0));
	tableColumn.setMaxWidth(160);
	tableColumn.setMinWidth(160);
	
	tableColumn = getResultTable1().getColumn(getResultTable1().getColumnName(1));
	tableColumn.setMaxWidth(160);
	tableColumn.setMinWidth(160);

//Stats Table	
	getStatsTable().setPreferredSize(new Dimension(656, 188)); 
			
	// A 128 px label column plus five value columns of 104 px makes 648 px within the 656 px
	// preferred width.
	tableColumn = getStatsTable().getColumn(getStatsTable().getColumnName(0));
	tableColumn.setMaxWidth(128);
	tableColumn.setMinWidth(128);
	
	tableColumn = getStatsTable().getColumn(getStatsTable().getColumnName(1));
	tableColumn.setMaxWidth(104);
	tableColumn.setMinWidth(104);
	
	tableColumn = getStatsTable().getColumn(getStatsTable().getColumnName(2));
	tableColumn.setMaxWidth(104);
	tableColumn.setMinWidth(104);
	
	tableColumn = getStatsTable().getColumn(getStatsTable().getColumnName(3));
	tableColumn.setMaxWidth(104);
	tableColumn.setMinWidth(104);
	
	tableColumn = getStatsTable().getColumn(getStatsTable().getColumnName(4));
	tableColumn.setMaxWidth(104);
	tableColumn.setMinWidth(104);
	
	tableColumn = getStatsTable().getColumn(getStatsTable().getColumnName(5));
	tableColumn.setMaxWidth(104);
	tableColumn.setMinWidth(104);
	
// Status Panel	
	getStatusPanel().setBounds(714, 39, 80, 26);
	// The label fills the enlarged 80 x 26 status panel so that the XGA pass and fail images fit.
	getStatusLabel().setBounds(0,0,80,26);
}
}

/*
 * Lays out a fixed-position Swing panel for comparing HTML reports, either the current measurement
 * result against a file or one file against another, and for naming the output file. The
 * ReportComparison singleton holds the shared state: the two toggle buttons set its mode, each
 * chooser's text edits push a path into it, and the Compare button asks it to generate the report.
 * The panel also listens to that singleton, so path and mode events are mirrored into the
 * choosers, the connector line and the second chooser's visibility, and a finished comparison
 * opens the output file. Results and Generate Report go through an inner handler to
 * DVIMasterPanel, which switches panels.
 */
package tek.apps.dso.dvi.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.UIManager;

import tek.apps.dso.dvi.DVIApp;
import tek.apps.dso.dvi.interfaces.DefaultValues;
import tek.apps.dso.dvi.interfaces.ResultProviderInterface;
import tek.apps.dso.dvi.swing.util.DVITekApplicationPanel;
import tek.apps.dso.dvi.ui.master.DVIMasterPanel;
import tek.apps.dso.dvi.utils.ErrorNotifier;
import tek.apps.dso.dvi.utils.ReportComparison;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.DisplaySizeMapper;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekBlueWindowControlPushButton;
import tek.swing.support.TekFileChooser;
import tek.swing.support.TekLabelledPanel;
import tek.swing.support.TekPushButton;
import tek.swing.support.TekToggleButton;
import tek.util.FileChooser;
import tek.util.TekCommonFileValidation;

public class CompareResultPanel  extends JPanel implements ActionListener, java.beans.PropertyChangeListener
{
	private  TekPushButton ivjCompareButton = null;
	private  JPanel ivjConnectLine = null;
	private  TekToggleButton ivjCurrentButton = null;
	private  TekToggleButton ivjFileButton = null;
	private  TekFileChooser ivjFileChooser1 = null;
	private  TekFileChooser ivjFileChooser2 = null;
	private  TekLabelledPanel ivjSelectFilePanel = null;
	private  TekLabelledPanel ivjSelectFilePanel1 = null;
	private  TekLabelledPanel ivjSettingOptionsPanel = null;

	/**
	 * Extensions handed to the shared FileChooser as filter details by all three chooser getters.
	 */
	private  String[] report_filter = new String[] {"htm", "html"};
	/**
	 * Shared FileChooser whose filter details are set and whose aFilter is then read by each
	 * chooser getter; it must be assigned before those getters run.
	 */
	private  FileChooser aFileChooser ;
	/**
	 * Used by the chooser getters to create the default input and output directories.
	 */
	private TekCommonFileValidation tekCommonFileValidation;


public CompareResultPanel() {
	super();
	initialize();
}
/**
 * Unlike the no-argument constructor, this one and the two after it never call initialize, so the
 * panel gets no children and no listeners, and bXGADisplay stays false.
 */
public CompareResultPanel(java.awt.LayoutManager layout) {
	super(layout);
}
public CompareResultPanel(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}
public CompareResultPanel(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
private static void getBuilderData() {
}

/**
 * The body is empty, so a Throwable passed here by the getters, initialize, connEtoC1, connEtoC2
 * or propertyChange is not handled any further.
 */
private  void handleException(java.lang.Throwable exception) {
}

/**
 * Initialize the class.
 */

	DisplaySizeMapper mapper;

	/**
	 * Builds the panel in VGA coordinates and rescales it for XGA displays. It then groups the
	 * mode toggles and registers this panel as a listener on the buttons, the three choosers and
	 * ReportComparison.
	 */
	private void initialize() 
	{
		try {
			// Both singletons must be fetched before the add calls below, because the chooser
			// getters reached through getSelectFilePanel and getSelectFilePanel1 use them.
			tekCommonFileValidation = TekCommonFileValidation.getTekCommonFileValidation();
			aFileChooser            = FileChooser.getFileChooser();		
	        
			
			setName("CompareResultPanel");
			// With no layout manager, each child is placed by the setBounds values in its getter,
			// all given for a 522 by 192 panel.
			setLayout(null);
			setSize(522, 192);
			
			add(getSettingOptionsPanel(), getSettingOptionsPanel().getName());
			
			add(getConnectLine(), getConnectLine().getName());
			add(getSelectFilePanel(), getSelectFilePanel().getName());
			add(getCompareButton(), getCompareButton().getName());
			add(getSelectFilePanel1(), getSelectFilePanel1().getName());
			add(getResultButton(), getResultButton().getName());
			add(getGenerateReportButton(), getGenerateReportButton().getName());
			add(getFocusButton(), getFocusButton().getName());
			
			// Attaches the inner IvjEventHandler to the Results and Generate Report buttons. An
			// exception here or in any getter above skips the rest of this try block, but the
			// steps after it still run.
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}

		// Read once here; propertyChange uses it to choose between XGA and VGA connector-line
		// coordinates.
		bXGADisplay = ScopeInfo.getScopeInfo().isXVGADisplay();
		if(bXGADisplay)
		{
			mapper = DisplaySizeMapper.getDisplaySizeMapper();
			// Resizes the panel from its 522 by 192 VGA size, and the next call rescales the
			// bounds of the contained components, so the bounds set in the getters stay in VGA
			// units.
			mapper.mapSizeVGAToModifiedXGAPanel(this,522,192);

			DVITekApplicationPanel.mapBoundsOfComponentsContained(this);
		}


		// A ButtonGroup lets at most one toggle be selected at a time. Current starts selected and
		// the second chooser starts hidden, which matches the single-input layout.
		ButtonGroup bgroup = new ButtonGroup();
		bgroup.add(getCurrentButton());
		bgroup.add(getFileButton());
		getCurrentButton().setSelected (true);
		getFileButton().setSelected (false);
		getCurrentButton().addActionListener (this);
		getFileButton().addActionListener (this);
		getCompareButton().addActionListener (this);
		getFileChooser2().setVisible (false);
		
		// Text edits in these choosers arrive in propertyChange as textChanged events and are
		// copied into ReportComparison.
		getFileChooser1().addPropertyChangeListener(this);
		getFileChooser2().addPropertyChangeListener(this);
		getFileChooser3().addPropertyChangeListener(this);
		// Delivers the mode, path and ResultComparisonDone events handled in propertyChange.
		ReportComparison.getReportComparison().addPropertyChangeListener (this);
	}
/**
 * main entrypoint - starts the part when it is run as an application
 * @param args java.lang.String[]
 */
public static void main(java.lang.String[] args) {
	// Shows the panel in its own frame, then grows the frame by its insets so that the content
	// area keeps the panel's size, for example 522 by 192 plus the border and title widths.
	try {
		UIManager.getLookAndFeel();
		UIManager.setLookAndFeel ( new  PhoenixLookAndFeel());
		javax.swing.JFrame frame = new javax.swing.JFrame();
		CompareResultPanel aCompareResultPanel;
		aCompareResultPanel = new CompareResultPanel();
		frame.setContentPane(aCompareResultPanel);
		frame.setSize(aCompareResultPanel.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		// The insets read next are taken after the frame is shown, and the resize follows that.
		frame.show();
		java.awt.Insets insets = frame.getInsets();
		frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
		frame.setVisible(true);
	} catch (java.lang.Throwable exception) {
		System.err.println("Exception occurred in main() of JPanel");
		exception.printStackTrace(System.out);
	}
}
/**
 * The toggles only set the mode string on ReportComparison; the layout change for that mode
 * happens in propertyChange on "Compare Mode Changed".
 */
public void actionPerformed (ActionEvent e) 
{
	if (e.getSource() == getCurrentButton())
	{
		ReportComparison.getReportComparison().setMode("Compare Current");
	}
	else if(e.getSource() == getFileButton())
	{
		ReportComparison.getReportComparison().setMode("Compare File");
	}
	else if(e.getSource() == getCompareButton())
	{
		// Current-vs-file mode needs a finished measurement result, while file-vs-file mode
		// generates straight from the stored paths.
		if(ReportComparison.getReportComparison().getMode().equals("Compare Current")) 
		{
			// get the resultset from the PM
			ResultProviderInterface pm = DVIApp.getApplication().getResultProvider();
			if(pm.isResultReady()) 
			{
				String name = DVIApp.getApplication().getMeasurement().getAlgorithmName();
				
				// For the two cable eye-diagram algorithms tested at TP2&TP3, the TP3 result must
				// also be done. Otherwise error 176 is reported and the return skips the focus
				// move, validate and repaint.
				if((name.equals("Cable High-Amplitude Eye Diagram") || name.equals("Cable Low-Amplitude Eye Diagram")) && DVIApp.getApplication().getPreferenceModel().getTestPoint().equals("Test at TP2&TP3"))
				{
					if(!pm.isTp3ResultDone())
					{
						ErrorNotifier.getNotifier().reportError(176);
						return;					
					}
					else
						ReportComparison.getReportComparison().generateComparisonReport();
				}
				else
					ReportComparison.getReportComparison().generateComparisonReport();
			 } 
			else 
			{
				// With no result ready, error 101 is reported and no report is generated.
				ErrorNotifier.getNotifier().reportError(101);
			}	
		}
		else 
		{
			ReportComparison.getReportComparison().generateComparisonReport();
		}
		// Moves keyboard focus from Compare to the invisible FocusButton.
		getFocusButton().grabFocus();
	}
	// Runs after the toggle events as well as after Compare.
	this.validate();
	this.repaint();
}

/**
 * Return the CompareButton property value.
 * @return TekPushButton
 */
private TekPushButton getCompareButton() {
	// Each getter creates its component on the first call and returns the same instance after
	// that, so the repeated calls from initialize and the handlers never duplicate it. If setup
	// throws, the field may be left null or partly configured.
	if (ivjCompareButton == null)
	{
		try
		{
			ivjCompareButton = new TekPushButton();
			ivjCompareButton.setName("CompareButton");
			ivjCompareButton.setText("Compare");
			// Sits in the right-hand column below Results (y 80) and Generate Report (y 120).
			ivjCompareButton.setBounds(456, 159, 60, 30);
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjCompareButton;
}
/**
 * Return the ConnectLine property value.
 * @return JPanel
 */
private JPanel getConnectLine()
{
	if (ivjConnectLine == null)
{
		try
		{
			ivjConnectLine = new javax.swing.JPanel();
			ivjConnectLine.setName("ConnectLine");
			ivjConnectLine.setLayout(null);
			ivjConnectLine.setBackground(java.awt.Color.white);
			// A 35 by 1 white strip that bridges the gap between the Select Type panel (which ends
			// at x 6 + 98 = 104) and the file panel (which starts at x 138). propertyChange moves
			// it up and down.
			ivjConnectLine.setBounds(103, 42, 35, 1);
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjConnectLine;
}
/**
 * Return the CurrentButton property value.
 * @return TekToggleButton
 */
private TekToggleButton getCurrentButton()
{
	if (ivjCurrentButton == null)
	{
		try
{
			ivjCurrentButton = new TekToggleButton();
			ivjCurrentButton.setName("CurrentButton");
			ivjCurrentButton.setText("Current Vs File");
			// Select Type's top is at y 1, so this button's centre is at 1 + 26 + 15 = 42, the
			// height of the VGA connector line in Compare Current mode.
			ivjCurrentButton.setBounds(18, 26, 59, 30);
			ivjCurrentButton.setText("Current","Vs File");
		}
		catch (java.lang.Throwable ivjExc)
	{
			handleException(ivjExc);
		}
	}
	return ivjCurrentButton;
}
/**
 * Return the FileButton property value.
 * @return TekToggleButton
 */
private TekToggleButton getFileButton()
{
	if (ivjFileButton == null)
	{
		try
	{
			ivjFileButton = new TekToggleButton();
			ivjFileButton.setName("FileButton");
			ivjFileButton.setText("File Vs File");
			// This button's centre is at 1 + 74 + 15 = 90, the height of the VGA connector line in
			// Compare File mode.
			ivjFileButton.setBounds(18, 74, 59, 30);
		}
		catch (java.lang.Throwable ivjExc)
	{
			handleException(ivjExc);
		}
	}
	return ivjFileButton;
}
/**
 * Return the FileChooser1 property value.
 * @return TekFileChooser
 */
private TekFileChooser getFileChooser1()
{
	if (ivjFileChooser1 == null)
{
		try
		{
			ivjFileChooser1 = new TekFileChooser();
			ivjFileChooser1.setName("FileChooser1");
			ivjFileChooser1.setBounds(14, 19, 280, 41);
			ivjFileChooser1.setLabelStr("");
			// Shows the first default input path, and the next two lines create that directory.
			ivjFileChooser1.textFieldSetText(DefaultValues.DEFAULT_COMPARE_INPUTPATH1);
			File outDir1 = new File(DefaultValues.DEFAULT_COMPARE_INPUTPATH1);
			tekCommonFileValidation.createDirectory(outDir1);		
			// Filter details are set on the shared FileChooser and its aFilter is read right away;
			// choosers 2 and 3 repeat the same pair.
			aFileChooser.setFilterDetails(report_filter,""); 	
			ivjFileChooser1.getJFileChooser().setFileFilter (aFileChooser.aFilter);
			ivjFileChooser1.setInitialDirPath(DefaultValues.DEFAULT_COMPARE_INPUTPATH1);
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjFileChooser1;
}
/**
 * Return the FileChooser2 property value.
 * @return TekFileChooser
 */
private TekFileChooser getFileChooser2()
{
	if (ivjFileChooser2 == null)
{
		try
		{
			ivjFileChooser2 = new TekFileChooser();
			ivjFileChooser2.setName("FileChooser2");
			// Placed under chooser 1 (y 66 against 19) and kept hidden until the mode becomes
			// Compare File.
			ivjFileChooser2.setBounds(14, 66, 280, 41);
			ivjFileChooser2.setLabelStr("");
			ivjFileChooser2.textFieldSetText(DefaultValues.DEFAULT_COMPARE_INPUTPATH2);
			File outDir2 = new File(DefaultValues.DEFAULT_COMPARE_INPUTPATH2);
			tekCommonFileValidation.createDirectory(outDir2);		
			aFileChooser.setFilterDetails(report_filter,""); 	
			ivjFileChooser2.getJFileChooser().setFileFilter (aFileChooser.aFilter);
			ivjFileChooser2.setInitialDirPath(DefaultValues.DEFAULT_COMPARE_INPUTPATH2);
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjFileChooser2;
}
/**
 * Return the SelectFilePanel property value.
 * @return TekLabelledPanel
 */
private TekLabelledPanel getSelectFilePanel()
{
	if (ivjSelectFilePanel == null)
{
		try
	{
			ivjSelectFilePanel = new TekLabelledPanel();
			ivjSelectFilePanel.setName("SelectFilePanel");
			ivjSelectFilePanel.setLayout(null);
			ivjSelectFilePanel.setBounds(138, 2, 306, 116);
			ivjSelectFilePanel.setEnabled(false);
			ivjSelectFilePanel.setTitle("Select File(s) to Compare");
			// Calling the chooser getters here means choosers 1 and 2 are built while initialize
			// adds this panel.
			getSelectFilePanel().add(getFileChooser1(), getFileChooser1().getName());
			getSelectFilePanel().add(getFileChooser2(), getFileChooser2().getName());
		}
		catch (java.lang.Throwable ivjExc)
	{
			handleException(ivjExc);
		}
	}
	return ivjSelectFilePanel;
}
/**
 * Return the SelectFilePanel1 property value.
 * @return TekLabelledPanel
 */
private TekLabelledPanel getSelectFilePanel1()
{
	if (ivjSelectFilePanel1 == null)
{
		try
{
			ivjSelectFilePanel1 = new TekLabelledPanel();
			ivjSelectFilePanel1.setName("SelectFilePanel1");
			ivjSelectFilePanel1.setLayout(null);
			ivjSelectFilePanel1.setBounds(138, 124, 306, 66);
			ivjSelectFilePanel1.setEnabled(false);
			ivjSelectFilePanel1.setTitle("Select Destination File");
			// Chooser 3 reuses chooser 1's bounds because it sits in its own panel.
			getSelectFilePanel1().add(getFileChooser3(), getFileChooser3().getName());
		}
		catch (java.lang.Throwable ivjExc)
{
			handleException(ivjExc);
		}
	}
	return ivjSelectFilePanel1;
}
/**
 * Return the SettingOptionsPanel property value.
 * @return TekLabelledPanel
 */
private TekLabelledPanel getSettingOptionsPanel()
{
	if (ivjSettingOptionsPanel == null)
	{
		try
		{
			ivjSettingOptionsPanel = new TekLabelledPanel();
			ivjSettingOptionsPanel.setName("SettingOptionsPanel");
			ivjSettingOptionsPanel.setLayout(null);
			ivjSettingOptionsPanel.setBounds(6, 1, 98, 116);
			ivjSettingOptionsPanel.setTitle("Select Type");
			getSettingOptionsPanel().add(getCurrentButton(), getCurrentButton().getName());
			getSettingOptionsPanel().add(getFileButton(), getFileButton().getName());
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjSettingOptionsPanel;
}

/**
 * Return the FileChooser3 property value.
 * @return TekFileChooser
 */
private TekFileChooser ivjFileChooser3 = null;
private TekFileChooser getFileChooser3()
{
	if (ivjFileChooser3 == null)
{
		try
{
			ivjFileChooser3 = new TekFileChooser();
			ivjFileChooser3.setName("FileChooser3");
			ivjFileChooser3.setBounds(14, 19, 280, 41);
			ivjFileChooser3.setLabelStr("");
			ivjFileChooser3.textFieldSetText(DefaultValues.DEFAULT_COMPARE_OUTPUTPATH);
			File outDir3 = new File(DefaultValues.DEFAULT_COMPARE_OUTPUTPATH);
			tekCommonFileValidation.createDirectory(outDir3);	
			aFileChooser.setFilterDetails(report_filter,""); 	
			ivjFileChooser3.getJFileChooser().setFileFilter (aFileChooser.aFilter);
			ivjFileChooser3.setInitialDirPath(DefaultValues.DEFAULT_COMPARE_OUTPUTPATH);
			// Relabels the dialog's approve button for this output chooser.
			ivjFileChooser3.getJFileChooser().setApproveButtonText("Define");
		}
		catch (java.lang.Throwable ivjExc)
{
			handleException(ivjExc);
		}
	}
	return ivjFileChooser3;
}
/**
 * Dispatches on the property name. textChanged from a chooser is stored in ReportComparison, and
 * the other names update this panel from the event's new value.
 */
public void propertyChange(PropertyChangeEvent evt) 
{
	try
	{
		PropertyChangeEvent pce = (PropertyChangeEvent)evt;
		String prop_name = pce.getPropertyName();
		// Only this name is matched ignoring case; the others must match exactly. New values are
		// cast to String, so a value of another type ends in the outer catch.
		if (prop_name.equalsIgnoreCase("textChanged"))
		{
			if (pce.getSource() == getFileChooser1())
				ReportComparison.getReportComparison().setInputPath1((String)pce.getNewValue());
			else if (pce.getSource() == getFileChooser2())
				ReportComparison.getReportComparison().setInputPath2((String)pce.getNewValue());
			else if (pce.getSource() == getFileChooser3())
				ReportComparison.getReportComparison().setOutputPath((String)pce.getNewValue());
		}
		else if(prop_name.equals("InputFile1 Path Changed"))
		{
			// Both the text field and the dialog's starting directory follow the new path.
			getFileChooser1().textFieldSetText((String)pce.getNewValue());	
			getFileChooser1().setInitialDirPath((String)pce.getNewValue());
		}
		else if(prop_name.equals("InputFile2 Path Changed"))
		{
			getFileChooser2().textFieldSetText((String)pce.getNewValue());	
			getFileChooser2().setInitialDirPath((String)pce.getNewValue());
		}
		else if(prop_name.equals("OutputFile Path Changed"))
		{
			getFileChooser3().textFieldSetText((String)pce.getNewValue());	
			getFileChooser3().setInitialDirPath((String)pce.getNewValue());
		}
		else if(prop_name.equals("Compare Mode Changed")) 
		{
			if(((String)pce.getNewValue()).equals("Compare Current"))
			{
				// The XGA coordinates apply to the already rescaled layout. The VGA pair (105, 42)
				// lines up with the centre of the Current toggle.
				if(bXGADisplay)
					getConnectLine().setLocation(168, 54);
				else
					getConnectLine().setLocation(105, 42);
					
				// Hiding chooser 2 leaves one input path visible.
				getFileChooser2().setVisible (false);
			}
			else if(((String)pce.getNewValue()).equals("Compare File"))
			{
				if(bXGADisplay)
					getConnectLine().setLocation(168, 117);
				else
					getConnectLine().setLocation(105, 90);

				getFileChooser2().setVisible (true);
			}
		}
		else if(prop_name.equals("ResultComparisonDone")) 
		{
			// Open the generated comparison report with the system's file handler
			try
			{
				Object obj = null;
				String browser = "rundll32";
				String options = "url.dll,FileProtocolHandler";
				String report_url = "file://"+ReportComparison.getReportComparison().getOutputPath();
				String[] runCommand = new String[] {browser, options, report_url};
				// The process is started and not waited on. An IOException or NullPointerException
				// reports error 161 instead.
				Process p = Runtime.getRuntime().exec(runCommand);
			}
			catch (NullPointerException npe) 
			{
				ErrorNotifier.getNotifier().reportError (161);
			}
			catch (IOException ioe)
			{
				ErrorNotifier.getNotifier().reportError (161);
			}			
		}
		// Runs whether or not a branch matched, unless an exception was thrown.
		this.validate();
		this.repaint();
	}catch (java.lang.Throwable ivjExc) {
		// Prints the class name before the exception goes to the empty handler.
		System.out.println (this.getClass().getName()+".propertyChange:");
		handleException(ivjExc);
	}
}

/**
 * One handler instance serves both navigation buttons.
 */
IvjEventHandler ivjEventHandler = new IvjEventHandler();
class IvjEventHandler implements java.awt.event.ActionListener {
	public void actionPerformed(java.awt.event.ActionEvent e) {
		if (e.getSource() == CompareResultPanel.this.getResultButton())
			connEtoC1(e);
		if (e.getSource() == CompareResultPanel.this.getGenerateReportButton())
			connEtoC2(e);
	};
};

private  TekBlueWindowControlPushButton ivjGenerateReportButton = null;
private  TekBlueWindowControlPushButton ivjResultButton = null;

/**
 * connEtoC1 and connEtoC2 wrap the button handlers so that any Throwable they throw goes to
 * handleException.
 */
private void connEtoC1(ActionEvent arg1) {
	try 
	{
		this.resultButton_ActionPerformed(arg1);
	} 
	catch (java.lang.Throwable ivjExc) 
	{
		handleException(ivjExc);
	}
}
private void connEtoC2(ActionEvent arg1){
	try{
		this.generateReportButton_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

public void generateReportButton_ActionPerformed(ActionEvent arg1) 
{
	// Asks the master panel to switch to the report-generation view.
	DVIMasterPanel.getDVIMasterPanel().setGenerateReportPanel();
}
/**
 * Return the GenerateReportButton property value.
 * @return TekBlueWindowControlPushButton
 */
private TekBlueWindowControlPushButton getGenerateReportButton() {
	if (ivjGenerateReportButton == null) 
	{
		try 
		{
			ivjGenerateReportButton = new TekBlueWindowControlPushButton();
			ivjGenerateReportButton.setName("GenerateReportButton");
			ivjGenerateReportButton.setText("Generate Report");
			ivjGenerateReportButton.setBounds(456, 120, 60, 30);
			ivjGenerateReportButton.setText("Generate" , "Report");
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjGenerateReportButton;
}
/**
 * Return the ResultButton property value.
 * @return TekBlueWindowControlPushButton
 */
private TekBlueWindowControlPushButton getResultButton() {
	if (ivjResultButton == null) {
		try {
			ivjResultButton = new TekBlueWindowControlPushButton();
			ivjResultButton.setName("ResultButton");
			ivjResultButton.setText("Results");
			ivjResultButton.setBounds(456, 80, 60, 30);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjResultButton;
}
/**
 * Initializes connections
 */
private void initConnections() throws java.lang.Exception {
	// Called from initialize; the mode toggles and Compare are wired to this panel separately.
	getResultButton().addActionListener(ivjEventHandler);
	getGenerateReportButton().addActionListener(ivjEventHandler);
}
public void resultButton_ActionPerformed(ActionEvent arg1) {
	// Asks the master panel to switch to the results view.
	DVIMasterPanel.getDVIMasterPanel().setResultPanel();
}

/**
 * False until initialize sets it from ScopeInfo.
 */
boolean bXGADisplay;
/**
 * Return the FocusButton property value.
 * @return TekPushButton
 */
private  TekPushButton ivjFocusButton = null;
private TekPushButton getFocusButton() 
{
	if (ivjFocusButton == null) 
	{
		try 
		{
			ivjFocusButton = new TekPushButton();
			ivjFocusButton.setName("FocusButton");
			ivjFocusButton.setText("");
			ivjFocusButton.setBounds(465, 31, 47, 30);
			// Never made visible; actionPerformed gives it focus after Compare.
			ivjFocusButton.setVisible(false);
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjFocusButton;
}
}

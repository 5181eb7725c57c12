package tek.apps.dso.dvi.ui;

import java.awt.Color;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.plaf.basic.BasicTextUI;

import tek.apps.dso.dvi.DVIApp;
import tek.apps.dso.dvi.interfaces.CommonConfigDataInterface;
import tek.apps.dso.dvi.interfaces.DefaultValues;
import tek.apps.dso.dvi.interfaces.ResultProviderInterface;
import tek.apps.dso.dvi.meas.algo.TbitFromClock;
import tek.apps.dso.dvi.swing.util.DVIDirChooser;
import tek.apps.dso.dvi.swing.util.DVITekApplicationPanel;
import tek.apps.dso.dvi.ui.master.DVIMasterPanel;
import tek.apps.dso.dvi.utils.ErrorNotifier;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.DisplaySizeMapper;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekBlueWindowControlPushButton;
import tek.swing.support.TekLabel;
import tek.swing.support.TekLabelledPanel;
import tek.swing.support.TekPushButton;
import tek.swing.support.TekTextField;
import tek.swing.support.TekToggleButton;
import tek.util.NumberToScientificFormatter;
import tek.util.swing.KeyboardPopup;

/**
 * Implements four listener interfaces so one instance receives Enter in the text fields, focus
 * loss of the description area, combo item changes, and property changes from the models, popups
 * and directory chooser; the push buttons use the separate inner handler instead.
 */
public class ReportPanel extends JPanel implements ActionListener, FocusListener, ItemListener, PropertyChangeListener {
	
	/**
	 * Only this constructor calls initialize, so it alone builds the children, sets the default
	 * texts and registers every listener.
	 */
	public ReportPanel() {
		super();
		initialize();
	}

	/**
	 * Passes the layout to JPanel and adds no children or listeners, as do the two constructors
	 * below, so such a panel stays empty and unconnected.
	 */
	public ReportPanel(LayoutManager layout) {
		super(layout);
	}

	public ReportPanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	public ReportPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}

	private static void getBuilderData() {
	}

	/**
	 * Initialize the class.
	 */
	private void initialize() {
		// Only component assembly and button wiring sit inside this try; a failure there goes to
		// handleException, whose body is empty, while the steps after the block run outside it and
		// can throw out of the constructor.
		try {
			setName("ReportPanel");
			// With no layout manager every child keeps the absolute bounds its getter sets, and
			// 522x192 is the base size that the display mapping below scales from.
			setLayout(null);
			setSize(522, 192);
			// Each getter creates its component on first call and caches it, so calling it twice
			// on one line yields one object; adding the tab pane pulls in the whole tree of panels
			// beneath it.
			add(getResultButton(), getResultButton().getName());
			add(getCompareResults(), getCompareResults().getName());
			add(getGenerateReportButton(), getGenerateReportButton().getName());
			add(getReportTabPane(), getReportTabPane().getName());
			initConnections();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		// On the larger display the panel and all nested components are rescaled from the 522x192
		// layout, and the two checkboxes are moved to fixed positions after the mapping, so their
		// locations end up unscaled.
		if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
			DisplaySizeMapper.getDisplaySizeMapper().mapSizeVGAToModifiedXGAPanel(this, 522, 192);
			DVITekApplicationPanel.mapBoundsOfComponentsContained(this);
			getAutomaticCheckBox().setLocation(8, 6);
			getSelectClkFreqCheckBox().setLocation(6, 6);
		}
		// These defaults go only into the widgets; nothing here writes them to the common config
		// data, which keeps its own values until a listener below forwards a user edit. The prefix
		// controls start disabled, the same state the manual-ID branch of propertyChange sets.
		getDeviceIdText().setText("dvi_001");
		getDeviceDescText().setText("Dummy Device");
		getPrefixTextField().setText("dvi_");
		getPrefixTextField().setEnabled(false);
		getPrefixKeyboard().setEnabled(false);

		// listen to the keyboard popups
		devIDKpu.addPropertyChangeListener(this);
		// Each popup reports its entered text as a keyboardValue property change, and
		// propertyChange tells the popups apart by comparing the event source to these fields.
		descKpu.addPropertyChangeListener(this);
		prefixKpu.addPropertyChangeListener(this);
		reportNameKpu.addPropertyChangeListener(this);

		// The ID, prefix, report name and directory fields commit on Enter through
		// actionPerformed; the description is a text area, which fires no action events, so it
		// commits on focus loss instead.
		getDeviceIdText().addActionListener(this);
		getDeviceDescText().addFocusListener(this);
		getPrefixTextField().addActionListener(this);
		getAutomaticCheckBox().addActionListener(this);
		getReportNameText().addActionListener(this);
		getReportDirText().addActionListener(this);
		getSelectClkFreqCheckBox().addActionListener(this);

		// listen to the models
		DVIApp.getApplication().getCommonConfigData().addPropertyChangeListener("Clock Frequency Change", this);
		// These subscriptions close the loop for user edits: the panel writes a value into a
		// model, the model fires one of these names, and propertyChange copies the value back into
		// the widget. A name subscribed here needs a matching branch there, spelled exactly as the
		// sender fires it.
		DVIApp.getApplication().getCommonConfigData().addPropertyChangeListener("Clock Freq Mode", this);
		DVIApp.getApplication().getCommonConfigData().addPropertyChangeListener("Refresh Rate Change", this);
		DVIApp.getApplication().getCommonConfigData().addPropertyChangeListener("Resolution Change", this);
		DVIApp.getApplication().getCommonConfigData().addPropertyChangeListener("DeviceID", this);
		DVIApp.getApplication().getCommonConfigData().addPropertyChangeListener("DeviceDescription", this);
		DVIApp.getApplication().getCommonConfigData().addPropertyChangeListener("DevicePrefix", this);
		DVIApp.getApplication().getCommonConfigData().addPropertyChangeListener("ReporteGenerationMode", this);
		DVIApp.getApplication().getCommonConfigData().addPropertyChangeListener("DeviceIdGenerationMode", this);
		DVIApp.getApplication().getReportModel().addPropertyChangeListener("ReportDirNameChanged", this);
		DVIApp.getApplication().getReportModel().addPropertyChangeListener("ReportFileNameChanged", this);
		DVIApp.getApplication().getReportModel().addPropertyChangeListener("ReportGenerationDone", this);
		// The two Tbit events only clear the displayed clock frequency text.
		TbitFromClock.getTbitFromClock().addPropertyChangeListener("DiffClock Channel Change", this);
		TbitFromClock.getTbitFromClock().addPropertyChangeListener("Set Invalid for Tbit", this);
		// The chooser hands back the picked folder through its directory property, which
		// propertyChange filters before storing it.
		aReportDirChooser.addPropertyChangeListener("directory", this);

		// setSelected fires no action event, so this unchecks the box without writing the
		// clock-frequency flag to the common data.
		getSelectClkFreqCheckBox().setSelected(false);
		// The combo item listeners are attached only after both combos exist, so the initial VGA
		// selection made in getResolutionCombo reaches no handler.
		getResolutionCombo().addItemListener(this);
		getRefreshCombo().addItemListener(this);

		// The group keeps at most one of Manual and Automatic selected; Manual starts selected,
		// and since setSelected fires no action event the model's mode is not written here.
		modeRadioGroup.add(getManualButton());
		modeRadioGroup.add(getAutomaticButton());
		getManualButton().setSelected(true);
		getManualButton().addActionListener(this);
		getAutomaticButton().addActionListener(this);
		getManualButton().addActionListener(this);
	}

	/**
	 * Shows the panel alone in a frame; initialize still reads the application's models through
	 * DVIApp, so those must be obtainable here as well.
	 */
	public static void main(String[] args) {
		try {
			JFrame frame = new javax.swing.JFrame();
			ReportPanel aReportPanel;
			aReportPanel = new ReportPanel();
			frame.setContentPane(aReportPanel);
            frame.setSize(aReportPanel.getSize());
			// Closing the frame ends the JVM.
			frame.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					System.exit(0);
				};
			});
			frame.show();
			// The frame was sized to the panel, so once it is showing and its insets are known it
			// is grown by them to leave a content area of the panel's size.
			Insets insets = frame.getInsets();
			frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}
	/**
	 * Shared dispatcher for the eight push buttons that initConnections registers.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private JButton ivjFileNameButton = null;
	private TekPushButton ivjGenerateReportButton = null;
	private TekLabel ivjReportFileName = null;
	private TekTextField ivjReportNameText = null;

/**
 * Routes a click by comparing the source to each cached button; the tests are separate ifs, but
 * the buttons are distinct objects, so a click matches at most one. Each branch goes through a
 * connEtoC wrapper, so an exception from the handler reaches handleException rather than the event
 * thread.
 */
class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == ReportPanel.this.getGenerateReportButton())
				connEtoC1(e);
			if (e.getSource() == ReportPanel.this.getDeviceDescButton())
				connEtoC3(e);
			if (e.getSource() == ReportPanel.this.getDeviceIdButton())
				connEtoC2(e);
			if (e.getSource() == ReportPanel.this.getPrefixKeyboard())
				connEtoC4(e);
			if (e.getSource() == ReportPanel.this.getDirBrowseButton())
				connEtoC5(e);
			if (e.getSource() == ReportPanel.this.getFileNameButton())
				connEtoC6(e);
			if (e.getSource() == ReportPanel.this.getCompareResults())
				connEtoC7(e);
			if (e.getSource() == ReportPanel.this.getResultButton())
				connEtoC8(e);
		};
	};

	/**
	 * connEtoC1:  (GenerateReportButton.action.actionPerformed(java.awt.event.ActionEvent) --> ReportPanel.generateReportButton_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
	 */
	private void connEtoC1(ActionEvent arg1) {
		// Same wrapper pattern as every connEtoC method: any Throwable from the handler is passed
		// to handleException, whose empty body discards it.
		try {
			this.generateReportButton_ActionPerformed(arg1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Starts report generation only when the result provider has results; otherwise it shows error
	 * 101. On success the report model does the work, and its ReportGenerationDone event is
	 * handled in propertyChange. The focus move at the end runs after success or error 101, but
	 * not after the early return below.
	 */
	public void generateReportButton_ActionPerformed(java.awt.event.ActionEvent arg1) {
		
	
		ResultProviderInterface aResultProvider = 
			DVIApp.getApplication().getResultProvider();
			
		
		if(aResultProvider.isResultReady()) {
		
			String algo = DVIApp.getApplication().getMeasurement().getAlgorithmName();
	
			// Both cable eye-diagram algorithms tested at TP2&TP3 also need the TP3 result;
			// without it error 176 is shown and the method returns before generateReport is
			// called.
			if ( (algo.equals("Cable High-Amplitude Eye Diagram") || 
					algo.equals("Cable Low-Amplitude Eye Diagram")) && DVIApp.getApplication().getPreferenceModel().getTestPoint().equals("Test at TP2&TP3") && !aResultProvider.isTp3ResultDone()) {
	
				//report error
				ErrorNotifier.getNotifier().reportError(176);
				return;
				
			} else {
	
				// call to generate report using ReportModel
				DVIApp.getApplication().getReportModel().generateReport(
					false);
			}
		} else {
			ErrorNotifier.getNotifier().reportError(101);
		}
		// move the focus away from the button
		getFocusButton().grabFocus();
	}

	/**
	 * Return the FileNameButton property value.
	 * @return javax.swing.JButton
	 */
	private JButton getFileNameButton() {
		// The second setBounds replaces the first, leaving a 22x15 button at (222,98), and on the
		// larger display the icon is swapped for the xga image. If an image resource is missing,
		// ImageIcon throws, handleException drops the error, and the partly configured button is
		// still cached and returned.
		if (ivjFileNameButton == null) {
			try {
				ivjFileNameButton = new javax.swing.JButton();
				ivjFileNameButton.setName("FileNameButton");
				ivjFileNameButton.setIcon(new ImageIcon(getClass().getResource("/keyboard.gif")));
				ivjFileNameButton.setText("");
				ivjFileNameButton.setBounds(222, 98, 24, 16);
				ivjFileNameButton.setHorizontalTextPosition(SwingConstants.CENTER);
				ivjFileNameButton.setBounds(222,98,22,15);
				ivjFileNameButton.setHorizontalAlignment(SwingConstants.CENTER);
				ivjFileNameButton.setHorizontalTextPosition(SwingConstants.CENTER);
				if(ScopeInfo.getScopeInfo().isXVGADisplay()) {
					ivjFileNameButton.setIcon(new ImageIcon(getClass().getResource("/keyboard_xga.gif")));
					
				}
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjFileNameButton;
	}
	/**
	 * Return the GenerateReportButton property value.
	 * @return tek.swing.support.TekPushButton
	 */
	private TekPushButton getGenerateReportButton() {
		// Disabled whenever automatic report mode is on; see the ReporteGenerationMode branch of
		// propertyChange.
		if (ivjGenerateReportButton == null) {
			try {
				ivjGenerateReportButton = new tek.swing.support.TekPushButton();
				ivjGenerateReportButton.setName("GenerateReportButton");
				ivjGenerateReportButton.setText("Generate");
				ivjGenerateReportButton.setBounds(458, 159, 60, 30);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjGenerateReportButton;
	}
	/**
	 * Return the ReportFileName property value.
	 * @return tek.swing.support.TekLabel
	 */
	private TekLabel getReportFileName() {
		if (ivjReportFileName == null) {
			try {
				ivjReportFileName = new tek.swing.support.TekLabel();
				ivjReportFileName.setName("ReportFileName");
				ivjReportFileName.setText("File Name");
				ivjReportFileName.setBounds(7, 73, 151, 17);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjReportFileName;
	}
	/**
	 * Return the ReportNameText property value.
	 * @return tek.swing.support.TekTextField
	 */
	private TekTextField getReportNameText() {
		if (ivjReportNameText == null) {
			try {
				ivjReportNameText = new tek.swing.support.TekTextField();
				ivjReportNameText.setName("ReportNameText");
				ivjReportNameText.setBounds(7, 98, 210, 24);
				// Initial text only; the report model overwrites it through ReportFileNameChanged,
				// and Enter here sends the text to the model with setFileName.
				ivjReportNameText.setText("dvi_001_eye.htm");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjReportNameText;
	}
	/**
	 * Registers the event handler on the buttons.
	 */
	private void initConnections() throws java.lang.Exception {
		// A button must be registered here for IvjEventHandler to receive its clicks; adding a
		// branch to the handler alone is not enough.
		getGenerateReportButton().addActionListener(ivjEventHandler);
		getDeviceDescButton().addActionListener(ivjEventHandler);
		getDeviceIdButton().addActionListener(ivjEventHandler);
		getPrefixKeyboard().addActionListener(ivjEventHandler);
		getDirBrowseButton().addActionListener(ivjEventHandler);
		getFileNameButton().addActionListener(ivjEventHandler);
		getCompareResults().addActionListener(ivjEventHandler);
		getResultButton().addActionListener(ivjEventHandler);
	}
	
	/*
	* Exceptions raised while building or handling the UI are ignored.
	* @param exception java.lang.Throwable
	*/
	private void handleException(java.lang.Throwable exception) {
	}
	private JButton ivjDeviceDescButton = null;
	private JTextArea ivjDeviceDescText = null;
	private JButton ivjDeviceIdButton = null;
	private TekTextField ivjDeviceIdText = null;
	private TekLabelledPanel ivjDevicePanel = null;

	/**
	 * Return the DeviceDescButton property value.
	 * @return javax.swing.JButton
	 */
	private JButton getDeviceDescButton() {
		// Opens the description keyboard popup; the second setBounds leaves it 22x15 at (191,70),
		// and the larger display gets the xga icon.
		if (ivjDeviceDescButton == null) {
			try {
				ivjDeviceDescButton = new javax.swing.JButton();
				ivjDeviceDescButton.setName("DeviceDescButton");
				ivjDeviceDescButton.setIcon(new ImageIcon(getClass().getResource("/keyboard.gif")));
				ivjDeviceDescButton.setText("DeviceIdButton");
				ivjDeviceDescButton.setBounds(191, 70, 22, 18);
				ivjDeviceDescButton.setHorizontalTextPosition(SwingConstants.CENTER);
				ivjDeviceDescButton.setBounds(191,70,22,15);
				ivjDeviceDescButton.setHorizontalAlignment(SwingConstants.CENTER);
				ivjDeviceDescButton.setHorizontalTextPosition(SwingConstants.CENTER);
				if(ScopeInfo.getScopeInfo().isXVGADisplay()) {
					ivjDeviceDescButton.setIcon(new ImageIcon(getClass().getResource("/keyboard_xga.gif")));
				}
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDeviceDescButton;
	}
	/**
	 * Return the DeviceDescText property value.
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getDeviceDescText() {
		// Several properties are set twice and the later call wins: the background ends as RGB
		// 54,108,161 rather than the desktop color, and the border ends as a lowered bevel. Word
		// wrapping lets the scroll pane hosting this area run without a horizontal bar.
		if (ivjDeviceDescText == null) {
			try {
				ivjDeviceDescText = new javax.swing.JTextArea();
				ivjDeviceDescText.setName("DeviceDescText");
				ivjDeviceDescText.setLineWrap(true);
				ivjDeviceDescText.setBorder(new BevelBorder(BevelBorder.RAISED));
			    ivjDeviceDescText.setWrapStyleWord(true);
				ivjDeviceDescText.setHighlighter(new BasicTextUI.BasicHighlighter());
				
				   ivjDeviceDescText.setBackground(SystemColor.desktop);
				   ivjDeviceDescText.setRows(4);
	
				ivjDeviceDescText.setBounds(0, 0, 178, 23);
				ivjDeviceDescText.setBackground( new Color( 54, 108, 161 ) );
				ivjDeviceDescText.setBorder( BorderFactory.createLoweredBevelBorder() );
				ivjDeviceDescText.setForeground( Color.white );
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDeviceDescText;
	}
	/**
	 * Return the DeviceIdButton property value.
	 * @return javax.swing.JButton
	 */
	private JButton getDeviceIdButton() {
		if (ivjDeviceIdButton == null) {
			try {
				ivjDeviceIdButton = new javax.swing.JButton();
				ivjDeviceIdButton.setName("DeviceIdButton");
				ivjDeviceIdButton.setIcon(new ImageIcon(getClass().getResource("/keyboard.gif")));
				ivjDeviceIdButton.setText("");
				ivjDeviceIdButton.setBounds(191, 31, 22, 18);
				ivjDeviceIdButton.setHorizontalTextPosition(SwingConstants.CENTER);
				ivjDeviceIdButton.setBounds(191,31,22,15);
				ivjDeviceIdButton.setHorizontalAlignment(SwingConstants.CENTER);
				ivjDeviceIdButton.setHorizontalTextPosition(SwingConstants.CENTER);
				if(ScopeInfo.getScopeInfo().isXVGADisplay()) {
					ivjDeviceIdButton.setIcon(new ImageIcon(getClass().getResource("/keyboard_xga.gif")));
					
				}
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDeviceIdButton;
	}
	/**
	 * Return the DeviceIdText property value.
	 * @return tek.swing.support.TekTextField
	 */
	private TekTextField getDeviceIdText() {
		// Enter here writes the text to the common data as the device ID; the
		// DeviceIdGenerationMode branch of propertyChange disables this field while automatic IDs
		// are on.
		if (ivjDeviceIdText == null) {
			try {
				ivjDeviceIdText = new tek.swing.support.TekTextField();
				ivjDeviceIdText.setName("DeviceIdText");
				ivjDeviceIdText.setBounds(8, 31, 178, 18);
				ivjDeviceIdText.setBorder( new BevelBorder( BevelBorder.RAISED ) );				
				ivjDeviceIdText.setHighlighter(new BasicTextUI.BasicHighlighter());
				ivjDeviceIdText.setBackground( new Color( 54, 108, 161 ));
				ivjDeviceIdText.setForeground( new Color( 255, 255, 255 ));
	
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDeviceIdText;
	}
	/**
	 * Return the DevicePanel property value.
	 * @return tek.swing.support.TekLabelledPanel
	 */
	private TekLabelledPanel getDevicePanel() {
		// getDevicePanel() is called inside its own construction; this works because the field is
		// assigned first, so the inner calls return the same object instead of recursing. The
		// final setBounds replaces the first, giving y -3 and height 172.
		if (ivjDevicePanel == null) {
			try {
				ivjDevicePanel = new tek.swing.support.TekLabelledPanel();
				ivjDevicePanel.setName("DevicePanel");
				ivjDevicePanel.setLayout(null);
				ivjDevicePanel.setBackground( new Color( 54, 108, 161 ) );
				ivjDevicePanel.setBounds(4, -4, 229, 173);
				ivjDevicePanel.setTitle("Device Detail");
				getDevicePanel().add(getDeviceIdText(), getDeviceIdText().getName());
				getDevicePanel().add(getDeviceIdButton(), getDeviceIdButton().getName());
				getDevicePanel().add(getDeviceDescButton(), getDeviceDescButton().getName());
				getDevicePanel().add(getDeviceIdLable(), getDeviceIdLable().getName());
				getDevicePanel().add(getDeviceDescriptionLable(), getDeviceDescriptionLable().getName());
				getDevicePanel().add(getDDScrollPane(), getDDScrollPane().getName());
				getDevicePanel().add(getSelectPanel1(), getSelectPanel1().getName());
					ivjDevicePanel.setBounds(4, -3, 229, 172);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDevicePanel;
	}
		/**
		 * Keyboard popups are created with the panel; each is refilled with the current field text
		 * before it opens, and its result comes back as a keyboardValue event, not as a return
		 * value.
		 */
		public KeyboardPopup descKpu = new KeyboardPopup();
		
		public KeyboardPopup devIDKpu = new KeyboardPopup();
	private TekLabel ivjDeviceDescriptionLable = null;
	private TekLabel ivjDeviceIdLable = null;
	private TekLabelledPanel ivjReportDetailPanel = null;
	private TekLabel ivjReportDirName = null;
		public KeyboardPopup prefixKpu = new KeyboardPopup();
		
	/**
	 * Handles every action source that registered this panel. Text fields forward their text to a
	 * model, whose echo event then writes it back into the same field. The checkbox branches pass
	 * the selected state straight through. For the two mode toggles only a button that ends up
	 * selected writes the mode, so clicking the already selected toggle writes the same value
	 * again.
	 */
	public void actionPerformed(ActionEvent e) {
		// Device ID or Prefix textfield: pass the entered text to the common data
		if( e.getSource() == getDeviceIdText() ){
			DVIApp.getApplication().getCommonConfigData().setDeviceID(
				getDeviceIdText().getText());
		}
		else if( e.getSource() == getPrefixTextField() ){
			DVIApp.getApplication().getCommonConfigData().setDevicePrefix(
				getPrefixTextField().getText());
		}
		// flip around the automatic ID & Report Names
		else if( e.getSource() == getAutomaticCheckBox() ){
			if( getAutomaticCheckBox().isSelected() ){
				DVIApp.getApplication().getCommonConfigData().setAutomaticDeviceId(true);
			}
			else{
				DVIApp.getApplication().getCommonConfigData().setAutomaticDeviceId(false);
			}
		}
		// report file name entered
		else if( e.getSource() == getReportNameText() ){
			DVIApp.getApplication().getReportModel().setFileName(
				getReportNameText().getText());
		}
		// report directory entered
		else if( e.getSource() == getReportDirText() ){
			DVIApp.getApplication().getReportModel().setDirectory(
				getReportDirText().getText());
		}
		else if( e.getSource() == getSelectClkFreqCheckBox() ){
			if( getSelectClkFreqCheckBox().isSelected() ){
				DVIApp.getApplication().getCommonConfigData().setClkFreqSelected(true);
			}
			else{
				DVIApp.getApplication().getCommonConfigData().setClkFreqSelected(false);
			}
		}
		else if( e.getSource() == getAutomaticButton() ){
			if( getAutomaticButton().isSelected() ){
				DVIApp.getApplication().getCommonConfigData().setAutomaticMode(
				true);
			}
		}
		
		else if( e.getSource() == getManualButton() ){
			if( getManualButton().isSelected() ){
				DVIApp.getApplication().getCommonConfigData().setAutomaticMode(
				false);
			}
		}
		


	}
	/**
	 * Wraps the device ID keyboard handler in the same way as connEtoC1.
	 */
	private void connEtoC2(ActionEvent arg1) {
		try {
			this.deviceIdButton_ActionPerformed(arg1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	private void connEtoC3(ActionEvent arg1) {
		try {
			this.deviceDescButton_ActionPerformed(arg1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Seeds the description popup with the current text and shows it; the edited text is stored
	 * later by the keyboardValue branch of propertyChange.
	 */
	public void deviceDescButton_ActionPerformed(java.awt.event.ActionEvent arg1) {
		/*Re-initialize the Keyboard popup with Old Data */
		descKpu.reInitializeDialog(getDeviceDescText().getText());
		descKpu.setVisible(true);
		return;
	}
	/**
	 * Same flow as the description popup, for the device ID.
	 */
	public void deviceIdButton_ActionPerformed(java.awt.event.ActionEvent arg1) {
		/*Re-initialize the Keyboard popup with Old Data */
		devIDKpu.reInitializeDialog(getDeviceIdText().getText());
		devIDKpu.setVisible(true);
		return;
	}
	public void focusGained(FocusEvent e) {
	}
	/**
	 * Commits the description every time the area loses focus, including temporary focus loss and
	 * when the text did not change.
	 */
	public void focusLost(FocusEvent e) {
		DVIApp.getApplication().getCommonConfigData().setDeviceDescription(
				getDeviceDescText().getText());
	}
	/**
	 * Return the DeviceDescriptionLable property value.
	 * @return tek.swing.support.TekLabel
	 */
	private TekLabel getDeviceDescriptionLable() {
		// Label over the description scroll pane in the device panel.
		if (ivjDeviceDescriptionLable == null) {
			try {
				ivjDeviceDescriptionLable = new tek.swing.support.TekLabel();
				ivjDeviceDescriptionLable.setName("DeviceDescriptionLable");
				ivjDeviceDescriptionLable.setText("Description");
				ivjDeviceDescriptionLable.setBounds(8, 53, 178, 15);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDeviceDescriptionLable;
	}
	/**
	 * Return the DeviceIdLable property value.
	 * @return tek.swing.support.TekLabel
	 */
	private TekLabel getDeviceIdLable() {
		if (ivjDeviceIdLable == null) {
			try {
				ivjDeviceIdLable = new tek.swing.support.TekLabel();
				ivjDeviceIdLable.setName("DeviceIdLable");
				ivjDeviceIdLable.setText("ID");
				ivjDeviceIdLable.setBounds(8, 15, 178, 13);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDeviceIdLable;
	}
	/**
	 * Return the ReportDetailPanel property value.
	 * @return tek.swing.support.TekLabelledPanel
	 */
	private TekLabelledPanel getReportDetailPanel() {
		// Second tab's content: report file name and directory fields with their keyboard and
		// Browse buttons.
		if (ivjReportDetailPanel == null) {
			try {
				ivjReportDetailPanel = new tek.swing.support.TekLabelledPanel();
				ivjReportDetailPanel.setName("ReportDetailPanel");
				ivjReportDetailPanel.setLayout(null);
				ivjReportDetailPanel.setBackground( new Color( 54, 108, 161 ) );
				ivjReportDetailPanel.setBounds(90, 13, 271, 138);
				ivjReportDetailPanel.setTitle("");
				getReportDetailPanel().add(getReportFileName(), getReportFileName().getName());
				getReportDetailPanel().add(getReportNameText(), getReportNameText().getName());
				getReportDetailPanel().add(getFileNameButton(), getFileNameButton().getName());
				getReportDetailPanel().add(getReportDirName(), getReportDirName().getName());
				getReportDetailPanel().add(getDirBrowseButton(), getDirBrowseButton().getName());
				getReportDetailPanel().add(getReportDirText(), getReportDirText().getName());
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjReportDetailPanel;
	}
	/**
	 * Return the ReportDirName property value.
	 * @return tek.swing.support.TekLabel
	 */
	private TekLabel getReportDirName() {
		if (ivjReportDirName == null) {
			try {
				ivjReportDirName = new tek.swing.support.TekLabel();
				ivjReportDirName.setName("ReportDirName");
				ivjReportDirName.setText("Directory");
				ivjReportDirName.setBounds(7, 20, 151, 17);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjReportDirName;
	}
	/**
	 * Returns true as soon as the text contains any listed character or sequence, the space
	 * included; for example "dvi 001" fails at the space while "dvi_001" passes because the
	 * underscore is not listed. A null text throws NullPointerException from indexOf.
	 */
	public boolean isNotValid(String text){
		// characters not allowed in the text
			String badChars[] = {"|",":","//","\\",",","<",">","*","\"","/","?","@","^","~","$","#","%","&"," ",
					"(",")","+",";","`","{","}","[","]","'"
								};
			
			int len = badChars.length;
			
			for( int i = 0; i < len; i++ ){
				String bad = badChars[i];
				if( text.indexOf(bad) != -1 )
					return true;
			}
			
		return false;
	}
	
	/**
	 * Single entry point for popup values, model echoes, the directory chooser and the Tbit
	 * events. The first if-chain covers popups and report and device events, and a separate second
	 * chain covers clock events; the names in the two chains do not overlap, so at most one branch
	 * runs per event. Each branch casts the new value to the type its sender uses, so a different
	 * type fails with ClassCastException.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		
		CommonConfigDataInterface aCommonDataModel = 
			DVIApp.getApplication().getCommonConfigData();
		
		String propertyName = evt.getPropertyName();
		NumberToScientificFormatter formatter =
				new NumberToScientificFormatter();
	
		// Popup values are not put into the widgets here; they go to the model, whose DeviceID,
		// DevicePrefix, DeviceDescription or ReportFileNameChanged event then updates the field.
		if (evt.getPropertyName().equals("keyboardValue" )) {
		
			// coming from description popup
			if (evt.getSource() == descKpu ){
				
				String message = (String) evt.getNewValue();
				DVIApp.getApplication().getCommonConfigData().setDeviceDescription(message);
			}
			// coming from prefix popup
			else if (evt.getSource() == prefixKpu ){
				String message = (String) evt.getNewValue();
				DVIApp.getApplication().getCommonConfigData().setDevicePrefix(message);
			}
			// coming from device ID popup
			else if (evt.getSource() == devIDKpu ){
				String message = (String) evt.getNewValue();
				DVIApp.getApplication().getCommonConfigData().setDeviceID(message);
			}
			else if (evt.getSource() == reportNameKpu ){
				String message = (String) evt.getNewValue();
				DVIApp.getApplication().getReportModel().setFileName(message);
			}
		}
		else if (evt.getPropertyName().equals("DeviceID" )) {
			getDeviceIdText().setText((String) evt.getNewValue());
		}
		else if (evt.getPropertyName().equals("ReporteGenerationMode") ){
			
			// Automatic report mode also forces automatic device IDs and disables the Generate
			// button; the toggles are set directly, which fires no action event, so they do not
			// write the mode back to the model.
			if( ((Boolean)evt.getNewValue()).booleanValue() ) {
				aCommonDataModel.setAutomaticDeviceId(true);
				getGenerateReportButton().setEnabled(false);
				getAutomaticButton().setSelected(true);
				getManualButton().setSelected(false);
	
			}else{
				aCommonDataModel.setAutomaticDeviceId(false);
				getGenerateReportButton().setEnabled(true);
				getAutomaticButton().setSelected(false);
				getManualButton().setSelected(true);
			}
		}
		else if (evt.getPropertyName().equals("DeviceIdGenerationMode" )) {

			// Automatic ID mode swaps which inputs are editable: the prefix field and its keyboard
			// are enabled, while the device ID field, the report name field and their keyboard
			// buttons are disabled; the false branch reverses each of these.
			if( ((Boolean)evt.getNewValue()).booleanValue() ) {
				getAutomaticCheckBox().setSelected(true);
				getPrefixTextField().setEnabled(true);
				getPrefixKeyboard().setEnabled(true);
				getDeviceIdText().setEnabled(false);
				getDeviceIdButton().setEnabled(false);
				getReportNameText().setEnabled(false);
				getFileNameButton().setEnabled(false);
	
			}else{
				getAutomaticCheckBox().setSelected(false);
				getDeviceIdText().setEnabled(true);
				getDeviceIdButton().setEnabled(true);
				getPrefixTextField().setEnabled(false);
				getPrefixKeyboard().setEnabled(false);
				getReportNameText().setEnabled(true);
				getFileNameButton().setEnabled(true);
			}
		}
		
		else if (evt.getPropertyName().equals("DeviceDescription" )) {
			getDeviceDescText().setText((String) evt.getNewValue());
		}
		else if (evt.getPropertyName().equals("DevicePrefix" )) {
			getPrefixTextField().setText((String) evt.getNewValue());
		}
		else if (evt.getPropertyName().equals("ReportDirNameChanged") ) {		
			getReportDirText().setText((String) evt.getNewValue());
		}
		else if (evt.getPropertyName().equals("ReportFileNameChanged") ) {		
			getReportNameText().setText((String) evt.getNewValue());
		}
		else if (evt.getPropertyName().equals("directory") ) {
			String newDir = (String) evt.getNewValue();		
			// The chooser reports a cancel as the string CANCELLED; that and null leave the report
			// directory unchanged.
			if( !"CANCELLED".equals(newDir) && null != newDir ) {
				DVIApp.getApplication().getReportModel().setDirectory(newDir);
			}
		}
		else if (evt.getPropertyName().equals("ReportGenerationDone") ) {
			
			if( DVIApp.getApplication().getPreferenceModel().isShowReport() ){
				try {
					// open the generated report with the default Windows handler
					String filePath = null;
					String m_RUNDLL32 = "rundll32";
					String m_FILEPROTOCOLHANDLER = "url.dll,FileProtocolHandler";
					filePath = "file://" +
								DVIApp.getApplication().getReportModel().getDirectory() +
								File.separator +
								DVIApp.getApplication().getReportModel().getFileName();
					String execCmd =
						m_RUNDLL32 + " " + m_FILEPROTOCOLHANDLER + " " + filePath;
					Runtime.getRuntime().exec(execCmd);
				}
				catch ( NullPointerException npe ) {
					ErrorNotifier.getNotifier().reportError(133);
				}
				catch ( IOException ie ) {
					ErrorNotifier.getNotifier().reportError(133);
				}
			
			}
			else {
				// Without the preference only a confirmation dialog is shown, centered on the
				// master panel.
				JOptionPane.showMessageDialog(
					DVIMasterPanel.getDVIMasterPanel(),
					"The Report has been successfully generated",
					"Generation Done",
					JOptionPane.INFORMATION_MESSAGE );
			}	
		}
		if( propertyName.equals("Clock Frequency Change") ) {
			
			// The frequency arrives as a Double and is shown with the scope formatter followed by
			// Hz; the field is read-only, so this branch and the two clearing branches below are
			// what change its text.
			Double value = (Double)evt.getNewValue();
			getClkFreqValueField().setText(
					formatter.stringForScopeValue(value.doubleValue()) + "Hz" );
			
		} else if( propertyName.equals("Clock Freq Mode") ) {
						
			// Only mirrors the model's flag into the checkbox; setSelected fires no action event,
			// so nothing is written back through actionPerformed.
			if( ((Boolean)evt.getNewValue()).booleanValue() )
				getSelectClkFreqCheckBox().setSelected(true);
			else
				getSelectClkFreqCheckBox().setSelected(false);
			
		} else if( propertyName.equals("Resolution Change") ) {

			// Selecting an item fires itemStateChanged on the resolution combo, which rebuilds the
			// refresh list and writes the resolution and the first refresh rate to the model; a
			// string not in the list leaves the selection unchanged.
			getResolutionCombo().setSelectedItem((String)evt.getNewValue());
			
		} else if( propertyName.equals("Refresh Rate Change") ) {
			
			// The refresh combo holds strings, so the Integer is converted, e.g. 75 becomes "75";
			// a rate not in the current list leaves the selection unchanged.
			Integer i = (Integer)evt.getNewValue();
			getRefreshCombo().setSelectedItem(i.toString());

		} else if( propertyName.equals("DiffClock Channel Change")) {
			getClkFreqValueField().setText("");
		} else if( propertyName.equals("Set Invalid for Tbit") ) {
			getClkFreqValueField().setText("");
		}
	}
	private JCheckBox ivjAutomaticCheckBox = null;
	private JButton ivjPrefixKeyboard = null;
	private TekLabel ivjPrefixLable = null;
	private TekTextField ivjPrefixTextField = null;
	/**
	 * connEtoC4:  (PrefixKeyboard.action.actionPerformed(java.awt.event.ActionEvent) --> ReportPanel.prefixKeyboard_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
	 */
	private void connEtoC4(ActionEvent arg1) {
		try {
			this.prefixKeyboard_ActionPerformed(arg1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Return the AutomaticCheckBox property value.
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getAutomaticCheckBox() {
		// The later setBounds and setForeground calls win: 205x14 at (8,6) and light gray text.
		// Clicking writes the automatic-ID flag, and the model's DeviceIdGenerationMode event then
		// switches which fields are enabled.
		if (ivjAutomaticCheckBox == null) {
			try {
				ivjAutomaticCheckBox = new javax.swing.JCheckBox();
				ivjAutomaticCheckBox.setName("AutomaticCheckBox");
				ivjAutomaticCheckBox.setText("Automatic IDs & Report Names");
				ivjAutomaticCheckBox.setBackground( new Color( 54, 108, 161 ) );
				ivjAutomaticCheckBox.setBounds(4, 4, 208, 14);
				ivjAutomaticCheckBox.setForeground(java.awt.Color.white);
				ivjAutomaticCheckBox.setBounds(8, 6, 205, 14 );
					ivjAutomaticCheckBox.setActionCommand( "Generate Automatic ID's" );
					ivjAutomaticCheckBox.setForeground(PhoenixLookAndFeel.PHX_LIGHT_GRAY);
	
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjAutomaticCheckBox;
	}
	/**
	 * Return the PrefixKeyboard property value.
	 * @return javax.swing.JButton
	 */
	private JButton getPrefixKeyboard() {
		// Its second setBounds leaves it 22x15 at (185,25); enabled only in automatic ID mode.
		if (ivjPrefixKeyboard == null) {
			try {
				ivjPrefixKeyboard = new javax.swing.JButton();
				ivjPrefixKeyboard.setName("PrefixKeyboard");
				ivjPrefixKeyboard.setIcon(new ImageIcon(getClass().getResource("/keyboard.gif")));
				ivjPrefixKeyboard.setText("");
				ivjPrefixKeyboard.setBounds(185, 25, 22, 18);
				ivjPrefixKeyboard.setHorizontalTextPosition(SwingConstants.CENTER);
				ivjPrefixKeyboard.setBounds(185, 25, 22, 15);
				if(ScopeInfo.getScopeInfo().isXVGADisplay()) {
					ivjPrefixKeyboard.setIcon(new ImageIcon(getClass().getResource("/keyboard_xga.gif")));
				
				}
	
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPrefixKeyboard;
	}
	/**
	 * Return the PrefixLable property value.
	 * @return tek.swing.support.TekLabel
	 */
	private TekLabel getPrefixLable() {
		if (ivjPrefixLable == null) {
			try {
				ivjPrefixLable = new tek.swing.support.TekLabel();
				ivjPrefixLable.setName("PrefixLable");
				ivjPrefixLable.setText("Prefix");
				ivjPrefixLable.setBounds(0, 28, 48, 14);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPrefixLable;
	}
	/**
	 * Return the PrefixTextField property value.
	 * @return tek.swing.support.TekTextField
	 */
	private TekTextField getPrefixTextField() {
		// Disabled at creation and again in initialize; only the DeviceIdGenerationMode event with
		// true enables it. Enter writes the prefix to the common data.
		if (ivjPrefixTextField == null) {
			try {
				ivjPrefixTextField = new tek.swing.support.TekTextField();
				ivjPrefixTextField.setName("PrefixTextField");
				ivjPrefixTextField.setBounds(56, 25, 123, 18);
				ivjPrefixTextField.setBorder( new BevelBorder( BevelBorder.RAISED ) );				
				ivjPrefixTextField.setHighlighter(new BasicTextUI.BasicHighlighter());
				ivjPrefixTextField.setBackground(new Color( 54, 108, 161 ));
				ivjPrefixTextField.setForeground(new Color( 255, 255, 255));
				ivjPrefixTextField.setEnabled(false);	
		} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPrefixTextField;
	}
	
	/**
	 * Method which returns a true if automatic check
	 * box is selected else returns false.	 
	 * @return boolean
	 */
	public boolean isAutomaticCheckboxEnabled(){
		// Reports the checkbox's selected state, not whether it is enabled.
		return getAutomaticCheckBox().isSelected();
	}
	
	/**
	 * Seeds the prefix popup with the current prefix; the result returns through the keyboardValue
	 * branch of propertyChange.
	 */
	public void prefixKeyboard_ActionPerformed(java.awt.event.ActionEvent arg1) {
		
		/*Re-initialize the Keyboard popup with Old Data */
		prefixKpu.reInitializeDialog(getPrefixTextField().getText());
		prefixKpu.setVisible(true);
		return;
	}
	private TekBlueWindowControlPushButton ivjDirBrowseButton = null;
	private TekTextField ivjReportDirText = null;
	private void connEtoC5(ActionEvent arg1) {
		try {
			this.dirBrowseButton_ActionPerformed(arg1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	private void connEtoC6(ActionEvent arg1) {
		try {
			this.fileNameButton_ActionPerformed(arg1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Prepares and opens the directory chooser. The default report directory is created with
	 * mkdirs when absent and used as the chooser's home. The starting folder is the report model's
	 * current directory when it exists on disk, otherwise the default; the chosen folder is not
	 * returned here but arrives through the chooser's directory property.
	 */
	public void dirBrowseButton_ActionPerformed(java.awt.event.ActionEvent arg1) {
		
		aReportDirChooser.setTitle("Choose Report Directory");
		File defaultDirectory =null;
		
	
		// create the default report directory if not present  
		defaultDirectory = new File(DefaultValues.DEFAULT_REPORT_DIRECTORY);
		if(!defaultDirectory.exists()){
			defaultDirectory.mkdirs();
		}
		
		// use the default report directory as home
		aReportDirChooser.setHomeDirectory(
			DefaultValues.DEFAULT_REPORT_DIRECTORY);
	
		// fall back to the default directory if the current one does not exist
		File preference = 
			new File(DVIApp.getApplication().getReportModel().getDirectory());
		if(preference.exists()){
			aReportDirChooser.setDirectory(preference.toString());
		}
		else 
			aReportDirChooser.setDirectory(
					DefaultValues.DEFAULT_REPORT_DIRECTORY);
	
		aReportDirChooser.showDirectoryChooser();
	}
	/**
	 * Same popup flow as the other keyboard buttons; the entered name goes to the report model's
	 * setFileName in propertyChange.
	 */
	public void fileNameButton_ActionPerformed(java.awt.event.ActionEvent arg1) {
		reportNameKpu.reInitializeDialog(getReportNameText().getText());
		reportNameKpu.setVisible(true);
		return;
	}
	/**
	 * Return the DirBrowseButton property value.
	 * @return tek.swing.support.TekBlueWindowControlPushButton
	 */
	private TekBlueWindowControlPushButton getDirBrowseButton() {
		if (ivjDirBrowseButton == null) {
			try {
				ivjDirBrowseButton = new tek.swing.support.TekBlueWindowControlPushButton();
				ivjDirBrowseButton.setName("DirBrowseButton");
				ivjDirBrowseButton.setText("Browse");
				ivjDirBrowseButton.setBounds(222, 44, 43, 20);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDirBrowseButton;
	}
	/**
	 * Return the ReportDirText property value.
	 * @return tek.swing.support.TekTextField
	 */
	private TekTextField getReportDirText() {
		// Starts with the default report directory; Enter sends the typed path to setDirectory,
		// with no check here that it exists.
		if (ivjReportDirText == null) {
			try {
				ivjReportDirText = new tek.swing.support.TekTextField();
				ivjReportDirText.setName("ReportDirText");
				ivjReportDirText.setBounds(7, 42, 210, 24);
				ivjReportDirText.setText(DefaultValues.DEFAULT_REPORT_DIRECTORY);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjReportDirText;
	}
	/**
	 * Created with the panel so initialize can subscribe to its directory property before any
	 * Browse click.
	 */
	private DVIDirChooser aReportDirChooser = new DVIDirChooser();
		public KeyboardPopup reportNameKpu = new KeyboardPopup();
	private JScrollPane ivjDDScrollPane = null;
	/**
	 * Return the DDScrollPane property value.
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getDDScrollPane() {
		// Hosts the description text area; horizontal scrolling is off because the area wraps at
		// words, and the vertical bar follows the default policy once the text outgrows the
		// 41-pixel height.
		if (ivjDDScrollPane == null) {
			try {
				ivjDDScrollPane = new javax.swing.JScrollPane();
				ivjDDScrollPane.setName("DDScrollPane");
				ivjDDScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
				ivjDDScrollPane.setBounds(8, 70, 178, 41);
				getDDScrollPane().setViewportView(getDeviceDescText());
				ivjDDScrollPane.setBackground(new Color(54, 108, 161));
				ivjDDScrollPane.setForeground(new Color(255, 255, 255));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDDScrollPane;
	}
	boolean bXGADisplay;
	private TekLabelledPanel ivjClkFreqPanel = null;
	private JPanel ivjDeviceTab = null;
	private JComboBox ivjRefreshCombo = null;
	private JPanel ivjReportTab = null;
	private JTabbedPane ivjReportTabPane = null;
	private JComboBox ivjResolutionCombo = null;
	private TekLabel ivjUnitLabel1 = null;
	private TekLabel ivjUnitLabel11 = null;
	/**
	 * Return the ClkFreqPanel property value.
	 * @return tek.swing.support.TekLabelledPanel
	 */
	private TekLabelledPanel getClkFreqPanel() {
		// The final setBounds gives y 50 and height 119, placing this panel beneath the Mode
		// panel, which spans y -3 to 51.
		if (ivjClkFreqPanel == null) {
			try {
				ivjClkFreqPanel = new tek.swing.support.TekLabelledPanel();
				ivjClkFreqPanel.setName("ClkFreqPanel");
				ivjClkFreqPanel.setLayout(null);
				ivjClkFreqPanel.setBackground(new Color(54, 108, 161));
				ivjClkFreqPanel.setBounds(234, 48, 214, 121);
				ivjClkFreqPanel.setTitle("Clock Frequency");
				getClkFreqPanel().add(getSelectPanel(), getSelectPanel().getName());
				getClkFreqPanel().add(getcalcLabel(), getcalcLabel().getName());
				getClkFreqPanel().add(getClkFreqValueField(), getClkFreqValueField().getName());
				ivjClkFreqPanel.setBounds(234, 50, 214, 119);
	
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjClkFreqPanel;
	}
	/**
	 * Return the DeviceTab property value.
	 * @return javax.swing.JPanel
	 */
	private JPanel getDeviceTab() {
		// First tab's content: device details on the left, with the Mode and Clock Frequency
		// panels stacked on the right.
		if (ivjDeviceTab == null) {
			try {
				ivjDeviceTab = new javax.swing.JPanel();
				ivjDeviceTab.setName("DeviceTab");
				ivjDeviceTab.setLayout(null);
				ivjDeviceTab.setBackground(new Color(54, 108, 161));
				getDeviceTab().add(getDevicePanel(), getDevicePanel().getName());
				getDeviceTab().add(getClkFreqPanel(), getClkFreqPanel().getName());
				getDeviceTab().add(getReportMethodPanel(), getReportMethodPanel().getName());
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDeviceTab;
	}
	
	/**
	 * Rounds value to the nearest multiple of roundTo, formats it with a digit count chosen by
	 * magnitude, then strips a trailing unit letter and trailing zeros, so the returned text holds
	 * only the number part. For example 64995840 with roundTo 1000 becomes 64996000, which lies
	 * between 10,000,000 and 100,000,000 and so gets 6 digits. A roundTo of zero turns the value
	 * into NaN.
	 */
	private String getFormattedValue(double value, double roundTo){
		
		String result ="";
		String unit = "";
		NumberToScientificFormatter formatter = null;
		double resolution= roundTo;
		try {
		
			// floor(x + 0.5) rounds halves upward: 1234.5 multiples become 1235, and -1234.5
			// becomes -1234.
			value= (java.lang.Math.floor((value / resolution) + 0.5) * resolution);
			
		} catch (NumberFormatException e) {
				System.out.println("RoundToResolution: Resolution = " + resolution + " :" ); 
				e.printStackTrace();
		}
		
		
		
		formatter = new NumberToScientificFormatter();		
		formatter.setValueToConvert(value);				
		// The digit count grows with magnitude: 5 below 10,000,000, 6 below 100,000,000, and 7
		// from there; negative values take the 5-digit branch.
		if (value < 10000000) {
			formatter.setNumberOfDigits(5);
		} else if(value >= 10000000 && value < 100000000) {
			formatter.setNumberOfDigits(6);
		} else if(value >= 100000000) {
			formatter.setNumberOfDigits(7);
		}				
					
		String strng = formatter.stringForValue();
		
		// A letter at the end is taken as the unit prefix and removed, so the caller receives text
		// without it.
		char lastChar = strng.charAt((strng.length() - 1));
		
		// strip the unit suffix
		if(Character.isLetter(lastChar)) {
			unit= "" + strng.charAt((strng.length() - 1));
			strng = strng.substring(0,strng.length() - 1);
		}
		
		// If a double space occurs anywhere, the first two characters are cut off, whatever they
		// are.
		if(strng.indexOf("  ") >= 0) {
			strng = strng.substring(2);
		}
	
		// drop trailing zeros, and the decimal point if nothing follows it
		int str = strng.length() - 1;
		// str stops at the last non-zero character or at index 1. That character is kept unless it
		// is the decimal point: "25.1750" gives "25.175" and "25.000" gives "25". Text without a
		// point loses its trailing zeros too, so "64996000" would become "64996".
		while(str>1 && strng.charAt(str)=='0')
			str--;
		
		if(strng.charAt(str)!='.')
			str++;
		
		result=strng.substring(0,str);
		
		return result;
	}
	
	/** 
	   * getPixelValue
	   */
   public double getPixelValue(String resolution, String refreshRate) {
	   
	   // Looks up a fixed table value for the resolution name and refresh string; setClkFreq
	   // multiplies it by the refresh rate. Returns -1 when the name, or the name and rate pair,
	   // is not in the tables. 640*350, 640*400, 720*400 and 1152*864 ignore the rate. For XGA at
	   // "60" the entry is 1083264, so setClkFreq computes 1083264 x 60 = 64995840. setClkFreq
	   // handles HDTV and QXGA itself and never reaches those entries.
	   double pixel = -1;
	   
	   if (resolution.equals("VGA")) {			
		if(refreshRate.equals("60")) {
			pixel = 420000;
		} else if (refreshRate.equals("72")) {
			pixel = 432640;
		} else if (refreshRate.equals("75")) {
			pixel = 420000;
		} else if (refreshRate.equals("85")) {
			pixel = 423488;
		}		
	   } else if (resolution.equals("SVGA")) {
		if(refreshRate.equals("56")) {
			pixel  = 640000;
		} else if (refreshRate.equals("60")) {
			pixel = 663168;
		} else if (refreshRate.equals("72")) {
			pixel = 692640;
		} else if (refreshRate.equals("75")) {
			pixel = 660000;
		} else if (refreshRate.equals("85")) {
			pixel = 661288;
		}		
	     } else if (resolution.equals("XGA")) {
		if(refreshRate.equals("43")) {
			pixel = 1032688;
		} else if (refreshRate.equals("60")) {
			pixel = 1083264;
		} else if (refreshRate.equals("70")) {
			pixel = 1070368;
		} else if (refreshRate.equals("75")) {
			pixel = 1049600;
		} else if (refreshRate.equals("85")) {
			pixel = 1111808;
		}			
	  	} else if (resolution.equals("SXGA")) {
		if(refreshRate.equals("60")) {
			pixel = 1799408;
		} else if (refreshRate.equals("75")) {
			pixel = 1799408;
		} else if (refreshRate.equals("85")) {
			pixel = 1852416;
		}
	   	} else if (resolution.equals("UXGA")) {
		if(refreshRate.equals("60")) {
			pixel = 2700000;
		} else if (refreshRate.equals("65")) {
			pixel = 2700000;
		} else if (refreshRate.equals("70")) {
			pixel = 2700000;
		} else if (refreshRate.equals("75")) {
			pixel = 2700000;
		} else if (refreshRate.equals("85")) {
			pixel = 2700000;
		}
	   	} else if (resolution.equals("HDTV")) {
		if(refreshRate.equals("60")) {
			pixel = 2900000;
	    } else if (refreshRate.equals("75")) {
			pixel = 2800000;
		} else if (refreshRate.equals("85")) {
			pixel = 2850000;
		}
	   	} else if (resolution.equals("QXGA")) {
		if(refreshRate.equals("60")) {
			pixel = 4370000;
		} else if (refreshRate.equals("75")) {
			pixel = 4530000;
		}
	   	} else if (resolution.equals("640*350")) {
		pixel = 370240;	
	   	} else if (resolution.equals("640*400")) {
		pixel = 370240;	
	   	} else if (resolution.equals("720*400")) {
		pixel = 417456;
	   	} else if (resolution.equals("1152*864")) {
		pixel = 1440000;
	   	} else if (resolution.equals("1280*960")) {
		if(refreshRate.equals("60")) {
			pixel = 1800000;
		} else if (refreshRate.equals("85")) {
			pixel = 1747008;
		}
	   	} else if (resolution.equals("1792*1344")) {
		if(refreshRate.equals("60")) {
			pixel = 3412512;
		} else if (refreshRate.equals("75")) {
			pixel = 3480152;
		}
	   	} else if (resolution.equals("1856*1392")) {
		if(refreshRate.equals("60")) {
			pixel = 3637792;
		} else if (refreshRate.equals("75")) {
			pixel = 3840000;
		}
	   	} else if (resolution.equals("1920*1440")) {
		if(refreshRate.equals("60")) {
			pixel = 3900000;
		} else if (refreshRate.equals("75")) {
			pixel = 3960000;
		}
	   	}
	   return pixel;
   }
	/**
	 * Return the RefreshCombo property value.
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getRefreshCombo() {
		// Starts with the VGA refresh list, matching the VGA item selected initially in the
		// resolution combo; itemStateChanged rebuilds this list whenever another resolution is
		// chosen.
		if (ivjRefreshCombo == null) {
			try {
				ivjRefreshCombo = new javax.swing.JComboBox();
				ivjRefreshCombo.setName("RefreshCombo");
				ivjRefreshCombo.setBackground(new Color(204, 204, 204));
				ivjRefreshCombo.setBounds(96, 46, 73, 21);
				ivjRefreshCombo.setBounds(96, 46, 76, 21);
				ivjRefreshCombo.setBackground(new Color(255, 255, 255));
				ivjRefreshCombo.addItem("60");
				ivjRefreshCombo.addItem("72");
				ivjRefreshCombo.addItem("75");
				ivjRefreshCombo.addItem("85");
	
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjRefreshCombo;
	}
	/**
	 * Return the ReportTab property value.
	 * @return javax.swing.JPanel
	 */
	private JPanel getReportTab() {
		if (ivjReportTab == null) {
			try {
				ivjReportTab = new javax.swing.JPanel();
				ivjReportTab.setName("ReportTab");
				ivjReportTab.setLayout(null);
				ivjReportTab.setBackground(new Color(54, 108, 161));
				getReportTab().add(getReportDetailPanel(), getReportDetailPanel().getName());
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjReportTab;
	}
	/**
	 * Return the ReportTabPane property value.
	 * @return javax.swing.JTabbedPane
	 */
	private JTabbedPane getReportTabPane() {
		if (ivjReportTabPane == null) {
			try {
				ivjReportTabPane = new javax.swing.JTabbedPane();
				ivjReportTabPane.setName("ReportTabPane");
				ivjReportTabPane.setBounds(2, 0, 452, 192);
				// Tab indices fix the order: Report Setup first with the device, mode and clock
				// panels, Report Name second with file name and directory.
				ivjReportTabPane.insertTab("Report Setup", null, getDeviceTab(), null, 0);
				ivjReportTabPane.insertTab("Report Name", null, getReportTab(), null, 1);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjReportTabPane;
	}
	/**
	 * Return the ResolutionCombo property value.
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getResolutionCombo() {
		// Each name added here needs a branch in itemStateChanged; otherwise the refresh list
		// stays empty and parsing its null selection throws NumberFormatException. When the scope
		// model matches the checked string, only the first six modes are offered.
		if (ivjResolutionCombo == null) {
			try {
				ivjResolutionCombo = new javax.swing.JComboBox();
				ivjResolutionCombo.setName("ResolutionCombo");
				ivjResolutionCombo.setBackground(new Color(204, 204, 204));
				ivjResolutionCombo.setBounds(96, 23, 73, 21);
				ivjResolutionCombo.setBounds(96, 23, 76, 21);
				ivjResolutionCombo.setBackground(new Color(255, 255, 255));
	
				
				ivjResolutionCombo.addItem("640*350");	
				ivjResolutionCombo.addItem("640*400");
				ivjResolutionCombo.addItem("720*400");
				ivjResolutionCombo.addItem("VGA");
				ivjResolutionCombo.addItem("SVGA");
				ivjResolutionCombo.addItem("XGA");
				
				if(DVIApp.getApplication().getScopeModel().equals("TDS7254Scope")){
					// higher resolutions are not offered on the TDS7254
				}else{
					ivjResolutionCombo.addItem("1152*864");
					ivjResolutionCombo.addItem("1280*960");
					ivjResolutionCombo.addItem("SXGA");
					ivjResolutionCombo.addItem("UXGA");
					ivjResolutionCombo.addItem("1792*1344");
					ivjResolutionCombo.addItem("1856*1392");
					ivjResolutionCombo.addItem("1920*1440");
					ivjResolutionCombo.addItem("QXGA");
				}
				// Index 3 is VGA, since three custom modes precede it; no item listener is
				// attached yet, so nothing reaches the model.
				ivjResolutionCombo.setSelectedIndex(3);	
				// At most five rows show in the popup before it scrolls.
				ivjResolutionCombo.setMaximumRowCount(5);	
				
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjResolutionCombo;
	}
	/**
	 * Return the UnitLabel1 property value.
	 * @return tek.swing.support.TekLabel
	 */
	private TekLabel getUnitLabel1() {
		if (ivjUnitLabel1 == null) {
			try {
				ivjUnitLabel1 = new tek.swing.support.TekLabel();
				ivjUnitLabel1.setName("UnitLabel1");
				ivjUnitLabel1.setText("Resolution");
				ivjUnitLabel1.setBounds(6, 25, 84, 15);
				ivjUnitLabel1.setHorizontalTextPosition(SwingConstants.LEFT);
				ivjUnitLabel1.setHorizontalAlignment(SwingConstants.LEFT);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUnitLabel1;
	}
	/**
	 * Return the UnitLabel11 property value.
	 * @return tek.swing.support.TekLabel
	 */
	private TekLabel getUnitLabel11() {
		if (ivjUnitLabel11 == null) {
			try {
				ivjUnitLabel11 = new tek.swing.support.TekLabel();
				ivjUnitLabel11.setName("UnitLabel11");
				ivjUnitLabel11.setText("Refresh Rate");
				ivjUnitLabel11.setBounds(6, 48, 94, 15);
				ivjUnitLabel11.setHorizontalTextPosition(SwingConstants.LEFT);
				ivjUnitLabel11.setHorizontalAlignment(SwingConstants.LEFT);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUnitLabel11;
	}
	
	/**
	 * Computes the clock frequency from the selected resolution and
	 * refresh rate and stores it in the common data.
	 */
	public void setClkFreq() {
		
		// Derives the clock frequency from the two combo selections and stores it, then the
		// resolution, then the refresh rate, in the common data. A pair missing from the tables
		// keeps the -1 start value or yields a negative product, which is stored like any other
		// value. A null combo selection throws NullPointerException.
		String resolution = (String) getResolutionCombo().getSelectedItem();
		String refresh = (String) getRefreshCombo().getSelectedItem();
		
		double value =-1;
		
		// HDTV and QXGA skip the table lookup and use fixed frequencies; a refresh rate outside
		// the listed ones leaves value at -1.
		if (resolution.equals("HDTV")) {
		
			if(refresh.equals("60")) {
			value = 174000000;
		} else if (refresh.equals("75")) {
			value = 210000000;
		} else if (refresh.equals("85")) {
			value = 242000000;
		}
	} else if (resolution.equals("QXGA")) {
		if(refresh.equals("60")) {
			value  = 262000000;
		} else if (refresh.equals("75")) {
			value = 340000000;
		}
	} else {
		// Table value times the parsed refresh rate, e.g. VGA at "60" gives 420000 x 60 =
		// 25200000; a non-numeric refresh string throws NumberFormatException.
		value = getPixelValue(resolution,refresh)* Double.parseDouble(refresh) ;
			}
		
			CommonConfigDataInterface aCommonDataModel = DVIApp.getApplication().getCommonConfigData();
			// Rounding uses the application's stored clock resolution, and the text from
			// getFormattedValue is parsed back, so the stored frequency is that trimmed number.
			aCommonDataModel.setClockFrequency(
			Double.parseDouble(getFormattedValue(value,
			DVIApp.getApplication().getFileValue().getResClkFreq())));
			aCommonDataModel.setResolution(resolution);
			aCommonDataModel.setRefreshRate(
			Integer.parseInt(refresh));
			}
	
	/**
	 * A combo fires DESELECTED for the old item before SELECTED for the new one; returning on
	 * DESELECTED handles each change once. Neither branch calls setClkFreq.
	 */
	public void itemStateChanged(ItemEvent e) {

		if(e.getStateChange() == ItemEvent.DESELECTED){
			// do nothing on deselection
			return;
		}
		
		if( e.getSource() == getResolutionCombo() ){
			
			// keep the refresh listener off while its items are rebuilt
			getRefreshCombo().removeItemListener(this);
			// Clearing and refilling would otherwise fire refresh item events with intermediate
			// selections; after removeAllItems there is no selection, so such an event would parse
			// null. The first item added becomes the selection, e.g. SVGA leaves "56" selected.
			getRefreshCombo().removeAllItems();
	
			String selectedItem = (String)getResolutionCombo().getSelectedItem();
	
			if (selectedItem.equals("VGA")) {
				getRefreshCombo().addItem("60");
				getRefreshCombo().addItem("72");
				getRefreshCombo().addItem("75");
				getRefreshCombo().addItem("85");
			} else if (selectedItem.equals("SVGA")) {
				getRefreshCombo().addItem("56");
				getRefreshCombo().addItem("60");
				getRefreshCombo().addItem("72");
				getRefreshCombo().addItem("75");
				getRefreshCombo().addItem("85");
			} else if (selectedItem.equals("XGA")) {
				getRefreshCombo().addItem("43");
				getRefreshCombo().addItem("60");
				getRefreshCombo().addItem("70");
				getRefreshCombo().addItem("75");
				getRefreshCombo().addItem("85");
			} else if (selectedItem.equals("SXGA")) {
				getRefreshCombo().addItem("60");
				getRefreshCombo().addItem("75");
				getRefreshCombo().addItem("85");
			} else if (selectedItem.equals("UXGA")) {
				getRefreshCombo().addItem("60");
				getRefreshCombo().addItem("65");
				getRefreshCombo().addItem("70");			
				getRefreshCombo().addItem("75");
				getRefreshCombo().addItem("85");
			} else if (selectedItem.equals("HDTV")) {
				getRefreshCombo().addItem("60");
				getRefreshCombo().addItem("75");
				getRefreshCombo().addItem("85");
			} else if (selectedItem.equals("QXGA")) {
				getRefreshCombo().addItem("60");
			} else if (selectedItem.equals("640*350")) {
				getRefreshCombo().addItem("85");			
			} else if (selectedItem.equals("640*400")) {
				getRefreshCombo().addItem("85");			
			} else if (selectedItem.equals("720*400")) {
				getRefreshCombo().addItem("85");			
			}
			else if (selectedItem.equals("1152*864")) {
				getRefreshCombo().addItem("75");			
			}
			else if (selectedItem.equals("1280*960")) {
				getRefreshCombo().addItem("60");			
				getRefreshCombo().addItem("85");			
			} else if (selectedItem.equals("1792*1344")) {
				getRefreshCombo().addItem("60");			
				getRefreshCombo().addItem("75");			
			}			
			else if (selectedItem.equals("1856*1392")) {
				getRefreshCombo().addItem("60");			
				getRefreshCombo().addItem("75");			
			}			
			else if (selectedItem.equals("1920*1440")) {
				getRefreshCombo().addItem("60");			
				getRefreshCombo().addItem("75");			
			}
			
			// The listener goes back on only after the list is complete; the model then gets the
			// new resolution and the first rate of the new list.
			getRefreshCombo().addItemListener(this);
			String selectedItem1 = (String)getRefreshCombo().getSelectedItem();
			CommonConfigDataInterface aCommonDataModel = DVIApp.getApplication().getCommonConfigData();
	
			aCommonDataModel.setResolution(selectedItem);
			aCommonDataModel.setRefreshRate(Integer.parseInt(selectedItem1));
	
		} else if( e.getSource() == getRefreshCombo() ){
	
			// A refresh change alone writes only the refresh rate, since the resolution is already
			// in the model.
			String selectedItem = (String)getRefreshCombo().getSelectedItem();
	
			DVIApp.getApplication().getCommonConfigData().setRefreshRate(
				Integer.parseInt(selectedItem));
		}
		
	}


	private TekLabel ivjUnitLabel2 = null;
	/**
	 * Return the UnitLabel2 property value.
	 * @return tek.swing.support.TekLabel
	 */
	private TekLabel getUnitLabel2() {
		if (ivjUnitLabel2 == null) {
			try {
				ivjUnitLabel2 = new tek.swing.support.TekLabel();
				ivjUnitLabel2.setName("UnitLabel2");
				ivjUnitLabel2.setText("Hz");
				ivjUnitLabel2.setBounds(172, 46, 24, 18);
				ivjUnitLabel2.setBounds(173, 46, 24, 18);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUnitLabel2;
	}
	private TekBlueWindowControlPushButton ivjCompareResults = null;
	private TekBlueWindowControlPushButton ivjResultButton = null;
	/**
	 * Switches the master panel to the comparison view; the Results button does the same for the
	 * results view.
	 */
	public void compareResults_ActionPerformed(java.awt.event.ActionEvent arg1) {
		DVIMasterPanel.getDVIMasterPanel().setCompareResultPanel();
	}
	private void connEtoC7(ActionEvent arg1) {
		try {
			this.compareResults_ActionPerformed(arg1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	private void connEtoC8(ActionEvent arg1) {
		try {
			this.resultButton_ActionPerformed(arg1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Return the CompareResults property value.
	 * @return tek.swing.support.TekBlueWindowControlPushButton
	 */
	private TekBlueWindowControlPushButton getCompareResults() {
		// The later two-string setText call supersedes the single caption set before it.
		if (ivjCompareResults == null) {
			try {
				ivjCompareResults = new tek.swing.support.TekBlueWindowControlPushButton();
				ivjCompareResults.setName("CompareResults");
				ivjCompareResults.setText("Compare Results");
				ivjCompareResults.setBounds(458, 119, 60, 30);
				ivjCompareResults.setText("Compare","Results");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCompareResults;
	}
	/**
	 * Return the ResultButton property value.
	 * @return tek.swing.support.TekBlueWindowControlPushButton
	 */
	private TekBlueWindowControlPushButton getResultButton() {
		if (ivjResultButton == null) {
			try {
				ivjResultButton = new tek.swing.support.TekBlueWindowControlPushButton();
				ivjResultButton.setName("ResultButton");
				ivjResultButton.setText("Results");
				ivjResultButton.setBounds(458, 79, 60, 30);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjResultButton;
	}
	public void resultButton_ActionPerformed(java.awt.event.ActionEvent arg1) {
		DVIMasterPanel.getDVIMasterPanel().setResultPanel();
	}
	private TekToggleButton ivjAutomaticButton = null;
	private TekLabel ivjcalcLabel = null;
	private JTextField ivjClkFreqValueField = null;
	private TekToggleButton ivjManualButton = null;
	private tek.swing.support.TekLabelledPanel ivjReportMethodPanel = null;
	private JCheckBox ivjSelectClkFreqCheckBox = null;
	private TekLabelledPanel ivjSelectPanel = null;
	private TekLabelledPanel ivjSelectPanel1 = null;
	/**
	 * Created with the panel so initialize can add both toggles before any click; the group keeps
	 * at most one selected.
	 */
	private ButtonGroup modeRadioGroup = new ButtonGroup();
	/**
	 * Return the AutomaticButton property value.
	 * @return tek.swing.support.TekToggleButton
	 */
	private TekToggleButton getAutomaticButton() {
		// Shares modeRadioGroup with Manual; a click writes automatic mode to the model through
		// actionPerformed.
		if (ivjAutomaticButton == null) {
			try {
				ivjAutomaticButton = new tek.swing.support.TekToggleButton();
				ivjAutomaticButton.setName("AutomaticButton");
				ivjAutomaticButton.setText("Automatic");
				ivjAutomaticButton.setBounds(120, 16, 59, 30);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjAutomaticButton;
	}
	/**
	 * Return the calcLabel property value.
	 * @return tek.swing.support.TekLabel
	 */
	private TekLabel getcalcLabel() {
		if (ivjcalcLabel == null) {
			try {
				ivjcalcLabel = new tek.swing.support.TekLabel();
				ivjcalcLabel.setName("calcLabel");
				ivjcalcLabel.setText("Defined");
				ivjcalcLabel.setBounds(10, 21, 85, 16);
				ivjcalcLabel.setHorizontalTextPosition(SwingConstants.LEFT);
				ivjcalcLabel.setHorizontalAlignment(SwingConstants.LEFT);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcalcLabel;
	}
	/**
	 * Return the ClkFreqValueField property value.
	 * @return javax.swing.JTextField
	 */
	private JTextField getClkFreqValueField() {
		// Read-only display of the clock frequency: it is not editable and does not take focus on
		// click, so only propertyChange sets its text.
		if (ivjClkFreqValueField == null) {
			try {
				ivjClkFreqValueField = new javax.swing.JTextField();
				ivjClkFreqValueField.setName("ClkFreqValueField");
				ivjClkFreqValueField.setBorder(new CompoundBorder());
				ivjClkFreqValueField.setBounds(102, 20, 76, 20);
				ivjClkFreqValueField.setEditable(false);
				ivjClkFreqValueField.setRequestFocusEnabled(false);
				ivjClkFreqValueField.setEditable(false);
				ivjClkFreqValueField.setRequestFocusEnabled(false);	
			    ivjClkFreqValueField.setDisabledTextColor(PhoenixLookAndFeel.PHX_WHITE);
			    ivjClkFreqValueField.setAlignmentX(0.5f);
			    ivjClkFreqValueField.setHorizontalAlignment(SwingConstants.CENTER);
				ivjClkFreqValueField.setBackground(PhoenixLookAndFeel.PHX_LIGHT_BLUE);
				ivjClkFreqValueField.setForeground(PhoenixLookAndFeel.PHX_WHITE);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjClkFreqValueField;
	}
	/**
	 * Return the ManualButton property value.
	 * @return tek.swing.support.TekToggleButton
	 */
	private TekToggleButton getManualButton() {
		if (ivjManualButton == null) {
			try {
				ivjManualButton = new tek.swing.support.TekToggleButton();
				ivjManualButton.setName("ManualButton");
				ivjManualButton.setText("Manual");
				ivjManualButton.setBounds(25, 16, 59, 30);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjManualButton;
	}
	/**
	 * Return the ReportMethodPanel property value.
	 * @return tek.swing.support.TekLabelledPanel
	 */
	private TekLabelledPanel getReportMethodPanel() {
		if (ivjReportMethodPanel == null) {
			try {
				ivjReportMethodPanel = new tek.swing.support.TekLabelledPanel();
				ivjReportMethodPanel.setName("ReportMethodPanel");
				ivjReportMethodPanel.setLayout(null);
				ivjReportMethodPanel.setBackground(new Color(54, 108, 161));
				ivjReportMethodPanel.setBounds(234, -4, 214, 54);
				ivjReportMethodPanel.setTitle("Mode");
				getReportMethodPanel().add(getAutomaticButton(), getAutomaticButton().getName());
				getReportMethodPanel().add(getManualButton(), getManualButton().getName());
					ivjReportMethodPanel.setBounds(234, -3, 214, 54);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjReportMethodPanel;
	}
	/**
	 * Return the SelectClkFreqCheckBox property value.
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getSelectClkFreqCheckBox() {
		// Its checked state mirrors the model's clock-frequency-selected flag: actionPerformed
		// writes the flag, and the Clock Freq Mode event sets the box from it.
		if (ivjSelectClkFreqCheckBox == null) {
			try {
				ivjSelectClkFreqCheckBox = new javax.swing.JCheckBox();
				ivjSelectClkFreqCheckBox.setName("SelectClkFreqCheckBox");
				ivjSelectClkFreqCheckBox.setText("Select for Report");
				ivjSelectClkFreqCheckBox.setBackground(new Color(54, 108, 161));
				ivjSelectClkFreqCheckBox.setBounds(6, 6, 190, 15);
				ivjSelectClkFreqCheckBox.setForeground(java.awt.Color.white);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSelectClkFreqCheckBox;
	}
	/**
	 * Return the SelectPanel property value.
	 * @return tek.swing.support.TekLabelledPanel
	 */
	private TekLabelledPanel getSelectPanel() {
		// Groups the clock checkbox with the resolution and refresh combos, their labels and the
		// Hz label.
		if (ivjSelectPanel == null) {
			try {
				ivjSelectPanel = new tek.swing.support.TekLabelledPanel();
				ivjSelectPanel.setName("SelectPanel");
				ivjSelectPanel.setLayout(null);
				ivjSelectPanel.setBackground(new Color(54, 108, 161));
				ivjSelectPanel.setBounds(6, 45, 202, 70);
				ivjSelectPanel.setTitle("");
				getSelectPanel().add(getSelectClkFreqCheckBox(), getSelectClkFreqCheckBox().getName());
				getSelectPanel().add(getUnitLabel1(), getUnitLabel1().getName());
				getSelectPanel().add(getUnitLabel11(), getUnitLabel11().getName());
				getSelectPanel().add(getResolutionCombo(), getResolutionCombo().getName());
				getSelectPanel().add(getRefreshCombo(), getRefreshCombo().getName());
				getSelectPanel().add(getUnitLabel2(), getUnitLabel2().getName());
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSelectPanel;
	}
	/**
	 * Return the SelectPanel1 property value.
	 * @return tek.swing.support.TekLabelledPanel
	 */
	private TekLabelledPanel getSelectPanel1() {
		// Holds the automatic ID checkbox and the prefix controls inside the device panel; the
		// prefix controls are enabled only in automatic ID mode.
		if (ivjSelectPanel1 == null) {
			try {
				ivjSelectPanel1 = new tek.swing.support.TekLabelledPanel();
				ivjSelectPanel1.setName("SelectPanel1");
				ivjSelectPanel1.setLayout(null);
				ivjSelectPanel1.setBackground(new Color(54, 108, 161));
				ivjSelectPanel1.setBounds(8, 118, 215, 49);
				ivjSelectPanel1.setTitle("");
				getSelectPanel1().add(getAutomaticCheckBox(), getAutomaticCheckBox().getName());
				getSelectPanel1().add(getPrefixLable(), getPrefixLable().getName());
				getSelectPanel1().add(getPrefixTextField(), getPrefixTextField().getName());
				getSelectPanel1().add(getPrefixKeyboard(), getPrefixKeyboard().getName());
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSelectPanel1;
	}
	private TekPushButton ivjFocusButton = null;

	/**
	 * Hidden button used to take the focus after report generation.
	 */
	private TekPushButton getFocusButton() {
		if (ivjFocusButton == null) {
			try {
				ivjFocusButton = new tek.swing.support.TekPushButton();
				ivjFocusButton.setName("FocusButton");
				ivjFocusButton.setText("Focus");
				ivjFocusButton.setBounds(465, 31, 47, 30);
				ivjFocusButton.setVisible(false);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjFocusButton;
	}



}

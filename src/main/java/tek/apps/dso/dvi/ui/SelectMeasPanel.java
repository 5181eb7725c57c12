/*
 * Builds a Swing panel where the user picks one of thirteen measurements and defines Tbit, either
 * calculated from a clock channel or entered as a value. Measurement toggles on three tabs, plus a
 * Tbit toggle, form a single button group, and each click goes through actionPerformed to
 * selectAlgorithmNamed on the application's measurement. The measurement then fires "Meas
 * Changed", and SelectMeasurementNamed uses it to set the toggle, the tab and the Tbit controls.
 * The Tbit radios, clock combo and numeric input write into the TbitFromClock singleton, and its
 * property events come back through propertyChange to refresh the display. Every child component
 * is built lazily by its getter and cached in an ivj field, and only the no-argument constructor
 * assembles and wires them.
 */
package tek.apps.dso.dvi.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;

import tek.apps.dso.dvi.DVIApp;
import tek.apps.dso.dvi.meas.algo.TbitFromClock;
import tek.apps.dso.dvi.ui.master.DVIMasterPanel;
import tek.apps.dso.dvi.utils.DVIException;
import tek.apps.dso.dvi.utils.ErrorNotifier;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.DisplaySizeMapper;
import tek.swing.support.KnobControllerModel;
import tek.swing.support.TekBlueWindowControlPushButton;
import tek.swing.support.TekLabel;
import tek.swing.support.TekLabelledNumericInput;
import tek.swing.support.TekLabelledPanel;
import tek.swing.support.TekReadOnlyTextField;
import tek.swing.support.TekToggleButton;
import tek.util.NumberToScientificFormatter;
import tek.util.swing.KeyboardPopup;

/**
 * The panel is its own listener for measurement and Tbit button clicks, clock combo selections,
 * TbitFromClock and measurement property events, and the user input knob model. The Configure
 * button instead goes through the inner IvjEventHandler.
 */
public class SelectMeasPanel extends JPanel implements ActionListener, ItemListener, PropertyChangeListener {

	/**
	 * This is the only constructor that calls initialize. Code that needs a working panel must use
	 * it, because initialize both builds the children and registers every listener.
	 */
	public SelectMeasPanel() {
		super();
		initialize();
	}


	/**
	 * This constructor and the two below only configure the JPanel base. They add no children and
	 * register no listeners, so the panel they return stays empty.
	 */
	public SelectMeasPanel(LayoutManager layout) {
		super(layout);
	}

	public SelectMeasPanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout,isDoubleBuffered);
	}

	public SelectMeasPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}

	private static void getBuilderData() {
	}

	/**
	 * Every Throwable caught in this class ends up here. The body is empty, so the caught error is
	 * discarded and the caller simply continues after its catch block.
	 */
	private void handleException(Throwable thex) {}
	/**
	 * Method to initialize the contents of this content pane
	 */
	private void initialize() {
		// Adds the three top-level children and wires the Configure button. If any step here
		// throws, the rest of this block is skipped, but the steps after the catch still run.
		try {
			setName("SelectMeasPanel");
			setLayout(null);
			setSize(522, 192);
			// Because the layout is null, the name passed as a constraint has no effect on
			// placement. Each child is positioned by the setBounds call in its own getter.
			add(getMeasSelectionPanel(), getMeasSelectionPanel().getName());
			add(getConfigMeasButton(), getConfigMeasButton().getName());
			add(getTbitCalcPanel(), getTbitCalcPanel().getName());
			initConnections();
		} catch (Throwable thex) {
			handleException(thex);
		}
		// The measurement toggles are grouped before listeners are attached and before the default
		// selection. This way, selecting Tbit below already deselects any other toggle in the
		// group.
		addToMeasGroup();
		addButtonsAsActionListeners();
		// This selects the Tbit toggle with setSelected, which fires no ActionEvent. As a result,
		// no algorithm is chosen on the measurement and no reset prompt appears.
		defaultMeasurementSelection();
		// This group is separate from the measurement group, so choosing Calculated or User never
		// clears the selected measurement toggle.
		tbitRadioGroup.add(getCalcButton());
		tbitRadioGroup.add(getUserButton());
		// These lines set up the Calculated mode look: Calculated is checked and the numeric input
		// is disabled, while the clock combo keeps its default enabled state.
		getUserButton().setSelected(false);
		getUserInput().setEnabled(false);
		getCalcButton().setSelected(true);
		// The item listener is added only after the index is set. This keeps the initial Ch1
		// selection from being sent to TbitFromClock.setDiffClockChannel during construction.
		getClockCombo().setSelectedIndex(0);
		getClockCombo().addItemListener(this);
		// Subscribes to four TbitFromClock property names and the measurement's "Meas Changed".
		// Each of them arrives in propertyChange, which branches on the exact same strings.
		TbitFromClock.getTbitFromClock().addPropertyChangeListener("DiffClock Channel Change", this);
		TbitFromClock.getTbitFromClock().addPropertyChangeListener("TbitClk Value Change",this);
		TbitFromClock.getTbitFromClock().addPropertyChangeListener("Tbit Mode Change",this);
		TbitFromClock.getTbitFromClock().addPropertyChangeListener("Set Invalid for Tbit",this);
		DVIApp.getApplication().getMeasurement().addPropertyChangeListener("Meas Changed", this);
	}

	/**
	 * Shows the panel alone in a frame and exits the process when the window closes. Construction
	 * calls DVIApp.getApplication() and TbitFromClock outside initialize's try block, so a failure
	 * there ends up in this method's catch.
	 */
	public static void main(java.lang.String[] args) {
		try {
			JFrame aCustomCSelectMeasPanel;
			aCustomCSelectMeasPanel = new javax.swing.JFrame();
			SelectMeasPanel aSelectMeasPanel = new SelectMeasPanel();
			aCustomCSelectMeasPanel.setContentPane(aSelectMeasPanel);
			aCustomCSelectMeasPanel.setSize(aSelectMeasPanel.getSize());
			aCustomCSelectMeasPanel.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					System.exit(0);
				};
			});
			// After the frame is shown its insets are known. The frame is then enlarged by them so
			// the content area keeps the panel's 522 by 192 size.
			aCustomCSelectMeasPanel.show();
			Insets insets = aCustomCSelectMeasPanel.getInsets();
			aCustomCSelectMeasPanel.setSize(
				aCustomCSelectMeasPanel.getWidth()
					+ insets.left
					+ insets.right,
				aCustomCSelectMeasPanel.getHeight()
					+ insets.top
					+ insets.bottom);
			aCustomCSelectMeasPanel.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of JPanel");
			exception.printStackTrace(System.out);
		}
	}
		
	private javax.swing.JPanel ivjCablePane = null;
	private javax.swing.JPanel ivjReceiverPane = null;
	private javax.swing.JPanel ivjTransmitterPane = null;
	private javax.swing.JTabbedPane ivjMeasTabPane = null;
	private tek.swing.support.TekToggleButton ivjTransEyeButton = null;

	/**
	 * All thirteen measurement toggles, on the three tabs and in the Tbit panel, belong to this
	 * group. Selecting any one of them deselects the others.
	 */
	private ButtonGroup measRadioGroup = new ButtonGroup();
	   
	/**
	 * Method to handle events for the ActionListener interface.
	 */
	public void actionPerformed(ActionEvent arg0) {
		try {
			if (arg0.getSource() == getTransEyeButton()){
				if(checkForResultReset()){
					DVIApp.getApplication().getMeasurement().selectAlgorithmNamed("Transmitter Eye Diagram");
				}
			}else if (arg0.getSource() == getTransRiseFallButton()){
				if(checkForResultReset()){
					DVIApp.getApplication().getMeasurement().selectAlgorithmNamed("Transmitter Rise and Fall Time");
				}
			}else if (arg0.getSource() == getTransInterSkewButton()){
				if(checkForResultReset()){
					DVIApp.getApplication().getMeasurement().selectAlgorithmNamed("Transmitter Inter-Pair Skew");
				}
			}else if (arg0.getSource() == getTransIntraSkewButton()){
				if(checkForResultReset()){
					DVIApp.getApplication().getMeasurement().selectAlgorithmNamed("Transmitter Intra-Pair Skew");
				}
			}else if (arg0.getSource() == getTransJitterCompButton()){
				if(checkForResultReset()){
					DVIApp.getApplication().getMeasurement().selectAlgorithmNamed("Transmitter Pk-Pk Jitter");
				}
			}else if (arg0.getSource() == getCableHiAmpEyeButton()){
				if(checkForResultReset()){
					DVIApp.getApplication().getMeasurement().selectAlgorithmNamed("Cable High-Amplitude Eye Diagram");
				}
			}else if (arg0.getSource() == getCableLowAmpEyeButton()){
				if(checkForResultReset()){
					DVIApp.getApplication().getMeasurement().selectAlgorithmNamed("Cable Low-Amplitude Eye Diagram");
				}
			}else if (arg0.getSource() == getCableInterSkewButton()){
				if(checkForResultReset()){
					DVIApp.getApplication().getMeasurement().selectAlgorithmNamed("Cable Inter-Pair Skew");
				}
			}else if (arg0.getSource() == getCableIntraSkewButton()){
				if(checkForResultReset()){
					DVIApp.getApplication().getMeasurement().selectAlgorithmNamed("Cable Intra-Pair Skew");
				}
			}else if (arg0.getSource() == getCableJitterCompButton()){
				if(checkForResultReset()){
					DVIApp.getApplication().getMeasurement().selectAlgorithmNamed("Cable Pk-Pk Jitter");
				}
			}else if (arg0.getSource() == getRecHiAmpEyeButton()){
				if(checkForResultReset()){
					DVIApp.getApplication().getMeasurement().selectAlgorithmNamed("Receiver High-Amplitude Eye Diagram");
				}
			}else if (arg0.getSource() == getRecLowAmpEyeButton()){
				if(checkForResultReset()){
					DVIApp.getApplication().getMeasurement().selectAlgorithmNamed("Receiver Low-Amplitude Eye Diagram");
				}
			}else if (arg0.getSource() == getCalcButton()){
				// This only changes the mode in TbitFromClock. Enabling and disabling the combo
				// and the input is left to the "Tbit Mode Change" branch in propertyChange.
				TbitFromClock.getTbitFromClock().setTbitMode("Calculated");
			}else if (arg0.getSource() == getUserButton()){
				TbitFromClock.getTbitFromClock().setTbitMode("User");
			}else if (arg0.getSource() == getTbitButton()){
				if(checkForResultReset()){
					DVIApp.getApplication().getMeasurement().selectAlgorithmNamed("Tbit measurement");
				}
			}
			// Runs after every action, including one from an unmatched source, so the panel is
			// relaid out and repainted on each click.
			validate();
			repaint();
		} catch (Throwable thex) {
			System.out.println(this.getClass().getName() + ".SelectMeasPanel:");
			handleException(thex);
		}
	}

	/**
	 * Registers the thirteen measurement toggles plus the Calculated and User radios. The
	 * Configure button is left out because IvjEventHandler handles it. A second call would add
	 * each listener again, so every click would be handled twice.
	 */
	private void addButtonsAsActionListeners(){
		getTransEyeButton().addActionListener(this);
		getTransRiseFallButton().addActionListener(this);
		getTransJitterCompButton().addActionListener(this);
		getTransInterSkewButton().addActionListener(this);
		getTransIntraSkewButton().addActionListener(this);
		getCableHiAmpEyeButton().addActionListener(this);
		getCableLowAmpEyeButton().addActionListener(this);
		getCableJitterCompButton().addActionListener(this);
		getCableInterSkewButton().addActionListener(this);
		getCableIntraSkewButton().addActionListener(this);
		getRecHiAmpEyeButton().addActionListener(this);
		getRecLowAmpEyeButton().addActionListener(this);
		getCalcButton().addActionListener(this);
		getUserButton().addActionListener(this);
		getTbitButton().addActionListener(this);
	}

	/**
	 * Adds thirteen toggles, the same set that actionPerformed maps to algorithm names. The
	 * Calculated and User radios are kept out because they belong to tbitRadioGroup.
	 */
	public void addToMeasGroup(){
		measRadioGroup.add(getTransEyeButton());
		measRadioGroup.add(getTransJitterCompButton());
		measRadioGroup.add(getTransInterSkewButton());
		measRadioGroup.add(getTransIntraSkewButton());
		measRadioGroup.add(getTransRiseFallButton());
		measRadioGroup.add(getCableHiAmpEyeButton());
		measRadioGroup.add(getCableLowAmpEyeButton());
		measRadioGroup.add(getCableInterSkewButton());
		measRadioGroup.add(getCableIntraSkewButton());
		measRadioGroup.add(getCableJitterCompButton());
		measRadioGroup.add(getRecHiAmpEyeButton());
		measRadioGroup.add(getRecLowAmpEyeButton());
		measRadioGroup.add(getTbitButton());
	}

	private tek.swing.support.TekToggleButton ivjTransRiseFallButton = null;

	/**
	 * The index follows the insertion order in getMeasTabPane: 0 is Transmitter, 1 is Cable and 2
	 * is Receiver. An index outside 0 to 2 makes setSelectedIndex throw, and that exception goes
	 * to handleException.
	 */
	public void setCurrentTab(int tabIndex) {
		try {
			getMeasTabPane().setSelectedIndex(tabIndex);
			validate();
			repaint();
		} catch (Throwable thex) {
			System.out.println(this.getClass().getName() + ".setCurrentTab:");
			handleException(thex);
		}
	}
	
	public KeyboardPopup descKpu = new KeyboardPopup();
	public KeyboardPopup devIDKpu = new KeyboardPopup();
	/** 
	 * Updates the Tbit and measurement controls on property changes.
	 * Off the event dispatch thread the update is posted with invokeLater.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		try{
		final PropertyChangeEvent thisEvt = evt;
		final String propName = thisEvt.getPropertyName();
		final NumberToScientificFormatter nsf = new NumberToScientificFormatter();
		if ( SwingUtilities.isEventDispatchThread()){
			// A new clock channel makes the displayed Tbit value out of date, so the field is
			// cleared. If the name differs from the current combo item, the combo fires a SELECTED
			// item event, and itemStateChanged then passes the same name back to
			// setDiffClockChannel.
			if (propName.equals("DiffClock Channel Change")){
				getClockCombo().setSelectedItem((String)thisEvt.getNewValue());
				gettBitValueTextField().setText("");
			}else if ( propName.equals("Set Invalid for Tbit")){
				gettBitValueTextField().setText("");
			}else if (propName.equals("Meas Changed")){
					// The new value must be an algorithm name String. A name that
					// SelectMeasurementNamed does not know leaves the selection as it is.
					SelectMeasurementNamed((String)thisEvt.getNewValue());
			}else if (propName.equals("Tbit Mode Change")){
					// User mode disables the clock combo and enables the numeric input, and
					// Calculated mode does the reverse. Any other mode string changes nothing
					// here.
					if (((String)thisEvt.getNewValue()).equals("User")){
						getUserButton().setSelected(true);
						getCalcButton().setSelected(false);
						getClockCombo().setEnabled(false);
						getUserInput().setEnabled(true);			
					}else if(((String)thisEvt.getNewValue()).equals("Calculated")){
						getUserButton().setSelected(false);
						getCalcButton().setSelected(true);
						getClockCombo().setEnabled(true);
						getUserInput().setEnabled(false);
					}
			}else if (thisEvt.getPropertyName().equals("TbitClk Value Change")){
					// The new value must be a Double, and a null value fails at doubleValue. In
					// User mode the knob model is also updated; a "value" event from that model
					// would reach the last branch and call setTbit with the same number.
					Double newValue = (Double)thisEvt.getNewValue();
					if (TbitFromClock.getTbitFromClock().getTbitMode().equals("User")){
						getUserInput().getModel().setValue(newValue);
					}
					gettBitValueTextField().setText(nsf.stringForScopeValue(newValue.doubleValue()) + "s"); 
			}else if(thisEvt.getPropertyName().equals("value")
					&& thisEvt.getSource() == getUserInput().getModel()) {
				try {
					TbitFromClock.getTbitFromClock().setTbit ((Double)(thisEvt.getNewValue()));
				} catch (DVIException de) {
					 System.out.println(this.getClass().getName() + " : Error while setting Tbit Value");
				}
			}
		}else
		{
			 // Outside the event thread the same update is posted for later. The surrounding try
			 // only covers the posting, so anything thrown inside run, other than the DVIException
			 // caught there, goes to the event thread's own handler.
			 SwingUtilities.invokeLater(new Runnable(){
			 public void run() {
			if (propName.equals("DiffClock Channel Change")){
				getClockCombo().setSelectedItem((String)thisEvt.getNewValue());
				gettBitValueTextField().setText("");
			}else if ( propName.equals("Set Invalid for Tbit")){
					gettBitValueTextField().setText("");
			}else	if (propName.equals("Meas Changed")){
					SelectMeasurementNamed((String)thisEvt.getNewValue());
			}else	if (propName.equals("Tbit Mode Change")){
					if (((String)thisEvt.getNewValue()).equals("User")){
						getUserButton().setSelected(true);
						getCalcButton().setSelected(false);
						getClockCombo().setEnabled(false);
						getUserInput().setEnabled(true);			
					}else if(((String)thisEvt.getNewValue()).equals("Calculated")){
						getUserButton().setSelected(false);
						getCalcButton().setSelected(true);
						getClockCombo().setEnabled(true);
						getUserInput().setEnabled(false);
					}
			}else if (thisEvt.getPropertyName().equals("TbitClk Value Change")){
					Double newValue = (Double)thisEvt.getNewValue();
					if (TbitFromClock.getTbitFromClock().getTbitMode().equals("User")){
						getUserInput().getModel().setValue(newValue);
					}
					gettBitValueTextField().setText(nsf.stringForScopeValue(newValue.doubleValue()) + "s"); 
			}else if(thisEvt.getPropertyName().equals("value")
					&& thisEvt.getSource() == getUserInput().getModel()) {
				try {
					TbitFromClock.getTbitFromClock().setTbit ((Double)(thisEvt.getNewValue()));
                   } catch (DVIException de) {
					 System.out.println(this.getClass().getName() + " : Error while setting Tbit Value");
				}
			}
			}	
		  });
		   		// Yielding lets the event thread run sooner, but it does not guarantee that the
		   		// posted Runnable has finished before the validate below.
		   		Thread.yield();
		} 
		// This runs on the calling thread in both paths. On the invokeLater path it can therefore
		// run before the posted update has changed anything.
		validate();
		repaint();
		} catch (Throwable thex) {
			System.out.println(this.getClass().getName() + ".propertyChange:");
			handleException(thex);
		}
	}
	  
	/**
	 * This is only a visual default. The measurement's selected algorithm is left as it is, and
	 * setTbitUI is not called, so the Tbit controls keep the enabled states set in initialize.
	 */
	public void defaultMeasurementSelection(){
		try {
			getTbitButton().setSelected(true);
		} catch (Throwable thex) {
			System.out.println(this.getClass().getName() + ".SelectMeasPanel:");
			handleException(thex);
		}
	}
	private javax.swing.JRadioButton ivjCalcButton = null;
	private javax.swing.JRadioButton ivjUserButton = null;
	private tek.swing.support.TekToggleButton ivjCableHiAmpEyeButton = null;
	private tek.swing.support.TekToggleButton ivjCableInterSkewButton = null;
	private tek.swing.support.TekToggleButton ivjCableIntraSkewButton = null;
	private tek.swing.support.TekToggleButton ivjCableJitterCompButton = null;
	private tek.swing.support.TekToggleButton ivjCableLowAmpEyeButton = null;
	private tek.swing.support.TekBlueWindowControlPushButton ivjConfigMeasButton = null;
	private tek.swing.support.TekLabelledPanel ivjMeasSelectionPanel = null;
	private tek.swing.support.TekToggleButton ivjRecHiAmpEyeButton = null;
	private tek.swing.support.TekToggleButton ivjRecLowAmpEyeButton = null;
	private tek.swing.support.TekToggleButton ivjTransInterSkewButton = null;
	private tek.swing.support.TekToggleButton ivjTransIntraSkewButton = null;
	private tek.swing.support.TekToggleButton ivjTransJitterCompButton = null;
	/**
	 * Return the CableHiAmpEyeButton property value.
	 *
	 * @return tek.swing.support.TekToggleButton
	 */
	private tek.swing.support.TekToggleButton getCableHiAmpEyeButton() {
		// Like every getter in this class, this one creates and configures the component on its
		// first call and returns the cached field afterwards. The cable toggles sit on a grid
		// inside their tab: x is 12, 100 or 188 and y is 15 or 61, each 65 by 30. The transmitter
		// and receiver toggles reuse the same coordinates on their own panes.
		if ( ivjCableHiAmpEyeButton == null ) {
			try {
				ivjCableHiAmpEyeButton = new TekToggleButton();
				ivjCableHiAmpEyeButton.setName( "CableHiAmpEyeButton" );
				ivjCableHiAmpEyeButton.setText( "Hi-Amp Eye" );
				ivjCableHiAmpEyeButton.setBounds( 12, 15, 65, 30 );
				ivjCableHiAmpEyeButton.setText("High-Amp", "Eye Diagram");
			} catch ( Throwable e) {
				handleException( e );
			}
		}
		return ivjCableHiAmpEyeButton;
	}
	/**
	 * Return the CableInterSkewButton property value.
	 *
	 * @return tek.swing.support.TekToggleButton
	 */
	private tek.swing.support.TekToggleButton getCableInterSkewButton() {
		if ( ivjCableInterSkewButton == null ) {
			try {
				ivjCableInterSkewButton = new TekToggleButton();
				ivjCableInterSkewButton.setName( "CableInterSkewButton" );
				ivjCableInterSkewButton.setText( "Inter-Pair Skew" );
				ivjCableInterSkewButton.setBounds( 100, 61, 65, 30 );
				ivjCableInterSkewButton.setText("Inter-Pair", "Skew");
			} catch ( Throwable e) {
				handleException( e );
			}
		}
		return ivjCableInterSkewButton;
	}
	/**
	 * Return the CableIntraSkewButton property value.
	 *
	 * @return tek.swing.support.TekToggleButton
	 */
	private tek.swing.support.TekToggleButton getCableIntraSkewButton() {
		if ( ivjCableIntraSkewButton == null ) {
			try {
				ivjCableIntraSkewButton = new TekToggleButton();
				ivjCableIntraSkewButton.setName( "CableIntraSkewButton" );
				ivjCableIntraSkewButton.setText( "Intra-Pair Skew" );
				ivjCableIntraSkewButton.setBounds( 12, 61, 65, 30 );
				ivjCableIntraSkewButton.setText("Intra-Pair", "Skew");
			} catch ( Throwable e) {
				handleException( e );
			}
		}
		return ivjCableIntraSkewButton;
	}
	/**
	 * Return the CableJitterCompButton property value.
	 *
	 * @return tek.swing.support.TekToggleButton
	 */
	private tek.swing.support.TekToggleButton getCableJitterCompButton() {
		if ( ivjCableJitterCompButton == null ) {
			try {
				ivjCableJitterCompButton = new TekToggleButton();
				ivjCableJitterCompButton.setName( "CableJitterCompButton" );
				ivjCableJitterCompButton.setText( "Jitter Compliance" );
				ivjCableJitterCompButton.setBounds( 188, 15, 65, 30 );
				ivjCableJitterCompButton.setText( "Pk-Pk", "Jitter");
			} catch ( Throwable e) {
				handleException( e );
			}
		}
		return ivjCableJitterCompButton;
	}
	/**
	 * Return the CableLowAmpEyeButton property value.
	 *
	 * @return tek.swing.support.TekToggleButton
	 */
	private tek.swing.support.TekToggleButton getCableLowAmpEyeButton() {
		if ( ivjCableLowAmpEyeButton == null ) {
			try {
				ivjCableLowAmpEyeButton = new TekToggleButton();
				ivjCableLowAmpEyeButton.setName( "CableLowAmpEyeButton" );
				ivjCableLowAmpEyeButton.setText("Low-Amp Eye" );
				ivjCableLowAmpEyeButton.setBounds( 100, 15, 65, 30 );
				ivjCableLowAmpEyeButton.setText("Low-Amp", "Eye Diagram");
			} catch ( Throwable e) {
				handleException( e );
			}
		}
		return ivjCableLowAmpEyeButton;
	}
	/**
	 * Return the ConfigMeasButton property value.
	 *
	 * @return tek.swing.support.TekBlueWindowControlPushButton
	 */
	private tek.swing.support.TekBlueWindowControlPushButton getConfigMeasButton() {
		// The second setBounds replaces the first, so the button ends up 50 pixels wide. At x 472
		// it reaches the panel's 522-pixel right edge.
		if ( ivjConfigMeasButton == null ) {
			try {
				ivjConfigMeasButton = new TekBlueWindowControlPushButton();
				ivjConfigMeasButton.setName( "ConfigMeasButton" );
				ivjConfigMeasButton.setText("Configure");
				ivjConfigMeasButton.setBounds( 472, 159, 49, 27 );
				ivjConfigMeasButton.setBounds( 472, 159, 50, 27);

			} catch ( Throwable e) {
				handleException( e );
			}
		}
		return ivjConfigMeasButton;
	}
	/**
	 * Return the MeasSelectionPanel property value.
	 *
	 * @return tek.swing.support.TekLabelledPanel
	 */
	private tek.swing.support.TekLabelledPanel getMeasSelectionPanel() {
		if ( ivjMeasSelectionPanel == null ) {
			try {
				ivjMeasSelectionPanel = new TekLabelledPanel();
				ivjMeasSelectionPanel.setName( "MeasSelectionPanel" );
				ivjMeasSelectionPanel.setLayout( null );
				// The Tbit panel spans x 2 to 188, so this panel starts at x 189. Being 280 wide,
				// it ends at 469, which leaves room for the Configure button from x 472.
				ivjMeasSelectionPanel.setBounds( 189, -1, 280, 191 );
				ivjMeasSelectionPanel.setTitle( "Select Measurement" );
				// Calling the getter from inside itself does not recurse, because the field has
				// already been assigned. The container getters below use the same pattern.
				getMeasSelectionPanel().add( getMeasTabPane(), getMeasTabPane().getName() );
			} catch ( Throwable e) {
				handleException( e );
			}
		}
		return ivjMeasSelectionPanel;
	}
	/**
	 * Return the RecHiAmpEyeButton property value.
	 *
	 * @return tek.swing.support.TekToggleButton
	 */
	private tek.swing.support.TekToggleButton getRecHiAmpEyeButton() {
		if ( ivjRecHiAmpEyeButton == null ) {
			try {
				ivjRecHiAmpEyeButton = new TekToggleButton();
				ivjRecHiAmpEyeButton.setName( "RecHiAmpEyeButton" );
				ivjRecHiAmpEyeButton.setText( "Hi-Amp Eye" );
				ivjRecHiAmpEyeButton.setBounds( 12, 15, 65, 30 );
				ivjRecHiAmpEyeButton.setText("High-Amp", "Eye Diagram");
			} catch ( Throwable e) {
				handleException( e );
			}
		}
		return ivjRecHiAmpEyeButton;
	}
	/**
	 * Return the RecLowAmpEyeButton property value.
	 *
	 * @return tek.swing.support.TekToggleButton
	 */
	private tek.swing.support.TekToggleButton getRecLowAmpEyeButton() {
		if ( ivjRecLowAmpEyeButton == null ) {
			try {
				ivjRecLowAmpEyeButton = new TekToggleButton();
				ivjRecLowAmpEyeButton.setName( "RecLowAmpEyeButton" );
				ivjRecLowAmpEyeButton.setText( "Low-Amp Eye" );
				ivjRecLowAmpEyeButton.setBounds( 100, 15, 65, 30 );
				ivjRecLowAmpEyeButton.setText("Low-Amp", "Eye Diagram");
			} catch ( Throwable e) {
				handleException( e );
			}
		}
		return ivjRecLowAmpEyeButton;
	}
	/**
	 * Return the TransInterSkewButton property value.
	 *
	 * @return tek.swing.support.TekToggleButton
	 */
	private tek.swing.support.TekToggleButton getTransInterSkewButton() {
		if ( ivjTransInterSkewButton == null ) {
			try {
				ivjTransInterSkewButton = new TekToggleButton();
				ivjTransInterSkewButton.setName( "TransInterSkewButton" );
				ivjTransInterSkewButton.setText( "Inter-Pair Skew" );
				ivjTransInterSkewButton.setBounds( 100, 61, 65, 30 );
				ivjTransInterSkewButton.setText("Inter-Pair", "Skew");
			} catch ( Throwable e) {
				handleException( e );
			}
		}
		return ivjTransInterSkewButton;
	}
	/**
	 * Return the TransIntraSkewButton property value.
	 *
	 * @return tek.swing.support.TekToggleButton
	 */
	private tek.swing.support.TekToggleButton getTransIntraSkewButton() {
		if ( ivjTransIntraSkewButton == null ) {
			try {
				ivjTransIntraSkewButton = new TekToggleButton();
				ivjTransIntraSkewButton.setName( "TransIntraSkewButton" );
				ivjTransIntraSkewButton.setText( "Intra-Pair Skew" );
				ivjTransIntraSkewButton.setBounds( 12, 61, 65, 30 );
				ivjTransIntraSkewButton.setText("Intra-Pair", "Skew");
			} catch ( Throwable e) {
				handleException( e );
			}
		}
		return ivjTransIntraSkewButton;
	}
	/**
	 * Return the TransJitterCompButton property value.
	 *
	 * @return tek.swing.support.TekToggleButton
	 */
	private tek.swing.support.TekToggleButton getTransJitterCompButton() {
		if ( ivjTransJitterCompButton == null ) {
			try {
				ivjTransJitterCompButton = new TekToggleButton();
				ivjTransJitterCompButton.setName( "TransJitterCompButton" );
				ivjTransJitterCompButton.setText( "Jitter Compliance" );
				ivjTransJitterCompButton.setBounds( 188, 15, 65, 30 );
				ivjTransJitterCompButton.setText( "Pk-Pk", "Jitter" );
			} catch ( Throwable e) {
				handleException( e );
			}
		}
		return ivjTransJitterCompButton;
	}
	
	/**
	 * This is a separate listener used only for the Configure button. actionPerformed on the panel
	 * never sees that button's clicks.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	
	/**
	 * Connection from the button to ActionListener 
	 */
	class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			// Any source other than the Configure button is ignored, even if this handler is
			// attached to it.
			if (e.getSource() == SelectMeasPanel.this.getConfigMeasButton()) 
				connEtoC1(e);
		};
	};
	/**
	 * Opens the configuration panel of the selected measurement; the Tbit
	 * measurement has none, so an error is reported instead.
	 */
	public void configMeasButton_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		if (DVIApp.getApplication().getMeasurement().getAlgorithmName().equals("Tbit measurement")){
			ErrorNotifier.getNotifier().reportError(171);
		}else{
    		DVIMasterPanel.getDVIMasterPanel().setCurrentConfigPanel();	
		}
	}
	
	/**
	 * Routes any failure from the config handler to handleException, so the exception does not
	 * reach the event thread.
	 */
	private void connEtoC1(ActionEvent e) {
		try {
			configMeasButton_ActionPerformed(e);
		} catch ( java.lang.Throwable thex ) {
			handleException( thex );
		}
	}

	/**
	 * This is called inside initialize's try block, so an exception thrown here skips only the
	 * rest of that block.
	 */
	private void initConnections() throws java.lang.Exception {
		getConfigMeasButton().addActionListener(ivjEventHandler);
	}
	
	private javax.swing.JComboBox ivjClockCombo = null;
	private tek.swing.support.TekLabelledPanel ivjTbitCalcPanel = null;
	private tek.swing.support.TekLabelledNumericInput ivjUserInput = null;
	/**
	 * Calculated and User are mutually exclusive through this group, independently of the
	 * measurement toggles.
	 */
	private ButtonGroup tbitRadioGroup = new ButtonGroup();
	
	/**
	 * Return the TbitCalcPanel property value.
	 *
	 * @return tek.swing.support.TekLabelledPanel
	 */
	private tek.swing.support.TekLabelledPanel getTbitCalcPanel() {
		// Holds the Tbit toggle, the configuration sub-panel, the read-only value field and its
		// label, and two one-pixel divider strips. Adding the configuration panel also creates the
		// clock combo, the numeric input and both radios.
		if ( ivjTbitCalcPanel == null ) {
			try {
				ivjTbitCalcPanel = new TekLabelledPanel();
				ivjTbitCalcPanel.setName( "TbitCalcPanel" );
				ivjTbitCalcPanel.setLayout( null );
				ivjTbitCalcPanel.setBounds( 2, -1, 186, 191 );
				ivjTbitCalcPanel.setTitle( "Define Tbit" );
				getTbitCalcPanel().add( gettBitValueTextField(), gettBitValueTextField().getName() );
				getTbitCalcPanel().add( getHorzLine11213(), getHorzLine11213().getName() );
				getTbitCalcPanel().add( gettbitValueLabel(), gettbitValueLabel().getName() );
				getTbitCalcPanel().add( getTbitSub(), getTbitSub().getName() );
				getTbitCalcPanel().add( getTbitConfigPanel(), getTbitConfigPanel().getName() );
				getTbitCalcPanel().add( getTbitButton(), getTbitButton().getName() );
				getTbitCalcPanel().add( getCalcLine(), getCalcLine().getName() );
			} catch ( Throwable e) {
				handleException( e );
			}
		}
		return ivjTbitCalcPanel;
	}
	
	/**
	 * Return the UserInput property value.
	 *
	 * @return tek.swing.support.TekLabelledNumericInput
	 */
	private tek.swing.support.TekLabelledNumericInput getUserInput() {
		// The scope model string picks the minimum, maximum and default Tbit from the
		// application's file values, while the resolution is the same for both cases. The property
		// listener is attached after the default value is set, so that default never reaches
		// setTbit during construction. The first call happens inside initialize through
		// getTbitConfigPanel, so the application must already be available then.
		if ( ivjUserInput == null ) {
			try {
				ivjUserInput = new TekLabelledNumericInput();
				ivjUserInput.setName( "UserInput" );
				ivjUserInput.setBounds( 71, 43, 103, 46 );
				ivjUserInput.setTitle( "Value" );
				ivjUserInput.setDesiredMPKnob(1);
				KnobControllerModel knobModel; 
				knobModel = new KnobControllerModel();
				knobModel.setUnits("s");
				if (DVIApp.getApplication().getScopeModel().equals("TDS7254Scope")){
					knobModel.setResolution(DVIApp.getApplication().getFileValue().getResTbit());
					knobModel.setMinimumValue(DVIApp.getApplication().getFileValue().getMin7254Tbit());
					knobModel.setMaximumValue(DVIApp.getApplication().getFileValue().getMax7254Tbit());
					knobModel.setValue(DVIApp.getApplication().getFileValue().getDef7254Tbit());
				}else{
					knobModel.setResolution(DVIApp.getApplication().getFileValue().getResTbit());
					knobModel.setMinimumValue(DVIApp.getApplication().getFileValue().getMinTbit());
					knobModel.setMaximumValue(DVIApp.getApplication().getFileValue().getMaxTbit());
					knobModel.setValue(DVIApp.getApplication().getFileValue().getDefTbit());
				}
				ivjUserInput.setModel(knobModel);
				ivjUserInput.getModel().addPropertyChangeListener(this);
			} catch ( Throwable e) {
				handleException( e );
			}
		}
		return ivjUserInput;
	}
	
	/**
	 * "comboBoxChanged" is the action command JComboBox uses by default for its action events.
	 * This method sends the combo's current channel to TbitFromClock, just as itemStateChanged
	 * does.
	 */
	public void selectClock(ActionEvent e) {
		if (e.getActionCommand().equals("comboBoxChanged")){
			String clockName = (String) getClockCombo().getSelectedItem();
			TbitFromClock.getTbitFromClock().setDiffClockChannel(clockName);
		}
	}
	/**
	 * Maps an algorithm name to its toggle, its tab index and the enabled state of the Tbit
	 * controls. Only "Tbit measurement" enables those controls, and it leaves the current tab
	 * unchanged. setSelected fires no ActionEvent, so this never loops back into actionPerformed
	 * or selectAlgorithmNamed. A null name throws, and the error goes to handleException.
	 */
	public void SelectMeasurementNamed(String newMeas){
		try {
			if(newMeas.equals("Transmitter Eye Diagram")){
				getTransEyeButton().setSelected(true);
				setCurrentTab(0);
				setTbitUI(false);
			}else if(newMeas.equals("Transmitter Rise and Fall Time")){
				getTransRiseFallButton().setSelected(true);
				setCurrentTab(0);
				setTbitUI(false);
			}else if(newMeas.equals("Transmitter Inter-Pair Skew")){
				getTransInterSkewButton().setSelected(true);
				setCurrentTab(0);
				setTbitUI(false);
			}else if(newMeas.equals("Transmitter Intra-Pair Skew")){
				getTransIntraSkewButton().setSelected(true);
				setCurrentTab(0);
				setTbitUI(false);
			}else if(newMeas.equals("Transmitter Pk-Pk Jitter")){
				getTransJitterCompButton().setSelected(true);
				setCurrentTab(0);
				setTbitUI(false);
			}else if(newMeas.equals("Cable High-Amplitude Eye Diagram")){
				getCableHiAmpEyeButton().setSelected(true);
				setCurrentTab(1);
				setTbitUI(false);
			}else if(newMeas.equals("Cable Low-Amplitude Eye Diagram")){
				getCableLowAmpEyeButton().setSelected(true);
				setCurrentTab(1);
				setTbitUI(false);
			}else if(newMeas.equals("Cable Inter-Pair Skew")){
				getCableInterSkewButton().setSelected(true);
				setCurrentTab(1);
				setTbitUI(false);
			}else if(newMeas.equals("Cable Intra-Pair Skew")){
				getCableIntraSkewButton().setSelected(true);
				setCurrentTab(1);
				setTbitUI(false);
			}else if(newMeas.equals("Cable Pk-Pk Jitter")){
				getCableJitterCompButton().setSelected(true);
				setCurrentTab(1);
				setTbitUI(false);
			}else if(newMeas.equals("Receiver High-Amplitude Eye Diagram")){
				getRecHiAmpEyeButton().setSelected(true);
				setCurrentTab(2);
				setTbitUI(false);
			}else if(newMeas.equals("Receiver Low-Amplitude Eye Diagram")){
				getRecLowAmpEyeButton().setSelected(true);
				setCurrentTab(2);
				setTbitUI(false);
			}else if(newMeas.equals("Tbit measurement")){
				getTbitButton().setSelected(true);
				setTbitUI(true);
			}
			validate();
			repaint();
		} catch (Throwable thex) {
			System.out.println(this.getClass().getName() + ".SelectMeasPanel:");
			handleException(thex);
		}
	}
	
	private javax.swing.JPanel ivjHorzLine11213 = null;
	private tek.swing.support.TekReadOnlyTextField ivjtBitValueTextField = null;
	
	/**
	 * Rounds the value to the resolution and formats it with seconds as the units,
	 * dropping trailing zeros.
	 * 
	 * @param val          The value to format
	 * @param resolution   The resolution the value is rounded to
	 * @return the formatted string
	 */	
	private String getFormattedValue(double val, double resolution) {
		// Rounds to the nearest multiple of the resolution. For example, with val 1.234e-9 and
		// resolution 1e-11 the quotient is 123.4, plus 0.5 gives 123.9, floor gives 123, and the
		// result is about 1.23e-9. Double division does not throw, so a zero resolution gives NaN
		// here rather than reaching the catch.
		double undouble = val;
		double localResolution = resolution;
		try{
			undouble = Math.floor(((undouble)/(localResolution)+.5))*localResolution;
		}catch(NumberFormatException e){
			System.out.println("RoundToResolution: Resolution = " + localResolution + " :");
			e.printStackTrace();
		}
		String rangeString = "";	
		NumberToScientificFormatter conv = new NumberToScientificFormatter();
		conv.setValueToConvert(undouble);
		
			// Sets the digit count by magnitude: five digits below 1e7, six from 1e7 up to 1e8,
			// and seven from 1e8 upward. Negative values fall into the first case.
			if (undouble < 10000000){
				conv.setNumberOfDigits(5);
			}else if (undouble >= 10000000 && undouble < 100000000){
					conv.setNumberOfDigits(6);
			}else if (undouble >= 100000000){
				conv.setNumberOfDigits(7);	
			}

		rangeString = conv.stringForValue();
		String localSuffix = new String();
		// A trailing letter is taken off and kept as a suffix, so that the zero stripping below
		// only works on the digits.
		if (Character.isLetter(rangeString.charAt(rangeString.length()-1))){
			localSuffix +=rangeString.charAt(rangeString.length()-1);
			rangeString = rangeString.substring(0,rangeString.length()-1);
		}
		// If the string contains two consecutive spaces, its first two characters are dropped.
		if (rangeString.indexOf("  ") >= 0){
			rangeString = rangeString.substring(2);
		}
		// Strip trailing zeros
		int zeroTest = rangeString.length()-1;
		// The loop never goes below index 1, so at least one character is kept. For "1.2300" it
		// stops at '3' (index 3) and keeps "1.23". For "5.000" it stops at the '.' (index 1),
		// which is not kept, so the result is "5".
		while (zeroTest > 1 && rangeString.charAt(zeroTest) == '0'){
			zeroTest--;
		}
		if (rangeString.charAt(zeroTest) != '.') zeroTest++;
		rangeString = rangeString.substring(0,zeroTest);
		return rangeString +localSuffix +"s";
	}

	/**
	 * Return the tBitValueTextField property value.
	 *
	 * @return tek.swing.support.TekReadOnlyTextField
	 */
	private tek.swing.support.TekReadOnlyTextField gettBitValueTextField() {
		// Shows the Tbit value reported by TbitFromClock with an "s" unit appended. It is cleared
		// when the clock channel changes or when Tbit is marked invalid.
		if ( ivjtBitValueTextField == null ) {
			try {
				ivjtBitValueTextField = new TekReadOnlyTextField();
				ivjtBitValueTextField.setName( "tBitValueTextField" );
				ivjtBitValueTextField.setBounds( 76, 164, 88, 22 );
			} catch ( Throwable e) {
				handleException( e );
			}
		}
		return ivjtBitValueTextField;
	}
	private tek.swing.support.TekLabel ivjtbitValueLabel = null;
	
	/**
	 * Return the tbitValueLabel property value.
	 *
	 * @return tek.swing.support.TekLabel
	 */
	private tek.swing.support.TekLabel gettbitValueLabel() {
		if ( ivjtbitValueLabel == null ) {
			try {
				ivjtbitValueLabel = new TekLabel();
				ivjtbitValueLabel.setName( "tbitValueLabel" );
				ivjtbitValueLabel.setText( "Tbit Value" );
				ivjtbitValueLabel.setBounds( 4, 168, 71, 15 );
			} catch ( Throwable e) {
				handleException( e );
			}
		}
		return ivjtbitValueLabel;
	}
	
	private javax.swing.JPanel ivjCalcLine = null;
	
	/**
	 * JComboBox fires DESELECTED for the old item and SELECTED for the new one. Filtering out the
	 * first means each change is sent to TbitFromClock only once.
	 */
	public void itemStateChanged(ItemEvent e) {
		// Ignore deselection events
		if (e.getStateChange() == ItemEvent.DESELECTED)
			return;
		if (e.getSource() == getClockCombo()) {
			String clockName =
				(String) getClockCombo().getSelectedItem();
			TbitFromClock.getTbitFromClock().setDiffClockChannel(clockName);
		}
	}
	/**
	 * Return the CablePane property value.
	 *
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getCablePane() {
		if ( ivjCablePane == null ) {
			try {
				ivjCablePane = new JPanel();
				ivjCablePane.setName( "CablePane" );
				ivjCablePane.setLayout( null );
				// All three tab panes use this same background color and a null layout, so the
				// toggle bounds are absolute within each pane.
				ivjCablePane.setBackground(new Color(54, 108, 161));
				getCablePane().add( getCableHiAmpEyeButton(), getCableHiAmpEyeButton().getName() );
				getCablePane().add( getCableLowAmpEyeButton(), getCableLowAmpEyeButton().getName() );
				getCablePane().add( getCableJitterCompButton(), getCableJitterCompButton().getName() );
				getCablePane().add( getCableIntraSkewButton(), getCableIntraSkewButton().getName() );
				getCablePane().add( getCableInterSkewButton(), getCableInterSkewButton().getName() );
			} catch ( Throwable e) {
				handleException( e );
			}
		}
		return ivjCablePane;
	}
	/**
	 * Return the CalcLine property value.
	 *
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getCalcLine() {
		// This is a one-pixel-wide etched white strip used as a divider. HorzLine11213 below is
		// built the same way at 1 by 11 pixels.
		if ( ivjCalcLine == null ) {
			try {
				ivjCalcLine = new JPanel();
				ivjCalcLine.setName( "CalcLine" );
				ivjCalcLine.setBorder( new EtchedBorder() );
				ivjCalcLine.setLayout( null );
				ivjCalcLine.setBackground( Color.white );
				ivjCalcLine.setBounds( 92, 49, 1, 17 );
			} catch ( Throwable e) {
				handleException( e );
			}
		}
		return ivjCalcLine;
	}
	
	/**
	 * Return the ClockCombo property value, holding the four channels.
	 *
	 * @return javax.swing.JComboBox
	 */
	private javax.swing.JComboBox getClockCombo() {
		// A channel name in a "DiffClock Channel Change" event must equal one of these four
		// strings. The combo is not editable, so setSelectedItem with any other string leaves the
		// current selection unchanged.
		if ( ivjClockCombo == null ) {
			try {
				ivjClockCombo = new javax.swing.JComboBox();
				ivjClockCombo.setName( "ClockCombo" );
				ivjClockCombo.setBounds( 75, 20, 81, 23 );
				ivjClockCombo.addItem("Ch1");
				ivjClockCombo.addItem("Ch2");
				ivjClockCombo.addItem("Ch3");                  
				ivjClockCombo.addItem("Ch4");
			} catch ( Throwable e) {
				handleException( e );
			}
		}
		return ivjClockCombo;
	}
	/**
	 * Return the HorzLine11213 property value.
	 *
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getHorzLine11213() {
		if ( ivjHorzLine11213 == null ) {
			try {
				ivjHorzLine11213 = new JPanel();
				ivjHorzLine11213.setName( "HorzLine11213" );
				ivjHorzLine11213.setBorder( new EtchedBorder() );
				ivjHorzLine11213.setLayout( null );
				ivjHorzLine11213.setBackground( Color.white );
				ivjHorzLine11213.setBounds( 116, 157, 1, 11 );
			} catch ( Throwable e) {
				handleException( e );
			}
		}
		return ivjHorzLine11213;
	}
	

	
	/**
	 * Return the MeasTabPane property value.
	 *
	 * @return javax.swing.JTabbedPane
	 */
	private javax.swing.JTabbedPane getMeasTabPane() {
		// The tab indices 0, 1 and 2 set here are the ones SelectMeasurementNamed passes to
		// setCurrentTab. The trailing spaces in the titles only pad the tab labels.
		if ( ivjMeasTabPane == null ) {
			try {
				ivjMeasTabPane = new JTabbedPane();
				ivjMeasTabPane.setName( "MeasTabPane" );
				ivjMeasTabPane.setBounds( 5, 19, 264, 165 );
				ivjMeasTabPane.insertTab( "Transmitter", null, getTransmitterPane(), null, 0 );
				ivjMeasTabPane.insertTab( "Cable      ", null, getCablePane(), null, 1 );
				ivjMeasTabPane.insertTab( "Receiver   ", null, getReceiverPane(), null, 2 );
			} catch ( Throwable e) {
				handleException( e );
			}
		}
		return ivjMeasTabPane;
	}
	/**
	 * Return the ReceiverPane property value.
	 *
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getReceiverPane() {
		if ( ivjReceiverPane == null ) {
			try {
				ivjReceiverPane = new JPanel();
				ivjReceiverPane.setName( "ReceiverPane" );
				ivjReceiverPane.setLayout( null );
				ivjReceiverPane.setBackground(new Color(54, 108, 161));
				getReceiverPane().add( getRecHiAmpEyeButton(), getRecHiAmpEyeButton().getName() );
				getReceiverPane().add( getRecLowAmpEyeButton(), getRecLowAmpEyeButton().getName() );
			} catch ( Throwable e) {
				handleException( e );
			}
		}
		return ivjReceiverPane;
	}
	/**
	 * Return the TransmitterPane property value.
	 *
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getTransmitterPane() {
		if ( ivjTransmitterPane == null ) {
			try {
				ivjTransmitterPane = new JPanel();
				ivjTransmitterPane.setName( "TransmitterPane" );
				ivjTransmitterPane.setLayout( null );
				ivjTransmitterPane.setBackground(new Color(54, 108, 161));
				getTransmitterPane().add( getTransJitterCompButton(), getTransJitterCompButton().getName() );
				getTransmitterPane().add( getTransEyeButton(), getTransEyeButton().getName() );
				getTransmitterPane().add( getTransRiseFallButton(), getTransRiseFallButton().getName() );
				getTransmitterPane().add( getTransIntraSkewButton(), getTransIntraSkewButton().getName() );
				getTransmitterPane().add( getTransInterSkewButton(), getTransInterSkewButton().getName() );
			} catch ( Throwable e) {
				handleException( e );
			}
		}
		return ivjTransmitterPane;
	}
	
	/**
	 * Return the TransRiseFallButton property value.
	 *
	 * @return tek.swing.support.TekToggleButton
	 */
	private tek.swing.support.TekToggleButton getTransRiseFallButton() {
		if ( ivjTransRiseFallButton == null ) {
			try {
				ivjTransRiseFallButton = new TekToggleButton();
				ivjTransRiseFallButton.setName( "TransRiseFallButton" );
				ivjTransRiseFallButton.setText( "Rise Fall Time" );
				ivjTransRiseFallButton.setBounds( 100, 15, 65, 30 );
				// Dispatch in actionPerformed compares sources, so this action command has no
				// effect on which algorithm is selected.
				ivjTransRiseFallButton.setActionCommand("Rise Time");
				ivjTransRiseFallButton.setText("Rise and ", "Fall Time");
			} catch ( Throwable e) {
				handleException( e );
			}
		}
		return ivjTransRiseFallButton;
	}
	
	private tek.swing.support.TekLabel ivjTbitSub = null;
	
	/**
	 * Return the TbitSub property value.
	 *
	 * @return tek.swing.support.TekLabel
	 */
	private tek.swing.support.TekLabel getTbitSub() {
		if ( ivjTbitSub == null ) {
			try {
				ivjTbitSub = new tek.swing.support.TekLabel();
				ivjTbitSub.setName( "TbitSub" );
				ivjTbitSub.setFont(new java.awt.Font("Arial", Font.BOLD, 10));
				ivjTbitSub.setText( "bit" );
				ivjTbitSub.setBounds( 109, 1, 24, 17 );
				// The label is created hidden and added to the Tbit panel, and nothing in this
				// class makes it visible.
				ivjTbitSub.setVisible( false );
			} catch ( Throwable e) {
				handleException( e );
			}
		}
		return ivjTbitSub;
	}
	private tek.swing.support.TekToggleButton ivjTbitButton = null;
	private tek.swing.support.TekLabelledPanel ivjTbitConfigPanel = null;
	/**
	 * Return the TransEyeButton property value.
	 *
	 * @return tek.swing.support.TekToggleButton
	 */
	private tek.swing.support.TekToggleButton getTransEyeButton() {
		if ( ivjTransEyeButton == null ) {
			try {
				ivjTransEyeButton = new TekToggleButton();
				ivjTransEyeButton.setName( "TransEyeButton" );
				ivjTransEyeButton.setText( "Eye" );
				ivjTransEyeButton.setBounds( 12, 15, 65, 30 );
				ivjTransEyeButton.setText("Eye", "Diagram");
			} catch ( Throwable e) {
				handleException( e );
			}
		}
		return ivjTransEyeButton;
	}
	/**
	 * Return the TbitButton property value.
	 *
	 * @return tek.swing.support.TekToggleButton
	 */
	private tek.swing.support.TekToggleButton getTbitButton() {
		if ( ivjTbitButton == null ) {
			try {
				ivjTbitButton = new TekToggleButton();
				ivjTbitButton.setName( "TbitButton" );
				ivjTbitButton.setText( "Tbit" );
				// This toggle sits in the Tbit panel rather than on a tab, but it is in
				// measRadioGroup. Selecting it deselects whichever tab toggle was selected.
				ivjTbitButton.setBounds( 60, 24, 65, 30 );
			} catch ( Throwable e) {
				handleException( e );
			}
		}
		return ivjTbitButton;
	}
	/**
	 * Return the TbitConfigPanel property value.
	 *
	 * @return tek.swing.support.TekLabelledPanel
	 */
	private tek.swing.support.TekLabelledPanel getTbitConfigPanel() {
		if ( ivjTbitConfigPanel == null ) {
			try {
				ivjTbitConfigPanel = new TekLabelledPanel();
				ivjTbitConfigPanel.setName( "TbitConfigPanel" );
				ivjTbitConfigPanel.setLayout( null );
				// The panel is placed between the Tbit toggle and the value field inside the Tbit
				// panel. It holds the combo and the Calculated radio in the upper part and the
				// User radio and numeric input below them.
				ivjTbitConfigPanel.setBounds( 5, 62, 175, 93 );
				ivjTbitConfigPanel.setTitle( "" );
				getTbitConfigPanel().add( getClockCombo(), getClockCombo().getName() );
				getTbitConfigPanel().add( getUserInput(), getUserInput().getName() );
				getTbitConfigPanel().add( getCalcButton(), getCalcButton().getName() );
				getTbitConfigPanel().add( getUserButton(), getUserButton().getName() );
				getTbitConfigPanel().add( getclockLabel(), getclockLabel().getName() );
				ivjTbitConfigPanel.setTitle( "" );
			} catch ( Throwable e) {
				handleException( e );
			}
		}
		return ivjTbitConfigPanel;
	}
	/**
	 * Return the CalcButton property value.
	 *
	 * @return javax.swing.JRadioButton
	 */
	private javax.swing.JRadioButton getCalcButton() {
		if ( ivjCalcButton == null ) {
			try {
				ivjCalcButton = new javax.swing.JRadioButton();
				ivjCalcButton.setName( "CalcButton" );
				ivjCalcButton.setText( "Calculated" );
				ivjCalcButton.setBounds( 3, 21, 73, 16 );
				ivjCalcButton.setBackground(PhoenixLookAndFeel.PHX_DARK_BLUE);
				ivjCalcButton.setForeground(PhoenixLookAndFeel.PHX_WHITE);
			} catch ( Throwable e) {
				handleException( e );
			}
		}
		return ivjCalcButton;
	}
	/**
	 * Return the UserButton property value.
	 *
	 * @return javax.swing.JRadioButton
	 */
	private javax.swing.JRadioButton getUserButton() {
		if ( ivjUserButton == null ) {
			try {
				ivjUserButton = new javax.swing.JRadioButton();
				ivjUserButton.setName( "UserButton" );
				ivjUserButton.setText( "User" );
				ivjUserButton.setBounds( 3, 62, 67, 16 );
				ivjUserButton.setBackground(PhoenixLookAndFeel.PHX_DARK_BLUE);
				ivjUserButton.setForeground(PhoenixLookAndFeel.PHX_WHITE);
			} catch ( Throwable e) {
				handleException( e );
			}
		}
		return ivjUserButton;
	}
	/**
	 * Enables or disables the Tbit configuration UI; of the clock combo and
	 * the user input only the one for the current Tbit mode is changed.
	 */
	public void setTbitUI(boolean state){
		getUserButton().setEnabled(state);                                    
		getCalcButton().setEnabled(state);
		if (TbitFromClock.getTbitFromClock().getTbitMode().equals("Calculated")){
			getClockCombo().setEnabled(state);
		}else	
			getUserInput().setEnabled(state);                                                                   
	}
	
	/**
		 * checkForResultReset calls isResultReady() and if a result is available and prompt for reset is true
		 * then a JOption messagebox is displayed. 
		 * @return status - true - go on (no prompt needed or reset confirmed)
		 * 				false	- reset declined, previous measurement reselected
		 */
	public boolean checkForResultReset(){
		if(DVIApp.getApplication().getResultProvider().isResultReady() && 
			DVIApp.getApplication().getPreferenceModel().isPromptResultReset()){
			String oldAlgo = DVIApp.getApplication().getMeasurement().getAlgorithmName();
			int response = JOptionPane.showConfirmDialog(DVIMasterPanel.getDVIMasterPanel(),
				"This operation will clear results \n do you want to continue?",
				"Confirm result reset",
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			if(response == JOptionPane.YES_OPTION){
				return true;
			}else{
				SelectMeasurementNamed(oldAlgo);
				return false;
			}			
		}else{
			return true;
		}
	}
	private tek.swing.support.TekLabel ivjclockLabel = null;
	/**
	 * Return the clockLabel property value.
	 *
	 * @return tek.swing.support.TekLabel
	 */
	private tek.swing.support.TekLabel getclockLabel() {
		if ( ivjclockLabel == null ) {
			try {
				ivjclockLabel = new TekLabel();
				ivjclockLabel.setName( "clockLabel" );
				ivjclockLabel.setText( "Tx Clock" );
				ivjclockLabel.setBounds( 75, 3, 81, 15 );
			} catch ( Throwable e) {
				handleException( e );
			}
		}
		return ivjclockLabel;
	}
	
	/**
	 * Rescales the bounds of the component and, for containers, of its children.
	 * @param curComp the component to scale
	 */
	private void mapBoundsComponentsContained(JComponent curComp, DisplaySizeMapper mapper){
		// Components are matched by their exact class name, so a subclass of any listed type is
		// neither rescaled nor descended into. Classes not listed, such as JComboBox, JRadioButton
		// and the numeric input, keep their bounds. Children of a container are cast to
		// JComponent, so any other kind of child would throw.
		String curClsNm = curComp.getClass().getName();
		if(
		/* Leaf components */
		curClsNm.equals("tek.swing.support.TekLabel") ||
		curClsNm.equals("tek.swing.support.TekToggleButton") ||
		curClsNm.equals("javax.swing.JSeparator") ||
		curClsNm.equals("javax.swing.JLabel") ||
		curClsNm.equals("tek.swing.support.TekReadOnlyTextField") ||
		curClsNm.equals("tek.swing.support.TekBlueWindowControlPushButton")
	){
			int x                              = curComp.getX();
			int y                              = curComp.getY();
			int width                          = curComp.getWidth();
			int height                         = curComp.getHeight();
			if (curClsNm.endsWith("JSeparator")){
				if (((JSeparator)curComp).getOrientation() != JSeparator.VERTICAL){
					// A horizontal separator is scaled here rather than by the mapper. For
					// example, with x 10, y 20, width 100 and height 2, the new bounds are x 13, y
					// 26, width 200 and height 2, because 2.6 is truncated to 2.
					int newX                           = (int)(x * 1.3);
					int newY                           = (int)(y * 1.3);
					int newWidth                       = width * 2;
					int newHeight                      = (int)(height * 1.3);
					curComp.setBounds(newX,newY,newWidth,newHeight);
				}else{
					mapper.mapBoundsVGAToRescalledModifiedXGA(curComp,x,y,width,height);
				}	
			}else{
				mapper.mapBoundsVGAToRescalledModifiedXGA(curComp,x,y,width,height);
			}
		} else if(curClsNm.equals("javax.swing.JPanel")                    ||
							curClsNm.equals("javax.swing.JTabbedPane")             ||
							curClsNm.equals("tek.swing.support.TekLabelledPanel")  ||
							curClsNm.equals("tek.apps.dso.dvi.ui.SelectMeasPanel")			 ){ 
			// The container is rescaled first, and then each of its children goes through this
			// same method.
			mapper.mapBoundsVGAToRescalledModifiedXGAPanel(curComp);
			// Step down a level
			Component [] comps                 = curComp.getComponents();
			for(int index = 0; index < comps.length; index++){
				mapBoundsComponentsContained((JComponent)comps[index],mapper);
			}
		}
	}
	
	/**
	 * Moves the Tbit controls for the XGA layout.
	 */
	public void setXGAUI(){
		// Clock Name ComboBox
		getClockCombo().setBounds( 123, 26, 120, 29);
		// User value input
		getUserInput().setLocation(115,57);
		// Tbit value display
		gettBitValueTextField().setBounds( 130, 213, 120, 28);
	}

}

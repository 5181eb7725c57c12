/*
 * A Swing panel that edits eye-diagram and RTFT settings held in the application's data repository
 * and keeps its controls in step with that repository in both directions. User edits reach the
 * repository by three paths: the three numeric knob models fire "value" events into
 * propertyChange, the two combos fire item events into itemStateChanged, and the two toggle
 * buttons go through the inner action handler to the *_ActionPerformed methods. The repository's
 * named property events come back through propertyChange, which updates the controls either
 * directly on the event thread or through invokeLater. setForRTFT, setForCXRXEye and setForTXEye
 * choose which sub-panels are visible.
 */
package tek.apps.dso.dvi.ui;

import java.awt.Color;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ButtonGroup;
import javax.swing.SwingUtilities;

import tek.apps.dso.dvi.DVIApp;
import tek.apps.dso.dvi.interfaces.EyeConfigInterface;
import tek.apps.dso.dvi.interfaces.RTFTConfigInterface;
import tek.apps.dso.dvi.swing.util.DVITekApplicationPanel;
import tek.apps.dso.dvi.ui.master.DVIMasterPanel;
import tek.swing.support.DisplaySizeMapper;
import tek.swing.support.KnobControllerModel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabel;
import tek.swing.support.TekLabelledNumericInput;
import tek.swing.support.TekLabelledPanel;
import tek.swing.support.TekToggleButton;

/**
 * Serves as its own ItemListener for the pattern and probe combos, and as the
 * PropertyChangeListener both for the repository data objects and for its own knob models.
 */
public class ConfigEyeRTFTPanel extends javax.swing.JPanel
		implements ItemListener, PropertyChangeListener {
	/**
	 * Only this constructor calls initialize, so the other constructors produce a panel with no
	 * child controls and no listeners.
	 */
	public ConfigEyeRTFTPanel() {
		super();
		initialize();
	}

	public ConfigEyeRTFTPanel(java.awt.LayoutManager layout) {
		super(layout);
	}

	public ConfigEyeRTFTPanel(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	public ConfigEyeRTFTPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}

	private static void getBuilderData() {
	}

	private void handleException(Throwable exception) {
	}

	/**
	 * Each child is created lazily by its getter on first call, so adding children through the
	 * getters also builds them. Defaults are set before the item listeners are attached, so the
	 * initial setSelectedIndex(0) calls do not write anything into the repository.
	 */
	private void initialize() {
		try {
			setName("ConfigEyeRTFTPanel");
			setLayout(null);
			setSize(345, 170);
			add(getEyeNoPanel(), getEyeNoPanel().getName());
			add(getSelectProbePanel(), getSelectProbePanel().getName());
			add(getVSwingCalcPanel(), getVSwingCalcPanel().getName());
			add(getHystPanel(), getHystPanel().getName());
			add(getVSwingSub(), getVSwingSub().getName());
			// Must run after the toggle buttons exist, since it attaches the action handler to
			// them.
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		// On an XVGA display the VGA layout is scaled to 522x192 and every contained component's
		// bounds are remapped. The two separator lines and the user input are then given fixed
		// positions, which must come after the mapping or the mapping would overwrite them.
		if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
			DisplaySizeMapper.getDisplaySizeMapper().mapSizeVGAToModifiedXGAPanel(this, 522, 192);
			DVITekApplicationPanel.mapBoundsOfComponentsContained(this);
			getHorzLine11211().setBounds(80, 45, 44, 1);
			getHorzLine1121().setBounds(80, 98, 34, 1);
			getVSwingUserInput().setLocation(115, 62);
		}
		// The ButtonGroup makes the two toggle buttons mutually exclusive. Pattern mode is the
		// starting state, so the user value input starts disabled.
		vSwingRadioGroup.add(getPatternButton());
		vSwingRadioGroup.add(getVSwingUserButton());
		getVSwingUserInput().setEnabled(false);
		getPatternButton().setSelected(true);
		getPatternCombo().setSelectedIndex(0);
		getProbeCombo().setSelectedIndex(0);
		// The hysteresis panel becomes visible only through setForRTFT; the probe panel starts
		// hidden here.
		getSelectProbePanel().setVisible(false);
		getHystPanel().setVisible(false);
		getPatternCombo().addItemListener(this);
		getProbeCombo().addItemListener(this);
		// Each subscription is tied to an exact property name, including capitalization and
		// spelling such as "Vswing User Value" and "Hysterisis Change". A mismatch with what the
		// data object fires would silently drop updates.
		DVIApp.getApplication().getDataRepository().getDVIEyeConfigData()
				.addPropertyChangeListener("VSwing Mode Change", this);
		DVIApp.getApplication().getDataRepository().getDVIEyeConfigData()
				.addPropertyChangeListener("VSwing Pattern Change", this);
		DVIApp.getApplication().getDataRepository().getRTFTConfigData()
				.addPropertyChangeListener("Probe Name", this);
		DVIApp.getApplication().getDataRepository().getDVIEyeConfigData()
				.addPropertyChangeListener("Vswing User Value", this);
		DVIApp.getApplication().getDataRepository().getRTFTConfigData()
				.addPropertyChangeListener("Hysterisis Change", this);
		DVIApp.getApplication().getDataRepository().getDVIEyeConfigData()
				.addPropertyChangeListener("NumberOfEye", this);
	}

	public static void main(java.lang.String[] args) {
	}

	/**
	 * Handles two kinds of events. Repository properties update the controls, while "value" events
	 * from this panel's own knob models write back to the repository. The same dispatch is
	 * duplicated in the invokeLater branch, so any change to one branch must be made in the other.
	 */
	public void propertyChange(final PropertyChangeEvent event) {
		try {
			final EyeConfigInterface ei =
					DVIApp.getApplication().getDataRepository()
					.getDVIEyeConfigData();
			final RTFTConfigInterface ri =
					DVIApp.getApplication().getDataRepository()
					.getRTFTConfigData();
			// Final copies are needed so the anonymous Runnable below can capture them.
			final PropertyChangeEvent thisEvt = event;

			final String propName = thisEvt.getPropertyName();
			if (SwingUtilities.isEventDispatchThread()) {
				// Pattern mode selects the pattern button, disables the user input, enables the
				// combo and resynchronizes the combo from the repository's stored pattern. User
				// mode does the reverse and loads the stored user value into the knob.
				if (propName.equals("VSwing Mode Change")) {
					if (((String) thisEvt.getNewValue()).equals(" VSwing Mode Pattern")) {
						getPatternButton().setSelected(true);
						getVSwingUserButton().setSelected(false);
						getVSwingUserInput().setEnabled(false);
						getPatternCombo().setEnabled(true);
						String vSwingPattern = ei.getVSwingPattern();
						// Matching is exact. " VSwing Hcp" has a leading space and maps to "Half
						// Clock", while "VSwing Prp" maps to "Pseudo Random". The same strings
						// appear in itemStateChanged and selectPattern, so all of them must change
						// together.
						if (vSwingPattern.equals(" VSwing Hcp")) {
							// Because the combo's item listener is attached, selecting an item
							// here also runs itemStateChanged, which writes the matching pattern
							// string back to the repository.
							getPatternCombo().setSelectedItem("Half Clock");
						} else if (vSwingPattern.equals("VSwing Prp")) {
							getPatternCombo().setSelectedItem("Pseudo Random");
						}
					} else if (((String) thisEvt.getNewValue()).equals(" VSwing Mode User")) {
						getPatternButton().setSelected(false);
						getVSwingUserButton().setSelected(true);
						getVSwingUserInput().setEnabled(true);
						getPatternCombo().setEnabled(false);
						getVSwingUserInput().getModel()
								.setValue(ei.getVswingUserValue());
					}
				} else if (propName.equals("VSwing Pattern Change")) {
					if (((String) thisEvt.getNewValue()).equals(" VSwing Hcp")) {
						getPatternCombo().setSelectedItem("Half Clock");
					} else if (((String) thisEvt.getNewValue()).equals("VSwing Prp")) {
						getPatternCombo().setSelectedItem("Pseudo Random");
					}
				} else if (thisEvt.getPropertyName().equals("Probe Name")) {
					// The combo is not editable, so a probe name that is not one of its three
					// items leaves the selection as it was.
					getProbeCombo().setSelectedItem((String) thisEvt.getNewValue());
				} else if (thisEvt.getPropertyName().equals("Vswing User Value")) {
					Double newValue = (Double) thisEvt.getNewValue();
					getVSwingUserInput().getModel().setValue(newValue);
				} else if (thisEvt.getPropertyName().equals("NumberOfEye")) {
					// The eye count arrives as an Integer and goes into the knob as an int.
					Integer newValue = (Integer) thisEvt.getNewValue();
					getEyeNoInput().getModel().setValue(newValue.intValue());
				} else if (thisEvt.getPropertyName().equals("Hysterisis Change")) {
					Double newValue = (Double) thisEvt.getNewValue();
					getHystInput().getModel().setValue(newValue);
				} else if (thisEvt.getPropertyName().equals("value")) {
					if (thisEvt.getSource() == getVSwingUserInput().getModel()) {
						ei.setVSwingUserValue((Double) thisEvt.getNewValue());
					} else if (thisEvt.getSource() == getHystInput().getModel()) {
						ri.setHysterisis((Double) thisEvt.getNewValue());
					} else if (thisEvt.getSource() == getEyeNoInput().getModel()) {
						// The knob value is treated as a Double and truncated toward zero, so 3.0
						// becomes 3 and 2.9 becomes 2.
						ei.setNumberOfEye(((Double) thisEvt.getNewValue()).intValue());
					}
				}
			} else {
				// Off the event thread: apply the same update on the event thread
				SwingUtilities.invokeLater(new Runnable() {
					// Applies the same dispatch as the event-thread branch above; all Swing calls
					// happen inside run.
					public void run() {
						if (propName.equals("VSwing Mode Change")) {
							if (((String) thisEvt.getNewValue()).equals(" VSwing Mode Pattern")) {
								getPatternButton().setSelected(true);
								getVSwingUserButton().setSelected(false);
								getVSwingUserInput().setEnabled(false);
								getPatternCombo().setEnabled(true);
								String vSwingPattern = ei.getVSwingPattern();
								if (vSwingPattern.equals(" VSwing Hcp")) {
									getPatternCombo().setSelectedItem("Half Clock");
								} else if (vSwingPattern
										.equals("VSwing Prp")) {
									getPatternCombo()
											.setSelectedItem("Pseudo Random");
								}
							} else if (((String) thisEvt.getNewValue()).equals(" VSwing Mode User")) {
								getPatternButton().setSelected(false);
								getVSwingUserButton().setSelected(true);
								getVSwingUserInput().setEnabled(true);
								getPatternCombo().setEnabled(false);
								getVSwingUserInput().getModel()
										.setValue(ei.getVswingUserValue());
							}
						} else if (propName.equals("VSwing Pattern Change")) {
							if (((String) thisEvt.getNewValue())
									.equals(" VSwing Hcp")) {
								getPatternCombo().setSelectedItem("Half Clock");
							} else if (((String) thisEvt.getNewValue()).equals("VSwing Prp")) {
								getPatternCombo()
										.setSelectedItem("Pseudo Random");
							}
						} else if (thisEvt.getPropertyName().equals("Probe Name")) {
							getProbeCombo().setSelectedItem(
									(String) thisEvt.getNewValue());
						} else if (thisEvt.getPropertyName().equals("Vswing User Value")) {
							Double newValue = (Double) thisEvt.getNewValue();
							getVSwingUserInput().getModel().setValue(newValue);
						} else if (thisEvt.getPropertyName().equals("NumberOfEye")) {
							Integer newValue =
									(Integer) thisEvt.getNewValue();
							getEyeNoInput().getModel().setValue(
									newValue.intValue());
						} else if (thisEvt.getPropertyName().equals("Hysterisis Change")) {
							Double newValue = (Double) thisEvt.getNewValue();
							getHystInput().getModel().setValue(newValue);
						} else if (thisEvt.getPropertyName().equals("value")) {
							if (thisEvt.getSource() == getVSwingUserInput()
									.getModel()) {
								ei.setVSwingUserValue((Double) thisEvt
										.getNewValue());
							} else if (thisEvt.getSource() == getHystInput().getModel()) {
								ri.setHysterisis((Double) thisEvt.getNewValue());
							} else if (thisEvt.getSource() == getEyeNoInput().getModel()) {
								ei.setNumberOfEye(((Double) thisEvt
										.getNewValue()).intValue());
							}
						}
					}
				});
				// Only hints that the event thread may run; it does not wait for the posted
				// Runnable to finish.
				Thread.yield();
			}
			// Runs on the calling thread in both branches, so off the event thread it may run
			// before the posted update.
			validate();
			repaint();
		} catch (Throwable e) {
			// Any failure in the dispatch, such as a ClassCastException from an unexpected value
			// type, is printed with the class name and then passed to handleException.
			System.out.println(getClass().getName() + ".propertyChange:");
			handleException(e);
		}
	}

	/**
	 * Children are null until their lazy getter first runs and are reused afterwards.
	 */
	private TekLabelledNumericInput ivjEyeNoInput = null;
	private TekLabelledPanel ivjEyeNoPanel = null;
	private TekLabelledPanel ivjSelectProbePanel = null;

	/**
	 * Resolution, range and default come from the application's file values. The listener is added
	 * after the default is set, so building the control sends no "value" event.
	 */
	private TekLabelledNumericInput getEyeNoInput() {
		if (ivjEyeNoInput == null) {
			try {
				ivjEyeNoInput = new TekLabelledNumericInput();
				ivjEyeNoInput.setName("EyeNoInput");
				ivjEyeNoInput.setBounds(32, 16, 113, 47);
				ivjEyeNoInput.setTitle("Value");
				ivjEyeNoInput.setDesiredMPKnob(1);
				KnobControllerModel model = new KnobControllerModel();
				model.setUnits("");
				model.setResolution(DVIApp.getApplication().getFileValue()
						.getResEyeNum());
				model.setMinimumValue(DVIApp.getApplication().getFileValue()
						.getMinEyeNum());
				model.setMaximumValue(DVIApp.getApplication().getFileValue()
						.getMaxEyeNum());
				model.setValue(DVIApp.getApplication().getFileValue()
						.getDefEyeNum());
				ivjEyeNoInput.setModel(model);
				ivjEyeNoInput.getModel().addPropertyChangeListener(this);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjEyeNoInput;
	}

	/**
	 * Uses the same bounds as the hysteresis panel, (0,-1,185,69). Each setFor* method shows
	 * exactly one of the two, so they never overlap on screen.
	 */
	private TekLabelledPanel getEyeNoPanel() {
		if (ivjEyeNoPanel == null) {
			try {
				ivjEyeNoPanel = new TekLabelledPanel();
				ivjEyeNoPanel.setName("EyeNoPanel");
				ivjEyeNoPanel.setLayout(null);
				ivjEyeNoPanel.setBounds(0, -1, 185, 69);
				ivjEyeNoPanel.setTitle("Number of Eyes");
				getEyeNoPanel().add(getEyeNoInput(), getEyeNoInput().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjEyeNoPanel;
	}

	/**
	 * Holds the probe combo in the right-hand column at x=210.
	 */
	private TekLabelledPanel getSelectProbePanel() {
		if (ivjSelectProbePanel == null) {
			try {
				ivjSelectProbePanel = new TekLabelledPanel();
				ivjSelectProbePanel.setName("SelectProbePanel");
				ivjSelectProbePanel.setLayout(null);
				ivjSelectProbePanel.setBounds(210, 78, 129, 56);
				ivjSelectProbePanel.setVisible(true);
				ivjSelectProbePanel.setTitle("Select Probe");
				getSelectProbePanel().add(getProbeCombo(), getProbeCombo().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSelectProbePanel;
	}

    /**
     * The two separator lines are 1-pixel-high etched white panels inside the Vswing panel;
     * initialize repositions them on XVGA displays.
     */
    private javax.swing.JPanel ivjHorzLine1121 = null;
	private javax.swing.JPanel ivjHorzLine11211 = null;
	private TekToggleButton ivjPatternButton = null;
	private javax.swing.JComboBox ivjPatternCombo = null;
	private TekLabelledPanel ivjVSwingCalcPanel = null;
	private TekToggleButton ivjVSwingUserButton = null;
	private TekLabelledNumericInput ivjVSwingUserInput = null;

	private javax.swing.JPanel getHorzLine1121() {
		if (ivjHorzLine1121 == null) {
			try {
				ivjHorzLine1121 = new javax.swing.JPanel();
				ivjHorzLine1121.setName("HorzLine1121");
				ivjHorzLine1121.setBorder(new javax.swing.border.EtchedBorder());
				ivjHorzLine1121.setLayout(null);
				ivjHorzLine1121.setBackground(Color.white);
				ivjHorzLine1121.setBounds(52, 78, 10, 1);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjHorzLine1121;
	}

	private javax.swing.JPanel getHorzLine11211() {
		if (ivjHorzLine11211 == null) {
			try {
				ivjHorzLine11211 = new javax.swing.JPanel();
				ivjHorzLine11211.setName("HorzLine11211");
				ivjHorzLine11211
						.setBorder(new javax.swing.border.EtchedBorder());
				ivjHorzLine11211.setLayout(null);
				ivjHorzLine11211.setBackground(Color.white);
				ivjHorzLine11211.setBounds(55, 34, 12, 1);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjHorzLine11211;
	}

	private TekToggleButton getPatternButton() {
		if (ivjPatternButton == null) {
			try {
				ivjPatternButton = new TekToggleButton();
				ivjPatternButton.setName("PatternButton");
				ivjPatternButton.setText("Pattern");
				ivjPatternButton.setBounds(7, 23, 48, 26);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPatternButton;
	}

	/**
	 * Item order matters: index 0 is "Pseudo Random", which is what initialize selects by default.
	 */
	private javax.swing.JComboBox getPatternCombo() {
		if (ivjPatternCombo == null) {
			try {
				ivjPatternCombo = new javax.swing.JComboBox();
				ivjPatternCombo.setName("PatternCombo");
				ivjPatternCombo.setBounds(68, 22, 112, 23);
				ivjPatternCombo.addItem("Pseudo Random");
				ivjPatternCombo.addItem("Half Clock");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPatternCombo;
	}

	/**
	 * Groups the two mode toggles, the pattern combo, the user value input and the separators. It
	 * is visible in RTFT and TX modes and hidden in CXRX mode.
	 */
	private TekLabelledPanel getVSwingCalcPanel() {
		if (ivjVSwingCalcPanel == null) {
			try {
				ivjVSwingCalcPanel = new TekLabelledPanel();
				ivjVSwingCalcPanel.setName("VSwingCalcPanel");
				ivjVSwingCalcPanel.setLayout(null);
				ivjVSwingCalcPanel.setBounds(0, 67, 185, 103);
				ivjVSwingCalcPanel.setTitle("Calculate Vswing");
				getVSwingCalcPanel().add(getPatternButton(),
										 getPatternButton().getName());
				getVSwingCalcPanel().add(getVSwingUserButton(),
										 getVSwingUserButton().getName());
				getVSwingCalcPanel().add(getHorzLine1121(),
										 getHorzLine1121().getName());
				getVSwingCalcPanel().add(getVSwingUserInput(),
										 getVSwingUserInput().getName());
				getVSwingCalcPanel().add(getHorzLine11211(),
										 getHorzLine11211().getName());
				getVSwingCalcPanel().add(getPatternCombo(),
										 getPatternCombo().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjVSwingCalcPanel;
	}

	private TekToggleButton getVSwingUserButton() {
		if (ivjVSwingUserButton == null) {
			try {
				ivjVSwingUserButton = new TekToggleButton();
				ivjVSwingUserButton.setName("VSwingUserButton");
				ivjVSwingUserButton.setText("User");
				ivjVSwingUserButton.setBounds(7, 63, 48, 26);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjVSwingUserButton;
	}

	/**
	 * The user Vswing value is in volts, with resolution, range and default taken from the file
	 * values. It stays disabled until user mode is selected.
	 */
	private TekLabelledNumericInput getVSwingUserInput() {
		if (ivjVSwingUserInput == null) {
			try {
				ivjVSwingUserInput = new TekLabelledNumericInput();
				ivjVSwingUserInput.setName("VSwingUserInput");
				ivjVSwingUserInput.setBounds(64, 51, 115, 46);
				ivjVSwingUserInput.setTitle("Value");
				ivjVSwingUserInput.setDesiredMPKnob(1);
				KnobControllerModel model = new KnobControllerModel();
				model.setUnits("V");
				model.setResolution(DVIApp.getApplication().getFileValue()
						.getUserResVSwing());
				model.setMinimumValue(DVIApp.getApplication().getFileValue()
						.getUserMinVSwing());
				model.setMaximumValue(DVIApp.getApplication().getFileValue()
						.getUserMaxVSwing());
				model.setValue(DVIApp.getApplication().getFileValue()
						.getUserDefVSwing());
				ivjVSwingUserInput.setModel(model);
				ivjVSwingUserInput.getModel().addPropertyChangeListener(this);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjVSwingUserInput;
	}

	/**
	 * Routes the toggle buttons' action events by source to the matching connEtoC method. The two
	 * checks are independent, so an event from another source does nothing.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == ConfigEyeRTFTPanel.this.getPatternButton()) {
				connEtoC1(e);
			}
			;
			if (e.getSource() == ConfigEyeRTFTPanel.this.getVSwingUserButton()) {
				connEtoC2(e);
			}
			;
		}
	};

	/**
	 * Created during field initialization, before the constructor body runs, so initConnections
	 * can register it.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	private ButtonGroup vSwingRadioGroup = new ButtonGroup();

	/**
	 * Wraps the pattern handler so a thrown error goes to handleException instead of escaping into
	 * the event dispatch.
	 */
	private void connEtoC1(java.awt.event.ActionEvent arg1) {
		try {
			patternButton_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

    /**
     * Asks the shared master panel to switch to its measurement-selection panel.
     */
    public void selectButton_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
      DVIMasterPanel.getDVIMasterPanel().setSelectMeasPanel();
     }

	private TekLabelledPanel getHystPanel() {
		if (ivjHystPanel == null) {
			try {
				ivjHystPanel = new TekLabelledPanel();
				ivjHystPanel.setName("HystPanel");
				ivjHystPanel.setLayout(null);
				ivjHystPanel.setBounds(0, -1, 185, 69);
				ivjHystPanel.setTitle("Hysteresis (%)");
				getHystPanel().add(getHystInput(), getHystInput().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjHystPanel;
	}

	private TekLabelledPanel ivjHystPanel = null;
	private TekLabelledNumericInput ivjHystInput = null;
	private javax.swing.JComboBox ivjProbeCombo = null;

	/**
	 * Unlike the other knobs, the range here is fixed in code: 2 to 10 percent in steps of 1,
	 * default 5.
	 */
	private TekLabelledNumericInput getHystInput() {
		if (ivjHystInput == null) {
			try {
				ivjHystInput = new TekLabelledNumericInput();
				ivjHystInput.setName("HystInput");
				ivjHystInput.setBounds(32, 17, 113, 47);
				ivjHystInput.setTitle("Value");
				ivjHystInput.setDesiredMPKnob(1);
				KnobControllerModel model = new KnobControllerModel();
				model.setUnits("%");
				model.setResolution(1.0);
				model.setMinimumValue(2.0);
				model.setMaximumValue(10.0);
				model.setValue(5.0);
				ivjHystInput.setModel(model);
				ivjHystInput.getModel().addPropertyChangeListener(this);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjHystInput;
	}

	/**
	 * Offers three fixed probe names; index 0 is selected in initialize.
	 */
	private javax.swing.JComboBox getProbeCombo() {
		if (ivjProbeCombo == null) {
			try {
				ivjProbeCombo = new javax.swing.JComboBox();
				ivjProbeCombo.setName("ProbeCombo");
				ivjProbeCombo.setBounds(13, 21, 98, 23);
				ivjProbeCombo.addItem("P6243");
				ivjProbeCombo.addItem("P6245");
				ivjProbeCombo.addItem("P7240");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjProbeCombo;
	}

	/**
	 * RTFT mode shows hysteresis and Vswing and hides the eye count, which shares the hysteresis
	 * panel's position.
	 */
	public void setForRTFT() {
		getHystPanel().setVisible(true);
		getEyeNoPanel().setVisible(false);
		getVSwingCalcPanel().setVisible(true);
	}

	private void connEtoC2(java.awt.event.ActionEvent arg1) {
		try {
			vSwingUserButton_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void initConnections() throws java.lang.Exception {
		getPatternButton().addActionListener(ivjEventHandler);
		getVSwingUserButton().addActionListener(ivjEventHandler);
	}

	/**
	 * Writes the mode only when the button ends up selected. The combo and input are enabled or
	 * disabled later, in propertyChange, when a "VSwing Mode Change" event arrives.
	 */
	public void patternButton_ActionPerformed(java.awt.event.ActionEvent e) {
		if (getPatternButton().isSelected()) {
			DVIApp.getApplication().getDataRepository().getDVIEyeConfigData()
					.setVSwingMode(" VSwing Mode Pattern");
		}
	}

	/**
	 * Applies the same combo-to-pattern mapping as itemStateChanged but is driven by an action
	 * event, acting only for the "comboBoxChanged" command.
	 */
	public void selectPattern(java.awt.event.ActionEvent actionEvent) {
		if (actionEvent.getActionCommand().equals("comboBoxChanged")) {
			EyeConfigInterface dviEyeConfigData =
					DVIApp.getApplication().getDataRepository()
					.getDVIEyeConfigData();
			String selectedItem =
					(String) getPatternCombo().getSelectedItem();
			// An item other than the two known names writes nothing.
			if (selectedItem.equals("Half Clock")) {
				dviEyeConfigData.setVSwingPattern(" VSwing Hcp");
			} else if (selectedItem.equals("Pseudo Random")) {
				dviEyeConfigData.setVSwingPattern("VSwing Prp");
			}
		}
	}

	/**
	 * Action-driven counterpart of the probe branch in itemStateChanged, also limited to
	 * "comboBoxChanged".
	 */
	public void selectProbe(java.awt.event.ActionEvent actionEvent) {
		if (actionEvent.getActionCommand().equals("comboBoxChanged")) {
			DVIApp.getApplication().getDataRepository().getRTFTConfigData()
					.setProbeName((String) getProbeCombo().getSelectedItem());
		}
	}

	/**
	 * Mirrors patternButton_ActionPerformed for user mode.
	 */
	public void vSwingUserButton_ActionPerformed(java.awt.event.ActionEvent e) {
		if (getVSwingUserButton().isSelected()) {
			DVIApp.getApplication().getDataRepository().getDVIEyeConfigData()
					.setVSwingMode(" VSwing Mode User");
		}
	}

	/**
	 * CXRX mode shows only the eye count panel.
	 */
	public void setForCXRXEye() {
		getHystPanel().setVisible(false);
		getEyeNoPanel().setVisible(true);
		getVSwingCalcPanel().setVisible(false);
	}

	/**
	 * TX mode shows the eye count and Vswing panels and hides hysteresis.
	 */
	public void setForTXEye() {
		getHystPanel().setVisible(false);
		getEyeNoPanel().setVisible(true);
		getVSwingCalcPanel().setVisible(true);
	}

	/**
	 * A combo selection change fires DESELECTED for the old item and then SELECTED for the new
	 * one. Returning early on DESELECTED makes each change write to the repository once, using the
	 * new selection.
	 */
	public void itemStateChanged(ItemEvent e) {
		if (e.getStateChange() == ItemEvent.DESELECTED) {
			return;
		} else if (e.getSource() == getPatternCombo()) {
			EyeConfigInterface dviEyeConfigData =
					DVIApp.getApplication().getDataRepository()
					.getDVIEyeConfigData();
			String selectedItem =
					(String) getPatternCombo().getSelectedItem();
			if (selectedItem.equals("Half Clock")) {
				dviEyeConfigData.setVSwingPattern(" VSwing Hcp");
			} else if (selectedItem.equals("Pseudo Random")) {
				dviEyeConfigData.setVSwingPattern("VSwing Prp");
			}
		} else if (e.getSource() == getProbeCombo()) {
			DVIApp.getApplication().getDataRepository().getRTFTConfigData()
					.setProbeName((String) getProbeCombo().getSelectedItem());
		}
	}

	private TekLabel ivjVSwingSub = null;

	/**
	 * A small bold label that is hidden when created; initialize does not make it visible.
	 */
	private TekLabel getVSwingSub() {
		if (ivjVSwingSub == null) {
			try {
				ivjVSwingSub = new TekLabel();
				ivjVSwingSub.setName("VSwingSub");
				ivjVSwingSub.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 10));
				ivjVSwingSub.setText("swing");
				ivjVSwingSub.setBounds(200, 15, 34, 17);
				ivjVSwingSub.setVisible(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjVSwingSub;
	}
}

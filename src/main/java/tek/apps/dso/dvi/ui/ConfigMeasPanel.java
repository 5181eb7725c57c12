/*
 * A Swing panel that lets the user pick the scope source channels and data pairs for the
 * measurement currently selected, and shows that measurement's own settings panel beside them.
 * setCurrentMeas relabels the source combos, shows or hides the pair controls, loads stored
 * channels from the measurement config without echoing them back, and swaps the sub-panel in the
 * config area. User edits flow out: combo item events go through itemStateChanged to
 * selectSource1/selectSource2 or the common config's pair setters, and checkbox or button actions
 * pass through the shared IvjEventHandler and a connEtoC method to a handler. Changes made
 * elsewhere flow back in through propertyChange, which updates the widgets on the Swing event
 * thread.
 */
package tek.apps.dso.dvi.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import tek.apps.dso.dvi.DVIApp;
import tek.apps.dso.dvi.interfaces.CommonConfigDataInterface;
import tek.apps.dso.dvi.interfaces.DVIMeasConfigInterface;
import tek.apps.dso.dvi.ui.master.DVIMasterPanel;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.TekBlueWindowControlPushButton;
import tek.swing.support.TekLabel;
import tek.swing.support.TekLabelledPanel;
import tek.util.SaveRecallDispatcher;

public class ConfigMeasPanel extends javax.swing.JPanel implements ItemListener, PropertyChangeListener{

	/**
	 * Only this constructor runs initialize, which builds the child components and registers every
	 * listener.
	 */
	public ConfigMeasPanel() {
		super();
		initialize();
	}
	/**
	 * ConfigMeasPanel constructor comment.
	 * @param layout java.awt.LayoutManager
	 */
	public ConfigMeasPanel(java.awt.LayoutManager layout) {
		// Unlike the no-argument constructor, this one and the two below do not call initialize,
		// so no children, listeners or default selections are set up.
		super(layout);
	}
	/**
	 * ConfigMeasPanel constructor comment.
	 * @param layout java.awt.LayoutManager
	 * @param isDoubleBuffered boolean
	 */
	public ConfigMeasPanel(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}
	/**
	 * ConfigMeasPanel constructor comment.
	 * @param isDoubleBuffered boolean
	 */
	public ConfigMeasPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}

	private static void getBuilderData() {
	}
	/**
	 * Called whenever the part throws an exception.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(Throwable exception) {
	}
	/**
	 * Initializes connections
	 * @exception java.lang.Exception The exception description.
	 */
	private void initConnections() throws java.lang.Exception {
		// All four action sources share one handler instance, which tells them apart by event
		// source; the combos are not wired here but get item listeners in initialize.
		getselectButton().addActionListener(ivjEventHandler);
		getPair1PositiveCheck().addActionListener(ivjEventHandler);
		getPair2PositiveCheck().addActionListener(ivjEventHandler);
		getDiffCheckBox().addActionListener(ivjEventHandler);
	}
	/**
	 * Initialize the class.
	 */
	private void initialize() {
		try {
			setName("ConfigMeasPanel");
			// With no layout manager, every child is placed by the absolute bounds set in its
			// getter.
			setLayout(null);
			setSize(522, 190);
			// Each getter builds its component on first call, so these adds also create the whole
			// child tree, including the combos and labels nested in the source and pair panels.
			add(getSourcePanel(), getSourcePanel().getName());
			add(getPairPanel(), getPairPanel().getName());
			add(getConfigAreaPanel(), getConfigAreaPanel().getName());
			add(getselectButton(), getselectButton().getName());
			add(getSelectedMeasTitlePanel(), getSelectedMeasTitlePanel().getName());
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		// Defaults are chosen before the item listeners are attached, so selecting Ch1 and Ch2
		// here does not write into the measurement config.
		getSource1Combo().setSelectedIndex(0);
		getSource2Combo().setSelectedIndex(1);
		getSource1Combo().addItemListener(this);
		getSource2Combo().addItemListener(this);
		
		// Listen for property change requests from manager, if any occur:
		DVIApp.getApplication().getDVIMeasConfigInterface().addPropertyChangeListener("Clock Channel Change", this);
		DVIApp.getApplication().getDVIMeasConfigInterface().addPropertyChangeListener("Data Channel Change", this);
		DVIApp.getApplication().getDVIMeasConfigInterface().addPropertyChangeListener("Source1 Change", this);
		DVIApp.getApplication().getDVIMeasConfigInterface().addPropertyChangeListener("Source2 Change", this);
		DVIApp.getApplication().getDVIMeasConfigInterface().addPropertyChangeListener("Trigger Channel Change", this);
		
		// Pair combos default to RX0 and RX1, again before their listeners are added; the second
		// pair stays hidden until setCurrentMeas shows it for an inter-pair skew.
		getPair1Combo().setSelectedIndex(0);
		getPair2Combo().setSelectedIndex(1);
		getPair2Combo().setVisible(false);
		getPair2Label().setVisible(false);
		getPair1Combo().addItemListener(this);
		getPair2Combo().addItemListener(this);
		// Listen for property change requests from manager, if any occur:
		DVIApp.getApplication().getCommonConfigData().addPropertyChangeListener("Data Pair Change", this);
		DVIApp.getApplication().getCommonConfigData().addPropertyChangeListener("Data Pair2 Change", this);
		
		getPair1PositiveCheck().setSelected(true); //default to pos
		// The polarity checkboxes and their "+" labels start hidden; setCurrentMeas shows them
		// only for the inter-pair skew measurements.
		getPair1PositiveCheck().setVisible(false);
		getPair1PosLabel().setVisible(false);
		getPair2PositiveCheck().setVisible(false);
		getPair2PosLabel().setVisible(false);
		
		// setSelected fires no action event, so this default is not sent to the common config;
		// only a user click reaches diffCheckBox_ActionPerformed.
		getDiffCheckBox().setSelected(false);
		DVIApp.getApplication().getCommonConfigData().addPropertyChangeListener("Diff Selection Change", this);
		// listen for pos neg changes
		DVIApp.getApplication().getCommonConfigData().addPropertyChangeListener("Data Pair Positive Change", this);
		DVIApp.getApplication().getCommonConfigData().addPropertyChangeListener("Data Pair2 Positive Change", this);
	}
	public static void main(String[] args) {
	}
	/**
	 * This method gets called when a property has been changed.
	 * @param evt java.beans.PropertyChangeEvent
	 */

	public void propertyChange(PropertyChangeEvent evt)
	{
		CommonConfigDataInterface ci;
		
		// Maps each registered property name to the widget that mirrors it, running the update
		// directly on the event thread or queuing the same update onto it otherwise.
		try 
		{
			// Get attached data interface:
			ci = (CommonConfigDataInterface) DVIApp.getApplication().getCommonConfigData();
			

			// Check which config has changed:
			final String propName;
			// Copies held in final locals so the anonymous Runnable below can read the event after
			// this method returns.
			final PropertyChangeEvent thisEvt;
			
			thisEvt = evt;
			propName = evt.getPropertyName();
			// Swing components must be touched only on the event dispatch thread, so the update
			// runs inline only when already there.
			if (SwingUtilities.isEventDispatchThread())
			{
				// Data, clock and source 1 changes all land in the first source combo, since that
				// one combo stands for whichever of those channels the current measurement uses; a
				// value not among Ch1 to Ch4 leaves the selection as it was, because the combo is
				// not editable.
				if (propName.equals("Data Channel Change") || propName.equals("Clock Channel Change") || propName.equals("Source1 Change"))
				{
					// Item listeners stay attached here, so a change that alters the selection
					// also reaches itemStateChanged and is passed on through selectSource1.
					getSource1Combo().setSelectedItem((String)evt.getNewValue());
				}
					else if (propName.equals("Trigger Channel Change") || propName.equals("Source2 Change"))
				{
					// Trigger and source 2 changes likewise share the second source combo.
					getSource2Combo().setSelectedItem((String)evt.getNewValue());
				}
					else if (propName.equals("Data Pair Change"))
				{
					getPair1Combo().setSelectedItem((String)evt.getNewValue());
				}
					else if (propName.equals("Data Pair2 Change"))
				{
					getPair2Combo().setSelectedItem((String)evt.getNewValue());
				}
				else if (propName.equals("Data Pair Positive Change"))
				{
					// The new value is expected to be a Boolean and is unboxed by setSelected; a
					// non-Boolean value would throw a ClassCastException into the catch below.
					getPair1PositiveCheck().setSelected((Boolean)evt.getNewValue()); 
				}
				else if (propName.equals("Data Pair2 Positive Change"))
				{
					getPair2PositiveCheck().setSelected((Boolean)evt.getNewValue()); 
				}
				else if (propName.equals("Diff Selection Change")) // when property change is for Diff
				{
					 // A differential selection forces both pairs to non-positive in the common
					 // config and locks the polarity checkboxes so the user cannot change them
					 // while it holds.
					 if(((Boolean)evt.getNewValue()).booleanValue() == true)
						{
							getDiffCheckBox().setSelected(true);
							
							ci.setDataPairPositive(false);
							ci.setDataPair2Positive(false);
							getPair1PositiveCheck().setEnabled(false);
							getPair2PositiveCheck().setEnabled(false);
						}
						else // when chkbx is not selected
						{
							// Clearing the differential selection only unlocks the polarity
							// checkboxes; the polarity values set to false earlier are kept.
							getDiffCheckBox().setSelected(false);
							getPair1PositiveCheck().setEnabled(true);
							getPair2PositiveCheck().setEnabled(true);
						}
				} // end of checking data pair properties
					
			}
			else
			{	
				// Same branch logic as above, deferred onto the event thread; it reads the final
				// copies rather than evt.
				SwingUtilities.invokeLater(new Runnable()
				{ 
					public void run()
					{
						if (propName.equals("Data Channel Change") || propName.equals("Clock Channel Change") || propName.equals("Source1 Change"))
					    {
							getSource1Combo().setSelectedItem((String)thisEvt.getNewValue());
					    }
					    else if (propName.equals("Trigger Channel Change") || propName.equals("Source2 Change"))
					    {
							getSource2Combo().setSelectedItem((String)thisEvt.getNewValue());
					    }
						else if (propName.equals("Data Pair Change"))
					    {
							getPair1Combo().setSelectedItem((String)thisEvt.getNewValue());
					    }
					    else if (propName.equals("Data Pair2 Change"))
					    {
					    	getPair2Combo().setSelectedItem((String)thisEvt.getNewValue());
					    }
					    else if (propName.equals("Data Pair Positive Change"))
						{
							getPair1PositiveCheck().setSelected((Boolean)thisEvt.getNewValue()); 
						}
						else if (propName.equals("Data Pair2 Positive Change"))
						{
							getPair2PositiveCheck().setSelected((Boolean)thisEvt.getNewValue()); 
						}
						else if (propName.equals("Diff Selection Change")) // when property change is for Diff
						{
							 if(((Boolean)thisEvt.getNewValue()).booleanValue() == true)
		            		{
		            			ConfigMeasPanel.this.getDiffCheckBox().setSelected(true);
		            			ci.setDataPairPositive(false);
								ci.setDataPair2Positive(false);
								getPair1PositiveCheck().setEnabled(false);
								getPair2PositiveCheck().setEnabled(false);
		            		}
		            		else // when chkbx is not selected
		            		{
		            			ConfigMeasPanel.this.getDiffCheckBox().setSelected(false);
								getPair1PositiveCheck().setEnabled(true);
								getPair2PositiveCheck().setEnabled(true);
		            		}
						} // end of checking data pair properties
					
					}
				});
				Thread.yield(); // give our thread a chance
			}
			// Runs on the calling thread right after either branch, so in the deferred case it may
			// run before the queued update has applied.
			validate();   // need to do a repaint because we changed the settings
			repaint();
		}
		catch (Throwable exception) {
			// Prints the class and method name to standard output before handing the throwable on.
			System.out.println(getClass().getName() + ".propertyChange:");
			handleException(exception);
		}
	}  
	/**
	 * Holds the panel that setCurrentMeas empties and refills with the settings panel for the
	 * chosen measurement.
	 */
	private JPanel ivjConfigAreaPanel = null;
	/**
	 * One shared listener instance, registered on the select button, both polarity checkboxes and
	 * the differential checkbox in initConnections.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	class IvjEventHandler implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Dispatch compares the event source by identity against the cached components, so
			// each event matches exactly one branch.
			if (e.getSource() == ConfigMeasPanel.this.getselectButton()) 
				connEtoC1(e);
			if (e.getSource() == ConfigMeasPanel.this.getPair1PositiveCheck()) 
				connEtoC2(e);
			if (e.getSource() == ConfigMeasPanel.this.getPair2PositiveCheck()) 
				connEtoC3(e);
			if (e.getSource() == ConfigMeasPanel.this.getDiffCheckBox())
				connEtoC4(e);
		};
	};
/**
	 * connEtoC1:  (selectButton.action.actionPerformed(java.awt.event.ActionEvent) --> ConfigMeasPanel.selectButton_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoC1(ActionEvent arg1) {
		// Each connEtoC method wraps its handler so any throwable goes to handleException instead
		// of out to Swing.
		try {
			selectButton_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Return the ConfigAreaPanel property value.
	 * @return javax.swing.JPanel
	 */
	private JPanel getConfigAreaPanel() {
		// Created and configured on the first call, then cached in the field; later calls return
		// the same instance.
		if (ivjConfigAreaPanel == null) {
			try {
				ivjConfigAreaPanel = new javax.swing.JPanel();
				ivjConfigAreaPanel.setName("ConfigAreaPanel");
				ivjConfigAreaPanel.setLayout(null);
				// Sits to the right of the pair panel and shares its top and height.
				ivjConfigAreaPanel.setBounds(263, 17, 202, 170);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjConfigAreaPanel;
	}
	/**
	 * The three settings panels are created once with this panel and reused; setCurrentMeas
	 * re-adds the same instance each time its measurement is chosen.
	 */
	private ConfigEyeRTFTPanel mConfifEyeRTFTPanel = new ConfigEyeRTFTPanel();
	
	public ConfigEyeRTFTPanel getConfigEyeRTFTPanel()
	{
		return mConfifEyeRTFTPanel;
	}
	private ConfigJitterPanel mConfigJitterPanel = new ConfigJitterPanel();
	public ConfigJitterPanel getConfigJitterPanel()
	{
		return mConfigJitterPanel;
	}
	private ConfigSkewPanel mConfigSkewPanel = new ConfigSkewPanel();
	public ConfigSkewPanel getConfigSkewPanel()
	{
		return mConfigSkewPanel;
	}
	private JComboBox ivjPair1Combo = null;
	/**
	 * Return the Pair1Combo property value.
	 * @return javax.swing.JComboBox Data Pair1 Combo
	 */
	private JComboBox getPair1Combo() {
		// Offers the pairs RX0, RX1 and RX2; initialize selects index 0 for pair 1 and index 1 for
		// pair 2.
		if (ivjPair1Combo == null) {
			try {
				ivjPair1Combo = new javax.swing.JComboBox();
				ivjPair1Combo.setName("Pair1Combo");
				ivjPair1Combo.setBounds(18, 57, 81, 23);
				ivjPair1Combo.addItem("RX0");
				ivjPair1Combo.addItem("RX1");
				ivjPair1Combo.addItem("RX2");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPair1Combo;
	}
	private JCheckBox ivjPair1PositiveCheck = null;
	/**
	 * Return the Pair1PositiveCheck property value.
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getPair1PositiveCheck() {
		if (ivjPair1PositiveCheck == null) {
			try {
				ivjPair1PositiveCheck = new javax.swing.JCheckBox();
				ivjPair1PositiveCheck.setName("Pair1PositiveCheck");
				ivjPair1PositiveCheck.setText("JCheckBox1");
				ivjPair1PositiveCheck.setBounds(107, 57, 13, 19);
				// Background matches the dark blue used by the differential checkbox that shares
				// the pair panel.
				ivjPair1PositiveCheck.setBackground(PhoenixLookAndFeel.PHX_DARK_BLUE);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPair1PositiveCheck;
	}
	private JComboBox ivjPair2Combo = null;
	/**
	 * Return the Pair2Combo property value.
	 * @return javax.swing.JComboBox Data Pair2 Combo
	 */
	private JComboBox getPair2Combo() {
		if (ivjPair2Combo == null) {
			try {
				ivjPair2Combo = new javax.swing.JComboBox();
				ivjPair2Combo.setName("Pair2Combo");
				ivjPair2Combo.setBounds(18, 113, 81, 23);
				ivjPair2Combo.addItem("RX0");
				ivjPair2Combo.addItem("RX1");
				ivjPair2Combo.addItem("RX2");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPair2Combo;
	}
	private JCheckBox ivjPair2PositiveCheck = null;
	/**
	 * Return the Pair2PositiveCheck property value.
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getPair2PositiveCheck() {
		if (ivjPair2PositiveCheck == null) {
			try {
				ivjPair2PositiveCheck = new javax.swing.JCheckBox();
				ivjPair2PositiveCheck.setName("Pair2PositiveCheck");
				ivjPair2PositiveCheck.setText("JCheckBox1");
				ivjPair2PositiveCheck.setBounds(107, 112, 13, 19);
				ivjPair2PositiveCheck.setBackground(PhoenixLookAndFeel.PHX_DARK_BLUE);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPair2PositiveCheck;
	}
	private TekLabelledPanel ivjPairPanel = null;
	/**
	 * Return the PairPanel property value.
	 * @return tek.swing.support.TekLabelledPanel
	 */
	private TekLabelledPanel getPairPanel() {
		if (ivjPairPanel == null) {
			try {
				ivjPairPanel = new tek.swing.support.TekLabelledPanel();
				ivjPairPanel.setName("PairPanel");
				ivjPairPanel.setLayout(null);
				ivjPairPanel.setBounds(127, 17, 129, 170);
				ivjPairPanel.setTitle("Select Pair");
				// The inner getPairPanel calls return the field just assigned, so they do not
				// create a second panel.
				getPairPanel().add(getPair1Combo(), getPair1Combo().getName());
				getPairPanel().add(getPair2Combo(), getPair2Combo().getName());
				getPairPanel().add(getPair1PositiveCheck(), getPair1PositiveCheck().getName());
				getPairPanel().add(getPair2PositiveCheck(), getPair2PositiveCheck().getName());
				getPairPanel().add(getDiffCheckBox(), getDiffCheckBox().getName());
				getPairPanel().add(getPair1Label(), getPair1Label().getName());
				getPairPanel().add(getPair2Label(), getPair2Label().getName());
				getPairPanel().add(getPair1PosLabel(), getPair1PosLabel().getName());
				getPairPanel().add(getPair2PosLabel(), getPair2PosLabel().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPairPanel;
	}
	private TekBlueWindowControlPushButton ivjselectButton = null;
	/**
	 * Return the selectButton property value.
	 * @return tek.swing.support.TekBlueWindowControlPushButton
	 */
	private TekBlueWindowControlPushButton getselectButton() {
		// Clicking it goes through connEtoC1 to selectButton_ActionPerformed.
		if (ivjselectButton == null) {
			try {
				ivjselectButton = new TekBlueWindowControlPushButton();
				ivjselectButton.setName("selectButton");
				ivjselectButton.setText("Select");
				ivjselectButton.setBounds(472, 159, 49, 27);
				ivjselectButton.setBounds(472, 159, 50, 27);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjselectButton;
	}
	private JComboBox ivjSource1Combo = null;
	/**
	 * Return the Source1Combo property value.
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getSource1Combo() {
		// Offers Ch1 to Ch4; setCurrentMeas and propertyChange select among these strings by
		// equality.
		if (ivjSource1Combo == null) {
			try {
				ivjSource1Combo = new javax.swing.JComboBox();
				ivjSource1Combo.setName("Source1Combo");
				ivjSource1Combo.setBounds(13, 56, 81, 23);
				ivjSource1Combo.addItem("Ch1");
				ivjSource1Combo.addItem("Ch2");
				ivjSource1Combo.addItem("Ch3");
				ivjSource1Combo.addItem("Ch4");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSource1Combo;
	}
	private JComboBox ivjSource2Combo = null;
	/**
	 * Return the Source2Combo property value.
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getSource2Combo() {
		if (ivjSource2Combo == null) {
			try {
				ivjSource2Combo = new javax.swing.JComboBox();
				ivjSource2Combo.setName("Source2Combo");
				ivjSource2Combo.setBounds(13, 112, 81, 23);
				ivjSource2Combo.addItem("Ch1");
				ivjSource2Combo.addItem("Ch2");
				ivjSource2Combo.addItem("Ch3");
				ivjSource2Combo.addItem("Ch4");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSource2Combo;
	}
	private TekLabelledPanel ivjSourcePanel = null;
	/**
	 * Return the SourcePanel property value.
	 * @return tek.swing.support.TekLabelledPanel
	 */
	private TekLabelledPanel getSourcePanel() {
		// Groups both source combos with the labels that setCurrentMeas renames per measurement.
		if (ivjSourcePanel == null) {
			try {
				ivjSourcePanel = new tek.swing.support.TekLabelledPanel();
				ivjSourcePanel.setName("SourcePanel");
				ivjSourcePanel.setLayout(null);
				ivjSourcePanel.setBounds(10, 17, 111, 170);
				ivjSourcePanel.setTitle("Select Source");
				getSourcePanel().add(getSource1Combo(), getSource1Combo().getName());
				getSourcePanel().add(getSource2Combo(), getSource2Combo().getName());
				getSourcePanel().add(getSource1Label(), getSource1Label().getName());
				getSourcePanel().add(getSource2Label(), getSource2Label().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSourcePanel;
	}
	/**
	 * selectButton_ActionPerformed method comment.
	 */
	public void selectButton_ActionPerformed(ActionEvent actionEvent) 
	{
		// Hands control to the master panel, which switches to the measurement selection view.
		DVIMasterPanel.getDVIMasterPanel().setSelectMeasPanel();
	}
	
	public void setCurrentMeas(String measTitle)
	{
		// Sets the heading, clears the config area, then picks a layout by matching the title
		// against fixed measurement names; a title that matches none leaves the config area empty
		// and the other controls as they were.
		getSelectedMeasTitlePanel().setTitle(measTitle + " Configuration");
		getConfigAreaPanel().removeAll();
		// When the measurement changes, show the current config for it
		DVIMeasConfigInterface mc = (DVIMeasConfigInterface) DVIApp.getApplication().getDVIMeasConfigInterface();
		// Eye diagram and rise/fall measurements use a data channel and a trigger channel with one
		// pair, so the second pair, polarity and differential controls are hidden.
		if( measTitle.equals("Transmitter Eye Diagram") || measTitle.equals("Cable High-Amplitude Eye Diagram")
				|| measTitle.equals("Cable Low-Amplitude Eye Diagram") || measTitle.equals("Receiver High-Amplitude Eye Diagram")
				|| measTitle.equals("Receiver Low-Amplitude Eye Diagram") || measTitle.equals("Transmitter Rise and Fall Time"))
		{
			getSource1Label().setText("Data");
			getSource2Label().setText("Trigger");
			getPairPanel().setVisible(true);
			getPair1Label().setText("Pair");
			getPair2Combo().setVisible(false);
			getPair2Label().setVisible(false);
			getPair1PositiveCheck().setVisible(false);
			getPair1PosLabel().setVisible(false);
			getPair2PositiveCheck().setVisible(false);
			getPair2PosLabel().setVisible(false);
			getDiffCheckBox().setVisible(false);
			getConfigAreaPanel().add(getConfigEyeRTFTPanel());
			
			// The same settings panel is reused for all six titles and switched into the right
			// mode here.
			if( measTitle.equals("Transmitter Eye Diagram") )
			{
				getConfigEyeRTFTPanel().setForTXEye();
			}
			else if( measTitle.equals("Cable High-Amplitude Eye Diagram") || measTitle.equals("Cable Low-Amplitude Eye Diagram")
					|| measTitle.equals("Receiver High-Amplitude Eye Diagram") || measTitle.equals("Receiver Low-Amplitude Eye Diagram") )
			{
				getConfigEyeRTFTPanel().setForCXRXEye();
			}
			else if( measTitle.equals("Transmitter Rise and Fall Time") )
			{
				getConfigEyeRTFTPanel().setForRTFT();
			}
			
			// Item listeners are detached while stored values are loaded, so that loading them
			// does not write the same values back through selectSource1 and selectSource2.
			getSource1Combo().removeItemListener(this);
			getSource2Combo().removeItemListener(this);
			getSource1Combo().setSelectedItem(mc.getDataChannel());
			getSource2Combo().setSelectedItem(mc.getTriggerChannel());
			getSource1Combo().addItemListener(this);
			getSource2Combo().addItemListener(this);
		}
		else if( measTitle.equals("Transmitter Intra-Pair Skew") || measTitle.equals("Cable Intra-Pair Skew") )
		{
			// Intra-pair skew measures two sources on one pair, so only the first pair combo stays
			// visible.
			getSource1Label().setText("Source1");
			getSource2Label().setText("Source2");		
			getPairPanel().setVisible(true);
			getPair1Label().setText("Pair");
			getPair2Combo().setVisible(false);
			getPair2Label().setVisible(false);
			getPair1PositiveCheck().setVisible(false);
			getPair1PosLabel().setVisible(false);
			getPair2PositiveCheck().setVisible(false);
			getPair2PosLabel().setVisible(false);
			getDiffCheckBox().setVisible(false);
			
			// Disable the "items events" when changing values:
			getSource1Combo().removeItemListener(this);
			getSource2Combo().removeItemListener(this);
			getSource1Combo().setSelectedItem(mc.getSource1());
			getSource2Combo().setSelectedItem(mc.getSource2());
			getSource1Combo().addItemListener(this);
			getSource2Combo().addItemListener(this);
			
			getConfigAreaPanel().add(getConfigSkewPanel());
		}
		else if( measTitle.equals("Transmitter Inter-Pair Skew") || measTitle.equals("Cable Inter-Pair Skew") )
		{
			// Inter-pair skew compares two pairs, so the second pair combo, both polarity
			// checkboxes and the differential checkbox are shown.
			getSource1Label().setText("Source1");
			getSource2Label().setText("Source2");			
			getPairPanel().setVisible(true);
			getPair1Label().setText("Pair1");
			getPair2Combo().setVisible(true);
			getPair2Label().setVisible(true);
			getPair1PositiveCheck().setVisible(true);
			getPair1PosLabel().setVisible(true);
			getPair2PositiveCheck().setVisible(true);
			getPair2PosLabel().setVisible(true);
			getDiffCheckBox().setVisible(true);
			
			// Disable the "items events" when changing values:
			getSource1Combo().removeItemListener(this);
			getSource2Combo().removeItemListener(this);
			getSource1Combo().setSelectedItem(mc.getSource1());
			getSource2Combo().setSelectedItem(mc.getSource2());
			getSource1Combo().addItemListener(this);
			getSource2Combo().addItemListener(this);
			
			getConfigAreaPanel().add(getConfigSkewPanel());
		}
		else if( measTitle.equals("Transmitter Pk-Pk Jitter") || measTitle.equals("Cable Pk-Pk Jitter") )
		{
			// Jitter uses a clock channel and a trigger channel; the pair panel is hidden and no
			// settings panel is added, so the config area stays empty.
			getSource1Label().setText("Tx Clock");
			getSource2Label().setText("Trigger");
			getPairPanel().setVisible(false);
			
			getSource1Combo().removeItemListener(this);
			getSource2Combo().removeItemListener(this);
			getSource1Combo().setSelectedItem(mc.getClockChannel());
			getSource2Combo().setSelectedItem(mc.getTriggerChannel());
			getSource1Combo().addItemListener(this);
			getSource2Combo().addItemListener(this);
		}
		// Needed because children were added and removed after the panel was laid out.
		validate();
		repaint();
	}
	/**
	 * Cached labels built on first use by their getters; setCurrentMeas changes the pair 1 and
	 * source label texts per measurement.
	 */
	private TekLabel ivjPair1Label = null;
	private TekLabel ivjPair1PosLabel = null;
	private TekLabel ivjPair2Label = null;
	private TekLabel ivjPair2PosLabel = null;
	private TekLabel ivjSource1Label = null;
	private TekLabel ivjSource2Label = null;
	
	/**
	 * Return the Pair1Label property value.
	 * @return tek.swing.support.TekLabel
	 */
	private TekLabel getPair1Label() {
		if (ivjPair1Label == null) {
			try {
				ivjPair1Label = new tek.swing.support.TekLabel();
				ivjPair1Label.setName("Pair1Label");
				ivjPair1Label.setText("Pair1");
				ivjPair1Label.setBounds(18, 33, 81, 23);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPair1Label;
	}
	/**
	 * Return the Pair1PosLabel property value.
	 * @return tek.swing.support.TekLabel
	 */
	private TekLabel getPair1PosLabel() {
		if (ivjPair1PosLabel == null) {
			try {
				ivjPair1PosLabel = new tek.swing.support.TekLabel();
				ivjPair1PosLabel.setName("Pair1PosLabel");
				// Marks the polarity checkbox placed just below it at the same x position.
				ivjPair1PosLabel.setText("+");
				ivjPair1PosLabel.setBounds(107, 42, 13, 11);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPair1PosLabel;
	}
	/**
	 * Return the Pair2Label property value.
	 * @return tek.swing.support.TekLabel
	 */
	private TekLabel getPair2Label() {
		if (ivjPair2Label == null) {
			try {
				ivjPair2Label = new tek.swing.support.TekLabel();
				ivjPair2Label.setName("Pair2Label");
				ivjPair2Label.setText("Pair2");
				ivjPair2Label.setBounds(18, 90, 81, 23);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPair2Label;
	}
	/**
	 * Return the Pair2PosLabel property value.
	 * @return tek.swing.support.TekLabel
	 */
	private TekLabel getPair2PosLabel() {
		if (ivjPair2PosLabel == null) {
			try {
				ivjPair2PosLabel = new tek.swing.support.TekLabel();
				ivjPair2PosLabel.setName("Pair2PosLabel");
				ivjPair2PosLabel.setText("+");
				ivjPair2PosLabel.setBounds(107, 97, 13, 11);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPair2PosLabel;
	}
	/**
	 * Return the Source1Label property value.
	 * @return tek.swing.support.TekLabel
	 */
	private TekLabel getSource1Label() {
		if (ivjSource1Label == null) {
			try {
				ivjSource1Label = new tek.swing.support.TekLabel();
				ivjSource1Label.setName("Source1Label");
				ivjSource1Label.setText("Data");
				ivjSource1Label.setBounds(13, 32, 81, 23);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSource1Label;
	}
	/**
	 * Return the Source2Label property value.
	 * @return tek.swing.support.TekLabel
	 */
	private TekLabel getSource2Label() {
		if (ivjSource2Label == null) {
			try {
				ivjSource2Label = new tek.swing.support.TekLabel();
				ivjSource2Label.setName("Source2Label");
				ivjSource2Label.setText("Trigger");
				ivjSource2Label.setBounds(13, 89, 81, 23);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSource2Label;
	}
	/**
	 * connEtoC2:  (pair1PositiveCheck.action.actionPerformed(java.awt.event.ActionEvent) --> ConfigMeasPanel.pair1PositiveCheck_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
	 * @param arg1 java.awt.event.ActionEvent
	 */

	private void connEtoC2(ActionEvent arg1) {
		try {
			pair1PositiveCheck_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC3:  (pair2PositiveCheck.action.actionPerformed(java.awt.event.ActionEvent) --> ConfigMeasPanel.pair2PositiveCheck_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
	 * @param arg1 java.awt.event.ActionEvent
	 */

	private void connEtoC3(ActionEvent arg1) {
		try {
			pair2PositiveCheck_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * pair1PositiveCheck_ActionPerformed method comment.
	 */
	public void pair1PositiveCheck_ActionPerformed(java.awt.event.ActionEvent actionEvent) 
	{
		// Writes the checkbox state straight to the common config; propertyChange later mirrors
		// changes from elsewhere back into this checkbox.
		DVIApp.getApplication().getCommonConfigData().setDataPairPositive(getPair1PositiveCheck().isSelected());
	}
	/**
	 * pair2PositiveCheck_ActionPerformed method comment.
	 */
	public void pair2PositiveCheck_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		DVIApp.getApplication().getCommonConfigData().setDataPair2Positive(getPair2PositiveCheck().isSelected());
	}
	/**
	 * selectPair1 method comment.
	 */
	public void selectPair1(java.awt.event.ActionEvent actionEvent) 
	{
		// Acts only when the action command is "comboBoxChanged", the command JComboBox uses for
		// selection actions.
		if(actionEvent.getActionCommand().equals("comboBoxChanged"))
		{
			// When the event source is the Pair #1 drop down
			String selected = (String)getPair1Combo().getSelectedItem();
			DVIApp.getApplication().getCommonConfigData().setDataPair(selected);
		}
	}
	/**
	 * selectPair2 method comment.
	 */
	public void selectPair2(java.awt.event.ActionEvent actionEvent) 
	{
		if(actionEvent.getActionCommand().equals("comboBoxChanged"))
		{
			// When the event source is the Pair #2 drop down
			String selected = (String)getPair2Combo().getSelectedItem();
			DVIApp.getApplication().getCommonConfigData().setDataPair2(selected);
		}
	}
	/**
	 * Called when an item in one of the source or pair combo boxes changes.
	 * @param e ItemEvent
	 */
	public void itemStateChanged(ItemEvent e) 
	{
		// A selection change fires a DESELECTED event for the old item and a SELECTED event for
		// the new one, so dropping DESELECTED handles each change once; switching Ch1 to Ch3 runs
		// selectSource1 once, with Ch3.
		if(e.getStateChange() == ItemEvent.DESELECTED)
			return;
		
		if (e.getSource() == (getSource1Combo()))
		{
			selectSource1( (String)getSource1Combo().getSelectedItem() );
		}
		else if (e.getSource() == (getSource2Combo()))
		{
			selectSource2( (String)getSource2Combo().getSelectedItem() );
		}
		else if (e.getSource() == (getPair1Combo()))
		{
			// Reads the selection from the combo rather than the event item; both give the newly
			// selected pair.
			String selected = (String)getPair1Combo().getSelectedItem();
			DVIApp.getApplication().getCommonConfigData().setDataPair(selected);
		}
		else if (e.getSource() == (getPair2Combo()))
		{
			String selected = (String)getPair2Combo().getSelectedItem();
			DVIApp.getApplication().getCommonConfigData().setDataPair2(selected);
		}
	}
	private TekLabelledPanel ivjSelectedMeasTitlePanel = null;
	/**
	 * Return the SelectedMeasTitlePanel property value.
	 * @return tek.swing.support.TekLabelledPanel
	 */
	private TekLabelledPanel getSelectedMeasTitlePanel() {
		if (ivjSelectedMeasTitlePanel == null) {
			try {
				ivjSelectedMeasTitlePanel = new tek.swing.support.TekLabelledPanel();
				ivjSelectedMeasTitlePanel.setName("SelectedMeasTitlePanel");
				// Added last in initialize, it sits lowest in the z-order, so its bounds, which
				// enclose the source, pair and config panels, frame them rather than cover them;
				// setCurrentMeas replaces this starting title.
				ivjSelectedMeasTitlePanel.setBounds(2, -2, 467, 194);
				ivjSelectedMeasTitlePanel.setTitle("Transmitter Eye Configuration");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSelectedMeasTitlePanel;
	}
	public void selectSource1(String src)
	{
		// While the save/recall dispatcher reports a "Default" or "Recall" operation, combo
		// changes are not written to the measurement config.
		SaveRecallDispatcher srm = (SaveRecallDispatcher)SaveRecallDispatcher.getSaveRecallDispatcher();
		if( srm.getCurrentOperation().equals("Default") || srm.getCurrentOperation().equals("Recall") ) 
			return;

		// When the event source is the Source #1 drop down
		// then set the source 1 channel:
		DVIMeasConfigInterface mc;
		mc = (DVIMeasConfigInterface)DVIApp.getApplication().getDVIMeasConfigInterface();
			
		// Routes the channel by the running measurement's algorithm name rather than by the
		// panel's title; a name outside the lists below writes nothing.
		String currAlgo = (String)DVIApp.getApplication().getMeasurement().getAlgorithmName();
		if( currAlgo.equals("Transmitter Eye Diagram") || currAlgo.equals("Cable High-Amplitude Eye Diagram") 
				|| currAlgo.equals("Cable Low-Amplitude Eye Diagram") || currAlgo.equals("Receiver High-Amplitude Eye Diagram") 
				|| currAlgo.equals("Receiver Low-Amplitude Eye Diagram") || currAlgo.equals("Transmitter Rise and Fall Time") )
		{
			// Eye and rise/fall measurements treat source 1 as the data channel.
			mc.setDataChannel(src);
		}
		else if (currAlgo.equals("Transmitter Intra-Pair Skew") || currAlgo.equals("Cable Intra-Pair Skew") 
				|| currAlgo.equals("Transmitter Inter-Pair Skew") || currAlgo.equals("Cable Inter-Pair Skew")) 
		{
			// All four skew measurements use source 1 itself.
			mc.setSource1(src);
		}
		else if (currAlgo.equals("Transmitter Pk-Pk Jitter") || currAlgo.equals("Cable Pk-Pk Jitter")) 
		{
			// Jitter measurements treat source 1 as the clock channel.
			mc.setClockChannel(src);
		}
	}
	/**
	 * selectSource2 method comment.
	 */
	public void selectSource2(String srcChan) 
	{
		// Same guard as selectSource1, so recall and default settings are not overwritten by combo
		// events they trigger.
		SaveRecallDispatcher srm = (SaveRecallDispatcher)SaveRecallDispatcher.getSaveRecallDispatcher();
		if( srm.getCurrentOperation().equals("Default") || srm.getCurrentOperation().equals("Recall") ) 
			return;

		// When the event source is the Source #2 drop down
		// then set the source 2 channel:
		DVIMeasConfigInterface mc;
		mc = (DVIMeasConfigInterface)DVIApp.getApplication().getDVIMeasConfigInterface();
			
		String currAlgo = (String)DVIApp.getApplication().getMeasurement().getAlgorithmName();
		if( currAlgo.equals("Transmitter Eye Diagram") || currAlgo.equals("Cable High-Amplitude Eye Diagram") 
				|| currAlgo.equals("Cable Low-Amplitude Eye Diagram") || currAlgo.equals("Receiver High-Amplitude Eye Diagram") 
				|| currAlgo.equals("Receiver Low-Amplitude Eye Diagram") || currAlgo.equals("Transmitter Rise and Fall Time") )
		{
			// Eye, rise/fall and jitter measurements all map source 2 to the trigger channel; only
			// the skew measurements store it as source 2.
			mc.setTriggerChannel(srcChan);
		}
		else if (currAlgo.equals("Transmitter Intra-Pair Skew") || currAlgo.equals("Cable Intra-Pair Skew") 
				|| currAlgo.equals("Transmitter Inter-Pair Skew") || currAlgo.equals("Cable Inter-Pair Skew")) 
		{
			mc.setSource2(srcChan);
		}
		else if (currAlgo.equals("Transmitter Pk-Pk Jitter") || currAlgo.equals("Cable Pk-Pk Jitter")) 
		{
			mc.setTriggerChannel(srcChan);
		}
	}
		
	private JCheckBox ivjDiffCheckBox = null;
	/**
	 * Return the DiffCheckBox property value.
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getDiffCheckBox() 
	{
		// Shown only for inter-pair skew; its state reaches the common config only through
		// diffCheckBox_ActionPerformed.
		if (ivjDiffCheckBox == null) 
		{
			try 
			{
				ivjDiffCheckBox = new javax.swing.JCheckBox();
				ivjDiffCheckBox.setName("DiffCheckBox");
				ivjDiffCheckBox.setText("Differential Probe");
				ivjDiffCheckBox.setBounds(8, 19, 116, 16);
				ivjDiffCheckBox.setForeground(java.awt.Color.white);
				ivjDiffCheckBox.setBackground(PhoenixLookAndFeel.PHX_DARK_BLUE);
				ivjDiffCheckBox.setForeground(PhoenixLookAndFeel.PHX_WHITE);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDiffCheckBox;
	}
	/**
	 * connEtoC4:  (DiffCheckBox.action.actionPerformed(java.awt.event.ActionEvent) --> ConfigMeasPanel.diffCheckBox_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoC4(ActionEvent arg1) {
		try {
			diffCheckBox_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	public void diffCheckBox_ActionPerformed(ActionEvent arg1) 
	{
		// Stores the new state in the common config; the resulting "Diff Selection Change" event,
		// if fired back to this panel, is what locks or unlocks the polarity checkboxes in
		// propertyChange.
		DVIApp.getApplication().getCommonConfigData().setDiffSelected(getDiffCheckBox().isSelected());
	}
}

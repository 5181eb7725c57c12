/*
 * Modal Swing dialog for viewing and editing the application's user preferences. show() copies
 * each value from the application's preference model into check boxes, three test-point radio
 * buttons and an acquisition-count knob before the dialog appears; OK writes every control back
 * into the model and disposes, and Cancel disposes without writing. Each control is created on the
 * first call to its getter and cached in an ivj field, so asking for the content pane builds the
 * whole tree. initialize() then attaches one shared action listener, groups the radio buttons and
 * sets starting selections. The knob's resolution, range and default come from file values chosen
 * by scope type.
 */
package tek.apps.dso.dvi.ui;

import java.awt.Color;

import javax.swing.ButtonGroup;

import tek.apps.dso.dvi.DVIApp;
import tek.apps.dso.dvi.interfaces.PreferencesInterface;
import tek.swing.support.DisplaySizeMapper;
import tek.swing.support.KnobControllerModel;
import tek.swing.support.ScopeInfo;

/**
 * Also registered as a PropertyChangeListener, but the only work its propertyChange does on every
 * event is to revalidate and repaint.
 */
public class PreferenceDialog extends javax.swing.JDialog implements java.beans.PropertyChangeListener {
    private tek.swing.support.TekPushButton ivjCancelButton = null;
    private javax.swing.JPanel ivjJDialogContentPane = null;
    private tek.swing.support.TekPushButton ivjOkButton = null;
    /**
     * One listener instance serves all seven wired controls. Field initializers run before any
     * constructor body, so it already exists when initialize() registers it.
     */
    IvjEventHandler ivjEventHandler = new IvjEventHandler();
    private javax.swing.JCheckBox ivjCursorCheck = null;
    private javax.swing.JCheckBox ivjShowReportCheck = null;
    private javax.swing.JCheckBox ivjPromptCheck = null;
    private tek.swing.support.TekLabelledNumericInput ivjAcqNoInput = null;
    private tek.swing.support.TekLabelledPanel ivjAcqNoPanel = null;
    private javax.swing.JCheckBox ivjRefDeleteCheck = null;

/**
 * Routes each action by comparing the event source by reference with the cached controls. This
 * only works because each getter returns the same instance once it exists. The tests are separate
 * ifs, but one source can match only one control.
 */
class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == PreferenceDialog.this.getOkButton()) 
				connEtoC1(e);
			if (e.getSource() == PreferenceDialog.this.getCancelButton()) 
				connEtoC3(e);
			if (e.getSource() == PreferenceDialog.this.getCursorCheck()) 
				connEtoC2(e);
			if (e.getSource() == PreferenceDialog.this.getShowReportCheck()) 
				connEtoC4(e);
			// Unlike the other bridges, this one does not pass the event on.
			if (e.getSource() == PreferenceDialog.this.getPromptCheck()) 
				connEtoC6();
			if (e.getSource() == PreferenceDialog.this.getRefDeleteCheck()) 
				connEtoC5(e);
			if (e.getSource() == PreferenceDialog.this.getZoomedEyeCheck()) 
				connEtoC7(e);
		};
	};
/**
 * No owner window. Every constructor ends in initialize(), so the control tree and listeners exist
 * before the caller can show the dialog.
 */
public PreferenceDialog() {
	super();
	initialize();
};
/**
 * Every constructor calls initialize(), so each instance has its content pane, listeners,
 * radio group and default selections.
 */
public PreferenceDialog(java.awt.Dialog owner) {
	super(owner);
	initialize();
};
public PreferenceDialog(java.awt.Dialog owner, String title) {
	super(owner, title);
	initialize();
};
public PreferenceDialog(java.awt.Dialog owner, String title, boolean modal) {
	super(owner, title, modal);
	initialize();
};
public PreferenceDialog(java.awt.Dialog owner, boolean modal) {
	super(owner, modal);
	initialize();
};
public PreferenceDialog(java.awt.Frame owner) {
	super(owner);
	initialize();
};
public PreferenceDialog(java.awt.Frame owner, String title) {
	super(owner, title);
	initialize();
};
public PreferenceDialog(java.awt.Frame owner, String title, boolean modal) {
	super(owner, title, modal);
	initialize();
};
public PreferenceDialog(java.awt.Frame owner, boolean modal) {
	super(owner, modal);
	initialize();
};
/**
 * Nothing is written to the preference model, so edits are lost. The next show() reloads every
 * control from the model.
 */
public void cancelButton_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	getOkButton().requestFocus();
	dispose();
};
/**
 * No-op, and not registered on any control.
 */
public void clockTypeCheck_ActionPerformed(java.awt.event.ActionEvent actionEvent) {};
/**
 * connEtoC1:  (OkButton.action.actionPerformed(java.awt.event.ActionEvent) --> PreferenceDialog.okButton_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC1(java.awt.event.ActionEvent arg1) {
	// Anything thrown by the OK logic goes to handleException and does not reach the code that
	// fired the event.
	try {

		this.okButton_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	};
};
/**
 * connEtoC2:  (CursorCheck.action.actionPerformed(java.awt.event.ActionEvent) --> PreferenceDialog.cursorCheck_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC2(java.awt.event.ActionEvent arg1) {
	// Same bridge pattern as connEtoC1, for the cursor check box.
	try {

		this.cursorCheck_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	};
};
/**
 * connEtoC3:  (CancelButton.action.actionPerformed(java.awt.event.ActionEvent) --> PreferenceDialog.cancelButton_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC3(java.awt.event.ActionEvent arg1) {
	// Same bridge pattern, for the Cancel button.
	try {

		this.cancelButton_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	};
};
/**
 * connEtoC4:  (ShowReportCheck.action.actionPerformed(java.awt.event.ActionEvent) --> PreferenceDialog.showReportCheck_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC4(java.awt.event.ActionEvent arg1) {
	// Same bridge pattern, for the show-report check box.
	try {

		this.showReportCheck_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	};
};
/**
 * connEtoC5:  (RefDeleteCheck.action.actionPerformed(java.awt.event.ActionEvent) --> PreferenceDialog.refDeleteCheck_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC5(java.awt.event.ActionEvent arg1) {
	// Same bridge pattern, for the reference-deletion check box.
	try {

		this.refDeleteCheck_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	};
};
/**
 * connEtoC6:  (PromptCheck.action.actionPerformed(java.awt.event.ActionEvent) --> PreferenceDialog.promptCheck_ActionEvents()V)
 */
private void connEtoC6() {
	try {

		this.promptCheck_ActionEvents();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	};
};
/**
 * Empty. Check box state is only read when OK is pressed, so clicks need no immediate handling.
 */
public void cursorCheck_ActionPerformed(java.awt.event.ActionEvent actionEvent) {};
/**
 * Return the AcqNoInput property value.
 * @return tek.swing.support.TekLabelledNumericInput
 */
private tek.swing.support.TekLabelledNumericInput getAcqNoInput() {
	// Lazily builds the acquisition-count input. Its model's limits are fixed at creation and are
	// not refreshed later.
	if (ivjAcqNoInput == null) {
		try {
			ivjAcqNoInput = new tek.swing.support.TekLabelledNumericInput();
			ivjAcqNoInput.setName("AcqNoInput");
			ivjAcqNoInput.setBounds(59, 24, 113, 47);
			ivjAcqNoInput.setTitle("Value");
			ivjAcqNoInput.setDesiredMPKnob(1);
			KnobControllerModel knobControllerModel = new KnobControllerModel();
			knobControllerModel.setUnits("");
			// The scope type picks which of two sets of file values bounds the knob: resolution,
			// minimum, maximum and default.
			if (DVIApp.getApplication().is6kScope()) {
				knobControllerModel.setResolution(DVIApp.getApplication().getFileValue().getResAcqNum6K());
				knobControllerModel.setMinimumValue(DVIApp.getApplication().getFileValue().getMinAcqNum6K());
				knobControllerModel.setMaximumValue(DVIApp.getApplication().getFileValue().getMaxAcqNum6K());
				// The default value only applies until show() replaces it with the count stored in
				// the preference model.
				knobControllerModel.setValue(DVIApp.getApplication().getFileValue().getDefAcqNum6K());
			} else {
				knobControllerModel.setResolution(DVIApp.getApplication().getFileValue().getResAcqNum());
				knobControllerModel.setMinimumValue(DVIApp.getApplication().getFileValue().getMinAcqNum());
				knobControllerModel.setMaximumValue(DVIApp.getApplication().getFileValue().getMaxAcqNum());
				knobControllerModel.setValue(DVIApp.getApplication().getFileValue().getDefAcqNum());
			};
			// The model is attached only after it is fully configured.
			ivjAcqNoInput.setModel(knobControllerModel);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		};
	};
	return ivjAcqNoInput;
}
/**
 * Return the AcqNoPanel property value.
 * @return tek.swing.support.TekLabelledPanel
 */
private tek.swing.support.TekLabelledPanel getAcqNoPanel() {
	// The same lazy pattern as the other getters. The self-call to getAcqNoPanel() inside the
	// block does not recurse, because the field is already assigned by then.
	if (ivjAcqNoPanel == null) {
		try {
			ivjAcqNoPanel = new tek.swing.support.TekLabelledPanel();
			ivjAcqNoPanel.setName("AcqNoPanel");
			// A null layout means children use absolute pixel bounds. initialize() rescales these
			// on XGA displays.
			ivjAcqNoPanel.setLayout(null);
			ivjAcqNoPanel.setBounds(10, 192, 241, 79);
			ivjAcqNoPanel.setTitle("Number of Acquisitions");
			getAcqNoPanel().add(getAcqNoInput(), getAcqNoInput().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		};
	};
	return ivjAcqNoPanel;
}
/**
 * No-op handler; no control is wired to it.
 */
public void calcButton1_ActionPerformed(java.awt.event.ActionEvent actionEvent) {};
/**
 * No-op handler; no control is wired to it.
 */
public void calcButton11_ActionPerformed(java.awt.event.ActionEvent actionEvent) {};
/**
 * No-op handler; no control is wired to it.
 */
public void calcButton_ActionPerformed(java.awt.event.ActionEvent actionEvent) {};
/**
 * Method to handle events for the PropertyChangeListener interface.
 * @param evt java.beans.PropertyChangeEvent
 */
public void propertyChange(java.beans.PropertyChangeEvent evt) {
	// A null event skips the name checks, but validate() and repaint() still run.
	try {
		if ( null != evt ) {
			DVIApp.getApplication().getPreferenceModel();
			// Declared final so the anonymous Runnable below can capture it.
			final String propName = evt.getPropertyName();
			// The name check stays on the event dispatch thread. From any other thread it is
			// posted with invokeLater.
			if (javax.swing.SwingUtilities.isEventDispatchThread()) {
				if (propName.equals("Cursor Enabling for eye")) {}
			} else {
				javax.swing.SwingUtilities.invokeLater( 
					new Runnable(){
						public void run(){
							if (propName.equals("Cursor Enabling for eye")) {}
						}
					}
				);
				Thread.yield();
			}
		}
		// These run on whatever thread delivered the event, after the optional posting above.
		validate();
		repaint();
	} catch (Throwable ex){
		// Prints the class name to the console before handing the throwable to handleException.
		System.out.println(getClass().getName() + ".propertyChange:");
		handleException(ex);			
	}
};
/** 
 * Return the CableTestPointPanel property value.
 * @return tek.swing.support.TekLabelledPanel
 */
private tek.swing.support.TekLabelledPanel getCableTestPointPanel() {
	// Holds the three test-point radio buttons. Their mutual exclusion comes from the ButtonGroup
	// filled in initialize(), not from this panel.
	if (ivjCableTestPointPanel == null) {
		try {
			ivjCableTestPointPanel = new tek.swing.support.TekLabelledPanel();
			ivjCableTestPointPanel.setName("CableTestPointPanel");
			ivjCableTestPointPanel.setLayout(null);
			// The same RGB value is used for every tab panel, check box and radio button, so the
			// controls blend into the tab background.
			ivjCableTestPointPanel.setBackground(new Color(54, 108, 161));
			ivjCableTestPointPanel.setBounds(5, 67, 227, 86);
			ivjCableTestPointPanel.setTitle("Cable Eye Diagram Test Point");
			getCableTestPointPanel().add(getTP2Button(), getTP2Button().getName());
			getCableTestPointPanel().add(getTP3Button(), getTP3Button().getName());
			getCableTestPointPanel().add(getTP2TP3Button(), getTP2TP3Button().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		};
	};
	return ivjCableTestPointPanel;
}
/**
 * Return the CancelButton property value.
 * @return tek.swing.support.TekPushButton
 */
private tek.swing.support.TekPushButton getCancelButton() {
	// Sits on the same row as the OK button (y 282), to its right at x 145.
	if (ivjCancelButton == null) {
		try {
			ivjCancelButton = new tek.swing.support.TekPushButton();
			ivjCancelButton.setName("CancelButton");
			ivjCancelButton.setText("Cancel");
			ivjCancelButton.setBounds(145, 282, 55, 30);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		};
	};
	return ivjCancelButton;
}
private static void getBuilderData() {
}
/**
 * Return the AdvancedTab property value.
 * @return JPanel
 */
private javax.swing.JPanel getAdvancedTab() {
	// Second tab. It holds the two prompt check boxes and the cable test-point panel, stacked
	// below them at y 67.
	if (ivjAdvancedTab == null) {
		try {
			ivjAdvancedTab = new javax.swing.JPanel();
			ivjAdvancedTab.setName("AdvancedTab");
			ivjAdvancedTab.setLayout(null);
			ivjAdvancedTab.setBackground(new Color(54, 108, 161));
			getAdvancedTab().add(getPromptResultResetCheck(), getPromptResultResetCheck().getName());
			getAdvancedTab().add(getPromptTbitValidCheck(), getPromptTbitValidCheck().getName());
			getAdvancedTab().add(getCableTestPointPanel(), getCableTestPointPanel().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		};
	};
	return ivjAdvancedTab;
}
/**
 * Return the JDialogContentPane property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJDialogContentPane() {
	// Requesting the tab pane builds both tabs and all their children, so this one call builds
	// almost the whole control tree.
	if (ivjJDialogContentPane == null) {
		try {
			ivjJDialogContentPane = new javax.swing.JPanel();
			ivjJDialogContentPane.setName("JDialogContentPane");
			ivjJDialogContentPane.setLayout(null);
			getJDialogContentPane().add(getCancelButton(), getCancelButton().getName());
			getJDialogContentPane().add(getOkButton(), getOkButton().getName());
			getJDialogContentPane().add(getAcqNoPanel(), getAcqNoPanel().getName());
			getJDialogContentPane().add(getPrefTabPane(), getPrefTabPane().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		};
	};
	return ivjJDialogContentPane;
}
/**
 * Return the OkButton property value.
 * @return tek.swing.support.TekPushButton
 */
private tek.swing.support.TekPushButton getOkButton() {
	// Placed at x 60 on the same row as Cancel.
	if (ivjOkButton == null) {
		try {
			ivjOkButton = new tek.swing.support.TekPushButton();
			ivjOkButton.setName("OkButton");
			ivjOkButton.setText("OK");
			ivjOkButton.setBounds(60, 282, 55, 30);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		};
	};
	return ivjOkButton;
}
/**
 * Return the GeneralTab property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getGeneralTab() {
	// The five check boxes are stacked about 26 px apart, at y 17, 43, 69, 95 and 121.
	if (ivjGeneralTab == null) {
		try {
			ivjGeneralTab = new javax.swing.JPanel();
			ivjGeneralTab.setName("GeneralTab");
			ivjGeneralTab.setLayout(null);
			ivjGeneralTab.setBackground(new Color(54, 108, 161));
			getGeneralTab().add(getCursorCheck(), getCursorCheck().getName());
			getGeneralTab().add(getPromptCheck(), getPromptCheck().getName());
			getGeneralTab().add(getRefDeleteCheck(), getRefDeleteCheck().getName());
			getGeneralTab().add(getShowReportCheck(), getShowReportCheck().getName());
			getGeneralTab().add(getZoomedEyeCheck(), getZoomedEyeCheck().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		};
	};
	return ivjGeneralTab;
}
/**
 * Return the CursorCheck property value.
 * @return javax.swing.JCheckBox
 */
private javax.swing.JCheckBox getCursorCheck() {
	// Default is unselected in initialize(). show() then replaces it from the model.
	if (ivjCursorCheck == null) {
		try {
			ivjCursorCheck = new javax.swing.JCheckBox();
			ivjCursorCheck.setName("CursorCheck");
			ivjCursorCheck.setText("Use cursors for Eye, RT & FT testing.");
			ivjCursorCheck.setBackground(new Color(54, 108, 161));
			ivjCursorCheck.setBounds(14, 17, 207, 22);
			ivjCursorCheck.setForeground(Color.white);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		};
	};
	return ivjCursorCheck;
}
/**
 * Formats an acquisition count with thousands separators (up to 9,999,999).
 * @return java.lang.String
 * @param acq long
 */
public String getFormattedAcqNo( long acq ){
	// Inserts separators by slicing the decimal string at a fixed index for each magnitude band.
	StringBuffer buffer;
	String value = Long.toString(acq);
	// Four digits get one leading digit before the comma, for example 4096 becomes "4,096".
	if( acq >= 1000 && acq < 10000 ){
		buffer = new StringBuffer( value.substring(0,1));
		buffer.append(",");
		buffer.append(value.substring(1));
		value = buffer.toString();
	}
	else
	if( acq >= 10000 && acq < 100000 ){
		buffer = new StringBuffer( value.substring(0,2));
		buffer.append(",");
		buffer.append(value.substring(2));
		value = buffer.toString();
	}
	else
	if( acq >= 100000 && acq < 1000000 ){
		buffer = new StringBuffer( value.substring(0,3));
		buffer.append(",");
		buffer.append(value.substring(3));
		value = buffer.toString();
	}
	else
	if( acq >= 1000000 && acq < 10000000 ){
		buffer = new StringBuffer( value.substring(0,1));
		buffer.append(",");
		buffer.append(value.substring(1,4));
		buffer.append(",");
		buffer.append(value.substring(4));
		value = buffer.toString();
	}
	// Values below 1000, negative values and values of 10,000,000 or more fall through unchanged,
	// for example 999 becomes "999" and 12345678 becomes "12345678".
	return value;
}
/**
 * Return the PromptCheck property value.
 * @return javax.swing.JCheckBox
 */
private javax.swing.JCheckBox getPromptCheck() {
	// Default is unselected in initialize(). show() then replaces it from the model.
	if (ivjPromptCheck == null) {
		try {
			ivjPromptCheck = new javax.swing.JCheckBox();
			ivjPromptCheck.setName("PromptCheck");
			ivjPromptCheck.setText("Prompt for signal connection.");
			ivjPromptCheck.setBackground(new Color(54, 108, 161));
			ivjPromptCheck.setBounds(14, 43, 207, 22);
			ivjPromptCheck.setForeground(Color.white);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		};
	};
	return ivjPromptCheck;
}
/**
 * Return the PrefTabPane property value.
 * @return javax.swing.JTabbedPane
 */
private javax.swing.JTabbedPane getPrefTabPane() {
	// General goes in at index 0 and Advanced at index 1, so General is the tab shown first.
	if (ivjPrefTabPane == null) {
		try {
			ivjPrefTabPane = new javax.swing.JTabbedPane();
			ivjPrefTabPane.setName("PrefTabPane");
			ivjPrefTabPane.setBounds(10, 6, 240, 183);
			getPrefTabPane().insertTab("General  ", null, getGeneralTab(), null, 0);
			getPrefTabPane().insertTab("Advanced", null, getAdvancedTab(), null, 1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		};
	};
	return ivjPrefTabPane;
}
/**
 * Return the PromptResultResetCheck property value.
 * @return javax.swing.JCheckBox
 */
private javax.swing.JCheckBox getPromptResultResetCheck() {
	// Uses the same y position as the cursor check box, but lives on the Advanced tab.
	if (ivjPromptResultResetCheck == null) {
		try {
			ivjPromptResultResetCheck = new javax.swing.JCheckBox();
			ivjPromptResultResetCheck.setName("PromptResultResetCheck");
			ivjPromptResultResetCheck.setText("Prompt for result reset.");
			ivjPromptResultResetCheck.setBackground(new Color(54, 108, 161));
			ivjPromptResultResetCheck.setBounds(14, 17, 207, 22);
			ivjPromptResultResetCheck.setForeground(Color.white);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		};
	};
	return ivjPromptResultResetCheck;
}
/**
 * Return the PromptTbitValidCheck property value.
 * @return javax.swing.JCheckBox
 */
private javax.swing.JCheckBox getPromptTbitValidCheck() {
	// Sits at y 43, directly under the result-reset check box on the Advanced tab.
	if (ivjPromptTbitValidCheck == null) {
		try {
			ivjPromptTbitValidCheck = new javax.swing.JCheckBox();
			ivjPromptTbitValidCheck.setName("PromptTbitValidCheck");
			ivjPromptTbitValidCheck.setText("Prompt for Tbit validity.");
			ivjPromptTbitValidCheck.setBackground(new Color(54, 108, 161));
			ivjPromptTbitValidCheck.setBounds(14, 43, 207, 22);
			ivjPromptTbitValidCheck.setForeground(Color.white);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		};
	};
	return ivjPromptTbitValidCheck;
}
/**
 * Return the RefDeleteCheck property value.
 * @return javax.swing.JCheckBox
 */
private javax.swing.JCheckBox getRefDeleteCheck() {
	if (ivjRefDeleteCheck == null) {
		try {
			ivjRefDeleteCheck = new javax.swing.JCheckBox();
			ivjRefDeleteCheck.setName("RefDeleteCheck");
			ivjRefDeleteCheck.setText("Ref Wfm deletion prompt for Eye.");
			ivjRefDeleteCheck.setBackground(new Color(54, 108, 161));
			ivjRefDeleteCheck.setBounds(13, 69, 207, 22);
			ivjRefDeleteCheck.setForeground(Color.white);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		};
	};
	return ivjRefDeleteCheck;
}
/**
 * Return the ShowReportCheck property value.
 * @return javax.swing.JCheckBox
 */
private javax.swing.JCheckBox getShowReportCheck() {
	if (ivjShowReportCheck == null) {
		try {
			ivjShowReportCheck = new javax.swing.JCheckBox();
			ivjShowReportCheck.setName("ShowReportCheck");
			ivjShowReportCheck.setText("Show report after generation.");
			ivjShowReportCheck.setBackground(new Color(54, 108, 161));
			ivjShowReportCheck.setBounds(13, 95, 207, 22);
			ivjShowReportCheck.setForeground(Color.white);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		};
	};
	return ivjShowReportCheck;
}
/**
 * Return the TP2Button property value.
 * @return JRadioButton
 */
private javax.swing.JRadioButton getTP2Button() {
	// The three radio buttons sit at y 22, 43 and 63 inside the cable panel.
	if (ivjTP2Button == null) {
		try {
			ivjTP2Button = new javax.swing.JRadioButton();
			ivjTP2Button.setName("TP2Button");
			ivjTP2Button.setText("Test at TP2");
			ivjTP2Button.setBackground(new Color(54, 108, 161));
			ivjTP2Button.setBounds(13, 22, 150, 16);
			ivjTP2Button.setForeground(Color.white);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		};
	};
	return ivjTP2Button;
}
/**
 * Return the TP2TP3Button property value.
 * @return JRadioButton
 */
private javax.swing.JRadioButton getTP2TP3Button() {
	// Selected by default in initialize(). It stays selected on a first show() whose stored test
	// point matches none of the three strings.
	if (ivjTP2TP3Button == null) {
		try {
			ivjTP2TP3Button = new javax.swing.JRadioButton();
			ivjTP2TP3Button.setName("TP2TP3Button");
			ivjTP2TP3Button.setText("Test at TP2 & TP3");
			ivjTP2TP3Button.setBackground(new Color(54, 108, 161));
			ivjTP2TP3Button.setBounds(13, 63, 150, 16);
			ivjTP2TP3Button.setForeground(Color.white);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		};
	};
	return ivjTP2TP3Button;
}
/**
 * Return the TP3Button property value.
 * @return JRadioButton
 */
private javax.swing.JRadioButton getTP3Button() {
	// Middle radio button, placed between TP2 and TP2 & TP3.
	if (ivjTP3Button == null) {
		try {
			ivjTP3Button = new javax.swing.JRadioButton();
			ivjTP3Button.setName("TP3Button");
			ivjTP3Button.setText("Test at TP3");
			ivjTP3Button.setBackground(new Color(54, 108, 161));
			ivjTP3Button.setBounds(13, 43, 150, 16);
			ivjTP3Button.setForeground(Color.white);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		};
	};
	return ivjTP3Button;
}
/* Exceptions raised while building or wiring the dialog are ignored. */
private void handleException(java.lang.Throwable exception) {
}
/**
 * Initialize connections
 * @exception java.lang.Exception
 */
private void initConnections() throws java.lang.Exception {
	// Only these seven controls are wired. The Advanced-tab check boxes and the radio buttons send
	// no events here; their state is only read by okButton_ActionPerformed.
	getOkButton().addActionListener(ivjEventHandler);
	getCancelButton().addActionListener(ivjEventHandler);
	getCursorCheck().addActionListener(ivjEventHandler);
	getShowReportCheck().addActionListener(ivjEventHandler);
	getPromptCheck().addActionListener(ivjEventHandler);
	getRefDeleteCheck().addActionListener(ivjEventHandler);
	getZoomedEyeCheck().addActionListener(ivjEventHandler);
}
/**
 * Set once per instance in initialize(), from the scope's display information.
 */
boolean bXGADisplay;
/**
 * Initialize the class.
 */
private void initialize(){
	// The content pane must exist before initConnections(), which adds listeners to controls built
	// here. A throwable skips the rest of this try block, but the scaling and defaults after it
	// still run.
	try {
		setName("PreferenceDialog");
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setSize(268, 347);
		setTitle("User Preferences");
		setContentPane(getJDialogContentPane());
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	};
	// Scaling runs after the tree is built, so every contained component's bounds are mapped. The
	// sizes passed in are the 268 by 347 base layout.
	bXGADisplay = ScopeInfo.getScopeInfo().isXVGADisplay();
	if( bXGADisplay ){
		DisplaySizeMapper.getDisplaySizeMapper().mapSizeVGAToModifiedXGAPanel(this, 268, 347);
		tek.apps.dso.dvi.swing.util.DVITekApplicationPanel.mapBoundsOfComponentsContained( getJDialogContentPane() );		
	}
	// Modal, so a call to show() blocks its caller until the dialog is disposed by OK, Cancel or
	// the close box.
	setModal(true);
	// The ButtonGroup makes the three test-point buttons mutually exclusive.
	testRadioGroup.add(getTP2Button());
	testRadioGroup.add(getTP3Button());
	testRadioGroup.add(getTP2TP3Button());
	getTP2TP3Button().setSelected(true);
	// Starting selections. show() overwrites every check box from the model, so these only matter
	// before the first show().
	getCursorCheck().setSelected(false);
	getPromptCheck().setSelected(false);
	getShowReportCheck().setSelected(true);
	getRefDeleteCheck().setSelected(true);
	getPromptResultResetCheck().setSelected(true);
	getPromptTbitValidCheck().setSelected(true);
}
/**
 * main entrypoint - starts the part when it is run as an application
 * @param args java.lang.String[]
 */
public static void main(String[] args) {
	// Lets the dialog run on its own. Its show() override still reads the application's preference
	// model.
	try {
		PreferenceDialog aPreferenceDialog;
		aPreferenceDialog = new PreferenceDialog();
		aPreferenceDialog.setModal(true);
		// Closing the window ends the whole JVM.
		aPreferenceDialog.addWindowListener(new java.awt.event.WindowAdapter() {public void windowClosing(java.awt.event.WindowEvent e) {System.exit(0);};});
		aPreferenceDialog.show();
		java.awt.Insets insets = aPreferenceDialog.getInsets();
		aPreferenceDialog.setSize(aPreferenceDialog.getWidth() + insets.left + insets.right, aPreferenceDialog.getHeight() + insets.top + insets.bottom);
		aPreferenceDialog.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JDialog");
		exception.printStackTrace(System.out);
	}
}
/**
 * Copies the current controls into the preference model, then closes the dialog.
 */
public void okButton_ActionPerformed(
	java.awt.event.ActionEvent actionEvent) {
	// set the preference model with current selections
	getCancelButton().requestFocus();
	// The preference model is fetched fresh from the application on every OK, not cached by the
	// dialog.
	PreferencesInterface m_PreferenceModel = DVIApp.getApplication().getPreferenceModel();
	m_PreferenceModel.setCursorEnabled(getCursorCheck().isSelected());
	m_PreferenceModel.setPromptEnabled(getPromptCheck().isSelected());
	m_PreferenceModel.setRefDeletion(getRefDeleteCheck().isSelected());
	m_PreferenceModel.setShowReport(getShowReportCheck().isSelected());
	m_PreferenceModel.setZoomedEye(getZoomedEyeCheck().isSelected());
	m_PreferenceModel.setPromptResultReset(getPromptResultResetCheck().isSelected());
	m_PreferenceModel.setPromptTbitValidity(getPromptTbitValidCheck().isSelected());
	// Maps the selected radio button to a stored string. These strings must match the ones show()
	// compares against, or the selection will not round-trip. Note that the stored "Test at
	// TP2&TP3" differs from the button label "Test at TP2 & TP3".
	if( getTP2Button().isSelected() )
		m_PreferenceModel.setTestPoint("Test at TP2");
	else
	if( getTP3Button().isSelected() )
		m_PreferenceModel.setTestPoint("Test at TP3");
	else
	if( getTP2TP3Button().isSelected() )
		m_PreferenceModel.setTestPoint("Test at TP2&TP3");
	// The knob value is cast to long before storing. dispose() runs last, so every setter above
	// sees the open dialog's state.
	m_PreferenceModel.setNumberOfAcq((long)getAcqNoInput().getModel().getValue());
	dispose();
}
public void promptCheck_ActionEvents() {};
public void refDeleteCheck_ActionPerformed(
	java.awt.event.ActionEvent actionEvent) {};
/**
 * Overrides show() so every opening reloads the controls from the model. super.show() comes last
 * and, with the dialog modal, blocks until it closes.
 */
public void show() {
	// load and show preferences
	PreferencesInterface m_PreferenceModel = DVIApp.getApplication().getPreferenceModel();
	// Each if/else pair mirrors one boolean preference onto one check box, the reverse of what
	// okButton_ActionPerformed writes.
	if( m_PreferenceModel.isCursorEnabled() )
		getCursorCheck().setSelected(true);
	else
		getCursorCheck().setSelected(false);
	if( m_PreferenceModel.isPromptEnabled() )
		getPromptCheck().setSelected(true);
	else
		getPromptCheck().setSelected(false);
	if( m_PreferenceModel.isRefDeleted() )
		getRefDeleteCheck().setSelected(true);
	else
		getRefDeleteCheck().setSelected(false);
	if( m_PreferenceModel.isShowReport() )
		getShowReportCheck().setSelected(true);
	else
		getShowReportCheck().setSelected(false);
	if( m_PreferenceModel.isZoomedEye() )
		getZoomedEyeCheck().setSelected(true);
	else
		getZoomedEyeCheck().setSelected(false);
	if( m_PreferenceModel.isPromptResultReset() )
		getPromptResultResetCheck().setSelected(true);
	else
		getPromptResultResetCheck().setSelected(false);
	if( m_PreferenceModel.isPromptTbitValidity() )
		getPromptTbitValidCheck().setSelected(true);
	else
		getPromptTbitValidCheck().setSelected(false);
	// set for TP2 or 3
	if( m_PreferenceModel.getTestPoint().equals("Test at TP2") )
		getTP2Button().setSelected( true );
	else
	if( m_PreferenceModel.getTestPoint().equals("Test at TP3") )
		getTP3Button().setSelected( true );
	else
	if( m_PreferenceModel.getTestPoint().equals("Test at TP2&TP3") )
		getTP2TP3Button().setSelected( true );
	// Loads the stored count into the knob model. The range set in getAcqNoInput() is not
	// reapplied here.
	getAcqNoInput().getModel().setValue(m_PreferenceModel.getNumberOfAcq());
	// Focus goes to Cancel before the dialog becomes visible.
	getCancelButton().requestFocus();
	super.show ();
}
public void showReportCheck_ActionPerformed(
	java.awt.event.ActionEvent actionEvent) {};
/**
 * Declared after the methods, but like every instance field it is initialized before any
 * constructor body runs.
 */
private javax.swing.JCheckBox ivjZoomedEyeCheck = null;

/**
 * connEtoC7:  (ZoomedEyeCheck.action.actionPerformed(java.awt.event.ActionEvent) --> PreferenceDialog.zoomedEyeCheck_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC7(java.awt.event.ActionEvent arg1) {
	// Same bridge pattern, for the zoomed-eye check box.
	try {
		this.zoomedEyeCheck_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Return the ZoomedEyeCheck property value.
 * @return javax.swing.JCheckBox
 */
private javax.swing.JCheckBox getZoomedEyeCheck() {
	// Last of the five General-tab check boxes, at y 121.
	if (ivjZoomedEyeCheck == null) {
		try {
			ivjZoomedEyeCheck = new javax.swing.JCheckBox();
			ivjZoomedEyeCheck.setName("ZoomedEyeCheck");
			ivjZoomedEyeCheck.setText("Use zoomed eye mask in report.");
			ivjZoomedEyeCheck.setBackground(new Color(54, 108, 161));
			ivjZoomedEyeCheck.setBounds(13, 121, 207, 22);
			ivjZoomedEyeCheck.setForeground(Color.white);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		};
	};
	return ivjZoomedEyeCheck;
}
/**
 * Empty. The zoomed-eye choice is only read when OK is pressed.
 */
public void zoomedEyeCheck_ActionPerformed(java.awt.event.ActionEvent actionEvent) {}
/**
 * Advanced-tab check box, created lazily by its getter.
 */
private javax.swing.JCheckBox ivjPromptResultResetCheck = null;
private javax.swing.JCheckBox ivjPromptTbitValidCheck = null;
private javax.swing.JPanel ivjAdvancedTab = null;
private tek.swing.support.TekLabelledPanel ivjCableTestPointPanel = null;
private javax.swing.JPanel ivjGeneralTab = null;
private javax.swing.JTabbedPane ivjPrefTabPane = null;
private javax.swing.JRadioButton ivjTP2Button = null;

private javax.swing.JRadioButton ivjTP2TP3Button = null;

private javax.swing.JRadioButton ivjTP3Button = null;

/**
 * Created during field initialization, so it exists before initialize() adds the radio buttons to
 * it.
 */
private javax.swing.ButtonGroup testRadioGroup = new ButtonGroup();
}

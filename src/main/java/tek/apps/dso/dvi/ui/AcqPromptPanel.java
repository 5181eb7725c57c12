/*
 * A modal "Wait" dialog that follows a test sequence: it shows itself when a measurement algorithm
 * starts acquiring, displays the running acquisition count, and hides when acquiring finishes or
 * fails or the sequencer returns to Ready. initialize subscribes it to every sequencer property
 * change and to four named properties on each of eight algorithms, and propertyChange handles them
 * all, acting at once on the event dispatch thread or queueing the same work there from any other
 * thread. Stop and window close both stop sequencing; Skip sets the skip-done flag and hides the
 * dialog, and the flag is cleared again when a new sequencing state arrives. getAcqPromptPanel
 * hands out one shared instance.
 */
package tek.apps.dso.dvi.ui;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import tek.apps.dso.dvi.DVIApp;

public class AcqPromptPanel extends javax.swing.JDialog implements java.beans.PropertyChangeListener {
	private javax.swing.JPanel ivjJDialogContentPane = null;
	private tek.swing.support.TekLabel ivjWaitLabel = null;
	private tek.swing.support.TekPushButton ivjStopButton = null;
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	/**
	 * Shared instance made on the first getAcqPromptPanel call and used by the queued handler
	 * code; each construction, including main's, adds its own set of listener registrations.
	 */
	private static AcqPromptPanel acqPromptPanel;
	private tek.swing.support.TekPushButton ivjSkipButton = null;
	private tek.swing.support.TekLabel ivjCurAcqLabel = null;
	/**
	 * Holds the acquisition count as text; reset to "0" on start and on a sequencing state,
	 * replaced by each Current Acquisition value.
	 */
	private tek.swing.support.TekLabel ivjCurAcqLabel1 = null;

public AcqPromptPanel() {
	super();
	initialize();
}
	/**
	 * Both buttons share this handler, so it routes by comparing the source with each lazily built
	 * button.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == AcqPromptPanel.this.getStopButton()) 
				connEtoC1(e);
			if (e.getSource() == AcqPromptPanel.this.getSkipButton()) 
				connEtoC2(e);
		};
	};
	/**
	 * Stops the sequencer but does not hide the dialog itself; it hides on a later Ready, Finished
	 * Acquiring or Abnormal Acquisition event.
	 */
	public void stopButton_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	  DVIApp.getApplication().getSequencer().stopSequencing();
	}
	private void connEtoC1(ActionEvent arg1) {
		try {
			this.stopButton_ActionPerformed(arg1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
/**
 * Builds the dialog on the first call, which also runs all listener registrations in initialize;
 * later calls return the same dialog.
 */
public static AcqPromptPanel getAcqPromptPanel() {
    
    if (acqPromptPanel == null)
       acqPromptPanel = new AcqPromptPanel();	
    
    return acqPromptPanel;
}
private static void getBuilderData() {

}
/**
 * Return the CurAcqLabel property value.
 * @return tek.swing.support.TekLabel
 */
private tek.swing.support.TekLabel getCurAcqLabel() {
	if (ivjCurAcqLabel == null) {
		try {
			ivjCurAcqLabel = new tek.swing.support.TekLabel();
			ivjCurAcqLabel.setName("CurAcqLabel");
			ivjCurAcqLabel.setText("Current Number of Acquistions -  ");
			// Right-aligned and ending at x 233 (-2 plus 235), so its text runs straight into the
			// count label that starts at x 232.
			ivjCurAcqLabel.setBounds(-2, 37, 235, 17);
			
			ivjCurAcqLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCurAcqLabel;
}
/**
 * Return the CurAcqLabel1 property value.
 * @return tek.swing.support.TekLabel
 */
private tek.swing.support.TekLabel getCurAcqLabel1() {
	if (ivjCurAcqLabel1 == null) {
		try {
			ivjCurAcqLabel1 = new tek.swing.support.TekLabel();
			ivjCurAcqLabel1.setName("CurAcqLabel1");
			ivjCurAcqLabel1.setText("0");
			ivjCurAcqLabel1.setHorizontalTextPosition(javax.swing.AbstractButton.LEFT);
			ivjCurAcqLabel1.setVerticalTextPosition(javax.swing.AbstractButton.TOP);
			ivjCurAcqLabel1.setAlignmentX(0.0f);
			// Font style 1 is bold in java.awt.Font.
			ivjCurAcqLabel1.setFont(new java.awt.Font("Arial", 1, 14));
			ivjCurAcqLabel1.setBounds(232, 37, 69, 17);
			
			ivjCurAcqLabel1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCurAcqLabel1;
}
/**
 * Return the JDialogContentPane property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJDialogContentPane() {
	if (ivjJDialogContentPane == null) {
		try {
			ivjJDialogContentPane = new javax.swing.JPanel();
			ivjJDialogContentPane.setName("JDialogContentPane");
			// Null layout, so each child is placed only by its own setBounds.
			ivjJDialogContentPane.setLayout(null);
			// The field is already set, so these getJDialogContentPane calls return the new panel
			// instead of building another; each child is added under its component name.
			getJDialogContentPane().add(getWaitLabel(), getWaitLabel().getName());
			getJDialogContentPane().add(getStopButton(), getStopButton().getName());
			getJDialogContentPane().add(getSkipButton(), getSkipButton().getName());
			getJDialogContentPane().add(getCurAcqLabel(), getCurAcqLabel().getName());
			getJDialogContentPane().add(getCurAcqLabel1(), getCurAcqLabel1().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJDialogContentPane;
}
/**
 * Return the SkipButton property value.
 * @return tek.swing.support.TekPushButton
 */
private tek.swing.support.TekPushButton getSkipButton() {
	if (ivjSkipButton == null) {
		try {
			ivjSkipButton = new tek.swing.support.TekPushButton();
			ivjSkipButton.setName("SkipButton");
			ivjSkipButton.setText("Skip");
			ivjSkipButton.setBounds(190, 69, 47, 30);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjSkipButton;
}
/**
 * Return the StopButton property value.
 * @return tek.swing.support.TekPushButton
 */
private tek.swing.support.TekPushButton getStopButton() {
	// Built once on the first call; the same button is returned afterwards, and initConnections
	// and the content pane both reach it through here.
	if (ivjStopButton == null) {
		try {
			ivjStopButton = new tek.swing.support.TekPushButton();
			ivjStopButton.setName("StopButton");
			ivjStopButton.setText("Stop");
			ivjStopButton.setBounds(114, 70, 47, 30);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjStopButton;
}
/**
 * Return the WaitLabel property value.
 * @return tek.swing.support.TekLabel
 */
private tek.swing.support.TekLabel getWaitLabel() {
	if (ivjWaitLabel == null) {
		try {
			ivjWaitLabel = new tek.swing.support.TekLabel();
			ivjWaitLabel.setName("WaitLabel");
			ivjWaitLabel.setText("Please wait as this operation may take a long time");
			ivjWaitLabel.setBounds(-2, 13, 352, 17);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjWaitLabel;
}
private void handleException(Throwable exception) {
}
private void initConnections() throws java.lang.Exception {
	getStopButton().addActionListener(ivjEventHandler);
	getSkipButton().addActionListener(ivjEventHandler);
}
/**
 * Initializes the dialog and registers it for sequencer and acquisition events.
 */
private void initialize() {
	try {
		setName("AcqPromptPanel");
		  // Closing only hides the dialog; the window listener below also stops sequencing on
		  // close.
		  setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		setSize(355, 134);
		// Modal, so setVisible(true) does not return until the dialog is hidden, while Swing keeps
		// dispatching other events in the meantime.
		setModal(true);
		setTitle("Wait");
		setContentPane(getJDialogContentPane());
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}

    // Runs when the close button is used, along with HIDE_ON_CLOSE, so closing the prompt acts
    // like Stop.
    addWindowListener(new WindowAdapter() {
                                    public void windowClosing(WindowEvent event) {
                                        DVIApp.getApplication().getSequencer().stopSequencing();
                                    }
                                    }); 
	
    // These registrations sit outside the try above, so an exception thrown here leaves the
    // constructor instead of reaching handleException. The sequencer listener gets every property,
    // and propertyChange ignores names it does not test.
    DVIApp.getApplication().getSequencer().addPropertyChangeListener(this);
    // Each of the eight algorithms gets the same four named subscriptions: Abnormal Acquisition,
    // Start Acquiring, Finished Acquiring and Current Acquisition.
    DVIApp.getApplication().getMeasurement().getAlgorithm("Transmitter Pk-Pk Jitter").addPropertyChangeListener("Abnormal Acquisition", this);
    DVIApp.getApplication().getMeasurement().getAlgorithm("Transmitter Pk-Pk Jitter").addPropertyChangeListener("Start Acquiring", this);
    DVIApp.getApplication().getMeasurement().getAlgorithm("Transmitter Pk-Pk Jitter").addPropertyChangeListener("Finished Acquiring", this);
    DVIApp.getApplication().getMeasurement().getAlgorithm("Transmitter Pk-Pk Jitter").addPropertyChangeListener("Current Acquisition", this);
    DVIApp.getApplication().getMeasurement().getAlgorithm("Cable Pk-Pk Jitter").addPropertyChangeListener("Abnormal Acquisition", this);
    DVIApp.getApplication().getMeasurement().getAlgorithm("Cable Pk-Pk Jitter").addPropertyChangeListener("Start Acquiring", this);
    DVIApp.getApplication().getMeasurement().getAlgorithm("Cable Pk-Pk Jitter").addPropertyChangeListener("Finished Acquiring", this);
    DVIApp.getApplication().getMeasurement().getAlgorithm("Cable Pk-Pk Jitter").addPropertyChangeListener("Current Acquisition", this);
    DVIApp.getApplication().getMeasurement().getAlgorithm("Transmitter Rise and Fall Time").addPropertyChangeListener("Abnormal Acquisition", this);
    DVIApp.getApplication().getMeasurement().getAlgorithm("Transmitter Rise and Fall Time").addPropertyChangeListener("Start Acquiring", this);
    DVIApp.getApplication().getMeasurement().getAlgorithm("Transmitter Rise and Fall Time").addPropertyChangeListener("Finished Acquiring", this);
    DVIApp.getApplication().getMeasurement().getAlgorithm("Transmitter Rise and Fall Time").addPropertyChangeListener("Current Acquisition", this);
    DVIApp.getApplication().getMeasurement().getAlgorithm("Transmitter Eye Diagram").addPropertyChangeListener("Abnormal Acquisition", this);
    DVIApp.getApplication().getMeasurement().getAlgorithm("Transmitter Eye Diagram").addPropertyChangeListener("Start Acquiring", this);
    DVIApp.getApplication().getMeasurement().getAlgorithm("Transmitter Eye Diagram").addPropertyChangeListener("Finished Acquiring", this);
    DVIApp.getApplication().getMeasurement().getAlgorithm("Transmitter Eye Diagram").addPropertyChangeListener("Current Acquisition", this);
    DVIApp.getApplication().getMeasurement().getAlgorithm("Receiver High-Amplitude Eye Diagram").addPropertyChangeListener("Abnormal Acquisition", this);
    DVIApp.getApplication().getMeasurement().getAlgorithm("Receiver High-Amplitude Eye Diagram").addPropertyChangeListener("Start Acquiring", this);
    DVIApp.getApplication().getMeasurement().getAlgorithm("Receiver High-Amplitude Eye Diagram").addPropertyChangeListener("Finished Acquiring", this);
    DVIApp.getApplication().getMeasurement().getAlgorithm("Receiver High-Amplitude Eye Diagram").addPropertyChangeListener("Current Acquisition", this);
    DVIApp.getApplication().getMeasurement().getAlgorithm("Receiver Low-Amplitude Eye Diagram").addPropertyChangeListener("Abnormal Acquisition", this);
    DVIApp.getApplication().getMeasurement().getAlgorithm("Receiver Low-Amplitude Eye Diagram").addPropertyChangeListener("Start Acquiring", this);
    DVIApp.getApplication().getMeasurement().getAlgorithm("Receiver Low-Amplitude Eye Diagram").addPropertyChangeListener("Finished Acquiring", this);
    DVIApp.getApplication().getMeasurement().getAlgorithm("Receiver Low-Amplitude Eye Diagram").addPropertyChangeListener("Current Acquisition", this);
    DVIApp.getApplication().getMeasurement().getAlgorithm("Cable High-Amplitude Eye Diagram").addPropertyChangeListener("Abnormal Acquisition", this);
    DVIApp.getApplication().getMeasurement().getAlgorithm("Cable High-Amplitude Eye Diagram").addPropertyChangeListener("Start Acquiring", this);
    DVIApp.getApplication().getMeasurement().getAlgorithm("Cable High-Amplitude Eye Diagram").addPropertyChangeListener("Finished Acquiring", this);
    DVIApp.getApplication().getMeasurement().getAlgorithm("Cable High-Amplitude Eye Diagram").addPropertyChangeListener("Current Acquisition", this);
    DVIApp.getApplication().getMeasurement().getAlgorithm("Cable Low-Amplitude Eye Diagram").addPropertyChangeListener("Abnormal Acquisition", this);
    DVIApp.getApplication().getMeasurement().getAlgorithm("Cable Low-Amplitude Eye Diagram").addPropertyChangeListener("Start Acquiring", this);
    DVIApp.getApplication().getMeasurement().getAlgorithm("Cable Low-Amplitude Eye Diagram").addPropertyChangeListener("Finished Acquiring", this);
    DVIApp.getApplication().getMeasurement().getAlgorithm("Cable Low-Amplitude Eye Diagram").addPropertyChangeListener("Current Acquisition", this);
	
}
/**
 * Standalone check that shows the dialog; the constructor registers with DVIApp's sequencer and
 * measurement, so that application must be reachable. Closing here runs both the stop-sequencing
 * listener and System.exit, and after show the size grows by the insets so the content keeps its
 * 355 by 134 room.
 */
public static void main(String[] args) {
	try {
		AcqPromptPanel aAcqPromptPanel;
		aAcqPromptPanel = new AcqPromptPanel();
		aAcqPromptPanel.setModal(true);
		aAcqPromptPanel.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		aAcqPromptPanel.show();
		java.awt.Insets insets = aAcqPromptPanel.getInsets();
		aAcqPromptPanel.setSize(aAcqPromptPanel.getWidth() + insets.left + insets.right, aAcqPromptPanel.getHeight() + insets.top + insets.bottom);
		aAcqPromptPanel.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JDialog");
		exception.printStackTrace(System.out);
	}
}
/**
 * Shows, updates or hides the dialog according to sequencer and acquisition events.
 * @param event java.beans.PropertyChangeEvent
 */
public void propertyChange(java.beans.PropertyChangeEvent event) { 
    
    // Any Throwable raised on this thread, such as a ClassCastException when a new value is not a
    // String, is printed with the class name and passed to handleException; exceptions inside the
    // queued Runnable happen later on the event dispatch thread and are not caught here.
    try {
        // Final copies let the anonymous Runnable below read the event and its name.
        final java.beans.PropertyChangeEvent thisEvt = event;
		final String propertyName = thisEvt.getPropertyName();
		// Swing components should be touched on the event dispatch thread, so the work happens
		// directly here and is queued with invokeLater from other threads.
		if (SwingUtilities.isEventDispatchThread()) {
            if(propertyName.equals("sequencerState")) {
                String st = (String)thisEvt.getNewValue();
                    
                    if(st.equals("Ready")) {
                        setVisible(false);
                    }
                    else if(st.indexOf("Sequencing") == 0) {
                        getCurAcqLabel1().setText("0");
                        DVIApp.getApplication().getDVIScopeSetup().setSkipDone(false);
                    }
            }            
            else if(propertyName.equals("Start Acquiring")) {
                
                // Centres the dialog in a 640 by 240 area lying 240 pixels down: with the 355 by
                // 134 size, x = (640-355)/2 = 142 and y = (240-134)/2 + 240 = 293.
                setLocation((640 - getWidth()) / 2, (240 - getHeight()) / 2 + 240);
                getCurAcqLabel1().setText("0");
                // Because the dialog is modal, on this thread the call returns only after the
                // dialog hides, e.g. on Finished Acquiring.
                setVisible(true);
            }
            else if(propertyName.equals("Current Acquisition")) {
                String curAcqStr = (String)event.getNewValue();
                getCurAcqLabel1().setText(curAcqStr);
            }
            else if(propertyName.equals("Abnormal Acquisition")) {
                // A failed acquisition stops the whole sequence before the prompt hides.
                DVIApp.getApplication().getSequencer().stopSequencing();
                  setVisible(false);
            }
            else if(propertyName.equals("Finished Acquiring")) {
				  setVisible(false);
            }
        } 
        else {
            // Off the event dispatch thread: apply the update on it later
            javax.swing.SwingUtilities.invokeLater(new Runnable() {
                public void run() {    
                    // Queued code acts on the shared instance rather than this one, while the
                    // count reset and the size used for the location still come from this
                    // instance.
                    if(propertyName.equals("sequencerState")) {
                            
                        String st = (String)thisEvt.getNewValue();
                            
                            if(st.equals("Ready")) {
                                AcqPromptPanel.getAcqPromptPanel().setVisible(false);
                            }
                            else if(st.indexOf("Sequencing") == 0) {
                                getCurAcqLabel1().setText("0");
                                DVIApp.getApplication().getDVIScopeSetup().setSkipDone(false);
                            }
                    }            
                    else if(propertyName.equals("Start Acquiring")) {
                        
                        AcqPromptPanel.getAcqPromptPanel().setLocation((640 - getWidth()) / 2, (240 - getHeight()) / 2 + 240);
                        getCurAcqLabel1().setText("0");
                        AcqPromptPanel.getAcqPromptPanel().setVisible(true);
                    }
                    else if(propertyName.equals("Abnormal Acquisition")) {
                        DVIApp.getApplication().getSequencer().stopSequencing();
                        AcqPromptPanel.getAcqPromptPanel().setVisible(false);
                    }
                    else if(propertyName.equals("Finished Acquiring")) {
                        AcqPromptPanel.getAcqPromptPanel().setVisible(false);
                    }
                    else if(propertyName.equals("Current Acquisition")) {
                        String curAcqStr = (String)thisEvt.getNewValue();
                        AcqPromptPanel.getAcqPromptPanel().getCurAcqLabel1().setText(curAcqStr);
                    }
                }
            });
            // Hints the scheduler to let other threads, such as the event dispatch thread, run.
            Thread.yield();
        }

       // Runs after both branches; off the event dispatch thread it may run before the queued
       // update.
       validate();
       repaint();
    
    }
    catch(Throwable e) {
        System.out.println(getClass().getName() + ".propertyChange: " + e.getMessage());
        handleException(e);
    }
 }
/**
 * Sets the skip-done flag and hides the dialog without stopping the sequencer; the flag is cleared
 * again when the next sequencing state arrives.
 */
public void skipButton_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	DVIApp.getApplication().getDVIScopeSetup().setSkipDone(true);
	 setVisible(false);
	return;
}
private void connEtoC2(ActionEvent arg1) {
	try {
		this.skipButton_ActionPerformed(arg1);
	} catch (Throwable ivjExc) {
			handleException(ivjExc);
	}
}

}

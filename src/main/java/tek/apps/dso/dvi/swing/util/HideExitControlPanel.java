/*
 * Builds a modal exit dialog on first request and serves its three buttons with one shared action
 * listener. OK sends the instrument setup saved at start, then ends the application; "Exit without
 * restore" ends it at once; Cancel only hides the dialog. Both exit paths call
 * terminateApplication on the application given through setTdsApplication, so it must be set
 * before the dialog is used. The dialog, its labels and its buttons are each created once and then
 * reused.
 */
package tek.apps.dso.dvi.swing.util;

import java.awt.Component;

import javax.swing.JPanel;

import tek.api.gpib.GpibDevice;
import tek.apps.dso.TDSApplication;
import tek.apps.dso.dvi.DVIApp;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekPushButton;
import tek.util.swing.IconifiableWindow;

public class HideExitControlPanel extends JPanel {
	private TekPushButton ivjExitPushButton = null;
	private TekPushButton ivjHidePushButton = null;
	/**
	 * The handler tells the buttons apart by comparing the event source with the cached buttons,
	 * which works because each getter returns the same instance on every call.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private TDSApplication tdsApplication;
	private JPanel ivjBottomJPanel = null;
	private tek.swing.support.TekPushButton ivjCancelButton = null;
	private JDialogHolder unusedHolderPlaceholder = null;
	private javax.swing.JDialog ivjExitJDialog = null;
	private JPanel ivjJDialogContentPane = null;
	private tek.swing.support.TekPushButton ivjOkButton = null;
	private tek.swing.support.TekPushButton ivjExitWithoutReStoreButton = null;
	private tek.swing.support.TekLabel ivjLabel1 = null;
	private tek.swing.support.TekLabel ivjLabel11 = null;

	/**
	 * Serves the three buttons of the exit dialog.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == HideExitControlPanel.this.getOkButton())
				okButton_ActionPerformed(e);
			if (e.getSource() == HideExitControlPanel.this.getExitWithoutReStoreButton())
				exitWithoutReStoreButton_ActionPerformed(e);
			if (e.getSource() == HideExitControlPanel.this.getCancelButton())
				getExitJDialog().setVisible(false);
		};
	};

	/**
	 * Modal exit dialog: OK restores the instrument settings found at start and exits, "Exit
	 * without restore" exits, Cancel closes the dialog.
	 */
	public javax.swing.JDialog getExitJDialog() {
		// The dialog is built only on the first call, and later calls return that same dialog.
		if (ivjExitJDialog == null) {
			ivjExitJDialog = new javax.swing.JDialog();
			ivjExitJDialog.setName("ExitJDialog");
			ivjExitJDialog.setTitle("Exit");
			// Because the dialog is modal, setVisible(true) blocks the caller until one of the
			// buttons hides the dialog.
			ivjExitJDialog.setModal(true);
			ivjExitJDialog.setResizable(false);
			// The layout has three rows, filled in order below: the question, the restore note,
			// and the row of buttons.
			ivjJDialogContentPane = new JPanel(new java.awt.GridLayout(3, 1));
			ivjLabel1 = new tek.swing.support.TekLabel();
			ivjLabel1.setText(" Exit " + DVIApp.getAppName() + "?");
			ivjLabel11 = new tek.swing.support.TekLabel();
			ivjLabel11.setText(" OK restores the instrument settings found at start. ");
			ivjBottomJPanel = new JPanel();
			ivjBottomJPanel.add(getOkButton());
			ivjBottomJPanel.add(getExitWithoutReStoreButton());
			ivjBottomJPanel.add(getCancelButton());
			ivjJDialogContentPane.add(ivjLabel1);
			ivjJDialogContentPane.add(ivjLabel11);
			ivjJDialogContentPane.add(ivjBottomJPanel);
			ivjExitJDialog.setContentPane(ivjJDialogContentPane);
			ivjExitJDialog.pack();
		}
		return ivjExitJDialog;
	}

	private TekPushButton getOkButton() {
		// All three button getters create the button lazily and register it with the shared
		// handler only once, so each press is handled exactly once.
		if (ivjOkButton == null) {
			ivjOkButton = new TekPushButton();
			ivjOkButton.setText("OK");
			ivjOkButton.addActionListener(ivjEventHandler);
		}
		return ivjOkButton;
	}

	private TekPushButton getExitWithoutReStoreButton() {
		if (ivjExitWithoutReStoreButton == null) {
			ivjExitWithoutReStoreButton = new TekPushButton();
			ivjExitWithoutReStoreButton.setText("Exit without restore");
			ivjExitWithoutReStoreButton.addActionListener(ivjEventHandler);
		}
		return ivjExitWithoutReStoreButton;
	}

	private TekPushButton getCancelButton() {
		if (ivjCancelButton == null) {
			ivjCancelButton = new TekPushButton();
			ivjCancelButton.setText("Cancel");
			ivjCancelButton.addActionListener(ivjEventHandler);
		}
		return ivjCancelButton;
	}

	public void okButton_ActionPerformed(java.awt.event.ActionEvent event) {
		// The dialog is hidden first so the modal call that showed it returns before the setup is
		// sent and the application ends.
		getExitJDialog().setVisible(false);
		try {
			String setup = DVIApp.getApplication().getInitialScopeSetup();
			// A null or empty setup skips the send, but the application still exits.
			if (setup != null && setup.length() > 0) {
				GpibDevice device = ScopeProxyRegistry.getRegistry().getGpibDevice();
				device.send(setup);
			}
		} catch (Throwable e) {
			e.printStackTrace(System.out);
		}
		getTdsApplication().terminateApplication();
	}

	public void exitWithoutReStoreButton_ActionPerformed(java.awt.event.ActionEvent event) {
		getExitJDialog().setVisible(false);
		getTdsApplication().terminateApplication();
	}

	public TDSApplication getTdsApplication() {
		return tdsApplication;
	}

	public void setTdsApplication(TDSApplication newTdsApplication) {
		this.tdsApplication = newTdsApplication;
	}
}

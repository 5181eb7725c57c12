/*
 * Builds a fixed 200 by 27 toolbar strip that shows the application name beside hide and exit
 * buttons, all placed with absolute bounds. Only the no-argument constructor runs initialize,
 * which creates the children lazily through their getters, adds them, wires one shared action
 * listener and, on an XGA display, remaps the bounds to the larger panel size. Button clicks go
 * through IvjEventHandler to connEtoC1 or connEtoC2, which call the public handlers and send any
 * Throwable to handleException. The hide handler either iconifies the owning frame or hides the
 * application, depending on the scope window state, and the exit handler positions and shows the
 * dialog of the HideExitControlPanel.
 */
package tek.apps.dso.dvi.swing.util;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.LayoutManager;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

import tek.apps.dso.TDSApplication;
import tek.apps.dso.dvi.DVIApp;
import tek.apps.dso.dvi.ui.master.DVIMainFrame;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.DisplaySizeMapper;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekPushButton;
import tek.util.swing.IconifiableWindow;

public class AppTopPanel extends JPanel {
	private javax.swing.JLabel ivjAppLabel = null;
	private TekPushButton ivjExitButton = null;
	private TekPushButton ivjHideButton = null;
	private javax.swing.JPanel ivjToolBarPanel = null;
	private TDSApplication tdsApplication;
	/**
	 * Created with the panel, so getExitPanel never returns null, and initialize later gives it
	 * the same application reference as this panel.
	 */
	private HideExitControlPanel mExitPanel = new HideExitControlPanel();
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	/**
	 * Set once in initialize and read again by exitButton_ActionPerformed to pick the dialog
	 * position, so the display type is not queried on every click.
	 */
	boolean bXGADisplay;

	/**
	 * One listener serves both buttons; it tells them apart by comparing the event source with the
	 * cached button instances the getters return.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == AppTopPanel.this.getExitButton())
				connEtoC1(e);
			if (e.getSource() == AppTopPanel.this.getHideButton())
				connEtoC2(e);
		};
	};
/**
 * AppTopPanel constructor.
 */
public AppTopPanel() {
	super();
	initialize();
}
/**
 * AppTopPanel constructor.
 * @param layout java.awt.LayoutManager
 */
public AppTopPanel(java.awt.LayoutManager layout) {
	super(layout);
}
/**
 * AppTopPanel constructor.
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public AppTopPanel(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}
/**
 * AppTopPanel constructor.
 * @param isDoubleBuffered boolean
 */
public AppTopPanel(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
/**
 * connEtoC1:  (ExitButton.action.actionPerformed(java.awt.event.ActionEvent) --> AppTopPanel.exitButton_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
 * @param event java.awt.event.ActionEvent
 */
private void connEtoC1(ActionEvent event) {
	// Catches every Throwable so that a failure in the handler is printed instead of propagating
	// back into the Swing event dispatch.
	try {
		this.exitButton_ActionPerformed(event);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC2:  (HideButton.action.actionPerformed(java.awt.event.ActionEvent) --> AppTopPanel.hideButton_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
 * @param event java.awt.event.ActionEvent
 */
private void connEtoC2(ActionEvent event) {
	try {
		this.hideButton_ActionPerformed(event);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Centers the exit dialog over the lower part of the display and shows it.
 */
public void exitButton_ActionPerformed(ActionEvent event) {
	// Centres the dialog horizontally and vertically within a band below a fixed offset; for a 400
	// by 200 dialog on XGA this gives x = (1024 - 400) / 2 = 312 and y = (309 - 200) / 2 + 459 =
	// 513.
	if (bXGADisplay) {
		getExitPanel().getExitJDialog().setLocation((1024 - getExitPanel().getExitJDialog().getWidth())/2,
										(309 - getExitPanel().getExitJDialog().getHeight())/2 + 459);
	}
	else {
		// The same 400 by 200 dialog on the smaller display goes to x = (640 - 400) / 2 = 120 and
		// y = (240 - 200) / 2 + 240 = 260.
		getExitPanel().getExitJDialog().setLocation((640 - getExitPanel().getExitJDialog().getWidth())/2,
										(240 - getExitPanel().getExitJDialog().getHeight())/2 + 240);
	}
	getExitPanel().getExitJDialog().show();
}
/**
 * Return the AppLabel property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getAppLabel() {
	if (ivjAppLabel == null) {
		try {
			ivjAppLabel = new javax.swing.JLabel();
			ivjAppLabel.setName("AppLabel");
			ivjAppLabel.setAutoscrolls(false);
			ivjAppLabel.setText("DVI :  Prototype");
			ivjAppLabel.setForeground(java.awt.Color.black);
			ivjAppLabel.setHorizontalTextPosition(SwingConstants.CENTER);
			ivjAppLabel.setIcon(null);
			ivjAppLabel.setFont(new java.awt.Font("Arial", 1, 14));
			ivjAppLabel.setBounds(2, 0, 125, 27);
			ivjAppLabel.setHorizontalAlignment(SwingConstants.CENTER);
			ivjAppLabel.setBackground(java.awt.SystemColor.menu);
			// Replaces the placeholder text set above, so the label always ends up with the name
			// supplied by the application object.
			ivjAppLabel.setText(DVIApp.getApplication().getAppName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjAppLabel;
}
private static void getBuilderData() {
}
/**
 * Return the ExitButton property value.
 * @return tek.swing.support.TekPushButton
 */
private TekPushButton getExitButton() {
	if (ivjExitButton == null) {
		try {
			ivjExitButton = new tek.swing.support.TekPushButton();
			ivjExitButton.setName("ExitButton");
			// getResource looks the icon up at the classpath root; if it is absent the resulting
			// failure is caught below and the button is left without its remaining settings.
			ivjExitButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Exit.gif")));
			ivjExitButton.setToolTipText("Exit Application");
			ivjExitButton.setText("");
			ivjExitButton.setBounds(43, 4, 28, 17);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjExitButton;
}
/**
 * Return the HideButton property value.
 * @return tek.swing.support.TekPushButton
 */
private TekPushButton getHideButton() {
	if (ivjHideButton == null) {
		try {
			ivjHideButton = new tek.swing.support.TekPushButton();
			ivjHideButton.setName("HideButton");
			ivjHideButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Hide.gif")));
			ivjHideButton.setAutoscrolls(false);
			ivjHideButton.setToolTipText("Hide Application");
			ivjHideButton.setText("");
			ivjHideButton.setBounds(4, 4, 28, 18);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjHideButton;
}
/**
 * Return the TdsApplication property value.
 * @return tek.apps.dso.TDSApplication
 */
public TDSApplication getTdsApplication() {
	return tdsApplication;
}
/**
 * Return the ToolBarPanel property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getToolBarPanel() {
	if (ivjToolBarPanel == null) {
		try {
			ivjToolBarPanel = new javax.swing.JPanel();
			ivjToolBarPanel.setName("ToolBarPanel");
			ivjToolBarPanel.setBorder(new javax.swing.border.EtchedBorder());
			ivjToolBarPanel.setLayout(null);
			ivjToolBarPanel.setBackground(new java.awt.Color(204, 204, 204));
			ivjToolBarPanel.setBounds(125, 0, 76, 27);
			// The field is already assigned, so calling getToolBarPanel here returns the same
			// panel rather than recursing.
			getToolBarPanel().add(getExitButton(), getExitButton().getName());
			getToolBarPanel().add(getHideButton(), getHideButton().getName());
			// Overrides the RGB background set a few lines above, so the menu system colour is
			// what the toolbar shows.
			ivjToolBarPanel.setBackground(java.awt.SystemColor.menu);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjToolBarPanel;
}
private void handleException(Throwable exception) {
	exception.printStackTrace(System.out);
}
/**
 * Iconifies the owning window when the scope application is minimized,
 * otherwise hides the application.
 */
public void hideButton_ActionPerformed(ActionEvent event) {
	try {
		// The scope reports its window state as a string, compared without regard to case; only
		// the exact state MINIMIZED leads to iconifying instead of hiding.
		if (ScopeProxyRegistry.getRegistry().getApplicationBridgeProxy().getScopeAppWindow().equalsIgnoreCase("MINIMIZED")) {
			try {
				// In testing mode the main frame is iconified directly; otherwise the root pane's
				// parent must be an IconifiableWindow, and its owner window is iconified.
				if (DVIApp.getApplication().isInTestingMode()) {
					DVIMainFrame.getDVIMainFrame().setState(Frame.ICONIFIED);
				}
				else {
					((IconifiableWindow)this.getRootPane().getParent()).getWindowOwner().setState(Frame.ICONIFIED);
				}
			}
			
			catch (ClassCastException cce) { }
		} else {
			// When the scope window is in any other state, hiding is left to the application
			// object set in initialize.
			this.getTdsApplication().hideApplication();
		}
	} catch (Throwable e) {
		System.out.println(this.getClass().getName() + ".hideButton_ActionPerformed: " + e.getMessage());
		this.handleException(e);
	}
}
/**
 * Initializes connections
 * @exception java.lang.Exception The exception description.
 */
private void initConnections() throws java.lang.Exception {
	getExitButton().addActionListener(ivjEventHandler);
	getHideButton().addActionListener(ivjEventHandler);
}
/**
 * Initializes the panel.
 */
private void initialize() {
	try {
		setName("AppTopPanel");
		setBorder(new javax.swing.border.EtchedBorder());
		setLayout(null);
		setBackground(new java.awt.Color(204, 204, 204));
		setSize(200, 27); 
		add(getAppLabel(), getAppLabel().getName());
		add(getToolBarPanel(), getToolBarPanel().getName());
		// Listeners are attached last, after both buttons exist and have been added to the
		// toolbar.
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	
	// Runs outside the try block, so the display check and remapping still happen even if building
	// the children failed.
	bXGADisplay = ScopeInfo.getScopeInfo().isXVGADisplay();
	if (bXGADisplay) {
		// Called only after the label and toolbar have been added, so the remapping of contained
		// bounds includes them.
		DisplaySizeMapper.getDisplaySizeMapper().mapSizeVGAToModifiedXGAPanel(this, 200, 27);
		DVITekApplicationPanel.mapBoundsOfComponentsContained(this);
	}
	// Replaces the RGB background set in the try block with the system menu colour.
	setBackground(java.awt.SystemColor.menu);
	setTdsApplication(DVIApp.getApplication());
	getExitPanel().setTdsApplication(DVIApp.getApplication());
}
/**
 * main entrypoint - starts the part when it is run as an application
 * @param args java.lang.String[]
 */
public static void main(java.lang.String[] args) {
	try {
		javax.swing.UIManager.getLookAndFeel();
		// The look and feel is installed before the frame and panel are created, so the new
		// components are built with it.
		javax.swing.UIManager.setLookAndFeel(new tek.swing.plaf.PhoenixLookAndFeel());
		javax.swing.JFrame frame = new javax.swing.JFrame();
		frame.setContentPane(new AppTopPanel());
		frame.setSize(245, 100);
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		frame.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}
/**
 * Set the TdsApplication property value.
 * @param newTdsApplication tek.apps.dso.TDSApplication
 */
public void setTdsApplication(TDSApplication newTdsApplication) {
	this.tdsApplication = newTdsApplication;
}
public HideExitControlPanel getExitPanel() {
	return mExitPanel;
}
}

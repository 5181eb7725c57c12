/*
 * Builds a fixed-size Swing window that shows a zoomed eye plot below a toolbar of cursor, marker,
 * save, trend and status controls. Every component is created lazily by its own getter and placed
 * with absolute bounds, so the first call to getJFrameContentPane pulls in the whole component
 * tree. initialize builds that tree, registers one shared ActionListener whose connEtoC methods
 * forward each button to its handler, and then sets the defaults. The handlers and the public
 * setters mostly pass state to the EyeZoomPlotPanel. Callers reach one shared frame through
 * getEyeZoomFrame.
 */
package tek.apps.dso.dvi.plot;

import java.awt.Color;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableColumn;

import tek.apps.dso.dvi.DVIApp;
import tek.apps.dso.dvi.interfaces.DefaultValues;
import tek.swing.support.DisplaySizeMapper;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekBlueWindowControlPushButton;
import tek.swing.support.TekPushButton;
import tek.swing.support.TekToggleButton;

/**
 * Every child uses a null layout, so positions come only from the setBounds and setLocation calls
 * in the getters, or from mapToXga on an XGA display.
 */
public class EyeZoomFrame extends JFrame 
{
 /**
  * Root panel installed by initialize; it holds the toolbar at y 0 and the plot area at y 35.
  */
 private JPanel ivjJFrameContentPane = null;
 /**
  * Created once and shared by the button handlers, save, redraw and the status setters.
  */
 private EyeZoomPlotPanel ivjPlotAreaPanel = null;

/**
 * Creates the frame and builds its components.
 */
public EyeZoomFrame() {
	initialize();
}

/**
 * Creates the frame with the given title; the components are not built.
 * @param title String
 */
public EyeZoomFrame(String title) {
	// initialize is not called here, so no content pane, listeners or toggle defaults are set
	// until a getter builds components on demand.
	super(title);
}

 private static void getBuilderData() {
}


/**
 * Return the JFrameContentPane property value.
 * @return JPanel
 */
private JPanel getJFrameContentPane() {
	// A failure while building is passed to handleException, which ignores it, so the getter can
	// return a partly filled panel.
	if (ivjJFrameContentPane == null) {
		try {
			ivjJFrameContentPane = new JPanel();
			ivjJFrameContentPane.setName("JFrameContentPane");
			ivjJFrameContentPane.setLayout(null);
			// Calling the getters here builds the plot panel, the toolbar and all of their
			// children in one pass.
			getJFrameContentPane().add(getPlotAreaPanel(), getPlotAreaPanel().getName());
			getJFrameContentPane().add(getToolbarPanel(), getToolbarPanel().getName());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJFrameContentPane;
}



/**
 * Return the PlotAreaPanel property value.
 * @return EyeZoomPlotPanel
 */
public EyeZoomPlotPanel getPlotAreaPanel() {
	if (ivjPlotAreaPanel == null) {
		try {
			ivjPlotAreaPanel = new EyeZoomPlotPanel();
			ivjPlotAreaPanel.setName("PlotAreaPanel");
			// The top edge at 35 leaves a 5-pixel gap below the 30-pixel toolbar, and 35 + 420 =
			// 455 fits inside the 480-pixel frame.
			ivjPlotAreaPanel.setBounds(0, 35, 635, 420);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPlotAreaPanel;
}


/**
 * Exceptions are ignored.
 * @param e Throwable
 */
private void handleException(Throwable e) {}

/**
 * Builds the frame and its toolbar.
 */
private void initialize() {
	try {
		// The order matters: the content pane must exist before initConnections, because that
		// method and the grouping code below work on the buttons the pane built.
		setName("MaskZoomPanel");
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setSize(640, 480);
		setTitle("Zoomed Eye Mask");
		setContentPane(getJFrameContentPane());
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	
	
	// The size is fixed because the layout uses absolute pixel positions that would not follow a
	// resize.
	setResizable(false) ;
	// add cursor ON and OFF buttons to the menu group
	ButtonGroup group = new ButtonGroup();
	// A ButtonGroup keeps only one of ON and OFF selected, so selecting ON here also clears the
	// OFF selection made in getCursorOFFButton.
	group.add(getCursorONButton());
	group.add(getCursorOFFButton());
	getCursorONButton().setSelected(true);
	getCursorOFFButton().setSelected(false);
		
	// add Marker ON and OFF buttons to the menu group
	group = new ButtonGroup();
	group.add(getMarkerONButton());
	group.add(getMarkerOFFButton());
	getMarkerONButton().setSelected(true);
	getMarkerOFFButton().setSelected(false);

	// On scopes that are not 6k models, the status and link (trend) panels stay in the toolbar but
	// are hidden.
	if (!DVIApp.getApplication().is6kScope())
	{
		getStatusPanel().setVisible(false);
		getLinkPanel().setVisible(false);
	}

	// disable the Marker button till a measurement
	//has been performed
	setMarkerState(false);

	//Force to set to an XVGA layout
	if (ScopeInfo.getScopeInfo().isXVGADisplay()){
		 // The frame grows to 1024 x 768 before mapToXga rescales every child from its VGA
		 // rectangle.
		 setSize(1024,768);

		mapToXga();

	}
}

/**
 * Empty entry point.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
 }

private JPanel ivjToolbarPanel = null;
/**
 * Return the ToolbarPanel property value.
 * @return JPanel
 */
private JPanel getToolbarPanel() {
	// Built once; each child panel getter is called twice on the first call, but only the first
	// call creates the panel.
	if (ivjToolbarPanel == null) {
		try {
			ivjToolbarPanel = new JPanel();
			ivjToolbarPanel.setName("ToolbarPanel");
			ivjToolbarPanel.setLayout(null);
			// This colour is replaced by the RGB colour set at the end of the try block, which
			// matches the child panels.
			ivjToolbarPanel.setBackground(SystemColor.activeCaption);
			ivjToolbarPanel.setBounds(0, 0, 635, 30);
			// Left-to-right x ranges: cursor 8–136, marker 150–278, save 292–371, link 386–471 and
			// status from 550.
			getToolbarPanel().add(getCursorPanel(), getCursorPanel().getName());
			getToolbarPanel().add(getSavePanel(), getSavePanel().getName());
			getToolbarPanel().add(getMarkerPanel(), getMarkerPanel().getName());
			getToolbarPanel().add(getStatusPanel(), getStatusPanel().getName());
			getToolbarPanel().add(getLinkPanel(), getLinkPanel().getName());
			ivjToolbarPanel.setBackground(new Color(39 , 78, 117));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}		
	}
	return ivjToolbarPanel;
}

private boolean isCursorOn = false;
private TekToggleButton ivjCursorOFFButton = null;
private TekToggleButton ivjCursorONButton = null;

/**
 * A single listener serves all six buttons and picks the forwarding method by comparing the event
 * source with each cached button; the getters return the same instances, so the identity test
 * works.
 */
class IvjEventHandler implements ActionListener {
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == EyeZoomFrame.this.getCursorONButton()) 
			connEtoC1(e);
		if (e.getSource() == EyeZoomFrame.this.getCursorOFFButton()) 
			connEtoC2(e);
		if (e.getSource() == EyeZoomFrame.this.getSaveButton()) 
			connEtoC3(e);
		if (e.getSource() == EyeZoomFrame.this.getMarkerONButton()) 
			connEtoC4(e);
		if (e.getSource() == EyeZoomFrame.this.getMarkerOFFButton()) 
			connEtoC5(e);
		if (e.getSource() == EyeZoomFrame.this.getTrendButton()) 
			connEtoC6(e);
	};
};
IvjEventHandler ivjEventHandler = new IvjEventHandler();

/**
 * Forwards a CursorONButton action.
 */
private void connEtoC1(ActionEvent arg1) {
	// Exceptions from the handler are swallowed by handleException, so a failing action leaves no
	// trace and does not reach the event thread.
	try {
		this.cursorONButton_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Forwards a CursorOFFButton action.
 */
private void connEtoC2(ActionEvent arg1) {
	try {
		this.cursorOFFButton_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Forwards a SaveButton action.
 */
private void connEtoC3(ActionEvent arg1) {
	try {
		this.saveButton_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private TableColumn tableColumn = null;

/**
 * Return the CursorOFFButton property value.
 * @return TekToggleButton
 */
private TekToggleButton getCursorOFFButton() {
	if (ivjCursorOFFButton == null) {
		try {
			ivjCursorOFFButton = new TekToggleButton();
			ivjCursorOFFButton.setName("CursorOFFButton");
			// Style 0 is Font.PLAIN.
			ivjCursorOFFButton.setFont(new Font("dialog", 0, 12));
			ivjCursorOFFButton.setText("OFF");
			ivjCursorOFFButton.setBounds(85, 4, 32, 26);
			// The frame's initialize later selects ON in the same ButtonGroup, which clears this
			// selection.
			ivjCursorOFFButton.setSelected(true);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCursorOFFButton;
}

/**
 * Return the CursorONButton property value.
 * @return TekToggleButton
 */
private TekToggleButton getCursorONButton() {
	if (ivjCursorONButton == null) {
		try {
			ivjCursorONButton = new TekToggleButton();
			ivjCursorONButton.setName("CursorONButton");
			ivjCursorONButton.setFont(new Font("dialog", 0, 12));
			ivjCursorONButton.setText("ON");
			ivjCursorONButton.setBounds(49, 4, 32, 26);
			ivjCursorONButton.setActionCommand("ON");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCursorONButton;
}

/**
 * Registers the event handler on the toolbar buttons.
 * @exception java.lang.Exception
 */
private void initConnections() throws java.lang.Exception {
	// Each button is created here if it does not exist yet, though in initialize the content pane
	// has already built all of them.
	getCursorONButton().addActionListener(ivjEventHandler);
	getCursorOFFButton().addActionListener(ivjEventHandler);
	getSaveButton().addActionListener(ivjEventHandler);
	getMarkerONButton().addActionListener(ivjEventHandler);
	getMarkerOFFButton().addActionListener(ivjEventHandler);
	getTrendButton().addActionListener(ivjEventHandler);
	return;
}

/**
 * Asks for a file name and saves the plot image to it.
 */
public void saveButton_ActionPerformed(ActionEvent arg1)
{

	// A null name, such as from a cancelled dialog, ends the action without saving.
	String fileName = EyeZoomPlotUtil.getSelectedFileName(DefaultValues.DEFAULT_IMAGE_FILE_PATH, this);
	if (fileName == null)
		  return;

	// The frame is validated and repainted first so the plot panel's layout is current when the
	// image is written.
	validate();
	repaint();
	getPlotAreaPanel().saveImageToFile(fileName);

}

private TekPushButton ivjSaveButton = null;

/**
 * Turns the cursor off.
 */
public void cursorOFFButton_ActionPerformed(ActionEvent arg1){

	// Both buttons are set explicitly before the plot panel is told to hide its cursor.
	getCursorOFFButton().setSelected(true);
	getCursorONButton().setSelected(false);
	
	getPlotAreaPanel().setCursorState(false);

	
}

/**
 * Turns the cursor on.
 */
public void cursorONButton_ActionPerformed(ActionEvent arg1){
	getCursorONButton().setSelected(true);
	getCursorOFFButton().setSelected(false);
	getPlotAreaPanel().setCursorState(true);
}


/**
 * Return the SaveButton property value.
 * @return TekPushButton
 */
private TekPushButton getSaveButton() {
	if (ivjSaveButton == null) {
		try {
			ivjSaveButton = new TekPushButton();
			ivjSaveButton.setName("SaveButton");
			// The icon is loaded from the classpath root; if the resource is missing the exception
			// is ignored and the button keeps only its name.
			ivjSaveButton.setIcon(new ImageIcon(getClass().getResource("/save.gif")));
			ivjSaveButton.setText("");
			ivjSaveButton.setBounds(41, 2, 32, 26);
  		    // This second call wins, so the button sits at y 4, level with the toggle buttons.
  		    ivjSaveButton.setBounds(41, 4, 32, 26);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjSaveButton;
}
private JLabel ivjCursorlabel = null;
private JLabel ivjSavelabel = null;
/**
 * Return the Cursorlabel property value.
 * @return JLabel
 */
private JLabel getCursorlabel() {
	if (ivjCursorlabel == null) {
		try {
			ivjCursorlabel = new JLabel();
			ivjCursorlabel.setName("Cursorlabel");
			ivjCursorlabel.setFont(new Font("dialog", 0, 12));
			ivjCursorlabel.setText("Cursor");
			// The same rectangle is passed to mapToXga, which must be kept in step if this one
			// changes.
			ivjCursorlabel.setBounds(3, 7, 41, 16);
			ivjCursorlabel.setForeground(java.awt.Color.white);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCursorlabel;
}
/**
 * Return the Savelabel property value.
 * @return JLabel
 */
private JLabel getSavelabel() {
	if (ivjSavelabel == null) {
		try {
			ivjSavelabel = new JLabel();
			ivjSavelabel.setName("Savelabel");
			ivjSavelabel.setFont(new Font("dialog", 0, 12));
			ivjSavelabel.setText("Save");
			ivjSavelabel.setBounds(6, 7, 31, 16);
			ivjSavelabel.setForeground(java.awt.Color.white);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjSavelabel;
}

private JPanel ivjCursorPanel = null;
private JPanel ivjSavePanel = null;
/**
 * Return the CursorPanel property value.
 * @return JPanel
 */
private JPanel getCursorPanel() {
	if (ivjCursorPanel == null) {
		try {
			ivjCursorPanel = new JPanel();
			ivjCursorPanel.setName("CursorPanel");
			ivjCursorPanel.setBorder(new EtchedBorder());
			ivjCursorPanel.setLayout(null);
			ivjCursorPanel.setBackground(new Color(39 , 78, 117));
			// The panel is first 30 high, then widened to 32 and given a raised bevel instead of
			// the etched border.
			ivjCursorPanel.setBounds(8, 0, 128, 30);
			getCursorPanel().add(getCursorOFFButton(), getCursorOFFButton().getName());
			getCursorPanel().add(getCursorlabel(), getCursorlabel().getName());
			getCursorPanel().add(getCursorONButton(), getCursorONButton().getName());
			  ivjCursorPanel.setBounds(8, 0, 128, 32);
			  ivjCursorPanel.setBorder(null);
			  ivjCursorPanel.setBorder(new BevelBorder(BevelBorder.RAISED));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
				
		}
	}
	return ivjCursorPanel;
}
/**
 * Return the SavePanel property value.
 * @return JPanel
 */
private JPanel getSavePanel() {
	if (ivjSavePanel == null) {
		try {
			ivjSavePanel = new JPanel();
			ivjSavePanel.setName("SavePanel");
			ivjSavePanel.setLayout(null);
			ivjSavePanel.setBackground(new Color(39 , 78, 117));
			ivjSavePanel.setBounds(292, 0, 79, 30);
			getSavePanel().add(getSaveButton(), getSaveButton().getName());
			getSavePanel().add(getSavelabel(), getSavelabel().getName());
			
			// The final height of 32 matches the other toolbar panels; mapToXga still passes 30 as
			// the VGA height.
			ivjSavePanel.setBounds(292, 0, 79, 32);
			ivjSavePanel.setBorder(new BevelBorder(BevelBorder.RAISED));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjSavePanel;
}

private JLabel ivjMarkerLabel1 = null;
private TekToggleButton ivjMarkerOFFButton = null;
private TekToggleButton ivjMarkerONButton = null;

/**
 * The shared instance returned by getEyeZoomFrame; it is separate from frames made directly with a
 * constructor.
 */
private static EyeZoomFrame eyeZoomFrame;
/**
 * Forwards a MarkerONButton action.
 */
private void connEtoC4(ActionEvent arg1) {
	try {
		this.markerONButton_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Forwards a MarkerOFFButton action.
 */
private void connEtoC5(ActionEvent arg1) {
	try {
		this.markerOFFButton_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Return the MarkerLabel1 property value.
 * @return JLabel
 */
private JLabel getMarkerLabel1() {
	if (ivjMarkerLabel1 == null) {
		try {
			ivjMarkerLabel1 = new JLabel();
			ivjMarkerLabel1.setName("MarkerLabel1");
			ivjMarkerLabel1.setFont(new Font("dialog", 0, 12));
			ivjMarkerLabel1.setText("Marker");
			ivjMarkerLabel1.setBounds(3, 7, 41, 16);
			ivjMarkerLabel1.setForeground(java.awt.Color.white);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjMarkerLabel1;
}

/**
 * Return the MarkerOFFButton property value.
 * @return TekToggleButton
 */
private TekToggleButton getMarkerOFFButton() {
	if (ivjMarkerOFFButton == null) {
		try {
			ivjMarkerOFFButton = new TekToggleButton();
			ivjMarkerOFFButton.setName("MarkerOFFButton");
			ivjMarkerOFFButton.setFont(new Font("dialog", 0, 12));
			ivjMarkerOFFButton.setText("OFF");
			// Same offsets as the cursor OFF button so the two toggle pairs line up.
			ivjMarkerOFFButton.setBounds(85, 4, 32, 26);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		
		}
	return ivjMarkerOFFButton;
}
/**
 * Return the MarkerONButton property value.
 * @return TekToggleButton
 */
private TekToggleButton getMarkerONButton() {
	if (ivjMarkerONButton == null) {
		try {
			ivjMarkerONButton = new TekToggleButton();
			ivjMarkerONButton.setName("MarkerONButton");
			ivjMarkerONButton.setFont(new Font("dialog", 0, 12));
			ivjMarkerONButton.setText("ON");
			ivjMarkerONButton.setBounds(49, 4, 32, 26);
			ivjMarkerONButton.setActionCommand("ON");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjMarkerONButton;
}
/**
 * Turns the marker off.
 */
public void markerOFFButton_ActionPerformed(ActionEvent arg1){
 // The plot panel is told to hide its marker only after the toggle selection has been updated.
 getMarkerOFFButton().setSelected(true);
 getMarkerONButton().setSelected(false);
 getPlotAreaPanel().setMarkerState(false);

}

/**
 * Turns the marker on.
 */
public void markerONButton_ActionPerformed(ActionEvent arg1){
 getMarkerONButton().setSelected(true);
 getMarkerOFFButton().setSelected(false);
 getPlotAreaPanel().setMarkerState(true);
 
}

public void redraw()
{
	// The image is flagged as changed even when the frame is hidden, but it is repainted only
	// while the shared frame returned by getEyeZoomFrame is visible.
	getPlotAreaPanel().setImageChanged( true );
	if (getEyeZoomFrame().isVisible())
		getPlotAreaPanel().repaint();
	  
}


public void setMeasName(String title)
{
	// Replaces the default title set in initialize.
	setTitle(title);
}


public static EyeZoomFrame getEyeZoomFrame()
{
	// The instance is created on first use and not synchronized, so it should first be called from
	// one thread, such as the event thread.
	if (null == eyeZoomFrame)
		eyeZoomFrame =  new EyeZoomFrame();

	return eyeZoomFrame;

}
private StopSequencingPanel ivjStatusPanel = null;
/**
 * Return the StatusPanel property value.
 * @return StopSequencingPanel
 */
private StopSequencingPanel getStatusPanel() {
	if (ivjStatusPanel == null) {
		try {
			ivjStatusPanel = new StopSequencingPanel();
			ivjStatusPanel.setName("StatusPanel");
			// The second setLocation overrides this one, leaving the panel at x 550; its size is
			// not set here.
			ivjStatusPanel.setLocation(555, 8);
			
		    ivjStatusPanel.setLocation(550, 8);
	
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjStatusPanel;
}
private JLabel ivjLinkLabel = null;
private JPanel ivjLinkPanel = null;
private JPanel ivjMarkerPanel = null;
private TekBlueWindowControlPushButton ivjTrendButton = null;
/**
 * Forwards a TrendButton action.
 */
private void connEtoC6(ActionEvent arg1) {
	try {
		this.trendButton_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Return the LinkLabel property value.
 * @return JLabel
 */
private JLabel getLinkLabel() {
	if (ivjLinkLabel == null) {
		try {
			ivjLinkLabel = new JLabel();
			ivjLinkLabel.setName("LinkLabel");
			ivjLinkLabel.setFont(new Font("dialog", 0, 12));
			ivjLinkLabel.setText("Go to");
			ivjLinkLabel.setBounds(6, 7, 31, 16);
			ivjLinkLabel.setForeground(java.awt.Color.white);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLinkLabel;
}
/**
 * Return the LinkPanel property value.
 * @return JPanel
 */
private JPanel getLinkPanel() {
	if (ivjLinkPanel == null) {
		try {
			ivjLinkPanel = new JPanel();
			ivjLinkPanel.setName("LinkPanel");
			ivjLinkPanel.setLayout(null);
			ivjLinkPanel.setBackground(new Color(39 , 78, 117));
			ivjLinkPanel.setBounds(386, 0, 79, 30);
			getLinkPanel().add(getLinkLabel(), getLinkLabel().getName());
			getLinkPanel().add(getTrendButton(), getTrendButton().getName());

			// The panel is widened from 79 to 85 so the 35-pixel trend button at x 42 fits: 42 +
			// 35 = 77, inside the new width.
			ivjLinkPanel.setBounds(386, 0, 85, 32);

			ivjLinkPanel.setBorder(new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.RAISED));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLinkPanel;
}
/**
 * Return the MarkerPanel property value.
 * @return JPanel
 */
private JPanel getMarkerPanel() {
	if (ivjMarkerPanel == null) {
		try {
			ivjMarkerPanel = new JPanel();
			ivjMarkerPanel.setName("MarkerPanel");
			ivjMarkerPanel.setLayout(null);
			ivjMarkerPanel.setBackground(new Color(39 , 78, 117));
			// The marker panel starts 14 pixels after the cursor panel ends (136 to 150).
			ivjMarkerPanel.setBounds(150, 0, 128, 30);
			getMarkerPanel().add(getMarkerOFFButton(), getMarkerOFFButton().getName());
			getMarkerPanel().add(getMarkerLabel1(), getMarkerLabel1().getName());
			getMarkerPanel().add(getMarkerONButton(), getMarkerONButton().getName());
			
			 ivjMarkerPanel.setBounds(150, 0, 128, 32);
			
			ivjMarkerPanel.setBorder(new BevelBorder(BevelBorder.RAISED));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjMarkerPanel;
}
/**
 * Shows the trends.
 */
public void trendButton_ActionPerformed(ActionEvent arg1){
  // The action does not touch this frame; it asks the shared PlotModel to display the trends.
  PlotModel.getPlotModel().displayTrends();
}

/**
 * save Zoomd eye into a file
 */
public void saveZoomedEye(String filename){
 // Unlike the save button, this shows no dialog and does no validate or repaint first; the file
 // name is passed straight to the plot panel.
 getPlotAreaPanel().saveZoomedEye(filename);
 
}

/**
 * Return the TrendButton property value.
 * @return TekBlueWindowControlPushButton
 */
private TekBlueWindowControlPushButton getTrendButton() {
	if (ivjTrendButton == null) {
		try {
			ivjTrendButton = new TekBlueWindowControlPushButton();
			ivjTrendButton.setName("TrendButton");
			// The text and bounds are set twice; the final values are "Trend" at (42, 4, 35, 26).
			ivjTrendButton.setText("Eye Trend");
			ivjTrendButton.setBounds(41, 2, 32, 26);
			ivjTrendButton.setText("Trend");
			ivjTrendButton.setBounds(42, 4, 35, 26);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTrendButton;
}
/**
 * set Marker ON and OFF buttons enabled or not
 */
public void setMarkerState( boolean flag )
{
	
	// Only enabling changes here; the ON/OFF selection and the plot panel's marker state are left
	// as they are.
	getMarkerONButton( ).setEnabled( flag);
	getMarkerOFFButton( ).setEnabled ( flag );	
}

/**
 * set the status state of the plot and repaint it if the frame is visible
 */
 public void setStatusState( boolean state)
 {
 	// The status flag and image change are applied to the plot panel before the repaint check, so
 	// a hidden frame still holds the new state.
 	getPlotAreaPanel().setImageChanged( true );
	getPlotAreaPanel().setStatusState(state);
	if (getEyeZoomFrame().isVisible())
		getPlotAreaPanel().repaint();
 }

/**
 * set Trend button enabled or not
 */
 public void setTrendState( boolean flag)
 {
	getTrendButton().setEnabled(flag);
	repaint();
 }
 

/**
 * set the status text
 */
 public void setStatusText( String text)
 {
	// No repaint is requested, so the new text appears only on the next paint, for example after
	// setStatusState or redraw.
	getPlotAreaPanel().setStatusText(text);
 }
 
 /**
 * set Save button enabled or not
 */
 public void setSaveState( boolean state)
 {
 	// The frame is repainted so the enabled look of the button updates at once.
 	getSaveButton().setEnabled(state);
	repaint();
 }

/*  
   XVGA support
*/


private void mapToXga()
{
	// Each call passes a component's 640 x 480 rectangle for the shared mapper to convert to XGA
	// coordinates. Because the rectangles are written out here rather than read back from the
	// components, a layout change in a getter needs a matching change here.
	DisplaySizeMapper mapper = DisplaySizeMapper.getDisplaySizeMapper();
	// A 16-point Arial font replaces the 12-point dialog font on the labels and buttons for the
	// larger display.
	Font font = new Font("Arial", Font.PLAIN,16);
	mapper.mapJComponentBoundsVGAToXGA(this.getToolbarPanel(),0,3, 635,30);
	mapper.mapJComponentBoundsVGAToXGA(this.getCursorPanel(),8,0,128,30);
	mapper.mapJComponentBoundsVGAToXGA(this.getCursorlabel(),3,7,41,16);
	mapper.mapJComponentBoundsVGAToXGA(this.getCursorOFFButton(),85,4,32,26);
	mapper.mapJComponentBoundsVGAToXGA(this.getCursorONButton(),49,4,32,26);
	this.getCursorlabel().setFont(font);
	this.getCursorOFFButton().setFont(font);
	this.getCursorONButton().setFont(font);
	mapper.mapJComponentBoundsVGAToXGA(this.getLinkPanel(),386,0,79,30);
	mapper.mapJComponentBoundsVGAToXGA(this.getLinkLabel(),6,7,31,16);
	this.getLinkLabel().setFont(font);
	mapper.mapJComponentBoundsVGAToXGA(this.getMarkerPanel(),150,0,128,30);
	mapper.mapJComponentBoundsVGAToXGA(this.getMarkerLabel1(),3,7,41,16);
	mapper.mapJComponentBoundsVGAToXGA(this.getMarkerOFFButton(),85,4,32,26);
	mapper.mapJComponentBoundsVGAToXGA(this.getMarkerONButton(),49,4,32,26);
	this.getMarkerLabel1().setFont(font);
	this.getMarkerOFFButton().setFont(font);
	this.getMarkerONButton().setFont(font);
	// The plot area is passed with y 40 rather than the 35 used in getPlotAreaPanel.
	mapper.mapJComponentBoundsVGAToXGA(this.getPlotAreaPanel(),0,40, 635,420);
	mapper.mapJComponentBoundsVGAToXGA(this.getSavePanel(),292,0,79,30);
	mapper.mapJComponentBoundsVGAToXGA(this.getSavelabel(),6,7,31,16);
	mapper.mapJComponentBoundsVGAToXGA(this.getSaveButton(),41,2,32,26);
	this.getSavelabel().setFont(font);
	this.getSaveButton().setFont(font);
	mapper.mapJComponentBoundsVGAToXGA(this.getTrendButton(),41,2, 32,26);
	// The status panel is not run through the mapper; it is placed at a fixed XGA position.
	this.getStatusPanel().setLocation(880,12);

}

}

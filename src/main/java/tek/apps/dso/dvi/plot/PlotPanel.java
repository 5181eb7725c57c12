/*
 * Builds a fixed-pixel Swing panel with two eye-trend plots, vertical above horizontal, and a
 * right-hand column of Options check boxes, a Go to zoom button, a Statistics button, a help
 * button and a stop-sequencing panel. Each child is built lazily by its private getter, which
 * creates and configures it on the first call and returns the cached field after that. The
 * constructor's initialize call assembles the tree through these getters and then registers one
 * shared IvjEventHandler on every button and check box. The handler routes each event by its
 * source to a connEtoC wrapper, which calls the matching public *_ActionPerformed method.
 * Check-box handlers copy their state into a flag on the object from PlotModel.getPlotModel() and
 * recompute legend colors, help and stats fire property changes, and zoom calls PlotModel
 * directly.
 */
package tek.apps.dso.dvi.plot;

import java.awt.Font;

import javax.swing.BorderFactory;

import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.TekBlueWindowControlPushButton;
import tek.swing.support.TekLabel;
import tek.swing.support.TekLabelledPanel;
import tek.swing.support.TekPushButton;

public class PlotPanel extends javax.swing.JPanel {
	private javax.swing.JPanel ivjBottomPlotPanel = null;
	private javax.swing.JPanel ivjTopPlotPanel = null;
	/**
	 * Filled from VopenEyeTrendPlotAreaPanel's static accessor rather than built with new, so this
	 * panel holds whatever instance that accessor hands out.
	 */
	private VopenEyeTrendPlotAreaPanel ivjVopenEyeTrendPlotAreaPanel = null;
	private HopenEyeTrendPlotAreaPanel ivjHopenEyeTrendPlotAreaPanel = null;
	/**
	 * Created by the field initializer, which runs after super() and before the constructor body,
	 * so the handler exists by the time initialize reaches initConnections.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private javax.swing.JLabel ivjVopenImageLabel = null;
	private javax.swing.JLabel ivjHopenImageLabel = null;
	private TekLabelledPanel ivjStatsPanel = null;
	private StopSequencingPanel ivjStopSequencingPanel = null;
	private TekLabelledPanel ivjLegendPanel = null;
	private TekLabel ivjBottomPanelLabel = null;
	private TekLabel ivjTopPanelLabel = null;
	/**
	 * Shown on screen as Hopen; its selected state is written to PlotModel's isCrossoverColorSet.
	 */
	private javax.swing.JCheckBox ivjCrossoverCheckBox = null;
	private javax.swing.JCheckBox ivjMaskCheckBox = null;
	private javax.swing.JCheckBox ivjOverShootCheckBox = null;
	private javax.swing.JCheckBox ivjTbitCheckBox = null;
	private javax.swing.JCheckBox ivjUnderShootCheckBox = null;
	private javax.swing.JCheckBox ivjVswingCheckBox = null;
	private javax.swing.JCheckBox ivjWTbitCheckBox = null;
	/**
	 * UnderLabel, UnderLabel1 and VopenLabel are pink text placed at y 67, 83 and 96 beside the
	 * text-less undershoot check box, so together they form that box's three-line caption.
	 */
	private javax.swing.JLabel ivjUnderLabel = null;
	private javax.swing.JLabel ivjUnderLabel1 = null;
	private javax.swing.JCheckBox ivjCursorCheckBox = null;
	private TekBlueWindowControlPushButton ivjHelpButton = null;
	private TekBlueWindowControlPushButton ivjZoomButton = null;
	private TekLabelledPanel ivjZoomPanel = null;
	private TekPushButton ivjStatsButton = null;
	private javax.swing.JLabel ivjVopenLabel = null;
/**
 * One listener shared by all eleven controls; it compares the event source with each cached
 * component instead of using a separate listener per control.
 */
class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			// These are separate ifs, not an else-if chain, but every getter returns its own
			// distinct component, so an event matches at most one test and reaches at most one
			// wrapper.
			if (e.getSource() == PlotPanel.this.getMaskCheckBox()) 
				connEtoC3(e);
			if (e.getSource() == PlotPanel.this.getOverShootCheckBox()) 
				connEtoC4(e);
			if (e.getSource() == PlotPanel.this.getUnderShootCheckBox()) 
				connEtoC5(e);
			if (e.getSource() == PlotPanel.this.getVswingCheckBox()) 
				connEtoC6(e);
			if (e.getSource() == PlotPanel.this.getTbitCheckBox()) 
				connEtoC7(e);
			if (e.getSource() == PlotPanel.this.getWTbitCheckBox()) 
				connEtoC8(e);
			if (e.getSource() == PlotPanel.this.getCrossoverCheckBox()) 
				connEtoC9(e);
			if (e.getSource() == PlotPanel.this.getCursorCheckBox()) 
				connEtoC2(e);
			if (e.getSource() == PlotPanel.this.getHelpButton()) 
				connEtoC1(e);
			if (e.getSource() == PlotPanel.this.getZoomButton()) 
				connEtoC11(e);
			if (e.getSource() == PlotPanel.this.getStatsButton()) 
				connEtoC12(e);
		};
	};
/**
 * When the constructor returns, every child is built, added and wired, because initialize does all
 * of that at once.
 */
public PlotPanel() {
	super();
	initialize();
}
/**
 * Each connEtoC wrapper runs one handler inside a try that passes any Throwable to
 * handleException, so a failing handler does not propagate out of the Swing event dispatch.
 */
private void connEtoC1(java.awt.event.ActionEvent arg1) {
	try {
		this.helpButton_ActionPerformed(arg1);
	} catch (java.lang.Throwable e) {
		handleException(e);
	}
}
private void connEtoC11(java.awt.event.ActionEvent arg1) {
	try {
		this.zoomButton_ActionPerformed(arg1);
	} catch (java.lang.Throwable e) {
		handleException(e);
	}
}
/**
 * Routes the Statistics button to statsButton_ActionPerformed1, whose name carries a trailing 1.
 */
private void connEtoC12(java.awt.event.ActionEvent arg1) {
	try {
		this.statsButton_ActionPerformed1(arg1);
	} catch (java.lang.Throwable e) {
		handleException(e);
	}
}
private void connEtoC2(java.awt.event.ActionEvent arg1) {
	try {
		this.cursorCheckBox_ActionPerformed(arg1);
	} catch (java.lang.Throwable e) {
		handleException(e);
	}
}
private void connEtoC3(java.awt.event.ActionEvent arg1) {
	try {
		this.maskCheckBox_ActionPerformed(arg1);
	} catch (java.lang.Throwable e) {
		handleException(e);
	}
}
private void connEtoC4(java.awt.event.ActionEvent arg1) {
	try {
		this.overShootCheckBox_ActionPerformed(arg1);
	} catch (java.lang.Throwable e) {
		handleException(e);
	}
}
private void connEtoC5(java.awt.event.ActionEvent arg1) {
	try {
		this.underShootCheckBox_ActionPerformed(arg1);
	} catch (java.lang.Throwable e) {
		handleException(e);
	}
}
private void connEtoC6(java.awt.event.ActionEvent arg1) {
	try {
		this.vswingCheckBox_ActionPerformed(arg1);
	} catch (java.lang.Throwable e) {
		handleException(e);
	}
}
private void connEtoC7(java.awt.event.ActionEvent arg1) {
	try {
		this.tbitCheckBox_ActionPerformed(arg1);
	} catch (java.lang.Throwable e) {
		handleException(e);
	}
}
private void connEtoC8(java.awt.event.ActionEvent arg1) {
	try {
		this.wTbitCheckBox_ActionPerformed(arg1);
	} catch (java.lang.Throwable e) {
		handleException(e);
	}
}
private void connEtoC9(java.awt.event.ActionEvent arg1) {
	try {
		this.crossoverCheckBox_ActionPerformed(arg1);
	} catch (java.lang.Throwable e) {
		handleException(e);
	}
}
/**
 * Reads the check box's current state rather than the event, and writes true when checked and
 * false when not. setLegendSelectedColors then runs in both cases; for example, unchecking Hopen
 * sets isCrossoverColorSet to false and then recomputes the legend colors.
 */
public void crossoverCheckBox_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	if (getCrossoverCheckBox().isSelected())
    		PlotModel.getPlotModel().isCrossoverColorSet = true;
	else
			PlotModel.getPlotModel().isCrossoverColorSet = false;
		PlotModel.getPlotModel().setLegendSelectedColors();
}
/**
 * Same pattern for the Cursors box, driving isCursorColorSet; the recompute call after the if/else
 * runs whether the box was checked or unchecked.
 */
public void cursorCheckBox_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	if (getCursorCheckBox().isSelected())
    		PlotModel.getPlotModel().isCursorColorSet = true;
	else
			PlotModel.getPlotModel().isCursorColorSet = false;
		PlotModel.getPlotModel().setLegendSelectedColors();
	
}
/**
 * Return the BottomPanelLabel property value.
 * @return tek.swing.support.TekLabel
 */
private TekLabel getBottomPanelLabel() {
	// Lazy getter: the null test makes the first call build and configure the label, and every
	// later call returns the same instance. If a step throws, the field keeps whatever was
	// assigned before the failure.
	if (ivjBottomPanelLabel == null) {
		try {
			ivjBottomPanelLabel = new TekLabel();
			ivjBottomPanelLabel.setName("BottomPanelLabel");
			ivjBottomPanelLabel.setText("Horizontal Trend");
			// Positioned inside the plot panel's null layout at x 83, to the right of the 68-pixel
			// image label that spans x 6 to 74, and above the plot area that starts at y 18.
			ivjBottomPanelLabel.setBounds(83, 1, 340, 16);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjBottomPanelLabel;
}
/**
 * Return the BottomPlotPanel property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getBottomPlotPanel() {
	// Bounds of y 229 with height 215 place this panel below the top plot panel, which spans y 8
	// to 223. Its right edge, 4 + 547 = 551, is where the option, zoom and statistics panels
	// begin.
	if (ivjBottomPlotPanel == null) {
		try {
			ivjBottomPlotPanel = new javax.swing.JPanel();
			ivjBottomPlotPanel.setName("BottomPlotPanel");
			ivjBottomPlotPanel.setLayout(null);
			ivjBottomPlotPanel.setBackground(new java.awt.Color(39,78,117));
			ivjBottomPlotPanel.setBounds(4, 229, 547, 215);
			// Calling getBottomPlotPanel() here does not recurse, because the field was assigned
			// above and the null test now fails. Calling the child getters first builds each child
			// with its bounds.
			getBottomPlotPanel().add(getHopenEyeTrendPlotAreaPanel(), getHopenEyeTrendPlotAreaPanel().getName());
			getBottomPlotPanel().add(getBottomPanelLabel(), getBottomPanelLabel().getName());
			getBottomPlotPanel().add(getHopenImageLabel(), getHopenImageLabel().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjBottomPlotPanel;
}
private static void getBuilderData() {
}
/**
 * Return the CrossoverCheckBox property value.
 * @return javax.swing.JCheckBox
 */
private javax.swing.JCheckBox getCrossoverCheckBox() {
	// Starts checked, like every legend check box. The boxes stack in the legend panel at y 18,
	// 46, 78, 110, 140, 170, 200 and 228.
	if (ivjCrossoverCheckBox == null) {
		try {
			ivjCrossoverCheckBox = new javax.swing.JCheckBox();
			ivjCrossoverCheckBox.setName("CrossoverCheckBox");
			ivjCrossoverCheckBox.setSelected(true);
			ivjCrossoverCheckBox.setText("Hopen");
			ivjCrossoverCheckBox.setBackground(new java.awt.Color(39,78,117));
			ivjCrossoverCheckBox.setBounds(5, 200, 74, 22);
			ivjCrossoverCheckBox.setForeground(java.awt.Color.orange);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCrossoverCheckBox;
}
/**
 * Return the CursorCheckBox property value.
 * @return javax.swing.JCheckBox
 */
private javax.swing.JCheckBox getCursorCheckBox() {
	if (ivjCursorCheckBox == null) {
		try {
			ivjCursorCheckBox = new javax.swing.JCheckBox();
			ivjCursorCheckBox.setName("CursorCheckBox");
			ivjCursorCheckBox.setSelected(true);
			ivjCursorCheckBox.setText("Cursors");
			ivjCursorCheckBox.setBackground(new java.awt.Color(39,78,117));
			ivjCursorCheckBox.setBounds(5, 228, 74, 22);
			ivjCursorCheckBox.setForeground(java.awt.Color.white);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCursorCheckBox;
}
/**
 * Return the HelpButton property value.
 * @return TekBlueWindowControlPushButton
 */
private TekBlueWindowControlPushButton getHelpButton() {
	if (ivjHelpButton == null) {
		try {
			ivjHelpButton = new TekBlueWindowControlPushButton();
			ivjHelpButton.setName("HelpButton");
			// Style 1 is Font.BOLD, so the help text is bold 14-point Arial.
			ivjHelpButton.setFont(new java.awt.Font("Arial", 1, 14));
			ivjHelpButton.setText("!");
			// Added directly to this panel rather than to a sub-panel, at x 569 to 616 and y 22 to
			// 52, between the stop-sequencing panel (y 2 to 20) and the legend panel (from y 54).
			ivjHelpButton.setBounds(569, 22, 47, 30);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjHelpButton;
}
/**
 * Return the HopenEyeTrendPlotAreaPanel property value.
 * @return tek.apps.dso.dvi.plot.HopenEyeTrendPlotAreaPanel
 */
private HopenEyeTrendPlotAreaPanel getHopenEyeTrendPlotAreaPanel() {
	if (ivjHopenEyeTrendPlotAreaPanel == null) {
		try {
			// Taken from HopenEyeTrendPlotAreaPanel's static accessor instead of being
			// constructed, then named, colored and placed at x 77 in the bottom plot panel.
			ivjHopenEyeTrendPlotAreaPanel = HopenEyeTrendPlotAreaPanel.getHopenEyeTrendPlotAreaPanel();
			ivjHopenEyeTrendPlotAreaPanel.setName("HopenEyeTrendPlotAreaPanel");
			ivjHopenEyeTrendPlotAreaPanel.setBackground(new java.awt.Color(39,78,117));
			ivjHopenEyeTrendPlotAreaPanel.setBounds(77, 18, 460, 194);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjHopenEyeTrendPlotAreaPanel;
}
/**
 * Return the HopenImageLabel property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getHopenImageLabel() {
	if (ivjHopenImageLabel == null) {
		try {
			ivjHopenImageLabel = new javax.swing.JLabel();
			ivjHopenImageLabel.setName("HopenImageLabel");
			// The leading slash makes getResource search from the classpath root. If the image is
			// absent, getResource returns null and the ImageIcon constructor fails, so
			// handleException runs and the label gets neither text nor bounds.
			ivjHopenImageLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/HopenImage.jpg")));
			ivjHopenImageLabel.setText("");
			ivjHopenImageLabel.setBounds(6, 21, 68, 165);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjHopenImageLabel;
}
/**
 * Return the LegendPanel property value.
 * @return TekLabelledPanel
 */
private TekLabelledPanel getLegendPanel() {
	// The right-hand column lines up without overlaps: legend at y 54 to 310, zoom panel at 312 to
	// 377, and statistics panel at 379 to 444. The last of these ends at 444, exactly where the
	// bottom plot panel ends (229 + 215).
	if (ivjLegendPanel == null) {
		try {
			ivjLegendPanel = new TekLabelledPanel();
			ivjLegendPanel.setName("LegendPanel");
			ivjLegendPanel.setLayout(null);
			ivjLegendPanel.setBounds(551, 54, 82, 256);
			ivjLegendPanel.setTitle("Options");
			// Same safe self-call as in the plot panels, because the field is already non-null.
			// The add order only sets each child's index in the panel, since the null layout uses
			// the bounds each getter set.
			getLegendPanel().add(getMaskCheckBox(), getMaskCheckBox().getName());
			getLegendPanel().add(getOverShootCheckBox(), getOverShootCheckBox().getName());
			getLegendPanel().add(getUnderShootCheckBox(), getUnderShootCheckBox().getName());
			getLegendPanel().add(getVswingCheckBox(), getVswingCheckBox().getName());
			getLegendPanel().add(getTbitCheckBox(), getTbitCheckBox().getName());
			getLegendPanel().add(getWTbitCheckBox(), getWTbitCheckBox().getName());
			getLegendPanel().add(getCrossoverCheckBox(), getCrossoverCheckBox().getName());
			getLegendPanel().add(getUnderLabel(), getUnderLabel().getName());
			getLegendPanel().add(getUnderLabel1(), getUnderLabel1().getName());
			getLegendPanel().add(getCursorCheckBox(), getCursorCheckBox().getName());
			getLegendPanel().add(getVopenLabel(), getVopenLabel().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLegendPanel;
}
/**
 * Return the MaskCheckBox property value.
 * @return javax.swing.JCheckBox
 */
private javax.swing.JCheckBox getMaskCheckBox() {
	if (ivjMaskCheckBox == null) {
		try {
			ivjMaskCheckBox = new javax.swing.JCheckBox();
			ivjMaskCheckBox.setName("MaskCheckBox");
			ivjMaskCheckBox.setSelected(true);
			ivjMaskCheckBox.setText("Mask");
			ivjMaskCheckBox.setBackground(new java.awt.Color(39,78,117));
			ivjMaskCheckBox.setBounds(5, 18, 74, 22);
			ivjMaskCheckBox.setForeground(new java.awt.Color(173,198,222));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjMaskCheckBox;
}
/**
 * Return the OverShootCheckBox property value.
 * @return javax.swing.JCheckBox
 */
private javax.swing.JCheckBox getOverShootCheckBox() {
	if (ivjOverShootCheckBox == null) {
		try {
			ivjOverShootCheckBox = new javax.swing.JCheckBox();
			ivjOverShootCheckBox.setName("OverShootCheckBox");
			ivjOverShootCheckBox.setSelected(true);
			ivjOverShootCheckBox.setText("Overshoot");
			ivjOverShootCheckBox.setBackground(new java.awt.Color(39,78,117));
			ivjOverShootCheckBox.setBounds(5, 46, 74, 22);
			ivjOverShootCheckBox.setForeground(java.awt.Color.yellow);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjOverShootCheckBox;
}
/**
 * Return the StatsButton property value.
 * @return TekPushButton
 */
private TekPushButton getStatsButton() {
	if (ivjStatsButton == null) {
		try {
			ivjStatsButton = new TekPushButton();
			ivjStatsButton.setName("StatsButton");
			ivjStatsButton.setText("View");
			// Coordinates are relative to the statistics panel, matching the zoom button's
			// position inside its own 82-by-65 panel.
			ivjStatsButton.setBounds(18, 22, 47, 30);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjStatsButton;
}
/**
 * Return the StatsPanel property value.
 * @return TekLabelledPanel
 */
private TekLabelledPanel getStatsPanel() {
	if (ivjStatsPanel == null) {
		try {
			ivjStatsPanel = new TekLabelledPanel();
			ivjStatsPanel.setName("StatsPanel");
			ivjStatsPanel.setLayout(null);
			ivjStatsPanel.setBackground(new java.awt.Color(39,78,117));
			ivjStatsPanel.setBounds(551, 379, 82, 65);
			ivjStatsPanel.setTitle("Statistics");
			getStatsPanel().add(getStatsButton(), getStatsButton().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjStatsPanel;
}
/**
 * Return the StopSequencingPanel property value.
 * @return StopSequencingPanel
 */
private StopSequencingPanel getStopSequencingPanel() {
	if (ivjStopSequencingPanel == null) {
		try {
			ivjStopSequencingPanel = new StopSequencingPanel();
			ivjStopSequencingPanel.setName("StopSequencingPanel");
			// Placed in the top-right strip at x 556 to 631 and y 2 to 20, above the help button.
			ivjStopSequencingPanel.setBounds(556, 2, 75, 18);
			ivjStopSequencingPanel.setVisible(true);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjStopSequencingPanel;
}
/**
 * Return the TbitCheckBox property value.
 * @return javax.swing.JCheckBox
 */
private javax.swing.JCheckBox getTbitCheckBox() {
	if (ivjTbitCheckBox == null) {
		try {
			ivjTbitCheckBox = new javax.swing.JCheckBox();
			ivjTbitCheckBox.setName("TbitCheckBox");
			ivjTbitCheckBox.setSelected(true);
			ivjTbitCheckBox.setText("Tbit");
			ivjTbitCheckBox.setBackground(new java.awt.Color(39,78,117));
			ivjTbitCheckBox.setBounds(5, 140, 74, 22);
			ivjTbitCheckBox.setForeground(java.awt.Color.red);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTbitCheckBox;
}
/**
 * Return the TopPanelLabel property value.
 * @return tek.swing.support.TekLabel
 */
private TekLabel getTopPanelLabel() {
	if (ivjTopPanelLabel == null) {
		try {
			ivjTopPanelLabel = new TekLabel();
			ivjTopPanelLabel.setName("TopPanelLabel");
			ivjTopPanelLabel.setText("Vertical Trend");
			ivjTopPanelLabel.setBounds(83, 1, 340, 16);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTopPanelLabel;
}
/**
 * Return the TopPlotPanel property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getTopPlotPanel() {
	if (ivjTopPlotPanel == null) {
		try {
			ivjTopPlotPanel = new javax.swing.JPanel();
			ivjTopPlotPanel.setName("TopPlotPanel");
			ivjTopPlotPanel.setLayout(null);
			ivjTopPlotPanel.setBackground(new java.awt.Color(39,78,117));
			// Mirrors the bottom panel at the same x and size, starting at y 8, so the two plots
			// stack with a 6-pixel gap (223 to 229).
			ivjTopPlotPanel.setBounds(4, 8, 547, 215);
			getTopPlotPanel().add(getVopenEyeTrendPlotAreaPanel(), getVopenEyeTrendPlotAreaPanel().getName());
			getTopPlotPanel().add(getTopPanelLabel(), getTopPanelLabel().getName());
			getTopPlotPanel().add(getVopenImageLabel(), getVopenImageLabel().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTopPlotPanel;
}
/**
 * Return the UnderLabel property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getUnderLabel() {
	if (ivjUnderLabel == null) {
		try {
			ivjUnderLabel = new javax.swing.JLabel();
			ivjUnderLabel.setName("UnderLabel");
			// Style 0 is Font.PLAIN. initialize later replaces this 14-point font with 13-point on
			// all three caption labels.
			ivjUnderLabel.setFont(new java.awt.Font("dialog", 0, 14));
			ivjUnderLabel.setText("Under");
			ivjUnderLabel.setBounds(22, 83, 44, 12);
			ivjUnderLabel.setForeground(java.awt.Color.pink);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjUnderLabel;
}
/**
 * Return the UnderLabel1 property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getUnderLabel1() {
	if (ivjUnderLabel1 == null) {
		try {
			ivjUnderLabel1 = new javax.swing.JLabel();
			ivjUnderLabel1.setName("UnderLabel1");
			ivjUnderLabel1.setFont(new java.awt.Font("dialog", 0, 14));
			ivjUnderLabel1.setText("shoot");
			ivjUnderLabel1.setBounds(22, 96, 45, 12);
			ivjUnderLabel1.setForeground(java.awt.Color.pink);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjUnderLabel1;
}
/**
 * Return the UnderShootCheckBox property value.
 * @return javax.swing.JCheckBox
 */
private javax.swing.JCheckBox getUnderShootCheckBox() {
	if (ivjUnderShootCheckBox == null) {
		try {
			ivjUnderShootCheckBox = new javax.swing.JCheckBox();
			ivjUnderShootCheckBox.setName("UnderShootCheckBox");
			ivjUnderShootCheckBox.setSelected(true);
			// Empty text and a width of only 15 leave just the box itself visible; the nearby pink
			// labels supply its caption.
			ivjUnderShootCheckBox.setText("");
			ivjUnderShootCheckBox.setBackground(new java.awt.Color(39,78,117));
			ivjUnderShootCheckBox.setBounds(5, 78, 15, 22);
			ivjUnderShootCheckBox.setForeground(java.awt.Color.pink);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjUnderShootCheckBox;
}
/**
 * Return the VopenEyeTrendPlotAreaPanel property value.
 * @return tek.apps.dso.dvi.plot.VopenEyeTrendPlotAreaPanel
 */
private VopenEyeTrendPlotAreaPanel getVopenEyeTrendPlotAreaPanel() {
	if (ivjVopenEyeTrendPlotAreaPanel == null) {
		try {
			ivjVopenEyeTrendPlotAreaPanel = VopenEyeTrendPlotAreaPanel.getVopenEyeTrendPlotAreaPanel();
			ivjVopenEyeTrendPlotAreaPanel.setName("VopenEyeTrendPlotAreaPanel");
			ivjVopenEyeTrendPlotAreaPanel.setBackground(new java.awt.Color(39,78,117));
			ivjVopenEyeTrendPlotAreaPanel.setBounds(78, 18, 460, 194);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjVopenEyeTrendPlotAreaPanel;
}
/**
 * Return the VopenImageLabel property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getVopenImageLabel() {
	if (ivjVopenImageLabel == null) {
		try {
			ivjVopenImageLabel = new javax.swing.JLabel();
			ivjVopenImageLabel.setName("VopenImageLabel");
			// Same classpath-root lookup as the horizontal image, with the same outcome when the
			// resource cannot be found.
			ivjVopenImageLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/VopenImage.jpg")));
			ivjVopenImageLabel.setText("");
			ivjVopenImageLabel.setBounds(6, 21, 68, 165);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjVopenImageLabel;
}
/**
 * Return the VopenLabel property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getVopenLabel() {
	if (ivjVopenLabel == null) {
		try {
			ivjVopenLabel = new javax.swing.JLabel();
			ivjVopenLabel.setName("VopenLabel");
			// Also reset to 13-point plain at the end of initialize.
			ivjVopenLabel.setFont(new java.awt.Font("dialog", 0, 14));
			ivjVopenLabel.setText("Vopen /");
			ivjVopenLabel.setBounds(20, 67, 53, 17);
			ivjVopenLabel.setForeground(java.awt.Color.pink);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjVopenLabel;
}
/**
 * Return the VswingCheckBox property value.
 * @return javax.swing.JCheckBox
 */
private javax.swing.JCheckBox getVswingCheckBox() {
	if (ivjVswingCheckBox == null) {
		try {
			ivjVswingCheckBox = new javax.swing.JCheckBox();
			ivjVswingCheckBox.setName("VswingCheckBox");
			ivjVswingCheckBox.setSelected(true);
			ivjVswingCheckBox.setText("Vswing");
			ivjVswingCheckBox.setBackground(new java.awt.Color(39,78,117));
			ivjVswingCheckBox.setBounds(5, 110, 74, 22);
			ivjVswingCheckBox.setForeground(java.awt.Color.green);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjVswingCheckBox;
}
/**
 * Return the WTbitCheckBox property value.
 * @return javax.swing.JCheckBox
 */
private javax.swing.JCheckBox getWTbitCheckBox() {
	if (ivjWTbitCheckBox == null) {
		try {
			ivjWTbitCheckBox = new javax.swing.JCheckBox();
			ivjWTbitCheckBox.setName("WTbitCheckBox");
			ivjWTbitCheckBox.setSelected(true);
			// The visible text is WorstTbit; the state is written to isWTbitColorSet.
			ivjWTbitCheckBox.setText("WorstTbit");
			ivjWTbitCheckBox.setBackground(new java.awt.Color(39,78,117));
			ivjWTbitCheckBox.setBounds(5, 170, 74, 22);
			ivjWTbitCheckBox.setForeground(java.awt.Color.cyan);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjWTbitCheckBox;
}
/**
 * Return the ZoomButton property value.
 * @return TekBlueWindowControlPushButton
 */
private TekBlueWindowControlPushButton getZoomButton() {
	if (ivjZoomButton == null) {
		try {
			ivjZoomButton = new TekBlueWindowControlPushButton();
			ivjZoomButton.setName("ZoomButton");
			ivjZoomButton.setText("Zoom");
			ivjZoomButton.setBounds(18, 22, 47, 30);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjZoomButton;
}
/**
 * Return the ZoomPanel property value.
 * @return TekLabelledPanel
 */
private TekLabelledPanel getZoomPanel() {
	if (ivjZoomPanel == null) {
		try {
			ivjZoomPanel = new TekLabelledPanel();
			ivjZoomPanel.setName("ZoomPanel");
			ivjZoomPanel.setLayout(null);
			ivjZoomPanel.setBackground(new java.awt.Color(39,78,117));
			ivjZoomPanel.setBounds(551, 312, 82, 65);
			// Titled Go to. Its only child is the Zoom button, which calls PlotModel rather than
			// firing a property change.
			ivjZoomPanel.setTitle("Go to");
			getZoomPanel().add(getZoomButton(), getZoomButton().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjZoomPanel;
}
/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
}
public void helpButton_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	// Fires with null old and new values. Component.firePropertyChange only skips an event when
	// both values are non-null and equal, so this always reaches listeners registered for "show
	// help" and works as a bare signal.
	firePropertyChange("show help", null, null);
	return;
}
/**
 * Initializes connections
 * @exception java.lang.Exception The exception description.
 */
private void initConnections() throws Exception {
	getMaskCheckBox().addActionListener(ivjEventHandler);
	getOverShootCheckBox().addActionListener(ivjEventHandler);
	getUnderShootCheckBox().addActionListener(ivjEventHandler);
	getVswingCheckBox().addActionListener(ivjEventHandler);
	getTbitCheckBox().addActionListener(ivjEventHandler);
	getWTbitCheckBox().addActionListener(ivjEventHandler);
	getCrossoverCheckBox().addActionListener(ivjEventHandler);
	getCursorCheckBox().addActionListener(ivjEventHandler);
	getHelpButton().addActionListener(ivjEventHandler);
	getZoomButton().addActionListener(ivjEventHandler);
	getStatsButton().addActionListener(ivjEventHandler);
}
/**
 * Initialize the class.
 */
private void initialize() {
	try {
		getTopPlotPanel().setBorder(BorderFactory.createLineBorder(PhoenixLookAndFeel.PHX_LIGHT_BLUE));
		getBottomPlotPanel().setBorder(BorderFactory.createLineBorder(PhoenixLookAndFeel.PHX_LIGHT_BLUE));
		setName("BasePanel");
		setLayout(null);
		// With a null layout every child uses absolute pixels. The widest and lowest edges are x
		// 633 (551 + 82) and y 444, which fit within 635 by 450.
		setSize(635, 450);
		add(getTopPlotPanel(), getTopPlotPanel().getName());
		add(getBottomPlotPanel(), getBottomPlotPanel().getName());
		add(getStatsPanel(), getStatsPanel().getName());
		add(getStopSequencingPanel(), getStopSequencingPanel().getName());
		add(getLegendPanel(), getLegendPanel().getName());
		add(getHelpButton(), getHelpButton().getName());
		add(getZoomPanel(), getZoomPanel().getName());
		// Runs only if every add above succeeded. A Throwable earlier in the try skips straight to
		// handleException, leaving the controls without listeners.
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	// These lines sit outside the try, so they run even if assembly failed. If a label was never
	// built, calling its getter creates it here.
	getVopenLabel().setFont(new Font("dialog",Font.PLAIN,13));
	getUnderLabel().setFont(new Font("dialog",Font.PLAIN,13));
	getUnderLabel1().setFont(new Font("dialog",Font.PLAIN,13));
}
/**
 * Starts the application.
 * @param args An array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		/* Create the frame */
		 javax.swing.JFrame frame = new javax.swing.JFrame();
		 PlotPanel aPlotPanel;
		aPlotPanel = new PlotPanel();
		frame.setContentPane(aPlotPanel);
		
		// The frame first takes the panel's 635 by 450 size. After show(), the real insets are
		// known and are added on, so the content area matches the panel. For example, a 30-pixel
		// top inset and 4 pixels on each other side give a frame of 643 by 484.
		frame.setSize(aPlotPanel.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				// Closing the window ends the whole JVM.
				System.exit(0);
			};
		});
		frame.show();
		java.awt.Insets insets = frame.getInsets();
		frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
		frame.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}
/**
 * Mask box: the checked state becomes isMaskColorSet, and the legend colors are recomputed
 * afterwards in either case.
 */
public void maskCheckBox_ActionPerformed(java.awt.event.ActionEvent actionEvent) {

	if (getMaskCheckBox().isSelected())
    		PlotModel.getPlotModel().isMaskColorSet = true;
	else
			PlotModel.getPlotModel().isMaskColorSet = false;
		PlotModel.getPlotModel().setLegendSelectedColors();
}
/**
 * Overshoot box, driving isOvershootColorSet in the same way.
 */
public void overShootCheckBox_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	if (getOverShootCheckBox().isSelected())
    		PlotModel.getPlotModel().isOvershootColorSet = true;
    else
			PlotModel.getPlotModel().isOvershootColorSet = false;
		PlotModel.getPlotModel().setLegendSelectedColors();
}
/**
 * Method sets the title of the bottom plot panel to the
 * string passed as argument.
 * @param str String
 */
public void setBottomPanelHeadingLabel(String str){
	// Writes the field directly instead of calling the lazy getter, so it relies on the
	// constructor having built the label. The text replaces the default Horizontal Trend.
	ivjBottomPanelLabel.setText(str);
}
/**
 * Method sets the title of the top plot panel to the
 * string passed as argument.
 * @param str String
 */
public void setTopPanelHeadingLabel(String str){
	// Same for the top title, whose default is Vertical Trend.
	ivjTopPanelLabel.setText(str);
}
public void statsButton_ActionPerformed1(java.awt.event.ActionEvent actionEvent) {
	// Like the help button, sends a null-to-null "stats panel" property change that listeners
	// receive as a signal.
	firePropertyChange("stats panel", null, null);
	return;
}
/**
 * Tbit box, driving isTbitColorSet.
 */
public void tbitCheckBox_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	if (getTbitCheckBox().isSelected())
    		PlotModel.getPlotModel().isTbitColorSet = true;
	else
			PlotModel.getPlotModel().isTbitColorSet = false;
		PlotModel.getPlotModel().setLegendSelectedColors();
}
/**
 * Undershoot box, driving isUndershootColorSet even though the box itself shows no text.
 */
public void underShootCheckBox_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	if (getUnderShootCheckBox().isSelected())
    		PlotModel.getPlotModel().isUndershootColorSet = true;
	else
			PlotModel.getPlotModel().isUndershootColorSet = false;
		PlotModel.getPlotModel().setLegendSelectedColors();
}
/**
 * Vswing box, driving isVswingColorSet.
 */
public void vswingCheckBox_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	if (getVswingCheckBox().isSelected())
    		PlotModel.getPlotModel().isVswingColorSet = true;
	else
			PlotModel.getPlotModel().isVswingColorSet = false;
		PlotModel.getPlotModel().setLegendSelectedColors();
}
/**
 * WorstTbit box, driving isWTbitColorSet; the recompute call runs after either branch.
 */
public void wTbitCheckBox_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	if (getWTbitCheckBox().isSelected())
    			PlotModel.getPlotModel().isWTbitColorSet = true;
    		else
    				PlotModel.getPlotModel().isWTbitColorSet = false;
    		PlotModel.getPlotModel().setLegendSelectedColors();
}
public void zoomButton_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	    // Zoom acts directly through PlotModel's displayEyeZoom instead of notifying listeners as
	    // help and stats do.
	    PlotModel.getPlotModel().displayEyeZoom();
	    return;
}
}

/*
 * Sets up an empty 522 by 192 panel with no layout manager, named ConfigMeasPanel, but only
 * through the no-argument constructor. selectButton_ActionPerformed asks DVIMasterPanel to show
 * the measurement-selection panel. connEtoC1 wraps that call so that any Throwable goes to the
 * empty handleException.
 */
package tek.apps.dso.dvi.ui;

import javax.swing.JPanel;

import tek.apps.dso.dvi.ui.master.DVIMasterPanel;

public class ConfigJitterPanel extends JPanel implements java.beans.PropertyChangeListener 
{
public ConfigJitterPanel() {
	super();
	initialize();
}
public ConfigJitterPanel(java.awt.LayoutManager layout) {
	super(layout);
}
public ConfigJitterPanel(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}
public ConfigJitterPanel(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
private static void getBuilderData() {
}
private void handleException(java.lang.Throwable exception) {
}
private void initialize() {
	try {
		setName("ConfigMeasPanel");
		setLayout(null);
		setSize(522, 192);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
public static void main(java.lang.String[] args) {
}

public void propertyChange(java.beans.PropertyChangeEvent evt) 
{

}

private void connEtoC1(java.awt.event.ActionEvent arg1) 
{
	try 
	{
		this.selectButton_ActionPerformed(arg1);
	} 
	catch (java.lang.Throwable ivjExc) 
	{
		handleException(ivjExc);
	}
}

public void selectButton_ActionPerformed(java.awt.event.ActionEvent actionEvent) 
{
	DVIMasterPanel.getDVIMasterPanel().setSelectMeasPanel();
}

}

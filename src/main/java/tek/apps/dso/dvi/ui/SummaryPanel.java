package tek.apps.dso.dvi.ui;

import java.awt.LayoutManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;
import javax.swing.table.TableColumn;

/**
 * Nothing is added to this panel, and propertyChange ignores every event.
 */
public class SummaryPanel extends JPanel implements PropertyChangeListener {
   private TableColumn tableColumn = null;
   
	/**
	 * SummaryPanel constructor.
	 */
	public SummaryPanel() {
		super();
		// Only this constructor sets the name, the null layout and the 440x150 size; the others
		// keep the JPanel defaults.
		initialize();
	}
	/**
	 * SummaryPanel constructor.
	 * @param p0 java.awt.LayoutManager
	 */
	public SummaryPanel(LayoutManager p0) {
		super(p0);
	}
	/**
	 * SummaryPanel constructor.
	 * @param p0 java.awt.LayoutManager
	 * @param p1 boolean
	 */
	public SummaryPanel(LayoutManager p0, boolean p1) {
		super(p0, p1);
	}
	/**
	 * SummaryPanel constructor.
	 * @param p0 boolean
	 */
	public SummaryPanel(boolean p0) {
		super(p0);
	}
	private static void getBuilderData(){
	}
	
	/**
	 * Exceptions are ignored.
	 * @param p0 java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable p0) {
	}
	private void initialize() {
		try {
			// The component name is "ResultPanel", so a lookup by name must use that, not the
			// class name.
			setName("ResultPanel");
			setLayout(null);
			setSize(440, 150);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Empty entry point.
	 * @param args java.lang.String[]
	 */
	public static void main(String[] args) {
	}
	/**
	 * The method will fire when a property of the model changes
	 * @param event java.beans.PropertyChangeEvent
	 */
	public void propertyChange(PropertyChangeEvent event) {
	}
}

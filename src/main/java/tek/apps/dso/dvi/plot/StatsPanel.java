/*
 * Lays out the eye statistics view at fixed pixel positions: a scrolled JTable backed by the
 * shared StatisticsTableModel, a Zoom button, a View button and a StopSequencingPanel. Components
 * are built lazily by getters called from initialize, which then attaches the model, sets renderer
 * alignment and column widths, and subscribes to the model's "table change" and the measurement's
 * "Reset Results". Those two events resize the table so the scroll pane can reach every row after
 * the model grows or is reset. Zoom asks PlotModel to display the eye zoom, while View only fires
 * a "plots panel" property change to this panel's listeners.
 */
package tek.apps.dso.dvi.plot;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import tek.apps.dso.dvi.DVIApp;
import tek.swing.support.TekBlueWindowControlPushButton;
import tek.swing.support.TekLabelledPanel;
import tek.swing.support.TekPushButton;

public class StatsPanel extends JPanel implements PropertyChangeListener
{

	private StatisticsTableModel statisticsTableModel = null;
	private JScrollPane statsScrollPane = null;
	private JTable statsTable = null;
	private TekLabelledPanel plotsPanel = null;

	EventHandler eventHandler = new EventHandler();
	private TekLabelledPanel statisticsPanel = null;
	/**
	 * Set at the end of initialize to half the table's initial 380-pixel height, which is 190.
	 * That equals ten rows of 19 pixels, the amount by which the model grows each time.
	 */
	private int initTableHeight = 0;
	private StopSequencingPanel statusPanel = null;
	private TekBlueWindowControlPushButton zoomButton = null;
	private TekLabelledPanel zoomPanel = null;
	private TekPushButton plotsButton = null;

	/**
	 * One listener for both buttons, dispatched by comparing the event source with the instances
	 * the getters return.
	 */
	class EventHandler implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			if (event.getSource() == StatsPanel.this.getZoomButton())
				handleZoomClick(event);

			if (event.getSource() == StatsPanel.this.getPlotsButton())
				handlePlotsClick(event);

		};
	};


	public StatsPanel()
	{
		super();
		initialize();
	}
	private void handleZoomClick(ActionEvent event)
	{
		try
		{
			zoomButton_ActionPerformed(event);
		}
		catch (Throwable e)
		{
			reportException(e);
		}
	}

	private void handlePlotsClick(ActionEvent event)
	{
		try
		{
			plotsButton_ActionPerformed(event);
		}
		catch (Throwable e)
		{
			reportException(e);
		}
	}

	private void setTableModel() {
		try {
			// getStatsTable turns autoCreateColumnsFromModel off, so the columns are built
			// explicitly here after the model is set; the width settings in initialize index these
			// ten columns.
			getStatsTable().setModel(getStatisticsTableModel());
			getStatsTable().createDefaultColumnsFromModel();
		}
		catch (Throwable e)
		{
			reportException(e);
		}
	}

	private static void loadBuilderData() {
	}
	/**
	 * Return the PlotsButton property value.
	 * @return tek.swing.support.TekPushButton
	 */
	private TekPushButton getPlotsButton(){
		if (plotsButton == null)
		{
			try
			{
				plotsButton = new TekPushButton();
				plotsButton.setName("PlotsButton");
				plotsButton.setText("View");
				// Same bounds as the Zoom button, but each button sits in its own labelled panel,
				// so the two do not overlap.
				plotsButton.setBounds(18, 22, 47, 30);
			}
			catch (Throwable e)
			{
				reportException(e);
			}
		}
		return plotsButton;
	}
	/**
	 * Return the PlotsPanel property value.
	 * @return tek.swing.support.TekLabelledPanel
	 */
	private TekLabelledPanel getPlotsPanel()
	{
		if (plotsPanel == null)
		{
			try
			{
				plotsPanel = new TekLabelledPanel();
				plotsPanel.setName("PlotsPanel");
				plotsPanel.setLayout(null);
				plotsPanel.setBackground(new Color(39,78,117));
				plotsPanel.setBounds(551, 379, 82, 65);
				plotsPanel.setTitle("Plots");
				// The nested getter returns the panel just assigned, so the button is added to
				// this same instance.
				getPlotsPanel().add(getPlotsButton(), getPlotsButton().getName());
			}
			catch (Throwable e)
			{
				reportException(e);
			}
		}
		return plotsPanel;
	}
	/**
	 * Return the StatisticsPanel property value.
	 * @return tek.swing.support.TekLabelledPanel
	 */
	private TekLabelledPanel getStatisticsPanel()
	{
		if (statisticsPanel == null)
		{
			try
			{
				statisticsPanel = new TekLabelledPanel();
				statisticsPanel.setName("StatisticsPanel");
				statisticsPanel.setLayout(null);
				statisticsPanel.setBounds(9, 11, 541, 430);
				statisticsPanel.setTitle("Statistics");
				getStatisticsPanel().add(getStatsScrollPane(), getStatsScrollPane().getName());
			}
			catch (Throwable e)
			{
				reportException(e);
			}
		}
		return statisticsPanel;
	}
	private StatisticsTableModel getStatisticsTableModel() {
		if( null == statisticsTableModel ){
			try {
				// Takes the shared model, so every StatsPanel shows the same rows; if this call
				// throws, the field stays null and the next call tries again.
				statisticsTableModel = StatisticsTableModel.getStatisticsTableModel();
			}
			catch (Throwable e)
			{
				reportException(e);
			}
		}
		return statisticsTableModel;
	}
	private JScrollPane getStatsScrollPane() {
		if( null == statsScrollPane ){
			try {
				statsScrollPane = new JScrollPane();
				statsScrollPane.setName("StatsScrollPane");
				statsScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
				statsScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
				statsScrollPane.setBounds(17, 20, 509, 395);
				// Creating the table re-enters this getter from getStatsTable; because the field
				// is already set, that call returns this scroll pane, and the table header is
				// placed in its column header.
				getStatsScrollPane().setViewportView(getStatsTable());
			}
			catch (Throwable e)
			{
				reportException(e);
			}
		}
		return statsScrollPane;
	}

	private JTable getStatsTable()
	{
		if (statsTable == null)
		{
			try
			{
				statsTable = new JTable();
				statsTable.setName("StatsTable");
				getStatsScrollPane().setColumnHeaderView(statsTable.getTableHeader());
				getStatsScrollPane().getViewport().setBackingStoreEnabled( true );
				statsTable.setAutoscrolls(false);
				// With auto-resize off, columns keep their set widths instead of shrinking to fit
				// the 509-pixel scroll pane, so the 710-pixel table scrolls horizontally.
				statsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
				statsTable.setBackground(new Color(54,108,161));
				statsTable.setAutoCreateColumnsFromModel(false);
				// 380 pixels is 20 rows of 19 pixels, matching the model's initial capacity;
				// propertyChange later changes this size as rows are added or reset.
				statsTable.setPreferredSize(new Dimension(710,380));
				statsTable.setBounds(0, 0, 710, 380);
				statsTable.setRowSelectionAllowed( false );
				statsTable.setRowHeight( 19 );
			}
			catch (Throwable e)
			{
				reportException(e);
			}
		}
		return statsTable;
	}
	/**
	 * Return the StatusPanel property value.
	 * @return tek.apps.dso.dvi.plot.StopSequencingPanel
	 */
	private StopSequencingPanel getStatusPanel()
	{
		if (statusPanel == null)
		{
			try
			{
				statusPanel = new StopSequencingPanel();
				statusPanel.setName("StatusPanel");
				statusPanel.setBounds(556, 2, 75, 18);
			}
			catch (Throwable e)
			{
				reportException(e);
			}
		}
		return statusPanel;
	}
	/**
	 * Return the ZoomButton property value.
	 * @return tek.swing.support.TekBlueWindowControlPushButton
	 */
	private TekBlueWindowControlPushButton getZoomButton()
	{
		if (zoomButton == null)
		{
			try
			{
				zoomButton = new TekBlueWindowControlPushButton();
				zoomButton.setName("ZoomButton");
				zoomButton.setText("Zoom");
				zoomButton.setBounds(18, 22, 47, 30);
			}
			catch (Throwable e)
			{
				reportException(e);
			}
		}
		return zoomButton;
	}
	/**
	 * Return the ZoomPanel property value.
	 * @return tek.swing.support.TekLabelledPanel
	 */
	private TekLabelledPanel getZoomPanel()
	{
		if (zoomPanel == null)
		{
			try
			{
				zoomPanel = new TekLabelledPanel();
				zoomPanel.setName("ZoomPanel");
				zoomPanel.setLayout(null);
				zoomPanel.setBackground(new Color(39,78,117));
				zoomPanel.setBounds(551, 312, 82, 65);
				zoomPanel.setTitle("Go to");
				getZoomPanel().add(getZoomButton(), getZoomButton().getName());
			}
			catch (Throwable e)
			{
				reportException(e);
			}
		}
		return zoomPanel;
	}
	/**
	 * Called whenever the part throws an exception.
	 * @param exception java.lang.Throwable
	 */
	private void reportException(Throwable exception){
	}
	/**
	 * Register the button listeners and attach the table model.
	 */
	private void initConnections() throws Exception
	{
		getZoomButton().addActionListener(eventHandler);
		getPlotsButton().addActionListener(eventHandler);
		setTableModel();
	}
	/**
	 * Initialize the class.
	 */
	private void initialize()
	{
		try
		{
			setName("StatsPanel");
			setLayout(null);
			setSize(635, 450);
			add(getPlotsPanel(), getPlotsPanel().getName());
			add(getStatusPanel(), getStatusPanel().getName());
			add(getStatisticsPanel(), getStatisticsPanel().getName());
			add(getZoomPanel(), getZoomPanel().getName());
			initConnections();
		}
		catch (Throwable e)
		{
			reportException(e);
		}

		// center the table contents horizontally, align them to the bottom
		// and set width of the table columns.
		JLabel defaultRenderer = 
			(JLabel) getStatsTable().getDefaultRenderer( objectClass == null ? (objectClass = loadClass("java.lang.Object")) : objectClass );
		// JTable has no renderer registered for String, so the String columns fall back to this
		// Object renderer; the ImageIcon Status column uses the icon renderer and is not affected.
		defaultRenderer.setHorizontalAlignment(SwingConstants.CENTER);
		defaultRenderer.setVerticalAlignment(SwingConstants.BOTTOM);
		// The widths 34+54+4×75+85+92+100+45 sum to 710, the table's fixed width; setWidth applies
		// each width now, and setPreferredWidth keeps it when the column model lays out again.
		TableColumnModel columnModel = getStatsTable().getTableHeader().getColumnModel();
		TableColumn c = null;

		c = columnModel.getColumn(0);			
		c.setWidth(34);
		c.setPreferredWidth(34);

		c = columnModel.getColumn(1);			
		c.setWidth(54);
		c.setPreferredWidth(54);

		c = columnModel.getColumn(2);			
		c.setWidth(75);
		c.setPreferredWidth(75);

		c = columnModel.getColumn(3);			
		c.setWidth(75);
		c.setPreferredWidth(75);

		c = columnModel.getColumn(4);			
		c.setWidth(75);
		c.setPreferredWidth(75);

		c = columnModel.getColumn(5);			
		c.setWidth(75);
		c.setPreferredWidth(75);

		c = columnModel.getColumn(6);			
		c.setWidth(85);	
		c.setPreferredWidth(85);

		c = columnModel.getColumn(7);			
		c.setWidth(92);	
		c.setPreferredWidth(92);

		c = columnModel.getColumn(8);			
		c.setWidth(100);		
		c.setPreferredWidth(100);

		c = columnModel.getColumn(9);			
		c.setWidth(45);	
		c.setPreferredWidth(45);
			
		// These subscriptions run even if the try block failed, and propertyChange resizes
		// statsTable directly, so the table must already exist by this point.
		getStatisticsTableModel().addPropertyChangeListener( "table change", this );
		DVIApp.getApplication().getMeasurement().addPropertyChangeListener( "Reset Results", this );
		// getHeight returns the 380 set by setBounds in getStatsTable, so initTableHeight becomes
		// 190.
		initTableHeight = getStatsTable().getHeight()/2;
		getStatsTable().getTableHeader().setReorderingAllowed( false );
		// Fixed column order and widths keep the 710-pixel column total matching the table width.
		getStatsTable().getTableHeader().setResizingAllowed( false );
	}
	/**
	 * main entrypoint - starts the part when it is run as an application
	 * @param args java.lang.String[]
	 */
	public static void main(java.lang.String[] args)
	{
		try
		{
			JFrame frame = new JFrame();
			StatsPanel aStatsPanel = new StatsPanel();
			frame.setContentPane(aStatsPanel);
			frame.setSize(aStatsPanel.getSize());
			frame.addWindowListener(new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					System.exit(0);
				};
			});
			// After the frame is shown, it is enlarged by its insets so the panel keeps its 635 by
			// 450 content area.
			frame.show();
			Insets insets = frame.getInsets();
			frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
			frame.setVisible(true);
		}
		catch (Throwable exception)
		{
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}
	public void plotsButton_ActionPerformed(ActionEvent actionEvent)
	{
		// The event fires even though both values are null, because a change is suppressed only
		// when both values are non-null and equal.
		firePropertyChange( "plots panel", null, null );	
	}
	public void propertyChange( PropertyChangeEvent evt ){
		String prop = evt.getPropertyName();
		Dimension pd = null;
		if( prop.equals( "table change" ) ){
			// Adds initTableHeight to the current height: for example, 380 becomes 570 when the
			// model grows from 20 to 30 rows, matching ten more 19-pixel rows. The preferred,
			// actual and viewport sizes are all set so the scroll pane picks up the new extent.
			pd = new Dimension( statsTable.getWidth(), statsTable.getHeight()+initTableHeight );
			statsTable.setPreferredSize( pd );
			statsTable.setSize( pd );
			statsTable.setPreferredScrollableViewportSize( pd );
			statsTable.revalidate();
			getStatsScrollPane().getViewport().revalidate();
			getStatsScrollPane().getViewport().repaint();
			repaint();
		}
		else if( prop.equals( "Reset Results" ) ){
			// Restores the initial 380-pixel height (twice initTableHeight), matching the 20 rows
			// that resetData allocates.
			pd = new Dimension( statsTable.getWidth(), initTableHeight*2 );
			statsTable.setPreferredSize( pd );
			statsTable.setSize( pd );
			statsTable.setPreferredScrollableViewportSize( pd );
			statsTable.revalidate();
			getStatsScrollPane().getViewport().revalidate();
			getStatsScrollPane().getViewport().repaint();
			repaint();
		}
	}
        public void zoomButton_ActionPerformed(ActionEvent actionEvent)
	{
		// Same action as the Yes button of PlotPromptDialog: opens the eye zoom view through the
		// shared PlotModel.
		PlotModel plotModel = PlotModel.getPlotModel();
		plotModel.displayEyeZoom();	
	}

	/**
	 * Cached Class for Object, loaded through loadClass the first time initialize runs.
	 */
	private static Class objectClass;

	/**
	 * Looks the class up with Class.forName and rethrows a missing class as NoClassDefFoundError.
	 */
	static Class loadClass(String arg) {
	    try {
		return Class.forName(arg);
	    } catch (ClassNotFoundException exc) {
		throw new NoClassDefFoundError(exc.getMessage());
	    }
	}

}

/*
 * Holds the eye statistics shown in a ten-column table as one shared grid of cells. The data
 * array, the row capacity and the count of filled rows are all static, and the private constructor
 * plus the synchronized getStatisticsTableModel yield one model. insertRow appends at numRows;
 * when the grid is full it first grows it by ten rows and fires "table change" so a listening
 * panel can enlarge the table. A "Reset Results" event from the application's measurement restores
 * twenty empty rows.
 */
package tek.apps.dso.dvi.plot;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.ImageIcon;
import javax.swing.table.AbstractTableModel;

import tek.apps.dso.dvi.DVIApp;

public class StatisticsTableModel extends AbstractTableModel implements PropertyChangeListener
{
	private static final int INIT_ROW_COUNT = 20;
	private static int rowCount = INIT_ROW_COUNT;
	public static final int NUM_COLS = 10;
	private final String[] columnNames =
		{"Sl No.", "Acqs No.", "Worst Tbit", "Hopen", "Vopen", "Overshoot (top)", "Undershoot (top)", "Overshoot (bottom)", "Undershoot (bottom)", "Status"};
	private static Object[][] data = null;
	private static int numRows = 0;
	private static StatisticsTableModel fieldStatisticsTableModel = null;

	protected PropertyChangeSupport pcs = new PropertyChangeSupport(this);

	private StatisticsTableModel()
	{
		DVIApp.getApplication().getMeasurement().addPropertyChangeListener( "Reset Results", this );
		initialize();
	}
	public void addPropertyChangeListener( String prop, PropertyChangeListener listener )
	{
		pcs.addPropertyChangeListener( prop, listener );
	}

	public Class getColumnClass(int c)
	{
		if(9 == c){
			// The Status column (index 9) reports ImageIcon so JTable draws the Pass/Fail icons,
			// and every other column reports String; both Class objects are loaded once and cached
			// in static fields.
			return imageIconClass == null ? (imageIconClass = loadClass("javax.swing.ImageIcon")) : imageIconClass;
		}
		else{
			return stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass;
		}
	}
	/**
	* Returns the number of columns in the model. 
	* @return the number of columns in the model
	*/
	public int getColumnCount()
	{
		return NUM_COLS;
	}

	public String getColumnName(int col)
	{
		return columnNames[col];
	}
	/**
	 * Returns the number of rows in the model. 
	 * @return the number of rows in the model
	 */
	public int getRowCount()
	{
		// Reports the allocated capacity, not the number of filled rows, so unfilled rows appear
		// with null cells.
		return rowCount;
	}

	public static synchronized StatisticsTableModel getStatisticsTableModel(){
		if( null == fieldStatisticsTableModel ){
			fieldStatisticsTableModel = new StatisticsTableModel();
		}
		return fieldStatisticsTableModel;
	}
	/**
	 * Returns the cell value at the given row and column.
	 */
	public Object getValueAt(int row, int col){
		// Reads through a local copy because initDataArrays may null or replace the static array
		// at any moment; returns null while no array exists or when the row lies beyond it.
		Object[][] current = data;
		if( current == null || row >= current.length ){
			return null;
		}
		synchronized( current ){
			return current[row][col];
		}
	}

	/**
	 * Allocates a fresh, empty data array for the current row count.
	 */
	private void initDataArrays(){
		data = null;
		Thread.yield();
		data= new Object[getRowCount()][NUM_COLS];
		fireTableDataChanged();
	}	
	private void initialize(){
		resetData();
	}
	/**
	 * Inserts a new row of statistical data at the end. 
	 */
	public synchronized void insertRow( Object[] rowData ){
		// rowData holds nine elements: the values for columns 1 to 8 followed by a status String.
		// Column 0 gets a 1-based serial, so the third insert writes "3".
		int row = numRows;
		if( row >= getRowCount() ){
			// When the grid is full it grows by ten rows before writing; for example, the 21st
			// insert (row 20) finds capacity 20 and extends it to 30.
			modifyDataArrays();
		}
		this.setValueAt(Integer.toString(row+1), row, 0);
		for( int col=0; col<=rowData.length-2; col++ ){
			this.setValueAt(rowData[col], row, col+1);
		}
		// A status other than "Pass", "Fail" or "" leaves the status cell unchanged. A non-String
		// status throws ClassCastException and a null status throws NullPointerException, both
		// before numRows advances.
		String statusStr = (String)rowData[rowData.length-1];
		if( statusStr.equals("Pass") ){
			this.setValueAt(new ImageIcon(getClass().getResource( "/Table_Pass.gif" )), row, NUM_COLS-1);
		}
		else if( statusStr.equals("Fail") ){
			this.setValueAt(new ImageIcon(getClass().getResource( "/Table_Fail.gif" )), row, NUM_COLS-1);
		}
                else if( statusStr.equals("") ){
                        this.setValueAt("", row, NUM_COLS-1);
                }
		Thread.yield();
		numRows++;
	}
	private void modifyDataArrays(){
		Object[][] tmpData = new Object[getRowCount()][NUM_COLS];
		// Saves the current row arrays by reference before setRowCount replaces data with a larger
		// empty array. They are copied back afterwards, so while "table change" fires the table
		// still reads empty rows.
		System.arraycopy( data, 0, tmpData, 0, data.length );
		int oldCount = getRowCount();
		// grow by 10 rows; existing rows are copied back into the new array
		setRowCount(oldCount+10);
		pcs.firePropertyChange("table change", oldCount, getRowCount());
		System.arraycopy( tmpData, 0, data, 0, tmpData.length );
		Thread.yield();
		fireTableRowsUpdated(0, getRowCount()-1);
	}
        public void propertyChange( PropertyChangeEvent evt ){
                String prop = evt.getPropertyName();
                if( prop.equals( "Reset Results" ) ){
			initialize();
                }
        }

	public void resetData(){
		// Returns to 20 rows of capacity with no filled rows; initDataArrays announces the new
		// array with fireTableDataChanged.
		rowCount = INIT_ROW_COUNT;
		numRows = 0;
		initDataArrays();
	}	
	private void setRowCount( int rows ){
		rowCount = rows;
		initDataArrays();
	}
	public void setValueAt(Object value, int row, int col) {
		// Locks the array itself, the same monitor getValueAt uses, and sends one row-update
		// notification for each cell written.
		synchronized( data ){
			data[row][col] = value;
			fireTableRowsUpdated(row,row);
		}
	}
	private static Class imageIconClass;
	private static Class stringClass;
	static Class loadClass(String arg) {
	    try {
		return Class.forName(arg);
	    } catch (ClassNotFoundException exc) {
		throw new NoClassDefFoundError(exc.getMessage());
	    }
	}

}

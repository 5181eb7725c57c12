package tek.apps.dso.dvi.ui;

import javax.swing.table.AbstractTableModel;

/** The model for the Result Table (f) **/
public class ResultTableModel1
    extends AbstractTableModel {


    public static final int NUM_COLS = 2;
    public static final int MAX_ROWS = 5; // tbd

    /**
     * These static fields are separate from ResultTableModel's, so this table holds its own rows.
     */
    private static String[][] data = new String[MAX_ROWS][NUM_COLS];
    private static int numRows = 0;

    private final String[] columnNames = {
        "Parameter (Contd..)",
        "Value (Contd..)"
    };

    // Singleton; use getResultTableModel1()
    private ResultTableModel1()
    {
        super();
        initialize();
    }

    /**
     * Returns the name of the column at columnIndex.
     * This is used to initialize the table's column data
     * structures in the JTable.createDefaultColumnsFromModel method.
     * Overrides AbstractTableModel.getColumnName.
     **/
    public String getColumnName(int columnIndex) {
        // Valid indexes are 0 and 1; any other throws ArrayIndexOutOfBoundsException.
        return columnNames[columnIndex];
    }

    public void deleteAllRows() {
        // Rows are deleted from the end so that no row shifts into an index the loop has not
        // reached yet.
        for (int i = numRows-1; i >= 0; i--) {
            deleteRow(i);
        }
    }

    // delete the first row matching the given list of values
    public void deleteRow(Object[] nextRow) {
        if (nextRow == null)
            return;
        // This matches on the first nextRow.length columns only. The values must be Strings, a
        // null element throws NullPointerException, and more than two values run past the row.
        for (int row = 0; row < numRows; row++) {
            boolean result = true;
            for (int col = 0; col < nextRow.length; col++)
                if (!((String)nextRow[col]).equals(data[row][col]))
                    result = false;
            if (result) {
                deleteRow(row);
                return;
            }
        }
    }

    // Delete data for row requested,shift up other rows.
    public void deleteRow(int row) {
        synchronized(data) {
            if ((row < 0) ||
                (row >= numRows))
                return;

            // Each later row moves up one place; deleting row 0 of 2 copies row 1 into row 0,
            // clears row 1 and sets numRows to 1.
            for (int i = row; i < (numRows - 1); i++) {
                String[] nextRow = new String[NUM_COLS];
                for (int col = 0; col < NUM_COLS; col++)
                    nextRow[col] = data[i+1][col];

                data[i] = nextRow;
            }

            for (int col = 0; col < NUM_COLS; col++)
                data[numRows-1][col] = null;
            numRows--;
            // The update covers the whole table, since all rows from the deleted one on may have
            // moved.
            fireTableRowsUpdated(0, MAX_ROWS);
        }
    }

    /**
     * Returns the number of columns in the model.
     * A JTable uses this method to determine how many columns it should create and display by default.
     * Overrides AbstractTableModel.getColumnCount().
     * @return the number of columns in the model
     */
    public int getColumnCount()
    {
        return NUM_COLS;
    }

    /**
     * Returns the number of rows in the model.
     * A JTable uses this method to determine how many rows it should display.
     * This method should be quick, as it is called frequently during
     * rendering.
     * Overrides AbstractTableModel.getRowCount().
     */
    public int getRowCount() {

        // The count is fixed at MAX_ROWS whatever numRows is; unfilled rows show null.
        return MAX_ROWS;
    }

    /**
     * Returns an attribute value for the cell at columnIndex
     * and rowIndex.
     * Overrides AbstractTableModel.getValueAt(int, int).
     *
     * @param rowIndex  the row whose value is to be queried
     * @param columnIndex the column whose value is to be queried
     * @return the value Object at the specified cell
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        synchronized(data) {
            return data[rowIndex][columnIndex];
        }
    }

    // insert variable length list of values
    public void insertRow(Object[] nextRow) {
        // New cells go at index numRows. With five rows already present this throws
        // ArrayIndexOutOfBoundsException before the count grows, and an empty array still adds a
        // row.
        for (int col = 0; col < nextRow.length; col++)
            setValueAt(nextRow[col], numRows, col);
        // This increment is not under the lock on data, so an insert and a delete on different
        // threads can interleave.
        numRows++;
    }

    /**
     * Sets the value in the cell at columnIndex and
     * rowIndex to aValue.
     * Overrides AbstractTableModel.setValueAt(Object, int, int).
     *
     * @param aValue is the new value
     * @param rowIndex  the row whose value is to be changed
     * @param columnIndex the column whose value is to be changed
     */
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        synchronized(data) {
            // A non-String value throws ClassCastException.
            data[rowIndex][columnIndex] = (String)aValue;
            fireTableRowsUpdated(rowIndex, rowIndex);
        }
    }

    /**
     * The method handles any initialization for this instance.
     */
    public void initialize() {
    }

    /**
     * The single ResultTableModel1 instance.
     */
    private static ResultTableModel1 fieldResultTableModel1 = null;



    /**
     * <B><code>public static ResultTableModel1 getResultTableModel1()</code></B><BR>
     *
     * Contract/Behavior: Discover/create and return ResultTableModel1
     *
     * @return ResultTableModel1
     */
    public static synchronized ResultTableModel1 getResultTableModel1() {
      // The model is built on first use; the class lock stops two first callers from creating two
      // models.
      if (fieldResultTableModel1 == null) {
           fieldResultTableModel1 = new ResultTableModel1();
      }
      return fieldResultTableModel1;
    }
}

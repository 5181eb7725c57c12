package tek.apps.dso.dvi.ui;

import javax.swing.table.AbstractTableModel;

/** The model for the Stats Table (f) **/
public class StatsTableModel
    extends AbstractTableModel {


    public static final int NUM_COLS = 6;
    public static final int MAX_ROWS = 2;

    /**
     * The data is static, so it lives with the class; the getter keeps one model over it.
     */
    private static String[][] data = new String[MAX_ROWS][NUM_COLS];
    private static int numRows = 0;

    private final String[] columnNames = {
        "Measurement",
        "Population",
        "Min",
        "Max",
        "Mean",
        "Std Dev"
    };

    // Singleton; use getStatsTableModel()
    private StatsTableModel()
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
        // The columns are indexed 0 to 5; anything else throws ArrayIndexOutOfBoundsException.
        return columnNames[columnIndex];
    }

    public void deleteAllRows() {
        // Deleting backwards keeps each index valid until it is reached, with no rows shifting
        // under the loop.
        for (int i = numRows-1; i >= 0; i--) {
            deleteRow(i);
        }
    }

    // delete the first row matching the given list of values
    public void deleteRow(Object[] nextRow) {
        if (nextRow == null)
            return;
        // Only the columns given in nextRow are compared. The values must be Strings, a null
        // element throws NullPointerException, and more than six values overrun the row.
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

            // Rows below move up one; deleting row 0 of 2 copies row 1 into row 0, clears row 1
            // and leaves numRows at 1.
            for (int i = row; i < (numRows - 1); i++) {
                String[] nextRow = new String[NUM_COLS];
                for (int col = 0; col < NUM_COLS; col++)
                    nextRow[col] = data[i+1][col];

                data[i] = nextRow;
            }

            for (int col = 0; col < NUM_COLS; col++)
                data[numRows-1][col] = null;
            numRows--;
            // The full table is refreshed, because any row from the deleted one down may change.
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

        // The table always shows two rows; a row past numRows shows null cells.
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
        // The row is written at index numRows. A third insert throws
        // ArrayIndexOutOfBoundsException before the count grows, and an empty array still counts
        // as a row.
        for (int col = 0; col < nextRow.length; col++)
            setValueAt(nextRow[col], numRows, col);
        // The count changes outside the lock on data, so insertRow is not atomic against
        // deleteRow.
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
            // A value other than a String throws ClassCastException.
            data[rowIndex][columnIndex] = (String)aValue;
            fireTableRowsUpdated(rowIndex, rowIndex);
        }
    }

    /**
     * The single StatsTableModel instance.
     */
    private static StatsTableModel fieldStatsTableModel = null;



    /**
     * <B><code>public static StatsTableModel getStatsTableModel()</code></B><BR>
     *
     * Contract/Behavior: Discover/create and return StatsTableModel
     *
     * @return StatsTableModel
     */
    public static synchronized StatsTableModel getStatsTableModel() {
      // The model is made on the first call; the class lock keeps it to one instance under
      // concurrent calls.
      if (fieldStatsTableModel == null) {
           fieldStatsTableModel = new StatsTableModel();
      }
      return fieldStatsTableModel;
    }
    /**
     * The method handles any initialization for this instance.
     */
    public void initialize()	{}
}

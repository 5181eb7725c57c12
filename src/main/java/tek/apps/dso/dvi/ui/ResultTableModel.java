package tek.apps.dso.dvi.ui;

import javax.swing.table.AbstractTableModel;

/** The model for the Result Table (f) **/
public class ResultTableModel
    extends AbstractTableModel {


    public static final int NUM_COLS = 2;
    public static final int MAX_ROWS = 5; // tbd

    /**
     * The cells and the count are static, so they belong to the class; the singleton accessor
     * keeps a single model over them.
     */
    private static String[][] data = new String[MAX_ROWS][NUM_COLS];
    private static int numRows = 0;

    private final String[] columnNames = {
        "Parameter",
        "Value"
    };

    // Singleton; use getResultTableModel()
    private ResultTableModel()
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
        // An index outside 0..1 throws ArrayIndexOutOfBoundsException.
        return columnNames[columnIndex];
    }

    public void deleteAllRows() {
        // Rows are deleted from the last one back, so each index is still valid when reached and
        // nothing shifts under the loop.
        for (int i = numRows-1; i >= 0; i--) {
            deleteRow(i);
        }
    }

    // delete the first row matching the given list of values
    public void deleteRow(Object[] nextRow) {
        if (nextRow == null)
            return;
        // Only the first nextRow.length columns are compared. Each value must be a String, a null
        // element throws NullPointerException, and more than NUM_COLS values overruns the row.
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

            // Following rows shift up by one; deleting row 1 of 3 moves row 2 into row 1, clears
            // row 2 and leaves numRows at 2.
            for (int i = row; i < (numRows - 1); i++) {
                String[] nextRow = new String[NUM_COLS];
                for (int col = 0; col < NUM_COLS; col++)
                    nextRow[col] = data[i+1][col];

                data[i] = nextRow;
            }

            for (int col = 0; col < NUM_COLS; col++)
                data[numRows-1][col] = null;
            numRows--;
            // The whole table is refreshed, because every row from the deleted one down may
            // change.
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

        // This always reports MAX_ROWS, so the table shows five rows; rows at or past numRows show
        // null cells.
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
        // Writing starts at index numRows. A sixth row throws ArrayIndexOutOfBoundsException
        // before numRows changes, and an empty array still counts as a row.
        for (int col = 0; col < nextRow.length; col++)
            setValueAt(nextRow[col], numRows, col);
        // The count changes outside the lock on data, so insertRow as a whole is not atomic
        // against deleteRow.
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
            // A value that is not a String throws ClassCastException.
            data[rowIndex][columnIndex] = (String)aValue;
            fireTableRowsUpdated(rowIndex, rowIndex);
        }
    }

    /**
     * The single ResultTableModel instance.
     */
    private static ResultTableModel fieldResultTableModel = null;



    /**
     * <B><code>public static ResultTableModel getResultTableModel()</code></B><BR>
     *
     * Contract/Behavior: Discover/create and return ResultTableModel
     *
     * @return ResultTableModel
     */
    public static synchronized ResultTableModel getResultTableModel() {
      // The model is created on the first request; the class lock keeps concurrent first calls to
      // one instance.
      if (fieldResultTableModel == null) {
           fieldResultTableModel = new ResultTableModel();
      }
      return fieldResultTableModel;
    }
    /**
     * The method handles any initialization for this instance.
     */
    public void initialize()	{}
}

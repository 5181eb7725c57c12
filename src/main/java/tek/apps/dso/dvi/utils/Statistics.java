package tek.apps.dso.dvi.utils;

import java.util.Vector;

/**
 * Component to hold details of statistics
 */
public class Statistics
{

	private String name = null;
	private double tBitResult = 0;
	private double vSwingResult = 0;
	/**
	 * A new object reports "Fail" until setStatus is called.
	 */
	private String status = "Fail";
	private Vector statDisplay;
	private boolean error = false;
	private String errStr;
	private double measResultValue = 0;
	public String units = null;
	private double fallTime;

	/** 
	 * Constructor
	 */
	public Statistics()
	{
		statDisplay = new Vector();
	}

	/**
	 * Add an element to display vector
	 * @param name Name of the statistic
	 * @param result_value
	 * @param unit
	 */
	public void add(String name, double result_value, String unit)
	{
		// Each call appends an element, and the units field is overwritten, so getUnits reflects
		// the last element added.
		StatDisplayData stDisplay = new StatDisplayData(name, result_value, unit);
		statDisplay.addElement(stDisplay);
		setUnits(unit);
	}

	/**
	 * Returns the error string
	 * @return String The error String
	 */
	public String getErrStr()
	{
		return errStr;
	}

	/**
	 * @return double
	 */
	public double getFallTime()
	{
		return fallTime;
	}

	/**
	 * @return double
	 */
	public double getMeasResultValue()
	{
		return measResultValue;
	}

	/**
	 * @return String
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * @return Vector
	 */
	public Vector getStatDisplay()
	{
		// Returns the live vector, so changes made by callers show up here.
		return statDisplay;
	}

	/**
	 * @return String
	 */
	public String getStatus()
	{
		return status;
	}

	/**
	 * @return double
	 */
	public double getTBitResult()
	{
		return tBitResult;
	}

	/**
	 * @return unit
	 */
	public String getUnits()
	{
		return units;
	}

	/**
	 * @return double
	 */
	public double getVSwingResult()
	{
		return vSwingResult;
	}

	/**
	 * Returns whether there is an error
	 * @return boolean
	 */
	public boolean isError()
	{
		return error;
	}
	/**
	 * For re-initializing data
	 */
	public void reset()
	{
		// Only the result value, Tbit and display vector are reset. Name, status, error flag,
		// error text, Vswing and fall time keep their values.
		this.setMeasResultValue(0);
		this.setTBitResult(0);
		resetStatDisplay();
	}

	/**
	 * Clears the display vector
	 */
	public void resetStatDisplay()
	{
		// The vector is emptied in place, so references obtained from getStatDisplay see it empty
		// too.
		statDisplay.removeAllElements();
	}

	/**
	 * Sets the error flag
	 * @param error boolean
	 */
	public void setError(boolean error)
	{
		this.error = error;
	}

	/**
	 * Sets the error string
	 * @param string
	 */
	public void setErrStr(String string)
	{
		errStr = string;
	}

	/**
	 * Sets the fall time value
	 * @param d
	 */
	public void setFallTime(double d)
	{
		fallTime = d;
	}

	/**
	 * Sets the measurement result value
	 * @param d
	 */
	public void setMeasResultValue(double d)
	{
		measResultValue = d;
	}

	/**
	 * Sets the name
	 * @param string
	 */
	public void setName(String string)
	{
		this.name = string;
	}

	/**
	 * Sets the display vector
	 * @param vector
	 */
	public void setStatDisplay(Vector vector)
	{
		// Replaces the reference, so later add and reset calls act on the passed vector.
		statDisplay = vector;
	}

	/**
	 * set the status
	 * @param string
	 */
	public void setStatus(String string)
	{
		status = string;
	}

	/**
	 * Sets the bit result
	 * @param result
	 */
	public void setTBitResult(double result)
	{
		tBitResult = result;
	}

	/**
	 * Sets the result unit
	 * @param unit
	 */
	public void setUnits(String unit)
	{
		this.units = unit;
	}

	/**
	 * Sets the swing result
	 * @param d
	 */
	public void setVSwingResult(double d)
	{
		vSwingResult = d;
	}

	/**
	 * Adds a new statistics element
	 * @param name Name of the statistics
	 * @param max
	 * @param vunit Unit of the value
	 * @param min
	 */
	public void add(String name, double max, String vunit, double min)
	{
		// Same as the single-value add, but the element carries both max and min.
		StatDisplayData stDisplay = new StatDisplayData(name, max, vunit, min);
		statDisplay.addElement(stDisplay);
		setUnits(vunit);
	}

}

/*
 * Holds one row unchanged after construction; the one-value constructor sets min equal to value,
 * so getMin() always has a number, and null units become "" so callers can append them without a
 * check.
 */
package tek.apps.dso.dvi.utils;

/**
 * One row of statistics to display: a name, a value and its units. The two-value form keeps
 * the maximum as the value and also holds the minimum.
 */
public class StatDisplayData
{
	private String name;
	private double value;
	private String units;
	private double min;

	public StatDisplayData(String name, double value, String units)
	{
		this(name, value, units, value);
	}

	public StatDisplayData(String name, double max, String units, double min)
	{
		this.name = name;
		this.value = max;
		this.units = (units == null) ? "" : units;
		this.min = min;
	}

	public String getName()
	{
		return name;
	}

	public double getValue()
	{
		return value;
	}

	public String getUnits()
	{
		return units;
	}

	public double getMin()
	{
		return min;
	}
}

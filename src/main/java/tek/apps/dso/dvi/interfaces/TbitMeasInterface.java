package tek.apps.dso.dvi.interfaces;

/**
 * Index levels return double here but int in VSwingInterface, so for a 2,4,2,4 pattern the high
 * level reads 4.0, not 4.
 */
public interface TbitMeasInterface
{
	/**
	 * This method returns the Maximum Time Level calculated internally for Definining trend directions.
	 * 
	 * @return double
	 */
	public double getMaxTimeLevel();

	/**
	 * This method returns the Minimum Time Level calculated internally for Definining trend directions.
	 * 
	 * @return double
	 */
	public double getMinTimeLevel();

	/**
	 * This method returns the high index level value. It is based on the repetition of the pattern.
	 * For example in 2,4,2,4 pattern, the high index value is 4.
	 * @return double
	 */
	public double getHighIndexLevel();

	/**
	 * This method returns the low index level value. It is based on the repetition of the pattern.
	 * For example in 2,4,2,4 pattern, the low index value is 2.
	 * 
	 * @return double
	 */
	public double getLowIndexLevel();
}

/*
 * Singleton interpolation filter reached through getPolynomialInterpolationFilter, whose private
 * constructor allows no other instance. interPolation takes no arguments and returns 0.0 on every
 * call, so a caller gets the same constant whatever waveform it is processing.
 */
package tek.apps.dso.dvi.wam.util;

/*****************************************************************************
 * Polynomial interpolation filter.
 *_____________________________________________________________________________
 *****************************************************************************/
public final class PolynomialInterpolationFilter extends AbstractInterpolationFilter{
    /**
     * Private, so the static accessor is the only way to obtain an instance.
     */
    private PolynomialInterpolationFilter(){}

	/**
	 * Static variable for accessing the instance of the class.
	 */
	private static PolynomialInterpolationFilter polynomialInterpolationFilter = null;

	/*****************************************************************************
 * public static PolynomialInterpolationFilter getPolynomialInterpolationFilter()
 *_____________________________________________________________________________ *
 * @return polynomialInterpolationFilter
 *****************************************************************************/
	public static PolynomialInterpolationFilter getPolynomialInterpolationFilter(){

		// Creates the instance on the first call; all later calls return that same object.
		if( null == polynomialInterpolationFilter ){
			polynomialInterpolationFilter = new PolynomialInterpolationFilter();

		}

		return  polynomialInterpolationFilter;
	}
	/*****************************************************************************
 * public double  interPolation();
 *_____________________________________________________________________________ *
 * @return 0.0
 *@see AbstractInterpolationFilter#interPolation()
 *****************************************************************************/
	public double  interPolation(){ //this is only dummy.
		
		// Constant result: no sample data reaches this method, so the value cannot depend on
		// input.
		return  0.0;
	}
}

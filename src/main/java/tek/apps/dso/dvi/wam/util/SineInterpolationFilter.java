package tek.apps.dso.dvi.wam.util;

/**
 * Sine interpolation filter.
 */

public final class SineInterpolationFilter extends AbstractInterpolationFilter{
/**
 * Private: getSineInterpolationFilter is the only source of an instance.
 */
private	SineInterpolationFilter(){}

	/**
	 * Static variable for accessing the instance of the class.
	 */
 private static SineInterpolationFilter sineInterpolationFilter = null;
	/*****************************************************************************
 * public static SineInterpolationFilter getSineInterpolationFilter()
 *_____________________________________________________________________________ *
 * @return sineInterpolationFilter
 *****************************************************************************/
 public static SineInterpolationFilter getSineInterpolationFilter(){

 	// Created on first call and reused afterwards; the class has no fields besides this one.
 	if ( null == sineInterpolationFilter ){
             sineInterpolationFilter = new  SineInterpolationFilter();

 	}

 	return  sineInterpolationFilter;
 }

	/*****************************************************************************
 * public double interPolation() 
 *_____************************************************************************
 * @return 0.0
 *@see AbstractInterpolationFilter#interPolation()
 *****************************************************************************/
 	public  double interPolation(){ //this is only dummy.
		// Constant 0.0, the same as the polynomial filter.
		return 0.0;
	}

}

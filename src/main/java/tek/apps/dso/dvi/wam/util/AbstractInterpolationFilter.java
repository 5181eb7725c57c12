package tek.apps.dso.dvi.wam.util;

/**
 * Abstract class for interpolation.
 *****************************************************************************/
public abstract class AbstractInterpolationFilter{

	/*****************************************************************************
 * public abstract double interPolation();
 *
 *_____________________________________________________________________________ *
 * @return double
 *****************************************************************************/
public	abstract	 double interPolation();


}

package tek.apps.dso.dvi.interfaces;

import tek.apps.dso.dvi.utils.DVIException;
import tek.apps.dso.dvi.utils.Statistics;

/**
 * A measurement algorithm. Call resetAll before a re-run so that statistics start fresh.
 */
public interface DVIAlgorithmInterface {
	
	/**
	 * Method call will prepare algorithm for re-run. Statistics will be reset 
	 */
	public void resetAll();
	
	/**
	 * returns an instance of the statistics
	 */
	public Statistics getStatistics();
	
	public String getName();
	
	/**
	 * Method call will execute
	 */
	public void execute() throws DVIException;
	
	public long getNumberofAcq();
	
	public long getTimeforOneM();
}

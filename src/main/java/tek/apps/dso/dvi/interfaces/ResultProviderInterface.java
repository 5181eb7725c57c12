package tek.apps.dso.dvi.interfaces;

import java.util.Vector;

public interface ResultProviderInterface extends PropertyChangeSupportInterface
{
  
    /**
     * Same text as in PreferencesInterface, but not in PropertyNameConstants. A class implementing
     * both interfaces must qualify RESULTS_GENERATED and RESET_RESULTS, because the simple names
     * are ambiguous.
     */
    public static final String RESULTS_GENERATED = "ResultsGenerated";
	public static final String RESET_RESULTS = "Reset";

	/**
	 * This method returns pass/fail status for the entire test.
	 * @return String
	 */
    public String getOverallResult();
  
   /**
	* Returns the measurement result Vector if any.
	* @return Vector
	*/   
    public  Vector  getResults();
    
	public boolean isResultReady();
	public void setResultReady(boolean ready);

	public void notifyResults();
	public boolean isTP2();
	public boolean isTp2resultDone();
	public boolean isTp3();
	public boolean isTp3ResultDone();
	public void setIsTP2(boolean isTP2);
	public void setIsTp2resultDone(boolean isTp2resultDone);
	public void setIsTp3(boolean isTp3);
	public void setIsTp3ResultDone(boolean isTp3ResultDone);
	
	public boolean isIsTp3ResultReached();
	/**
	 * @param isTp3ResultReached The isTp3ResultReached to set.
	 */
	public void setIsTp3ResultReached(boolean isTp3ResultReached);

}

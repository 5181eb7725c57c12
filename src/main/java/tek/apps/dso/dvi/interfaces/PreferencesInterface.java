/*
 * Declares the user preference settings as getter and setter pairs, and inherits listener
 * registration and firePropertyChange so changes to these settings can be announced by name.
 */
package tek.apps.dso.dvi.interfaces;

public interface PreferencesInterface extends PropertyChangeSupportInterface{
   
    /**
     * Value "ResultsGenerated" matches ResultProviderInterface but not
     * PropertyNameConstants.RESULTS_GENERATED ("Results generated"), so named listeners are called
     * only for the exact string fired.
     */
    public static final String RESULTS_GENERATED = "ResultsGenerated";
	public static final String RESET_RESULTS = "Reset";

	public boolean isCursorEnabled();
    public void setCursorEnabled(boolean cursorEnabled);
    
    public long getNumberOfAcq();
    public void setNumberOfAcq(long numberOfAcq);
    
    public boolean isShowReport();
    public void setShowReport(boolean showReport);
    
    public boolean isPromptEnabled();
    public void setPromptEnabled(boolean promptEnabled);
    
    public boolean isRefDeleted();
    public void setRefDeletion(boolean refDeleted);
    
    public boolean isZoomedEye();
    public void setZoomedEye(boolean zoomedEye);
	
	public boolean isPromptResultReset();
	public void setPromptResultReset(boolean promptResultReset);

	public boolean isPromptTbitValidity();
	public void setPromptTbitValidity(boolean promptTbitValidity);
    
    public String getTestPoint();
    public void setTestPoint(String testPoint);
}

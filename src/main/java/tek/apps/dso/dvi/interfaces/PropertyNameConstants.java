/*
 * Defines the string keys used as property names with addPropertyChangeListener and
 * firePropertyChange; interface fields are implicitly public static final, so implementing classes
 * can use them unqualified. A named listener receives only events fired with an equal string, so
 * the value, not the constant name, identifies a property: equal values merge two properties into
 * one, and an edited value splits senders from receivers.
 */
package tek.apps.dso.dvi.interfaces;

/**
 * <p>
 * This interface provides an abstraction for the property names used in the
 * System. It provides a set of constant Strings to be used by all the other
 * classes that extend or ihnerit its functionality.
 * </p>
 * 
 *  
 */

public interface PropertyNameConstants
{
    String RESULTS = "Results";
    /**
     * Holds "Results generated", while PreferencesInterface and ResultProviderInterface use
     * "ResultsGenerated" under the same field name; a class implementing this and either of them
     * must qualify the field to compile, and the interface it names decides which listeners hear
     * the event.
     */
    String RESULTS_GENERATED = "Results generated";

    String SOURCE_CHANNEL = "Source Channel";
    String CLOCK_CHANNEL = "Clock Channel";

    String MEASUREMENT_TYPE_CHANGE = "Measurement Type Change";
    String RESOLUTION_CHANGE = "Resolution Change";
    String REFRESH_RATE_CHANGE = "Refresh Rate Change";
    String CLOCK_FREQUENCY_CHANGE = "Clock Frequency Change"; 
    String CURSOR_ENABLED_EYE_TESTING = "Cursor Enabling for eye"; 	
    String MIN_ACQUISITION = "Minimum Acq";
    /**
     * Equals CLOCK_FREQUENCY_MODE_CHANGED, so a listener registered under either constant also
     * receives events fired with the other.
     */
    String CLOCK_FREQUENCY_MODE_STANDARD_ENABLED = "Clock Freq Mode";    

	String CLOCK_CHANNEL_CHANGE = "Clock Channel Change";
	String DATA_CHANNEL_CHANGE = "Data Channel Change";
	String TRIGGER_CHANNEL_CHANGE = "Trigger Channel Change";
	String SOURCE1_CHANGE = "Source1 Change";
	String SOURCE2_CHANGE = "Source2 Change";
	String VSWING_USER_VALUE = "Vswing User Value";
	String TBIT_PATTERN_CHANGE = "Tbit Pattern Change";
	String VSWING_PATTERN_CHANGE = "VSwing Pattern Change";
	String VSWING_MODE_CHANGE = "VSwing Mode Change";
	String DEVICE_TYPE_CHANGE = "Device type change";

	String DEVICE_DESCRIPTION = "DeviceDescription";
	String DEVICE_ID = "DeviceID";
	String AUTOMATIC_MODE = "ReporteGenerationMode";
	String DEVICE_PREFIX = "DevicePrefix";

	String REPORT_DIR_CHANGED = "ReportDirNameChanged";
	String REPORT_FILE_CHANGED = "ReportFileNameChanged";
	String EYE_SAMPLE = "NumberOfEye";
	String REPORT_GENERATE_DONE = "ReportGenerationDone";
	String SHOW_REPORT = "ReportShowState";
	String REF_DELETION = "RefDeletion";

	String DATAPAIR_CHANGE = "Data Pair Change";
	/**
	 * "Reset Results" differs from the "Reset" value that PreferencesInterface and
	 * ResultProviderInterface give RESET_RESULTS, so the two are separate properties.
	 */
	String RESET_RESULTS = "Reset Results";
	String SKEW_SOURCE1 = "Skew Source1";
	String SKEW_SOURCE2 = "Skew Source2";
	String SKEW_PAIR = "Skew Pair";
	String SKEW_HYSTERISIS_CHANGE = "Skew Hysterisis Change";

	/**
	 * Differs from SKEW_HYSTERISIS_CHANGE, so listeners registered for one of these hysterisis
	 * properties are not called for the other.
	 */
	String RTFT_HYSTERISIS_CHANGE = "Hysterisis Change";
	String RTFT_PROBE_NAME = "Probe Name";

	String RTFT_SUB_MEASUREMENT_CHANGE = "RTFT Sub Measurement Change";
	String RTFT_VSWING_PATTERN_CHANGE = "RTFT Vswing Pattern Change";

	String DIFFCLOCK_CHANNEL_CHANGE = "DiffClock Channel Change";
	String PROMPT_ENABLED_EYE_TESTING = "Prompt Enabling for eye";
	/**
	 * Shares "Clock Freq Mode" with CLOCK_FREQUENCY_MODE_STANDARD_ENABLED above; changing one
	 * value alone would split them into two properties.
	 */
	String CLOCK_FREQUENCY_MODE_CHANGED = "Clock Freq Mode";

	// Jitter Measurement
	String DATAPAIR_POSITIVE_CHANGE = "Data Pair Positive Change";
	String DATAPAIR2_CHANGE = "Data Pair2 Change";
	String DATAPAIR2_POSITIVE_CHANGE = "Data Pair2 Positive Change";

	String USER_TBITCLK_CHANGE = "User TbitClk Change";

	String TBIT_MODE_CHANGE = "Tbit Mode Change";

	/**
	 * The end, start, stop and abnormal stop notices use four distinct strings, so a listener can
	 * register for any single one of them.
	 */
	String END_TBIT_CALC = "End Tbit Calculation";
	String START_TBIT_CALC = "Start Tbit Calculation";
	String STOP_TBIT_CALC = "Stop Tbit Calculation";
	String ABNORMALSTOP_TBIT_CALC = "Abnormal Stop Tbit Calculation";

	String CALC_TBITCLK_CHANGE = "Calculated TbitClk Change";

	String INVALID_TBIT_CALC = "Not Valid Tbit Calculation";

	String START_ACQUIRING = "Start Acquiring";
	String ABNORMAL_ACQUISITION = "Abnormal Acquisition";
	String FINISHED_ACQUIRING = "Finished Acquiring";	
	
	String CURRENT_ACQUISITION = "Current Acquisition";
	
	// Compare Automation Engine Step
	String COMPARE_INPUTPATH1_CHANGED = "InputFile1 Path Changed";
	String COMPARE_INPUTPATH2_CHANGED = "InputFile2 Path Changed";
	String COMPARE_MODE_CHANGED = "Compare Mode Changed";
	String COMPARE_OUTPUTPATH_CHANGED = "OutputFile Path Changed";

	String RESULT_COMPARISON_DONE = "ResultComparisonDone";

	// Plotting Automation Engine Step
	String PLOT_PROMPT_VISIBLE = "visible";

	// Report Generation Constants
	String ZOOMED_EYE_REPORT = "Zoomed Eye in Report";
	String AUTOMATIC_DEVICEID = "DeviceIdGenerationMode";	
	String DIFF_SELECTION_CHANGE = "Diff Selection Change";
	String PROMPT_ENABLED_RESULT_RESET = "Prompt Enabling for Result Reset";
	String TBIT_SELECTION_CHANGE = "Tbit Selection Change";	

	String PROMPT_ENABLED_TBIT_VALIDITY = "Prompt Enabling for Tbit Validity";	
    String TESTPOINT_CHANGE = "Test Point Change";
	String SET_INVALID = "Set Invalid for Tbit";
	
    String TBITCLK_VALUE_CHANGE = "TbitClk Value Change";    
}

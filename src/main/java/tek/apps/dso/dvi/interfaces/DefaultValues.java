/*
 * Supplies the start-up value of each setting, mostly by pointing at DVIConstants so that a
 * default names one of the defined choices. The literals are compile-time constants. The directory
 * and file paths join their pieces with File.separator, which is read at run time, so they are
 * ordinary static fields built when the interface initializes.
 */
package tek.apps.dso.dvi.interfaces;

import java.io.File;

public interface DefaultValues {
    public static final String DEFAULT_SOURCE_CHANNEL = DVIConstants.CH_1;
    public static final String DEFAULT_CLOCK_CHANNEL = DVIConstants.CH_1;
    public static final String DEFAULT_TRIGGER_CHANNEL = DVIConstants.CH_2;
    public static final String DEFAULT_SOURCE1 = DVIConstants.CH_1;
    public static final String DEFAULT_SOURCE2 = DVIConstants.CH_2;
    public static final String DEFAULT_DEVICE_TYPE = DVIConstants.DEVICE_TYPE_TRANSMITTER;
    public static final String DEFAULT_MEASUREMENT_TYPE = DVIConstants.MEAS_TBIT;

    public static final String DEFAULT_RESOLUTION = "VGA";
    public static final int DEFAULT_REFRESH_RATE = 60;
    public static final double DEFAULT_CLOCK_FREQUENCY = 25.175e6;
    public static final boolean DEFAULT_CURSOR_ENABLED_EYE_TESTING = false;
    /**
     * DEFAULT_MIN_ACQUISITION as a long and DEFAULT_ACQ_NO as a double both hold one million.
     */
    public static final long DEFAULT_MIN_ACQUISITION = 1000000;
    
    public static final boolean DEFAULT_CLOCK_FREQUENCY_MODE_STANDARD_ENABLED = false;
    /**
     * The default device ID equals DEFAULT_PREFIX plus "001", the same pieces that make
     * DEFAULT_REPORT_FILE "dvi_001_eye.htm".
     */
    public static final String DEFAULT_DEVICE_ID = "dvi_001";
    public static final String DEFAULT_DEVICE_DESCRIPTION = "Dummy Device";
    public static final String DEFAULT_VSWING_PATTERN = DVIConstants.VSWING_PRP;

    /**
     * The literal equals DVIConstants.VSWING_MODE_PATTERN, leading space included.
     */
    public static final String DEFAULT_VSWING_MODE = " VSwing Mode Pattern";

    public static final String DEFAULT_TBIT = DVIConstants.VSWING_PRP;

    public static final String DEFAULT_PREFIX = "dvi_";
    public static final double DEFAULT_VSWING_USER = 0.400;
    public static final double DEFAULT_ACQ_NO = 1.0e6;
    /**
     * Every default directory nests under this one: Reports, Setup and Images sit one level down,
     * and the image file and compare output file sit inside them.
     */
    public static final String DEFAULT_INITIAL_DIRECTORY = "C:" + File.separator +
        "TekApplications" + File.separator + "TDSDVI";

    public static final String DEFAULT_REPORT_DIRECTORY = DefaultValues.DEFAULT_INITIAL_DIRECTORY +
        File.separator + "Reports";

    public static final String DEFAULT_REPORT_FILE = DefaultValues.DEFAULT_PREFIX +
        "001" + "_eye.htm";
    public static final int DEFAULT_EYE_SAMPLE = 2;
    
    public static final boolean DEFAULT_SHOW_REPORT = true;
    public static final boolean DEFAULT_RECOVERED_CLOCK = true;
    public static final boolean DEFAULT_AUTOMATIC_MODE = false;
    
    public static final String DEFAULT_DATAPAIR = "RX0";
    
    /**
     * Both hysterisis defaults are 5.0, the same number the RTFT and skew config classes use as
     * field initializers. defaultSettingString writes these constants while a new object starts
     * from its own literal, so the two agree only while the numbers match.
     */
    public static final double DEFAULT_RTFT_HYSTERISIS = 5.0;
    public static final String DEFAULT_RTFT_PROBE = DVIConstants.P6243_PROBE;
    public static final String DEFAULT_RTFT_VSWING_MEASUREMENT = " VSwing User";
    public static final String DEFAULT_SKEW_PAIR = "InterPair";
    public static final String DEFAULT_DIFFCLOCK_CHANNEL = "Ch1";
    
    public static final boolean DEFAULT_PROMPT_ENABLED_EYE_TESTING = true;
    public static final boolean DEFAULT_CLKFREQ_MODE = false;
    
    public static final double DEFAULT_SKEW_HYSTERISIS = 5.0;
    public static final String DEFAULT_RECALL_NAME = "";
    public static final String DEFAULT_SAVE_NAME = "";
    public static final String DEFAULT_SAVE_RECALL_DIRECTORY = DefaultValues.DEFAULT_INITIAL_DIRECTORY +
	        File.separator + "Setup";
    public static final String DEFAULT_SAVE_RECALL_RECENT_FILE_LIST = "recentfilelist.txt" ;
    
    /**
     * The two data pairs default to opposite polarity, with RX0 positive and RX1 not.
     */
    public static final boolean DEFAULT_DATAPAIR_POSITIVE = true;
    public static final String DEFAULT_DATAPAIR2 = "RX1";
    public static final boolean DEFAULT_DATAPAIR2_POSITIVE = false;
    public static final String DEFAULT_TBIT_MODE = DVIConstants.CALCULATED;
    
    public static final String DEFAULT_IMAGE_DIRECTORY = DefaultValues.DEFAULT_INITIAL_DIRECTORY +
        File.separator + "Images";
    public static final String DEFAULT_IMAGE_FILE_PATH = DEFAULT_IMAGE_DIRECTORY  + File.separator + 
    	"eyediagram.jpg";
    
    public static final String DEFAULT_COMPARE_INPUTPATH1 = DefaultValues.DEFAULT_REPORT_DIRECTORY + File.separator + 
    	"";
    public static final String DEFAULT_COMPARE_INPUTPATH2 = DefaultValues.DEFAULT_REPORT_DIRECTORY + File.separator + 
	"";
    public static final String DEFAULT_COMPARE_MODE = DVIConstants.COMPARE_CURRENT;
    public static final String DEFAULT_COMPARE_OUTPUTPATH = DefaultValues.DEFAULT_REPORT_DIRECTORY + File.separator + 
	"destination.htm";
    public static final boolean DEFAULT_ZOOMED_EYE = true;
    public static final boolean DEFAULT_AUTOMATIC_DEVICEID = false;
    public static final boolean DEFAULT_DIFF_SELECTED = false;
    
    public static final boolean DEFAULT_PROMPT_RESULTRESET = true;
    public static final boolean DEFAULT_PROMPT_TBIT_VALIDITY = true;
    public static final String DEFAULT_TEST_POINT = DVIConstants.TEST_TP2TP3;
}

/*
 * Holds the string and number constants shared across the application: channel names, device and
 * measurement labels, statistic keys, units, identifiers, user input ranges and display
 * resolutions. As interface fields they are implicitly public, static and final, and the primitive
 * and literal ones are compile-time constants. Their values are therefore copied into each class
 * that reads them, and those classes must be recompiled after a change. DefaultValues builds many
 * of its defaults from these constants, and the save routines end each written line with CR.
 */
package tek.apps.dso.dvi.interfaces;

public interface DVIConstants {
    
    /***
     * Channel names
     */
    public static final String CH_1      = "Ch1";
    /**
     * Channel names, starting with CH_1 just above, are the exact source strings. DefaultValues
     * uses CH_1 for the source and clock defaults and CH_2 for the trigger and second source, and
     * its differential clock default repeats the Ch1 text as a literal.
     */
    public static final String CH_2      = "Ch2";
    public static final String CH_3      = "Ch3";
    public static final String CH_4      = "Ch4";
    public static final String MATH_1    = "Math1";
    public static final String MATH_2    = "Math2";
    public static final String MATH_3    = "Math3";
    public static final String MATH_4    = "Math4";
    public static final String REF_1     = "Ref1";
    public static final String REF_2     = "Ref2";
    public static final String REF_3     = "Ref3";
    public static final String REF_4     = "Ref4";

    /**
     * The user Vswing range of 0.4 to 2.0 in steps of 0.01 allows (2.0 - 0.4) / 0.01 + 1 = 161
     * settable values, and DEFAULT_VSWING_USER of 0.400 sits on the lower bound.
     */
    public static final double MAX_VSWING_USER = 2.0;
    public static final double MIN_VSWING_USER = 0.4;
    public static final double VERTICAL_OPENING_FACTOR = 0.4;
    /** Vswing user resolution */
    public static final double RESOLUTION_VSWING_USER = 0.01;
    /**
     * Acquisition counts are held as doubles, from 100000 to 5000000 in steps of 100.
     * DEFAULT_ACQ_NO of 1.0e6 is in range and a whole number of steps above the minimum: (1.0e6 -
     * 100000) / 100 = 9000. The eye sample range runs from 2 to 10 in steps of 1, and
     * DEFAULT_EYE_SAMPLE of 2 is its lower bound.
     */
    public static final double MAX_ACQ_NO = 5000000;
    public static final double MIN_ACQ_NO = 100000;
    public static final double RESOLUTION_ACQ_NO = 100;
    public static final double MAX_EYE_SAMPLE = 10;
    public static final double MIN_EYE_SAMPLE = 2;
    public static final double RESOLUTION_EYE_SAMPLE = 1;

    public static final String DDWG_HOPEN = "";
    public static final String DDWG_OVERSHOOT = "";
    public static final String DDWG_TBIT = "";
    public static final String DDWG_UNDERSHOOT = "";
    public static final String DDWG_VOPEN = "";
    public static final String DDWG_VSWING = "";

    public static final String DEVICE_TYPE_TRANSMITTER = "Transmitter";
    public static final String DEVICE_TYPE_RECEIVER = "Receiver";
    public static final String DEVICE_TYPE_CABLE = "Cable";

    /**
     * Measurement names are full display labels, one per device type and test, while
     * DEFAULT_MEASUREMENT_TYPE uses MEAS_TBIT, declared further down.
     */
    public static final String MEAS_TX_EYE = "Transmitter Eye Diagram";
    public static final String MEAS_CX_EYE_HIGH_AMPLITUDE = "Cable High-Amplitude Eye Diagram";
    public static final String MEAS_CX_EYE_LOW_AMPLITUDE = "Cable Low-Amplitude Eye Diagram";
    public static final String MEAS_RX_EYE_HIGH_AMPLITUDE = "Receiver High-Amplitude Eye Diagram";
    public static final String MEAS_RX_EYE_LOW_AMPLITUDE = "Receiver Low-Amplitude Eye Diagram";
    public static final String MEAS_TX_JITTER_COMPLIANCE = "Transmitter Pk-Pk Jitter";
    public static final String MEAS_CX_JITTER_COMPLIANCE = "Cable Pk-Pk Jitter";
    public static final String MEAS_TX_INTER_PAIR_SKEW = "Transmitter Inter-Pair Skew";
    public static final String MEAS_TX_INTRA_PAIR_SKEW = "Transmitter Intra-Pair Skew";
    public static final String MEAS_CABLE_INTER_PAIR_SKEW = "Cable Inter-Pair Skew";
    public static final String MEAS_CABLE_INTRA_PAIR_SKEW = "Cable Intra-Pair Skew";
    public static final String MEAS_RTFT = "Transmitter Rise and Fall Time";
    /**
     * VSWING_HCP, VSWING_USER and both mode strings start with a space, while VSWING_PRP does not.
     * DefaultValues repeats two of them as literals with the leading space, so DEFAULT_VSWING_MODE
     * equals VSWING_MODE_PATTERN and DEFAULT_RTFT_VSWING_MEASUREMENT equals VSWING_USER, and a
     * text change here must be made there too.
     */
    public static final String VSWING_PRP      = "VSwing Prp";
    public static final String VSWING_HCP      = " VSwing Hcp";
    public static final String VSWING_USER      = " VSwing User";
    public static final String VSWING_MODE_PATTERN = " VSwing Mode Pattern";
    public static final String VSWING_MODE_USER    = " VSwing Mode User";
    public static final String MEAS_V_SWING = "V Swing Measurement";
    public static final String MEAS_EYE_MASK = "Eye Mask Generation";

    /**
     * A hit matrix of these dimensions holds 500 * 200 = 100000 cells.
     */
    public static final int HITMATRIX_HEIGHT = 500;
    public static final int HITMATRIX_WIDTH = 200;

    /**
     * tds6KTbit acq defn and string
     */
    public static final String SEQ_MODE_STRING_SINGLE = "Single";

    public static final String PASS = "Pass";
    public static final String FAIL = "Fail";
    
    public static final String P7240_PROBE = "P7240";
    public static final String P6243_PROBE = "P6243";
    public static final String P6245_PROBE = "P6245";

    /**
     * The config save routines write the header line and CR, then a line such as "Hysterisis
     * Value=5.0" followed by CR twice, so each saved section ends with an empty line before the
     * next one.
     */
    public static final String CR = "\r\n";
    
    public static final String DEFINED = "Defined";
    public static final String STANDARD = "Standard";
    public static final String USER = "User";
    public static final String MEAS_CHANGED = "Meas Changed";

    /**
     * The rise and fall limit keys have the same text as STAT_UPPER_LIMIT and STAT_LOWER_LIMIT, so
     * as strings they compare equal and cannot be told apart by value.
     */
    public static final String STAT_RT_UPPER_LIMIT = "Upper Limit";
    public static final String STAT_RT_LOWER_LIMIT = "Lower Limit";
    public static final String STAT_FT_UPPER_LIMIT = "Upper Limit";
    public static final String STAT_FT_LOWER_LIMIT = "Lower Limit";
    
    public static final String STAT_MEAS_VALUE = "Value";
    public static final String STAT_TBIT = "Tbit";
    public static final String STAT_VSWING = "Vswing";
    public static final String STAT_UPPER_LIMIT = "Upper Limit";
    public static final String STAT_LOWER_LIMIT = "Lower Limit";
    public static final String STATUS = "Status";
    public static final String NULL = "Null";
    public static final String SEC = "s";
    public static final String VOLT = "V";
    
    public static final String STAT_SKEW = "Skew";
    public static final String STAT_RISETIME = "Rise Time";
    public static final String STAT_FALLTIME = "Fall Time";
    public static final String STAT_JITTER_COMPLIANCE = "Pk2Pk";
    public static final String STAT_WORST_TBIT = "Worst Tbit";
    public static final String CALCULATED = "Calculated";
    
    public static final String STAT_HIT_COUNTS = "Hit Counts";
    public static final String STAT_OVERSHOOT = "Overshoot";
    public static final String STAT_UNDERSHOOT = "Undershoot";
    public static final String STAT_VOPEN = "Vopen";
    public static final String STAT_HOPEN = "Hopen";
    public static final String STAT_ACQUISTION_NUMBER = "Acquistion Number";
    
    /**
     * The rise and fall statistic keys carry the quantity in their text, while the skew keys below
     * are bare words such as Min and Max.
     */
    public static final String STAT_RISE_POPULATION = "Rise Time Population";
    public static final String STAT_FALL_POPULATION = "Fall Time Population";
    public static final String STAT_RISE_MIN_VALUE = "Rise Time Min";
    public static final String STAT_FALL_MIN_VALUE = "Fall Time Min";
    public static final String STAT_RISE_MAX_VALUE = "Rise Time Max";
    public static final String STAT_FALL_MAX_VALUE = "Fall Time Max";
    public static final String STAT_RISE_MEAN_VALUE = "Rise Time Mean";
    public static final String STAT_FALL_MEAN_VALUE = "Fall Time Mean";
    public static final String STAT_RISE_SD_VALUE = "Rise Time Std Dev";
    public static final String STAT_FALL_SD_VALUE = "Fall Time Std Dev";
    
    public static final String STAT_SKEW_POPULATION = "Population";
    public static final String STAT_SKEW_MIN_VALUE = "Min";
    public static final String STAT_SKEW_MAX_VALUE = "Max";
    public static final String STAT_SKEW_MEAN_VALUE = "Mean";
    public static final String STAT_SKEW_SD_VALUE = "Std Dev";
    
    public static final String SCOPE_CSA7404 = "CSA7404Scope";
    public static final String SCOPE_TDS7154 = "TDS7154Scope";
    public static final String SCOPE_TDS7254 = "TDS7254Scope";
    public static final String SCOPE_TDS7404 = "TDS7404Scope";
    public static final String SCOPE_TDS6404 = "TDS6404Scope";
    public static final String SCOPE_TDS6604 = "TDS6604Scope";
    public static final String SCOPE_TDS6804B = "TDS6804BScope";
    public static final String SCOPE_TDS6604B = "TDS6604BScope";
    public static final int SCOPE_6K_ENUM = 100;
    
    public static final String COMPARE_CURRENT = "Compare Current";
    public static final String COMPARE_FILE = "Compare File";

    /**
     * Measurement resolution
     */
    public static final double RESOLUTION_FALLTIME = 0.1e-12;
    /**
     * The measured rise, fall, skew and worst Tbit values and the rise and fall standard
     * deviations use a step of 0.1e-12. That is ten times finer than the 1e-12 used for their
     * limits, min, max and mean, and for all three jitter values. Hopen, Vopen, overshoot and
     * undershoot use a step of 0.0001.
     */
    public static final double RESOLUTION_FALLTIME_LOWER = 1e-12;
    public static final double RESOLUTION_FALLTIME_MAX = 1e-12;
    public static final double RESOLUTION_FALLTIME_MEAN = 1e-12;
    public static final double RESOLUTION_FALLTIME_MIN = 1e-12;
    public static final double RESOLUTION_FALLTIME_STDDEV = 0.1e-12;
    public static final double RESOLUTION_FALLTIME_UPPER = 1e-12;
    public static final double RESOLUTION_HOPEN = 0.0001;
    public static final double RESOLUTION_JITTER = 1e-12;
    public static final double RESOLUTION_JITTER_LOWER = 1e-12;
    public static final double RESOLUTION_JITTER_UPPER = 1e-12;
    public static final double RESOLUTION_OVERSHOOT = 0.0001;
    public static final double RESOLUTION_RISETIME = 0.1e-12;
    public static final double RESOLUTION_RISETIME_LOWER = 1e-12;
    public static final double RESOLUTION_RISETIME_MAX = 1e-12;
    public static final double RESOLUTION_RISETIME_MEAN = 1e-12;
    public static final double RESOLUTION_RISETIME_MIN = 1e-12;
    public static final double RESOLUTION_RISETIME_STDDEV = 0.1e-12;
    public static final double RESOLUTION_RISETIME_UPPER = 1e-12;
    public static final double RESOLUTION_SKEW = 0.1e-12;
    public static final double RESOLUTION_SKEW_LOWER = 1e-12;
    public static final double RESOLUTION_SKEW_UPPER = 1e-12;
    public static final double RESOLUTION_UNDERSHOOT = 0.0001;
    public static final double RESOLUTION_VOPEN = 0.0001;
    public static final double RESOLUTION_WORSTTBIT = 0.1e-12;

    public static final String MEAS_TBIT = "Tbit measurement";
    
    /**
     * DEFAULT_TEST_POINT picks TEST_TP2TP3. REPORT_SUFFIX begins with a space, so appending it to
     * a name such as Transmitter gives "Transmitter Test Report".
     */
    public static final String TEST_TP2 = "Test at TP2";
    public static final String TEST_TP2TP3 = "Test at TP2&TP3";
    public static final String TEST_TP3 = "Test at TP3";
    public static final String REPORT_SUFFIX = " Test Report";
    
    /**
     * indicate the resolution
     */
    public static final double XGA_FACTOR = 1.6;
    public static final double XGA_RESCALED_FACTOR = 1.3;
}

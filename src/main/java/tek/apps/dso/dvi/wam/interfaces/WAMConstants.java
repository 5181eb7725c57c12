package tek.apps.dso.dvi.wam.interfaces;

/**
 * This interface contains all the constant defines without any methods.
 *
 */
public interface WAMConstants
{
    /**
     * Defines the ID for wam.
     */
    String WAM_ID = "WAM";

    /**
     * Defines the MAXState.
     */
    byte MAX_EDGE_TYPES = 3;

    /**
     * This is the basic high threshold index
     */
    byte HIGH_INDEX = 0;

    /**
     * This is the basic mid threshold index
     */
    byte MID_INDEX = HIGH_INDEX + 1;

    /**
     * This is the basic low threshold index
     */
    byte LOW_INDEX = MID_INDEX + 1;

    /**
     * This value mainly refers to the current waveforms rise slope at the ref
     * level and same is the convention for the queue to later use in edge
     * finding
     */
    byte RISE_SLOPE = 1;

    /**
     * This value mainly refers to the current waveforms fall slope at the ref
     * level and same is the convention for the queue to later use in edge
     * finding
     */
    byte FALL_SLOPE = RISE_SLOPE + 1;

    /**
     * This value mainly refers to the current waveforms both slope at the ref
     * level and same is the convention for the queue to later use in edge
     * finding
     */
    byte BOTH_SLOPE = FALL_SLOPE + 1;

    /**
     * This value mainly refers to the highest rule edge
     */
    byte HIGH_EDGE = BOTH_SLOPE + 3;

    /**
     * This value mainly refers to the medium rule edge
     */
    byte MID_EDGE = HIGH_EDGE + 1;

    /**
     * This value mainly refers to the low rule edge
     */
    byte LOW_EDGE = MID_EDGE + 1;

    /**
     * This value defines the transition type to be low to high (as a constant)
     * 
     */

    byte LOW_TO_HIGH = -1;

    /**
     * This value defines the transition type to be low to mid ref limbo (as a
     * constant)
     * 
     */

    byte MID_REF_LIMBO = LOW_TO_HIGH + 1;

    /**
     * This value defines the transition type to be high to low (as a constant)
     * 
     */

    byte HIGH_TO_LOW = MID_REF_LIMBO + 1;

    /**
     * This value associated with dialog box to be single edge finding algo for
     * Enum Internal algo indicator
     * 
     */

    byte SEFA = 9;

    /**
     * This value associated with dialog box to be triple edge finding algo for
     * Enum Internal algo indicator
     * 
     */

    byte TEFA = SEFA + 1;

    /**
     * This value associated with dialog box to be No edge found (as a constant)
     */

    byte NEFA = TEFA + 4;
    /**
     * This value to convert Zero to a char, with as much care be taken as
     * possible
     */
    byte ZERO = 0;

    /**
     * This value refers to the edge one's Buffer.
     */
    byte EDGE_ONE = TEFA + 1;

    /**
     * This value refers to the edge two's Buffer.
     */
    byte EDGE_TWO = EDGE_ONE + 1;

    /**
     * This value refers to the edge three's Buffer.
     */
    byte EDGE_THREE = EDGE_TWO + 1;

    /**
     * This value refers to the error that we may have in the code.
     */
    byte Error = EDGE_THREE;

    /**
     * This value refers to the carryover data required to be stored during edge
     * finding in polynomial or sine x interpolations
     */
    byte MAX_CARRYOVER = Error - 8;
    /**
     * This value refers to the carryover data required to be stored during edge
     * finding in Sine x interpolation
     */
    byte MAX_SINE_CARRYOVER = MAX_CARRYOVER;
    /**
     * This value refers to the carryover data required to be stored during edge
     * finding in Linear Interpolation
     */
    byte MAX_LIN_CARRYOVER = MAX_SINE_CARRYOVER - 3;
    /**
     * This is the value used by enum for Ch1
     */
    byte CH1 = MAX_SINE_CARRYOVER + 10;
    /**
     * This is the value used by enum for Ch2
     */
    byte CH2 = CH1 + 1;
    /**
     * This is the value used by enum for Ch3
     */
    byte CH3 = CH2 + 1;
    /**
     * This is the value used by enum for Ch4
     */
    byte CH4 = CH3 + 1;
    /**
     * This is the value used by enum for Ref1
     */
    byte REF1 = CH4 + 4;
    /**
     * This is the value used by enum for Ref2
     */
    byte REF2 = REF1 + 1;
    /**
     * This is the value used by enum for Ref3
     */
    byte REF3 = REF2 + 1;
    /**
     * This is the value used by enum for Ref4
     */
    byte REF4 = REF3 + 1;
    /**
     * This is the value used by enum for Math1
     */
    byte MATH1 = REF4 + 1;
    /**
     * This is the value used by enum for Math2
     */
    byte MATH2 = MATH1 + 1;
    /**
     * This is the value used by enum for Math3
     */
    byte MATH3 = MATH2 + 1;
    /**
     * This is the value used by enum for Math4
     */
    byte MATH4 = MATH3 + 1;
    /**
     * This is the not wanted value
     */
    byte NOT_WANT = CH4 + 1;
    /**
     * This is the polynomial interpolation
     */
    byte POLYN = NOT_WANT + 1;
    /**
     * This is the sine X interpolation
     */
    byte SINEX = POLYN + 1;
 
    /**
     * This value refers to the value of the ref level type peak to peak
     * fraction.
     */
    byte PK_PK_FRACTION = 40;

}

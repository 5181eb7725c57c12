/*
 * Collects the numeric settings for eye-mask measurements: threshold percentages, loop limits, a
 * small tolerance, and mask geometry factors for the TX, cable (CX) and RX masks at low and high
 * amplitude. Time factors are fractions of one bit period added to a start point. CX and RX
 * voltage entries are taken as mask vertex voltages as they stand, as the cable high-amplitude
 * measurement does. Classes that implement the interface use the names unqualified.
 */
package tek.apps.dso.dvi.meas.algo;

/**
 * This interface defines the constants
 * used for the eye masks in the measurement algorithms
 */
public interface AlgorithmConstants
{
	public static final int LOWER_LEVEL_PERCENTAGE = 20;
	public static final int HIGHER_LEVEL_PERCENTAGE = 80;
	public static final int MAX_NUM_WINDOW = 100;
	public static final int MAX_REGION_CHANGE = 100;
	
	/**
	 * Written as 0.000000001e-3, which equals 1e-12.
	 */
	public static final double DELTA = 0.000000001e-3;
	
	//TX set Eye Mask 
	public static final double TX_EYE_MASK_TIME_A_FACTOR = 0.15;
	/**
	 * The TX time factors pair up symmetrically about mid-bit: 0.15 with 0.85 and 0.32 with 0.68.
	 */
	public static final double TX_EYE_MASK_TIME_D_FACTOR = 0.85;
	public static final double TX_EYE_MASK_TIME_BF_FACTOR = 0.32;
	public static final double TX_EYE_MASK_TIME_CG_FACTOR = 0.68;
	public static final double TX_EYE_MASK_VOLTAGE_FG_FACTOR = 3;
	public static final double TX_EYE_MASK_VOLTAGE_BC_FACTOR = 3;
	public static final double TX_EYE_MASK_VOLTAGE_MN_FACTOR1 = 2.3;
	public static final double TX_EYE_MASK_VOLTAGE_MN_FACTOR2 = 0.3;
	public static final double TX_EYE_MASK_VOLTAGE_OP_FACTOR1 = -0.3;
	public static final double TX_EYE_MASK_VOLTAGE_OP_FACTOR2 = 2.3;	
	public static final double TX_EYE_MASK_SEG_HIGH_POINT = 1.8;
	
	//CX_SET_EYE_MASK_LOW
	public static final double CX_SET_LOW_EYE_MASK_TIME_A = 0.25;
	/**
	 * CX and RX time entries are the same in every set. With tbit = 1 ns and a start point of 0, A
	 * lands at 0.25 ns, BF at 0.30 ns, GC at 0.70 ns and D at 0.75 ns.
	 */
	public static final double CX_SET_LOW_EYE_MASK_TIME_BF = 0.30;
	public static final double CX_SET_LOW_EYE_MASK_TIME_GC = 0.70;
	public static final double CX_SET_LOW_EYE_MASK_TIME_D = 0.75;
	public static final double CX_SET_LOW_EYE_MASK_VOLT_MN = 0.4;
	public static final double CX_SET_LOW_EYE_MASK_VOLT_OP = -0.4;
	/**
	 * Voltage pairs are mirrored about the AD level of 0: GF is the negative of BC, and OP is the
	 * negative of MN.
	 */
	public static final double CX_SET_LOW_EYE_MASK_VOLT_GF = -0.2;
	public static final double CX_SET_LOW_EYE_MASK_VOLT_BC = 0.2;
	public static final double CX_SET_LOW_EYE_MASK_VOLT_AD = 0;
	
	//CX_COM_EYE_MASK_LOW(Low Level, Complaince)
	public static final double CX_COM_LOW_EYE_MASK_TIME_A = 0.25;
	public static final double CX_COM_LOW_EYE_MASK_TIME_BF = 0.30;
	public static final double CX_COM_LOW_EYE_MASK_TIME_GC = 0.70;
	public static final double CX_COM_LOW_EYE_MASK_TIME_D = 0.75;
 
	/**
	 * Compliance sets keep the inner BC/GF levels at ±0.075, against ±0.2 in the setting sets; at
	 * low amplitude the outer MN/OP limit also grows from ±0.4 to ±0.78.
	 */
	public static final double CX_COM_LOW_EYE_MASK_VOLT_MN = 0.78;
	public static final double CX_COM_LOW_EYE_MASK_VOLT_OP = -0.78;
	public static final double CX_COM_LOW_EYE_MASK_VOLT_GF = -0.075;
	public static final double CX_COM_LOW_EYE_MASK_VOLT_BC = 0.075;;
	public static final double CX_COM_LOW_EYE_MASK_VOLT_AD = 0;
	
	//CX_SET_EYE_MASK_HIGH(High Level, Tx Mask)
	public static final double CX_SET_HIGH_EYE_MASK_TIME_A = 0.25;
	public static final double CX_SET_HIGH_EYE_MASK_TIME_BF = 0.30;
	public static final double CX_SET_HIGH_EYE_MASK_TIME_GC = 0.70;
	public static final double CX_SET_HIGH_EYE_MASK_TIME_D = 0.75;	
	/**
	 * These voltages build the mask on the TP2 pass of the cable high-amplitude measurement, but
	 * that mask's time points come from the CX_COM_HIGH entries, which hold the same values.
	 */
	public static final double CX_SET_HIGH_EYE_MASK_VOLT_MN = 0.78;
	public static final double CX_SET_HIGH_EYE_MASK_VOLT_OP = -0.78;
	public static final double CX_SET_HIGH_EYE_MASK_VOLT_GF = -0.2;
	public static final double CX_SET_HIGH_EYE_MASK_VOLT_BC = 0.2;
	public static final double CX_SET_HIGH_EYE_MASK_VOLT_AD = 0;
	
	//CX_COM_EYE_MASK_HIGH
	public static final double CX_COM_HIGH_EYE_MASK_TIME_A = 0.25;
	public static final double CX_COM_HIGH_EYE_MASK_TIME_BF = 0.30;
	public static final double CX_COM_HIGH_EYE_MASK_TIME_GC = 0.70;
	public static final double CX_COM_HIGH_EYE_MASK_TIME_D = 0.75;
	
	/**
	 * Used by the compliance geometry on the TP3 pass; the time entries here also feed the setting
	 * geometry on the TP2 pass.
	 */
	public static final double CX_COM_HIGH_EYE_MASK_VOLT_MN = 0.78;
	public static final double CX_COM_HIGH_EYE_MASK_VOLT_OP = -0.78;
	public static final double CX_COM_HIGH_EYE_MASK_VOLT_GF = -0.075;
	public static final double CX_COM_HIGH_EYE_MASK_VOLT_BC =  0.075;
	public static final double CX_COM_HIGH_EYE_MASK_VOLT_AD = 0;
	
	//RX_EYE_MASK_LOW
	public static final double RX_LOW_EYE_MASK_TIME_A = 0.25;
	public static final double RX_LOW_EYE_MASK_TIME_BF = 0.30;
	public static final double RX_LOW_EYE_MASK_TIME_GC = 0.70;
	public static final double RX_LOW_EYE_MASK_TIME_D = 0.75;
	
	public static final double RX_LOW_EYE_MASK_VOLT_MN = 0.3;
	public static final double RX_LOW_EYE_MASK_VOLT_OP = -0.3;
	public static final double RX_LOW_EYE_MASK_VOLT_GF = -0.075;
	public static final double RX_LOW_EYE_MASK_VOLT_BC =  0.075;
	public static final double RX_LOW_EYE_MASK_VOLT_AD = 0;
	
	//RX_EYE_MASK_HIGH
	public static final double RX_HIGH_EYE_MASK_TIME_A = 0.25;
	public static final double RX_HIGH_EYE_MASK_TIME_BF = 0.30;
	public static final double RX_HIGH_EYE_MASK_TIME_GC = 0.70;
	public static final double RX_HIGH_EYE_MASK_TIME_D = 0.75;
	
	/**
	 * The high-amplitude RX voltages match the CX compliance high set exactly.
	 */
	public static final double RX_HIGH_EYE_MASK_VOLT_MN = 0.78;
	public static final double RX_HIGH_EYE_MASK_VOLT_OP = -0.78;
	public static final double RX_HIGH_EYE_MASK_VOLT_GF = -0.075;
	public static final double RX_HIGH_EYE_MASK_VOLT_BC =  0.075;
	public static final double RX_HIGH_EYE_MASK_VOLT_AD = 0;

}

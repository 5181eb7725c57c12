/*
 * Exposes the TbitFromClock calculation as a DVIAlgorithm step: setupInit resets the instance
 * returned by getTbitFromClock and execute runs calculateTbitFromClock on it, so setupInit has to
 * come before execute for a run to start from a cleared calculation. preExecute and resultsReady
 * do nothing, so the computed Tbit stays inside TbitFromClock rather than in any field of this
 * class.
 */
package tek.apps.dso.dvi.meas.algo;

import tek.apps.dso.dvi.meas.DVIAlgorithm;
import tek.apps.dso.dvi.utils.DVIException;
import tek.apps.dso.dvi.wam.interfaces.ConstructionWAMInterface;
import tek.apps.dso.dvi.wam.interfaces.ExecuteWAMInterface;
import tek.apps.dso.dvi.wam.interfaces.ResultWAMInterface;
import tek.apps.dso.proxies.AcquisitionSystemInterface;
import tek.apps.dso.proxies.CursorSystemInterface;
import tek.apps.dso.proxies.DisplaySystemInterface;
import tek.apps.dso.proxies.EdgeTriggerInterface;
import tek.apps.dso.proxies.HorizontalSystemInterface;
import tek.apps.dso.proxies.PulseTriggerInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.apps.dso.proxies.TriggerSystemInterface;
import tek.apps.dso.proxies.VerticalSystemInterface;
import tek.dso.meas.AbstractMeasurement;

public class TbitAlgorithm extends DVIAlgorithm {

	private VSwingMeasurement vSwing = null;

	private TBitMeasurement tBit = null;
	
	/**
	 * Static, so one reference of each WAM interface is shared by every TbitAlgorithm instance.
	 */
	private static ConstructionWAMInterface cwi;
	private static ExecuteWAMInterface ewi;
	private static ResultWAMInterface rwi;
	
	private double[] edgeBufferHigh;
	private double[] edgeBufferLow;
	
	private double riseTime =  0.0;
	private int isRTFTFirstTime = 0;
	private double vSwingValue =  0.0;
	
	private double vSwingLow =  0.0;
	private double vSwingHigh =  0.0;
	private double tBitLow =  0.0;
	private double tBitHigh =  0.0;
	private double tBitValue =  0.0;
	private int sequenceCounter =  0;

	public TbitAlgorithm(AbstractMeasurement stat) {
		super(stat);
	}

	
	private ScopeProxyRegistry registry;
	private AcquisitionSystemInterface acqInterface;
	private CursorSystemInterface cursorInterface;
	private VerticalSystemInterface verInterface;
	private HorizontalSystemInterface horInterface;
	private TriggerSystemInterface trigInterface;
	private PulseTriggerInterface pulseTrigger;
	private DisplaySystemInterface disInterface;

	private EdgeTriggerInterface edgeTrigger;
	private TbitFromClock tBitClk;

	
	private boolean isResultReady = false;
	private double fallTime =  0.0;
	private boolean error = false;
	private boolean isSetupDone = false;

	private int riseTimepopulation =  0;
	private int fallTimepopulation =  0;
	private double maxRiseTime =  0.0;
	private double minRiseTime =  0.0;
	private double sdRiseTime =  0.0;
	private double maxFallTime =  0.0;
	private double minFallTime =  0.0;
	private double sdFallTime =  0.0;

	
	/**
	 * All the work goes to TbitFromClock; no field of this class is set by this call.
	 */
	public void execute() throws DVIException {
			TbitFromClock.getTbitFromClock().calculateTbitFromClock();
	}

	/*******************************************************************************************
	 * This method preExecutes the measurement. Nothing needs to be done here.
	 * 
	 * @param obj java.lang.Object, a generic object
	 * @exception tek.apps.dso.dvi.utils.DVIException Exception is thrown if the measurement fails.
	 ******************************************************************************************/	
	public void preExecute(Object obj) throws DVIException {
	}
	
	/***************************************************************************
	 * This method resets the Tbit calculation from the clock.
	 ***************************************************************************/	
	public void setupInit()  throws Exception {
		// Resets the same object that execute calculates on, since both go through
		// getTbitFromClock.
		TbitFromClock.getTbitFromClock().resetAll();
	}

	/*
	 * There are no results to publish for this measurement.
	 */
	public void resultsReady()  throws Exception {
	}

	/**
	 * Get the name of this measurement
	 * 
	 * @return java.lang.String This method returns the name of this measurement.
	 *  
	 */
	public String getName() {
		return "Tbit measurement";
	}

/**
 * Four scale and offset pairs matched by their V number; protected static, so subclasses and
 * classes in this package read the same values.
 */
protected static final double V1_SCALE = 0.050; 
protected static final double V1_OFFSET = 0.500;
protected static final double V2_SCALE = 0.0995; 
protected static final double V2_OFFSET = 0.250;
protected static final double V3_SCALE = 0.500; 
protected static final double V3_OFFSET = 5.000;
protected static final double V4_SCALE = 1.000; 
protected static final double V4_OFFSET = 2.500; 

/**
 * String constants with the same protected static access as the pairs above.
 */
protected static final String ONEMHOM = "MEG";
protected static final String FIFTYOHM = "FIFTY";
}

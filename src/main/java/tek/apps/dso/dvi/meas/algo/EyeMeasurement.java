/*
 * Base for transmitter eye tests that drives the oscilloscope through the proxy registry, acquires
 * fast-acquisition hit data, and turns that data into VSwing, TBit, mask-violation and eye-opening
 * results. The constructor calls initialize, which caches the proxies and allocates the mask and
 * detail arrays. The expected order after that is: subclasses set the corner fields,
 * callForEyeMask copies them into the three segments, executeVSwing runs before executeTBit, and
 * findAllMargin then reads both results and fills vOpenDetails and hOpenDetails. executeTrendPlot
 * and zoomPlot consume those arrays, together with the scale and offset that setScaleOffset copies
 * in. setupInit, setup6kHCP and the cursor methods handle scope setup, user prompts and the
 * acquisition loops.
 */
package tek.apps.dso.dvi.meas.algo;

import java.util.Vector;

import javax.swing.JOptionPane;

import tek.api.gpib.GpibDevice;
import tek.apps.dso.dvi.DVIApp;
import tek.apps.dso.dvi.interfaces.FastAcqDataInterface;
import tek.apps.dso.dvi.meas.DVIAlgorithm;
import tek.apps.dso.dvi.plot.EyeZoomPlotData;
import tek.apps.dso.dvi.plot.EyeZoomPlotDataInterface;
import tek.apps.dso.dvi.plot.HopenEyeTrendPlotInterface;
import tek.apps.dso.dvi.plot.HopenEyeTrendPlotModel;
import tek.apps.dso.dvi.plot.PlotModel;
import tek.apps.dso.dvi.plot.StatisticsTableModel;
import tek.apps.dso.dvi.plot.VopenEyeTrendPlotInterface;
import tek.apps.dso.dvi.plot.VopenEyeTrendPlotModel;
import tek.apps.dso.dvi.ui.master.DVIMasterPanel;
import tek.apps.dso.dvi.utils.DVIException;
import tek.apps.dso.dvi.utils.ErrorNotifier;
import tek.apps.dso.dvi.utils.Statistics;
import tek.apps.dso.proxies.AcquisitionSystemInterface;
import tek.apps.dso.proxies.CursorSystemInterface;
import tek.apps.dso.proxies.DisplaySystemInterface;
import tek.apps.dso.proxies.EdgeTriggerInterface;
import tek.apps.dso.proxies.HorizontalSystemInterface;
import tek.apps.dso.proxies.MaskSystemInterface;
import tek.apps.dso.proxies.MeasurementSystemInterface;
import tek.apps.dso.proxies.PulseTriggerInterface;
import tek.apps.dso.proxies.SaveRecallSystemInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.apps.dso.proxies.TriggerSystemInterface;
import tek.apps.dso.proxies.VerticalSystemInterface;
import tek.dso.meas.AbstractMeasurement;
import tek.util.NumberToScientificFormatter;

/**
*
* Common functions for transmitter eye tests
*
*/
public abstract class EyeMeasurement extends DVIAlgorithm
{
	/**
	*   Common measurement classes used for the class.
	*/
	protected VSwingMeasurement vSwing = null;
	/**
	 * Obtained from static getters in the constructor; executeTBit hands the vSwing object to it,
	 * so it sees the levels from the last executeVSwing.
	 */
	protected TBitMeasurement tBit = null;
	/**
	 * Created fresh per instance, unlike vSwing, tBit and tBitClk; callForEyeMask loads it with
	 * the three segments.
	 */
	protected EyeMaskGeneration eyeMask = null ;
	protected EyeViolation eyeVio = null ;
	protected TbitFromClock tBitClk = null; 

	/**
     * All the Internal Variables 
     */
	 
	 protected boolean isVswingDone=false;
     /**
      * Counters and flags that resetAll sets back to zero or false.
      */
     protected int numCount =0;
	
	 /**
	  * Scale and offset of the fast-acquisition matrix, filled by setScaleOffset; the 200 vertical
	  * levels span voltageOffset up to voltageOffset+200*voltageScale in executeTrendPlot and
	  * zoomPlot.
	  */
	 private double voltageOffset=0.0;
    
    private double voltageScale=0.0;
    
    private double timeOffset=0.0;
    
    private double timeScale=0.0;
    
    /**
     * Eye levels set by executeVSwing, or to plus and minus half the user value by
     * onceVswingCalculate.
     */
    protected double vSwingLow=0.0;
    protected double vSwingHigh=0.0;
    /**
     * Time edges copied from tBit by executeTBit.
     */
    protected double tBitLow=0.0;
    protected double tBitHigh=0.0;
    
    
    /**
     * Set by initialize; cursorForTPAR and cursorForTPARfor6K refresh anAcqProxy from it before
     * acquiring.
     */
    protected  ScopeProxyRegistry theRegistry =null;
    protected  AcquisitionSystemInterface anAcqProxy;
    private int sequenceCounter=0;
     protected  boolean isHCPSelected =false;
     private int hCPTestcount = 0;
     private Vector resultStatistics=new Vector();

	
	/**
	 *   The mask segment coordinates stored as (time, voltage) pairs
	 */
	protected double[] segment1 = null ;
	/**
	 * Six (time, voltage) corners in the order (A,AD), (BF,BC), (CG,BC), (D,AD), (CG,FG), (BF,FG).
	 * findAllMargin reads entries by fixed index, so this order must not change.
	 */
	protected double[] segment2 =  null ;
	/**
	 * Rectangle from timeMO to timeNP between voltageBottom and voltageOP, mirroring segment1 at
	 * the top.
	 */
	protected double[] segment3 =  null ;
	/**
	 * Mask corner inputs that a subclass must set before callForEyeMask copies them into the
	 * segment arrays.
	 */
	protected double voltageTop=0.0, voltageMN=0.0, voltageBC=0.0, voltageAD=0.0, 
	 		   voltageFG=0.0, voltageOP=0.0, voltageBottom=0.0, timeMO=0.0, timeA=0.0,
	 		   timeBF=0.0, timeCG=0.0, timeD=0.0, timeNP=0.0;

	
	
	/**
	 * Proxies cached once by initialize and reused by the setup methods.
	 */
	private EdgeTriggerInterface edgeTrigger;
    private VerticalSystemInterface verInterface;
    private HorizontalSystemInterface horInterface;
    private AcquisitionSystemInterface acqInterface;
    private TriggerSystemInterface trigInterface;
    private DisplaySystemInterface disInterface;
    private PulseTriggerInterface pulseTrigger;
    private CursorSystemInterface cursorInterface;
    private SaveRecallSystemInterface srSystemProxy;
    
	 
	/**
	 * Cleared at the start of each acquisition loop; callers report error 111 and throw if it is
	 * set afterwards.
	 */
	private boolean error = false ;

	/* Total Hit counts stored as integer	*/
	private int hitCount;

	/* Details of the Open eye diagram for horizontal and vertical voltage 
	margin stored as an array */
	private double[] hOpenDetails=null; 
	/**
	 * vOpenDetails (11 entries) and hOpenDetails (7 entries) are written by findAllMargin and read
	 * by executeTrendPlot; the index meaning is documented where each entry is assigned.
	 */
	private double[] vOpenDetails=null;

	/**
	 * Summary results copied out by findAllMargin and returned by the getters.
	 */
	private double vOpen=0.0, hOpen=0.0,  overShoot=0.0, underShoot=0.0;

	
    /**
	 *   Constructor
	 */
	public EyeMeasurement(AbstractMeasurement measurement)
	{
		// The superclass is built first; the shared measurement objects and a new Statistics are
		// then set before initialize allocates the arrays.
		super(measurement) ;
		vSwing = VSwingMeasurement.getVSwingMeasurement();
		tBit = TBitMeasurement.getTBitMeasurement() ;
		tBitClk = TbitFromClock.getTbitFromClock();
		eyeMask = new EyeMaskGeneration();
		eyeVio = new EyeViolation();
		stat = new Statistics();
		initialize() ;
	}
	
	
	/**
	 * Copies the corner fields into the segment arrays in their fixed (time, voltage) order, then
	 * passes the same array references to eyeMask. initialize must have run first, otherwise the
	 * arrays are null.
	 */
	protected void callForEyeMask() throws DVIException {
		
		segment1[0] =  timeMO;
		segment1[1] =  voltageTop;
		segment1[2] =  timeMO;
		segment1[3] =  voltageMN;
		segment1[4] =  timeNP;
		segment1[5] =  voltageMN;
		segment1[6] =  timeNP;
		segment1[7] =  voltageTop;
		
		// Walks the hexagon clockwise from the left point A, along the top edge B-C, to the right
		// point D, then back along the bottom edge G-F.
		segment2[0] =  timeA;
		segment2[1] =  voltageAD;
		segment2[2] =  timeBF;
		segment2[3] =  voltageBC;
		segment2[4] =  timeCG;
		segment2[5] =  voltageBC;
		segment2[6] =  timeD;
		segment2[7] =  voltageAD;
		segment2[8] =  timeCG;
		segment2[9] =  voltageFG;
		segment2[10] =  timeBF;
		segment2[11] =  voltageFG;
		
		segment3[0] =  timeMO;
		segment3[1] =  voltageBottom;
		segment3[2] =  timeMO;
		segment3[3] =  voltageOP;
		segment3[4] =  timeNP;
		segment3[5] =  voltageOP;
		segment3[6] =  timeNP;
		segment3[7] =  voltageBottom;

		
		// eyeMask receives the arrays themselves, so a later callForEyeMask changes what it holds
		// without a new setter call.
		eyeMask.setMaskSegment1(segment1);
		eyeMask.setMaskSegment2(segment2);
		eyeMask.setMaskSegment3(segment3);
	}
	
	

	/** Sets the trigger level to 50% and runs the acquisition loop for the cursor method **/

	public void callNoAcqCursor() throws DVIException
	{
		// Sets the trigger to 50%, starts acquiring and brackets noofAcqLoopcursor with start and
		// finish property events for listeners. Throws when the error flag is set (after reporting
		// 111) or when the loop returned false because a stop was requested. A 1 s pause follows a
		// successful loop.
		boolean noofAcqLoopcursor = false ; 
		
		trigInterface.setMainLevelTo50Percent();
		anAcqProxy.setAcquisitionState("ON");
		firePropertyChange("Start Acquiring", null, null);
		
		noofAcqLoopcursor = noofAcqLoopcursor() ;
		
		firePropertyChange("Finished Acquiring", null, null);
		// Reached only after the finish event has fired, so listeners always see both events.
		if(error==true)
		{
			ErrorNotifier.getNotifier().reportError(111) ;
			throw new DVIException();
		}
		if (noofAcqLoopcursor == false )
		{
			throw new DVIException();
		}
		
		try{
			Thread.sleep(1000); 
		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}


	/** clearing mask, references, etc. for TP2 test **/

	public void clearingMaskRef() throws DVIException
	{
		// Waits 2 s, then deletes REF1 over GPIB, reporting error 151 and throwing if that send
		// fails. It then hides the mask, sets the standard to NONE, switches REF1 off and deletes
		// the three user mask segments. Persistence is turned off through the display proxy on
		// non-6k scopes and through a GPIB command on 6k scopes.
		ScopeProxyRegistry registry=ScopeProxyRegistry.getRegistry();
		VerticalSystemInterface verticalSystemProxy = registry.getVerticalSystemProxy();
		MaskSystemInterface maskSystemProxy=registry.getMaskSystemProxy();
		GpibDevice gpibDevice=registry.getGpibDevice();

	 	try
		{
			Thread.sleep(2000); 
		}
		catch(Exception e) 
		{
			e.printStackTrace();
		}
		try 
		{
			registry.getGpibDevice().send(":DELETE:WAVEFORM REF1");
		} 
		catch (Exception e) 
		{
	 		ErrorNotifier.getNotifier().reportError(151) ;
	 		throw new DVIException();
		}
		maskSystemProxy.setMaskDisplay(false);
	 	maskSystemProxy.setMaskStandard("NONE");
	 	verticalSystemProxy.setSelectedStateForWaveform("REF1","OFF");
	 	// Deletes SEG1 to SEG3, matching the three segments that callForEyeMask builds.
	 	for(int i=1; i<=3;i++) 
	 	{
			gpibDevice.send("MASK:USER:SEG" + i +" DELETE");
	 		maskSystemProxy.setMaskDisplay(false);
		}
		
	 	// Only non-6k scopes get the fast-acquisition and DPO persistence proxy calls.
	 	if(!DVIApp.getApplication().is6kScope()) 
	 	{
			registry.getAcquisitionSystemProxy().setFastAcqState("OFF");
	 		registry.getDisplaySystemProxy().setDPOPersistence("OFF");
		}
		else
		{
			gpibDevice.send("DISplay:PERSistence off");
		}
		

	}


	/** Cursor setting up for TP3 (TPA-R) test **/
	 
	 public void cursorForTPAR() throws DVIException{
	 	// Prepares the TP3 pass: prompts the user to connect the TPA-R signal, clears TP2 mask
	 	// state when both test points run, and switches the measurement flags to TP3. It restarts
	 	// fast acquisition, waits for the preferred number of acquisitions, and then saves the
	 	// data channel into reference 1 (error 152 if that fails).
	 	boolean noofAcquistionsComplete=false;
	 
	 	anAcqProxy=theRegistry.getAcquisitionSystemProxy();
	 	CursorSystemInterface cursorSystemProxy = theRegistry.getCursorSystemProxy();
	 	DVIApp.getApplication().getDVIMeasConfigInterface().getDataChannel();
		theRegistry.getVerticalSystemProxy();
		
	 	cursorSystemProxy.setFunction("OFF");
	 	// 0 equals JOptionPane.OK_OPTION, so when no dialog is shown the cancel check below
	 	// passes.
	 	int i=0;
	 	String valOfCombo = DVIApp.getApplication().getPreferenceModel().getTestPoint();
	 	if(!DVIApp.getApplication().getSequencer().isStopRequested())
	 	{
			if(valOfCombo.equals("Test at TP2&TP3"))
			{
	 			i=JOptionPane.showConfirmDialog(DVIMasterPanel.getDVIMasterPanel(),"TP2 signal test has passed.Now connect TPA-R signal and Press OK","Message",JOptionPane.OK_CANCEL_OPTION);
			}
			else
			{
				if(valOfCombo.equals("Test at TP3") && DVIApp.getApplication().getPreferenceModel().isPromptEnabled())
				{
				 i=JOptionPane.showConfirmDialog(DVIMasterPanel.getDVIMasterPanel(),"Connect TPA-R signal and Press OK","Message",JOptionPane.OK_CANCEL_OPTION);
				}
			 }
				
	 		// -1 is JOptionPane.CLOSED_OPTION; closing the dialog aborts the same way as Cancel.
	 		if (i == JOptionPane.CANCEL_OPTION || i == -1)
	 		{
				throw new DVIException();
			}
				
	 	}
	 	// This runs even when a stop was requested and the prompt was skipped.
	 	if(valOfCombo.equals("Test at TP2&TP3"))
	 	{
			clearingMaskRef();
		}
		// The flags change before the TBit scope settings are applied.
		DVIApp.getApplication().getMeasurement().setIsTP2(false);
		DVIApp.getApplication().getMeasurement().setIsTp3(true);
		DVIApp.getApplication().getDVIScopeSetup().setScopeSettingsForTBit();
	 	// Fast acquisition is cycled off and on, with a 1 s gap, before counting starts.
	 	anAcqProxy.setFastAcqState("OFF");
	 	anAcqProxy.setAcquisitionState("OFF");
	 	try
		{
			Thread.sleep(1000); 
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		anAcqProxy.setFastAcqState("ON");
	 	anAcqProxy.setAcquisitionState("ON");
	 	// Fails with error 111 if the error flag is set, or with a plain DVIException when the
	 	// count does not complete.
	 	noofAcquistionsComplete = noofAcquistionsComplete(DVIApp.getApplication().getPreferenceModel().getNumberOfAcq());
	 	if(isError())
	 	{
			ErrorNotifier.getNotifier().reportError(111) ;
	 		throw new DVIException();
		}
	 	if (noofAcquistionsComplete == false )
	 		throw new DVIException();
		anAcqProxy.setAcquisitionState("ON");
		
	 	try
		{
			Thread.sleep(2000); 
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		String strSourceName = DVIApp.getApplication().getDVIMeasConfigInterface().getDataChannel();
		int selectedRef = 1 ;
		try {
			// REF1 here is the waveform that clearingMaskRef deletes at the start of the next run.
			srSystemProxy.saveWaveformToRef(strSourceName,selectedRef);
		}
		catch (Exception e) {
			ErrorNotifier.getNotifier().reportError(152) ;
			throw new DVIException();
		}
		try
		{
			Thread.sleep(2000); 
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}

	}
	 

	 
	  /** Cursor set up for TP3 (TPA-R) test for 6k scope **/
	 
	  public void cursorForTPARfor6K() throws DVIException{
	  	// 6k variant of cursorForTPAR with the same prompt and cancel rules. Instead of waiting on
	  	// a count here, it switches to WFMDB mode and sends the preferred sample count over GPIB,
	  	// leaving acquisition running.
	  	anAcqProxy=theRegistry.getAcquisitionSystemProxy();
	 	CursorSystemInterface cursorSystemProxy = theRegistry.getCursorSystemProxy();
	 	DVIApp.getApplication().getDVIMeasConfigInterface().getDataChannel();
	 	theRegistry.getVerticalSystemProxy();
	 	long numberOfAcq = DVIApp.getApplication().getPreferenceModel().getNumberOfAcq();
	 	cursorSystemProxy.setFunction("OFF");
	  	int i=0;
	  	String valOfCombo = DVIApp.getApplication().getPreferenceModel().getTestPoint();
	  	if(!DVIApp.getApplication().getSequencer().isStopRequested())
	  	{
	  		if(valOfCombo.equals("Test at TP2&TP3"))
			
	  		{
				i=JOptionPane.showConfirmDialog(DVIMasterPanel.getDVIMasterPanel(),"TP2 signal test has passed.Now connect TPA-R signal and Press OK","Message",JOptionPane.OK_CANCEL_OPTION);
			}
	  		else
	  		{
	  			if(valOfCombo.equals("Test at TP3") && DVIApp.getApplication().getPreferenceModel().isPromptEnabled())
				{
	  				i=JOptionPane.showConfirmDialog(DVIMasterPanel.getDVIMasterPanel(),"Connect TPA-R signal and Press OK","Message",JOptionPane.OK_CANCEL_OPTION);
				}
			}
			if (i == JOptionPane.CANCEL_OPTION || i == -1)
			{
				throw new DVIException();
			}
	  	}
		if (valOfCombo.equals("Test at TP2&TP3"))
		{
			clearingMaskRef();
		}
		// The trigger level is set before the TBit 6k settings; acquisition is then turned on and
		// given 2 s.
		trigInterface.setMainLevelTo50Percent();
		DVIApp.getApplication().getDVIScopeSetup().setScopeSettingsForTBit6k();
		anAcqProxy.setAcquisitionState("ON");
		DVIApp.getApplication().getMeasurement().setIsTP2(false);
		DVIApp.getApplication().getMeasurement().setIsTp3(true);
		try
		{
			Thread.sleep(2000); 
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		// Same WFMDB and NUMSAMPLES pair that setup6kHCP uses.
		anAcqProxy.setAcquisitionMode("WFMDB");
		ScopeProxyRegistry.getRegistry().getGpibDevice().send("ACQUIRE:NUMSAMPLES "+numberOfAcq);
		anAcqProxy.setAcquisitionState("ON");
	}

	/**
	 *   Method used to execute the algorithm
	 */
	public abstract void execute() throws DVIException ;
	
	
	/**
	 *   Method to execute the eye violation algorithm
	 */
	protected void executeEyeViolation() throws DVIException
	{
		// Uses the segment arrays as filled by callForEyeMask, so that call must come first. The
		// Pass or Fail status set here is what executeTrendPlot writes to the last table column.
		eyeVio.setTopMask(segment1);
		eyeVio.setCenterMask(segment2); 
		eyeVio.setBottomMask(segment3);
		
		eyeVio.execute() ;

		// Kept separately from eyeVio so getHitCount returns the total from the last run.
		hitCount = eyeVio.getTotalHit() ;
		
		if(eyeVio.isViolation()) {
			stat.setStatus("Fail");
		} else {
			stat.setStatus("Pass");
		}

	}
	
	
	
	/**
	 *   Method to execute the TBit measurement
	 */
	protected void executeTBit() throws DVIException
	{
		// Receives the VSwing object with the levels its last execute found.
		tBit.setVSwing(vSwing);
		
		// Reads the same data1 matrix that executeVSwing used, so both results describe one
		// acquisition.
		tBit.setHitMatrix(DVIApp.getApplication().getDataRepository().getFastAcqData().getData1());
		tBit.execute();
		tBitHigh = tBit.getMaxTimeLevel(); 
		tBitLow = tBit.getMinTimeLevel();

	}
	
	/**
	 * Publishes the last findAllMargin results. It requires vOpenDetails and hOpenDetails to be
	 * filled and setScaleOffset to have run, because the voltage axis is built from the stored
	 * scale and offset. The time axis is rebuilt around an ideal eye centered in a window 1.3 bit
	 * times wide. A row of nine formatted values is then added to the statistics table.
	 */
	public void executeTrendPlot()
	{
		
		// voltage margin
		
		VopenEyeTrendPlotInterface vopenEyeTrendPlotModel = VopenEyeTrendPlotModel.getVopenEyeTrendPlotModel();
		
		vopenEyeTrendPlotModel.setMinAcqNum(0);
		vopenEyeTrendPlotModel.setMaxAcqNum((int)DVIApp.getApplication().getPreferenceModel().getNumberOfAcq());
		vopenEyeTrendPlotModel.setAcqNum((int)DVIApp.getApplication().getDVIAlgorithm().getNumberofAcq());
		
		vopenEyeTrendPlotModel.setMinVoltage(voltageOffset);
		// Top of the 200-level matrix; for example, offset -0.5 and scale 0.005 give a range of
		// -0.5 to 0.5.
		vopenEyeTrendPlotModel.setMaxVoltage(200.0*voltageScale+voltageOffset);

		vopenEyeTrendPlotModel.setTopMaskLowerVoltage(voltageMN);

		// Entries 1 and 2 are the top and bottom of the upper trace band, 3 and 4 the top and
		// bottom of the lower band, and 5 and 6 the VSwing levels.
		vopenEyeTrendPlotModel.setTopMaskWfmMarginUpperVoltage(vOpenDetails[1]);

		vopenEyeTrendPlotModel.setTopMaskWfmMarginLowerVoltage(vOpenDetails[2]);

		vopenEyeTrendPlotModel.setHighVswing(vOpenDetails[5]);

		vopenEyeTrendPlotModel.setMiddleMaskUpperVoltage(voltageBC);

		vopenEyeTrendPlotModel.setMiddleMaskLowerVoltage(voltageFG);

		vopenEyeTrendPlotModel.setBottomMaskWfmMarginUpperVoltage(vOpenDetails[3]);

		vopenEyeTrendPlotModel.setBottomMaskWfmMarginLowerVoltage(vOpenDetails[4]);

		vopenEyeTrendPlotModel.setLowVswing(vOpenDetails[6]);

		vopenEyeTrendPlotModel.setBottomMaskUpperVoltage(voltageOP);

		
		// Horizontal margin
		
		HopenEyeTrendPlotInterface hopenEyeTrendPlotModel = HopenEyeTrendPlotModel.getHopenEyeTrendPlotModel();
		
		
		hopenEyeTrendPlotModel.setMinAcq(0); 
		hopenEyeTrendPlotModel.setMaxAcq((int)DVIApp.getApplication().getPreferenceModel().getNumberOfAcq());
		hopenEyeTrendPlotModel.setAcqNum((int)DVIApp.getApplication().getDVIAlgorithm().getNumberofAcq());
		
		
		// Example with tbit = 1 ns: the window is 0 to 1.3 ns, the center is 0.65 ns, and the
		// ideal bit spans 0.15 to 1.15 ns.
		double tbit =  tBitClk.getTbit();
		double left = 0.0;	
		double right=tbit*1.3;
		hopenEyeTrendPlotModel.setHigh(right);
		hopenEyeTrendPlotModel.setLow(left);
		
		double eyeCenter=(right+left)/2;

		double lowTbit=eyeCenter-tbit/2; 
		double highTbit=eyeCenter+tbit/2; 
		hopenEyeTrendPlotModel.setHighTbit(highTbit);
		hopenEyeTrendPlotModel.setLowTbit(lowTbit);



		// Half the span between the tBit right edge (entry 3) and left edge (entry 4), so the
		// worst-case edges sit symmetrically around eyeCenter.
		double jitterLowerCenter = (hOpenDetails[3] - hOpenDetails[4])/2;
		
		
		double worstLowSigX=eyeCenter-jitterLowerCenter;
		double worstHighSigX=eyeCenter+jitterLowerCenter; 

		hopenEyeTrendPlotModel.setWorstHighTbit(worstHighSigX);
		hopenEyeTrendPlotModel.setWorstLowTbit(worstLowSigX);
		
		// Each jitter marker is moved inward from its worst edge by the distance between the
		// measured edge (entries 1 and 2) and the tBit edge.
		double lowJitterValSigX = worstLowSigX + (hOpenDetails[1] - hOpenDetails[4]); 
		double highJitterValSigX = worstHighSigX - (hOpenDetails[3] - hOpenDetails[2]);
		hopenEyeTrendPlotModel.setHighJitter(highJitterValSigX);
		hopenEyeTrendPlotModel.setLowJitter(lowJitterValSigX);
		
		
		// The middle mask width timeD - timeA is drawn centered on eyeCenter rather than at its
		// absolute times.
		double middleHighSigH = (timeD - timeA)/2.0;
		double middleLowSigH=eyeCenter-middleHighSigH;
		double middleHighSigH1=eyeCenter+middleHighSigH;
		hopenEyeTrendPlotModel.setMiddleMaskUpperTbit(middleHighSigH1);
		hopenEyeTrendPlotModel.setMiddleMaskLowerTbit(middleLowSigH);
		
		// Redraws the plots only after both trend models have their values.
		PlotModel.getPlotModel().execute(); 
		
		
		
		NumberToScientificFormatter numForm = new NumberToScientificFormatter();
		// Column order: acquisition count, worst TBit, eye width, eye height, then vOpenDetails
		// entries 7 to 10, and the eye violation status.
		String[] values = new String[9];
		values[0] = Long.toString(DVIApp.getApplication().getDVIAlgorithm().getNumberofAcq());// Number of acq
		values[1] = numForm.stringForScopeValue(tBit.getWorstTbit())+"s";
		values[2] = numForm.stringForScopeValue(hOpenDetails[0])+"s";
		values[3] = numForm.stringForScopeValue(vOpenDetails[0])+"V";
		values[4] = numForm.stringForScopeValue(vOpenDetails[7])+"V";
		values[5] = numForm.stringForScopeValue(vOpenDetails[8])+"V";
		values[6] = numForm.stringForScopeValue(vOpenDetails[9])+"V";
		values[7] = numForm.stringForScopeValue(vOpenDetails[10])+"V";
		values[8] = getStatistics().getStatus();
		
		StatisticsTableModel.getStatisticsTableModel().insertRow(values);
		
	}
	
	

	/**
	 *   Method to execute the VSwing
	 */
	protected void executeVSwing() throws DVIException
	{
		// Analyses the fast-acquisition data1 matrix and stores the levels; the swing result
		// passed to stat is high minus low.
		vSwing.setImageFile(DVIApp.getApplication().getDataRepository().getFastAcqData().getData1());
		vSwing.execute();
		vSwingLow = vSwing.getLowVoltLevel();
		vSwingHigh = vSwing.getHighVoltLevel();
		stat.setVSwingResult(vSwingHigh - vSwingLow);
	}
		
	
	
	/**
	 *   This method will be used to find all margins in eye diagram data, both of
	 *   both horizintal and vertical margins. 
	 */
	protected void findAllMargin() throws DVIException
	{
		// Converts mask corners and VSwing levels into matrix indices (data[time][voltage], with
		// voltage clamped to 0..199). It uses findMargin to find the vertical edges of the trace
		// bands and walks the crossing rows for the horizontal edges. Results are converted back
		// to volts and seconds as index*scale+offset. Any exception inside the try, including the
		// DVIException thrown after an error-143 report or an out-of-range time index, hides the
		// mask display and is rethrown as a new DVIException.
		try
		{
			FastAcqDataInterface fastAcqData = DVIApp.getApplication().getDataRepository().getFastAcqData();
			long[][] data = DVIApp.getApplication().getDataRepository().getFastAcqData().getData1();
	
			double voltScaleUI = fastAcqData.getVoltageScale1();
			double voltageOffUI= fastAcqData.getVoltageOffset1();
			double timeScaleUI = fastAcqData.getTimeScale1();
			
			double timeOffUI = fastAcqData.getTimeOffset1();
			// The time span from timeMO to timeNP is widened outward by floor and ceil and is not
			// clamped to the matrix.
			int t_low = (int) Math.floor((segment3[0]-timeOffUI)/timeScaleUI);
			int t_high = (int) Math.ceil((segment3[4]-timeOffUI)/timeScaleUI);
			
			
			// Vertical indices of the middle mask's bottom (FG) and top (BC).
			int bf_v =( int ) Math.floor((segment2[11] - voltageOffUI)/voltScaleUI); 
			int cg_v =( int ) Math.ceil((segment2[5]-voltageOffUI)/voltScaleUI) ;     
			if(bf_v<0) bf_v = 0; 
			if(bf_v>199) bf_v = 199; 
			if(cg_v<0) cg_v = 0; 
			if(cg_v>199) cg_v = 199; 
			
		
			// Time indices of the inner corners BF and CG, used as the time span for the bands
			// near the center.
			int bf_h =( int ) Math.floor((segment2[10]-timeOffUI)/timeScaleUI);
			int cg_h =(int) Math.ceil((segment2[4]-timeOffUI)/timeScaleUI);
		
			// Row of the left crossing point A; ad_v1 below is the same for D.
			int ad_v = (int) Math.round((segment2[1]-voltageOffUI)/voltScaleUI);	
			if(ad_v<0) ad_v = 0; 
			if(ad_v>199) ad_v = 199; 
			
			int a =(int) Math.ceil((segment2[0]-timeOffUI)/timeScaleUI);
	
			int ad_v1 = (int) Math.round((segment2[7]-voltageOffUI)/voltScaleUI); 	
			if(ad_v1<0) ad_v1 = 0; 
			if(ad_v1>199) ad_v1 = 199; 
			
			int d =(int) Math.floor((segment2[6]-timeOffUI)/timeScaleUI);
			
			// VSwing levels converted to vertical bucket indices
			int low_v = (int) Math.round((vSwing.getLowVoltLevel()-voltageOffUI)/voltScaleUI);
			// Only the lower bound of low_v and the upper bound of high_v are clamped here; the
			// checks below reject levels that are out of order.
			if(low_v<0) low_v = 0; 
			int high_v = (int) Math.round((vSwing.getHighVoltLevel()-voltageOffUI)/voltScaleUI);
			if(high_v>199) high_v = 199; 
					
			int tempInt = 0;

			// Each check ensures the following findMargin call has start below end, so at least
			// two levels are searched.
			if (ad_v >= high_v)
			{
				ErrorNotifier.getNotifier().reportError(143) ;
				throw new DVIException();
			}
			
			
			// Walks down from high_v over the BF..CG span. Example: high_v = 160 with hits on
			// 160..155 and none on 154 returns 5, giving index 156 as the band's lower edge.
			tempInt = high_v - findMargin(ad_v, high_v, bf_h, cg_h, data, true) + 1 ;
			vOpenDetails[2] = tempInt * voltScaleUI + voltageOffUI;
			
			if (high_v >= 199)
			{
				ErrorNotifier.getNotifier().reportError(143) ;
				throw new DVIException();
			}
			// Walks up from high_v over the whole mask span to find the top of the upper band.
			tempInt = high_v + findMargin(high_v, 199, t_low, t_high, data, false) - 1;
			vOpenDetails[1] = tempInt * voltScaleUI + voltageOffUI;
			
			if (low_v >= ad_v)
			{
				ErrorNotifier.getNotifier().reportError(143) ;
				throw new DVIException();
			}
			// Walks up from low_v; if levels 40, 41 and 42 have hits and 43 has none, findMargin
			// returns 2 and the index is 40+2-1 = 41.
			tempInt = low_v + findMargin(low_v, ad_v, bf_h, cg_h, data, false) - 1;
			vOpenDetails[3] = tempInt * voltScaleUI + voltageOffUI;
			
			if (0 >= low_v)
			{
				ErrorNotifier.getNotifier().reportError(143) ;
				throw new DVIException();
			}
			// Walks down from low_v to find the bottom of the lower band; 0 >= low_v is rejected
			// above.
			tempInt = low_v - findMargin(0, low_v, t_low, t_high, data, true) + 1 ;
			vOpenDetails[4] = tempInt * voltScaleUI + voltageOffUI;
	
			// Eye height is the gap between the upper band's lower edge and the lower band's upper
			// edge.
			vOpenDetails[0] = (vOpenDetails[2] - vOpenDetails[3]);
			
			vOpenDetails[5] = vSwing.getHighVoltLevel();
			vOpenDetails[6] = vSwing.getLowVoltLevel();
			
			// Entries 7 and 9 are how far the bands extend beyond the VSwing levels; entries 8 and
			// 10 are how far they reach inward from them.
			vOpenDetails[8] = vOpenDetails[5] - vOpenDetails[2];
			vOpenDetails[7] = vOpenDetails[1] - vOpenDetails[5];
			
			vOpenDetails[10] = vOpenDetails[3] - vOpenDetails[6];
			vOpenDetails[9] = vOpenDetails[6] - vOpenDetails[4];
	
			// Each result is the larger of the top and bottom values.
			overShoot = vOpenDetails[7] > vOpenDetails[9] ? vOpenDetails[7]:vOpenDetails[9];
			underShoot = vOpenDetails[8] > vOpenDetails[10] ? vOpenDetails[8]:vOpenDetails[10];
	
			// Starts at BF and walks left on row ad_v until it finds a hit or reaches t_low.
			tempInt = bf_h ;
			
			// search left from the mask edge for the first hit on the crossing level
			while (true)
			{
				if (tempInt <= t_low || data[tempInt][ad_v] > 0)
				{
					break;
				}
				else
				{
					tempInt-- ;
				}
			}
			hOpenDetails[1] = tempInt * timeScaleUI + timeOffUI;
			
			// The left edge is never placed before the TBit left edge.
			if(tBit.getTimeLeft() > hOpenDetails[1])
			{
				hOpenDetails[1] = tBit.getTimeLeft();
			}
	
			tempInt = cg_h ;
	
			// search right from the mask edge for the first hit on the crossing level
			while (true)
			{
				if (tempInt >= t_high || data[tempInt][ad_v1] > 0)
				{
					break;
				}
				else
				{
					tempInt++ ;
				}
			}
			
			// The right walk on row ad_v1 stops at t_high; the result is capped at the TBit right
			// edge.
			hOpenDetails[2] = tempInt * timeScaleUI + timeOffUI;
			if(tBit.getTimeRight() < hOpenDetails[2])
			{
				hOpenDetails[2] = tBit.getTimeRight(); 
			}
			
			// Eye width, with tBit's own edges kept in entries 4 and 3 for executeTrendPlot.
			hOpenDetails[0] = (hOpenDetails[2] - hOpenDetails[1]);
			
			hOpenDetails[4] = tBit.getTimeLeft(); 
			hOpenDetails[3] = tBit.getTimeRight(); 
			
			vOpen = vOpenDetails[0];
			hOpen = hOpenDetails[0];
			
		}
		catch (Exception error)
		{
			// The mask display is switched off so an aborted measurement does not leave it shown.
			MaskSystemInterface mask = ScopeProxyRegistry.getRegistry() .getMaskSystemProxy(); 
			mask.setMaskDisplay(false);
			throw new DVIException();
		}
		
		
	} 



	/**
	 *  Sums the hits of each voltage level between start and end over the time
	 *  buckets tStart to tEnd, walking from start upwards or, when isSearchUpward
	 *  is set, from end downwards, and returns the number of consecutive levels
	 *  with hits minus one.
	 */
	private int findMargin(int start, int end, int tStart, int tEnd, long[][] data, boolean isSearchUpward)
	{
		//setting the iteration index
		int idx = 0;
		
		//this is the number of voltage level need to search
		int vLevelToSearch = end - start + 1;
		
		// vHits[0] holds the first level visited, which is start when walking up and end when
		// walking down.
		long[] vHits = new long[vLevelToSearch] ;
		
		//this vHitCount records the number of levels we really use to search before we find that suitable level
		int vHitCount = 0;
		
	
		int j;	//index as time bucket
		// Makes the time range inclusive of tEnd.
		tEnd = tEnd +1; 
		
		// false walks up from start; true walks down from end.
		if (!isSearchUpward)
		{
			// Stack up the hits of all time buckets in each level, ascending
			for (int i = start; i < end+1; i++)
			{
				for (j = tStart; j < tEnd; j++)
				{
					vHits[idx] = vHits[idx] + data[j][i];
				}
	
				idx++;
				vHitCount = idx;
			}
			//Searching for the first level without any sample hit
			for (idx = 0; idx < vHitCount; idx++)
			{
				if (vHits[idx] == 0)
				{
					break ;
				}
			}
			// idx stops at the first level with no hits, or at vHitCount if every level has hits,
			// so the result ranges from -1 to vLevelToSearch-1.
			idx--;
		}
		else
		{
			// Stack up the hits of all time buckets in each level, descending
			for (int i = end; i >= start; i--)
			{
				for (j = tStart; j < tEnd; j++)
				{
					vHits[idx] += data[j][i] ;
				}
	
				idx++ ;
				vHitCount = idx;
			}
			
			//Searching for the first level without any sample hit
			for (idx = 0; idx < vHitCount; idx++)
			{
				if (vHits[idx] == 0)
				{
					break ;
				}
			}
			//Decrement the index to the last level that has hits
			idx--;
		}
		
		// Example: walking up from 100 with hits on 100..102 and none on 103 stops at idx 3 and
		// returns 2.
		return idx ;
	}
		

	/**
	 *   Getter for total number of hit during eye violation test
	 */
	public int getHitCount()
	{
		return hitCount ;
	}



	/**
	 *   Getter for Hopen
	 */
	public double getHopen()
	{
		return hOpen;
	}



	/**
	 *   Getter for overshoot
	 */
	public double getOverShoot()
	{
		return overShoot;
	}
	
	
	protected double getTbitHigh()
	{
		return tBitHigh ;
	}

	protected double getTbitLow()
	{
		return tBitLow ;
	}

	public double getTimeOffset()
	{
		return timeOffset;
	}

	public double getTimeScale()
	{
		return timeScale;
	}

	public double getUnderShoot()
	{
		return underShoot;
	}

	public double getVoltageOffset()
	{
		return voltageOffset;
	}

	public double getVoltageScale()
	{
		return voltageScale;
	}

	public double getVopen()
	{
		return vOpen;
	}

	protected double getVswingHigh()
	{
		return vSwingHigh ;
	}

	protected double getVswingLow()
	{
		return vSwingLow ;
	}

	/**
	 *   initializes the measurement. Used to initialize global private variables
	 */
	protected void initialize()
	{
		// Called from the constructor; every proxy field and all five arrays must be set here
		// before the other methods run.
		theRegistry=ScopeProxyRegistry.getRegistry();
		edgeTrigger =theRegistry.getEdgeTriggerProxy();
		verInterface=theRegistry.getVerticalSystemProxy();
		horInterface=theRegistry.getHorizontalSystemProxy();
		acqInterface =theRegistry.getAcquisitionSystemProxy();
		trigInterface=theRegistry.getTriggerSystemProxy();
		disInterface=theRegistry.getDisplaySystemProxy();
		pulseTrigger =theRegistry.getPulseTriggerProxy();
		cursorInterface =theRegistry.getCursorSystemProxy();
		anAcqProxy=theRegistry.getAcquisitionSystemProxy();
		srSystemProxy = theRegistry.getSaveRecallSystemProxy();

		// Sizes match the indices used: 8 and 12 for the segments, 7 and 11 for the detail arrays.
		segment1 = new double[8] ;
		segment2 = new double[12] ;
		segment3 = new double[8] ;
		
		hOpenDetails = new double[7] ;
		vOpenDetails = new double[11] ;
	}

	/* Method for acquiring the no of waveform data */
	
	public boolean noofAcqLoop() 
	{
	

		// Runs the scope in 2 s run/stop bursts until its acquisition count reaches the preferred
		// number. Returns false if a stop is requested. Returns true when the target is reached,
		// or early when the setup's skip flag is set, which is also cleared. Each pass fires a
		// progress event with the current count.
		long acqCount = 0 ;
		long numberOfAcq = DVIApp.getApplication().getPreferenceModel().getNumberOfAcq();
	
		error = false;
		// RUNSTOP lets each RUN/STOP pair below add acquisitions.
		anAcqProxy.setStopCondition("RUNSTOP") ;
	
		// The loop ends only when the count reaches the target, a stop is requested, or skip is
		// set.
		while (anAcqProxy.getNumAcq() < numberOfAcq) 
		{
			try 
			{		  
				anAcqProxy.setAcquisitionState("RUN")  ;
				Thread.sleep(2000);   
				anAcqProxy.setAcquisitionState("STOP")  ;
				if (DVIApp.getApplication().getSequencer().isStopRequested())
				{
					return false;
				}
				
				// On skip, the count reached so far is recorded in newNoOfAcq before returning.
				if(DVIApp.getApplication().getDVIScopeSetup().isSkipDone())
				{
					DVIApp.getApplication().getDVIScopeSetup().setSkipDone(false);
					anAcqProxy.setAcquisitionState("OFF");
					newNoOfAcq = anAcqProxy.getNumAcq();
					return true;
				}
					
		
				firePropertyChange("Current Acquisition", null, new Long(anAcqProxy.getNumAcq()).toString());

			} 
			catch (Exception e) 
			{
				// An exception in one pass is printed and the loop tries again.
				e.printStackTrace();
			}
		}
	
		// Acquisition is turned off and the final count recorded on the normal exit path.
		anAcqProxy.setAcquisitionState("OFF");
		newNoOfAcq = anAcqProxy.getNumAcq();
	
	 
		return true;
	}

	/* Method for acquiring the no of waveform data  for Cursor method*/

	public boolean noofAcqLoopcursor() 
	{
		

		// Like noofAcqLoop, but the count is checked right after each stop. Stop and skip requests
		// are acted on only while the count is still short. Both reaching the target and skipping
		// set show6kResult.
		long acqCount = 0 ;
		long numberOfAcq = DVIApp.getApplication().getPreferenceModel().getNumberOfAcq();
	
		error = false;
		anAcqProxy.setStopCondition("RUNSTOP") ;
	
		while (anAcqProxy.getNumAcq() < numberOfAcq) 
		{
			try 
			{		  
					
				anAcqProxy.setAcquisitionState("RUN")  ;
				Thread.sleep(2000);   
				anAcqProxy.setAcquisitionState("STOP")  ;
				// When the target is already met, the break skips the stop and skip checks.
				if(anAcqProxy.getNumAcq() < numberOfAcq)
				{
				
					if (DVIApp.getApplication().getSequencer().isStopRequested())
					{
						return false;
					}
				
					if(DVIApp.getApplication().getDVIScopeSetup().isSkipDone())
					{
						DVIApp.getApplication().getDVIScopeSetup().setSkipDone(false);
						show6kResult=true;
						anAcqProxy.setAcquisitionState("OFF");
						newNoOfAcq = anAcqProxy.getNumAcq();
						return true;
					}
				
						firePropertyChange("Current Acquisition", null, new Long(anAcqProxy.getNumAcq()).toString());
				}
				else
				{
					show6kResult=true;
					anAcqProxy.setAcquisitionState("OFF");
					newNoOfAcq = anAcqProxy.getNumAcq();
				  
					break;
				}
				} 
			catch (Exception e) 
			{
			e.printStackTrace();
			}
		}
	
	// Also reached after the break, so acquisition off and count recording repeat harmlessly.
	anAcqProxy.setAcquisitionState("OFF");
	newNoOfAcq = anAcqProxy.getNumAcq();
	return true;
}

	/** Calculates the VSwing once for the 6k scope */
	private void onceVswingCalculate() throws DVIException{
		
		// Works out the VSwing levels once per setup for 6k scopes. With a half-clock pattern it
		// configures the scope and measures from acquired data. In user mode it takes plus and
		// minus half the configured value. With neither case matching, vSwingHigh and vSwingLow
		// are left unchanged.
		String dataChannel = DVIApp.getApplication().getDVIMeasConfigInterface().getDataChannel();
		
		// First branch: neither cursors nor prompts are enabled.
		if(!(DVIApp.getApplication().getPreferenceModel().isCursorEnabled()||DVIApp.getApplication().getPreferenceModel().isPromptEnabled())){
			
			// The comparison strings include their leading space and must match the configuration
			// values exactly.
			if(DVIApp.getApplication().getDataRepository().getDVIEyeConfigData().getVSwingPattern().equals(" VSwing Hcp"))
			{  // for half clock Setup
				
				setup6kHCP();
				
				if(DVIApp.getApplication().getSequencer().isStopRequested())
					return;
				DVIApp.getApplication().getDataRepository().getFastAcqData().acquireWfmDbData(dataChannel);
				if(DVIApp.getApplication().getSequencer().isStopRequested())
					return;
				
				executeVSwing();
				
				
			} 
			
			else
			{	// for VSwing Setup
				// User mode skips acquisition entirely.
				if (DVIApp.getApplication().getDataRepository().getDVIEyeConfigData().getVSwingMode().equals(" VSwing Mode User"))
				{ 
					if (DVIApp.getApplication().getSequencer().isStopRequested())
						return;	
			
					double temp = DVIApp.getApplication().getDataRepository().getDVIEyeConfigData().getUserValue();
					
					
					// Example: user value 0.8 gives high 0.4 and low -0.4. The stored swing result
					// is the raw value, so -0.8 would keep its sign while the levels stay at plus
					// and minus 0.4.
					vSwingHigh = (1 * (Math.abs(temp) / (2.0)));
					vSwingLow = (-1 * (Math.abs(temp) / (2.0)));
					stat.setVSwingResult(temp);
					
				}
		
			}//end else(VSwing setup)
		}else{
			
		// for cursor and prompt Enabled	
			
			String modeString=DVIApp.getApplication().getDataRepository().getDVIEyeConfigData().getVSwingMode();
			// With cursors or prompts enabled, pattern mode only acts on the half-clock pattern.
			if(modeString.equals(" VSwing Mode Pattern"))
			{
				
					if(DVIApp.getApplication().getDataRepository().getDVIEyeConfigData().getVSwingPattern().equals(" VSwing Hcp"))
					{
						setup6kHCP();
						// With cursors, horizontal bars are placed on the data channel and the
						// user confirms; otherwise waveform database data is acquired.
						if (DVIApp.getApplication().getPreferenceModel().isCursorEnabled()) 
						{
									cursorInterface.setFunction("Hbars");
									cursorInterface.setCursorSource(dataChannel);
									if (!DVIApp.getApplication().getSequencer().isStopRequested())
									{
										int i = JOptionPane.showConfirmDialog(DVIMasterPanel
												.getDVIMasterPanel(),
												"Set Cursors for V-Swing and Press OK",
												"Message",
												JOptionPane.OK_CANCEL_OPTION);
										// Cancel or closing the dialog aborts the setup.
										if (i == JOptionPane.CANCEL_OPTION || i == -1)
										throw new DVIException();
	
									}
									
						}else{
							
							DVIApp.getApplication().getDataRepository().getFastAcqData().acquireWfmDbData(dataChannel);
							if(DVIApp.getApplication().getSequencer().isStopRequested())
								return;
						}
						// Runs on the repository's fast-acquisition data in both the cursor and
						// the non-cursor path.
						executeVSwing();
						
					}
			}
			else
			{	if (DVIApp.getApplication().getDataRepository().getDVIEyeConfigData().getVSwingMode().equals(" VSwing Mode User")) {
				 // Same user-value calculation as the first branch, after the stop checks.
				 if (DVIApp.getApplication().getSequencer().isStopRequested())
							return;	
							if (DVIApp.getApplication().getSequencer().isStopRequested())
								return;	
					
					double temp = DVIApp.getApplication().getDataRepository().getDVIEyeConfigData().getUserValue();
					
					
					vSwingHigh = (1 * (Math.abs(temp) / (2.0)));
					vSwingLow = (-1 * (Math.abs(temp) / (2.0)));
					stat.setVSwingResult(temp);
					
				}
			}
		}
	}		

	
	
	/**
	 *   Called before the measurement is executed
	 */
	public abstract void preExecute(Object inputData) throws DVIException ;
	
	
	/**
	 *   Resets all customed values
	 */
	public void resetAll()
	{
		// The superclass resets first, then the eye-specific counters and flags.
		super.resetAll() ;
		
		numCount = 0;
		isHCPSelected = false;
		sequenceCounter = 0;
		hCPTestcount = 0;
		isVswingDone = false;
	}
	
	
	public void resultsReady() throws Exception 
	{
	}




	protected void setScaleOffset()
	{
		// Copies data1's scale and offset so that the voltage ranges of the plots match the matrix
		// findAllMargin indexed.
		setVoltageScale(DVIApp.getApplication().getDataRepository().getFastAcqData().getVoltageScale1());
		setVoltageOffset(DVIApp.getApplication().getDataRepository().getFastAcqData().getVoltageOffset1());
		setTimeOffset(DVIApp.getApplication().getDataRepository().getFastAcqData().getTimeOffset1());
		setTimeScale(DVIApp.getApplication().getDataRepository().getFastAcqData().getTimeScale1());
	}


	

	/**
	 *   Setter for time offset
	 */
	
	public void setTimeOffset(double timeOffset)
	{
		this.timeOffset = timeOffset;
	}




	/**
	 *   Setter for time scale
	 */
	public void setTimeScale(double timeScale)
	{
		this.timeScale = timeScale;		
	}


	
	/** half clock special setting up for 6k scope **/	
	private void setup6kHCP()throws DVIException{
		
		// Sets a 6k scope up for a half-clock acquisition. It shows only the data channel,
		// autosets, rejects a weak data signal, sizes the timebase to the bit count, and scales
		// both channels vertically. It then triggers on the rising edge of the trigger channel,
		// switches to infinite persistence and WFMDB mode, and runs noofAcqLoop with the same
		// error handling as callNoAcqCursor.
		String chan = DVIApp.getApplication().getDVIMeasConfigInterface().getTriggerChannel();
		String dataChannel = DVIApp.getApplication().getDVIMeasConfigInterface().getDataChannel();
		TbitFromClock triggerSystemProxy = TbitFromClock.getTbitFromClock();
		String channelName = triggerSystemProxy.getDiffClockChannel();
		long numberOfAcq = DVIApp.getApplication().getPreferenceModel().getNumberOfAcq();
		double tpos = 50.0;
		int i = 0;
		
		horInterface.setTriggerPos(tpos);
		// All three channels go off first, so only the data channel is turned back on.
		verInterface.setSelectedStateForWaveform(channelName,"OFF");
		verInterface.setSelectedStateForWaveform(dataChannel,"OFF");
		verInterface.setSelectedStateForWaveform(chan,"OFF");
		verInterface.setSelectedStateForWaveform(dataChannel,"ON");
		
		int numbit;
		
		// Rise and fall time always uses 4 bits; other algorithms use the configured number of
		// eyes.
		if ( DVIApp.getApplication().getMeasurement().getAlgorithmName().equals("Transmitter Rise and Fall Time"))
		{
			numbit = 4;
		}
		else
		{
			numbit = DVIApp.getApplication().getDataRepository().getDVIEyeConfigData().getNumberOfEye();
		}
		theRegistry.getGpibDevice().send("DISplay:PERSistence OFF");
		
		// The connect prompt appears only on the first 6k pass, only with prompts enabled, and
		// only when no stop has been requested.
		if(isFirstTime6K==true){ 
			
			if( DVIApp.getApplication().getPreferenceModel().isPromptEnabled())
			{	if(!DVIApp.getApplication().getSequencer().isStopRequested())
				{
						int zz=JOptionPane.showConfirmDialog(DVIMasterPanel.getDVIMasterPanel(),"Connect Half Clock Pattern and Press OK","Message",JOptionPane.OK_CANCEL_OPTION);
						if (zz == JOptionPane.CANCEL_OPTION||zz == -1)
								throw new DVIException();
				}
				
			}
		}
		
		try
		{
			Thread.sleep(1000); 	
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		// Autoset runs with an empty argument list, and is followed by a 2 s wait before
		// measuring.
		theRegistry.getScopeSystemProxy().autoset(new Vector());
		
		
		try
		{
			Thread.sleep(2000); 
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}

		if(DVIApp.getApplication().getSequencer().isStopRequested())
			return;

		// Check that the data signal has enough amplitude
		
		MeasurementSystemInterface measurementSystemProxy=ScopeProxyRegistry.getRegistry().getMeasurementSystemProxy();
		measurementSystemProxy.setImmediateType("PK2PK"); //Setup Peak to Peak measurement
		measurementSystemProxy.setImmediateSource1(dataChannel);
		
		// A peak-to-peak reading below 0.05 on the data channel reports error 114 and aborts.
		if ( measurementSystemProxy.getImmediateValue() < .05)
		{
			ErrorNotifier.getNotifier().reportError(114);
			throw new DVIException();
		}
		
		acqInterface.setRepetState("ON");

		// Sets the timebase so 10 divisions cover numbit bits. Example: numbit 2 and tbit 1 ns
		// give 0.2 ns per division, or 2 ns in total, which is below 2.25 ns, so the scale becomes
		// 0.3 ns.
		double tbit= tBitClk.getTbit();
		horInterface.setMainScale(numbit*(tbit/10));
		// The check uses the scale as read back from getMainScale, not the requested value.
		if(horInterface.getMainScale()*10 < (numbit+.25)*tbit)
		{
			horInterface.setMainScale((numbit+1)*(tbit/10));
		}

		setVerticalSettings(dataChannel);	

		setVerticalSettings(chan);
		
		// Set before the display and acquisition changes, then set again after them.
		edgeTrigger.setSource("A",chan);
		edgeTrigger.setSlope("A","RISE");
		edgeTrigger.setCoupling("A","DC");
		trigInterface.setMainTriggerType("EDGE");
		trigInterface.setMainLevelTo50Percent();
			
		theRegistry.getGpibDevice().send("DISplay:PERSistence INFPersist");
		theRegistry.getGpibDevice().send("DISplAY:COLOR:PALETTE:IMAGEVIEW TEMPERATURE");

		// Switching to WFMDB mode with the preferred sample count matches cursorForTPARfor6K.
		anAcqProxy.setAcquisitionMode("WFMDB");
		ScopeProxyRegistry.getRegistry().getGpibDevice().send("ACQUIRE:NUMSAMPLES "+numberOfAcq);
		anAcqProxy.setAcquisitionState("ON");
		edgeTrigger.setSource("A",chan);
		edgeTrigger.setSlope("A","RISE");
		edgeTrigger.setCoupling("A","DC");
		trigInterface.setMainTriggerType("EDGE");
		trigInterface.setMainLevelTo50Percent();
	
		try
		{
				Thread.sleep(2000); 
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		
		anAcqProxy.setAcquisitionState("ON");
		firePropertyChange("Start Acquiring", null, null);
		// The start and finish events bracket the loop, as in callNoAcqCursor.
		boolean noofAcqLoop = noofAcqLoop() ;
	
		firePropertyChange("Finished Acquiring", null, null);
		if(error==true)
		{
			ErrorNotifier.getNotifier().reportError(111) ;
			throw new DVIException();
		}
		if (noofAcqLoop == false )
		{
			throw new DVIException();
		}
		
		try{
			Thread.sleep(1000); 
		}
		catch (Exception e) {
			e.printStackTrace();
		}	
		
	}
	
	
	/**
	 * Prepares a run. It turns off sources, histogram and cursors, resets results, asks the user
	 * to confirm overwriting Ref1, then clears mask and reference state. On 6k scopes it also sets
	 * the trigger level and, for the eye diagram algorithm, computes VSwing once. It returns
	 * quietly at each stop check.
	 */
	public void setupInit() throws Exception
	{

		// turn off all sources
		if (DVIApp.getApplication().getSequencer().isStopRequested())
				return;
		CursorSystemInterface cursorSystemProxy = theRegistry.getCursorSystemProxy();
		// Cursor functions and the histogram are also turned off, so leftovers from another test
		// do not show.
		DVIApp.getApplication().getDVIScopeSetup().turnOffSources();
		
		if (DVIApp.getApplication().getSequencer().isStopRequested())
		{
			return;
		}
		DVIApp.getApplication().getDVIScopeSetup().turnOffHistogram();
		cursorSystemProxy.setFunction("OFF");

		// resetAll runs before listeners are told that results are reset.
		resetAll();
		DVIApp.getApplication().getMeasurement().notifyResetResults();
		
		if(DVIApp.getApplication().getSequencer().isStopRequested())
			return;
		// The dialog is shown only when isRefDeleted is true; otherwise the short-circuit goes
		// straight to clearing. Any answer other than OK stops sequencing.
		if (DVIApp.getApplication().getPreferenceModel().isRefDeleted()
		&& JOptionPane.showConfirmDialog(DVIMasterPanel.getDVIMasterPanel(),
		DVIApp.getAppName() + " uses Ref1 for Eye mask test.\n" +
		"Ensure that the Ref1 waveform \n" + "is saved to another file " +
		"before you press the OK button.",
		"Message", JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE)
		!= JOptionPane.OK_OPTION	)
		{
			DVIApp.getApplication().getSequencer().stopSequencing() ;
		}
		else
		{
	
			clearingMaskRef();
			/** 6k configuration **/
			if (DVIApp.getApplication().is6kScope())
			{
				// Makes setup6kHCP show its connect prompt on this run.
				isFirstTime6K = true;
				theRegistry.getTriggerSystemProxy().setMainLevelTo50Percent();
				
				String valOfCombo=DVIApp.getApplication().getMeasurement().getAlgorithmName();
				// Only the eye diagram algorithm computes VSwing at setup time.
				if(valOfCombo.equals("Transmitter Eye Diagram"))
				{ 
					onceVswingCalculate();
				}
		
			}
		}
		
	}


	
	/**	Setting the vertical scale and position of the given channel of 6k*/
	private void setVerticalSettings(String channel)
	{
		// Sets the scale so the peak-to-peak span covers about 8/1.3 ≈ 6.15 divisions, and centres
		// the waveform with the position in divisions. Example: min 0, pp 0.5 gives scale 0.08125
		// and position -0.25/0.08125 ≈ -3.08.
		MeasurementSystemInterface measProxy = ScopeProxyRegistry.getRegistry().getMeasurementSystemProxy();
		measProxy.setImmediateSource1(channel);
		double volt_min, volt_max, volt_pp, scalenew, positionnew;
		measProxy.setImmediateType("MINIMUM");
		volt_min = measProxy.getImmediateValue();
		measProxy.setImmediateType("MAXIMUM");
		volt_max = measProxy.getImmediateValue();
		measProxy.setImmediateType("PK2PK");
		volt_pp = measProxy.getImmediateValue();
		
		scalenew = (volt_pp*1.3) / 8 ;
		positionnew = -((volt_min + volt_pp/2) / scalenew) ;
		// Settings apply only when the position is within plus or minus 5 divisions. With pp = 0
		// the position becomes NaN or infinite, the test is false, and the channel is left
		// unchanged.
		if (Math.abs(positionnew) < 5)
		{
			verInterface.setScaleForChannel(channel,scalenew);
			verInterface.setPositionForChannel(channel,positionnew);
			

		}

		if (DVIApp.getApplication().getSequencer().isStopRequested()) return;
		

	}
	
	
	/**
	 *   Setter for voltage offset
	 */
	public void setVoltageOffset(double voltageOffset)
	{
		this.voltageOffset = voltageOffset;
	}




	/**
	 *   Setter for voltage scale
	 */
	public void setVoltageScale(double voltageScale)
	{
		this.voltageScale = voltageScale;		
	}



	/**
	 *   Setter for vSwing low
	 */
	public void setVSwingLow(double vSwingLow)
	{
		this.vSwingLow = vSwingLow;
	}




	/**
	 *   Method to move mask results to zoom plot      
	 */
	protected  void zoomPlot()
		{
		// Sends the last executeEyeViolation results and the mask segments to the zoom plot, using
		// the stored scale and offset for the voltage range; callForEyeMask, executeEyeViolation
		// and setScaleOffset must have run first.
		EyeZoomPlotDataInterface zoomEye = EyeZoomPlotData.getEyeZoomPlotData();
		
		zoomEye.setTbit(TbitFromClock.getTbitFromClock().getTbit());
		zoomEye.setHitCount(eyeVio.getTopHit(),
							eyeVio.getMiddleHit(),
							eyeVio.getBottomHit()
							);
		
		
		zoomEye.setMask(segment1, segment2, segment3);
		// Same 200-level voltage range as the vertical trend plot.
		zoomEye.setMaxVolt(200.0*getVoltageScale()+getVoltageOffset());
		zoomEye.setMinVolt(getVoltageOffset());
		zoomEye.setFailPlotData(eyeVio.getFailDataX(),eyeVio.getFailDataY(),eyeVio.getTotalHit());
		
		zoomEye.execute();
			
		}
	

}

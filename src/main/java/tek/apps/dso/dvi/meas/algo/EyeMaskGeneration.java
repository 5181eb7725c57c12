package tek.apps.dso.dvi.meas.algo;

import tek.apps.dso.dvi.DVIApp;
import tek.apps.dso.dvi.interfaces.PreferencesInterface;
import tek.apps.dso.dvi.utils.DVIException;
import tek.apps.dso.dvi.utils.ErrorNotifier;
import tek.apps.dso.proxies.AcquisitionSystemInterface;
import tek.apps.dso.proxies.DisplaySystemInterface;
import tek.apps.dso.proxies.HorizontalSystemInterface;
import tek.apps.dso.proxies.MaskSystemInterface;
import tek.apps.dso.proxies.SaveRecallSystemInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.apps.dso.proxies.VerticalSystemInterface;

/**
 * Builds a user mask on the scope from the given mask segments.
 */
public class EyeMaskGeneration {
	//Variables 
	private PreferencesInterface pref		=	null;
	private ScopeProxyRegistry registry		=	null;
	private MaskSystemInterface maskProxy	=	null;
	private SaveRecallSystemInterface srSystemProxy =	null;
	private DisplaySystemInterface displayProxy =	null; 
	private VerticalSystemInterface vertproxy		=	null;
	private HorizontalSystemInterface horproxy		=	null;
	private AcquisitionSystemInterface acqProxy		=	null;
	//Constructor
	public EyeMaskGeneration() 
	{
		initialize();
	}
	private void calculateEyeMask()
	{
		
		
	}
	//Reading the horizontal delay position from the scope
	private double calHorizontalDelay(){
			// The reply is parsed as a number. A non-numeric reply throws NumberFormatException
			// out of this method.
			String message = "HORizontal:DELay:POSition?";
			String reply=registry.getGpibDevice().getReplyForQuery(message);
			Double rPos=new Double(reply);
		return rPos.doubleValue();
	}
	public void execute() throws DVIException 
	{	
		
		verticalOffset	= DVIApp.getApplication().getDataRepository().getFastAcqData().getVoltageOffset1();		
		vertScale	= DVIApp.getApplication().getDataRepository().getFastAcqData().getVoltageScale1(); 
		double tbitSpec = TbitFromClock.getTbitFromClock().getTbit();
		double tbit =   TBitMeasurement.
								getTBitMeasurement().getWorstTbit();
		// A worst measured Tbit longer than the clock-derived Tbit only raises a warning; mask
		// generation still goes ahead.
		if(tbit > tbitSpec)
		{
			ErrorNotifier.getNotifier().reportWarning(144);
		}
		// Cursors are hidden only if generation finishes. On a DVIException they are left as they
		// were.
		generateEyeMask();
		//Hiding cursors
		ScopeProxyRegistry.getRegistry().getCursorSystemProxy().setFunction("OFF");

	}
	
	private void generateEyeMask() throws DVIException
	{
		// Setting up the user mask parameters from the scope settings
		processMaskpreambles();
		// The mask preamble is read from the live data channel and horizontal settings, so it must
		// run before channels and fast acquisition are switched off.
		displayProxy.setColorPalettePersistence("TEMPERATURE");
		String dataChannel =  DVIApp.getApplication().getDVIMeasConfigInterface().getDataChannel();
		String triggerChannel = DVIApp.getApplication().getDVIMeasConfigInterface().getTriggerChannel();
		
		// These pauses let the scope settle between commands. An interrupted sleep is only printed
		// and the sequence carries on.
		try {	
			//Delay of 1 sec
			Thread.sleep(1000);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		acqProxy.setFastAcqState("OFF");
		// On 6k scopes the data channel is copied into REF1, after clearing the old REF1. Any
		// failure reports 152 and aborts with fast acquisition already off. Other scopes use REF1
		// as it stands.
		if(DVIApp.getApplication().is6kScope())
		{
			try {	
				//Delay of 1 sec
				Thread.sleep(1000);
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			try
			{
				//Deleting the reference waveform
				registry.getGpibDevice().send(":DELETE:WAVEFORM REF1");
				//SaveRef
				srSystemProxy.saveWaveformToRef(dataChannel, 1);
			}
			catch(Exception e)
			{
				ErrorNotifier.getNotifier().reportError(152);
				throw new DVIException();
			}
		}
		//Turning off Data/trigger Channels
		vertproxy.setSelectedStateForWaveform(dataChannel,"OFF");
		vertproxy.setSelectedStateForWaveform(triggerChannel,"OFF");
		try {	
			//Delay of 1 sec
			Thread.sleep(1000);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		//Selecting Mask to USERMASK
		maskProxy.setMaskStandard("USERMask");
		//Setting mask source as REF1
		maskProxy.setSource("REF1");
		try {	
			//Delay of 1 sec
			Thread.sleep(1000);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		//Creating user mask based on processed trace
		maskProxy.createUserMaskSegment(1,maskSeg1,8);
		maskProxy.createUserMaskSegment(2,maskSeg2,12);
		maskProxy.createUserMaskSegment(3,maskSeg3,8);
		//Enabling REF1
		vertproxy.setSelectedStateForWaveform("REF1","ON");
		try {	
			//Delay of 2 sec
			Thread.sleep(2000);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		//Enabling Mask
		maskProxy.setMaskDisplay(true);

	}
	protected void initialize() 
	{
		// Proxies are looked up once, at construction, and reused on every execute.
		pref			= DVIApp.getApplication().getPreferenceModel();
		registry		= ScopeProxyRegistry.getRegistry();
		maskProxy		= registry.getMaskSystemProxy();
		srSystemProxy	= registry.getSaveRecallSystemProxy();
		displayProxy	= registry.getDisplaySystemProxy();
		vertproxy		= registry.getVerticalSystemProxy();
		horproxy		= registry.getHorizontalSystemProxy();
		acqProxy		= registry.getAcquisitionSystemProxy();
	}
	private void processMaskpreambles()
	{
		String dataChannel = DVIApp.getApplication().getDVIMeasConfigInterface().getDataChannel();
		
		double ch2vscale =  vertproxy.getScaleForChannel(dataChannel);
		double ch2voffset = vertproxy.getOffsetForChannel(dataChannel);	
		double ch2vpos = vertproxy.getPositionForChannel(dataChannel);
		
		double HORZSCALE = horproxy.getScale();
		int RECLEN = horproxy.getRecordLength();
	
		//Setting the vertical parameters of the data channel
		maskProxy.setUserMaskAmplitude(ch2vscale);
		maskProxy.setUserMaskVerticalOffset(ch2voffset);
		maskProxy.setUserMaskVerticalPosition(ch2vpos);
		maskProxy.setUserMaskVerticalScale(ch2vscale);

		//Serial Trigger= 0
		maskProxy.setUserMaskSerialTrigger(0);
		//Horizontal Scale of Test Source
		maskProxy.setUserMaskHorizontalScale(HORZSCALE);
		//Checking For The Horizontal Setup
		if(horproxy.getDelayMode().equals("0"))
		{
			double htrpos = horproxy.getPosition();
			//Horizontal Trigger Position = horizontal position
			maskProxy.setUserMaskHorizTriggerPos(htrpos/100);
			//Horizontal Delay = 0 
			maskProxy.setUserMaskHorizontalDelay(0.0);
		}
		else{
			//Horizontal Trigger Position = horizontal delay position
			double horexpos = calHorizontalDelay();			
			maskProxy.setUserMaskHorizTriggerPos(horexpos/100);
			
			//Horizontal Delay = delay time
			double horexdelay = horproxy.getDelayTime();
			maskProxy.setUserMaskHorizontalDelay(horexdelay);
		}
		//Record Length = RECLEN
      	maskProxy.setUserMaskRecordLength(RECLEN);                    
        //Bit width = 5 * horizontal scale
		maskProxy.setUserMaskBitWidth(HORZSCALE*5.0);
		//Pattern bit 
		maskProxy.setUserMaskPatternBits(1);
		//Presample bit
		maskProxy.setUserMaskPresampleBits(0); 		
	}
	public void resetAll()
	{
		
	}
	public void setMaskSegment1(double[] maskSegment1) {
		maskSeg1 = maskSegment1;
	}
	public void setMaskSegment2(double[] maskSegment2) {
		maskSeg2 = maskSegment2;
	}
	public void setMaskSegment3(double[] maskSegment3) {
		maskSeg3 = maskSegment3;
	}
	private  double[] maskSeg3				= null;	
	private  double[] maskSeg2				= null;
	private  double[] maskSeg1				= null;
	private double verticalOffset		= 0;
	
	private double vertScale			= 0;
}

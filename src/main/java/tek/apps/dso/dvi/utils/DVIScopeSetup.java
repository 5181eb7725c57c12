/*
 * Configures the oscilloscope for bit-period and voltage-swing acquisitions, using cached proxies
 * from ScopeProxyRegistry and raw GPIB commands. Each setup method first turns the involved
 * channels off and resets the display palettes. It then pauses, may run an autoset, and checks the
 * data channel's peak-to-peak amplitude. After that it sets horizontal scale from the bit period
 * in TbitFromClock, fits the vertical scale and position, and finally sets up a rising DC edge
 * trigger. The application singleton supplies channel names, the algorithm name and the stop flag.
 * Separately, waitUntilDone polls the instrument's BUSY? query while holding a lock on the shared
 * GPIB device.
 */
package tek.apps.dso.dvi.utils;

import java.util.Vector;

import tek.api.gpib.GpibDevice;
import tek.api.gpib.GpibTimeoutException;
import tek.apps.dso.dvi.DVIApp;
import tek.apps.dso.dvi.meas.algo.TbitFromClock;
import tek.apps.dso.proxies.AcquisitionSystemInterface;
import tek.apps.dso.proxies.DisplaySystemInterface;
import tek.apps.dso.proxies.EdgeTriggerInterface;
import tek.apps.dso.proxies.HistogramSystemInterface;
import tek.apps.dso.proxies.HorizontalSystemInterface;
import tek.apps.dso.proxies.MeasurementSystemInterface;
import tek.apps.dso.proxies.PulseTriggerInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.apps.dso.proxies.TriggerSystemInterface;
import tek.apps.dso.proxies.VerticalSystemInterface;
import tek.apps.dso.proxies.WaveformAccessInterface;

/**
 * DVIScopeSetup This will talk to the scope to make the optimal scope settings
 * dynamically.
 * 
 *  
 */
public class DVIScopeSetup {

    /**
     * Registry the proxies below are taken from; filled by initialize.
     */
    private ScopeProxyRegistry registry = null;

    private EdgeTriggerInterface edgeTrigger = null;

    private VerticalSystemInterface verInterface = null;

    private HorizontalSystemInterface horInterface = null;

    private AcquisitionSystemInterface acqInterface = null;

    private TriggerSystemInterface trigInterface = null;

    private DisplaySystemInterface disInterface = null;

    private PulseTriggerInterface pulseTrigger = null;

    /**
     * Supplies the bit period and the differential clock channel name.
     */
    private TbitFromClock tBitClk = null;

    /**
     * Only stored and returned here; no setup method reads it.
     */
    private boolean skipDone = false;

    /**
     * The proxies are cached at construction, so a registry that is not ready yet would leave this
     * object with whatever it returned then.
     */
    public DVIScopeSetup() {
        super();
        initialize();
    }

    /**
     * getChannelByte
     * 
     * @return byte
     */
    public byte getChannelByte(String chName) {
        // Matching ignores case, and any unmatched name, such as "Math1", falls back to the Ch1
        // value 15; a null name throws NullPointerException.
        if (chName.equalsIgnoreCase("Ch1"))
            return (15);
        else if (chName.equalsIgnoreCase("Ch2"))
            return (16);
        else if (chName.equalsIgnoreCase("Ch3"))
            return (17);
        else if (chName.equalsIgnoreCase("Ch4"))
            return (18);
        else
            return (15);
    }

    /**
     * Method initialize.
     */
    protected void initialize() {
        // Fetched once; isSourceOn, turnOffHistogram, turnOffSources and the measurement calls ask
        // the registry again on each use.
        registry = ScopeProxyRegistry.getRegistry();
        edgeTrigger = registry.getEdgeTriggerProxy();
        verInterface = registry.getVerticalSystemProxy();
        horInterface = registry.getHorizontalSystemProxy();
        acqInterface = registry.getAcquisitionSystemProxy();
        trigInterface = registry.getTriggerSystemProxy();
        disInterface = registry.getDisplaySystemProxy();
        pulseTrigger = registry.getPulseTriggerProxy();
        tBitClk = TbitFromClock.getTbitFromClock();
    }

    /**
     * isSkipDone.
     * 
     * @return boolean
     */
    public boolean isSkipDone() {
        return skipDone;
    }

    /**
     * isSourceOn.
     * 
     * @return true if the given source is displayed on the scope
     */
    public boolean isSourceOn(String source) throws DVIException {
        // Delegates to a waveform access proxy fetched fresh on every call.
        return ScopeProxyRegistry.getRegistry().getWaveformAccessProxy()
                .isSourceOn(source);
    }

    /**
     * setScopeSettingsForTBit - Sets the scope parameters for a T bit
     * measurement. <br />
     * - Set the Source depending on the configuration value. <br />
     * - Set the Acquisition to Repetitive. <br />
     * - Set the Horizontal Main Scale (Sec) <br />
     * - Set Horizontal Trigger Position <br />
     * - SetUp the Edge Trigger. <br />
     * - Turn on Fast Acquisition. <br />
     */
    public void setScopeSettingsForTBit() throws DVIException {
        // Trigger and data channels come from the measurement configuration, and the clock channel
        // comes from TbitFromClock; all three are turned off before the data channel alone is
        // turned back on.
        String src = DVIApp.getApplication().getDVIMeasConfigInterface()
                .getTriggerChannel();
        String waveSrc = DVIApp.getApplication().getDVIMeasConfigInterface()
                .getDataChannel();
        String diffClkChannel = TbitFromClock.getTbitFromClock()
                .getDiffClockChannel();
        horInterface.setTriggerPos(50.0);
        verInterface.setSelectedStateForWaveform(diffClkChannel, "OFF");
        verInterface.setSelectedStateForWaveform(waveSrc, "OFF");
        verInterface.setSelectedStateForWaveform(src, "OFF");
        verInterface.setSelectedStateForWaveform("Ref1", "OFF");
        // Fast acquisition, repetitive mode and persistence are cleared first; repetitive mode and
        // fast acquisition come back on only after the amplitude check passes.
        acqInterface.setFastAcqState("OFF");
        acqInterface.setRepetState("OFF");
        disInterface.setDPOPersistence("OFF");
        // Set source on
        
        verInterface.setSelectedStateForWaveform(waveSrc, "ON");
        // The rise and fall time algorithm always uses 4 bit periods; other algorithms take the
        // count from the eye configuration data.
        int numOfEyes = 0;
        if (DVIApp.getApplication().getMeasurement().getAlgorithmName().equals(
                "Transmitter Rise and Fall Time")) {
            numOfEyes = 4;
        } else {
            numOfEyes = DVIApp.getApplication().getDataRepository()
                    .getDVIEyeConfigData().getNumberOfEye();
        }
        registry.getGpibDevice().send("DISplay:COLOr:PALEtte:IMAGEView NORMal");
        registry.getGpibDevice().send(
                "DISplay:COLOr:PALEtte:RECORDView NORMal");
        // A one-second pause follows the palette commands; an interruption is printed and the
        // method carries on.
        try {
            Thread.sleep(1000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Autoset runs here only for the "VSwing Prp" pattern, followed by a two-second pause.
        if (DVIApp.getApplication().getDataRepository().getDVIEyeConfigData()
                .getVSwingPattern().equals("VSwing Prp")) {
            registry.getScopeSystemProxy().autoset(new Vector<>());
            try {
                Thread.sleep(2000L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returning on stop leaves the scope partly configured, with acquisition modes still off.
        if (DVIApp.getApplication().getSequencer().isStopRequested()) {
            return; // STOP pressed
        }
        MeasurementSystemInterface measSysProxy = ScopeProxyRegistry
                .getRegistry().getMeasurementSystemProxy();
        measSysProxy.setImmediateType("PK2PK");
        measSysProxy.setImmediateSource1(waveSrc);

        // A peak-to-peak reading below 0.050 reports error 114 and throws, before repetitive mode
        // or any scale is set.
        double pk2pk = measSysProxy.getImmediateValue();
        if (pk2pk < 0.050) {
            ErrorNotifier.getNotifier().reportError(114);
            throw new DVIException();
        }
        // Set to Repetitive state.
        acqInterface.setRepetState("ON");

        // Set the Horizontal Main Scale
        double leTbit = tBitClk.getTbit();
        // The first request puts numOfEyes bit periods across 10 divisions. With Tbit 1e-9 and 2
        // periods, asking 2e-10 gives 10 × 2e-10 = 2e-9, which is below 2.25e-9. Unless the scope
        // rounds the scale up, the fallback then sets 1e-10 × 3 = 3e-10 per division, so 3 periods
        // fit.
        double askedMs = numOfEyes * (leTbit / 10.0);
        horInterface.setMainScale(askedMs);
        if (horInterface.getMainScale() * 10.0 < (leTbit) * (numOfEyes + 0.25)) {
            askedMs = leTbit / 10.0;
            horInterface.setMainScale((askedMs) * (numOfEyes + 1));
        }

        // Vertical fitting runs after the horizontal scale is set and uses the scope's immediate
        // measurements of the data channel.
        setVerticalSettings(waveSrc);
        // SetUp the Trigger.
        edgeTrigger.setSource("A", src);
        edgeTrigger.setSlope("A", "RISE");
        edgeTrigger.setCoupling("A", "DC");
        // The level is set to 50 percent after the source, slope and coupling are chosen.
        trigInterface.setMainLevelTo50Percent();
        trigInterface.setMainTriggerType("EDGE");
        disInterface.setDPOPersistence("INFPERSIST");
        registry.getGpibDevice().send(
                "DISplAY:COLOR:PALETTE:IMAGEVIEW TEMPERATURE");
        // Fast acquisition is cycled off and then on as the last step, after infinite persistence
        // and the temperature palette are set.
        acqInterface.setFastAcqState("OFF");
        acqInterface.setFastAcqState("ON");
    }

    /**
     * setScopeSettingsForTBit of 6k - Sets the scope parameters for a T bit
     * measurement for 6k series<br />
     * - Set the Source depending on the configuration value. <br />
     * - Set the Acquisition to Repetitive. <br />
     * - Set the Horizontal Main Scale (Sec) <br />
     * - Set Horizontal Trigger Position <br />
     * - SetUp the Edge Trigger. <br />
     * - Set infinite persistence. <br />
     */
    public void setScopeSettingsForTBit6k() throws DVIException {
        // Variant of setScopeSettingsForTBit. It leaves fast acquisition, repetitive mode and
        // persistence as they are at the start, always runs autoset, has no stop check, sets
        // persistence by a raw GPIB command and never turns fast acquisition on.
        String src = DVIApp.getApplication().getDVIMeasConfigInterface()
                .getTriggerChannel();
        String waveSrc = DVIApp.getApplication().getDVIMeasConfigInterface()
                .getDataChannel();
        String diffClkChannel = TbitFromClock.getTbitFromClock()
                .getDiffClockChannel();
        horInterface.setTriggerPos(50.0);
        verInterface.setSelectedStateForWaveform(diffClkChannel, "OFF");
        verInterface.setSelectedStateForWaveform(waveSrc, "OFF");
        verInterface.setSelectedStateForWaveform(src, "OFF");
        verInterface.setSelectedStateForWaveform("Ref1", "OFF");
        // Set source on
        
        verInterface.setSelectedStateForWaveform(waveSrc, "ON");
        int numOfEyes = 0;
        if(DVIApp.getApplication().getMeasurement().getAlgorithmName().equals(
                "Transmitter Rise and Fall Time")){
            numOfEyes = 4;
        }else{
            numOfEyes = DVIApp.getApplication().getDataRepository()
                .getDVIEyeConfigData().getNumberOfEye();
        }
        registry.getGpibDevice().send("DISplay:COLOr:PALEtte:IMAGEView NORMal");
        registry.getGpibDevice().send(
                "DISplay:COLOr:PALEtte:RECORDView NORMal");
        try{Thread.sleep(1000L);}catch(Exception e){e.printStackTrace();};
        // Autoset is unconditional here, bracketed by one-second and two-second pauses.
        registry.getScopeSystemProxy().autoset(new Vector<>());
        try{
            Thread.sleep(2000L);}catch(Exception e){e.printStackTrace();};
        MeasurementSystemInterface measSysProxy = ScopeProxyRegistry
            .getRegistry().getMeasurementSystemProxy();
        measSysProxy.setImmediateType("PK2PK");
        measSysProxy.setImmediateSource1(waveSrc);

        // The same 0.050 peak-to-peak floor and error 114 as the other setups apply.
        double pk2pk = measSysProxy.getImmediateValue();
         if (pk2pk < 0.050)
            {
             ErrorNotifier.getNotifier().reportError(114);
             throw new DVIException();
         }
        // Set to Repetitive state.
        acqInterface.setRepetState("ON");

        // Set the Horizontal Main Scale
        double leTbit = tBitClk.getTbit();
        double askedMs = numOfEyes * (leTbit / 10.0) ;
        horInterface.setMainScale(askedMs);
        // The same horizontal fallback is used: if 10 divisions hold fewer than numOfEyes + 0.25
        // bit periods, one extra bit period is added.
        if (horInterface.getMainScale() * 10.0 < (leTbit) * (numOfEyes + 0.25))
            {
             askedMs = leTbit / 10.0;
             horInterface.setMainScale((askedMs) * (numOfEyes + 1));
         }

        setVerticalSettings(waveSrc);
        // SetUp the Trigger.
        edgeTrigger.setSource("A", src);
        edgeTrigger.setSlope("A", "RISE");
        edgeTrigger.setCoupling("A", "DC");
        trigInterface.setMainLevelTo50Percent();
        trigInterface.setMainTriggerType("EDGE");
         // Persistence goes through a direct GPIB command here rather than the display proxy.
         registry.getGpibDevice().send("DISplay:PERSistence INFPersist");
         registry.getGpibDevice().send(
                 "DISplAY:COLOR:PALETTE:IMAGEVIEW TEMPERATURE");
    }

    /**
     * setScopeSettingsForVswing - Sets the scope parameters <br />
     * - Set the Source depending on the configuration value. <br />
     * - Set the Acquisition to Repetitive. <br />
     * - Set the Horizontal Main Scale (Sec) <br />
     * - Set the Vertical Scale & Position <br />
     * - Set Horizontal Trigger Position <br />
     * - SetUp the Edge Trigger. <br />
     * - Turn on Fast Acquisition. <br />
     */
    public void setScopeSettingsForVswing() throws DVIException {
        // Like setScopeSettingsForTBit, but autoset always runs with one-second pauses on both
        // sides, Ref1 is left as it is, and vertical fitting runs for both the data and trigger
        // channels.
        String triggerChannel = DVIApp.getApplication()
                .getDVIMeasConfigInterface().getTriggerChannel();
        String dataChannel = DVIApp.getApplication().getDVIMeasConfigInterface()
                .getDataChannel();
        String diffClkChannel = TbitFromClock.getTbitFromClock().getDiffClockChannel();
        
        horInterface.setTriggerPos(50.0);
        verInterface.setSelectedStateForWaveform(diffClkChannel, "OFF");
        verInterface.setSelectedStateForWaveform(dataChannel, "OFF"); // Turn Off first
        verInterface.setSelectedStateForWaveform(triggerChannel, "OFF"); 
        // Turn Off first
        acqInterface.setFastAcqState("OFF");
        acqInterface.setRepetState("OFF");
        disInterface.setDPOPersistence("OFF");
        // Set source on
        
        verInterface.setSelectedStateForWaveform(dataChannel, "ON");
        int numOfEyes = 0;
        if(DVIApp.getApplication().getMeasurement().getAlgorithmName().equals(
                "Transmitter Rise and Fall Time")){
            numOfEyes = 4;
        }else{
            numOfEyes = DVIApp.getApplication().getDataRepository()
                .getDVIEyeConfigData().getNumberOfEye();
        }
        registry.getGpibDevice().send("DISplay:COLOr:PALEtte:IMAGEView NORMal");
        registry.getGpibDevice().send(
                "DISplay:COLOr:PALEtte:RECORDView NORMal");
        // Doing autoset.
        try{Thread.sleep(1000L);}catch(Exception e){e.printStackTrace();};
        // Autoset precedes the stop check and the amplitude check, so they see the autoset result.
        registry.getScopeSystemProxy().autoset(new Vector<>());
        try{Thread.sleep(1000L);}catch(Exception e){e.printStackTrace();};
        if (DVIApp.getApplication().getSequencer().isStopRequested()) {
            return; // STOP pressed
        }
        MeasurementSystemInterface measSysProxy = ScopeProxyRegistry
                .getRegistry().getMeasurementSystemProxy();
        measSysProxy.setImmediateType("PK2PK");
        measSysProxy.setImmediateSource1(dataChannel);

        // Only the data channel's amplitude is checked; the trigger channel is fitted later
        // without a floor.
        double pk2pk = measSysProxy.getImmediateValue();
        if (pk2pk < 0.050) {
            ErrorNotifier.getNotifier().reportError(114);
            throw new DVIException();
        }
        // Set to Repetitive state.
        acqInterface.setRepetState("ON");

        // Set the Horizontal Main Scale
        double leTbit = tBitClk.getTbit();
        double askedMs = numOfEyes * (leTbit / 10.0);
        horInterface.setMainScale(askedMs);
        // The fallback fires when the scale the scope accepted shows fewer than numOfEyes + 0.25
        // bit periods over 10 divisions.
        if (horInterface.getMainScale() * 10.0 < (leTbit) * (numOfEyes + 0.25)){
            askedMs = leTbit / 10.0;
            horInterface.setMainScale((askedMs) * (numOfEyes + 1));
        }

        setVerticalSettings(dataChannel);
        // The trigger channel is fitted too, since it becomes the edge trigger source below.
        setVerticalSettings(triggerChannel);
        
        // SetUp the Trigger.
        edgeTrigger.setSource("A", triggerChannel);
        edgeTrigger.setSlope("A", "RISE");
        edgeTrigger.setCoupling("A", "DC");
        // Here the trigger type is set before the level is moved to 50 percent, the reverse of the
        // other two setups.
        trigInterface.setMainTriggerType("EDGE");
        trigInterface.setMainLevelTo50Percent();

        disInterface.setDPOPersistence("INFPERSIST");

        registry.getGpibDevice().send(
                "DISplAY:COLOR:PALETTE:IMAGEVIEW TEMPERATURE");
        // Ending with fast acquisition on, after persistence and palette changes, matches
        // setScopeSettingsForTBit.
        acqInterface.setFastAcqState("OFF");
        acqInterface.setFastAcqState("ON");
    }

    /**
     * sets the skipDone.
     * @param skipDone The skipDone to set
     */
    public void setSkipDone(boolean skipDone) {
        this.skipDone = skipDone;
    }

    /**
     * turnOffHistogram.
     */
    public final void turnOffHistogram() {
        try {
            HistogramSystemInterface histSysProxy = ScopeProxyRegistry
                    .getRegistry().getHistogramSystemProxy();
            // Setting the mode only when it is not already OFF avoids a redundant command; the
            // comparison is case-sensitive.
            if (!"OFF".equals(histSysProxy.getMode())) {
                histSysProxy.setMode("OFF");
            }
        } catch (Exception e) {
            // Errors are printed and swallowed, so callers never see a failure.
            System.out.println("Exception in : " + getClass().getName() + "\n");
            e.printStackTrace();
        }
    }

    /**
     * turnOffSources
     */
    public final void turnOffSources() {
        try {
            // Twelve sources are turned off in sequence; an exception on one skips the rest, and
            // it is only printed.
            WaveformAccessInterface wfProxy = ScopeProxyRegistry.getRegistry()
                    .getWaveformAccessProxy();
            wfProxy.turnOffSource("Ch1");
            wfProxy.turnOffSource("Ch2");
            wfProxy.turnOffSource("Ch3");
            wfProxy.turnOffSource("Ch4");
            wfProxy.turnOffSource("Math1");
            wfProxy.turnOffSource("Math2");
            wfProxy.turnOffSource("Math3");
            wfProxy.turnOffSource("Math4");
            wfProxy.turnOffSource("Ref1");
            wfProxy.turnOffSource("Ref2");
            wfProxy.turnOffSource("Ref3");
            wfProxy.turnOffSource("Ref4");
        } catch (Exception e) {
            System.out.println("Exception in : " + getClass().getName() + "\n");
            e.printStackTrace();
        }
    }

    /**
     * waitUntilDone.
     * @return
     */
    public int waitUntilDone(int seconds) {
        // Setup the values.
        final int COMPLETE = 0;
        // Codes are returned as plain ints; these names exist only inside this method.
        final int NOT_STARTED = 1;
        final int BUSY = 2;
        final int ERROR = 3;

        // The result is 0 complete, 1 not started or still busy, 2 query timed out, or 3
        // unexpected reply or failed query. If seconds is zero or less the loop never runs and 1 is returned.
        int status = NOT_STARTED;
        // Holds the device timeout from before the loop so it can be restored afterwards.
        int timeout = 0;
        try {
            // Serialize multiple threads from overlapping instances of
            // waveform
            // calls
            synchronized (ScopeProxyRegistry.getRegistry().getGpibDevice()) {
                // The lock is the registry's GPIB device, so other code synchronizing on it cannot
                // interleave queries with this polling.
                GpibDevice device = ScopeProxyRegistry.getRegistry()
                        .getGpibDevice();

                String reply = "";
                // The short timeout makes a slow BUSY? reply raise GpibTimeoutException. The loop
                // then treats that as BUSY instead of blocking.
                timeout = device.getTimeout();
                device.setTimeout(16);
                try {
                // With seconds zero or negative the deadline is already past and the loop never
                // runs. With 12, polls fall near 0, 5 and 10 s, and a "1" at 10 s sleeps past the
                // deadline, so 1 is returned.
                long endTimeMillis = System.currentTimeMillis() + 1000
                        * seconds;

                while ((endTimeMillis > System.currentTimeMillis())
                        && ((NOT_STARTED == status) || (BUSY == status))) {
                    try {

                        reply = device.getReplyForQuery("BUSY?");
                        if (null != reply) {
                            // "1" means still busy: wait five seconds, then poll again. An
                            // interrupt returns 1 at once, and the finally block still restores
                            // the timeout.
                            if (reply.equals("1")) {
                                status = NOT_STARTED;
                                // wait and try again
                                try {
                                    Thread.sleep(5000, 1);
                                } catch (InterruptedException e) {
                                    return status;
                                }
                            } else if (reply.equals("0")) {
                                status = COMPLETE;
                            } else {
                                // We got a message when we were not expecting
                                // one
                                status = ERROR;
                            }

                        } else {
                            // A null reply ends the loop with ERROR, the same as an unrecognized
                            // reply.
                            status = ERROR;
                        }

                    } catch (GpibTimeoutException e) {
                        // A timed-out query keeps the loop polling until the deadline.
                        status = BUSY;
                    }
                }
                } finally {
                    // reset the state of the interface
                    device.setTimeout(timeout);
                }
            }
        } catch (Throwable t) {
            // Any other failure, including one from fetching or locking the device, yields ERROR.
            t.printStackTrace();
            status = ERROR;
        }
        return status;
    }

    /**
     * setVerticalSettings.
     * @param dataChannelName
     */
    private void setVerticalSettings(String dataChannelName) {
        // Sets the channel's volts per division and offset so that its trace fills about 8
        // divisions with 30 percent margin, centered on screen.
        MeasurementSystemInterface measSysProxy = ScopeProxyRegistry
                .getRegistry().getMeasurementSystemProxy();
        measSysProxy.setImmediateSource1(dataChannelName);
        measSysProxy.setImmediateType("MINIMUM");
        double min = measSysProxy.getImmediateValue();
        measSysProxy.setImmediateType("MAXIMUM");
        double max = measSysProxy.getImmediateValue();
        measSysProxy.setImmediateType("PK2PK");
        double pk2pk = measSysProxy.getImmediateValue();
        double displayHeightDiv = 8.0;
        // With min -0.4 and pk2pk 0.8, scale is 1.3 × 0.8 / 8 = 0.13 and position is -((-0.4 +
        // 0.4) / 0.13) = 0. With min 0.1, position is -(0.5 / 0.13) ≈ -3.85 divisions.
        double desiredScale = 1.3 * pk2pk / displayHeightDiv;
        double desiredPos = -((min + pk2pk / 2.0) / desiredScale);
        // A center more than 5 divisions away leaves scale and position unchanged. A zero pk2pk
        // gives a zero scale, so the division yields an infinity or NaN, which also fails this
        // test.
        if (Math.abs(desiredPos) < 5.0) {
            verInterface.setScaleForChannel(dataChannelName, (desiredScale));
            verInterface.setPositionForChannel(dataChannelName, (desiredPos));
        }
        if (DVIApp.getApplication().getSequencer().isStopRequested()) {
            return; // STOP pressed
        }
    }
}

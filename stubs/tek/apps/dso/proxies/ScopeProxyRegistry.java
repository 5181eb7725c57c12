// Stand-in for the oscilloscope vendor's API (tek.apps.dso.proxies.ScopeProxyRegistry): the one
// place the application gets its instrument proxies from. Here all of them work on one simulated
// instrument (tek.apps.dso.proxies.sim.SimulatedScope) that reads user-prepared signal files.
package tek.apps.dso.proxies;

import java.util.Properties;

import tek.api.gpib.GpibDevice;
import tek.apps.dso.proxies.sim.SimAcquisitionSystem;
import tek.apps.dso.proxies.sim.SimApplicationBridge;
import tek.apps.dso.proxies.sim.SimCursorSystem;
import tek.apps.dso.proxies.sim.SimDisplaySystem;
import tek.apps.dso.proxies.sim.SimEdgeTrigger;
import tek.apps.dso.proxies.sim.SimHardcopySystem;
import tek.apps.dso.proxies.sim.SimHistogramSystem;
import tek.apps.dso.proxies.sim.SimHorizontalSystem;
import tek.apps.dso.proxies.sim.SimMeasurementSystem;
import tek.apps.dso.proxies.sim.SimPulseTrigger;
import tek.apps.dso.proxies.sim.SimScopeSystem;
import tek.apps.dso.proxies.sim.SimTriggerSystem;
import tek.apps.dso.proxies.sim.SimVerticalSystem;
import tek.apps.dso.proxies.sim.SimWaveformAccess;
import tek.apps.dso.proxies.sim.SimWfmpreSystem;
import tek.apps.dso.proxies.sim.SimulatedScope;
import tek.tds.proxies.EventDispatcherProxy;
import tek.tds.proxies.FastAcqAccessProxy;
import tek.tds.proxies.MaskSystemProxy;
import tek.tds.proxies.SaveRecallSystemProxy;

public class ScopeProxyRegistry {

    private static ScopeProxyRegistry registry;

    private SimulatedScope device;
    private AcquisitionSystemInterface acquisitionSystem;
    private ApplicationBridgeInterface applicationBridge;
    private CursorSystemInterface cursorSystem;
    private DisplaySystemInterface displaySystem;
    private EdgeTriggerInterface edgeTrigger;
    private EventDispatcherInterface eventDispatcher;
    private FastAcqAccessProxyInterface fastAcqAccess;
    private HardcopySystemInterface hardcopySystem;
    private HistogramSystemInterface histogramSystem;
    private HorizontalSystemInterface horizontalSystem;
    private MaskSystemInterface maskSystem;
    private MeasurementSystemInterface measurementSystem;
    private PulseTriggerInterface pulseTrigger;
    private SaveRecallSystemInterface saveRecallSystem;
    private ScopeSystemInterface scopeSystem;
    private TriggerSystemInterface triggerSystem;
    private VerticalSystemInterface verticalSystem;
    private WaveformAccessInterface waveformAccess;
    private WfmpreSystemInterface wfmpreSystem;

    public static synchronized ScopeProxyRegistry getRegistry() {
        if (registry == null) {
            registry = new ScopeProxyRegistry();
            registry.build();
        }
        return registry;
    }

    private void build() {
        device = new SimulatedScope();
        acquisitionSystem = new SimAcquisitionSystem(device);
        applicationBridge = new SimApplicationBridge(device);
        cursorSystem = new SimCursorSystem(device);
        displaySystem = new SimDisplaySystem(device);
        edgeTrigger = new SimEdgeTrigger(device);
        fastAcqAccess = new FastAcqAccessProxy(device);
        hardcopySystem = new SimHardcopySystem(device);
        histogramSystem = new SimHistogramSystem(device);
        horizontalSystem = new SimHorizontalSystem(device);
        maskSystem = new MaskSystemProxy(device);
        measurementSystem = new SimMeasurementSystem(device);
        pulseTrigger = new SimPulseTrigger(device);
        saveRecallSystem = new SaveRecallSystemProxy(device);
        scopeSystem = new SimScopeSystem(device);
        triggerSystem = new SimTriggerSystem(device);
        verticalSystem = new SimVerticalSystem(device);
        waveformAccess = new SimWaveformAccess(device);
        wfmpreSystem = new SimWfmpreSystem(device);
        device.startRemoteInput();
    }

    public GpibDevice getGpibDevice() {
        return device;
    }

    /** The contents of scope.properties in the data folder. */
    public Properties getProperties() {
        return device.getProperties();
    }

    public AcquisitionSystemInterface getAcquisitionSystemProxy() {
        return acquisitionSystem;
    }

    public ApplicationBridgeInterface getApplicationBridgeProxy() {
        return applicationBridge;
    }

    public CursorSystemInterface getCursorSystemProxy() {
        return cursorSystem;
    }

    public DisplaySystemInterface getDisplaySystemProxy() {
        return displaySystem;
    }

    public EdgeTriggerInterface getEdgeTriggerProxy() {
        return edgeTrigger;
    }

    /** Built on first use, since EventDispatcherProxy asks this registry for the device. */
    public synchronized EventDispatcherInterface getEventDispatcherProxy() {
        if (eventDispatcher == null) {
            eventDispatcher = EventDispatcherProxy.createEventDispatcher();
        }
        return eventDispatcher;
    }

    public FastAcqAccessProxyInterface getFastAcqAccessProxy() {
        return fastAcqAccess;
    }

    public HardcopySystemInterface getHardcopySystemProxy() {
        return hardcopySystem;
    }

    public HistogramSystemInterface getHistogramSystemProxy() {
        return histogramSystem;
    }

    public HorizontalSystemInterface getHorizontalSystemProxy() {
        return horizontalSystem;
    }

    public MaskSystemInterface getMaskSystemProxy() {
        return maskSystem;
    }

    public MeasurementSystemInterface getMeasurementSystemProxy() {
        return measurementSystem;
    }

    public PulseTriggerInterface getPulseTriggerProxy() {
        return pulseTrigger;
    }

    public SaveRecallSystemInterface getSaveRecallSystemProxy() {
        return saveRecallSystem;
    }

    public ScopeSystemInterface getScopeSystemProxy() {
        return scopeSystem;
    }

    public TriggerSystemInterface getTriggerSystemProxy() {
        return triggerSystem;
    }

    public VerticalSystemInterface getVerticalSystemProxy() {
        return verticalSystem;
    }

    public WaveformAccessInterface getWaveformAccessProxy() {
        return waveformAccess;
    }

    public WfmpreSystemInterface getWfmpreSystemProxy() {
        return wfmpreSystem;
    }
}

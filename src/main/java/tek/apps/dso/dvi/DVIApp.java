/*
 * Holds the one application object, which reads the instrument's identity, builds the data models,
 * the measurement, the sequencer and the scope setup, starts the event thread, registers the
 * remote variables and then creates the user interface. Other classes reach every model through
 * getApplication() and the getters, which return fields set in initialize(); while initialize()
 * runs, a getter for a part not yet built returns null. The testing-mode and message flags are
 * read from system properties once, at start, and kept in static fields. terminateApplication()
 * stops any running sequence, resets the bridge variables and exits the virtual machine.
 */
package tek.apps.dso.dvi;

import java.awt.Frame;

import tek.apps.dso.TDSApplication;
import tek.apps.dso.dvi.data.CommonConfigData;
import tek.apps.dso.dvi.data.DVIMeasConfig;
import tek.apps.dso.dvi.data.DataRepository;
import tek.apps.dso.dvi.data.PreferenceData;
import tek.apps.dso.dvi.interfaces.CommonConfigDataInterface;
import tek.apps.dso.dvi.interfaces.DVIFileValuesInterface;
import tek.apps.dso.dvi.interfaces.DVIMeasConfigInterface;
import tek.apps.dso.dvi.interfaces.MeasurementSelectionInterface;
import tek.apps.dso.dvi.interfaces.MeasurementSequencerInterface;
import tek.apps.dso.dvi.interfaces.PreferencesInterface;
import tek.apps.dso.dvi.interfaces.ReportInterface;
import tek.apps.dso.dvi.interfaces.ResultProviderInterface;
import tek.apps.dso.dvi.meas.DVIAlgorithm;
import tek.apps.dso.dvi.meas.DVIMeasurement;
import tek.apps.dso.dvi.plot.EyeTrendFrame;
import tek.apps.dso.dvi.plot.PlotPromptDialog;
import tek.apps.dso.dvi.ui.AcqPromptPanel;
import tek.apps.dso.dvi.ui.master.DVICreator;
import tek.apps.dso.dvi.ui.master.DVIMainFrame;
import tek.apps.dso.dvi.utils.DVIFileValues;
import tek.apps.dso.dvi.utils.DVIScopeSetup;
import tek.apps.dso.dvi.utils.ReportGenerator;
import tek.apps.dso.proxies.EventDispatcherInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;

/**
 * The DVI application. The single instance is created by the first call to getApplication(),
 * which builds the models, the measurement and the sequencer, starts the event dispatcher and
 * opens the user interface.
 */
public class DVIApp extends TDSApplication
{
    /**
     * System property that selects testing mode: the main window is the DVIMainFrame (a plain
     * frame) instead of the DVIMain window owned by the scope.
     */
    public static final String TESTING_MODE_PROPERTY = "dvi.testingMode";
    /**
     * System property that keeps ErrorNotifier from showing its message dialogs.
     */
    public static final String MESSAGES_DISABLED_PROPERTY = "dvi.messagesDisabled";

    /**
     * Returned by the static getters getAppName() and getVersion().
     */
    private static final String APP_NAME = "TDSDVI";
    private static final String VERSION = "1.0";

    /**
     * A call to getApplication() made from inside initialize() on the same thread re-enters the
     * synchronized lock and returns this partly built object instead of building another.
     */
    private static DVIApp theApp = null;
    /**
     * Static so that isTestingMode() answers without the instance; both flags stay false until
     * initialize() reads the system properties.
     */
    private static boolean testingMode = false;
    private static boolean messagesDisabled = false;

    /**
     * Set by readScopeIdentity(): the upper-cased second *IDN? field plus "Scope", is6k when that
     * field starts with "TDS6", python when it also ends with "B". For a reply "x,tds6abcb,s,f"
     * this gives "TDS6ABCBScope", true and true; on a missing or short reply all three keep these
     * defaults.
     */
    private String scopeModel = "";
    private boolean is6k = false;
    private boolean python = false;
    /**
     * The raw SET? reply; stays "" if either query throws, since the *IDN? failure also skips this
     * query.
     */
    private String initialScopeSetup = "";
    /**
     * Each model field is assigned once in initialize(), in the order used there, and never
     * replaced.
     */
    private DVIFileValues fileValue;
    private PreferenceData preferenceModel;
    private CommonConfigData commonConfigData;
    private DVIMeasConfigInterface measConfig;
    private DataRepository dataRepository;
    private ReportGenerator reportModel;
    private DVIVariableDispatcher variableDispatcher;
    private DVISequencer sequencer;
    private DVIMeasurement measurement;
    private DVIScopeSetup scopeSetup;

    private DVIApp()
    {
        super();
    }

    /**
     * Returns the application, creating and starting it on the first call. The instance is
     * stored before anything is built, because the models call back here while they are built.
     */
    public static synchronized DVIApp getApplication()
    {
        if (theApp == null)
        {
            theApp = new DVIApp();
            theApp.initialize();
        }
        return theApp;
    }

    /**
     * Builds everything in the order the constructors need it, then the user interface, then the
     * windows that only listen, in its look.
     */
    private void initialize()
    {
        // Boolean.getBoolean is true only when the property holds "true", ignoring case; an unset
        // property gives false.
        testingMode = Boolean.getBoolean(TESTING_MODE_PROPERTY);
        messagesDisabled = Boolean.getBoolean(MESSAGES_DISABLED_PROPERTY);

        // Runs before the models are built, so getScopeModel(), is6kScope() and isPython() already
        // answer while they are constructed, and is6k is set for the eye trend check at the end.
        readScopeIdentity();

        // Each constructor may reach back through getApplication(); a getter for a field assigned
        // further down still returns null at that point, so a new model belongs below anything it
        // reads.
        fileValue = new DVIFileValues();
        preferenceModel = new PreferenceData();
        commonConfigData = new CommonConfigData();
        measConfig = DVIMeasConfig.getDVIMeasConfig();
        dataRepository = new DataRepository();
        reportModel = new ReportGenerator();
        variableDispatcher = new DVIVariableDispatcher();
        sequencer = new DVISequencer();
        measurement = new DVIMeasurement();
        scopeSetup = new DVIScopeSetup();
        // Called only to create the singleton now; it is fetched again when registered with the
        // variable dispatcher below.
        DVISaveRecallDispatcher.getDVISaveRecallDispatcher();

        // A daemon thread never keeps the virtual machine running on its own once the other
        // threads end.
        EventDispatcherInterface dispatcher = ScopeProxyRegistry.getRegistry().getEventDispatcherProxy();
        Thread eventThread = new Thread(dispatcher, "eventThread");
        eventThread.setDaemon(true);
        eventThread.start();
        dispatcher.setInitialState(false);

        // The remote variables of the sequencer and of save/recall; the dispatcher takes them in
        // testing mode only.
        variableDispatcher.addProgrammable(sequencer);
        variableDispatcher.addProgrammable(DVISaveRecallDispatcher.getDVISaveRecallDispatcher());
        variableDispatcher.activateProgrammables();

        // Only the constructor's side effects are wanted: it builds the user interface and
        // installs its look; the object is not kept.
        new DVICreator();

        // Listeners that nothing else creates; made after DVICreator has installed the look.
        AcqPromptPanel.getAcqPromptPanel();
        PlotPromptDialog.getPlotPromptDialog();
        // The eye trend frame is created only when the model field starts with "TDS6".
        if (is6k)
            EyeTrendFrame.getEyeTrendFrame();
    }

    /**
     * Reads the model from the instrument's "*IDN?" reply (maker,model,serial,firmware) and the
     * instrument setup to restore on exit. Without a reply the model stays "".
     */
    private void readScopeIdentity()
    {
        try
        {
            // If this query throws, the catch below also skips the SET? query, leaving
            // initialScopeSetup as "".
            String idn = ScopeProxyRegistry.getRegistry().getGpibDevice().getReplyForQuery("*IDN?");
            // A null reply becomes an empty array, so the length check fails and the defaults
            // stay.
            String[] fields = (idn == null) ? new String[0] : idn.split(",");
            if (fields.length > 1 && fields[1].trim().length() > 0)
            {
                String model = fields[1].trim().toUpperCase();
                scopeModel = model + "Scope";
                is6k = model.startsWith("TDS6");
                python = is6k && model.endsWith("B");
            }
            initialScopeSetup = ScopeProxyRegistry.getRegistry().getGpibDevice().getReplyForQuery("SET?");
        }
        catch (Throwable e)
        {
            // Errors are printed and startup continues with the default identity.
            e.printStackTrace(System.out);
        }
    }

    /**
     * Ends the program; the application may be only partly built.
     */
    public void terminateApplication()
    {
        try
        {
            // The null check covers a call made before initialize() has built the sequencer.
            if (sequencer != null && sequencer.isSequencing())
                sequencer.stopSequencing();
            // Both bridge calls share one try: if resetAllVariables() throws,
            // setExtAppState(false) is skipped, but the property removal and the exit still run.
            ScopeProxyRegistry.getRegistry().getApplicationBridgeProxy().resetAllVariables();
            ScopeProxyRegistry.getRegistry().getApplicationBridgeProxy().setExtAppState(false);
        }
        catch (Throwable e)
        {
            e.printStackTrace(System.out);
        }
        System.getProperties().remove("tekProgrammable");
        // exit(0) ends the virtual machine, so no code after this call runs in any thread.
        Runtime.getRuntime().exit(0);
    }

    /**
     * In testing mode there is no launcher to show the application again, so the main frame is
     * only iconified.
     */
    public void hideApplication()
    {
        if (testingMode)
            DVIMainFrame.getDVIMainFrame().setState(Frame.ICONIFIED);
        else
            super.hideApplication();
    }

    public static String getAppName()
    {
        return APP_NAME;
    }

    public static String getVersion()
    {
        return VERSION;
    }

    public static boolean isTestingMode()
    {
        return testingMode;
    }

    /**
     * Instance form of isTestingMode(); both read the same static flag.
     */
    public boolean isInTestingMode()
    {
        return testingMode;
    }

    public boolean isMessagedDisabled()
    {
        return messagesDisabled;
    }

    public String getScopeModel()
    {
        return scopeModel;
    }

    public boolean is6kScope()
    {
        return is6k;
    }

    public boolean isPython()
    {
        return python;
    }

    /**
     * The instrument setup read at start, which the exit dialog's OK sends back.
     */
    public String getInitialScopeSetup()
    {
        return initialScopeSetup;
    }

    public DVIFileValuesInterface getFileValue()
    {
        return fileValue;
    }

    public PreferencesInterface getPreferenceModel()
    {
        return preferenceModel;
    }

    public CommonConfigDataInterface getCommonConfigData()
    {
        return commonConfigData;
    }

    public DVIMeasConfigInterface getDVIMeasConfigInterface()
    {
        return measConfig;
    }

    public DataRepository getDataRepository()
    {
        return dataRepository;
    }

    public ReportInterface getReportModel()
    {
        return reportModel;
    }

    public DVISequencer getSequencer()
    {
        return sequencer;
    }

    public DVIMeasurement getMeasurement()
    {
        return measurement;
    }

    /**
     * getMeasurement(), getResultProvider() and getMeasurementSelectionInterface() all return the
     * same DVIMeasurement object, seen through different types.
     */
    public ResultProviderInterface getResultProvider()
    {
        return measurement;
    }

    public MeasurementSelectionInterface getMeasurementSelectionInterface()
    {
        return measurement;
    }

    /**
     * The selected algorithm, asked for on every call since the selection changes.
     */
    public DVIAlgorithm getDVIAlgorithm()
    {
        return measurement.getDVIAlgorithm();
    }

    /**
     * The same object getDVIAlgorithm() returns, typed as the sequencer interface, and also read
     * fresh from the measurement on every call.
     */
    public MeasurementSequencerInterface getMeasurementSequencerInterface()
    {
        return measurement.getDVIAlgorithm();
    }

    public DVIScopeSetup getDVIScopeSetup()
    {
        return scopeSetup;
    }

    /**
     * Starts the application, as the instrument's application launcher would.
     */
    public static void main(String[] args)
    {
        // The returned application is not needed; building it starts the event thread and the user
        // interface.
        getApplication();
    }
}

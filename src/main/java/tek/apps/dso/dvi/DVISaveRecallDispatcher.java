/*
 * Keeps one shared dispatcher that registers the application's configuration objects with the
 * inherited save/recall support and holds the save and recall file and directory names.
 * Construction first registers the participants from getSaveRecallObjects. It then installs the
 * application-state header, clears both file names, points both directories at the default
 * save/recall directory and sets "default.ini" as the default file. Each public setter stores the
 * name in its own field first and then passes it to the matching inherited setter, printing a
 * message instead of throwing if that call fails. Callers normally reach the instance through
 * getDVISaveRecallDispatcher.
 */
package tek.apps.dso.dvi;

import java.util.Vector;

import tek.apps.dso.dvi.interfaces.DefaultValues;
import tek.apps.dso.dvi.meas.algo.TbitFromClock;
import tek.util.SaveRecallDispatcher;
import tek.util.TekCommonFileValidation;

public class DVISaveRecallDispatcher extends SaveRecallDispatcher
{
    private String saveFileName;
    private String applicationStates;
    private String recallDirectoryName;
    private String recallFileName;
    private String saveDirectoryName;
    private TekCommonFileValidation tekCommonFileValidation;
    /**
     * Created by the first getDVISaveRecallDispatcher call and returned by every later one; the
     * public constructor can still build separate instances.
     */
    private static DVISaveRecallDispatcher aDVISaveRecallDispatcher = null;
    private String checksumHeader;
    private String defaultFilePathName;
    private String defaulltFilePathName;

    public DVISaveRecallDispatcher()
    {
        super();
        initialize();
    }

    public String getApplicationStates()
    {
        // Rebuilt on every call so it reflects the current name and version, giving text of the
        // form "[Application]\r\nApplication Name=<name>\r\nVersion=<version>\r\n", which also
        // replaces the cached field.
        applicationStates = new StringBuffer().append("[Application]\r\n").append("Application Name=").append(DVIApp.
                                                                                   getAppName()).append("\r\n").toString()
                            +
                            new StringBuffer().append("Version=").append(DVIApp.getVersion()).append("\r\n").toString();
        return applicationStates;
    }

    public String getChecksumHeader()
    {
        return checksumHeader;
    }

    public String getDefaulltFilePathName()
    {
        return defaulltFilePathName;
    }

    public String getDefaultFilePathName()
    {
        return defaultFilePathName;
    }

    public static DVISaveRecallDispatcher getDVISaveRecallDispatcher()
    {

        if (aDVISaveRecallDispatcher == null)
        {
            aDVISaveRecallDispatcher = new DVISaveRecallDispatcher();
        }
        return aDVISaveRecallDispatcher;
    }

    public String getRecallDirectoryName()
    {
        return recallDirectoryName;
    }

    public String getRecallFileName()
    {
        return recallFileName;
    }

    public String getSaveDirectoryName()
    {
        return saveDirectoryName;
    }

    public String getSaveFileName()
    {
        return saveFileName;
    }

    protected Vector getSaveRecallObjects()
    {

        // A new vector is built on each call, and the nine objects are added in this fixed order,
        // so DVIApp.getApplication() and its data repository must already be set up when the
        // dispatcher is constructed.
        Vector vec = new Vector();
        DVIApp app = DVIApp.getApplication();
        vec.addElement(TbitFromClock.getTbitFromClock());
        vec.addElement(app.getMeasurement());
        vec.addElement(app.getPreferenceModel());
        vec.addElement(app.getDVIMeasConfigInterface());
        vec.addElement(app.getDataRepository().getDVIEyeConfigData());
        vec.addElement(app.getDataRepository().getRTFTConfigData());
        vec.addElement(app.getDataRepository().getSkewConfigData());
        vec.addElement(app.getCommonConfigData());
        vec.addElement(app.getReportModel());

        return vec;
    }

    protected void initialize()
    {
        try
        {
            // If registration fails, the message is printed and construction carries on, so the
            // dispatcher can exist with only some or none of the participants registered.
            addSaveRecallParticipants(getSaveRecallObjects());
        }
        catch (Exception e)
        {
            System.out.println(new StringBuffer().append("Problem in manipulating Vector : ").append(e.getMessage()).
                               toString());
        }

        // Passes the header built by getApplicationStates to the inherited setter, so saved files
        // carry the application name and version.
        setApplicationStates(getApplicationStates());
        tekCommonFileValidation = TekCommonFileValidation.getTekCommonFileValidation();
        try
        {
            // The five calls share one try block, so an exception stops the rest: if
            // setSaveDirectory throws, the recall directory and the default file are left unset.
            setRecallName("");
            setSaveName("");
            setSaveDirectory(DefaultValues.DEFAULT_SAVE_RECALL_DIRECTORY);
            setRecallDirectory(DefaultValues.DEFAULT_SAVE_RECALL_DIRECTORY);
            setDefaultFilePath("default.ini");
        }
        catch (Exception e)
        {
            System.out.println(new StringBuffer().append("Problem in initialing DVISaveRecallDispatcher: ").append(e.
                    getMessage()).toString());
        }
    }

    public void setDefaultFilePath(String pathName)
    {
        // Keeps its own copy for getDefaultFilePathName and then hands the same path to the
        // inherited default-file setter.
        defaultFilePathName = pathName;
        setDefaultFileName(pathName);
    }

    public void setRecallDirectoryName(String recallDirectoryName)
    {

        // The field is assigned before the inherited call, so the getter returns the new name even
        // when setRecallDirectory throws; the other three name setters follow the same order.
        this.recallDirectoryName = recallDirectoryName;
        try
        {
            setRecallDirectory(this.recallDirectoryName);
        }
        catch (Exception e)
        {
            System.out.println(new StringBuffer().append("Failed to set the recall directory name: \n").append(e.
                    getMessage()).toString());
        }
    }

    public void setRecallFileName(String recallFileName)
    {
        this.recallFileName = recallFileName;
        try
        {
            setRecallName(this.recallFileName);
        }
        catch (Exception e)
        {
            System.out.println(new StringBuffer().append("Failed to set the recall file name: \n").append(e.
                    getMessage()).toString());
        }
    }

    public void setSaveDirectoryName(String saveDirectoryName)
    {

        this.saveDirectoryName = saveDirectoryName;
        try
        {
            setSaveDirectory(this.saveDirectoryName);
        }
        catch (Exception e)
        {
            System.out.println(new StringBuffer().append("Failed to set the save directory name: \n").append(e.
                    getMessage()).toString());
        }
    }

    public void setSaveFileName(String saveFileName)
    {

        this.saveFileName = saveFileName;
        try
        {
            setSaveName(this.saveFileName);
        }
        catch (Exception e)
        {
            System.out.println(new StringBuffer().append("Failed to set the save file name: \n").append(e.
                    getMessage()).toString());
        }
    }

    public Vector submitPropertyNames()
    {
        // Delegates unchanged, so the remote property names are exactly those of the base
        // dispatcher.
        return super.submitPropertyNames();
    }
}

/*
 * Builds the application's single top-level panel. It holds a menu bar whose items all report to
 * actionPerformed, and an application area into which the setXxxPanel methods swap one content
 * panel at a time; each swap also records selectedIndex and posts status codes. Settings go from
 * the File menu or the recent-file submenus through saveSettings or recallSettings to saveProcess
 * or recallProcess, which give file names to the settings dispatcher and then read flags that
 * propertyChange sets from that dispatcher's events. The recent-file submenus show at most four
 * entries and are rebuilt from the shared save/recall model after each completed save or recall.
 * Sequencer state events tell four glass panes to stop or resume passing events down, and that
 * work moves onto the event thread when needed. The instance is a lazy singleton, and creating it
 * runs initialize, which may recall a settings file at start-up.
 */
package tek.apps.dso.dvi.ui.master;

import java.awt.Frame;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import tek.apps.dso.TDSApplication;
import tek.apps.dso.dvi.DVIApp;
import tek.apps.dso.dvi.DVISaveRecallDispatcher;
import tek.apps.dso.dvi.interfaces.DefaultValues;
import tek.apps.dso.dvi.swing.util.DVIContactDialog;
import tek.apps.dso.dvi.swing.util.DVITekApplicationPanel;
import tek.apps.dso.dvi.swing.util.HideExitControlPanel;
import tek.apps.dso.dvi.swing.util.HourGlasspane;
import tek.apps.dso.dvi.swing.util.MenuBarGlasspane;
import tek.apps.dso.dvi.swing.util.StatusBarGlasspane;
import tek.apps.dso.dvi.swing.util.SuperGlasspane;
import tek.apps.dso.dvi.ui.CompareResultPanel;
import tek.apps.dso.dvi.ui.ConfigMeasPanel;
import tek.apps.dso.dvi.ui.NewResultPanel;
import tek.apps.dso.dvi.ui.PreferenceDialog;
import tek.apps.dso.dvi.ui.ReportPanel;
import tek.apps.dso.dvi.ui.SelectMeasPanel;
import tek.apps.dso.dvi.utils.ErrorNotifier;
import tek.apps.dso.dvi.utils.StatusNotifier;
import tek.swing.support.DisplaySizeMapper;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekMenu;
import tek.swing.support.TekMenuItem;
import tek.util.FileChooser;
import tek.util.SaveRecallAppModel;
import tek.util.SaveRecallDispatcher;
import tek.util.SaveRecallInterface;
import tek.util.TekCommonFileValidation;
import tek.util.swing.IconifiableWindow;
import tek.util.swing.TekAboutDialog;

/**
 * Main panel of the DVI application; holds the menu bar and the active
 * application panel.
 */
public class DVIMasterPanel extends tek.apps.dso.dvi.swing.util.DVITekApplicationPanel
        implements ActionListener, PropertyChangeListener {
    private tek.util.swing.TekApplicationPanel ivjApplicationPanel = null;
    /**
     * The five top-level menus; initialize fills them and adds them to the menu bar in the order
     * File, Measurements, Results, Utilities, Help.
     */
    private TekMenu fileMenu = new TekMenu("File");
    private TekMenu measurementMenu = new TekMenu("Measurements");
    private TekMenu utilityMenu = new TekMenu("Utilities");
    private TekMenu helpMenu = new TekMenu("Help");
    /**
     * actionPerformed tells menu items apart by comparing the event source with these fields by
     * identity, so each field must hold the same object that was registered through addMenuItem.
     */
    private TekMenuItem minimizeMenuItem = new TekMenuItem("Minimize");
    private TekMenuItem exitMenuItem = new TekMenuItem("Exit");
    /**
     * The label is built while the field initializers run, before any constructor body, so
     * DVIApp.getApplication() must already return the application when this panel is first
     * created.
     */
    private TekMenuItem aboutMenuItem = new TekMenuItem("About "
            + DVIApp.getApplication().getAppName() + "...");
    private TekMenuItem helpTopicMenuItem = new TekMenuItem("Topics...");
    /**
     * The content panels are created together with this panel and reused; the setXxxPanel methods
     * only move them in and out of the application area, so each panel keeps its state while
     * another view is on show.
     */
    private SelectMeasPanel mSelectMeasPanel = new SelectMeasPanel();
    private TDSApplication tdsApplication;
    /**
     * Obtained in initialize and used for the extension, drive, existence, invalid-character and
     * overwrite checks on chosen file paths.
     */
    private TekCommonFileValidation tekCommonFileValidation;
    /**
     * Owns the exit dialog that the Exit menu item positions and shows.
     */
    private HideExitControlPanel mExitPanel = new HideExitControlPanel();
    /**
     * Created on first use by getAboutDialog; initialize calls that method, so actionPerformed can
     * position the dialog through this field without a null check.
     */
    private TekAboutDialog aboutDialog = null;
    public static final String VERSION_STRING = "Version: ";
    /**
     * The single instance; the no-argument constructor stores itself here before initialize runs,
     * and getDVIMasterPanel creates it on the first call.
     */
    public static DVIMasterPanel dviMasterPanel = null;
    private ReportPanel mReportPanel = new ReportPanel();
    private TekMenuItem prefMenuItem = new TekMenuItem("Preferences...");
    private TekMenuItem reportMenuItem = new TekMenuItem("Report Generator");
    private PreferenceDialog mPreferenceDialog = new PreferenceDialog();
    /**
     * Index of the view on show: 1 select, 2 configure, 3 results, 4 report, 5 compare. It is
     * static, so every instance shares it; addStartupPanel does not write it, so the start value 1
     * matches the select panel shown at start-up.
     */
    private static int selectedIndex = 1; // Set the selected
    // index as SelectMeasPanel
    boolean accessFlag = true;
    /**
     * Settings dispatcher whose recall and save names are set before each operation; its
     * validation and result events arrive in propertyChange. initialize fetches the same singleton
     * again through the same getter.
     */
    private DVISaveRecallDispatcher aDVISaveRecallDispatcher = DVISaveRecallDispatcher
            .getDVISaveRecallDispatcher();
    /**
     * Shared file chooser for both save and recall; after a cancel and after several of the
     * failure paths its selected file is reset to new File("").
     */
    private FileChooser aFileChooser;
    /**
     * When true, the next defaultSucceeds event shows no message and sets the flag back to false.
     */
    boolean appDefaultFlag = false;
    boolean charFlag = false;
    /**
     * These validation flags, together with checksumError and lengthValidFlag, are set to true by
     * the invalidCharacters, invalidExtention, chkResult and invalidLength events in
     * propertyChange; recallProcess and saveProcess clear them, set the file names and then test
     * them.
     */
    private boolean charValidFlag;
    private boolean checksumError;
    boolean defaultFlag = false;
    private boolean extnValidFlag;
    int fileCount = 0;
    String s1;
    String s3;
    /**
     * Scratch path shared by the branches of recallSettings; as a field it keeps its last value
     * between calls.
     */
    String filePath;
    /**
     * The fixed File menu items for recalling the default setup and for saving and recalling
     * through the file chooser.
     */
    TekMenuItem fileRecallDefaultItem = new TekMenuItem("Recall Default");
    TekMenuItem fileRecallItem = new TekMenuItem("Recall...");
    TekMenuItem fileSaveItem = new TekMenuItem("Save...");
    /**
     * Items of the recent-recall submenu; populateRecentlyRecalledMenu replaces them with new
     * objects on every rebuild, and a position with no entry keeps its old object, which is no
     * longer in the menu.
     */
    TekMenuItem firstRecalledMenuItem = new TekMenuItem();
    /**
     * True until the first Recall..., which starts the chooser in the parent of the default
     * directory instead of at the dispatcher's current recall file.
     */
    boolean firstRecallTime = true;
    /**
     * Items of the recent-save submenu, rebuilt like the recall items; the Nth item saves to
     * element N-1 of fullPathSaveVector.
     */
    TekMenuItem firstSavedMenuItem = new TekMenuItem();
    /**
     * True until the first Save... or the first save from the recent list; while true,
     * saveSettings starts the chooser at setup.ini in the default directory.
     */
    boolean firstSaveTime = true;
    FileOutputStream fos;
    TekMenuItem fourthRecalledMenuItem = new TekMenuItem();
    TekMenuItem fourthSavedMenuItem = new TekMenuItem();
    File fullPath;
    Vector fullPathRecallVector = new Vector();
    Vector fullPathSaveVector = new Vector();
    /**
     * Cleared by the iniFile event and set back to true after recallSettings reports a missing
     * file.
     */
    boolean iniFlag = true;
    private boolean invalidDriveFlag = false;
    private File lastEnabledFile = new File("lastrecalledsettings");
    private boolean lastRecalledFlag = false;
    private boolean lengthValidFlag;
    private static boolean modeFlag = false;
    Properties p = new Properties();
    private Vector recallVector = new Vector();
    /**
     * Submenus added without a listener, so only their numbered items reach actionPerformed; each
     * populate method disables its submenu when its list is empty.
     */
    TekMenu recentlyRecalledMenuItem = new TekMenu(
            "Recently Recalled");
    TekMenu recentlySavedMenuItem = new TekMenu(
            "Recently Saved");
    // variable declaration
    public static String rfFile = "recentfilelist.txt";
    private static String s2 = "...";
    boolean saveFlag = false;
    /**
     * True until saveSettings runs, which clears it; while it is true, saveProcess resets
     * tSavedFile to the default directory and sets firstSaveTime to false.
     */
    public boolean saveRecallFromRecentList = true;
    private Vector saveVector = new Vector();
    StringBuffer sb;
    TekMenuItem secondRecalledMenuItem = new TekMenuItem();
    TekMenuItem secondSavedMenuItem = new TekMenuItem();
    TekMenuItem thirdRecalledMenuItem = new TekMenuItem();
    TekMenuItem thirdSavedMenuItem = new TekMenuItem();
    /**
     * Fallback locations. When validation fails, the recall or save names are set back to the
     * parent and name of these files, and the files are also the start points handed to the
     * chooser. Both start as the default directory itself, so their parent is one level above it
     * and their name is its last component.
     */
    File tRecallFile = new File(DefaultValues.DEFAULT_SAVE_RECALL_DIRECTORY);
    File tSavedFile = new File(DefaultValues.DEFAULT_SAVE_RECALL_DIRECTORY);
    public boolean UIMode = false;
    private TekMenuItem configureMenuItem = new TekMenuItem("Configure");
    private TekMenu resultMenu = new TekMenu("Results");
    private TekMenuItem resultMenuItem = new TekMenuItem(
            "Result Details");
    private TekMenuItem selectMenuItem = new TekMenuItem("Select");
    private NewResultPanel mResultPanel = new NewResultPanel();
    private ConfigMeasPanel mConfigMeasPanel = new ConfigMeasPanel();
    /**
     * True until the first Recall... or Save..., whichever comes first; that call sets the
     * chooser's ini filter once for both.
     */
    private boolean firstTimeCall;
    /**
     * Generic save/recall dispatcher that loads and updates the recent-file lists. saveAppModel
     * holds those lists as vector pairs that are read at the same index, one for the menu label
     * and one for the full path.
     */
    private SaveRecallDispatcher aSaveRecallDispatcher;
    private SaveRecallAppModel saveAppModel;
    /**
     * True only while initialize recalls a file at start-up; recallMethod then skips its
     * confirmation, and propertyChange skips the success message.
     */
    private boolean appStart = false;
    private DVIContactDialog contactDialog = new DVIContactDialog();
    private TekMenuItem compareMenuItem = new TekMenuItem(
            "Compare Results");
    private CompareResultPanel mCompareResultPanel = new CompareResultPanel();
    private TekMenuItem contactMenuItem = new TekMenuItem(
            "Contact Example Instruments...");
    /**
     * Set from the scope's display type in initialize; it selects the 1024-wide sizes and
     * coordinates and the XGA mapping instead of the 640-wide ones.
     */
    private boolean bXGADisplay;

    /**
     * Used by getDVIMasterPanel and main. Any Throwable from initialize is printed and swallowed,
     * so the constructor still completes and the instance stays stored in dviMasterPanel with
     * whatever initialize finished.
     */
    private DVIMasterPanel() {
        super();
        // Set before initialize, so a settings recall at start-up that asks for the panel gets
        // this one rather than building a second.
        dviMasterPanel = this;
        try {
            initialize();
        } catch (Throwable e) {
            System.out.println(getClass().getName() + ".Jit3MasterPanel:");
            handleException(e);
        }
    }


    /**
     * Unlike the no-argument constructor, these do not store the instance in dviMasterPanel and
     * let exceptions from initialize propagate to the caller.
     */
    private DVIMasterPanel(boolean isDoubleBuffered) {
        super(isDoubleBuffered);
        initialize();
    }


    private DVIMasterPanel(LayoutManager layout) {
        super(layout);
        initialize();
    }


    private DVIMasterPanel(LayoutManager layout, boolean isDoubleBuffered) {
        super(layout, isDoubleBuffered);
        initialize();
    }

    /**
     * ActionListener method
     */
    public void actionPerformed(final ActionEvent event) {
        // Focus returns to the menu bar first, for every item. Three if-chains then run in turn
        // (views and dialogs, File save and recall, recent-list entries); each source matches at
        // most one branch across them. The recent-list items are replaced on every rebuild, so
        // only the objects now in the submenus match.
        getMenuBar().requestFocus();
        JPanel applicationPanel = getApplicationSpecificJPanel();

        // Dialogs are centred by hand: x is (screen width - dialog width) / 2, and y centres the
        // dialog within a band of fixed height and adds a fixed offset. For a 400x200 preferences
        // dialog on XGA, x = (1024 - 400) / 2 = 312 and y = (312 - 200) / 2 + 380 = 436.
        if (event.getSource() == prefMenuItem) { // display preference dialog
            if (bXGADisplay) {
                mPreferenceDialog.setLocation((1024 - mPreferenceDialog.getWidth()) / 2,
                        ((312 - mPreferenceDialog.getHeight()) / 2) + 380);
            } else {
                mPreferenceDialog.setLocation((640 - mPreferenceDialog.getWidth()) / 2,
                        ((240 - mPreferenceDialog.getHeight()) / 2)
                                + 185);
            }

            mPreferenceDialog.show();
        } else if (event.getSource() == minimizeMenuItem) {
            // In testing mode the main frame singleton is iconified directly; otherwise the frame
            // is reached through the root pane's parent cast to IconifiableWindow, and the cast
            // throws ClassCastException if that parent is any other container.
            if (!DVIApp.getApplication().isInTestingMode()) {
                ((IconifiableWindow) (getRootPane().getParent()))
                        .getWindowOwner().setState(Frame.ICONIFIED);
            } else {
                DVIMainFrame.getDVIMainFrame().setState(Frame.ICONIFIED);
            }
        } else if (event.getSource() == exitMenuItem) {
            // Same centring with other bands. A 300-high exit dialog on VGA lands at y = (240 -
            // 300) / 2 + 240 = 210; a dialog taller than its band moves up, because the first term
            // goes negative.
            if (bXGADisplay) {
                getExitPanel().getExitJDialog().setLocation(
                        (1024 - getExitPanel().getExitJDialog().getWidth()) / 2,
                        ((309 - getExitPanel().getExitJDialog().getHeight())
                                / 2)
                                + 459);
            } else {
                getExitPanel().getExitJDialog().setLocation(
                        (640 - getExitPanel().getExitJDialog().getWidth()) / 2,
                        ((240 - getExitPanel().getExitJDialog().getHeight()) / 2)
                                + 240);
            }

            getExitPanel().getExitJDialog().show();
        } else if (event.getSource() == selectMenuItem) {
            setSelectMeasPanel();

        } else if (event.getSource() == configureMenuItem) {
            // Configuration is refused for the Tbit measurement: an error is reported and the
            // method returns before any panel switch.
            if (DVIApp.getApplication().getMeasurement().getAlgorithmName().equals(
                    "Tbit measurement")) {
                ErrorNotifier.getNotifier().reportError(171);

                return;
            }

            setCurrentConfigPanel();
        } else if (event.getSource() == resultMenuItem) {
            setResultPanel();
        } else if (event.getSource() == compareMenuItem) {
            setCompareResultPanel();
        } else if (event.getSource() == reportMenuItem) {
            setGenerateReportPanel();
        } else if (event.getSource() == aboutMenuItem) {
            // The field is read before getAboutDialog is called; it is already non-null because
            // initialize created the dialog.
            if (bXGADisplay) {
                aboutDialog.setLocation((1024 - aboutDialog.getWidth()) / 2,
                        ((309 - aboutDialog.getHeight()) / 2) + 459);
            } else {
                aboutDialog.setLocation((640 - aboutDialog.getWidth()) / 2,
                        ((240 - aboutDialog.getHeight()) / 2) + 240);
            }

            getAboutDialog().show();
        } else if (event.getSource() == contactMenuItem) {
            // Centred like the other dialogs, with offsets of 410 on XGA and 235 on VGA.
            if (bXGADisplay) {
                contactDialog.setLocation((1024 - contactDialog.getWidth()) / 2,
                        ((309 - contactDialog.getHeight()) / 2) + 410);
            } else {
                contactDialog.setLocation((640 - contactDialog.getWidth()) / 2,
                        ((240 - contactDialog.getHeight()) / 2) + 235);
            }

            contactDialog.show();
        } else if (event.getSource() == helpTopicMenuItem) {
            tek.swing.support.HelpLauncher.displayHelpWindow();
        }

        // check if default setup is recalled
        if (event.getSource() == fileRecallDefaultItem) {
            // Option 0 is JOptionPane.YES_OPTION; No or closing the dialog (CLOSED_OPTION, -1)
            // leaves the current settings untouched.
            int option = JOptionPane.showConfirmDialog(this,
                    "Recall default will change the existing settings and restore "
                            + " the default settings.\n Do you wish to continue ?",
                    "Recall Default", JOptionPane.YES_NO_OPTION,
                    JOptionPane.WARNING_MESSAGE);

            if (option == 0) {
                defaultSettings();
            }
        }

        // save current setup
        else if (event.getSource() == fileSaveItem) {
            // saveFlag is true only for the duration of saveSettings.
            saveFlag = true;
            saveSettings();
            saveFlag = false;
        }

        // recall setup settings
        else if (event.getSource() == fileRecallItem) {
            recallSettings();
        }

// save to a file from the recently saved list
        if (event.getSource() == firstSavedMenuItem) {
            // Both branches end in saveProcess with the same path: an existing file goes through
            // saveMethod, which only wraps the string in a File, and a missing one goes there
            // directly. For example, element 0 = "C:\s\a.ini" reaches saveProcess(new
            // File("C:\s\a.ini")) either way. The index matches the item's position because
            // populateRecentlySavedMenu built item N from element N-1.
            String tString = (String) saveAppModel.fullPathSaveVector
                    .elementAt(0);
            File tStringFile = new File(tString);

            if (tStringFile.exists()) {
                saveMethod(tString);
            } else {
                saveProcess(tStringFile);
            }
        } else if (event.getSource() == secondSavedMenuItem) {
            String tString = (String) saveAppModel.fullPathSaveVector
                    .elementAt(1);
            File tStringFile = new File(tString);

            if (tStringFile.exists()) {
                saveMethod(tString);
            } else {
                saveProcess(tStringFile);
            }
        } else if (event.getSource() == thirdSavedMenuItem) {
            String tString = (String) saveAppModel.fullPathSaveVector
                    .elementAt(2);
            File tStringFile = new File(tString);

            if (tStringFile.exists()) {
                saveMethod(tString);
            } else {
                saveProcess(tStringFile);
            }
        } else if (event.getSource() == fourthSavedMenuItem) {
            String tString = (String) saveAppModel.fullPathSaveVector
                    .elementAt(3);
            File tStringFile = new File(tString);

            if (tStringFile.exists()) {
                saveMethod(tString);
            } else {
                saveProcess(tStringFile);
            }
        }

        // Recall a file from the recently recalled list
        else if (event.getSource() == firstRecalledMenuItem) {
            // A missing file is reported here and the recent list is left as it is; an existing
            // file goes to recallMethod, which still asks for confirmation.
            String tString = (String) saveAppModel.fullPathRecallVector
                    .elementAt(0);

            if ((new File(tString)).exists()) {
                recallMethod(tString);
            } else {
                JOptionPane.showMessageDialog(this, "File does not exist.",
                        "Recall", JOptionPane.ERROR_MESSAGE);
            }
        } else if (event.getSource() == secondRecalledMenuItem) {
            String tString = (String) saveAppModel.fullPathRecallVector
                    .elementAt(1);

            if ((new File(tString)).exists()) {
                recallMethod(tString);
            } else {
                JOptionPane.showMessageDialog(this, "File does not exist.",
                        "Recall", JOptionPane.ERROR_MESSAGE);
            }
        } else if (event.getSource() == thirdRecalledMenuItem) {
            String tString = (String) saveAppModel.fullPathRecallVector
                    .elementAt(2);

            if ((new File(tString)).exists()) {
                recallMethod(tString);
            } else {
                JOptionPane.showMessageDialog(this, "File does not exist.",
                        "Recall", JOptionPane.ERROR_MESSAGE);
            }
        } else if (event.getSource() == fourthRecalledMenuItem) {
            String tString = (String) saveAppModel.fullPathRecallVector
                    .elementAt(3);

            if ((new File(tString)).exists()) {
                recallMethod(tString);
            } else {
                JOptionPane.showMessageDialog(this, "File does not exist.",
                        "Recall", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Adds a <CODE>TekMenuItem</CODE> to a <CODE>TekMenu</CODE>
     */
    private void addMenuItem(final TekMenu menu,
            final TekMenuItem menuItem) {
        // Every item registered here reports to actionPerformed; anything added to a menu with
        // plain add, such as the two recent-file submenus, gets no listener.
        menu.add(menuItem);
        menuItem.addActionListener(this);
    }


    /*
     * addStartupPanel
     */
    public void addStartupPanel() {
        // Shows the select panel at start-up. It takes the same swap steps as setSelectMeasPanel
        // but also resets the panel to its first tab and leaves selectedIndex at its start value
        // of 1. The null layout means the panel is placed only by setLocation, here (0, 2) on
        // either display type.
        JPanel applicationPanel = getApplicationSpecificJPanel();
        applicationPanel.removeAll();

        applicationPanel.setLayout(null);
        applicationPanel.add(getSelectMeasPanel());
        setActiveAppComponent(getSelectMeasPanel());

        if (bXGADisplay) {
            getSelectMeasPanel().setLocation(0, 2);
        } else {
            getSelectMeasPanel().setLocation(0, 2);
        }

        getSelectMeasPanel().setCurrentTab(0);
        StatusNotifier.getNotifier().notifyStatus(1, "M211");
        StatusNotifier.getNotifier().notifyStatus(2, "H211");
        applicationPanel.validate();
        applicationPanel.repaint();
    }


    /**
     * Returns sample ini content that is written to a temporary file to test
     * that the chosen save location is writable.
     *
     * @return java.lang.String
     */
    protected String check() {
        // Builds a fixed settings text with CRLF line endings, bracketed section headers and
        // key=value lines, ending with a Checksum line. saveSettings writes it as the content of
        // its probe file and then deletes that file; nothing here parses the text, so its values
        // never reach the saved settings.
        StringBuffer sb = new StringBuffer();
        sb.append("[Application]").append("\r\n").append("Name=TDSPWR2")
                .append("\r\n").append("Version=1.0.0").append("\r\n")
                .append("\r\n").append("[Active Measurement]").append("\r\n")
                .append("Measurement Name=Pulse Width Modulation").append("\r\n")
                .append("\r\n").append(
                "[CommonConfigurationData && I Probe Settings]").append(
                "\r\n").append("Source Type=Live").append("\r\n").append(
                "Voltage Channel=Ch1").append("\r\n").append(
                "Current Channel=Ch2").append("\r\n")
                .append("Probe Type=CommonConfigIProbeTCP202Probe").append(
                "\r\n").append("\r\n").append(
                "[PowerDissipationAlgorithm]").append("\r\n").append(
                "Select Type=PowerEnergyHiPowerFinder").append("\r\n").append(
                "Ref Level=50.0").append("\r\n").append("Hysteresis=10.0")
                .append("\r\n").append("Push Pull Status=false").append("\r\n")
                .append("Waveform Destination=Math1").append("\r\n").append(
                "\r\n").append("[B-H Analysis]").append("\r\n").append(
                "Plot Type=I Vs Integral V Plot").append("\r\n").append(
                "Hysteresis=10.0").append("\r\n").append(
                "Core Saturation Image Path=c:\\tekapplications\\tdspwr2\\images\\soa.jpg").append(
                "\r\n").append("Math Waveform Destination=Math1")
                .append("\r\n").append("\r\n").append(
                "[TotalLossCompositeAlgorithm]").append("\r\n").append(
                "Source Type=Live").append("\r\n").append(
                "Power Voltage Channel=Ch1").append("\r\n").append(
                "Power Current Channel=Ch2").append("\r\n").append(
                "Power Probe Type=CommonConfigIProbeTCP202Probe").append(
                "\r\n").append("Average Plot Voltage Channel=Ch3").append(
                "\r\n").append("Average Plot Current Channel=Ch4").append(
                "\r\n").append(
                "Average Plot Probe Type=CommonConfigIProbeTCP202Probe")
                .append("\r\n").append("Hysteresis=10.0").append("\r\n")
                .append("Reference Level=50.0").append("\r\n").append(
                "Power Loss Math Destination=Math1").append("\r\n").append(
                "Average Plot Math Destination=Math2").append("\r\n").append(
                "\r\n").append("[SOACompositeAlgorithm]").append("\r\n")
                .append("Plot Type=SOAPlotSingleShot").append("\r\n").append(
                "SOA Image Path=c:\\tekapplications\\tdspwr2\\images\\soa.jpg")
                .append("\r\n").append("\r\n").append(
                "[DynamicResistanceAlgorithm]").append("\r\n").append(
                "Real Time Math Destination=Math1").append("\r\n").append(
                "Average Math Destination=Math2").append("\r\n").append(
                "\r\n").append("[di/dt]").append("\r\n").append(
                "Math Destination=Math1").append("\r\n").append("\r\n")
                .append("[dv/dt]").append("\r\n").append(
                "Math Destination=Math1").append("\r\n").append("\r\n")
                .append("[PWRQualityAlgorithm]").append("\r\n").append(
                "Frequency=PowerQuality50HzFrequency").append("\r\n").append(
                "Power Waveform Destination=Math1").append("\r\n").append(
                "Energy Waveform Destination=Math2").append("\r\n").append(
                "[TotalPowerQualityCurrentHarmonicsConfigInputs]").append(
                "\r\n").append("Signal Type=CurrentHarmonics50HzFrequency")
                .append("\r\n").append(
                "Harmonics Table=CurrentHarmonicsHarmonicTable1").append(
                "\r\n").append(
                "Equipment Class=CurrentHarmonicsIECStandardClassA").append(
                "\r\n").append("IProbe Table Status=true").append("\r\n")
                .append("I Probe Table=CurrentHarmonicIProbeTable1").append(
                "\r\n").append("Power Waveform Destination=Math1").append(
                "\r\n").append("Energy Waveform Destination=Math2").append(
                "\r\n").append("\r\n").append(
                "[CurrentHarmonicsConfigInputs]").append("\r\n").append(
                "Harmonics Table=CurrentHarmonicsHarmonicTable1").append(
                "\r\n").append(
                "Current Harmonics IProbe Table Status=true").append("\r\n")
                .append("I Probe Table=CurrentHarmonicIProbeTable1").append(
                "\r\n").append(
                "Equipment Class=CurrentHarmonicsIECStandardClassA").append(
                "\r\n").append("Signal Type=CurrentHarmonics50HzFrequency")
                .append("\r\n").append("\r\n").append("[Ripple-Line]").append(
                "\r\n").append("Coupling Type=RippleLineACCoupling").append(
                "\r\n").append("Bandwidth Frequency=RippleLineBandwidth20MHz")
                .append("\r\n").append(
                "Acquisition Mode Type=RippleLineAcquisitionModeHighResolution")
                .append("\r\n").append("\r\n").append(
                "[Ripple-Switching]").append("\r\n").append(
                "Coupling Type=RippleACCoupling").append("\r\n").append(
                "Bandwidth Frequency=RippleBandwidth20MHz").append("\r\n")
                .append("Switching Frequency=150000.0").append("\r\n").append(
                "Acquisition Mode Type=RippleAcquisationModeHighResolution")
                .append("\r\n").append("\r\n").append("[Turn-on Time]").append(
                "\r\n").append("Line Voltage Source=Ch4").append("\r\n")
                .append("Maximum Line Voltage=313.95541084682714").append(
                "\r\n").append("State 1=On").append("\r\n").append(
                "Output 1 Channel=Ch3").append("\r\n").append(
                "Maximum Value 1=2.0").append("\r\n").append("State 2=On")
                .append("\r\n").append("Output 2 Channel=Ch1").append("\r\n")
                .append("Maximum Value 2=3.0").append("\r\n").append("State 3=On")
                .append("\r\n").append("Output 3 Channel=Ch2").append("\r\n")
                .append("Maximum Value 3=1.0").append("\r\n").append(
                "Maximum Turn-on Time=4.0").append("\r\n").append(
                "Converter Type=ACTurnOnTimeConverterTypeDCDC").append("\r\n")
                .append("\r\n").append("[PulseWidthModulationAlgorithm]").append(
                "\r\n").append("Source Channel=Ch2").append("\r\n").append(
                "Reference Destination=Ref2").append("\r\n").append(
                "Reference Level=PulseWidthRefLevelVoltage").append("\r\n")
                .append("Mid Value=1.0").append("\r\n").append(
                "Hysteresis Value=0.0050").append("\r\n").append(
                "Polarity=PulseWidthPolarityNegative").append("\r\n").append(
                "\r\n").append("[ClockPeriodModulationAlgorithm]").append(
                "\r\n").append("Source Channel=Ch1").append("\r\n").append(
                "Reference Destination=Ref1").append("\r\n").append(
                "Reference Level=ClockPeriodRefLevelPercentage").append("\r\n")
                .append("Mid Value=50.0").append("\r\n").append(
                "Hysteresis Value=3.0").append("\r\n").append(
                "Edge=ClockPeriodEdgeRising").append("\r\n").append("\r\n")
                .append("[DutyCycleModulationAlgorithm]").append("\r\n").append(
                "Source Channel=Ch1").append("\r\n").append(
                "Reference Destination=Ref1").append("\r\n").append(
                "Reference Level=DutyCycleRefLevelPercentage").append("\r\n")
                .append("Mid Value=50.0").append("\r\n").append(
                "Hysteresis Value=3.0").append("\r\n").append(
                "Edge=DutyCycleEdgeRising").append("\r\n").append(
                "Polarity=DutyCyclePolarityPositive").append("\r\n").append(
                "\r\n").append("[FrequencyModulationAlgorithm]").append(
                "\r\n").append("Source Channel=Ch1").append("\r\n").append(
                "Reference Destination=Ref1").append("\r\n").append(
                "Reference Level=FrequencyRefLevelPercentage").append("\r\n")
                .append("Mid Value=50.0").append("\r\n").append(
                "Hysteresis Value=3.0").append("\r\n").append(
                "Edge=FrequencyEdgeRising").append("\r\n").append("\r\n")
                .append("[DeskewConfigInputs]").append("\r\n").append(
                "From Source=Ch1").append("\r\n").append("To Source=Ch2")
                .append("\r\n").append("From Reference Level=50.0").append(
                "\r\n").append("To Reference Level=50.0").append("\r\n")
                .append("From Hyster=5.0").append("\r\n").append("To Hyster=5.0")
                .append("\r\n").append("Edges=1").append("\r\n").append(
                "Source=deskew external source").append("\r\n").append(
                "Slope=1").append("\r\n").append("\r\n").append("[Sequencer]")
                .append("\r\n").append("Sequencing Mode=Single").append("\r\n")
                .append("\r\n").append("[ReportGeneration]").append("\r\n")
                .append(
                "Template File Path=C:\\TekApplications\\TDSPWR2\\ReportGeneration\\Templates\\TekSample1.rgt").append(
                "\r\n").append(
                "Layout File Path=C:\\TekApplications\\TDSPWR2\\ReportGeneration\\Layouts\\TekSample1.rpl")
                .append("\r\n").append(
                "Report File Path=C:\\TekApplications\\TDSPWR2\\ReportGeneration\\Reports\\TekSample1.rpt")
                .append("\r\n").append("\r\n").append("Checksum=3954660824");

        return sb.toString();
    }


    /*
     * default_ActionEvents
     */
    public void default_ActionEvents() {
    }


    /*
     *defaultSettings
     */
    public void defaultSettings() {
        // Recalls the default state under the recall name "Default", then points the recall and
        // save names back at tRecallFile and tSavedFile, so afterwards the dispatcher no longer
        // holds the name "Default". A failure is only printed; this method shows no dialog, and
        // any success message comes from the defaultSucceeds event in propertyChange.
        try {
            aDVISaveRecallDispatcher.setRecallFileName("Default");
            aDVISaveRecallDispatcher.recallDefaultState();
            aDVISaveRecallDispatcher.setRecallDirectoryName(tRecallFile.getParent());
            aDVISaveRecallDispatcher.setRecallFileName((tRecallFile.getName()).trim());
            aDVISaveRecallDispatcher.setSaveDirectoryName(tSavedFile.getParent());
            aDVISaveRecallDispatcher.setSaveFileName((tSavedFile.getName()).trim());
            aFileChooser.fileChooser.setSelectedFile(new File(""));
            tRecallFile = tRecallFile;
            tSavedFile = tSavedFile;
            aFileChooser.fileChooser.setSelectedFile(new File(""));
        } catch (Exception e) {
            System.out.println("Recall Default operation failed.\n"
                    + e.getMessage());
        }
    }


    /*
     * disableUI
     */
    public void disableUI() {
        // Runs when sequencing starts. For Tbit it shows the select panel, otherwise the result
        // panel, and both calls update selectedIndex. It then sizes the hourglass pane to 85x194
        // for Tbit, 85x57 or 85x80 for the five eye-diagram measurements depending on is6kScope(),
        // and 85x120 for any other measurement. Finally all four glass panes stop passing events
        // down.
        String measName = DVIApp.getApplication().getMeasurement().getAlgorithmName();

        if (measName.equals("Tbit measurement")) {
            setSelectMeasPanel();
            HourGlasspane.getHourGlasspane().setSize(85, 194);
        } else {
            setResultPanel();

            if (measName.equals("Transmitter Eye Diagram") ||
                    measName.equals("Cable High-Amplitude Eye Diagram") ||
                    measName.equals("Cable Low-Amplitude Eye Diagram") ||
                    measName.equals("Receiver High-Amplitude Eye Diagram") ||
                    measName.equals("Receiver Low-Amplitude Eye Diagram")) {
                if (DVIApp.getApplication().is6kScope()) {
                    HourGlasspane.getHourGlasspane().setSize(85, 57);
                }

                else {
                    HourGlasspane.getHourGlasspane().setSize(85, 80);
                }
            }

            else {
                HourGlasspane.getHourGlasspane().setSize(85, 120);
            }
        }

        SuperGlasspane.getSuperGlassPane().dontpassEventsDown(true);
        HourGlasspane.getHourGlasspane().dontpassEventsDown(true);
        MenuBarGlasspane.getMenuBarGlasspane().dontpassEventsDown(true);
        StatusBarGlasspane.getStatusBarGlasspane().dontpassEventsDown(true);
    }


    /*
     * enableUI
     */
    public void enableUI() {
        // Undoes only the event blocking done by disableUI; the panel it switched to and the
        // hourglass size stay as they are.
        SuperGlasspane.getSuperGlassPane().dontpassEventsDown(false);
        HourGlasspane.getHourGlasspane().dontpassEventsDown(false);
        MenuBarGlasspane.getMenuBarGlasspane().dontpassEventsDown(false);
        StatusBarGlasspane.getStatusBarGlasspane().dontpassEventsDown(false);
    }


    /**
     * Creates the About dialog on first use and returns it.
     *
     * @return tek.util.swing.TekAboutDialog
     */
    public tek.util.swing.TekAboutDialog getAboutDialog() {
        // The name, version, texts and title are set once, on the first call; later calls return
        // the same dialog unchanged.
        if (aboutDialog == null) {
            aboutDialog = new tek.util.swing.TekAboutDialog();
            aboutDialog.setAppName(DVIApp.getApplication().getAppName());
            aboutDialog.setNomeclature("DVI Compliance Test Solution");
            aboutDialog.setVersion(VERSION_STRING
                    + DVIApp.getApplication().getVersion());
            aboutDialog.setCopyright("Copyright (C) 2003, Example Instruments, Inc.");
            aboutDialog.setTitle(
                    "About " + DVIApp.getApplication().getAppName());
        }

        return aboutDialog;
    }


    public CompareResultPanel getCompareResultPanel() {
        return mCompareResultPanel;
    }


    public ConfigMeasPanel getConfigMeasPanel() {
        return mConfigMeasPanel;
    }


    /**
     * Synchronized on the class, so two threads cannot both create the panel. The first caller
     * pays for initialize, including any start-up recall.
     */
    public static synchronized DVIMasterPanel getDVIMasterPanel() {
        if (dviMasterPanel == null) {
            dviMasterPanel = new DVIMasterPanel();
        }

        return dviMasterPanel;
    }


    /**
     * @return the exit control panel
     */
    public HideExitControlPanel getExitPanel() {
        return mExitPanel;
    }


    public ReportPanel getReportPanel() {
        return mReportPanel;
    }


    public NewResultPanel getResultPanel() {
        return mResultPanel;
    }


    /**
     * Returns the index of the panel currently shown.
     *
     * @return int
     */
    public static int getSelectedIndex() {
        // Static read of the index written by the setXxxPanel methods; the field lists which panel
        // each value means.
        return selectedIndex;
    }


    public SelectMeasPanel getSelectMeasPanel() {
        return mSelectMeasPanel;
    }


    public TDSApplication getTdsApplication() {
        return tdsApplication;
    }


    /**
     * Prints the stack trace of the exception.
     *
     * @param exception java.lang.Throwable
     */
    private void handleException(Throwable exception) {
        // Prints to standard output rather than standard error and does not rethrow, so callers
        // continue after a failure.
        exception.printStackTrace(System.out);
    }


    /**
     * Sets up the panel size, the menus and the save/recall listeners.
     */
    private void initialize() {
        // The dispatchers and display type are fetched first, because the size chosen below and
        // all later positioning depend on bXGADisplay. Sizes are 1040x335 or 647x265 in testing
        // mode, otherwise 1024x309 or 640x240; a Throwable while sizing is printed and
        // initialization continues.
        aSaveRecallDispatcher = SaveRecallDispatcher.getSaveRecallDispatcher();
        saveAppModel = SaveRecallDispatcher.getSaveRecallAppModel();
        bXGADisplay = ScopeInfo.getScopeInfo().isXVGADisplay();

        try {
            if (DVIApp.getApplication().isInTestingMode()) {
                if (bXGADisplay) {
                    setSize(1040, 335);
                } else {
                    setSize(647, 265);
                }
            } else {
                if (bXGADisplay) {
                    setSize(1024, 309);
                } else {
                    setSize(640, 240);
                }
            }

            setName("DVIMasterPanel");
        } catch (Throwable e) {
            handleException(e);
        }

        // Creating the About dialog here lets actionPerformed position it through the field.
        getAboutDialog();

        // Add menu items to the menus and add listener to the menu items

        // File Item Menu
        addMenuItem(fileMenu, fileRecallDefaultItem);
        fileMenu.addSeparator();
        addMenuItem(fileMenu, fileSaveItem);
        addMenuItem(fileMenu, fileRecallItem);
        fileMenu.addSeparator();

// Recently Save Recall menu
        fileMenu.add(recentlySavedMenuItem);
        // The two recent-file submenus are added with plain add and get no listener; the populate
        // methods register each numbered item when they build it.
        fileMenu.add(recentlyRecalledMenuItem);
        fileMenu.addSeparator();

        addMenuItem(fileMenu, prefMenuItem);
        fileMenu.addSeparator();
        addMenuItem(fileMenu, minimizeMenuItem);
        addMenuItem(fileMenu, exitMenuItem);

        // Measurement Item Menu
        addMenuItem(measurementMenu, selectMenuItem);
        addMenuItem(measurementMenu, configureMenuItem);

        // Result Item Menu
        addMenuItem(resultMenu, resultMenuItem);

        // Utilities Item Menu
        addMenuItem(utilityMenu, reportMenuItem);
        addMenuItem(utilityMenu, compareMenuItem);

        // Help Topic Item Menu
        addMenuItem(helpMenu, helpTopicMenuItem);
        addMenuItem(helpMenu, aboutMenuItem);
        addMenuItem(helpMenu, contactMenuItem);

        // Add menus to the menu bar
        getMenuBar().add(fileMenu);
        getMenuBar().add(measurementMenu);
        getMenuBar().add(resultMenu);
        getMenuBar().add(utilityMenu);
        getMenuBar().add(helpMenu);

        // Add Mnemonic to MenuBar
        fileMenu.setMnemonic('F');
        // Mnemonic letters are distinct within each menu and among the five top-level menus; a new
        // item needs a letter not yet used in its menu.
        fileRecallDefaultItem.setMnemonic('D');
        fileSaveItem.setMnemonic('V');
        fileRecallItem.setMnemonic('A');
        recentlySavedMenuItem.setMnemonic('N');
        recentlyRecalledMenuItem.setMnemonic('Y');
        prefMenuItem.setMnemonic('E');
        minimizeMenuItem.setMnemonic('Z');
        exitMenuItem.setMnemonic('X');
        measurementMenu.setMnemonic('M');
        selectMenuItem.setMnemonic('S');
        configureMenuItem.setMnemonic('C');
        resultMenu.setMnemonic('R');
        resultMenuItem.setMnemonic('L');
        compareMenuItem.setMnemonic('P');
        utilityMenu.setMnemonic('U');
        reportMenuItem.setMnemonic('G');
        helpMenu.setMnemonic('H');
        aboutMenuItem.setMnemonic('B');
        helpTopicMenuItem.setMnemonic('O');
        contactMenuItem.setMnemonic('T');

        // The start-up panel goes in before the save/recall setup below, so a start-up recall runs
        // with the select panel already on show.
        addStartupPanel();
        setTdsApplication(DVIApp.getApplication());
        getExitPanel().setTdsApplication(DVIApp.getApplication());

        if (DVIApp.getApplication().isInTestingMode()) {
            getMenuBar().setCupVisible(false);
        }

        // Sequencer state changes arrive in propertyChange, which enables or disables the UI.
        DVIApp.getApplication().getSequencer().addPropertyChangeListener(this);

        tekCommonFileValidation = TekCommonFileValidation.getTekCommonFileValidation();
        aFileChooser = FileChooser.getFileChooser();
        aDVISaveRecallDispatcher = DVISaveRecallDispatcher.getDVISaveRecallDispatcher();

        String revisionString = " ";

        // Each of these events sets a flag or shows a message in propertyChange. They are
        // registered before the names below are set, so any events the dispatcher fires for those
        // calls are already received; saveSucceeds has an empty branch there.
        aDVISaveRecallDispatcher.addPropertyChangeListener("iniFile", this);
        aDVISaveRecallDispatcher.addPropertyChangeListener("chkResult", this);
        aDVISaveRecallDispatcher.addPropertyChangeListener("saveSucceeds",
                this);
        aDVISaveRecallDispatcher.addPropertyChangeListener("recallSucceeds",
                this);
        aDVISaveRecallDispatcher.addPropertyChangeListener("defaultSucceeds",
                this);
        aDVISaveRecallDispatcher.addPropertyChangeListener(
                "invalidExtention", this);
        aDVISaveRecallDispatcher.addPropertyChangeListener(
                "invalidCharacters", this);
        aDVISaveRecallDispatcher.addPropertyChangeListener("invalidLength",
                this);
        aDVISaveRecallDispatcher.addPropertyChangeListener("permissionDenied",
                this);

        firstTimeCall = true; // determine when the fileChooser appears first time.

        // Start values are an empty recall name, the save name setup.ini and the default directory
        // for both; recallSettings keeps tRecallFile as its start point when the recall name is
        // empty.
        aDVISaveRecallDispatcher.setRecallFileName("");
        aDVISaveRecallDispatcher.setSaveFileName("setup.ini");
        aDVISaveRecallDispatcher.setRecallDirectoryName(DefaultValues.DEFAULT_SAVE_RECALL_DIRECTORY);
        aDVISaveRecallDispatcher.setSaveDirectoryName(DefaultValues.DEFAULT_SAVE_RECALL_DIRECTORY);

        // The recent lists are loaded from storage by the generic dispatcher; a failure is only
        // printed, and the submenus are built from whatever the model already holds.
        try {
            aSaveRecallDispatcher.loadRecentSavedFiles();
            aSaveRecallDispatcher.loadRecentRecalledFiles();
        } catch (Exception e) {
            System.out.println(
                    "Problem in loading the recent files: \n" + e.getMessage());
        }

        populateRecentlySavedMenu();
        populateRecentlyRecalledMenu();

        if (saveAppModel.saveVector.size() == 0) {
            recentlySavedMenuItem.setEnabled(false);
        } else {
            recentlySavedMenuItem.setEnabled(true);
        }

        if (saveAppModel.recallVector.size() == 0) {
            recentlyRecalledMenuItem.setEnabled(false);
        } else {
            recentlyRecalledMenuItem.setEnabled(true);
        }

        // With the start-up option on and at least one recalled file, the first entry (index 0) is
        // recalled if it still exists. appStart brackets the call, so neither the confirmation nor
        // the success message appears; a missing file is skipped silently.
        if (aSaveRecallDispatcher.isStartUpOption() &&
                (saveAppModel.recallVector.size() > 0)) {
            String tString = (String)
                    saveAppModel.fullPathRecallVector.elementAt(0);

            if ((new File(tString)).exists()) {
                setAppStart(true);
                recallMethod(tString);
                setAppStart(false);
            }
        }

        // XGA mapping runs last, after the content panels exist and the start-up panel is in
        // place.
        if (bXGADisplay) {
            mapToXGA();
        }
    }

    private boolean isAppStart() {
        return appStart;
    }

    private boolean isCharValidFlag() {
        return charValidFlag;
    }

    private boolean isChecksumError() {
        return checksumError;
    }

    private boolean isExtnValidFlag() {
        return extnValidFlag;
    }

    private boolean isLengthValidFlag() {
        return lengthValidFlag;
    }


    /*
     * main
     */
    public static void main(String[] args) {
        try {
            // Stand-alone harness. It calls the private constructor directly, which also makes
            // this panel the one getDVIMasterPanel returns.
            javax.swing.UIManager.setLookAndFeel(new tek.swing.plaf.PhoenixLookAndFeel());

            // Builds a frame at (0, 244), sized to the panel whose size initialize already chose,
            // and exits the JVM when the window closes; any Throwable on the way is printed.
            javax.swing.JFrame frame = new javax.swing.JFrame();
            frame.setLocation(0, 244);

            DVIMasterPanel aDVIMasterPanel;
            aDVIMasterPanel = new DVIMasterPanel();
            frame.setContentPane(aDVIMasterPanel);
            frame.setSize(aDVIMasterPanel.getSize());
            frame.addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(java.awt.event.WindowEvent e) {
                    System.exit(0);
                }
            });
            frame.setVisible(true);
        } catch (Throwable exception) {
            System.err.println(
                    "Exception occurred in main() of javax.swing.JPanel");
            exception.printStackTrace(System.out);
        }
    }


    public void populateRecentFilesMenu() {
    }


    /**
     * Rebuilds the recent-recall submenu from saveAppModel. Old items are removed first, so a
     * rebuild never duplicates entries.
     */
    public void populateRecentlyRecalledMenu() {
        recentlyRecalledMenuItem.removeAll();

        // Entries past the fourth get no item. Item N shows "N. " plus the display name, uses N as
        // its mnemonic and the full path as its tooltip, and actionPerformed recalls element N-1
        // of fullPathRecallVector. For example, two entries give items "1. a.ini" and "2. b.ini",
        // and the third and fourth fields keep stale objects outside the menu.
        for (int i = 0; i < saveAppModel.recallVector.size(); i++) {
            if (i == 0) {
                firstRecalledMenuItem = new TekMenuItem("1. " +
                        (saveAppModel.recallVector.elementAt(i).toString()));
                addMenuItem(recentlyRecalledMenuItem, firstRecalledMenuItem);

                firstRecalledMenuItem.setMnemonic('1');
                firstRecalledMenuItem.setToolTipText(
                        (String) saveAppModel.fullPathRecallVector.elementAt(0));
            } else if (i == 1) {
                secondRecalledMenuItem = new TekMenuItem("2. " +
                        (saveAppModel.recallVector.elementAt(i).toString()));
                addMenuItem(recentlyRecalledMenuItem, secondRecalledMenuItem);

                secondRecalledMenuItem.setMnemonic('2');
                secondRecalledMenuItem.setToolTipText(
                        (String) saveAppModel.fullPathRecallVector.elementAt(1));
            } else if (i == 2) {
                thirdRecalledMenuItem = new TekMenuItem("3. " +
                        (saveAppModel.recallVector.elementAt(i).toString()));
                addMenuItem(recentlyRecalledMenuItem, thirdRecalledMenuItem);

                thirdRecalledMenuItem.setMnemonic('3');
                thirdRecalledMenuItem.setToolTipText(
                        (String) saveAppModel.fullPathRecallVector.elementAt(2));
            } else if (i == 3) {
                fourthRecalledMenuItem = new TekMenuItem("4. " +
                        (saveAppModel.recallVector.elementAt(i).toString()));
                addMenuItem(recentlyRecalledMenuItem, fourthRecalledMenuItem);

                fourthRecalledMenuItem.setMnemonic('4');
                fourthRecalledMenuItem.setToolTipText(
                        (String) saveAppModel.fullPathRecallVector.elementAt(3));
            }
        }

        // Enabled only when at least one entry exists, so an empty list leaves a greyed submenu
        // instead of an empty one.
        if (saveAppModel.recallVector.size() > 0) {
            recentlyRecalledMenuItem.setEnabled(true);
        } else {
            recentlyRecalledMenuItem.setEnabled(false);
        }
    }


    /**
     * Rebuilds the recent-save submenu the same way, from saveVector for labels and
     * fullPathSaveVector for tooltips and targets.
     */
    public void populateRecentlySavedMenu() {
        recentlySavedMenuItem.removeAll();
        // trimToSize only shrinks the vector's capacity; its entries and their order stay the
        // same.
        saveAppModel.saveVector.trimToSize();

        for (int i = 0; i < saveAppModel.saveVector.size(); i++) {
            if (i == 0) {
                firstSavedMenuItem = new TekMenuItem("1. " +
                        (saveAppModel.saveVector.elementAt(i).toString()));
                addMenuItem(recentlySavedMenuItem, firstSavedMenuItem);

                firstSavedMenuItem.setMnemonic('1');
                firstSavedMenuItem.setToolTipText(
                        (String) saveAppModel.fullPathSaveVector.elementAt(0));
            }

            else if (i == 1) {
                secondSavedMenuItem = new TekMenuItem("2. " +
                        (saveAppModel.saveVector.elementAt(i).toString()));
                addMenuItem(recentlySavedMenuItem, secondSavedMenuItem);

                secondSavedMenuItem.setMnemonic('2');
                secondSavedMenuItem.setToolTipText(
                        (String) saveAppModel.fullPathSaveVector.elementAt(1));
            }

            else if (i == 2) {
                thirdSavedMenuItem = new TekMenuItem("3. " +
                        (saveAppModel.saveVector.elementAt(i).toString()));
                addMenuItem(recentlySavedMenuItem, thirdSavedMenuItem);

                thirdSavedMenuItem.setMnemonic('3');
                thirdSavedMenuItem.setToolTipText(
                        (String) saveAppModel.fullPathSaveVector.elementAt(2));
            }

            else if (i == 3) {
                fourthSavedMenuItem = new TekMenuItem("4. " +
                        (saveAppModel.saveVector.elementAt(i).toString()));
                addMenuItem(recentlySavedMenuItem, fourthSavedMenuItem);

                fourthSavedMenuItem.setMnemonic('4');
                fourthSavedMenuItem.setToolTipText(
                        (String) saveAppModel.fullPathSaveVector.elementAt(3));
            }
        }

        if (saveAppModel.saveVector.size() > 0) {
            recentlySavedMenuItem.setEnabled(true);
        } else {
            recentlySavedMenuItem.setEnabled(false);
        }
    }


    /**
     * Method to handle events for the PropertyChangeListener interface.
     *
     * @param propertyChangeEvent java.beans.PropertyChangeEvent
     */
    public synchronized void propertyChange(
            final java.beans.PropertyChangeEvent propertyChangeEvent) {
        // For sequencerState, "Ready" enables the UI and any value beginning with "Sequencing"
        // disables it; other values are ignored. Off the event thread, both calls are posted with
        // invokeLater, because disableUI swaps Swing panels; the yield only lets other threads run
        // and does not wait for the posted task.
        if (propertyChangeEvent.getPropertyName().equals("sequencerState")) {
            String newVal = (String) propertyChangeEvent.getNewValue();

            if (SwingUtilities.isEventDispatchThread()) {
                if (newVal.equals("Ready")) {
                    enableUI();
                } else if (newVal.indexOf("Sequencing") == 0) {
                    disableUI();
                }
            } else {
                if (newVal.equals("Ready")) {
                    SwingUtilities.invokeLater(new Runnable() {
                                public void run() {
                                    enableUI();
                                }
                            });
                    Thread.yield();
                } else if (newVal.indexOf("Sequencing") == 0) {
                    SwingUtilities.invokeLater(new Runnable() {
                                public void run() {
                                    disableUI();
                                }
                            });
                    Thread.yield();
                }
            }
        }

        if (propertyChangeEvent.getPropertyName().equals("iniFile")) {
            iniFlag = false;
        }

        // Read by recallProcess after recallState. It is cleared there before the recall, so only
        // events during that recall mark the file as corrupt.
        if (propertyChangeEvent.getPropertyName().equals("chkResult")) {
            setChecksumError(true);
        }

        if (propertyChangeEvent.getPropertyName().equals("saveSucceeds")) {
        }

        // These flags are read by saveProcess and recallProcess right after they set the file
        // names.
        if (propertyChangeEvent.getPropertyName().equals("invalidLength")) {
            setLengthValidFlag(true);
        }

        if (propertyChangeEvent.getPropertyName().equals("invalidExtention")) {
            setExtnValidFlag(true);
        }

        if (propertyChangeEvent.getPropertyName().equals("invalidCharacters")) {
            setCharValidFlag(true);
        }

        // Blocks the next save attempt in saveProcess, which reports it and resets the flag.
        if (propertyChangeEvent.getPropertyName().equals("permissionDenied")) {
            accessFlag = false;
        }

        // Suppressed during the start-up recall, while appStart is true.
        if (propertyChangeEvent.getPropertyName().equals("recallSucceeds")) {
            if (!isAppStart()) {
                JOptionPane.showMessageDialog(this,
                        "File recalled successfully.", "Recall",
                        JOptionPane.INFORMATION_MESSAGE);
            }
        }

        // A pending appDefaultFlag swallows exactly one success message.
        if (propertyChangeEvent.getPropertyName().equals("defaultSucceeds")) {
            if (appDefaultFlag) {
                appDefaultFlag = false;
            } else {
                JOptionPane.showMessageDialog(this,
                        "Default setup recalled successfully.", "Recall",
                        JOptionPane.INFORMATION_MESSAGE);
            }
        }

        // Validates and repaints after every event, including events that match no branch above.
        validate();
        repaint();
    }


    /**
     * @param filePath full path of the settings file to recall
     */
    public void recallMethod(String filePath) {
        // The path is kept in the fullPath field. At start-up the file goes straight to
        // recallProcess; otherwise the user must answer Yes (option 0) and the file must still
        // exist, and a file missing at that point is dropped with no message here.
        fullPath = new File(filePath);

        if (isAppStart()) {
            recallProcess(fullPath);
        } else {
            int option = JOptionPane.showConfirmDialog(this,
                    "Do you want to recall Settings ?", "Recall",
                    JOptionPane.YES_NO_OPTION);

            if (option == 0) {
                if (tekCommonFileValidation.isFileExists(new File(filePath))) {
                    recallProcess(fullPath);
                }
            }
        }
    }


    /**
     * @param file settings file to recall
     */
    public void recallProcess(File file) {
        // Flags are cleared, then the names are handed to the dispatcher, then the flags are read,
        // so a flag set by an event during setRecallDirectoryName or setRecallFileName stops the
        // recall. Without the clearing, a flag left true by an earlier call would stop this one,
        // and checking before the names are set would miss the events.
        String tempFileName = "";

        setCharValidFlag(false);
        setExtnValidFlag(false);
        setLengthValidFlag(false);
        setChecksumError(false);

        try {
            aDVISaveRecallDispatcher.setRecallDirectoryName(file.getParent());
            aDVISaveRecallDispatcher.setRecallFileName((file.getName()).trim());
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this,
                    "Failed to set recall file path name.", "Recall",
                    JOptionPane.ERROR_MESSAGE);
        }

        // On invalid characters or extension, the recall names go back to tRecallFile and the
        // chooser selection is cleared before returning, so the dispatcher is left pointing at
        // tRecallFile.
        if (isCharValidFlag()) {
            setCharValidFlag(false);
            JOptionPane.showMessageDialog(this,
                    "File name has invaide character(s).", "Recall",
                    JOptionPane.ERROR_MESSAGE);
            aDVISaveRecallDispatcher.setRecallDirectoryName(tRecallFile.getParent());
            aDVISaveRecallDispatcher.setRecallFileName(tRecallFile.getName());
            aFileChooser.fileChooser.setSelectedFile(new File(""));

            return;
        }

        if (isExtnValidFlag()) {
            setExtnValidFlag(false);
            JOptionPane.showMessageDialog(this,
                    "File name should have only (ini) as its extension.",
                    "Recall", JOptionPane.ERROR_MESSAGE);
            aDVISaveRecallDispatcher.setRecallDirectoryName(tRecallFile.getParent());
            aDVISaveRecallDispatcher.setRecallFileName(tRecallFile.getName());
            aFileChooser.fileChooser.setSelectedFile(new File(""));

            return;
        }

        // chkResult events during recallState set the checksum flag. Only a recall without it is
        // added to the recent recall list and rebuilds the submenu; a flagged file restores the
        // names to tRecallFile and shows the corruption message.
        try {
            aDVISaveRecallDispatcher.recallState();

            if (!isChecksumError()) {
                aSaveRecallDispatcher.addToRecallVector(file.toString());
                populateRecentlyRecalledMenu();

                String tempFile = file.toString();
                int index = tempFile.lastIndexOf(File.separator);
                tempFile = tempFile.substring(index + 1, tempFile.length());
            } else {
                JOptionPane.showMessageDialog(this,
                        "Recalled file may be corrupted.", "Recall",
                        JOptionPane.ERROR_MESSAGE);
                aDVISaveRecallDispatcher.setRecallDirectoryName(tRecallFile.getParent());
                aDVISaveRecallDispatcher.setRecallFileName(tRecallFile.getName());
                aFileChooser.fileChooser.setSelectedFile(new File(""));
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this,
                    "Recalled file may be invalid or corrupted.", "Recall",
                    JOptionPane.ERROR_MESSAGE);
        }
    }


    /**
     * Lets the user choose a settings file and recalls it.
     */
    public void recallSettings() {
        // Picks the chooser's start file, runs the open dialog and then recalls the chosen file or
        // says why not. A later call starts at the dispatcher's current recall file if that file
        // exists, keeps tRecallFile for the names "Default", ".ini" or "", and otherwise falls
        // back to the parent of the default directory.
        String tempFileName = "";

        if (firstRecallTime) {
            String tStr = DefaultValues.DEFAULT_SAVE_RECALL_DIRECTORY;
            // Drops the last path component. For example, "C:\A\B" becomes "C:\A", and the start
            // file is "C:\A\ ". The default directory must contain a file separator, or substring(0,
            // -1) throws.
            tStr = tStr.substring(0, tStr.lastIndexOf(File.separator));
            tRecallFile = new File(tStr + File.separator + " ");
            firstRecallTime = false;
        } else {
            // With an empty recall name only the directory is known, so filePath holds just the
            // directory; that case then keeps tRecallFile below.
            if (aDVISaveRecallDispatcher.getRecallFileName().equals("")) {
                filePath = aDVISaveRecallDispatcher.getRecallDirectoryName();
            } else {
                filePath = aDVISaveRecallDispatcher.getRecallDirectoryName() +
                        System.getProperty("file.separator") +
                        aDVISaveRecallDispatcher.getRecallFileName();
            }

            String tempStr = aDVISaveRecallDispatcher.getRecallFileName();

            if (tempStr.equals("Default") || tempStr.equals(".ini") ||
                    tempStr.equals("")) {
                tRecallFile = new File(tRecallFile.toString());
            } else {
                File aFile = new File(filePath);

                if (!aFile.exists()) {
                    String tStr = DefaultValues.DEFAULT_SAVE_RECALL_DIRECTORY;
                    tStr = tStr.substring(0, tStr.lastIndexOf(File.separator));
                    tRecallFile = new File(tStr + File.separator + " ");
                } else {
                    tRecallFile = aFile;
                }
            }
        }

        // The ini filter is set on the first chooser use by either recall or save, and only then.
        if (firstTimeCall) {
            aFileChooser.setFilterDetails("ini", "ini files");
            firstTimeCall = false;
        }

        // status is true only when the user approves a file; on a cancel, only the chooser
        // selection is cleared.
        boolean status = aFileChooser.showOpenFileDialogBox(tRecallFile);

        if (status) {
            File fileName = aFileChooser.getSelectedRecallFileName();

            if (fileName == null) {
                return;
            }

            filePath = fileName.toString();

            // A name with no extension gets ".ini", so "C:\s\run" becomes "C:\s\run.ini"; a name
            // with any other extension keeps it.
            if (!tekCommonFileValidation.hasExtension(filePath)) {
                filePath = filePath + ".ini";
            }

            File testFileName = new File(filePath);

            tempFileName = filePath.substring(filePath.lastIndexOf(File.separator) + 1,
                    filePath.length());

            try {
                // A path outside the available drives restores the names to tRecallFile and stops.
                // If the drive check itself throws, the error is only printed and the recall goes
                // on.
                if (!tekCommonFileValidation.withinAvailableDrives(
                        testFileName.getAbsolutePath())) {
                    JOptionPane.showMessageDialog(this,
                            "File name has invalid drive.", "Recall",
                            JOptionPane.ERROR_MESSAGE);
                    aDVISaveRecallDispatcher.setRecallDirectoryName(tRecallFile.getParent());
                    aDVISaveRecallDispatcher.setRecallFileName(tRecallFile.getName());
                    aFileChooser.fileChooser.setSelectedFile(new File(""));

                    return;
                }
            }

            catch (Exception e) {
                System.out.println("Drive name is not proper." + e.getMessage());
            }

            File aFile = new File(filePath);
            // An existing file goes to recallProcess with the name as it stands after the ".ini"
            // step.
            boolean fileExists = tekCommonFileValidation.isFileExists(aFile);

            if (fileExists) {
                recallProcess(testFileName);
            }

            else {
                FileOutputStream tempFile = null;

                // Creating the file tells a missing file apart from an invalid name
                try {
                    // If creating the empty file succeeds, it is deleted and the plain
                    // missing-file message follows. If creating fails, the combined message is
                    // shown and the method returns before the names are restored.
                    tempFile = new FileOutputStream(testFileName.toString());

                    tempFile.flush();
                    tempFile.close();
                    testFileName = new File(testFileName.toString());
                    testFileName.delete();
                }

                catch (Exception e) {
                    try {
                        tempFile.flush();
                        tempFile.close();
                        testFileName = new File(testFileName.toString());
                        testFileName.delete();
                    } catch (Exception e1) {
                        File tempFile1 = new File(testFileName.toString());
                        tempFile1.delete();
                    }

                    JOptionPane.showMessageDialog(this,
                            "File does not exist or \n" +
                            "File name may have invalid character(s).",
                            "Recall", JOptionPane.ERROR_MESSAGE);

                    return;
                }

                JOptionPane.showMessageDialog(this, "File does not exist.",
                        "Recall", JOptionPane.ERROR_MESSAGE);

                new File(testFileName.toString()).delete();
                // After a missing-file report, the names go back to tRecallFile, the chooser
                // selection is cleared and iniFlag is set to true.
                aDVISaveRecallDispatcher.setRecallDirectoryName(tRecallFile.getParent());
                aDVISaveRecallDispatcher.setRecallFileName(tRecallFile.getName());
                aFileChooser.fileChooser.setSelectedFile(new File(""));
                iniFlag = true;

                return;
            }
        } else {
            aFileChooser.fileChooser.setSelectedFile(new File(""));
        }
    }


    /**
     * @param fullPath full path of the settings file to save
     */
    public void saveMethod(String fullPath) {
        // Wraps the path and delegates; actionPerformed uses it for recent-list saves whose file
        // already exists.
        File file = new File(fullPath);
        saveProcess(file);
    }


    /**
     * @param file settings file to save to
     */
    public void saveProcess(File file) {
        // Uses the same flag order as recallProcess: flags are cleared, names are set, and any
        // failure restores the save names to tSavedFile and returns. The checks run as extension,
        // characters, length (the message gives a limit of 50 characters) and then the read-only
        // flag; checksumError is not touched.
        String tempFileName = "";

        // Clear the flags
        setCharValidFlag(false);
        setExtnValidFlag(false);
        setLengthValidFlag(false);

        if (saveRecallFromRecentList) {
            tSavedFile = new File(DefaultValues.DEFAULT_SAVE_RECALL_DIRECTORY);
            firstSaveTime = false;
        }

        // A path that does not exist yet is passed to createDirectory before the names are set.
        if (!file.exists()) {
            tekCommonFileValidation.createDirectory(file);
        }

        try {
            // The dispatcher gets the name as given, while the recent list gets it with ".ini"
            // added when it has no extension: for "D:\s\run" the dispatcher's save name is "run"
            // and the list entry is "D:\s\run.ini".
            aDVISaveRecallDispatcher.setSaveDirectoryName((file.getParent())
                    .trim());
            aDVISaveRecallDispatcher.setSaveFileName((file.getName()).trim());
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this,
                    "Failed to save file path name.\n File name may be invalid.",
                    "Save", JOptionPane.ERROR_MESSAGE);
        }

        if (isExtnValidFlag()) {
            aDVISaveRecallDispatcher.setSaveDirectoryName(tSavedFile.getParent());
            aDVISaveRecallDispatcher.setSaveFileName(tSavedFile.getName());

            JOptionPane.showMessageDialog(this,
                    "File name should have only (ini) as its extension.",
                    "Save", JOptionPane.ERROR_MESSAGE);

            return;
        }

        if (isCharValidFlag()) {
            aDVISaveRecallDispatcher.setSaveDirectoryName(tSavedFile.getParent());
            aDVISaveRecallDispatcher.setSaveFileName(tSavedFile.getName());
            JOptionPane.showMessageDialog(this,
                    "File name has invalid character(s).", "Save",
                    JOptionPane.ERROR_MESSAGE);

            return;
        }

        if (isLengthValidFlag()) {
            aDVISaveRecallDispatcher.setSaveDirectoryName(tSavedFile.getParent());
            aDVISaveRecallDispatcher.setSaveFileName(tSavedFile.getName());
            JOptionPane.showMessageDialog(this,
                    "File name must not exceed 50 characters.", "Save",
                    JOptionPane.ERROR_MESSAGE);

            return;
        }

        if (!accessFlag) {
            aDVISaveRecallDispatcher.setSaveDirectoryName(tSavedFile.getParent());
            aDVISaveRecallDispatcher.setSaveFileName(tSavedFile.getName());
            JOptionPane.showMessageDialog(this,
                    "This file exists with Read only attributes.\n" +
                    " Please use a different file name.", "Save",
                    JOptionPane.ERROR_MESSAGE);
            accessFlag = true;

            return;
        }

        if (tekCommonFileValidation.hasExtension(file.toString())) {
            tempFileName = file.toString();
        } else {
            tempFileName = file.toString() + ".ini";
        }

        File testFileName = new File(tempFileName);

        try {
            // A new file is saved at once. An existing one is saved only if canOverwrite returns
            // true, and a false result restores the names with no further message here. Either
            // save adds the path to the recent save list and rebuilds the submenu before the
            // success message.
            if (!tekCommonFileValidation.isFileExists(testFileName)) {
                aDVISaveRecallDispatcher.saveState();
                aSaveRecallDispatcher.addToSaveVector(tempFileName);
                populateRecentlySavedMenu();
                JOptionPane.showMessageDialog(this,
                        "Settings saved successfully.", "Save",
                        JOptionPane.INFORMATION_MESSAGE);
            } else {
                if (tekCommonFileValidation.canOverwrite(file.toString())) {
                    aDVISaveRecallDispatcher.saveState();

                    aSaveRecallDispatcher.addToSaveVector(tempFileName);
                    populateRecentlySavedMenu();
                    JOptionPane.showMessageDialog(this,
                            "Settings overwritten successfully.", "Save",
                            JOptionPane.INFORMATION_MESSAGE);
                } else {
                    aDVISaveRecallDispatcher.setSaveDirectoryName(tSavedFile.getParent());
                    aDVISaveRecallDispatcher.setSaveFileName(tSavedFile.getName());

                    return;
                }
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this,
                    "Application not able to save \n the settings. Please retry..",
                    "Save", JOptionPane.ERROR_MESSAGE);
        }
    }


    /**
     * Lets the user choose a file to save the settings to. The chosen
     * directory is first checked for invalid characters and drive, and a
     * temporary file is written there to make sure the location is writable
     * before the settings are saved.
     */
    public void saveSettings() {
        // temp is the probe file name; it starts as check.ini and gets leading underscores until
        // no such file exists in the chosen directory.
        String temp = "check.ini";
        File tmpfile = new File(temp);

        // From here on, saves from the recent list no longer reset tSavedFile.
        saveRecallFromRecentList = false;

        // The chooser starts at setup.ini in the default directory the first time. Later it starts
        // at the dispatcher's current save file if that exists, and otherwise at the default
        // setup.ini again.
        if (firstSaveTime) {
            tSavedFile = new File(DefaultValues.DEFAULT_SAVE_RECALL_DIRECTORY +
                    SaveRecallInterface.FILE_SEPARATOR + "setup.ini");
            firstSaveTime = false;
        } else {
            String tStr = aDVISaveRecallDispatcher.getSaveDirectory() +
                    System.getProperty("file.separator") +
                    aDVISaveRecallDispatcher.getSaveFileName();
            File aFile = new File(tStr);

            if (aFile.exists()) {
                tSavedFile = aFile;
            } else {
                tSavedFile = new File(DefaultValues.DEFAULT_SAVE_RECALL_DIRECTORY +
                        SaveRecallInterface.FILE_SEPARATOR + "setup.ini");
            }
        }

        if (firstTimeCall) {
            aFileChooser.setFilterDetails("ini", "ini files");
            firstTimeCall = false;
        }

        boolean status = aFileChooser.showSaveFileDialogBox(tSavedFile);

        if (status) {
            File fileName = aFileChooser.getSelectedSaveFileName();
            String tDir = fileName.getParent();

            try {
                // Only the parent directory is checked for invalid characters here; the file name
                // itself is checked through the dispatcher's events in saveProcess. This early
                // return leaves the save names as they were.
                if (tekCommonFileValidation.hasInvalidChar(tDir)) {
                    JOptionPane.showMessageDialog(this,
                            "File name has invalid character(s).", "Save",
                            JOptionPane.ERROR_MESSAGE);

                    return;
                }
            }

            catch (Exception e) {
            }

            // The directory is created before the drive check, so a path on an invalid drive also
            // reaches createDirectory.
            tekCommonFileValidation.createDirectory(fileName);

            try {
                if (!tekCommonFileValidation.withinAvailableDrives(
                        fileName.getAbsolutePath())) {
                    aDVISaveRecallDispatcher.setSaveDirectoryName(tSavedFile.getParent());
                    aDVISaveRecallDispatcher.setSaveFileName(tSavedFile.getName());
                    JOptionPane.showMessageDialog(this,
                            "File name has invalid drive.", "Save",
                            JOptionPane.ERROR_MESSAGE);

                    return;
                }
            }

            catch (Exception exception) {
                System.out.println("Failed to set the drive: \n" +
                        exception.getMessage());
            }

            DataOutputStream tempStream = null;

            String tempFileName = "";

            // Probe name search: if check.ini exists, _check.ini is tried, then __check.ini, and
            // so on.
            while (new File(fileName.getParent() +
                    System.getProperty("file.separator") + temp).exists()) {
                temp = "_" + temp;
            }

            try {
                // Probe: write check() to a probe file in the chosen directory and delete it. Only
                // if this succeeds does saveProcess run. The probe name is one that does not
                // already exist there, so no existing file is extended or deleted.
                tempStream = new DataOutputStream(new FileOutputStream(fileName.getParent() +
                        System.getProperty("file.separator") +
                        temp.toString().trim(), true));
                tempFileName = check();
                tempStream.writeBytes(tempFileName);
                tempStream.flush();
                tempStream.close(); // File is closed.

                tmpfile = new File(fileName.getParent() +
                        System.getProperty("file.separator") + temp);
                tmpfile.delete(); // File is deleted.
            }

            catch (FileNotFoundException e) {
                // A FileNotFoundException while opening or writing the probe is reported as a
                // device that is not ready, and any other Exception as a full disk. In both cases
                // the probe is closed and deleted where possible and saveProcess is not reached; a
                // Throwable that is not an Exception is only printed, and the save goes on.
                try {
                    tempStream.close();

                    tmpfile = new File(fileName.getParent() +
                            System.getProperty("file.separator") + temp);
                    tmpfile.delete();
                }

                catch (Exception e1) {
                }

                JOptionPane.showMessageDialog(this,
                        "The device is not ready.", "Save",
                        JOptionPane.ERROR_MESSAGE);

                return;
            } catch (Exception e) {
                try {
                    tempStream.close();

                    tmpfile = new File(fileName.getParent() +
                            System.getProperty("file.separator") + temp);
                    tmpfile.delete();
                } catch (Exception e1) {
                    handleException(e1);
                }

                JOptionPane.showMessageDialog(this,
                        "There is not enough space on the disk.", "Save",
                        JOptionPane.ERROR_MESSAGE);

                return;
            } catch (Throwable exception) {
                handleException(exception);
            }

            // Reached only after the probe was written and deleted, or after a non-Exception
            // Throwable was printed.
            saveProcess(fileName);
        } else {
            // A cancelled save only clears the chooser selection; the names and tSavedFile stay as
            // set above.
            aFileChooser.fileChooser.setSelectedFile(new File(""));
        }
    }


    /**
     * @param newAppStart true while settings are recalled at application start
     */
    public void setAppStart(boolean newAppStart) {
        appStart = newAppStart;
    }


    public void setCharValidFlag(boolean charValidFlag) {
        this.charValidFlag = charValidFlag;
    }


    public void setChecksumError(boolean checksumError) {
        this.checksumError = checksumError;
    }


    public void setCompareResultPanel() {
        // Each view switch takes the same steps. It empties the application area and sets a null
        // layout, so the panel keeps its own size and sits at (0, 2) on either display. It then
        // registers the panel as the active component, posts this view's two status codes, records
        // selectedIndex (5 here), and validates and repaints so the removed panel disappears at
        // once.
        JPanel applicationPanel = getApplicationSpecificJPanel();
        applicationPanel.removeAll();

        applicationPanel.setLayout(null);
        applicationPanel.add(getCompareResultPanel());
        setActiveAppComponent(getCompareResultPanel());

        if (bXGADisplay) {
            getCompareResultPanel().setLocation(0, 2);
        } else {
            getCompareResultPanel().setLocation(0, 2);
        }

        StatusNotifier.getNotifier().notifyStatus(1, "M421");
        StatusNotifier.getNotifier().notifyStatus(2, "H421");
        selectedIndex = 5;
        applicationPanel.validate();
        applicationPanel.repaint();
    }


    public void setCurrentConfigPanel() {
        // The measurement name is read and given to the config panel before the panel is added, so
        // the panel is set up for the current measurement when shown; selectedIndex becomes 2.
        // Unlike the menu path in actionPerformed, this method does not refuse the Tbit
        // measurement.
        JPanel applicationPanel = getApplicationSpecificJPanel();

        String measName = DVIApp.getApplication().getMeasurement().getAlgorithmName();

        applicationPanel.removeAll();
        applicationPanel.setLayout(null);
        getConfigMeasPanel().setCurrentMeas(measName);
        applicationPanel.add(getConfigMeasPanel());
        setActiveAppComponent(getConfigMeasPanel());

        if (bXGADisplay) {
            getConfigMeasPanel().setLocation(0, 2);
        } else {
            getConfigMeasPanel().setLocation(0, 2);
        }

        StatusNotifier.getNotifier().notifyStatus(1, "M221");
        StatusNotifier.getNotifier().notifyStatus(2, "H221");
        selectedIndex = 2;
        applicationPanel.validate();
        applicationPanel.repaint();
    }


    public void setExtnValidFlag(boolean extnValidFlag) {
        this.extnValidFlag = extnValidFlag;
    }


    public void setGenerateReportPanel() {
        // Report view, index 4, with the same swap steps as setCompareResultPanel.
        JPanel applicationPanel = getApplicationSpecificJPanel();
        applicationPanel.removeAll();
        applicationPanel.setLayout(null);
        applicationPanel.add(getReportPanel());
        setActiveAppComponent(getReportPanel());

        if (bXGADisplay) {
            getReportPanel().setLocation(0, 2);
        } else {
            getReportPanel().setLocation(0, 2);
        }

        StatusNotifier.getNotifier().notifyStatus(1, "M411");
        StatusNotifier.getNotifier().notifyStatus(2, "H411");
        selectedIndex = 4;
        applicationPanel.validate();
        applicationPanel.repaint();
    }


    public void setLengthValidFlag(boolean lengthValidFlag) {
        this.lengthValidFlag = lengthValidFlag;
    }


    public void setResultPanel() {
        // Result view, index 3; disableUI also picks it when sequencing starts for any measurement
        // other than Tbit.
        JPanel applicationPanel = getApplicationSpecificJPanel();

        applicationPanel.removeAll();

        applicationPanel.setLayout(null);

        applicationPanel.add(getResultPanel());

        setActiveAppComponent(getResultPanel());

        if (bXGADisplay) {
            getResultPanel().setLocation(0, 2);
        } else {
            getResultPanel().setLocation(0, 2);
        }

        StatusNotifier.getNotifier().notifyStatus(1, "M311");
        StatusNotifier.getNotifier().notifyStatus(2, "H311");

        selectedIndex = 3;

        applicationPanel.validate();
        applicationPanel.repaint();
    }


    public void setSelectMeasPanel() {
        // Select view, index 1; unlike addStartupPanel, it keeps the panel's current tab.
        JPanel applicationPanel = getApplicationSpecificJPanel();

        applicationPanel.removeAll();
        applicationPanel.setLayout(null);

        applicationPanel.add(getSelectMeasPanel());

        setActiveAppComponent(getSelectMeasPanel());

        if (bXGADisplay) {
            getSelectMeasPanel().setLocation(0, 2);
        } else {
            getSelectMeasPanel().setLocation(0, 2);
        }

        StatusNotifier.getNotifier().notifyStatus(1, "M211");
        StatusNotifier.getNotifier().notifyStatus(2, "H211");

        selectedIndex = 1;

        applicationPanel.validate();
        applicationPanel.repaint();
    }


    public void setTdsApplication(TDSApplication tdsApplication) {
        this.tdsApplication = tdsApplication;
    }


    private void mapToXGA() {
        // Resizes the select and configure panels from their VGA layout to the XGA layout using
        // 522 and 192 as the size arguments, then maps the bounds of the components inside each;
        // only the select panel also gets setXGAUI. The result, report and compare panels are not
        // mapped here.
        DisplaySizeMapper aDisplaySizeMapper = DisplaySizeMapper.getDisplaySizeMapper();

// Select Meas Panel
        aDisplaySizeMapper.mapSizeVGAToModifiedXGAPanel(mSelectMeasPanel, 522, 192);

        DVITekApplicationPanel.mapBoundsOfComponentsContained(
                mSelectMeasPanel);
        mSelectMeasPanel.setXGAUI();

// Config Meas Panel
        aDisplaySizeMapper.mapSizeVGAToModifiedXGAPanel(mConfigMeasPanel, 522, 192);

        DVITekApplicationPanel.mapBoundsOfComponentsContained(
                mConfigMeasPanel);
    }
}

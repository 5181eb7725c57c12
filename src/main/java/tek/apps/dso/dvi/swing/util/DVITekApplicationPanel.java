/*
 * Lays out a fixed 640x236 application panel with absolute bounds. A menu bar and a top panel run
 * across the top, a left area holds the application-specific panel, a control panel sits on the
 * right and a status bar runs along the bottom. Hidden overlay panes share bounds with the menu,
 * left, hour and status areas. The no-argument constructor builds everything through lazy getters
 * in initialize; on an XGA display each child is re-mapped by DisplaySizeMapper and the panel
 * grows to 1024x309. Two static helpers walk a component tree and rescale the children of
 * null-layout parents, recursing into containers chosen by class-name suffix.
 */
package tek.apps.dso.dvi.swing.util;

import javax.swing.UIManager;

import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.TekMenuBar;
import tek.util.swing.SequencerControlPanel2Listener;

/**
 * Application panel holding the menu bar, the application specific area, the
 * control panel and the status bar.
 */
public class DVITekApplicationPanel extends javax.swing.JPanel
        implements SequencerControlPanel2Listener
{
    private javax.swing.JPanel ivjLeftJPanel = null;
    private javax.swing.JPanel ivjApplicationSpecificJPanel = null;
    private javax.swing.JLabel ivjApplicationSpecificJLabel = null;
    /**
     * Only stored and returned through the getter and setter; nothing in this class reads it.
     */
    private java.awt.Component activeAppComponent;
    private TekMenuBar menuBar;
    private StatusPanel statusBar = null;

    public DVITekApplicationPanel()
    {
        super();
        initialize();
    }

    /**
     * Only the no-argument constructor calls initialize; this one and the two below create no
     * child components and set no sizes.
     */
    public DVITekApplicationPanel(java.awt.LayoutManager arg1)
    {
        super(arg1);
    }

    public DVITekApplicationPanel(java.awt.LayoutManager arg1, boolean arg2)
    {
        super(arg1, arg2);
    }

    public DVITekApplicationPanel(boolean arg1)
    {
        super(arg1);
    }

    protected void finalize() throws java.lang.Throwable
    {
        // Only delegates to the superclass.
        super.finalize();

    }

    /**
     * Gets the activeAppComponent property (java.awt.Component) value.
     * 
     * @return The activeAppComponent property value.
     * @see setActiveAppComponent
     */
    public java.awt.Component getActiveAppComponent()
    {
        return activeAppComponent;
    }

    /**
     * Return the ApplicationSpecificJLabel property value.
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getApplicationSpecificJLabel()
    {
        // Placeholder label, created once and shown until an application puts its own content into
        // the application-specific panel.
        if (ivjApplicationSpecificJLabel == null)
        {
            try
            {
                ivjApplicationSpecificJLabel = new javax.swing.JLabel();
                ivjApplicationSpecificJLabel
                        .setName("ApplicationSpecificJLabel");
                ivjApplicationSpecificJLabel.setAlignmentX(0.5F);
                ivjApplicationSpecificJLabel
                        .setText("Application Specific Area");
                ivjApplicationSpecificJLabel
                        .setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
            } catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjApplicationSpecificJLabel;
    }

    /**
     * Gets the applicationSpecificJPanel property (javax.swing.JPanel) value.
     * 
     * @return The applicationSpecificJPanel property value.
     */
    public javax.swing.JPanel getApplicationSpecificJPanel()
    {
        if (ivjApplicationSpecificJPanel == null)
        {
            try
            {
                ivjApplicationSpecificJPanel = new javax.swing.JPanel();
                ivjApplicationSpecificJPanel
                        .setName("ApplicationSpecificJPanel");
                ivjApplicationSpecificJPanel
                        .setLayout(new java.awt.BorderLayout());
                // Maximum, preferred and minimum are all fixed at 525x194, the same as the left
                // panel that holds it.
                ivjApplicationSpecificJPanel
                        .setMaximumSize(new java.awt.Dimension(525, 194));
                ivjApplicationSpecificJPanel
                        .setPreferredSize(new java.awt.Dimension(525, 194));
                ivjApplicationSpecificJPanel.setAlignmentX(0.5F);
                ivjApplicationSpecificJPanel
                        .setMinimumSize(new java.awt.Dimension(525, 194));
                // The field is already set, so this returns it; the label fills the centre region
                // of the BorderLayout.
                getApplicationSpecificJPanel().add(
                        getApplicationSpecificJLabel(), "Center");
            } catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjApplicationSpecificJPanel;
    }

    /**
     * Return the LeftJPanel property value.
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getLeftJPanel()
    {
        if (ivjLeftJPanel == null)
        {
            try
            {
                ivjLeftJPanel = new javax.swing.JPanel();
                ivjLeftJPanel.setName("LeftJPanel");
                // Null layout, so the inner panel gets explicit bounds of 0,0,525,194 and fills
                // this panel exactly.
                ivjLeftJPanel.setLayout(null);
                ivjLeftJPanel.setMaximumSize(new java.awt.Dimension(525, 194));
                ivjLeftJPanel.setPreferredSize(new java.awt.Dimension(525, 194));
                ivjLeftJPanel.setAlignmentX(0.5F);
                ivjLeftJPanel.setMinimumSize(new java.awt.Dimension(525, 194));
                getLeftJPanel().add(getApplicationSpecificJPanel());
                getApplicationSpecificJPanel().setBounds(0, 0, 525, 194);
                // Only the inner panel is rescaled here; the left panel itself is rescaled later
                // in initialize.
                if (tek.swing.support.ScopeInfo.getScopeInfo().isXVGADisplay())
                {
                    tek.swing.support.DisplaySizeMapper.getDisplaySizeMapper()
                            .mapBoundsVGAToRescalledModifiedXGAPanel(getApplicationSpecificJPanel());
                }
            } catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjLeftJPanel;
    }

    /**
     * Getter for property menuBar.
     */
    public TekMenuBar getMenuBar()
    {
        // Created lazily; setMenuBar replaces only the field, not the menu bar that initialize has
        // already added to this panel.
        if (menuBar == null)
        {
            try
            {
                menuBar = new TekMenuBar();
                menuBar.setName("JavaAppMenubar");
            } catch (java.lang.Throwable ex)
            {
                handleException(ex);
            }
        }
        return menuBar;
    }

    /**
     * Called whenever the part throws an exception.
     * 
     * @param exception java.lang.Throwable
     */
    private void handleException(java.lang.Throwable exception)
    {

        // Prints the stack trace and lets the caller continue.
        exception.printStackTrace(System.out);
    }

    /**
     * Initialize the class.
     */
    private void initialize()
    {
        try
        {
            setName("TekApplicationPanel");
            setPreferredSize(new java.awt.Dimension(640, 236));
            setLayout(null);
            setSize(640, 236);
            setMaximumSize(new java.awt.Dimension(640, 236));
            setMinimumSize(new java.awt.Dimension(640, 236));
            // Swing paints children with lower indexes on top, so each overlay pane added before a
            // component with the same bounds covers it when made visible; each overlay pane starts
            // hidden.
            add(getMenuOpaqPanel());
            getMenuOpaqPanel().setBounds(0, 0, 640, 27);
            add(getMenuBar());
            // The menu bar takes x 0..440 and the top panel x 440..640 of the 640-wide strip that
            // the menu overlay covers.
            getMenuBar().setBounds(0, 0, 440, 27);
            add(getAppTopPanel());
            getAppTopPanel().setBounds(440, 0, 200, 27);
            add(getOpaqPanel());
            // The overlay covers x 0..440 and the hour pane x 440..525, so together they span the
            // 525-wide left panel below them.
            getOpaqPanel().setBounds(0, 27, 440, 194);
            add(getHourPanel());
            getHourPanel().setBounds(440, 27, 85, 194);
            add(getLeftJPanel(), getLeftJPanel().getName());
            getLeftJPanel().setBounds(0, 27, 525, 194);
            add(getAppControlPanel(), getAppControlPanel().getName());
            // 525 + 115 = 640, so the control panel fills the rest of the row.
            getAppControlPanel().setBounds(525, 27, 115, 194);
            add(getStatusOpaqPanel());
            // The status row starts at y 221 = 27 + 194 and ends at 221 + 15 = 236, the panel
            // height.
            getStatusOpaqPanel().setBounds(0, 221, 640, 15);
            add(getStatusBar());
            getStatusBar().setBounds(0, 221, 640, 15);
            if (tek.swing.support.ScopeInfo.getScopeInfo().isXVGADisplay())
            {
                // Each child is rescaled from the VGA bounds just set, so this block must stay
                // after all the setBounds calls.
                tek.swing.support.DisplaySizeMapper mapper = tek.swing.support.DisplaySizeMapper
                        .getDisplaySizeMapper();
                mapper.mapBoundsVGAToRescalledModifiedXGAPanel(this.getMenuOpaqPanel());
                mapper.mapBoundsVGAToRescalledModifiedXGAPanel(this.getMenuBar());
                mapper.mapBoundsVGAToRescalledModifiedXGAPanel(this.getAppTopPanel());
                mapper.mapBoundsVGAToRescalledModifiedXGAPanel(this.getOpaqPanel());
                mapper.mapBoundsVGAToRescalledModifiedXGAPanel(this.getHourPanel());
                mapper.mapBoundsVGAToRescalledModifiedXGAPanel(this.getLeftJPanel());
                mapper.mapBoundsVGAToRescalledModifiedXGAPanel(this.getAppControlPanel());
                mapper.mapBoundsVGAToRescalledModifiedXGAPanel(this.getStatusOpaqPanel());
                mapper.mapBoundsVGAToRescalledModifiedXGAPanel(this.getStatusBar());

                // The panel's own size is set directly rather than mapped.
                this.setSize(1024, 309);
            }
        } catch (java.lang.Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }

    /**
     * Starts the application.
     * 
     * @param args java.lang.String[] An array of command-line arguments
     */
    public static void main(java.lang.String[] args)
    {
        System.out.println("TekApplicationPanel.main entered");

        try
        {
            javax.swing.JWindow jfw = new javax.swing.JWindow();
            UIManager.setLookAndFeel(new PhoenixLookAndFeel());
            DVITekApplicationPanel mainPanel = new DVITekApplicationPanel();

            jfw.setContentPane(mainPanel);
            // The window takes the panel's size, which is 640x236, or 1024x309 on XGA.
            jfw.setSize(mainPanel.getSize());
            jfw.setLocation(0, 244);
            jfw.show();
        } catch (Throwable exception)
        {
            System.err
                    .println("Exception occurred in main() of javax.swing.JPanel");
            exception.printStackTrace(System.out);
        }
    }

    /**
     * Sets the activeAppComponent property (java.awt.Component) value.
     * 
     * @param activeAppComponent The new value for the property.
     * @see getActiveAppComponent
     */
    public void setActiveAppComponent(java.awt.Component activeAppComponent)
    {
        this.activeAppComponent = activeAppComponent;
    }

    /**
     * Setter for property menuBar.
     */
    public void setMenuBar(TekMenuBar newMenuBar)
    {
        menuBar = newMenuBar;
    }

    public void startToggleButtonAction_actionPerformed(
            java.util.EventObject e)
    {

        // Listener callback from SequencerControlPanel2Listener; the event is ignored.
        return;
    }

    /**
     * Getter for property statusBar.
     * 
     * @return Value of property statusBar.
     */
    public StatusPanel getStatusBar()
    {
        if (statusBar == null)
        {
            try
            {
                statusBar = StatusPanel.getSatusBar();
                statusBar.setName("JavaAppStatusbar");
            } catch (java.lang.Throwable ex)
            {
                handleException(ex);
            }
        }
        return statusBar;
    }

    /**
     * Created by a field initializer, which runs before any constructor body, so it exists when
     * initialize uses the getter, which has no lazy creation.
     */
    private DVIAppControlPanel mAppControlPanel = new DVIAppControlPanel();

    private SuperGlasspane opaqPanel;

    private AppTopPanel appTopPanel;

    private MenuBarGlasspane menuOpaqPanel;

    private HourGlasspane hourPanel;

    private StatusBarGlasspane statusOpaqPanel;

    /**
     * Getter for property appControlPanel.
     * 
     * @return Value of property appControlPanel.
     */
    public DVIAppControlPanel getAppControlPanel()
    {
        return mAppControlPanel;
    }

    /**
     * Getter for property opaqPanel.
     * 
     * @return Value of property opaqPanel.
     */
    public SuperGlasspane getOpaqPanel()
    {
        if (opaqPanel == null)
        {
            // The shared instance comes from a static factory and is hidden until a caller shows
            // it; there is no try here, so exceptions reach the caller.
            opaqPanel = SuperGlasspane.getSuperGlassPane();
            opaqPanel.setVisible(false);
        }
        return opaqPanel;
    }

    /**
     * Getter for property appTopPanel.
     * 
     * @return Value of property appTopPanel.
     */
    public AppTopPanel getAppTopPanel()
    {
        if (appTopPanel == null)
        {
            try
            {
                appTopPanel = new AppTopPanel();
                appTopPanel.setName("JavaAppTopPanel");
            } catch (java.lang.Throwable ex)
            {
                handleException(ex);
            }
        }
        return appTopPanel;
    }

    /**
     * Getter for property menuOpaqPanel.
     * 
     * @return Value of property menuOpaqPanel.
     */
    public MenuBarGlasspane getMenuOpaqPanel()
    {
        if (menuOpaqPanel == null)
        {
            // Shared instance from a static factory, hidden until a caller shows it.
            menuOpaqPanel = MenuBarGlasspane.getMenuBarGlasspane();
            menuOpaqPanel.setVisible(false);
        }
        return menuOpaqPanel;
    }

    /**
     * Getter for property hourPanel.
     * 
     * @return Value of property hourPanel.
     */
    public HourGlasspane getHourPanel()
    {
        if (hourPanel == null)
        {
            // Shared instance from a static factory, hidden until a caller shows it.
            hourPanel = HourGlasspane.getHourGlasspane();
            hourPanel.setVisible(false);
        }
        return hourPanel;
    }

    /**
     * Getter for property statusOpaqPanel.
     * 
     * @return Value of property statusOpaqPanel.
     */
    public StatusBarGlasspane getStatusOpaqPanel()
    {
        if (statusOpaqPanel == null)
        {
            // Shared instance from a static factory, hidden until a caller shows it.
            statusOpaqPanel = StatusBarGlasspane.getStatusBarGlasspane();
            statusOpaqPanel.setVisible(false);
        }
        return statusOpaqPanel;
    }

    //*******************Method to resize the components in Full Screen or HalfScreen
    public static void mapBoundsCompInFullOrHalfScreen(
            javax.swing.JComponent parent)
    {
        // Rescales a whole component tree with mapBoundsVGAToXGA; the tests compare the fully
        // qualified class name, so suffix tests match any package.
        tek.swing.support.DisplaySizeMapper mapper = tek.swing.support.DisplaySizeMapper
                .getDisplaySizeMapper();
        String parentName = parent.getClass().getName();
        // The test for names ending in "Pane" already covers ScrollPane and JTabbedPane.
        if (parentName.endsWith("Pane") || parentName.endsWith("ScrollPane")
                || parentName.endsWith("JViewport")
                || parentName.equals("javax.swing.JTable")
                || parentName.endsWith("Panel")
                || parentName.endsWith("FileChooser"))
        {
            if (parentName.equals("javax.swing.JTable"))
            {
                javax.swing.JTable table = (javax.swing.JTable) parent;
                // Row height is scaled by 1.6, so 16 becomes (int)25.6 = 25; the table's children
                // are not visited.
                int xgaHeight = (int) (table.getRowHeight() * 1.6);
                table.setRowHeight(xgaHeight);
                mapper.mapBoundsVGAToXGA(parent);
                return;
            } else if (parentName.equals("javax.swing.JViewport"))
                mapper.mapBoundsVGAToXGA(parent);

            // Only components whose parent has no layout manager are mapped, since a layout
            // manager would reset their bounds anyway.
            if (parent.getParent() != null
                    && parent.getParent().getLayout() == null)
            {
                mapper.mapBoundsVGAToXGA(parent);
            }
            // recurse into the contained components
            java.awt.Component[] components = parent.getComponents();
            // Every child must be a JComponent, or this cast throws ClassCastException.
            for (int i = 0; i < components.length; i++)
                mapBoundsCompInFullOrHalfScreen((javax.swing.JComponent) components[i]);
            return;
        }

        int xLoc = parent.getX();
        int yLoc = parent.getY();
        int xWidth = parent.getWidth();
        int yHeight = parent.getHeight();

        // Components outside the matched classes are leaves: they are mapped only under a
        // null-layout parent and not descended into.
        if (parent.getParent() != null
                && parent.getParent().getLayout() == null)
        {
            mapper.mapBoundsVGAToXGA(parent);
        }
        return;
    }

    public static void mapBoundsOfComponentsContained(
            javax.swing.JComponent parent)
    {
        // Same walk as the method above, but it uses the rescaled-modified mapper variants and a
        // 1.3 row factor; for panes it matches only JTabbedPane and JRootPane exactly.
        tek.swing.support.DisplaySizeMapper mapper = tek.swing.support.DisplaySizeMapper
                .getDisplaySizeMapper();
        String parentName = parent.getClass().getName();
        if (parentName.equals("javax.swing.JTabbedPane")
                || parentName.equals("javax.swing.JRootPane")
                || parentName.endsWith("Panel")
                || parentName.endsWith("ScrollPane")
                || parentName.endsWith("JViewport")
                || parentName.equals("javax.swing.JTable")
                || parentName.endsWith("FileChooser"))
        {
            if (parentName.equals("javax.swing.JTable"))
            {
                javax.swing.JTable table = (javax.swing.JTable) parent;
                // For example, a row height of 16 becomes (int)20.8 = 20.
                int xgaHeight = (int) (table.getRowHeight() * 1.3);
                table.setRowHeight(xgaHeight);
                mapper.mapBoundsVGAToRescalledModifiedXGAPanel(parent);
                return;
            } else if (parentName.equals("javax.swing.JViewport"))
                mapper.mapBoundsVGAToRescalledModifiedXGAPanel(parent);

            if (parent.getParent() != null
                    && parent.getParent().getLayout() == null)
            {
                if (!parentName.endsWith("FileChooser"))
                    mapper.mapBoundsVGAToRescalledModifiedXGAPanel(parent);
                else
                {
                    mapper.mapBoundsVGAToRescalledModifiedXGAPanel(parent);
                    parent.getComponents();
                }
            }
            // recurse into the contained components
            java.awt.Component[] components = parent.getComponents();
            // As above, every child must be a JComponent for this cast to succeed.
            for (int i = 0; i < components.length; i++)
                mapBoundsOfComponentsContained((javax.swing.JComponent) components[i]);
            return;
        }

        int xLoc = parent.getX();
        int yLoc = parent.getY();
        int xWidth = parent.getWidth();
        int yHeight = parent.getHeight();

        if (parent.getParent() != null
                && parent.getParent().getLayout() == null)
        {
            // NumericInput and TextField components pass their current bounds to the five-argument
            // panel mapping rather than to the general leaf mapping below.
            if (parentName.endsWith("NumericInput"))
            {
                mapper.mapBoundsVGAToRescalledModifiedXGAPanel(parent, xLoc, yLoc,
                        xWidth, yHeight);
            } else if (parentName.endsWith("TextField"))
            {
                mapper.mapBoundsVGAToRescalledModifiedXGAPanel(parent, xLoc, yLoc,
                        xWidth, yHeight);
            } else
            {
                if (parentName.endsWith("JSeparator"))
                {
                    // Separators keep their bounds unchanged.
                    return;
                }
                // Class.toString yields "class " followed by the name, which leaves the suffix
                // test unaffected.
                if (parent.getParent().getClass().toString()
                        .endsWith("LabelledPanel"))
                {
                    // Fixed scaling for children of a LabelledPanel: x=10, y=20, w=100, h=14 gives
                    // x=(int)(16+15)=31, y=26, w=130, h=(int)18.2=18.
                    parent.setBounds((int) (xLoc * 1.6 + xWidth * 0.15),
                            (int) (yLoc * 1.3), (int) (xWidth * 1.3),
                            (int) (yHeight * 1.3));
                } else
                    mapper.mapBoundsVGAToRescalledModifiedXGA(parent, xLoc, yLoc,
                            xWidth, yHeight);
            }
        }
        return;
    }
}

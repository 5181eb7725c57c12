/*
 * Shows a fixed-size modal dialog with a logo, two contact entries and a Close button that hides
 * it. Every constructor runs initialize, which builds the null-layout content pane through lazy
 * getters and then wires the button listener. Each getter creates one child and places it at VGA
 * coordinates. When ScopeInfo reports an XGA display, initialize enlarges the dialog, and mapToXGA
 * re-maps each child from those same VGA coordinates through DisplaySizeMapper. The dialog is then
 * centred on the screen, and closing it only hides it, so the same instance can be shown again.
 */
package tek.apps.dso.dvi.swing.util;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.TekJDialog;
import tek.swing.support.TekLabel;

/**
 * Modal dialog showing the contact details, with a Close button.
 */
public class DVIContactDialog extends TekJDialog
{

    private JPanel ivjTekJDialogContentPane = null;
    private JButton ivjOkJButton = null;
    /**
     * The one listener for the Close button, created at field initialization so it already exists
     * when initialize calls initConnections.
     */
    IvjEventHandler ivjEventHandler = new IvjEventHandler();

    class IvjEventHandler implements java.awt.event.ActionListener
    {
        public void actionPerformed(java.awt.event.ActionEvent e)
        {
            // Only events from the Close button are acted on; any other source sent to this
            // handler is ignored.
            if (e.getSource() == DVIContactDialog.this.getOkJButton())
                connEtoC1();
        }
    };

    // Constructors
    public DVIContactDialog()
    {
        super();
        initialize();
    }

    public DVIContactDialog(java.awt.Dialog owner)
    {
        super(owner);
        initialize();
    }

    public DVIContactDialog(java.awt.Dialog owner, String title)
    {
        super(owner, title);
        initialize();
        // setTitle runs after initialize because initialize sets its own fixed title, which would
        // otherwise replace the caller's.
        setTitle(title);
    }

    public DVIContactDialog(java.awt.Dialog owner, String title,
            boolean modal)
    {
        super(owner, title, modal);
        initialize();
        setTitle(title);
        // Applied after initialize because initialize forces modal to true; reversing the order
        // would always leave the dialog modal.
        setModal(modal);
    }

    public DVIContactDialog(java.awt.Dialog owner, boolean modal)
    {
        super(owner, modal);
        initialize();
        setModal(modal);
    }

    public DVIContactDialog(java.awt.Frame owner)
    {

        super(owner);
        initialize();
    }

    public DVIContactDialog(java.awt.Frame owner, String title)
    {
        super(owner, title);
        initialize();
        setTitle(title);
    }

    public DVIContactDialog(java.awt.Frame owner, String title, boolean modal)
    {
        super(owner, title, modal);
        initialize();
        setTitle(title);
        setModal(modal);
    }

    public DVIContactDialog(java.awt.Frame owner, boolean modal)
    {
        super(owner, modal);
        initialize();
        setModal(modal);
    }

    /**
     * Handles the action of the Close button.
     */
    private void connEtoC1()
    {
        try
        {
            // Any Throwable raised while hiding is caught and printed, so it does not propagate
            // out of the action event.
            this.okJButton_ActionEvents();
        } catch (java.lang.Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }

    private static void getBuilderData()
    {

    }

    /**
     * getokJButton
     */
    private JButton getOkJButton()
    {
        // Created on the first call only; later calls return the same button, so the content pane
        // and initConnections work on one instance.
        if (ivjOkJButton == null)
        {
            try
            {
                ivjOkJButton = new javax.swing.JButton();
                ivjOkJButton.setName("OkJButton");
                ivjOkJButton.setText("Close");

                // VGA-layout bounds; mapToXGA passes these same numbers, so a change here must be
                // repeated there.
                ivjOkJButton.setBounds(100, 187, 60, 25);
            } catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjOkJButton;
    }

    /**
     * Return the TekJDialogContentPane property value.
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getTekJDialogContentPane()
    {
        if (ivjTekJDialogContentPane == null)
        {
            try
            {
                ivjTekJDialogContentPane = new javax.swing.JPanel();
                ivjTekJDialogContentPane.setName("TekJDialogContentPane");
                // Null layout, so every child keeps the absolute bounds set in its getter.
                ivjTekJDialogContentPane.setLayout(null);
                // The field is already assigned, so this call returns it without recursing; each
                // child getter builds its component on first use.
                getTekJDialogContentPane().add(getOkJButton(),
                        getOkJButton().getName());
                getTekJDialogContentPane().add(getTekLogoJLabel(),
                        getTekLogoJLabel().getName());
                getTekJDialogContentPane().add(getEmailLabel(),
                        getEmailLabel().getName());
                getTekJDialogContentPane().add(getEmailIdLabel(),
                        getEmailIdLabel().getName());
                getTekJDialogContentPane().add(getTCSLabel(),
                        getTCSLabel().getName());
                getTekJDialogContentPane().add(getTCSIdLabel(),
                        getTCSIdLabel().getName());

            } catch (java.lang.Throwable ivjExc)
            {
                // The exception is only printed, so the pane may be returned with just the
                // children added before the failure.
                handleException(ivjExc);
            }
        }
        return ivjTekJDialogContentPane;
    }

    /**
     * Called whenever the part throws an exception.
     * 
     * @param exception java.lang.Throwable
     */
    private void handleException(java.lang.Throwable exception)
    {
        System.out.println("--------- UNCAUGHT EXCEPTION ---------");
        // Prints to standard output only; the caller carries on with whatever state was reached.
        exception.printStackTrace(System.out);
    }

    /**
     * Initializes connections
     */
    private void initConnections() throws java.lang.Exception
    {
        getOkJButton().addActionListener(ivjEventHandler);
    }

    /**
     * initialize the class.
     */
    private void initialize()
    {
        try
        {
            setName("DVIConatctDialog");
            // Hiding on close keeps the dialog and its components alive for the next
            // setVisible(true).
            setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
            setResizable(false);
            setSize(267, 248);
            setModal(true);
            setTitle("Contact Vendor");
            // Building the content pane creates every child, so the getOkJButton call in
            // initConnections gets the existing button.
            setContentPane(getTekJDialogContentPane());
            initConnections();
        } catch (java.lang.Throwable ivjExc)
        {
            handleException(ivjExc);
        }

        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit()
                .getScreenSize();
        java.awt.Dimension dim = null;
        // This runs outside the try, so the display check and centring still happen if building
        // the components failed.
        bXGADisplay = tek.swing.support.ScopeInfo.getScopeInfo()
                .isXVGADisplay();

        if (bXGADisplay)
        {
            dim = new java.awt.Dimension(427, 396);
            // mapper is assigned only on the XGA path, and mapToXGA reads it, so this must stay
            // before that call.
            mapper = tek.swing.support.DisplaySizeMapper
                    .getDisplaySizeMapper();
            this.setSize(427, 396);
            mapToXGA();
        } else
            dim = new java.awt.Dimension(267, 248);

        // center the dialog on the screen
        int x = (screenSize.width - dim.width) / 2;
        // For example, a 1024x768 screen with the 427x396 XGA size gives x=(1024-427)/2=298 and
        // y=(768-396)/2=186.
        int y = (screenSize.height - dim.height) / 2;

        // Offsets go negative when the screen is smaller than the dialog; they are clamped to 0 so
        // the top-left corner stays on screen.
        this.setLocation(x < 0 ? 0 : x, y < 0 ? 0 : y);
    }

    /**
     * main entrypoint - starts the part when it is run as an application
     * 
     * @param args java.lang.String[]
     */
    public static void main(String[] args)
    {
        try
        {
            UIManager.getLookAndFeel();
            // The look and feel is installed before the dialog is constructed, so its components
            // are created with it.
            UIManager.setLookAndFeel(new PhoenixLookAndFeel());
            DVIContactDialog aDVIConatctDialog;
            aDVIConatctDialog = new DVIContactDialog();
            aDVIConatctDialog.setModal(true);
            aDVIConatctDialog
                    .addWindowListener(new java.awt.event.WindowAdapter()
                    {
                        // Standalone run only: closing the window ends the JVM, while in normal
                        // use the dialog just hides.
                        public void windowClosing(java.awt.event.WindowEvent e)
                        {
                            System.exit(0);
                        }
                    });
            aDVIConatctDialog.setVisible(true);
        } catch (Throwable exception)
        {
            System.err
                    .println("Exception occurred in main() of tek.swing.support.TekJDialog");
            exception.printStackTrace(System.out);
        }
    }

    /**
     * Hides the dialog.
     */
    public void okJButton_ActionEvents()
    {

        // The dialog is hidden, not disposed, so its components survive for the next showing.
        setVisible(false);

        return;
    }
    private TekLabel ivjTCSLabel = null;

    private JLabel ivjTekLogoJLabel = null;

    /**
     * Return the TekLogoJLabel property value.
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getTekLogoJLabel()
    {
        if (ivjTekLogoJLabel == null)
        {
            try
            {
                ivjTekLogoJLabel = new javax.swing.JLabel();
                ivjTekLogoJLabel.setName("TekLogoJLabel");
                tek.swing.support.ScopeInfo scopeInfo = tek.swing.support.ScopeInfo
                        .getScopeInfo();
                // The image resource depends on the display type, and the XGA image is used where
                // mapToXGA later enlarges this label.
                if (scopeInfo.isXVGADisplay())
                    ivjTekLogoJLabel.setIcon(new ImageIcon(getClass()
                            .getResource("/COLOR_xga.JPG")));
                else
                    ivjTekLogoJLabel.setIcon(new ImageIcon(getClass()
                            .getResource("/COLOR.JPG")));
                ivjTekLogoJLabel.setText("");
                ivjTekLogoJLabel.setBackground(java.awt.SystemColor.window);

                // VGA bounds, repeated in mapToXGA.
                ivjTekLogoJLabel.setBounds(30, 19, 200, 60);
                ivjTekLogoJLabel.setAlignmentX(0.5F);
                ivjTekLogoJLabel
                        .setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
            } catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjTekLogoJLabel;
    }
    private TekLabel ivjEmailIdLabel = null;
    private TekLabel ivjEmailLabel = null;
    private TekLabel ivjTCSIdLabel = null;

    private boolean bXGADisplay;

    private tek.swing.support.DisplaySizeMapper mapper;

    /**
     * Return the EmailId property value.
     * 
     * @return tek.swing.support.TekLabel
     */
    private TekLabel getEmailIdLabel()
    {
        if (ivjEmailIdLabel == null)
        {
            try
            {
                ivjEmailIdLabel = new TekLabel();
                ivjEmailIdLabel.setName("EmailIdLabel");
                ivjEmailIdLabel.setText("dvifeedback@vendor.example");
                ivjEmailIdLabel.setBounds(30, 111, 200, 14);
            } catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjEmailIdLabel;
    }

    /**
     * Return the Email property value.
     * 
     * @return tek.swing.support.TekLabel
     */
    private TekLabel getEmailLabel()
    {
        if (ivjEmailLabel == null)
        {
            try
            {
                ivjEmailLabel = new TekLabel();
                ivjEmailLabel.setName("EmailLabel");
                ivjEmailLabel.setText("Email");
                ivjEmailLabel.setBounds(30, 89, 200, 16);
            } catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjEmailLabel;
    }

    /**
     * Return the TCSId property value.
     * 
     * @return tek.swing.support.TekLabel
     */
    private TekLabel getTCSIdLabel()
    {
        if (ivjTCSIdLabel == null)
        {
            try
            {
                ivjTCSIdLabel = new TekLabel();
                ivjTCSIdLabel.setName("TCSIdLabel");
                ivjTCSIdLabel.setText("techsupport@vendor.example");
                ivjTCSIdLabel.setBounds(30, 158, 200, 14);
            } catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjTCSIdLabel;
    }

    /**
     * Return the TCS property value.
     * 
     * @return tek.swing.support.TekLabel
     */
    private TekLabel getTCSLabel()
    {
        if (ivjTCSLabel == null)
        {
            try
            {
                ivjTCSLabel = new TekLabel();
                ivjTCSLabel.setName("TCSLabel");
                ivjTCSLabel.setText("Technical Support Center");
                ivjTCSLabel.setBounds(30, 135, 200, 16);
            } catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjTCSLabel;
    }

    private void mapToXGA()
    {
        // Each call passes the VGA bounds written in the matching getter rather than reading the
        // current bounds, so the getters' numbers and these must stay in step.
        mapper.mapBoundsVGAToXGA(this.getTekLogoJLabel(), 30, 19, 200, 60);
        mapper.mapBoundsVGAToXGA(this.getTCSIdLabel(), 30, 158, 200, 14);
        mapper.mapBoundsVGAToXGA(this.getTCSLabel(), 30, 135, 200, 16);
        mapper.mapBoundsVGAToXGA(this.getEmailIdLabel(), 30, 111, 200, 14);
        mapper.mapBoundsVGAToXGA(this.getEmailLabel(), 30, 89, 200, 16);
        mapper.mapBoundsVGAToXGA(this.getOkJButton(), 100, 187, 60, 25);
    }

}

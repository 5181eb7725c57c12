/*
 * Shows a small status label, an icon with text drawn over it, that reads Ready or Sequencing to
 * match the application's sequencer. The constructor builds the label and registers the panel as a
 * property-change listener on the sequencer. Each sequencerState event then rewrites the label
 * text on the Swing event thread. A main method opens the panel alone in a frame.
 */
package tek.apps.dso.dvi.plot;

import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import tek.apps.dso.dvi.DVIApp;

public class StopSequencingPanel extends JPanel implements PropertyChangeListener {
    private static  StopSequencingPanel stopSequencingPanel = null;
    private JLabel ivjRunImageLabel = null;
    public StopSequencingPanel() {
        super();
        initialize();
    }

    private static void getBuilderData() {}

    /**
     * Creates the label on the first call and returns that same instance afterwards, so initialize
     * and propertyChange work on one label.
     */
    private JLabel getRunImageLabel() {
        if (ivjRunImageLabel == null) {
            try {
                ivjRunImageLabel = new JLabel();
                ivjRunImageLabel.setName("RunImageLabel");
                ivjRunImageLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ready_image.gif")));
                // The negative gap pulls the text back over the icon, so the word sits on top of
                // the image instead of beside it.
                ivjRunImageLabel.setIconTextGap(-68);
                ivjRunImageLabel.setText("     Ready");
                // With no layout manager on the panel, these bounds alone place the label, filling
                // the 73 by 17 size set in initialize.
                ivjRunImageLabel.setBounds(1, 0, 73, 17);
                ivjRunImageLabel.setForeground(new java.awt.Color(33, 77, 115));
            ivjRunImageLabel.setFont(new javax.swing.plaf.FontUIResource("Dialog", Font.PLAIN, 10));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjRunImageLabel;
    }

    private void handleException(java.lang.Throwable exception) {}

    /**
     * Lays out the panel and registers it with the sequencer.
     */
    
    private void initialize() {
        try {
            setName("StopSequencingPanel");
            setLayout(null);
            setSize(73, 17);
               
            add(getRunImageLabel(), getRunImageLabel().getName());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        // Runs outside the try, so DVIApp must already have an application and sequencer when the
        // panel is constructed.
        DVIApp.getApplication().getSequencer().addPropertyChangeListener(this);
    }

    public static void main(java.lang.String[] args) {
        try {
            javax.swing.JFrame frame = new javax.swing.JFrame();
            StopSequencingPanel aStopSequencingPanel;
            aStopSequencingPanel = new StopSequencingPanel();
            frame.setContentPane(aStopSequencingPanel);
            frame.setSize(aStopSequencingPanel.getSize());

            frame.addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(java.awt.event.WindowEvent e) {
                    System.exit(0);
                }
            });
            frame.show();
            // Insets are read after the frame is shown and added to its size, so the content area,
            // not the whole window, ends up 73 by 17.
            java.awt.Insets insets = frame.getInsets();
            frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
            frame.setVisible(true);
        } catch (java.lang.Throwable exception) {
            System.err.println("Exception occurred in main() of javax.swing.JPanel");
            exception.printStackTrace(System.out);
        }
    }
    /**
     * Events may arrive on any thread: on the event thread the label changes at once, otherwise
     * the change is queued with invokeLater. Only a new value equal to Ready or starting with
     * Sequencing changes the text. For example, Sequencing 3 of 10 shows Sequencing, and any other
     * value keeps the previous text. A non-String value throws ClassCastException, which the catch
     * prints.
     */
    synchronized public void propertyChange(final PropertyChangeEvent evt) {
        try{
            final String propertyName = evt.getPropertyName();
            final PropertyChangeEvent thisEvt = evt;
            if (SwingUtilities.isEventDispatchThread()) {
                if (propertyName.equals("sequencerState")) {
                    String status = (String)thisEvt.getNewValue();
                    if (status.equals("Ready")) {
                        getRunImageLabel().setText("      Ready");
                    } else if (status.indexOf("Sequencing") == 0) { 
                        getRunImageLabel().setText(" Sequencing");
                    }
                }
            } else {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    if (propertyName.equals("sequencerState")) {
                        String status1 = (String)thisEvt.getNewValue();
                        if (status1.equals("Ready")) {
                            getRunImageLabel().setText("      Ready");
                        } else if (status1.indexOf("Sequencing") == 0) { 
                            getRunImageLabel().setText(" Sequencing");
                        }     
                        
                    }
                }
            });
                Thread.yield();
            }
            validate();
            repaint();
            updateUI();
            
            
        }catch(Throwable e){
            System.out.println(getClass().getName()+".propertyChange: "+e.getMessage());
            handleException(e);
        }    
    }    
}

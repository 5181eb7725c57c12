/*
 * Builds a status bar of three etched labels, the menu path at west, the hint filling the centre
 * and the sequencer status at east, and registers itself with StatusNotifier. Each announced
 * change has its new code looked up in StatusLookupTable and written to the label that matches the
 * property name. The lookup runs on the notifier's thread; only the label update is handed to the
 * Swing event thread.
 */
package tek.apps.dso.dvi.swing.util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import tek.apps.dso.dvi.utils.StatusLookupTable;
import tek.apps.dso.dvi.utils.StatusNotifier;

/**
 * Status bar of the application: the menu path, a hint and the sequencer status, each shown as
 * the StatusLookupTable text for the code that StatusNotifier announces.
 */
public class StatusPanel extends JPanel implements PropertyChangeListener {
    private static StatusPanel statusPanel;
    private JLabel menuLabel = new JLabel();
    private JLabel hintLabel = new JLabel();
    private JLabel statusLabel = new JLabel();

    public StatusPanel() {
        super(new java.awt.BorderLayout());
        // Style 0 is Font.PLAIN.
        java.awt.Font font = new java.awt.Font("Arial", 0, 10);
        menuLabel.setFont(font);
        hintLabel.setFont(font);
        statusLabel.setFont(font);
        menuLabel.setBorder(new javax.swing.border.EtchedBorder());
        hintLabel.setBorder(new javax.swing.border.EtchedBorder());
        statusLabel.setBorder(new javax.swing.border.EtchedBorder());
        // Only the outer labels get a preferred width; BorderLayout gives the hint label whatever
        // width is left.
        menuLabel.setPreferredSize(new java.awt.Dimension(190, 15));
        statusLabel.setPreferredSize(new java.awt.Dimension(120, 15));
        add(menuLabel, java.awt.BorderLayout.WEST);
        add(hintLabel, java.awt.BorderLayout.CENTER);
        add(statusLabel, java.awt.BorderLayout.EAST);
        // The status label starts with the looked-up text for "S001"; the menu and hint labels
        // start empty.
        statusLabel.setText(StatusLookupTable.getStatusString("S001"));
        StatusNotifier.getNotifier().addPropertyChangeListener(this);
    }

    /**
     * Spelled as its caller spells it.
     */
    public static StatusPanel getSatusBar() {
        if (statusPanel == null) {
            statusPanel = new StatusPanel();
        }
        return statusPanel;
    }

    public void propertyChange(PropertyChangeEvent event) {
        final String property = event.getPropertyName();
        // The new value is cast to String, so a non-String value throws ClassCastException on the
        // firing thread; property names other than the three below are looked up and then ignored.
        final String text = StatusLookupTable.getStatusString((String) event.getNewValue());
        // Swing components are to be changed on the event thread; invokeLater keeps that rule
        // whichever thread fires the change.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (property.equals("MENU_STATE")) {
                    menuLabel.setText(text);
                } else if (property.equals("HINT_STATE")) {
                    hintLabel.setText(text);
                } else if (property.equals("SEQUENCER_STATE")) {
                    statusLabel.setText(text);
                }
            }
        });
    }

}

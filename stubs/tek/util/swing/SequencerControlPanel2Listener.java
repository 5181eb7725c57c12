// Stand-in for the vendor utility framework's tek.util.swing.SequencerControlPanel2Listener: told when the
// start toggle of a sequencer control panel is pressed.
package tek.util.swing;

import java.util.EventObject;

public interface SequencerControlPanel2Listener
{
    void startToggleButtonAction_actionPerformed(EventObject e);
}

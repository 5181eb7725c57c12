// Stand-in for the vendor utility framework's tek.util.swing.TekApplicationPanel: the top panel of an
// application window (only used here as a field type).
package tek.util.swing;

import javax.swing.JPanel;

public class TekApplicationPanel extends JPanel
{
    public TekApplicationPanel()
    {
        super();
    }
}

// Stand-in for the vendor widget kit's tek.swing.support.TekLabel: a plain JLabel styled by the look and feel.
package tek.swing.support;

import javax.swing.JLabel;

public class TekLabel extends JLabel
{
    public TekLabel()
    {
        super();
    }
}

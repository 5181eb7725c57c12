// Stand-in for the vendor widget kit's tek.swing.support.TekMenuBar: a JMenuBar that also keeps whether its
// decorative cup mark is to be shown (the mark itself is not drawn).
package tek.swing.support;

import javax.swing.JMenuBar;

public class TekMenuBar extends JMenuBar
{
    private boolean cupVisible = true;

    public TekMenuBar()
    {
        super();
    }

    public void setCupVisible(boolean visible)
    {
        cupVisible = visible;
    }
}

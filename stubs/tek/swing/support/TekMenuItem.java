// Stand-in for the vendor widget kit's tek.swing.support.TekMenuItem: a plain JMenuItem.
package tek.swing.support;

import javax.swing.JMenuItem;

public class TekMenuItem extends JMenuItem
{
    public TekMenuItem()
    {
        super();
    }

    public TekMenuItem(String text)
    {
        super(text);
    }
}

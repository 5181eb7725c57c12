// Stand-in for the vendor widget kit's tek.swing.support.TekMenu: a plain JMenu.
package tek.swing.support;

import javax.swing.JMenu;

public class TekMenu extends JMenu
{
    public TekMenu(String text)
    {
        super(text);
    }
}

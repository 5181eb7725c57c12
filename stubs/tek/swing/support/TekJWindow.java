// Stand-in for the vendor widget kit's tek.swing.support.TekJWindow: a plain JWindow with its owner constructors.
package tek.swing.support;

import java.awt.Frame;
import java.awt.Window;

import javax.swing.JWindow;

public class TekJWindow extends JWindow
{
    public TekJWindow()
    {
        super();
    }

    public TekJWindow(Frame owner)
    {
        super(owner);
    }

    public TekJWindow(Window owner)
    {
        super(owner);
    }
}

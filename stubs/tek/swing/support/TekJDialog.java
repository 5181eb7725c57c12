// Stand-in for the vendor widget kit's tek.swing.support.TekJDialog: a plain JDialog with its owner constructors.
package tek.swing.support;

import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.JDialog;

public class TekJDialog extends JDialog
{
    public TekJDialog()
    {
        super();
    }

    public TekJDialog(Dialog owner)
    {
        super(owner);
    }

    public TekJDialog(Dialog owner, String title)
    {
        super(owner, title);
    }

    public TekJDialog(Dialog owner, String title, boolean modal)
    {
        super(owner, title, modal);
    }

    public TekJDialog(Dialog owner, boolean modal)
    {
        super(owner, modal);
    }

    public TekJDialog(Frame owner)
    {
        super(owner);
    }

    public TekJDialog(Frame owner, String title)
    {
        super(owner, title);
    }

    public TekJDialog(Frame owner, String title, boolean modal)
    {
        super(owner, title, modal);
    }

    public TekJDialog(Frame owner, boolean modal)
    {
        super(owner, modal);
    }
}

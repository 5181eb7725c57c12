// Stand-in for the vendor widget kit's tek.swing.support.TekReadOnlyTextField: a JTextField that cannot be edited.
package tek.swing.support;

import javax.swing.JTextField;

public class TekReadOnlyTextField extends JTextField
{
    public TekReadOnlyTextField()
    {
        super();
        setEditable(false);
    }
}

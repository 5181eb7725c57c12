// Stand-in for the vendor widget kit's tek.swing.support.TekTextField: a plain JTextField.
package tek.swing.support;

import javax.swing.JTextField;

public class TekTextField extends JTextField
{
    public TekTextField()
    {
        super();
    }
}

// Stand-in for the vendor widget kit's tek.swing.support.TekPushButton: a plain JButton.
package tek.swing.support;

import javax.swing.JButton;

public class TekPushButton extends JButton
{
    public TekPushButton()
    {
        super();
    }
}

// Stand-in for the vendor widget kit's tek.swing.support.TekToggleButton: a JToggleButton whose text may
// take two lines.
package tek.swing.support;

import javax.swing.JToggleButton;

public class TekToggleButton extends JToggleButton
{
    public TekToggleButton()
    {
        super();
    }

    /**
     * Shows the text on two centred lines.
     */
    public void setText(String firstLine, String secondLine)
    {
        setText("<html><center>" + firstLine + "<br>" + secondLine + "</center></html>");
    }
}

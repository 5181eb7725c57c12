// Stand-in for the vendor widget kit's tek.swing.support.TekBlueWindowControlPushButton: a push button whose
// text may take two lines.
package tek.swing.support;

public class TekBlueWindowControlPushButton extends TekPushButton
{
    public TekBlueWindowControlPushButton()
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

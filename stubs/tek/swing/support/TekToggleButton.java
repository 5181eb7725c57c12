// Stand-in for the vendor widget kit's tek.swing.support.TekToggleButton: a JToggleButton whose text may
// take two lines, with the kit's thin frame and small margins, for which the code sizes its buttons.
package tek.swing.support;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JToggleButton;
import javax.swing.plaf.basic.BasicBorders;

public class TekToggleButton extends JToggleButton
{
    public TekToggleButton()
    {
        super();
        // A one-pixel frame that the text may reach: "Eye Diagram" (64 pixels in the program's font) fills the
        // 65 x 30 toggles of the selection panel on one line.
        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.gray),
                new BasicBorders.MarginBorder()));
        setMargin(new Insets(0, -1, 0, -1));
    }

    /**
     * Shows the text on two centred lines.
     */
    public void setText(String firstLine, String secondLine)
    {
        setText("<html><center>" + firstLine + "<br>" + secondLine + "</center></html>");
    }
}

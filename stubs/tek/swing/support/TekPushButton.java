// Stand-in for the vendor widget kit's tek.swing.support.TekPushButton: a plain JButton with the kit's thin
// frame and small margins, for which the code sizes its buttons.
package tek.swing.support;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.plaf.basic.BasicBorders;

public class TekPushButton extends JButton
{
    public TekPushButton()
    {
        super();
        // A one-pixel frame that the text may reach: "Configure" (48 pixels in the program's font) fills the
        // 50-pixel button that the selection panel gives it.
        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.gray),
                new BasicBorders.MarginBorder()));
        setMargin(new Insets(0, -1, 0, -1));
    }
}

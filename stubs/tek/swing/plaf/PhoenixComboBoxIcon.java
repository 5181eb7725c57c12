// Stand-in for the vendor widget kit's tek.swing.plaf.PhoenixComboBoxIcon: the down-arrow triangle on a
// Phoenix combo box button, drawn in the button's foreground colour.
package tek.swing.plaf;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class PhoenixComboBoxIcon implements Icon
{
    private static final int WIDTH = 9;
    private static final int HEIGHT = 5;

    public PhoenixComboBoxIcon()
    {
        super();
    }

    public void paintIcon(Component c, Graphics g, int x, int y)
    {
        g.setColor(c.isEnabled() ? c.getForeground() : PhoenixLookAndFeel.PHX_MED_GRAY);
        int[] xPoints = {x, x + WIDTH, x + WIDTH / 2};
        int[] yPoints = {y, y, y + HEIGHT};
        g.fillPolygon(xPoints, yPoints, 3);
    }

    public int getIconWidth()
    {
        return WIDTH;
    }

    public int getIconHeight()
    {
        return HEIGHT;
    }
}

// Stand-in for the vendor widget kit's tek.swing.support.MPKnobIcon: a 15x41 strip showing which
// multipurpose knob (1 or 2) drives a numeric input, drawn bright while the input owns the knob and dim
// otherwise.
package tek.swing.support;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

import tek.swing.plaf.PhoenixLookAndFeel;

/**
 * Paints a rounded box inset 2 pixels, knob number centred, in PHX_LIGHT_BLUE and PHX_WHITE when
 * active, else PHX_DARK_GRAY and PHX_MED_GRAY; each state change repaints.
 */
public class MPKnobIcon extends JComponent
{
    private int desiredMPKnob = 1;
    private boolean active = false;

    public MPKnobIcon()
    {
        super();
        setPreferredSize(new Dimension(15, 41));
        setMinimumSize(new Dimension(15, 41));
        setMaximumSize(new Dimension(15, 41));
    }

    public void activate()
    {
        active = true;
        repaint();
    }

    public void deactivate()
    {
        active = false;
        repaint();
    }

    public int getDesiredMPKnob()
    {
        return desiredMPKnob;
    }

    public void setDesiredMPKnob(int knob)
    {
        desiredMPKnob = knob;
        repaint();
    }

    protected void paintComponent(Graphics g)
    {
        if (isOpaque() && getBackground() != null)
        {
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
        }
        int w = getWidth() - 4;
        int h = getHeight() - 4;
        g.setColor(active ? PhoenixLookAndFeel.PHX_LIGHT_BLUE : PhoenixLookAndFeel.PHX_DARK_GRAY);
        g.fillRoundRect(2, 2, w, h, 6, 6);
        g.setColor(active ? PhoenixLookAndFeel.PHX_WHITE : PhoenixLookAndFeel.PHX_MED_GRAY);
        String text = String.valueOf(desiredMPKnob);
        int textWidth = g.getFontMetrics().stringWidth(text);
        g.drawString(text, 2 + (w - textWidth) / 2, 2 + (h + g.getFontMetrics().getAscent()) / 2 - 1);
    }
}

// Stand-in for the vendor widget kit's tek.swing.support.DisplaySizeMapper: scales layouts made for the VGA
// screen (640x480) to an XGA screen (1024x768). Full-screen XGA scales both ways by 1.6. The "modified XGA"
// application window is the half-height strip (640x236 VGA to 1024x309), so there heights scale by 1.3 only.
// Every call scales the numbers it is given; results are truncated to int.
package tek.swing.support;

import java.awt.Component;
import java.awt.Dimension;

public class DisplaySizeMapper
{
    private static final double XGA_FACTOR = 1.6;
    private static final double MODIFIED_XGA_HEIGHT_FACTOR = 1.3;

    private static DisplaySizeMapper displaySizeMapper;

    private DisplaySizeMapper()
    {
        super();
    }

    public static synchronized DisplaySizeMapper getDisplaySizeMapper()
    {
        if (displaySizeMapper == null)
            displaySizeMapper = new DisplaySizeMapper();
        return displaySizeMapper;
    }

    /**
     * Scales the component's current bounds to full-screen XGA.
     */
    public void mapBoundsVGAToXGA(Component c)
    {
        mapBoundsVGAToXGA(c, c.getX(), c.getY(), c.getWidth(), c.getHeight());
    }

    /**
     * Sets the component's bounds to the given VGA bounds scaled to full-screen XGA.
     */
    public void mapBoundsVGAToXGA(Component c, int x, int y, int width, int height)
    {
        c.setBounds((int) (x * XGA_FACTOR), (int) (y * XGA_FACTOR), (int) (width * XGA_FACTOR),
                (int) (height * XGA_FACTOR));
    }

    public void mapJComponentBoundsVGAToXGA(Component c, int x, int y, int width, int height)
    {
        mapBoundsVGAToXGA(c, x, y, width, height);
    }

    /**
     * Sets the size of a panel of the half-height application window from its VGA size.
     */
    public void mapSizeVGAToModifiedXGAPanel(Component c, int width, int height)
    {
        c.setSize((int) (width * XGA_FACTOR), (int) (height * MODIFIED_XGA_HEIGHT_FACTOR));
    }

    /**
     * Scales the panel's current bounds to the half-height application window.
     */
    public void mapBoundsVGAToRescalledModifiedXGAPanel(Component c)
    {
        mapBoundsVGAToRescalledModifiedXGA(c, c.getX(), c.getY(), c.getWidth(), c.getHeight());
    }

    public void mapBoundsVGAToRescalledModifiedXGAPanel(Component c, int x, int y, int width, int height)
    {
        mapBoundsVGAToRescalledModifiedXGA(c, x, y, width, height);
    }

    /**
     * Sets the component's bounds to the given VGA bounds scaled to the half-height application window.
     */
    public void mapBoundsVGAToRescalledModifiedXGA(Component c, int x, int y, int width, int height)
    {
        c.setBounds((int) (x * XGA_FACTOR), (int) (y * MODIFIED_XGA_HEIGHT_FACTOR), (int) (width * XGA_FACTOR),
                (int) (height * MODIFIED_XGA_HEIGHT_FACTOR));
    }

    public void mapPreferredSizeVGAToXGA(Component c, int width, int height)
    {
        c.setPreferredSize(toModifiedXGA(width, height));
    }

    public void mapMaximumSizeVGAToXGA(Component c, int width, int height)
    {
        c.setMaximumSize(toModifiedXGA(width, height));
    }

    public void mapMinimumSizeVGAToXGA(Component c, int width, int height)
    {
        c.setMinimumSize(toModifiedXGA(width, height));
    }

    /**
     * Sizes of the numeric inputs, which sit in the half-height window (callers that go full screen scale the
     * height again by 1.6/1.3).
     */
    private Dimension toModifiedXGA(int width, int height)
    {
        return new Dimension((int) (width * XGA_FACTOR), (int) (height * MODIFIED_XGA_HEIGHT_FACTOR));
    }
}

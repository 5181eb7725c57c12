/*
 * Abstract Swing panel that draws a plot into a 459 by 194 ARGB off-screen image and copies it to
 * the screen when painted. paint calls the subclass's drawOnBufImg and then draws plotBufImg, but
 * only on the event dispatch thread; otherwise it logs a stack trace and draws nothing. Subclasses
 * use the shared plotG2d, the two fillPolygon helpers and drawCursor, within the bounds minX..maxX
 * and minY..maxY. Each panel registers for the measurement's "Reset Results" events, but the base
 * propertyChange does nothing.
 */
package tek.apps.dso.dvi.plot;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import tek.apps.dso.dvi.DVIApp;
import tek.swing.plaf.PhoenixLookAndFeel;

/**
 * A base panel class for the plot panels.
 * Subclasses draw into the off-screen buffered image plotBufImg through
 *   plotG2d; the image is copied to the panel when it is painted.
 */

public abstract class PlotAreaPanel extends JPanel implements PropertyChangeListener
{

    /**
     * The size matches the panel size set in initialize, so the image fills the panel at 0,0.
     */
    protected BufferedImage plotBufImg =
                        new BufferedImage(459, 194, BufferedImage.TYPE_INT_ARGB);
    /**
     * One Graphics2D serves for the life of the image, so color changes carry over between drawing
     * calls.
     */
    protected Graphics2D plotG2d = plotBufImg.createGraphics();

    /**
     * 430 + 29 - 1 = 458, the last drawable column.
     */
    public final static int maxX = PlotConstants.DRAWABLE_WIDTH + PlotConstants.PLOT_ORIGIN_X -1;
    public final static int maxY = PlotConstants.DRAWABLE_HEIGHT - 1;
    public final static int minX = PlotConstants.PLOT_ORIGIN_X;
    public final static int minY = 0;

    /**
     * X pixel of the vertical ruler drawn by drawCursor.
     */
    public int Vx1 = 99;
    private boolean isCursorOn = true;

    /**
     * Y pixel of the horizontal ruler drawn by drawCursor.
     */
    public int Hy1= 70;
    public int Vy1_OR_Hx1 = 0;
    
    public PlotAreaPanel()
    {
	super();
        // Because initialize is overridable, a subclass version runs before that subclass's own
        // field initializers.
        initialize();
    }
    /**
     *  Draws the rulers and the Cursor Values rectangle, x from 352 to maxX (458),
     *  y from 0 to 45.
     */ 
    protected void drawCursor()
    {
         // The vertical ruler spans the full drawable height, and the horizontal one spans the
         // drawable width.
         plotG2d.setColor(PlotConstants.ANNOTATION_COLOR);
         
         // vertical ruler
         plotG2d.drawLine(Vx1, 0, Vx1, maxY);
         
         // horizontal ruler
         plotG2d.setColor(PlotConstants.ANNOTATION_COLOR);
         plotG2d.drawLine(PlotConstants.PLOT_ORIGIN_X, Hy1,
                         PlotConstants.DRAWABLE_WIDTH  + PlotConstants.PLOT_ORIGIN_X -1, Hy1);
    
         
         // The frame is 106 wide by 45 tall, split into rows at y 15, 30 and 45, and a column at x
         // 391 separates the labels from the values.
         plotG2d.setColor(PhoenixLookAndFeel.PHX_LIGHT_GRAY);

         //draw cursor, H,V frame
         plotG2d.drawRect(352, 0, 106, 45);
         plotG2d.drawLine(352, 15, 458, 15); 
         plotG2d.drawLine(352, 30, 458, 30);
         plotG2d.drawLine(352, 45, 458, 45);
         plotG2d.drawLine(391, 15, 391, 45);
         
         plotG2d.drawString("Cursor Values", 366, 13);
         plotG2d.drawString("Volt", 356, 28);
         plotG2d.drawString("Time", 356, 43);
    }
    
    protected abstract void drawOnBufImg();
    
    protected void fillPolygon(int[] x, int[] yUpper, int[] yLower,
                    int lowerIndex, java.awt.Color color)
    {
                    
        // create a polygon with ends
        int polygonLength = 2 * (lowerIndex + 1);
        // The polygon goes out along yUpper for points 0..lowerIndex and back along yLower;
        // lowerIndex 2 gives 6 vertices x0,x1,x2,x2,x1,x0.
        int[] xPolygonDoubleds = new int[polygonLength];
        int[] yPolygonDoubleds = new int[polygonLength];

        for (int i = 0; i <= lowerIndex ; i++)
        {
            xPolygonDoubleds[i] = x[i];
            yPolygonDoubleds[i] = yUpper[i];
        }
        // The return path starts at lowerIndex, so the outline closes without crossing itself.
        int n = lowerIndex + 1;
        for (int i = lowerIndex; i >= 0; i--)
        {
            xPolygonDoubleds[n] = x[i];
            yPolygonDoubleds[n] = yLower[i];
            n++;
        }

        // Draw the polygon
        plotG2d.setColor(color);
        plotG2d.fillPolygon(xPolygonDoubleds, yPolygonDoubleds, polygonLength);
    } 
    
    /**
     * Uses every entry of x, so the arrays must hold exactly the points to fill; end1 and end2 cap
     * the two ends, and 3 points give 8 vertices.
     */
    protected void fillPolygon(Point end1, int[] x, int[] yUpper, int[] yLower,
                                Point end2, java.awt.Color color)
    {
                    
            // create a polygon with ends
        int polygonLength = 2 + 2 * x.length ;
        int[] xPolygonDoubleds = new int[polygonLength];
        int[] yPolygonDoubleds = new int[polygonLength];
        
        // first, the end point
        xPolygonDoubleds[0] = end1.x;
        yPolygonDoubleds[0] = end1.y;

        for (int i = 0; i <= x.length - 1; i++)
        {
            xPolygonDoubleds[i+1] = x[i];
            yPolygonDoubleds[i+1] = yUpper[i];
        }
        // The lower edge is written in reverse right after the upper edge, and end2 takes the last
        // slot.
        int n = x.length + 1;
        for (int i = x.length -1; i >= 0; i--)
        {
            xPolygonDoubleds[n] = x[i];
            yPolygonDoubleds[n] = yLower[i];
            n++;
        }
        // at the end of the array
        xPolygonDoubleds[polygonLength - 1] = end2.x;
        yPolygonDoubleds[polygonLength - 1] = end2.y;

        // Draw the polygon
        plotG2d.setColor(color);
        plotG2d.fillPolygon(xPolygonDoubleds, yPolygonDoubleds, polygonLength);

    } 

    private static void getBuilderData()
    {
    }

    /**
     * Exceptions are ignored.
     */
    private void handleException(Throwable exception) {
    }

 
    /**
     * Called from the constructor(s).
     */
    protected void initialize()
    {
        try {
            setName("PlotAreaPanel");
            setLayout(null);
            setBackground(new java.awt.Color(255,255,255));
	} 
        
        catch (Throwable anyExcptn) {
            handleException(anyExcptn);
        }
        // UI init
        //=======
        this.setSize(459, 194);       
     
        // The base propertyChange is empty, so a subclass must override it to react to the reset.
        DVIApp.getApplication().getMeasurement().addPropertyChangeListener(
                                        "Reset Results", this);        

    } 
    
    public void paint(Graphics g)
    {
        super.paint(g);
	
	Graphics2D g2m = (Graphics2D) g;
        
	try {
	    // Drawing happens only on the event dispatch thread; on any other thread the panel paints
	    // just its background.
	    if (SwingUtilities.isEventDispatchThread() == true)
    	    {
                drawOnBufImg();
                g2m.drawImage(plotBufImg, 0, 0, this);
            } else {
		System.out.println(getClass().getName() +".paint: "
                                +"NOT in AWT-event thread");
		new Exception().printStackTrace();
	    }
	} catch (Exception anyExcptn) {
	    System.out.println(getClass().getName() +".paint:");
            handleException(anyExcptn);
	}
    }
    
    //Implementation of the PropertyChangeListener interface
    public void propertyChange(PropertyChangeEvent pce)
    {   
    }
}

/*
 * Renders a zoomed eye-diagram plot into off-screen images and shows it as a Swing panel, with a
 * column of tables on the right for cursor readouts, mask hit counts and test statistics. Plot
 * data come from the shared EyeZoomPlotData instance. writeToBigBuffer redraws the static parts
 * (mask, points, grid, markers, axis labels, tables) into plotBufImg only while isImageChanged is
 * set, then copies that cache into bigBuffer and draws the movable cursors on top on every call.
 * paint and createImage display bigBuffer, while the two save methods encode it as JPEG. Setters
 * that change cached content raise isImageChanged before repainting, and most layouts branch
 * between an XGA and a smaller coordinate set chosen once in initialize.
 */
package tek.apps.dso.dvi.plot;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import tek.apps.dso.dvi.DVIApp;
import tek.apps.dso.dvi.interfaces.DefaultValues;
import tek.apps.dso.dvi.meas.DVIAlgorithm;
import tek.apps.dso.dvi.utils.ErrorNotifier;
import tek.apps.dso.dvi.utils.StatDisplayData;
import tek.apps.dso.dvi.utils.Statistics;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.util.NumberToScientificFormatter;

public class EyeZoomPlotPanel extends JPanel {
    /**
     * Cached plot image whose contents stay valid across repaints until isImageChanged is set, so
     * anything that alters the mask, points, labels or table text must raise that flag.
     */
    protected BufferedImage plotBufImg = new BufferedImage(EyeZoomConstants.WIDTH, EyeZoomConstants.HEIGHT, BufferedImage.TYPE_INT_ARGB);
    /**
     * Single Graphics2D kept for the life of the panel and reused by every cached draw; color,
     * font and stroke changes persist between calls, which is why drawGrid restores the default
     * stroke and drawAnnotations restores the transform.
     */
    protected Graphics2D plotG2d = plotBufImg.createGraphics();
    /**
     * Mouse handler built with this panel in initialize, then added or removed by setCursorState.
     */
    private CursorsEventHandler ceh;

public EyeZoomPlotPanel() {
	super();
	initialize();
}

private void drawOnBufImg() {
}

private static void getBuilderData() {
}
/**
 * Has an empty body, so any exception passed here is dropped after whatever message the caller
 * printed.
 */
private void handleException(Throwable exception) {
}
  /**
	 * initialize the panel properties
	 */
private void initialize() {
	// A failure while naming or sizing goes to handleException and does not stop the cursor
	// handler setup below.
	try {
		setName("EyeZoomPlotPanel");
		setLayout(null);
		setSize(635, 420);
	}
	catch (java.lang.Throwable e) {
    handleException(e);
	}
	
        // Listeners are added here because isCursorOn starts true; setCursorState(false) removes
        // them later.
        ceh = new CursorsEventHandler(this);
        
        addMouseListener(ceh);        
        addMouseMotionListener(ceh);
        
        // Chooses which of the two hard-coded coordinate sets the drawing methods use; it runs
        // after the field initializer that sets isXGA to false, so this is the value that holds.
        isXGA = ScopeInfo.getScopeInfo().isXVGADisplay();

}
  /**
	 * Main method
	 * @param args String[]
	 */
public static void main(String[] args) {
}
  /**
	 * paint the panel
	 * @param g java.awt.Graphics
	 */
public void paint(Graphics g) {
	// super.paint runs first and clears the panel background, then bigBuffer covers it from the
	// origin.
	super.paint(g);
	try {
		// Rendering touches the shared buffers, so it runs only on the event thread; a call from
		// any other thread paints nothing beyond the super call.
		if (SwingUtilities.isEventDispatchThread()) {
			writeToBigBuffer();
			g.drawImage(bigBuffer, 0, 0, this);
		} else {
			System.out.println("ZoomedEyeMask - Paint: NOT in AWT-event thread");
		}
	} catch (Exception e) {
		System.out.println("ZoomedEyeMask - Paint");
		handleException(e);
	}
}

    // Bounds for readout cursors
    public static final int maxX = EyeZoomConstants.DRAWABLE_WIDTH + EyeZoomConstants.PLOT_ORIGIN_X - 1;
    /**
     * Cursor bounds are the inclusive last pixels of the drawable area: x runs from PLOT_ORIGIN_X
     * to PLOT_ORIGIN_X + DRAWABLE_WIDTH - 1, and y from 0 to DRAWABLE_HEIGHT - 1 because the plot
     * sits at the top of the image.
     */
    public static final int maxY = EyeZoomConstants.DRAWABLE_HEIGHT - 1;
    public static final int minX = EyeZoomConstants.PLOT_ORIGIN_X;
    public static final int minY = 0;
    /**
     * Initial vertical cursor x, 70 pixels right of the plot origin, with the whole sum scaled by
     * 1.6 on an XVGA display; drawCursor turns it into time as minTime + (Vx1 - PLOT_ORIGIN_X) *
     * ParcentPerPix.
     */
    public int Vx1 = ScopeInfo.getScopeInfo().isXVGADisplay() ? (int) ((70 + EyeZoomConstants.PLOT_ORIGIN_X) * 1.6) : (70 + EyeZoomConstants.PLOT_ORIGIN_X);
    
    /**
     * Controls both the mouse listeners and whether drawCursor draws the cursor lines and
     * readouts.
     */
    private boolean isCursorOn = true;

    public void setCursorState(boolean b){
        isCursorOn = b;
        if (isCursorOn){
            addMouseListener(ceh);
            addMouseMotionListener(ceh);
        }
        else {
            removeMouseListener(ceh);
            removeMouseMotionListener(ceh);
        }
        // Repaints without flagging the cache, since cursors are drawn over the cached plot on
        // every writeToBigBuffer and only that overlay changes.
        repaint();
    }
    /**
     * Initial horizontal cursor row, 112 on XVGA and 70 otherwise, counted from the top of the
     * plot, where row 0 reads as the maximum voltage.
     */
    public int Hy1 = ScopeInfo.getScopeInfo().isXVGADisplay() ? 112 :70;
    public int Vy1_OR_Hx1 = 0;

// Method to save zoomedeye as an image to a particular file location
  public void saveImageToFile(String fName){
    File file;
    try{
      file = new File(fName);
      // Nothing is written when the parent directory of fName is missing; error 174 is reported
      // instead. A bare file name has a null parent, and new File(null) throws
      // NullPointerException, which lands in the catch and reports 182.
      if((new File(file.getParent()).exists()) != true){
          ErrorNotifier.getNotifier().reportError(174);
      }
      else{
          EyeZoomPlotUtil.dirCreation(fName);
          FileOutputStream fStream = new FileOutputStream(fName);
          JPEGImageEncoder e = JPEGCodec.createJPEGEncoder(fStream);
          // Encodes whatever bigBuffer holds now without re-rendering, so the file matches the
          // last paint, unlike saveZoomedEye.
          e.encode(bigBuffer);
          fStream.close();
      }
    }
    catch(Exception e){
        // Any failure in directory creation, opening or encoding is reported as error 182.
        ErrorNotifier.getNotifier().reportError(182);
    }
  }

    // -------------------------------------------------------------

    private boolean isImageChanged = true;
    
    /**
     * Public way to force the cached plot to be rebuilt at the next writeToBigBuffer; the flag
     * starts true so the first render builds the cache, and this setter does not repaint by
     * itself.
     */
    public void setImageChanged(boolean b)
        {
        isImageChanged = b;
        }



  /**
   * Composite image shown on screen and saved as JPEG; it is RGB without alpha and is fully
   * redrawn by each writeToBigBuffer.
   */
  BufferedImage bigBuffer = new BufferedImage(EyeZoomConstants.WIDTH, EyeZoomConstants.HEIGHT, BufferedImage.TYPE_INT_RGB);
  static final int imageX = 50;
  static final int imageY = 0;
/**
 * Renders the panel into the big buffer and paints it on the given graphics.
 * @param g java.awt.Graphics
 */
public void createImage(Graphics g)
  {
  try
    {
    // Same rendering as paint but without super.paint, and off the event thread it prints a stack
    // trace that shows the caller; it overloads rather than overrides Component.createImage, which
    // takes other parameters.
    if (SwingUtilities.isEventDispatchThread())
      {
      writeToBigBuffer();
      g.drawImage(bigBuffer, 0, 0, this);
      }
    else
      {
      System.out.println(getClass().getName() + ".paint: NOT in AWT-event thread");
      (new Exception()).printStackTrace();
      }
    }
  catch(Exception e)
    {
    System.out.println(getClass().getName() + ".paint:");
    handleException(e);
    }
  }





/**
 * Draws the axis labels and annotations of the plot.
 * @param g2d  java.awt.Graphics2D
 */

  public void drawAnnotations(Graphics2D g2d)
  {
    try{
        // Annotation color applies to the axis values and labels; the wait message switches to
        // light blue later.
        g2d.setColor(PlotConstants.ANNOTATION_COLOR);

        EyeZoomPlotDataInterface ezpd = EyeZoomPlotData.getEyeZoomPlotData();
        // Four-digit formatter for the axis extremes, whereas the cursor readouts use the default
        // formatter.
        NumberToScientificFormatter formatter = new NumberToScientificFormatter(4);
        String x1 = formatter.stringForScopeValue(ezpd.getMinTime());
        String x2 = formatter.stringForScopeValue(ezpd.getMaxTime());

        // The font is set only on XGA; otherwise the text uses whatever font plotG2d currently
        // holds.
        if(isXGA)
           g2d.setFont(new Font("Arial ",0, 16));

        if (ezpd.isDataAvailable())

        {
            if(isXGA)
             {
                // Min time sits under the left edge of the plot and max time 30 pixels left of
                // DRAWABLE_WIDTH, with the baseline 26 pixels below the plot on XGA and 16
                // otherwise.
                g2d.drawString(x1,EyeZoomConstants.PLOT_ORIGIN_X,EyeZoomConstants.PLOT_ORIGIN_Y+EyeZoomConstants.DRAWABLE_HEIGHT + 32 - 6);
                g2d.drawString(x2,EyeZoomConstants.DRAWABLE_WIDTH-30,EyeZoomConstants.PLOT_ORIGIN_Y+EyeZoomConstants.DRAWABLE_HEIGHT+ 32 - 6);
             }
            else
            {
                g2d.drawString(x1,EyeZoomConstants.PLOT_ORIGIN_X,EyeZoomConstants.PLOT_ORIGIN_Y+EyeZoomConstants.DRAWABLE_HEIGHT+20-4);
                g2d.drawString(x2,EyeZoomConstants.DRAWABLE_WIDTH-30,EyeZoomConstants.PLOT_ORIGIN_Y+EyeZoomConstants.DRAWABLE_HEIGHT+20-4);
            }
        }

        if(isXGA)
          g2d.drawString("Time ( s )   --->",EyeZoomConstants.PLOT_ORIGIN_X+360,EyeZoomConstants.PLOT_ORIGIN_Y+EyeZoomConstants.DRAWABLE_HEIGHT+32-6);
        else
         g2d.drawString("Time ( s )   --->",EyeZoomConstants.PLOT_ORIGIN_X+225,EyeZoomConstants.PLOT_ORIGIN_Y+EyeZoomConstants.DRAWABLE_HEIGHT+20-4);

        if (ezpd.isDataAvailable()) {
            String y1 = formatter.stringForScopeValue(ezpd.getMinVolt());
            String y2 = formatter.stringForScopeValue(ezpd.getMaxVolt());

            if(isXGA)
            {
             // Max voltage is drawn at the top-left corner and min voltage near the bottom, at y
             // 632 on XGA and 395 otherwise.
             g2d.drawString(y2,0,16);
             g2d.drawString(y1,0,632);
            }
            else
            {
                g2d.drawString(y2,0,10);
                g2d.drawString(y1,0,395);
            }
        }


        // The transform is saved so that the rotation below affects only the vertical axis label.
        AffineTransform oldTransform = g2d.getTransform();
        AffineTransform at;
        // A 270-degree rotation about (10,60), or (16,96) on XGA, makes text read bottom to top;
        // the label coordinates that follow are in the rotated frame, which is why x is negative.
        if(isXGA)
        at = AffineTransform.getRotateInstance(Math.toRadians(270),16,96);
        else
        at = AffineTransform.getRotateInstance(Math.toRadians(270),10,60);

        g2d.transform(at);

        if(isXGA)
        g2d.drawString("Voltage ( V )   --->",-240,104);
        else
        g2d.drawString("Voltage ( V )   --->",-150,65);


        // Restored so later drawing, including the tables in drawHitCount and drawTestStats, is
        // not rotated.
        g2d.setTransform(oldTransform);


        // Shown in place of the plot values until data exist; its width and height come from the
        // laid-out text bounds so it can be centered.
        if (!ezpd.isDataAvailable()) {
                  TextLayout layout;
                if(isXGA)
                 layout = new TextLayout("Please wait until results are generated.", new Font("Tahoma",Font.PLAIN,26), plotG2d.getFontRenderContext());
                else
                 layout = new TextLayout("Please wait until results are generated.", new Font("Tahoma",Font.PLAIN,20), plotG2d.getFontRenderContext());
                
                // Bounds are measured with plotG2d's render context, the same graphics that
                // writeToBigBuffer passes to this method.
                float width = (float)layout.getBounds().getWidth();
                float height = (float)layout.getBounds().getHeight(); 
                
                 if(isXGA)
                   {
                 // On XGA the measured size is padded by 10 in each direction, which moves the
                 // centered text 5 pixels left and 5 pixels up.
                 width+=10;
                 height+=10;
                   }
                g2d.setColor(PhoenixLookAndFeel.PHX_LIGHT_BLUE);
                // Centers horizontally over the span from 0 to PLOT_ORIGIN_X + DRAWABLE_WIDTH and
                // vertically over the full image height; the y value is the text baseline.
                layout.draw(g2d, (float)(EyeZoomConstants.DRAWABLE_WIDTH + EyeZoomConstants.PLOT_ORIGIN_X - width) / 2, ((float)EyeZoomConstants.HEIGHT - height) / 2);

        }
    }
    catch (Throwable exception) {
        // Any error here only prints a line, and the rest of the render continues.
        System.out.println(getClass().getName() +
        ".propertyChange:");
    }
  }




private void drawCursor(Graphics2D g2d)
{
  // The Cursor Values table is drawn on every call, whether or not data exist or cursors are on;
  // the XGA table is 174 by 72 with 24-pixel rows, the other 106 by 45 with 15-pixel rows.
  if(isXGA) {
        g2d.setColor(PhoenixLookAndFeel.PHX_DARK_BLUE);
        g2d.fillRect(841,0,174,24);
        g2d.setColor(PhoenixLookAndFeel.PHX_LIGHT_BLUE);
        g2d.drawRect(843,1,172,22);  // light blue
        g2d.setColor(PhoenixLookAndFeel.PHX_MED_BLUE);
        g2d.fillRect(841,24,174,48);
        g2d.setColor(PhoenixLookAndFeel.PHX_DARK_GRAY);
        g2d.drawRect(841,0,174,72);
        g2d.drawLine(841,24,1016,24);
        g2d.drawLine(841,48,1016,48);
        g2d.drawLine(841,72,1016,72);
        g2d.drawLine(904,24,904,72);

        g2d.setColor(PhoenixLookAndFeel.PHX_WHITE);
        g2d.setFont(new Font("Arial ", 0, 16));
        g2d.drawString("Cursor Values",864,20);
        g2d.drawString("Volt",848,44);
        g2d.drawString("Time",848,68);

  }
  else
  {
        g2d.setColor(PhoenixLookAndFeel.PHX_DARK_BLUE);
        g2d.fillRect(526,0,106,15);
        g2d.setColor(PhoenixLookAndFeel.PHX_LIGHT_BLUE);
        g2d.drawRect(527,1,105,14);  // light blue
        g2d.setColor(PhoenixLookAndFeel.PHX_MED_BLUE);
        g2d.fillRect(526,15,106,30);
        g2d.setColor(PhoenixLookAndFeel.PHX_DARK_GRAY);
        g2d.drawRect(526,0,106,45);
        g2d.drawLine(526,15,632,15);
        g2d.drawLine(526,30,632,30);
        g2d.drawLine(526,45,632,45);
        g2d.drawLine(565,15,565,45);
        g2d.setColor(PhoenixLookAndFeel.PHX_WHITE);
        g2d.drawString("Cursor Values",540,13);
        g2d.drawString("Volt",530,28);
        g2d.drawString("Time",530,43);
   }

    EyeZoomPlotDataInterface ezpd = EyeZoomPlotData.getEyeZoomPlotData();

// Draw the cursors on Zoomed Eye Diagram panel
    if (ezpd.isDataAvailable() && isCursorOn) {
        // Cursor lines go into bigBuffer, not the cache, so moving them needs no rebuild; the
        // vertical line spans rows 0 to maxY and the horizontal line spans minX to maxX.
        g2d.setColor(PlotConstants.VERTICAL_CURSOR_COLOR);
         //Vertical cursor
        g2d.drawLine(Vx1, 0, Vx1, maxY);
        g2d.setColor(PlotConstants.HORIZONTAL_CURSOR_COLOR);
        g2d.drawLine(minX, Hy1, maxX, Hy1);

        g2d.setColor(PhoenixLookAndFeel.PHX_WHITE);
// readout text
        NumberToScientificFormatter formatter = new NumberToScientificFormatter();
        double readOut;
        double hr_axis;

        // Pixel scales map the drawable area onto the data range: with maxVolt 1 and minVolt -1
        // over a 400-pixel height, vPerPix is 0.005, so Hy1 at 70 reads 1 - 70 * 0.005 = 0.65 V.
        double vPerPix = (ezpd.getMaxVolt()-ezpd.getMinVolt())/EyeZoomConstants.DRAWABLE_HEIGHT;
        // Time per pixel across the drawable width; the vertical cursor's offset from
        // PLOT_ORIGIN_X times this value is added to the minimum time.
        double ParcentPerPix = (ezpd.getMaxTime()-ezpd.getMinTime())/EyeZoomConstants.DRAWABLE_WIDTH;

         // Both branches compute the same readouts and differ only in where the text is placed
         // within the table.
         if(isXGA)
            {
                readOut = ezpd.getMaxVolt() - Hy1 * vPerPix ;
                hr_axis = ezpd.getMinTime() + (Vx1 - EyeZoomConstants.PLOT_ORIGIN_X) * ParcentPerPix;
                g2d.drawString(((formatter.stringForScopeValue(readOut)) + "V"), 907, 44);
                g2d.drawString((formatter.stringForScopeValue(hr_axis)) + "s", 907, 68);
             }
            else
             {
                readOut = ezpd.getMaxVolt() - Hy1 * vPerPix;
                hr_axis = ezpd.getMinTime() + (Vx1 - EyeZoomConstants.PLOT_ORIGIN_X) * ParcentPerPix;
                g2d.drawString(((formatter.stringForScopeValue(readOut)) + "V"), 567, 28);
                g2d.drawString((formatter.stringForScopeValue(hr_axis)) + "s", 567, 43);
             }
    }

}





private void drawEye(Graphics2D g2d){
        // The eye mask consists of three segments.
        EyeZoomPlotDataInterface ad= EyeZoomPlotData.getEyeZoomPlotData();
        if (ad.isDataAvailable())
         {
            //draw mask
           g2d.setColor(PlotConstants.MASK_COLOR);
           // Mask segments with 4, 6 and 4 vertices are filled first, so the data points drawn
           // afterwards stay visible over them.
           g2d.fillPolygon(ad.getPlotMaskSeg1X(), ad.getPlotMaskSeg1Y(), 4);
           g2d.fillPolygon(ad.getPlotMaskSeg2X(), ad.getPlotMaskSeg2Y(), 6);
           g2d.fillPolygon(ad.getPlotMaskSeg3X(), ad.getPlotMaskSeg3Y(), 4);


            g2d.setColor(Color.yellow);
            // Each passing point is a 1 by 1 drawRect, which outlines a 2 by 2 pixel block at the
            // point; getDataCount bounds the index into both coordinate arrays.
            for (int i=0; i<ad.getDataCount(); i++){
                g2d.drawRect(((int[])ad.getPlotDataX())[i],((int[])ad.getPlotDataY())[i],1,1);
            }


            // Failing points come after the passing ones in red, so they cover a passing point at
            // the same pixel.
            g2d.setColor(Color.red);
            for (int i=0; i<ad.getFailDataCount(); i++){
                g2d.drawRect(((int[])ad.getFailPlotDataX())[i],((int[])ad.getFailPlotDataY())[i],1,1);
            }
         }
        return;
      }





  private void drawGrid(Graphics2D g2d)
    {
      int fPitch = 3;
      Color textColor =    Color.black;
      // -------------------------- plot frame ------------------------

      g2d.setColor(new Color(167,167,167));
      // Width and height are reduced by one so the frame's right and bottom edges fall on the last
      // pixel of the drawable area.
      g2d.drawRect(EyeZoomConstants.PLOT_ORIGIN_X,0,EyeZoomConstants.DRAWABLE_WIDTH-1,EyeZoomConstants.DRAWABLE_HEIGHT-1);

 //--------drawing dotted lines
        float floats[]=new float[2];
       floats[0]=4;
       floats[1]=4;
       // Dashed stroke, 4 pixels on and 4 off, used only for the grid and reset to the default at
       // the end of this method.
       g2d.setStroke(new BasicStroke(1.0f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL,0.0f,floats,0.0f));


        int startY=0;
        int endY= EyeZoomConstants.DRAWABLE_HEIGHT;

        //drawing vertical grid
        int startX=EyeZoomConstants.PLOT_ORIGIN_X;
        int cols=10;
        // Ten vertical lines start at the plot's left edge and step by the integer width / 10,
        // leaving the right edge to the frame; a width of 475, for example, gives a gap of 47 and
        // a last column 52 pixels wide.
        int gapX= EyeZoomConstants.DRAWABLE_WIDTH/cols;

        for(int i=0;i<cols;i++)
        {
            g2d.drawLine(startX,startY,startX,endY);
            startX+=gapX;
        }

        startX=EyeZoomConstants.PLOT_ORIGIN_X;
        int endX=EyeZoomConstants.DRAWABLE_WIDTH+EyeZoomConstants.PLOT_ORIGIN_X;
        // Horizontal lines start one pixel above the image and number rows + 1 = 9, so the last
        // one falls at -1 + 8 * gapY.
        startY=-1;
        int rows =8;
        int gapY= EyeZoomConstants.DRAWABLE_HEIGHT/rows;

        //drawing horizontal grid
        for(int i=0;i<(rows+1);i++)
        {
            g2d.drawLine(startX,startY,endX,startY);
            startY+=gapY;
        }
        // Restores the solid stroke; without this, markers and table frames drawn later on the
        // shared plotG2d would be dashed.
        g2d.setStroke(new BasicStroke());
}


    private void drawHitCount(Graphics2D g2d)
    {
    // Hit Counts table below the Cursor Values table: a dark title row, then Upper, Middle and
    // Lower rows, with a divider between labels and values.
    if(isXGA)
        {
        g2d.setColor(PhoenixLookAndFeel.PHX_DARK_BLUE);
        g2d.fillRect(841,80,174,24);
        g2d.setColor(PhoenixLookAndFeel.PHX_LIGHT_BLUE);
        g2d.drawRect(843,81,172,22);  // light blue
        g2d.setColor(PhoenixLookAndFeel.PHX_MED_BLUE);
        g2d.fillRect(841,104,174,72);
        g2d.setColor(PhoenixLookAndFeel.PHX_DARK_GRAY);
        g2d.drawRect(841,80,174,96);
        g2d.drawLine(841,104,1016,104);
        g2d.drawLine(841,128,1016,128);
        g2d.drawLine(841,152,1016,152);
        g2d.drawLine(841,176,1016,176);
        g2d.drawLine(926,104,926,176);

        g2d.setColor(PhoenixLookAndFeel.PHX_WHITE);
        g2d.setFont(new Font("Arial ", 0, 16));
        g2d.drawString("Hit Counts",880,100);
        g2d.drawString("Upper",848,124);
        g2d.drawString("Middle",848,148);
        g2d.drawString("Lower",848,172);
        }
        else
        {
        g2d.setColor(PhoenixLookAndFeel.PHX_DARK_BLUE);
        g2d.fillRect(526,50,106,15);
        g2d.setColor(PhoenixLookAndFeel.PHX_LIGHT_BLUE);
        g2d.drawRect(527,51,105,14);  // light blue
        g2d.setColor(PhoenixLookAndFeel.PHX_MED_BLUE);
        g2d.fillRect(526,65,106,45);
        g2d.setColor(PhoenixLookAndFeel.PHX_DARK_GRAY);
        g2d.drawRect(526,50,106,60);
        g2d.drawLine(526,65,632,65);
        g2d.drawLine(526,80,632,80);
        g2d.drawLine(526,95,632,95);
        g2d.drawLine(526,110,632,110);
        g2d.drawLine(579,65,579,110);
        g2d.setColor(PhoenixLookAndFeel.PHX_WHITE);
        g2d.drawString("Hit Counts",550,63);
        g2d.drawString("Upper",530,78);
        g2d.drawString("Middle",530,93);
        g2d.drawString("Lower",530,108);
        }

        EyeZoomPlotDataInterface ad= EyeZoomPlotData.getEyeZoomPlotData();
        if (ad.isDataAvailable()) {
                if(isXGA)
                {
                 // Segment 1, 2 and 3 hit counts fill the Upper, Middle and Lower rows in that
                 // order; without data the value cells stay empty.
                 g2d.drawString(""+ad.getSeg1HitCount(),931,124);
                 g2d.drawString(""+ad.getSeg2HitCount(),931,148);
                 g2d.drawString(""+ad.getSeg3HitCount(),931,172);
                }
                else
                {
                   g2d.drawString(""+ad.getSeg1HitCount(),582,78);
                   g2d.drawString(""+ad.getSeg2HitCount(),582,93);
                   g2d.drawString(""+ad.getSeg3HitCount(),582,108);
                 }

     }
    }


  private void drawMarker(Graphics2D g2d)
   {
       EyeZoomPlotDataInterface ad= EyeZoomPlotData.getEyeZoomPlotData();
       if (ad.isDataAvailable()) {
            g2d.setColor(Color.red);
            // Each failing point gets a 12 by 12 square centered on it, offset 6 up and left;
            // squares near the frame can reach into the margins, which writeToBigBuffer clears
            // after this call.
            for (int i=0; i<ad.getFailDataCount(); i++){
                // draw makers in red color
                g2d.drawRect(((int[])ad.getFailPlotDataX())[i]-6,((int[])ad.getFailPlotDataY())[i]-6,12,12);

            }
        }
   }


    private void drawTestStats(Graphics2D g2d)
{
   // Two tables: a status header with one result row, and a Details table of eight row slots, 48
   // pixels each on XGA and 30 otherwise, that hold the statistics below.
   if (isXGA){
            g2d.setColor(PhoenixLookAndFeel.PHX_DARK_BLUE);
            g2d.fillRect(841,184,174,24);
            g2d.fillRect(841,264,174,24);
            g2d.setColor(PhoenixLookAndFeel.PHX_LIGHT_BLUE);
            g2d.drawRect(843,185,172,22);  // light blue
            g2d.drawRect(843,265,172,22);  // light blue

            g2d.setColor(PhoenixLookAndFeel.PHX_MED_BLUE);
            g2d.fillRect(841,208,174,48);
            g2d.fillRect(841,288,174,384);

            g2d.setColor(PhoenixLookAndFeel.PHX_DARK_GRAY);
            g2d.drawRect(841,184,174,72);
            g2d.drawLine(841,208,1016,208);

            g2d.drawRect(841,264,174,408);
            g2d.drawLine(841,288,1016,288);
            g2d.drawLine(841,336,1016,336);
            g2d.drawLine(841,384,1016,384);
            g2d.drawLine(841,432,1016,432);
            g2d.drawLine(841,480,1016,480);
            g2d.drawLine(841,528,1016,528);
            g2d.drawLine(841,576,1016,576);
            g2d.drawLine(841,624,1016,624);


            g2d.setColor(PhoenixLookAndFeel.PHX_WHITE);
            g2d.setFont(new Font("Arial ", 0, 16));

            // The default text "Status" is drawn further right than any other status text.
            if(statusText.equals("Status"))
              {
               g2d.drawString(statusText,896,204);
              }
            else
              g2d.drawString(statusText,880,204);

             g2d.drawString("Details",896,283);

            g2d.setColor(PhoenixLookAndFeel.PHX_WHITE);
       }
       else{
            g2d.setColor(PhoenixLookAndFeel.PHX_DARK_BLUE);
            g2d.fillRect(526,115,106,15);
            g2d.fillRect(526,165,106,15);

            g2d.setColor(PhoenixLookAndFeel.PHX_LIGHT_BLUE);
            g2d.drawRect(527,116,105,14);  // light blue
            g2d.drawRect(527,166,105,14);  // light blue

            g2d.setColor(PhoenixLookAndFeel.PHX_MED_BLUE);
            g2d.fillRect(526,130,106,30);

            g2d.fillRect(526,180,106,240);

            g2d.setColor(PhoenixLookAndFeel.PHX_DARK_GRAY);

            g2d.drawRect(526,115,106,45);
            g2d.drawLine(526,130,632,130);

            g2d.drawRect(526,165,106,255);
            g2d.drawLine(526,180,632,180);
            g2d.drawLine(526,210,632,210);
            g2d.drawLine(526,240,632,240);
            g2d.drawLine(526,270,632,270);
            g2d.drawLine(526,300,632,300);
            g2d.drawLine(526,330,632,330);
            g2d.drawLine(526,360,632,360);
            g2d.drawLine(526,390,632,390);

            g2d.setColor(PhoenixLookAndFeel.PHX_WHITE);
            if(statusText.equals("Status"))
              {
               g2d.drawString(statusText,560,128);
              }
            else
              g2d.drawString(statusText,550,128);

             g2d.drawString("Details",560,177);

            g2d.setColor(PhoenixLookAndFeel.PHX_WHITE);
       }




    EyeZoomPlotDataInterface ad= EyeZoomPlotData.getEyeZoomPlotData();

    if (ad.isDataAvailable()) {
        NumberToScientificFormatter formatter = new NumberToScientificFormatter();
        DVIAlgorithm dvi;
        String measName;
        Statistics statistics;
        String valueText = "";
        String name ="";
        String units = "";
        Vector statDisplayVector;
        StatDisplayData data;
        // Statistics come from the application's current measurement algorithm, which must be a
        // DVIAlgorithm for this cast to succeed.
        measName = DVIApp.getApplication().getMeasurement().getAlgorithmName();
        dvi = (DVIAlgorithm) DVIApp.getApplication().getMeasurement().getAlgorithm();
        statistics = dvi.getStatistics();
        statDisplayVector = statistics.getStatDisplay();
        measName = DVIApp.getApplication().getMeasurement().getAlgorithm().getName();
        String status = statistics.getStatus();


        // Assuming same mesurment data is present in Statistics for multiple traces.
       if(statDisplayVector != null){
            statDisplayVector.trimToSize();
        for ( int i = 0; i < statDisplayVector.size();i++) {
             data = (StatDisplayData)statDisplayVector.elementAt(i);
             name = data.getName().trim();
             units = data.getUnits().trim();
             // Hit Counts entries are skipped because drawHitCount shows them; the row position
             // still uses index i, so a skipped entry leaves its slot empty.
             if (name.equals("Hit Counts")) continue;
             // The acquisition number is shown as a truncated integer without units, while every
             // other value goes through the scientific formatter with its units appended.
             if(name.equals("Acquistion Number"))
             valueText = "" + (int)data.getValue();
             else
             valueText =  formatter.stringForScopeValue(data.getValue())+units;
             if(isXGA){
                    g2d.setFont(new Font("Arial ", 0, 16));
                    // Name and value share one row slot: on XGA the name baseline is 308 + 48i
                    // with the value 24 below, otherwise 193 + 30i with the value 15 below.
                    g2d.drawString(name,844,308+48*i);
                    g2d.drawString(valueText,883,332+48*i);
             }else{
                  g2d.drawString(name,528,193+30*i);
                  g2d.drawString(valueText,552,208+30*i);
             }
         }


        // The pass/fail icon is drawn only when setStatusState enabled it, and any status other
        // than exactly "Pass" shows the fail image inside the status result row.
        if(isStatusOn){
                 ImageIcon icon;
                 if(isXGA)
                 {if(status.equals("Pass"))
                    icon = (new ImageIcon(this.getClass().getResource("/pass_xga.gif")));
                  else icon = (new ImageIcon(this.getClass().getResource("/fail_xga.gif")));
                 }
                 else
                 {if(status.equals("Pass"))
                 icon = (new ImageIcon(this.getClass().getResource("/pass.gif")));
                 else  icon = (new ImageIcon(this.getClass().getResource("/fail.gif")));
                 }
                 Image g = icon.getImage();

                 if(isXGA){
                    g2d.drawImage(g, 875, 214, this);
                    }
              else g2d.drawImage(g, 547, 134, this);

             }//if isstatus



      }//if statDisplayVector
    }// if ad




}

//--------------------------------------------------------

public void writeToBigBuffer()
{
// Each call rebuilds bigBuffer from scratch: clear it, fill the table column, refresh the cache if
// flagged, copy the cache, then draw the cursors.
Graphics big = bigBuffer.createGraphics();

big.clearRect(0,0,EyeZoomConstants.WIDTH,EyeZoomConstants.HEIGHT);
Graphics2D g2d = (Graphics2D)big;

// Background fill for the right-hand table column.
g2d.setColor(new Color(39,78,117));
if(isXGA)
g2d.fillRect(841,0,169,672);
else
g2d.fillRect(526,0,106,420);

// Only this block draws into plotBufImg. Order matters: grid lines and markers go on top of the
// eye, and the margin clears that follow erase anything drawn outside the plot before labels and
// tables are placed there.
if (isImageChanged){
    // Only the drawable area is cleared here; the margins are cleared after the plot drawing.
    plotG2d.clearRect(EyeZoomConstants.PLOT_ORIGIN_X,0,EyeZoomConstants.DRAWABLE_WIDTH,EyeZoomConstants.DRAWABLE_HEIGHT);

    drawEye(plotG2d);

    drawGrid(plotG2d);

    if (isMarkerOn){
        drawMarker(plotG2d);
    }

//clear regions

plotG2d.clearRect(0,0, EyeZoomConstants.PLOT_ORIGIN_X, EyeZoomConstants.HEIGHT);
// Together with the left-margin clear just above, blanks the strip below the plot so that points
// or marker squares spilling past the frame are erased before labels go there.
plotG2d.clearRect(EyeZoomConstants.PLOT_ORIGIN_X, EyeZoomConstants.DRAWABLE_HEIGHT ,
            EyeZoomConstants.DRAWABLE_WIDTH, EyeZoomConstants.HEIGHT - EyeZoomConstants.DRAWABLE_HEIGHT);

    // Annotations need the freshly cleared margins, because the axis values and labels are drawn
    // into them.
    drawAnnotations(plotG2d);

 //clear right reserved rectangle
plotG2d.clearRect(EyeZoomConstants.PLOT_ORIGIN_X + EyeZoomConstants.DRAWABLE_WIDTH, 0,
          EyeZoomConstants.WIDTH - (EyeZoomConstants.PLOT_ORIGIN_X + EyeZoomConstants.DRAWABLE_WIDTH), EyeZoomConstants.HEIGHT);
    // The tables are drawn last, after the right reserved column is cleared, so nothing from the
    // plot area overlaps them.
    drawHitCount(plotG2d);
    drawTestStats(plotG2d);

    // Cleared only after a full rebuild; an exception escaping the draw calls leaves it true, so
    // the next paint tries again.
    isImageChanged = false;
}
/**
 * The readout cursor is drawn outside the cached plot image because it changes with user activity.
*/


   g2d.drawImage(plotBufImg, 0, 0, this);
   // Drawn after the cache copy on every call, so the cursor lines sit over the plot and the
   // readouts match the current Vx1 and Hy1.
   drawCursor(g2d);
}






    private boolean isMarkerOn = true;

    public void setMarkerState(boolean b){
        isMarkerOn = b;
        // Markers live in the cached image, so toggling them flags a rebuild before repainting.
        isImageChanged = true;
        repaint();
    }

    private String statusText="Status";

public void setStatusText(String s)
{
 // The text is the status table header; drawTestStats places "Status" and other values at
 // different x positions.
 statusText=s;
 isImageChanged = true;
 // The cache is always flagged, but repaint is requested only while the EyeZoomFrame is visible;
 // otherwise the new text appears at the next paint.
 if ((EyeZoomFrame.getEyeZoomFrame()).isVisible())
   repaint();
}

    private boolean isStatusOn=false;

public void setStatusState(boolean b)
    {
    // Neither flags the cache nor repaints, so the icon change shows only after something else
    // sets isImageChanged.
    isStatusOn = b;
    }


//-------------------------
   public void saveZoomedEye(String fileName){
      try{
      // Renders first so the file reflects the current state, then writes to fileName under the
      // default report directory; failures are only printed to standard output.
      writeToBigBuffer();
      // dirCreation receives the full target path before the output stream is opened.
      EyeZoomPlotUtil.dirCreation(DefaultValues.DEFAULT_REPORT_DIRECTORY +File.separator+ fileName);

      FileOutputStream fileIO = new FileOutputStream(DefaultValues.DEFAULT_REPORT_DIRECTORY +File.separator+ fileName);
      JPEGImageEncoder jpegEncoder = JPEGCodec.createJPEGEncoder(fileIO);
      jpegEncoder.encode(bigBuffer);
      fileIO.close();
      }
      catch(Exception io){
          System.out.println(io);
        }
   }

   /**
    * Overwritten in initialize from the scope display setting, so false holds only until the
    * constructor runs.
    */
   private boolean isXGA = false; 
 }

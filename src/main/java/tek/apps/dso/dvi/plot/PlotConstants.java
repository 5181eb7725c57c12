/*
 * Constants shared by the plot classes: colors, the pixel geometry of the drawable area, and the
 * property names fired through PropertyChangeSupport.
 */
package tek.apps.dso.dvi.plot;

import java.awt.Color;

import tek.swing.plaf.PhoenixLookAndFeel;

public interface PlotConstants
{
    public final static Color HORIZONTAL_CURSOR_COLOR = Color.white;
    public final static Color VERTICAL_CURSOR_COLOR = Color.white;
    public final static Color ANNOTATION_COLOR = Color.white;
    public final static Color BACKGROUND_COLOR = Color.black;
    public final static Color MASK_COLOR = PhoenixLookAndFeel.PHX_KEYPAD_LIGHT_BLUE;
    public final static Color OVERSHOOT_COLOR= Color.yellow;
    public final static Color UNDERSHOOT_COLOR = Color.pink;
    public final static Color VSWING_COLOR = Color.green;
    public final static Color TBIT_COLOR = Color.red;
    public final static Color WORST_TBIT_COLOR = Color.cyan;
    public final static Color JITTER_COLOR = Color.orange;
    public final static Color BORDER_COLOR = new Color(0xa7, 0xa7, 0xa7);

    /**
     * Drawable area in pixels; models scale data into 0..430 by 0..165, and panels offset x by
     * PLOT_ORIGIN_X.
     */
    public final static int DRAWABLE_WIDTH  = 430;
    public final static int DRAWABLE_HEIGHT  = 165;

    public final static int PLOT_ORIGIN_X = 29;
    public final static int PLOT_ORIGIN_Y = 29;

    public final static String ZERO = "0";           
  
    public static final String STATISTICS_PANEL = "stats panel";
    public static final String PLOTS_PANEL = "plots panel";
    /**
     * Fired by HopenEyeTrendPlotModel.execute after each new point.
     */
    public static final String PROP_PLOT_RESULT_READY = "plot result ready";
    public static final String PROP_SHOW_FRAME = "show frame";
    public static final String PROP_SHOW_PROMPT = "show prompt";
    public static final String PROP_TABLE_CHANGE = "table change";
    public static final String PROP_HELP = "show help";
    /**
     * Initial acquisition span of the trend x axis; resets restore it.
     */
    public static final int INIT_X_MAX = 20000;
    public static final String SHOW_EYEZOOM = "show zoomed eye";

}

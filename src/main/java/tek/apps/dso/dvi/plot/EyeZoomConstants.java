/*
 * Sizes and the plot origin for the zoom plot, fixed once at class load from whether the scope
 * reports an XVGA display; the larger value of each pair applies on XVGA.
 */
package tek.apps.dso.dvi.plot;

import tek.swing.support.ScopeInfo;

public interface EyeZoomConstants {

    public final static int DRAWABLE_WIDTH = ScopeInfo.getScopeInfo().isXVGADisplay()?800:500;
    public final static int DRAWABLE_HEIGHT = ScopeInfo.getScopeInfo().isXVGADisplay()?640:400;
    public final static int PLOT_ORIGIN_X = ScopeInfo.getScopeInfo().isXVGADisplay()?40:25;
    public final static int PLOT_ORIGIN_Y = ScopeInfo.getScopeInfo().isXVGADisplay()? 0 : 0;
    public final static int HEIGHT = ScopeInfo.getScopeInfo().isXVGADisplay() ? 672 : 420;
    public final static int WIDTH = ScopeInfo.getScopeInfo().isXVGADisplay() ? 1016 : 635;

}

/*
 * Draws the Hopen eye trend, opening-time limits and jitter traces against acquisition number, in
 * a 459 by 194 pixel area whose plot region spans x 29 to 458 and y 0 to 165, with axis strips on
 * the left and bottom. The single instance reads its data from the shared HopenEyeTrendPlotModel
 * and its layer switches from the shared PlotModel, and repaints when either fires a property
 * change. drawOnBufImg shows a wait message until the model has data, then draws background,
 * annotations, traces, border and cursors in that order so later layers sit on top.
 */
package tek.apps.dso.dvi.plot;

import java.awt.Font;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.beans.PropertyChangeEvent;

import tek.swing.plaf.PhoenixLookAndFeel;
import tek.util.DigitLimitedNumberFormatter;
import tek.util.NumberToScientificFormatter;

public class HopenEyeTrendPlotAreaPanel extends PlotAreaPanel {
    private static HopenEyeTrendPlotAreaPanel aHopenEyeTrendPlotAreaPanel = null;
    private HopenEyeTrendPlotModel model = null;
    private boolean isXscaleChanged = true;
    private EyeTrendCursorEventHandler ceh;

    private HopenEyeTrendPlotAreaPanel() {
        initialize();
    }

    /**
     * Labels the x axis with five ticks 107 pixels apart from x 29, valued itr*i where itr is
     * getPlotXmax()/4 in integer division; with plotXmax 100 the labels read 0, 25, 50, 75, 100,
     * and the last is drawn at x 432 instead of 457 so it stays inside the panel. The y axis shows
     * getHigh at the top and getLow at the bottom. Any exception only prints the class name,
     * leaving the labels partly drawn while the plot continues.
     */
    protected void drawAnnotations() {
        try {
            // Draw axis backgrounds
            plotG2d.setColor(PhoenixLookAndFeel.PHX_DARK_BLUE);
            plotG2d.fillRect(29, 165, 430, 29); // x-axis
            plotG2d.fillRect(0, 0, 29, 194); // y-axis
            plotG2d.setColor(PlotConstants.ANNOTATION_COLOR);

            DigitLimitedNumberFormatter aDigitalNumberFormatter = new NumberToScientificFormatter(3);

            String min = Integer.toString(model.getMinAcq());
            String max = Integer.toString(model.getPlotXmax());
            int itr = model.getPlotXmax() / 4;

            for (int i = 0; i <= 4; i++) {
                if (4 == i) {
                    plotG2d.drawString(aDigitalNumberFormatter.stringForValue(itr * i),
                        (107 * i) + 29 - 25, 178);
                    break;
                }
                plotG2d.drawString(aDigitalNumberFormatter.stringForValue(itr * i),
                    (107 * i) + 29, 178);
            }

            // Scale string for x-axis
            TextLayout textLayout = new TextLayout("Number of Acquisitions ->",
                    new Font("Tahoma", Font.PLAIN, 10),
                    plotG2d.getFontRenderContext());
            textLayout.draw(plotG2d, 195, 193);

            // Draw y-axis limit labels
            String max_15 = aDigitalNumberFormatter.stringForValue(model.getLow());
            String min_0 = aDigitalNumberFormatter.stringForValue(model.getHigh());
            plotG2d.setFont(new Font("Dialog", Font.PLAIN, 12));
            plotG2d.drawString(min_0, 0, 10);
            plotG2d.drawString(max_15, 0, 165);

            // Rotated string for y-axis at (20, 102)
            AffineTransform aAffineOldTransform = plotG2d.getTransform();
            AffineTransform aAffineTransform = AffineTransform.getRotateInstance(Math.toRadians(270),
                    20, 102);
            plotG2d.transform(aAffineTransform);
            textLayout = new TextLayout("Hopen (S) ->",
                    new Font("Tahoma", Font.PLAIN, 10),
                    plotG2d.getFontRenderContext());
            textLayout.draw(plotG2d, 20, 102);
            plotG2d.setTransform(aAffineOldTransform);
        } catch (Throwable e) {
            System.out.println(getClass().getName() +
                ".drawAnnotations:");
        }
    }

    /**
     * Draws the vertical cursor at Vx1 and the horizontal cursor at Hy1, with readouts that turn
     * those pixels back into data: acquisition = getMinAcq + (Vx1 - 29) * (getPlotXmax -
     * getMinAcq) / 430, time = getHigh - Hy1 * (getHigh - getLow) / 165. With minAcq 0, plotXmax
     * 430 and Vx1 129, the readout is 100.
     */
    protected void drawCursor() {
        // Draw Vertical cursor
        plotG2d.setColor(PlotConstants.VERTICAL_CURSOR_COLOR);
        plotG2d.drawLine(Vx1, 0, Vx1, 164);

        // Draw Horizontal line
        plotG2d.setColor(PlotConstants.HORIZONTAL_CURSOR_COLOR);
        plotG2d.drawLine(29, Hy1, 458, Hy1);

        // Draw label
        DigitLimitedNumberFormatter aDigitalNumberFormatter = new NumberToScientificFormatter(3);
        double xUnitPerPixel = (double) (model.getPlotXmax() -
            model.getMinAcq()) / 430;
        double yUnitPerPixel = (double) (model.getHigh() - model.getLow()) / 165;
        String strAcq = new StringBuffer("Acq : ")
                .append(
                aDigitalNumberFormatter.stringForValue((model.getMinAcq() +
                ((Vx1 - 29) * xUnitPerPixel)))).toString();
        String strTime = new StringBuffer("Time : ")
                .append(
                aDigitalNumberFormatter.stringForValue((model.getHigh() -
                (Hy1 * yUnitPerPixel)))).append("s").toString();

        TextLayout aTextLayout = new TextLayout(strAcq,
                new Font("Tahoma", Font.PLAIN, 11),
                plotG2d.getFontRenderContext());
        float width = (float) aTextLayout.getBounds().getWidth();
        float height = (float) aTextLayout.getBounds().getHeight();
        aTextLayout.draw(plotG2d, 39, 150);

        aTextLayout = new TextLayout(strTime,
                new Font("Tahoma", Font.PLAIN, 11),
                plotG2d.getFontRenderContext());
        width = (float) aTextLayout.getBounds().getWidth();
        height = (float) aTextLayout.getBounds().getHeight();
        aTextLayout.draw(plotG2d, 39, 163);
    }

    protected synchronized void drawOnBufImg() {
        if (!HopenEyeTrendPlotModel.getHopenEyeTrendPlotModel()
                                      .isDataAvailable()) {
            plotG2d.setColor(PlotConstants.BACKGROUND_COLOR);
            plotG2d.fillRect(0, 0, 459, 194);
            plotG2d.setColor(PhoenixLookAndFeel.PHX_LIGHT_BLUE);
            plotG2d.drawRect(0, 0, 458, 193);

            // Draw label
            TextLayout aTextLayout = new TextLayout("Please wait until results are generated.",
                    new Font("Tahoma", Font.PLAIN, 20),
                    plotG2d.getFontRenderContext());
            float width = (float) aTextLayout.getBounds().getWidth();
            float height = (float) aTextLayout.getBounds().getHeight();
            plotG2d.setColor(PhoenixLookAndFeel.PHX_LIGHT_BLUE);
            aTextLayout.draw(plotG2d, (float) (getWidth() / 2) - (width / 2), 90);
        } else {
            //Erase background and draw annotations
            plotG2d.setColor(PlotConstants.BACKGROUND_COLOR);

            plotG2d.fillRect(29, 0, 430, 165);

            drawAnnotations();
            Thread.yield();
            // Polylines take iter + 1 points, so each model array must hold at least that many;
            // xACQ is the pixel column of the current acquisition, where the Tbit lines end.
            int iter = model.getDataIndexCounter();
            int xACQ = (int) Math.round(model.getXscale() * (model.getAcqNum() -
                model.getMinAcq())) + 29;

            // This is a y pixel: rows count down from getHigh at the top, so a larger Tbit sits
            // higher; the value is recomputed below for the low Tbit line.
            int xHigh = (int) Math.round(model.getYscale() *
                (model.getHigh() - model.getHighTbit()));

            // Each layer is drawn only when its switch in PlotModel is set; the mask fill comes
            // first so the lines drawn after it stay visible.
            if (PlotModel.getPlotModel().isMaskColorSet) {
                fillPolygon(model.getAcqNumX(), model.getMiddleMaskUpperY(),
                    model.getMiddleMaskLowerY(), iter,
                    PlotConstants.MASK_COLOR); // MiddleMask Upper
            }

            if (PlotModel.getPlotModel().isTbitColorSet) {
                plotG2d.setColor(PlotConstants.TBIT_COLOR);
                plotG2d.drawLine(29, xHigh, xACQ, xHigh);
            }

            if (PlotModel.getPlotModel().isWTbitColorSet) {
                plotG2d.setColor(PlotConstants.WORST_TBIT_COLOR);
                plotG2d.drawPolyline(model.getAcqNumX(),
                    model.getWorstTbitUpperY(), iter + 1);
            }

            if (PlotModel.getPlotModel().isCrossoverColorSet) {
                plotG2d.setColor(PlotConstants.JITTER_COLOR);
                plotG2d.drawPolyline(model.getAcqNumX(),
                    model.getHighJitterY(), iter + 1);
            }

            xHigh = (int) Math.round(model.getYscale() *
                (model.getHigh() - model.getLowTbit()));

            if (PlotModel.getPlotModel().isTbitColorSet) {
                plotG2d.setColor(PlotConstants.TBIT_COLOR);
                plotG2d.drawLine(29, xHigh, xACQ, xHigh);
            }

            if (PlotModel.getPlotModel().isWTbitColorSet) {
                plotG2d.setColor(PlotConstants.WORST_TBIT_COLOR);
                plotG2d.drawPolyline(model.getAcqNumX(),
                    model.getWorstTbitLowerY(), iter + 1);
            }

            if (PlotModel.getPlotModel().isCrossoverColorSet) {
                plotG2d.setColor(PlotConstants.JITTER_COLOR);
                plotG2d.drawPolyline(model.getAcqNumX(), model.getLowJitterY(),
                    iter + 1);
            }

            // Draw Border
            plotG2d.setColor(PlotConstants.BORDER_COLOR);

            plotG2d.drawRect(29, 0, 429, 165);

            //Draw cursors
            if (PlotModel.getPlotModel().isCursorColorSet) {
                drawCursor();
            }

        }
    }

    public static HopenEyeTrendPlotAreaPanel getHopenEyeTrendPlotAreaPanel() {
        if (null == aHopenEyeTrendPlotAreaPanel) {
            aHopenEyeTrendPlotAreaPanel = new HopenEyeTrendPlotAreaPanel();
        }

        return aHopenEyeTrendPlotAreaPanel;
    }

    /**
     * Runs the base setup first, then binds to the shared model and subscribes to "plot result
     * ready" on it and "color" on PlotModel, which propertyChange turns into repaints.
     */
    protected void initialize() {
        super.initialize();
        model = HopenEyeTrendPlotModel.getHopenEyeTrendPlotModel();
        ceh = new EyeTrendCursorEventHandler(this);
        model.addPropertyChangeListener("plot result ready", this);
        PlotModel.getPlotModel().addPropertyChangeListener("color", this);
    }

    public void initializePoints() {
    }

    /**
     * "Reset Results" also returns the cursors to their start positions before repainting; other
     * property names are ignored.
     */
    public void propertyChange(PropertyChangeEvent pv) {
        String propName = pv.getPropertyName();

        if ("plot result ready".equals(propName)) {
            repaint();
        } else if ("Reset Results".equals(propName)) {
            reset();
            repaint();
        } else if ("color".equals(propName)) {
            repaint();
        }
    }

    /**
     * Puts the cursors back at x 99 and y 70, clears Vy1_OR_Hx1 and sets isXscaleChanged.
     */
    public void reset() {
        isXscaleChanged = true;
        Vx1 = 99;
        Hy1 = 70;
        Vy1_OR_Hx1 = 0;
    }
}

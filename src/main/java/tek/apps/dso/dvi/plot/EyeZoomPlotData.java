/*
 * Turns a fast-acquisition hit map and a three-segment eye mask into integer pixel coordinates for
 * a zoomed eye display, kept in one shared instance. Callers first supply the mask with setMask,
 * the bit period with setTbit and the voltage window with setMinVolt and setMaxVolt, and may also
 * supply failing points and hit counts. execute then clears the ready flag, derives the time
 * window from the mask, and fills the point and mask arrays. Readers fetch the arrays through the
 * getters and use getDataCount and getFailDataCount to know how many leading entries are valid,
 * since the arrays are usually larger.
 */
package tek.apps.dso.dvi.plot;

import tek.apps.dso.dvi.DVIApp;
import tek.apps.dso.dvi.interfaces.FastAcqDataInterface;

public class EyeZoomPlotData implements EyeZoomPlotDataInterface {
    /**
     * The one instance, created on first call to getEyeZoomPlotData.
     */
    private static EyeZoomPlotData eyeZoomPlotData = null;

    /**
     * Mask segments as flat arrays of time/voltage pairs, with time at an even index and its
     * voltage at the next odd index; seg1 and seg3 are read as four corners each and seg2 as six
     * points.
     */
    private double[] seg1 = null;
    private double[] seg2 = null;
    private double[] seg3 = null;

    /**
     * The visible time window is set by initializeData and the voltage window by the setters; each
     * span divides the drawable size in createPlotData, so each max must exceed its min.
     */
    private double maxTime = 0.0;
    private double maxVolt = 0.0;
    private double minTime = 0.0;
    private double minVolt = 0.0;

    private int dataCount = 0;

    /**
     * Pixel coordinates of every hit; only the first dataCount entries belong to the latest run,
     * and the rest hold zeros or values from earlier runs.
     */
    private int[] plotDataX = null;
    private int[] plotDataY = null;

    private int[] plotMaskSeg1X = null;
    private int[] plotMaskSeg1Y = null;

    private int[] plotMaskSeg2X = null;
    private int[] plotMaskSeg2Y = null;

    private int[] plotMaskSeg3X = null;
    private int[] plotMaskSeg3Y = null;

    private double tBit = 0.0;

    private int seg1HitCount = 0;
    private int seg2HitCount = 0;
    private int seg3HitCount = 0;

    /**
     * Failing points in the caller's own arrays; createPlotData overwrites their first
     * failDataCount entries, turning map indices into pixels.
     */
    private int failDataCount = 0;
    private int[] failPlotDataX = null;
    private int[] failPlotDataY = null;

    public double cursorTime = 0.0;
    public double cursorVolt = 0.0;

    /**
     * Set only at the end of execute, so it stays false while a new plot is being computed after
     * resetAll.
     */
    private boolean isDataAvailable = false;

    private EyeZoomPlotData() {
        initialize();
    }

    /**
     * Maps every nonzero cell of the fast-acquisition map inside the time window to pixels,
     * converts the fail points, then places the mask outline points; it relies on minTime and
     * maxTime from initializeData.
     */
    public void createPlotData() {
        FastAcqDataInterface fastAcqData = DVIApp.getApplication()
                                                 .getDataRepository()
                                                 .getFastAcqData();
        long[][] data = fastAcqData.getData1();
        double timeOffset = fastAcqData.getTimeOffset1();
        double timeScale = fastAcqData.getTimeScale1();
        double voltageOffset = fastAcqData.getVoltageOffset1();
        double voltageScale = fastAcqData.getVoltageScale1();

        // These hold pixels per volt and pixels per time unit: a voltage v sits (maxVolt - v)
        // scaled pixels below the top, and a time t sits (t - minTime) scaled pixels right of
        // PLOT_ORIGIN_X.
        double voltPerPixel = EyeZoomConstants.DRAWABLE_HEIGHT
                              / (maxVolt - minVolt);
        double timePerPixel = (EyeZoomConstants.DRAWABLE_WIDTH
                               / (maxTime - minTime));

        // Precomputed so that map column i and row j map linearly: x = b + i*d is the pixel of
        // time timeOffset + i*timeScale and y = a - j*c is the pixel of voltage voltageOffset +
        // j*voltageScale, with y growing downward; if d is 2, column 10 lands 20 pixels right of
        // column 0.
        double a = (maxVolt - voltageOffset) * voltPerPixel; // for y
        double b = (timeOffset - minTime) * timePerPixel
                   + EyeZoomConstants.PLOT_ORIGIN_X; // for x

        double c = voltageScale * voltPerPixel; // for y
        double d = timeScale * timePerPixel; // for x

        // First and last map columns inside the window, clamped to columns 0..499; a minTime five
        // timeScale steps before timeOffset gives -5, clamped to 0. The loop stops before end, so
        // column end itself is never plotted.
        int start = (int) Math.round((minTime - timeOffset) / timeScale);
        start = (start < 0) ? 0 : start;

        int end = (int) Math.round((maxTime - timeOffset) / timeScale);
        end = (end > 499) ? 499 : end;

        int l = 0;
        int m = 0;

        this.dataCount = 0;

        for (int i = start; i < end; i++) {
            // Each column has 200 voltage rows; a positive count means at least one hit fell in
            // that cell.
            for (int j = 0; j < 200; j++) {
                if (data[i][j] > 0) {
                    // These values has to be rounded

                    int x = (int) Math.round(b + (i * d));
                    int y = (int) Math.round(a - (j * c));

                    // Both arrays grow together by 1000 entries when full, so X and Y always keep
                    // the same length.
                    if (dataCount >= plotDataX.length) {
                        this.plotDataX = reallocateArray(plotDataX);
                        this.plotDataY = reallocateArray(plotDataY);
                    }

                    this.plotDataX[dataCount] = x;
                    this.plotDataY[dataCount] = y;
                    this.dataCount++;
                }
            }
        }

        // Fail points arrive as column/row indices and are replaced in place using the same a, b,
        // c, d mapping as the hits.
        for (int j = 0; j < failDataCount; j++) {
            this.failPlotDataX[j] = (int) Math.round(b
                                                     + (this.failPlotDataX[j]
                                                        * d));
            this.failPlotDataY[j] = (int) Math.round(a
                                                     - (this.failPlotDataY[j]
                                                        * c));
        }

        // Plot the masks - points stored in the array are data points on the
        // top and bottom slopes of the masks - 1st segment
        double y = 0.0;
        double x = 0.0;

        // Corner voltages are snapped to the acquisition's voltage grid before scaling, seg1
        // rounding down and seg3 rounding up, while corner times snap to the nearest sample
        // column; with voltageOffset 0 and voltageScale 0.01, a voltage of 0.237 becomes 0.23 for
        // seg1 and 0.24 for seg3.
        for (int i = 0; i < 4; i++) {
            y = Math.floor((seg1[2 * i + 1] - voltageOffset) / voltageScale)
                * voltageScale + voltageOffset;
            x = Math.round((seg1[2 * i] - timeOffset) / timeScale) * timeScale
                + timeOffset;

            this.plotMaskSeg1X[i] = (int) Math.round((x - minTime)
                                                     * timePerPixel)
                                    + EyeZoomConstants.PLOT_ORIGIN_X;
            this.plotMaskSeg1Y[i] = (int) Math.round((maxVolt - y)
                                                     * voltPerPixel);

            y = Math.ceil((seg3[2 * i + 1] - voltageOffset) / voltageScale)
                * voltageScale + voltageOffset;
            x = Math.round((seg3[2 * i] - timeOffset) / timeScale) * timeScale
                + timeOffset;

            this.plotMaskSeg3X[i] = (int) Math.round((x - minTime)
                                                     * timePerPixel)
                                    + EyeZoomConstants.PLOT_ORIGIN_X;
            this.plotMaskSeg3Y[i] = (int) Math.round((maxVolt - y)
                                                     * voltPerPixel);
        }

        // seg2 times are scaled without snapping; its first four voltages round up on the voltage
        // grid.
        for (int i = 0; i < 4; i++) {
            y = Math.ceil((seg2[2 * i + 1] - voltageOffset) / voltageScale)
                * voltageScale + voltageOffset;

            this.plotMaskSeg2X[i] = (int) Math.round((seg2[2 * i] - minTime)
                                                     * timePerPixel)
                                    + EyeZoomConstants.PLOT_ORIGIN_X;
            this.plotMaskSeg2Y[i] = (int) Math.round((maxVolt - y)
                                                     * voltPerPixel);
        }

        // The last two seg2 points round down instead, completing the six outline points.
        for (int i = 4; i < 6; i++) {
            y = Math.floor((seg2[2 * i + 1] - voltageOffset) / voltageScale)
                * voltageScale + voltageOffset;

            this.plotMaskSeg2X[i] = (int) Math.round((seg2[2 * i] - minTime)
                                                     * timePerPixel)
                                    + EyeZoomConstants.PLOT_ORIGIN_X;
            this.plotMaskSeg2Y[i] = (int) Math.round((maxVolt - y)
                                                     * voltPerPixel);
        }
    }

    /**
     * The order matters: resetAll drops the count and flag, initializeData needs the mask and tBit
     * already set, and createPlotData needs the window initializeData computes.
     */
    public void execute() {
        resetAll();
        initializeData();
        createPlotData();
        isDataAvailable = true;
    }

    public int getDataCount() {
        return dataCount;
    }

    public static EyeZoomPlotData getEyeZoomPlotData() {
        if (null == eyeZoomPlotData) {
            eyeZoomPlotData = new EyeZoomPlotData();
        }

        return eyeZoomPlotData;
    }

    public int getFailDataCount() {
        return failDataCount;
    }

    public int[] getFailPlotDataX() {
        return failPlotDataX;
    }

    public int[] getFailPlotDataY() {
        return failPlotDataY;
    }

    public double getMaxTime() {
        return maxTime;
    }

    public double getMaxVolt() {
        return maxVolt;
    }

    public double getMinTime() {
        return minTime;
    }

    public double getMinVolt() {
        return minVolt;
    }

    public int[] getPlotDataX() {
        return plotDataX;
    }

    public int[] getPlotDataY() {
        return plotDataY;
    }

    public int[] getPlotMaskSeg1X() {
        return plotMaskSeg1X;
    }

    public int[] getPlotMaskSeg1Y() {
        return plotMaskSeg1Y;
    }

    public int[] getPlotMaskSeg2X() {
        return plotMaskSeg2X;
    }

    public int[] getPlotMaskSeg2Y() {
        return plotMaskSeg2Y;
    }

    public int[] getPlotMaskSeg3X() {
        return plotMaskSeg3X;
    }

    public int[] getPlotMaskSeg3Y() {
        return plotMaskSeg3Y;
    }

    public int getSeg1HitCount() {
        return seg1HitCount;
    }

    public double[] getSeg1Mask() {
        return null;
    }

    public int getSeg2HitCount() {
        return seg2HitCount;
    }

    public double[] getSeg2Mask() {
        return null;
    }

    public int getSeg3HitCount() {
        return seg3HitCount;
    }

    public double[] getSeg3Mask() {
        return null;
    }

    /**
     * Allocates the mask arrays at their fixed sizes and the point arrays at 10000 entries; the
     * constructor calls it once, and any later call replaces the point arrays at that starting
     * capacity.
     */
    public void initialize() {
        // Allocate memory for Masks. One box has 4 corners
        plotMaskSeg1X = new int[4];
        plotMaskSeg1Y = new int[4];
        plotMaskSeg2X = new int[6];
        plotMaskSeg2Y = new int[6];
        plotMaskSeg3X = new int[4];
        plotMaskSeg3Y = new int[4];

        // Initial capacity for data points; grown on demand
        plotDataX = new int[10000];
        plotDataY = new int[10000];
    }

    /**
     * Pads the window by 15% of a bit period around seg1's first and third corner times (indices 0
     * and 4), then clamps it to the 500 acquired samples, timeOffset to timeOffset +
     * 499*timeScale; seg1[0] of 1.0 with tBit 1.0 gives minTime 0.85, raised to 0.9 if timeOffset
     * is 0.9.
     */
    public void initializeData() {
        this.minTime = this.seg1[0] - (0.15 * this.tBit);
        this.maxTime = this.seg1[4] + (0.15 * this.tBit);

        FastAcqDataInterface fastAcqData = DVIApp.getApplication()
                                                 .getDataRepository()
                                                 .getFastAcqData();

        double time_start = fastAcqData.getTimeOffset1();
        double time_end = (499 * fastAcqData.getTimeScale1()) + time_start;

        if (minTime < time_start) {
            minTime = time_start;
        }

        if (maxTime > time_end) {
            maxTime = time_end;
        }
    }

    public boolean isDataAvailable() {
        return isDataAvailable;
    }

    /**
     * Returns a copy 1000 entries longer with the old contents at the front.
     */
    private int[] reallocateArray(int[] array) {
        int[] tempArray = new int[array.length + 1000];

        System.arraycopy(array, 0, tempArray, 0, array.length);

        return tempArray;
    }

    /**
     * Only clears the count and the flag; array contents stay until overwritten.
     */
    public void resetAll() {
        this.dataCount = 0;
        isDataAvailable = false;
    }

    /**
     * Stores the caller's arrays as they are; the entries must be column/row indices into the
     * fast-acquisition map, because createPlotData rewrites them as pixels.
     */
    public void setFailPlotData(int[] failPlotDataX, int[] failPlotDataY,
                                int failDataCount) {
        this.failDataCount = failDataCount;
        this.failPlotDataX = failPlotDataX;
        this.failPlotDataY = failPlotDataY;
    }

    public void setHitCount(int seg1HitCount, int seg2HitCount,
                            int seg3HitCount) {
        this.seg1HitCount = seg1HitCount;
        this.seg2HitCount = seg2HitCount;
        this.seg3HitCount = seg3HitCount;
    }

    public void setMask(double[] seg1, double[] seg2, double[] seg3) {
        this.seg1 = seg1;
        this.seg2 = seg2;
        this.seg3 = seg3;
    }

    public void setMaxVolt(double maxVolt) {
        this.maxVolt = maxVolt;
    }

    public void setMinVolt(double minVolt) {
        this.minVolt = minVolt;
    }

    public void setTbit(double tBit) {
        this.tBit = tBit;
    }
}

/*
 * Declares how the zoomed-eye display feeds a plot-data source with mask segments, bit period,
 * voltage range, hit counts and failing points, and reads back pixel arrays and window limits.
 * execute computes the plot, isDataAvailable reports whether results are ready, and resetAll
 * clears them.
 */
package tek.apps.dso.dvi.plot;

public interface EyeZoomPlotDataInterface {
    public void execute();

    public int getDataCount();

    public double getMaxTime();

    public double getMaxVolt();

    public double getMinTime();

    public double getMinVolt();

    public int[] getPlotDataY();

    public int[] getPlotMaskSeg1X();

    public int[] getPlotMaskSeg1Y();

    public int[] getPlotMaskSeg2X();

    public int[] getPlotMaskSeg2Y();

    public int[] getPlotMaskSeg3X();

    public int[] getPlotMaskSeg3Y();

    public int getSeg1HitCount();

    public double[] getSeg1Mask();

    public int getSeg2HitCount();

    public double[] getSeg2Mask();

    public int getSeg3HitCount();

    public double[] getSeg3Mask();

    public void setHitCount(int seg1HitCount, int seg2HitCount, int seg3HitCount);

    public void setMask(double[] seg1, double[] seg2, double[] seg3);

    public void setMaxVolt(double maxVolt);

    public void setMinVolt(double minVolt);

    public void setTbit(double tBit);

    public int[] getPlotDataX();

    public int getFailDataCount();

    public int[] getFailPlotDataX();

    public int[] getFailPlotDataY();

    /**
     * failDataCount tells how many leading entries of the two arrays are valid points.
     */
    public void setFailPlotData(int[] failPlotDataX, int[] failPlotDataY,
            int failDataCount);

    public boolean isDataAvailable();

    public void resetAll();
}

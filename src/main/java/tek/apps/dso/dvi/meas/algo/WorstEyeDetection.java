/*
 * Finds the narrowest interval between consecutive signal crossings (the worst eye) and stores its
 * left and right positions. Callers first set the crossing positions and flags, region count,
 * swing indices, hit matrix and search windows through the setters. execute then fetches the
 * shared VSwingMeasurement, clears the interval tables, builds the intervals and picks the
 * smallest one. When no adjacent crossings are flagged, crossings are re-found from a mid-level
 * hit histogram. When no usable width remains, the vertical cursor bars give the interval, or
 * error 142 is raised.
 */
package tek.apps.dso.dvi.meas.algo;

import tek.apps.dso.dvi.DVIApp;
import tek.apps.dso.dvi.interfaces.FastAcqDataInterface;
import tek.apps.dso.dvi.interfaces.VSwingInterface;
import tek.apps.dso.dvi.utils.DVIException;
import tek.apps.dso.dvi.utils.ErrorNotifier;
import tek.apps.dso.proxies.CursorSystemInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;

class WorstEyeDetection
{

    private VSwingInterface vSwing             = null;
    private double[]        crossY             = null;
    private boolean[]       isCrossExists      = null;
    private int             crossOverLength    = 0;
    private int             lowVswingIndex     = 0;
    private int             highVswingIndex    = 0;
    /**
     * Tables of up to 100 intervals. In row 0, tBitLeft holds the low swing index and tBitRight
     * the high one; row 1 holds the crossing that bounds each side.
     */
    private double[][]      tBitLeft           = null;
    private double[][]      tBitRight          = null;
    private int             NumTbitRegion      = 0;
    private double          minTbitLeft        = 0;
    private double          minTbitRight       = 0;
    /**
     * Hits per hitMatrix row, summed over the mid-voltage band in the fallback.
     */
    private long[]          hystData           = null;
    private long[][]        hitMatrix          = null;
    private int[]           cross              = null;
    private int             crossLength        = 0;
    private int[][]         startWindow        = null;
    private int[][]         stopWindow         = null;
    private double[]        topMask            = null;
    private double[]        centerMask         = null;
    private double[]        bottomMask         = null;
    private double[]        hOpenDetails       = null;
    private double[]        vOpenDetails       = null;

    public WorstEyeDetection()
    {
	initializeArray();
    }

    private void calculateWorstEye()
    {
	int idx = 0;
	// An interval is recorded only where slots idx1 and idx1+1 both hold a crossing; idx counts
	// the intervals.
	for (int idx1 = 0; idx1 < crossOverLength - 1; idx1++) {
	    if ((isCrossExists[idx1] & isCrossExists[idx1 + 1])) {
		tBitLeft[0][idx] = lowVswingIndex;
		tBitLeft[1][idx] = crossY[idx1];
		tBitRight[0][idx] = highVswingIndex;
		tBitRight[1][idx] = crossY[idx1 + 1];
		idx = idx + 1;
	    }
	}

	// The fallback runs only when no flagged pair was found and there are at least four regions.
	if ((idx == 0 && crossOverLength >= 4)) {
	    int hi = vSwing.getHighIndexLevel();
	    int lo = vSwing.getLowIndexLevel();
	    // Band of ±5% of the swing around its middle: high 150 and low 50 give columns 95 through
	    // 105.
	    int mi = (int) ((hi + lo) / 2.0);
	    int de = (int) ((hi - lo) * 0.05);
	    int hi1 = mi + de;
	    int lo1 = mi - de;
	    for (int row = 0; row < 500; row++) {
		long temp3 = 0;
		for (int col = lo1; col <= hi1; col++) {
		    temp3 += hitMatrix[row][col];
		}
		hystData[row] = temp3;
	    }
	    int nmax = 0;
	    long value = 0;
	    int lLength = 0;
	    for (int region = 0; region < crossOverLength; region++) {
		nmax = 0;
		value = 0;
		// Picks the row with the most hits in this region's window (stop exclusive). A window with
		// no hits leaves row 0.
		for (int pick_max = startWindow[region][1]; pick_max < stopWindow[region][1]; pick_max++) {
		    if (value < hystData[pick_max]) {
			value = hystData[pick_max];
			nmax = pick_max;
		    }
		}
		cross[lLength++] = nmax;
	    }
	    // lLength grows once per region, so here it equals crossOverLength and crossOverLength - 1
	    // intervals are added.
	    if (lLength >= 2) {
		for (int idx1 = 0; idx1 < crossOverLength - 1; idx1++) {
		    tBitLeft[0][idx] = lowVswingIndex;
		    tBitLeft[1][idx] = cross[idx1];
		    tBitRight[0][idx] = highVswingIndex;
		    tBitRight[1][idx] = cross[idx1 + 1];
		    idx = idx + 1;
		}
	    }
	    // Set only on this path; otherwise getCrossArrayLength keeps the value from an earlier
	    // run.
	    setCrossArrayLength(lLength);
	}
	setNumTbitRegion(idx);
    }

    public void execute() throws DVIException
    {
	// vSwing must be fetched before the fallback reads it, and the tables cleared before new
	// intervals are written.
	initialize();
	resetAll();
	calculateWorstEye();
	findMinTbitRegion();
    }

    private void findMinTbitRegion() throws DVIException
    {
	double xl = 0, xr = 0;
	int len = getNumTbitRegion();
	// Seeds from region 0, which is all zeros after resetAll when no region was found. Later
	// regions replace it only when strictly narrower, so the first of equal widths wins.
	double value = tBitRight[1][0] - tBitLeft[1][0];
	xl = tBitLeft[1][0];
	xr = tBitRight[1][0];
	for (int i = 1; i < len; i++) {
	    double t = tBitRight[1][i] - tBitLeft[1][i];
	    if (value > t) {
		value = t;
		xl = tBitLeft[1][i];
		xr = tBitRight[1][i];
	    }
	}
	// A width under 1e-12 or no regions is rejected. Without cursor mode, error 142 is reported
	// and thrown. Otherwise the vertical bars give the interval.
	if ((xr - xl < 0.000000000001) || (len == 0)) {
	    double leftBar = 0, rightBar = 0;
	    CursorSystemInterface cursor = ScopeProxyRegistry.getRegistry()
		    .getCursorSystemProxy();
	    if (!DVIApp.getApplication().getPreferenceModel().isCursorEnabled()) {
		ErrorNotifier.getNotifier().reportError(142);
		throw new DVIException();
	    }
	    leftBar = cursor.getVbarsPosition1();
	    rightBar = cursor.getVbarsPosition2();
	    if (leftBar > rightBar) {
		double temp = leftBar;
		leftBar = rightBar;
		rightBar = temp;
	    }
	    FastAcqDataInterface repo = DVIApp.getApplication()
		    .getDataRepository().getFastAcqData();
	    double horOffset = repo.getTimeOffset1();
	    double horScale = repo.getTimeScale1();
	    // Times map to positions without rounding, so the result can be fractional: a bar at 2 ns
	    // with offset 0 and scale 10 ps gives 200.
	    xl = (leftBar - horOffset) / horScale;
	    xr = (rightBar - horOffset) / horScale;
	}
	setMinTbitLeft(xl);
	setMinTbitRight(xr);
    }

    protected int[] getCrossArray()
    {
	return cross;
    }

    protected int getCrossArrayLength()
    {
	return crossLength;
    }

    public double[] getHOpenDetails()
    {
	return hOpenDetails;
    }

    public double getMinTbitLeft()
    {
	return minTbitLeft;
    }

    public double getMinTbitRight()
    {
	return minTbitRight;
    }

    protected int getNumTbitRegion()
    {
	return NumTbitRegion;
    }

    public double[] getVOpenDetails()
    {
	return vOpenDetails;
    }

    private void initialize()
    {
	vSwing = VSwingMeasurement.getVSwingMeasurement();
    }

    private void initializeArray()
    {
	tBitLeft = new double[2][100];
	tBitRight = new double[2][100];
	hystData = new long[500];
	cross = new int[100];
	hOpenDetails = new double[5];
	vOpenDetails = new double[7];
    }

    /**
     * Clears only the interval tables; hystData is fully rewritten whenever the fallback runs.
     */
    public void resetAll()
    {
	for (int col = 0; col < 2; col++) {
	    for (int row = 0; row < 100; row++) {
		tBitLeft[col][row] = 0;
		tBitRight[col][row] = 0;
	    }
	}
    }

    protected void setCrossArrayLength(int crossLength)
    {
	this.crossLength = crossLength;
    }

    public void setCrossOverLength(int crossOverLength)
    {
	this.crossOverLength = crossOverLength;
    }

    public void setCrossY(double[] crossY)
    {
	this.crossY = crossY;
    }

    public void setHighVSwingIndex(int highVSwingIndex)
    {
	this.highVswingIndex = highVSwingIndex;
    }

    public void setHitMatrix(long[][] hitMatrix)
    {
	this.hitMatrix = hitMatrix;
    }

    public void setIsCrossExists(boolean[] isCrossExists)
    {
	this.isCrossExists = isCrossExists;
    }

    public void setLowVSwingIndex(int lowVSwingIndex)
    {
	this.lowVswingIndex = lowVSwingIndex;
    }

    public void setmasks(double[] top, double[] center, double[] bottom)
    {
	topMask = top;
	centerMask = center;
	bottomMask = bottom;
    }

    private void setMinTbitLeft(double minTbitLeft)
    {
	this.minTbitLeft = minTbitLeft;
    }

    private void setMinTbitRight(double minTbitRight)
    {
	this.minTbitRight = minTbitRight;
    }

    private void setNumTbitRegion(int numTbitRegion)
    {
	NumTbitRegion = numTbitRegion;
    }

    public void setStartWindow(int[][] startWindow)
    {
	this.startWindow = startWindow;
    }

    public void setStopWindow(int[][] stopWindow)
    {
	this.stopWindow = stopWindow;
    }
}

/*
 * Finds the low and high voltage levels of a signal from a 500-row by 200-column hit image,
 * keeping them in one shared instance. With cursors enabled, the two horizontal bars are mapped to
 * column indices. Otherwise the image is summed into a column histogram that must show two peaks,
 * and the strongest bin on each side of their midpoint is taken.
 */
package tek.apps.dso.dvi.meas.algo;

import tek.apps.dso.dvi.DVIApp;
import tek.apps.dso.dvi.interfaces.FastAcqDataInterface;
import tek.apps.dso.dvi.interfaces.VSwingInterface;
import tek.apps.dso.dvi.utils.DVIException;
import tek.apps.dso.dvi.utils.ErrorNotifier;
import tek.apps.dso.proxies.CursorSystemInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;

public class VSwingMeasurement implements VSwingInterface
{
    /**
     * Created on first request by getVSwingMeasurement and then reused by later callers.
     */
    private static VSwingMeasurement vSwingField    = null;
    private long[][]                 imageFile      = null;
    private long[]                   histData       = null;
    private long[]                   tempHistData   = null;
    private double                   highVoltLevel  = 0.0;
    private double                   lowVoltLevel   = 0.0;
    private int                      highIndexLevel = 0;
    private int                      lowIndexLevel  = 0;

    private CursorSystemInterface    aCursorProxy   = null;

    /**
     * Midpoint between the two peaks found by checkVswingExists; findLowHighLevel splits its
     * searches here.
     */
    private int                      middleIndex    = 0;

    private VSwingMeasurement()
    {
	initializeArray();
    }

    /**
     * This function is used to calculate the histogram.
     */
    private void calculateHistogram()
    {
	long tHits = 0;

	// Each column gets the total hits over all 500 rows, giving a count per voltage bin.
	for (int col = 0; col < 200; col++) {
	    tHits = 0;
	    for (int row = 0; row < 500; row++) {
		tHits = tHits + imageFile[row][col];
	    }
	    histData[col] = tHits;
	}
    }

    /**
     * This method is used to check if a Vswing exists or not.
     * 
     * @return boolean
     */

    private boolean checkVswingExists()
    {
	boolean status = false;
	int startIndex = 0;
	int stopIndex = 199;
	tempHistData[0] = 0;
	for (int i = 1; i < 199; i++) {
	    // Three-point moving average. The end bins are forced to zero so that the walks below
	    // begin on a low value.
	    tempHistData[i] = (long) ((histData[i - 1] + histData[i] + histData[i + 1]) / 3.0);
	}
	tempHistData[199] = 0;
	// Climbs from bin 0 while the smoothed counts do not fall, stopping at the first peak and
	// never going past bin 198.
	for (startIndex = 0; tempHistData[startIndex] <= tempHistData[startIndex + 1]
		&& startIndex < stopIndex - 1; startIndex++)
	    ;
	int zeroStartIndex = startIndex;
	// Mirrors the climb from bin 199 downward. A single hump makes both walks meet (start >=
	// stop), which counts as no swing. Peaks at 40 and 160 give a middle of 100.
	for (stopIndex = 199; tempHistData[stopIndex] <= tempHistData[stopIndex - 1]
		&& stopIndex > 1; stopIndex--)
	    ;

	int zeroStopIndex = stopIndex;
	if (startIndex >= stopIndex) {
	    status = false;
	} else {
	    status = true;
	    setMiddleIndex((int) ((zeroStartIndex + zeroStopIndex) / 2.0));
	}
	return status;
    }

    public void execute() throws DVIException
    {
	FastAcqDataInterface repo = DVIApp.getApplication()
		.getDataRepository().getFastAcqData();
	double verOffset = repo.getVoltageOffset1();
	double verScale = repo.getVoltageScale1();
	aCursorProxy = ScopeProxyRegistry.getRegistry()
		.getCursorSystemProxy();
	if (DVIApp.getApplication().getPreferenceModel().isCursorEnabled()) {
	    highVoltLevel = aCursorProxy.getHbarsPosition1();
	    lowVoltLevel = aCursorProxy.getHbarsPosition2();
	    if (lowVoltLevel > highVoltLevel) {
		double tempLevel = lowVoltLevel;
		lowVoltLevel = highVoltLevel;
		highVoltLevel = tempLevel;
	    }
	    // Volts to column: with offset -0.5 V and scale 0.01 V, 0.2 V rounds to column 70.
	    lowIndexLevel = (int) Math
		    .round((lowVoltLevel - verOffset) / verScale);
	    highIndexLevel = (int) Math
		    .round((highVoltLevel - verOffset) / verScale);
	} else {
	    calculateHistogram();
	    if (!checkVswingExists()) {
		ErrorNotifier.getNotifier().reportError(141);
		throw new DVIException();
	    }
	    findLowHighLevel();
	}
    }

    public void findLowHighLevel()
    {
	int startIdx = 0;
	int stopIdx = 199;
	// The first and last bins with any hits bound the two peak searches.
	while (histData[startIdx] <= 0)
	    startIdx = startIdx + 1;

	while (histData[stopIdx] <= 0)
	    stopIdx = stopIdx - 1;

	int midIdx = getMiddleIndex();
	long tHits = 0;
	int maxCol = 0;
	int col = 0;
	// Strict < keeps the first of equal maxima. If every count in range is zero, column 0 is kept.
	for (col = midIdx; col < stopIdx; col++) {
	    if (tHits < histData[col]) {
		tHits = histData[col];
		maxCol = col;
	    }
	}
	highIndexLevel = maxCol;

	tHits = 0;
	maxCol = 0;
	for (col = startIdx; col < midIdx; col++) {
	    if (tHits < histData[col]) {
		tHits = histData[col];
		maxCol = col;
	    }
	}
	lowIndexLevel = maxCol;
	FastAcqDataInterface repo = DVIApp.getApplication()
		.getDataRepository().getFastAcqData();
	double verOffset = repo.getVoltageOffset1();
	double verScale = repo.getVoltageScale1();

	// Inverse of the cursor mapping: column 70 with offset -0.5 V and scale 0.01 V gives 0.2 V.
	lowVoltLevel = lowIndexLevel * verScale + verOffset;
	highVoltLevel = highIndexLevel * verScale + verOffset;
    }

    public int getHighIndexLevel()
    {
	return highIndexLevel;
    }

    public double getHighVoltLevel()
    {
	return highVoltLevel;
    }

    public int getLowIndexLevel()
    {
	return lowIndexLevel;
    }

    public double getLowVoltLevel()
    {
	return lowVoltLevel;
    }

    private int getMiddleIndex()
    {
	return middleIndex;
    }

    public static VSwingMeasurement getVSwingMeasurement()
    {
	if (null == vSwingField) {
	    vSwingField = new VSwingMeasurement();
	}
	return vSwingField;
    }

    public void initializeArray()
    {
	histData = new long[200];
	tempHistData = new long[200];
	imageFile = new long[500][200];
    }

    /**
     * Clears only the levels and indices; middleIndex and the arrays are kept.
     */
    public void resetAll()
    {
	highVoltLevel = 0.0;
	lowVoltLevel = 0.0;
	highIndexLevel = 0;
	lowIndexLevel = 0;
    }

    private void setHighVoltLevel(double highVoltLevel)
    {
	this.highVoltLevel = highVoltLevel;
    }

    /**
     * calculateHistogram reads this as [row][col] over 500 by 200 entries, so a replacement image
     * needs at least that shape.
     */
    public void setImageFile(long[][] imageFile)
    {
	this.imageFile = imageFile;
    }

    private void setLowVoltLevel(double lowVoltLevel)
    {
	this.lowVoltLevel = lowVoltLevel;
    }

    private void setMiddleIndex(int middleIndex)
    {
	this.middleIndex = middleIndex;
    }

}

package tek.apps.dso.dvi.meas.algo;

import tek.apps.dso.dvi.DVIApp;
import tek.apps.dso.dvi.interfaces.FastAcqDataInterface;
import tek.apps.dso.dvi.interfaces.TbitMeasInterface;
import tek.apps.dso.dvi.interfaces.VSwingInterface;
import tek.apps.dso.dvi.utils.DVIException;
import tek.apps.dso.dvi.utils.ErrorNotifier;
import tek.apps.dso.proxies.CursorSystemInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;

/**
 * Measures the T bit (transition bit) time of the DVI signal. When cursors
 * are enabled the T bit limits are taken from the vertical bar cursors.
 * Otherwise the hit matrix is converted to a binary image with a threshold
 * filter and an average filter, the crossover windows are located in the
 * image, the crossover point of every window is calculated and the worst eye
 * detection gives the left and right T bit limits.
 */
public class TBitMeasurement implements TbitMeasInterface
{

    /**
     * Singleton instance of TBitMeasurement
     */
    private static TBitMeasurement tBitfield = null;

    /**
     * cursor proxy
     */
    private CursorSystemInterface aCursorProxy = null;

    /**
     * VSwing measurement supplying the low and high index levels.
     */
    private VSwingInterface vSwing = null;

    /**
     * Binary image obtained by filtering the hit matrix.
     */
    private int[][] filterImage = null;

    /**
     * The field variable imageMatHeight specifies height of image matrix.
     */
    private int imageMatHeight = 0;

    /**
     * The field variable imageMatWidth specifies width of image matrix.
     */
    private int imageMatWidth = 0;

    /**
     * The field variable hitMatrix holds the hit counts of the acquired image.
     */
    private long[][] hitMatrix = null;

    /**
     * The field variable to store pattern changes in the image
     */

    private int[] changePattern = null;

    /**
     * The field variable start Window position
     */
    private int[][] startWindow = null;

    /**
     * The field variable stop Window position
     */
    private int[][] stopWindow = null;

    /**
     * The field variable is Cross Present flag
     */
    private boolean[] isCreossPresent = null;

    /**
     * The field variable start One Window position
     */
    private int[] startOneWin = null;

    /**
     * The field variable stop One Window position
     */
    private int[] stopOneWin = null;

    /**
     * start position of zero region in an image is stored
     */
    private int[] startZeroRegion;

    /**
     * stop position of zero region in an image is stored
     */
    private int[] stopZeroRegion;

    /**
     * length of zero region in an image is stored
     */
    private int[] zeroRegionLength;

    /**
     * start position of one region in an image is stored
     */
    private int[] startOneRegion;

    /**
     * stop position of one region in an image is stored
     */
    private int[] stopOneRegion;

    /**
     * length of one region in an image is stored
     */
    private int[] oneRegionLength;

    /**
     * The field variable number of zero regions
     */
    private int zeroRegionCount = 0;

    /**
     * The field variable number of one regions
     */
    private int oneRegionCount = 0;

    /**
     * The field variable number of crossover windows
     */
    private int numWindow = 0;

    /**
     * End points (x1, y1, x2, y2) of the left line of the negative slope band
     */
    private int[][] negetiveLeft;

    /**
     * End points (x1, y1, x2, y2) of the right line of the negative slope band
     */
    private int[][] negetiveRight;

    /**
     * End points (x1, y1, x2, y2) of the left line of the positive slope band
     */
    private int[][] positiveLeft;

    /**
     * End points (x1, y1, x2, y2) of the right line of the positive slope band
     */
    private int[][] positiveRight;

    /**
     * The field variable to store points inside negetive slope
     */
    private int[][] pointsInNegSlope;

    /**
     * The field variable to store number points in negetive slope
     */
    private int numPointsInNegetiveSlope = 0;

    /**
     * The field variable to store points inside positive slope
     */
    private int[][] pointsInPosSlope;

    /**
     * The field variable to store number points in positive slope
     */
    private int numPointsInPositiveSlope = 0;

    /**
     * X position of the crossover of every window
     */
    private double[] crossX = null;

    /**
     * Y position of the crossover of every window
     */
    private double[] crossY = null;

    /**
     * The field variable to store number of pattern changes
     */
    private int patterChange = 0;

    /**
     * time index of the left T bit limit
     */
    private double timeLowIndex = 0.0;

    /**
     * time index of the right T bit limit
     */
    private double timeHighIndex = 0.0;

    /**
     * time of the left T bit limit
     */
    private double timeLeft = 0.0;

    /**
     * time of the right T bit limit
     */
    private double timeRight = 0.0;

    /**
     * The field variable stores non zeroCross
     */
    private boolean isNonZeroCross = false;

    /**
     * store left middle position of non zero cross
     */
    private int leftMiddleOfNonZeroCross = 0;

    /**
     * store right middle position of non zero cross
     */
    private int rightMiddleOfNonZeroCross = 0;

    /**
     * The field variable to hold top non zero cross area
     */
    private long[] top = null;

    /**
     * The field variable to hold bottom non zero cross area
     */
    private long[] bottom = null;

    /**
     * This field variable temporarily holds top values
     */
    private long[] tempTop = null;

    /**
     * This field variable temporarily holds bottom values
     */
    private long[] tempBottom = null;

    /**
     * This stores number of entries in top array
     */
    private int topLength = 0;

    /**
     * The field variable to put values, Cross time
     */
    private double[] crossTime = null;

    /**
     * stores Cross Time length
     */
    private int crossTimeLength = 0;

    /**
     * The field variable to put values, worst T bit
     */
    private double worstTbit = 0.0;

    /**
     * The private field variable worstEye detects the worst eye from the
     * crossovers.
     */
    private WorstEyeDetection worstEye = null;

    /**
     * The private constructor initializes the arrays and the worst eye
     * detection.
     */
    private TBitMeasurement()
    {
        // The arrays are allocated once here and reused by every execute.
        initializeArray();
        worstEye = new WorstEyeDetection();
    }

    /**
     * This method applies an average filter on the image produced by the
     * high pass filter method
     */
    private void applyAvarageFilter()
    {
        // A three-tap average first along each row and then along each column. Rounding makes it a
        // majority vote, because two white pixels out of three give 0.67, which rounds to 1. The
        // first and last entries of each line keep their value.
        int records = 0;
        for (records = 0; records < imageMatHeight; records++)
        {
            double avg = 0;
            for (int points = 1; points < imageMatWidth - 1; points++)
            {
                avg = filterImage[records][points - 1]
                        + filterImage[records][points]
                        + filterImage[records][points + 1];
                avg = avg / 3;
                // The result is written back in place, so the next position reads the already
                // smoothed left neighbour. For example, [1,0,1,0,0] becomes [1,1,1,0,0]. Reading
                // from a copy would give [1,1,0,0,0].
                filterImage[records][points] = (int) Math.round(avg);
            }
        }
        for (int points = 0; points < imageMatWidth; points++)
        {
            double avg = 0;
            for (records = 1; records < imageMatHeight - 1; records++)
            {
                avg = filterImage[records - 1][points]
                        + filterImage[records][points]
                        + filterImage[records + 1][points];
                avg = avg / 3;
                filterImage[records][points] = (int) Math.round(avg);
            }
        }

    }

    /**
     * This method thresholds the hit matrix into a binary image
     */
    private void applyHighPassFilter()
    {
        for (int records = 0; records < imageMatHeight; records++)
        {
            for (int points = 0; points < imageMatWidth; points++)
            {
                // A cell counts as white only with more than 5 hits, so cells with 5 or fewer hits
                // are dropped as noise.
                if (hitMatrix[records][points] > 5)
                {
                    filterImage[records][points] = 1;
                }
                else
                {
                    filterImage[records][points] = 0;
                }
            }
        }

    }

    /**
     * The method calculates crossover band
     * 
     * @param window:
     *            index of the window for which the band is calculated
     */
    private void calculateBand(int window)
    {
        // extract start point & end point of the current window
        int pixCount = 0;
        // Band lines are stored as [x1, y1, x2, y2], where x is a level column and y is an image
        // row. The start and stop corners come from identifyHorizontalRange and
        // identifyVerticalRange.
        int startLeft = startWindow[window][0];
        int startRight = startWindow[window][1];
        int stopLeft = stopWindow[window][0];
        int stopRight = stopWindow[window][1];
        // After the filters every pixel is 0 or 1, so the else branch below always handles a black
        // start corner.
        int startSt = filterImage[startRight][startLeft];
        int unmatchCount = 0;
        // start point image check for black or white pixel
        if (startSt == 1)
        {
            /*******************************************************************
             * As start point of the image is white, it checks for black pixel
             * at Y direction down-ward from LEFT TO RIGHT and calculates
             * positive and negetive side of the crossover band
             ******************************************************************/
            pixCount = 0;
            // With a white start corner, the border is walked from that corner. The n-th colour
            // change found becomes a fixed end point: the first starts the negative left line, the
            // second and third end the positive lines, and the fourth ends the negative left line.
            // Later segments overwrite the second and third points, so the last match on the walk
            // wins.
            for (int ys = startRight + 1; ys <= stopRight; ys++)
            {
                if ((filterImage[ys - 1][startLeft] != filterImage[ys][startLeft]))
                {
                    pixCount++;
                    if (pixCount == 1)
                    {
                        negetiveLeft[window][0] = startLeft;
                        negetiveLeft[window][1] = ys;
                    }
                    if (pixCount == 2)
                    {
                        positiveLeft[window][2] = startLeft;
                        positiveLeft[window][3] = ys;
                    }
                    if (pixCount == 3)
                    {
                        positiveRight[window][2] = startLeft;
                        positiveRight[window][3] = ys;
                    }
                }
            }
            /****************************************************************
             * In this loop, it reads one bit from Left and another from
             * bottom- > LEFT TO RIGHT and checks for the change in pixel
             ****************************************************************/
            int xt;
            for (xt = startLeft + 1; xt <= stopLeft; xt++)
            {
                if ((filterImage[stopRight][xt - 1] != filterImage[stopRight][xt]))
                {
                    pixCount++;
                    if (pixCount == 4)
                    {
                        break;
                    }
                    if (pixCount == 2)
                    {
                        positiveLeft[window][2] = xt;
                        positiveLeft[window][3] = stopRight;
                        continue;
                    }
                    if (pixCount == 3)
                    {
                        positiveRight[window][2] = xt;
                        positiveRight[window][3] = stopRight;
                    }
                }
            }
            // The fourth change is looked for on the last row first and only then on the stop
            // column walked upward. The negative left line is left unchanged if neither yields it.
            if (pixCount == 4)
            {
                negetiveLeft[window][2] = xt;
                negetiveLeft[window][3] = stopRight;
            }

            // if negitave middle is not found in bottom line
            if (pixCount != 4)
            {
                /****************************************************************
                 * In this loop, it reads one bit from Left N another from top->
                 * RIGHT TO LEFT and checks for the change in pixel
                 ****************************************************************/
                int ys1;
                for (ys1 = stopRight; ys1 > startRight; ys1--)
                {
                    if ((filterImage[ys1 - 1][stopLeft] != filterImage[ys1][stopLeft]))
                    {
                        pixCount++;
                        if (pixCount == 4)
                        {
                            break;
                        }
                        if (pixCount == 2)
                        {
                            positiveLeft[window][2] = stopLeft;
                            positiveLeft[window][3] = ys1;
                            continue;
                        }
                        if (pixCount == 3)
                        {
                            positiveRight[window][2] = stopLeft;
                            positiveRight[window][3] = ys1;
                        }
                    }
                }
                if (pixCount == 4)
                {
                    negetiveLeft[window][2] = stopLeft;
                    negetiveLeft[window][3] = ys1;
                }
            }

            // scans the start row for the right side of the band
            for (int xs = startLeft + 1; xs <= stopLeft; xs++)
            {

                // This second walk starts along the first row. It fixes the negative right line
                // and the start points of both positive lines in the same way, continuing down the
                // stop column and then back along the last row.
                if ((filterImage[startRight][xs - 1] != filterImage[startRight][xs]))
                {
                    unmatchCount++;
                    if (unmatchCount == 1)
                    {
                        negetiveRight[window][0] = xs;
                        negetiveRight[window][1] = startRight;
                    }
                    if (unmatchCount == 2)
                    {
                        positiveLeft[window][0] = xs;
                        positiveLeft[window][1] = startRight;
                    }
                    if (unmatchCount == 3)
                    {
                        positiveRight[window][0] = xs;
                        positiveRight[window][1] = startRight;
                    }
                }
            }
            // LEFT TO RIGHT
            int ye;
            for (ye = startRight + 1; ye <= stopRight; ye++)
            {

                if ((filterImage[ye - 1][stopLeft] != filterImage[ye][stopLeft]))
                {
                    unmatchCount++;
                    if (unmatchCount == 4)
                    {
                        break;
                    }
                    if (unmatchCount == 2)
                    {
                        positiveLeft[window][0] = stopLeft;
                        positiveLeft[window][1] = ye;
                        continue;
                    }
                    if (unmatchCount == 3)
                    {
                        positiveRight[window][0] = stopLeft;
                        positiveRight[window][1] = ye;
                    }
                }
            }
            if (unmatchCount == 4)
            {
                negetiveRight[window][2] = stopLeft;
                negetiveRight[window][3] = ye;
            }
            if (unmatchCount != 4)
            {
                int xe;
                for (xe = stopLeft; xe > startLeft; xe--)
                {

                    if ((filterImage[stopRight][xe - 1] != filterImage[stopRight][xe]))
                    {
                        unmatchCount++;
                        if (unmatchCount == 4)
                        {
                            break;
                        }
                        if (unmatchCount == 2)
                        {
                            positiveLeft[window][0] = xe;
                            positiveLeft[window][1] = stopRight;
                            continue;
                        }
                        if (unmatchCount == 3)
                        {
                            positiveRight[window][0] = xe;
                            positiveRight[window][1] = stopRight;
                        }
                    }
                }
                if (unmatchCount == 4)
                {
                    negetiveRight[window][2] = xe;
                    negetiveRight[window][3] = stopRight;
                }
            }
        }
        else
        {
            /*****************************************************
             * This code snippet will take care of those crossovers where in
             * white lines start either from top or bottom.
             ***************************************************/
            if (startSt == 0)
            {
                // With a black start corner, up to four changes are collected on each of two
                // walks. edge points start down the start column and line points start along the
                // first row. Which lines they become is decided by the slopes below.
                int patternCount = 0;
                // pixel changes found starting from the start column
                int edgeX1 = 0, edgeY1 = 0, edgeX2 = 0, edgeY2 = 0, edgeX3 = 0, edgeY3 = 0, edgeX4 = 0, edgeY4 = 0;
                // pixel changes found starting from the start row
                int lineX1 = 0, lineY1 = 0, lineX2 = 0, lineY2 = 0, lineX3 = 0, lineY3 = 0, lineX4 = 0, lineY4 = 0;
                for (int i1 = startRight + 1; i1 <= stopRight; i1++)
                {
                    if ((filterImage[i1 - 1][startLeft] != filterImage[i1][startLeft]))
                    {
                        patternCount++;
                        if (patternCount == 1)
                        {
                            edgeX1 = startLeft;
                            edgeY1 = i1;
                        }
                        else if (patternCount == 2)
                        {
                            edgeX2 = startLeft;
                            edgeY2 = i1;
                        }
                        else if (patternCount == 3)
                        {
                            edgeX3 = startLeft;
                            edgeY3 = i1;
                        }
                        else if (patternCount == 4)
                        {
                            edgeX4 = startLeft;
                            edgeY4 = i1;
                        }
                    }
                }
                if (patternCount != 4)
                {
                    for (int xp = startLeft + 1; xp <= stopLeft; xp++)
                    {
                        if ((filterImage[stopRight][xp - 1] != filterImage[stopRight][xp]))
                        {
                            patternCount++;
                            if (patternCount == 4)
                            {
                                edgeX4 = xp;
                                edgeY4 = stopRight;
                                break;
                            }
                            else if (patternCount == 1)
                            {
                                edgeX1 = xp;
                                edgeY1 = stopRight;
                            }
                            else if (patternCount == 2)
                            {
                                edgeX2 = xp;
                                edgeY2 = stopRight;
                            }
                            else if (patternCount == 3)
                            {
                                edgeX3 = xp;
                                edgeY3 = stopRight;
                            }
                        }
                    }
                    if (patternCount != 4)
                    {
                        for (int i1 = stopRight; i1 > startRight; i1--)
                        {
                            if ((filterImage[i1 - 1][stopLeft] != filterImage[i1][stopLeft]))
                            {
                                patternCount++;
                                if (patternCount == 4)
                                {
                                    edgeX4 = stopLeft;
                                    edgeY4 = i1;
                                    break;
                                }
                                else if (patternCount == 2)
                                {
                                    edgeX2 = stopLeft;
                                    edgeY2 = i1;
                                }
                                else if (patternCount == 3)
                                {
                                    edgeX3 = stopLeft;
                                    edgeY3 = i1;
                                }
                            }
                        }
                    }
                }
                for (int xj = startLeft + 1; xj <= stopLeft; xj++)
                {
                    if ((filterImage[startRight][xj - 1] != filterImage[startRight][xj]))
                    {
                        unmatchCount++;
                        if (unmatchCount == 1)
                        {
                            lineX1 = xj;
                            lineY1 = startRight;
                        }
                        if (unmatchCount == 2)
                        {
                            lineX2 = xj;
                            lineY2 = startRight;
                        }
                        if (unmatchCount == 3)
                        {
                            lineX3 = xj;
                            lineY3 = startRight;
                        }
                        else if (unmatchCount == 4)
                        {
                            lineX4 = xj;
                            lineY4 = startRight;
                        }
                    }
                }

                if (unmatchCount != 4)
                {
                    for (int yj = startRight + 1; yj <= stopRight; yj++)
                    {
                        if ((filterImage[yj - 1][stopLeft] != filterImage[yj][stopLeft]))
                        {
                            unmatchCount++;
                            if (unmatchCount == 4)
                            {
                                lineX4 = stopLeft;
                                lineY4 = yj;
                                break;
                            }
                            else if (unmatchCount == 1)
                            {
                                lineX1 = stopLeft;
                                lineY1 = yj;
                            }
                            else if (unmatchCount == 2)
                            {
                                lineX2 = stopLeft;
                                lineY2 = yj;
                            }
                            else if (unmatchCount == 3)
                            {
                                lineX3 = stopLeft;
                                lineY3 = yj;
                            }

                        }
                    }
                    if (unmatchCount != 4)
                    {
                        for (int xj = stopLeft; xj > startLeft; xj--)
                        {
                            if ((filterImage[stopRight][xj - 1] != filterImage[stopRight][xj]))
                            {
                                unmatchCount++;
                                if (unmatchCount == 4)
                                {
                                    lineX4 = xj;
                                    lineY4 = stopRight;
                                    break;
                                }
                                else if (unmatchCount == 2)
                                {
                                    lineX2 = xj;
                                    lineY2 = stopRight;
                                }
                                else if (unmatchCount == 3)
                                {
                                    lineX3 = xj;
                                    lineY3 = stopRight;
                                }
                            }
                        }
                    }
                }
                double negativVal = Double.MAX_VALUE;
                double posVal = Double.MAX_VALUE;
                if ((edgeX1 - lineX3) != 0)
                {
                    negativVal = (edgeY1 - lineY3)
                            / ((double) (edgeX1 - lineX3));
                }
                if ((edgeX2 - lineX4) != 0)
                {
                    posVal = (edgeY2 - lineY4)
                            / ((double) (edgeX2 - lineX4));
                }

                if (negativVal > 0 && posVal > 0)
                {
                    negetiveRight[window][0] = edgeX1;
                    negetiveRight[window][1] = edgeY1;
                    negetiveRight[window][2] = lineX3;
                    negetiveRight[window][3] = lineY3;
                    negetiveLeft[window][0] = edgeX2;
                    negetiveLeft[window][1] = edgeY2;
                    negetiveLeft[window][2] = lineX4;
                    negetiveLeft[window][3] = lineY4;
                    positiveLeft[window][0] = lineX1;
                    positiveLeft[window][1] = lineY1;
                    positiveLeft[window][2] = edgeX3;
                    positiveLeft[window][3] = edgeY3;
                    positiveRight[window][0] = lineX2;
                    positiveRight[window][1] = lineY2;
                    positiveRight[window][2] = edgeX4;
                    positiveRight[window][3] = edgeY4;
                }
                else
                {

                    negetiveLeft[window][0] = lineX1;
                    negetiveLeft[window][1] = lineY1;
                    negetiveLeft[window][2] = edgeX3;
                    negetiveLeft[window][3] = edgeY3;
                    negetiveRight[window][0] = lineX2;
                    negetiveRight[window][1] = lineY2;
                    negetiveRight[window][2] = edgeX4;
                    negetiveRight[window][3] = edgeY4;
                    positiveLeft[window][0] = edgeX1;
                    positiveLeft[window][1] = edgeY1;
                    positiveLeft[window][2] = lineX3;
                    positiveLeft[window][3] = lineY3;
                    positiveRight[window][0] = edgeX2;
                    positiveRight[window][1] = edgeY2;
                    positiveRight[window][2] = lineX4;
                    positiveRight[window][3] = lineY4;
                }
                return;
            }
        }
    }

    /**
     * The method calculates crossover band for non zero cross.
     * 
     * @param window:
     *            index of the window for which the band is calculated
     */
    public void calculateBandForNonZeroCross(int window)
    {
        // extract start point & end point of the current window
        int startLeft = startWindow[window][0];
        // Builds both bands from the first and last colour change on each border column. The lines
        // of both bands meet at the roof top middles found by isCrossExists. If a column shows no
        // change, the corresponding end points keep their previous values.
        int startRight = startWindow[window][1];
        int stopLeft = stopWindow[window][0];
        int stopRight = stopWindow[window][1];
        // ************************* LEFT NEGETIVE ***********************
        for (int i1 = startRight + 1; i1 <= stopRight; i1++)
        {
            if ((filterImage[i1 - 1][startLeft] != filterImage[i1][startLeft]))
            {
                negetiveLeft[window][0] = startLeft;

                negetiveLeft[window][1] = getLeftMiddleOfNonZeroCross();

                negetiveRight[window][0] = startLeft;

                negetiveRight[window][1] = i1;

                break;
            }
        }
        // ************************* RIGHT NEGETIVE *****************
        for (int i1 = stopRight; i1 > startRight; i1--)
        {
            if ((filterImage[i1 - 1][stopLeft] != filterImage[i1][stopLeft]))
            {
                negetiveLeft[window][2] = stopLeft;
                negetiveLeft[window][3] = i1 - 1;

                negetiveRight[window][2] = stopLeft;
                negetiveRight[window][3] = getRightMiddleOfNonZeroCross();
                break;

            }
        }
        // ************************* LEFT POSITIVE ****************************

        for (int i1 = stopRight; i1 > startRight; i1--)
        {
            if ((filterImage[i1 - 1][startLeft] != filterImage[i1][startLeft]))
            {
                positiveLeft[window][0] = startLeft;
                positiveLeft[window][1] = getLeftMiddleOfNonZeroCross();

                positiveRight[window][0] = startLeft;
                positiveRight[window][1] = i1 - 1;
                break;
            }
        }

        // ****************************** RIGHT POSITIVE *****************************

        for (int i1 = startRight + 1; i1 <= stopRight; i1++)
        {
            if ((filterImage[i1 - 1][stopLeft] != filterImage[i1][stopLeft]))
            {
                positiveLeft[window][2] = stopLeft;
                positiveLeft[window][3] = i1;

                positiveRight[window][2] = stopLeft;
                positiveRight[window][3] = getRightMiddleOfNonZeroCross();

                break;
            }
        }

    }

    /**
     * Calculates Start and Stop regions of zero and one in the image
     */
    private void calculateStarAndStopRegion()
    {
        // The middle level column is the truncated midpoint of the VSwing low and high index
        // levels. For example, 40 and 160 give column 100. All region detection runs down this
        // single column.
        int magnitude = vSwing.getHighIndexLevel();
        int baseLevel = (int) ((vSwing.getLowIndexLevel() + magnitude) / 2.0);

        int i = 0;
        int matchCount = 0;
        // Calculate all the pattern changes at the middle level
        changePattern[matchCount++] = 0;
        for (int y = 1; y < 500; y++)
        {
            if (filterImage[y - 1][baseLevel] != filterImage[y][baseLevel])
            {
                changePattern[matchCount++] = y;
            }
        }
        changePattern[matchCount++] = 499;

        // The pattern change count is recorded before the trailing entry may be dropped below.
        // identifyHorizontalRange relies on this count to read the last two entries.
        setPatternChange(matchCount);

        // When the column ends white, or a change falls on row 499 itself, the trailing 499 is not
        // used as a region bound.
        if (filterImage[499][baseLevel] == 1
                || changePattern[matchCount - 2] == changePattern[matchCount
                        - 1])
        {
            matchCount--;
        }

        // Calculate zero and one regions
        int greenM = 0;
        int white = 0;

        // Entries alternate colour, so zero regions take consecutive pairs starting at the first
        // black entry and one regions start one entry later. When row 0 is white, the leading
        // white run is not counted as a one region. For example, changes at 100, 150, 300 and 350
        // on a column starting black give zero regions (0,100), (150,300), (350,499) and one
        // regions (100,150), (300,350).
        if (filterImage[0][baseLevel] == 0)
        {
            greenM = 0;
            white = 1;
        }
        else
        {
            greenM = 1;
            white = 2;
        }

        int i1 = 0;
        while (greenM + 1 < matchCount)
        {
            startZeroRegion[i1] = changePattern[greenM];
            greenM++;
            stopZeroRegion[i1] = changePattern[greenM];
            greenM++;
            zeroRegionLength[i1] = stopZeroRegion[i1] - startZeroRegion[i1];
            i1++;

        }

        setZeroRegionCount(i1);
        i = 0;
        while (white + 1 < matchCount)
        {
            startOneRegion[i] = changePattern[white];
            white++;
            stopOneRegion[i] = changePattern[white];
            white++;
            oneRegionLength[i] = stopOneRegion[i] - startOneRegion[i];
            i++;
        }

        setOneRegionCount(i);
    }

    /**
     * The method checks the roof top pattern on non zero cross region
     * 
     * @param arr :
     *            filtered values of the window edge
     * @param val :
     *            indicates side for which trend is checked, +ve = right and -ve =
     *            left
     * @return boolean true if roof top pattern is formed
     */
    private boolean checkCrossPattern(long[] arr, int val)
    {
        // Scans the filtered column for two separate peaks. minimaIndex climbs from the start
        // while values do not fall, and maximaIndex climbs from the end the same way. A roof top
        // exists only when the two peaks are distinct. For [0,3,5,2,1,4,6,0], the climb from the
        // start stops at 2 and the climb from the end stops at 6, so the middle is 4. A single
        // peak such as [0,2,5,2,0] makes both stop at 2, and the result is false.
        boolean isRoofTop = false;
        int length = getTopLength();
        int minimaIndex = 0;
        int maximaIndex = length - 1;
        // climbs from the start while values do not fall
        while (arr[minimaIndex] <= arr[minimaIndex + 1] && minimaIndex < maximaIndex)
        {
            minimaIndex++;
        }
        // climbs from the end while values do not fall
        while (maximaIndex > 0 && arr[maximaIndex] <= arr[maximaIndex - 1])
        {
            maximaIndex--;
        }

        if (minimaIndex < maximaIndex)
        {
            isRoofTop = true;
            // Both operands are ints, so the halving already truncates. The stored middle is
            // relative to the window's first row, and isCrossExists adds that row afterwards.
            double tempMiddle = (minimaIndex + maximaIndex) / 2;
            tempMiddle = (int) tempMiddle;
            if (val < 0)
            {
                setLeftMiddleOfNonZeroCross((int) tempMiddle);
            }
            else
            {
                setRightMiddleOfNonZeroCross((int) tempMiddle);
            }

        }
        return isRoofTop;
    }

    /**
     * Calculates the T bit limits. With cursors enabled the limits are taken
     * from the cursor positions, otherwise the crossovers are located in the
     * image and the limits are taken from the worst eye.
     */
    public void execute() throws DVIException
    {
        // The time offset and scale convert between image row indices and time: time = index *
        // scale + offset.
        FastAcqDataInterface acqObj = DVIApp.getApplication().getDataRepository()
                .getFastAcqData();
        double csh = acqObj.getTimeOffset1();
        double csc = acqObj.getTimeScale1();
        if (DVIApp.getApplication().getPreferenceModel().isCursorEnabled())
        {
            aCursorProxy = ScopeProxyRegistry.getRegistry()
                    .getCursorSystemProxy();
            timeLeft = aCursorProxy.getVbarsPosition1();
            timeRight = aCursorProxy.getVbarsPosition2();
            // The bars may be in either order, and the left limit is always the smaller time.
            if (timeLeft > timeRight)
            {
                double temp = timeLeft;
                timeLeft = timeRight;
                timeRight = temp;
            }
            double arrowXLeft = timeLeft;
            double arrowXEndLeft = timeRight;

            // Inverse of the index-to-time mapping. For example, offset 2.0e-9 and scale 1.0e-11
            // put a cursor at 3.0e-9 on index 100.
            timeLowIndex = (int) Math.round((arrowXLeft - csh) / csc);
            timeHighIndex = (int) Math.round((arrowXEndLeft - csh) / csc);
        }
        else
        {
            // Thresholding must come before smoothing, because the smoothing assumes 0/1 pixels.
            // Region, window row and window column detection must then run in this order, since
            // each step reads the arrays filled by the previous one.
            applyHighPassFilter();
            applyAvarageFilter();
            try
            {
                // CHECK FOR PATTERN
                calculateStarAndStopRegion();

                // CHECK FOR NUMBER OF WINDOWS
                identifyHorizontalRange();

                // FOR VERTICALLY MARKING WINDOWS
                identifyVerticalRange();
            }
            catch (ArrayIndexOutOfBoundsException e)
            {
                ErrorNotifier.getNotifier().reportError(142);
                throw new DVIException();
            }
            catch (DVIException e)
            {
                ErrorNotifier.getNotifier().reportError(142);
                throw new DVIException();
            }
            // reports error: too few cross over windows found
            if (numWindow < 2)
            {
                ErrorNotifier.getNotifier().reportError(142);
                throw new DVIException();
            }
            // DETECTS CROSSOVER BAND AND CROSSOVER POINT OF EVERY WINDOW
            try
            {
                // For each window, isCrossExists must run first. It sets the non zero cross flag
                // and the middles that choose and feed the band calculation. The point collection
                // then needs the band lines, and the fit needs the point counts.
                for (int i = 0; i < numWindow; i++)
                {
                    if (isCrossExists(i))
                    {
                        if (isNonZeroCross())
                        {
                            calculateBandForNonZeroCross(i);
                        }
                        else
                        {
                            calculateBand(i);
                        }

                        pointsInsideNegativeSlope(i);
                        pointsInsidePositiveSlope(i);
                        leastSquareMeanAxis(i);

                    }
                    else
                    {
                        // Windows without a crossover get 0 as their cross position.
                        crossX[i] = 0;
                        crossY[i] = 0;
                    }
                }
            }
            catch (ArrayIndexOutOfBoundsException e)
            {
                ErrorNotifier.getNotifier().reportError(142);
                throw new DVIException();
            }
            catch (DVIException e)
            {
                ErrorNotifier.getNotifier().reportError(142);
                throw new DVIException();
            }
            // Execution code for Worst Eye
            executeWorstEye();
            // Runs after executeWorstEye because it may fall back to the worst eye's cross array.
            settingOfCrossTime();

        }
        // In both paths the worst T bit is the time between the two limits.
        worstTbit = timeRight - timeLeft;

    }

    /**
     * The method executes the worst Eye detection and takes the T bit limits
     * from the worst eye
     * 
     * @throws DVIException
     */
    private void executeWorstEye() throws DVIException
    {
        // The worst eye detection receives the window arrays, cross rows and presence flags for
        // the first numWindow windows.
        worstEye.setHitMatrix(hitMatrix);
        worstEye.setCrossOverLength(numWindow);
        worstEye.setStartWindow(startWindow);
        worstEye.setStopWindow(stopWindow);
        worstEye.setCrossY(crossY);
        worstEye.setIsCrossExists(isCreossPresent);
        worstEye.setLowVSwingIndex(vSwing.getLowIndexLevel());
        worstEye.setHighVSwingIndex(vSwing.getHighIndexLevel());
        worstEye.execute();

        timeLowIndex = worstEye.getMinTbitLeft();
        timeHighIndex = worstEye.getMinTbitRight();
        FastAcqDataInterface acqObj = DVIApp.getApplication().getDataRepository()
                .getFastAcqData();
        // Converts the worst eye's index limits to time. For example, index 100 with scale 1.0e-11
        // and offset 2.0e-9 gives 3.0e-9.
        timeLeft = timeLowIndex * acqObj.getTimeScale1()
                + acqObj.getTimeOffset1();
        timeRight = timeHighIndex * acqObj.getTimeScale1()
                + acqObj.getTimeOffset1();

    }

    /**
     * Returns the array containing crossover time indices
     * 
     * @return crossTime:
     */
    public double[] getCrossTimeIndexArray()
    {
        return crossTime;
    }

    /**
     * Returns the number of valid entries in the crossover time array
     * 
     * @return crossTimeLength:
     */
    public int getCrossTimeIndexArrayLength()
    {
        return crossTimeLength;
    }

    /**
     * Return the crossX positions in image.
     * 
     * @return double[]
     */
    public double[] getCrossX()
    {
        // Returns the live array. Only the first numWindow entries belong to the last measurement.
        return crossX;
    }

    /**
     * It gives the crossY positions in an image
     * 
     * @return double[]
     */
    public double[] getCrossY()
    {
        return crossY;
    }

    /**
     * Return the calculated high index level.
     * 
     * @return high index level
     */
    public double getHighIndexLevel()
    {
        // This is the row index of the right T bit limit, not a voltage level.
        return timeHighIndex;
    }

    /**
     * 
     * @return boolean[]
     */
    public boolean[] getIsCrossPresent()
    {
        return isCreossPresent;
    }

    /**
     * returns the mid left height of roof top array corresponding to non zero
     * cross
     * 
     * @return leftMiddleOfNonZeroCross:stores left middle of non zero cross
     */
    private int getLeftMiddleOfNonZeroCross()
    {
        return leftMiddleOfNonZeroCross;
    }

    /**
     * Returns low index level
     * 
     * @return low index level
     */
    public double getLowIndexLevel()
    {
        return timeLowIndex;
    }

    /**
     * Returns max time level for the worst T bit
     * 
     * @return maxTimeLevel:
     */
    public double getMaxTimeLevel()
    {
        return timeRight;
    }

    /**
     * Returns min time level for the worst T bit
     * 
     * @return minTimeLevel:
     */
    public double getMinTimeLevel()
    {
        return timeLeft;
    }

    /**
     * Returns number of points in a negative slope
     * 
     * @return numPointsInNegetiveSlope
     */
    private int getNumPointsInNegetiveSlope()
    {
        return numPointsInNegetiveSlope;
    }

    /**
     * Returns number of points present in Positive Slope
     * 
     * @return numPointsInPositiveSlope
     */
    private int getNumPointsInPositiveSlope()
    {
        return numPointsInPositiveSlope;
    }

    /**
     * 
     * @return int
     */
    private int getNumWindow()
    {
        return numWindow;
    }

    /**
     * 
     * @return int
     */
    private int getOneRegionCount()
    {
        return oneRegionCount;
    }

    /**
     * 
     * @return patterChange int
     */
    private int getPatternChange()
    {
        return patterChange;
    }

    /**
     * returns the mid right height of roof top array corresponding to non zero
     * cross
     * 
     * @return rightMiddleOfNonZeroCross:stores right middle of non zero cross
     */
    private int getRightMiddleOfNonZeroCross()
    {
        return rightMiddleOfNonZeroCross;
    }

    /**
     * Return the Instance.
     * 
     * @return TBitMeasurement
     */
    public static TBitMeasurement getTBitMeasurement()
    {
        // The instance is created on the first call and shared afterwards.
        if (null == tBitfield)
        {
            tBitfield = new TBitMeasurement();
        }
        return tBitfield;
    }

    public double getTimeLeft()
    {
        return timeLeft;
    }

    public double getTimeRight()
    {
        return timeRight;
    }

    /**
     * returns length of top array.
     * 
     * @return topLength:length of top array.
     */
    private int getTopLength()
    {
        return topLength;
    }

    /**
     * Returns the worst T bit time.
     * 
     * @return worstTbit:
     */
    public double getWorstTbit()
    {
        return worstTbit;
    }

    /**
     * 
     * @return int
     */
    private int getZeroRegionCount()
    {
        return zeroRegionCount;
    }

    /**
     * The method will give windows in horizontal direction.
     * 
     * @throws DVIException:
     */
    private void identifyHorizontalRange() throws DVIException
    {
        int temp = 0;
        int maxZeroLength = 0;
        int maxOneLength = 0;

        // At least two zero regions and two one regions are required. Otherwise no pair of
        // crossovers can be framed and DVIException is thrown.
        if (getZeroRegionCount() >= 2)
        {
            maxZeroLength = zeroRegionLength[0];
            for (int k = 1; k < zeroRegionCount; k++)
            {
                if (maxZeroLength < zeroRegionLength[k])
                {
                    maxZeroLength = zeroRegionLength[k];
                }
            }
        }
        else
        {
            throw new DVIException();
        }

        if (getOneRegionCount() >= 2)
        {
            maxOneLength = oneRegionLength[0];
            for (int k = 1; k < oneRegionCount; k++)
            {
                if (maxOneLength < oneRegionLength[k])
                {
                    maxOneLength = oneRegionLength[k];
                }
            }

        }
        else
        {
            throw new DVIException();
        }

        int lengthOfOne = getOneRegionCount();
        int maxMagntude = vSwing.getHighIndexLevel();
        int initialMag = vSwing.getLowIndexLevel();
        int middleLeft = (int) (maxMagntude + initialMag) / 2;

        int start = 0;
        int step = 0;

        // The margin is maxZeroLength / constant. A zero region shorter than the margin is treated
        // as a gap inside one crossover, so the one regions on both sides are merged into one
        // window. Fewer one regions give a larger divisor: under 8 use 10, 8 or 9 use 8, otherwise
        // 5. For example, maxZeroLength 155 with 4 one regions gives a margin of 15.5. A 15-row
        // gap is merged, and windows are widened by the truncated margin of 15 rows.
        double constant = 4;
        if (lengthOfOne < 8)
        {
            constant = 10;
        }
        else if (lengthOfOne < 10)
        {
            constant = 8;
        }
        else
        {
            constant = 5;
        }
        if (filterImage[0][middleLeft] == 1)
        {
            int l = changePattern[1] - changePattern[0];
            start = 1;
        }
        if (filterImage[499][middleLeft] == 1)
        {
            int l = changePattern[getPatternChange() - 1]
                    - changePattern[getPatternChange() - 2];
            step = 1;
        }

        // zeroRegionLength[i] is the black run before one region i, and zeroRegionLength[i + 1] is
        // the run after it. Window rows go into index 1 of startWindow and stopWindow. Index 0,
        // the level column, is set to 0 here and filled in by identifyVerticalRange.
        int i = 0;
        for (i = 0; i < lengthOfOne; i++)
        {
            // first one region
            if (0 == i)
            {
                // A short leading zero region means the first crossover touches row 0. In that
                // case the window starts at row 0 and absorbs following one regions while the gaps
                // after them stay short.
                if (zeroRegionLength[i] < maxZeroLength / constant)
                { // Depending upon the comparison between the zero region
                  // length and the max zero length
                    if (start == 0)
                    {
                        startOneWin[temp] = startOneRegion[i];
                        stopOneWin[temp] = stopOneRegion[i];
                        startWindow[temp][1] = 0;
                        startWindow[temp][0] = 0;
                        while ((i < lengthOfOne - 1)
                                && (zeroRegionLength[i + 1] < (maxZeroLength / constant)))
                        {
                            i++;
                        }
                        // If the merge reaches the last one region without a long gap, no lower
                        // window edge exists and the measurement fails.
                        if (i != lengthOfOne - 1)
                        {
                            stopWindow[temp][1] = stopOneRegion[i]
                                    + (int) (maxZeroLength / constant);
                        }
                        else
                        {
                            throw new DVIException();
                        }
                        stopWindow[temp][0] = 0;

                        temp++;
                    }
                }
                else if (zeroRegionLength[i + 1] < (maxZeroLength / constant))
                { // in which one is continuous
                    // Because the leading zero region lies above one region 0, startOneRegion[0]
                    // is at least as large as that region's length. Subtracting the margin
                    // therefore cannot go below row 0 here.
                    startOneWin[temp] = startOneRegion[i];
                    stopOneWin[temp] = stopOneRegion[i + 1];
                    startWindow[temp][1] = startOneRegion[i]
                            - (int) (maxZeroLength / constant);
                    startWindow[temp][0] = 0;
                    stopWindow[temp][1] = stopOneRegion[i + 1]
                            + (int) (maxZeroLength / constant);
                    stopWindow[temp][0] = 0;
                    temp++;
                    i++;
                }
                else
                {
                    startOneWin[temp] = startOneRegion[i];
                    stopOneWin[temp] = stopOneRegion[i];
                    startWindow[temp][1] = startOneRegion[i]
                            - (int) (maxZeroLength / constant);
                    startWindow[temp][0] = 0;
                    stopWindow[temp][1] = stopOneRegion[i]
                            + (int) (maxZeroLength / constant);
                    stopWindow[temp][0] = 0;
                    temp++;
                }
            }
            else if (i == lengthOfOne - 1) /*
                                             * when multiple & end with one
                                             * crossover
                                             */
            {
                // The last one region only gives a window when a zero region follows it. When that
                // zero region is short, the window runs to row 499, but only if the column ends
                // black. Otherwise the window is not counted.
                if (i + 1 < zeroRegionCount)
                {
                    if (zeroRegionLength[i + 1] < maxZeroLength / constant)
                    { /* when one is in continuous */
                        startOneWin[temp] = startOneRegion[i];
                        stopOneWin[temp] = stopOneRegion[i];
                        startWindow[temp][1] = startOneRegion[i]
                                - (int) (maxZeroLength / constant);
                        startWindow[temp][0] = 0;
                        if (filterImage[499][middleLeft] == 0)
                        {
                            stopWindow[temp][1] = 499;
                            stopWindow[temp][0] = 0;
                            temp++;
                        }
                        i++;
                    }
                    else
                    {
                        startOneWin[temp] = startOneRegion[i];
                        stopOneWin[temp] = stopOneRegion[i];
                        startWindow[temp][1] = startOneRegion[i]
                                - (int) (maxZeroLength / constant);
                        startWindow[temp][0] = 0;
                        stopWindow[temp][1] = stopOneRegion[i]
                                + (int) (maxZeroLength / constant);
                        stopWindow[temp][0] = 0;
                        temp++;
                    }
                }
            }
            else
            { /* when in between there is a crossover */
                if (zeroRegionLength[i + 1] < (maxZeroLength / constant))
                {
                    startOneWin[temp] = startOneRegion[i];
                    stopOneWin[temp] = stopOneRegion[i + 1];
                    startWindow[temp][1] = startOneRegion[i]
                            - (int) (maxZeroLength / constant);
                    startWindow[temp][0] = 0;
                    i++;

                    // Absorbs every further one region separated only by short gaps, so one window
                    // covers the whole merged crossover.
                    while ((i < lengthOfOne - 1)
                            && (zeroRegionLength[i + 1] < (maxZeroLength / constant)))
                    {
                        i++;
                    }

                    // When the merge reaches the last one region and the gap after it is short
                    // too, the window is closed at the image's last row.
                    if ((i == lengthOfOne - 1) && (i + 1 < zeroRegionCount)
                            && (zeroRegionLength[i + 1] < maxZeroLength
                                    / constant))
                    {
                        stopWindow[temp][1] = 499;
                        stopWindow[temp][0] = 0;

                    }
                    else
                    {
                        stopWindow[temp][1] = stopOneRegion[i]
                                + (int) (maxZeroLength / constant);
                        stopWindow[temp][0] = 0;
                    }
                    temp++;
                }
                else
                {
                    startOneWin[temp] = startOneRegion[i];
                    stopOneWin[temp] = stopOneRegion[i];
                    startWindow[temp][1] = startOneRegion[i]
                            - (int) (maxZeroLength / constant);
                    startWindow[temp][0] = 0;
                    stopWindow[temp][1] = stopOneRegion[i]
                            + (int) (maxZeroLength / constant);
                    stopWindow[temp][0] = 0;
                    temp++;
                }
            }
        }

        setNumWindow(temp); // sets the number of windows
    }

    /**
     * Horizontal number is kept unchanged while vertical number is changed.
     */
    private void identifyVerticalRange()
    {

        // Sets the level (column) limits of every window. The right limit goes into
        // stopWindow[i][0] and the left limit into startWindow[i][0]. The rows found by
        // identifyHorizontalRange stay as they are.
        int magnitude = vSwing.getHighIndexLevel();
        int init = vSwing.getLowIndexLevel();

        int baseLevel = (int) Math.round((magnitude + init) / 2);

        int numWind = getNumWindow();
        for (int i = 0; i < numWind; i++)
        {
            // Works on the middle row of the one regions merged into the window, not the middle of
            // the widened window.
            int y2 = (int) ((stopOneWin[i] + startOneWin[i]) / 2);
            int x1 = baseLevel;

            // Moves right from the middle level to the first white pixel, then across the white
            // run. l1 is the first black column after it, and l2 is the black gap that follows,
            // bounded by the high level. This first loop has no bound, so a row with no white
            // pixel right of the middle level runs past the image, and execute reports the
            // exception as error 142.
            while (filterImage[y2][x1] == 0)
            {
                x1++;
            }

            while (x1 < magnitude && filterImage[y2][x1] == 1)
            {
                x1++;
            }
            int l1 = x1;

            while (x1 < magnitude && filterImage[y2][x1] == 0)
            {
                x1++;
            }
            int l2 = x1 - l1;
            if (l2 != 0)
            {
                int initTop = startWindow[i][1];
                int initBottom = stopWindow[i][1];

                // Starts one third into the gap and moves toward the low level. The first column
                // whose window rows show at most four colour changes, that is at most two white
                // bands, becomes the right limit.
                x1 = l1 + (int) (l2 / 3);

                while (x1 > init)
                {
                    int matchCount = 0;
                    for (int y1 = initTop; y1 < initBottom; y1++)
                    {

                        if (filterImage[y1][x1] != filterImage[y1 + 1][x1])
                        {
                            matchCount++;
                        }

                    }

                    if (matchCount <= 4)
                    {
                        break;
                    }

                    x1--;
                }
                stopWindow[i][0] = x1;
            }
            else
            {
                int top1 = startWindow[i][1];
                int bottom = stopWindow[i][1];
                // Without a gap, the search starts a fifth of the swing below l1. For example,
                // levels 40 and 160 give 24 columns. It first steps left while the window's first
                // or last row is white at that column, and then accepts a column with at most
                // three changes. It never goes below the middle level.
                x1 = l1 - (int) Math.round((magnitude - init) / 5.0);
                while (((filterImage[top1][x1] == 1)
                        || (filterImage[bottom][x1] == 1)) && (x1 > baseLevel))
                {
                    x1--;
                }

                while (x1 > baseLevel)
                {

                    int matchCount = 0;
                    for (int y1 = top1; y1 < bottom; y1++)
                    {
                        if (filterImage[y1][x1] != filterImage[y1 + 1][x1])
                        {
                            matchCount++;
                        }

                    }
                    if (matchCount <= 3)
                    {
                        break;
                    }

                    x1--;
                }
                stopWindow[i][0] = x1;
            }

            // This is the mirror of the right side. It moves left from the middle level across the
            // first white run, and the left limit is searched toward the high level.
            x1 = baseLevel;
            while (filterImage[y2][x1] == 0)
            {
                x1--;
            }
            while ((x1 > init) && (filterImage[y2][x1] == 1))
            {
                x1--;
            }
            l1 = x1;
            while ((x1 > init) && (filterImage[y2][x1] == 0))
            {
                x1--;
            }
            l2 = l1 - x1;

            if (l2 != 0)
            {
                int topY = startWindow[i][1];
                int bottomY = stopWindow[i][1];

                x1 = l1 - (int) (l2 / 3);

                while (x1 < magnitude)
                {
                    int dem = 0;
                    for (int y1 = topY; y1 < bottomY; y1++)
                    {
                        if (filterImage[y1][x1] != filterImage[y1 + 1][x1])
                        {
                            dem++;
                        }
                    }

                    if (dem <= 4)
                    {
                        break;
                    }

                    x1++;
                }
                startWindow[i][0] = x1;
            }
            else
            {
                int topY = startWindow[i][1];
                int bottomY = stopWindow[i][1];
                // In this branch x1 is the column where the leftward walk stopped, not l1. The
                // left limit is never moved past the middle level.
                x1 = x1 + (int) Math.round((magnitude - init) / 5.0);

                while (((filterImage[topY][x1] == 1) || (filterImage[bottomY][x1] == 1))
                        && (x1 < baseLevel))
                {
                    x1++;
                }

                while (x1 < baseLevel)
                {
                    int dem = 0;
                    for (int y1 = topY; y1 < bottomY; y1++)
                    {
                        if (filterImage[y1][x1] != filterImage[y1 + 1][x1])
                        {
                            dem++;
                        }
                    }
                    if (dem <= 3)
                    {
                        break;
                    }
                    x1++;
                }
                startWindow[i][0] = x1;
            }
        }
    }

    /**
     * instantiate array variable
     */
    protected void initializeArray()
    {
        // The image is 500 rows by 200 level columns. The row bound 499 used throughout must match
        // IMAGE_SIZE, and the hit matrix must cover at least this size. At most 100 windows or
        // pattern changes can be stored.
        int MAX_WINDOW_SIZE = 100;
        int IMAGE_SIZE = 500;
        int SIZE = 200;
        imageMatHeight = IMAGE_SIZE;
        imageMatWidth = SIZE;
        filterImage = new int[imageMatHeight][imageMatWidth];
        changePattern = new int[MAX_WINDOW_SIZE];
        startWindow = new int[MAX_WINDOW_SIZE][2];
        stopWindow = new int[MAX_WINDOW_SIZE][2];

        startOneWin = new int[MAX_WINDOW_SIZE];
        stopOneWin = new int[MAX_WINDOW_SIZE];
        isCreossPresent = new boolean[MAX_WINDOW_SIZE];

        startZeroRegion = new int[MAX_WINDOW_SIZE];
        stopZeroRegion = new int[MAX_WINDOW_SIZE];
        zeroRegionLength = new int[MAX_WINDOW_SIZE];
        startOneRegion = new int[MAX_WINDOW_SIZE];
        stopOneRegion = new int[MAX_WINDOW_SIZE];
        oneRegionLength = new int[MAX_WINDOW_SIZE];

        negetiveLeft = new int[MAX_WINDOW_SIZE][4];
        negetiveRight = new int[MAX_WINDOW_SIZE][4];
        positiveLeft = new int[MAX_WINDOW_SIZE][4];
        positiveRight = new int[MAX_WINDOW_SIZE][4];

        // Each band contributes at most one point per column or row scanned, up to 300 points.
        pointsInNegSlope = new int[3 * MAX_WINDOW_SIZE][2];
        pointsInPosSlope = new int[3 * MAX_WINDOW_SIZE][2];
        crossX = new double[MAX_WINDOW_SIZE];
        crossY = new double[MAX_WINDOW_SIZE];
        crossTime = new double[MAX_WINDOW_SIZE];
        top = new long[IMAGE_SIZE];
        bottom = new long[IMAGE_SIZE];
        tempTop = new long[IMAGE_SIZE];
        tempBottom = new long[IMAGE_SIZE];

    }

    /**
     * Checks for the four belts, if any one band is missing, enters roof top
     * pattern matching. If roof top pattern matches, crossexists is true.
     * 
     * @param window:
     * @return boolean true if cross exists in the window else false
     */
    private boolean isCrossExists(int window)
    {
        // In the filtered image, a crossover inside the window crosses the border as four white
        // bands, giving exactly eight colour changes around the perimeter. Here left and right are
        // columns, while bottom and top are the window's first and last rows.
        boolean isCrsExists = false;
        int count = 0;
        int t = window;
        int left = startWindow[t][0];
        int bottom = startWindow[t][1];
        int right = stopWindow[t][0];
        int top = stopWindow[t][1];
        // detects left band
        for (int i = left + 1; i <= right; i++)
        {

            if (filterImage[bottom][i - 1] != filterImage[bottom][i])
            {
                count++;
            }
        }
        // detects top band
        for (int i = bottom + 1; i <= top; i++)
        {
            if (filterImage[i - 1][right] != filterImage[i][right])
            {
                count++;
            }
        }
        // detects right band
        for (int i = right; i > left; i--)
        {
            if (filterImage[top][i] != filterImage[top][i - 1])
            {
                count++;
            }
        }
        // detects bottom band
        for (int i = top; i > bottom; i--)
        {
            if (filterImage[i][left] != filterImage[i - 1][left])
            {
                count++;
            }
        }

        // Exactly eight changes marks an ordinary crossover. Any other count sends the window to
        // the roof top check on raw hit counts.
        if (count == 8)
        {
            isCrsExists = true;
            setIsNonZeroCross(false);

        }
        else
        {

            // counts the length of the window to be copied to memory
            int length = Math.abs(top - bottom) + 1;
            // Copies the raw hit counts of the right and left border columns over the window rows.
            // Index 0 of the copies is the window's first row.
            int tempCount = 0;
            for (int i = bottom; i <= top; i++)
            {
                tempTop[tempCount] = hitMatrix[i][right]; // copy column from right
                tempBottom[tempCount] = hitMatrix[i][left];// copy column from left
                tempCount++;
            }
            setTopLength(length);
            isCrsExists = nonZeroCrossRegion(tempTop, tempBottom);
            setIsNonZeroCross(true);
            // The middles found by checkCrossPattern are relative to the window, so the window's
            // first row is added to get image rows. When no roof top is found they are not
            // recomputed, and the previous values are shifted again.
            setLeftMiddleOfNonZeroCross((int) (bottom + getLeftMiddleOfNonZeroCross()));
            setRightMiddleOfNonZeroCross((int) (bottom + getRightMiddleOfNonZeroCross()));

        }
        isCreossPresent[window] = isCrsExists;
        return isCrsExists;
    }

    /**
     * returns true when non zero cross is detected
     * 
     * @return boolean
     */
    private boolean isNonZeroCross()
    {
        return isNonZeroCross;
    }

    /**
     * The key function calculates the exact crossover point of the four lines
     * using least square mean value method
     * 
     * @param window :
     *            number of window
     * @throws DVIException 
     */
    private void leastSquareMeanAxis(int window) throws DVIException
    {

        double cross_x = 0.0, cross_y = 0.0, m1 = 0.0, b1 = 0.0, m2 = 0.0, b2 = 0.0;
        int k = 0;
        int index1 = getNumPointsInPositiveSlope();
        int index2 = getNumPointsInNegetiveSlope();
        double sumX = 0.0;
        double sumY = 0.0;
        double sumXY = 0.0;
        double sumXX = 0.0; // to hold the sumation of (x*x) from all the points.
        double sumYY = 0.0; // to hold the sumation of (y*y) from all the points.
        double mean_x = 0.0;
        double mean_y = 0.0;
        // mean axis of the points in the negative slope
        for (k = 0; k < index2; k++)
        {
            sumX = sumX + (double) pointsInNegSlope[k][0];
            sumY = sumY + (double) pointsInNegSlope[k][1];
            sumXX = sumXX + (double) (pointsInNegSlope[k][0] * pointsInNegSlope[k][0]);
            sumYY = sumYY + (double) (pointsInNegSlope[k][1] * pointsInNegSlope[k][1]);
            sumXY = sumXY + (double) (pointsInNegSlope[k][0] * pointsInNegSlope[k][1]);
        }
        mean_x = (double) sumX / (double) index2;
        mean_y = sumY / (double) index2;
        // The points' mean axes are found by orthogonal least squares. With Sxx = sumXX - n*mx*mx,
        // Syy = sumYY - n*my*my and Sxy = sumXY - n*mx*my, this value is (Sxx - Syy) / (2*Sxy).
        // The slope m then solves m*m + 2*value*m - 1 = 0.
        double tanTwoThetaRadian = 0.5
                * ((sumYY - (index2 * mean_y * mean_y)) - (sumXX - (index2 * mean_x * mean_x))) / ((index2 * mean_x * mean_y) - sumXY);

        // This is the positive root of that equation, so m1 is always greater than zero. The other
        // root is -1/m1, the perpendicular axis. The positive root is the best fit when the
        // points' x-y covariance is positive. For (0,0), (1,1), (2,2): Sxx = Syy = 2, the value is
        // 0 and m1 = 1.
        double tanInRadian = -tanTwoThetaRadian + Math.sqrt(tanTwoThetaRadian * tanTwoThetaRadian + 1);
        m1 = tanInRadian;
        b1 = mean_y - (m1 * mean_x);

        sumX = 0.0;
        sumY = 0.0;
        sumXY = 0.0;
        sumXX = 0.0; // to hold the sumation of (x*x) from all the points.
        sumYY = 0.0; // to hold the sumation of (y*y) from all the points.
        mean_x = 0.0;
        mean_y = 0.0;
        // mean axis of the points in the positive slope
        for (k = 0; k < index1; k++)
        {
            sumX = sumX + (double) pointsInPosSlope[k][0];
            sumY = sumY + (double) pointsInPosSlope[k][1];
            sumXX = sumXX + (double) (pointsInPosSlope[k][0] * pointsInPosSlope[k][0]);
            sumYY = sumYY + (double) (pointsInPosSlope[k][1] * pointsInPosSlope[k][1]);
            sumXY = sumXY + (double) (pointsInPosSlope[k][0] * pointsInPosSlope[k][1]);
        }

        mean_x = sumX / index1;
        mean_y = sumY / index1;

        tanTwoThetaRadian = 0.5
                * ((sumYY - (index1 * mean_y * mean_y)) - (sumXX - (index1 * mean_x * mean_x))) / ((index1 * mean_x * mean_y) - sumXY);
        // This is the negative root, so m2 is always below zero. Because m1 > 0 > m2, the
        // denominator m2 - m1 used below can only fail through NaN, never through zero.
        double k1 = -1 * tanTwoThetaRadian - Math.sqrt(tanTwoThetaRadian * tanTwoThetaRadian + 1);
        m2 = k1;
        b2 = mean_y - (m2 * mean_x);

        // Finding the crossover of the two mean axis of the points
        double crossOverLength = 1.0E-20;
        // This is the intersection of y = m1*x + b1 and y = m2*x + b2. For example, m1 = 1, b1 =
        // 0, m2 = -1 and b2 = 10 give cross_x = -10 / -2 = 5 and cross_y = (0 - 10) / -2 = 5.
        cross_x = (b1 - b2) / (m2 - m1);
        cross_y = (b1 * m2 - b2 * m1) / (m2 - m1);
        // An empty point list makes a mean 0/0 and the result NaN. That case surfaces here as
        // DVIException, which execute reports as error 142.
        if (Double.isNaN(cross_x) || Double.isNaN(cross_y))
        {
            throw new DVIException();
        }
        // crossX is a column (level) position and crossY is a row (time) position. The row is
        // pulled back into the white band by isInsideBand when it falls outside.
        crossX[window] = (double) cross_x;
        crossY[window] = isInsideBand(window, cross_y);

    }

    /**
     * This method checks for non zero cross.
     * 
     * @param arrayOne :
     *            storing right column of the window.
     * @param arrayTwo:
     *            storing left column of the window.
     * @return boolean true when non zero cross exists.
     */
    private boolean nonZeroCrossRegion(long[] arrayOne, long[] arrayTwo)
    {
        boolean isNotZero = false;
        double average = 0.0;
        double bias = 0.0;
        int length = getTopLength();
        // average filter is applied to arrayOne and two to get the top and
        // bottom array
        top[0] = 0;
        top[length - 1] = 0;
        bottom[0] = 0;
        bottom[length - 1] = 0;
        // For hit counts, (a | b) == 0 only when both are zero. Any two zero neighbours among the
        // three taps therefore force 0 instead of an average, which drops single counts next to
        // empty cells.
        for (int i = 1; i < length - 1; i++)
        {
            // It checks for zero in adjacent element
            if ((arrayOne[i - 1] | arrayOne[i + 1]) == 0
                    || (arrayOne[i] | arrayOne[i + 1]) == 0
                    || (arrayOne[i - 1] | arrayOne[i]) == 0)
            {
                top[i] = 0;
            }
            else
            {
                average = arrayOne[i - 1] + arrayOne[i] + arrayOne[i + 1];
                average = average / 3;
                top[i] = (long) average;
            }

            if ((arrayTwo[i - 1] | arrayTwo[i + 1]) == 0
                    || (arrayTwo[i] | arrayTwo[i + 1]) == 0
                    || (arrayTwo[i - 1] | arrayTwo[i]) == 0)
            {
                bottom[i] = 0;
            }
            else
            {
                average = arrayTwo[i - 1] + arrayTwo[i] + arrayTwo[i + 1];
                average = average / 3;
                bottom[i] = (long) average;

            }

        }
        int minIndex = 0;
        int maxIndex = length - 1;
        int i = 0;
        // algorithem for remove bias for top: skip empty entries at both ends
        while (minIndex < length - 1 && top[minIndex] <= 0)
        {
            minIndex++;
        }
        while (maxIndex > minIndex && top[maxIndex] <= 0)
        {
            maxIndex--;
        }
        average = 0.0;
        // dc voltage is calculated
        for (i = minIndex; i <= maxIndex; i++)
        {
            average = average + top[i];
        }
        // The sum covers only the span between the first and last positive entries, but it is
        // divided by the full window length. A short hit span therefore gives a lower baseline.
        // For example, 30 hits spread over 3 entries of a 10-row window give 3, not 10.
        average = average / length;
        // bias is removed
        for (i = 1; i < length - 1; i++)
        {
            // Only the excess over the baseline is kept and negative values become 0, so only
            // peaks standing above the column's average remain.
            bias = top[i] - average;
            if (bias < 0)
            {

                top[i] = 0;
            }
            else
            {
                top[i] = Math.round(bias);
            }

        }
        // algorithem for remove bias for bottom: skip empty entries at both ends
        minIndex = 0;
        maxIndex = length - 1;
        while (minIndex < length - 1 && bottom[minIndex] <= 0)
        {
            minIndex++;
        }
        while (maxIndex > minIndex && bottom[maxIndex] <= 0)
        {
            maxIndex--;
        }
        average = 0.0;
        // dc voltage is calculated
        for (i = minIndex; i <= maxIndex; i++)
        {
            average = average + bottom[i];
        }
        average = average / length;
        // bias is removed
        for (i = 1; i < length - 1; i++)
        {
            bias = bottom[i] - average;
            if (bias < 0)
            {
                bottom[i] = 0;

            }
            else
            {
                bottom[i] = Math.round(bias);
            }
        }

        // top is the right column and sets the right middle. bottom is the left column and sets
        // the left middle. Because && short-circuits, the left middle is only updated when the
        // right column forms a roof top.
        if (checkCrossPattern(top, 1) && checkCrossPattern(bottom, -1))
        // a non zero cross exists when both top and bottom form the roof top
        // pattern
        {
            isNotZero = true;
        }
        return isNotZero;
    }

    /**
     * The method collects the points inside the negetive slope
     * 
     * @param window
     */
    private void pointsInsideNegativeSlope(int window)
    {
        // Collects one point per column or row of the band between the negative left and right
        // lines. Each point is the pixel with the highest hit count inside the band.
        // pointsInNegSlope holds 300 points, and the count grows even when no pixel in the band
        // has hits.
        int count = 0;

        int startX = 0;
        int startY = 0;
        int endX = 0;
        int endY = 0;
        int endXP = 0;
        int endYP = 0;
        int startXP = 0;
        int startYP = 0;

        double angle = 0.0;
        double angle1 = 0.0;
        startX = negetiveLeft[window][0];
        endX = negetiveLeft[window][2];
        startY = negetiveLeft[window][1];
        endY = negetiveLeft[window][3];

        startXP = negetiveRight[window][0];
        endXP = negetiveRight[window][2];
        startYP = negetiveRight[window][1];
        endYP = negetiveRight[window][3];

        // The slopes are rise per column. A line with equal x ends divides by zero and yields an
        // infinite or NaN slope instead of an exception.
        angle = (double) (endY - startY) / (double) (endX - startX);
        angle1 = (double) (endYP - startYP) / (double) (endXP - startXP);
        double Const = startY - (angle * startX);
        double Const1 = startYP - (angle1 * startXP);

        // A slope of at most 1 in magnitude means the band runs mainly along columns, so it is
        // sampled per column. Steeper bands are sampled per row below, so neither sampling skips
        // pixels.
        if (Math.abs(angle) <= 1)
        { // Slope is horizantal
            double dataPoint;
            long max;
            double arrowY;
            // The scan runs between the midpoints of the two lines' start and end x values,
            // ordered so that the loop always moves upward.
            int leftLim = (int) ((startX + startXP) / 2);
            int rightLim = (int) ((endX + endXP) / 2);
            if (leftLim > rightLim)
            {
                int temp1 = leftLim;
                leftLim = rightLim;
                rightLim = temp1;
            }
            count = 0;
            int y = 0;
            for (int x = leftLim; x <= rightLim; x++)
            {
                max = 0;
                // The two line values at this column are ordered so that a row qualifies when it
                // lies between them, whichever line is higher.
                arrowY = (angle1 * x) + Const1;
                dataPoint = (angle * x) + Const;
                if (arrowY < dataPoint)
                {
                    double temp1 = arrowY;
                    arrowY = dataPoint;
                    dataPoint = temp1;
                }
                // starting filling from bottom
                for (y = startWindow[window][1]; y < stopWindow[window][1]; y++)
                {
                    long temMax = hitMatrix[y][x];
                    if (y <= arrowY && y >= dataPoint && temMax > max)
                    {
                        max = temMax;
                        pointsInNegSlope[count][0] = x;
                        pointsInNegSlope[count][1] = y;
                    }
                }
                count++;
            }
            setNumPointsInNegetiveSlope(count);
            return;

        }
        // For other slope than horizontal
        count = 0;
        int botYIndex = 0;
        int topYIndex = 0;
        botYIndex = (int) ((startY + startYP) / 2);
        topYIndex = (int) ((endY + endYP) / 2);
        if (botYIndex > topYIndex)
        {
            int temp1 = botYIndex;
            botYIndex = topYIndex;
            topYIndex = temp1;
        }
        double dataPoint = 0.0;
        double arrowX = 0.0;
        // For steep bands each row is scanned, and the x range between the two lines is found by
        // inverting y = slope*x + const.
        for (int y = botYIndex; y <= topYIndex; y++)
        {
            long max = 0;
            arrowX = (y - Const1) / angle1;
            dataPoint = (y - Const) / angle;
            if (arrowX < dataPoint)
            {
                double temp = arrowX;
                arrowX = dataPoint;
                dataPoint = temp;

            }

            // filling points from left
            for (int x = startWindow[window][0]; x <= stopWindow[window][0]; x++)
            {
                long temMax = hitMatrix[y][x];
                if (x <= arrowX && x >= dataPoint && temMax > max)
                {
                    max = temMax;
                    pointsInNegSlope[count][0] = x;
                    pointsInNegSlope[count][1] = y;
                }
            }
            count++;

        }
        setNumPointsInNegetiveSlope(count);
    }

    /**
     * The method collects the points inside the positive slope
     * 
     * @param window
     */
    private void pointsInsidePositiveSlope(int window)
    {
        int count = 0;
        int startX = 0;
        int startY = 0;
        int endX = 0;
        int endY = 0;
        int endXP = 0;
        int endYP = 0;
        int startXP = 0;
        int startYP = 0;

        double angle = 0.0;
        double angle1 = 0.0;

        startX = positiveLeft[window][0];
        endX = positiveLeft[window][2];
        startY = positiveLeft[window][1];
        endY = positiveLeft[window][3];

        startXP = positiveRight[window][0];
        endXP = positiveRight[window][2];
        startYP = positiveRight[window][1];
        endYP = positiveRight[window][3];

        // The same sampling as the negative band. The lines are anchored at their end points, and
        // the rows scanned include the window's last row.
        angle = (double) (startY - endY) / (startX - endX);
        angle1 = (double) (startYP - endYP) / (startXP - endXP);
        double Const = endY - (angle * endX);
        double Const1 = endYP - (angle1 * endXP);
        if (Math.abs(angle) <= 1)
        { // horizontal slope
            int leftLim = (int) ((startX + startXP) / 2);
            int rightLim = (int) ((endX + endXP) / 2);
            if (leftLim > rightLim)
            {
                int temp1 = leftLim;
                leftLim = rightLim;
                rightLim = temp1;
            }

            int y = 0;
            double dataPoint = 0;
            long max = 0;
            for (int x = leftLim; x <= rightLim; x++)
            {
                max = 0;
                dataPoint = (angle * x) + Const;
                double arrowY = (angle1 * x) + Const1;
                if (dataPoint < arrowY)
                {
                    double temp = dataPoint;
                    dataPoint = arrowY;
                    arrowY = temp;
                }
                for (y = startWindow[window][1]; y <= stopWindow[window][1]; y++)
                {
                    long temMax = hitMatrix[y][x];
                    if (y <= dataPoint && y >= arrowY && temMax > max)
                    {
                        max = temMax;
                        pointsInPosSlope[count][0] = x;
                        pointsInPosSlope[count][1] = y;
                    }
                }
                count++;
            }
            setNumPointsInPositiveSlope(count);
            return;
        }

        // others than horizontal
        int leftLim = (int) ((startY + startYP) / 2);
        int rightLim = (int) ((endY + endYP) / 2);
        if (leftLim > rightLim)
        {
            int temp1 = leftLim;
            leftLim = rightLim;
            rightLim = temp1;
        }
        int x = 0;
        double dataPoint;
        double arrowX;
        for (int y = leftLim; y <= rightLim; y++)
        {
            long max = 0;
            dataPoint = (y - Const) / angle;
            arrowX = (y - Const1) / angle1;

            if (dataPoint < arrowX)
            {
                double temp = dataPoint;
                dataPoint = arrowX;
                arrowX = temp;
            }
            for (x = startWindow[window][0]; x <= stopWindow[window][0]; x++)
            {
                long temMax = hitMatrix[y][x];
                if (x <= dataPoint && x >= arrowX && temMax > max)
                {
                    max = temMax;
                    pointsInPosSlope[count][0] = x;
                    pointsInPosSlope[count][1] = y;
                }
            }
            count++;

        }
        setNumPointsInPositiveSlope(count);

    }

    /**
     * Resets all memory and variable
     */
    public void resetAll()
    {
        // Only the counters and the worst eye are reset. The arrays keep their contents and are
        // overwritten by the next execute.
        zeroRegionCount = 0;
        oneRegionCount = 0;
        numWindow = 0;
        worstEye.resetAll();
        crossTimeLength = 0;
    }

    /**
     * sets the hit matrix
     * 
     * @param hitMatrix
     *            hit counts of the acquired image
     */
    public void setHitMatrix(long[][] hitMatrix)
    {
        // The matrix is read as [row][level column] and must cover the full 500 by 200 image
        // before execute runs without cursors.
        this.hitMatrix = hitMatrix;
    }

    /**
     * sets isNonZeroCross to true or false
     * 
     * @param isNonZeroCross1
     *            :false when zero cross exists
     */
    private void setIsNonZeroCross(boolean isNonZeroCross1)
    {
        isNonZeroCross = isNonZeroCross1;
    }

    /**
     * stores the mid left height of roof top array corresponding to non zero
     * cross
     * 
     * @param middle:
     *            middle of left non zero cross
     */
    private void setLeftMiddleOfNonZeroCross(int middle)
    {
        leftMiddleOfNonZeroCross = middle;
    }

    /**
     * The method sets the number of points inside negative slope
     * 
     * @param index:
     *            the number of points.
     */
    private void setNumPointsInNegetiveSlope(int index)
    {
        numPointsInNegetiveSlope = index;
    }

    /**
     * The method sets the number of points inside positive slope
     * 
     * @param index:
     *            the number of points.
     */
    protected void setNumPointsInPositiveSlope(int index)
    {
        numPointsInPositiveSlope = index;
    }

    /**
     * sets number of valid windows
     * 
     * @param count1:
     */
    private void setNumWindow(int count1)
    {
        numWindow = count1;
    }

    /**
     * set number of one regions
     * 
     * @param count1
     */
    private void setOneRegionCount(int count1)
    {
        oneRegionCount = count1;
    }

    /**
     * sets the number of pattern changes
     * 
     * @param count1
     */
    private void setPatternChange(int count1)
    {
        patterChange = count1;
    }

    /**
     * stores the mid right height of roof top array corresponding to non zero
     * cross
     * 
     * @param middle:
     *            middle of right non zero cross
     */
    private void setRightMiddleOfNonZeroCross(int middle)
    {
        rightMiddleOfNonZeroCross = middle;
    }

    /**
     * transfers all the crossover time index to an array if cross exists is true
     * else the cross array of the worst eye detection is transfered
     */
    private void settingOfCrossTime()
    {
        // crossTime holds the cross rows of the windows with a crossover, in window order.
        int tc = 0;
        for (int i = 0; i < numWindow; i++)
        {
            if (isCreossPresent[i])
            {
                crossTime[tc] = crossY[i];
                tc++;
            }
        }
        // With no crossover in any window, the integer cross positions of the worst eye detection
        // are used instead.
        if (tc == 0)
        {
            // no cross over signal exists, take the cross positions from the
            // worst eye detection
            int[] tempCross = worstEye.getCrossArray();
            int len = worstEye.getCrossArrayLength();
            for (int j = 0; j < len; j++)
            {
                crossTime[j] = tempCross[j];
            }
            tc = len;
        }
        crossTimeLength = tc;

    }

    /**
     * store the length of top array
     * 
     * @param topLen
     *            :length of top array
     */
    private void setTopLength(int topLen)
    {
        topLength = topLen;
    }

    /**
     * Sets VSwingMeasurement to get the low and high level
     */
    public void setVSwing(VSwingMeasurement measurement)
    {
        // Must be set before execute runs without cursors, because every middle level and level
        // bound comes from this measurement.
        vSwing = measurement;
    }

    /**
     * sets the worst T bit value.
     * 
     * @param tBit:
     *            int
     */
    public void setWorstTbit(int tBit)
    {
        // The value is overwritten by the next execute.
        worstTbit = tBit;
    }

    /**
     * 
     * @param count1
     */
    private void setZeroRegionCount(int count1)
    {
        zeroRegionCount = count1;
    }

    /**
     * It checks whether the crossY co-ordinate is inside the band or not.
     * 
     * @return crossY double: cy if it is inside the narrowest band near the
     *         middle level, else the middle of that band.
     */

    public double isInsideBand(int window, double cy)
    {
        // Checks the white span in the columns within 5 of the middle level and uses the narrowest
        // one, since the crossover is tightest there. These 11 columns must lie inside the image.
        int bottomY = startWindow[window][1];
        int topY = stopWindow[window][1];

        // For an odd sum this rounds up: 41 and 160 give column 101. calculateStarAndStopRegion
        // and identifyVerticalRange truncate the same sum to 100.
        int index = (int) Math.round((vSwing.getHighIndexLevel() + vSwing.getLowIndexLevel()) / 2.0);

        int left = index - 5; // left to take care of zigzag pattern
        int right = index + 5;// right to take care of zigzag pattern

        int point1 = 0 ;
        int point2 = 0 ;
        int outCheck = Integer.MAX_VALUE;
        for (int step = left; step <= right; step++)
        {
            int tempY = bottomY;
            while (tempY < topY && filterImage[tempY][step] <= 0)
            {
                tempY++;
            }

            int tempY1 = topY;
            while ((tempY1 > tempY) && (filterImage[tempY1][step] <= 0))
            {
                tempY1--;
            }

            // A column with no white pixel in the window gives a span of 0 at the last row and
            // wins. In that case the result is always the window's last row.
            int dem = tempY1 - tempY;
            if (outCheck > dem)
            {
                outCheck = dem;
                point1 = tempY;
                point2 = tempY1;
            }
        }

        // cy is kept only when it lies strictly inside the span. Otherwise the span's middle row
        // is returned.
        if ((cy > point1) && (cy < point2))
        {
            return cy;
        }
        return (point1 + point2) / 2.0;
    }
}

/*
 * Turns horizontal eye-opening results into pixel coordinates for a trend plot, adding one point
 * for each execute call. Callers set the acquisition number, the y range (high, low) and the
 * measured values through the setters, then call execute. execute adds a point to six parallel int
 * arrays and fires PROP_PLOT_RESULT_READY, so listeners can redraw from the getters. The arrays
 * share dataIndexCounter as their last valid index, and index 0 is a start point pinned at the
 * plot origin. One shared instance comes from getHopenEyeTrendPlotModel; resetData, or a "Reset
 * Results" event from the measurement, rewinds the counter and the ranges.
 */
package tek.apps.dso.dvi.plot;

import tek.apps.dso.dvi.DVIApp;

public class HopenEyeTrendPlotModel
    implements HopenEyeTrendPlotInterface, java.beans.PropertyChangeListener
{
    /**
     * Shared instance, created lazily by getHopenEyeTrendPlotModel.
     */
    public static HopenEyeTrendPlotModel hopenEyeTrendPlotModel = null;
    /**
     * Pixel x of each point; entries 0..dataIndexCounter are valid, and the entries of the
     * ordinate arrays at the same index belong to the same point.
     */
    private int[]     acqNumX = null;
    private int       acqNum = 0;
    private int[]     highTbitY = null;
    private int[]     lowTbitY = null;
    private int[]     worstHighTbitY = null;  
    private double    worstHighTbit = 0.0;
    private double    highTbit = 0.0;
    private int[]     worstLowTbitY = null;  
    private double    worstLowTbit = 0.0;
    private double    lowTbit = 0.0; 
    public int        maxAcq = 0;
    private int[]     middleMaskUpperY = null;
    private double    middleMaskUpperTime = 0.0;
    private int[]     middleMaskLowerY = null;
    private double    middleMaskLowerTime = 0.0; 
    /**
     * Acquisition number that maps to the left edge: x = round(xScale * (acqNum - minAcq)) +
     * PLOT_ORIGIN_X.
     */
    private int       minAcq =  0;  
    /**
     * Index of the newest point; 0 means no point has been added since the last reset.
     */
    private int       dataIndexCounter = 0;
    private double    highJitter = 0.0;
    private int[]     highJitterY = null;    
    private double    lowJitter = 0.0;
    private int[]     lowJitterY = null;    
    /**
     * Value mapped to the top of the drawable area; low maps to the bottom, and their difference
     * sets yScale.
     */
    private double    high= 0.0;
    private double    low = 0.0;
    /**
     * Acquisition span covered by the drawable width; it only grows, in adjustXscale, until
     * resetData restores INIT_X_MAX.
     */
    private int       plotXmax  = PlotConstants.INIT_X_MAX;
    private double    xScale = 0.0;
    private double    yScale = 0.0; 

    /**
     * Listeners receive PROP_PLOT_RESULT_READY after each execute.
     */
    protected transient java.beans.PropertyChangeSupport pcs = new java.beans.PropertyChangeSupport(this);
    
    private boolean dataAvailable = false;

    /**
     * Registers for the measurement's "Reset Results" events before allocating the initial
     * 1000-entry arrays.
     */
    private HopenEyeTrendPlotModel()
    {
        DVIApp.getApplication().getMeasurement().addPropertyChangeListener(
                        "Reset Results", this);  
        initArrays();
    } 
  
    public void addPropertyChangeListener(java.lang.String propertyName
                        , java.beans.PropertyChangeListener listener)
    {
        pcs.addPropertyChangeListener(propertyName, listener);
    }

    /**
     * Adjust the abscissa scale when the acquisition number exceeds
     *   the present max, and rescale the x values already stored.
     */
    private void adjustXscale()
    {
        // Called from createPlotData only when acqNum exceeds plotXmax, so the step below always
        // enlarges the span.
        int oldXmax = plotXmax;
        int newMax = getAcqNum();

        // step by 5K up to 200K, by 10K up to 500K, and by 50K after
        if(newMax <= 200e3 )
        {
            plotXmax += 5e3;
        }
        else if(newMax <= 500e3)
        {
            plotXmax += 10e3;
        }
        else  plotXmax += 50e3;

        // Extra 5K steps cover a jump past the first step; for example, plotXmax 20000 and acqNum
        // 31000 give 25000, then 30000, then 35000.
        while (newMax > plotXmax)
           plotXmax += 5e3;

        // With plotXmax going from 20000 to 25000 the ratio is 0.8, so a stored x of 29 + 400
        // becomes 29 + 320 = 349.
        double scaleRatio = oldXmax / (double) plotXmax ;

        //  recalculate abscissas with the new xScale;
        for (int i = 1; i <= dataIndexCounter - 1; i++)
        {
        // Rescales about the origin; index 0 sits at the origin and stays put, and the newest
        // index is skipped because createPlotData computes it fresh with the new xScale.
        acqNumX[i] = (int) ((acqNumX[i] - PlotConstants.PLOT_ORIGIN_X) * scaleRatio)
                                      + PlotConstants.PLOT_ORIGIN_X;
        }

        java.lang.Thread.yield();

    } 
    
    /**
     * Adds point dataIndexCounter and fills its x and its six ordinates from the values set since
     * the last call.
     */
    private void createPlotData()
    {
        // The counter is advanced first, so the first call after a reset writes index 1 and also
        // fills index 0.
        dataIndexCounter++ ;
    
        // Growing all six arrays at once keeps them the same length; with length 1000, reaching
        // index 1000 grows them to 1500.
        if (dataIndexCounter >= getAcqNumX().length)
        {
            acqNumX = reallocateArray(acqNumX);
            worstHighTbitY = reallocateArray(worstHighTbitY);
            highJitterY = reallocateArray(highJitterY);
            middleMaskUpperY = reallocateArray(middleMaskUpperY); 
            middleMaskLowerY = reallocateArray(middleMaskLowerY);
            lowJitterY = reallocateArray(lowJitterY);
            worstLowTbitY = reallocateArray(worstLowTbitY);
        }
 
        // if the acquisition number exceeds plotXmax, rescale the x axis
        if (getAcqNum() > plotXmax)
        {
            adjustXscale();
        }

        // For example, 430 / 20000 = 0.0215 pixels per acquisition, so acqNum 10000 with minAcq 0
        // lands at round(215) + 29 = 244.
        xScale = (double) PlotConstants.DRAWABLE_WIDTH / (double)getPlotXmax();
    
        // Y pixels are counted down from the top: with high 1.0 and low 0.0 the scale is 165, and
        // a value of 0.4 gives round(165 * 0.6) = 99.
        yScale = (double) PlotConstants.DRAWABLE_HEIGHT / (double) (getHigh() - getLow());

        // Values above high give negative pixels and values below low give more than 165; both are
        // clamped into 0..165.
        int maxYCoord = PlotConstants.DRAWABLE_HEIGHT;
        int minYcoord = 0;

        // ordinates are clamped to the drawable height
        if (1 == dataIndexCounter)
        {   
             // On the first point, index 0 gets the same ordinates at the origin x, so each trace
             // starts at the left edge.
             acqNumX[0] = PlotConstants.PLOT_ORIGIN_X;
             worstHighTbitY[0] = (int) java.lang.Math.round( yScale * (getHigh() - worstHighTbit));
             if (worstHighTbitY[0] > maxYCoord)
                worstHighTbitY[0] = maxYCoord;
             else if (worstHighTbitY[0] < minYcoord)
                worstHighTbitY[0] = minYcoord;

             highJitterY[0] = (int) java.lang.Math.round( yScale * (getHigh() - highJitter));
             if (highJitterY[0] > maxYCoord)
                 highJitterY[0] = maxYCoord;
             else if (highJitterY[0] < minYcoord)
                 highJitterY[0] = minYcoord;

             middleMaskUpperY[0] = (int) java.lang.Math.round( yScale * (getHigh() - middleMaskUpperTime));
             if (middleMaskUpperY[0] > maxYCoord)
               middleMaskUpperY[0] = maxYCoord;
             else if (middleMaskUpperY[0] < minYcoord)
               middleMaskUpperY[0] = minYcoord;

             middleMaskLowerY[0] =    (int) java.lang.Math.round( yScale * (getHigh() - middleMaskLowerTime));
             if (middleMaskLowerY[0] > maxYCoord)
                middleMaskLowerY[0] = maxYCoord;
             else if (middleMaskLowerY[0] < minYcoord)
                 middleMaskLowerY[0] = minYcoord;

             lowJitterY[0] = (int) java.lang.Math.round( yScale * (getHigh() - lowJitter));
             if (lowJitterY[0] > maxYCoord)
                lowJitterY[0] = maxYCoord;
             else if (lowJitterY[0] < minYcoord)
               lowJitterY[0] = minYcoord; 

             worstLowTbitY[0] = (int) java.lang.Math.round( yScale * (getHigh() - worstLowTbit));
             if (worstLowTbitY[0] > maxYCoord)
                worstLowTbitY[0] = maxYCoord;
             else if (worstLowTbitY[0] < minYcoord)
               worstLowTbitY[0] = minYcoord;
        } 

        // Ordinates always use the current yScale; only the x values are ever rescaled afterwards.
        acqNumX[dataIndexCounter]    = (int) java.lang.Math.round(xScale * (getAcqNum() - getMinAcq()))
                                                      + PlotConstants.PLOT_ORIGIN_X;
        worstHighTbitY[dataIndexCounter]    = (int) java.lang.Math.round( yScale * (getHigh() - worstHighTbit));
        if (worstHighTbitY[dataIndexCounter] > maxYCoord)
                worstHighTbitY[dataIndexCounter] = maxYCoord;
            else if (worstHighTbitY[dataIndexCounter] < minYcoord)
            worstHighTbitY[dataIndexCounter] = minYcoord;

        highJitterY[dataIndexCounter]       = (int) java.lang.Math.round( yScale * (getHigh() - highJitter));
        if (highJitterY[dataIndexCounter] > maxYCoord)
        highJitterY[dataIndexCounter] = maxYCoord;
        else if (highJitterY[dataIndexCounter] < minYcoord)
        highJitterY[dataIndexCounter] = minYcoord;

        middleMaskUpperY[dataIndexCounter]  = (int) java.lang.Math.round( yScale * (getHigh() - middleMaskUpperTime));
        if (middleMaskUpperY[dataIndexCounter] > maxYCoord)
        middleMaskUpperY[dataIndexCounter] = maxYCoord;
        else if (middleMaskUpperY[dataIndexCounter] < minYcoord)
        middleMaskUpperY[dataIndexCounter] = minYcoord;

        middleMaskLowerY[dataIndexCounter]  = (int) java.lang.Math.round( yScale * (getHigh() - middleMaskLowerTime));
        if (middleMaskLowerY[dataIndexCounter] > maxYCoord)
        middleMaskLowerY[dataIndexCounter] = maxYCoord;
        else if (middleMaskLowerY[dataIndexCounter] < minYcoord)
        middleMaskLowerY[dataIndexCounter] = minYcoord;

        lowJitterY[dataIndexCounter]        = (int) java.lang.Math.round( yScale * (getHigh() - lowJitter));
        if (lowJitterY[dataIndexCounter] > maxYCoord)
        lowJitterY[dataIndexCounter] = maxYCoord;
        else if (lowJitterY[dataIndexCounter] < minYcoord)
        lowJitterY[dataIndexCounter] = minYcoord; 

        worstLowTbitY[dataIndexCounter]  = (int) java.lang.Math.round( yScale * (getHigh() - worstLowTbit));
        if (worstLowTbitY[dataIndexCounter] > maxYCoord)
            worstLowTbitY[dataIndexCounter] = maxYCoord;
        else if (worstLowTbitY[dataIndexCounter] < minYcoord)
        worstLowTbitY[dataIndexCounter] = minYcoord;
      
        // Stays true until resetData, so callers can tell whether any point exists.
        dataAvailable = true;
    }   


    /**
     * Builds the point and then notifies listeners, so a listener reading the getters sees the new
     * point.
     */
    public void execute()
    {
        createPlotData();  
        java.lang.Thread.yield();  
        // Old and new values are both null, so PropertyChangeSupport fires on every call.
        pcs.firePropertyChange(PlotConstants.PROP_PLOT_RESULT_READY, null,null);
   }
    
    public int getAcqNum()
    {
        return acqNum;
    }
    
    public int[] getAcqNumX()
    {
        return acqNumX;
    }    

    public int getDataIndexCounter() 
    {
        return dataIndexCounter;
    }

    public double getHigh()
    {
        return high;
    }

    public double getHighJitter()
    {
        return highJitter;
    }

    public int[] getHighJitterY()
    {
        return highJitterY;
    }

    public double getHighTbit() 
    {
        return highTbit;
    }

    public int[] getHighTbitY()
    {
        return highTbitY;
    }                

    /**
     * Creates the instance on first use; that also registers it with the measurement.
     */
    public static HopenEyeTrendPlotModel getHopenEyeTrendPlotModel()
    {
        if(null == hopenEyeTrendPlotModel)
            hopenEyeTrendPlotModel = new HopenEyeTrendPlotModel();
        
        return hopenEyeTrendPlotModel;
    }

    public double getLow()
    {
        return low;
    }

    public double getLowJitter()
    {
        return lowJitter;
    }

    public int[] getLowJitterY()
    {
        return lowJitterY;
    }

    public double getLowTbit()
    {
        return lowTbit;
    }

    public int[] getLowTbitY()
    {
        return lowTbitY;
    }

    public int getMaxAcq()
    {
        return maxAcq;
    }

    public int[] getMiddleMaskLowerY() 
    {
        return middleMaskLowerY;
    }

    public int[] getMiddleMaskUpperY()
    {
        return middleMaskUpperY;
    }

    public int getMinAcq()
    {
        return minAcq;
    }

    public int getPlotXmax()
    {
        return plotXmax;
    }
    
    public double getWorstHighTbit() 
    {
        return worstHighTbit;
    }

    public double getWorstLowTbit() 
    {
        return worstLowTbit;
    }
    
    public int[] getWorstTbitLowerY() 
    {
        return worstLowTbitY;
    }

    public int[] getWorstTbitUpperY() 
    {
        return worstHighTbitY;
    }

    public double getXscale()
    {
        return xScale;
    }

    public double getYscale()
    {
        return yScale;
    } 

    /**
     * Allocates 1000 entries per array; highTbitY and lowTbitY are left as they are.
     */
    public void initArrays()
    {
        acqNumX                  = new int[1000];
        worstHighTbitY           = new int[1000];
        highJitterY              = new int[1000];
        middleMaskUpperY         = new int[1000];
        middleMaskLowerY         = new int[1000];
        lowJitterY               = new int[1000];
        worstLowTbitY            = new int[1000];
    }   

    public boolean isDataAvailable()
    {
        return dataAvailable;
    }
    
    //Implementation of the PropertyChangeListener interface
    public void propertyChange(java.beans.PropertyChangeEvent pce)
    {
        // Listens only for "Reset Results", so other properties from the measurement are ignored.
        if(pce.getPropertyName().equals("Reset Results"))
        {  
            resetData();
        }

    }
    
    public void removePropertyChangeListener(java.lang.String propertyName
                    , java.beans.PropertyChangeListener listener)
    {
        pcs.removePropertyChangeListener(propertyName, listener);
    }

    /**
     * Arrays keep their size and contents; new points overwrite them from index 0 after the next
     * execute.
     */
    public void resetData()
    {
        dataIndexCounter = 0;
        plotXmax = PlotConstants.INIT_X_MAX;   
        setAcqNum(0);
        dataAvailable = false; 
        setMaxAcq(0);
        setMinAcq(0);
        setHigh(0.0);
        setLow(0.0);
        
    }
    
    public void setAcqNum(int newAcqNum)
    {
        acqNum = newAcqNum;
    }

    public void setHigh(double newHigh) 
    {
        high = newHigh;
    }

    public void setHighJitter(double highJitter)
    {
        this.highJitter = highJitter;
    }

    public void setHighTbit(double highTbit)
    {
        this.highTbit = highTbit;
    }    

    public void setLow(double newLow)
    {
        low = newLow;
    } 
    
    public void setLowJitter(double lowJitter) 
    {
        this.lowJitter = lowJitter;
    }

    public void setLowTbit(double lowTbit) 
    {
        this.lowTbit = lowTbit;
    }

    public void setMaxAcq(int newMaxAcq)
    {
        maxAcq = newMaxAcq;
    }
    
    /**
     * Stores into middleMaskLowerTime, which createPlotData maps to middleMaskLowerY.
     */
    public void setMiddleMaskLowerTbit(double middleMaskLowerTbit) 
    {
        this.middleMaskLowerTime = middleMaskLowerTbit;
    }

    public void setMiddleMaskUpperTbit(double middleMaskUpperTbit) 
    {
        this.middleMaskUpperTime = middleMaskUpperTbit;
    }

    public void setMinAcq(int newMinAcq)
    {
        minAcq = newMinAcq;
    }  
    
    private void setPlotXmax(int newXmax)
    {
        plotXmax = newXmax;
    }

    public void setWorstHighTbit(double worstHighTbit)
    {
        this.worstHighTbit = worstHighTbit;
    }

    public void setWorstLowTbit(double worstLowTbit)
    {
        this.worstLowTbit = worstLowTbit;
    }

    /**
     * Returns a copy 500 entries longer with the old values in front; callers must replace their
     * field with the result.
     */
    private int[] reallocateArray(int[] originalArray)
    {    
        int[] newArray = new int[originalArray.length + 500];
        System.arraycopy(originalArray, 0, newArray, 0, originalArray.length);
        java.lang.Thread.yield();
        return newArray;
    }
}

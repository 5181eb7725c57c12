/*
 * Turns per-acquisition voltage levels for the eye masks, waveform margins and voltage swings into
 * pixel coordinates for a trend plot, held in one shared instance. A caller sets the voltage
 * range, the acquisition number and the level voltages through the setters, then calls execute.
 * That appends one point to every coordinate array and fires "plot result ready", so listeners can
 * read the arrays through the getters. x spans 430 pixels from an offset of 29, and its
 * acquisition range widens in steps once the count passes it; y runs from 0 at maxVoltage to 165
 * at minVoltage. A "Reset Results" event from the application's measurement clears the counters,
 * so plotting restarts at index 0.
 */
package tek.apps.dso.dvi.plot;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import tek.apps.dso.dvi.DVIApp;

//This class provides model interface for communicating
//with the plot panel class
public class VopenEyeTrendPlotModel
    implements VopenEyeTrendPlotInterface, PropertyChangeListener {
  /**private fields*/
  private int[] topMaskUpperY = null;
  /**
   * Each int[] holds one plot y per trend point, with 0 at the top and 165 at the bottom; each
   * double is the voltage that createPlotData converts into those y values.
   */
  private int[] topMaskLowerY = null;
  private double topMaskLowerVoltage = 0.0;
  private int[] middleMaskUpperY = null;
  private int[] middleMaskLowerY = null;
  private double middleMaskUpperVoltage = 0.0;
  private double middleMaskLowerVoltage = 0.0;
  private int[] bottomMaskUpperY = null;
  private int[] bottomMaskLowerY = null;
  private double bottomMaskUpperVoltage = 0.0;
  private double bottomMaskLowerVoltage = 0.0;
  private int[] topMaskWfmMarginLowerY = null;
  private int[] topMaskWfmMarginUpperY = null;
  private double topMaskWfmMarginLowerVoltage = 0.0;
  private double topMaskWfmMarginUpperVoltage = 0.0;
  private int[] bottomMaskWfmMarginLowerY = null;
  private int[] bottomMaskWfmMarginUpperY = null;
  private double bottomMaskWfmMarginLowerVoltage = 0.0;
  private double bottomMaskWfmMarginUpperVoltage = 0.0;
  private int[] highVswingY = null;
  private int[] lowVswingY = null;
  private double highVswingVoltage = 0.0;
  private double lowVswingVoltage = 0.0;
  private double maxVoltage = 0.0;
  private double minVoltage = 0.0;
  /**
   * Lazily created single instance returned by getVopenEyeTrendPlotModel.
   */
  private static VopenEyeTrendPlotModel aVopenEyeTrendPlotModel = null;
  /**
   * Pixel x of each point; index 0 is the left edge 29, and later entries are rewritten by
   * adjustXscale when the range grows.
   */
  private int[] acqNumX = null;
  private int maxAcqNum = 0;
  private int minAcqNum = 0;
  private int acqNum = 0;
  /**
   * Index of the newest point in every coordinate array; points 0 through this value are valid,
   * and 0 means nothing has been plotted since the last reset.
   */
  private int dataIndexCounter = 0;
  /**
   * Acquisition count that maps to the right edge of the 430-pixel x span; starts at 20000 and
   * returns to it on reset.
   */
  private int plotXmax = 20000;
  /**
   * Notifies listeners registered per property name, such as for "plot result ready".
   */
  protected transient PropertyChangeSupport pcs =
      new PropertyChangeSupport(this);
  /**
   * Set by createPlotData and cleared by resetData, so it tells whether any point exists since the
   * last reset.
   */
  private boolean dataAvailable = false;

  /**private constructor for singleton pattern implementation*/
  private VopenEyeTrendPlotModel() {

    //listen for measurement result resets
    DVIApp.getApplication().getMeasurement().addPropertyChangeListener(
        "Reset Results", this);

    //initialize the arrays
    initArrays();

  }

  /**
   * adds a property change listener
   * @param a_listener the property change listener
   */
  public void addPropertyChangeListener(String a_propertyId,
                                        PropertyChangeListener a_listener) {
    pcs.addPropertyChangeListener(a_propertyId, a_listener);
  }

  /**readjust x scale if exceeds the scale, by 5K, 10K, or 50K*/
  private void adjustXscale() {

    // Runs only when the current acquisition number has passed plotXmax. It grows plotXmax by a
    // step chosen from the acquisition number, adds 5000 more until the number is covered, and
    // then shrinks the x of points already stored so they fit the wider range.
    double old_xMaxScale = plotXmax;
    int tempAcqNum = getAcqNum();

    // Step size rises with the count: 5000 up to 200000 acquisitions, 10000 up to 500000, and
    // 50000 beyond; for example acquisition 21000 moves plotXmax from 20000 to 25000.
    if (tempAcqNum <= 200000.0) {
      plotXmax += 5000.0;
    }
    else if (tempAcqNum <= 500000.0) {
      plotXmax += 10000.0;
    }
    else {
      plotXmax += 50000.0;
    }

    // One step can fall short when the count jumps far ahead; acquisition 40000 against 20000
    // gives 25000, then 30000, 35000 and 40000.
    while (tempAcqNum > plotXmax) {
      plotXmax += 5000.0;
    }

    //recalculate X for previous points
    double factor = old_xMaxScale / plotXmax;
    // Index 0 stays at the 29 offset and the current index has not been written yet, so only
    // indexes 1 through dataIndexCounter-1 are shifted. With factor 20000/25000 = 0.8, an x of 244
    // becomes 215*0.8 + 29 = 201, truncated by the int cast.
    for (int i = 1; i <= dataIndexCounter - 1; i++) {
      acqNumX[i] = (int) ( (acqNumX[i] - 29) * factor) + 29;

    }

    // Lets other threads run after the rescale loop.
    Thread.yield();
  }

  /**
   * Appends one point. It advances dataIndexCounter first, widens the x range if needed, grows the
   * arrays if they are full, then converts each level voltage into a y clamped to 0..165.
   */
  private void createPlotData() {
    int maxYarrayValue = 165;
    int minYarrayValue = 0;

    // Incremented before anything else, so adjustXscale and the growth check both see the index
    // about to be written, and the first point after a reset lands at index 1.
    dataIndexCounter++;

    // Must run before acqNumX is written below, so the new point is placed with the widened scale
    // that the rescaled older points already use.
    if (getAcqNum() > getPlotXmax()) {
      adjustXscale();
    }

    // With 1000 initial slots, writing index 1000 first grows every array to 1500; all thirteen
    // arrays are grown together so they keep the same length.
    if (dataIndexCounter >= getAcqNumX().length) {
      acqNumX = reallocateArray(acqNumX);
      topMaskUpperY = reallocateArray(topMaskUpperY);
      topMaskLowerY = reallocateArray(topMaskLowerY);
      topMaskWfmMarginUpperY = reallocateArray(topMaskWfmMarginUpperY);
      topMaskWfmMarginLowerY = reallocateArray(topMaskWfmMarginLowerY);
      highVswingY = reallocateArray(highVswingY);
      middleMaskUpperY = reallocateArray(middleMaskUpperY);
      middleMaskLowerY = reallocateArray(middleMaskLowerY);
      bottomMaskWfmMarginUpperY = reallocateArray(bottomMaskWfmMarginUpperY);
      bottomMaskWfmMarginLowerY = reallocateArray(bottomMaskWfmMarginLowerY);
      lowVswingY = reallocateArray(lowVswingY);
      bottomMaskUpperY = reallocateArray(bottomMaskUpperY);
      bottomMaskLowerY = reallocateArray(bottomMaskLowerY);
    }

    //If this is the first time the data is being put in the
    //arrays, index 0 is preset as well.

    //x = acquisition number, y = voltage.
    //The values below just scale them to plot coordinates.
    double plotXScale = 430.0 / getPlotXmax();
    // y counts down from maxVoltage. With maxVoltage 1.0 and minVoltage -0.65 the scale is 100
    // pixels per volt, so a level of 0.4 V maps to 60, 1.2 V maps to -20 and is clamped to 0, and
    // -0.8 V maps to 180 and is clamped to 165.
    double plotYScale = 165.0 / (getMaxVoltage() - getMinVoltage());

    // On the first point since a reset, index 0 gets the same y values at x 29, so each line
    // starts at the plot's left edge instead of at the first point's x.
    if (1 == dataIndexCounter) {

      acqNumX[0] = 29;
      topMaskLowerY[0] = (int) Math.round(plotYScale * (getMaxVoltage() -
                                                        topMaskLowerVoltage));

      if (topMaskLowerY[0] > maxYarrayValue) {
        topMaskLowerY[0] = maxYarrayValue;
      }
      else if (topMaskLowerY[0] < minYarrayValue) {
        topMaskLowerY[0] = minYarrayValue;
      }

      topMaskWfmMarginUpperY[0] = (int) Math.round(plotYScale *
          (getMaxVoltage() - topMaskWfmMarginUpperVoltage));
      if (topMaskWfmMarginUpperY[0] > maxYarrayValue) {
        topMaskWfmMarginUpperY[0] = maxYarrayValue;
      }
      else if (topMaskWfmMarginUpperY[0] < minYarrayValue) {
        topMaskWfmMarginUpperY[0] = minYarrayValue;
      }

      topMaskWfmMarginLowerY[0] = (int) Math.round(plotYScale *
          (getMaxVoltage() - topMaskWfmMarginLowerVoltage));
      if (topMaskWfmMarginLowerY[0] > maxYarrayValue) {
        topMaskWfmMarginLowerY[0] = maxYarrayValue;
      }
      else if (topMaskWfmMarginLowerY[0] < minYarrayValue) {
        topMaskWfmMarginLowerY[0] = minYarrayValue;
      }

      highVswingY[0] = (int) Math.round(plotYScale * (getMaxVoltage() -
                                                      highVswingVoltage));
      if (highVswingY[0] > maxYarrayValue) {
        highVswingY[0] = maxYarrayValue;
      }
      else if (highVswingY[0] < minYarrayValue) {
        highVswingY[0] = minYarrayValue;
      }

      middleMaskUpperY[0] = (int) Math.round(plotYScale * (getMaxVoltage() -
          middleMaskUpperVoltage));
      if (middleMaskUpperY[0] > maxYarrayValue) {
        middleMaskUpperY[0] = maxYarrayValue;
      }
      else if (middleMaskUpperY[0] < minYarrayValue) {
        middleMaskUpperY[0] = minYarrayValue;
      }

      middleMaskLowerY[0] = (int) Math.round(plotYScale * (getMaxVoltage() -
          middleMaskLowerVoltage));
      if (middleMaskLowerY[0] > maxYarrayValue) {
        middleMaskLowerY[0] = maxYarrayValue;
      }
      else if (middleMaskLowerY[0] < minYarrayValue) {
        middleMaskLowerY[0] = minYarrayValue;
      }

      bottomMaskWfmMarginUpperY[0] = (int) Math.round(plotYScale *
          (getMaxVoltage() - bottomMaskWfmMarginUpperVoltage));
      if (bottomMaskWfmMarginUpperY[0] > maxYarrayValue) {
        bottomMaskWfmMarginUpperY[0] = maxYarrayValue;
      }
      else if (bottomMaskWfmMarginUpperY[0] < minYarrayValue) {
        bottomMaskWfmMarginUpperY[0] = minYarrayValue;
      }

      bottomMaskWfmMarginLowerY[0] = (int) Math.round(plotYScale *
          (getMaxVoltage() - bottomMaskWfmMarginLowerVoltage));
      if (bottomMaskWfmMarginLowerY[0] > maxYarrayValue) {
        bottomMaskWfmMarginLowerY[0] = maxYarrayValue;
      }
      else if (bottomMaskWfmMarginLowerY[0] < minYarrayValue) {
        bottomMaskWfmMarginLowerY[0] = minYarrayValue;
      }

      lowVswingY[0] = (int) Math.round(plotYScale * (getMaxVoltage() -
                                                     lowVswingVoltage));
      if (lowVswingY[0] > maxYarrayValue) {
        lowVswingY[0] = maxYarrayValue;
      }
      else if (lowVswingY[0] < minYarrayValue) {
        lowVswingY[0] = minYarrayValue;
      }

      bottomMaskUpperY[0] = (int) Math.round(plotYScale * (getMaxVoltage() -
          bottomMaskUpperVoltage));
      if (bottomMaskUpperY[0] > maxYarrayValue) {
        bottomMaskUpperY[0] = maxYarrayValue;
      }
      else if (bottomMaskUpperY[0] < minYarrayValue) {
        bottomMaskUpperY[0] = minYarrayValue;
      }

      //the bottom mask lower edge is always the bottom of the plot
      bottomMaskLowerY[0] = 165;
    }

    // x is the number of acquisitions since minAcqNum scaled to 430 pixels, plus the 29 offset;
    // with plotXmax 20000, acqNum 10000 and minAcqNum 0 that is 215 + 29 = 244.
    acqNumX[dataIndexCounter] = (int) Math.round(plotXScale *
                                                 (getAcqNum() - getMinAcqNum())) + 29;

    topMaskLowerY[dataIndexCounter] = (int) Math.round(plotYScale *
        (getMaxVoltage() - topMaskLowerVoltage));

    //If the values is above or below the max and min of the array
    //(zero and 165) set the value to the max or min of the array.
    if (topMaskLowerY[dataIndexCounter] > maxYarrayValue) {
      topMaskLowerY[dataIndexCounter] = maxYarrayValue;
    }
    else if (topMaskLowerY[dataIndexCounter] < minYarrayValue) {
      topMaskLowerY[dataIndexCounter] = minYarrayValue;
    }

    topMaskWfmMarginUpperY[dataIndexCounter] = (int) Math.round(plotYScale *
        (getMaxVoltage() - topMaskWfmMarginUpperVoltage));
    if (topMaskWfmMarginUpperY[dataIndexCounter] > maxYarrayValue) {
      topMaskWfmMarginUpperY[dataIndexCounter] = maxYarrayValue;
    }
    else if (topMaskWfmMarginUpperY[dataIndexCounter] < minYarrayValue) {
      topMaskWfmMarginUpperY[dataIndexCounter] = minYarrayValue;
    }

    topMaskWfmMarginLowerY[dataIndexCounter] = (int) Math.round(plotYScale *
        (getMaxVoltage() - topMaskWfmMarginLowerVoltage));
    if (topMaskWfmMarginLowerY[dataIndexCounter] > maxYarrayValue) {
      topMaskWfmMarginLowerY[dataIndexCounter] = maxYarrayValue;
    }
    else if (topMaskWfmMarginLowerY[dataIndexCounter] < minYarrayValue) {
      topMaskWfmMarginLowerY[dataIndexCounter] = minYarrayValue;
    }

    highVswingY[dataIndexCounter] = (int) Math.round(plotYScale *
        (getMaxVoltage() - highVswingVoltage));
    if (highVswingY[dataIndexCounter] > maxYarrayValue) {
      highVswingY[dataIndexCounter] = maxYarrayValue;
    }
    else if (highVswingY[dataIndexCounter] < minYarrayValue) {
      highVswingY[dataIndexCounter] = minYarrayValue;
    }

    middleMaskUpperY[dataIndexCounter] = (int) Math.round(plotYScale *
        (getMaxVoltage() - middleMaskUpperVoltage));
    if (middleMaskUpperY[dataIndexCounter] > maxYarrayValue) {
      middleMaskUpperY[dataIndexCounter] = maxYarrayValue;
    }
    else if (middleMaskUpperY[dataIndexCounter] < minYarrayValue) {
      middleMaskUpperY[dataIndexCounter] = minYarrayValue;
    }

    middleMaskLowerY[dataIndexCounter] = (int) Math.round(plotYScale *
        (getMaxVoltage() - middleMaskLowerVoltage));
    if (middleMaskLowerY[dataIndexCounter] > maxYarrayValue) {
      middleMaskLowerY[dataIndexCounter] = maxYarrayValue;
    }
    else if (middleMaskLowerY[dataIndexCounter] < minYarrayValue) {
      middleMaskLowerY[dataIndexCounter] = minYarrayValue;
    }

    bottomMaskWfmMarginUpperY[dataIndexCounter] = (int) Math.round(plotYScale *
        (getMaxVoltage() - bottomMaskWfmMarginUpperVoltage));
    if (bottomMaskWfmMarginUpperY[dataIndexCounter] > maxYarrayValue) {
      bottomMaskWfmMarginUpperY[dataIndexCounter] = maxYarrayValue;
    }
    else if (bottomMaskWfmMarginUpperY[dataIndexCounter] < minYarrayValue) {
      bottomMaskWfmMarginUpperY[dataIndexCounter] = minYarrayValue;
    }

    bottomMaskWfmMarginLowerY[dataIndexCounter] = (int) Math.round(plotYScale *
        (getMaxVoltage() - bottomMaskWfmMarginLowerVoltage));
    if (bottomMaskWfmMarginLowerY[dataIndexCounter] > maxYarrayValue) {
      bottomMaskWfmMarginLowerY[dataIndexCounter] = maxYarrayValue;
    }
    else if (bottomMaskWfmMarginLowerY[dataIndexCounter] < minYarrayValue) {
      bottomMaskWfmMarginLowerY[dataIndexCounter] = minYarrayValue;
    }

    lowVswingY[dataIndexCounter] = (int) Math.round(plotYScale *
        (getMaxVoltage() - lowVswingVoltage));
    if (lowVswingY[dataIndexCounter] > maxYarrayValue) {
      lowVswingY[dataIndexCounter] = maxYarrayValue;
    }
    else if (lowVswingY[dataIndexCounter] < minYarrayValue) {
      lowVswingY[dataIndexCounter] = minYarrayValue;
    }

    bottomMaskUpperY[dataIndexCounter] = (int) Math.round(plotYScale *
        (getMaxVoltage() - bottomMaskUpperVoltage));
    if (bottomMaskUpperY[dataIndexCounter] > maxYarrayValue) {
      bottomMaskUpperY[dataIndexCounter] = maxYarrayValue;
    }
    else if (bottomMaskUpperY[dataIndexCounter] < minYarrayValue) {
      bottomMaskUpperY[dataIndexCounter] = minYarrayValue;
    }

    // Fixed at the bottom edge, as at index 0.
    bottomMaskLowerY[dataIndexCounter] = 165;

    dataAvailable = true;
  }

  /**
   * executes the calculation
   */
  public void execute() {

    // Computes the point before firing, so listeners that read the arrays on "plot result ready"
    // already see the new index.
    createPlotData();
    Thread.yield();
    // Passing null for both values still notifies, because PropertyChangeSupport only suppresses
    // events whose old and new values are equal and non-null.
    pcs.firePropertyChange("plot result ready",
                           null, null);

  }

  public synchronized int getAcqNum() {
    return acqNum;
  }

  /**
   * Returns the live array, not a copy; createPlotData may replace it with a larger one, so
   * callers should fetch it again after each notification.
   */
  public synchronized int[] getAcqNumX() {
    return acqNumX;
  }

  public int[] getBottomMaskLowerY() {
    return bottomMaskLowerY;
  }

  public synchronized int[] getBottomMaskUpperY() {
    return bottomMaskUpperY;
  }

  public synchronized int[] getBottomMaskWfmMarginLowerY() {
    return bottomMaskWfmMarginLowerY;
  }

  public synchronized int[] getBottomMaskWfmMarginUpperY() {
    return bottomMaskWfmMarginUpperY;
  }

  /**
   * Highest valid index in the coordinate arrays; once data exists, the number of stored points is
   * this value plus one.
   */
  public int getDataIndexCounter() {
    return dataIndexCounter;
  }

  public synchronized int[] getHighVswingY() {
    return highVswingY;
  }

  public synchronized int[] getLowVswingY() {
    return lowVswingY;
  }

  public synchronized int getMaxAcqNum() {
    return maxAcqNum;
  }

  public synchronized double getMaxVoltage() {
    return maxVoltage;
  }

  public synchronized int[] getMiddleMaskLowerY() {
    return middleMaskLowerY;
  }

  public synchronized int[] getMiddleMaskUpperY() {
    return middleMaskUpperY;
  }

  /**
   * Acquisition number that maps to the left offset 29 in the x calculation.
   */
  public int getMinAcqNum() {
    return minAcqNum;
  }

  public synchronized double getMinVoltage() {
    return minVoltage;
  }

  public int getPlotXmax() {
    return plotXmax;
  }

  public synchronized int[] getTopMaskLowerY() {
    return topMaskLowerY;
  }

  public synchronized int[] getTopMaskUpperY() {
    return topMaskUpperY;
  }

  public synchronized int[] getTopMaskWfmMarginLowerY() {
    return topMaskWfmMarginLowerY;
  }

  public synchronized int[] getTopMaskWfmMarginUpperY() {
    return topMaskWfmMarginUpperY;
  }

  public static VopenEyeTrendPlotModel getVopenEyeTrendPlotModel() {
    // Creates the instance on the first call. The constructor calls
    // DVIApp.getApplication().getMeasurement() to register for "Reset Results", so the application
    // and its measurement must be available by then.
    if (null == aVopenEyeTrendPlotModel) {
      aVopenEyeTrendPlotModel = new VopenEyeTrendPlotModel();
    }
    return aVopenEyeTrendPlotModel;
  }

  private void initArrays() {
    // Every array starts with 1000 slots, and reallocateArray adds 500 at a time when
    // createPlotData reaches the end.
    acqNumX = new int[1000];
    topMaskUpperY = new int[1000];
    topMaskLowerY = new int[1000];
    topMaskWfmMarginUpperY = new int[1000];
    topMaskWfmMarginLowerY = new int[1000];
    highVswingY = new int[1000];
    middleMaskUpperY = new int[1000];
    middleMaskLowerY = new int[1000];
    bottomMaskWfmMarginUpperY = new int[1000];
    bottomMaskWfmMarginLowerY = new int[1000];
    lowVswingY = new int[1000];
    bottomMaskUpperY = new int[1000];
    bottomMaskLowerY = new int[1000];
  }

  public boolean isDataAvailable() {
    return dataAvailable;
  }

  public void propertyChange(PropertyChangeEvent a_e) {
    // Checks the name again even though the listener was registered only for this property.
    if (a_e.getPropertyName().equals("Reset Results")) {
      resetData();
    }
  }

  /**
   * removes the property change listener
   * @param a_listener the property change listener
   */
  public void removePropertyChangeListener(String a_propertyId,
                                           PropertyChangeListener a_listener) {
    pcs.removePropertyChangeListener(a_propertyId, a_listener);
  }

  /**
   * Clears only the counters, the x range and the voltage range. The arrays keep their size and
   * old contents, which the next points overwrite from index 0, and the mask and swing voltages
   * keep their last values.
   */
  public void resetData() {
    dataIndexCounter = 0;
    plotXmax = 20000;
    setAcqNum(0);
    dataAvailable = false;
    setMaxAcqNum(0);
    setMinAcqNum(0);
    // The voltage range is zeroed, so setMaxVoltage and setMinVoltage need new values before the
    // next execute gives a usable y scale.
    setMaxVoltage(0.0);
    setMinVoltage(0.0);
  }

  public synchronized void setAcqNum(int a_acqNum) {
    acqNum = a_acqNum;
  }

  public synchronized void setBottomMaskUpperVoltage(double a_bottomMaskVoltage) {
    bottomMaskUpperVoltage = a_bottomMaskVoltage;
  }

  public synchronized void setBottomMaskWfmMarginLowerVoltage(double a_bottomMaskWfmMarginLowerVoltage) {
    bottomMaskWfmMarginLowerVoltage = a_bottomMaskWfmMarginLowerVoltage;
  }

  public synchronized void setBottomMaskWfmMarginUpperVoltage(double a_bottomMaskWfmMarginUpperVoltage) {
    bottomMaskWfmMarginUpperVoltage = a_bottomMaskWfmMarginUpperVoltage;
  }

  public synchronized void setHighVswing(double a_highVswingVoltage) {
    highVswingVoltage = a_highVswingVoltage;
  }

  public synchronized void setLowVswing(double a_lowVswingVoltage) {
    lowVswingVoltage = a_lowVswingVoltage;
  }

  public synchronized void setMaxAcqNum(int a_maxAcqNum) {
    maxAcqNum = a_maxAcqNum;
  }

  public synchronized void setMaxVoltage(double a_maxVoltage) {
    maxVoltage = a_maxVoltage;
  }

  public synchronized void setMiddleMaskLowerVoltage(double a_mask2VoltageLower) {
    middleMaskLowerVoltage = a_mask2VoltageLower;
  }

  public synchronized void setMiddleMaskUpperVoltage(double a_mask2VoltageUpper) {
    middleMaskUpperVoltage = a_mask2VoltageUpper;
  }

  public void setMinAcqNum(int a_minAcqNum) {
    minAcqNum = a_minAcqNum;
  }

  public synchronized void setMinVoltage(double a_minVoltage) {
    minVoltage = a_minVoltage;
  }

  public synchronized void setTopMaskLowerVoltage(double a_topMaskVoltageLower) {
    topMaskLowerVoltage = a_topMaskVoltageLower;
  }

  public synchronized void setTopMaskWfmMarginLowerVoltage(double a_topMaskWfmMarginLowerVoltage) {
    topMaskWfmMarginLowerVoltage = a_topMaskWfmMarginLowerVoltage;
  }

  public synchronized void setTopMaskWfmMarginUpperVoltage(double a_topMaskWfmMarginUpperVoltage) {
    topMaskWfmMarginUpperVoltage = a_topMaskWfmMarginUpperVoltage;
  }

  /**
   *
   * @param anArray The input array
   * @return an newly allocated array with a size of 500 + input array size
   */
  private int[] reallocateArray(int[] anArray) {
    // Old values keep their indexes, so points already stored stay valid, and the 500 new slots
    // start at 0.
    int[] newArray = new int[anArray.length + 500];
    System.arraycopy(anArray, 0, newArray, 0, anArray.length);
    Thread.yield();
    return newArray;
  }

}

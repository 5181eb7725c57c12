package tek.apps.dso.dvi.meas.algo;

import tek.apps.dso.dvi.DVIApp;
import tek.dso.meas.AbstractMeasurement;

/**
 * Transmitter inter-pair skew. All limits scale with ten Tbit periods.
 */
public class TxInterPairSkewMeasurement extends InterPairSkewMeasurement{

  // ===========================================================================
  //  Constructor

  public TxInterPairSkewMeasurement (AbstractMeasurement measAgent) {
    super(measAgent);
    initialize();
  }


  // ===========================================================================
  // Methods

  protected boolean checkSkewValidation (double measResult) {
    // Valid below five Tbit; e.g. Tbit 1 ns accepts results under 5 ns.
    return (measResult < (((0.50 * (TbitFromClock.getTbitFromClock().getTbit()))*(10.00)) )) ;
  }

  /**
   * This method returns the measurement name.
   */
  public String getName () {
    return "Transmitter Inter-Pair Skew";
  }


  /**
   * This method returns the status of the measurement.
   */
  protected String getStatus () {
        String status = null;
        double tbit = ((TbitFromClock.getTbitFromClock().getTbit())*(10.0));
        // Pass at or below two Tbit, inclusive; e.g. Tbit 1 ns passes skew up to 2 ns.
        status = (skew <= 0.2*tbit) ? "Pass" : "Fail";
        return status;
  }


//============================================================================
  // Overridden Member Methods from Super Class

  protected void initialize () {
    stat.setName(getName());
  }


  /**
   * This method updates the value of private members from the algorithm.
   */
  protected void postExecute () {
    stat.setMeasResultValue(skew);
    stat.setStatus(getStatus());
    // Matches the pass threshold in getStatus. It is set after the status and before the display
    // update.
    upperLimit = 0.20*(TbitFromClock.getTbitFromClock().getTbit())*(10.0);
    updateStatDisplay();
    DVIApp.getApplication().getMeasurement().notifyResults();
  }


  /**
   * Informs UI to display the computed results and algorithm status.
   */
  public void resultsReady () {
    postExecute();
  }


  /**
   * This method updates the status.
   */
  public void updateStatDisplay () {
    super.updateStatDisplay();
  }
}

/*
 * Runs the cable low-amplitude eye-diagram test as a step machine that the sequencer drives
 * through repeated execute() and resultsReady() calls, measuring at TP2, TP3 or TP2 then TP3
 * according to the test point string. Each step measures V-swing, may wait for the user to place
 * cursors, finds Tbit, builds an eye mask from time and voltage points, runs it and counts
 * violations. Flags inherited from CxEyeMeasurement (counter, isSettingPass, isResultsReady and
 * the 6K show flags) carry the outcome from execute() to resultsReady(), which publishes
 * statistics and notifies the result provider. 6K scopes take a separate branch in which mask
 * execution and stopping the sequencer are deferred to resultsReadyfor6K.
 */
package tek.apps.dso.dvi.meas.algo;

import javax.swing.JOptionPane;

import tek.apps.dso.dvi.DVIApp;
import tek.apps.dso.dvi.interfaces.ResultProviderInterface;
import tek.apps.dso.dvi.plot.PlotModel;
import tek.apps.dso.dvi.ui.master.DVIMasterPanel;
import tek.apps.dso.dvi.utils.DVIException;
import tek.apps.dso.dvi.utils.ErrorNotifier;
import tek.apps.dso.proxies.CursorSystemInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.dso.meas.AbstractMeasurement;

public class CxEyeLowAmplitudeMeasurement extends CxEyeMeasurement
{

   /**
    * Hides the inherited cursorInterface; it is initialized after the superclass constructor
    * returns, and every cursor call in this class goes through this field.
    */
   CursorSystemInterface cursorInterface = theRegistry.getCursorSystemProxy();

   public CxEyeLowAmplitudeMeasurement(AbstractMeasurement abstractmeasurement)
   {
      super(abstractmeasurement);
      // Gives the statistics object the same title that getName() returns.
      stat.setName(getName());
   }

   /**
    * Non-6K example, TP2 only: a passing tp2Execute raises counter to 1, so the next call only
    * sets isResultsReady and returns, and preExecute skips acquisition when counter is 1, letting
    * resultsReady report the stored statistics.
    */
   public void execute() throws DVIException
   {

      // if stop
      if (DVIApp.getApplication().getSequencer().isStopRequested())
      {
         return;
      }

      if (DVIApp.getApplication().is6kScope())
      {
         executefor6K();
      }
      //If resultsReady, don't run this algo again
      else if (counter == 1)
      {
         isResultsReady = true;

         return;
      }
      else
      {
         //Call execute depending on selected Waypoint.
         if (testPoint.equals("Test at TP2&TP3"))
         {
            // TP2 runs only while counter is 0 and TP2 has not passed; once tp2Execute sets
            // isSettingPass the next call runs TP3, and if neither condition holds the call does
            // nothing.
            if (!isSettingPass && counter == 0)
            {
               tp2Execute();
            }
            //tpar executesetup
            else if (isSettingPass)
            {
               tp3Execute();
            }
         }

         else if (testPoint.equals("Test at TP2"))
         {
            tp2Execute();
         }
         else if (testPoint.equals("Test at TP3"))
         {
            tp3Execute();
         }
      }
   }

   /**
    * Builds the TP3 mask. Example: with tBitLow 1 ns, tBitHigh 3 ns and Tbit 1 ns, Ad is 1.5 ns, A
    * 1.75, B/F 1.8, C/G 2.2, D 2.25, M/O 1.5 and N/P 2.5 ns. Voltages are fixed at 0, ±0.075 and
    * ±0.78.
    */
   private void generateLowMaskGeometryCompliance() throws DVIException
   {
      // The time axis runs from horizOffset to offset plus 499 scale steps; with offset 0 and
      // scale 10 ps, horizTotal is 4.99 ns.
      double horizColumns = 499.0;
      double horizOffset = DVIApp.getApplication().getDataRepository().getFastAcqData().getTimeOffset1();
      double horizTotal = horizColumns * DVIApp.getApplication().getDataRepository().getFastAcqData().getTimeScale1()
            + horizOffset;
      double Tbit = tBitClk.getTbit();
      // Start of a Tbit-wide window centred on the midpoint of tBitLow and tBitHigh, pulled right
      // to horizOffset if it would start earlier.
      double Ad = (tBitLow + tBitHigh - Tbit) / 2.0;

      if (Ad < horizOffset)
      {
         Ad = horizOffset;
      }
      timeA = Ad + Tbit * 0.25;
      if (timeA < horizOffset)
      {
         // Conflicting input parameters have made it impossible to generate
         // the eye mask; one or more DVI test cases will fail
         ErrorNotifier.getNotifier().reportError(181);
         // Error 181 is reported before throwing, so no mask fields after this point are set and
         // the calling step ends with DVIException.
         throw new DVIException();
      }
      timeD = Ad + Tbit * 0.75;
      if (timeD > horizTotal)
      {
         // Conflicting input parameters have made it impossible to generate
         // the eye mask; one or more DVI test cases will fail
         ErrorNotifier.getNotifier().reportError(181);
         throw new DVIException();
      }

      timeBF = Ad + Tbit * 0.3;
      timeCG = Ad + Tbit * 0.7;


      timeMO = Ad;
      if (timeMO < horizOffset)
      {
         timeMO = horizOffset;
      }
      // N/P is clamped to the end of the axis rather than failing, unlike D.
      timeNP = Ad + Tbit;
      if (timeNP > horizTotal)
      {
         timeNP = horizTotal;
      }
      voltageAD = 0.0;
      voltageFG = -0.075;
      voltageBC = 0.075;
      voltageMN = 0.78;
      voltageOP = -0.78;
      // Example: scale 5 mV and offset -0.5 V give a top of 0.5 V and a bottom of -0.5 V.
      voltageTop = 200.0 * getVoltageScale() + getVoltageOffset();
      voltageBottom = getVoltageOffset();
   }

   /**
    * TP2 mask: the time points are computed exactly as in generateLowMaskGeometryCompliance and
    * only the voltage levels differ (0, ±0.2 and ±0.4), so timing changes belong in both methods.
    */
   private void generateLowMaskGeometrySetting() throws DVIException
   {

      double horizColumns = 499.0;
      double horizOffset = DVIApp.getApplication().getDataRepository().getFastAcqData().getTimeOffset1();

      double horizTotal = horizColumns * DVIApp.getApplication().getDataRepository().getFastAcqData().getTimeScale1()
            + horizOffset;
      double Tbit = tBitClk.getTbit();
      double Ad = (tBitLow + tBitHigh - Tbit) / 2.0;

      if (Ad < horizOffset)
      {
         Ad = horizOffset;
      }
      timeA = Ad + Tbit * 0.25;
      if (timeA < horizOffset)
      {
         // Conflicting input parameters have made it impossible to generate
         // the eye mask; one or more DVI test cases will fail
         ErrorNotifier.getNotifier().reportError(181);
         throw new DVIException();
      }
      timeD = Ad + Tbit * 0.75;
      if (timeD > horizTotal)
      {
         // Conflicting input parameters have made it impossible to generate
         // the eye mask; one or more DVI test cases will fail
         ErrorNotifier.getNotifier().reportError(181);
         throw new DVIException();
      }

      timeBF = Ad + Tbit * 0.3;
      timeCG = Ad + Tbit * 0.7;


      timeMO = Ad;
      if (timeMO < horizOffset)
      {
         timeMO = horizOffset;
      }
      timeNP = Ad + Tbit;
      if (timeNP > horizTotal)
      {
         timeNP = horizTotal;
      }
      voltageAD = 0.0;
      voltageFG = -0.2;
      voltageBC = 0.2;
      voltageMN = 0.4;
      voltageOP = -0.4;
      voltageTop = 200.0 * getVoltageScale() + getVoltageOffset();
      voltageBottom = getVoltageOffset();

   }

   public String getName()
   {
      return "Cable Low-Amplitude Eye Diagram";
   }


   /**
    * Returns the step flags to their start state so the next run begins at TP2 or at the single
    * selected point. It also clears the result provider's TP2/TP3 flags that preExecutefor6K sets.
    */
   public void resetAll()
   {
      super.resetAll();
      isSettingPass = false;
      counter = 0;
      isResultsReady = false;
      isshowFirst6KResult = false;
      isSetupDone = false;
      isshowFirst6KResultPass = false;
      isshowFirst6KResultFail = false;
      isSetupDoneTPAR = false;
      firstTimeTP3plotresult = true;

      //Reset 6K execution either tp2 or tp3
      DVIApp.getApplication().getResultProvider().setIsTp3(false);
      DVIApp.getApplication().getResultProvider().setIsTP2(false);

   }

   /**
    * On a non-6K scope nothing happens unless isResultsReady is set.
    */
   public void resultsReady() throws Exception
   {
      //Dump results if measurement is Complete

      ResultProviderInterface rpi = DVIApp.getApplication().getResultProvider();

      //call this function when running 6K
      if (DVIApp.getApplication().is6kScope())
         resultsReadyfor6K();
      else
      // call this function when measurement is complete
      if (isResultsReady)
      {
         cursorInterface.setFunction("OFF");
         
         //Reset isResultsReady if measurement is not run in "Test at TP2&TP3"
         if (!testPoint.equals("Test at TP2&TP3"))
            isResultsReady = false;

         updateStatDisplay();
         zoomPlot();

         /*
          * Notify to DVIResultProvider if TEST Points either TP2 or TP3.
          * DVIResultProvider will not concern about the waypoints.
          * DVIResultProvider will always send the data regards to its wayPoint
          * either it is TP2 or TP3
          */

         if (rpi.isTP2())
         {
            rpi.setIsTp2resultDone(true);
            rpi.notifyResults();
            rpi.setIsTp2resultDone(false);
         }

         else if (rpi.isTp3())
         {

            rpi.setIsTp3ResultDone(true);
            rpi.notifyResults();
         }
      }
   }
   /**
    * Eye-specific rows follow the superclass rows. Worst Tbit is read from tBit, whereas the mask
    * is built from tBitClk.
    */
   public void updateStatDisplay()
   {
      super.updateStatDisplay();
      stat.add("Vswing", stat.getVSwingResult(), "V");
      stat.add("Worst Tbit", tBit.getWorstTbit(), "s");
      stat.add("Overshoot", getOverShoot(), "V");
      stat.add("Undershoot", getUnderShoot(), "V");
      stat.add("Vopen", getVopen(), "V");
      stat.add("Hopen", getHopen(), "s");
      stat.add("Hit Counts", getHitCount(), "");
   }
   /**
    * The 6K counterpart of execute has no counter gate: in TP2&TP3 mode it switches on
    * isSettingPass alone, and the 6K flow ends through stopSequencing in resultsReadyfor6K.
    */
   public void executefor6K() throws DVIException
   {
      // if stop
      if (DVIApp.getApplication().getSequencer().isStopRequested())
      {
         return;
      }
      //Call execute depending on selected Waypoint.
      if (testPoint.equals("Test at TP2&TP3"))
      {
         if (!isSettingPass)
         {
            tp2Execute6k();

         }
         else if (isSettingPass)
            tp3Execute6k();

      }
      else if (testPoint.equals("Test at TP2"))
      {
         tp2Execute6k();
      }
      else if (testPoint.equals("Test at TP3"))
      {
         tp3Execute6k();
      }
   }

   /**
    * Turns cursors off, refreshes statistics, zooms and notifies on each call. At most one of the
    * four branches below, each needing show6kResult, then reports the stored TP2 or TP3 outcome,
    * runs the deferred eyeMask.execute and clears its own flag.
    */
   public void resultsReadyfor6K() throws Exception
   {
      cursorInterface.setFunction("OFF");
      updateStatDisplay();
      zoomPlot();
      DVIApp.getApplication().getResultProvider().notifyResults();
      
        // Without cursors the trend plot is updated on each call. The plot model is reset once, on
        // the first TP3 call, until resetAll re-arms firstTimeTP3plotresult.
        if (!DVIApp.getApplication().getPreferenceModel().isCursorEnabled())
            {
               if (DVIApp.getApplication().getResultProvider().isTp3())
               {
                  if (firstTimeTP3plotresult)
                  {
                     firstTimeTP3plotresult = false;
                     PlotModel.getPlotModel().reset();
                  }
               }
               executeTrendPlot();
            }

      // TP2 passed in TP2&TP3 mode: the result is reported but sequencing continues so that TP3
      // runs next.
      if (isshowFirst6KResult && show6kResult)
      {
         DVIApp.getApplication().getResultProvider().setIsTp2resultDone(true);
         DVIApp.getApplication().getResultProvider().notifyResults();
         DVIApp.getApplication().getResultProvider().setIsTp2resultDone(false);
         eyeMask.execute();
         isshowFirst6KResult = false;
         show6kResult = false;
         isFirstTime6K = true;
      }
      else if (isshowFirst6KResultPass && show6kResult)
      {
         DVIApp.getApplication().getResultProvider().setIsTp2resultDone(true);
         DVIApp.getApplication().getResultProvider().notifyResults();
         DVIApp.getApplication().getResultProvider().setIsTp2resultDone(false);
         eyeMask.execute();
         isshowFirst6KResultPass = false;
         show6kResult = false;
         DVIApp.getApplication().getSequencer().stopSequencing();
      }

      else if (isshowFirst6KResultFail && show6kResult)
      {
         DVIApp.getApplication().getResultProvider().setIsTp2resultDone(true);
         DVIApp.getApplication().getResultProvider().notifyResults();
         DVIApp.getApplication().getResultProvider().setIsTp2resultDone(false);
         eyeMask.execute();
         isshowFirst6KResultFail = false;
         show6kResult = false;
         DVIApp.getApplication().getSequencer().stopSequencing();
      }
      else if (isResultsReady && show6kResult)
      {
         DVIApp.getApplication().getResultProvider().setIsTp3ResultDone(true);
         DVIApp.getApplication().getResultProvider().notifyResults();
         eyeMask.execute();
         show6kResult = false;
         isResultsReady = false;
         DVIApp.getApplication().getSequencer().stopSequencing();
      }
   }

   /**
    * A stop request returns without touching counter or the pass flags, so the step is abandoned
    * with its state unchanged.
    */
   private void tp2Execute() throws DVIException
   {
      // This local variable hides the field and is read again from preferences, so the branches
      // below follow the current preference.
      String testPoint = DVIApp.getApplication().getPreferenceModel().getTestPoint();
      executeVSwing(); //VSwing measurement is running since we need VSwing Result.

      if (DVIApp.getApplication().getPreferenceModel().isCursorEnabled())
      {
         if (DVIApp.getApplication().getSequencer().isStopRequested())
         {
            return;
         }
         ScopeProxyRegistry.getRegistry();
         cursorInterface.setFunction("Vbars");
         if (!DVIApp.getApplication().getSequencer().isStopRequested())
         {
            int option =
               JOptionPane.showConfirmDialog(DVIMasterPanel.getDVIMasterPanel(),
                  "Set Cursors at Worst Eye and Press OK", "Message", JOptionPane.OK_CANCEL_OPTION);
            // Cancelling or closing the cursor prompt aborts the step with DVIException before any
            // mask work.
            if (option == JOptionPane.CANCEL_OPTION || option == JOptionPane.CLOSED_OPTION)
            {
               throw new DVIException();
            }
         }
      }
      // Order matters: the geometry step reads Tbit and the voltage scale and offset, and the mask
      // and violation steps come after it.
      executeTBit();
      setScaleOffset();
      generateLowMaskGeometrySetting();
      // if stop
      if (DVIApp.getApplication().getSequencer().isStopRequested())
      {
         return;
      }
      callForEyeMask();
      eyeMask.execute();
      executeEyeViolation();
      findAllMargin();
      // if stop
      if (DVIApp.getApplication().getSequencer().isStopRequested())
      {
         return;
      }
      //Check the eye violation and set the measurement pass or fail
      if (eyeVio.getTotalHit() !=0)
      {
         counter++;
         stat.setStatus("Fail");
         isSettingPass = false;
      }
      else
      {
         //Set result is ready when waypoint is Test at TP2, so call resultsReady() again to dump the data
         if (testPoint.equals("Test at TP2"))
            counter++;
         //run TP3 only when TP2 pass
         else if (testPoint.equals("Test at TP2&TP3"))
            isResultsReady = true;
         stat.setStatus("Pass");
         isSettingPass = true;
      }
   }

   private void tp3Execute() throws DVIException
   {
      String testPoint = DVIApp.getApplication().getPreferenceModel().getTestPoint();

      // Only TP3-only runs raise counter again, to 1, which makes the next execute report.
      counter = 0;
      executeVSwing();

      if (DVIApp.getApplication().getSequencer().isStopRequested())
      {
         return;
      }

      //ask for cursor and BGcolor at TPAR 

      if (DVIApp.getApplication().getPreferenceModel().isCursorEnabled())
      {

         ScopeProxyRegistry.getRegistry();
         cursorInterface.setFunction("Vbars");
         if (!DVIApp.getApplication().getSequencer().isStopRequested())
         {
            int option =
               JOptionPane.showConfirmDialog(DVIMasterPanel.getDVIMasterPanel(),
                  "Set Cursors at Worst Eye and Press OK", "Message", JOptionPane.OK_CANCEL_OPTION);
            if (option == JOptionPane.CANCEL_OPTION || option == JOptionPane.CLOSED_OPTION)
            {
               throw new DVIException();
            }
         }
      }

      executeTBit();
      setScaleOffset();
      generateLowMaskGeometryCompliance();
      // if stop
      if (DVIApp.getApplication().getSequencer().isStopRequested())
      {
         return;
      }

      callForEyeMask();
      eyeMask.execute();
      executeEyeViolation();
      findAllMargin();
      // if stop
      if (DVIApp.getApplication().getSequencer().isStopRequested())
      {
         return;
      }

      // Pass or fail, a TP3-only run returns with counter at 1. TP2&TP3 mode sets isResultsReady
      // and clears isSettingPass, so a further execute starts again at TP2.
      if (eyeVio.getTotalHit() > 0)
      {
         stat.setStatus("Fail");
         if (testPoint.equals("Test at TP3"))
         {
            counter++;
            return;
         }
         else
            isResultsReady = true;
      }
      else
      {
         stat.setStatus("Pass");
         if (testPoint.equals("Test at TP3"))
         {
            counter++;
            return;
         }
         else
            isResultsReady = true;
      }
      isSettingPass = false;
   }

   /**
    * Performs the same measurement as tp2Execute but sets no status text and does not call
    * eyeMask.execute. The outcome is left in the 6K show flags for resultsReadyfor6K.
    */
   private void tp2Execute6k() throws DVIException
   {
      executeVSwing(); //VSwing measurement is running since we need VSwing Result.
      if (DVIApp.getApplication().getSequencer().isStopRequested())
      {
         return;
      }

      if (show6kResult && DVIApp.getApplication().getPreferenceModel().isCursorEnabled())
      {

         ScopeProxyRegistry.getRegistry();
         cursorInterface.setFunction("Vbars");
         if (!DVIApp.getApplication().getSequencer().isStopRequested())
         {
            int option =
               JOptionPane.showConfirmDialog(DVIMasterPanel.getDVIMasterPanel(),
                  "Set Cursors at Worst Eye and Press OK", "Message", JOptionPane.OK_CANCEL_OPTION);
            if (option == JOptionPane.CANCEL_OPTION || option == JOptionPane.CLOSED_OPTION)
            {
               throw new DVIException();
            }
         }
      }

      // Find  Tbit and Generate Eye mask for TP2
      executeTBit();
      setScaleOffset();
      generateLowMaskGeometrySetting();
      if (DVIApp.getApplication().getSequencer().isStopRequested())
      {
         return;
      }
      callForEyeMask();
      executeEyeViolation();
      findAllMargin();
      if (DVIApp.getApplication().getSequencer().isStopRequested())
      {
         return;
      }
      //Check the eye violation and set the measurement pass or fail
      if (eyeVio.getTotalHit() !=0)
      {
         isSettingPass = false;
         isshowFirst6KResultFail = true;
      }
      else if (show6kResult)
      {
         if (testPoint.equals("Test at TP2"))
            isshowFirst6KResultPass = true;

         if (testPoint.equals("Test at TP2&TP3"))
            isshowFirst6KResult = true;

         isshowFirst6KResultFail = false;
         isSettingPass = true;
      }
   }

   /**
    * Uses the compliance mask. Each completed step sets the status and isResultsReady and leaves
    * isSettingPass unchanged; resultsReadyfor6K reports it once show6kResult is set.
    */
   private void tp3Execute6k() throws DVIException
   {
      executeVSwing();

      if (show6kResult && DVIApp.getApplication().getPreferenceModel().isCursorEnabled())
      {
         if (DVIApp.getApplication().getSequencer().isStopRequested())
         {
            return;
         }
         ScopeProxyRegistry.getRegistry();
         cursorInterface.setFunction("Vbars");
         if (!DVIApp.getApplication().getSequencer().isStopRequested())
         {
            int option =
               JOptionPane.showConfirmDialog(DVIMasterPanel.getDVIMasterPanel(),
                  "Set Cursors at Worst Eye and Press OK", "Message", JOptionPane.OK_CANCEL_OPTION);
            if (option == JOptionPane.CANCEL_OPTION || option == JOptionPane.CLOSED_OPTION)
            {
               throw new DVIException();
            }
         }
      }

      executeTBit();
      setScaleOffset();
      generateLowMaskGeometryCompliance();
      // if stop
      if (DVIApp.getApplication().getSequencer().isStopRequested())
      {
         return;
      }

      callForEyeMask();
      executeEyeViolation();
      findAllMargin();
      // if stop
      if (DVIApp.getApplication().getSequencer().isStopRequested())
      {
         return;
      }

      if (eyeVio.getTotalHit() > 0)
      {
         stat.setStatus("Fail");
         {
            isResultsReady = true;
         }
      }
      else
      {
         stat.setStatus("Pass");
         {
            isResultsReady = true;
         }
      }
   }

}

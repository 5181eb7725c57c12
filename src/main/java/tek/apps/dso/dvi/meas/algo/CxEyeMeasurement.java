package tek.apps.dso.dvi.meas.algo;

import javax.swing.JOptionPane;

import tek.apps.dso.dvi.DVIApp;
import tek.apps.dso.dvi.ui.master.DVIMasterPanel;
import tek.apps.dso.dvi.utils.DVIException;
import tek.apps.dso.proxies.CursorSystemInterface;
import tek.apps.dso.proxies.VerticalSystemInterface;
import tek.dso.meas.AbstractMeasurement;

/**
 * Shared state and pre-acquisition steps for the cable eye tests. testPoint is "Test at TP2",
 * "Test at TP3" or "Test at TP2&TP3". Any other value skips every per-test-point step in
 * preExecute and execute.
 */
public abstract class CxEyeMeasurement extends EyeMeasurement
{
   /**
    * True once TP2 has passed in a TP2&TP3 run; selects TP3 on the next pass.
    */
   protected boolean isSettingPass = false;
   /**
    * Non-6K only. 0 while measuring; 1 means the next pass only reports.
    */
   protected int counter = 0;
   protected boolean isResultsReady = false;
   /**
    * One-time guards for the 6K setup without cursors. They are cleared by resetAll.
    */
   protected boolean isSetupDone = false;
   protected boolean isSetupDoneTPAR = false;
   /**
    * 6K outcome flags set by TP2 and consumed, then cleared, by resultsReadyfor6K.
    */
   protected boolean isshowFirst6KResult = false;
   protected boolean isshowFirst6KResultFail = false;
   protected boolean isshowFirst6KResultPass = false;
   protected CursorSystemInterface cursorInterface = null;
   protected String ChannelName = null;
   protected String ChannelClkName = null;
   protected VerticalSystemInterface verInterface = null;
   protected String measSelected = null;
   protected String testPoint = null;
   /**
    * Cleared when the first TP3 trend point of a 6K run resets the plot.
    */
   protected boolean firstTimeTP3plotresult = true;

   public CxEyeMeasurement(AbstractMeasurement abstractmeasurement)
   {
      super(abstractmeasurement);
      anAcqProxy = theRegistry.getAcquisitionSystemProxy();
      cursorInterface = theRegistry.getCursorSystemProxy();
      verInterface = theRegistry.getVerticalSystemProxy();

   }
   public abstract void execute() throws DVIException;


   public void preExecute(Object obj) throws DVIException
   {
      /**
      * Retrieve channelname and clkChannelname
      */
      ChannelName = DVIApp.getApplication().getDVIMeasConfigInterface().getDataChannel();
      ChannelClkName = DVIApp.getApplication().getDVIMeasConfigInterface().getTriggerChannel();
      // if stop
      if (DVIApp.getApplication().getSequencer().isStopRequested())
      {
         return;
      }

      // Captured once per pass; the execute paths branch on this field.
      testPoint = DVIApp.getApplication().getPreferenceModel().getTestPoint();

      /*
      * if 6K scope detected , execute 6K procedure
      */
      if (DVIApp.getApplication().is6kScope())
      {
         preExecutefor6K();
      }
      /*
      * Just Return when setting Pass finished. 
      * No Acquisition since statistics is already captured.
      * Call resultsReady() again to dump the previous result data
      */
      else
      if (counter == 1)
         return;

      else
      {
         //Call preExecute depending on selected Waypoint.
         if (testPoint.equals("Test at TP2&TP3"))
         {
            if (!isSettingPass)
            {
               DVIApp.getApplication().getMeasurement().setIsTP2(true);
               tp2Preexecute();
             
            }
            //tpar executesetup
            else
            {
               tp3Preexecute();
            }
         }

         else if (testPoint.equals("Test at TP2"))
         {
            DVIApp.getApplication().getMeasurement().setIsTP2(true);
            tp2Preexecute();

         }
         else if (testPoint.equals("Test at TP3"))
         {
            DVIApp.getApplication().getMeasurement().setIsTp3(true);
            tp3Preexecute();

         }
      }
   }

   /**
    * Cursor variants redo the scope setup on every pass and may prompt for V-swing cursors.
    * Non-cursor variants set up once per run and never prompt.
    */
   public void preExecutefor6K() throws DVIException
   {
      // if stop
      if (DVIApp.getApplication().getSequencer().isStopRequested())
      {
         return;
      }

      ChannelName = DVIApp.getApplication().getDVIMeasConfigInterface().getDataChannel();
      ChannelClkName = DVIApp.getApplication().getDVIMeasConfigInterface().getTriggerChannel();

      if (DVIApp.getApplication().getPreferenceModel().isCursorEnabled())
      {
         if (testPoint.equals("Test at TP2&TP3"))
         {

            if (!isSettingPass)
            {
               DVIApp.getApplication().getMeasurement().setIsTP2(true);
               tp2Preexecute6kcursor();
            }
            //tpar executesetup
            else
               tp3Preexecute6kcursor();
         }
         else if (testPoint.equals("Test at TP2"))
         {
            DVIApp.getApplication().getResultProvider().setIsTP2(true);
            tp2Preexecute6kcursor();
         }
         else if (testPoint.equals("Test at TP3"))
         {
            DVIApp.getApplication().getResultProvider().setIsTp3(true);
            tp3Preexecute6kcursor();
         }
      }

      //call function when cursor is disabled
      else
      {
         if (testPoint.equals("Test at TP2&TP3"))
         {
            if (!isSettingPass)
            {
               DVIApp.getApplication().getResultProvider().setIsTP2(true);
               tp2Preexecute6k();
            }
            //tpar executesetup
            else
               tp3Preexecute6k();
         }
         else if (testPoint.equals("Test at TP2"))
         {
            DVIApp.getApplication().getResultProvider().setIsTP2(true);
            tp2Preexecute6k();
         }
         else if (testPoint.equals("Test at TP3"))
         {
            DVIApp.getApplication().getResultProvider().setIsTp3(true);
            tp3Preexecute6k();
         }
      }

   }


   /**
    * Non-6K TP2: setup, an optional V-swing prompt, then the 500-point record. The TP2 mask
    * geometry takes its last column from this record.
    */
   private void tp2Preexecute() throws DVIException
   {

      cursorForPRP();
      // if stop
      if (DVIApp.getApplication().getSequencer().isStopRequested())
      {
         return;
      }

	  if(DVIApp.getApplication().getPreferenceModel().isCursorEnabled())

      {

         // Hbars on the data channel. Cancel or closing the dialog throws DVIException and aborts
         // the run.
         cursorInterface.setFunction("Hbars");
         cursorInterface.setCursorSource(ChannelName);

         if (!DVIApp.getApplication().getSequencer().isStopRequested())
         {
            int option =
               JOptionPane.showConfirmDialog(DVIMasterPanel.getDVIMasterPanel(),
                  "Set Cursors for V-Swing and Press OK", "Message", JOptionPane.OK_CANCEL_OPTION);
            if (option == JOptionPane.CANCEL_OPTION || option == JOptionPane.CLOSED_OPTION)
            {
               throw new DVIException();
            }
         }
      }
      /**
      * To get full 500 points wfm data.
      */
      DVIApp.getApplication().getDataRepository().getFastAcqData().acquireFastAcqData1(ChannelName);

   }
   private void tp2Preexecute6k() throws DVIException
   {

      /*
      * cursorForPRPfor6k sets up the scope for the TP2 acquisition;
      * it runs only once per setup.
      */
      if (!isSetupDone)
      {
         cursorForPRPfor6k();
         isSetupDone = true;
      }


     // isSetupDone is already set at this point, so a stopped pass does not repeat the setup.
     if (DVIApp.getApplication().getSequencer().isStopRequested())
      {
         return;
      }

      /*
      * callNoAcq is to reread result data if it already have in memory
      * and configure to high resolution acquisition model
      */
      callNoAcq();


      /**
      * To get full wfm data.
      */
      DVIApp.getApplication().getDataRepository().getFastAcqData().acquireWfmDbData(ChannelName);

     if (DVIApp.getApplication().getSequencer().isStopRequested())
      {
         return ;
      }
   }

   /**
    * Setup runs on every pass here, unlike tp2Preexecute6k. The V-swing prompt appears only while
    * show6kResult is set.
    */
   private void tp2Preexecute6kcursor() throws DVIException
   {
      /*
      * cursorForPRPfor6k sets up the scope for the TP2 acquisition.
      */
      cursorForPRPfor6k();
	  
      // if stop
      if (DVIApp.getApplication().getSequencer().isStopRequested())
      {
         return;
      }

      /*
      * callNoAcqCursor is to reread result data if it already have in memory
      * and configure to high resolution acquisition model
      */
      callNoAcqCursor();

      if (show6kResult && DVIApp.getApplication().getPreferenceModel().isCursorEnabled())
      {

         cursorInterface.setFunction("Hbars");
         cursorInterface.setCursorSource(ChannelName);

         if (!DVIApp.getApplication().getSequencer().isStopRequested())
         {
            int option =
               JOptionPane.showConfirmDialog(DVIMasterPanel.getDVIMasterPanel(),
                  "Set Cursors for V-Swing and Press OK", "Message", JOptionPane.OK_CANCEL_OPTION);
            if (option == JOptionPane.CANCEL_OPTION || option == JOptionPane.CLOSED_OPTION)
            {
               throw new DVIException();
            }
         }
      }
      // if stop
      if (DVIApp.getApplication().getSequencer().isStopRequested())
      {
         return;
      }

      /**
      * To get full wfm data.
      */
      DVIApp.getApplication().getDataRepository().getFastAcqData().acquireWfmDbData(ChannelName);
     if (DVIApp.getApplication().getSequencer().isStopRequested())
      {
         return ;
      }

   }

   /**
    * Unlike tp2Preexecute, there is no stop check before the setup; only the prompt is guarded.
    */
   private void tp3Preexecute() throws DVIException
   {
      //ask for cursor and BGcolor at TPAR 

      cursorForTPAR();

      if (DVIApp.getApplication().getPreferenceModel().isCursorEnabled())
      {
         cursorInterface.setFunction("Hbars");
         cursorInterface.setCursorSource(ChannelName);

         if (!DVIApp.getApplication().getSequencer().isStopRequested())
         {
            int option =
               JOptionPane.showConfirmDialog(DVIMasterPanel.getDVIMasterPanel(),
                  "Set Cursors for V-Swing and Press OK", "Message", JOptionPane.OK_CANCEL_OPTION);
            if (option == JOptionPane.CANCEL_OPTION || option == JOptionPane.CLOSED_OPTION)
            {
               throw new DVIException();
            }
         }
      }

      // if stop
      if (DVIApp.getApplication().getSequencer().isStopRequested())
      {
         return;
      }
      /**
      * To get full 500 points wfm data.
      */
      DVIApp.getApplication().getDataRepository().getFastAcqData().acquireFastAcqData1(ChannelName);


   }

   /**
    * The stop check follows callNoAcq, so the reread still runs on a stopped pass.
    */
   private void tp3Preexecute6k() throws DVIException
   {

      /*
      * cursorForTPARfor6K sets up the scope for the TP3 acquisition;
      * it runs only once per setup.
      */
      if (!isSetupDoneTPAR)
      {
         cursorForTPARfor6K();
         isSetupDoneTPAR = true;
      }

      /*
      * callNoAcq is to reread result data if it already have in memory
      * and configure to high resolution acquisition model
      */
      callNoAcq();
      // if stop
      if (DVIApp.getApplication().getSequencer().isStopRequested())
      {
         return;
      }
      /**
      * To get full wfm data.
      */
      DVIApp.getApplication().getDataRepository().getFastAcqData().acquireWfmDbData(ChannelName);

   }

   private void tp3Preexecute6kcursor() throws DVIException
   {
      /*
      * cursorForTPARfor6K sets up the scope for the TP3 acquisition.
      */
      cursorForTPARfor6K();

      // if stop
      if (DVIApp.getApplication().getSequencer().isStopRequested())
      {
         return;
      }

      /*
      * callNoAcqCursor is to reread result data if it already have in memory
      * and configure to high resolution acquisition model
      */
      callNoAcqCursor();




      if (show6kResult && DVIApp.getApplication().getPreferenceModel().isCursorEnabled())
      {

         cursorInterface.setFunction("Hbars");
         cursorInterface.setCursorSource(ChannelName);

         if (!DVIApp.getApplication().getSequencer().isStopRequested())
         {

            int option =
               JOptionPane.showConfirmDialog(DVIMasterPanel.getDVIMasterPanel(),
                  "Set Cursors for V-Swing and Press OK", "Message", JOptionPane.OK_CANCEL_OPTION);
            if (option == JOptionPane.CANCEL_OPTION || option == JOptionPane.CLOSED_OPTION)
            {
               throw new DVIException();
            }
         }
      }

      // if stop
      if (DVIApp.getApplication().getSequencer().isStopRequested())
      {
         return;
      }
      /**
      * To get full wfm data.
      */
      DVIApp.getApplication().getDataRepository().getFastAcqData().acquireWfmDbData(ChannelName);
      // if stop
      if (DVIApp.getApplication().getSequencer().isStopRequested())
      {
         return;
      }


   }
}

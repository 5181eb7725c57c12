/*
 * Builds the run/stop control panel of the DVI application and connects it to the application's
 * sequencer. The no-argument constructor calls initialize, which lays out lazily created child
 * components with absolute bounds. It wires the run/stop button through IvjEventHandler and
 * connEtoC4 to runStopButton_ActionPerformed, and registers the panel as a property change
 * listener on the sequencer. A click checks the measurement setup before it starts sequencing, or
 * stops sequencing that is in progress. Sequencer state events come back through propertyChange,
 * which swaps the button icon and posts a status code on the Swing event thread.
 */
package tek.apps.dso.dvi.swing.util;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import tek.apps.dso.TDSApplication;
import tek.apps.dso.dvi.DVIApp;
import tek.apps.dso.dvi.DVISequencer;
import tek.apps.dso.dvi.interfaces.CommonConfigDataInterface;
import tek.apps.dso.dvi.interfaces.DVIMeasConfigInterface;
import tek.apps.dso.dvi.meas.algo.TbitFromClock;
import tek.apps.dso.dvi.ui.ResultTableModel;
import tek.apps.dso.dvi.ui.master.DVIMainFrame;
import tek.apps.dso.dvi.ui.master.DVIMasterPanel;
import tek.apps.dso.dvi.utils.ErrorNotifier;
import tek.apps.dso.dvi.utils.StatusNotifier;
import tek.apps.dso.proxies.AcquisitionSystemInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.DisplaySizeMapper;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabelledPanel;
import tek.swing.support.TekPushButton;
import tek.util.swing.IconifiableWindow;

/**
 * ScopeApp Builder Development Version of ScopeApp AppControlPanel. This
 * is the interface that supports the controls for the ScopeApp. It
 * allows the user to exit the ScopeApp, hide and run an application 
 * instance.
 */
public class DVIAppControlPanel extends JPanel implements PropertyChangeListener
{
   private JPanel ivjLinePanel = null;
   public static DVIAppControlPanel appControlPanel = null;
   private JPanel ivjBasePanel = null;
   ScopeProxyRegistry theRegistry = ScopeProxyRegistry.getRegistry();
   private AcquisitionSystemInterface anAcqProxy;
   private JPanel ivjVertLine = null;
   /**
    * Sequencer taken from DVIApp in initialize; it stays null when one of the constructors that
    * skips initialize is used, and runStopButton_ActionPerformed dereferences it.
    */
   private DVISequencer fieldModelObject = null;
   /**
    * One handler instance serves every wired source, and actionPerformed tells them apart by event
    * source; initConnections registers it only on the run/stop button.
    */
   IvjEventHandler ivjEventHandler = new IvjEventHandler();
   /**
    * Created eagerly with the panel, so getExitPanel never returns null; initialize later gives it
    * the application reference.
    */
   private HideExitControlPanel mExitPanel = new HideExitControlPanel();
   /**
    * Set by initialize and used by hideButton_ActionPerformed to hide the application.
    */
   private TDSApplication tdsApplication;

   /**
    * The event handler for this ComponentIntf.
    */
   class IvjEventHandler implements java.awt.event.ActionListener 
   {
      /**
       * Events from any source other than the run/stop button are ignored.
       */
      public void actionPerformed(java.awt.event.ActionEvent e)
      {
         if (e.getSource() == DVIAppControlPanel.this.getRunStopButton())
         {
            connEtoC4(e);
         }
      }
   };

   private TekPushButton ivjRunStopButton = null;

   /**
    * DVIAppControlPanel constructor comment.
    */
   public DVIAppControlPanel() 
   {
      // Only this constructor runs initialize; the other constructors produce an empty panel with
      // no children, no listener wiring and no sequencer.
      super();
      initialize();
   }

   /**
    * DVIAppControlPanel constructor comment.
    * @param layout java.awt.LayoutManager
    */
   public DVIAppControlPanel(java.awt.LayoutManager layout) 
   {
      super(layout);
   }

   /**
    * DVIAppControlPanel constructor comment.
    * @param layout java.awt.LayoutManager
    * @param isDoubleBuffered boolean
    */
   public DVIAppControlPanel(java.awt.LayoutManager layout, boolean isDoubleBuffered) 
   {
      super(layout, isDoubleBuffered);
   }

   /**
    * DVIAppControlPanel constructor comment.
    * @param isDoubleBuffered boolean
    */
   public DVIAppControlPanel(boolean isDoubleBuffered) 
   {
      super(isDoubleBuffered);
   }
   /**
    * connEtoC1: forwards to DVIAppControlPanel.hideButton_ActionPerformed(ActionEvent)
    * @param arg1 java.awt.event.ActionEvent
    */
   private void connEtoC1(java.awt.event.ActionEvent arg1) 
   {
      // Catches every Throwable so that a failure in the handler is printed by handleException
      // instead of reaching the event dispatch thread; connEtoC2 and connEtoC4 follow the same
      // pattern.
      try 
      {
         hideButton_ActionPerformed(arg1);
      } 
      catch (Throwable ivjExc) 
      {
         handleException(ivjExc);
      }
   }
   /**
    * connEtoC2: forwards to DVIAppControlPanel.exitButton_ActionPerformed(ActionEvent)
    * @param arg1 java.awt.event.ActionEvent
    */
   private void connEtoC2(java.awt.event.ActionEvent arg1) 
   {
      try 
      {
         exitButton_ActionPerformed(arg1);
      } 
      catch (Throwable ivjExc) 
      {
         handleException(ivjExc);
      }
   }

   /**
    * connEtoC4:  (RunStopButton.action.actionPerformed(java.awt.event.ActionEvent) --> DVIAppControlPanel.runStopButton_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
    * @param arg1 java.awt.event.ActionEvent
    */
   private void connEtoC4(java.awt.event.ActionEvent arg1) 
   {
      try 
      {
         runStopButton_ActionPerformed(arg1);
      } 
      catch (Throwable ivjExc) 
      {
         handleException(ivjExc);
      }
   }

   /**
    * exitButton_ActionPerformed: This method shows the exit dialog.
    * @param event Description of Parameter
    */
   public void exitButton_ActionPerformed(java.awt.event.ActionEvent event)
   {
      // Opens the dialog owned by the exit panel; what the dialog offers is decided there.
      getExitPanel().getExitJDialog().show();
   }

   /**
    * Return the BasePanel property value.
    * @return javax.swing.JPanel
    */
   private javax.swing.JPanel getBasePanel() 
   {
      // Lazy creation: the first call builds and fills the panel, and later calls return the same
      // instance.
      if (ivjBasePanel == null) 
      {
         try 
         {
            ivjBasePanel = new javax.swing.JPanel();
            ivjBasePanel.setName("BasePanel");
            ivjBasePanel.setAutoscrolls(false);
            // A null layout means each child is placed by its own setBounds values rather than by
            // a layout manager.
            ivjBasePanel.setLayout(null);            
            ivjBasePanel.setBounds(2, 0, 113, 192);
            // Calling getBasePanel() here does not recurse, because the field was already assigned
            // above and the getter returns it at once.
            getBasePanel().add(getrunStopPanel(), getrunStopPanel().getName());
            getBasePanel().add(getPromptTextArea(), getPromptTextArea().getName());
            getBasePanel().add(getFocusButton(), getFocusButton().getName());
         } 
         catch (java.lang.Throwable ivjExc) 
         {
            handleException(ivjExc);
         }
      }
      // If an exception is thrown after the panel was constructed, the partly filled panel is
      // still returned and is not rebuilt on later calls.
      return ivjBasePanel;
   }

   /**
    * getBuilderData: ScopeApp Builder bookkeeping method
    */
   private static void getBuilderData() 
   {
   }

   /**
    * @return HideExitControlPanel
    */
   public HideExitControlPanel getExitPanel()
   {
      return mExitPanel;
   }

   /**
    * Return the LinePanel property value.
    * @return javax.swing.JPanel
    */
   private javax.swing.JPanel getLinePanel() 
   {
      // Same lazy pattern as getBasePanel; the bounds are absolute because the parent panel uses a
      // null layout.
      if (ivjLinePanel == null)
      {
         try 
         {
            ivjLinePanel = new javax.swing.JPanel();
            ivjLinePanel.setName("LinePanel");
            ivjLinePanel.setBorder(new javax.swing.border.EtchedBorder());
            ivjLinePanel.setLayout(null);
            ivjLinePanel.setBackground(Color.white);
            ivjLinePanel.setBounds(0, 0, 0, 217);
         } 
         catch (java.lang.Throwable ivjExc) 
         {
            handleException(ivjExc);
         }
      }
      return ivjLinePanel;
   }

   /**
    * Method responsible for referencing the DVISequencer.
    * @return DVISequencer
    */
   public DVISequencer getModelObject() 
   {
      // Returns null unless initialize found a sequencer.
      return fieldModelObject;
   }
   /**
    * @return ResultTableModel
    */
   private static ResultTableModel mResultTableModel = null;
   /**
    * The cached model is static, so every instance shares it; a failed lookup is swallowed, null
    * is returned, and the lookup is tried again on the next call.
    */
   public ResultTableModel getResultTableModel() 
   {
      if (mResultTableModel == null)
      {
         try
         {
            mResultTableModel = ResultTableModel.getResultTableModel();
         }
         catch (Throwable x)
         {
         }
      }
      return mResultTableModel;
   }

   /**
    * @return TDSApplication
    */
   public TDSApplication getTdsApplication() 
   {
      return tdsApplication;
   }

   /**
    * Return the VertLine property value.
    * @return javax.swing.JPanel
    */
   private javax.swing.JPanel getVertLine() 
   {
      // Builds a thin vertical divider, 2 pixels wide and starting 2 pixels above the panel's top
      // edge.
      if (ivjVertLine == null)
      {
         try 
         {
            ivjVertLine = new javax.swing.JPanel();
            ivjVertLine.setName("VertLine");
            ivjVertLine.setBorder(new javax.swing.border.EtchedBorder());
            ivjVertLine.setLayout(null);
            ivjVertLine.setBackground(Color.white);
            ivjVertLine.setBounds(0, -2, 2, 221);
         } 
         catch (java.lang.Throwable ivjExc) 
         {
            handleException(ivjExc);
         }
      }
      return ivjVertLine;
   }

   /**
    * handleException: Method responsible for providing default exception handling functionality for
    * this class
    * @param exception java.lang.Throwable
    */
   private void handleException(java.lang.Throwable exception) 
   {
      // Only prints the stack trace to standard output and does not rethrow, so the caller carries
      // on after the failure.
      exception.printStackTrace(System.out);
   }

   /**
    * hideButton_ActionPerformed: This method iconifies or hides the ScopeAppInstance parent window.
    * @param actionEvent Description of Parameter
    */
   public void hideButton_ActionPerformed(ActionEvent actionEvent) 
   {

      // If the application bridge reports the window mode "MINIMIZED" (compared ignoring case),
      // the owning frame is iconified; in every other mode the application is hidden through the
      // TDSApplication.
      try 
      {
         // Iconify the owner window when the scope app window is in minimized mode
         if (ScopeProxyRegistry
            .getRegistry()
            .getApplicationBridgeProxy()
            .getScopeAppWindow()
            .equalsIgnoreCase("MINIMIZED"))
         {
            try 
            {
               // In testing mode the main frame is iconified directly; otherwise the root pane's
               // parent must be an IconifiableWindow, and if it is not, the ClassCastException is
               // ignored and nothing is iconified.
               if (DVIApp.getApplication().isInTestingMode()) 
               {
                  DVIMainFrame
                     .getDVIMainFrame()
                     .setState(Frame.ICONIFIED);
               }
               else 
               {
                  ((IconifiableWindow) getRootPane().getParent())
                     .getWindowOwner()
                     .setState(Frame.ICONIFIED);
               }
            }
            catch (ClassCastException cce) 
            {
            }
         }
         else 
         {
            // The application reference is set in initialize; without it this call throws, and the
            // outer catch reports the exception.
            getTdsApplication().hideApplication();
         }
      } 
      catch (Throwable exception) 
      {
         System.out.println(
            getClass().getName()
               + ".hideButton_ActionPerformed: "
               + exception.getMessage());
         handleException(exception);
      }
   }

   /**
    * initConnections
    */
   private void initConnections() throws java.lang.Exception 
   {
      // Only the run/stop button is given the shared handler here.
      getRunStopButton().addActionListener(ivjEventHandler);
   }

   /**
    * initialize: Method responsible for initializing this class.
    */
   private void initialize() 
   {

      try 
      {
         // The panel is sized 113 by 192 to match the base panel's bounds.
         setName("AppControlPanel");
         setLayout(null);
         
         setSize(113, 192);
         add(getLinePanel(), getLinePanel().getName());
         add(getBasePanel(), getBasePanel().getName());
         add(getVertLine(), getVertLine().getName());   
         // Listener wiring comes last, after the getters have created the button it attaches to.
         initConnections();        
      } 
      catch (java.lang.Throwable ivjExc) 
      {
         handleException(ivjExc);
      }

      //Fine-tune scope display size compatibility for the ApplicationBridge.
      if (ScopeInfo.getScopeInfo().isXVGADisplay())
      {
         DisplaySizeMapper displaySizeMapper = DisplaySizeMapper.getDisplaySizeMapper();
         displaySizeMapper.mapSizeVGAToModifiedXGAPanel(this, 113, 192);
         DVITekApplicationPanel.mapBoundsOfComponentsContained(this);
         displaySizeMapper.mapBoundsVGAToRescalledModifiedXGAPanel(getPromptTextArea(), 5, 6, 100, 47);         
      }
      
      // These steps lie outside the try block, so a failure here propagates out of the
      // constructor.
      setTdsApplication(DVIApp.getApplication());
      getExitPanel().setTdsApplication(DVIApp.getApplication());
      fieldModelObject = DVIApp.getApplication().getSequencer();

      // With no sequencer the panel gets no state updates, and a run/stop click fails inside its
      // catch block.
      if(null != fieldModelObject)
         fieldModelObject.addPropertyChangeListener(this);
   }

   /**
    * main entrypoint - starts the part when it is run as an application
    * @param args java.lang.String[]
    */
   public static void main(java.lang.String[] args) 
   {
      // Standalone test harness: it installs the Phoenix look and feel, shows the panel in a 550
      // by 250 frame, and exits the JVM when the window closes.
      try 
      {
         UIManager.getLookAndFeel();
         UIManager.setLookAndFeel(new PhoenixLookAndFeel());
         JFrame frame = new javax.swing.JFrame();
         DVIAppControlPanel aDVIAppControlPanel;
         aDVIAppControlPanel = new DVIAppControlPanel();
         frame.setContentPane(aDVIAppControlPanel);
         frame.setSize(550, 250);
         frame.addWindowListener(new java.awt.event.WindowAdapter() 
            {
            public void windowClosing(java.awt.event.WindowEvent e) 
            {
               System.exit(0);
            }
         });
         frame.setVisible(true);
      } 
      catch (Throwable exception) 
      {
         System.err.println("Exception occurred in main() of javax.swing.JPanel");
         exception.printStackTrace(System.out);
      }
   }

   /**
    * Updates the run/stop button and status when the sequencer state changes.
    */
   public synchronized void propertyChange(final PropertyChangeEvent evt)
   {
      // Only "sequencerState" events matter. "Ready" restores the run icon, posts status S001 and
      // moves focus to the hidden focus button. A value starting with "Sequencing" (for example
      // "Sequencing measurement", where indexOf returns 0) shows the stop icon and posts S002. Any
      // other value leaves the panel unchanged.
      try 
      {
        final String propertyName = evt.getPropertyName();
        final PropertyChangeEvent thisEvt = evt;
        // Swing components must be touched on the event dispatch thread, so the same logic runs
        // directly there and is queued with invokeLater from any other thread.
        if(SwingUtilities.isEventDispatchThread())
        {
         if(propertyName.equals("sequencerState"))             
         {
            // A null or non-String new value throws here, and the outer catch reports the
            // exception.
            String newValue = (String) thisEvt.getNewValue();
            if(newValue.equals("Ready"))
            {
               StatusNotifier.getNotifier().notifyStatus(3, "S001");    
               getRunStopButton().setIcon(new ImageIcon(getClass().getResource("/run.gif")));
               getFocusButton().grabFocus();
            }
            else if(newValue.indexOf("Sequencing") == 0) 
            {
               StatusNotifier.getNotifier().notifyStatus(3, "S002");    
               getRunStopButton().setIcon(new ImageIcon(getClass().getResource("/stop.gif")));
            }
         }
        }
         else 
         {
            SwingUtilities.invokeLater(new Runnable() 
            {
               public void run() 
               {
                  if(propertyName.equals("sequencerState"))                
                  {
                     String newValue = (String) thisEvt.getNewValue();
                     if(newValue.equals("Ready"))
                     {
                        StatusNotifier.getNotifier().notifyStatus(3, "S001");
                        getRunStopButton().setIcon(new ImageIcon(getClass().getResource("/run.gif")));
                        getFocusButton().grabFocus();
                     }
                     else if(newValue.indexOf("Sequencing") == 0) 
                     {
                        StatusNotifier.getNotifier().notifyStatus(3, "S002");
                        getRunStopButton().setIcon(new ImageIcon(getClass().getResource("/stop.gif")));
                     }
                  }
               }
            });
            Thread.yield();
         }                  
         // These refresh calls run at once on the calling thread, so off the event thread they can
         // run before the queued icon change has happened.
         validate();
         repaint();
         updateUI();
      }
      catch (java.lang.Throwable exception) 
      {
         System.out.println(
            getClass().getName() + ".propertyChange: " + exception.getMessage());
         handleException(exception);
      }
   }

   /**
    * @param newTdsApplication
    */
   public void setTdsApplication(TDSApplication newTdsApplication) 
   {
      tdsApplication = newTdsApplication;
   }
   private String[] data = new String[7];
   private TekLabelledPanel ivjrunStopPanel = null;

   /**
    * Return the runStopPanel property value.
    * @return TekLabelledPanel
    */
   private TekLabelledPanel getrunStopPanel() 
   {
      // Holds the run/stop button under a "Run/Stop" title; the nested getter call is safe for the
      // same reason as in getBasePanel.
      if (ivjrunStopPanel == null) 
      {
         try 
         {
            ivjrunStopPanel = new TekLabelledPanel();
            ivjrunStopPanel.setName("runStopPanel");
            ivjrunStopPanel.setLayout(null);
            ivjrunStopPanel.setBounds(5, 59, 100, 57);
            ivjrunStopPanel.setTitle("Run/Stop");
            getrunStopPanel().add(getRunStopButton(), getRunStopButton().getName());
         } 
         catch (java.lang.Throwable ivjExc) 
         {
            handleException(ivjExc);
         }
      }
      return ivjrunStopPanel;
   }

   /**
    * Return the RunStopButton property value.
    * @return TekPushButton
    */
   private TekPushButton getRunStopButton() 
   {
      if (ivjRunStopButton == null) 
      {
         try 
         {
            ivjRunStopButton = new tek.swing.support.TekPushButton();
            ivjRunStopButton.setName("RunStopButton");
            // The button starts with the run icon; propertyChange swaps it between run.gif and
            // stop.gif as the sequencer state changes.
            ivjRunStopButton.setIcon(new ImageIcon(getClass().getResource("/run.gif")));
            ivjRunStopButton.setText("");
            // These bounds are relative to runStopPanel, not to the outer panel.
            ivjRunStopButton.setBounds(26, 21, 48, 30);
         } 
         catch (java.lang.Throwable ivjExc) 
         {
            handleException(ivjExc);
         }
      }
      return ivjRunStopButton;
   }

   /**
    * runStopButton_ActionPerformed: This method starts sequencing when the sequencer is ready
    * and stops it while sequencing.
    * @param event Description of Parameter
    */
   public void runStopButton_ActionPerformed(ActionEvent event) 
   {
      try 
      {
         // Acts only on two states: exactly "Ready" starts sequencing, and a name starting with
         // "Sequencing" stops it; any other state makes the click do nothing.
         String activeState = getModelObject().getActiveStateName();
         DVIApp.getApplication().getSequencer();

         if  (activeState.equals("Ready")) 
         {
                // For the Tbit measurement, sequencing starts only in "Calculated" mode; in any
                // other mode an information dialog is shown and the method returns.
                if(DVIApp.getApplication().getMeasurement().getAlgorithmName().
                    equals("Tbit measurement")) 
                { 
                   if(!TbitFromClock.getTbitFromClock().getTbitMode().equals("Calculated")) 
                   {
                                   
                      JOptionPane.showMessageDialog(DVIMasterPanel.getDVIMasterPanel(),"Tbit value is already defined. Please \n select a measurement to proceed","Information",JOptionPane.INFORMATION_MESSAGE);
                                    
                      return;                 
                   } 
                   else 
                   {
                        
                      // Tbit is marked invalid before the Tbit measurement starts. Other
                      // measurements are then refused by the isInvalid check below for as long as
                      // it returns true.
                      TbitFromClock.getTbitFromClock().setInvalid(true);
                       getModelObject().startSequencing();              
                   }

                }
                else
                {
                   // For other measurements the checks run in this order: invalid Tbit, source
                   // conflict, data pair conflict. Each failed check reports its own error and
                   // returns without starting.
                   if(TbitFromClock.getTbitFromClock().isInvalid()) 
                   { 
                       
                      ErrorNotifier.getNotifier().reportError(175);
                  
                      return;
                   }
                   if(isSourceConflict()) 
                      return;
                        
                   if(isDataPairConflict()) 
                      return;
                           
                   // When the preference asks for it, the user must confirm the Tbit value; any
                   // answer but Yes leaves the sequencer idle.
                   if(DVIApp.getApplication().getPreferenceModel().isPromptTbitValidity()) 
                   {
                           
                      if((JOptionPane.showConfirmDialog(DVIMasterPanel.
                                 getDVIMasterPanel(),
                                  "Are you sure that you have defined proper Tbit value?","Confirm Tbit Value",JOptionPane.YES_NO_OPTION,
                                    JOptionPane.QUESTION_MESSAGE)) == JOptionPane.YES_OPTION) 
                               getModelObject().startSequencing();
                   }
                   else
                   {
                       getModelObject().startSequencing();  
                   }                 
                }
            }
            else if(activeState.indexOf("Sequencing") == 0) 
            {
               getModelObject().stopSequencing();
     }
    } 
     catch (java.lang.Throwable exception) 
     {
            System.out.println(
               getClass().getName()
                  + ".runStopButton_ActionPerformed: "
                  + exception.getMessage());
        handleException(exception);
    }
    // Reached after a normal pass or a caught exception; the early returns above skip it.
    updateUI();
  }

  /**
   * Check for channel/source conflicts of the selected measurement.
   */
  private boolean isSourceConflict() 
  {
    // Picks the conflict rule from the measurement's algorithm name. Eye diagram and rise/fall
    // measurements need the data channel to differ from the trigger channel. Skew measurements
    // need two different sources. Pk-Pk jitter needs the clock channel to differ from the trigger
    // channel. Any other name has no conflict.
    DVIMeasConfigInterface setupData = DVIApp.getApplication().
                                            getDVIMeasConfigInterface();
                                            
    String algorithmName = DVIApp.getApplication().getMeasurement().getAlgorithmName();

    if((algorithmName.equals("Transmitter Eye Diagram")) || 
       (algorithmName.equals("Cable High-Amplitude Eye Diagram")) ||
       (algorithmName.equals("Cable Low-Amplitude Eye Diagram")) ||
       (algorithmName.equals("Receiver High-Amplitude Eye Diagram")) ||
       (algorithmName.equals("Receiver Low-Amplitude Eye Diagram")) || 
       (algorithmName.equals("Transmitter Rise and Fall Time")))
    {    
        if(setupData.getDataChannel().equals(setupData.getTriggerChannel())) 
        {
            ErrorNotifier.getNotifier().reportError(122);
            // Returning true after the error has been reported tells runStopButton_ActionPerformed
            // to abort without starting; the other two branches do the same.
            return true;                                            
        }        
    }
    else if((algorithmName.equals("Transmitter Inter-Pair Skew")) || 
            (algorithmName.equals("Transmitter Intra-Pair Skew")) ||
             (algorithmName.equals("Cable Inter-Pair Skew")) ||
               (algorithmName.equals("Cable Intra-Pair Skew"))) 
    {
        if(setupData.getSource1().equals(setupData.getSource2())) 
        {
            ErrorNotifier.getNotifier().reportError(125);
            return true;                                            
        }        
    }
    else if((algorithmName.equals("Transmitter Pk-Pk Jitter")) || 
            (algorithmName.equals("Cable Pk-Pk Jitter"))) 
    { 
        if(setupData.getClockChannel().equals(setupData.getTriggerChannel())) 
        {
            ErrorNotifier.getNotifier().reportError(124);
            return true;                                            
        }   
    }

    return false;
}

/**
 * @method isDataPairConflict
 * @description Check for data pair conflict for inter pair skew algorithm.             
 **/
private boolean isDataPairConflict()
{
     String algorithmName = DVIApp.getApplication().
                               getMeasurement().getAlgorithmName();
                               
     // Only the two inter-pair skew measurements compare data pairs; intra-pair skew and all other
     // algorithms return false here.
     if((algorithmName.equals("Transmitter Inter-Pair Skew")) || 
       (algorithmName.equals("Cable Inter-Pair Skew"))) 
     {
        CommonConfigDataInterface commonData = DVIApp.getApplication().
                                                  getCommonConfigData();
        
        // Selecting the same pair twice for an inter-pair measurement reports an error and blocks
        // the run.
        if(commonData.getDataPair().equals(commonData.getDataPair2()))     
        {
           ErrorNotifier.getNotifier().reportError(123);
           return true;
        }                                          
     }
     return false;                                                
}

private JTextArea ivjPromptTextArea = null;

/**
 * Return the PromptTextArea property value.
 * @return javax.swing.JTextArea
 */
private JTextArea getPromptTextArea() 
{
     // Builds a read-only, word-wrapped prompt that asks the user to define Tbit before measuring.
     if (ivjPromptTextArea == null) 
     {
        try 
        {
           ivjPromptTextArea = new javax.swing.JTextArea();
           ivjPromptTextArea.setName("PromptTextArea");
           ivjPromptTextArea.setLineWrap(true);
           ivjPromptTextArea.setBorder(new javax.swing.border.EtchedBorder());
           ivjPromptTextArea.setWrapStyleWord(true);
           // These bounds must stay in step with the values passed to the XVGA remapping in
           // initialize.
           ivjPromptTextArea.setBounds(5, 6, 100, 47);
           ivjPromptTextArea.setEnabled(true);
           ivjPromptTextArea.setEditable(false);
           ivjPromptTextArea.setSelectionColor(new Color(39,78,117));
           ivjPromptTextArea.setSelectedTextColor(Color.white);
           ivjPromptTextArea.setText(" Define Tbit value\n before taking any\n measurements");
           ivjPromptTextArea.setBackground(new Color(39,78,117));
           ivjPromptTextArea.setForeground(Color.white);
           ivjPromptTextArea.setBackground(new Color(54,108,161));
          }
          catch (Throwable exception) 
          {
             handleException(exception);
          } 
     }
     return ivjPromptTextArea;
}


/** 
 * Return the FocusButton property value.
 * @return tek.swing.support.TekPushButton
 */
private TekPushButton ivjFocusButton = null;
/**
 * Invisible button that exists only to receive keyboard focus when the sequencer returns to
 * "Ready"; it is added to the base panel like the visible controls.
 */
private TekPushButton getFocusButton() 
{
    if (ivjFocusButton == null) 
    {
        try 
        {
          //hidden button used as a focus target
          ivjFocusButton = new TekPushButton();
          ivjFocusButton.setName("FocusButton");
          ivjFocusButton.setText("Focus");
          ivjFocusButton.setBounds(29, 139, 47, 30);
          ivjFocusButton.setVisible(false);
        } 
        catch (Throwable exception) 
        {
           handleException(exception);
        }    
    }
        return ivjFocusButton;
    }
}

/*
 * Runs the transmitter eye-diagram measurement. preExecute positions cursors and acquires a
 * waveform. execute then measures V-swing and Tbit, places mask points in time and voltage from
 * them, runs the eye mask, and collects violations and margins. resultsReady publishes the
 * statistics. Each stage takes one path when DVIApp reports a 6K scope and another otherwise, then
 * branches on the configured V-swing mode (pattern or user value) and pattern (Hcp or Prp). In the
 * non-6K Hcp case one result spans two sequencer passes, kept in step by the isHCPSelected,
 * isVswingDone and numCount flags. Most steps return early on a stop request.
 */
package tek.apps.dso.dvi.meas.algo;

import javax.swing.JOptionPane;

import tek.apps.dso.dvi.DVIApp;
import tek.apps.dso.dvi.ui.master.DVIMasterPanel;
import tek.apps.dso.dvi.utils.DVIException;
import tek.apps.dso.dvi.utils.ErrorNotifier;
import tek.apps.dso.proxies.CursorSystemInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.dso.meas.AbstractMeasurement;

/**
 * Eye measurement for the transmitter side, whose passes share state between preExecute, execute
 * and resultsReady through the flags below and the fields of EyeMeasurement.
 */
public class TxEyeMeasurement extends EyeMeasurement{

  // ===========================================================================
  // Private Members
  
	private boolean resultReady = false;
	
	/**
	 * Field initializers run after super(...) and before the constructor body, so this reads
	 * theRegistry before the constructor assigns it at its last line. The same proxy object is
	 * then used for every cursor function change and cursor source setting in this class.
	 */
	CursorSystemInterface cursorInterface = theRegistry.getCursorSystemProxy();
	
	/**
	 * Set once cursorForPRPfor6k has run in the 6K path with cursors disabled, so later passes
	 * skip that setup; resetAll clears it so the next run sets the cursors up again.
	 */
	private boolean isSetupDone = false;
	  
  
  // ===========================================================================
  // Constructor
  
  public TxEyeMeasurement (AbstractMeasurement measAgent) {
    // The superclass must be built first because stat, used on the next line, is set up there.
    super (measAgent);
    stat.setName(getName());
    theRegistry = ScopeProxyRegistry.getRegistry();

  }
  
  
  // ===========================================================================
  // Methods

  /**
   * This method sequences execution of the algorithms.
   */
  public void execute() throws DVIException {

	  // A stop request ends the pass before any algorithm runs, leaving resultReady untouched so
	  // resultsReady publishes nothing new.
	  if(DVIApp.getApplication().getSequencer().isStopRequested()){
		  return;
		}
	  
	  // The 6K path has its own sequence and never sets resultReady; its results are published
	  // through show6kResult in resultsReadyfor6K instead.
	  if(DVIApp.getApplication().is6kScope())			 
	  	executefor6K();
	  
	  else{

		  // equals compares exactly, leading space included, so the configuration must supply "
		  // VSwing Mode Pattern" character for character; any other mode string falls through both
		  // branches and the pass does nothing.
		  if(DVIApp.getApplication().getDataRepository().getDVIEyeConfigData().getVSwingMode().equals(" VSwing Mode Pattern")){

			  // Hcp needs two execute calls per result because preExecute alternates
			  // isHCPSelected, acquiring for the half-clock cursor on one pass and for the PRP
			  // cursor on the next.
			  if(DVIApp.getApplication().getDataRepository().getDVIEyeConfigData().getVSwingPattern().equals(" VSwing Hcp")){

				  // Alternate between the V-Swing pass and the Tbit pass
				  if(!isVswingDone){
					  // numCount is incremented and the flag toggled before the stop check, so a
					  // stop here still counts the pass; resetAll in the superclass is expected to
					  // restore them between runs.
					  numCount++;
					  isVswingDone = true;
					  
					  if(DVIApp.getApplication().getSequencer().isStopRequested()){
							return;
						}
					  executeVSwing();

				  }
				  else{
					  // Second pass of the pair: numCount goes from 1 to 2, which triggers the
					  // mask step below in this same call.
					  numCount++;
					  isVswingDone = false;
					  
					  if(DVIApp.getApplication().getSequencer().isStopRequested()){
							return;
						}
					  executeTBit();
					  
				  }

				  // Both passes done: build the mask and evaluate the eye
				  if(numCount == 2){
					  // Reset to zero so the next pair of passes starts over; for example passes 1
					  // and 2 give one result, passes 3 and 4 the next.
					  numCount = 0;
					   setScaleOffset();
					    
					   generateMaskGeometry();
					    
					   if(DVIApp.getApplication().getSequencer().isStopRequested()){
							return;
					   }
					   
					   // callForEyeMask must run before eyeMask.execute, and the mask geometry
					   // above must already be computed from the V-swing and Tbit of both passes.
					   callForEyeMask();
					   eyeMask.execute();

					    
					   executeEyeViolation();
					   
					   findAllMargin();

					    // Only a completed mask evaluation sets this, so resultsReady publishes
					    // once per full measurement and not after the lone V-swing pass.
					    resultReady = true;

				  }

			  }
		          else if(DVIApp.getApplication().getDataRepository().getDVIEyeConfigData().getVSwingPattern().equals("VSwing Prp")){
			 
				 
		        	  if(DVIApp.getApplication().getSequencer().isStopRequested()){
							return;
						}
		        	  
		        	  // With Prp, one acquisition supplies both V-swing and Tbit, so every pass
		        	  // produces a full result.
		        	  executeVSwing();
              
		        	  // When cursors are enabled the user places vertical bars on the worst eye
		        	  // before the Tbit is taken from them.
		        	  if(DVIApp.getApplication().getPreferenceModel().isCursorEnabled()){
		 
		        		  ScopeProxyRegistry.getRegistry();
		        		  cursorInterface.setFunction("Vbars");     
				 
		        		  if(!DVIApp.getApplication().getSequencer().isStopRequested()){
				 
		        			  int ret = JOptionPane.showConfirmDialog(
		        					  tek.apps.dso.dvi.ui.master.DVIMasterPanel.getDVIMasterPanel(), 
                      "Set Cursors at Worst Eye and Press OK", "Message", JOptionPane.OK_CANCEL_OPTION);
                		// Cancel or closing the dialog aborts the measurement by throwing; OK
                		// continues to the Tbit step.
                		if(ret == JOptionPane.CANCEL_OPTION || ret == JOptionPane.CLOSED_OPTION){
                				throw new DVIException();
                		}
                       }
                  }
		        	  
                  // Runs after the optional cursor dialog so the Tbit step sees the cursor
                  // positions the user just set.
                  executeTBit();
              	                 
                  setScaleOffset();
                    
                  generateMaskGeometry();
                    
                  if(DVIApp.getApplication().getSequencer().isStopRequested()){
						return;
                  }

                  callForEyeMask();
                  eyeMask.execute();
                    
                  executeEyeViolation();
                  
                  findAllMargin();
                  resultReady = true;
              }  
		  }
                else if(DVIApp.getApplication().getDataRepository().getDVIEyeConfigData().getVSwingMode().equals(" VSwing Mode User")){

		       // In user mode the swing is not measured; the configured value is split evenly
		       // around zero.
		       double val = DVIApp.getApplication().getDataRepository().getDVIEyeConfigData().getUserValue();
		       
		       // Math.abs makes the sign of the entry irrelevant: a value of 1.0 or -1.0 both give
		       // vSwingHigh 0.5 and vSwingLow -0.5.
		       vSwingHigh = 1.0*(java.lang.Math.abs(val)/2.0);
		       vSwingLow = -1.0*(java.lang.Math.abs(val)/2.0);
		       stat.setVSwingResult(val);
		       
		       if(DVIApp.getApplication().getSequencer().isStopRequested()){
						return;
		       }
		       
		       // This acquisition's levels for the Tbit step; the user value stays the swing.
		       vSwing.setImageFile(DVIApp.getApplication().getDataRepository().getFastAcqData().getData1());
		       vSwing.execute();
		       executeTBit();
		       
		       setScaleOffset();
		       
		       generateMaskGeometry();
		       
		       if(DVIApp.getApplication().getSequencer().isStopRequested()){
						return;
		       }
		        
		        callForEyeMask();
		        eyeMask.execute();
		        
		        executeEyeViolation();
		        
		        findAllMargin();
		        resultReady = true;
		  }
	      }
  }  

  	/**
  	 * Follows the same steps as execute for a 6K scope, with two differences: Hcp skips the
  	 * V-swing step here, and eyeMask.execute is not called, since resultsReadyfor6K runs it when
  	 * show6kResult is set.
  	 */
  	public void executefor6K() throws DVIException{

  		if(DVIApp.getApplication().getSequencer().isStopRequested()){
			return;
  		}
  		
  		// Read once so the cursor source on this pass matches the channel preExecute acquired
  		// from.
  		String dataSource1 = DVIApp.getApplication().getDVIMeasConfigInterface().getDataChannel();
  		
  		if(DVIApp.getApplication().getDataRepository().getDVIEyeConfigData().getVSwingMode().equals(" VSwing Mode Pattern")){

	  		if(DVIApp.getApplication().getDataRepository().getDVIEyeConfigData().getVSwingPattern().equals(" VSwing Hcp")){
	  			
	  			if(DVIApp.getApplication().getSequencer().isStopRequested()){
					return;
	  			}
	  			
	  			// The 6K Hcp path goes straight to Tbit, so it relies on vSwingHigh and vSwingLow
	  			// already holding values when the mask geometry is built.
	  			executeTBit();
	  			setScaleOffset();
	  			generateMaskGeometry();
  		    
	  			if(DVIApp.getApplication().getSequencer().isStopRequested()){
					return;
	  			}
  		   
	  			callForEyeMask();
	  			executeEyeViolation();
	  			findAllMargin();
	  		}
		  	else if(DVIApp.getApplication().getDataRepository().getDVIEyeConfigData().getVSwingPattern().equals("VSwing Prp")){
			 
	  			executeVSwing();
              
	  			if(DVIApp.getApplication().getSequencer().isStopRequested()){
					return;
	  			}
		        
                // The worst-eye prompt is shown only when show6kResult is set and cursors are
                // enabled; otherwise the pass continues without user input.
                if(show6kResult && (DVIApp.getApplication().getPreferenceModel().isCursorEnabled())){
                	cursorInterface.setFunction("Vbars");
                	cursorInterface.setCursorSource(dataSource1);
               
                	if(!DVIApp.getApplication().getSequencer().isStopRequested()){
						int ret = JOptionPane.showConfirmDialog(
								tek.apps.dso.dvi.ui.master.DVIMasterPanel.getDVIMasterPanel(), 
								"Set Cursors at Worst Eye and Press OK", "Message",
								JOptionPane.OK_CANCEL_OPTION);
						if(ret == JOptionPane.CANCEL_OPTION || ret == JOptionPane.CLOSED_OPTION){
							throw new DVIException();
						}
                	}
		       }

		      // Runs whether or not the dialog was shown, so the Tbit step uses whatever cursor
		      // positions are current.
		      executeTBit();
		      setScaleOffset();
		      generateMaskGeometry();
                
		      if(DVIApp.getApplication().getSequencer().isStopRequested()){
					return;
		      }

		      callForEyeMask();
		      executeEyeViolation();
		      findAllMargin();
		    }
	  	}   
	  			  		   
  		else if(DVIApp.getApplication().getDataRepository().getDVIEyeConfigData().getVSwingMode().equals(" VSwing Mode User")){
	  			
	  		   if(DVIApp.getApplication().getSequencer().isStopRequested()){
					return;
	  		   }

	  		   // This acquisition's levels for the Tbit step; the user value stays the swing.
	  		   vSwing.setImageFile(DVIApp.getApplication().getDataRepository().getFastAcqData().getData1());
	  		   vSwing.execute();
	  		   executeTBit();
	  		   setScaleOffset();
	  		   generateMaskGeometry();
  		    
	  		   if(DVIApp.getApplication().getSequencer().isStopRequested()){
					return;
	  		   }
  		   
	  		   callForEyeMask();
	  		   executeEyeViolation();
	  		   findAllMargin();
            }
  	}
  		
  	/**
  	 * Builds the mask from the measured Tbit window and swing levels. For example, with Tbit 1 ns
  	 * and tBitLow plus tBitHigh 3 ns, xAB is 1 ns, A is 1.15, B and F are 1.32, C and G are 1.68,
  	 * D is 1.85, M and O are 1.0, and N and P are 2.0 ns. Throws DVIException after reporting
  	 * error 181 when A or D falls outside the displayed record.
  	 */
  	private void generateMaskGeometry() throws DVIException{
  		  
  	    // Get scope left and right.
  	    double scopeLeft = DVIApp.getApplication().getDataRepository().getFastAcqData().getTimeOffset1();
  	    // The right edge is derived from the same fast-acquisition timebase as the left, so both
  	    // bounds describe the acquired record.
  	    double scopeRight = DVIApp.getApplication().getDataRepository().getFastAcqData().getTimeScale1()*499 + scopeLeft;
  		    
  	    double theTbit = tBitClk.getTbit();

  	    // Centres a one-Tbit window on the midpoint of tBitLow and tBitHigh: the midpoint minus
  	    // half a Tbit.
  	    double xAB = (tBitLow + tBitHigh - theTbit)/2.0;

  	    // Clamping the start to the left edge keeps the window on screen but shifts every mask
  	    // point that is measured from xAB.
  	    if(xAB < scopeLeft){
  	    	xAB = scopeLeft;
  	    }

  	    timeA = xAB + (0.15 * theTbit);

  	    // Inner corners A and D cannot be clamped without changing the mask shape, so falling off
  	    // screen is an error rather than a clamp.
  	    if(timeA < scopeLeft){
  	    	ErrorNotifier.getNotifier().reportError(181);
  	    	throw new DVIException();
  	    }
  		    
  	    timeD = xAB + (0.85 * theTbit);

  	    if(timeD > scopeRight){
  	    	ErrorNotifier.getNotifier().reportError(181);
  	    	throw new DVIException();
  	    }

  	    // B, C, F and G sit at 0.32 and 0.68 of the Tbit, inside the span from A to D at 0.15 and
  	    // 0.85, which gives the hexagonal inner region its flat top and bottom.
  	    timeBF = xAB + (0.32 * theTbit);
  	    timeCG = xAB + (0.68 * theTbit);
  	    timeMO = xAB;
  		    
  	    // Unlike A and D, the outer points M/O and N/P are clamped to the screen edges instead of
  	    // failing.
  	    if(timeMO < scopeLeft){
  	    	timeMO = scopeLeft;
  	    }
  		    
  	    timeNP = xAB + theTbit;

  	    if(timeNP > scopeRight){
  	    	timeNP = scopeRight;
  	    }
  		    
  	    // Inner levels are the swing midpoint and the quarter points. With vSwingHigh 0.4 and
  	    // vSwingLow -0.4, AD is 0, BC is 0.2 and FG is -0.2.
  	    voltageAD = (vSwingHigh + vSwingLow) / 2.0;
  	    voltageFG = (vSwingHigh + 3.0 * vSwingLow) / 4.0;
  	    voltageBC = (3.0 * vSwingHigh + vSwingLow) / 4.0;
  	    // Outer limits extend 15 percent of the swing beyond each level. With the same 0.4 and
  	    // -0.4, MN is 0.52 and OP is -0.52.
  	    voltageMN = (2.3 * vSwingHigh - 0.3 * vSwingLow) / 2.0;
  	    voltageOP = (-0.3 * vSwingHigh + 2.3 * vSwingLow) / 2.0;
  		    
  	    // Get scope top and bottom.
  	    voltageTop = getVoltageScale() * 200 + getVoltageOffset();
  	    voltageBottom = getVoltageOffset();
  	}
  
  
  /**
   * This method returns the name of this measurement.
   */

  public String getName () {
    return "Transmitter Eye Diagram";
  }

  
//============================================================================
  // Overridden Member Methods from Super Class
  
  /**
   * Preparation for algorithm execution.
   * @exception DVIException
   */
  public void preExecute (Object argumentObject) throws DVIException {

	  // A stop request skips all cursor setup and acquisition for this pass.
	  if(DVIApp.getApplication().getSequencer().isStopRequested())
		   return;
	  
	  if(DVIApp.getApplication().is6kScope())
		  preexecute6K();
	  else{
	  
	  // The proxy lookups and getters that follow run for their calls only; only dataSource1 is
	  // kept.
	  anAcqProxy = theRegistry.getAcquisitionSystemProxy();
	  
	  String dataSource1 = DVIApp.getApplication().getDVIMeasConfigInterface().getDataChannel();
	  DVIApp.getApplication().getDVIMeasConfigInterface().getTriggerChannel();
	  
	  theRegistry.getVerticalSystemProxy();
	  DVIApp.getApplication().getMeasurementSelectionInterface().getMeasurementType();
	  
	  // With neither cursors nor prompts enabled, cursors are positioned and data acquired without
	  // any dialog; the else branch handles the interactive cases.
	  if (!DVIApp.getApplication().getPreferenceModel().isCursorEnabled() && 
			  !DVIApp.getApplication().getPreferenceModel().isPromptEnabled()){
		  
		  if(DVIApp.getApplication().getDataRepository().getDVIEyeConfigData().getVSwingMode().equals(" VSwing Mode Pattern")){
				
			  if(DVIApp.getApplication().getDataRepository().getDVIEyeConfigData().getVSwingPattern().equals(" VSwing Hcp")){  // only for Hcp
		
				// Alternates per pass: the first pass sets the half-clock cursor and acquires, the
				// next sets the PRP cursor and acquires, in step with isVswingDone in execute.
				if(!isHCPSelected){
					if(DVIApp.getApplication().getSequencer().isStopRequested())
						return;

					cursorForHalfClock();
									
					if(DVIApp.getApplication().getSequencer().isStopRequested())
						return;
										
					DVIApp.getApplication().getDataRepository().getFastAcqData().acquireFastAcqData1(dataSource1);
						
					// Set after acquisition so a stop before it leaves the flag unchanged and the
					// same half repeats on the next pass.
					isHCPSelected = true;
				}
						
				else{

					if(DVIApp.getApplication().getSequencer().isStopRequested())
						return;

					// The flag is cleared before the acquisition below, so a stop at the check
					// that follows still moves the next pass back to the half-clock setup.
					cursorForPRP();  //for setting cursor on V-Swing

					isHCPSelected = false;
				
					if(DVIApp.getApplication().getSequencer().isStopRequested())
						return;
					
					DVIApp.getApplication().getDataRepository().getFastAcqData().acquireFastAcqData1(dataSource1);
				}//else end							
			  }
			
			  else if(DVIApp.getApplication().getDataRepository().getDVIEyeConfigData().getVSwingPattern().equals("VSwing Prp")){
			
				  if(DVIApp.getApplication().getSequencer().isStopRequested())
						return;
												
				  // Prp and user mode both need only the PRP cursor, so every pass sets it and
				  // acquires.
				  cursorForPRP();
								
				  if(DVIApp.getApplication().getSequencer().isStopRequested())
					return;
												
				  DVIApp.getApplication().getDataRepository().getFastAcqData().acquireFastAcqData1(dataSource1);							

			  }
		  }
				
		  
		  else if(DVIApp.getApplication().getDataRepository().getDVIEyeConfigData().getVSwingMode().equals(" VSwing Mode User")){
									
			  if(DVIApp.getApplication().getSequencer().isStopRequested())
					return;
			  
			  cursorForPRP();  //for setting cursor on V-Swing
						
			  if(DVIApp.getApplication().getSequencer().isStopRequested())
					return;
						
			  DVIApp.getApplication().getDataRepository().getFastAcqData().acquireFastAcqData1(dataSource1);						
			  
		  }
  }
  	else{

		  // Same branching as above, but with cursors or prompts enabled the user is asked to set
		  // horizontal bars for V-swing or vertical bars at the worst eye.
		  if(DVIApp.getApplication().getDataRepository().getDVIEyeConfigData().getVSwingMode().equals(" VSwing Mode Pattern")){
				
			  if(DVIApp.getApplication().getDataRepository().getDVIEyeConfigData().getVSwingPattern().equals(" VSwing Hcp")){  // only for Hcp
		
				// When cursors are enabled, this half-clock pass shows the V-swing dialog and does
				// not acquire; acquisition happens here only with cursors disabled.
				if(!isHCPSelected){
					if(DVIApp.getApplication().getSequencer().isStopRequested())
						return;

					cursorForHalfClock();
					isHCPSelected = true;

					if (DVIApp.getApplication().getPreferenceModel().isCursorEnabled()){
					
						cursorInterface.setFunction("Hbars");
						cursorInterface.setCursorSource(dataSource1);
						
						if(!DVIApp.getApplication().getSequencer().isStopRequested()){
							int ret = JOptionPane.showConfirmDialog(
									tek.apps.dso.dvi.ui.master.DVIMasterPanel.getDVIMasterPanel(), 
							  "Set Cursors for V-Swing and Press OK", "Message",
							   JOptionPane.OK_CANCEL_OPTION);
							if(ret == JOptionPane.CANCEL_OPTION || ret == JOptionPane.CLOSED_OPTION){
								throw new DVIException();
							}		
						}
					}
					else{
						DVIApp.getApplication().getDataRepository().getFastAcqData().acquireFastAcqData1(dataSource1);					
					}
				}
						
				else{
			
					if(DVIApp.getApplication().getSequencer().isStopRequested())
						return;

					// Second Hcp pass: set the PRP cursor, optionally prompt for the worst eye,
					// then acquire whether or not the prompt was shown.
					cursorForPRP();  //for setting cursor on V-Swing

					isHCPSelected = false;
				
					if(DVIApp.getApplication().getPreferenceModel().isCursorEnabled()){
										
					cursorInterface.setFunction("Vbars");
					cursorInterface.setCursorSource(dataSource1);
					
					if(!DVIApp.getApplication().getSequencer().isStopRequested()){
						int ret = JOptionPane.showConfirmDialog(
								tek.apps.dso.dvi.ui.master.DVIMasterPanel.getDVIMasterPanel(), 
								"Set Cursors at Worst Eye and Press OK", "Message",
								JOptionPane.OK_CANCEL_OPTION);
						if(ret == JOptionPane.CANCEL_OPTION || ret == JOptionPane.CLOSED_OPTION){
							throw new DVIException();
						}
					}
				}
					
					DVIApp.getApplication().getDataRepository().getFastAcqData().acquireFastAcqData1(dataSource1);
				
					if(DVIApp.getApplication().getSequencer().isStopRequested())
						return;	
				}//else end							
			  }
			
			  else if(DVIApp.getApplication().getDataRepository().getDVIEyeConfigData().getVSwingPattern().equals("VSwing Prp")){
			
				  if(DVIApp.getApplication().getSequencer().isStopRequested())
						return;
												
				  cursorForPRP();
												
				  // For Prp the prompt asks for horizontal bars on the V-swing rather than
				  // vertical bars at the worst eye.
				  if (DVIApp.getApplication().getPreferenceModel().isCursorEnabled()){
					
					  cursorInterface.setFunction("Hbars");
					  cursorInterface.setCursorSource(dataSource1);
					  
					  if(!DVIApp.getApplication().getSequencer().isStopRequested()){
						int ret = JOptionPane.showConfirmDialog(
								tek.apps.dso.dvi.ui.master.DVIMasterPanel.getDVIMasterPanel(), 
								"Set Cursors for V-Swing and Press OK", "Message",
								JOptionPane.OK_CANCEL_OPTION);
						if(ret == JOptionPane.CANCEL_OPTION || ret == JOptionPane.CLOSED_OPTION){
							throw new DVIException();
						}
					  }
					 }  
					  
					 if(DVIApp.getApplication().getSequencer().isStopRequested())
						return;
												
					 DVIApp.getApplication().getDataRepository().getFastAcqData().acquireFastAcqData1(dataSource1);

			  }
		  }
				
		  
		  else if(DVIApp.getApplication().getDataRepository().getDVIEyeConfigData().getVSwingMode().equals(" VSwing Mode User")){
									
			  if(DVIApp.getApplication().getSequencer().isStopRequested())
					return;
			  
			  cursorForPRP();  //for setting cursor on V-Swing
						
			  // User mode still prompts for the worst-eye bars, since only V-swing comes from the
			  // user value and Tbit is still measured.
			  if (DVIApp.getApplication().getPreferenceModel().isCursorEnabled()){
									
				  cursorInterface.setFunction("Vbars");
				  cursorInterface.setCursorSource(dataSource1);
				  
				  if(!DVIApp.getApplication().getSequencer().isStopRequested()){
						int ret = JOptionPane.showConfirmDialog(
								tek.apps.dso.dvi.ui.master.DVIMasterPanel.getDVIMasterPanel(), 
								"Set Cursors at Worst Eye and Press OK", "Message",
								JOptionPane.OK_CANCEL_OPTION);
						if(ret == JOptionPane.CANCEL_OPTION || ret == JOptionPane.CLOSED_OPTION){
							throw new DVIException();
						}
				  }
			  }

			  if(DVIApp.getApplication().getSequencer().isStopRequested())
					return;

			  DVIApp.getApplication().getDataRepository().getFastAcqData().acquireFastAcqData1(dataSource1);
		  }
	  
	  		}
  	}
  	}
	  
  /**
   * 6K preparation. With cursors enabled it runs the cursor setup, the no-acquisition cursor call
   * and an optional prompt on every pass. Otherwise it sets the cursors up only once per run. Both
   * branches end with acquireWfmDbData rather than a fast-acquisition read.
   */
  private void preexecute6K() throws DVIException{
	  anAcqProxy = theRegistry.getAcquisitionSystemProxy();
	  String dataSource1 = DVIApp.getApplication().getDVIMeasConfigInterface().getDataChannel();
	  DVIApp.getApplication().getDVIMeasConfigInterface().getTriggerChannel();
	  theRegistry.getVerticalSystemProxy();
	  DVIApp.getApplication().getMeasurementSelectionInterface().getMeasurementType();

	  // This check applies only to the 6K path; the non-6K path also looks at the prompt
	  // preference.
	  if (DVIApp.getApplication().getPreferenceModel().isCursorEnabled()){

		  if(DVIApp.getApplication().getDataRepository().getDVIEyeConfigData().getVSwingMode().equals(" VSwing Mode Pattern")){

			  if(DVIApp.getApplication().getDataRepository().getDVIEyeConfigData().getVSwingPattern().equals(" VSwing Hcp")){

				  if(DVIApp.getApplication().getSequencer().isStopRequested())
					  return;

				  cursorForPRPfor6k();
				  
				  callNoAcqCursor();

				  // The prompt appears only on the pass where show6kResult is already set, so
				  // earlier passes acquire without user input.
				  if(show6kResult && (DVIApp.getApplication().getPreferenceModel().isCursorEnabled())){
					  cursorInterface.setFunction("Vbars");
					  cursorInterface.setCursorSource(dataSource1);
		        		
					  if(!DVIApp.getApplication().getSequencer().isStopRequested()){
						  int ret = JOptionPane.showConfirmDialog(
								  tek.apps.dso.dvi.ui.master.DVIMasterPanel.getDVIMasterPanel(), 
								  "Set Cursors at Worst Eye and Press OK", "Message",
								  JOptionPane.OK_CANCEL_OPTION);
						  if(ret == JOptionPane.CANCEL_OPTION || ret == JOptionPane.CLOSED_OPTION){
							  throw new DVIException();
						  }
					  } 			
				  } 

				  DVIApp.getApplication().getDataRepository().getFastAcqData().acquireWfmDbData(dataSource1);
		    
				  if(DVIApp.getApplication().getSequencer().isStopRequested())
					  return;
			  }

			  else if(DVIApp.getApplication().getDataRepository().getDVIEyeConfigData().getVSwingPattern().equals("VSwing Prp")){

				  if(DVIApp.getApplication().getSequencer().isStopRequested())
					  return;

				  cursorForPRPfor6k();
		          
				  callNoAcqCursor();

				  if(show6kResult && (DVIApp.getApplication().getPreferenceModel().isCursorEnabled())){

					  // For Prp the 6K prompt asks for horizontal V-swing bars, matching the
					  // non-6K Prp case.
					  cursorInterface.setFunction("Hbars");
					  cursorInterface.setCursorSource(dataSource1);
		        	  
					  if(!DVIApp.getApplication().getSequencer().isStopRequested()){
						  int ret = JOptionPane.showConfirmDialog(
								  tek.apps.dso.dvi.ui.master.DVIMasterPanel.getDVIMasterPanel(), 
								  "Set Cursors for V-Swing and Press OK", "Message",
								  JOptionPane.OK_CANCEL_OPTION);
						  if(ret == JOptionPane.CANCEL_OPTION || ret == JOptionPane.CLOSED_OPTION){
							  throw new DVIException();
						  }
		        		
						  if(ret == JOptionPane.CANCEL_OPTION || ret == JOptionPane.CLOSED_OPTION){
							  throw new DVIException();
                	      } 
		          }
                }
                
				DVIApp.getApplication().getDataRepository().getFastAcqData().acquireWfmDbData(dataSource1);

				if(DVIApp.getApplication().getSequencer().isStopRequested())
					return;
            }
        }

        else if(DVIApp.getApplication().getDataRepository().getDVIEyeConfigData().getVSwingMode().equals(" VSwing Mode User")){

			  if(DVIApp.getApplication().getSequencer().isStopRequested())
					return;

			  cursorForPRPfor6k(); 

				callNoAcqCursor();
			  
				if(show6kResult && (DVIApp.getApplication().getPreferenceModel().isCursorEnabled())){

					cursorInterface.setFunction("Vbars");
					cursorInterface.setCursorSource(dataSource1);
                		        
					if(!DVIApp.getApplication().getSequencer().isStopRequested()){
						int ret = JOptionPane.showConfirmDialog(
								tek.apps.dso.dvi.ui.master.DVIMasterPanel.getDVIMasterPanel(), 
								"Set Cursors at Worst Eye and Press OK", "Message",
								JOptionPane.OK_CANCEL_OPTION);
						if(ret == JOptionPane.CANCEL_OPTION || ret == JOptionPane.CLOSED_OPTION){
							throw new DVIException();
						}
                		        	  	
						if(ret == JOptionPane.CANCEL_OPTION || ret == JOptionPane.CLOSED_OPTION){
							throw new DVIException();
						}
					}
				}

				DVIApp.getApplication().getDataRepository().getFastAcqData().acquireWfmDbData(dataSource1);

				if(DVIApp.getApplication().getSequencer().isStopRequested())
					return;
		  }

	  } 

else{
	// With cursors disabled, a stop request skips both the one-time setup and the acquisition.
	if(DVIApp.getApplication().getSequencer().isStopRequested())
		return;

	// One-time cursor setup when cursors are not in use
	if(!isSetupDone){
		cursorForPRPfor6k();
		isSetupDone = true;
	} 
	// Runs on every pass, unlike the cursor setup above, which runs only until isSetupDone is set.
	callNoAcq();	
	  
	if(DVIApp.getApplication().getSequencer().isStopRequested())
		return;
	  
	// Acquisition comes last, after cursor state is settled, so the waveform database matches the
	// current setup.
	DVIApp.getApplication().getDataRepository().getFastAcqData().acquireWfmDbData(dataSource1);
  }
  }
  

  /**
   * Resetting all values to initial state.
   */

  public void resetAll () {
    // Clears this class's flags after the superclass reset so the next run starts with no pending
    // result, repeats the 6K cursor setup and shows no final-result prompt.
    super.resetAll();
    resultReady = false;
    isSetupDone = false;
    show6kResult = false;
  }


//============================================================================
// Overridden Member Methods from Abstract Measurement

  /**
   * Informs UI to display the computed results and algorithm status. This 
   * method should be called after the completion of last algorithm in this
   * AbstractMeasurement.
   */

  public void resultsReady () throws Exception {
	  // 6K results are published every pass through resultsReadyfor6K; the non-6K path publishes
	  // only when execute completed a mask evaluation.
	  if(DVIApp.getApplication().is6kScope())
		  resultsReadyfor6K();
	  else if (resultReady) {
		  
		  // Cursors are turned off before results are shown, and resultReady is cleared so a
		  // repeated call publishes nothing until the next full evaluation.
		  cursorInterface.setFunction("OFF");
		  resultReady = false;
		  
		  updateStatDisplay();
		  zoomPlot();
		  DVIApp.getApplication().getMeasurement().notifyResults(); //causes update of stats in UI
		  
		 	 if(DVIApp.getApplication().is6kScope()&& !( DVIApp.getApplication().getPreferenceModel().isCursorEnabled()))
			    	  executeTrendPlot();
	  }
  }

  /**
   * Updates the individual algorithm results in status.
   */

  public void updateStatDisplay () {
	
    // The rows added here follow the superclass rows in the statistics table, each with its unit.
    super.updateStatDisplay();
    stat.add("Vswing", stat.getVSwingResult(), "V");
    stat.add("Worst Tbit", tBit.getWorstTbit(), "s");
    stat.add("Overshoot", getOverShoot(), "V");
    stat.add("Undershoot", getUnderShoot(), "V"); 
    stat.add("Vopen", getVopen(), "V");
    stat.add("Hopen", getHopen(), "s");
    stat.add("Hit Counts", getHitCount(),"");
    
  }

/**
 * Publishes 6K results each pass. When show6kResult is set, this call runs the eye mask, turns off
 * the cursors, publishes, and stops the sequencer, making it the final pass. Otherwise it
 * refreshes the statistics and plot without running the mask or stopping.
 */
public void resultsReadyfor6K() throws Exception {
	  if (show6kResult){
          // executefor6K prepares the mask but never executes it, so the final mask evaluation
          // happens here.
          eyeMask.execute();
          // Cleared before stopping, so a later run does not start with the prompt and
          // final-result handling already armed.
          show6kResult = false;
          cursorInterface.setFunction("OFF");
          updateStatDisplay();
          zoomPlot();
          DVIApp.getApplication().getMeasurement().notifyResults();
          if(DVIApp.getApplication().is6kScope() && !(DVIApp.getApplication().getPreferenceModel().isCursorEnabled()) )	 			
  			    executeTrendPlot();
          // Ends sequencing after the final result, so no further passes run.
          DVIApp.getApplication().getSequencer().stopSequencing();
	  }
		  else{
			// Intermediate 6K pass: statistics and the zoomed plot update from the latest
			// violations and margins without a mask evaluation.
			updateStatDisplay();
			zoomPlot();
			DVIApp.getApplication().getMeasurement().notifyResults();
			if(DVIApp.getApplication().is6kScope() && !(DVIApp.getApplication().getPreferenceModel().isCursorEnabled() )){
			    executeTrendPlot();
			}
		  }  
  }
  
}

/*
 * Drives a receiver eye-diagram test through the scope in two stages: preExecute sets up cursors,
 * asks the user to place them and acquires data from the data channel, then execute measures
 * V-swing and Tbit, has the subclass build its mask through generateMaskGeometry, and runs the
 * mask and violation steps. Each stage has one branch for 6K scopes and one for all others, chosen
 * by is6kScope. resultsReady then publishes the statistics and plots, choosing its path from
 * show6kResult and isResultsReady. A stop request makes a stage return early without an error,
 * while cancelling or closing a cursor prompt throws DVIException.
 */
package tek.apps.dso.dvi.meas.algo;

import javax.swing.JOptionPane;

import tek.apps.dso.dvi.DVIApp;
import tek.apps.dso.dvi.ui.master.DVIMasterPanel;
import tek.apps.dso.dvi.utils.DVIException;
import tek.apps.dso.proxies.CursorSystemInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.dso.meas.AbstractMeasurement;

/**
 * Subclasses supply only generateMaskGeometry; the low-amplitude version, for example, places the
 * mask from Tbit and throws DVIException when the mask would start before the first sample time or
 * end past the time of sample 499.
 */
public abstract class RxEyeMeasurement extends EyeMeasurement {
	/**
	 * Set true when an execute pass on either scope branch reaches its end; cleared by resetAll.
	 */
	private boolean isSettingPass = false;
	/**
	 * True only after a full execute pass; resultsReady consumes and clears it, so a pass that
	 * returned early on a stop request leaves it false and the plain publish branch runs instead.
	 */
	protected boolean isResultsReady = false;
	/**
	 * Taken from theRegistry when the instance is built and reused for every cursor command, so
	 * all setFunction and setCursorSource calls in this class go to this one proxy.
	 */
	CursorSystemInterface cursorInterface = theRegistry
					.getCursorSystemProxy();
	/**
	 * Guards the one-time cursorForPRPfor6k call in the no-cursor branch of preExecutefor6K;
	 * resetAll clears it so the next run repeats that setup.
	 */
	private boolean isSetupDone = false;
	/**
	 * @param stat
	 */
	public RxEyeMeasurement(AbstractMeasurement stat) {
		super(stat);
	}
	
	/**
	 * Stop checks sit before the user prompt and between the mask and violation steps, so a stop
	 * ends the pass quietly with isResultsReady still false.
	 */
	public void execute() throws DVIException {
		if(DVIApp.getApplication().getSequencer().isStopRequested()) {
			return;
		}

		if (DVIApp.getApplication().is6kScope()){
			executefor6K();
		}
		else {
			// V-swing is measured before the user is asked to place Vbars at the worst eye.
			executeVSwing();
			if(DVIApp.getApplication().getPreferenceModel().isCursorEnabled())
			{
				
				if(DVIApp.getApplication().getSequencer().isStopRequested()) {
					return;
				}

				ScopeProxyRegistry.getRegistry();
				// Switches the shared cursor proxy to vertical bars so the user can mark the worst
				// eye in time.
				cursorInterface.setFunction("Vbars");
				// TASK: Prompt the user to set the Vbars cursors
				if(!(DVIApp.getApplication().getSequencer().isStopRequested()))
				{
					int prompt = JOptionPane.showConfirmDialog(DVIMasterPanel
								.getDVIMasterPanel(),
								"Set Cursors at Worst Eye and Press OK", "Message",
								JOptionPane.OK_CANCEL_OPTION);
					// Cancel and closing the dialog both abort the measurement with DVIException;
					// only OK lets the pass continue.
					if (prompt == JOptionPane.CANCEL_OPTION
								|| prompt == JOptionPane.CLOSED_OPTION) {
						throw new DVIException();
					}
				}
				
				//Stop check
				if(DVIApp.getApplication().getSequencer().isStopRequested()) {
					return;
				}
			}
	
	
			executeTBit();
			setScaleOffset();
			// Runs after executeTBit and setScaleOffset; if the subclass throws here, none of the
			// mask or violation steps run and both result flags stay false.
			generateMaskGeometry();
			if(DVIApp.getApplication().getSequencer().isStopRequested()) {
				return;
			}
			callForEyeMask();
			eyeMask.execute();
			executeEyeViolation();
			if(DVIApp.getApplication().getSequencer().isStopRequested()) {
				return;
			}
			eyeVio.getTotalHit();
			findAllMargin();
			// Both flags are set only when every step above completed without a stop or an
			// exception.
			isSettingPass = true;
			isResultsReady = true;
		}

	}
	
	/**
	 * Differs from the non-6K path: the worst-eye prompt appears only when show6kResult is set,
	 * eyeMask.execute is left to resultsReady, and findAllMargin runs before the last stop check.
	 */
	public void executefor6K() throws DVIException {
		if (DVIApp.getApplication().getSequencer().isStopRequested()) {
			return;
		}

		if(DVIApp.getApplication().getSequencer().isStopRequested()) {
			return;
		}
		executeVSwing();
		// Passes without show6kResult skip the Vbars prompt and continue straight to Tbit and the
		// mask.
		if(show6kResult) {
			if(DVIApp.getApplication().getPreferenceModel()
							.isCursorEnabled()) {
				ScopeProxyRegistry.getRegistry();
				cursorInterface.setFunction("Vbars");
				// TASK: Prompt the user to set the Vbars cursors
				if (!(DVIApp.getApplication().getSequencer().isStopRequested())) {
					int prompt = JOptionPane
									.showConfirmDialog(
													DVIMasterPanel
																	.getDVIMasterPanel(),
													"Set Cursors at Worst Eye and Press OK",
													"Message",
													JOptionPane.OK_CANCEL_OPTION);
					if (prompt == JOptionPane.CANCEL_OPTION
									|| prompt == JOptionPane.CLOSED_OPTION) {
						throw new DVIException();
					}
				}
			}
		}
		
		if (DVIApp.getApplication().getSequencer().isStopRequested()) {
			return;
		}
		executeTBit();
		setScaleOffset();
		generateMaskGeometry();
		if (DVIApp.getApplication().getSequencer().isStopRequested()) {
			return;
		}
		callForEyeMask();
		// No eyeMask.execute call here; on this path it runs in the show6kResult branch of
		// resultsReady.
		executeEyeViolation();
		findAllMargin();
		
		if(DVIApp.getApplication().getSequencer().isStopRequested()) {
			return;
		}
		eyeVio.getTotalHit();
		isSettingPass = true;
		isResultsReady = true;
		return;
	}
	abstract public void generateMaskGeometry() throws DVIException;
	
	public void preExecute(Object obj) throws DVIException {

		if(DVIApp.getApplication().getSequencer().isStopRequested()) {
			return;
		}
		anAcqProxy = theRegistry
				.getAcquisitionSystemProxy();
		// The data channel name read here is both the cursor source for the V-swing prompt and the
		// channel acquired at the end.
		String dataChannel = DVIApp.getApplication()
				.getDVIMeasConfigInterface().getDataChannel();
		DVIApp.getApplication()
				.getDVIMeasConfigInterface().getTriggerChannel();

		theRegistry
				.getVerticalSystemProxy();
		DVIApp.getApplication()
				.getMeasurementSelectionInterface().getMeasurementType();
		if (DVIApp.getApplication().is6kScope()) {
			preExecutefor6K();
		}
		else{
		/**
		 * Step1: Set up the cursors for the measurement.
		 */
			if (DVIApp.getApplication().getSequencer()
							.isStopRequested()) {
				return;
			}
			// Cursor setup runs on every non-6K preExecute, whereas the 6K no-cursor branch does
			// it only once.
			cursorForPRP();	
	/**
		 * Step2: Prompt User to setup cursors for V-Swing
		 */
			if (DVIApp.getApplication().getPreferenceModel()
					.isCursorEnabled()) {
				// Horizontal bars on the data channel let the user mark the V-swing levels.
				cursorInterface.setFunction("Hbars");
				cursorInterface.setCursorSource(dataChannel);

				// TASK: Prompt the user to set the cursors
				if (!(DVIApp.getApplication().getSequencer()
						.isStopRequested())) {
					int prompt = JOptionPane
							.showConfirmDialog(
									DVIMasterPanel.getDVIMasterPanel(),
									"Set Cursors for V-Swing and Press OK",
									"Message",
									JOptionPane.OK_CANCEL_OPTION);
					if (prompt == JOptionPane.CANCEL_OPTION
							|| prompt == JOptionPane.CLOSED_OPTION) {
						throw new DVIException();
					}
				}
			}

			/**
			 * Step3: Acquire Fast Acq Data from scope
			 */
			if (DVIApp.getApplication().getSequencer()
					.isStopRequested()) {
				return;
			}
			// The low-amplitude subclass later reads this acquisition's time offset and scale to
			// place its mask and to bound it to the 500-sample window.
			DVIApp.getApplication().getDataRepository()
					.getFastAcqData().acquireFastAcqData1(dataChannel);
		}
	}

	/***************************************************************************
	 * This method pre-execute's the measurement on a 6k scope.
	 * 
	 * @exception tek.apps.dso.dvi.utils.DVIException
	 *                Exception is thrown if the measurement fails.
	 */
	public void preExecutefor6K() throws DVIException {
		// Unlike preExecute, there is no stop check before these proxy and channel lookups.
		this.anAcqProxy = theRegistry
				.getAcquisitionSystemProxy();
		String dataChannel = DVIApp.getApplication()
				.getDVIMeasConfigInterface().getDataChannel();
		DVIApp.getApplication()
				.getDVIMeasConfigInterface().getTriggerChannel();

		theRegistry
				.getVerticalSystemProxy();
		DVIApp.getApplication()
				.getMeasurementSelectionInterface().getMeasurementType();

		if (DVIApp.getApplication().getPreferenceModel()
				.isCursorEnabled()) {
			// With cursors enabled, this setup and callNoAcqCursor run on every call, and the
			// V-swing prompt only when show6kResult is set.
			cursorForPRPfor6k();
			if (DVIApp.getApplication()
					.getSequencer().isStopRequested()) {
				return;
			}
			callNoAcqCursor();
			if (show6kResult) {
				if (DVIApp.getApplication().getPreferenceModel()
						.isCursorEnabled()) {
					cursorInterface.setFunction("Hbars");
					cursorInterface.setCursorSource(dataChannel);

					// TASK: Prompt the user to set the cursors
					if (!(DVIApp.getApplication()
							.getSequencer().isStopRequested())) {
						int prompt = JOptionPane
								.showConfirmDialog(
										DVIMasterPanel
												.getDVIMasterPanel(),
										"Set Cursors for V-Swing and Press OK",
										"Message",
										JOptionPane.OK_CANCEL_OPTION);
						if (prompt == JOptionPane.CANCEL_OPTION
								|| prompt == JOptionPane.CLOSED_OPTION) {
							throw new DVIException();
						}
					}
				}
			}
			if (DVIApp.getApplication()
					.getSequencer().isStopRequested()) {
				return;
			}
			// 6K scopes acquire waveform database data here instead of the Fast Acq data used in
			// preExecute.
			DVIApp.getApplication().getDataRepository()
					.getFastAcqData().acquireWfmDbData(dataChannel);
			if (DVIApp.getApplication()
					.getSequencer().isStopRequested()) {
				return;
			}
		}
		else {
			// Cursors are disabled: the setup is done only once, then the
			// data is acquired without cursors.
			if (DVIApp.getApplication()
					.getSequencer().isStopRequested()) {
				return;
			}
			// The first call after construction or resetAll does the setup; later calls go
			// straight to callNoAcq and acquisition.
			if(!isSetupDone){
				cursorForPRPfor6k();
				isSetupDone = true;
			}
			if (DVIApp.getApplication()
					.getSequencer().isStopRequested()) {
				return;
			}
			callNoAcq();
			DVIApp.getApplication().getDataRepository()
			.getFastAcqData().acquireWfmDbData(dataChannel);
			if (DVIApp.getApplication()
					.getSequencer().isStopRequested()) {
				return;
			}
		}
	}

	
	/** 
	 * This method resets all the fields, then those of the superclass.
	 */
	public void resetAll(){
		isSettingPass = false;
		isResultsReady = false;
		// Clearing isSetupDone makes the next 6K no-cursor run redo its cursor setup.
		isSetupDone = false;
		super.resetAll();
	}

	/*
	* This method publishes the results: it updates the statistics display
	* and the plots and notifies the measurement.
	*/
	public void resultsReady() throws Exception{
		// show6kResult takes precedence and is cleared at once, so this branch runs only until it
		// is set again; after publishing it re-runs the eye mask and stops the sequencer.
		if (show6kResult) {
			show6kResult = false;
			this.cursorInterface.setFunction("OFF");
			isResultsReady = false;
			updateStatDisplay();
			zoomPlot();
			DVIApp.getApplication().getMeasurement()
					.notifyResults();
			if (DVIApp.getApplication().is6kScope()) {
				if (!DVIApp.getApplication()
						.getPreferenceModel()
						.isCursorEnabled()) {
					executeTrendPlot();
				}
			}
			eyeMask.execute();
			DVIApp.getApplication().getSequencer()
					.stopSequencing();
		} else if (isResultsReady) 
		{
				
			// Turns the cursors off and consumes the ready flag, so the same pass is not published
			// twice through this branch.
			this.cursorInterface.setFunction("OFF");
			isResultsReady = false;
			updateStatDisplay();
			zoomPlot();
			DVIApp.getApplication().getMeasurement()
							.notifyResults();
			if (DVIApp.getApplication().is6kScope()) {
				if (!DVIApp.getApplication()
								.getPreferenceModel()
								.isCursorEnabled()) {
					executeTrendPlot();}
			}
		}
		else {
			// Reached when no full pass completed; it publishes without touching the cursors or
			// any flag.
			updateStatDisplay();
			zoomPlot();
			DVIApp.getApplication().getMeasurement()
							.notifyResults();
			if (DVIApp.getApplication().is6kScope()) {
				if (!DVIApp.getApplication()
								.getPreferenceModel()
								.isCursorEnabled()) {
					executeTrendPlot();
				}
			}
		}
	}

	/**
	 * This method is used update the statistics display. This method usually
	 * calls the method "add" on AbstractMeasurement.
	 */
	public void updateStatDisplay() {
		super.updateStatDisplay();
		// Seven rows are appended after those the superclass adds; Hit Counts is given an empty
		// unit string.
		stat.add("Vswing", this.stat.getVSwingResult(), "V");
		stat.add("Worst Tbit", this.tBit.getWorstTbit(), "s");
		stat.add("Overshoot", this.getOverShoot(), "V"); 
		stat.add("Undershoot", this.getUnderShoot(), "V"); 
		stat.add("Vopen", this.getVopen(), "V"); 
		stat.add("Hopen", this.getHopen(), "s");
		stat.add("Hit Counts", this.getHitCount(),"" );
	}
}

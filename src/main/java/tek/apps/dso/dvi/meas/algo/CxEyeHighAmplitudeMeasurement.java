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

/**
 * Cable high-amplitude eye test. TP2 is checked against the CX_SET_HIGH voltage limits and TP3
 * against the CX_COM_HIGH ones. A 6K scope takes a separate path driven by the show6kResult flags.
 */
public class CxEyeHighAmplitudeMeasurement extends CxEyeMeasurement implements AlgorithmConstants
{

	/**
	 * Initialized with the instance, before the constructor body runs.
	 */
	CursorSystemInterface cursorInterface = theRegistry.getCursorSystemProxy();

	public CxEyeHighAmplitudeMeasurement( AbstractMeasurement abst )
	{
		super( abst );
		// Done after super() so the statistics carry this subclass's name.
		stat.setName( this.getName() );
	}

	/**
	 * Runs the measurement for the selected test point(s).
	 * @throws DVIException
	 */
	public void execute( ) throws DVIException
	{
		//Direct call in all methods to stop immediately on pressing of the Stop Button
		if ( DVIApp.getApplication().getSequencer().isStopRequested() ) return;

		// A 6K scope never uses the counter logic below.
		if ( DVIApp.getApplication().is6kScope() )
		{
			executefor6K();
			return;
		}
		// The counter reaches 1 only after a run that ends the sequence: a TP2 failure, a TP2-only
		// pass, or a TP3-only result. This call then only flags results for display.
		if ( counter == 1 )
		{
			isResultsReady = true;
			return;
		}
		if ( testPoint.equals( "Test at TP2&TP3" ) )
		{
			// In combined mode TP2 runs until it passes, and the next call then runs TP3. An
			// unrecognized test point does nothing.
			if ( ( !isSettingPass ) && ( counter == 0 ) )
				tp2Execute();
			else
				if ( isSettingPass )
					tp3Execute();
		}
		else
			if ( testPoint.equals( "Test at TP2" ) )
				tp2Execute();
			else
				if ( testPoint.equals( "Test at TP3" ) )
					tp3Execute();

	}

	private void generateHighMaskGeometryCompliance( ) throws DVIException
	{
		double delayBetTandA = 0.0;

		double offset = DVIApp.getApplication().getDataRepository()
				.getFastAcqData().getTimeOffset1();
		//Initialization of time boundary of the acquired record

		double leftBoundary = offset;
		double timeScale = DVIApp.getApplication().getDataRepository()
				.getFastAcqData().getTimeScale1();
		// The record holds 500 samples, indices 0 to 499. Example: offset -2 ns and scale 10 ps
		// give a right edge of 2.99 ns.
		double rightBoundary = 499 * timeScale + offset;

		double tbit = tBitClk.getTbit();

		//Calculation Point A, B, C, D
		delayBetTandA = ( tBitLow + tBitHigh - tbit ) / 2;
		// This places the mask centre (pointT + tbit/2) midway between tBitLow and tBitHigh.
		// Example: 1.0 ns, 2.6 ns and tbit 1.6 ns give pointT 1.0 ns, A 1.4 ns, D 2.2 ns.
		double pointT = delayBetTandA;
		if ( pointT < leftBoundary )
			pointT = leftBoundary; // Set pointT not exceed the left boundary
		timeA = pointT + CX_COM_HIGH_EYE_MASK_TIME_A * tbit;
		if ( timeA < leftBoundary )
		{
			ErrorNotifier.getNotifier().reportError( 181 );
			throw new DVIException();
		}
		timeD = pointT + CX_COM_HIGH_EYE_MASK_TIME_D * tbit;
		// A mask corner outside the record aborts the measurement with error 181. The region edge
		// timeNP, by contrast, is only clamped.
		if ( timeD > rightBoundary )
		{
			ErrorNotifier.getNotifier().reportError( 181 );
			throw new DVIException();
		}
		timeBF = pointT + CX_COM_HIGH_EYE_MASK_TIME_BF * tbit;
		timeCG = pointT + CX_COM_HIGH_EYE_MASK_TIME_GC * tbit;
		//Initialize the region top boundary
		timeMO = pointT;
		if ( timeMO < leftBoundary )
			timeMO = leftBoundary; // Set timeMO not exceed the left boundary
		//Initialize the region bottom boundary
		timeNP = pointT + tbit;
		if ( timeNP > rightBoundary )
			timeNP = rightBoundary;

		voltageAD = CX_COM_HIGH_EYE_MASK_VOLT_AD;
		voltageFG = CX_COM_HIGH_EYE_MASK_VOLT_GF;
		voltageBC = CX_COM_HIGH_EYE_MASK_VOLT_BC;;
		voltageMN = CX_COM_HIGH_EYE_MASK_VOLT_MN;
		voltageOP = CX_COM_HIGH_EYE_MASK_VOLT_OP;
		// Example: scale 0.005 V and offset -0.5 V give a top of 0.5 V and a bottom of -0.5 V.
		voltageTop = 200.0 * this.getVoltageScale()
				+ this.getVoltageOffset();
		voltageBottom = this.getVoltageOffset();
	}

	/**
	 * The time geometry matches the compliance mask. Only the voltage limits below differ, with a
	 * wider inner band of +/-0.2.
	 */
	private void generateHighMaskGeometrySetting( ) throws DVIException
	{
		double delayBetTandA = 0.0;

		double offset = DVIApp.getApplication().getDataRepository()
				.getFastAcqData().getTimeOffset1();
		//Initialization of time boundary of the acquired record

		double leftBoundary = offset;
		double timeScale = DVIApp.getApplication().getDataRepository()
				.getFastAcqData().getTimeScale1();
		double rightBoundary = 499 * timeScale + offset;

		double tbit = tBitClk.getTbit();

		//Calculation Point A, B, C, D
		delayBetTandA = ( tBitLow + tBitHigh - tbit ) / 2;
		double pointT = delayBetTandA;
		if ( pointT < leftBoundary )
			pointT = leftBoundary; // Set pointT not exceed the left boundary
		timeA = pointT + CX_COM_HIGH_EYE_MASK_TIME_A * tbit;
		if ( timeA < leftBoundary )
		{
			ErrorNotifier.getNotifier().reportError( 181 );
			throw new DVIException();
		}
		timeD = pointT + CX_COM_HIGH_EYE_MASK_TIME_D * tbit;
		if ( timeD > rightBoundary )
		{
			ErrorNotifier.getNotifier().reportError( 181 );
			throw new DVIException();
		}
		timeBF = pointT + CX_COM_HIGH_EYE_MASK_TIME_BF * tbit;
		timeCG = pointT + CX_COM_HIGH_EYE_MASK_TIME_GC * tbit;
		//Initialize the region top boundary
		timeMO = pointT;
		if ( timeMO < leftBoundary )
			timeMO = leftBoundary; // Set timeMO not exceed the left boundary
		//Initialize the region bottom boundary
		timeNP = pointT + tbit;
		if ( timeNP > rightBoundary )
			timeNP = rightBoundary;

		voltageAD = CX_SET_HIGH_EYE_MASK_VOLT_AD;
		voltageFG = CX_SET_HIGH_EYE_MASK_VOLT_GF;
		voltageBC = CX_SET_HIGH_EYE_MASK_VOLT_BC;
		voltageMN = CX_SET_HIGH_EYE_MASK_VOLT_MN;
		voltageOP = CX_SET_HIGH_EYE_MASK_VOLT_OP;
		voltageTop = 200.0 * this.getVoltageScale()
				+ this.getVoltageOffset();
		voltageBottom = this.getVoltageOffset();
	}

	/**
	 *   @return the name of the measurement
	 */
	public String getName( )
	{
		return "Cable High-Amplitude Eye Diagram";
	}

	/**
	 * Resets all the variables of the Test
	 */
	public void resetAll( )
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
		// Lets the first 6K TP3 result clear the trend plot once.
		firstTimeTP3plotresult = true;
		DVIApp.getApplication().getResultProvider().setIsTp3( false );
		DVIApp.getApplication().getResultProvider().setIsTP2( false );
	}

	/**
	 * Displays the results on the screen 
	 * @throws Exception
	 */
	public void resultsReady( ) throws Exception
	{
		ResultProviderInterface resultProvider = DVIApp.getApplication()
				.getResultProvider();

		if ( DVIApp.getApplication().is6kScope() )
		{
			resultsReadyfor6K();
			return;
		}
		if ( isResultsReady )
		{
			cursorInterface.setFunction( "OFF" );

			// In combined mode the flag stays set across the switch from TP2 to TP3. Single-point
			// runs clear it so results are shown once.
			if ( !testPoint.equals( "Test at TP2&TP3" ) )
				isResultsReady = false;

			updateStatDisplay();
			zoomPlot();
			if ( resultProvider.isTP2() )
			{
				// The TP2 done flag is raised only for this one notification. The TP3 done flag
				// below stays set.
				resultProvider.setIsTp2resultDone( true );
				resultProvider.notifyResults();
				resultProvider.setIsTp2resultDone( false );
			}
			else
				if ( resultProvider.isTp3() )
				{
					resultProvider.setIsTp3ResultDone( true );
					resultProvider.notifyResults();
				}
		}

	}

	/**
	 * Updates and shows the measurement results in the
	 * Statistics Panel.
	 */
	public void updateStatDisplay( )
	{
		super.updateStatDisplay();
		stat.add( "Vswing", stat.getVSwingResult(), "V" );
		stat.add( "Worst Tbit", tBit.getWorstTbit(), "s" );

		stat.add( "Overshoot", this.getOverShoot(), "V" );
		stat.add( "Undershoot", this.getUnderShoot(), "V" );
		stat.add( "Vopen", this.getVopen(), "V" );
		stat.add( "Hopen", this.getHopen(), "s" );
		stat.add( "Hit Counts", this.getHitCount(), "" );

	}

	public void executefor6K( ) throws DVIException
	{
		//Direct call in all methods to stop immediately on pressing of the Stop Button
		if ( DVIApp.getApplication().getSequencer().isStopRequested() )
			return;

		// Unlike execute(), this has no counter check. The choice between TP2 and TP3 rests on
		// isSettingPass alone.
		if ( testPoint.equals( "Test at TP2&TP3" ) )
		{
			if ( !isSettingPass )
				tp2Execute6K();
			else
				if ( isSettingPass )
					tp3Execute6K();
		}
		else
			if ( testPoint.equals( "Test at TP2" ) )
				tp2Execute6K();
			else
				if ( testPoint.equals( "Test at TP3" ) )
					tp3Execute6K();
	}

	public void resultsReadyfor6K( ) throws Exception
	{
		cursorInterface.setFunction( "OFF" );

		updateStatDisplay();

		zoomPlot();

		DVIApp.getApplication().getResultProvider().notifyResults();

		// The trend plot is updated only when cursors are off. Its first TP3 point resets the
		// plot.
		if ( !DVIApp.getApplication().getPreferenceModel().isCursorEnabled() )
		{
			if ( DVIApp.getApplication().getResultProvider().isTp3()
					&& firstTimeTP3plotresult )
			{
				firstTimeTP3plotresult = false;
				PlotModel.getPlotModel().reset();
			}
			executeTrendPlot();
		}

		// At most one branch runs, and each consumes show6kResult. A combined-mode TP2 pass keeps
		// sequencing going so TP3 can follow. Every other outcome stops it.
		if ( isshowFirst6KResult && show6kResult )
		{
			DVIApp.getApplication().getResultProvider().setIsTp2resultDone(
					true );
			DVIApp.getApplication().getResultProvider().notifyResults();
			DVIApp.getApplication().getResultProvider().setIsTp2resultDone(
					false );
			eyeMask.execute();
			isshowFirst6KResult = false;
			show6kResult = false;
			isFirstTime6K = true;

		}
		else
			if ( isshowFirst6KResultPass && show6kResult )
			{
				DVIApp.getApplication().getResultProvider().setIsTp2resultDone(
						true );
				DVIApp.getApplication().getResultProvider().notifyResults();
				DVIApp.getApplication().getResultProvider().setIsTp2resultDone(
						false );
				eyeMask.execute();
				isshowFirst6KResultPass = false;
				show6kResult = false;
				DVIApp.getApplication().getSequencer().stopSequencing();
			}
			else
				if ( isshowFirst6KResultFail && show6kResult )
				{
					DVIApp.getApplication().getResultProvider()
							.setIsTp2resultDone( true );
					DVIApp.getApplication().getResultProvider()
							.notifyResults();
					DVIApp.getApplication().getResultProvider()
							.setIsTp2resultDone( false );
					eyeMask.execute();
					isshowFirst6KResultFail = false;
					show6kResult = false;
					DVIApp.getApplication().getSequencer().stopSequencing();
				}
				else
					if ( isResultsReady && show6kResult )
					{
						// The TP3 done flag is left set after notifying.
						DVIApp.getApplication().getResultProvider()
								.setIsTp3ResultDone( true );
						DVIApp.getApplication().getResultProvider()
								.notifyResults();
						eyeMask.execute();
						show6kResult = false;
						isResultsReady = false;

						DVIApp.getApplication().getSequencer()
								.stopSequencing();
					}

	}

	private void tp2Execute( ) throws DVIException
	{
		// Read from preferences here. This local hides the field of the same name.
		String testPoint = DVIApp.getApplication().getPreferenceModel().getTestPoint();
		executeVSwing();

		if ( DVIApp.getApplication().getPreferenceModel().isCursorEnabled() )
		{
			//Direct call in all methods to stop immediately on pressing of the Stop Button
			if ( DVIApp.getApplication().getSequencer().isStopRequested() )
				return;

			ScopeProxyRegistry.getRegistry();
			cursorInterface.setFunction( "Vbars" );

			//Direct call in all methods to stop immediately on pressing of the Stop Button
			if ( !DVIApp.getApplication().getSequencer().isStopRequested() )
			{
				String message = "Set Cursors at Worst Eye and Press OK";
				String title = "Message";
				// Cancel or closing the dialog aborts with DVIException. The dialog is skipped
				// once a stop is requested.
				int result = JOptionPane.showConfirmDialog( DVIMasterPanel.getDVIMasterPanel(), message, title, JOptionPane.OK_CANCEL_OPTION );

				if ( result == JOptionPane.CANCEL_OPTION || result == JOptionPane.CLOSED_OPTION )
				{	
					throw new DVIException();
				}
			}

			//Direct call in all methods to stop immediately on pressing of the Stop Button
			if ( DVIApp.getApplication().getSequencer().isStopRequested() )
				return;

			executeTBit();

		}
		else
		{
			executeVSwing();
			//Direct call in all methods to stop immediately on pressing of the Stop Button
			if ( DVIApp.getApplication().getSequencer().isStopRequested() )
				return;

			executeTBit();
		}

		//Direct call in all methods to stop immediately on pressing of the Stop Button
		if ( DVIApp.getApplication().getSequencer().isStopRequested() )
			return;
		this.setScaleOffset();
		generateHighMaskGeometrySetting();

		//Direct call in all methods to stop immediately on pressing of the Stop Button
		if ( DVIApp.getApplication().getSequencer().isStopRequested() )
			return;

		callForEyeMask();
		eyeMask.execute();
		executeEyeViolation();
		findAllMargin();

		// Any mask hit fails. The counter increment makes the next execute() only report results,
		// so TP3 is not run after a failed TP2.
		if ( eyeVio.getTotalHit() != 0 )
		{
			counter++;
			stat.setStatus( "Fail" );
			isSettingPass = false;
		}
		else
		{
			// A TP2-only pass ends the run through the counter. In combined mode isSettingPass
			// routes the next execute() to TP3.
			if ( testPoint.equals( "Test at TP2" ) )
			{
				counter++;
			}
			else
				if ( testPoint.equals( "Test at TP2&TP3" ) )
				{
					isResultsReady = true;
				}
			isSettingPass = true;
			stat.setStatus( "Pass" );
		}

	}

	private void tp3Execute( ) throws DVIException
	{
		String testPoint = DVIApp.getApplication().getPreferenceModel()
				.getTestPoint();
		//Direct call in all methods to stop immediately on pressing of the Stop Button
		if ( DVIApp.getApplication().getSequencer().isStopRequested() )
			return;

		// Cleared so that a TP3-only run ends with the counter at exactly 1.
		counter = 0;
		executeVSwing();

		if ( DVIApp.getApplication().getPreferenceModel().isCursorEnabled() )
		{
			ScopeProxyRegistry.getRegistry();
			cursorInterface.setFunction( "Vbars" );

			//Direct call in all methods to stop immediately on pressing of the Stop Button
			if ( !DVIApp.getApplication().getSequencer().isStopRequested() )
			{
				String message = "Set Cursors at Worst Eye and Press OK";
				String title = "Message";
				int result = JOptionPane
						.showConfirmDialog( DVIMasterPanel
								.getDVIMasterPanel(), message, title,
								JOptionPane.OK_CANCEL_OPTION );
				if ( result == JOptionPane.CANCEL_OPTION
						|| result == JOptionPane.CLOSED_OPTION )
				{
					throw new DVIException();
				}
			}
		}
		executeTBit();

		this.setScaleOffset();
		generateHighMaskGeometryCompliance();
		//Direct call in all methods to stop immediately on pressing of the Stop Button
		if ( DVIApp.getApplication().getSequencer().isStopRequested() )
		{
			return;
		}

		callForEyeMask();
		eyeMask.execute();
		executeEyeViolation();
		findAllMargin();

		// Hits or not, TP3-only returns with the counter at 1. Combined mode falls through to
		// clear isSettingPass, so a further execute() starts again at TP2.
		if ( eyeVio.getTotalHit() > 0 )
		{
			stat.setStatus( "Fail" );
			if ( testPoint.equals( "Test at TP3" ) )
			{
				counter++;
				return;
			}
			isResultsReady = true;
		}
		else
		{
			stat.setStatus( "Pass" );
			if ( testPoint.equals( "Test at TP3" ) )
			{
				counter++;
				return;
			}
			isResultsReady = true;
		}
		isSettingPass = false;
	}

	private void tp2Execute6K( ) throws DVIException
	{
		executeVSwing();

		// The cursor dialog appears only on the pass whose result will be shown.
		if ( show6kResult
				&& DVIApp.getApplication().getPreferenceModel()
						.isCursorEnabled() )
		{
			//Direct call in all methods to stop immediately on pressing of the Stop Button
			if ( DVIApp.getApplication().getSequencer().isStopRequested() )
				return;

			ScopeProxyRegistry.getRegistry();
			cursorInterface.setFunction( "Vbars" );

			//Direct call in all methods to stop immediately on pressing of the Stop Button
			if ( !DVIApp.getApplication().getSequencer().isStopRequested() )
			{
				String message = "Set Cursors at Worst Eye and Press OK";
				String title = "Message";
				int result = JOptionPane.showConfirmDialog( DVIMasterPanel.getDVIMasterPanel(), message, title, JOptionPane.OK_CANCEL_OPTION );

				if ( result == JOptionPane.CANCEL_OPTION || result == JOptionPane.CLOSED_OPTION )
				{
					throw new DVIException();
				}
			}

			//Direct call in all methods to stop immediately on pressing of the Stop Button
			if ( DVIApp.getApplication().getSequencer().isStopRequested() )
				return;
		}

		executeTBit();

		//Direct call in all methods to stop immediately on pressing of the Stop Button
		if ( DVIApp.getApplication().getSequencer().isStopRequested() )
			return;
		this.setScaleOffset();
		generateHighMaskGeometrySetting();

		//Direct call in all methods to stop immediately on pressing of the Stop Button
		if ( DVIApp.getApplication().getSequencer().isStopRequested() )
			return;

		// The mask is drawn later, by resultsReadyfor6K(), not here.
		callForEyeMask();
		executeEyeViolation();
		findAllMargin();

		// The fail flag is set whatever show6kResult is. The pass flags, isSettingPass and the
		// clearing of the fail flag change only when show6kResult is set.
		if ( eyeVio.getTotalHit() != 0 )
		{
			stat.setStatus( "Fail" );
			isSettingPass = false;
			isshowFirst6KResultFail = true;
		}
		else
		{
			if ( show6kResult )
			{
				if ( testPoint.equals( "Test at TP2" ) )
				{
					isshowFirst6KResultPass = true;
				}

				if ( testPoint.equals( "Test at TP2&TP3" ) )
					isshowFirst6KResult = true;

				isshowFirst6KResultFail = false;
				isSettingPass = true;
			}
			stat.setStatus( "Pass" );
		}
	}

	private void tp3Execute6K( ) throws DVIException
	{
		//Direct call in all methods to stop immediately on pressing of the Stop Button
		if ( DVIApp.getApplication().getSequencer().isStopRequested() )
			return;

		executeVSwing();

		if ( show6kResult
				&& DVIApp.getApplication().getPreferenceModel()
						.isCursorEnabled() )
		{

			ScopeProxyRegistry.getRegistry();
			cursorInterface.setFunction( "Vbars" );

			//Direct call in all methods to stop immediately on pressing of the Stop Button
			if ( !DVIApp.getApplication().getSequencer().isStopRequested() )
			{
				String message = "Set Cursors at Worst Eye and Press OK";
				String title = "Message";
				int result = JOptionPane.showConfirmDialog( DVIMasterPanel.getDVIMasterPanel(), message, title, JOptionPane.OK_CANCEL_OPTION );
				if ( result == JOptionPane.CANCEL_OPTION || result == JOptionPane.CLOSED_OPTION )
				{
					throw new DVIException();
				}
			}
		}

		executeTBit();

		this.setScaleOffset();
		generateHighMaskGeometryCompliance();
		//Direct call in all methods to stop immediately on pressing of the Stop Button
		if ( DVIApp.getApplication().getSequencer().isStopRequested() )
			return;

		callForEyeMask();
		executeEyeViolation();
		findAllMargin();

		// On a 6K scope the TP3 verdict always marks results ready, and the counter is not
		// touched.
		if ( eyeVio.getTotalHit() > 0 )
		{
			stat.setStatus( "Fail" );
			isResultsReady = true;
		}
		else
		{
			stat.setStatus( "Pass" );
			isResultsReady = true;
		}
	}

}

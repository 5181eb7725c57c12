package tek.apps.dso.dvi.meas;

import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import tek.apps.dso.dvi.interfaces.MeasurementSelectionInterface;
import tek.apps.dso.dvi.interfaces.ResultProviderInterface;
import tek.apps.dso.dvi.meas.algo.CxEyeHighAmplitudeMeasurement;
import tek.apps.dso.dvi.meas.algo.CxEyeLowAmplitudeMeasurement;
import tek.apps.dso.dvi.meas.algo.CxInterPairSkewMeasurement;
import tek.apps.dso.dvi.meas.algo.CxIntraPairSkewMeasurement;
import tek.apps.dso.dvi.meas.algo.CxJitterComplianceMeasurement;
import tek.apps.dso.dvi.meas.algo.RTFTMeasurement;
import tek.apps.dso.dvi.meas.algo.RxEyeHighAmplitudeMeasurement;
import tek.apps.dso.dvi.meas.algo.RxEyeLowAmplitudeMeasurement;
import tek.apps.dso.dvi.meas.algo.TbitAlgorithm;
import tek.apps.dso.dvi.meas.algo.TxEyeMeasurement;
import tek.apps.dso.dvi.meas.algo.TxInterPairSkewMeasurement;
import tek.apps.dso.dvi.meas.algo.TxIntraPairSkewMeasurement;
import tek.apps.dso.dvi.meas.algo.TxJitterComplianceMeasurement;
import tek.dso.meas.AbstractMeasurement;
import tek.dso.meas.MeasurementAlgorithm;
import tek.util.RemoteVariableDispatcher;
import tek.util.SaveRecallAppModel;
import tek.util.SaveRecallDispatcher;
import tek.util.SaveRecallObject;

public class DVIMeasurement extends AbstractMeasurement
	implements MeasurementSelectionInterface, SaveRecallObject,ResultProviderInterface {

		/**
		 * Default type; the constructor selects the algorithm of the same name.
		 */
		private String measurementType = "Tbit measurement";
		private String deviceType = "Transmitter";
		private String overallResult = "";
		private boolean isResultReady = false;
		/**
		 * Returned directly by getResults, so callers share this vector.
		 */
		private Vector resultStatistics = new Vector();
		private boolean isTp2resultDone = false;
		private boolean isTp3ResultDone = false;
		private boolean isTP2 = false;
		/**
		 * Test point 3 flag. While it is set, setResultReady also marks isTp3ResultReached.
		 */
		private boolean Tp3 = false;
		private boolean isTp3ResultReached = false;
		/**
		 * Creates the measurement and selects the Tbit measurement.
		 */
		public DVIMeasurement() {
			super();
			// Algorithms must be registered before one can be selected by name.
			initialize();
		}

		/**Adds a property change listener.
		 *
		 * @param listener the PropertyChangeListener to add
		 */
		public void addPropertyChangeListener(PropertyChangeListener listener) {
			propertyChange.addPropertyChangeListener(listener);
		}
		/**
		 * Adds a property change listener that is associated with a
		 * particular property name. Only changes on properties with this
		 * property name will be dispatched to this listener.
		 *
		 * @param propertyName the name of the property to listen on
		 * @param listener the PropertyChangeListener to add
		 */
		public void addPropertyChangeListener(
			String propertyName,
			PropertyChangeListener listener) {
			propertyChange.addPropertyChangeListener(propertyName, listener);
		}
		/**
		 * returns the String expression for deafult settings for measurement module
		 * @return String returned for default settings for Measurement.
		 */
		public String defaultSettingString() {
			StringBuffer defLocBuf = new StringBuffer();
			// Same section layout that saveToStream writes and recallFromReader reads back. The
			// blank line ends the section.
			defLocBuf.append("[Meas Select Module]").append("\r\n");
			defLocBuf.append("Meas Name=").append("Tbit measurement").append(
				"\r\n").append(
				  "\r\n");
			return defLocBuf.toString();

		}
		/**
		 *	Marks if a Property is changed or not.
		 *	@param propertyName Name of the property.
		 *	@param oldValue Old value of the property.
		 *	@param newValue New value of the property.
		 */
		public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
			super.firePropertyChange(propertyName, oldValue, newValue);
		}
		/**
		 * returns a DVIAlgorithm Object given a measurement Name.
		 * @param name a String containing the Name of measurement
		 * @return getAlgorithm Object for selected measurement.
		 */
		public DVIAlgorithm getAlgorithm(String name) {
			// Looks up by algorithm name; the cast assumes every registered algorithm is a
			// DVIAlgorithm.
			return(DVIAlgorithm) getAvailableAlgorithms().get(name);
		}
		
		/**
		* returns the device type.
		* @return String deviceType Device Type.
		*/			
		public String getDeviceType() {
			return deviceType;
		}
		/**
		 * returns current algorithm
		 * @see tek.dso.meas.AbstractMeasurement
		 * @return Wrapper Object for the Current Algorithm
		 */
		public DVIAlgorithm getDVIAlgorithm() {
			return(DVIAlgorithm) getAlgorithm();
		}

		/**
		 * returns the type of measurement.
		 * @return String  gives the Type of Measurment concerned
		 */
		public String getMeasurementType() {
			return measurementType;
		}
		/**
		 * returns Overall result of the measurement test
		 * @return (String)Overall result
		 */
			public String getOverallResult() {
			return overallResult;
		}
		/**
		 * returns Result Statistics of the current measurement
		 * @return Vector containing result Staticstics of current measurement.s
		 */
		public Vector getResults() {
			return resultStatistics;
		}
		/**
		 * handles exception thrown while processing
		 * @param exception Object of throwable is received to process for exception handling 
		 */
		private void handleException(Throwable exception) {
			exception.printStackTrace(System.out);
		}
		/**
		 * initialise the DVIMeasurement, sets the measurement algorithm as Tbit measurement.
		 */
		public void initialize() {
			// Unregister from the programmable variables
	    if (null !=  System.getProperties().getProperty("tekProgrammable"))
	  		RemoteVariableDispatcher.getDispatcher().removeProgrammable(this);

			initializeAvailableAlgorithms();

			selectAlgorithmNamed("Tbit measurement");
		}

		protected void initializeAvailableAlgorithms() {
			// Every selectable measurement has to be registered here, or selectAlgorithmNamed
			// cannot find it by name.
			addAlgorithm(new TxEyeMeasurement(this));
			addAlgorithm(new RxEyeHighAmplitudeMeasurement(this));
			addAlgorithm(new RxEyeLowAmplitudeMeasurement(this));
			addAlgorithm(new CxEyeHighAmplitudeMeasurement(this));
			addAlgorithm(new CxEyeLowAmplitudeMeasurement(this));
			addAlgorithm(new RTFTMeasurement(this));
			addAlgorithm(new TxInterPairSkewMeasurement(this));
			addAlgorithm(new TxIntraPairSkewMeasurement(this));
			addAlgorithm(new CxInterPairSkewMeasurement(this));
			addAlgorithm(new CxIntraPairSkewMeasurement(this));
			addAlgorithm(new TxJitterComplianceMeasurement(this));
			addAlgorithm(new CxJitterComplianceMeasurement(this));
			addAlgorithm(new TbitAlgorithm(this));
		}
/**
 * Queries if a result was reached while TP3 was set
 * @return  (boolean) true if a TP3 result was reached else returns false 
 */
		public boolean isIsTp3ResultReached() {
			return isTp3ResultReached;
		}
/**
 * Queries if the Result is ready or not
 * @return  (boolean) true if results are ready else returns false 
 */
		public boolean isResultReady() {
			return isResultReady;
		}
/**
 * Queries if the measurement is taken at test point 2
 * @return  (boolean) true if test point 2 is set else returns false
 */
		public boolean isTP2() {
			return isTP2;
		}
/**
 * Queries if the Result for TP2 is ready or not
 * @return  (boolean) true if TP2 results are ready else returns false 
 */
	
		public boolean isTp2resultDone() {
			return isTp2resultDone;
		}
/**
 * Queries if the measurement is taken at test point 3
 * @return  (boolean) true if test point 3 is set else returns false
 */

		public boolean isTp3() {
			return Tp3;
		}
/**
 * Queries if the Result for TP3 is ready or not
 * @return  (boolean) true if TP3 results are ready else returns false 
 */
		public boolean isTp3ResultDone() {
			return isTp3ResultDone;
		}
/**
 * Informs registered property listeners to reset all the results of diferent measurement executions.
 */
		public void notifyResetResults() {
			// Listeners are notified before the result flags are cleared. isResultReady and the
			// test point flags are left unchanged.
			firePropertyChange("Reset Results", null, null);
		isTp3ResultDone = false;
		isTp2resultDone = false;
	    isTp3ResultReached = false;
		}

		public void notifyResults() {
			firePropertyChange("Results generated", null, null);
		}

		/**
		 * Retrieves the settings from the Bufferedreader and calls the selectAlgorithmNamed method in its superclass to select the
		 * required Measurement.
		 * @param Reader	reads the settings from this Bufferedreader.
		 */
		public void recallFromReader(BufferedReader reader) {
			String indexStr = "";
			String tempStr;
			SaveRecallAppModel saveRecallObj =
				SaveRecallDispatcher.getSaveRecallAppModel();
			try {
				// The mark allows a rewind if this section is absent. The first line must fit in
				// the 500-character read-ahead for reset to succeed.
				reader.mark(500);
			} catch (IOException ie) {
				System.err.println(
					"Failed to mark Reader in recallFromReader::Meas Select Module  \n");
				return;
			}
			try {
				indexStr = reader.readLine();

			} catch (IOException ie) {
				indexStr = "";
			}
			// End of stream gives null, which is treated as a missing header so the reader is
			// rewound.
			if (null != indexStr) {
				tempStr = indexStr;
			} else {
				tempStr = "";
			}
			// Without this section's header the reader is rewound so the next module can read the
			// same lines.
			if (tempStr.indexOf("Meas Select Module") == -1) {
				try {
					reader.reset();
				} catch (IOException ie) {
					System
						.out
						.println(
							"recallFromReader::Meas Select Module  failed to reset Reader \n");
				}
			} else {
				try {
					// The line after the header supplies the name to select. A failure is only
					// logged.
					selectAlgorithmNamed(saveRecallObj.getStringFromReader(reader));
				} catch (Exception e) {
					System
						.out
						.println("recallFromReader::Exception occured in Meas Select Module \n");
				}
			}
		}
/**
 * Saves the settings to file from the DataOutputStream stream. 
 * @param DataOutputStream streams the setting to the output
 */
		public void saveToStream(DataOutputStream stream) {

			StringBuffer measBuf = new StringBuffer();
			measBuf.append("[Meas Select Module]").append("\r\n");
			measBuf.append("Meas Name=").append(
				getAlgorithmName()).append(
				"\r\n").append(
				"\r\n");
			try {
				// writeBytes writes only the low byte of each character, so names must stay in
				// single-byte characters.
				stream.writeBytes(measBuf.toString());
			} catch (IOException ie) {
				ie.printStackTrace();
			}

		}

		/*
		 * Sets the algorithm to the measurement.
		 * @param	algorithm	The measurement is to be set to this algorithm.
		 */
		protected void setAlgorithm(MeasurementAlgorithm algorithm) {
			super.setAlgorithm(algorithm);
			// The algorithm must not be null because its name is read here. Changing algorithm
			// always clears the TP result flags.
			firePropertyChange("Meas Changed", null, algorithm.getName());
			notifyResetResults();

		}
/**
 * Sets the deviceType that is used for this measurement
 * @param String deviceType specifies the type of device 
 */
		public void setDeviceType(String deviceType) {
			String oldDeviceType = this.deviceType;
			this.deviceType = deviceType;
			firePropertyChange("Device type change", oldDeviceType, deviceType);
		}
/**
 * Sets as required by Test point condition TP2 
 * @param boolean isTP2 - true if TestPoint is 2
 *						- false otherwise
 */

		public void setIsTP2(boolean isTP2) {
			this.isTP2 = isTP2;
		}
/**
 * Sets isTp2resultDone flag
 * @param boolean isTp2resultDone
 */
		public void setIsTp2resultDone(boolean isTp2resultDone) {
			this.isTp2resultDone = isTp2resultDone;
		}
/**
 * Sets as Test Point condition as 3 as required 
 * @param boolean Tp3
 */

		public void setIsTp3(boolean Tp3) {
			this.Tp3 = Tp3;
		}
/**
 * Sets isTp3ResultDone flag
 * @param boolean isTp3ResultDone
 */
		public void setIsTp3ResultDone(boolean isTp3ResultDone) {
			this.isTp3ResultDone = isTp3ResultDone;
		}
/**
 * Sets Measurement Type
 * @param String measurementType 
 */
		public void setMeasurementType(String measurementType) {
			String oldMeasurmentType = this.measurementType;
			this.measurementType = measurementType;
			firePropertyChange(
				"Measurement Type Change",
				oldMeasurmentType,
				measurementType);
		}

		public void setResultReady(boolean isResultReady) {
			// The TP3 flag is set whenever Tp3 is true, even when isResultReady is being set to
			// false. Only notifyResetResults or its setter clears it.
			if (Tp3)
				isTp3ResultReached = true;
			this.isResultReady = isResultReady;
		}
		/**
		 * Returns an empty vector
		 * @return returns an empty Vector
		 */
	public Vector submitPropertyNames() {
		// A new empty vector on every call.
		return new Vector();
	}
		/**
		 * sets isTp3ResultReached flag
		 * @param boolean isTp3ResultReached
		 */
	public void setIsTp3ResultReached(boolean isTp3ResultReached) {
		this.isTp3ResultReached = isTp3ResultReached;
	}

}

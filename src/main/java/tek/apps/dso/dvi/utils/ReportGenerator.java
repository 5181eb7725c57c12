/*
 * Builds an HTML test report for the current DVI measurement and saves and recalls the report
 * directory and file name as a "[Report Module]" settings block. generateReport drives everything.
 * It picks the target file, creates the directory and copies the logo into it. It then opens the
 * shared `report` writer in writeHeader, adds the configuration, details, optional statistics and
 * image sections, and closes the writer in writeFooter. The write methods share `report`,
 * `algoName`, `stats`, `isTemp`, `isTP2` and `imageName`, so they only work in that order within
 * one generateReport call. setDirectory and setFileName validate and prompt unless the
 * dispatcher's current operation is "Default" or "Recall", and they announce the outcome through
 * property change events.
 */
package tek.apps.dso.dvi.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import tek.apps.dso.dvi.DVIApp;
import tek.apps.dso.dvi.data.AppData;
import tek.apps.dso.dvi.interfaces.CommonConfigDataInterface;
import tek.apps.dso.dvi.interfaces.DefaultValues;
import tek.apps.dso.dvi.interfaces.PreferencesInterface;
import tek.apps.dso.dvi.interfaces.ReportInterface;
import tek.apps.dso.dvi.meas.DVIAlgorithm;
import tek.apps.dso.dvi.meas.algo.TbitFromClock;
import tek.apps.dso.dvi.ui.master.DVIMasterPanel;
import tek.swing.support.ScopeInfo;
import tek.util.ContentValidation;
import tek.util.NumberToScientificFormatter;
import tek.util.SaveRecallAppModel;
import tek.util.SaveRecallDispatcher;
import tek.util.SaveRecallObject;

/**
 * Produces report files and serves as a save/recall object for the report location. The configured
 * directory and name live in mReportDirName and mReportFileName, while dirName and fileName hold a
 * separate temporary location used when generateReport runs in temp mode.
 */
public class ReportGenerator extends DVIPropertyChangeSupport implements
		ReportInterface, SaveRecallObject {
	/**
	 * Configured report directory; changed only through setDirectory or initialize, and saved by
	 * saveToStream.
	 */
	private String mReportDirName;
	/**
	 * Configured report file name, always ending in .htm or .html when set through setFileName.
	 */
	private String mReportFileName;
	/**
	 * Temporary-mode directory and base name, set by setTempLocation; used instead of the
	 * configured location whenever isTemp is true.
	 */
	String dirName;
	String fileName;

	/**
	 * Constructor for ReportGenerator.
	 */
	public ReportGenerator() {
		super();
		// Sets the default directory and name and reads the display type, so isXGA is known before
		// any report is written.
		initialize();
	}

	/**
	 * Copies the logo resource that matches the display type next to the report, so the relative
	 * img src written by writeFooter resolves. It must run after ensureReportDirectory has created
	 * the target directory. Any exception propagates to generateReport, which then reports the
	 * failure and deletes the partial report.
	 */
	private void copyTekLogoFile() throws Exception {
		BufferedInputStream imageIn;
		if (isXGA) {
			imageIn = new BufferedInputStream(getClass().getResourceAsStream(
					"/tek_logo_new_xga.gif"));
		} else {
			imageIn = new BufferedInputStream(getClass().getResourceAsStream(
					"/tek_logo_new.gif"));
		}
		BufferedOutputStream imageOut;

		// Temp mode writes into dirName, which is also where writeHeader puts the temporary
		// report, so the logo and report stay side by side in both modes.
		if (isXGA) {
			if (isTemp) {
				imageOut = new BufferedOutputStream(new FileOutputStream(
						dirName + "/tek_logo_new_xga.gif"));
			} else {
				imageOut = new BufferedOutputStream(new FileOutputStream(
						mReportDirName + "/tek_logo_new_xga.gif"));
			}

		} else {

			if (isTemp) {
				imageOut = new BufferedOutputStream(new FileOutputStream(
						dirName + "/tek_logo_new.gif"));
			} else {
				imageOut = new BufferedOutputStream(new FileOutputStream(
						mReportDirName + "/tek_logo_new.gif"));
			}
		}

		int data;
		// Copies one byte at a time until read returns -1 at end of stream; the buffered streams
		// keep this from turning into one system call per byte.
		while (-1 != (data = imageIn.read())) {
			imageOut.write(data);
		}
		imageIn.close();
		imageOut.close();
	}

	/**
	 * Uses the same layout as saveToStream, with the defaults that initialize assigns, so a
	 * default block and a saved block parse the same way in recallFromReader.
	 */
	public String defaultSettingString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[Report Module]").append("\r\n");
		buffer.append("Report Directory=").append(
				DefaultValues.DEFAULT_REPORT_DIRECTORY).append("\r\n");
		buffer.append("Report Name=").append("dvi_001_eye.htm").append("\r\n")
				.append("\r\n");
		return buffer.toString();
	}

	/**
	 * Creates the temp or configured report directory, including missing parents, before any file
	 * is opened in it; an existing directory is left untouched.
	 */
	private void ensureReportDirectory() {
		File reportDir;
		if (isTemp) {
			reportDir = new File(dirName);
		} else {

			reportDir = new File(mReportDirName);
		}
		if (reportDir.isDirectory() == false) {
			reportDir.mkdirs();
		}
	}

	public java.lang.String getDirectory() {
		return mReportDirName;
	}

	public java.lang.String getFileName() {
		return mReportFileName;
	}

	private String getFormattedAcqNo(long i) {
		// Inserts comma separators into the acquisition number
		String num = Long.toString(i);

		// Groups by digit count of the value, for example 1234 gives "1,234" and 12345 gives
		// "12,345".
		if (i < 10000L) {
			num = num.substring(0, 1) + "," + num.substring(1);
		} else if (i < 100000L) {
			num = num.substring(0, 2) + "," + num.substring(2);
		} else if (i < 1000000L) {
			num = num.substring(0, 1) + "," + num.substring(1, 3) + ","
					+ num.substring(3);
		} else if (i < 10000000L) {
			num = num.substring(0, 2) + "," + num.substring(2, 4) + ","
					+ num.substring(4);
		}
		return num;
	}

	/**
	 * Rounds the value to the nearest multiple of resolution and then formats it. For example,
	 * value 25174800 with resolution 1000 gives floor(25174.8 + 0.5) * 1000 = 25175000. The digit
	 * count grows with magnitude, from 5 below 1e7 to 6 below 1e8 to 7 above, so larger
	 * frequencies keep their lower digits.
	 */
	private String getFormattedClkFreq(double value, double resolution) {
		// Formatting Freq with desired Resolution

		double res = resolution;

		try {
			value = Math.floor(value / res + 0.5) * res;
		} catch (NumberFormatException e) {
			System.out.println("RoundToResolution: Resolution = " + res + " :");
			e.printStackTrace();
		}
		String strFractional = "";
		String strFreq = "";

		NumberToScientificFormatter clkFreqNSF = new NumberToScientificFormatter();
		clkFreqNSF.setValueToConvert(value);
		if (value < 10000000) {
			clkFreqNSF.setNumberOfDigits(5);
		} else if (value < 100000000) {
			clkFreqNSF.setNumberOfDigits(6);
		} else {
			clkFreqNSF.setNumberOfDigits(7);
		}
		strFreq = clkFreqNSF.stringForValue();

		// A trailing letter from the formatter is peeled off into strFractional, so the zero
		// trimming below only sees digits and the decimal point.
		if (Character.isLetter(strFreq.charAt(strFreq.length() - 1))) {
			strFractional = new StringBuffer().append("")
					.append(strFreq.charAt(strFreq.length() - 1)).toString();
			strFreq = strFreq.substring(0, strFreq.length() - 1);
		}

		// Drops the two-character prefix when the formatter output contains a double space.
		if (strFreq.indexOf("  ") >= 0) {
			strFreq = strFreq.substring(2);
		}

		// Removing trailing zeros from the formatted output

		int decimalIndex = strFreq.length() - 1;
		// Walks back over trailing zeros. For "25.1750" it stops at '5', steps forward one and
		// keeps "25.175". For "25.000" it stops on '.', does not step forward, and returns "25"
		// without the point.
		while (decimalIndex > 1 && strFreq.charAt(decimalIndex) == '0') {
			decimalIndex--;
		}
		if (strFreq.charAt(decimalIndex) != '.') {
			decimalIndex++;
		}
		strFreq = strFreq.substring(0, decimalIndex);

		return strFreq;
	}

	/**
	 * Called only from the constructor; isXGA chosen here selects the logo file and every image
	 * width and height written later.
	 */
	private void initialize() {
		mReportDirName = DefaultValues.DEFAULT_REPORT_DIRECTORY;
		mReportFileName = "dvi_001_eye.htm";
		isXGA = ScopeInfo.getScopeInfo().isXVGADisplay();
	}

	/**
	 * Takes a full path, unlike isOverwrite, because setDirectory checks the current file name
	 * inside a directory that is not yet the configured one. A missing file means true with no
	 * prompt. Off the Swing event thread no dialog is shown and the answer is always true, so
	 * background report generation never blocks on a prompt.
	 */
	private boolean isDirOverwrite(String selFileName) {

		File file = new File(selFileName);
		if (file.exists() == true) {
			int response = 1;
			if (SwingUtilities.isEventDispatchThread()) {
				response = JOptionPane
						.showConfirmDialog(
								DVIMasterPanel.getDVIMasterPanel(),
								"Report file already exists in this directory."
										+ '\n'
										+ "Do you want to overwrite the file?",
								"Report Generation", JOptionPane.YES_NO_OPTION);
				if (response == JOptionPane.YES_OPTION) {
					return true;
				} else
					return false;
			} else {
				System.out.println("Overwriting report file");
				return true;
			}
		}

		return true;
	}

	/**
	 * Same rule as isDirOverwrite, but resolves the name against the configured directory: true if
	 * the file is absent, the user's choice on the event thread, and true off it.
	 */
	private boolean isOverwrite(String selFileName) {
		File file = new File(getDirectory() + File.separator + selFileName);
		if (file.exists() == true) {
			int response = 1;
			if (SwingUtilities.isEventDispatchThread()) {
				response = JOptionPane
						.showConfirmDialog(DVIMasterPanel.getDVIMasterPanel(),
								"Report file already exists. Do " + '\n'
										+ " you want to overwrite the file?",
								"Report Generation", JOptionPane.YES_NO_OPTION);
				if (response == JOptionPane.YES_OPTION) {
					return true;
				} else
					return false;
			} else {
				System.out.println("Overwriting report file");
				return true;
			}
		}

		return true;
	}

	/**
	 * Requires a name longer than one character that exists on disk. A null name makes the File
	 * constructor throw NullPointerException, which the catch turns into false.
	 */
	private boolean isValidDir(String directoryName) {
		boolean isValidDir = false;
		try {
			File reportDirectory = new File(directoryName);
			if ((directoryName != null) && (directoryName.length() > 1)) {
				if (reportDirectory.exists() == true) {
					isValidDir = true;
				} else {
					isValidDir = false;
				}
			} else {
				isValidDir = false;
			}
		} catch (Exception e) {
			isValidDir = false;
		}
		return isValidDir;
	}

	/**
	 * Accepts a name whose part before the last dot is 1 to 254 characters long. A name with no
	 * dot makes substring throw, and the outer catch returns false.
	 */
	private boolean isValidFileName(String fileName) {
		try {
			String sName = fileName.substring(0, fileName.lastIndexOf("."));
			String fileNameWithPath = getDirectory() + File.separator
					+ fileName;

			int len = sName.length();
			if (0 < len && len < 255) {// lets not use the len 0 file name

				// check for validity of path
				try {
					// create file object
					File tempFile = new File(fileNameWithPath);

					// An existing file is accepted without probing; whether it may be overwritten
					// is decided separately by isOverwrite.
					if (tempFile.exists()) {
						// if file exists it might be valid or invalid
						return true;
					} else {
						// create file and delete it
						FileOutputStream tempFos = new FileOutputStream(
								fileNameWithPath);
						tempFos.close();
						tempFos = null;

						File tempFileToDelete = new File(fileNameWithPath);

						tempFileToDelete.delete();

						tempFileToDelete = null;

						return true;
					}
				} catch (FileNotFoundException fnfe) {
					return false;
				} catch (IOException exp) {
					return false;
				}
			} else {
				return false;
			}
		}
		// catch any other runtime exception that there can be varied
		catch (Throwable rte) {
			System.out.println(getClass().getName() + ".isValidFileName:");
			return false;
		}
	}

	/**
	 * Reads the block written by saveToStream: a header line, then the directory, then the file
	 * name, in that order. When the first line is not this module's header, the reader is reset to
	 * the mark so another module can read that block instead.
	 */
	public void recallFromReader(BufferedReader aReader) {
		int retVal = 0;
		SaveRecallAppModel tempDataHandler = SaveRecallDispatcher
				.getSaveRecallAppModel();

		// Skip a bad config block without throwing corresponding
		// fatal error.
		String tempString;

		try {
			// The mark keeps up to 500 characters readable for the reset; the header line must fit
			// within that for reset to succeed.
			aReader.mark(500);
		} catch (IOException e) {
			System.err
					.println("Failed to mark Reader in recallFromReader::Report Module  \n");
			return;
		}

		try {
			tempString = aReader.readLine();
		} catch (IOException IoEx) {
			tempString = "";
		}

		// readLine returns null at end of input; an empty string makes the header check below
		// fail, so the reader is reset and nothing is recalled.
		if (null == tempString) {
			tempString = "";
		}

		/* check If block is Valid */
		if (-1 == tempString.indexOf("Report Module")) {
			try {
				aReader.reset();
			} catch (IOException e) {
				System.out
						.println("recallFromReader::Report Module  failed to reset Reader \n");
			}
			return;
		}

		try {
			/* Try wrapper */
			setDirectory(tempDataHandler.getStringFromReader(aReader));
			setFileName(tempDataHandler.getStringFromReader(aReader));
			DVIMasterPanel.getDVIMasterPanel().setSelectMeasPanel();
		} catch (Exception e) {
			System.out
					.println("recallFromReader::Report Module Exception \n");
		}

	}

	/**
	 * Writes the header, directory, name and a blank line with CRLF endings. writeBytes keeps only
	 * the low eight bits of each char, so path characters outside Latin-1 are not written
	 * faithfully.
	 */
	public void saveToStream(DataOutputStream aDataOutputStream) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[Report Module]").append("\r\n");
		buffer.append("Report Directory=").append(getDirectory()).append("\r\n");
		buffer.append("Report Name=").append(getFileName()).append("\r\n").append(
				"\r\n");
		try {
			aDataOutputStream.writeBytes(buffer.toString());
		} catch (IOException e) {
			System.out.println("saveToStream::Report Module Exception \n");
		}
	}

	/**
	 * During a "Default" or "Recall" operation any value is taken as is. Otherwise the directory
	 * must exist and the user must accept overwriting the current file name inside it. On
	 * rejection the event carries the unchanged directory as its new value, so listeners can show
	 * the old setting again.
	 */
	public void setDirectory(java.lang.String dirName) {
		String oldDir = mReportDirName;
		SaveRecallDispatcher tempDispatcher = SaveRecallDispatcher
				.getSaveRecallDispatcher();

		if (tempDispatcher.getCurrentOperation().equals("Default")
				|| tempDispatcher.getCurrentOperation().equals("Recall")) {
			mReportDirName = dirName;
			firePropertyChange("ReportDirNameChanged", oldDir, dirName);
		} else if (isValidDir(dirName)) {
			if (isDirOverwrite(dirName + File.separator + getFileName()))
			{

				mReportDirName = dirName;
				firePropertyChange("ReportDirNameChanged", oldDir, dirName);
			} else {
				firePropertyChange("ReportDirNameChanged", null, oldDir);
			}
		} else {
			// A missing or too-short directory is reported through ErrorNotifier and the
			// configured directory stays as it was.
			ErrorNotifier.getNotifier().reportError(163);
			firePropertyChange("ReportDirNameChanged", null, oldDir);
		}

	}

	/**
	 * Three cases depend on the text after the last dot. With no dot, ".htm" is appended, so
	 * "dev1" becomes "dev1.htm". A ".htm" or ".html" extension, in any case, is kept. Any other
	 * extension is rejected. Outside "Default" and "Recall", a name must also pass isValidFileName
	 * and the overwrite prompt before it replaces mReportFileName. A null argument throws
	 * NullPointerException at lastIndexOf.
	 */
	public void setFileName(java.lang.String fileName) {
		int extensionIndex;
		String oldFileName = mReportFileName;
		SaveRecallDispatcher tempDispatcher = SaveRecallDispatcher
				.getSaveRecallDispatcher();
		// A dot anywhere counts, so "dev.1" is read as having the extension ".1" and falls to the
		// rejection branch.
		if ((extensionIndex = fileName.lastIndexOf(".")) == -1) {
			if (tempDispatcher.getCurrentOperation().equals("Default")
					|| tempDispatcher.getCurrentOperation().equals("Recall")) {
				mReportFileName = fileName + ".htm";
				firePropertyChange("ReportFileNameChanged", null,
						mReportFileName);
			} else if (isValidFileName(fileName + ".htm")) {
				if (isOverwrite(fileName + ".htm")) {
					mReportFileName = fileName + ".htm";
					firePropertyChange("ReportFileNameChanged", null,
							mReportFileName);
				} else {
					firePropertyChange("ReportFileNameChanged", null,
							oldFileName);
				}
			} else {
				ErrorNotifier.getNotifier().reportError(131);
				firePropertyChange("ReportFileNameChanged", null, oldFileName);
			}

		} else if (fileName.substring(extensionIndex).equalsIgnoreCase(".htm")
				|| fileName.substring(extensionIndex).equalsIgnoreCase(".html")) {
			if (tempDispatcher.getCurrentOperation().equals("Default")
					|| tempDispatcher.getCurrentOperation().equals("Recall")) {
				mReportFileName = fileName;
				firePropertyChange("ReportFileNameChanged", null,
						mReportFileName);
			} else if (isValidFileName(fileName)) {
				if (isOverwrite(fileName)) {
					mReportFileName = fileName;
					firePropertyChange("ReportFileNameChanged",
							oldFileName, mReportFileName);
				} else {
					firePropertyChange("ReportFileNameChanged", null,
							oldFileName);
				}
			} else {
				ErrorNotifier.getNotifier().reportError(131);
				firePropertyChange("ReportFileNameChanged", null, oldFileName);
			}
		} else {
			// Rejection leaves mReportFileName unchanged and hands the old name back to listeners.
			ErrorNotifier.getNotifier().reportError(132);
			firePropertyChange("ReportFileNameChanged", null, oldFileName);
		}

	}

	/**
	 * Set at the start of every generateReport call and read by the path-building methods that
	 * follow in the same call.
	 */
	boolean isTemp = false; // indicates the mode under which report is being
	// saved
	private String algoName;
	/**
	 * Shared formatter for scope values in the configuration, details and statistics tables.
	 */
	private NumberToScientificFormatter nsf = new NumberToScientificFormatter();
	/**
	 * Rows from the current algorithm's statistics; writeDetails and writeStats each take the
	 * subset that matches isStats.
	 */
	Vector stats;
	Statistics statistics;
	/**
	 * Writer for the report being built: opened by writeHeader, closed by writeFooter, and also
	 * closed in generateReport's finally block after a failure.
	 */
	BufferedWriter report;

	/**
	 * Copies a measurement image from the default report directory to filename. For eye-diagram
	 * algorithms the zoom preference picks between the zoomed and the normal image. getImageName
	 * and getZoomedImageName read isTP2, so the caller must set it first.
	 */
	private void createImage(String filename) throws Exception {

		BufferedInputStream imageIn;
		if (algoName.equals("Transmitter Eye Diagram")||
				algoName.equals("Cable High-Amplitude Eye Diagram") ||
				algoName.equals("Cable Low-Amplitude Eye Diagram") ||
				algoName.equals("Receiver High-Amplitude Eye Diagram") ||
				algoName.equals("Receiver Low-Amplitude Eye Diagram"))
		 {

			if(DVIApp.getApplication().getPreferenceModel().isZoomedEye())
			{
			imageIn = new BufferedInputStream(new FileInputStream(
					DefaultValues.DEFAULT_REPORT_DIRECTORY + File.separator
							+ getZoomedImageName()));
						
			}
			else
			{
				imageIn = new BufferedInputStream(new FileInputStream(
						DefaultValues.DEFAULT_REPORT_DIRECTORY + File.separator
								+ getImageName()));
			}
		} else {

			imageIn = new BufferedInputStream(new FileInputStream(
					DefaultValues.DEFAULT_REPORT_DIRECTORY + File.separator
							+ getImageName()));
		}
		BufferedOutputStream imageOut = new BufferedOutputStream(
				new FileOutputStream(filename));

		int imageData;
		while (-1 != (imageData = imageIn.read())) {
			imageOut.write(imageData);
		}

		imageIn.close();
		imageOut.close();
	}

	/**
	 * temp true writes the report to the temporary location from setTempLocation. It skips every
	 * name check and prompt, and it neither fires "ReportGenerationDone" nor reports errors. temp
	 * false writes to the configured directory and name. If an automatic device ID is enabled, it
	 * first derives a new file name from that ID. Otherwise it asks before overwriting. Any
	 * exception marks the run as failed, and the finally block then deletes the partial file.
	 */
	public void generateReport(boolean temp) {
		try {
			isTemp = temp;

			algoName = DVIApp.getApplication().getMeasurement().getAlgorithmName();

			if (temp == false) {
				if (DVIApp.getApplication().getCommonConfigData()
						.isAutomaticDeviceId()) {
					// A fresh device ID is stored before the name is derived, so writeHeader
					// prints the same ID that the file name carries.
					DVIApp
							.getApplication()
							.getCommonConfigData()
							.setDeviceID(
									AutomaticDeviceIDGenerator.getGenerator()
											.generateNewID());

					String newName = null;
					if (algoName.equals("Transmitter Eye Diagram")||
							algoName.equals("Cable High-Amplitude Eye Diagram") ||
							algoName.equals("Cable Low-Amplitude Eye Diagram") ||
							algoName.equals("Receiver High-Amplitude Eye Diagram") ||
							algoName.equals("Receiver Low-Amplitude Eye Diagram")) {

						// setFileName runs its full validation and overwrite prompt here, because
						// the operation is a report generation, not "Default" or "Recall".
						setFileName(newName = DVIApp.getApplication().getCommonConfigData().getDeviceID()
								+ "_eye.htm");

					}

					else if (algoName.equals("Transmitter Rise and Fall Time")) {
						setFileName(newName = DVIApp.getApplication().getCommonConfigData().getDeviceID()
								+ "_rtft.htm");
					}

					else if (algoName.equals("Transmitter Inter-Pair Skew")
							|| algoName.equals("Cable Inter-Pair Skew")
							|| algoName.equals("Transmitter Intra-Pair Skew")
							|| algoName.equals("Cable Intra-Pair Skew")) {
						setFileName(newName = DVIApp.getApplication().getCommonConfigData().getDeviceID()
								+ "_skew.htm");
					}

					else if (algoName.equals("Transmitter Pk-Pk Jitter")
							|| algoName.equals("Cable Pk-Pk Jitter")) {
						setFileName(newName = DVIApp.getApplication().getCommonConfigData().getDeviceID()
								+ "_jitter.htm");
					}

					// A declined or rejected name leaves the old one, so nothing is written.
					if (newName != null && !newName.equals(getFileName())) {
						return;
					}

				} else { // automatic device id is off
					if (isOverwrite(getFileName()) == false) {
						return;
					}
				}
			}
			// Directory and logo come before the writer opens, because writeHeader's FileWriter
			// needs the directory to exist and the footer links to the logo file.
			ensureReportDirectory();
			copyTekLogoFile();

			// Statistics are fetched before writeHeader, which reads the pass or fail status from
			// them.
			statistics = ((DVIAlgorithm) DVIApp.getApplication().getMeasurement()
					.getAlgorithm()).getStatistics();

			stats = statistics.getStatDisplay();
			stats.trimToSize();
			writeHeader();
			writeConfiguration();
			writeDetails();
			// stats are not displayed in case of eye diagram
			if (algoName.equals("Transmitter Rise and Fall Time")
					|| algoName.equals("Transmitter Inter-Pair Skew")
					|| algoName.equals("Cable Inter-Pair Skew")
					|| algoName.equals("Transmitter Intra-Pair Skew")
					|| algoName.equals("Cable Intra-Pair Skew")) {
				writeStats();
			}

			// Cable eye diagrams can carry one image per test point. isTP2 is set before each
			// write because the image file name and the title both depend on it. With neither flag
			// set, no image section is written.
			if(algoName.equals("Cable High-Amplitude Eye Diagram") ||
					algoName.equals("Cable Low-Amplitude Eye Diagram"))
			{
				if(AppData.getAppData().isTP2())
				{
					isTP2 = true;
					writeImageTP2();
				}
				if(AppData.getAppData().isTP3())
				{
					isTP2 = false;
					writeImageTP3();
				}
				
			}
			else
			{
				writeImage();
			}
			writeFooter();

			if (temp == false) {
				firePropertyChange("ReportGenerationDone", null, null);
			}
		} catch (Exception exc) {
			// The flag is what the finally block checks; it is reset there, so a later call starts
			// clean.
			isException = true;
			if (temp == false) {
				ErrorNotifier.getNotifier().reportError(133);
			}
		}

		finally {
			// remove the partially written report
			if (isException == true) {
				try {
					isException = false;
					if (report != null) {
						report.close();
					}

					File file = null;

					// These paths repeat the ones writeHeader opened, so the delete hits the
					// partly written report in each mode.
					if (temp == true) {
						file = new File(dirName + File.separator + "current"
								+ fileName + ".htm");
						if (file.exists()) {
							file.delete();
						}
					} else {
						file = new File(getDirectory() + File.separator
								+ getFileName());

						if (file.exists()) {
							file.delete();
						}
					}
				} catch (Exception e) {
				}
			}

		}
	}

	/**
	 * Names the statistic rows. writeDetails skips every row for which this is true and writeStats
	 * keeps only those rows, so each row appears in exactly one table.
	 */
	private boolean isStats(String name) {
		if (name.equals("Fall Time Max") || name.equals("Fall Time Min")
				|| name.equals("Fall Time Mean")
				|| name.equals("Fall Time Std Dev")
				|| name.equals("Rise Time Population")
				|| name.equals("Rise Time Max") || name.equals("Rise Time Min")
				|| name.equals("Rise Time Std Dev")
				|| name.equals("Rise Time Mean")
				|| name.equals("Fall Time Population") || name.equals("Max")
				|| name.equals("Min") || name.equals("Mean")
				|| name.equals("Std Dev") || name.equals("Population")) {
			return true;
		}

		return false;
	}

	/**
	 * Must be called before generateReport(true); the temporary report becomes
	 * dirN/"current"+fileN+".htm" and its image becomes dirN/fileN+".jpg".
	 */
	public void setTempLocation(String dirN, String fileN) {
		dirName = dirN;
		fileName = fileN;
	}

	/**
	 * Writes the Configuration table from the shared config data, using `report` as opened by
	 * writeHeader. Resolution and Refresh Rate show a dash unless a clock frequency was selected.
	 * The eye count row appears only for eye diagrams, and the data pair row is left out for
	 * jitter measurements.
	 */
	public void writeConfiguration() throws Exception {
		report
				.write("<p align=\"left\"><font size=\"4\" face=\"Tahoma\"><strong>  Configuration</strong> </font></p>");
		report.write("<table border=\"1\" ><tr>");
		report
				.write("<td align=\"center\"><p align=\"center\"><font size=\"4\" face=\"Tahoma\"><strong>Parameter</strong></font></td>");
		report
				.write("<td align=\"center\"><p align=\"center\"><font size=\"4\"  face=\"Tahoma\"><strong>Value</strong></font></td></tr>");

		CommonConfigDataInterface commonConfigData = DVIApp.getApplication().getCommonConfigData();

		// Clock Frequency
		report
				.write("<tr><td ><p align=\"left\"><font size=\"4\" face=\"Tahoma\">Clock Frequency");
		report
				.write(("</font></td><td ><p align=\"left\"><font size=\"4\" face=\"Tahoma\">")
						+ nsf.stringForScopeValue(commonConfigData
								.getClockFrequency())
						+ "Hz"
						+ "</font></td></tr>");

		// Resolution
		report
				.write("<tr><td ><p align=\"left\"><font size=\"4\" face=\"Tahoma\">Resolution");
		if (commonConfigData.isClkFreqSelected())
			report
					.write("</font></td><td ><p align=\"left\"><font size=\"4\" face=\"Tahoma\">"
							+ commonConfigData.getResolution()
							+ "</font></td></tr>");
		else
			report
					.write("</font></td><td ><p align=\"left\"><font size=\"4\" face=\"Tahoma\">  -  </font></td></tr>");

		// Refresh Rate
		report
				.write("<tr><td ><p align=\"left\"><font size=\"4\" face=\"Tahoma\">Refresh Rate");
		if (commonConfigData.isClkFreqSelected())
			report
					.write("</font></td><td ><p align=\"left\"><font size=\"4\" face=\"Tahoma\">"
							+ Integer.toString(commonConfigData
									.getRefreshRate()) + "Hz" + "</font></td></tr>");
		else
			report
					.write("</font></td><td ><p align=\"left\"><font size=\"4\" face=\"Tahoma\">  -  </font></td></tr>");

		// Number of Eyes Tested
		if (algoName.equals("Transmitter Eye Diagram")||
				algoName.equals("Cable High-Amplitude Eye Diagram") ||
				algoName.equals("Cable Low-Amplitude Eye Diagram") ||
				algoName.equals("Receiver High-Amplitude Eye Diagram") ||
				algoName.equals("Receiver Low-Amplitude Eye Diagram")) {
			report
					.write("<tr><td ><p align=\"left\"><font size=\"4\" face=\"Tahoma\">Number of Eyes Tested");
			report
					.write("</font></td><td ><p align=\"left\"><font size=\"4\" face=\"Tahoma\">"
							+ AppData.getAppData().getEyeNo() + "</font></td>");
		}
		// Data Pair Under Test
		if (algoName.equals("Transmitter Pk-Pk Jitter")
				|| algoName.equals("Cable Pk-Pk Jitter")) {
			// no data pair row for jitter measurements
		} else {
			report
					.write("<tr><td ><p align=\"left\"><font size=\"4\" face=\"Tahoma\">Data Pair Used");
			// Inter-pair skew compares two data pairs, so both pairs and their signs are listed,
			// separated by ", ".
			if (algoName.equals("Transmitter Inter-Pair Skew")
					|| algoName.equals("Cable Inter-Pair Skew")) {
				report
						.write("</font></td><td ><p align=\"left\"><font size=\"4\" face=\"Tahoma\">"
								+ AppData.getAppData().getDataPair()
								+ AppData.getAppData().getDataPairSign()
								+ ","
								+ " "
								+ AppData.getAppData().getDataPair2()
								+ AppData.getAppData().getDataPair2Sign()
								+ "</font></td></tr>");

			} else {
				report.write(("</font></td><td ><p align=\"left\"><font size=\"4\" face=\"Tahoma\">")
						+ AppData.getAppData().getDataPair()
						+ "</font></td></tr>");
			}
		}

		report.write("</table>");
		report.write("<br>");
	}

	/**
	 * Writes every row that isStats does not claim, one table row per stat entry. Counts are cast
	 * to int, so 1234.0 prints as "1234", and every other value goes through the scope formatter.
	 * The units string is appended straight after the value.
	 */
	public void writeDetails() throws Exception {
		// Details
		report
				.write("<p align=\"left\"><font size=\"4\" size=\"4\"> <strong> Details</strong></font></blockquote></p>");
		report.write("<table border=\"1\" ><tr>");
		report
				.write("<td align=\"center\"><p align=\"center\"><font size=\"4\" face=\"Tahoma\"><strong>Parameter</strong></font></td>");
		report
				.write("<td align=\"center\"><p align=\"center\"><font size=\"4\" face=\"Tahoma\"><strong>Value</strong></font></td></tr>");
		stats.trimToSize();
		for (int tempIndex = 0; tempIndex < stats.size(); tempIndex++) {
			StatDisplayData data = (StatDisplayData) stats.elementAt(tempIndex);
			String value = null;
			String name = data.getName().trim();
			String units = data.getUnits().trim();

			if (isStats(name) == true) {
				continue;
			}

			if (name.equals("Rise Time Population")
					|| name.equals("Fall Time Population")
					|| name.equals("Population") || name.equals("Hit Counts")
					|| name.equals("Acquistion Number")) {
				value = "" + (int) data.getValue();
			} else {

				value = nsf.stringForScopeValue(data.getValue());

			}

			// The asterisk ties the Tbit row to the "* User given Tbit value" footnote that
			// writeFooter adds when the Tbit mode is "User".
			if (name.equals("Tbit")) {
				if (TbitFromClock.getTbitFromClock().getTbitMode().equals(
						"User")) {
					report
							.write("<tr><td ><p align=\"left\"><font size=\"4\" face=\"Tahoma\">"
									+ name + "*");

				} else {
					report
							.write("<tr><td ><p align=\"left\"><font size=\"4\" face=\"Tahoma\">"
									+ name);

				}
			} else if (name.equals("Vswing")
					&& (algoName.equals("Transmitter Eye Diagram") || algoName
							.equals("Transmitter Rise and Fall Time"))) {
				// Mode strings are compared exactly, including the leading space in " VSwing
				// User", and they must match writeFooter's checks so that each marker gets its
				// footnote. Vswing takes "**" when the Tbit row already uses "*".
				if (AppData.getAppData().getVSwingMode().equals(" VSwing User")
						|| AppData.getAppData().getVSwingMode().equals(
								"VSwing Prp")) {
					if (TbitFromClock.getTbitFromClock().getTbitMode().equals(
							"User")) {
						report
								.write("<tr><td ><p align=\"left\"><font size=\"4\" face=\"Tahoma\">"
										+ name + "**");
					} else {
						report
								.write("<tr><td ><p align=\"left\"><font size=\"4\" face=\"Tahoma\">"
										+ name + "*");

					}
				} else {
					report
							.write("<tr><td ><p align=\"left\"><font size=\"4\" face=\"Tahoma\">"
									+ name);

				}
			}

			else

			{
				report
						.write("<tr><td ><p align=\"left\"><font size=\"4\" face=\"Tahoma\">"
								+ name);
			}

			report
					.write(("</font></td><td ><p align=\"left\"><font size=\"4\" face=\"Tahoma\">")
							+ value + units + "</font></td></tr>");
		}
		report.write("</table>");
		report.write("<br>");
	}

	/**
	 * Writes the footnotes matching the markers from writeDetails, the logo and the application
	 * name and version, then closes the HTML and the writer. After it returns `report` is closed,
	 * so nothing more can be written to it.
	 */
	public void writeFooter() throws Exception {

		if (TbitFromClock.getTbitFromClock().getTbitMode().equals("User"))

		{
			report
					.write("<p align=\"left\"><font size=\"2\" face=\"Tahoma\">* User given Tbit value</font></p>");

		}
		if (algoName.equals("Transmitter Eye Diagram")
				|| algoName.equals("Transmitter Rise and Fall Time")) {
			if (AppData.getAppData().getVSwingMode().equals(" VSwing User")) {
				if (TbitFromClock.getTbitFromClock().getTbitMode().equals(
						"User"))

				{
					report
							.write("<p align=\"left\"><font size=\"2\" face=\"Tahoma\">** User given Vswing value</font></p>");

				} else {
					report
							.write("<p align=\"left\"><font size=\"2\" face=\"Tahoma\">* User given Vswing value</font></p>");

				}

			} else if (AppData.getAppData().getVSwingMode().equals("VSwing Prp")) {
				if (TbitFromClock.getTbitFromClock().getTbitMode().equals(
						"User"))

				{
					report
							.write("<p align=\"left\"><font size=\"2\" face=\"Tahoma\">** Vswing calculated using Pseudo Random Pattern</font></p>");

				} else {
					report
							.write("<p align=\"left\"><font size=\"2\" face=\"Tahoma\">* Vswing calculated using Pseudo Random Pattern</font></p>");

				}

			}
		}
		
		// The src is relative, so the logo resolves against the report's own directory, where
		// copyTekLogoFile placed it.
		if(isXGA)
		{
		report
				.write("<br><br><center><img src=\"tek_logo_new_xga.gif\" \" WIDTH=\"200\" HEIGHT=\"60\"></center>");
		}
		else
		{
			report
			.write("<br><br><center><img src=\"tek_logo_new.gif\" \" WIDTH=\"200\" HEIGHT=\"60\"></center>");	
		}
		report
				.write(("<p align=\"left\"><font size=\"2\" color=\"#FF0000\" face=\"helvetica\">")
						+ DVIApp.getApplication().getAppName()
						+ " Version : "
						+ DVIApp.getApplication().getVersion() + "</font>");
		
		if(algoName.equals("Transmitter Eye Diagram")||
				algoName.equals("Cable High-Amplitude Eye Diagram") ||
				algoName.equals("Cable Low-Amplitude Eye Diagram") ||
				algoName.equals("Receiver High-Amplitude Eye Diagram") ||
				algoName.equals("Receiver Low-Amplitude Eye Diagram"))
		{
			// An HTML comment marker recording that a zoomed eye image was used; it adds nothing
			// visible to the page.
			if(DVIApp.getApplication().getPreferenceModel().isZoomedEye())
			{
				report
				.write("<!zoomedEye>");
			}
		}

		report.write("<br>");

		report.write("</body>");
		report.write("</html>");
		report.close();

	}

	/**
	 * Opens `report` and must be the first write method in a run. FileWriter truncates any
	 * existing file at the path. The status line is written only for "Pass" or "Fail"; any other
	 * status leaves it out.
	 */
	public void writeHeader() throws Exception {

		if (isTemp == true) {
			report = new BufferedWriter(new FileWriter(dirName
					+ File.separator + "current" + fileName + ".htm"));
		} else {
			report = new BufferedWriter(new FileWriter(getDirectory()
					+ File.separator + getFileName()));
		}

		report.write("<html>");
		report.write("<body>");
		report
				.write("<p align=\"center\"><font size=\"6\" face=\"Tahoma\">"
						+ algoName + " Test Report" + "</font></p>");

		report.write("<br>");

		CommonConfigDataInterface commonConfigData = DVIApp.getApplication().getCommonConfigData();
		report.write("<p><font size=\"4\" face=\"Tahoma\"><strong>Device ID: </strong> "
				+ commonConfigData.getDeviceID() + " </font></p>");

		report.write("<p><font size=\"4\" face=\"Tahoma\"><strong>Device Description: </strong> "
				+ commonConfigData.getDeviceDescription() + "</font></p>");

		report.write("<p><font size=\"4\" face=\"Tahoma\"><strong>Date:</strong> "
				+ new Date().toString() + " </font></p>");

		if (statistics.getStatus().equals("Pass")) {
			report
					.write("<p><font size=\"4\" face=\"Tahoma\"><strong>Status:</strong> <strong><font color=\"#368132\">Pass</font>"
							+ "</strong></p>");
		} else if (statistics.getStatus().equals("Fail")) {
			report
					.write("<p><font size=\"4\" face=\"Tahoma\"><strong>Status:</strong> "
							+ "<strong><font color=\"#B53717\">Fail </font>" + "</strong></p>");
		}
	}

	/**
	 * Copies the measurement image next to the report and then stores only the bare image name in
	 * imageName, so the img src is relative to the report. For example, directory "C:\Reports\"
	 * and name "dev1_eye.htm" give the file "C:\Reports\dev1_eye.jpg" and the src "dev1_eye.jpg".
	 * Eye diagrams pick their display size from both the zoom preference and the display type; all
	 * other algorithms ignore zoom.
	 */
	public void writeImage() throws Exception {

		if (isTemp) {
			imageName = dirName + File.separator + fileName + ".jpg";
			createImage(imageName);
			imageName = fileName + ".jpg";
		} else {
			int index = getFileName().lastIndexOf(".");
			// A directory that already ends in a backslash gets no extra separator, so the path
			// has no doubled separator.
			if (getDirectory().endsWith("\\")) {
				imageName = getDirectory()
						+ getFileName().substring(0, index) + ".jpg";
			} else {
				imageName = getDirectory()
						+ File.separator
						+ getFileName().substring(0, index) + ".jpg";
			}
			createImage(imageName);
			imageName = getFileName().substring(0, index) + ".jpg";
		}

		if (algoName.equals("Transmitter Eye Diagram")||
				algoName.equals("Cable High-Amplitude Eye Diagram") ||
				algoName.equals("Cable Low-Amplitude Eye Diagram") ||
				algoName.equals("Receiver High-Amplitude Eye Diagram") ||
				algoName.equals("Receiver Low-Amplitude Eye Diagram")) {

		PreferencesInterface model = DVIApp.getApplication().getPreferenceModel();	
		if(isXGA)
		{
			if(model.isZoomedEye())
			{
				report
				.write("<p align=\"center\"><font face=\"Tahoma\"><img src=\""
						+ imageName
						+ "\" width=\"1016\" height=\"672\" ></font></p>");
			}
			else
			{
			report
			.write("<p align=\"center\"><font face=\"Tahoma\"><img src=\""
					+ imageName
					+ "\" width=\"1024\" height=\"427\" ></font></p>");
		    }
		}
		
		else
		{
			if(model.isZoomedEye())
			{
			report
			.write("<p align=\"center\"><font face=\"Tahoma\"><img src=\""
					+ imageName
					+ "\" width=\"635\" height=\"420\" ></font></p>");
			}
			else
			{
			report
			.write("<p align=\"center\"><font face=\"Tahoma\"><img src=\""
					+ imageName
					+ "\" width=\"525\" height=\"215\" ></font></p>");
			}
		}
		} else {

			if(isXGA)	
				report
				.write("<p align=\"center\"><font face=\"Tahoma\"><img src=\""
						+ imageName
						+ "\" width=\"1024\" height=\"427\" ></font></p>");
			else 
				report
				.write("<p align=\"center\"><font face=\"Tahoma\"><img src=\""
						+ imageName
						+ "\" width=\"525\" height=\"215\" ></font></p>");

		}

		// image title
		report
				.write(("<p align=\"center\"><font size=\"4\" face=\"Tahoma\">")
						+ getImageTitle() + "</font>");

		report.write("<br>");

	}

	/**
	 * Writes only the rows isStats claims, formatted as in writeDetails but without the Tbit and
	 * Vswing markers.
	 */
	public void writeStats() throws Exception {
		// Statistics
		report
				.write("<p align=\"left\"><font size=\"4\" size=\"4\"> <strong> Statistics</strong></font></blockquote></p>");
		report.write("<table border=\"1\" ><tr>");
		report
				.write("<td align=\"center\"><p align=\"center\"><font size=\"4\" face=\"Tahoma\"><strong>Parameter</strong></font></td>");
		report
				.write("<td align=\"center\"><p align=\"center\"><font size=\"4\" face=\"Tahoma\"><strong>Value</strong></font></td></tr>");

		for (int tempIndex = 0; tempIndex < stats.size(); tempIndex++) {
			StatDisplayData data = (StatDisplayData) stats.elementAt(tempIndex);
			String value = null;
			String name = data.getName().trim();
			String units = data.getUnits().trim();

			if (isStats(name) == false) {
				continue;
			}

			if (name.equals("Rise Time Population")
					|| name.equals("Fall Time Population")
					|| name.equals("Population") || name.equals("Hit Counts")
					|| name.equals("Acquistion Number")) {
				value = "" + (int) data.getValue();

			} else {

				value = nsf.stringForScopeValue(data.getValue());

			}

			report
					.write("<tr><td ><p align=\"left\"><font size=\"4\" face=\"Tahoma\">"
							+ name);

			report
					.write(("</font></td><td ><p align=\"left\"><font size=\"4\" face=\"Tahoma\">")
							+ value + units + "</font></td></tr>");
		}

		report.write("</table>");
		report.write("<br>");

	}

	/**
	 * Reads the finished report at the configured location, so it must run after writeFooter has
	 * closed the writer. It rebuilds the text with a CRLF after each line, passes that text to
	 * ContentValidation for a checksum, and appends the checksum to the same file as an HTML
	 * comment.
	 */
	public void writeCheckSum() throws Exception {
		String filename = getDirectory() + File.separator + getFileName();

		BufferedReader reader = new BufferedReader(new FileReader(filename));
		StringBuffer buffer = new StringBuffer();
		String readString = "";
		lab: while (true) {
			// Acts as an if: a null from readLine, meaning end of file, breaks out of the labelled
			// outer loop.
			while ((readString = reader.readLine()) == null) {
				break lab;
			}
			buffer.append(readString).append("\r\n");
		}

		String contents = buffer.toString(); // contents of file
		long checksum = ContentValidation.getContentValidation()
				.getChecksum(contents);
		reader = null;
		buffer = null;

		// write checksum to file
		BufferedWriter tempWriter = new BufferedWriter(new FileWriter(filename
				.trim(), true));
		tempWriter.write("<!Checksum" + checksum + ">");
		tempWriter.flush();
		tempWriter.close();

	}

	/**
	 * Maps the algorithm name to the caption under the image. The cable eye captions name the test
	 * point from isTP2, so the caption stays in step with the image that writeImageTP2 or
	 * writeImageTP3 just wrote. Unlisted algorithms get "Scope Image".
	 */
	private String getImageTitle() {
		String imageTitle = "Scope Image";
		if (algoName.equals("Transmitter Eye Diagram")) {
			imageTitle = "Eye Diagram";
		} else if (algoName.equals("Cable High-Amplitude Eye Diagram")) {
			DVIApp.getApplication().getPreferenceModel();
			if(isTP2)
			imageTitle = "High-Amplitude Eye Diagram at TP2";
			else
			imageTitle = "High-Amplitude Eye Diagram at TP3";
		} else if (algoName.equals("Cable Low-Amplitude Eye Diagram")) {
			DVIApp.getApplication().getPreferenceModel();
			if(isTP2)
			imageTitle = "Low-Amplitude Eye Diagram at TP2";
			else
			imageTitle = "Low-Amplitude Eye Diagram at TP3";
		} else if (algoName.equals("Receiver High-Amplitude Eye Diagram")) {
			imageTitle = "High-Amplitude Eye Diagram";
		} else if (algoName.equals("Receiver Low-Amplitude Eye Diagram")) {
			imageTitle = "Low-Amplitude Eye Diagram";
		} else if (algoName.equals("Transmitter Rise and Fall Time")) {
			imageTitle = "Rise Time and Fall Time";
		} else if (algoName.equals("Transmitter Inter-Pair Skew")) {
			imageTitle = "Inter-Pair Skew";
		} else if (algoName.equals("Transmitter Intra-Pair Skew")) {
			imageTitle = "Intra-Pair Skew";
		} else if (algoName.equals("Cable Inter-Pair Skew")) {
			imageTitle = "Inter-Pair Skew";
		} else if (algoName.equals("Cable Intra-Pair Skew")) {
			imageTitle = "Intra-Pair Skew";
		} else if (algoName.equals("Transmitter Pk-Pk Jitter")) {
			imageTitle = "Pk-Pk Jitter";
		} else if (algoName.equals("Cable Pk-Pk Jitter")) {
			imageTitle = "Pk-Pk Jitter";
		}
		return imageTitle;
	}

	/**
	 * Set in generateReport's catch and read and cleared in its finally block to decide whether
	 * the partial report is deleted.
	 */
	boolean isException = false;

	/**
	 * Holds the full destination path while the image is copied, then the bare name used as the
	 * img src.
	 */
	String imageName;

	/**
	 * Selects the TP2 or TP3 image file and caption for cable eye diagrams; set by generateReport
	 * just before each image write.
	 */
	boolean isTP2 = false;
	/**
	 * Source image file name in the default report directory for the current algorithm. Cable eye
	 * diagrams pick a TP2 or TP3 file through isTP2, and unlisted algorithms fall back to "Scope
	 * Image.jpg".
	 */
	private String getImageName() {
		String name = "Scope Image.jpg";

		String algorithmName = DVIApp.getApplication().getMeasurement()
				.getAlgorithmName();
		DVIApp.getApplication().getResultProvider();
		if (algorithmName.equals("Transmitter Eye Diagram")) {
			name = "eyeDiagram.jpg";
		} else if (algorithmName.equals("Cable High-Amplitude Eye Diagram")) {
			if(isTP2)
				name = "eyeDiagramTP2.jpg";
				else
				name = "eyeDiagramTP3.jpg";
		}
		else if (algorithmName.equals("Cable Low-Amplitude Eye Diagram")) {
			if(isTP2)
				name = "eyeDiagramTP2.jpg";
				else
				name = "eyeDiagramTP3.jpg";
		}
		else if (algorithmName.equals("Receiver High-Amplitude Eye Diagram")) {
			name = "eyeDiagram.jpg";
		}
		else if (algorithmName.equals("Receiver Low-Amplitude Eye Diagram")) {
			name = "eyeDiagram.jpg";
		}
		else if (algorithmName.equals("Transmitter Rise and Fall Time")) {
			name = "rtft.jpg";
		} else if (algorithmName.equals("Transmitter Inter-Pair Skew")) {
			name = "skew.jpg";
		} else if (algorithmName.equals("Transmitter Intra-Pair Skew")) {
			name = "skew.jpg";

		} else if (algorithmName.equals("Cable Inter-Pair Skew")) {
			name = "skew.jpg";
		} else if (algorithmName.equals("Cable Intra-Pair Skew")) {
			name = "skew.jpg";
		} else if (algorithmName.equals("Transmitter Pk-Pk Jitter")) {
			name = "jitter.jpg";

		} else if (algorithmName.equals("Cable Pk-Pk Jitter")) {
			name = "jitter.jpg";
		}

		return name;
	}
	
	/**
	 * Zoomed counterpart of getImageName. createImage calls it only for eye-diagram algorithms;
	 * anything else falls back to "zoomedImage.jpg".
	 */
	private String getZoomedImageName() {
		String name = "zoomedImage.jpg";

		String algorithmName = DVIApp.getApplication().getMeasurement()
				.getAlgorithmName();
		DVIApp.getApplication().getResultProvider();
		if (algorithmName.equals("Transmitter Eye Diagram")) {
			name = "zoomedEye.jpg";
		} else if (algorithmName.equals("Cable High-Amplitude Eye Diagram")) {
			if(isTP2)
				name = "zoomedEyeTP2.jpg";
				else
				name = "zoomedEyeTP3.jpg";
		}
		else if (algorithmName.equals("Cable Low-Amplitude Eye Diagram")) {
			if(isTP2)
				name = "zoomedEyeTP2.jpg";
				else
				name = "zoomedEyeTP3.jpg";
		}
		else if (algorithmName.equals("Receiver High-Amplitude Eye Diagram")) {
			name = "zoomedEye.jpg";
		}
		else if (algorithmName.equals("Receiver Low-Amplitude Eye Diagram")) {
			name = "zoomedEye.jpg";
		}

		return name;
	}

	
	
	/**
	 * Works like writeImage but adds "Tp2" to the image name, so "dev1_eye.htm" gets
	 * "dev1_eyeTp2.jpg" and the TP3 image beside it does not overwrite it. Its only caller is the
	 * cable eye path, so the sizes always follow the zoom preference.
	 */
	public void writeImageTP2() throws Exception {

		if (isTemp) {
			imageName = dirName + File.separator + fileName + "Tp2"+".jpg";
			createImage(imageName);
			imageName = fileName + "Tp2" +".jpg";
		} else {
			int index = getFileName().lastIndexOf(".");
			if (getDirectory().endsWith("\\")) {
				imageName = getDirectory()
						+ getFileName().substring(0, index) + "Tp2" + ".jpg";
			} else {
				imageName = getDirectory()
						+ File.separator
						+ getFileName().substring(0, index) + "Tp2" + ".jpg";
			}
			createImage(imageName);
			imageName = getFileName().substring(0, index) + "Tp2" + ".jpg";
		}

		PreferencesInterface model = DVIApp.getApplication().getPreferenceModel();
		if(isXGA)
		{
			if(model.isZoomedEye())
			{
				report
				.write("<p align=\"center\"><font face=\"Tahoma\"><img src=\""
						+ imageName
						+ "\" width=\"1016\" height=\"672\" ></font></p>");
			}
			else
			{
			report
			.write("<p align=\"center\"><font face=\"Tahoma\"><img src=\""
					+ imageName
					+ "\" width=\"1024\" height=\"427\" ></font></p>");
		}
		}
		else
		{
			if(model.isZoomedEye())
			{
			report
			.write("<p align=\"center\"><font face=\"Tahoma\"><img src=\""
					+ imageName
					+ "\" width=\"635\" height=\"420\" ></font></p>");
			}
			else
			{
			report
			.write("<p align=\"center\"><font face=\"Tahoma\"><img src=\""
					+ imageName
					+ "\" width=\"525\" height=\"215\" ></font></p>");
			}
		}
		// image title
		report
				.write(("<p align=\"center\"><font size=\"4\" face=\"Tahoma\">")
						+ getImageTitle() + "</font>");

		report.write("<br>");

	}
	
	/**
	 * TP3 counterpart of writeImageTP2 with the suffix "Tp3".
	 */
	public void writeImageTP3() throws Exception {

		if (isTemp) {
			imageName = dirName + File.separator + fileName + "Tp3"+".jpg";
			createImage(imageName);
			imageName = fileName + "Tp3" +".jpg";
		} else {
			int index = getFileName().lastIndexOf(".");
			if (getDirectory().endsWith("\\")) {
				imageName = getDirectory()
						+ getFileName().substring(0, index) + "Tp3" + ".jpg";
			} else {
				imageName = getDirectory()
						+ File.separator
						+ getFileName().substring(0, index) + "Tp3" + ".jpg";
			}
			createImage(imageName);
			imageName = getFileName().substring(0, index) + "Tp3" + ".jpg";
		}

		PreferencesInterface model = DVIApp.getApplication().getPreferenceModel();
		// When a TP2 image was written just above, an extra line break separates the two images.
		if(AppData.getAppData().isTP2())
			{
			report.write("<br>");
			}
		if(isXGA)
		{
			if(model.isZoomedEye())
			{
				report
				.write("<p align=\"center\"><font face=\"Tahoma\"><img src=\""
						+ imageName
						+ "\" width=\"1016\" height=\"672\" ></font></p>");
			}
			else
			{
			report
			.write("<p align=\"center\"><font face=\"Tahoma\"><img src=\""
					+ imageName
					+ "\" width=\"1024\" height=\"427\" ></font></p>");
		   }
		}
		else
		{
			if(model.isZoomedEye())
			{
			report
			.write("<p align=\"center\"><font face=\"Tahoma\"><img src=\""
					+ imageName
					+ "\" width=\"635\" height=\"420\" ></font></p>");
			}
			else
			{
			report
			.write("<p align=\"center\"><font face=\"Tahoma\"><img src=\""
					+ imageName
					+ "\" width=\"525\" height=\"215\" ></font></p>");
			}
		}
		
		// image title
		report
				.write(("<p align=\"center\"><font size=\"4\" face=\"Tahoma\">")
						+ getImageTitle() + "</font>");

		report.write("<br>");

	}
	
	/**
	 * Set once in initialize from the scope's display type.
	 */
	private boolean isXGA;
}

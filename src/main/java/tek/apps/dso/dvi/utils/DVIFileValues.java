/*
 * Loads the application's numeric limits and defaults (spinner ranges, eye-mask factors, bit-time
 * and clock-frequency ranges) once, from a binary file in the default initial directory, when an
 * instance is built. The constructor runs initialize, which runs retrieveAction; that reads a
 * fixed sequence of doubles and ints with DataInputStream, builds a text string from them, and
 * compares its Adler32 checksum with a long stored at the end of the file. Only on a match do the
 * private setters copy the values into fields, which the public getters return. A missing, short,
 * unreadable or mismatched file instead shows an error dialog and asks DVIApp to terminate.
 */
package tek.apps.dso.dvi.utils;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.Adler32;

import javax.swing.JOptionPane;

import tek.apps.dso.dvi.DVIApp;
import tek.apps.dso.dvi.interfaces.DVIFileValuesInterface;
import tek.apps.dso.dvi.interfaces.DefaultValues;

public class DVIFileValues implements DVIFileValuesInterface {
    /**
     * The path joins DefaultValues.DEFAULT_INITIAL_DIRECTORY and the file name with
     * File.separator, so it follows the host's separator character.
     */
    private final String FILE_PATH =
        DefaultValues.DEFAULT_INITIAL_DIRECTORY
            + File.separator
            + "DVIdco.ai";
    /**
     * Used both for the existence check before opening and, by its name only, in the termination
     * message.
     */
    private final File INPUT_FILE = new File(FILE_PATH);

    // voltage swing spinner elements
    private double userMaxVSwing;
    private double userMinVSwing;
    private double userResVSwing;
    /**
     * Although declared last of its group, the default swing is the first value read from the
     * file; the read order in retrieveAction, not this declaration order, is what the file format
     * fixes.
     */
    private double userDefVSwing;
    // acquisition size
    private double defAcqNum;
    private double maxAcqNum;
    private double minAcqNum;
    private double resAcqNum;
    // 6K acquisition size
    private double defAcqNum6K;
    private double maxAcqNum6K;
    private double minAcqNum6K;
    private double resAcqNum6K;
    // Number of eyes spinner elements
    private double defEyeNum;
    private double maxEyeNum;
    private double minEyeNum;
    private double resEyeNum;
    // time mask elements, SIC, INRUSH, DROOP
    private double txEyeMaskTimeAFactor;
    private double txEyeMaskTimeDFactor;
    private double txEyeMaskTimeBF_Factor;
    private double txEyeMaskTimeCGFactor;
    // voltage mask elements, SIC, INRUSH, DROOP
    private double txEyeMaskVolFGFactor;
    private double txEyeMaskVolBCFactor;
    private double txEyeMaskVolMNFactor1;
    private double txEyeMaskVolMNFactor2;
    private double txEyeMaskVolOPFactor1;
    private double txEyeMaskVolOPFactor2;
    private double txEyeMaskSegHighPt;
    // maximum number of regions in the spinner element of Used Eye Region in eye diagram
    private int maxNumWindow;
    /**
     * Stored in the file as a 4-byte int rather than an 8-byte double, like maxNumWindow above.
     */
    private int maxRegionChange;
    // bit time configuration
    private double defTbit;
    private double maxTbit;
    private double minTbit;
    private double resTbit;

    /**
     * Unlike the general bit-time group, the 7254 group has no resolution value, so the file holds
     * three values here rather than four.
     */
    private double def7254Tbit;
    private double max7254Tbit;
    private double min7254Tbit;

    // Clock Jitter
    private double defClkFreq;
    private double maxClkFreq;
    private double minClkFreq;
    private double resClkFreq;
    // Clock Jitter for 7254
    private double def7254ClkFreq;
    private double max7254ClkFreq;
    private double min7254ClkFreq;
    /** Creates a new instance of DVIFileValues */
    public DVIFileValues() {
        super();
        // All loading happens inside the constructor, so each new instance reopens the file and
        // checks it again.
        initialize();
    }

    /**
     * Computes the Adler32 checksum of the given text.
     * 
     * @return   the checksum value
     */
    private long getChecksum(String msg) {
        // Adler32.getValue yields an unsigned 32-bit result widened to a long, so the checksum
        // stored in the file must have its upper 32 bits zero to compare equal.
        Adler32 checksum = new Adler32();
        checksum.reset();
        // getBytes uses the platform default charset; the text here holds only number forms
        // produced by StringBuffer.append.
        checksum.update(msg.getBytes());
        return checksum.getValue();
    }

	/**
	 * Each getter returns the field set by retrieveAction; nothing rereads the file, and a field
	 * keeps Java's default 0 unless the checksum matched.
	 */
	public double getDef7254ClkFreq() {
		return def7254ClkFreq;
	}

	public double getDef7254Tbit() {
		return def7254Tbit;
	}

	public double getDefAcqNum() {
		return defAcqNum;
	}

	public double getDefAcqNum6K() {
		return defAcqNum6K;
	}

	public double getDefClkFreq() {
		return defClkFreq;
	}

	public double getDefEyeNum() {
		return defEyeNum;
	}

	public double getDefTbit() {
		return defTbit;
	}

	public double getMax7254ClkFreq() {
		return max7254ClkFreq;
	}

	public double getMax7254Tbit() {
		return max7254Tbit;
	}

	public double getMaxAcqNum() {
		return maxAcqNum;
	}

	public double getMaxAcqNum6K() {
		return maxAcqNum6K;
	}

	public double getMaxClkFreq() {
		return maxClkFreq;
	}

	public double getMaxEyeNum() {
		return maxEyeNum;
	}

	/**
	 * The two int getters return values that were read with readInt rather than readDouble.
	 */
	public int getMaxNumWindow() {
		return maxNumWindow;
	}

	public int getMaxRegionChange() {
		return maxRegionChange;
	}

	public double getMaxTbit() {
		return maxTbit;
	}

	public double getMin7254ClkFreq() {
		return min7254ClkFreq;
	}

	public double getMin7254Tbit() {
		return min7254Tbit;
	}

	public double getMinAcqNum() {
		return minAcqNum;
	}

	public double getMinAcqNum6K() {
		return minAcqNum6K;
	}

	public double getMinClkFreq() {
		return minClkFreq;
	}

	public double getMinEyeNum() {
		return minEyeNum;
	}

	public double getMinTbit() {
		return minTbit;
	}

	public double getResAcqNum() {
		return resAcqNum;
	}

	public double getResAcqNum6K() {
		return resAcqNum6K;
	}

	public double getResClkFreq() {
		return resClkFreq;
	}

	public double getResEyeNum() {
		return resEyeNum;
	}

	public double getResTbit() {
		return resTbit;
	}

	public double getTxEyeMaskSegHighPt() {
		return txEyeMaskSegHighPt;
	}

	public double getTxEyeMaskTimeAFactor() {
		return txEyeMaskTimeAFactor;
	}

	public double getTxEyeMaskTimeBF_Factor() {
		return txEyeMaskTimeBF_Factor;
	}

	public double getTxEyeMaskTimeCGFactor() {
		return txEyeMaskTimeCGFactor;
	}

	public double getTxEyeMaskTimeDFactor() {
		return txEyeMaskTimeDFactor;
	}

	public double getTxEyeMaskVolBCFactor() {
		return txEyeMaskVolBCFactor;
	}

	public double getTxEyeMaskVolFGFactor() {
		return txEyeMaskVolFGFactor;
	}

	public double getTxEyeMaskVolMNFactor1() {
		return txEyeMaskVolMNFactor1;
	}

	public double getTxEyeMaskVolMNFactor2() {
		return txEyeMaskVolMNFactor2;
	}

	public double getTxEyeMaskVolOPFactor1() {
		return txEyeMaskVolOPFactor1;
	}

	public double getTxEyeMaskVolOPFactor2() {
		return txEyeMaskVolOPFactor2;
	}

	public double getUserDefVSwing() {
		return userDefVSwing;
	}

	public double getUserMaxVSwing() {
		return userMaxVSwing;
	}

	public double getUserMinVSwing() {
		return userMinVSwing;
	}

	public double getUserResVSwing() {
		return userResVSwing;
	}

	/**
     * initialization class
     */
    private void initialize()
    {
        retrieveAction();
    }

    /**
     * Reads the values from the file and verifies their checksum;
     * terminates the application if the file is missing or corrupted.
     */
    private void retrieveAction() {
        try {
            // A missing file skips every read and goes straight to termination.
            if (INPUT_FILE.exists()) {
                FileInputStream fileInStream =
                    new FileInputStream(FILE_PATH);
                DataInputStream dataInStream =
                    new DataInputStream(new BufferedInputStream(fileInStream));

                // Collects the text form of each value in read order with no separators; the
                // checksum is computed over this text, not over the raw bytes read.
                StringBuffer msg = new StringBuffer();
                // voltage swing spinner elements
                double tempuserDefVSwing = dataInStream.readDouble();
                // StringBuffer.append(double) adds the same text as Double.toString, so reading
                // 1.0 and then 2.5 contributes "1.02.5" to the checksum text.
                msg.append(tempuserDefVSwing);
                double tempuserMaxVSwing = dataInStream.readDouble();
                msg.append(tempuserMaxVSwing);
                double tempuserMinVSwing = dataInStream.readDouble();
                msg.append(tempuserMinVSwing);
                double tempuserResVSwing = dataInStream.readDouble();
                msg.append(tempuserResVSwing);
                // acquisition number spinner elements 
                double tempdefAcqNum = dataInStream.readDouble();
                msg.append(tempdefAcqNum);
                double tempmaxAcqNum = dataInStream.readDouble();
                msg.append(tempmaxAcqNum);
                double tempminAcqNum = dataInStream.readDouble();
                msg.append(tempminAcqNum);
                double tempresAcqNum = dataInStream.readDouble();
                msg.append(tempresAcqNum);
                // 6K acquisition number spinner elements 
                double tempdefAcqNum6K = dataInStream.readDouble();
                msg.append(tempdefAcqNum6K);
                double tempmaxAcqNum6K = dataInStream.readDouble();
                msg.append(tempmaxAcqNum6K);
                double tempminAcqNum6K = dataInStream.readDouble();
                msg.append(tempminAcqNum6K);
                double tempresAcqNum6K = dataInStream.readDouble();
                msg.append(tempresAcqNum6K);
                // Number of eyes spinner elements 
                double tempdefEyeNum = dataInStream.readDouble();
                msg.append(tempdefEyeNum);
                double tempmaxEyeNum = dataInStream.readDouble();
                msg.append(tempmaxEyeNum);
                double tempminEyeNum = dataInStream.readDouble();
                msg.append(tempminEyeNum);
                double tempresEyeNum = dataInStream.readDouble();
                msg.append(tempresEyeNum);
                // SIC TX Eye Mask for Time 
                double temptxEyeMaskTimeAFactor = dataInStream.readDouble();
                msg.append(temptxEyeMaskTimeAFactor);
                double temptxEyeMaskTimeDFactor = dataInStream.readDouble();
                msg.append(temptxEyeMaskTimeDFactor);
                double temptxEyeMaskTimeBF_Factor = dataInStream.readDouble();
                msg.append(temptxEyeMaskTimeBF_Factor);
                double temptxEyeMaskTimeCGFactor = dataInStream.readDouble();
                msg.append(temptxEyeMaskTimeCGFactor);
                // SIC TX Eye Mask for Voltage
                double temptxEyeMaskVolFGFactor = dataInStream.readDouble();
                msg.append(temptxEyeMaskVolFGFactor);
                double temptxEyeMaskVolBCFactor = dataInStream.readDouble();
                msg.append(temptxEyeMaskVolBCFactor);
                double temptxEyeMaskVolMNFactor1 = dataInStream.readDouble();
                msg.append(temptxEyeMaskVolMNFactor1);
                double temptxEyeMaskVolMNFactor2 = dataInStream.readDouble();
                msg.append(temptxEyeMaskVolMNFactor2);
                double temptxEyeMaskVolOPFactor1 = dataInStream.readDouble();
                msg.append(temptxEyeMaskVolOPFactor1);
                double temptxEyeMaskVolOPFactor2 = dataInStream.readDouble();
                msg.append(temptxEyeMaskVolOPFactor2);
                // The segment high point is the seventh and last value of the voltage-mask group
                // and the last double before the two ints.
                double temptxEyeMaskSegHighPt = dataInStream.readDouble();
                msg.append(temptxEyeMaskSegHighPt);
                // maximum number of regions in the Used Eye Region spinner
                int tempmaxNumWindow = dataInStream.readInt();
                // An int appends without a decimal part, so a value of 3 adds "3" rather than
                // "3.0"; whatever wrote the file must build its checksum text the same way.
                msg.append(tempmaxNumWindow);
                int tempmaxRegionChange = dataInStream.readInt();
                msg.append(tempmaxRegionChange);
                // bit time configuration
                double tempdefTbit = dataInStream.readDouble();
                msg.append(tempdefTbit);
                double tempmaxTbit = dataInStream.readDouble();
                msg.append(tempmaxTbit);
                double tempminTbit = dataInStream.readDouble();
                msg.append(tempminTbit);
                double tempresTbit = dataInStream.readDouble();
                msg.append(tempresTbit);
                // bit time configuration for 7254
                double temp7254defTbit = dataInStream.readDouble();
                msg.append(temp7254defTbit);
                double temp7254maxTbit = dataInStream.readDouble();
                msg.append(temp7254maxTbit);
                double temp7254minTbit = dataInStream.readDouble();
                msg.append(temp7254minTbit);
                // Clock Jitter
                double tempdefClkFreq = dataInStream.readDouble();
                msg.append(tempdefClkFreq);
                double tempmaxClkFreq = dataInStream.readDouble();
                msg.append(tempmaxClkFreq);
                double tempminClkFreq = dataInStream.readDouble();
                msg.append(tempminClkFreq);
                double tempresClkFreq = dataInStream.readDouble();
                msg.append(tempresClkFreq);
                // Clock Jitter for 7254
                double temp7254defClkFreq = dataInStream.readDouble();
                msg.append(temp7254defClkFreq);
                double temp7254maxClkFreq = dataInStream.readDouble();
                msg.append(temp7254maxClkFreq);
                double temp7254minClkFreq = dataInStream.readDouble();
                msg.append(temp7254minClkFreq);
                //retrieve the checksum of the list
                long oldChecksum = dataInStream.readLong();
                // On a mismatch no setter runs, so every field stays at its default 0.
                if (getChecksum(msg.toString()) != oldChecksum) {
                    terminateApplication();
                } else {
                    // voltage swing spinner elements
                    setUserDefVSwing(tempuserDefVSwing);
                    setUserMaxVSwing(tempuserMaxVSwing);
                    setUserMinVSwing(tempuserMinVSwing);
                    setUserResVSwing(tempuserResVSwing);
                    // acquisition number spinner elements 
                    setDefAcqNum(tempdefAcqNum);
                    setMaxAcqNum(tempmaxAcqNum);
                    setMinAcqNum(tempminAcqNum);
                    setResAcqNum(tempresAcqNum);
                    // 6K acquisition number spinner elements 
                    setDefAcqNum6K(tempdefAcqNum6K);
                    setMaxAcqNum6K(tempmaxAcqNum6K);
                    setMinAcqNum6K(tempminAcqNum6K);
                    setResAcqNum6K(tempresAcqNum6K);
                    // Number of eyes spinner elements 
                    setDefEyeNum(tempdefEyeNum);
                    setMaxEyeNum(tempmaxEyeNum);
                    setMinEyeNum(tempminEyeNum);
                    setResEyeNum(tempresEyeNum);
                    // SIC TX Eye Mask for Time 
                    setTxEyeMaskTimeAFactor(temptxEyeMaskTimeAFactor);
                    setTxEyeMaskTimeDFactor(temptxEyeMaskTimeDFactor);
                    setTxEyeMaskTimeBF_Factor(temptxEyeMaskTimeBF_Factor);
                    setTxEyeMaskTimeCGFactor(temptxEyeMaskTimeCGFactor);
                    // SIC TX Eye Mask for Voltage
                    setTxEyeMaskVolFGFactor(temptxEyeMaskVolFGFactor);
                    setTxEyeMaskVolBCFactor(temptxEyeMaskVolBCFactor);
                    setTxEyeMaskVolMNFactor1(temptxEyeMaskVolMNFactor1);
                    setTxEyeMaskVolMNFactor2(temptxEyeMaskVolMNFactor2);
                    setTxEyeMaskVolOPFactor1(temptxEyeMaskVolOPFactor1);
                    setTxEyeMaskVolOPFactor2(temptxEyeMaskVolOPFactor2);
                    setTxEyeMaskSegHighPt(temptxEyeMaskSegHighPt);
                    // maximum number of regions in the Used Eye Region spinner
                    setMaxNumWindow(tempmaxNumWindow);
                    setMaxRegionChange(tempmaxRegionChange);
                    // bit time configuration
                    setDefTbit(tempdefTbit);
                    setMaxTbit(tempmaxTbit);
                    setMinTbit(tempminTbit);
                    setResTbit(tempresTbit);
                    // bit time configuration for 7254
                    setDef7254Tbit(temp7254defTbit);
                    setMax7254Tbit(temp7254maxTbit);
                    setMin7254Tbit(temp7254minTbit);
                    // Clock Jitter
                    setDefClkFreq(tempdefClkFreq);
                    setMaxClkFreq(tempmaxClkFreq);
                    setMinClkFreq(tempminClkFreq);
                    setResClkFreq(tempresClkFreq);
                    // Clock Jitter for 7254
                    setDef7254ClkFreq(temp7254defClkFreq);
                    setMax7254ClkFreq(temp7254maxClkFreq);
                    setMin7254ClkFreq(temp7254minClkFreq);
                }
                dataInStream.close();
                fileInStream.close();
            } else {
                terminateApplication();
            }
        } catch (IOException ioex) {
            // A read error is reported on standard output with the class name and stack trace,
            // then takes the same termination path as a missing or corrupt file.
            System.out.println(
                getClass().getName()
                    + ".retrieveAction() :\n");
            ioex.printStackTrace();
            terminateApplication();
        }
    }

    /**
     * The setters are private and called only from retrieveAction after a checksum match, so
     * outside code can read these values but not change them.
     */
    private void setDef7254ClkFreq(double d) {
		def7254ClkFreq = d;
	}

	private void setDef7254Tbit(double d) {
		def7254Tbit = d;
	}

	private void setDefAcqNum(double d) {
		defAcqNum = d;
	}

	private void setDefAcqNum6K(double d) {
		defAcqNum6K = d;
	}

	private void setDefClkFreq(double d) {
		defClkFreq = d;
	}

	private void setDefEyeNum(double d) {
		defEyeNum = d;
	}

	private void setDefTbit(double d) {
		defTbit = d;
	}

	private void setMax7254ClkFreq(double d) {
		max7254ClkFreq = d;
	}

	private void setMax7254Tbit(double d) {
		max7254Tbit = d;
	}

	private void setMaxAcqNum(double d) {
		maxAcqNum = d;
	}

	private void setMaxAcqNum6K(double d) {
		maxAcqNum6K = d;
	}

	private void setMaxClkFreq(double d) {
		maxClkFreq = d;
	}

	private void setMaxEyeNum(double d) {
		maxEyeNum = d;
	}

	/**
	 * The two int setters take the values that were read with readInt.
	 */
	private void setMaxNumWindow(int i) {
		maxNumWindow = i;
	}

	private void setMaxRegionChange(int i) {
		maxRegionChange = i;
	}

	private void setMaxTbit(double d) {
		maxTbit = d;
	}

	private void setMin7254ClkFreq(double d) {
		min7254ClkFreq = d;
	}

	private void setMin7254Tbit(double d) {
		min7254Tbit = d;
	}

	private void setMinAcqNum(double d) {
		minAcqNum = d;
	}

	private void setMinAcqNum6K(double d) {
		minAcqNum6K = d;
	}

	private void setMinClkFreq(double d) {
		minClkFreq = d;
	}

	private void setMinEyeNum(double d) {
		minEyeNum = d;
	}

	private void setMinTbit(double d) {
		minTbit = d;
	}

	private void setResAcqNum(double d) {
		resAcqNum = d;
	}

	private void setResAcqNum6K(double d) {
		resAcqNum6K = d;
	}

	private void setResClkFreq(double d) {
		resClkFreq = d;
	}

	private void setResEyeNum(double d) {
		resEyeNum = d;
	}

	private void setResTbit(double d) {
		resTbit = d;
	}

	private void setTxEyeMaskSegHighPt(double d) {
		txEyeMaskSegHighPt = d;
	}

	private void setTxEyeMaskTimeAFactor(double d) {
		txEyeMaskTimeAFactor = d;
	}

	private void setTxEyeMaskTimeBF_Factor(double d) {
		txEyeMaskTimeBF_Factor = d;
	}

	private void setTxEyeMaskTimeCGFactor(double d) {
		txEyeMaskTimeCGFactor = d;
	}

	private void setTxEyeMaskTimeDFactor(double d) {
		txEyeMaskTimeDFactor = d;
	}

	private void setTxEyeMaskVolBCFactor(double d) {
		txEyeMaskVolBCFactor = d;
	}

	private void setTxEyeMaskVolFGFactor(double d) {
		txEyeMaskVolFGFactor = d;
	}

	private void setTxEyeMaskVolMNFactor1(double d) {
		txEyeMaskVolMNFactor1 = d;
	}

	private void setTxEyeMaskVolMNFactor2(double d) {
		txEyeMaskVolMNFactor2 = d;
	}

	private void setTxEyeMaskVolOPFactor1(double d) {
		txEyeMaskVolOPFactor1 = d;
	}

	private void setTxEyeMaskVolOPFactor2(double d) {
		txEyeMaskVolOPFactor2 = d;
	}

	private void setUserDefVSwing(double d) {
		userDefVSwing = d;
	}

	private void setUserMaxVSwing(double d) {
		userMaxVSwing = d;
	}

	private void setUserMinVSwing(double d) {
		userMinVSwing = d;
	}

	private void setUserResVSwing(double d) {
		userResVSwing = d;
	}

	/**
     * Terminates the application
     */
    private void terminateApplication() {
        // The message names the file by its name only, not its full path, followed by the
        // application name.
        StringBuffer buffer = new StringBuffer();
        buffer.append(INPUT_FILE.getName());
        buffer.append(" is corrupted/missing.\nReinstall ");
        // The returned application object is not used here; the name comes from the static
        // getAppName.
        DVIApp.getApplication();
        buffer.append(DVIApp.getAppName());
        buffer.append(" to run again.");
        // A null parent centers the modal dialog on screen; it blocks until the user dismisses it,
        // and only then is termination requested.
        JOptionPane.showMessageDialog(
            null,
            buffer.toString(),
            "Exit App...",
            JOptionPane.ERROR_MESSAGE);
        // Termination itself is handed to the DVIApp instance; this method adds only the message
        // shown to the user.
        DVIApp.getApplication().terminateApplication();
    }
}

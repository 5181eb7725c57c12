package tek.apps.dso.dvi.data;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;

import tek.apps.dso.dvi.interfaces.DVIConstants;
import tek.apps.dso.dvi.interfaces.DefaultValues;
import tek.apps.dso.dvi.interfaces.RTFTConfigInterface;
import tek.apps.dso.dvi.utils.DVIPropertyChangeSupport;
import tek.util.SaveRecallAppModel;
import tek.util.SaveRecallDispatcher;
import tek.util.SaveRecallObject;

/**
 * Holds the rise/fall time settings and saves them as a text section headed "[RTFT Config
 * Module]". Only the hysterisis value is written and read back. The probe name and the Vswing
 * measurement type are held in memory only.
 */
public class RTFTConfigData extends DVIPropertyChangeSupport
    implements RTFTConfigInterface, SaveRecallObject {
    /**
     * Starts at 5.0, the same as DefaultValues.DEFAULT_RTFT_HYSTERISIS, which defaultSettingString
     * writes.
     */
    private double hysterisis = 5.0;
    private String probeName = DVIConstants.P6243_PROBE;
    private String vswingMeasurementType = DefaultValues.DEFAULT_RTFT_VSWING_MEASUREMENT;

    /**
     * Builds the same layout as saveToStream so that recall can parse either one. With the default
     * this is "[RTFT Config Module]\r\nHysterisis Value=5.0\r\n\r\n".
     */
    public String defaultSettingString() {
        StringBuffer buffer  = new StringBuffer();
        buffer.append("[RTFT Config Module]")
            .append(DVIConstants.CR);
        buffer.append("Hysterisis Value=").append(DefaultValues.DEFAULT_RTFT_HYSTERISIS)
            .append(DVIConstants.CR).append(DVIConstants.CR);

        return buffer.toString();
    }

    public double getHysterisis() {
        return hysterisis;
    }

    public String getProbeName() {
        return probeName;
    }

    public String getVswingMeasurementType() {
        return vswingMeasurementType;
    }

    /**
     * Reads this module's section only if the next line names it. Otherwise the reader is rewound
     * so that another module can try the same line.
     */
    public void recallFromReader(BufferedReader reader) {
        int readValue = 0;
        SaveRecallAppModel saveRecallAppModel = SaveRecallDispatcher.getSaveRecallAppModel();
        try {
            // The mark must come before readLine so that reset can undo the read. A header line
            // longer than 500 characters can make the later reset fail. If mark fails, nothing has
            // been consumed.
            reader.mark(500);
        } catch (IOException ie) {
            System.err.println(
                "Failed to mark Reader in recallFromReader::RTFT Config Module  \n");

            return;
        }

        //now read the line from the buffer if we get here.
        String str;

        try {
            str = reader.readLine();
        } catch (IOException ie) {
            // A read error is treated like a blank line, so it takes the rewind path below.
            str = "";
        }

        //null at the end of the stream
        if (null == str) {
            // At end of stream readLine returns null. Mapping it to "" gives the same rewind path
            // instead of a NullPointerException.
            str = "";
        }

        // This is a substring test, so any line containing the text matches, with or without the
        // brackets.
        if ( -1 == str.indexOf("RTFT Config Module")) {
            //not our section, so rewind the reader and return
            try {
                reader.reset();
            } catch (IOException ie) {
                System.out.println(
                    "recallFromReader::RTFT Config Module  failed to reset Reader \n");
            }

            return;
        }

        //this is RTFT so get the values
        try {
            // Any exception is only logged and leaves the current hysterisis unchanged. A value
            // that is read fires a property change through setHysterisis.
            setHysterisis(saveRecallAppModel.getDoubleFromReader(reader));
        } catch (Exception e) {
            System.out.println(
                "recallFromReader::RTFT Config Module  Exception \n");
        }
    }

    /**
     * writeBytes writes the low byte of each char. An IOException is printed and not passed on, so
     * the caller cannot tell that the write failed.
     */
    public void saveToStream(DataOutputStream fileOutStream) {
        StringBuffer buffer  = new StringBuffer();
        buffer.append("[RTFT Config Module]")
            .append(DVIConstants.CR);
        buffer.append("Hysterisis Value=").append(getHysterisis())
            .append(DVIConstants.CR).append(DVIConstants.CR);

        try {
            fileOutStream.writeBytes(buffer.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the hysterisis property value and fires a property change.
     * @param hysterisis The hysterisis to set
     */
    public void setHysterisis(double hysterisis) {
        double old = this.hysterisis;
        this.hysterisis = hysterisis;
        // Listeners match on the name "Hysterisis Change", so renaming it detaches them.
        firePropertyChange("Hysterisis Change", new Double(old), new Double(hysterisis));
    }

    /**
     * Sets the probeName property value and fires a property change.
     * @param probeName The probeName to set
     */
    public void setProbeName(String probeName) {
        String old = this.probeName;
        this.probeName = probeName;
        // Listeners match on the name "Probe Name".
        firePropertyChange("Probe Name", old, probeName);
    }

    /**
     * Sets the vswingMeasurementType property value and fires a property
     * change.
     * @param vswingMeasurementType The vswingMeasurementType to set
     */
    public void setVswingMeasurementType(String vswingMeasurementType) {
        String old = this.vswingMeasurementType;
        this.vswingMeasurementType = vswingMeasurementType;
        // Listeners match on the name "RTFT Vswing Pattern Change".
        firePropertyChange("RTFT Vswing Pattern Change", old, vswingMeasurementType);
    }
}

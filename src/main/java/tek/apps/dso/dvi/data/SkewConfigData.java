package tek.apps.dso.dvi.data;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;

import tek.apps.dso.dvi.interfaces.DVIConstants;
import tek.apps.dso.dvi.interfaces.DefaultValues;
import tek.apps.dso.dvi.interfaces.SkewParameterInterface;
import tek.apps.dso.dvi.utils.DVIPropertyChangeSupport;
import tek.util.SaveRecallAppModel;
import tek.util.SaveRecallDispatcher;
import tek.util.SaveRecallObject;

/**
 * Holds the skew settings. It uses the same section layout as the RTFT module but under the header
 * "[Skew Config Module]", and only hysterisis is saved and recalled.
 */
public class SkewConfigData extends DVIPropertyChangeSupport
    implements SkewParameterInterface, SaveRecallObject {
    private double hysterisis = 5.0;
    /**
     * This is the instance returned by getSkewConfigData. The constructor is public, so other
     * instances can exist beside it.
     */
    private static SkewConfigData data = null;

    public SkewConfigData() {
        super();
        initialize();
    }

    /**
     * Returns the hysterisis property value
     * @return The hysterisis value
     */
    public double getHysterisis() {
        return hysterisis;
    }

    /**
     * Returns the shared instance, creating it on first use.
     */
    public static SkewParameterInterface getSkewConfigData() {
        // Created on the first call. Every later call returns that same object.
        if (null == data) {
            data = new SkewConfigData();
        }

        return data;
    }

    private void initialize() {
    }

    /**
     * Sets the hysterisis property value and fires a property change.
     * @param hysterisis the hysterisis to set
     */
    public void setHysterisis(double hysterisis) {
        double old = this.hysterisis;
        this.hysterisis = hysterisis;
        // The property name differs from RTFT's "Hysterisis Change", so listeners can tell the two
        // hysterisis values apart.
        firePropertyChange("Skew Hysterisis Change", new Double(old), new Double(hysterisis));
    }

    /**
     * This layout must match saveToStream so that recall can parse both. With the default this is
     * "[Skew Config Module]\r\nHysterisis Value=5.0\r\n\r\n".
     */
    public String defaultSettingString() {
        StringBuffer buffer  = new StringBuffer();
        buffer.append("[Skew Config Module]")
            .append(DVIConstants.CR);
        buffer.append("Hysterisis Value=").append(DefaultValues.DEFAULT_SKEW_HYSTERISIS)
            .append(DVIConstants.CR).append(DVIConstants.CR);

        return buffer.toString();

    }

    public void recallFromReader(BufferedReader reader) {
        int readValue = 0;
        SaveRecallAppModel saveRecallAppModel = SaveRecallDispatcher.getSaveRecallAppModel();
        try {
            // The mark is set before reading the header so that a non-matching line can be given
            // back. A line over 500 characters can make the reset fail.
            reader.mark(500);
        } catch (IOException ie) {
            System.err.println(
                "Failed to mark Reader in recallFromReader::Skew Config Module  \n");

            return;
        }

        //now read the line from the buffer if we get here.
        String str;

        try {
            str = reader.readLine();
        } catch (IOException ie) {
            // A read error is handled as a blank line and falls into the rewind path.
            str = "";
        }

        //null at the end of the stream
        if (null == str) {
            // End of stream yields null. It is mapped to "" so that the substring test cannot
            // throw.
            str = "";
        }

        // Any line containing "Skew Config Module" is accepted as this section's header.
        if ( -1 == str.indexOf("Skew Config Module")) {
            //not our section, so rewind the reader and return
            try {
                reader.reset();
            } catch (IOException ie) {
                System.out.println(
                    "recallFromReader::Skew Config Module  failed to reset Reader \n");
            }

            return;
        }

        //this is Skew so get the values
        try {
            // A failed read is logged only, and the existing hysterisis stays.
            setHysterisis(saveRecallAppModel.getDoubleFromReader(reader));
        } catch (Exception e) {
            System.out.println(
                "recallFromReader::Skew Config Module  Exception \n");
        }
    }

    /**
     * The section ends with a blank line. IOException is printed, not rethrown.
     */
    public void saveToStream(DataOutputStream fileOutStream) {
        StringBuffer buffer  = new StringBuffer();
        buffer.append("[Skew Config Module]")
            .append(DVIConstants.CR);
        buffer.append("Hysterisis Value=").append(getHysterisis())
            .append(DVIConstants.CR).append(DVIConstants.CR);

        try {
            fileOutStream.writeBytes(buffer.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

}

// Stand-in for the vendor utility framework's tek.util.SaveRecallObject: a participant of the setup file.
// It writes its own "[Header]" section, reads it back, and gives the section's default text.
package tek.util;

import java.io.BufferedReader;
import java.io.DataOutputStream;

public interface SaveRecallObject
{
    String defaultSettingString();

    void recallFromReader(BufferedReader reader);

    void saveToStream(DataOutputStream stream);
}

package tek.apps.dso.dvi;

import java.io.File;

import tek.apps.dso.dvi.interfaces.DefaultValues;
import tek.apps.dso.dvi.utils.DVIFileWriter;

/**
 * Starts the application in testing mode, as the start command does: the constants file is
 * written by DVIFileWriter first when it is absent (relative to the working directory).
 */
public class TestApplication
{
    public static DVIApp start()
    {
        System.setProperty(DVIApp.TESTING_MODE_PROPERTY, "true");
        System.setProperty(DVIApp.MESSAGES_DISABLED_PROPERTY, "true");
        File dir = new File(DefaultValues.DEFAULT_INITIAL_DIRECTORY);
        if (!new File(dir, "DVIdco.ai").exists())
        {
            dir.mkdirs();
            DVIFileWriter.main(new String[0]);
        }
        return DVIApp.getApplication();
    }
}

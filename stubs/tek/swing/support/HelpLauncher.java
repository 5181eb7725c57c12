// Stand-in for the vendor widget kit's tek.swing.support.HelpLauncher: opens the program's help file with the
// HTML Help viewer, the way the F1 handler in DVIMain does, here at the file's opening page. Where the viewer
// cannot be started (as on Linux) nothing opens.
package tek.swing.support;

import java.io.IOException;

public class HelpLauncher
{
    private static final String HELP_VIEWER = "hh.exe";
    private static final String HELP_FILE = "C:\\Program Files\\TekApplications\\TDSDVI\\TDSDVI.chm";

    public static void displayHelpWindow()
    {
        String[] cmds = {HELP_VIEWER, HELP_FILE};
        try
        {
            Runtime.getRuntime().exec(cmds);
        }
        catch (IOException e)
        {
            System.err.println("Help could not be opened: " + e.getMessage());
        }
    }
}

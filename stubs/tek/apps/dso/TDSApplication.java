// Stand-in for the oscilloscope vendor's API (tek.apps.dso.TDSApplication): the base class of an
// application that runs on the instrument beside the scope's own screen.
package tek.apps.dso;

import java.awt.Window;

public class TDSApplication {

    /** Ends the application. */
    public void terminateApplication() {
        Runtime.getRuntime().exit(0);
    }

    /** Hides the application's windows, leaving the scope screen in front. */
    public void hideApplication() {
        for (Window window : Window.getWindows()) {
            if (window.isShowing()) {
                window.setVisible(false);
            }
        }
    }
}

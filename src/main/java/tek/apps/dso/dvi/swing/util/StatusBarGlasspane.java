/*
 * Lazily creates one shared pane, named "StatusBarGlasspane", on the first accessor call; panes
 * made directly through the public constructor are never the one the accessor returns.
 */
package tek.apps.dso.dvi.swing.util;

/**
 * Glass pane over one area of the application panel; while shown it takes the input meant for
 * the components beneath it.
 */
public class StatusBarGlasspane extends SuperGlasspane {
    private static StatusBarGlasspane statusBarGlasspane;

    public StatusBarGlasspane() {
        super();
        setName("StatusBarGlasspane");
    }

    public static StatusBarGlasspane getStatusBarGlasspane() {
        if (statusBarGlasspane == null) {
            statusBarGlasspane = new StatusBarGlasspane();
        }
        return statusBarGlasspane;
    }
}

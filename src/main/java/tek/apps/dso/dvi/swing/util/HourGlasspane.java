/*
 * Lazily creates one shared pane on first request and names it "HourGlasspane"; the public
 * constructor can still make further panes that the accessor never returns.
 */
package tek.apps.dso.dvi.swing.util;

/**
 * Glass pane over one area of the application panel; while shown it takes the input meant for
 * the components beneath it.
 */
public class HourGlasspane extends SuperGlasspane {
    private static HourGlasspane hourGlasspane;

    public HourGlasspane() {
        super();
        setName("HourGlasspane");
    }

    public static HourGlasspane getHourGlasspane() {
        if (hourGlasspane == null) {
            hourGlasspane = new HourGlasspane();
        }
        return hourGlasspane;
    }
}

/*
 * Lazily creates one shared pane, named "MenuBarGlasspane", on the first accessor call; panes made
 * directly through the public constructor are separate from it.
 */
package tek.apps.dso.dvi.swing.util;

/**
 * Glass pane over one area of the application panel; while shown it takes the input meant for
 * the components beneath it.
 */
public class MenuBarGlasspane extends SuperGlasspane {
    private static MenuBarGlasspane menuBarGlasspane;

    public MenuBarGlasspane() {
        super();
        setName("MenuBarGlasspane");
    }

    public static MenuBarGlasspane getMenuBarGlasspane() {
        if (menuBarGlasspane == null) {
            menuBarGlasspane = new MenuBarGlasspane();
        }
        return menuBarGlasspane;
    }
}

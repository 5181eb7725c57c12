package tek.apps.dso.dvi.swing.util;

/**
 * Type of a field of HideExitControlPanel that holds nothing.
 */
class JDialogHolder {
}

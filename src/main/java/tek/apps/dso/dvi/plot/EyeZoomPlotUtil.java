/*
 * Asks the user, through one shared save dialog, for a path to store a JPEG of the zoomed eye, and
 * creates missing parent directories for a path. initiallize builds the chooser once and later
 * calls reuse it, so it keeps the folder chosen last time.
 */
package tek.apps.dso.dvi.plot;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class EyeZoomPlotUtil {
	private static JFileChooser aJFileChooser;

	/**
	 * Returns the chosen path with ".jpg" appended if missing, or null when the dialog is
	 * cancelled or closed, the name is refused, or the user declines to overwrite an existing
	 * file.
	 */
	public static String getSelectedFileName(String inFile, Component comp) {

		String fileName = null;
		initiallize();

		if (inFile != null) {
			aJFileChooser.setSelectedFile(new File(inFile));
		}
		// Deselects any selection by a previous invocation of
		// JFileChooser
		aJFileChooser.cancelSelection();

		int returnVal = aJFileChooser.showSaveDialog(comp);

		if (returnVal == JFileChooser.APPROVE_OPTION) {
			fileName = aJFileChooser.getSelectedFile().getPath();

            if (!fileName.endsWith(".jpg")) {
                fileName = fileName + ".jpg";
            }

			// if filename is not valid , show error message.
            if (fileName.substring(fileName.lastIndexOf(File.separatorChar) + 1, fileName.length() - 4).indexOf(".") != -1) {
				JOptionPane.showMessageDialog(EyeZoomFrame.getEyeZoomFrame(),
						"The filename should end with .jpg",
						"Zoomed Eye",
						JOptionPane.ERROR_MESSAGE);
				return null;
			}
			// Check for existence of the file and any overrite.
			File file = new File(fileName);
			if (file.exists()) {

				if (!overRideFile())
					return null;
			}

		} else if (returnVal == JFileChooser.CANCEL_OPTION) {
			fileName = null;
		}

		return fileName;
	}

	public static void initiallize() {
		if (aJFileChooser == null) {
			aJFileChooser = new JFileChooser();
		}
	}

	/**
	 * Creates the parent directories only when the file itself is absent; the path must include a
	 * parent directory.
	 */
	public static void dirCreation(String fileName) {
		File file = new File(fileName);
		if (!file.exists()){
			File dir = new File(file.getParent());
			dir.mkdirs();
		}
	}

	public static void dirCreation(File file) {
		if (!file.exists()){
			File dir = new File(file.getParent());
			dir.mkdirs();
		}
	}

	/**
	 * Returns true only for Yes; No or closing the dialog keeps the existing file.
	 */
	public static boolean overRideFile() {
		int result = JOptionPane.showConfirmDialog(EyeZoomFrame
				.getEyeZoomFrame(),
				"File already exists. Overwrite file ?",
				" Save ",
				JOptionPane.YES_NO_OPTION);

		if (result == JOptionPane.YES_OPTION) {
			return true;
		}
		return false;
	}
}

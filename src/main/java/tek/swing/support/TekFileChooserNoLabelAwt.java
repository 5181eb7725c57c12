/*
 * Builds a one-row panel with a keyboard-popup button, a path text field and a Browse button that
 * opens a reused AWT FileDialog in load mode. Three actions commit the field's text into dirChosen
 * and fileChosen and fire "textChanged" through pcs: Enter in the field, a name returned by the
 * dialog, and a "keyboardValue" event from the popup. Components are created lazily by their
 * getters and wired in initialize. Throwables raised during setup and in both button actions go to
 * handleException, which drops them.
 */
package tek.swing.support;

import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class TekFileChooserNoLabelAwt extends JPanel implements java.beans.PropertyChangeListener {
	/**
	 * Only Enter leads to a commit; typing alone leaves dirChosen and fileChosen untouched.
	 */
	class MyListener implements KeyListener {
		public void keyPressed(KeyEvent evt) {
			if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
				enterPressed(evt);
			}
		}
		public void keyReleased(KeyEvent evt) {
		}
		public void keyTyped(KeyEvent evt) {
		}
	}
/**
 * This handler is shared by both buttons and picks the action by comparing the event source with
 * each button.
 */
IvjEventHandler ivjEventHandler = new IvjEventHandler();
private tek.swing.support.TekPushButton ivjfileButton = null;
private tek.swing.support.TekTextField ivjtextField = null;

/**
 * Stays null until the first commit. Browse appends it to initialDirPath when the field is empty.
 */
private String fileChosen = null;
private String dirChosen;
protected String labelStr;
/**
 * Used as the field's initial text and as the start folder when the field is blank.
 */
protected String initialDirPath = "c:\\temp";
protected int type = 1;	

/**
 * Every "textChanged" event carries null as the old value and the field text as the new value.
 */
PropertyChangeSupport pcs = new PropertyChangeSupport(this);
private tek.swing.support.TekPushButton ivjEditButton = null;
private tek.util.swing.KeyboardPopup ivjKeyboardPopup1 = null;

public TekFileChooserNoLabelAwt() {
	super();
	initialize();
}

public void addPropertyChangeListener(PropertyChangeListener listener) {
	pcs.addPropertyChangeListener(listener);
	return;
}
/**
 * connEtoC1:  (fileButton.action.actionPerformed(java.awt.event.ActionEvent) --> TekFileChooserNoLabelAwt.fileButton_ActionPerformed())
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC1(java.awt.event.ActionEvent arg1) {
	try {
		this.fileButton_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM1:  (EditButton.action.actionPerformed(java.awt.event.ActionEvent) --> KeyboardPopup1.show())
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoM1(java.awt.event.ActionEvent arg1) {
	try {
		// The popup starts from the field's text; its result returns later through propertyChange.
		getKeyboardPopup1().setText(gettextField().getText());
		getKeyboardPopup1().show();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Takes the typed path as the chosen directory and file.
 */
protected void enterPressed(KeyEvent evt) {
		
	// Surrounding spaces are trimmed before parsing. A bare name such as "a.txt" leaves dirChosen
	// null.
	File selectedFile = new File(gettextField().getText().trim());
	setDirChosen(selectedFile.getParent());
	setFileChosen(selectedFile.getName());
	pcs.firePropertyChange("textChanged",null,gettextField().getText());

}
/**
 * Opens the file dialog and shows the chosen path in the text field.
 */
public void fileButton_ActionPerformed(java.awt.event.ActionEvent actionEvent) {

	File currentFile = new File(this.textFieldGetText());

	FileDialog fileSelector = getFileDialog();

	// For non-empty text, what exists on disk decides which folder and name the dialog starts
	// with.
	if (!(textFieldGetText() == null || textFieldGetText().equals(""))) {
		if (currentFile.isDirectory()) {
			// An existing directory opens in that directory, and the null file clears any name
			// left from a previous open.
			fileSelector.setDirectory(currentFile.getAbsolutePath());
			fileSelector.setFile(null);
		} else {
			// For a bare name getParentFile is null, so the name is used as the file as it stands.
			if (currentFile.getParentFile() != null && currentFile.getParentFile().exists() && !currentFile.exists()) {
			// then you are typing in a dir name
				fileSelector.setDirectory(currentFile.getParentFile().getAbsolutePath()); 
				fileSelector.setFile(null);
			} else {
				fileSelector.setDirectory(currentFile.getAbsolutePath());	
				// The name part of the typed path is offered as the file name.
				fileSelector.setFile(currentFile.getName());
			}
		}
	} else {
		// A blank field falls back to initialDirPath plus the last chosen name. That text is
		// written into the field even if the dialog is later cancelled.
		String startPath = this.getInitialDirPath();
		String startFile = (this.getFileChosen() == null) ? "" : this.getFileChosen();
		fileSelector.setDirectory(startPath);
		// A separator is inserted only if startPath lacks a trailing one. With "/", "/tmp" plus
		// "a.txt" gives "/tmp/a.txt". An empty startPath makes substring throw, which ends a
		// Browse-button action silently.
		if (!(startPath.substring(startPath.length() - 1).equals(java.io.File.separator))) {
			fileSelector.setFile(startPath + java.io.File.separator + startFile);
			gettextField().setText(startPath + java.io.File.separator + startFile);
		} else {
			fileSelector.setFile(startPath + startFile);
			gettextField().setText(startPath + startFile);
		}
		
	}	

	// Load mode is set before each show because the dialog object is shared.
	fileSelector.setMode(FileDialog.LOAD);
	// The dialog is modal, so execution continues only after the user closes it.
	fileSelector.show();
	
	// A null file means the user cancelled; then nothing is committed and no event fires.
	if (null != fileSelector.getFile()) {
		setFileChosen(fileSelector.getFile());
		// The directory string comes from the dialog as is, which is why the separator check
		// follows.
		setDirChosen(fileSelector.getDirectory());
		gettextField().setForeground(new Color(150,250,170));
		StringBuffer path = new StringBuffer(fileSelector.getDirectory());
		// This skips the extra separator when the directory already ends with one.
		if (!(path.substring(path.length() - 1).equals(java.io.File.separator))) {
			path.append(java.io.File.separator);
		}
		gettextField().setText(path + fileSelector.getFile());
		// Listeners receive the combined directory and name that is now in the field.
		pcs.firePropertyChange("textChanged",null,gettextField().getText());
	}

}
/**
 * Return the dirChosen property value.
 * @return String
 */
public String getDirChosen() {
	return dirChosen;
}
/**
 * Return the EditButton property value.
 * @return tek.swing.support.TekPushButton
 */
private tek.swing.support.TekPushButton getEditButton() {
	final String IvjConstName = "EditButton";
	// The button is built once, and a failure partway still leaves the partial button in place.
	if (ivjEditButton == null) {
		try {
			ivjEditButton = new tek.swing.support.TekPushButton();
			ivjEditButton.setName(IvjConstName);
			ivjEditButton.setToolTipText("Keyboard Popup");
			ivjEditButton.setText("");
			ivjEditButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
			ivjEditButton.setIcon(new ImageIcon(this.getClass().getResource("/keyboard.gif")));
			ivjEditButton.setPreferredSize(new java.awt.Dimension(22, 14));
			ivjEditButton.setContentAreaFilled(false);
			ivjEditButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
			ivjEditButton.setMinimumSize(new java.awt.Dimension(22, 14));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjEditButton;
}
/**
 * Return the fileButton property value.
 * @return tek.swing.support.TekPushButton
 */
private tek.swing.support.TekPushButton getfileButton() {
	final String IvjConstName = "fileButton";
	if (ivjfileButton == null) {
		try {
			ivjfileButton = new tek.swing.support.TekPushButton();
			ivjfileButton.setName(IvjConstName);
			ivjfileButton.setText("Browse");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjfileButton;
}
/**
 * Return the fileChosen property value.
 * @return String
 */
public String getFileChosen() {
	return fileChosen;
}
/**
 * Holds the single dialog reused by every Browse, so its last directory carries over.
 */
private FileDialog ivjFileDialog = null;
/**
 * Return the FileDialog property value.
 * @return java.awt.FileDialog
 */
public FileDialog getFileDialog() {

	final String IvjConstName = "FileDialog";

	if (ivjFileDialog == null) {
		try {
			// The dialog's owner is a new, never-shown Frame rather than the window holding this
			// panel.
			ivjFileDialog = new FileDialog(new Frame());
			ivjFileDialog.setName(IvjConstName);
			ivjFileDialog.setLayout(null);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjFileDialog;
}
/**
 * Return the initialDirPath property value.
 * @return String
 */
public String getInitialDirPath() {
	return initialDirPath;
}
/**
 * Return the KeyboardPopup1 property value.
 * @return tek.util.swing.KeyboardPopup
 */
private tek.util.swing.KeyboardPopup getKeyboardPopup1() {
	final String IvjConstName = "KeyboardPopup1";

	if (ivjKeyboardPopup1 == null) {
		try {
			ivjKeyboardPopup1 = new tek.util.swing.KeyboardPopup();
			ivjKeyboardPopup1.setName(IvjConstName);
			ivjKeyboardPopup1.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			// This panel listens to the popup so that "keyboardValue" updates reach
			// propertyChange.
			ivjKeyboardPopup1.addPropertyChangeListener(this);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjKeyboardPopup1;
}
/**
 * Return the textField property value.
 * @return tek.swing.support.TekTextField
 */
private tek.swing.support.TekTextField gettextField() {
	final String IvjConstName = "textField";

	if (ivjtextField == null) {
		try {
			ivjtextField = new tek.swing.support.TekTextField();
			ivjtextField.setName(IvjConstName);
			ivjtextField.setHorizontalAlignment(2);
			// Enter handling is installed once, together with the field.
			ivjtextField.addKeyListener(new MyListener());
			ivjtextField.setText(this.initialDirPath);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtextField;
}
/**
 * Return the type property value.
 * @return int
 */
public int getType() {
	return type;
}
/**
 * Called whenever the part throws an exception; the exception is ignored.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
}
/**
 * Initializes connections
 */
private void initConnections() throws java.lang.Exception {
	// Both buttons share one handler, which dispatches by source.
	getfileButton().addActionListener(ivjEventHandler);
	getEditButton().addActionListener(ivjEventHandler);
}
/**
 * Initialize the class.
 */
private void initialize() {
	try {
		setName("TekFileChooser");
		java.awt.GridBagLayout localLayout = new java.awt.GridBagLayout();
		setLayout(localLayout);
		setSize(280, 48);
		java.awt.GridBagConstraints constraintsJPanel1 = new java.awt.GridBagConstraints();
		// Columns run from keyboard button (0) to text field (1) to Browse (2); the field takes
		// the extra width.
		constraintsJPanel1.gridx = 1; constraintsJPanel1.gridy = 0;
		constraintsJPanel1.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraintsJPanel1.anchor = java.awt.GridBagConstraints.WEST;
		constraintsJPanel1.weightx = 1.0;
		constraintsJPanel1.ipadx = 162;
		constraintsJPanel1.ipady = 3;
		constraintsJPanel1.insets = new java.awt.Insets(2, 2, 5, 0);
		add(gettextField(), constraintsJPanel1);
		java.awt.GridBagConstraints constraintsfileButton = new java.awt.GridBagConstraints();
		constraintsfileButton.gridx = 2; constraintsfileButton.gridy = 0;
		constraintsfileButton.ipadx = 1;
		constraintsfileButton.ipady = -6;
		constraintsfileButton.insets = new java.awt.Insets(3, 1, 4, 2);
		add(getfileButton(), constraintsfileButton);
		java.awt.GridBagConstraints constraintsEditButton = new java.awt.GridBagConstraints();
		constraintsEditButton.gridx = 0; constraintsEditButton.gridy = 0;
		constraintsEditButton.anchor = java.awt.GridBagConstraints.EAST;
		constraintsEditButton.weightx = 1.0;
		constraintsEditButton.weighty = 1.0;
		constraintsEditButton.insets = new java.awt.Insets(4, 4, 4, 0);
		add(getEditButton(), constraintsEditButton);
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	// Placed after the try so the initial text is set even when earlier setup throws.
	gettextField().setText(this.initialDirPath);
}

public boolean isEditable() {
	return gettextField().isEditable();
}

public boolean isEnabled() {
	return super.isEnabled();
}

/**
 * Starts the application.
 * @param args an array of command line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		javax.swing.JFrame frame = new javax.swing.JFrame();
		javax.swing.UIManager.getLookAndFeel();
		// The look and feel is set before the panel is constructed so its components pick it up.
		javax.swing.UIManager.setLookAndFeel(new tek.swing.plaf.PhoenixLookAndFeel());	
		TekFileChooserNoLabelAwt aTekFileChooser;
		aTekFileChooser = new TekFileChooserNoLabelAwt();
		frame.setContentPane(aTekFileChooser);
		frame.setSize(aTekFileChooser.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		frame.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of java.lang.Object");
		exception.printStackTrace(System.out);
	}
}

public void propertyChange(PropertyChangeEvent evt) {
	String propName = evt.getPropertyName();
	// Other property names are ignored, and a non-String new value makes the cast throw.
	if (evt.getPropertyName().equals("keyboardValue")) {
		gettextField().setText((String)evt.getNewValue());
		File selectedFile = new File(gettextField().getText().trim());
		setDirChosen(selectedFile.getParent());
		setFileChosen(selectedFile.getName());
		// As at the other sites, the old value is null and the text travels as the new value.
		pcs.firePropertyChange("textChanged",null,gettextField().getText());
	}
}

public void removePropertyChangeListener(PropertyChangeListener listener) {
	pcs.removePropertyChangeListener(listener);
	return;
}
/**
 * Set the dirChosen property value.
 * @param newDirChosen String
 */
protected void setDirChosen(String newDirChosen) {
	this.dirChosen = newDirChosen;
}

public void setEditable(boolean newValue) {
	gettextField().setEditable(newValue);
}

public void setEnabled(boolean newValue) {
	// Children are switched first, then the panel, and finally editability is set to match.
	// Enabling therefore also makes the field editable again.
	java.awt.Component[] c = this.getComponents();
	for (int i = 0; i < c.length; i++) {
		c[i].setEnabled(newValue);
	}
	super.setEnabled(newValue);
	 this.setEditable(newValue);
}
/**
 * Set the fileChosen property value.
 * @param newFileChosen String
 */
public void setFileChosen(String newFileChosen) {
	this.fileChosen = newFileChosen;
}
/**
 * Set the initialDirPath property value.
 * @param newInitialDirPath String
 */
public void setInitialDirPath(String newInitialDirPath) {
	// Only later blank-field browses use the new path; the text already shown is kept.
	this.initialDirPath = newInitialDirPath;
}
/**
 * Set the type property value.
 * @param newType int
 */
public void setType(int newType) {
	this.type = newType;
}

public String textFieldGetText() {
	return gettextField().getText();
}

public void textFieldSetText(String value) {
	gettextField().setText(value);
	// Forces layout and repaint so the new text shows immediately.
	gettextField().validate();
	gettextField().repaint();
}
class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			// Both tests run, but an event's single source can match at most one button.
			if (e.getSource() == TekFileChooserNoLabelAwt.this.getfileButton()) 
				connEtoC1(e);
			if (e.getSource() == TekFileChooserNoLabelAwt.this.getEditButton()) 
				connEtoM1(e);
		};
	};
}

/*
 * Builds a one-row panel for entering a file or directory path: a keyboard-popup button, a text
 * field, and a Browse button that opens one reused JFileChooser. Three actions commit the field's
 * text: Enter in the field, approval in the chooser, and a "keyboardValue" event from the popup.
 * Each commit splits the text into dirChosen and fileChosen and fires "textChanged" through pcs.
 * Child components are built lazily by their getters and wired in initialize. Throwables raised
 * during setup and in both button actions go to handleException, which drops them.
 */
package tek.swing.support;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class TekFileChooserNoLabel extends JPanel implements java.beans.PropertyChangeListener {
	/**
	 * Only the Enter key triggers a commit; every other key event is ignored, so plain typing
	 * changes the text but not dirChosen or fileChosen.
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
 * One handler is shared by both buttons and dispatches by event source, so it must compare against
 * the same lazily created button instances.
 */
IvjEventHandler ivjEventHandler = new IvjEventHandler();
private tek.swing.support.TekPushButton ivjfileButton = null;
private tek.swing.support.TekTextField ivjtextField = null;

/**
 * Holds the name part of the last committed path and stays null until a commit. It also supplies
 * the default file name when Browse starts from an empty field.
 */
private String fileChosen = null;
/**
 * Holds the parent part of the last committed path. It is null after a commit of a bare name such
 * as "a.txt", which has no parent.
 */
private String dirChosen;
protected String labelStr;
/**
 * Supplies the text shown at construction and the start folder when Browse finds the field empty.
 */
protected String initialDirPath = "c:\\temp";
/**
 * 0 makes Browse select directories only; any other value makes it select files only.
 */
protected int type = 1;	

/**
 * Fires "textChanged" with a null old value and the field text as the new value, so the event is
 * delivered even when the text has not changed.
 */
PropertyChangeSupport pcs = new PropertyChangeSupport(this);
private javax.swing.JFileChooser ivjJFileChooser = null;
private tek.swing.support.TekPushButton ivjEditButton = null;
private tek.util.swing.KeyboardPopup ivjKeyboardPopup1 = null;

public TekFileChooserNoLabel() {
	super();
	initialize();
}

public void addPropertyChangeListener(PropertyChangeListener listener) {
	pcs.addPropertyChangeListener(listener);
	return;
}
/**
 * connEtoC1:  (fileButton.action.actionPerformed(java.awt.event.ActionEvent) --> TekFileChooserNoLabel.fileButton_ActionPerformed())
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC1(java.awt.event.ActionEvent arg1) {
	// Exceptions from the browse action stop at handleException, so neither the button nor the
	// event thread sees them.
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
		// Seeds the popup with the current text; the edited result comes back through
		// propertyChange, not from this call.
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
		
	// The trimmed text is parsed, but the untrimmed text is fired. For "dir/a.txt" with "/" as
	// separator, dirChosen becomes "dir" and fileChosen becomes "a.txt".
	File selectedFile = new File(this.gettextField().getText().trim());
	setDirChosen(selectedFile.getParent());
	setFileChosen(selectedFile.getName());
	pcs.firePropertyChange("textChanged",null,this.gettextField().getText());

}
/**
 * Opens the file chooser and shows the chosen path in the text field.
 */
public void fileButton_ActionPerformed(java.awt.event.ActionEvent actionEvent) {

	// new File("") is legal, so an empty field does not fail here; the emptiness check below
	// decides what happens.
	File currentFile = new File(this.textFieldGetText());

	javax.swing.JFileChooser fileSelector = getJFileChooser();
	// The mode is set on every open because the chooser is shared and type can change between
	// opens.
	if (0 == this.type) {
		fileSelector.setFileSelectionMode(javax.swing.JFileChooser.DIRECTORIES_ONLY);
	} else {
		fileSelector.setFileSelectionMode(javax.swing.JFileChooser.FILES_ONLY);
	}
	if (!(this.textFieldGetText() == null || this.textFieldGetText().equals(""))) {
		// For an existing directory, the dialog opens inside it with no preselected entry.
		if (currentFile.isDirectory()) {
			fileSelector.setCurrentDirectory(currentFile);
			fileSelector.setSelectedFile(null);
		} else {
			// For a bare name getParentFile is null, so the name is simply preselected in the
			// dialog.
			if (currentFile.getParentFile() != null && currentFile.getParentFile().exists() && !currentFile.exists()) {
			// then you are typing in a dir name
				fileSelector.setCurrentDirectory(currentFile); 
				fileSelector.setSelectedFile(null);
			} else {
				// This branch takes an existing file, or a path whose parent is missing; the path
				// as typed is preselected.
				fileSelector.setSelectedFile(currentFile);
			}
		}
	} else {
		// With an empty field, the start path is initialDirPath plus the last chosen name. It is
		// written into the field before the dialog opens, so it stays there even if the user
		// cancels.
		String startPath = getInitialDirPath();
		String startFile = (getFileChosen() == null) ? "" : getFileChosen();
		fileSelector.setCurrentDirectory(new File(startPath));
		// The separator is added only when missing. With "/", startPath "/tmp" and fileChosen
		// "a.txt" give "/tmp/a.txt", and "/tmp/" gives the same. An empty initialDirPath makes
		// substring throw, which ends a Browse-button action silently.
		if (!startPath.substring(startPath.length() - 1).equals(java.io.File.separator)) {
			fileSelector.setSelectedFile(new File(startPath + java.io.File.separator + startFile));
			gettextField().setText(startPath + java.io.File.separator + startFile);
		} else {
			fileSelector.setSelectedFile(new File(startPath + startFile));
			gettextField().setText(startPath + startFile);
		}
		
	}
	// The chooser is reused across opens, so its listing is refreshed to show files created since
	// the last open.
	fileSelector.rescanCurrentDirectory();

	// Only approval commits. Cancel leaves dirChosen and fileChosen unchanged and fires nothing.
	if (fileSelector.showOpenDialog(this)== javax.swing.JFileChooser.APPROVE_OPTION) {
		setFileChosen(fileSelector.getSelectedFile().getName());
		// dirChosen comes from the chooser's current directory, not from the selected file's
		// parent.
		setDirChosen(fileSelector.getCurrentDirectory().getPath());
		// The light green foreground marks text set through the dialog; nothing in this class
		// restores the original colour.
		gettextField().setForeground(new Color(150,250,170));
		StringBuffer path = new StringBuffer(fileSelector.getCurrentDirectory().getPath());
		// This avoids a doubled separator when the directory path already ends with one, such as a
		// root.
		if (!path.substring(path.length() - 1).equals(java.io.File.separator)) {
			path.append(java.io.File.separator);
		}
		gettextField().setText(path + fileSelector.getSelectedFile().getName());
		pcs.firePropertyChange("textChanged",null,this.gettextField().getText());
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
	// The button is created on first call only. If construction throws partway, the
	// half-configured button is still kept and returned.
	if (ivjEditButton == null) {
		try {
			ivjEditButton = new tek.swing.support.TekPushButton();
			ivjEditButton.setName(IvjConstName);
			ivjEditButton.setToolTipText("Keyboard Popup");
			ivjEditButton.setText("");
			ivjEditButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
			// The icon is loaded from the root of the classpath.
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
 * Return the initialDirPath property value.
 * @return String
 */
public String getInitialDirPath() {
	return initialDirPath;
}
/**
 * Return the JFileChooser property value.
 * @return javax.swing.JFileChooser
 */
public javax.swing.JFileChooser getJFileChooser() {
	final String IvjConstName = "JFileChooser";

	// One chooser lives as long as the panel, so its folder and settings carry over between opens.
	// The public getter lets callers adjust it, for example with filters, before Browse is
	// pressed.
	if (ivjJFileChooser == null) {
		try {
			ivjJFileChooser = new javax.swing.JFileChooser();
			ivjJFileChooser.setName(IvjConstName);
			ivjJFileChooser.setBounds(200, 191, 500, 300);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJFileChooser;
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
			// Registering the panel routes the popup's "keyboardValue" events to propertyChange.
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
			// The Enter listener is attached once because the field is created only once.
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
	// Both buttons go to the same handler, which tells them apart by source.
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
		// The keyboard button sits in column 0, the text field in column 1, and Browse in column
		// 2. Only the field stretches horizontally.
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
		// Listeners are attached after the components exist, so the getters return the same
		// instances the handler compares against.
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	// This runs outside the try, so the field gets its initial text even if layout fails partway.
	this.gettextField().setText(this.initialDirPath);
}

public boolean isEditable() {
	return this.gettextField().isEditable();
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
		// The look and feel is installed before any component is built, so the new components use
		// it.
		javax.swing.UIManager.setLookAndFeel(new tek.swing.plaf.PhoenixLookAndFeel());	
		TekFileChooser aTekFileChooser;
		aTekFileChooser = new TekFileChooser();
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
	// Only "keyboardValue" is handled. Its new value is cast to String, so any other type throws a
	// ClassCastException.
	if (evt.getPropertyName().equals("keyboardValue")) {
		this.gettextField().setText((String)evt.getNewValue());
		File selectedFile = new File(this.gettextField().getText().trim());
		setDirChosen(selectedFile.getParent());
		setFileChosen(selectedFile.getName());
		// As in enterPressed, the old value is null and the text travels as the new value.
		pcs.firePropertyChange("textChanged",null,this.gettextField().getText());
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
	this.gettextField().setEditable(newValue);
}

public void setEnabled(boolean newValue) {
	// Enabling children first, then the panel, then editability ties editability to enabled state.
	// Re-enabling therefore undoes an earlier setEditable(false).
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
	// This affects only later Browse starts from an empty field; the field's current text is not
	// changed.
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
	return this.gettextField().getText();
}

public void textFieldSetText(String value) {
	this.gettextField().setText(value);
	// validate and repaint make the new text appear at once when called from outside the normal
	// layout pass.
	this.gettextField().validate();
	this.gettextField().repaint();
}
class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			// The two tests are independent, but only one can match because an event has a single
			// source.
			if (e.getSource() == TekFileChooserNoLabel.this.getfileButton()) 
				connEtoC1(e);
			if (e.getSource() == TekFileChooserNoLabel.this.getEditButton()) 
				connEtoM1(e);
		};
	};
}

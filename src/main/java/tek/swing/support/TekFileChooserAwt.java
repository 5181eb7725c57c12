/*
 * The same path-picking panel as the Swing version, but Browse opens a java.awt.FileDialog in LOAD
 * mode and the children are arranged with GridBagLayout instead of fixed bounds. A path is
 * committed by pressing Enter, by a "keyboardValue" change from the keyboard popup, or by choosing
 * a file in the dialog. Each commit updates dirChosen and fileChosen and fires "textChanged" (old
 * value null) through the panel's own PropertyChangeSupport. There is no type setting, so the
 * dialog always selects files. A dialog pick is recognised only by getFile returning non-null
 * after the modal show call returns.
 */
package tek.swing.support;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;

import tek.swing.plaf.PhoenixLookAndFeel;
import tek.util.swing.KeyboardPopup;

public class TekFileChooserAwt extends JPanel  implements PropertyChangeListener{
	/**
	 * Attached to the text field; only Enter triggers a commit of the typed text.
	 */
	class MyListener implements KeyListener {
		public void keyPressed(KeyEvent e) {
			if (e.getKeyCode() == KeyEvent.VK_ENTER)
			  enterPressed(e);
		}
		public void keyReleased(KeyEvent e) {}
		public void keyTyped(KeyEvent e) {} 
	} // end MyListener

	/**
	 * Shared by both buttons and dispatching on the event source, so each new button needs its own
	 * branch.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private TekPushButton ivjfileButton = null;
	private TekLabel ivjlabel = null;
	private TekTextField ivjtextField = null;
	/**
	 * Last committed name and directory, null until the first commit; fileChosen also seeds the
	 * dialog when the field is empty.
	 */
	private String fileChosen = null;
	private String dirChosen;
	protected String labelStr;
	/**
	 * Initial field text and the Browse fallback directory when the field is empty.
	 */
	protected String initialDirPath = "c:\\temp";
	/**
	 * Listeners added through the overridden addPropertyChangeListener are kept here, so they
	 * receive the textChanged events fired through pcs, not JPanel's own property events.
	 */
	PropertyChangeSupport pcs = new PropertyChangeSupport(this);	
	
	private TekPushButton ivjEditButton = null;
	private KeyboardPopup ivjKeyboardPopup1 = null;
	class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {			
			if (e.getSource() == TekFileChooserAwt.this.getfileButton()) 
				connEtoC1(e);
			if (e.getSource() == TekFileChooserAwt.this.getEditButton()) 
				connEtoM1(e);
		};
	};
	/**
	 * Built lazily by getFileDialog and reused for every Browse press.
	 */
	private FileDialog ivjFileDialog = null;
	public TekFileChooserAwt() {
		super();
		initialize();
	}
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		pcs.addPropertyChangeListener(listener);
	}
	/**
	 * connEtoC1:  (fileButton.action.actionPerformed(java.awt.event.ActionEvent) --> TekFileChooserAwt.fileButton_ActionPerformed()V)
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
	 * connEtoM1:  (EditButton.action.actionPerformed(java.awt.event.ActionEvent) --> shows the keyboard popup with the text field's text)
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoM1(java.awt.event.ActionEvent arg1) {
		try {
			// Copies the current text into the popup before showing it; the result comes back
			// through propertyChange.
			this.getKeyboardPopup1().setText(this.gettextField().getText());
			this.getKeyboardPopup1().show();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * The trimmed text is split with File, for example "/data/a.txt" gives directory "/data" and
	 * name "a.txt"; a bare name leaves the directory null.
	 */
	protected void enterPressed(KeyEvent e) {
		File f = new File(this.gettextField().getText().trim());
		setDirChosen(f.getParent());
		setFileChosen(f.getName());
		pcs.firePropertyChange("textChanged",null, this.gettextField().getText());
	}
	public void fileButton_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	
	 String initialDirPathStr;
	 String initialFileStr;
	 // Built from the untrimmed text before the empty check.
	 File initalFile = new File(textFieldGetText());

	 //set the chooser properties
	 FileDialog chooser = getFileDialog();
	
		// Reached only after the user clears the field, since it is seeded with initialDirPath.
		if (null==textFieldGetText() || textFieldGetText().equals("")) {   // if there is no text, open it from whatever directory was setup
	 
		 initialDirPathStr   = getInitialDirPath();
		 initialFileStr      = (getFileChosen() == null) ? "" : getFileChosen();

		 // set the chooser initial properties
		 chooser.setDirectory(initialDirPathStr);
		
		// initialDirPath must be non-empty here because its last character is read; "/data" or
		// "/data/" plus "a.txt" both give "/data/a.txt", and that full path goes to setFile and to
		// the field even if the dialog is later cancelled.
		if (! initialDirPathStr.substring(initialDirPathStr.length()-1).equals(File.separator)) {
			chooser.setFile(initialDirPathStr+File.separator+initialFileStr);
		   gettextField().setText(initialDirPathStr+File.separator+initialFileStr);
		} else {
			chooser.setFile(initialDirPathStr+initialFileStr);
			gettextField().setText(initialDirPathStr+initialFileStr);
	   }
	 }
		else {
			// if this is a directory, use it to open file dialogue. 
			if (initalFile.isDirectory()) {
				// An existing directory opens with its listing and no file preset.
				chooser.setDirectory(initalFile.getAbsolutePath());
				chooser.setFile(null);
			} else {
				// if the parent exists but the file does not - open the parent directory without a file
				if (initalFile.getAbsoluteFile().getParentFile().exists() && (!initalFile.exists())) {
				chooser.setDirectory(initalFile.getAbsoluteFile().getParentFile().getAbsolutePath());
				chooser.setFile(null);
				} else {
					// otherwise use the typed path and its file name
				chooser.setDirectory(initalFile.getAbsolutePath());
				chooser.setFile(initalFile.getName());
			   }
			} 
		}

	 // Set before every show, so the dialog always opens for loading.
	 chooser.setMode(FileDialog.LOAD);

	 // show blocks until the modal dialog closes; getFile is null after a cancel, which skips the
	 // update below.
	 chooser.show();
	 if(null != chooser.getFile()) {
	   setFileChosen(chooser.getFile());
	   // Both values are taken as strings straight from the dialog, and the directory may already
	   // end with a separator, which the check below allows for.
	   setDirChosen(chooser.getDirectory());
		 // Recolors the text after a dialog pick; typed and popup commits do not reset it.
		 gettextField().setForeground(new Color(150,250,170));
		 StringBuffer str = new StringBuffer(chooser.getDirectory());		 
		 if (! str.substring(str.length()-1).equals(File.separator)) {
			str.append(File.separator);	
		 }
		 gettextField().setText(str+chooser.getFile() );
		 pcs.firePropertyChange("textChanged", null, gettextField().getText()); 
	 }
	}
	public String getDirChosen() {
		return dirChosen;
	}
	/**
	 * Created once with preferred and minimum sizes, since GridBagLayout sizes it from these
	 * rather than from bounds.
	 */
	private TekPushButton getEditButton() {
		if (ivjEditButton == null) {
			try {
				ivjEditButton = new tek.swing.support.TekPushButton();
				ivjEditButton.setName("EditButton");
				ivjEditButton.setToolTipText("Keyboard Popup");
				ivjEditButton.setText("");
				ivjEditButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
					ivjEditButton.setIcon(new ImageIcon(getClass().getResource("/keyboard.gif")));
        ivjEditButton.setPreferredSize(new Dimension(22,14));
				ivjEditButton.setContentAreaFilled(false);
				ivjEditButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        ivjEditButton.setMinimumSize(new Dimension(22,14));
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
	private TekPushButton getfileButton() {
		if (ivjfileButton == null) {
			try {
				ivjfileButton = new tek.swing.support.TekPushButton();
				ivjfileButton.setName("fileButton");
				ivjfileButton.setText("Browse");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjfileButton;
	}
	public String getFileChosen() {
		return fileChosen;
	}
	/**
	 * Public and lazily created with a new Frame as owner; the same dialog keeps its last
	 * directory across presses.
	 */
	public FileDialog getFileDialog() {
		if (ivjFileDialog == null) {
			try {
				ivjFileDialog = new java.awt.FileDialog(new Frame());
				ivjFileDialog.setName("FileDialog");
				ivjFileDialog.setLayout(null);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjFileDialog;
	}
	public String getInitialDirPath() {
		return initialDirPath;
	}
	private KeyboardPopup getKeyboardPopup1() {
		if (ivjKeyboardPopup1 == null) {
			try {
				ivjKeyboardPopup1 = new KeyboardPopup();
				ivjKeyboardPopup1.setName("KeyboardPopup1");
				ivjKeyboardPopup1.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
				// The popup field is already set here, so this getter returns it without recursing
				// and the panel registers as its listener once.
				getKeyboardPopup1().addPropertyChangeListener(this);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjKeyboardPopup1;
	}
	/**
	 * Return the label property value.
	 * @return tek.swing.support.TekLabel
	 */
	private TekLabel getlabel() {
		if (ivjlabel == null) {
			try {
				ivjlabel = new tek.swing.support.TekLabel();
				ivjlabel.setName("label");
				ivjlabel.setText("Label");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlabel;
	}
	/**
	 * Returns the label's current text, not the labelStr field, so it gives "Label" before
	 * setLabelStr is called.
	 */
	public String getLabelStr() {
		return getlabel().getText();
	}
	/**
	 * Return the textField property value.
	 * @return tek.swing.support.TekTextField
	 */
	private TekTextField gettextField() {
		// No bounds are set because the grid layout sizes the field; its first text is
		// initialDirPath.
		if (ivjtextField == null) {
			try {
				ivjtextField = new tek.swing.support.TekTextField();
				ivjtextField.setName("textField");
				ivjtextField.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
				ivjtextField.addKeyListener(new MyListener());
 				ivjtextField.setText(initialDirPath);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtextField;
	}
	/**
	 * Called whenever the part throws an exception.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(Throwable exception) {
	}
	/**
	 * Initializes connections
	 * @exception java.lang.Exception The exception description.
	 */
	private void initConnections() throws java.lang.Exception {
		getfileButton().addActionListener(ivjEventHandler);
		getEditButton().addActionListener(ivjEventHandler);
	}
	/**
	 * Initialize the class.
	 */
	private void initialize() {
		try {
			setName("TekFileChooser");
			// Row 0 holds the label spanning columns 0 and 1; row 1 holds the keyboard button in
			// column 0 anchored east, the text field in column 1 and the Browse button in column
			// 2.
			setLayout(new java.awt.GridBagLayout());
			setSize(280, 48);
      GridBagConstraints gridBagConstraints1;
			gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			// The field fills horizontally with weight 1 and 162 pixels of internal padding, so it
			// takes most of the width.
			gridBagConstraints1.weightx = 1;
			gridBagConstraints1.ipadx = 162;
			gridBagConstraints1.ipady = 3;
			gridBagConstraints1.insets = new java.awt.Insets(2, 2, 5, 0);
			add(gettextField(), gridBagConstraints1);
			gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.gridwidth = 2; 
			gridBagConstraints1.insets = new java.awt.Insets(3, 4, 1, 0);
			add(getlabel(), gridBagConstraints1);
			gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 2;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.ipadx = 31;
			// A negative ipady makes the Browse button 7 pixels shorter than its preferred height.
			gridBagConstraints1.ipady = -7;
			gridBagConstraints1.insets = new java.awt.Insets(3, 1, 4, 2);
			add(getfileButton(), gridBagConstraints1);
			gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.anchor = GridBagConstraints.EAST;
			gridBagConstraints1.weightx = 1;
			gridBagConstraints1.weighty = 1;
			gridBagConstraints1.insets = new java.awt.Insets(4, 4, 4, 0);
			add(getEditButton(), gridBagConstraints1);
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		
	   // Outside the try, so the field shows initialDirPath even if adding a child failed.
	   gettextField().setText(initialDirPath);
	}
	public boolean isEditable() {
		return gettextField().isEditable();
	}

	public boolean isEnabled() {
		return super.isEnabled();
	}
    /** Creates frame with panel as content pane and some behavior. */
	 public static void main(String[] args){
        try {
           JFrame          frame = new JFrame();
           UIManager.getLookAndFeel();


      	  UIManager.setLookAndFeel(
            new PhoenixLookAndFeel());
      	  
          TekFileChooserAwt panel = new TekFileChooserAwt();

          frame.setContentPane(panel);
          frame.addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent e) {
              System.exit(0);
            };
          });
          frame.setVisible(true);
          // The frame is resized after it becomes visible, so validate is called to lay the panel
          // out again at 480 by 240.
          frame.setSize(480,240);
          frame.validate();
        } catch (Throwable exception) {
            System.err.println("Exception occurred in main() of java.lang.Object");
            exception.printStackTrace(System.out);
        }
    }
	/**
	 * Handles only "keyboardValue"; its value is cast to String and committed the same way as
	 * enterPressed.
	 */
	public void propertyChange(PropertyChangeEvent evt) {      
     evt.getPropertyName();    
	  if (evt.getPropertyName().equals("keyboardValue")) {
		  gettextField().setText((String)evt.getNewValue());

		File f = new File(this.gettextField().getText().trim());
		setDirChosen(f.getParent());
		setFileChosen(f.getName());
        pcs.firePropertyChange("textChanged", null, gettextField().getText()); 
	  } // end if 
	}
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		pcs.removePropertyChangeListener(listener);
	}
	protected void setDirChosen(String newDirChosen) {
		dirChosen = newDirChosen;
	}
	public void setEditable(boolean newEditable) {
		gettextField().setEditable(newEditable);
	}

	/**
	 * Sets each direct child, then the panel, then makes the field editable only when enabled, so
	 * enabling again restores editing even after setEditable(false).
	 */
	public void setEnabled(boolean newEnabled) {

		Component[] components = getComponents();				// get array of contained components
    
		for(int j=0; j< components.length; j++ )      // loop through all components, set enabled field to newEnabled
		components[j].setEnabled(newEnabled);
		
		super.setEnabled(newEnabled);
		setEditable(newEnabled);
	}
	public void setFileChosen(String newFileChosen) {
		fileChosen = newFileChosen;
	}
	/**
	 * Used only by later Browse presses with an empty field; the current field text stays the
	 * same.
	 */
	public void setInitialDirPath(String newInitialDirPath) {
		initialDirPath = newInitialDirPath;
	}
	/**
	 * Keeps the value in labelStr and shows it on the label; getLabelStr reads the label back.
	 */
	public void setLabelStr(String newLabelStr) {
		labelStr = newLabelStr;
		getlabel().setText(labelStr);

	}
	
	public String textFieldGetText() {
		return gettextField().getText();
	}
	/**
	 * Validates and repaints the field so text set from outside appears at once.
	 */
	public void textFieldSetText(String newTextFieldText) {
		gettextField().setText(newTextFieldText);
		gettextField().validate();
		gettextField().repaint();
	}
}

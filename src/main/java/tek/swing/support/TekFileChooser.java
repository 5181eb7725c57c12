/*
 * A compact panel of label, keyboard-popup button, path text field and Browse button for picking a
 * file or directory path. A path can be committed three ways: pressing Enter in the field, a
 * "keyboardValue" property change from the keyboard popup, or approving the JFileChooser that
 * Browse opens. Each way records dirChosen and fileChosen and then fires "textChanged" (old value
 * null) through the panel's own PropertyChangeSupport. Child components are built lazily by their
 * getters and placed with absolute bounds, and initialize adds them before initConnections
 * attaches the shared IvjEventHandler to both buttons.
 */
package tek.swing.support;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;

import tek.swing.plaf.PhoenixLookAndFeel;
import tek.util.swing.KeyboardPopup;

public class TekFileChooser extends JPanel implements PropertyChangeListener {
	/**
	 * Attached to the text field in gettextField; only the Enter key does anything, and it commits
	 * the typed path.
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
	 * One listener serves both buttons and dispatches on the event source, so a new button needs
	 * its own branch here.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private TekPushButton ivjfileButton = null;
	private TekLabel ivjlabel = null;
	private TekTextField ivjtextField = null;
	/**
	 * Last committed file name and its parent directory, both null until the first commit;
	 * fileChosen also seeds the chooser's selection when Browse runs with an empty field.
	 */
	private String fileChosen = null;
	private String dirChosen;
	protected String labelStr;
	/**
	 * Shown in the text field at startup and used by Browse when the field is empty; changing it
	 * later does not rewrite the field.
	 */
	protected String initialDirPath = "c:\\temp";
	// 0 selects directories, any other value selects files
	protected int type = 1;
	/**
	 * Listeners added through the overridden addPropertyChangeListener go here instead of into
	 * JPanel's own support, so they get the textChanged events fired through pcs rather than the
	 * panel's bound-property events.
	 */
	PropertyChangeSupport pcs = new PropertyChangeSupport(this);

	
	private JFileChooser ivjJFileChooser = null;
	private TekPushButton ivjEditButton = null;
	private KeyboardPopup ivjKeyboardPopup1 = null;
	class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {			
			if (e.getSource() == TekFileChooser.this.getfileButton()) 
				connEtoC1(e);
			if (e.getSource() == TekFileChooser.this.getEditButton()) 
				connEtoM1(e);
		};
	};
	/**
	 * All construction work happens in initialize, which runs after the field initializers above.
	 */
	public TekFileChooser() {
		super();
		initialize();
	}
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		pcs.addPropertyChangeListener(listener);
	}
	/**
	 * connEtoC1:  (fileButton.action.actionPerformed(java.awt.event.ActionEvent) --> TekFileChooser.fileButton_ActionPerformed()V)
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
			// Seeds the popup with the current text so the user edits it instead of starting
			// blank; the edited value returns later through propertyChange as "keyboardValue".
			this.getKeyboardPopup1().setText(this.gettextField().getText());
			this.getKeyboardPopup1().show();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * The trimmed text is split with File, for example "/data/a.txt" gives dirChosen "/data" and
	 * fileChosen "a.txt", while a bare "a.txt" gives dirChosen null; the event carries the
	 * untrimmed text.
	 */
	protected void enterPressed(KeyEvent e) {
		File f = new File(this.gettextField().getText().trim());
		setDirChosen(f.getParent());
		setFileChosen(f.getName());
		pcs.firePropertyChange("textChanged",null, this.gettextField().getText());
	}
	public void fileButton_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	
	 int    ret;
	 String initialDirPathStr;
	 String initialFileStr;
	 // Built from the raw, untrimmed text before the empty check, so it is unused when the field
	 // is empty.
	 File initalFile = new File(textFieldGetText());

	 //set the chooser properties
	 JFileChooser chooser = getJFileChooser();
	 
	 // The chooser is shared across openings, so the mode is set again on every press to follow
	 // the current type.
	 if (0 == type)
	   chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
	 else
		 chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
	
		// The field starts out holding initialDirPath, so this branch runs only after the user has
		// cleared it.
		if (null==textFieldGetText() || textFieldGetText().equals("")) {   // if there is no text, open it from whatever directory was setup
	 
		 initialDirPathStr   = getInitialDirPath();
		 initialFileStr      = (getFileChosen() == null) ? "" : getFileChosen();

		 // set the chooser initial properties
		 chooser.setCurrentDirectory(new File(initialDirPathStr));
		
		// initialDirPath must be non-null and non-empty, since its last character is read; a
		// separator is added only if missing, so "/data" and "/data/" with fileChosen "a.txt" both
		// give "/data/a.txt". The combined path is also written to the field before the dialog
		// opens, and stays there even if the dialog is cancelled.
		if (! initialDirPathStr.substring(initialDirPathStr.length()-1).equals(File.separator)) {
			chooser.setSelectedFile(new File(initialDirPathStr+File.separator+initialFileStr));
		   gettextField().setText(initialDirPathStr+File.separator+initialFileStr);
		} else {
			chooser.setSelectedFile(new File(initialDirPathStr+initialFileStr));
			gettextField().setText(initialDirPathStr+initialFileStr);
	   }
	 }
		else {
			// if this is a directory, use it to open file dialogue. Do not specify file, since it will open with the
			// contents of the specified directory
			if (initalFile.isDirectory()) {
				chooser.setCurrentDirectory(initalFile);
				chooser.setSelectedFile(null);
			} else {
				// if the parent exists but the file does not - start from the typed path without a selection
				if (initalFile.getParentFile() != null && initalFile.getParentFile().exists() && (!initalFile.exists())) {
				chooser.setCurrentDirectory(initalFile);
				chooser.setSelectedFile(null);
				} else {
					// otherwise select the typed file
				chooser.setSelectedFile(initalFile);
			   }
			} 
		}


	 // Rescans so files created since the reused chooser was last shown are listed.
	 chooser.rescanCurrentDirectory();	 
	 // Blocks until the dialog closes; any result other than APPROVE_OPTION leaves the chosen
	 // fields and the text untouched.
	 ret = chooser.showOpenDialog(this);
	 if(ret == JFileChooser.APPROVE_OPTION) {
	   // The name comes from the selected file but the directory from the chooser's current
	   // directory, not from the selected file's parent.
	   setFileChosen(chooser.getSelectedFile().getName());
	   setDirChosen(chooser.getCurrentDirectory().getPath());
		 // Recolors the text after a dialog pick; Enter and popup commits do not change the color
		 // back.
		 gettextField().setForeground(new Color(150,250,170));
		 StringBuffer str = new StringBuffer(chooser.getCurrentDirectory().getPath());		 
		 // Same trailing-separator rule as above, so a root directory that already ends in a
		 // separator does not get a second one.
		 if (! str.substring(str.length()-1).equals(File.separator)) {
			str.append(File.separator);	
		 }
		 gettextField().setText(str+chooser.getSelectedFile().getName() );
		 pcs.firePropertyChange("textChanged", null, gettextField().getText()); 
	 }
	}
	public String getDirChosen() {
		return dirChosen;
	}
	/**
	 * Created once; the icon depends on the ScopeInfo display check, and the bounds are fixed for
	 * the null layout set in initialize.
	 */
	private TekPushButton getEditButton() {
		if (ivjEditButton == null) {
			try {
				ivjEditButton = new tek.swing.support.TekPushButton();
				ivjEditButton.setName("EditButton");
				ivjEditButton.setToolTipText("Keyboard Popup");
				ivjEditButton.setText("");
				ivjEditButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
				if (ScopeInfo.getScopeInfo().isXVGADisplay())
					ivjEditButton.setIcon(new ImageIcon(getClass().getResource("/keyboard_xga.gif")));
			  else
					ivjEditButton.setIcon(new ImageIcon(getClass().getResource("/keyboard.gif")));
				ivjEditButton.setBounds(2, 12, 22, 15);
				ivjEditButton.setContentAreaFilled(false);
				ivjEditButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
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
				ivjfileButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
				ivjfileButton.setText("Browse");
				ivjfileButton.setBounds(226, 8, 58, 24);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjfileButton;
	}
	public String getFileChosen() {
		return fileChosen;
	}
	public String getInitialDirPath() {
		return initialDirPath;
	}
	/**
	 * Public and created once, so callers and later Browse presses share the same chooser with its
	 * last directory; on the XVGA display its bounds are rescaled by DisplaySizeMapper.
	 */
	public JFileChooser getJFileChooser() {
		if (ivjJFileChooser == null) {
			try {
				ivjJFileChooser = new javax.swing.JFileChooser();
				ivjJFileChooser.setName("JFileChooser");
				ivjJFileChooser.setBounds(200,191,500,300);
			if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
				DisplaySizeMapper dsm = DisplaySizeMapper.getDisplaySizeMapper();
				dsm.mapBoundsVGAToXGA(ivjJFileChooser);
			}				
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJFileChooser;
	}
	private KeyboardPopup getKeyboardPopup1() {
		if (ivjKeyboardPopup1 == null) {
			try {
				ivjKeyboardPopup1 = new KeyboardPopup();
				ivjKeyboardPopup1.setName("KeyboardPopup1");
				ivjKeyboardPopup1.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
				// The field is already assigned at this point, so this nested getter call returns
				// the new popup instead of recursing, and the panel is registered as its listener
				// only once.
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
				ivjlabel.setBounds(1, 0, 28, 16);
				ivjlabel.setBounds(1, 0, 28, 16);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlabel;
	}
	/**
	 * Reads the label's text rather than the labelStr field, so it returns "Label" until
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
		if (ivjtextField == null) {
			try {
				ivjtextField = new tek.swing.support.TekTextField();
				ivjtextField.setName("textField");
				ivjtextField.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
				ivjtextField.setBounds(25, 7, 200, 24);
				ivjtextField.addKeyListener(new MyListener());
 				// The field's initial text comes from initialDirPath as it is at creation time.
 				ivjtextField.setText(initialDirPath);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtextField;
	}
	public int getType() {
		return type;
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
			setLayout(null);
			setSize(285, 34);
			add(getlabel());
			add(getEditButton());
			add(gettextField());
			add(getfileButton());
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		
	   // Runs outside the try block, so the field shows initialDirPath even if a step above threw.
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

      	  // The look and feel is installed before the panel is created, so its components pick it
      	  // up.
      	  UIManager.setLookAndFeel(
            new PhoenixLookAndFeel());
      	  
          TekFileChooser panel = new TekFileChooser();

          frame.setContentPane(panel);
          frame.setSize(panel.getSize());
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
	/**
	 * Only "keyboardValue" is handled; its new value is cast to String and committed with the same
	 * split and event as enterPressed.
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
	 * Enables or disables each direct child and then ties the field's editable flag to the same
	 * value, so re-enabling also undoes an earlier setEditable(false).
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
	 * Takes effect on the next Browse press with an empty field; the text currently in the field
	 * is left as it is.
	 */
	public void setInitialDirPath(String newInitialDirPath) {
		initialDirPath = newInitialDirPath;
	}
	public void setLabelStr(String newLabelStr) {
		labelStr = newLabelStr;
		getlabel().setText(labelStr);
		
	}
	/**
	 * Read on the next Browse press, where 0 gives directory selection.
	 */
	public void setType(int newType) {
		type = newType;
	}
	public String textFieldGetText() {
		return gettextField().getText();
	}
	public void textFieldSetText(String newTextFieldText) {
		gettextField().setText(newTextFieldText);
		// Validates and repaints the field right after setting text from outside the panel.
		gettextField().validate();
		gettextField().repaint();
	}
}

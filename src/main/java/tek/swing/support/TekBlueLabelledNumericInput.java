/*
 * A compact numeric entry control: a label stacked over a text field with a keypad icon, beside a
 * knob indicator, all backed by a KnobControllerModel. Focus on the text field claims the
 * application bridge's knob, pushing the model's range, resolution, units, label and value to it,
 * and shows a light blue border and the keypad icon. Losing focus or pressing Enter parses the
 * typed text, including engineering prefixes, and commits it through the bridge to the model.
 * Model, bridge and keypad changes arrive through propertyChange and are written back as formatted
 * text, directly on the event dispatch thread or via invokeLater otherwise.
 */
package tek.swing.support;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.StringTokenizer;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;

import tek.apps.dso.proxies.ApplicationBridgeInterface;
import tek.apps.dso.proxies.GPKnobOwner;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.util.NumberToScientificFormatter;
import tek.util.swing.KeypadPopup;

/**
 * As a PropertyChangeListener this panel handles three event names: "value" from the model,
 * "knobValue" from the bridge and "keypadValue" from the keypad popup.
 */
public class TekBlueLabelledNumericInput extends JPanel implements PropertyChangeListener, GPKnobOwner {
	/**
	 * Created lazily and reused for every invokeLater request; it reads currentText when it runs,
	 * so queued updates all show the latest text.
	 */
	private TextFieldUpdater textFieldUpdater;
	/**
	 * Registered on both this panel and the text field, and drives a two-step click: the first
	 * press only gives focus, a later press on the already focused field opens the keypad.
	 */
	static class MouseMonitor extends MouseAdapter {
		private final TekBlueLabelledNumericInput owner;
		MouseMonitor( TekBlueLabelledNumericInput owningPanel ) {
			owner = owningPanel;
		}
		
		public void mousePressed(MouseEvent e) {
			// Example: the first press on an unfocused field only sets focusGained and returns; a
			// press elsewhere while the field lacks focus requests focus instead. Only a press
			// that finds focusGained already true and the field focused reaches the keypad code
			// below.
			if ( !owner.focusGained && (e.getSource() == owner.getTextField())) { 
					owner.focusGained = true;
					return;
			} else if (!owner.getTextField().hasFocus()) {
				owner.getTextField().requestFocus();
				owner.focusGained = true;
				return;
			}
			// A disabled field never opens the keypad.
			if ( owner.getTextField().isEnabled() ) {
				String value = owner.getTextField().getText();
				String baseValue;
				String suffixValue;
				
				int pos = owner.getTextField().getText().indexOf(' ');
				if ( pos >= 0 ) {
					suffixValue = value.substring(pos + 1);
					baseValue = value.substring(0, pos);
				} else {
					suffixValue = "";
					baseValue = "";
				}
	
				// The popup is refreshed from the current model on every opening, so it shows the
				// model's latest value and range; consuming the event keeps the press from
				// reaching other listeners.
				owner.keypadPopup.reInitializeDialog( owner.getModel() );
		
				owner.keypadPopup.show();
				e.consume();
		
				owner.focusGained = true;
			}
		}
	}
	/**
	 * Activation and deactivation follow the text field's focus; focusLost clears focusGained
	 * first, so the next click after leaving the field counts again as a first click.
	 */
	class FocusMonitor implements FocusListener {
		public void focusGained( FocusEvent e) {
			if ( e.getSource() == TekBlueLabelledNumericInput.this.getTextField() ) {
				TekBlueLabelledNumericInput.this.activate();
			}
		}
		public void focusLost( FocusEvent e) {
			TekBlueLabelledNumericInput.this.focusGained = false;
			if ( e.getSource() == TekBlueLabelledNumericInput.this.getTextField() ) {
				TekBlueLabelledNumericInput.this.deactivate();
			}
		}
	}
	/**
	 * Only key presses are forwarded; releases and typed characters are left to the text field's
	 * own handling.
	 */
	class TextFieldMonitor implements KeyListener {
		public void keyPressed( KeyEvent e ) {
			if ( e.getSource() == TekBlueLabelledNumericInput.this.getTextField() ) {
				TekBlueLabelledNumericInput.this.handleKeyboardInput(e, KeyEvent.KEY_PRESSED);
			}
		}
		public void keyReleased( KeyEvent e ) {
		}
		public void keyTyped( KeyEvent e ) {
		}
	}
	/**
	 * Sets the text from currentText, puts the caret at the end of that text and clears any
	 * selection, the same steps setTextFieldValue takes on the event dispatch thread.
	 */
	class TextFieldUpdater implements Runnable {
		//  refreshes or updates the text field - for use if not running on SwingUtilities.eventDispatchThread()
		public void run() {
			TekBlueLabelledNumericInput.this.getTextField().setText(TekBlueLabelledNumericInput.this.getCurrentText());
			try {
				// A caret failure is only logged, so the selection reset and repaint below still
				// run.
				TekBlueLabelledNumericInput.this.getTextField().setCaretPosition(TekBlueLabelledNumericInput.this.getCaretPosition());
			} catch ( java.lang.IllegalArgumentException e ) {
				System.out.println( "*** TextFieldUpdater.run(): exception occurred setting caret position" );
			}
			TekBlueLabelledNumericInput.this.getTextField().setSelectionStart(0);
			TekBlueLabelledNumericInput.this.getTextField().setSelectionEnd(0);
			TekBlueLabelledNumericInput.this.getTextField().repaint();
		}
	}

	/**
	 * Each ivj component field is built on first call to its getter and reused afterwards.
	 */
	private TekLabel ivjLabel = null;
	private TekTextField ivjTextField = null;
	private JPanel ivjEtchedPanel = null;
	private BoxLayout ivjEtchedPanelBoxLayout = null;
	private JPanel ivjKeypadAndTextFieldPanel = null;
	private JLabel ivjKeypadIcon = null;
	private MPKnobIcon mpKnobIcon = null;
	private KeypadPopup keypadPopup = null;
	/**
	 * Created on demand by getModel when no model has been set, so callers of getModel always
	 * receive an instance.
	 */
	private KnobControllerModel model = null;
	/**
	 * True only while this panel holds the bridge's knob; deactivate uses it so that it releases
	 * the knob only when this panel is the owner.
	 */
	private boolean knobOwner = false;
	/**
	 * Read and written by MouseMonitor and cleared by FocusMonitor to tell a focusing click from a
	 * keypad-opening click.
	 */
	private boolean focusGained = false;
	private MPKnobIcon ivjMPKnobIcon = null;
	/**
	 * Text last computed for the field; written by setCurrentText and read by the updater, which
	 * may run later on the event dispatch thread.
	 */
	private String currentText = "";
	private int caretPosition = 0;

/**
 * Every constructor ends in initialize, so all forms build the same component tree and start
 * deactivated.
 */
public TekBlueLabelledNumericInput() {
	super();
	initialize();
}

public TekBlueLabelledNumericInput(LayoutManager layout) {
	super(layout);
	initialize();
}

public TekBlueLabelledNumericInput(LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
	initialize();
}

public TekBlueLabelledNumericInput(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
	initialize();
}

/**
 * Nothing happens while the field is disabled. The range, resolution, units, label and value go to
 * the bridge before it is told the owner and set active, so the knob starts with this control's
 * settings.
 */
private void activate() {
	if ( true == getTextField().isEnabled() ) {
		if ( null != getBridge() ) {
			getBridge().setKnobMinValue( getModel().getMinimumValue() );
			getBridge().setKnobMaxValue( getModel().getMaximumValue() );
			getBridge().setKnobResolution( getModel().getResolution() );
			getBridge().setKnobUnits( getModel().getUnits() );
			getBridge().setKnobLabel( getLabel().getText() );
			getBridge().setKnobValue( getModel().getValue() );
			getBridge().setKnobOwner(this);
			getBridge().setKnobActive( true );
			setKnobOwner( true );
		}
		// Without a bridge the border and keypad icon are still shown, so the field looks active
		// even though no knob is claimed.
		getEtchedPanel().setBorder( getCustomBorder() );
		// The icon is added again here because deactivate removes it; validate and repaint are
		// needed after the child list changes.
		getKeypadAndTextFieldPanel().add( getKeypadIcon(), "West" );
		validate();
		repaint();
 }
}
/**
 * Commits the typed text first, so a value entered and then left by moving focus is applied before
 * the knob is released.
 */
private void deactivate() {
	ensureTextFieldValueIsValid();
	ApplicationBridgeInterface bridge = getBridge();
	if ( bridge != null ) {
		// The bridge knob is released only if this panel claimed it, so another control's
		// ownership is left untouched.
		if ( knobOwner ) {
			bridge.setKnobOwner( null );
			bridge.setKnobActive( false );
		}
		bridge.removePropertyChangeListener( this );
	}
	setKnobOwner( false );
	getEtchedPanel().setBorder( null );
	getKeypadAndTextFieldPanel().remove( getKeypadIcon() );
	validate();
	repaint();
}
  //  ensure that current TextField value is a valid number, and if so ensure the model is set to that value
private void ensureTextFieldValueIsValid() {
	
	// if textField value has been changed from that of the associated property value,
	// send the updateAssociatedProperty() message.  if the value is identical, only refresh the text field.
	if ( getModel() != null ) {
		// Example: model value 1.0 and text "2.5m" give newVal 0.0025; the bridge gets that value
		// and the model takes back whatever the bridge reports, and the text is rewritten only
		// when the bridge reports something else. Equal values just reformat the text from the
		// model. Without a bridge a changed value is not applied and the text stays as typed.
		double oldVal = getModel().getValue();
		double newVal = getNewTextFieldValue(oldVal);
		if ( oldVal != newVal ) {
			if (null!= getBridge()) {
				//  update value to associated bean
				getBridge().setKnobValue( newVal );
				updateAssociatedProperty( getBridge().getKnobValue() );
				if ( newVal != getBridge().getKnobValue() ) {
					//  need to set textField value to the knob value if different
					setTextFieldValue( String.valueOf( getBridge().getKnobValue() ));
				}
			}
		} else {
			setTextFieldValue( String.valueOf( getModel().getValue() ));
		}
	}
}
/**
 * Any exception from the registry yields null, which every caller treats as no knob available.
 */
private ApplicationBridgeInterface getBridge() {
	try {
		return ScopeProxyRegistry.getRegistry().getApplicationBridgeProxy();
	} catch ( Exception e ) {
		return null;
	}
}
private static void getBuilderData() {
}
/**
 * Always the end of the current text, so each text update leaves the caret after the last
 * character.
 */
private int getCaretPosition() {
	return getTextField().getText().length();
}
private String getCurrentText() {
	synchronized ( currentText ) {
		return currentText;
	}
}
/**
 * A fresh border is built on each activation; deactivate clears it by setting the border to null.
 */
private LineBorder getCustomBorder() {
	return new LineBorder( PhoenixLookAndFeel.PHX_LIGHT_BLUE );
}
public int getDesiredMPKnob() {
	return getMPKnobIcon().getDesiredMPKnob();
}
/**
 * The field is assigned before setLayout, because getEtchedPanelBoxLayout calls back into this
 * getter; that nested call then returns the new panel instead of building another.
 */
private JPanel getEtchedPanel() {
	if ( ivjEtchedPanel == null ) {
		try {
			ivjEtchedPanel = new JPanel();
			ivjEtchedPanel.setName("EtchedPanel");
			ivjEtchedPanel.setLayout(getEtchedPanelBoxLayout());
			ivjEtchedPanel.setAlignmentY(0.5f);
			ivjEtchedPanel.setBackground(new Color(54, 108, 161));
			ivjEtchedPanel.setMaximumSize(new Dimension(84, 47));
			ivjEtchedPanel.setPreferredSize(new Dimension(84, 47));
			ivjEtchedPanel.setAlignmentX(0.5f);
			ivjEtchedPanel.setMinimumSize(new Dimension(84, 47));
			getEtchedPanel().add(getLabel(), getLabel().getName());
			getEtchedPanel().add(getKeypadAndTextFieldPanel(), getKeypadAndTextFieldPanel().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException( ivjExc );
		}
	}
	return ivjEtchedPanel;
}
/**
 * Axis 1 is BoxLayout.Y_AXIS, so the label sits above the keypad and text field row; a new layout
 * object is made on each call.
 */
private BoxLayout getEtchedPanelBoxLayout() {
	BoxLayout ivjEtchedPanelBoxLayout = null;
	try {
		ivjEtchedPanelBoxLayout = new BoxLayout( getEtchedPanel(), 1 );
	} catch (java.lang.Throwable ivjExc) {
		handleException( ivjExc );
	};
	return ivjEtchedPanelBoxLayout;
}
/**
 * BorderLayout puts the keypad icon West and the text field Center, so removing the icon lets the
 * field take the whole row.
 */
private JPanel getKeypadAndTextFieldPanel() {
	if ( ivjKeypadAndTextFieldPanel == null ) {
		try {
			ivjKeypadAndTextFieldPanel = new JPanel();
			ivjKeypadAndTextFieldPanel.setName("KeypadAndTextFieldPanel");
			ivjKeypadAndTextFieldPanel.setLayout( new BorderLayout());
			ivjKeypadAndTextFieldPanel.setAlignmentY(0.5f);
			ivjKeypadAndTextFieldPanel.setMaximumSize(new Dimension(75, 20));
			ivjKeypadAndTextFieldPanel.setPreferredSize(new Dimension(75, 20));
			ivjKeypadAndTextFieldPanel.setAlignmentX(0.5f);
			ivjKeypadAndTextFieldPanel.setMinimumSize(new Dimension(75, 20));
			getKeypadAndTextFieldPanel().add(getKeypadIcon(), "West");
			getKeypadAndTextFieldPanel().add(getTextField(), "Center");
		} catch (java.lang.Throwable ivjExc) {
			handleException( ivjExc );
		}
	}
	return ivjKeypadAndTextFieldPanel;
}
/**
 * The XGA image is chosen when the display reports XGA, otherwise the standard image; both load
 * from the classpath root.
 */
private JLabel getKeypadIcon() {
	if ( ivjKeypadIcon == null ) {
		try {
			ivjKeypadIcon = new JLabel();
			ivjKeypadIcon.setName("KeypadIcon");
			if ( tek.swing.support.ScopeInfo.getScopeInfo().isXVGADisplay()) {
				ivjKeypadIcon.setIcon( new ImageIcon( getClass().getResource( "/keypad_xga.gif" )));
			} else {
				ivjKeypadIcon.setIcon( new ImageIcon( getClass().getResource( "/keypad.gif" )));
			}
			ivjKeypadIcon.setText("");
			ivjKeypadIcon.setBackground(new Color(54, 108, 161));
		} catch (java.lang.Throwable ivjExc) {
			handleException( ivjExc );
		}
	}
	return ivjKeypadIcon;
}
/**
 * Horizontal alignment and text position 0 are SwingConstants.CENTER; the placeholder text shows
 * until labelSetText or setTitle replaces it.
 */
private TekLabel getLabel() {
	if ( ivjLabel == null ) {
		try {
			ivjLabel = new TekLabel();
			ivjLabel.setName("Label");
			ivjLabel.setText("?????");
			ivjLabel.setMaximumSize(new Dimension(75, 19));
			ivjLabel.setHorizontalTextPosition(0);
			ivjLabel.setPreferredSize(new Dimension(75, 19));
			ivjLabel.setAlignmentX(0.5f);
			ivjLabel.setMinimumSize(new Dimension(75, 19));
			ivjLabel.setHorizontalAlignment(0);
		} catch (java.lang.Throwable ivjExc) {
			handleException( ivjExc );
		}
	}
	return ivjLabel;
}
public KnobControllerModel getModel() {
	if ( null == model ) {
		model = new KnobControllerModel();
	}
	return model;
}
private MPKnobIcon getMPKnobIcon() {
	if ( ivjMPKnobIcon == null ) {
		try {
			ivjMPKnobIcon = new MPKnobIcon();
			ivjMPKnobIcon.setName("MPKnobIcon");
			ivjMPKnobIcon.setBackground(new Color(54, 108, 161));
		} catch (java.lang.Throwable ivjExc) {
			handleException( ivjExc );
		}
	}
	return ivjMPKnobIcon;
}
/**
 * gets the value from the textField as the new knob value
 * parses the string and attempts to parse the numeric portion out of it
 */
private double getNewTextFieldValue( double defaultValue ) {
	// Text that Double.valueOf accepts, such as "1.5" or "1e3", is returned directly; otherwise
	// the text is split on the prefix letters f p n u m k M G T, which are case-sensitive, so m is
	// milli and M is mega.
	StringBuffer contractedValue = new StringBuffer();
	double doubleVal;
	String suffix = "";
	if ( null != getTextField() ) {
		String textFieldVal = getTextField().getText();
		if ( null != textFieldVal ) {
			if ( textFieldVal.length() > 0 ) {
				try {
					doubleVal = Double.valueOf( textFieldVal ).doubleValue();
					return doubleVal;
				} catch ( java.lang.NumberFormatException e ) {
					//  value is compound ... possibly units are in there etc.
					StringTokenizer st = new StringTokenizer( textFieldVal.trim(), "fpnumkMGT", true );
					//  retrieve base of number - assuming that the user entered a scientific rendered double.
					if ( st.hasMoreTokens() ) {
						textFieldVal = st.nextToken();
					}
					if ( st.hasMoreTokens() ) {
						suffix = st.nextToken();
					}
					// The prefix counts only when it directly follows a digit. Example: "2.5mV"
					// splits into "2.5" and "m" and yields 0.0025, while "2.5 mV" leaves "2.5 "
					// before the m, so the prefix is dropped and the result is 2.5.
					if ( !Character.isDigit( textFieldVal.charAt( textFieldVal.length() - 1 )) ) {
						suffix = "";
					}
					try {
						//  drop out any non-numerics or decimal point and '-' character
						for ( int indx = 0; indx <= ( textFieldVal.length() - 1 ); indx ++ ) {
							// Keeps only digits, '.' and '-'; "-1.2k" yields -1.2 then -1200.0,
							// while "1.2.3" fails to parse and returns the default.
							if ( Character.isDigit( textFieldVal.charAt( indx )) || 
							     textFieldVal.charAt( indx ) == '.' || 
							     textFieldVal.charAt( indx ) == '-') {
								contractedValue = contractedValue.append( textFieldVal.charAt( indx ));
							} else {
								// not a numeric character
							}
						}
						//  convert contractedValue string to string
						String contractedString = contractedValue.toString();
						// Text with no numeric characters left, such as "mV", skips this block and
						// returns the default at the end.
						if ( contractedString.length() > 0 ) {
							doubleVal = Double.valueOf( contractedString ).doubleValue();
							//  now, append whatever units remain in textFieldValue
							if ( suffix.length() > 0 ) {
								switch ( suffix.charAt( 0 )) {
									case 'f':
										doubleVal = Double.valueOf( contractedString + "E-15" ).doubleValue();
										break;
									case 'p':
										doubleVal = Double.valueOf( contractedString + "E-12" ).doubleValue();
										break;
									case 'n':
										doubleVal = Double.valueOf( contractedString + "E-9" ).doubleValue();
										break;
									case 'u':
										doubleVal = Double.valueOf( contractedString + "E-6" ).doubleValue();
										break;
									case 'm':
										doubleVal = Double.valueOf( contractedString + "E-3" ).doubleValue();
										break;
									case 'k':
										doubleVal = Double.valueOf( contractedString + "E3" ).doubleValue();
										break;
									case 'M':
										doubleVal = Double.valueOf( contractedString + "E6" ).doubleValue();
										break;
									case 'G':
										doubleVal = Double.valueOf( contractedString + "E9" ).doubleValue();
										break;
									case 'T':
										doubleVal = Double.valueOf( contractedString + "E12" ).doubleValue();
										break;
									default:
										break;
								}
							}
							return doubleVal;
						}
					} catch ( java.lang.NumberFormatException nfe ) {
						//  the remaining characters do not form a valid number
						return defaultValue;
					}
				}
			} else {
				return defaultValue;
			}
		} else {
			return defaultValue;
		}
	}
	return defaultValue;
}
public String getText() {
	return getTextField().getText();
}
/**
 * Minimum width 59 is smaller than the preferred 75, leaving room for the keypad icon West of the
 * field in the 75-pixel row.
 */
public TekTextField getTextField() {
	if ( ivjTextField == null ) {
		try {
			ivjTextField = new TekTextField();
			ivjTextField.setName("TextField");
			ivjTextField.setMaximumSize(new Dimension(75, 20));
			ivjTextField.setPreferredSize(new Dimension(75, 20));
			ivjTextField.setAlignmentX(0.0f);
			ivjTextField.setMinimumSize(new Dimension(59, 20));
			ivjTextField.setHorizontalAlignment(0);
		} catch (java.lang.Throwable ivjExc) {
			handleException( ivjExc );
		}
	}
	return ivjTextField;
}
/**
 * A single updater serves all off-thread updates, since it reads its text only when it runs.
 */
private Runnable getTextFieldUpdater() {
	if ( null == textFieldUpdater ) {
		textFieldUpdater = new TextFieldUpdater();
	}
	return textFieldUpdater;
}
public String getTitle() {
	return getLabel().getText();
}
private void handleException( Throwable e ) {
}
/**
 * Enter commits the typed value without leaving the field, using the same path as losing focus.
 */
private void handleKeyboardInput( KeyEvent e, int key ) {
	if ( key == KeyEvent.KEY_PRESSED ) {
		if ( e.getKeyCode() == KeyEvent.VK_ENTER ) {
			ensureTextFieldValueIsValid();
		}
	}
}
/**
 * Children are added before mapToXGA runs, because that method resizes the ivj fields directly;
 * setSize(101, 47) gives it the width and height it starts from.
 */
private void initialize() {
	try {

		setKnobOwner( false );
		setName( "TekNumericInput" );
		// Axis 0 is BoxLayout.X_AXIS, so the etched panel and the knob icon sit side by side.
		setLayout(new BoxLayout(this,0));
		setBackground(new Color(54, 108, 161));
		setMaximumSize(new Dimension(94, 47));
		setPreferredSize(new Dimension(94, 47));
		setSize(101, 47);
		setMinimumSize(new Dimension(75, 47));
		add( getEtchedPanel(), getEtchedPanel().getName() );
		add( getMPKnobIcon() );
		tek.swing.support.ScopeInfo.getScopeInfo().isXVGADisplay();
		if ( tek.swing.support.ScopeInfo.getScopeInfo().isXVGADisplay()) {
			mapToXGA();
		}
	} catch ( java.lang.Throwable ivjExc ) {
		handleException(ivjExc);
	}
	// Adding the knob icon again with its name moves it to the end of the child list; Swing
	// removes a component from its current parent before adding it, so it appears only once.
	add(getMPKnobIcon(), getMPKnobIcon().getName());

	MouseMonitor mouseMonitor = new MouseMonitor( this );
	addMouseListener( mouseMonitor );
	getTextField().addMouseListener( mouseMonitor );

	TextFieldMonitor textFieldMonitor= new TextFieldMonitor();
	getTextField().addKeyListener( textFieldMonitor );

	FocusMonitor focusMonitor = new FocusMonitor();
	getTextField().addFocusListener( focusMonitor );
		
	// This first popup has no units or range; setModel replaces it with one built from the model.
	keypadPopup = new KeypadPopup( null, getLabel().getText(), null );
	keypadPopup.addPropertyChangeListener( this );

	// Starting deactivated removes the keypad icon and border; with the default model and empty
	// text, the parse returns the model value unchanged, so the field is filled with the model's
	// formatted value.
	deactivate();
}
public String labelGetText(){
    return getLabel().getText();
}
public void labelSetText( String text ){
   getLabel().setText( text );
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	// Demo entry point that installs the look and feel, shows a labelled input in a frame sized to
	// the panel and exits the process when the window closes.
	try {
			UIManager.setLookAndFeel( new PhoenixLookAndFeel() );

		JFrame frame = new JFrame();
		TekLabelledNumericInput aJPanel;
		aJPanel = new TekLabelledNumericInput();
		aJPanel.labelSetText( "Num Input" );
		aJPanel.setDesiredMPKnob( 1 );
		frame.setContentPane( aJPanel );
		frame.setSize(aJPanel.getSize());
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
		frame.setVisible(true);
	} catch (java.lang.Throwable exception) {	
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace( System.out );
	}
}
private void mapMaximumSizeForFullScreen( JComponent c ) {
	// Example: a height of 47 becomes 47 * 1.6 / 1.3 = 57.8, truncated to 57; the width is kept.
	Dimension currentPreferredSize = c.getMaximumSize();
	// scale height by 1.6/1.3
	c.setMaximumSize(  new Dimension(	(int)( currentPreferredSize.getWidth() ), (int)( currentPreferredSize.getHeight() * 1.6/1.3 )) );
} 
private void mapMinimumSizeForFullScreen( JComponent c ) {
	Dimension currentPreferredSize = c.getMinimumSize();
	// scale height by 1.6/1.3
	c.setMinimumSize(  new Dimension(	(int)( currentPreferredSize.getWidth() ), (int)( currentPreferredSize.getHeight() * 1.6/1.3 )) );
} 
private void mapPreferredSizeForFullScreen( JComponent c ) {
	Dimension currentPreferredSize = c.getPreferredSize();
	// scale height by 1.6/1.3
	c.setPreferredSize(  new Dimension(	(int)( currentPreferredSize.getWidth() ), (int)( currentPreferredSize.getHeight() * 1.6/1.3 )) );
} 
/**
 * Most children are mapped from fixed base sizes; only the panel itself and the etched panel's
 * height use the current size, which is 101 by 47 when called from initialize.
 */
public void mapToXGA() {
	int width = getWidth();
	int height = getHeight();
	//  override existing generated sizes with XGA versions of same

	DisplaySizeMapper displayMapper = DisplaySizeMapper.getDisplaySizeMapper();
	displayMapper.mapPreferredSizeVGAToXGA( this, width, height );	
	// new MPKnob
	displayMapper.mapPreferredSizeVGAToXGA( ivjMPKnobIcon, 15, 41 );
	displayMapper.mapMaximumSizeVGAToXGA( ivjMPKnobIcon, 15, 41 );
	displayMapper.mapMinimumSizeVGAToXGA( ivjMPKnobIcon, 15, 41 );
	// new etchedPanel
	displayMapper.mapPreferredSizeVGAToXGA( ivjEtchedPanel, 84, height );
	displayMapper.mapMaximumSizeVGAToXGA( ivjEtchedPanel, 84, height );
	displayMapper.mapMinimumSizeVGAToXGA( ivjEtchedPanel, 84, height );
	// new Label
	displayMapper.mapPreferredSizeVGAToXGA( ivjLabel, 75, 19 );
	displayMapper.mapMaximumSizeVGAToXGA( ivjLabel, 75, 19 );
	displayMapper.mapMinimumSizeVGAToXGA( ivjLabel, 75, 19 );
	// new ivjKeypadAndTextFieldPanel
	displayMapper.mapPreferredSizeVGAToXGA( ivjKeypadAndTextFieldPanel, 75, 20 );
	displayMapper.mapMaximumSizeVGAToXGA( ivjKeypadAndTextFieldPanel, 75, 20 );
	displayMapper.mapMinimumSizeVGAToXGA( ivjKeypadAndTextFieldPanel, 75, 20 );
	// new ivjTextField
	displayMapper.mapPreferredSizeVGAToXGA( ivjTextField, 75, 20 );
	displayMapper.mapMaximumSizeVGAToXGA( ivjTextField, 75, 20 );
	displayMapper.mapMinimumSizeVGAToXGA( ivjTextField, 75, 20 );
}
/** 
 *  change Sizes (XGA -> XGA FS) according to the desired screen format 
 */
public void mapToXGAForHalfOrFullScreen(){		 
	// Each direct child loses 100 from its minimum width and 50 from its current width, and
	// repeated calls shrink them again; every child must be a JComponent for the cast to succeed.
	System.out.println("size changes ");
	int width = getWidth();
	int height = getHeight();
 	Component c[] = this.getComponents();
 	JComponent jc ;
 	if ( null != c ){
 		for (int i = 0; i < c.length; i++) {
 			jc = ( JComponent ) c[i];
 			Dimension d;
			d = jc.getMinimumSize();
			jc.setMinimumSize(  
				new Dimension((int)d.getWidth() -100, (int)d.getHeight() ));
			c[i].setSize(c[i].getWidth()-50, c[i].getHeight());
	 	}
 	}
}
/**
 * "knobValue" carries a Double from the bridge and "keypadValue" a String from the keypad, and
 * both go to the model; a keypad string that is not a number throws NumberFormatException here.
 * "value" means the model changed, so the text and keypad limits are refreshed.
 */
public void propertyChange( PropertyChangeEvent e) {
	if ( e.getPropertyName().equals("knobValue") ) {
		updateAssociatedProperty((( java.lang.Double )e.getNewValue()).doubleValue());
	}
	if ( e.getPropertyName().equals("keypadValue") ) {
		String keypadValue = ( String )e.getNewValue();
		updateAssociatedProperty( new Double( keypadValue).doubleValue());
	}
	if ( e.getPropertyName().equals( "value" )) {
		setTextFieldValue( String.valueOf( getModel().getValue() ));
		keypadPopup.setMMinValue( String.valueOf( getModel().getMinimumValue() ));
		keypadPopup.setMMaxValue( String.valueOf( getModel().getMaximumValue() ));
	}
}
public void releaseKnob() {
}
private void setCurrentText( String newText ) {
	synchronized ( currentText ) {
		currentText = newText; 
	}
}
/**
 * The knob number is stored on the knob icon, which is also what getDesiredMPKnob reads.
 */
public void setDesiredMPKnob( int knobNum ) {
	getMPKnobIcon().setDesiredMPKnob( knobNum );
}
/**
 * The text field is also made non-editable, and activate checks its enabled state, so a disabled
 * control never claims the knob.
 */
public void setEnabled( boolean val ) {
	super.setEnabled( val );
	getTextField().setEnabled( val );
	getTextField().setEditable( val );
}
public void setKeypadTitle( String title ) {
	keypadPopup.setTitle( title );
}
/**
 * The knob icon's look follows ownership: activated when true, deactivated when false.
 */
private void setKnobOwner( boolean val ) {
	knobOwner = val;
	if ( knobOwner == true ) {
		getMPKnobIcon().activate();
	} else {
		getMPKnobIcon().deactivate();
	}
}
/**
 * The value must not be null. The keypad popup is rebuilt with the model's units and range and
 * titled with the current label text, so a title set earlier through setKeypadTitle is not carried
 * over.
 */
public void setModel( KnobControllerModel value ) {
	model = value;
	model.addPropertyChangeListener( this );
	setTextFieldValue( String.valueOf( model.getValue() ));
	keypadPopup = new KeypadPopup( null, getLabel().getText(), getModel().getUnits(), new Double( getModel().getMinimumValue() ).toString(), new Double( getModel().getMaximumValue() ).toString() );
	keypadPopup.addPropertyChangeListener( this );
}
/**
 * newValue must parse as a double, otherwise Double.valueOf throws NumberFormatException. The
 * formatter's trailing letter, if any, is taken as the prefix and appended after the digits.
 */
private void setTextFieldValue( String newValue ) {
	String exponentVal = "";
	String units = "";
	NumberToScientificFormatter scientificFormatter = new NumberToScientificFormatter();
	//  ensure that if value text base only is 0.0, we have only ONE zero (0) after the .
	scientificFormatter.setValueToConvert( Double.valueOf( newValue ).doubleValue());
	scientificFormatter.setNumberOfDigits( 6 );	
	String displayValue = scientificFormatter.stringForValue();
	if ( Character.isLetter( displayValue.charAt( displayValue.length() - 1 ))) {
		exponentVal = "" + displayValue.charAt( displayValue.length() - 1 );
		displayValue = displayValue.substring( 0, displayValue.length() - 1 );
	}
	if ( displayValue.indexOf( "  " ) >= 0 ) {
		displayValue = displayValue.substring( 2 );
	}
	int offset;
	// Trailing zeros are trimmed but the first two characters are always kept, and a bare '.' is
	// cut too. Example: a display string of 1.50000 becomes 1.5 and 2.00000 becomes 2.
	for ( offset = displayValue.length() - 1; offset > 1 && ( displayValue.charAt( offset ) == '0'); offset -- ) {}
	if ( displayValue.charAt( offset ) != '.' ) {
		offset ++;
	}
	displayValue = displayValue.substring( 0, offset );
	// With units, prefix and units are appended; for example 1.5 with prefix m and units V gives
	// "1.5mV".
	if ( null != getModel().getUnits() && getModel().getUnits().length() > 0 ) {
		setCurrentText( displayValue + exponentVal + getModel().getUnits() );
	} else {
		//  do not set units if there is an exponent suffix
		if ( exponentVal.trim().equals( "" )) {
			setCurrentText( displayValue + exponentVal + getModel().getUnits() );
		} else {
			setCurrentText( displayValue + exponentVal );
		}
	}
	
	// The field is written only when the text actually changes, so an unchanged value leaves the
	// caret and selection alone.
	if ( !getCurrentText().equals( getTextField().getText() )) {
		if ( SwingUtilities.isEventDispatchThread() ){
			getTextField().setText( getCurrentText() );
			getTextField().setCaretPosition( getCaretPosition());
			getTextField().setSelectionStart( 0 );
			getTextField().setSelectionEnd( 0 );
			getTextField().repaint();
		} else {
			SwingUtilities.invokeLater( getTextFieldUpdater());
		}
	}	

}
/**
 * Keeps the label and keypad popup titles in step.
 */
public void setTitle( String val ) {
	getLabel().setText( val );
	keypadPopup.setTitle( val );
}
public String textFieldGetText(){
    return getTextField().getText();
}
/**
 * With units the text goes through numeric formatting and must parse as a number; without units it
 * is shown exactly as given.
 */
public void textFieldSetText( String text ){
	if ( getModel().getUnits().length() > 0 ) {
		setTextFieldValue( text );
	} else {
		setCurrentText( text );
		if ( SwingUtilities.isEventDispatchThread() ) {
			getTextField().setText( getCurrentText() );
			getTextField().setCaretPosition( getCaretPosition());
			getTextField().setSelectionStart( 0 );
			getTextField().setSelectionEnd( 0 );
			getTextField().repaint();
		} else {
			SwingUtilities.invokeLater( getTextFieldUpdater());
		}
	}
}
/**
 * Fires "numbericInputValue" (spelled as here) with the old and new values; PropertyChangeSupport
 * fires nothing when the two are equal and non-null, so setting the current value again notifies
 * no one.
 */
protected void updateAssociatedProperty( double newValue) {
	if ( null != getModel() ) {
		Double oldValue = new Double( getModel().getValue());
		getModel().setValue( newValue );
		firePropertyChange("numbericInputValue", oldValue, new Double( newValue ));
	} else {
		System.out.println("Null knobModel... no action taken" );
	}
}
}

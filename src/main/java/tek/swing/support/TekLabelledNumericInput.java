package tek.swing.support;

import java.awt.BorderLayout;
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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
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
 * Labelled text field that uses the GP knob and a
 * keypad/keyboard for inputs to the field.
 * Supports suffix letter formating using NumberToScientfic formatter
 * G = giga, M = mega, k = kilo, m = milli, u = micro, n = nano, p = pico, f = femto
 * Units are taken from knobModel but not appended to number unless has suffix or unit
 * Format: #.num suffix Units   ex:   4.3 mV
 */

public class TekLabelledNumericInput extends JPanel implements PropertyChangeListener, GPKnobOwner {
  /**
   * MouseMonitor - the inner class monitors the text field for mouse pressed events
   * and responds by showing the keypad if the field is currently active
   */
  static class MouseMonitor extends MouseAdapter
  {
    private final TekLabelledNumericInput input;


    MouseMonitor(TekLabelledNumericInput input)
    {
      super();
      this.input = input;
    }

    /**
     * mousePressed event handler - shows the keypad popup initialized from the
     * associated knob model
     */
    public void mousePressed(MouseEvent e)
    {
      // The first press on the field after it gains focus only records that focus and returns, so
      // the click that focuses the field does not open the keypad. focusLost clears the flag, so
      // after leaving the field it again takes a second press to get the keypad.
      if (!input.focusGained && e.getSource() == input.getTextField())
      {
        input.focusGained = true;
        return;
      }

      // A press while the field lacks focus, such as one on the surrounding panel, only moves
      // focus into the field; the keypad opens on a later press.
      if (!input.getTextField().hasFocus())
      {
        input.getTextField().requestFocus();
        input.focusGained = true;
        return;
      }

  		String fieldText = "";
  		String valToks = null;

      // Only call up the keypad popup if the field is enabled...
  		if (input.getTextField().isEnabled())
  		{
        // Get the text value from the textField
        fieldText = input.getTextField().getText();
        int startIndex = input.getTextField().getText().indexOf(' ');

    		if (startIndex >= 0)
    		{
      			// Split the text into the units string and the value string
      			fieldText = fieldText.substring(startIndex+1);
      			valToks = input.getTextField().getText().substring(0,startIndex);
    		}

        // Reinitialize the keypad popup using the current model values
        input.keypadPopup.reInitializeDialog(input.getModel());

  			// Show the popup
  			input.keypadPopup.show();

        // Consume the event
        e.consume();
        input.focusGained = true;
  		}
    }
  }

  /**
   * Gaining focus takes the GP knob and shows the active border and keypad icon. Losing it commits
   * any typed text and releases the knob.
   */
  class FocusMonitor implements FocusListener
  {
    public void focusGained(FocusEvent e)
    {
      if (e.getSource() == getTextField())
      {
        TekLabelledNumericInput.this.activate();
      }
    }

    public void focusLost(FocusEvent e)
    {
      // Cleared first so the next press on the field only refocuses rather than opening the
      // keypad.
      focusGained = false;
      if (e.getSource() == getTextField())
      {
        TekLabelledNumericInput.this.deactivate();
      }
    }
  }

  class TextFieldMonitor implements  KeyListener
  {
    public void keyPressed(KeyEvent e)
    {
      if (e.getSource() == getTextField())
      {
        TekLabelledNumericInput.this.handleKeyboardInput(e, KeyEvent.KEY_PRESSED);
      }
    }

    public void keyReleased(KeyEvent e)
    {
    }

    public void keyTyped(KeyEvent e)
    {
    }
  }

  private TekLabel ivjLabel = null;
  private TekTextField ivjTextField = null;
  private JPanel ivjEtchedPanel = null;
  private BoxLayout ivjEtchedPanelBoxLayout = null;
  private JPanel ivjKeypadAndTextFieldPanel = null;
  private JLabel ivjKeypadIcon = null;
  private MPKnobIcon mpKnobIcon = null;
  private KeypadPopup keypadPopup = null;
  private KnobControllerModel model = null;
  private Runnable textFieldUpdater;
  private boolean knobOwner = false;
  private boolean focusGained = false;
  private MPKnobIcon ivjMPKnobIcon = null;
  private String currentText = "";
  private int caretPosition = 0;

  /**
   * Queued when the text is set off the event dispatch thread. It reads currentText when it runs,
   * not when it was queued, so several queued updates all show the latest text. The caret goes to
   * the end and any selection is cleared.
   */
  class TextFieldUpdater implements Runnable {
    public void run() {
      getTextField().setText( getCurrentText() );
      // setCaretPosition throws IllegalArgumentException for a position outside the document; the
      // rest of the refresh still runs.
      try {
        getTextField().setCaretPosition( getCaretPosition() );
      } catch(IllegalArgumentException iae) {
        System.out.println("*** TextFieldUpdater.run(): exception occurred setting caret position");
      }
      getTextField().setSelectionStart(0);
      getTextField().setSelectionEnd(0);
      getTextField().repaint();
    }
  }

/**
 * TekLabelledNumericInput default constructor
 */
public TekLabelledNumericInput() {
	super();
	initialize();
}

/**
 * Creates the input with the given layout.
 * @param layout java.awt.LayoutManager
 */
public TekLabelledNumericInput(LayoutManager layout)
{
	super(layout);
	initialize();
}

/**
 * Creates the input with the given layout and buffering.
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public TekLabelledNumericInput(LayoutManager layout, boolean isDoubleBuffered)
{
	super(layout, isDoubleBuffered);
	initialize();
}

/**
 * Creates the input with the given buffering.
 * @param isDoubleBuffered boolean
 */
public TekLabelledNumericInput(boolean isDoubleBuffered)
{
	super(isDoubleBuffered);
	initialize();
}

/**
 * activate() - takes the GP knob and shows the border and keypad icon
 */
private void activate()
{
  if (getTextField().isEnabled())
  {
    // Without an application bridge there is no GP knob. The border and keypad icon still show,
    // but the knob icon stays inactive.
    if (null != getBridge())
    {
      // The knob's range, step, units, label and value are all loaded from the model before this
      // control is made its owner and the knob is switched on.
      getBridge().setKnobMinValue(getModel().getMinimumValue());
      getBridge().setKnobMaxValue(getModel().getMaximumValue());
      getBridge().setKnobResolution(getModel().getResolution());
      getBridge().setKnobUnits(getModel().getUnits());
      getBridge().setKnobLabel(getLabel().getText());
      getBridge().setKnobValue(getModel().getValue());
      getBridge().setKnobOwner(this);
      getBridge().setKnobActive(true);

      setKnobOwner(true);
    }

    // Set the border on the panel.
    getEtchedPanel().setBorder(getCustomBorder());

    // Add the keypad back into the panel
    getKeypadAndTextFieldPanel().add(getKeypadIcon(), BorderLayout.WEST);
    // Re-adds the icon that deactivate removed; validate lays the row out again after that change.
    validate();
    repaint();
  }
}

/**
 * deactivate() - remove the surrounding border and restores the text in the field
 * if the knobModel is not null.
 */
private void deactivate()
{
  // Text typed but not yet committed with Enter is applied here, while this control still owns the
  // knob and before ownership is released.
  ensureTextFieldValueIsValid();
  // Remove the listener for the bridge if necessary...
  ApplicationBridgeInterface bridge = getBridge();
  if (null != bridge)
  {
    if (knobOwner)
    {
      bridge.setKnobOwner(null);
      bridge.setKnobActive(false);
    }

    bridge.removePropertyChangeListener(this);
  }
  setKnobOwner(false);

  // Remove the border from the panel.
  getEtchedPanel().setBorder(null);
  // The keypad icon is shown only while the control is active.
  getKeypadAndTextFieldPanel().remove(getKeypadIcon());
  validate();
  repaint();
}

/**
 * Set the value of the text field to the specified value... do min/max checking
 */
private void ensureTextFieldValueIsValid() {
  if (getModel() != null) {
    // The field text is parsed and, if it differs from the model, sent through the knob. The model
    // then takes whatever value the knob reports, and the field is rewritten if that differs from
    // what was sent. With no bridge, a changed value leaves both the model and the field as they
    // are.
    double oldValue = getModel().getValue();
    double newValue = getNewTextFieldValue(oldValue);

    // An equal value still rewrites the field in formatted form, e.g. "0.0043" against a model
    // value of 0.0043 with units V becomes "4.3mV".
    if (oldValue != newValue) {
      if (getBridge() != null) {
        getBridge().setKnobValue(newValue);

        updateAssociatedProperty(getBridge().getKnobValue());
        if(newValue != getBridge().getKnobValue()) {
          setTextFieldValue(String.valueOf(getBridge().getKnobValue()));
        }
      }
    } else {
      //Force textField value in synch with model
      setTextFieldValue(String.valueOf(getModel().getValue()));
    }
  }
}

/**
 * Any failure to reach the registry counts as no bridge; every caller checks for null.
 */
private ApplicationBridgeInterface getBridge() {
   ApplicationBridgeInterface bridge = null;

   try {
     bridge = ScopeProxyRegistry.getRegistry().getApplicationBridgeProxy();
   } catch(Exception exc) {
     bridge = null;
   }

   return bridge;
}

private int getCaretPosition() {
  return getTextField().getText().length();
}

  private String getCurrentText() {
    synchronized( currentText ) {
      return currentText;
    }
  }
/**
 * getCustomBorder() - Get the border shown while this control is active
 * @return LineBorder
 */
private LineBorder getCustomBorder()
{
	return new LineBorder( PhoenixLookAndFeel.PHX_LIGHT_BLUE );
}

/**
 * getDesiredMPKnob()
 * @return the desired mp knob number for this control
 */
public int getDesiredMPKnob()
{
  return getMPKnobIcon().getDesiredMPKnob();
}

/**
 * getEtchedPanel() - Get the panel which contains the label and the textField
 * @return The etched panel
 */
private JPanel getEtchedPanel() {
	// The field is assigned before the layout is built, because getEtchedPanelBoxLayout calls back
	// into this getter. Having the field already set stops that call from recursing.
	if (ivjEtchedPanel == null) {
		try {
			ivjEtchedPanel = new JPanel();
			ivjEtchedPanel.setName("EtchedPanel");
			ivjEtchedPanel.setLayout(getEtchedPanelBoxLayout());
			ivjEtchedPanel.setAlignmentY(0.5F);
			// Fixed VGA size of 84x47; mapToXGA rescales it on XGA displays.
			ivjEtchedPanel.setMaximumSize(new Dimension(84, 47));
			ivjEtchedPanel.setPreferredSize(new Dimension(84, 47));
			ivjEtchedPanel.setAlignmentX(0.5F);
			ivjEtchedPanel.setMinimumSize(new Dimension(84, 47));
			getEtchedPanel().add(getLabel(), getLabel().getName());
			getEtchedPanel().add(getKeypadAndTextFieldPanel(), getKeypadAndTextFieldPanel().getName());
		} catch (Throwable ivjExc) {handleException(ivjExc); }
	}
	return ivjEtchedPanel;
}

/**
 * Called only from getEtchedPanel after ivjEtchedPanel is set. It stacks the label above the
 * keypad/field row.
 */
private BoxLayout getEtchedPanelBoxLayout() {
	BoxLayout ivjEtchedPanelBoxLayout = null;
	try {
		ivjEtchedPanelBoxLayout = new BoxLayout(getEtchedPanel(), BoxLayout.Y_AXIS);
	} catch (Throwable ivjExc) {handleException(ivjExc); }
	return ivjEtchedPanelBoxLayout;
}

/**
 * getKeypadAndTextFieldPanel() - returns the panel containing the keypad and text field.
 * @return JPanel
 */
private JPanel getKeypadAndTextFieldPanel() {
	if (ivjKeypadAndTextFieldPanel == null) {
		try {
			ivjKeypadAndTextFieldPanel = new JPanel();
			ivjKeypadAndTextFieldPanel.setName("KeypadAndTextFieldPanel");
			ivjKeypadAndTextFieldPanel.setLayout(new BorderLayout());
			ivjKeypadAndTextFieldPanel.setAlignmentY(0.5F);
			ivjKeypadAndTextFieldPanel.setMaximumSize(new Dimension(75, 20));
			ivjKeypadAndTextFieldPanel.setPreferredSize(new Dimension(75, 20));
			ivjKeypadAndTextFieldPanel.setAlignmentX(0.5F);
			ivjKeypadAndTextFieldPanel.setMinimumSize(new Dimension(75, 20));
			// The icon goes on the left and the field fills the rest. activate and deactivate add
			// and remove the icon at WEST.
			getKeypadAndTextFieldPanel().add(getKeypadIcon(), BorderLayout.WEST);
			getKeypadAndTextFieldPanel().add(getTextField(), BorderLayout.CENTER);
		} catch (Throwable ivjExc) {handleException(ivjExc); }
	}
	return ivjKeypadAndTextFieldPanel;
}

/**
 * getKeypadIcon() - returns a JLabel which represents the icon for this control
 * @return JLabel
 */
private JLabel getKeypadIcon()
{
	if (ivjKeypadIcon == null) {
		try {
			ivjKeypadIcon = new JLabel();
			ivjKeypadIcon.setName("KeypadIcon");
			ScopeInfo si = ScopeInfo.getScopeInfo();
			if (si.isXVGADisplay()) {
			  ivjKeypadIcon.setIcon(new ImageIcon(this.getClass().getResource("/keypad_xga.gif")));
			} else {
			  ivjKeypadIcon.setIcon(new ImageIcon(this.getClass().getResource("/keypad.gif")));
			}
			ivjKeypadIcon.setText("");
		} catch (Throwable ivjExc) {handleException(ivjExc); }
	}
	return ivjKeypadIcon;
}

/**
 * getLabel() - returns the Label on this control
 * @return TekLabel - returns the Label object for this control
 */
private TekLabel getLabel()
{
	if (ivjLabel == null) {
		try {
			ivjLabel = new TekLabel();
			ivjLabel.setName("Label");
			// Placeholder until labelSetText or setTitle is called.
			ivjLabel.setText("?????");
			ivjLabel.setMaximumSize(new Dimension(75, 19));
			ivjLabel.setHorizontalTextPosition(SwingConstants.CENTER);
			ivjLabel.setPreferredSize(new Dimension(75, 19));
			ivjLabel.setAlignmentX(0.5F);
			ivjLabel.setMinimumSize(new Dimension(75, 19));
			ivjLabel.setHorizontalAlignment(SwingConstants.CENTER);
		} catch (Throwable ivjExc) {handleException(ivjExc); }
	}
	return ivjLabel;
}

/**
 * Gets the knob model of this control, creating a default one if none is set.
 */
public KnobControllerModel getModel()
{
  // Never returns null: a default model is created on first use.
  if (null == model)
  {
		model = new KnobControllerModel();
  }
	return model;
}

/**
 * getMPKnobIcon()
 * @return MPKnobIcon
 */
private MPKnobIcon getMPKnobIcon()
{
	if (ivjMPKnobIcon == null) {
		try {
			ivjMPKnobIcon = new MPKnobIcon();
			ivjMPKnobIcon.setName("MPKnobIcon");
		} catch (Throwable ivjExc) {handleException(ivjExc); }
	}
	return ivjMPKnobIcon;
}

private double getNewTextFieldValue(double oldValue)
{
  StringBuffer valTok = new StringBuffer();
  String suffix = "";

  if (null != getTextField())
  {
    String strNumber = getTextField().getText();

    if (null != strNumber && strNumber.length() > 0)
    {
      // A plain number, including exponent form such as "4.3E-3", is taken as it is.
      try
      {
        // Try to convert it to a number without adjusting exponents.
        return Double.valueOf(strNumber).doubleValue();
      }
      catch (NumberFormatException nfeNumber)
      {
        // The suffix letters are delimiters returned as tokens, so the text splits into the
        // number, the suffix and whatever follows. Example: "4.3mV" gives "4.3", "m" and "V",
        // which yields 4.3E-3.
        StringTokenizer tok = new StringTokenizer( strNumber.trim(),"fpnumkMGT", true);
        if (tok.hasMoreTokens())
          strNumber = tok.nextToken();
        if (tok.hasMoreTokens())
          suffix = tok.nextToken();

        // The suffix counts only if it follows a digit directly. "4.3 mV" ends its first token in
        // a blank, so the suffix is dropped and the result is 4.3. "m5" yields the token "m",
        // which has no digits, so the old value is kept.
        if (!Character.isDigit( strNumber.charAt(strNumber.length()-1)))
          suffix = "";

        try
        {
          // Append the digits to a string token
          for (int ii = 0; ii <= strNumber.length()-1; ii++)
          {
            // Only digits, '.' and '-' are kept, wherever they stand. Text such as "1-2" or
            // "1.2.3" then fails to parse and the old value is returned.
            if (Character.isDigit(strNumber.charAt(ii)) || strNumber.charAt(ii) == '.' || strNumber.charAt(ii) == '-')
            {
              valTok = valTok.append(strNumber.charAt(ii));
            }
          }

          String strDigits = valTok.toString();
          if (strDigits.length() <= 0)
          {
            return oldValue;
          }

          // Convert the digits to a double
          double rtnValue = Double.valueOf(strDigits).doubleValue();

          if (suffix.length() > 0)
          {
            // Now adjust the value based on the suffix
            switch(suffix.charAt(0))
            {
              case 'f':
                // The exponent is appended to the digit string and parsed, so "4.3" with 'm'
                // becomes "4.3E-3". This rounds once, as parsing 0.0043 directly would.
                rtnValue = Double.valueOf(strDigits + "E-15").doubleValue();
                break;
              case 'p':
                rtnValue = Double.valueOf(strDigits + "E-12").doubleValue();
                break;
              case 'n':
                rtnValue = Double.valueOf(strDigits + "E-9").doubleValue();
                break;
              case 'u':
                rtnValue = Double.valueOf(strDigits + "E-6").doubleValue();
                break;
              case 'm':
                rtnValue = Double.valueOf(strDigits + "E-3").doubleValue();
                break;
              case 'k':
                rtnValue = Double.valueOf(strDigits + "E3").doubleValue();
                break;
              case 'M':
                rtnValue = Double.valueOf(strDigits + "E6").doubleValue();
                break;
              case 'G':
                rtnValue = Double.valueOf(strDigits + "E9").doubleValue();
                break;
              case 'T':
                rtnValue = Double.valueOf(strDigits + "E12").doubleValue();
                break;
              default:
                break;
            }
          }
          // Return the result
          return rtnValue;
        }
        catch (NumberFormatException nfeException)
        {
          return oldValue;
        }
      }
    }
  }
  // An empty field keeps the old value.
  return oldValue;
}

/**
 * getText()
 * @return String
 */
public String getText()
{
  return getTextField().getText();
}

/**
 * getTextField() - returns the text field for this control
 * @return TekTextField
 */
public TekTextField getTextField()
{
	if (ivjTextField == null) {
		try {
			ivjTextField = new TekTextField();
			ivjTextField.setName("TextField");
			ivjTextField.setMaximumSize(new Dimension(75, 20));
			ivjTextField.setPreferredSize(new Dimension(75, 20));
			ivjTextField.setAlignmentX(0.0F);
			ivjTextField.setMinimumSize(new Dimension(59, 20));
			ivjTextField.setHorizontalAlignment(SwingConstants.CENTER);
		} catch (Throwable ivjExc) {handleException(ivjExc);}
	}
	return ivjTextField;
}

private Runnable getTextFieldUpdater() {
  if( textFieldUpdater == null ) {
    textFieldUpdater = new TextFieldUpdater();
  }
  return textFieldUpdater;
}
/**
 * getTitle()
 * @return String
 */
public String getTitle()
{
	return getLabel().getText();
}

/**
 * handleException(java.lang.Throwable exception) - Handles exceptions within this class
 * by ignoring them.
 * @param e java.lang.Throwable - the exception that was thrown
 */
private void handleException(Throwable e) {}

/**
 * handleKeyboardInput(java.awt.event.KeyEvent e, int iEventType)
 * @param e The key event which was fire of interest
 * @param iEventType The id of the type of key event
 */

private void handleKeyboardInput(KeyEvent e, int iEventType)
{
	// Only Enter acts here; it commits the text through the same path used on focus loss.
	if (iEventType == KeyEvent.KEY_PRESSED)
	{
		if (e.getKeyCode() == KeyEvent.VK_ENTER)
		{
			ensureTextFieldValueIsValid();
		}
	}
}

/**
 * Initializes the connections for this item
 */
private void initialize()
{
	try
	{
    // The knob icon starts inactive, and the deactivate call below completes the inactive state.
    setKnobOwner(false);
  	setName("TekNumericInput");
  	setPreferredSize(new Dimension(94, 47));
  	setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
  	setSize(101, 47);
  	setMaximumSize(new Dimension(94, 47));
  	setMinimumSize(new Dimension(75, 47));

  	add(getEtchedPanel(), getEtchedPanel().getName());
  	add(getMPKnobIcon());
	} catch (Throwable ivjExc) {handleException(ivjExc); }

	// Add an onscreen knob icon to the component
	add(getMPKnobIcon(), getMPKnobIcon().getName());

  // One monitor serves both the panel and the field; mousePressed tells the two sources apart.
  MouseMonitor mm = new MouseMonitor(this);
  this.addMouseListener(mm);
  getTextField().addMouseListener(mm);

  TextFieldMonitor tfm = new TextFieldMonitor();
  getTextField().addKeyListener(tfm);
  FocusMonitor fm = new FocusMonitor();
  getTextField().addFocusListener(fm);

  // Create the keypad popup
  keypadPopup = new KeypadPopup(null, getLabel().getText(), null );
  // The popup reports "keypadValue" to propertyChange. setModel replaces this popup and registers
  // again.
  keypadPopup.addPropertyChangeListener(this);

  // Leaves the control inactive without touching a knob owned by another control. Because the field
  // is still empty, the model value is written into it.
  deactivate();

  // Map the control to XGA if necessary
  ScopeInfo si = ScopeInfo.getScopeInfo();
  // Runs last so that the sizes set above are the ones scaled.
  if (si.isXVGADisplay()) mapToXGA();
}

/**
 * labelGetText()
 * @return String - get the text of the label
 */
public String labelGetText()
{
	return getLabel().getText();
}

/**
 * labelSetText(String sLabel)
 * @param sLabel - the string text to set into this control's label
 */
public void labelSetText(String sLabel)
{
	getLabel().setText(sLabel);
}

/**
 * main(...) - main routine for testing
 * @param args java.lang.String
 */
public static void main(java.lang.String[] args)
{
 	try {
 		UIManager.setLookAndFeel(new PhoenixLookAndFeel());
		JFrame aFrame;
		TekLabelledNumericInput aTekInput;
		aFrame = new JFrame();

		aTekInput = new TekLabelledNumericInput();
 		aTekInput.labelSetText("Num Input");
 		aTekInput.setDesiredMPKnob(1);
		aFrame.setContentPane(aTekInput);
		aFrame.setSize(aTekInput.getSize());
		aFrame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			};
		});
        aFrame.setVisible(true);
	} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
	}
}

/**
 * Map all onscreen components to XGA display size.
 */
private void mapToXGA()
{
		// This is the size set in initialize, 101x47. The parts below are scaled from fixed VGA
		// sizes.
		int prefWidth = this.getWidth();
		int prefHeight = this.getHeight();

  // Get the instance of the DisplaySizeMapper
  DisplaySizeMapper dsm = DisplaySizeMapper.getDisplaySizeMapper();

  // Map the panel
  dsm.mapPreferredSizeVGAToXGA(this, prefWidth, prefHeight);

  // Map the mpKnob
  int iKnobWidth = 15;
  dsm.mapPreferredSizeVGAToXGA(ivjMPKnobIcon, iKnobWidth, 41);
  dsm.mapMaximumSizeVGAToXGA(ivjMPKnobIcon, iKnobWidth, 41);
  dsm.mapMinimumSizeVGAToXGA(ivjMPKnobIcon, iKnobWidth, 41);

  // Map the etched panel
  dsm.mapPreferredSizeVGAToXGA(ivjEtchedPanel, 84, prefHeight);	
  dsm.mapMaximumSizeVGAToXGA(ivjEtchedPanel, 84, prefHeight);	
  dsm.mapMinimumSizeVGAToXGA(ivjEtchedPanel, 84, prefHeight);	

  // Map the label
  dsm.mapPreferredSizeVGAToXGA(ivjLabel, 75, 19);	
  dsm.mapMaximumSizeVGAToXGA(ivjLabel, 75, 19);	
  dsm.mapMinimumSizeVGAToXGA(ivjLabel, 75, 19);	

  // Map the keypad panel
  dsm.mapPreferredSizeVGAToXGA(ivjKeypadAndTextFieldPanel, 75, 20);
  dsm.mapMaximumSizeVGAToXGA(ivjKeypadAndTextFieldPanel, 75, 20);
  dsm.mapMinimumSizeVGAToXGA(ivjKeypadAndTextFieldPanel, 75, 20);

  // Map the textField
  dsm.mapPreferredSizeVGAToXGA(ivjTextField, 75, 20);
  dsm.mapMaximumSizeVGAToXGA(ivjTextField, 75, 20);
  dsm.mapMinimumSizeVGAToXGA(ivjTextField, 75, 20);
}

/**
 * propertyChange(PropertyChangeEvent)
 * @param pce PropertyChangeEvent
 */
public void propertyChange(PropertyChangeEvent pce)
{
	// Events come from three sources: "knobValue" from the bridge, "keypadValue" from the popup as
	// a String, and "value" from the model.
	if ( pce.getPropertyName().equals("knobValue") )
	{
		updateAssociatedProperty( ((Double) pce.getNewValue()).doubleValue() );
	}
	if ( pce.getPropertyName().equals("keypadValue") )
	{
    String strValue = (String) pce.getNewValue();

    // Then update the model from here...
    updateAssociatedProperty(new Double(strValue).doubleValue());
	}
	if ( pce.getPropertyName().equals("value"))
	{
		// A change in the model value refreshes both the field and the keypad limits.
		setTextFieldValue(String.valueOf(getModel().getValue()));
    keypadPopup.setMMinValue( String.valueOf(getModel().getMinimumValue()) );
    keypadPopup.setMMaxValue( String.valueOf(getModel().getMaximumValue()) );
	}
}

/**
 * releaseKnob()
*/
public void releaseKnob() {}

  private void setCurrentText(String newText) {
    synchronized( currentText ) {
      currentText = newText;
    }
  }
/**
 * setDesiredMPKnob(int iKnob)
 * @param iKnob - the MP Knob on which this component will reside
 */
public void setDesiredMPKnob(int iKnob)
{
  getMPKnobIcon().setDesiredMPKnob(iKnob);
}

/**
 * Override setEnabled to force the TextField enabled state to be
 * set to the same state.
 * @param enabled boolean
 */
public void setEnabled(boolean enabled)
{
  // The field is made non-editable as well as disabled. activate and mousePressed both check
  // isEnabled, so a disabled control never takes the knob or opens the keypad.
  super.setEnabled(enabled);

  // Set the text field enabled state the same.
  getTextField().setEnabled(enabled);
  getTextField().setEditable(enabled);
}

/**
 * setKnobOwner(boolean aFlag)
 * Records the ownership of the control and takes the necessary steps
 * to activate/deactivate the MPKnobIcon
 * @param aFlag boolean - true if the control has ownership of the GP knob
 */
private void setKnobOwner(boolean aFlag)
{
	knobOwner = aFlag;

  if (knobOwner)
  {
    getMPKnobIcon().activate();
  }
  else
  {
    getMPKnobIcon().deactivate();
  }
}

/**
 * setModel(KnobControllerModel aKnobModel)
 * registers this control as a listener on the new model and then
 * creates a new popup using the new model
 * @param aKnobModel
 */
public void setModel(KnobControllerModel aKnobModel)
{
	// aKnobModel must not be null. The popup is rebuilt so it carries the new units and limits,
	// and the current label text becomes its title.
	model = aKnobModel;
	model.addPropertyChangeListener(this);
	setTextFieldValue(String.valueOf(aKnobModel.getValue()));

  // Refresh the popup because of the model change.
  keypadPopup = new KeypadPopup( null, getLabel().getText(), getModel().getUnits(),
                                 new Double( getModel().getMinimumValue()).toString(),
                                 new Double( getModel().getMaximumValue()).toString());
  keypadPopup.addPropertyChangeListener(this);
}

/**
 * setTextFieldValue(String s) - set the text field value to the string
 * passed in.
 * @param strValue
 */
private void setTextFieldValue(String strValue)
{
	String strValText = "";
	String strSuffix = "";
	NumberToScientificFormatter esf = new NumberToScientificFormatter();

	// strValue must be a number that Double.valueOf accepts; anything else throws
	// NumberFormatException to the caller.
	esf.setValueToConvert(Double.valueOf(strValue).doubleValue());
	esf.setNumberOfDigits(6);
	String strValueTemp = esf.stringForValue();

	// Split off a trailing suffix letter, if any
	if (Character.isLetter(strValueTemp.charAt(strValueTemp.length()-1)))
	{
		// A trailing letter is taken as the suffix and re-attached after the zeros are trimmed.
		strSuffix = strSuffix + strValueTemp.charAt(strValueTemp.length()-1);
		strValueTemp = strValueTemp.substring(0,strValueTemp.length()-1);
	}

	// Remove the leading blanks which are inserted by the esf if necessary.
	if (strValueTemp.indexOf("  ") >= 0)
	{
		strValText = strValueTemp.substring(2,strValueTemp.length());
	}
	else
	{
		strValText = strValueTemp;
	}

  // Adjust the text to chop the trailing zeros off the number
  int iLastNonZeroIndex = strValText.length()-1;
  // The loop stops at index 1, so the first character always survives. "4.30000" trims to "4.3".
  // "5.00000" backs up to the '.', which is then dropped, giving "5".
  while (iLastNonZeroIndex > 1)
  {
    if (strValText.charAt(iLastNonZeroIndex) == '0')
    {
      iLastNonZeroIndex--;
    }
    else break;
  }

  // Keep all digits up to and including the last non-zero one.  If that
  // last character is the decimal point, drop it as well.
  if (strValText.charAt(iLastNonZeroIndex) != '.')
  {
    iLastNonZeroIndex++;
  }
  strValText = strValText.substring(0,iLastNonZeroIndex);

	// Now form the string to set into the field.
	// If the units are specified, append them.  Otherwise just append any suffix.
  if (null != getModel().getUnits() && getModel().getUnits().length() > 0)
  {
    // Suffix and units are appended with no blank between them, e.g. "4.3mV". getNewTextFieldValue
    // reads a suffix back only in that form.
    setCurrentText(strValText + strSuffix + getModel().getUnits());
  }
  else
  {
    if (strSuffix.trim().equals(""))
      setCurrentText(strValText + strSuffix);
    else setCurrentText(strValText + strSuffix);
  }

  // The field is touched only when the text changes. On the event dispatch thread it is set at
  // once; from any other thread the shared updater is queued.
  if( !getCurrentText().equals( getTextField().getText() ) ) {
    if( SwingUtilities.isEventDispatchThread() ) {
        getTextField().setText( getCurrentText() );
        getTextField().setCaretPosition( getCaretPosition() );
        getTextField().setSelectionStart(0);
        getTextField().setSelectionEnd(0);
        getTextField().repaint();
    } else {
      SwingUtilities.invokeLater(getTextFieldUpdater());
    }
  }
}

/**
 * setTitle(String aNewTitle) - set the text of the label object on
 * this control
 * @param aNewTitle - the new title for this control's label
 */
public void setTitle(String aNewTitle)
{
	getLabel().setText(aNewTitle);
  // keypadPopup is created in initialize, so this call is valid after construction.
  keypadPopup.setTitle(aNewTitle);
}

/**
 * textFieldGetText()
 * @return String - get the text of the textField object
 */
public String textFieldGetText()
{
	return getTextField().getText();
}

/**
 * textFieldSetText(String aTextField)
 * @param aTextField - text to set into the text field
 */
public void textFieldSetText(String aTextField)
{
  // With units, the text must be numeric and is reformatted. Without units, it is shown verbatim.
  if (getModel().getUnits().length() > 0)
  {
    setTextFieldValue(aTextField);
  }
  else
  {
    setCurrentText( aTextField );
    if( SwingUtilities.isEventDispatchThread() ) {
        getTextField().setText( getCurrentText() );
        getTextField().setCaretPosition( getCaretPosition() );
        getTextField().setSelectionStart(0);
        getTextField().setSelectionEnd(0);
        getTextField().repaint();
    } else {
      SwingUtilities.invokeLater(getTextFieldUpdater());
    }
  }
}

/**
 * updateAssociatedProperty(double value)
 * @param value - the new value to the model
 */
protected void updateAssociatedProperty(double value)
{
  if(null != getModel())
  {
	  // The event is fired as "numbericInputValue", spelled exactly so, and listeners must use
	  // that name. Component.firePropertyChange sends nothing when the old and new Doubles are
	  // equal, so an unchanged value raises no event.
	  double oldValue = new Double(getModel().getValue()).doubleValue();
	  getModel().setValue(value);

	  // Fire the new value for the property that is associated with this control
	  firePropertyChange("numbericInputValue", new Double(oldValue), new Double(value));
  }
  else System.out.println("Null knobModel... no action taken");
}
}

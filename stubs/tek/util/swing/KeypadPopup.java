// Stand-in for the vendor utility framework's tek.util.swing.KeypadPopup: a modal numeric keypad for a
// knob-controlled value. Digits, sign, exponent and the unit prefixes p n u m k M G are entered; Enter
// checks the number against the minimum and maximum and fires "keypadValue" with it as a plain numeric
// String (prefix turned into the factor), the popup itself as source. Cancel closes without firing.
package tek.util.swing;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import tek.swing.support.KnobControllerModel;

public class KeypadPopup extends JDialog implements ActionListener
{
    private static final String[] KEYS = {
        "7", "8", "9", "G", "M",
        "4", "5", "6", "k", "m",
        "1", "2", "3", "u", "n",
        "0", ".", "-", "E", "p",
        "Back", "Clear", "Cancel", "Enter"};
    private static final String PREFIXES = "pnumkMG";
    private static final double[] FACTORS = {1e-12, 1e-9, 1e-6, 1e-3, 1e3, 1e6, 1e9};

    private final JTextField textField = new JTextField(16);
    private final JLabel unitsLabel = new JLabel(" ");
    private final JLabel statusLabel = new JLabel(" ");
    private String mMinValue = String.valueOf(-Double.MAX_VALUE);
    private String mMaxValue = String.valueOf(Double.MAX_VALUE);

    public KeypadPopup(Frame owner, String title, String units)
    {
        super(owner, title, true);
        setUnits(units);
        JPanel keys = new JPanel(new GridLayout(5, 5, 2, 2));
        for (int i = 0; i < KEYS.length; i++)
        {
            JButton button = new JButton(KEYS[i]);
            button.setActionCommand(KEYS[i]);
            button.setFocusable(false);
            button.addActionListener(this);
            keys.add(button);
        }
        textField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                enter();
            }
        });
        JPanel entry = new JPanel(new BorderLayout(4, 0));
        entry.add(textField, BorderLayout.CENTER);
        entry.add(unitsLabel, BorderLayout.EAST);
        JPanel content = new JPanel(new BorderLayout(0, 4));
        content.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        content.add(entry, BorderLayout.NORTH);
        content.add(keys, BorderLayout.CENTER);
        content.add(statusLabel, BorderLayout.SOUTH);
        setContentPane(content);
        pack();
    }

    public KeypadPopup(Frame owner, String title, String units, String minValue, String maxValue)
    {
        this(owner, title, units);
        setMMinValue(minValue);
        setMMaxValue(maxValue);
    }

    /**
     * Takes the current value, units and limits of the model before the popup is shown.
     */
    public void reInitializeDialog(KnobControllerModel model)
    {
        textField.setText(String.valueOf(model.getValue()));
        setUnits(model.getUnits());
        setMMinValue(String.valueOf(model.getMinimumValue()));
        setMMaxValue(String.valueOf(model.getMaximumValue()));
        statusLabel.setText(" ");
    }

    public void setMMinValue(String minValue)
    {
        mMinValue = minValue;
    }

    public void setMMaxValue(String maxValue)
    {
        mMaxValue = maxValue;
    }

    public void actionPerformed(ActionEvent e)
    {
        String key = e.getActionCommand();
        String text = textField.getText();
        if (key.equals("Enter"))
        {
            enter();
        }
        else if (key.equals("Cancel"))
        {
            setVisible(false);
        }
        else if (key.equals("Clear"))
        {
            textField.setText("");
        }
        else if (key.equals("Back"))
        {
            if (text.length() > 0)
            {
                textField.setText(text.substring(0, text.length() - 1));
            }
        }
        else
        {
            textField.setText(text + key);
        }
    }

    private void enter()
    {
        double value;
        try
        {
            value = parse(textField.getText().trim());
        }
        catch (NumberFormatException e)
        {
            statusLabel.setText("Invalid number");
            return;
        }
        double min = Double.parseDouble(mMinValue);
        double max = Double.parseDouble(mMaxValue);
        if (value < min || value > max)
        {
            statusLabel.setText("Range: " + mMinValue + " to " + mMaxValue);
            return;
        }
        statusLabel.setText(" ");
        setVisible(false);
        firePropertyChange("keypadValue", null, Double.toString(value));
    }

    /**
     * The number typed, with a trailing unit prefix applied as its factor.
     */
    private static double parse(String text)
    {
        if (text.length() > 0)
        {
            int prefix = PREFIXES.indexOf(text.charAt(text.length() - 1));
            if (prefix != -1)
            {
                return Double.parseDouble(text.substring(0, text.length() - 1)) * FACTORS[prefix];
            }
        }
        return Double.parseDouble(text);
    }

    private void setUnits(String units)
    {
        unitsLabel.setText(units == null || units.length() == 0 ? " " : units);
    }
}

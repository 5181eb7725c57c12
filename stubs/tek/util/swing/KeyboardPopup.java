// Stand-in for the vendor utility framework's tek.util.swing.KeyboardPopup: a modal on-screen keyboard for
// entering text without a physical keyboard. OK (or Enter) fires "keyboardValue" with the typed text, the
// popup itself as source; Cancel closes without firing.
package tek.util.swing;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

public class KeyboardPopup extends JDialog implements ActionListener
{
    private static final String[] ROWS = {"1234567890-_", "qwertyuiop()", "asdfghjkl.,", "zxcvbnm/\\:"};
    private static final String SPACE = "Space";
    private static final String BACK = "Back";
    private static final String CLEAR = "Clear";
    private static final String OK = "OK";
    private static final String CANCEL = "Cancel";

    private final JTextField textField = new JTextField(30);
    private final JToggleButton shiftButton = new JToggleButton("Shift");

    public KeyboardPopup()
    {
        super();
        setModal(true);
        setTitle("Keyboard");
        JPanel keys = new JPanel(new GridLayout(ROWS.length + 1, 1, 0, 2));
        for (int row = 0; row < ROWS.length; row++)
        {
            JPanel rowPanel = new JPanel(new GridLayout(1, 12, 2, 0));
            for (int i = 0; i < ROWS[row].length(); i++)
            {
                rowPanel.add(button(ROWS[row].substring(i, i + 1)));
            }
            keys.add(rowPanel);
        }
        JPanel controls = new JPanel(new GridLayout(1, 6, 2, 0));
        controls.add(shiftButton);
        controls.add(button(SPACE));
        controls.add(button(BACK));
        controls.add(button(CLEAR));
        controls.add(button(OK));
        controls.add(button(CANCEL));
        keys.add(controls);
        textField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                enter();
            }
        });
        JPanel content = new JPanel(new BorderLayout(0, 6));
        content.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        content.add(textField, BorderLayout.NORTH);
        content.add(keys, BorderLayout.CENTER);
        setContentPane(content);
        pack();
    }

    /**
     * Sets the text to edit before the popup is shown.
     */
    public void reInitializeDialog(String initialText)
    {
        setText(initialText);
    }

    public void setText(String text)
    {
        textField.setText(text == null ? "" : text);
    }

    public String getText()
    {
        return textField.getText();
    }

    public void actionPerformed(ActionEvent e)
    {
        String key = e.getActionCommand();
        if (key.equals(OK))
        {
            enter();
        }
        else if (key.equals(CANCEL))
        {
            setVisible(false);
        }
        else if (key.equals(CLEAR))
        {
            textField.setText("");
        }
        else if (key.equals(BACK))
        {
            String text = textField.getText();
            if (text.length() > 0)
            {
                textField.setText(text.substring(0, text.length() - 1));
            }
        }
        else
        {
            String typed = key.equals(SPACE) ? " " : key;
            if (shiftButton.isSelected())
            {
                typed = typed.toUpperCase();
                shiftButton.setSelected(false);
            }
            textField.setText(textField.getText() + typed);
        }
    }

    private void enter()
    {
        setVisible(false);
        firePropertyChange("keyboardValue", null, textField.getText());
    }

    private JButton button(String key)
    {
        JButton button = new JButton(key);
        button.setActionCommand(key);
        button.setMargin(new Insets(2, 2, 2, 2));
        button.setFocusable(false);
        button.addActionListener(this);
        return button;
    }
}

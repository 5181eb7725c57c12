/*
 * Checks that installing PhoenixLookAndFeel makes Swing build Phoenix delegates for combo boxes
 * and tabbed panes and gives its dark blue as the panel background. The look and feel in place
 * before each test is saved and restored afterwards, so other tests in the same JVM keep theirs.
 */
package tek.swing.plaf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PhoenixLookAndFeelTest
{
    private LookAndFeel previous;

    @BeforeEach
    void remember()
    {
        previous = UIManager.getLookAndFeel();
    }

    @AfterEach
    void restore() throws Exception
    {
        UIManager.setLookAndFeel(previous);
    }

    @Test
    void installedLookAndFeelGivesPhoenixComboBoxAndTabbedPaneUIs() throws Exception
    {
        // Installing and creating components happen on the event dispatch thread. An assertion
        // error thrown there reaches the test wrapped by invokeAndWait and fails it.
        SwingUtilities.invokeAndWait(() -> {
            try
            {
                UIManager.setLookAndFeel(new PhoenixLookAndFeel());
            }
            catch (Exception e)
            {
                // A Runnable cannot throw a checked exception, so a failed install is rethrown
                // unchecked to fail the test the same way.
                throw new IllegalStateException(e);
            }
            assertEquals("Phoenix", UIManager.getLookAndFeel().getID());
            assertTrue(new JComboBox().getUI() instanceof PhoenixComboBoxUI);
            assertTrue(new JTabbedPane().getUI() instanceof PhoenixTabbedPaneUI);
            assertEquals(PhoenixLookAndFeel.PHX_DARK_BLUE, UIManager.getColor("Panel.background"));
        });
    }
}

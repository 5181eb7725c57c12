// Stand-in for the vendor utility framework's tek.util.swing.TekAboutDialog: a modal About box that shows
// the application name, nomenclature, version and copyright it is given, with an OK button.
package tek.util.swing;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class TekAboutDialog extends JDialog
{
    private final JLabel appNameLabel = new JLabel(" ", SwingConstants.CENTER);
    private final JLabel nomenclatureLabel = new JLabel(" ", SwingConstants.CENTER);
    private final JLabel versionLabel = new JLabel(" ", SwingConstants.CENTER);
    private final JLabel copyrightLabel = new JLabel(" ", SwingConstants.CENTER);

    public TekAboutDialog()
    {
        super();
        setModal(true);
        setResizable(false);
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        JPanel labels = new JPanel(new GridLayout(4, 1, 0, 4));
        labels.setBorder(BorderFactory.createEmptyBorder(12, 24, 8, 24));
        labels.add(appNameLabel);
        labels.add(nomenclatureLabel);
        labels.add(versionLabel);
        labels.add(copyrightLabel);
        JButton okButton = new JButton("OK");
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                setVisible(false);
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
        buttons.add(okButton);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(labels, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(okButton);
        pack();
    }

    public void setAppName(String appName)
    {
        setLabel(appNameLabel, appName);
    }

    public void setNomeclature(String nomenclature)
    {
        setLabel(nomenclatureLabel, nomenclature);
    }

    public void setVersion(String version)
    {
        setLabel(versionLabel, version);
    }

    public void setCopyright(String copyright)
    {
        setLabel(copyrightLabel, copyright);
    }

    private void setLabel(JLabel label, String text)
    {
        label.setText(text);
        // Off the event thread setText revalidates later; invalidated now, pack sizes the dialog to the new text.
        label.invalidate();
        pack();
    }
}

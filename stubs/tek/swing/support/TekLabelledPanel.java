// Stand-in for the vendor widget kit's tek.swing.support.TekLabelledPanel: a JPanel with an etched, titled
// border whose title uses the look and feel's "LabelledPanel.font" (the
// border's default font where that key is unset).
package tek.swing.support;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

public class TekLabelledPanel extends JPanel
{
    private TitledBorder titledBorder;

    public TekLabelledPanel()
    {
        super();
        titledBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "");
        titledBorder.setTitleFont(UIManager.getFont("LabelledPanel.font"));
        setBorder(titledBorder);
    }

    public void setTitle(String title)
    {
        titledBorder.setTitle(title);
        repaint();
    }
}

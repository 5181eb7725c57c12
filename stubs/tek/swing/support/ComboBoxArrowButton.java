// Stand-in for the vendor widget kit's tek.swing.support.ComboBoxArrowButton: the arrow button of a combo box,
// as Metal's combo box button draws it (icon, optionally with the current value).
package tek.swing.support;

import javax.swing.CellRendererPane;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.plaf.metal.MetalComboBoxButton;

public class ComboBoxArrowButton extends MetalComboBoxButton
{
    public ComboBoxArrowButton(JComboBox comboBox, Icon icon, boolean editable, CellRendererPane currentValuePane,
            JList listBox)
    {
        super(comboBox, icon, editable, currentValuePane, listBox);
    }
}

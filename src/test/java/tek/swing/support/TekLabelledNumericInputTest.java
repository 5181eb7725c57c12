/*
 * Checks that a TekLabelledNumericInput bound to a KnobControllerModel shows each new model value
 * in its text field with an engineering prefix and the model's units, all built on the event
 * dispatch thread.
 */
package tek.swing.support;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class TekLabelledNumericInputTest
{
    @Test
    void modelValueShowsInTextFieldWithSuffixAndUnits() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            TekLabelledNumericInput input = new TekLabelledNumericInput();
            KnobControllerModel model = new KnobControllerModel();
            model.setUnits("V");
            model.setResolution(0.0001);
            model.setMinimumValue(0.0);
            model.setMaximumValue(1.0);
            input.setModel(model);

            // The value is set after setModel, so the field has to follow model changes: 0.0043 V
            // at 0.1 mV resolution reads as 4.3 mV.
            model.setValue(0.0043);
            assertEquals("4.3mV", input.getTextField().getText());

            model.setValue(0.5);
            assertEquals("500mV", input.getTextField().getText());
        });
    }
}

package tek.apps.dso.dvi.meas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import tek.apps.dso.dvi.DVIApp;
import tek.apps.dso.dvi.TestApplication;

class DVIMeasurementTest
{
    @Test
    void selectingByNameFiresChangeAndBecomesTheAlgorithm()
    {
        DVIApp app = TestApplication.start();
        DVIMeasurement measurement = app.getMeasurement();
        List<Object> changes = new ArrayList<>();
        measurement.addPropertyChangeListener("Meas Changed", event -> changes.add(event.getNewValue()));

        measurement.selectAlgorithmNamed("Transmitter Rise and Fall Time");

        assertEquals(List.of("Transmitter Rise and Fall Time"), changes);
        assertEquals("Transmitter Rise and Fall Time", measurement.getAlgorithmName());
        assertSame(measurement.getAlgorithm("Transmitter Rise and Fall Time"), app.getDVIAlgorithm());
        assertSame(app.getDVIAlgorithm(), app.getMeasurementSequencerInterface());
    }
}

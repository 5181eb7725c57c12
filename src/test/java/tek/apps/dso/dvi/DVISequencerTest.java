package tek.apps.dso.dvi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class DVISequencerTest
{
    @Test
    void sequencerStartedWithStopRequestReturnsToReady() throws Exception
    {
        DVISequencer sequencer = TestApplication.start().getSequencer();
        assertTrue(sequencer.isReady());

        CountDownLatch backToReady = new CountDownLatch(1);
        sequencer.addPropertyChangeListener(event -> {
            if ("sequencerState".equals(event.getPropertyName()) && "Ready".equals(event.getNewValue())
                && !sequencer.isSequencing())
                backToReady.countDown();
        });
        // On the event dispatch thread, as the Run/Stop button does.
        EventQueue.invokeAndWait(() -> {
            sequencer.startSequencing();
            sequencer.stopSequencing();
        });

        assertTrue(backToReady.await(60, TimeUnit.SECONDS));
        assertEquals("Ready", sequencer.getActiveStateName());
    }
}

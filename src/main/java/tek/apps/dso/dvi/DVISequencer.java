/*
 * Runs measurements as a two-state machine, "Ready" and "Sequencing", and sizes each run from the
 * selected algorithm, the scope family and the eye-diagram configuration. Remote changes arrive
 * through propertyChange. A request for "Sequencing" while Ready schedules startSequencing on the
 * Swing event thread, and most other requests that differ from the active state are answered by
 * firing the current value back. startSequencing raises the wait request on the event dispatcher's
 * wait monitor before the base sequencer starts, and DVISequencingState lowers it as items
 * execute. initializeStates must run before isStopRequested, which reads the "Sequencing" entry of
 * the state table.
 */
package tek.apps.dso.dvi;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.util.Enumeration;
import java.util.Vector;

import tek.apps.dso.dvi.interfaces.SequencerInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.util.RangeEnumerator;
import tek.util.ReadyState;
import tek.util.SaveRecallObject;
import tek.util.Sequencer;

/**
 * Sequencer with two named states, "Ready" and "Sequencing". It saves and recalls nothing; its
 * remote properties are its state and mode.
 */
public class DVISequencer extends Sequencer implements SequencerInterface, SaveRecallObject
{
    protected String onErrorAction = "Ready";

    public DVISequencer()
    {

    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener)
    {

        // Registers on the inherited property-change support for the one named property only, not
        // for every property.
        propertyChange.addPropertyChangeListener(propertyName, listener);

    }

    public String defaultSettingString()
    {

        // Default section written with CRLF line endings: a "[Sequencer]" header followed by
        // onErrorAction=Pause.
        return new StringBuffer().append("[Sequencer]\r\n").append("onErrorAction=Pause\r\n").toString();

    }

    public Enumeration getSequenceEnumeration()
    {

        Enumeration enumeration = null;
        // The enumeration runs from lowValue, which stays 1, up to highValue, which the branches
        // below choose.
        int highValue = 1;
        int lowValue = 1;

        // The acquisition count matters only for eye diagrams on a 6K scope.
        long iNumAcquisitions = DVIApp.getApplication().getPreferenceModel().getNumberOfAcq();
        String iSelectedAlgorithm = DVIApp.getApplication().getMeasurement().getAlgorithmName();

        // For 6K scopes the number of test points differs from the other scopes
        if (DVIApp.getApplication().is6kScope())
        {
            // On a 6K scope the five eye-diagram algorithms take the acquisition-based bound;
            // Transmitter Rise and Fall Time takes 2 only when the pattern is exactly "VSwing
            // Prp"; every other algorithm takes 1.
            if (!iSelectedAlgorithm.equals("Transmitter Eye Diagram")
                && !iSelectedAlgorithm.equals("Receiver Low-Amplitude Eye Diagram") &&
                !iSelectedAlgorithm.equals("Receiver High-Amplitude Eye Diagram") &&
                !iSelectedAlgorithm.equals("Cable High-Amplitude Eye Diagram") &&
                !iSelectedAlgorithm.equals("Cable Low-Amplitude Eye Diagram"))
            {
                if (!iSelectedAlgorithm.equals("Transmitter Pk-Pk Jitter") &&
                    !iSelectedAlgorithm.equals("Cable Pk-Pk Jitter"))
                {
                    if (iSelectedAlgorithm.equals("Transmitter Rise and Fall Time")) //6k special
                    {
                        if (DVIApp.getApplication().getDataRepository().getDVIEyeConfigData().getVSwingPattern().equals(
                            "VSwing Prp"))
                        {
                            highValue = 2;
                        }
                        else
                        {
                            highValue = 1;
                        }
                    }
                    else
                    {
                        highValue = 1;
                    }
                }
                else
                { //for phase jitter, only test 1 point
                    highValue = 1;
                }
            }
            else
            { //eye diagrams: one item per 100 acquisitions
                // Long division truncates before the cast: 1000 acquisitions give 10, 250 give 2,
                // and fewer than 100 give 0.
                highValue = (int) (iNumAcquisitions / 100);
            }
        }
        else
       {
            // On other scopes both cable eye diagrams and Transmitter Rise and Fall Time take 2.
            // Transmitter Eye Diagram takes 2 only when mode and pattern match the two literals
            // exactly as written, and every other algorithm takes 1.
            if (iSelectedAlgorithm.equals("Cable High-Amplitude Eye Diagram") ||
                iSelectedAlgorithm.equals("Cable Low-Amplitude Eye Diagram") ||
                iSelectedAlgorithm.equals("Transmitter Rise and Fall Time"))
            {
                highValue = 2;
            }
            else if (iSelectedAlgorithm.equals("Transmitter Pk-Pk Jitter") ||
                     iSelectedAlgorithm.equals("Cable Pk-Pk Jitter"))
            {
                highValue = 1;
            }
            else if (iSelectedAlgorithm.equals("Transmitter Eye Diagram"))
            {
                if (DVIApp.getApplication().getDataRepository().getDVIEyeConfigData().getVSwingMode().equals(
                            " VSwing Mode Pattern"))
                {
                    if (DVIApp.getApplication().getDataRepository().getDVIEyeConfigData().getVSwingPattern().equals(
                        " VSwing Hcp"))
                    {
                        highValue = 2;
                    }
                    else
                    {
                        highValue = 1;
                    }
                }
                else
                {
                    highValue = 1;
                }
            }
            else
            {
                highValue = 1;

            }
        }
        enumeration = new RangeEnumerator(lowValue, highValue);

        return enumeration;

    }

    public void initializeStates()
    {
        // These keys are the names that isReady, isSequencing, isStopRequested and propertyChange
        // compare against, and activating "Ready" makes it the starting state.
        getStates().put("Ready", new ReadyState(this));
        getStates().put("Sequencing", new DVISequencingState(this));
        activateState("Ready");
    }

    public boolean isReady()
    {
        return getActiveStateName().equals("Ready");
    }

    public boolean isSequencing()
    {
        return getActiveStateName().equals("Sequencing");
    }

    public synchronized boolean isStopRequested()
    {
        // The cast depends on initializeStates having stored a DVISequencingState under
        // "Sequencing"; the method is synchronized on this sequencer.
        DVISequencingState sequencingState = (DVISequencingState) getStates().get("Sequencing");
        return sequencingState.isUserStopRequested();
    }

    public void propertyChange(PropertyChangeEvent event)
    {
        try
        {
            String property = event.getPropertyName();
            // Measurement changes stop here and are not passed to the base class.
            if (property.equals("measurement"))
            {
                // measurement changes are ignored here
            }
            else if (property.equals("sequencerMode"))
            {
                String value = (String) event.getNewValue();
                // Only "Single" is accepted; any other value, such as "Continuous", fires
                // sequencerMode with the old value as the new one, reporting that the mode did not
                // change.
                if (value.equals("Single"))
                {
                    setSequencingMode("Single");
                }
                else
                {
                    firePropertyChange("sequencerMode", null, event.getOldValue());
                }
            }
            else if (property.equals("sequencerState"))
            {
                String state = (String) event.getNewValue();
                // A request naming the state already active is ignored without any event.
                if (false == state.equals(getActiveStateName()))
                {
                    if (state.equals("Sequencing"))
                    {
                        // A "Sequencing" request is acted on only from Ready; from any other state
                        // it is dropped without echoing.
                        if (getActiveStateName().equals("Ready"))
                        {
                            // Started on the event dispatch thread, as the Run/Stop button starts
                            // it: the panels are rebuilt when the run starts.
                            javax.swing.SwingUtilities.invokeLater(new Runnable()
                            {
                                public void run()
                                {
                                    startSequencing();
                                }
                            });
                        }
                    }
                    else if (state.equals("Ready"))
                    {
                        // A "Ready" request during a run does not stop it; the current state
                        // "Sequencing" is fired back instead. From a state other than Sequencing,
                        // the request does nothing.
                        if (getActiveStateName().equals("Sequencing"))
                        {
                            firePropertyChange("sequencerState", null, this.getActiveStateName());
                        }
                    }
                    else
                    {
                        // An unrecognised state name is rejected by firing the current state back
                        // to listeners.
                        firePropertyChange("sequencerState", null, this.getActiveStateName());
                    }
                }
            }
            else
            {
                super.propertyChange(event);
            }
        }
        catch (Throwable throwable)
        {
            throwable.printStackTrace();
        }
    }

    public void recallFromReader(BufferedReader reader)
    {

    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener)
    {

        propertyChange.removePropertyChangeListener(propertyName, listener);
    }

    public void saveToStream(DataOutputStream stream)
    {
    }

    public void startSequencing()
    {
        ///Set waitflag to be true to wait for completion of readback.
        ScopeProxyRegistry.getRegistry().getEventDispatcherProxy().getAWaitMonitor().setWaitRequest(
                true);

        super.startSequencing();
    }

    public Vector submitPropertyNames()
    {

        // Only these two names are submitted, and DVIVariableDispatcher forwards events only for
        // names that programmables submit.
        Vector propertyNames = new Vector();
        propertyNames.addElement(SEQUENCER_STATE);
        propertyNames.addElement("sequencerMode");
        return propertyNames;
    }

}

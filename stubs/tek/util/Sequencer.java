// Stand-in for the vendor utility framework's tek.util.Sequencer: a state machine of named states
// ("Ready", "Sequencing", registered by the subclass in initializeStates(), which the constructor calls).
// activateState announces the change as "sequencerState" (new value = state name); start and stop
// requests go to the active state. The sequencing mode ("Single" by default) is announced as
// "sequencerMode". No sequencer lock is held while listeners run or while the sequence runs.
package tek.util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Enumeration;
import java.util.Hashtable;

public abstract class Sequencer implements Programmable
{
    protected transient PropertyChangeSupport propertyChange = new PropertyChangeSupport(this);
    private final Hashtable states = new Hashtable();
    private final Object stateLock = new Object();
    private volatile SequencerState activeState = null;
    private volatile String activeStateName = "";
    private String sequencingMode = "Single";

    protected Sequencer()
    {
        super();
        initializeStates();
    }

    public abstract void initializeStates();

    public abstract Enumeration getSequenceEnumeration();

    protected Hashtable getStates()
    {
        return states;
    }

    /**
     * Makes the named state active, announces it and then lets it start its work. Unknown names are
     * ignored.
     */
    public void activateState(String name)
    {
        SequencerState state = (SequencerState) states.get(name);
        if (state == null)
        {
            return;
        }
        String oldName;
        synchronized (stateLock)
        {
            oldName = activeState == null ? null : activeStateName;
            activeState = state;
            activeStateName = name;
        }
        firePropertyChange("sequencerState", oldName, name);
        state.activate();
    }

    public String getActiveStateName()
    {
        return activeStateName;
    }

    public void startSequencing()
    {
        activeState.startSequencing();
    }

    public void stopSequencing()
    {
        activeState.stopSequencing();
    }

    public String getSequencingMode()
    {
        return sequencingMode;
    }

    public void setSequencingMode(String mode)
    {
        String oldMode = sequencingMode;
        sequencingMode = mode;
        firePropertyChange("sequencerMode", oldMode, mode);
    }

    public void propertyChange(PropertyChangeEvent event)
    {
    }

    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        propertyChange.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        propertyChange.removePropertyChangeListener(listener);
    }

    public void firePropertyChange(String propertyName, Object oldValue, Object newValue)
    {
        propertyChange.firePropertyChange(propertyName, oldValue, newValue);
    }
}

// Stand-in for the vendor utility framework's tek.util.RemoteVariableDispatcher: links Programmables to the
// instrument's remote variables. Once activated it listens to each programmable and writes every change to
// the instrument variable of the same name (value text from processEvent), and registers the programmable
// with the scope's event dispatcher so remote changes of its variables reach its propertyChange.
package tek.util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Vector;

import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.tds.proxies.EventDispatcherProxy;

public class RemoteVariableDispatcher implements PropertyChangeListener
{
    private static RemoteVariableDispatcher aDispatcher = null;
    private final Vector programmables = new Vector();
    private boolean active = false;

    public RemoteVariableDispatcher()
    {
        super();
    }

    public static synchronized RemoteVariableDispatcher getDispatcher()
    {
        if (aDispatcher == null)
        {
            aDispatcher = new RemoteVariableDispatcher();
        }
        return aDispatcher;
    }

    public static synchronized void setDispatcher(RemoteVariableDispatcher dispatcher)
    {
        aDispatcher = dispatcher;
    }

    public Vector getProgrammables()
    {
        return programmables;
    }

    public void activateProgrammables()
    {
        if (active)
        {
            return;
        }
        active = true;
        for (Enumeration e = programmables.elements(); e.hasMoreElements(); )
        {
            attach((Programmable) e.nextElement());
        }
    }

    public void addProgrammable(Programmable programmable)
    {
        if (programmables.contains(programmable))
        {
            return;
        }
        programmables.addElement(programmable);
        if (active)
        {
            attach(programmable);
        }
    }

    /**
     * Detaches the programmable, also when a subclass has already taken it out of getProgrammables().
     */
    public void removeProgrammable(Programmable programmable)
    {
        programmables.removeElement(programmable);
        programmable.removePropertyChangeListener(this);
        if (active)
        {
            eventDispatcher().removeProgrammable(programmable);
        }
    }

    /**
     * Writes the changed property to the instrument variable of the same name.
     */
    public void propertyChange(PropertyChangeEvent event)
    {
        String value = processEvent(event);
        ScopeProxyRegistry.getRegistry().getGpibDevice().send(
            "VARIABLE:VALUE \"" + event.getPropertyName() + "\",\"" + value + "\"");
    }

    /**
     * The text sent for the event's new value.
     */
    protected String processEvent(PropertyChangeEvent event)
    {
        Object value = event.getNewValue();
        return value == null ? "" : value.toString();
    }

    public boolean isValidFileName(String name)
    {
        return name != null && name.trim().length() > 0
            && !TekCommonFileValidation.getTekCommonFileValidation().hasInvalidChar(name);
    }

    /**
     * "On" for on/1, "Off" for off/0 (any case), otherwise null.
     */
    public String toOnOffString(String value)
    {
        if (value == null)
        {
            return null;
        }
        String text = value.trim();
        if (text.equalsIgnoreCase("on") || text.equals("1"))
        {
            return "On";
        }
        if (text.equalsIgnoreCase("off") || text.equals("0"))
        {
            return "Off";
        }
        return null;
    }

    private void attach(Programmable programmable)
    {
        programmable.addPropertyChangeListener(this);
        eventDispatcher().addProgrammable(programmable);
    }

    private EventDispatcherProxy eventDispatcher()
    {
        return (EventDispatcherProxy) ScopeProxyRegistry.getRegistry().getEventDispatcherProxy();
    }
}

/*
 * Filters remote-variable traffic so that only properties of registered programmables reach the
 * base dispatcher, and only in testing mode. addProgrammable records every property name a
 * programmable submits before registering it with the base class, and removeProgrammable removes
 * them again. propertyChange forwards an event only when its name is in that list. processEvent
 * renders a new value as text, limiting doubles to five digits.
 */
package tek.apps.dso.dvi;

import java.beans.PropertyChangeEvent;
import java.util.Enumeration;
import java.util.Vector;

import tek.util.DigitLimitedNumberFormatter;
import tek.util.Programmable;
import tek.util.RemoteVariableDispatcher;

/**
 * The variable dispatcher is basically a RemoteVariableDispatcher except that we change a couple of methods.
 */
public class DVIVariableDispatcher extends RemoteVariableDispatcher
{

    /**
     * Duplicates are kept; Vector.removeElement drops one occurrence per call, so a name shared by
     * two programmables stays valid until both are removed.
     */
    Vector validPropertyNames = new Vector();

    /**
     * Constructor for DVIVariableDispatcher.
     */
    public DVIVariableDispatcher()
    {

        super();

        // provide reference to self.
        RemoteVariableDispatcher.setDispatcher(this);
    }

    public void activateProgrammables()
    {

        // Outside testing mode, activation is skipped entirely.
        if (DVIApp.isTestingMode())
        {
            super.activateProgrammables();
        }
    }

    /**
     * Add a programmable capable of taking part in programming the instrument.
     */
    public void addProgrammable(Programmable newProgrammable)
    {

        // Outside testing mode the programmable is ignored, so none of its names are recorded and
        // propertyChange drops all its events.
        if (DVIApp.isTestingMode())
        {

            Vector propertyNames = newProgrammable.submitPropertyNames();
            for (Enumeration e = propertyNames.elements(); e.hasMoreElements(); )
            {
                String propertyName = (String) e.nextElement();
                validPropertyNames.addElement(propertyName);
            }
            super.addProgrammable(newProgrammable);
        }
    }

    protected String processEvent(PropertyChangeEvent event)
    {

        String valueString;

        // A null new value gives ""; a Double goes through the five-digit formatter; anything else
        // uses toString, so an Integer 3 gives "3".
        if (null != event.getNewValue())
        {
            Object object = event.getNewValue();

            if (object instanceof Double)
            {
                Double doubleValue = (Double) object;
                DigitLimitedNumberFormatter formatter = new DigitLimitedNumberFormatter(5);
                valueString = formatter.stringForValue(doubleValue.doubleValue());
            }
            else
            {
                valueString = event.getNewValue().toString();
            }
        }
        else
        {
            valueString = "";
        }

        return valueString;
    }

    /**
     * Forwards the event only if its property name belongs to a registered programmable.
     */
    public void propertyChange(PropertyChangeEvent event)
    {

        String property = event.getPropertyName();

        // Linear scan; the first match forwards the event once and stops, so duplicate names do
        // not cause repeat deliveries.
        for (Enumeration e = validPropertyNames.elements(); e.hasMoreElements(); )
        {
            String validProperty = (String) e.nextElement();
            if (validProperty.equals(property))
            {
                super.propertyChange(event);
                break;
            }
        }
    }

    /**
     * Remove a programmable capable of taking part in programming the instrument.
     */
    public void removeProgrammable(Programmable oldProgrammable)
    {

        // Unlike addProgrammable, removal does not check testing mode, so the names are taken out
        // of the valid list in every mode.
        Vector propertyNames = oldProgrammable.submitPropertyNames();
        for (Enumeration e = propertyNames.elements(); e.hasMoreElements(); )
        {
            String propertyName = (String) e.nextElement();
            validPropertyNames.removeElement(propertyName);
        }

        getProgrammables().removeElement(oldProgrammable);

        super.removeProgrammable(oldProgrammable);
    }
}

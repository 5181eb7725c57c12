package tek.util;

import java.beans.PropertyChangeEvent;

import tek.apps.dso.proxies.CursorSystemInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;

/**
 * Allow monitoring of the "selected vbars position" so that we won't do unneeded work on a
 * result. This is just a bogus implementation for the time being.
 */
public abstract class CursorTrackingResultProfiler extends ResultProfiler {
	/**
	 * Monitors both cursor properties and listens for their changes. deactivate removes each of
	 * the three registrations.
	 */
	protected void activate() {
		CursorSystemInterface tmp = ScopeProxyRegistry.getRegistry().getCursorSystemProxy();

		super.activate();
		tmp.addMonitorFor("cursor function");
		tmp.addMonitorFor("selected vbar position");
		tmp.addPropertyChangeListener(this);
	}
	protected void deactivate() {
		super.deactivate();
		CursorSystemInterface tmp = ScopeProxyRegistry.getRegistry().getCursorSystemProxy();

		tmp.removeMonitorFor("cursor function");
		tmp.removeMonitorFor("selected vbar position");
		tmp.removePropertyChangeListener(this);
	}
/**
 * The actual implementation: Should this be a singleton ? If we should really provide an artificially high
 * index, it should be a singleton. I'll however count this as screaming for trouble. We'll scream back or get
 * our act cleaned up. 
 * This is an ok implementation but should be providing an error string or something like that. Caveat Emptor !!
 */
public double getSelectedResult() {
	// Returned unchanged when the destination waveform is not selected, so callers get -1.0e99
	// there.
	double selectedCursorResult = -1.0e99;		// Just an artificially high value

	/* First thing to determine - Is the current profiler associated the destination waveform
	 * that is currently selected? 
	 * There is a real possibility that we can get the selected VBARS position and index into the
	 * calc array and get back something real
	 * 	Okay let us do it this way: 
	 * 		If this is the currently selected waveform
	 * 		then 
	 * 			Get the selected VBARS position
	 * 			This is between 0 & (n-1) for an array
	 * 				Cast to (int)
	 * 			Index into the array
	 *	Get the results that match this VBARS position 
	 */

	if (true == isDestinationWaveformSelected()) {
		// Get the cursor position
		int index = (int)ScopeProxyRegistry.getRegistry().getCursorSystemProxy().getSelectedVbarsPosition();

		/* This is cheating !! Cursor position was set to 0 initially, the array is supposed to be full 1 */
		if ((index < 0) || (index > (getLength() - 1))) {
			// The cast truncates the vbar position toward zero, e.g. 3.7 gives 3. An out-of-range
			// index is logged and replaced by 0, returning the first sample.
			System.err.println("getSelectedResult::CursorTrackingResultProfiler has index error! \n");
			System.err.println("\tindex value = " + index + "\n");
			index = 0;
		}
		selectedCursorResult = getData()[index];
	}
	return selectedCursorResult;
}
protected boolean isDestinationWaveformSelected() {
	boolean aBoolean = ScopeProxyRegistry.getRegistry().getVerticalSystemProxy().isSelectedWaveform(getDestinationName());

	return aBoolean;
}
public void propertyChange(PropertyChangeEvent evt) {
	super.propertyChange(evt);
	// Events are handled only while active, after the superclass has seen them.
	if (this.isActive()) {
		 // "cursor function" changes are consumed without action. A vbar move is re-fired as
		 // "cursorPosition" with a null old value, so it is delivered even when unchanged.
		 if (evt.getPropertyName().equals("cursor function")) {
		 	// take some appropriate action !!
			return;
		 } else {
			 if (evt.getPropertyName().equals("selected vbar position")) {
			 	// take some appropriate action
			 	firePropertyChange("cursorPosition", null, evt.getNewValue());
			 	return;
			 } 
		 }
	}
}
}

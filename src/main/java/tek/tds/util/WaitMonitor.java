package tek.tds.util;

/**
 * The WaitMonitor class implements a dummy-wait mechanism so that a thread can wait till
 * another application calls notify
*/

public class WaitMonitor 
{
	
	protected boolean waitRequest = false;

	/**
	 *  This implements a general request mechanism. When a <code>setWaitRequest</code> is called,
	 *  any threads wait for that request will be woken. 
	 */
	public synchronized void setWaitRequest(boolean r)
	{
		this.waitRequest = r;
		// Clearing the request wakes one waiting thread; setting it wakes none.
		if (!waitRequest) {
			notify();
		}
	}
	
	public synchronized void WaitTillRequest()
	{
		if (waitRequest) {
			try {
				wait();
			} catch (Exception e){}
		} else {
			// With no request pending, this passes a wakeup on to one waiting thread.
			notify();
		}
	}
	
}

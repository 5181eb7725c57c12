/*
 * Turns the instrument's GPIB event reports into Java dispatches for the scope application.
 * startDispatching starts a thread that runs run(). That thread polls *ESR? until it is nonzero,
 * then reads the ALLEV? reply under the device monitor. processAllevString parses the reply into
 * three queues: variable changes become PropertyChangeEvents, codes 400 to 499 become user events,
 * and all other codes become errors. Variable events go to the Programmable registered for the
 * property name, a trailing knob-change code notifies the application bridge, and errors wait for
 * isError and readError. Nothing is dispatched while the initial-state flag is set.
 */
package tek.tds.proxies;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import tek.api.gpib.GpibDevice;
import tek.apps.dso.proxies.AbstractGpibProxy;
import tek.apps.dso.proxies.EventDispatcherInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.apps.dso.proxies.WatchdogDispatcher;
import tek.tds.util.WaitMonitor;
import tek.util.Programmable;
import tek.util.Queue;

public class EventDispatcherProxy
        extends AbstractGpibProxy
        implements EventDispatcherInterface {
  //****************************************************************************
  static final String copyRight = "Copyright 1999, Sample Instruments Corp.";
  /**
   * Event code whose quoted text carries a variable name with old and new values; it is parsed by
   * processVariableEvent although it lies in the 400 to 499 user range.
   */
  static final int VARIABLE_EVENT = 472;
  /**
   * When this is the last user event in a pass, run() notifies the application bridge and clears
   * the error queue.
   */
  static final int KNOB_CHANGE_EVENT = 468;

  /**
   * Placeholder held as the current event whenever no listener call is in progress, so
   * getCurrentPropertyChangeEvent does not return null after initialize.
   */
  private PropertyChangeEvent blankEvent = new PropertyChangeEvent(this, "", null, "");
  private boolean doDispatch = true;
  private Queue userEventQueue;
  private Queue errorEventQueue;
  private Queue variableEventQueue;
  /**
   * Maps each property name to one Programmable, so a later addProgrammable with the same name
   * replaces the earlier owner.
   */
  private Hashtable variableListeners = new Hashtable();
  private PropertyChangeEvent currentPropertyChangeEvent;
  private boolean remoteEvent = false;
  private boolean initialState = true;
  protected WaitMonitor aWaitMonitor;
  //****************************************************************************
  protected EventDispatcherProxy(GpibDevice device) {
    // The device must be set first because initialize sends its setup commands through getDevice.
    setDevice(device);
    // Creates the three queues; the wait monitor is created only afterwards, so initialize must
    // not use it.
    initialize();
    aWaitMonitor = new WaitMonitor();
  }//_________________________________________________________

  //****************************************************************************
  // Public implementation of EventDispatcherInterface
  //****************************************************************************
  public void addProgrammable(Programmable aProgrammable) {
    // The same stored object is later cast to PropertyChangeListener in dispatchVariableEvents, so
    // it must implement that interface to receive events.
    Enumeration propEnum = aProgrammable.submitPropertyNames().elements();
    while (propEnum.hasMoreElements()) {
      getVariableListeners().put(propEnum.nextElement(), aProgrammable);
    }
  }//_______________________________________________________________________

  //****************************************************************************
  public void clearErrors() {
    errorEventQueue.clear();
  }//______________________________________________________________________________

  //****************************************************************************
  public static EventDispatcherInterface createEventDispatcher() {
    EventDispatcherProxy theDispatcher;
    GpibDevice device = ScopeProxyRegistry.getRegistry().getGpibDevice();
    String osName = (String) System.getProperties().get("os.name");
    // Only on VxWorks is the multi-queue subclass considered; any other operating system gets this
    // polling dispatcher.
    if (osName.equals("VxWorks")) {
      // in the on scope case, choose between multi-queue Event Thread scheme
      // and single queue Watchdog Thread scheme based on RTE's functionality
      if (rteSupportsMultipleQueues() &&
          -1 != eventRoute(0)) {
        // The && short-circuits, so the native eventRoute(0) runs only when the firmware version
        // check passes; a result of -1 keeps this class.
        theDispatcher = new MultiQueueEventDispatcherProxy(device);
      } else {
        // The fallback clears the tekProgrammable system property, the same property
        // terminateApplication removes.
        System.getProperties().remove("tekProgrammable");
        theDispatcher = new EventDispatcherProxy(device);
      }
    } else {
      theDispatcher = new EventDispatcherProxy(device);
    }
    return (EventDispatcherInterface) theDispatcher;
  }//________________________________________________________

  //****************************************************************************
  //****************************************************************************
  protected native static int eventRoute(int queueNumber);
  //****************************************************************************
  //****************************************************************************
  protected void dispatchEvent(ActionEvent e) {
    // Only the knob-change code is handled; other IDs are ignored here.
    if (KNOB_CHANGE_EVENT == e.getID()) {
      ScopeProxyRegistry.getRegistry().getApplicationBridgeProxy().knobChangeEventReceived();
    }
  }//________________________________________________________________

  //****************************************************************************
  protected void dispatchVariableEvents() {
    // Drains the queue on each call; events whose name has no listener are dropped, except
    // application/exit, which ends the program.
    while (!variableEventQueue.empty()) {
      PropertyChangeEvent theEvent = (PropertyChangeEvent) variableEventQueue.read();
      String eventId = theEvent.getPropertyName();

      PropertyChangeListener aListener = (PropertyChangeListener) getVariableListeners().get(eventId);
      if (null != aListener) {
        // The current event and the remote flag are set around the listener call, so code inside
        // propertyChange can read which event it is handling. Afterwards the current event reverts
        // to the blank placeholder.
        setCurrentPropertyChangeEvent(theEvent);
        setRemoteEvent(true);
        aListener.propertyChange(theEvent);
        setCurrentPropertyChangeEvent(blankEvent);
      } else if (eventId.equals("application") &&
          theEvent.getNewValue().equals("exit")) {
        terminateApplication();
      }
    }
  }//_______________________________________________________

  //****************************************************************************
  protected String getAllEventString() {
    return getDevice().getReplyForQuery("ALLEV?");
  }//________________________________________________________

  /**
   * Listeners called from dispatchVariableEvents read the event being delivered here; outside a
   * call this returns the blank placeholder.
   */
  public PropertyChangeEvent getCurrentPropertyChangeEvent() {
    return currentPropertyChangeEvent;
  }//________________________________________________________

  /**
   * Synchronized with setInitialState because the event thread reads the flag while other threads
   * change it.
   */
  protected synchronized boolean getInitialState() {
    return initialState;
  }//___________________________________________


  /**
   * Returns null, which processAllevString treats as an empty list; user events are instead taken
   * from the ALLEV? reply parsed first in run().
   */
  protected String getUserEvents() {
    return null;
  }//__________________________________________________

  protected String getVariableEvents() {
    return getAllEventString();
  }
  //____________________________________________________________

  protected Hashtable getVariableListeners() {
    return variableListeners;
  }//______________________________________________________________

  /**
   * The commands run under both the Java monitor and the device lock, so no other thread's
   * commands interleave with them.
   */
  protected void initialize() {
    synchronized (getDevice()) {
      getDevice().lock();
      // HEADER OFF makes replies carry no command header, which the equals("0") checks on *ESR?
      // depend on.
      getDevice().send("HEADER OFF");
      getDevice().send("*CLS");
      getDevice().send("DESE " + getDevice().getDefaultDeseValue());
      getDevice().send("*ESE " + getDevice().getDefaultEseValue());
      getDevice().send("*SRE " + getDevice().getDefaultSreValue());
      getDevice().unlock();
    }

    userEventQueue = new Queue();
    errorEventQueue = new Queue();
    variableEventQueue = new Queue();
    setCurrentPropertyChangeEvent(blankEvent);
  }//_____________________________________________________________

  //****************************************************************************
  public boolean isError() {
    // A nonzero *ESR? reply means events are pending; parsing them here also queues any variable
    // and user events found in the same reply.
    if (false == getDevice().getReplyForQuery("*ESR?").equals("0")) {
      processAllevString(getAllEventString());
    }

    // Returns true while any error code is still queued, even if none arrived during this call.
    return !errorEventQueue.empty();
  }//__________________________________________________________

  //****************************************************************************
  public boolean isRemoteEvent() {
    return remoteEvent;
  }//____________________________________________________________

  //****************************************************************************
  protected void processAllevString(String allevString) {
    // A null reply is treated as an empty list, so the loop body never runs.
    if (null == allevString) {
      allevString = "";
    }

    boolean quit = false;
    Integer lastEvent;
    int lastEventInteger = -99;

    // The delimiter changes between nextToken calls: commas split off the codes and quotes bound
    // the event text.
    StringTokenizer st = new StringTokenizer(allevString, ",");
    while ((false == quit) && (st.hasMoreElements())) {
      try {
        String str = st.nextToken(",");

        if ((null == str) ||
            (str.equals("")) ||
            (str.equals("\""))
            ) {
          quit = true;
        } else {
          // A non-numeric token throws NumberFormatException; the catch below prints it and quit
          // stays false, so parsing continues with the next token.
          lastEvent = Integer.valueOf(str);

          lastEventInteger = lastEvent.intValue();

          //skip the separator up to the quoted event text
          st.nextToken("\"");

          //the event string
          String eventStr = st.nextToken("\"");

          // For 472,"x - volts,1,2" the code reads 472, skips the comma before the quote and hands
          // x - volts,1,2 to processVariableEvent. 468 is queued as a user event, and 100 or 500
          // as an error code.
          if (VARIABLE_EVENT == lastEvent.intValue()) {
            processVariableEvent(eventStr);
          } else if ((lastEventInteger >= 400) && (lastEventInteger < 500)) {
            userEventQueue.write(lastEvent);
          } else {
            errorEventQueue.write(lastEvent);
          }
        }
      } catch (Exception exc) {
        System.err.println(exc.getMessage() + "\n" +
            "invalid event received in string: " + allevString);
      }
    }
  }//_______________________________________________________________________

  //****************************************************************************
  protected void processVariableEvent(String eventStr) {
    // A missing token, a quote in the new value or any other failure is caught below and only
    // reported, so the event is dropped.
    try {
      //drop the optional event context
      String contextDelimiter = "  - ";
      // For "x  - volts,1,2" the two-space delimiter is found at 1, and substring(5) leaves
      // volts,1,2.
      int contextIndex = eventStr.indexOf(contextDelimiter);
      String varStr;
      if (contextIndex < 0) // if the context delimiter is not found
      {
        contextIndex = eventStr.indexOf(" - ");
        varStr = eventStr.substring(contextIndex + 3);
      } else {
        varStr = eventStr.substring(contextIndex + 4);
      }

      StringTokenizer st = new StringTokenizer(varStr, ",");

      // StringTokenizer skips empty fields, so "volts,,2" yields only volts and 2. The ",," check
      // then leaves oldValue null rather than taking 2 as the old value.
      String varibleKey = (String) st.nextElement();
      String oldValue = null;
      String newValue = null;
      if (-1 == varStr.indexOf(",,")) {
        oldValue = (String) st.nextElement();
      }
      newValue = (String) st.nextElement();

      if (-1 < newValue.indexOf("\"")) {
        throw new Exception();
      }

      PropertyChangeEvent theEvent = new PropertyChangeEvent(this, varibleKey, oldValue, newValue);
      variableEventQueue.write(theEvent);
    } catch (Exception exc) {

      System.err.println("invalid VARIABLE event received: " + eventStr);
    }//________________________________________________________________________

  }

  //****************************************************************************
  public int readError() {
    // Reads the next queued error code as an int; isError reports whether any is queued.
    return ((Integer) errorEventQueue.read()).intValue();
  }//______________________________________________________________

  //****************************************************************************
  public void removeProgrammable(Programmable aProgrammable) {
    // Entries are removed by name only, so a name since taken over by another Programmable is
    // removed too.
    Enumeration propEnum = aProgrammable.submitPropertyNames().elements();
    while (propEnum.hasMoreElements()) {
      getVariableListeners().remove(propEnum.nextElement());
    }
  }//___________________________________________________________________________

  //****************************************************************************
  protected static boolean rteSupportsMultipleQueues() {
    boolean featureSupported = true;
    String requiredRTEVersion = "Version 1.1.2";
    // The version comes from the registry properties and is checked with String.compareTo
    // character by character, so "Version 1.2.0" passes because '2' sorts after '1'.
    String rteVersion = ScopeProxyRegistry.getRegistry().getProperties().getProperty
        ("rte.fwversion", "");
    featureSupported = (0 <= rteVersion.compareTo(requiredRTEVersion));
    if (false == featureSupported) {
      System.err.println("Java RTE: " + rteVersion + " does not support programmability");
    }
    return featureSupported;
  }

  //****************************************************************************
  public void run() {
    while (doDispatch) {
      waitTillEventsAvailable();

      String varEvents = null;
      String userEvents = null;
      int eventId = 0;
      // Both reads run under the device monitor, so other threads' commands cannot interleave with
      // the ALLEV? query.
      synchronized (getDevice()) {
        varEvents = getVariableEvents();
        userEvents = getUserEvents();
      }
      // Parsing happens even during the initial state, so queued events build up and are handled
      // on the first pass after setInitialState(false).
      processAllevString(varEvents);

      //don't dispatch events while we are initializing
      if (true == getInitialState()) {
        try {
          Thread.sleep(100);
        } catch (InterruptedException exc) {
          System.err.println("Thread.sleep error");
        }
        // continue skips the watchdog dispatch and the yield for this pass.
        continue;
      } else {
        dispatchVariableEvents();

        //dispatch the last user event if exists, flush the rest
        processAllevString(userEvents);

        // Only the last queued user event is kept; earlier ones are read and discarded. eventId
        // restarts at 0 on each pass, so with no user events nothing is dispatched.
        while (!userEventQueue.empty()) {
          eventId = ((Integer) userEventQueue.read()).intValue();
        }
        if (eventId == KNOB_CHANGE_EVENT) {

          dispatchEvent(new ActionEvent(this,
              KNOB_CHANGE_EVENT,
              "Bezel_Button",
              0));
          //clear beeping for knob turned
          clearErrors();
        }
      }

      // Watchdogs run after each completed pass; waitTillEventsAvailable also runs them while no
      // events are pending.
      WatchdogDispatcher.getDispatcher().dispatchWatchdogs();
      Thread.yield();
    }
  }//_________________________________________________________

  //****************************************************************************
  protected void setCurrentPropertyChangeEvent(PropertyChangeEvent newEvent) {
    currentPropertyChangeEvent = newEvent;
  }//_________________________________________________________

  //****************************************************************************
  // While the initial state is true, received events are not dispatched
  //****************************************************************************
  public synchronized void setInitialState(boolean newInitialState) {
    initialState = newInitialState;
  }//_________________________________________________________

  //****************************************************************************
  public void setRemoteEvent(boolean set) {
    remoteEvent = set;
  }//_________________________________________________________

  //****************************************************************************
  public void startDispatching() {
    //discards the previous(irrelevant) event messages
    getUserEvents();
    getVariableEvents();

    // The thread runs run() on this object, after the constructor has set up the device and
    // queues.
    new Thread(this, "eventThread").start();
  }//_________________________________________________________

  //****************************************************************************
  protected void terminateApplication() {
    ScopeProxyRegistry.getRegistry().getApplicationBridgeProxy().resetAllVariables();
    ScopeProxyRegistry.getRegistry().getApplicationBridgeProxy().setExtAppState(false);
    System.getProperties().remove("tekProgrammable");
    // Exiting inside the registry device's monitor keeps the exit from running while another
    // thread holds that monitor mid-transaction.
    synchronized (ScopeProxyRegistry.getRegistry().getGpibDevice()) {
      Runtime.getRuntime().exit(0);
    }
  }//_________________________________________________________

  protected native void waitForEvents(int msTimeout);

  protected void waitTillEventsAvailable() {
    boolean gotEvents = false;
    String proxyVersion = "";

    //request AWaitMonitor monitor
    while (!gotEvents) {
      // Each pass first calls WaitTillRequest on the current monitor, which setAWaitMonitor can
      // replace.
      getAWaitMonitor().WaitTillRequest();
      String events = "0";
      try {
        // A RuntimeException from the query counts as no events, so the loop keeps polling.
        events = getDevice().getReplyForQuery("*ESR?");
      } catch (RuntimeException e) {
        events = "0";
      }
      if (false == events.equals("0")) {
        gotEvents = true;
      } else {
        WatchdogDispatcher.getDispatcher().dispatchWatchdogs();
      }
      try {
        // The 250 ms sleep runs on every pass, including the one that found events, which limits
        // how often *ESR? is sent.
        Thread.sleep(250);
      }
      catch (InterruptedException e) {
      }
    }
  }

  public WaitMonitor getAWaitMonitor() {
    return aWaitMonitor;
  }

  /**
   * The new monitor takes effect at the next WaitTillRequest call in the polling loop.
   */
  public void setAWaitMonitor(WaitMonitor newAWaitMonitor) {
    aWaitMonitor = newAWaitMonitor;
  }
}//______________________________________________________________________
//******************************************************************************

/*
 * Provides the application's main window, which every constructor builds by running initialize.
 * initialize marks the application as running externally and installs the Phoenix look and feel.
 * It shows a splash image sized for an XVGA or standard display, then swaps the content to the
 * shared DVIMasterPanel, exits the JVM on window close and adds a key listener. Pressing F1 goes
 * through F1KeyListener to F1keyPressed, which picks a help topic from the master panel's selected
 * index and the current measurement's algorithm name, then launches the Windows HTML Help viewer
 * on it. The static main builds one window owned by a fresh JFrame so the window can run on its
 * own.
 */
package tek.apps.dso.dvi.ui.master;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.UIManager;

import tek.apps.dso.dvi.DVIApp;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekJWindow;
import tek.util.swing.IconifiableWindow;
import tek.util.swing.TekApplicationPanel;

/**
 * <p>Title: DVIMain</p>
 * <p>Description: DVIMain is the main container for the application
 */
public class DVIMain extends TekJWindow implements IconifiableWindow
{
	private TekApplicationPanel tekApplicationPanel;
	/**
	 * Cached reference to the master panel, filled lazily by getDVIMasterPanel or replaced by
	 * setDVIMasterPanel; initialize and F1keyPressed call DVIMasterPanel.getDVIMasterPanel()
	 * directly instead of reading this field.
	 */
	private DVIMasterPanel mDVIMasterPanel;

 /**
  * Default Constructor.
  */
  public DVIMain()
  {
    // Only this no-argument path guards the call; with the owner-taking constructors, an exception
    // from the external-state call, which sits before initialize's own try block, reaches their
    // caller.
    try
    {
      initialize();
    }
    catch (Throwable throwable)
    {
      System.out.println(getClass().getName() + ".PhxJit3Main:");
      throwable.printStackTrace(System.out);
    }
  }

  /**
   * Constructor.
   * @param frame Frame
   */
  public DVIMain(Frame frame)
  {
    // Called by DVICreator with its static owner frame and by main with a new JFrame.
    super(frame);
    initialize();
  }

  /**
   * Constructor.
   * @param frame Window
   */
  public DVIMain(Window frame)
  {
    super(frame);
    initialize();
  }

  protected void finalize() throws Throwable
  {
    super.finalize();
  }

  /**
   * Gets the window owner.
   * @return the frame owner for this main class.
   */
  public Frame getWindowOwner()
  {
    // Casts the Window returned by getOwner to Frame, so an owner that is not a Frame makes this
    // throw ClassCastException.
    return (Frame) super.getOwner();
  }

  /**
   * Builds and shows the application window.
   */
  protected void initialize()
  {
	// mark this application as running in an external state
	ScopeProxyRegistry.getRegistry().getApplicationBridgeProxy().setExtAppState(true);

    // The external-state flag is set outside this try, so a failure there skips the handler below
    // and does not call terminateApplication.
    try
    {
      //------------------------------------------------------------------------
      // Set default lookandfeel
      //------------------------------------------------------------------------
      UIManager.getLookAndFeel();
      // The result of getLookAndFeel is discarded; the look and feel is installed before the
      // splash label is created, so that label takes its UI delegate from it.
      UIManager.setLookAndFeel(new PhoenixLookAndFeel());
      //------------------------------------------------------------------------
      // Create the image to display onscreen when the app opens.
      //------------------------------------------------------------------------
      JLabel imageLabel = new JLabel();
      // The display type is read once and reused for both the image choice and the window bounds,
      // so the splash image and the window size match.
      boolean SetSizeForXVGA = ScopeInfo.getScopeInfo().isXVGADisplay();
      if (SetSizeForXVGA)
         imageLabel.setIcon(new ImageIcon(this.getClass().getResource("/dviss_xga.gif")));
      else
         imageLabel.setIcon(new ImageIcon(this.getClass().getResource("/dviss.gif")));

	// Sends an activation event to this window before any of this class's own listeners are
	// registered.
	dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_ACTIVATED));

      //------------------------------------------------------------------------
      // Position and size the window for the display type
      //------------------------------------------------------------------------
      if (SetSizeForXVGA)
      {
          // On XVGA the window is 1024 by 309 at y 459, the same y DVICreator gives its owner
          // frame; otherwise it is 640 by 240 at y 244, while the owner frame sits at y 250.
          setLocation(0,459);
          setSize(1024,309);
      }
      else
      {
          setLocation(0,244);
          setSize(640,240);
      }
      // The splash label is shown first and stays only until the content pane is replaced by the
      // master panel in the next step.
      this.setContentPane(imageLabel);
      this.setVisible(true);
      //------------------------------------------------------------------------
      // Replace the start image with the master panel.
      //------------------------------------------------------------------------
	  this.setContentPane(DVIMasterPanel.getDVIMasterPanel());

      //------------------------------------------------------------------------
      // Exit on window close and listen for the F1 key for help.
      //------------------------------------------------------------------------
      this.addWindowListener(new WindowAdapter() 
      {
         // Closing this window ends the whole JVM with status 0, unlike the owner frame in
         // DVICreator, whose close does nothing.
         public void windowClosing(WindowEvent ev)
         {
            System.exit(0);
         } 
      });
      // Registers the listener that forwards key presses to F1keyPressed.
      addKeyListener(new F1KeyListener());
      // Shown again after the content swap and listener registration, then a second activation
      // event is sent, which now also reaches the listeners added above.
      this.setVisible(true);
	  dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_ACTIVATED));

    }
    catch(Throwable throwable)
    {
      // Any failure while building the window is printed and then ends the application through
      // DVIApp.
      System.err.println("Exception occurred in main() of javax.swing.JPanel");
      throwable.printStackTrace(System.out);
      // The main app for this JVM must terminate
      DVIApp.getApplication().terminateApplication();
    }
  }

  /**
   * Main
   * @param args
   * Used for testing the panel as an isolated component.
   */
  public static void main(String[] args)
  {
    // A new JFrame that is never shown serves as the owner when this window runs on its own.
    Frame createdFrame = new JFrame();
    try
    {
      DVIMain application = new DVIMain(createdFrame);
    }
    catch (Throwable throwable)
    {
      System.err.println("Exception occurred in main() of PhxJit3Main");
      throwable.printStackTrace(System.out);
    }
  }

	/**
	 * @param tekApplicationPanel The tekApplicationPanel to set.
	 */
	private void setTekApplicationPanel(TekApplicationPanel tekApplicationPanel)
	{
		this.tekApplicationPanel = tekApplicationPanel;
	}

	/**
	 * Fetches the shared master panel only while the field is null and caches it, so a non-null
	 * panel set through setDVIMasterPanel is returned instead.
	 */
	private DVIMasterPanel getDVIMasterPanel()
	{
		if (mDVIMasterPanel == null)
			mDVIMasterPanel = DVIMasterPanel.getDVIMasterPanel();
		return mDVIMasterPanel;
	}

	/**
	 * @param masterPanel DVIMasterPanel
	 */
	public void setDVIMasterPanel(DVIMasterPanel masterPanel)
	{
		// Passing null makes the next getDVIMasterPanel call fetch the shared panel again.
		mDVIMasterPanel = masterPanel;
	}

    /**
     * Only keyPressed acts; released and typed events are ignored, so each press event, including
     * auto-repeats, can launch the viewer.
     */
    class F1KeyListener implements KeyListener {
		public void keyPressed(KeyEvent keyEvent) {
			F1keyPressed(keyEvent);
		}
		public void keyReleased(KeyEvent keyEvent) {
		}
		public void keyTyped(KeyEvent keyEvent) {
		}
	}

	/**
	 * Looks up a help topic in two steps: the master panel's selected index picks a table, and for
	 * indexes 1 to 3 the algorithm name picks the map ID passed to hh.exe after -mapid. For
	 * example, index 2 with "Transmitter Pk-Pk Jitter" launches the viewer with map ID 11, while
	 * index 3 with the same name uses 23. Indexes 4 and 5 ignore the name, and any other index or
	 * an unmatched name launches nothing.
	 */
	public void F1keyPressed(KeyEvent e)
	{

    // An exception from the lookups or from exec, such as when hh.exe cannot be started, is caught
    // by the empty handler at the end, and F1 then opens nothing.
    try
    {
			// Keys other than F1 skip every lookup.
			if (e.getKeyCode() == KeyEvent.VK_F1)
			{
				int index = DVIMasterPanel.getDVIMasterPanel().getSelectedIndex();
				// The name is fetched before the index is checked, so a null measurement throws
				// here for any index; a null name throws only inside the index 1 to 3 tables, at
				// the first equals call.
				String developerName =DVIApp.getApplication().getMeasurement()
					.getAlgorithmName();
				// Indexes 1 and 2 share one table of map IDs.
				if (index  == 1 || index == 2)
				{
          if (developerName.equals("Transmitter Eye Diagram"))
					{
						 // Each branch runs hh.exe with -mapid and a topic number against the help
						 // file at a fixed absolute path; the returned Process is not waited on,
						 // so the viewer runs alongside the application.
						 String[] cmds = {"hh.exe", "-mapid", "10", "C:\\Program Files\\TekApplications\\TDSDVI\\TDSDVI.chm"};
						Process child = Runtime.getRuntime().exec(cmds);
					}
          else if(developerName.equals("Transmitter Rise and Fall Time"))
					{
						 String[] cmds = {"hh.exe", "-mapid", "14", "C:\\Program Files\\TekApplications\\TDSDVI\\TDSDVI.chm" };
						Process child = Runtime.getRuntime().exec(cmds);
					}
					else if(developerName.equals("Tbit measurement"))
					{
						 // "Tbit measurement" appears only in this table; at index 3 it matches no
						 // branch.
						 String[] cmds = {"hh.exe", "-mapid", "45", "C:\\Program Files\\TekApplications\\TDSDVI\\TDSDVI.chm" };
						Process child = Runtime.getRuntime().exec(cmds);
					}
					else if(developerName.equals("Transmitter Inter-Pair Skew"))
					{
						 String[] cmds = {"hh.exe", "-mapid", "13", "C:\\Program Files\\TekApplications\\TDSDVI\\TDSDVI.chm" };
						Process child = Runtime.getRuntime().exec(cmds);
					}
					else if(developerName.equals("Transmitter Intra-Pair Skew"))
					{
						String[] cmds = {"hh.exe", "-mapid", "12", "C:\\Program Files\\TekApplications\\TDSDVI\\TDSDVI.chm" };
						Process child = Runtime.getRuntime().exec(cmds);
					}
					else if(developerName.equals("Transmitter Pk-Pk Jitter"))
					{
						String[] cmds = {"hh.exe", "-mapid", "11", "C:\\Program Files\\TekApplications\\TDSDVI\\TDSDVI.chm" };
						Process child = Runtime.getRuntime().exec(cmds);
					}
					else if(developerName.equals("Cable High-Amplitude Eye Diagram"))
					{
						String[] cmds = {"hh.exe", "-mapid", "16", "C:\\Program Files\\TekApplications\\TDSDVI\\TDSDVI.chm" };
						Process child = Runtime.getRuntime().exec(cmds);
					}
					else if(developerName.equals("Cable Low-Amplitude Eye Diagram"))
					{
						String[] cmds = {"hh.exe", "-mapid", "22", "C:\\Program Files\\TekApplications\\TDSDVI\\TDSDVI.chm" };
						Process child = Runtime.getRuntime().exec(cmds);
					}
					else if(developerName.equals("Cable Inter-Pair Skew"))
					{
						String[] cmds = {"hh.exe", "-mapid", "34", "C:\\Program Files\\TekApplications\\TDSDVI\\TDSDVI.chm" };
						Process child = Runtime.getRuntime().exec(cmds);
					}
					else if(developerName.equals("Cable Intra-Pair Skew"))
					{
						String[] cmds = {"hh.exe", "-mapid", "35", "C:\\Program Files\\TekApplications\\TDSDVI\\TDSDVI.chm" };
						Process child = Runtime.getRuntime().exec(cmds);
					}
					else if(developerName.equals("Cable Pk-Pk Jitter"))
					{
						String[] cmds = {"hh.exe", "-mapid", "17", "C:\\Program Files\\TekApplications\\TDSDVI\\TDSDVI.chm" };
						Process child = Runtime.getRuntime().exec(cmds);
					}
					else if(developerName.equals("Receiver High-Amplitude Eye Diagram"))
					{
						String[] cmds = {"hh.exe", "-mapid", "20", "C:\\Program Files\\TekApplications\\TDSDVI\\TDSDVI.chm" };
						Process child = Runtime.getRuntime().exec(cmds);
					}
					else if(developerName.equals("Receiver Low-Amplitude Eye Diagram"))
					{
						String[] cmds = {"hh.exe", "-mapid", "21", "C:\\Program Files\\TekApplications\\TDSDVI\\TDSDVI.chm" };
						Process child = Runtime.getRuntime().exec(cmds);
					}
				} //end of index == 1 || index == 2
					else if(index  == 3)
					{
					// Index 3 has its own map IDs for the same algorithm names; here the two cable
					// eye-diagram names share one ID, as do the two receiver eye-diagram names.
					if (developerName.equals("Transmitter Eye Diagram"))
					{
						String[] cmds = {"hh.exe", "-mapid", "26", "C:\\Program Files\\TekApplications\\TDSDVI\\TDSDVI.chm" };
						Process child = Runtime.getRuntime().exec(cmds);
					}
					else if(developerName.equals("Transmitter Rise and Fall Time"))
					{
						String[] cmds = {"hh.exe", "-mapid", "29", "C:\\Program Files\\TekApplications\\TDSDVI\\TDSDVI.chm" };
						Process child = Runtime.getRuntime().exec(cmds);
					}
					else if(developerName.equals("Transmitter Inter-Pair Skew"))
					{
						String[] cmds = {"hh.exe", "-mapid", "28", "C:\\Program Files\\TekApplications\\TDSDVI\\TDSDVI.chm" };
						Process child = Runtime.getRuntime().exec(cmds);
					}
					else if(developerName.equals("Transmitter Intra-Pair Skew"))
					{
						String[] cmds = {"hh.exe", "-mapid", "46", "C:\\Program Files\\TekApplications\\TDSDVI\\TDSDVI.chm" };
						Process child = Runtime.getRuntime().exec(cmds);
					}
					else if(developerName.equals("Transmitter Pk-Pk Jitter"))
					{
						String[] cmds = {"hh.exe", "-mapid", "23", "C:\\Program Files\\TekApplications\\TDSDVI\\TDSDVI.chm" };
						Process child = Runtime.getRuntime().exec(cmds);
					}
					else if(developerName.equals("Cable High-Amplitude Eye Diagram"))
					{
						String[] cmds = {"hh.exe", "-mapid", "27", "C:\\Program Files\\TekApplications\\TDSDVI\\TDSDVI.chm" };
						Process child = Runtime.getRuntime().exec(cmds);
					}
					else if(developerName.equals("Cable Low-Amplitude Eye Diagram"))
					{
						String[] cmds = {"hh.exe", "-mapid", "27", "C:\\Program Files\\TekApplications\\TDSDVI\\TDSDVI.chm" };
						Process child = Runtime.getRuntime().exec(cmds);
					}
					else if(developerName.equals("Cable Inter-Pair Skew"))
					{
						String[] cmds = {"hh.exe", "-mapid", "25", "C:\\Program Files\\TekApplications\\TDSDVI\\TDSDVI.chm" };
						Process child = Runtime.getRuntime().exec(cmds);
					}
					else if(developerName.equals("Cable Intra-Pair Skew"))
					{
						String[] cmds = {"hh.exe", "-mapid", "47", "C:\\Program Files\\TekApplications\\TDSDVI\\TDSDVI.chm" };
						Process child = Runtime.getRuntime().exec(cmds);
					}
					else if(developerName.equals("Cable Pk-Pk Jitter"))
					{
						String[] cmds = {"hh.exe", "-mapid", "24", "C:\\Program Files\\TekApplications\\TDSDVI\\TDSDVI.chm" };
						Process child = Runtime.getRuntime().exec(cmds);
					}
					else if(developerName.equals("Receiver High-Amplitude Eye Diagram"))
					{
						String[] cmds = {"hh.exe", "-mapid", "8", "C:\\Program Files\\TekApplications\\TDSDVI\\TDSDVI.chm" };
						Process child = Runtime.getRuntime().exec(cmds);
					}
					else if(developerName.equals("Receiver Low-Amplitude Eye Diagram"))
					{
						String[] cmds = {"hh.exe", "-mapid", "8", "C:\\Program Files\\TekApplications\\TDSDVI\\TDSDVI.chm" };
						Process child = Runtime.getRuntime().exec(cmds);
					}
				} //end of index == 3
					else if(index  == 4)
					{
						// Index 4 opens one topic whatever the algorithm name is.
						String[] cmds = {"hh.exe", "-mapid", "33", "C:\\Program Files\\TekApplications\\TDSDVI\\TDSDVI.chm" };
						Process child = Runtime.getRuntime().exec(cmds);
					} //end of index == 4
					else if(index  == 5)
					{
						// Index 5 likewise opens a single fixed topic.
						String[] cmds = {"hh.exe", "-mapid", "210", "C:\\Program Files\\TekApplications\\TDSDVI\\TDSDVI.chm" };
						Process child = Runtime.getRuntime().exec(cmds);
					} //end of index == 5
			} // if statement end that get key code
		}  // try statemt end
	catch(Exception ee) { }


	} //end of F1keyPressed

}

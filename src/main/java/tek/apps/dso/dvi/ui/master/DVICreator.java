/*
 * Builds the application's top-level windows when constructed. In testing mode it only obtains the
 * shared main frame and places it according to the display type. Otherwise it sets up a static,
 * visible owner frame, makes that frame refresh the master panel when restored from an icon, and
 * opens a DVIMain window owned by it. Any failure during setup is printed to standard output
 * rather than thrown.
 */
package tek.apps.dso.dvi.ui.master;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import tek.apps.dso.dvi.DVIApp;
import tek.swing.support.ScopeInfo;

/**
 * <p>Title: DVICreator</p>
 * <p>Description: Creates the UI necessary to execute this application.</p>
 */
public class DVICreator
{
	/**
	 * Static, so every DVICreator shares this one frame; it becomes the owner of the DVIMain
	 * window built in initialize.
	 */
	private static JFrame windowOwner = new JFrame();

	/**
	 * Default Constructor
	 */
	public DVICreator()
	{
		try
		{
			initialize();
		}
		catch(Throwable throwable)
		{
			 System.out.println(getClass().getName() + ".PhxJIT3Creator:");
			 throwable.printStackTrace(System.out);
		}
	}

	/**
	 * Creates and loads the UI for this application.
	 */
	public void initialize()
	{
		// test harness
		if(DVIApp.getApplication().isInTestingMode())
		{
			DVIMainFrame.getDVIMainFrame();

			if( ScopeInfo.getScopeInfo().isXVGADisplay() )
				DVIMainFrame.getDVIMainFrame().setLocation(0,449);
			else
				DVIMainFrame.getDVIMainFrame().setLocation(0,240);


		}
		else
		{
		windowOwner.setTitle("TDSDVI");
		// Clicking close on the owner frame leaves it open.
		windowOwner.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		if( ScopeInfo.getScopeInfo().isXVGADisplay() )
			windowOwner.setLocation(0,459);
		else
			windowOwner.setLocation(0,250);
		windowOwner.setResizable(false);
		windowOwner.setVisible(true);
		windowOwner.addWindowListener(new WindowAdapter()
		{
                  public void windowDeiconified(WindowEvent e)
		  {
                      // The active component is saved before validate and repaint and set again
                      // afterwards, so the relayout keeps the same component active.
                      Component c = DVIMasterPanel.getDVIMasterPanel().getActiveAppComponent();
                      DVIMasterPanel.getDVIMasterPanel().validate();
                      DVIMasterPanel.getDVIMasterPanel().repaint();
                      DVIMasterPanel.getDVIMasterPanel().setActiveAppComponent(c);
                  }
		});
		DVIMain DVIFrame2 = new DVIMain(windowOwner);}
	}
}

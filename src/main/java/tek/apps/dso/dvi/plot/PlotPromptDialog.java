/*
 * Shows a small non-modal Yes/No prompt that offers to open the eye zoom view, driven by property
 * changes from the shared PlotModel. The constructor runs initialize, which builds the labels and
 * buttons lazily through their getters on an absolute-layout content pane, wires both buttons to
 * one EventHandler, and then subscribes to PlotModel's "show prompt" and "visible" properties. A
 * "show prompt" event positions and shows the dialog, and a "visible" event hides it. Yes hides
 * the dialog and asks PlotModel to display the eye zoom, while No disposes it.
 */
package tek.apps.dso.dvi.plot;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JDialog;
import javax.swing.JPanel;

import tek.swing.support.TekLabel;
import tek.swing.support.TekPushButton;

public class PlotPromptDialog extends JDialog implements PropertyChangeListener
{

	private JPanel contentPane = null;
	private TekPushButton plotsButton = null;
	private TekLabel promptLabel = null;
	private TekLabel promptLabel2 = null;

	/**
	 * Single listener for both buttons; it picks a handler by comparing the event source with the
	 * instances returned by the getters, so those getters must keep returning the same objects.
	 */
	EventHandler eventHandler = new EventHandler();
		// Protected field used for firing PropertyChange events
	protected PropertyChangeSupport pcs =
		new PropertyChangeSupport(this);

	/**
	 * Shared instance handed out by getPlotPromptDialog; the public constructor can still create
	 * other instances, and each one also subscribes to PlotModel.
	 */
	private static PlotPromptDialog plotPromptDialog = null;

	class EventHandler implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			if (event.getSource() == PlotPromptDialog.this.getPlotsButton())
				handlePlotsClick(event);
			if (event.getSource() == PlotPromptDialog.this.getCloseButton())
				handleCloseClick(event);
		};
	};


	public PlotPromptDialog()
	{
		super();
		initialize();
	}

	// bean support method to add PropertyChangeListeners
	public void addPropertyChangeListener( String prop, PropertyChangeListener listener )
	{
		pcs.addPropertyChangeListener( prop, listener );
	}

	/**
	 * Wraps the Yes action in a catch-all so any Throwable it raises is passed to reportException
	 * instead of propagating to the event thread.
	 */
	private void handlePlotsClick(ActionEvent event)
	{
		try
		{
			plotsButton_ActionPerformed(event);
		}
		catch (Throwable e)
		{
			reportException(e);
		}
	}

	private static void loadBuilderData()
	{
	}
	/**
	 * Return the DialogContentPane property value.
	 * @return javax.swing.JPanel
	 */
	private JPanel getDialogContentPane()
	{
		if (contentPane == null)
		{
			try
			{
				contentPane = new JPanel();
				contentPane.setName("JDialogContentPane");
				contentPane.setLayout(null);
				// The nested getter call returns the pane assigned just above, because the field
				// is no longer null, so no second pane is built; with a null layout each component
				// keeps the bounds set in its own getter.
				getDialogContentPane().add(getPromptLabel(), getPromptLabel().getName());
				getDialogContentPane().add(getPromptLabel2(), getPromptLabel2().getName());
				getDialogContentPane().add(getPlotsButton(), getPlotsButton().getName());
				getDialogContentPane().add(getCloseButton(), getCloseButton().getName());
			}
			catch (Throwable e)
			{
				reportException(e);
			}
		}
		return contentPane;
	}

	/**
	 * Lazily creates the shared dialog on the first call; later calls return the same object and
	 * add no further PlotModel subscriptions.
	 */
	public static PlotPromptDialog getPlotPromptDialog()
	{
		if( null == plotPromptDialog ){
			plotPromptDialog = new PlotPromptDialog( );
		}
		return plotPromptDialog;
	}

	/**
	 * Return the PlotsButton property value.
	 * @return tek.swing.support.TekPushButton
	 */
	private TekPushButton getPlotsButton()	{
		if (plotsButton == null)
		{
			try
			{
				plotsButton = new TekPushButton();
				plotsButton.setName("PlotsButton");
				plotsButton.setText("Yes");
				// Yes and No share row y 66: Yes spans x 112 to 159 and No spans x 175 to 222.
				plotsButton.setBounds(112, 66, 47, 30);
			}
			catch (Throwable e)
			{
				reportException(e);
			}
		}
		return plotsButton;
	}
	/**
	 * Return the PromptLabel property value.
	 * @return tek.swing.support.TekLabel
	 */
	private TekLabel getPromptLabel()
	{
		if (promptLabel == null)
		{
			try
			{
				promptLabel = new TekLabel();
				promptLabel.setName("PromptLabel");
				promptLabel.setText("This is a long  process.");
				promptLabel.setBounds(28, 8, 317, 17);
			}
			catch (Throwable e)
			{
				reportException(e);
			}
		}
		return promptLabel;
	}
	/**
	 * Return the PromptLabel2 property value.
	 * @return tek.swing.support.TekLabel
	 */
	private TekLabel getPromptLabel2()
	{
		if (promptLabel2 == null)
		{
			try
			{
				promptLabel2 = new TekLabel();
				promptLabel2.setName("PromptLabel2");
				promptLabel2.setText("Do you want to monitor Eye Trends ?");
				promptLabel2.setBounds(27, 33, 317, 17);
				// This second setText replaces the text set two lines above, so the label shows
				// the Eye Progress question.
				promptLabel2.setText("Do you want to monitor Eye Progress ?");
			}
			catch (Throwable e)
			{
				reportException(e);
			}
		}
		return promptLabel2;
	}
	/**
	 * Called whenever the part throws an exception.
	 * @param exception java.lang.Throwable
	 */
	private void reportException(Throwable exception){
	}
	/**
	 * Register the button listeners.
	 */
	private void initConnections() throws Exception
	{
		getPlotsButton().addActionListener(eventHandler);
		getCloseButton().addActionListener(eventHandler);
	}
	/**
	 * Initialize the class.
	 */
	private void initialize()
	{
		try
		{
			// Name the Dialog
			setName("PlotPromptDialog");
			// Set the Default Close Operation
			setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			// Don't allow the client to resize the Dialog from the default size
			setResizable(false);
			// Leave the Dialog invisible until the show() or setVisible() method is called
			setVisible(false);
			// Make the Dialog modal
			setModal(true);

			// These size and title values, like the modal flag above, are overwritten by the
			// statements after the try block.
			setSize(371, 121);
			setTitle("Eye Trend Plot");
			setContentPane(getDialogContentPane());
			initConnections();
		}
		catch (Throwable e)
		{
			reportException(e);
		}

		// Runs even when the try block failed, so the dialog always ends up non-modal, titled for
		// eye progress and 131 pixels high; because it is non-modal, setVisible(true) in
		// propertyChange returns without blocking the thread that fired the event.
		setModal(false);
		setTitle("Monitor Eye Progress");	
		setSize(371, 131);	

		// PlotModel now holds a reference to this dialog, and only these two property names reach
		// propertyChange.
		PlotModel plotModel = PlotModel.getPlotModel();
		plotModel.addPropertyChangeListener( "show prompt", this );
		plotModel.addPropertyChangeListener( "visible", this );	
	}
	/**
	 * main entrypoint - starts the part when it is run as an application
	 * @param args java.lang.String[]
	 */
	public static void main(java.lang.String[] args)
	{
		try
		{
			PlotPromptDialog aPlotPromptDialog = new PlotPromptDialog();
			// In this standalone launch the dialog is made modal again, so show() blocks until it
			// is closed, and closing the window exits the JVM.
			aPlotPromptDialog.setModal(true);
			aPlotPromptDialog.addWindowListener(new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					System.exit(0);
				};
			});
			aPlotPromptDialog.show();
			Insets insets = aPlotPromptDialog.getInsets();
			aPlotPromptDialog.setSize(aPlotPromptDialog.getWidth() + insets.left + insets.right, aPlotPromptDialog.getHeight() + insets.top + insets.bottom);
			aPlotPromptDialog.setVisible(true);
		}
		catch (Throwable exception)
		{
			System.err.println("Exception occurred in main() of javax.swing.JDialog");
			exception.printStackTrace(System.out);
		}
	}
	public void plotsButton_ActionPerformed(ActionEvent actionEvent)
	{
		// Hides rather than disposes the prompt, then asks the shared PlotModel to display the eye
		// zoom.
		this.setVisible(false);	
		PlotModel plotModel = PlotModel.getPlotModel();
		plotModel.displayEyeZoom();
	}
        public void propertyChange( PropertyChangeEvent evt ){
		String prop = evt.getPropertyName();
		// Shows the dialog only when it is hidden, so repeated "show prompt" events do not move a
		// dialog that is already on screen.
		if( prop.equals( "show prompt" ) ){
			if( !isVisible() ){
				// Centres the dialog in a 640 by 240 area whose top is at y 240. With the 371 by
				// 131 size set in initialize, integer division gives x = (640-371)/2 = 134 and y =
				// (240-131)/2+240 = 54+240 = 294.
				setLocation((640-getWidth())/2, (240-getHeight())/2+240);	
				setVisible(true);
			}
		}
		else if( prop.equals( "visible" ) ){
			// Any "visible" event hides the prompt, whatever the event's value; the event is
			// ignored when the dialog is already hidden.
			if( isVisible() ){
				setVisible(false);
			}
		}

	}
	private TekPushButton closeButton = null;

	public void closeButton_ActionPerformed(ActionEvent actionEvent)
	{
		// Unlike Yes, No disposes the dialog. The shared instance keeps its PlotModel listeners,
		// and a later "show prompt" calls setVisible(true), which in Swing makes a disposed window
		// displayable again.
		this.dispose();
	}

	private void handleCloseClick(ActionEvent event)
	{
		try
		{
			closeButton_ActionPerformed(event);
		}
		catch (Throwable e)
		{
			reportException(e);
		}
	}

	/**
	 * Return the CloseButton property value.
	 * @return tek.swing.support.TekPushButton
	 */
	private TekPushButton getCloseButton()
	{
		if (closeButton == null)
		{
			try
			{
				closeButton = new TekPushButton();
				closeButton.setName("CloseButton");
				closeButton.setText("No");
				closeButton.setBounds(175, 66, 47, 30);
			}
			catch (Throwable e)
			{
				reportException(e);
			}
		}
		return closeButton;
	}
}

package tek.apps.dso.dvi.ui;

import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import tek.apps.dso.dvi.DVIApp;
import tek.apps.dso.dvi.interfaces.SkewParameterInterface;
import tek.apps.dso.dvi.swing.util.DVITekApplicationPanel;
import tek.apps.dso.dvi.ui.master.DVIMasterPanel;
import tek.swing.support.DisplaySizeMapper;
import tek.swing.support.KnobControllerModel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabelledNumericInput;
import tek.swing.support.TekLabelledPanel;

/**
 * This panel allows setting of the hysteresis for the skew to be applied.
 **/
public class ConfigSkewPanel extends JPanel implements PropertyChangeListener 
{
	/**
	 * ConfigSkewPanel constructor.
	 */
	public ConfigSkewPanel() {
		// Only this constructor builds the contents and registers with the skew data; the other
		// constructors leave the panel empty and unregistered.
		super();
		initialize();
	}
	/**
	 * ConfigSkewPanel constructor.
	 * @param p0 java.awt.LayoutManager
	 */
	public ConfigSkewPanel(LayoutManager p0) {
		super(p0);
	}
	/**
	 * ConfigSkewPanel constructor.
	 * @param p0 java.awt.LayoutManager
	 * @param p1 boolean
	 */
	public ConfigSkewPanel(LayoutManager p0, boolean p1) {
		super(p0, p1);
	}
	/**
	 * ConfigSkewPanel constructor.
	 * @param p0 boolean
	 */
	public ConfigSkewPanel(boolean p0) {
		super(p0);
	}
	private static void getBuilderData(){
	}
	
	/**
	 * Exceptions are ignored.
	 * @param p0 java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable p0) {
	}
	private void initialize() {
		try {
			setName("ConfigSkewPanel");
			// With a null layout, each child is placed by its own setBounds, sized for the 522x192
			// VGA layout.
			setLayout(null);
			setSize(522, 192);
			// getHystPanel() caches its panel, so both calls return the same instance.
			add(getHystPanel(), getHystPanel().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		// Scaling runs after the children are added so that mapBoundsOfComponentsContained reaches
		// them too.
		if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
			DisplaySizeMapper.getDisplaySizeMapper().mapSizeVGAToModifiedXGAPanel(this, 522, 192);
			DVITekApplicationPanel.mapBoundsOfComponentsContained(this);
		}
		// We should be a prop change listener
		DVIApp.getApplication().getDataRepository().getSkewConfigData().addPropertyChangeListener("Skew Hysterisis Change", this);
	}
	/**
	 * Empty entry point.
	 * @param args java.lang.String[]
	 */
	public static void main(String[] args) {
	}
	/**
	 * The method will fire when a property of the model changes
	 * @param event java.beans.PropertyChangeEvent
	 */
	public void propertyChange(PropertyChangeEvent event) 
	{
		try
		{
			// Final copy so the Runnable below can still read the event after this method returns.
			final PropertyChangeEvent thisEvt = event;
			final SkewParameterInterface skewParameters = DVIApp.getApplication().getDataRepository().getSkewConfigData();
			String eventString = thisEvt.getPropertyName();
			
			// Wake up on the dispatch thread
			if (SwingUtilities.isEventDispatchThread())
			{	
				// If we got a change to hysterisis, we need to update the model
				// First check... can't depend on the names being unique across models.... grrrrrr!
				if (thisEvt.getPropertyName().equals("Skew Hysterisis Change"))
				{
					// Update the value here
					Double newValue = (Double)thisEvt.getNewValue();
					// If the knob model reports this set as a "value" change, it comes back into
					// this method through the second branch.
					this.getHystInput().getModel().setValue(newValue);
				}
				// ELSE If we got a change event in the knob UI, we need to set the value downstream
				// To the user app data
				else if (thisEvt.getPropertyName().equals("value") &&
						 thisEvt.getSource() == this.getHystInput().getModel())
				{
					// The source check is needed because this panel listens to its own knob model
					// under every property name, and other models use "value" too.
					skewParameters.setHysterisis((Double)thisEvt.getNewValue());
				}
			}
			else
			{
				// Off the dispatch thread, the same two branches are queued and run later on the
				// dispatch thread.
				SwingUtilities.invokeLater(
					new Runnable()
					{
						public void run()
						{
							// If we got a change to hysterisis, we need to update the model
							// First check... can't depend on the names being unique across models.... grrrrrr!
							if (thisEvt.getPropertyName().equals("Skew Hysterisis Change"))
							{
								// Update the value here
								Double newValue = (Double)thisEvt.getNewValue();
								getHystInput().getModel().setValue(newValue);
							}
							// ELSE If we got a change event in the knob UI, we need to set the value downstream
							// To the user app data
							else if (thisEvt.getPropertyName().equals("value") &&
									thisEvt.getSource() == getHystInput().getModel())
							{
								skewParameters.setHysterisis((Double)thisEvt.getNewValue());
							}					
						}
					});
					// yield is only a scheduling hint, so validate and repaint below can still run
					// before the queued update.
					Thread.yield();
			}
			this.validate();
			this.repaint();
		}
		/**
		 * Just in case we bomb out......
		 */
		catch (Throwable aThrowable)
		{
			System.out.println(this.getClass().getName() + ".propertyChange:");
			// handleException is empty, so this printed line is all that remains of a failure.
			handleException(aThrowable);
		}
	}
	/**
	 * connEtoC1:  (selectButton.action.actionPerformed(java.awt.event.ActionEvent) --> ConfigSkewPanel.selectButton_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoC1(ActionEvent arg1) {
		try {
			this.selectButton_ActionPerformed(arg1);
		} catch (java.lang.Throwable exception) {
			handleException(exception);
		}
	}
	/**
	 * Switches the master panel to the measurement selection panel.
	 */
	public void selectButton_ActionPerformed(java.awt.event.ActionEvent arg1) {
		DVIMasterPanel.getDVIMasterPanel().setSelectMeasPanel();
	}
	private TekLabelledNumericInput ivjHystInput = null;
	private TekLabelledPanel ivjHystPanel = null;

	/**
	 * Return the HystInput property value.
	 * @return tek.swing.support.TekLabelledNumericInput
	 */
	private TekLabelledNumericInput getHystInput() {
		if (ivjHystInput == null) {
			try {
				// The field is set before it is configured, so a failure later in this block
				// leaves a partly built input cached and never rebuilt.
				ivjHystInput = new TekLabelledNumericInput();
				ivjHystInput.setName("HystInput");
				ivjHystInput.setBounds(32, 17, 113, 47);
				ivjHystInput.setTitle("Value");
				ivjHystInput.setDesiredMPKnob(1);				
				{
					KnobControllerModel hystKnobModel = new tek.swing.support.KnobControllerModel();
					hystKnobModel.setUnits("%");
					hystKnobModel.setResolution(1);
					// Defaults (hyst=5%); later changes come from the data repository
					hystKnobModel.setMinimumValue(2.0);
					hystKnobModel.setMaximumValue(10.0);
					hystKnobModel.setValue(5.0);
					ivjHystInput.setModel(hystKnobModel);
				}

				// This is registered after setModel, so the listener sits on the same model that
				// propertyChange compares the event source against.
				ivjHystInput.getModel().addPropertyChangeListener(this);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjHystInput;
	}

	/**
	 * Return the HystPanel property value.
	 * @return tek.swing.support.TekLabelledPanel
	 */
	private TekLabelledPanel getHystPanel() {
		if (ivjHystPanel == null) {
			try {
				// The field is assigned before the add below, so the getHystPanel() call there
				// returns this instance instead of building another.
				ivjHystPanel = new TekLabelledPanel();
				ivjHystPanel.setName("HystPanel");
				ivjHystPanel.setLayout(null);
				ivjHystPanel.setBounds(0, -1, 185, 69);
				ivjHystPanel.setTitle("Hysteresis (%)");
				getHystPanel().add(getHystInput(), getHystInput().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjHystPanel;
	}
}

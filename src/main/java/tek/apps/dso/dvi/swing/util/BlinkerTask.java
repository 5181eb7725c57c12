/*
 * Draws a text string straight onto a component's graphics and changes its colour on every action
 * event, so repeated events make it blink between black and white. The text can be swapped through
 * setBlinkingText, which also asks the component to validate and repaint. Instances can only be
 * created with a component, and only from within this package.
 */
package tek.apps.dso.dvi.swing.util;

import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

import tek.swing.plaf.PhoenixLookAndFeel;

public class BlinkerTask implements ActionListener
{

private Component theComponent;
private String blinkingText = "";
/**
 * Starts false, so the first event draws in white, the second in black, and so on alternately.
 */
private boolean flag;

	/**
	 * Constructor for BlinkerTask.
	 */
	private BlinkerTask()
	{
		super();
	}
	
	/**
	 * Constructor for BlinkerTask.
	 */
	BlinkerTask(Component theComponent)
	{
		super();
		setTheComponent(theComponent);
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e)
	{
	try {
		// Painting uses getGraphics instead of paint, so the text is drawn over the current
		// contents and is lost at the next repaint.
		Graphics theGC = getTheComponent().getGraphics();
		theGC.setFont(new Font("dialog", Font.BOLD, 10));
		if (flag) {
			theGC.setColor(PhoenixLookAndFeel.PHX_BLACK);
			flag = false;
		} else {
			theGC.setColor(PhoenixLookAndFeel.PHX_WHITE);
			flag = true;			
		}
		// The string is drawn only on the event dispatch thread; on any other thread the colour
		// still toggles, but nothing is drawn.
		if (SwingUtilities.isEventDispatchThread()) {
			// The baseline sits one pixel below the font size, 10 + 1 = 11, at a fixed x of 564.
			theGC.drawString(getBlinkingText(), 564, theGC.getFont().getSize() + 1);
		}
	
	} catch (Exception exc) {
		System.out.println(this.getClass().getName() + ".actionPerformed:");
		this.handleException(exc);
	}

	}
	
	/**
	 * Returns the blinkingText.
	 * @return String
	 */
	public String getBlinkingText()
	{
		if (null != blinkingText) {
			synchronized (blinkingText) {
				return blinkingText;
			}
		} else {
			return blinkingText;
		}
	}
	/**
	 * Returns the theComponent.
	 * @return Component
	 */
	private Component getTheComponent()
	{
		return theComponent;
	}
	private void handleException(Throwable exception) {
		exception.printStackTrace(System.out);
	}
	/**
	 * @param args
	 */
	public static void main(String[] args)
	{
	
	}
	/**
	 * Sets the blinkingText.
	 * @param blinkingText
	 * The blinkingText to set
	 */
	public void setBlinkingText(String blinkingText)
	{
	
		// Only a non-null current text triggers the validate and repaint; if the text was null,
		// the new value is stored without a redraw.
		if (null != this.blinkingText) {
			synchronized (this.blinkingText) {
				this.blinkingText = blinkingText;
				this.getTheComponent().validate();
				this.getTheComponent().repaint();
			}
		} else {
			this.blinkingText = blinkingText;
		}
	}
	
	/**
	 * Sets the theComponent.
	 * @param theComponent
	 * The theComponent to set
	 */
	private void setTheComponent(Component theComponent)
	{
		this.theComponent = theComponent;
	}
	
}

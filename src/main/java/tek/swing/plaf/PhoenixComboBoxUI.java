package tek.swing.plaf;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboBoxRenderer;
import javax.swing.plaf.basic.BasicComboBoxUI;

import tek.swing.support.ComboBoxArrowButton;

/**
 * Combo box UI that swaps between three bevel borders as the pop-up opens and closes. It paints
 * the closed box in selection colors and the open box in plain colors. It holds per-component
 * state, so each combo box needs its own instance.
 */
public class PhoenixComboBoxUI extends BasicComboBoxUI
{
	protected Border border1 = null;
	protected Border border2 = null;
	protected Border disabledBorder = null;
	/**
	 * True once a closed-state border has been applied, false once the open-state border has. It
	 * starts false, so the first paint with the pop-up hidden installs border2.
	 */
	protected boolean borderState;
	
	/**
	 * Create the default arrow button.  This method can be overridden by subclasses to use a different button.
	 * @return tek.swing.support.ComboBoxArrowButton
	 */
	protected JButton createArrowButton()
	{
		ComboBoxArrowButton button = new ComboBoxArrowButton( comboBox, new PhoenixComboBoxIcon(), 
			comboBox.isEditable(), currentValuePane, listBox );
		button.setMargin( new Insets( 0, 1, 1, 3 ) );
		// These closed-state colors must match the ones setPopupVisible(false) restores.
		button.setForeground( UIManager.getColor( "ComboBox.selectionForeground" ) );
		button.setBackground( UIManager.getColor( "ComboBox.selectionBackground" ) );
		button.setIconOnly( comboBox.isEditable() );
		
		return button;
	}
	
	/**
	 * Configures the default renderer to center the text.
	 */
	protected ListCellRenderer createRenderer()
	{
		// The cast relies on the superclass returning a BasicComboBoxRenderer.
		BasicComboBoxRenderer renderer = (BasicComboBoxRenderer)super.createRenderer();
		renderer.setHorizontalAlignment( BasicComboBoxRenderer.CENTER );
		renderer.setHorizontalTextPosition( BasicComboBoxRenderer.CENTER );
		return renderer;
	}
	
	public static ComponentUI createUI( JComponent c )
	{
		return new PhoenixComboBoxUI();
	}
	
	/**
	 * Used to draw the border of a ComboBox when drawn in it's 'active' state (pop-up list visible)
	 */
	public Border getBorder1()
	{
		// Created on first use; after setBorder1(null) the next call rebuilds this default.
		if( border1 == null )
			border1 = new BevelBorder( BevelBorder.LOWERED, PhoenixLookAndFeel.PHX_LIGHT_BLUE,
				PhoenixLookAndFeel.PHX_WHITE, PhoenixLookAndFeel.PHX_DARK_BLUE,
				PhoenixLookAndFeel.PHX_BLACK );
		return border1;
	}
	
	/**
	 * Used to draw the border of a ComboBox when drawn in it's default state (pop-up list hidden)
	 */
	public Border getBorder2()
	{
		if( border2 == null )
			border2 = new BevelBorder( BevelBorder.RAISED, PhoenixLookAndFeel.PHX_LIGHT_BLUE,
				PhoenixLookAndFeel.PHX_LIGHT_BLUE, PhoenixLookAndFeel.PHX_BLACK, 
				PhoenixLookAndFeel.PHX_DARK_BLUE );
		return border2;
	}
	
	public Border getdisabledBorder()
	{
		if( disabledBorder == null )
			disabledBorder = BorderFactory.createBevelBorder( BevelBorder.RAISED, 
				PhoenixLookAndFeel.PHX_MED_BLUE, PhoenixLookAndFeel.PHX_BLACK );
		return disabledBorder;
	}
	
	public boolean isBorderState()
	{
		return borderState;
	}
	
	/**
	 * Overriden to alter the current ComboBox border in three cases:<P>
	 * 1.    ComboBox is disabled - disabled border is drawn<P>
	 * 2.    ComboBox pull down is active - border1 is drawn<P>
	 * 3.    ComboBox is in default state - border2 is drawn<P>
	 */
	public void paint( Graphics g, JComponent c )
	{
		super.paint( g, c );
		
		if( !comboBox.isEditable() )
			arrowButton.repaint();
		
		if( hasFocus && isPopupVisible( comboBox ) )
		{
			// The border is replaced only when the pop-up state flips, not on every repaint. A
			// change of enabled state alone therefore shows up at the next open or close.
			if( isBorderState() )
			{
				if( !comboBox.isEnabled() )
					comboBox.setBorder( getdisabledBorder() );
				else 
					comboBox.setBorder( getBorder1() );
			}
			setBorderState( false );
		}
		else
		{
			if( !isBorderState() )
				if( !comboBox.isEnabled() )
					comboBox.setBorder( getdisabledBorder() );
				else
					comboBox.setBorder( getBorder2() );
			setBorderState( true );
		}
	}
	
	/**
	 * Overriden to paint the current selection of the ComboBox.
	 * Foreground and background colors are set here based on wheter or not the ComboBox is 
	 * showing it's listBox.
	 */
	public void paintCurrentValue( Graphics g, Rectangle bounds, boolean hasFocus )
	{
		ListCellRenderer renderer = comboBox.getRenderer();
		Component c;
		// With no selection, only the background painted by paintCurrentValueBackground shows.
		if( comboBox.getSelectedIndex() == -1 )
			return;
		if( hasFocus && !isPopupVisible( comboBox ) )
		{
	        // Index -1 tells the renderer it draws the display area, not a list row. The
	        // isSelected argument is true only while focused and closed.
	        c = renderer.getListCellRendererComponent( listBox, comboBox.getSelectedItem(), -1, true, false );
	    }
	    else
	    {
	        c = renderer.getListCellRendererComponent( listBox, comboBox.getSelectedItem(), -1, false, false );
	    }
	    // The renderer component is shared with the pop-up list, so font and colors are set again
	    // on every call.
	    c.setFont(comboBox.getFont());
	    if( !isPopupVisible( comboBox ) )
	    {
	    	if( !comboBox.isEnabled() )
	    	{
	    		c.setForeground( UIManager.getColor( "ComboBox.disabledForeground" ) );
	    		c.setBackground( UIManager.getColor( "ComboBox.disabledBackground" ) );
	    	}
	    	else
	    	{
				c.setForeground( UIManager.getColor( "ComboBox.selectionForeground" ) );
	    		c.setBackground( UIManager.getColor( "ComboBox.selectionBackground" ) );
	    	}
	    }
	    else
	    {
	    	c.setForeground( UIManager.getColor( "ComboBox.foreground" ) );
	    	c.setBackground( UIManager.getColor( "ComboBox.background" ) );
	    }
	    currentValuePane.paintComponent( g, c, comboBox, bounds.x, bounds.y, bounds.width, bounds.height );
	}
	
	/**
	 * Overriden to paint the current selection background.
	 * Called only if the ComboBox is set to non-editable
	 */
	public void paintCurrentValueBackground( Graphics g, Rectangle bounds, boolean hasFocus )
	{
		Color saveColor = g.getColor();
		
		// Pop-up visibility is tested before enabled state, so an open pop-up uses the plain
		// background even on a disabled box.
		if( comboBox.isPopupVisible() )
			g.setColor( UIManager.getColor( "ComboBox.background" ) );
		else if( !comboBox.isEnabled() )
			g.setColor( UIManager.getColor( "ComboBox.disabledBackground" ) );
		else
			g.setColor( UIManager.getColor( "ComboBox.selectionBackground" ) );
		g.fillRect( bounds.x, bounds.y, bounds.width, bounds.height );
		// Restore the color so later painting on the same Graphics is unaffected.
		g.setColor( saveColor );
	}
	public void setBorder1( Border border1 )
	{
		this.border1 = border1;
	}
	
	public void setBorder2( Border border2 )
	{
		this.border2 = border2;
	}
	
	public void setBorderState( boolean newBorderState )
	{
		borderState = newBorderState;
	}
	
	/**
	 * Overriden to make sure that the right foreground and background colors are used
	 * for the arrow button.
	 */
	public void setPopupVisible( JComboBox c, boolean v )
	{
        // Replaces the superclass behaviour rather than calling it; only the pop-up and the arrow
        // colors change here.
        if ( v )
        {
        	popup.show();
            arrowButton.setForeground( UIManager.getColor( "ComboBox.foreground" ) );
       		arrowButton.setBackground( UIManager.getColor( "ComboBox.background" ) );
        }
        else
        {
        	popup.hide();
           	arrowButton.setForeground( UIManager.getColor( "ComboBox.selectionForeground" ) );
       		arrowButton.setBackground( UIManager.getColor( "ComboBox.selectionBackground" ) );
        }
        // Repaint so the new arrow colors show at once.
        arrowButton.repaint();
	}
}

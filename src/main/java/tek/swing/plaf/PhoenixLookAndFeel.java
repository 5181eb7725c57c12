/*
 * Builds on the Windows look and feel. The class defaults send combo boxes and tabbed panes to the
 * Phoenix UI delegates, and the component defaults set a fixed palette and fonts. Each init method
 * calls its super version first and then puts its own entries, so keys with the same name replace
 * the inherited values. The ComboBox.* and TabbedPane.* values put here are read back through
 * UIManager by the combo box and tabbed pane delegates while they paint, so a key renamed here
 * must also be renamed where it is read.
 */
package tek.swing.plaf;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.awt.Font;

import javax.swing.UIDefaults;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.DimensionUIResource;
import javax.swing.plaf.FontUIResource;

import tek.swing.support.ScopeInfo;

/**
 * <BR>This class defines the scope of look and feel changes for the phoenix software.
 * Look and Feel Colors Are Defined Here
 * UIDefaults Table is Set Here
 */
public class PhoenixLookAndFeel extends WindowsLookAndFeel
{
	private final double XGA_FACTOR = 1.6;

	/**
	 * These are ColorUIResource values, so Swing treats a color taken from them as supplied by the
	 * look and feel and replaces it when the look and feel changes, while a color set by the
	 * application is kept.
	 */
	public static final ColorUIResource PHX_BLACK = new ColorUIResource(0,0,0);
	public static final ColorUIResource PHX_DARK_GRAY = new ColorUIResource(154,154,154);
	public static final ColorUIResource PHX_MED_GRAY = new ColorUIResource(192,192,192);
	public static final ColorUIResource PHX_LIGHT_GRAY = new ColorUIResource(226,226,226);
	public static final ColorUIResource PHX_WHITE = new ColorUIResource(255,255,255);
	public static final ColorUIResource PHX_NAVY_BLUE = new ColorUIResource(17,34,51);
	public static final ColorUIResource PHX_DARK_BLUE = new ColorUIResource(39,78,117);
	public static final ColorUIResource PHX_MED_BLUE = new ColorUIResource(54,108,161);
	public static final ColorUIResource PHX_LIGHT_BLUE = new ColorUIResource(125,162,197);
	public static final ColorUIResource PHX_GRAT_TAN = new ColorUIResource(157,148,119);
	public static final ColorUIResource PHX_BRIGHT_GREEN = new ColorUIResource(85,255,24);
	public static final ColorUIResource PHX_DARK_GREEN = new ColorUIResource(33,138,62);
	public static final ColorUIResource PHX_ICON_RED = new ColorUIResource(255,0,8);
	public static final ColorUIResource PHX_KEYPAD_DARK_BLUE = new ColorUIResource(128,165,198);
	public static final ColorUIResource PHX_KEYPAD_LIGHT_BLUE = new ColorUIResource(173,198,222);

	/**
	 * Returns the description of this look and feel
	 */
	public String getDescription()
		{ return "Phoenix DSO Platform Look and Feel"; }
	/**
	 * Returns the "ID" of this look and feel
	 */
	public String getID()
		{ return "Phoenix"; }
	/**
	 * returns the look and feels name
	 */
	public String getName()
		{ return "Phoenix"; }
	/**
	 * Phoenix PLAF class defaults.
	 */
	protected void initClassDefaults( UIDefaults table )
	{
		// Runs first so that the delegate entries put below replace the inherited entries for the
		// same keys.
		super.initClassDefaults(table);
		final String mPrefix = "javax.swing.plaf.metal.";
		final String pPrefix = "tek.swing.plaf.";

		String phoenixComboBoxUIPath = pPrefix + "PhoenixComboBoxUI";
		String phoenixTabbedPaneUIPath = pPrefix+ "PhoenixTabbedPaneUI";

		// Reference classes; a missing class or an initialization error is reported
		Class phoenixComboBoxUI, phoenixTabbedPaneUI ;
		// Both classes are loaded before anything is put. If either fails, neither key changes,
		// and combo boxes and tabbed panes keep the delegates inherited from the superclass; the
		// error is only printed, not rethrown.
		try
		{
			phoenixComboBoxUI = Class.forName(phoenixComboBoxUIPath);
			phoenixTabbedPaneUI = Class.forName(phoenixTabbedPaneUIPath);

			// Key and value pairs: each UI class ID maps to the delegate's class name, and that
			// name maps to the Class already loaded, which UIDefaults checks before loading the
			// class itself.
			Object[] defaults = { "TabbedPaneUI",phoenixTabbedPaneUIPath,phoenixTabbedPaneUIPath,phoenixTabbedPaneUI,
								  "ComboBoxUI",phoenixComboBoxUIPath,phoenixComboBoxUIPath,phoenixComboBoxUI};

			table.putDefaults( defaults );
		}
		catch( ClassNotFoundException e )
		{
			System.err.println( phoenixComboBoxUIPath + " or " + phoenixTabbedPaneUIPath + " not found.  Check classpath" );
			e.printStackTrace();
		}
		catch(ExceptionInInitializerError e)
		{
			System.err.println( phoenixComboBoxUIPath + " or " + phoenixTabbedPaneUIPath + " not initialized" );
			e.printStackTrace();
		}
	}
	/**
	 * Table for the Phoenix UI 
	 */
	protected void initComponentDefaults( UIDefaults table )
	{
		// Runs first so that the entries below override inherited values with the same key.
		super.initComponentDefaults( table );

        FontUIResource 	defaultFont = null;
        FontUIResource  menuFont = null;
        FontUIResource	labeledPanelFont = null;
        DimensionUIResource optionPaneSize = null;

        // Check if the display is XVGA.
        if( ScopeInfo.getScopeInfo().isXVGADisplay() )
        {
    		/* XVGA style case: set custom font, size, etc. */
    		defaultFont = new FontUIResource("Arial ",Font.PLAIN,14);
    		menuFont = new FontUIResource("Arial",Font.PLAIN,16);
			labeledPanelFont = new FontUIResource("Arial ",Font.BOLD,14);
			new FontUIResource("Arial",Font.PLAIN,15);

            // An XVGA display gets an option pane minimum of 340 by 90 instead of 262 by 90, along
            // with the larger Arial fonts chosen above.
            optionPaneSize = new DimensionUIResource(340,90);
        }
		else
		{
			// Other displays get Dialog fonts: 10 point plain for most components, 12 point for
			// menus and 10 point bold for labelled panels.
			defaultFont = new FontUIResource("Dialog",Font.PLAIN,10);
    		menuFont = new FontUIResource("Dialog",Font.PLAIN,12);
			labeledPanelFont = new FontUIResource("Dialog",Font.BOLD,10);
			new FontUIResource("Dialog.bold",Font.PLAIN,11);

            optionPaneSize = new DimensionUIResource(262,90);
		}

		// Alternating key and value entries. When the popup is hidden, PhoenixComboBoxUI fills the
		// current value with ComboBox.selectionBackground, or with ComboBox.disabledBackground
		// when the box is disabled. PhoenixTabbedPaneUI casts TabbedPane.highlight to
		// ColorUIResource, so that value must stay one.
		Object[] defaults =
		{
			"Button.font", defaultFont,
			"CheckBox.font", defaultFont,
			"ComboBox.background", PHX_WHITE,
			"ComboBox.foreground",PHX_BLACK,
			"ComboBox.selectionBackground", PHX_MED_BLUE,
			"ComboBox.selectionForeground", PHX_WHITE,
			"ComboBox.disabledBackground", PHX_DARK_BLUE,
			"ComboBox.disabledForeground", PHX_MED_GRAY,
			"ComboBox.disabledIcon", PHX_MED_GRAY,
			"ComboBox.font", defaultFont,
			"Label.foreground", PHX_LIGHT_GRAY,
			"Label.font", defaultFont,
			"List.background", PHX_MED_BLUE,
			"List.foreground", PHX_WHITE,
			"List.selectionBackground", PHX_WHITE,
			"List.selectionForeground", PHX_BLACK,
			"List.font", defaultFont,
			"OptionPane.background",PHX_DARK_BLUE,
			"OptionPane.messageForeground",PHX_WHITE,
            "OptionPane.minimumSize", optionPaneSize,
			"OptionPane.font", defaultFont,
			"OptionPane.messageFont", defaultFont,
			"OptionPane.buttonFont", defaultFont,

			"Panel.background",PHX_DARK_BLUE,

			"RadioButton.font", defaultFont,

			"ScrollBar.background",PHX_WHITE,
			"ScrollBar.foreground",PHX_LIGHT_BLUE,
			"ScrollBar.thumb",PHX_LIGHT_BLUE,
			"ScrollPane.background",PHX_WHITE,

			"Table.font", defaultFont,
			"Table.selectionBackground", PHX_WHITE,
			"Table.selectionForeground", PHX_BLACK,
			"Table.background", PHX_MED_BLUE,
			"Table.foreground", PHX_WHITE,
			"Table.gridColor", PHX_BLACK,

			"TableHeader.font", defaultFont,
			"TableHeader.background", PHX_DARK_BLUE,
			"TableHeader.foreground", PHX_WHITE,
			"TableHeader.cellBorder", new BorderUIResource.LineBorderUIResource(PHX_LIGHT_BLUE),

			"TabbedPane.background",PHX_LIGHT_BLUE,
			"TabbedPane.foreground",PHX_WHITE,
			"TabbedPane.lightHighlight",PHX_MED_BLUE,
			"TabbedPane.selectHighlight",PHX_LIGHT_BLUE,
			"TabbedPane.darkShadow",PHX_MED_BLUE,
			"TabbedPane.highlight",PHX_MED_BLUE,
			"TabbedPane.font", defaultFont,

			"TextField.font", defaultFont,
			"ToggleButton.font", defaultFont,
			"TextArea.font", defaultFont,
			"Menu.font", menuFont,
			"MenuItem.font", menuFont,
			"LabelledPanel.font", labeledPanelFont,
		};

		// Each key here replaces any value the superclass put for it.
		table.putDefaults(defaults);

	}
}

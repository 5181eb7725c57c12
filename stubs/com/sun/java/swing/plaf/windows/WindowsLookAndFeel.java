// Stand-in for the JDK's com.sun.java.swing.plaf.windows.WindowsLookAndFeel, which exists only in Windows
// builds of the JDK. Here it is the cross-platform Metal look and feel, with the plain (not Ocean) theme.
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Inherits getID "Metal"; the JDK class returns "Windows".
 */
public class WindowsLookAndFeel extends MetalLookAndFeel
{
    public WindowsLookAndFeel()
    {
        super();
        setCurrentTheme(new DefaultMetalTheme());
    }
}

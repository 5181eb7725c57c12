// Stand-in for the vendor widget kit's tek.swing.support.ScopeInfo: tells which display the instrument has.
// False (the default) means a VGA screen, 640x480; true means an XVGA screen, 1024x768, selected by starting
// the program with -Dtek.display.xvga=true.
package tek.swing.support;

public class ScopeInfo
{
    private static ScopeInfo scopeInfo;

    private final boolean xvgaDisplay;

    private ScopeInfo()
    {
        xvgaDisplay = Boolean.getBoolean("tek.display.xvga");
    }

    public static synchronized ScopeInfo getScopeInfo()
    {
        if (scopeInfo == null)
            scopeInfo = new ScopeInfo();
        return scopeInfo;
    }

    public boolean isXVGADisplay()
    {
        return xvgaDisplay;
    }
}

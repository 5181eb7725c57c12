// Stand-in for the vendor utility framework's tek.util.swing.IconifiableWindow: a window that names the
// Frame to iconify on its behalf.
package tek.util.swing;

import java.awt.Frame;

public interface IconifiableWindow
{
    Frame getWindowOwner();
}

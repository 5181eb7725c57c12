package tek.apps.dso.dvi.swing.util;

import java.awt.Component;

import javax.swing.JPanel;

import tek.api.gpib.GpibDevice;
import tek.apps.dso.TDSApplication;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekPushButton;
import tek.util.swing.IconifiableWindow;

/**
 * Every component field starts as null, so code that reads one must handle null until it has been
 * assigned.
 */
public class HideExitControlPanel extends JPanel {
	private TekPushButton ivjExitPushButton = null;
	private TekPushButton ivjHidePushButton = null;
	/**
	 * Unlike the component fields, the handler is created along with the panel, so it is set as
	 * soon as construction finishes.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private TDSApplication tdsApplication;
	private JPanel ivjBottomJPanel = null;
	private tek.swing.support.TekPushButton ivjCancelButton = null;
	private JDialogHolder unusedHolderPlaceholder = null;
	private javax.swing.JDialog ivjExitJDialog = null;
	private JPanel ivjJDialogContentPane = null;
	private tek.swing.support.TekPushButton ivjOkButton = null;
	private tek.swing.support.TekPushButton ivjExitWithoutReStoreButton = null;
	private tek.swing.support.TekLabel ivjLabel1 = null;
	private tek.swing.support.TekLabel ivjLabel11 = null;
}

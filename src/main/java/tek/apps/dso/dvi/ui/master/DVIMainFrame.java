/*
 * Builds the application's single top-level window. A private constructor, reached only through a
 * synchronized lazy accessor, runs initialize. initialize flags the external application state
 * through the proxy registry, installs the Phoenix look and feel, and briefly shows a splash image
 * sized for the display. It then swaps in the master panel and wires window closing to the
 * application's terminate routine. An F1 key listener reads the selected tab index and the current
 * measurement's algorithm name, then starts the Windows HTML Help viewer on a matching topic id.
 */
package tek.apps.dso.dvi.ui.master;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.UIManager;

import tek.apps.dso.dvi.DVIApp;
import tek.apps.dso.dvi.swing.util.HideExitControlPanel;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.util.swing.IconifiableWindow;
import tek.util.swing.TekApplicationPanel;

	/**
	 * Main frame of the DVI application.
	 */
	public class DVIMainFrame extends JFrame
		implements IconifiableWindow {

		private TekApplicationPanel tekApplicationPanel = null;		//Application
		/**
		 * Lazily created single instance. It is read and written only inside the synchronized
		 * getDVIMainFrame, so concurrent first calls cannot build two frames.
		 */
		private static DVIMainFrame aSingleFrame=null;

		/**
		 * DVIMainFrame constructor
		 * 
		 */

		private DVIMainFrame() {
			// The title is taken from DVIApp only after initialize has built the window. A
			// Throwable from these calls is printed to standard output, and construction still
			// completes, so getDVIMainFrame returns an instance either way.
			try {
				initialize();
				DVIApp.getApplication();
				java.lang.String appName = DVIApp.getAppName();
				setTitle(appName);
			} catch (java.lang.Throwable ivjExc) {
				java.lang.System.out.println(getClass().getName()
					+ ".DVIMainFrame:");
				ivjExc.printStackTrace(System.out);
			}
		}

		/**
		 * finalize method, called before destroying an instance of this object.
		 */
		protected void finalize() throws Throwable {
			super.finalize();
		}

		/**
		 * Obtains the current owning frame of this frame.
		 */
		public Frame getWindowOwner() {
			// Casting null is legal, so a frame without an owner yields null here; a non-null
			// owner must be a Frame or the cast throws ClassCastException.
			return (Frame) super.getOwner();
		}

		/**
		 * Sets up the look and feel, the splash screen and the main panel.
		 * 
		 */
		protected void initialize() {

			
			// Set before any UI work, so the external application state is already true even if
			// the look-and-feel or splash setup below throws.
			ScopeProxyRegistry.getRegistry().getApplicationBridgeProxy().setExtAppState(true);

			try {
				UIManager.getLookAndFeel();
					// Installed before the splash label and master panel are attached, so the
					// components set up below use the Phoenix defaults.
					UIManager.setLookAndFeel(new PhoenixLookAndFeel());
					// Force an activation event so the frame repaints
					dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_ACTIVATED));
					JLabel lable = new JLabel();
					boolean xgaSplash=false; 
					
					// The splash variant follows the display type. On an XVGA display the frame is
					// placed at (0,459) and sized 1024x335; otherwise it goes to (0,240) at
					// 647x265.
					if (ScopeInfo.getScopeInfo().isXVGADisplay() == true) {
						xgaSplash = true;
					}
		
					if(xgaSplash) {
						// getResource resolves from the classpath root. If the image is absent it
						// returns null, ImageIcon then throws, and the rest of setup is skipped
						// through the catch below.
						lable.setIcon(new ImageIcon(getClass().getResource("/dviss_xga.gif")));			
					}				
					else {
						lable.setIcon(new ImageIcon(getClass().getResource("/dviss.gif")));			
					}
		
			 		if (xgaSplash == true){
		    		setLocation(0, 459);
					setSize(1024, 335);
					} 
					else {
					setLocation(0, 240);
					setSize(647, 265);
					}    		
					
					// Show the splash screen first
					setContentPane(lable);	
	
					// The frame is made visible with only the splash label before the master panel
					// is fetched, so the splash stays on screen while the panel is obtained.
					// Turning off resizing fixes the size chosen above.
					setVisible(true);
					this.setResizable(false);
					
					// Swapping the content pane keeps the location and size set for the splash, so
					// the master panel appears in that same rectangle.
					setContentPane(getDVIMasterPanel());
					addKeyListener(new F1KeyListener());
					setVisible(true);
					// JFrame's default close operation still applies alongside this listener. The
					// listener adds the call into the application's terminate routine.
					addWindowListener(new java.awt.event.WindowAdapter() {
						public void windowClosing(java.awt.event.WindowEvent e) {
							DVIApp.getApplication().terminateApplication();
						}
					});

					getDVIMasterPanel().setVisible(true);
					// A second activation event, sent after the content swap, so the frame
					// repaints with the master panel rather than the splash.
					dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_ACTIVATED));

				

			} catch (java.lang.Throwable ivjExc) {
				// Setup stops at the first Throwable and leaves whatever steps were already
				// applied, for example a visible splash without the master panel.
				System.err.println("Exception occurred in main() of javax.swing.JPanel");
				ivjExc.printStackTrace(System.out);
			}
		}

		/**
		 * Builds a DVIMain and shows it. Failures are printed to the console rather than
		 * propagated to the caller.
		 */
		public static void main(String args[]) {

			try {
				DVIMain aFrame;
				aFrame = new DVIMain();
				aFrame.setVisible(true);
			} catch (Throwable e) {
				java.lang.System.err.println(
					"Exception occurred in main() of DVIMain");
				e.printStackTrace(System.out);
			}

		}

		/**
		 * Allow set of tekApplicationPanel.
		 */
		private void setTekApplicationPanel(TekApplicationPanel apanel) {
			tekApplicationPanel = apanel;
		}

		/**
		 * Field initializers run before the constructor body, so this panel already exists when
		 * initialize runs and getExitPanel never returns null.
		 */
		private HideExitControlPanel mExitPanel=new HideExitControlPanel();

		/**
		 * Accessor to the singleton instance of this frame.
		 */
		public static synchronized DVIMainFrame getDVIMainFrame() {
			// The first call constructs and initializes the frame, showing it on screen. Later
			// calls return the same object without running setup again.
			if (aSingleFrame == null) {
				aSingleFrame = new DVIMainFrame();
			}
			return aSingleFrame;
		}

		private DVIMasterPanel getDVIMasterPanel() {

			// The panel is fetched from DVIMasterPanel's static accessor on each call instead of
			// being kept in a field of this frame.
			return DVIMasterPanel.getDVIMasterPanel();
		}
		
		public HideExitControlPanel getExitPanel() {
			return mExitPanel;
		}
		
		/**
		 * Only key presses are forwarded, to F1keyPressed. Released and typed events are ignored,
		 * so one F1 press triggers one lookup.
		 */
		class F1KeyListener implements java.awt.event.KeyListener{

			public void keyPressed(KeyEvent event) {
				F1keyPressed(event);
			}

			public void keyReleased(KeyEvent event) {
			}

			public void keyTyped(KeyEvent event) {
			}
			
		}
		
		/**
		 * On F1, opens the help topic matching the selected tab and measurement.
		 */
		public void F1keyPressed(KeyEvent event){
			
			try{
				// Any other key does nothing. On F1, tabs 1 and 2 share one table of topic ids,
				// and tab 3 uses another, both keyed by exact algorithm name. Tabs 4 and 5 use
				// fixed ids regardless of the measurement. The index tests exclude each other, so
				// at most one viewer is launched per press.
				if(event.getKeyCode() == KeyEvent.VK_F1){
					int idx = DVIMasterPanel.getDVIMasterPanel().getSelectedIndex();
					// Read for every tab, including 4 and 5 where it is not used. A null name
					// makes equals throw for tabs 1 to 3, and the empty catch below swallows it.
					String strAlgName = DVIApp.getApplication().getMeasurement().getAlgorithmName();
							
					// Example: with tab 1 selected and "Transmitter Pk-Pk Jitter" as the
					// algorithm, the command becomes hh.exe -mapid 11 followed by the help file
					// path. An unmatched name launches nothing.
					if(idx == 1 || idx == 2){
						if(strAlgName.equals("Transmitter Eye Diagram")){
							String path = "C:\\Program Files\\TekApplications\\TDSDVI\\TDSDVI.chm"; 
							// Passing an argument array keeps the path, which contains spaces, as
							// one argument to hh.exe instead of having Runtime split a single
							// command string on whitespace.
							String[] cmd = new String[]{"hh.exe", "-mapid", "10", path };
							Runtime.getRuntime().exec(cmd);
						}
						else if(strAlgName.equals("Transmitter Rise and Fall Time")){
							String path = "C:\\Program Files\\TekApplications\\TDSDVI\\TDSDVI.chm"; 
							String[] cmd = new String[]{"hh.exe", "-mapid", "14", path };
							Runtime.getRuntime().exec(cmd);
						}
						else if(strAlgName.equals("Tbit measurement")){
							String path = "C:\\Program Files\\TekApplications\\TDSDVI\\TDSDVI.chm"; 
							String[] cmd = new String[]{"hh.exe", "-mapid", "45", path };
							Runtime.getRuntime().exec(cmd);
						}
						else if(strAlgName.equals("Transmitter Inter-Pair Skew")){
							String path = "C:\\Program Files\\TekApplications\\TDSDVI\\TDSDVI.chm"; 
							String[] cmd = new String[]{"hh.exe", "-mapid", "13", path };
							Runtime.getRuntime().exec(cmd);
						}
						else if(strAlgName.equals("Transmitter Intra-Pair Skew")){
							String path = "C:\\Program Files\\TekApplications\\TDSDVI\\TDSDVI.chm"; 
							String[] cmd = new String[]{"hh.exe", "-mapid", "12", path };
							Runtime.getRuntime().exec(cmd);
						}
						else if(strAlgName.equals("Transmitter Pk-Pk Jitter")){
							String path = "C:\\Program Files\\TekApplications\\TDSDVI\\TDSDVI.chm"; 
							String[] cmd = new String[]{"hh.exe", "-mapid", "11", path };
							Runtime.getRuntime().exec(cmd);
						}
						else if(strAlgName.equals("Cable High-Amplitude Eye Diagram")){
							String path = "C:\\Program Files\\TekApplications\\TDSDVI\\TDSDVI.chm"; 
							String[] cmd = new String[]{"hh.exe", "-mapid", "16", path };
							Runtime.getRuntime().exec(cmd);
						}
						else if(strAlgName.equals("Cable Low-Amplitude Eye Diagram")){
							String path = "C:\\Program Files\\TekApplications\\TDSDVI\\TDSDVI.chm"; 
							String[] cmd = new String[]{"hh.exe", "-mapid", "22", path };
							Runtime.getRuntime().exec(cmd);
						}
						else if(strAlgName.equals("Cable Inter-Pair Skew")){
							String path = "C:\\Program Files\\TekApplications\\TDSDVI\\TDSDVI.chm"; 
							String[] cmd = new String[]{"hh.exe", "-mapid", "34", path };
							Runtime.getRuntime().exec(cmd);
						}
						else if(strAlgName.equals("Cable Intra-Pair Skew")){
							String path = "C:\\Program Files\\TekApplications\\TDSDVI\\TDSDVI.chm"; 
							String[] cmd = new String[]{"hh.exe", "-mapid", "35", path };
							Runtime.getRuntime().exec(cmd);
						}
						else if(strAlgName.equals("Cable Pk-Pk Jitter")){
							String path = "C:\\Program Files\\TekApplications\\TDSDVI\\TDSDVI.chm"; 
							String[] cmd = new String[]{"hh.exe", "-mapid", "17", path };
							Runtime.getRuntime().exec(cmd);
						}
						else if(strAlgName.equals("Receiver High-Amplitude Eye Diagram")){
							String path = "C:\\Program Files\\TekApplications\\TDSDVI\\TDSDVI.chm"; 
							String[] cmd = new String[]{"hh.exe", "-mapid", "20", path };
							Runtime.getRuntime().exec(cmd);
						}
						else if(strAlgName.equals("Receiver Low-Amplitude Eye Diagram")){
							String path = "C:\\Program Files\\TekApplications\\TDSDVI\\TDSDVI.chm"; 
							String[] cmd = new String[]{"hh.exe", "-mapid", "21", path };
							Runtime.getRuntime().exec(cmd);
						}
					}
					// Example: with tab 3 selected and "Transmitter Rise and Fall Time", the id is
					// 29, while the same algorithm on tab 1 or 2 uses 14.
					if(idx == 3){
						if(strAlgName.equals("Transmitter Eye Diagram")){
							String path = "C:\\Program Files\\TekApplications\\TDSDVI\\TDSDVI.chm"; 
							String[] cmd = new String[]{"hh.exe", "-mapid", "26", path };
							Runtime.getRuntime().exec(cmd);
						}
						else if(strAlgName.equals("Transmitter Rise and Fall Time")){
							String path = "C:\\Program Files\\TekApplications\\TDSDVI\\TDSDVI.chm"; 
							String[] cmd = new String[]{"hh.exe", "-mapid", "29", path };
							Runtime.getRuntime().exec(cmd);
						}
						else if(strAlgName.equals("Transmitter Inter-Pair Skew")){
							String path = "C:\\Program Files\\TekApplications\\TDSDVI\\TDSDVI.chm"; 
							String[] cmd = new String[]{"hh.exe", "-mapid", "28", path };
							Runtime.getRuntime().exec(cmd);
						}
						else if(strAlgName.equals("Transmitter Intra-Pair Skew")){
							String path = "C:\\Program Files\\TekApplications\\TDSDVI\\TDSDVI.chm"; 
							String[] cmd = new String[]{"hh.exe", "-mapid", "46", path };
							Runtime.getRuntime().exec(cmd);
						}
						else if(strAlgName.equals("Transmitter Pk-Pk Jitter")){
							String path = "C:\\Program Files\\TekApplications\\TDSDVI\\TDSDVI.chm"; 
							String[] cmd = new String[]{"hh.exe", "-mapid", "23", path };
							Runtime.getRuntime().exec(cmd);
						}
						else if(strAlgName.equals("Cable High-Amplitude Eye Diagram")){
							String path = "C:\\Program Files\\TekApplications\\TDSDVI\\TDSDVI.chm"; 
							String[] cmd = new String[]{"hh.exe", "-mapid", "27", path };
							Runtime.getRuntime().exec(cmd);
						}
						else if(strAlgName.equals("Cable Low-Amplitude Eye Diagram")){
							String path = "C:\\Program Files\\TekApplications\\TDSDVI\\TDSDVI.chm"; 
							String[] cmd = new String[]{"hh.exe", "-mapid", "27", path };
							Runtime.getRuntime().exec(cmd);
						}
						else if(strAlgName.equals("Cable Inter-Pair Skew")){
							String path = "C:\\Program Files\\TekApplications\\TDSDVI\\TDSDVI.chm"; 
							String[] cmd = new String[]{"hh.exe", "-mapid", "25", path };
							Runtime.getRuntime().exec(cmd);
						}
						else if(strAlgName.equals("Cable Intra-Pair Skew")){
							String path = "C:\\Program Files\\TekApplications\\TDSDVI\\TDSDVI.chm"; 
							String[] cmd = new String[]{"hh.exe", "-mapid", "47", path };
							Runtime.getRuntime().exec(cmd);
						}
						else if(strAlgName.equals("Cable Pk-Pk Jitter")){
							String path = "C:\\Program Files\\TekApplications\\TDSDVI\\TDSDVI.chm"; 
							String[] cmd = new String[]{"hh.exe", "-mapid", "24", path };
							Runtime.getRuntime().exec(cmd);
						}
						else if(strAlgName.equals("Receiver High-Amplitude Eye Diagram")){
							String path = "C:\\Program Files\\TekApplications\\TDSDVI\\TDSDVI.chm"; 
							String[] cmd = new String[]{"hh.exe", "-mapid", "8", path };
							Runtime.getRuntime().exec(cmd);
						}
						else if(strAlgName.equals("Receiver Low-Amplitude Eye Diagram")){
							String path = "C:\\Program Files\\TekApplications\\TDSDVI\\TDSDVI.chm"; 
							String[] cmd = new String[]{"hh.exe", "-mapid", "8", path };
							Runtime.getRuntime().exec(cmd);
						}
					}
					// Every measurement maps to the same topic on this tab, so no name check is
					// done.
					if(idx == 4){
						String path = "C:\\Program Files\\TekApplications\\TDSDVI\\TDSDVI.chm"; 
						String[] cmd = new String[]{"hh.exe", "-mapid", "33", path };
						Runtime.getRuntime().exec(cmd);
					}
					// Like tab 4, this tab opens one fixed topic whatever algorithm is current.
					if(idx == 5){
						String path = "C:\\Program Files\\TekApplications\\TDSDVI\\TDSDVI.chm"; 
						String[] cmd = new String[]{"hh.exe", "-mapid", "210", path };
						Runtime.getRuntime().exec(cmd);
					}
					
				}
			}catch(Exception ex){
			}
			
			
		}		
		
	}

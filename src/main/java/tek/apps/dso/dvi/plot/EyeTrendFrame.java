/*
 * Shows trend plots and a statistics view in one fixed-size window, switching between them on
 * property-change events. getEyeTrendFrame lazily builds a shared instance whose constructor runs
 * initialize. initialize builds the content pane through lazy getters, adds an F1 key listener,
 * and registers the frame as a listener on its two panels, on itself, on the plot model, on the
 * measurement and on the sequencer. propertyChange and the key handler do their work on the Swing
 * event thread, queuing it with invokeLater when called from another thread. Help opens in an
 * external process whose handle is kept, so the next request can end it first.
 */
package tek.apps.dso.dvi.plot;

import java.awt.Frame;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import tek.apps.dso.dvi.DVIApp;
import tek.swing.plaf.PhoenixLookAndFeel;

public class EyeTrendFrame extends JFrame implements java.beans.PropertyChangeListener {
	private JPanel ivjJFrameContentPane = null;
	private PlotPanel ivjPlotPanel = null;
	private StatsPanel ivjStatsPanel = null;

	// The only instance. Singleton.
	private static EyeTrendFrame eyeTrendFrame;

	/**
	 * Passes on only key presses whose source is the frame itself; presses reported by child
	 * components are ignored, and releases and typed keys do nothing.
	 */
	class IvjEventHandler implements java.awt.event.KeyListener {
		public void keyPressed(java.awt.event.KeyEvent e) {
			if (e.getSource() == EyeTrendFrame.this)
				connEtoC1(e);
		};

		public void keyReleased(java.awt.event.KeyEvent e) {
		};

		public void keyTyped(java.awt.event.KeyEvent e) {
		};
	};

	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	/**
	 * Handle of the last help viewer started; null before the first launch and after a failed one.
	 */
	private Process helpProcess = null;

	/**
	 * Private so that callers use getEyeTrendFrame; main, inside this class, still calls it
	 * directly.
	 */
	private EyeTrendFrame() {
		super();
		initialize();
	}

	/**
	 * Callback method
	 */
	private void connEtoC1(java.awt.event.KeyEvent event) {
		// Anything thrown is handed to handleException, which does nothing, so failures in key
		// handling are dropped silently.
		try {
			this.eyeTrendFrame_KeyPressed(event);
		} catch (Throwable e) {
			handleException(e);
		}
	}

	/**
	 * Invoke the help file if F1 is pressed
	 */
	public void eyeTrendFrame_KeyPressed(final java.awt.event.KeyEvent eventObj1) {
		final java.awt.event.KeyEvent localKeyEvent = eventObj1;
		// Off the event thread, the F1 check and help launch are queued and run later, so this
		// method may return before help starts.
		if (SwingUtilities.isEventDispatchThread()) {
			try {

				if (localKeyEvent.getKeyCode() != KeyEvent.VK_F1) {
					return;
				}
				this.showHelpFile();

			} catch (Exception e) {
			}
		} else {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					try {
						if (localKeyEvent.getKeyCode() != KeyEvent.VK_F1) {
							return;
						}
						EyeTrendFrame.this.showHelpFile();

					} catch (Exception e) {
					}
				}
			});
			// make sure we have given up control.
			Thread.yield();
		}
	}

	private static void getBuilderData() {

	}

	/**
	 * Return the only instance of this class
	 */
	public static EyeTrendFrame getEyeTrendFrame() {
		// Built on the first call; later calls return the same frame, even after it has been
		// closed and disposed.
		if (null == eyeTrendFrame) {
			eyeTrendFrame = new EyeTrendFrame();
		}
		return eyeTrendFrame;
	}

	/**
	 * Return the JFrameContentPane property value.
	 *
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJFrameContentPane() {
		if (ivjJFrameContentPane == null) {
			try {
				ivjJFrameContentPane = new javax.swing.JPanel();
				ivjJFrameContentPane.setName("JFrameContentPane");
				// With a null layout, children are placed only by their own setBounds, so the plot
				// and stats panels overlap and visibility alone decides which one shows.
				ivjJFrameContentPane.setLayout(null);
				// The nested getJFrameContentPane call returns the field assigned above, because
				// it is no longer null.
				this.getJFrameContentPane().add(this.getPlotPanel(), this.getPlotPanel().getName());
				this.getJFrameContentPane().add(this.getStatsPanel(), this.getStatsPanel().getName());

			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjJFrameContentPane;
	}

	/**
	 * Return the PlotPanel property value.
	 *
	 * @return tek.apps.dso.dvi.plot.PlotPanel
	 */
	private PlotPanel getPlotPanel() {

		if (ivjPlotPanel == null) {
			try {
				ivjPlotPanel = new PlotPanel();
				ivjPlotPanel.setName("PlotPanel");
				// Same bounds as the stats panel, so the two views take the same area of the
				// window.
				ivjPlotPanel.setBounds(0, 0, 640, 459);

			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjPlotPanel;
	}

	/**
	 * Return the StatsPanel property value.
	 *
	 * @return tek.apps.dso.dvi.plot.StatsPanel
	 */
	private StatsPanel getStatsPanel() {
		if (ivjStatsPanel == null) {
			try {
				ivjStatsPanel = new StatsPanel();
				ivjStatsPanel.setName("StatsPanel");
				ivjStatsPanel.setBounds(0, 0, 640, 459);
				// Starts hidden, so the plot view is shown first; "stats panel" and "plots panel"
				// events swap the two.
				ivjStatsPanel.setVisible(false);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjStatsPanel;
	}

	/**
	 * Handle any Exception that occurs loading this Frame.
	 *
	 * @param e
	 *            The thrown Exception
	 */
	private void handleException(Throwable e) {

		// NOP.
	}

	/**
	 * Initializes connections
	 */
	private void initConnections() throws java.lang.Exception {

		this.addKeyListener(ivjEventHandler);
	}

	/**
	 * Initialize the class.
	 */
	private void initialize() {

		try {
			this.setName("EyeTrendFrame");
			// Closing only disposes the window; the shared reference survives, so a later "show
			// frame" shows the same frame again.
			this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			this.setResizable(false);
			this.setSize(640, 480);
			this.setTitle("Eye Trend");
			this.setContentPane(this.getJFrameContentPane());

			// Init control connections of the frame
			this.initConnections();

		} catch (Throwable e) {
			handleException(e);
		}

		// These registrations sit outside the try, so a failure here leaves the constructor,
		// unlike failures during the setup above.
		this.getPlotPanel().addPropertyChangeListener("stats panel", this);
		this.getPlotPanel().addPropertyChangeListener("show help", this);
		this.getStatsPanel().addPropertyChangeListener("plots panel", this);
		this.addPropertyChangeListener("stats panel", this);
		this.addPropertyChangeListener("plots panel", this);

		PlotModel.getPlotModel().addPropertyChangeListener("show frame", this);
		DVIApp.getApplication().getMeasurement().addPropertyChangeListener("Reset Results", this);
		// The sequencer is subscribed to every property; names that propertyChange does not test
		// for, and "sequencerState", have no effect.
		DVIApp.getApplication().getSequencer().addPropertyChangeListener(this);
	}

	/**
	 * Main method.
	 */
	public static void main(java.lang.String[] args) {

		try {
			// Load the look and feel only when run as a main program

			UIManager.getLookAndFeel();

			UIManager.setLookAndFeel(new PhoenixLookAndFeel());

			EyeTrendFrame aEyeTrendFrame;
			// Builds its own frame, bypassing the shared instance, and ends the JVM when the
			// window closes.
			aEyeTrendFrame = new EyeTrendFrame();
			aEyeTrendFrame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				}
			});
			aEyeTrendFrame.show();
			java.awt.Insets insets = aEyeTrendFrame.getInsets();
			// The insets are added after showing, because they are only known once the window is
			// displayed; this keeps a 640x480 area inside the borders.
			aEyeTrendFrame.setSize(aEyeTrendFrame.getWidth() + insets.left + insets.right, aEyeTrendFrame.getHeight()
					+ insets.top + insets.bottom);
			aEyeTrendFrame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JFrame");
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * Propagate any DVIApp property changes.
	 *
	 * @param evt
	 *            java.beans.PropertyChangeEvent
	 */
	public void propertyChange(final java.beans.PropertyChangeEvent evt) {

		final String PROP_NAME = evt.getPropertyName();

		// Both branches test the same names, but they differ on "show frame": here the headings
		// are plain and an already-visible frame requests focus, while the queued path prefixes
		// the headings with the algorithm name and does not request focus.
		if (SwingUtilities.isEventDispatchThread()) {

			if (PROP_NAME.equals("Reset Results")) {

				if (this.isVisible()) {

					this.setVisible(false);
				}
			} else if (PROP_NAME.equals("show frame")) {

				String algorithmName = DVIApp.getApplication().getMeasurement().getAlgorithmName();

				if (!this.isVisible()) {

					this.setTitle(algorithmName + " Trends");

					this.getPlotPanel().setTopPanelHeadingLabel("Vertical Trend");
					this.getPlotPanel().setBottomPanelHeadingLabel("Horizontal Trend");

					this.setVisible(true);
				} else {

					this.requestFocus();
				}

				// Restores an iconified frame, whether it was just made visible or already
				// showing.
				if (Frame.ICONIFIED == this.getState()) {

					this.setState(Frame.NORMAL);
				}
			} else if (PROP_NAME.equals("stats panel")) {

				// The guards skip redundant setVisible calls; the effect is plots hidden and stats
				// shown.
				if (this.getPlotPanel().isVisible()) {

					this.getPlotPanel().setVisible(false);
				}

				if (!this.getStatsPanel().isVisible()) {

					this.getStatsPanel().setVisible(true);
				}
			} else if (PROP_NAME.equals("plots panel")) {

				if (this.getStatsPanel().isVisible()) {

					this.getStatsPanel().setVisible(false);
				}

				if (!this.getPlotPanel().isVisible()) {

					this.getPlotPanel().setVisible(true);
				}
			} else if (PROP_NAME.equals("show help")) {

				this.showHelpFile();
			} else if (PROP_NAME.equals("sequencerState")) {
			}

		} else {

			SwingUtilities.invokeLater(new Runnable() {
				public void run() {

					if (PROP_NAME.equals("Reset Results")) {

						if (EyeTrendFrame.this.isVisible()) {

							EyeTrendFrame.this.setVisible(false);
						}
					} else if (PROP_NAME.equals("show frame")) {

						String algorithmName = DVIApp.getApplication().getMeasurement().getAlgorithmName();

						if (!EyeTrendFrame.this.isVisible()) {

							EyeTrendFrame.this.setTitle(algorithmName + " Trends");

							EyeTrendFrame.this.getPlotPanel().setTopPanelHeadingLabel(algorithmName + " - Vertical Trend");
							EyeTrendFrame.this.getPlotPanel()
							.setBottomPanelHeadingLabel(algorithmName + " - Horizontal Trend");

							EyeTrendFrame.this.setVisible(true);
						}

						if (Frame.ICONIFIED == EyeTrendFrame.this.getState()) {

							EyeTrendFrame.this.setState(Frame.NORMAL);
						}
					} else if (PROP_NAME.equals("stats panel")) {

						if (EyeTrendFrame.this.getPlotPanel().isVisible()) {

							EyeTrendFrame.this.getPlotPanel().setVisible(false);
						}

						if (!EyeTrendFrame.this.getStatsPanel().isVisible()) {

							EyeTrendFrame.this.getStatsPanel().setVisible(true);
						}
					} else if (PROP_NAME.equals("plots panel")) {

						if (EyeTrendFrame.this.getStatsPanel().isVisible()) {

							EyeTrendFrame.this.getStatsPanel().setVisible(false);
						}

						if (!EyeTrendFrame.this.getPlotPanel().isVisible()) {

							EyeTrendFrame.this.getPlotPanel().setVisible(true);
						}
					} else if (PROP_NAME.equals("show help")) {

						EyeTrendFrame.this.showHelpFile();
					} else if (PROP_NAME.equals("sequencerState")) {
					}
				}
			});
			// make sure we have given up control.
			Thread.yield();
		}
	}

	/**
	 * Launches the help file at this frame's topic while the plot panel is
	 * shown
	 */
	private void showHelpFile() {
		// Help opens only while the plot view is showing; a request from the stats view is
		// ignored. The viewer is asked for topic map id 1 of a help file at a fixed path.
		if (getPlotPanel().isVisible()) {

			String[] helpCmd = { "hh.exe", "-mapid", "1", "C:\\Program Files\\TekApplications\\TDSDVI\\TDSDVI.chm", };

			try {

				// If existing help process is not null, destroy and try again
				if (helpProcess != null) {
					// Ends the previous viewer so that at most one viewer started by this frame
					// stays tracked.
					helpProcess.destroy();
				}

				helpProcess = Runtime.getRuntime().exec(helpCmd);
			} catch (Exception ex) {
				// Cleared on failure, so the next request does not try to destroy a process that
				// never started.
				helpProcess = null;
			}
		}
	}
}

/*
 * A see-through panel with a wait cursor that listens to its own key, mouse and mouse-motion
 * events and consumes key presses, moves, drags, enters and exits, while its click, press, release
 * and extra motion hooks are empty. Every listener callback checks that the event came from this
 * panel, then goes through a connEtoC method that runs the matching superGlasspane_ hook and
 * passes any Throwable to handleException, whose body is empty. getSuperGlassPane makes a shared
 * instance lazily, and dontpassEventsDown either shows it and gives it focus or hides it.
 */
package tek.apps.dso.dvi.swing.util;

import java.awt.Cursor;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class SuperGlasspane extends JPanel {

    /**
     * One handler object serves as mouse, motion and key listener; initConnections registers it
     * for all three.
     */
    IvjEventHandler ivjEventHandler = new IvjEventHandler();
    /**
     * Shared instance, created on the first getSuperGlassPane call; the constructor stays public,
     * so main and other callers can still make separate panels.
     */
    private static SuperGlasspane sgp;



	class IvjEventHandler implements java.awt.event.KeyListener, java.awt.event.MouseListener, java.awt.event.MouseMotionListener {
		public void keyPressed(java.awt.event.KeyEvent e) {
			if (e.getSource() == SuperGlasspane.this)
				connEtoC7(e);
		};
		public void keyReleased(java.awt.event.KeyEvent e) {};
		public void keyTyped(java.awt.event.KeyEvent e) {};
		public void mouseClicked(java.awt.event.MouseEvent e) {
			if (e.getSource() == SuperGlasspane.this)
				connEtoC5();
		};
		/**
		 * A drag runs the consuming drag hook first, then the empty motion hook; mouseMoved
		 * follows the same order.
		 */
		public void mouseDragged(java.awt.event.MouseEvent e) {
			if (e.getSource() == SuperGlasspane.this)
				connEtoC2(e);
			if (e.getSource() == SuperGlasspane.this)
				connEtoC6();
		};
		public void mouseEntered(java.awt.event.MouseEvent e) {
			if (e.getSource() == SuperGlasspane.this)
				connEtoC3(e);
			if (e.getSource() == SuperGlasspane.this)
				connEtoC5();
		};
		public void mouseExited(java.awt.event.MouseEvent e) {
			if (e.getSource() == SuperGlasspane.this)
				connEtoC4(e);
			if (e.getSource() == SuperGlasspane.this)
				connEtoC5();
		};
		public void mouseMoved(java.awt.event.MouseEvent e) {
			if (e.getSource() == SuperGlasspane.this)
				connEtoC1(e);
			if (e.getSource() == SuperGlasspane.this)
				connEtoC6();
		};
		public void mousePressed(java.awt.event.MouseEvent e) {
			if (e.getSource() == SuperGlasspane.this)
				connEtoC5();
		};
		public void mouseReleased(java.awt.event.MouseEvent e) {
			if (e.getSource() == SuperGlasspane.this)
				connEtoC5();
		};
	};

public SuperGlasspane() {
	super();
	initialize();
}
private void connEtoC1(java.awt.event.MouseEvent arg1) {
	try {
		superGlasspane_MouseMoved(arg1);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC2(java.awt.event.MouseEvent arg1) {
	try {
		superGlasspane_MouseDragged(arg1);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC3(java.awt.event.MouseEvent arg1) {
	try {
		superGlasspane_MouseEntered(arg1);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC4(java.awt.event.MouseEvent arg1) {
	try {
		superGlasspane_MouseExited(arg1);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC5() {
	try {
		superGlasspane_MouseEvents();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC6() {
	try {
		superGlasspane_MouseMotionEvents();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC7(java.awt.event.KeyEvent arg1) {
	try {
		superGlasspane_KeyPressed(arg1);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * True makes the panel visible and asks for focus, since a KeyListener only gets key events while
 * its component has focus; false just hides the panel.
 */
public void dontpassEventsDown(boolean dnt) {
	if (dnt == true) {
		setVisible(true);
		requestFocus();
	}
	else {
	  setVisible(false);
    }
}
private static void getBuilderData() {
}

public static SuperGlasspane getSuperGlassPane() {
    if(sgp == null) {
        sgp = new SuperGlasspane();
     }
    return sgp;
}

private void handleException(Throwable exception) {
}
private void initConnections() throws java.lang.Exception {
    this.addMouseMotionListener(ivjEventHandler);
    this.addMouseListener(ivjEventHandler);
    this.addKeyListener(ivjEventHandler);
}
/**
 * Not opaque, so what lies beneath still paints through; null layout with a default 160 by 120
 * size; the wait cursor shows while the pointer is over the panel. A Throwable here goes to the
 * empty handleException, so construction still finishes.
 */
private void initialize() {
	try {
		setName("SuperGlasspane");
		setOpaque(false);
	  setLayout(null);
		setSize(160, 120);
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		initConnections();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Shows one panel as a frame's content pane; after show the frame grows by its insets so the
 * client area stays 160 by 120, e.g. left and right insets of 4 make the frame 168 wide.
 */
public static void main(String[] args) {
	try {
		JFrame aJFrame = new JFrame();
		SuperGlasspane aSuperGlasspane;
		aSuperGlasspane = new SuperGlasspane();
		aJFrame.setContentPane(aSuperGlasspane);
		aJFrame.setSize(aSuperGlasspane.getSize());

		aJFrame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		aJFrame.show();
		Insets insets = aJFrame.getInsets();
		aJFrame.setSize(aJFrame.getWidth() + insets.left + insets.right, aJFrame.getHeight() + insets.top + insets.bottom);
		aJFrame.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}

public void superGlasspane_KeyPressed(KeyEvent e) {
    e.consume();
}

public void superGlasspane_MouseDragged(MouseEvent e) {
    e.consume();
}

public void superGlasspane_MouseEntered(MouseEvent e) {
    e.consume();
}

/**
 * Empty hook reached from click, press, release, enter and exit; enter and exit first run their
 * consuming hooks.
 */
public void superGlasspane_MouseEvents() {
}

public void superGlasspane_MouseExited(MouseEvent e) {
    e.consume();
}

public void superGlasspane_MouseMotionEvents() {
}

public void superGlasspane_MouseMoved(MouseEvent e) {
    e.consume();
}
}

package tek.apps.dso.dvi.plot;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

/**
 * Drag handler for the zoom plot's cursors. Unlike EyeTrendCursorEventHandler it does not register
 * itself, so the caller must add it as both mouse and mouse-motion listener.
 */
class CursorsEventHandler extends MouseAdapter implements MouseMotionListener {

    EyeZoomPlotPanel aPlotAreaPanel = null;

    private boolean selected = false; // Selection flag for identifying if any cursor has been touched
    private int selectionArea = 10; // This number in pixels defines indirectly the area where cursor can be selected

    private int cursorLimits(int coor, int minLim, int maxLim) {

	int coordinate = coor;

	// Limits the movement of the cursor
	if (coordinate < minLim) {
	    coordinate = minLim;
	} else if (coordinate > maxLim) {
	    coordinate = maxLim;
	}

	return coordinate;
    }

    private void horizontalCursorsMovement(MouseEvent e) {

	int pointerCoor_y = e.getY();

	if (this.selected) {
	    // Modify the global variable which controls the y-axis cursor drawing
	    aPlotAreaPanel.Hy1 = cursorLimits(pointerCoor_y, 0, EyeZoomPlotPanel.maxY + 1);

	    // Repaint of the panel.
	    aPlotAreaPanel.repaint();
	}
    }

    private boolean isinBetween(int cursorCoor, int pointerCoor) {
	boolean between = false;

	// Comparisons are strict, so with selectionArea 10 the hit window is 9 pixels each side. For
	// example, a cursor at 100 is hit by presses from 91 to 109.
	if (cursorCoor > pointerCoor - this.selectionArea && cursorCoor < pointerCoor + this.selectionArea) {
	    between = true;
	}

	return (between);
    }

    public void mouseDragged(MouseEvent e) {

	// Vy1_OR_Hx1 is set by mousePressed and reset to 0 on release. While it is 0, drags move
	// nothing.
	if (aPlotAreaPanel.Vy1_OR_Hx1 == 1) // Only vertical cursors were touched
	{
	    this.verticalCursorsMovement(e);
	} else if (aPlotAreaPanel.Vy1_OR_Hx1 == 2) // Only the horizontal cursors were touched
	{
	    this.horizontalCursorsMovement(e);
	} else if (aPlotAreaPanel.Vy1_OR_Hx1 == 3) // Both type of cursors were touched
	{
	    this.verticalCursorsMovement(e);
	    this.horizontalCursorsMovement(e);
	}
    }

    public void mouseMoved(MouseEvent me) {
    }

    public void mousePressed(MouseEvent e) {

	int pointerCoor_x = e.getX();
	int pointerCoor_y = e.getY();

	// Check if both type of cursors have been touched
	if (isinBetween(pointerCoor_x, aPlotAreaPanel.Vx1) && isinBetween(pointerCoor_y, aPlotAreaPanel.Hy1)) {
	    aPlotAreaPanel.Vy1_OR_Hx1 = 3;
	    this.selected = true;
	}
	// Check if the vertical cursors are selected
	else if (isinBetween(pointerCoor_x, aPlotAreaPanel.Vx1)) {
	    aPlotAreaPanel.Vy1_OR_Hx1 = 1;
	    this.selected = true;
	}
	// Check if the horizotal cursors are selected
	else if (isinBetween(pointerCoor_y, aPlotAreaPanel.Hy1)) {
	    aPlotAreaPanel.Vy1_OR_Hx1 = 2;
	    this.selected = true;
	}

	// If cursors are selected then change the mouse icon
	if (this.selected) {
	    aPlotAreaPanel.setCursor(new Cursor(Cursor.HAND_CURSOR));
	}
    }

    public void mouseReleased(MouseEvent e) {

	// All cursor has been released
	aPlotAreaPanel.Vy1_OR_Hx1 = 0;
	this.selected = false;

	// Reset the cursor icon
	aPlotAreaPanel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    private void verticalCursorsMovement(MouseEvent e) {

	int pointerCoor_x = e.getX();

	if (this.selected) {
	    // Modify the global variable which controls the x-axis cursor drawing
	    aPlotAreaPanel.Vx1 = cursorLimits(pointerCoor_x, EyeZoomPlotPanel.minX, EyeZoomPlotPanel.maxX + 1);

	    // Repaint of the panel.
	    aPlotAreaPanel.repaint();
	}
    }

    public CursorsEventHandler(EyeZoomPlotPanel aPlotPanel) {
	aPlotAreaPanel = aPlotPanel;
    }
}

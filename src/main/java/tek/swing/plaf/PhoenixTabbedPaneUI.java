/*
 * Paints tabbed pane tabs with Metal geometry but with colors from the look and feel. Selected tab
 * backgrounds use TabbedPane.highlight, other tabs use their own background, and titles use
 * TabbedPane.foreground.
 */
package tek.swing.plaf;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalTabbedPaneUI;

public class PhoenixTabbedPaneUI extends MetalTabbedPaneUI
{
  public PhoenixTabbedPaneUI() {}
  
  public static ComponentUI createUI(JComponent c)
  {
    return new PhoenixTabbedPaneUI();
  }
  
  protected void paintTabBackground(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h, boolean isSelected)
  {
    int fudge = h / 2;
    if (isSelected)
      g.setColor((ColorUIResource)UIManager.get("TabbedPane.highlight"));
    else
      g.setColor(tabPane.getBackgroundAt(tabIndex));
    // Uses SwingConstants values: 2 is LEFT, 3 is BOTTOM, 4 is RIGHT, and any other value is drawn
    // as TOP. For a top tab at 0,0 with w=60 and h=20, the block covers x 4..59 from y 2 and the
    // strip covers x 2..3 from y 5, which leaves the top-left corner open for the slanted border
    // line.
    switch (tabPlacement)
    {
    case 2: 
      g.fillRect(x + 5, y + 1, w - 5, h - 1);
      g.fillRect(x + 2, y + 4, 3, h - 4);
      break;
    case 3: 
      g.fillRect(x + 2, y, w - 2, h - 3);
      g.fillRect(x + 5, y + (h - 1) - 3, w - 5, 3);
      break;
    case 4: 
      g.fillRect(x + 1, y + 1, w - 5, h - 1);
      g.fillRect(x + (w - 1) - 3, y + 5, 3, h - 5);
      break;
    default: 
      g.fillRect(x + 4, y + 2, w - 1 - 3, h - 1 - 1);
      g.fillRect(x + 2, y + 5, 2, h - 5);
      break;
    }
  }
  

  protected void paintText(Graphics g, int tabPlacement, Font font, FontMetrics metrics, int tabIndex, String title, Rectangle textRect, boolean isSelected)
  {
    g.setFont(font);
    g.setColor(UIManager.getColor("TabbedPane.foreground"));
    // A disabled pane or tab gets an embossed title: a brighter copy of the tab background, with a
    // darker copy drawn over it one pixel up and left.
    if ((tabPane.isEnabled()) && (tabPane.isEnabledAt(tabIndex)))
      g.drawString(title, textRect.x, textRect.y + metrics.getAscent());
    else {
      g.setColor(tabPane.getBackgroundAt(tabIndex).brighter());
      g.drawString(title, textRect.x, textRect.y + metrics.getAscent());
      g.setColor(tabPane.getBackgroundAt(tabIndex).darker());
      g.drawString(title, textRect.x - 1, textRect.y + metrics.getAscent() - 1);
    }
  }
  
  protected void paintTopTabBorder(int tabIndex, Graphics g, int x, int y, int w, int h, int btm, int rght, boolean isSelected)
  {
    int runIndex = getRunForTab(tabPane.getTabCount(), tabIndex);
    int lastIndex = lastTabInRun(tabPane.getTabCount(), runIndex);
    int firstIndex = tabRuns[runIndex];
    
    if (shouldFillGap(runIndex, tabIndex, x, y))
    {

      g.translate(x, y);
      g.setColor(getColorForGap(runIndex, x, y + 1));
      g.fillRect(1, 0, 5, 3);
      g.fillRect(1, 3, 2, 2);
      g.translate(-x, -y);
    }
    
    // Moves to tab-local coordinates. The translate back at the end must stay paired with this
    // one, or later painting is offset.
    g.translate(x, y);
    

    int btm_adj = h - 1;
    int rght_adj = w - 1;
    

    g.setColor(highlight);
    g.drawLine(1, 5, 6, 0);
    g.drawLine(6, 0, rght_adj, 0);
    if (tabIndex == lastIndex)
    {
      g.drawLine(rght_adj, 0, rght_adj, btm_adj);
    }
    
    // Only the tab that starts the last run begins its left edge at y=6, below the slant; every
    // other tab draws it full height.
    if (tabIndex != tabRuns[runCount - 1])
    {
      g.drawLine(0, 0, 0, btm_adj);
    } else {
      g.drawLine(0, 6, 0, btm_adj);
    }
    g.setColor(isSelected ? selectHighlight : lightHighlight);
    g.drawLine(1, 6, 6, 1);
    
    if (tabIndex == lastIndex)
    {
      g.drawLine(6, 1, rght_adj - 1, 1);
    } else {
      g.drawLine(6, 1, rght_adj, 1);
    }
    g.drawLine(1, 6, 1, btm_adj);
    
    if (isSelected) {
      g.drawLine(rght_adj, 1, rght_adj, btm_adj);
    }
    // Reached only for a tab that starts a run other than the last, so runIndex+1 is still a valid
    // run.
    if (tabIndex == firstIndex) {
      if (tabIndex != tabRuns[runCount - 1]) {
        g.setColor(tabPane.getSelectedIndex() == tabRuns[(runIndex + 1)] ? selectHighlight : highlight);
        g.drawLine(1, 0, 1, 4);
      }
    }
    g.translate(-x, -y);
  }
}

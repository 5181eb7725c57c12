package tek.apps.dso.dvi.plot;

import java.awt.Font;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.beans.PropertyChangeEvent;

import tek.swing.plaf.PhoenixLookAndFeel;
import tek.util.DigitLimitedNumberFormatter;
import tek.util.NumberToScientificFormatter;

/**
 * Extended the abstract class PlotAreaPanel to display the vopen eye trend 
 * plot.  
 */
public class VopenEyeTrendPlotAreaPanel extends PlotAreaPanel{
    /**
     * Single shared instance, created by getVopenEyeTrendPlotAreaPanel(); the constructor is
     * private.
     */
    private static VopenEyeTrendPlotAreaPanel aVopenEyeTrendPlotAreaPanel = null;
    private VopenEyeTrendPlotModel model = null;
    private boolean isXscaleChanged = true;
    private EyeTrendCursorEventHandler ceh;
    
    private VopenEyeTrendPlotAreaPanel(){
        super();
        initialize();
    }
    
    
    protected synchronized void drawAnnotations(){      
        try{      
            //draws the horizontal and vertical annotation areas
            
            plotG2d.setColor(PhoenixLookAndFeel.PHX_DARK_BLUE);
            // Layout: the plot area is 430x165 at x 29, the left strip is 29 px wide for voltage
            // labels and the bottom strip is 29 px high from y 165, giving 459x194 in all.
            plotG2d.fillRect(29, 165, 430, 29);
            plotG2d.fillRect(0, 0, 29, 194);
            
            plotG2d.setColor(PlotConstants.ANNOTATION_COLOR);
            // Draw "Acq" on horizontal line
            String v;
            String h;
            DigitLimitedNumberFormatter formatter = new NumberToScientificFormatter(3);
            v = Integer.toString(model.getMinAcqNum());
            h = Integer.toString(model.getPlotXmax());
            // The labels start at the minimum acquisition number and step a quarter of the range
            // up to Xmax, matching the cursor readout.
            double hSpace = (model.getPlotXmax()-model.getMinAcqNum())/4.0; //derives the difference between each horizontal label
            double value = model.getMinAcqNum();
            int y = 178;
            for(int i = 0; i <= 4; i++){
                if (4==i) { //aligns the last value to fit exactly on the boundary
                    // Labels sit 107 px apart, about 430/4. The last one is moved 25 px left, to x
                    // 432, so it stays inside the 459 px width.
                    plotG2d.drawString(formatter.stringForValue(value), (107 * i) + 29 - 25, y);
                } else {
                    plotG2d.drawString(formatter.stringForValue(value), (107 * i) + 29, y);
                }
                value = value + hSpace;
            } //end for    
            
            // draws "Number of Acquistions ->" below the horizontal axis
            TextLayout textLayout = new TextLayout("Number of Acquisitions ->", new Font("Tahoma", Font.PLAIN, 10), plotG2d.getFontRenderContext());
            textLayout.draw(plotG2d, 195, 193);
            
            // Draw Voltage Value at the top and bottom of Y-axis
            String top = formatter.stringForValue(model.getMinVoltage());
            // The maximum voltage is drawn at the top (y 10) and the minimum at the bottom (y
            // 165).
            String bottom = formatter.stringForValue(model.getMaxVoltage());
            Font f = new Font("Dialog", Font.PLAIN, 12);
            plotG2d.setFont(f);
            plotG2d.drawString(bottom, 0, 10);
            plotG2d.drawString(top, 0, 165);
            
            
            // Draw "Vopen (V) -> " rotated along the vertical axis
            AffineTransform transform = plotG2d.getTransform();
            // Rotating 270 degrees about (20, 102) makes the text read bottom to top. The saved
            // transform is restored afterwards so later drawing is not rotated.
            AffineTransform at = AffineTransform.getRotateInstance(Math.toRadians(270), 20, 102);
            plotG2d.transform(at);
            textLayout = new TextLayout("Vopen (V) ->", new Font("Tahoma", Font.PLAIN, 10), plotG2d.getFontRenderContext());
            textLayout.draw(plotG2d, 20, 102);
            //rotate back to default transformation
            plotG2d.setTransform(transform);
        } catch(Throwable e){
            // Any failure ends the annotations early; only the class name is printed.
            System.out.println(getClass().getName()+".drawAnnotations:");
        }         
    }
    
    /**
     * draws the vertical and horizontal cursor for the corresponding plotArea
     * at the positions Vx1 and Hy1, with their readings
     */
    protected void drawCursor(){
        //draw the horizontal cursor and the vertical cursor in different colors
        plotG2d.setColor(PlotConstants.VERTICAL_CURSOR_COLOR);
        // The vertical cursor spans the plot height (y 0 to 164) and the horizontal cursor spans
        // the plot width (x 29 to 458).
        plotG2d.drawLine(Vx1,0,Vx1,164);
        
        plotG2d.setColor(PlotConstants.HORIZONTAL_CURSOR_COLOR);
        plotG2d.drawLine(29,Hy1,458,Hy1);
        
        //draw the two cursor readings in the lower left corner
        DigitLimitedNumberFormatter formatter = new NumberToScientificFormatter(3);
        double hunitVal;
        double vunitVal;
        
        //derive amount of units per pixel on the horizontal axis
        hunitVal = (model.getPlotXmax()-model.getMinAcqNum())/430.0;
        //derive amount of field units per pixel on the verical axis
        vunitVal = (model.getMaxVoltage()-model.getMinVoltage())/165.0;               	  
        
        String text = "Acq : " +  formatter.stringForValue(model.getMinAcqNum() + (Vx1-29)*hunitVal);
        TextLayout textLayout = new TextLayout(text, new Font("Tahoma", Font.PLAIN , 11), plotG2d.getFontRenderContext());	         	   
        float w = (float)textLayout.getBounds().getWidth();
        float h = (float)textLayout.getBounds().getHeight();
        textLayout.draw(plotG2d, 39, 150);
         
        text = "Volt : " + formatter.stringForValue(model.getMaxVoltage()-Hy1*vunitVal) + "V";
        textLayout = new TextLayout(text,  new Font("Tahoma", Font.PLAIN , 11), plotG2d.getFontRenderContext());	         	   
        w = (float)textLayout.getBounds().getWidth();
        h = (float)textLayout.getBounds().getHeight();	  	          	  
        textLayout.draw(plotG2d, 39, 163);
    }
    
    /*
     * Called by paintComponent by method drawOnBufImg to draw the waveforms,
     * annotations, masks, etc.
     **/
    protected synchronized void drawOnBufImg()
    {
        // With no data, the whole panel is cleared and only a wait message is drawn. This checks
        // the same model instance that initialize() stores in the model field.
        if (!VopenEyeTrendPlotModel.getVopenEyeTrendPlotModel().isDataAvailable()) {
        
            plotG2d.setColor(PlotConstants.BACKGROUND_COLOR);
            plotG2d.fillRect(0, 0, 459, 194);
                    
            plotG2d.setColor(PhoenixLookAndFeel.PHX_LIGHT_BLUE);
            plotG2d.drawRect(0, 0, 458, 193);

            float h;
            float w;
            final String text = "Please wait until results are generated.";
            TextLayout  textLayout = new TextLayout(text, new Font("Tahoma",  Font.PLAIN, 20), plotG2d.getFontRenderContext() );
            w = (float)textLayout.getBounds().getWidth();
            h = (float)textLayout.getBounds().getHeight();	  	          	  
            // Centred horizontally on the panel width, using the measured text width.
            textLayout.draw(plotG2d, (getWidth()/2)-(w/2), 90);
            return;
        } else {
        
            plotG2d.setColor(PlotConstants.BACKGROUND_COLOR);
            // Only the plot area is cleared here; drawAnnotations() repaints the two label strips.
            plotG2d.fillRect(29, 0, 430, 165);    
            
            //sets colors to corresponding masks, overshoot, undershoot, swing voltage, and cursor readings
            drawAnnotations();
            Thread.yield();
            // The polylines use index + 1 points, so every Y array and getAcqNumX() must hold at
            // least that many entries.
            int index = model.getDataIndexCounter();
            // Each layer is drawn only when its colour flag is set in PlotModel. Masks come first,
            // then margins and Vswing lines, so the lines stay visible over the filled masks.
            if (PlotModel.getPlotModel().isMaskColorSet) {                                   
                //draw mask
                fillPolygon(model.getAcqNumX(),model.getTopMaskUpperY(),model.getTopMaskLowerY(),index,PlotConstants.MASK_COLOR); 
                fillPolygon(model.getAcqNumX(),model.getMiddleMaskUpperY(),model.getMiddleMaskLowerY(),index,PlotConstants.MASK_COLOR);   
                fillPolygon(model.getAcqNumX(),model.getBottomMaskUpperY(),model.getBottomMaskLowerY(),index,PlotConstants.MASK_COLOR);
            }
            if (PlotModel.getPlotModel().isOvershootColorSet) {  
                //draw the overshoot margins
                plotG2d.setColor(PlotConstants.OVERSHOOT_COLOR);
                plotG2d.drawPolyline(model.getAcqNumX(),model.getTopMaskWfmMarginUpperY(),index+1);
                plotG2d.drawPolyline(model.getAcqNumX(),model.getBottomMaskWfmMarginLowerY(),index+1);                 
            } 
            if (PlotModel.getPlotModel().isUndershootColorSet) {            
                //draw the undershoot margins
                plotG2d.setColor(PlotConstants.UNDERSHOOT_COLOR);
                plotG2d.drawPolyline(model.getAcqNumX(),model.getTopMaskWfmMarginLowerY(),index+1);
                plotG2d.drawPolyline(model.getAcqNumX(),model.getBottomMaskWfmMarginUpperY(),index+1);
            }        
            if (PlotModel.getPlotModel().isVswingColorSet) {            
                plotG2d.setColor(PlotConstants.VSWING_COLOR);
                plotG2d.drawPolyline(model.getAcqNumX(),model.getHighVswingY(),index+1);
                plotG2d.drawPolyline(model.getAcqNumX(),model.getLowVswingY(),index+1);
            } 
            //redraws rectangle border
            plotG2d.setColor(PlotConstants.BORDER_COLOR);
            // The border is drawn after the data so the polylines do not cover it, and the cursor
            // goes last so it sits on top.
            plotG2d.drawRect(29,0,429,165);
            if (PlotModel.getPlotModel().isCursorColorSet) {
                drawCursor();
            }
        }
    }   
    
    
    /**
     * Returns the single instance of the vopen eye trend plot, creating it
     * on first use.
     * @return the aVopenEyeTrendPlotAreaPanel object
     */
    public static VopenEyeTrendPlotAreaPanel getVopenEyeTrendPlotAreaPanel(){
        // Created on the first call; later calls return the same panel.
        if(null==aVopenEyeTrendPlotAreaPanel){
            aVopenEyeTrendPlotAreaPanel = new VopenEyeTrendPlotAreaPanel();
        }
        return aVopenEyeTrendPlotAreaPanel;
    }
    
    /**
     * This method is not used for this class at the moment.
     */
    public void initializePoints() {
    }
    /**
     * This method intializes all the the variables to be used by all the
     * methods of this class.
     */
    public void initialize(){
        super.initialize();
        // The model is assigned after super.initialize(), so code run from the superclass's
        // initialize() does not see it.
        model = VopenEyeTrendPlotModel.getVopenEyeTrendPlotModel();
        ceh = new EyeTrendCursorEventHandler(this);
        //all the change in the data are received from VopenEyeTrendPlotModel
        model.addPropertyChangeListener("plot result ready", this);
        //all the change in the plot color are received from PlotModel
        PlotModel.getPlotModel().addPropertyChangeListener("color", this);
    }
    
    /**
     * This method listens to "plot result ready", "Reset Results" and
     * "color" changes to repaint the plot.
     * @param an object instance of type PropertyChangeEvent
     * @return none
     */
    public void propertyChange(java.beans.PropertyChangeEvent evt){
        // Each recognised name leads to a repaint; "Reset Results" also restores the cursor
        // positions first. Other names are ignored.
        String propName = evt.getPropertyName();
        if ("plot result ready".equals(propName)) {
            repaint();
        } else if ("Reset Results".equals(propName)) {
            reset();
            repaint();
        } else if ("color".equals(propName)) {
            repaint(); 
        }
    }
    /**
     * This method resets the variables associated with the plot area panel
     * and any plot specific panel
     * @param none
     * @return none
     */
    public void reset(){
        isXscaleChanged = true;
        // 99 is 70 px into the plot area, which starts at x 29.
        Vx1 = 99;            //set the vertical cursor
        // 70 px below the top of the plot area.
        Hy1 = 70;            //set the horizontal cursor
        Vy1_OR_Hx1 = 0;
    }
}

/*
 * Shared plot coordinator, reached through getPlotModel, that relays user-interface requests as
 * property change events and drives the eye trend models. Each display or close method fires a
 * named event with null old and new values. PropertyChangeSupport fires on every such call, so
 * listeners act on the property name alone. execute feeds the vertical and then the horizontal
 * trend model, and reset clears both trend models and the statistics table.
 */
package tek.apps.dso.dvi.plot;

import tek.apps.dso.dvi.DVIApp;

public class PlotModel
    implements java.beans.PropertyChangeListener
{
    
    protected transient java.beans.PropertyChangeSupport pcs = new java.beans.PropertyChangeSupport(this);
    
    private static PlotModel plotModel;
   
    /**
     * color pickers used
     */     
    public boolean isMaskColorSet = true;
    public boolean isOvershootColorSet = true;
    public boolean isUndershootColorSet = true;
    public boolean isVswingColorSet = true;
    public boolean isTbitColorSet = true;
    public boolean isWTbitColorSet = true;
    public boolean isCrossoverColorSet = true;
    public boolean isCursorColorSet = true;
    
    private PlotModel()
    {  
    }
    

    public void addPropertyChangeListener(java.lang.String propertyName, java.beans.PropertyChangeListener listener)
    {
        pcs.addPropertyChangeListener(propertyName, listener);
    }

    
    public void closePlotPromtDialog()
    {
        // Listeners registered for "visible" get this event.
        pcs.firePropertyChange("visible", null, null);
    }
    
    
    public void displayEyeZoom()
    {
        pcs.firePropertyChange(PlotConstants.SHOW_EYEZOOM, null, null);
    }    

    public void displayPromptDialog()
    {
        pcs.firePropertyChange(PlotConstants.PROP_SHOW_PROMPT, null, null);
    }

    public void displayTrends()
    {          
        pcs.firePropertyChange(PlotConstants.PROP_SHOW_FRAME, null, null);
    }
    
    
    public void execute()
    {
        // Only the five eye-diagram algorithms produce trend points; any other algorithm name
        // makes execute do nothing.
        String algo = DVIApp.getApplication().getMeasurement().getAlgorithmName();
        if ("Transmitter Eye Diagram".equals(algo) ||
                "Cable High-Amplitude Eye Diagram".equals(algo) ||
                "Cable Low-Amplitude Eye Diagram".equals(algo)  ||
                "Receiver High-Amplitude Eye Diagram".equals(algo) ||
                "Receiver Low-Amplitude Eye Diagram".equals(algo))
        {
            // vertical axis data is filled first
            VopenEyeTrendPlotModel.getVopenEyeTrendPlotModel().execute();
            // Runs after the vertical model, so that model's PROP_PLOT_RESULT_READY listeners are
            // notified first.
            HopenEyeTrendPlotModel.getHopenEyeTrendPlotModel().execute();
        }
    }


    /**
     * Creates the instance on first call and returns the same one afterwards.
     */
    public static PlotModel getPlotModel()
    {
        if(null == plotModel)
            plotModel = new PlotModel();
        
        return plotModel;        
    }
    
    
    //Implementation of the PropertyChangeListener interface
    public void propertyChange(java.beans.PropertyChangeEvent pce)
    {
    }
    
    public void removePropertyChangeListener(java.lang.String propertyName, java.beans.PropertyChangeListener listener)
    {
        pcs.removePropertyChangeListener(propertyName, listener);
    }

    public void setLegendSelectedColors()
    {
        pcs.firePropertyChange("color", null, null);
    } 

    public void reset()
    {
        // Clears the two trend models and the statistics table, without firing any event of its
        // own.
        HopenEyeTrendPlotModel.getHopenEyeTrendPlotModel().resetData();
        VopenEyeTrendPlotModel.getVopenEyeTrendPlotModel().resetData();
        StatisticsTableModel.getStatisticsTableModel().resetData();        
    }
    
}

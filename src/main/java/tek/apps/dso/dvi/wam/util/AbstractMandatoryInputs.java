package tek.apps.dso.dvi.wam.util;

import tek.api.tds.waveform.Waveform;

/**
 * Mandatory inputs shared by the edge finding algorithms.
 *****************************************************************************/
public abstract class AbstractMandatoryInputs {

	/**
	 * To specify if indices of the edges are required in the edge transition control data.
	 */
	private static boolean edgeIndexrequired;
	
	/**
	 * Static, so one waveform is shared by the NEFA, SEFA and TEFA inputs; setting it for one
	 * algorithm replaces it for all. It is null until setWaveform is called, and subclasses may
	 * also assign it directly because it is protected.
	 */
	protected static Waveform waveform = null;
	

	/*****************************************************************************
 * public abstract double[] getEdgeBufferOne();
 *_____________________________________________________________________________ *
 * @return double[] 
 * 
 * Get the edgebuffer for slope one or absolute edges.
 *_____________________________________________________________________________
 *****************************************************************************/
    public abstract double[] getEdgeBufferOne();

    /**
     * Returns null if no waveform has been set yet, so a caller reading it before setWaveform gets
     * null rather than an exception.
     */
    public static final Waveform getWaveform(){
        return waveform ;
    }


	/*****************************************************************************
 * public static boolean  isEdgeIndexrequired()
 * Get method for edgeIndexrequired
 *_____________________________________________________________________________ *
 * @return edgeIndexrequired
 *****************************************************************************/
 public static boolean  isEdgeIndexrequired(){ return edgeIndexrequired;}

	/*****************************************************************************
 * public abstract void setEdgeBufferOne(double [] edgeBufferOne);
 * @param edgeBufferOne the edgeBufferOne to set
 * 
 *_____________________________________________________________________________
 *****************************************************************************/
    public abstract void setEdgeBufferOne(double[] edgeBufferOne);


	/*****************************************************************************
 * public static void setEdgeIndexrequired(boolean edgeIndexrequired)
 * @param edgeIndexrequired  Set method for edgeIndexrequired
 *_____________________________________________________________________________
 *****************************************************************************/
    public static void setEdgeIndexrequired(final boolean edgeIndexrequired){
        // Static like the waveform, so the flag is global across all input classes; it starts as
        // false. The index buffer itself exists only on MandatoryInputForSEFA.
        AbstractMandatoryInputs.edgeIndexrequired = edgeIndexrequired;
    }

	/*****************************************************************************
 * public abstract void setRefLevelOne(final double refLevelOne);
 * @param refLevelOne The reflevelOne to set.
 *_____________________________________________________________________________
 *****************************************************************************/
    public abstract void setRefLevelOne(final double refLevelOne);


    /**
     * Stores the reference passed in; null is accepted and makes getWaveform return null again.
     */
    public static final void setWaveform(final Waveform waveform){
        AbstractMandatoryInputs.waveform = waveform ;
    }

	/*****************************************************************************
 * public abstract double getRefLevelOne();
 *_____________________________________________________________________________ *
 * @return   double
 *****************************************************************************/
    public abstract double getRefLevelOne();
	/*****************************************************************************
 * public byte getRefLevelOneID() 
 *_____________________________________________________________________________ *
 * @return byte
 *****************************************************************************/
    public abstract byte getRefLevelOneID();


	/*****************************************************************************
 * public abstract  void setRefLevelOneID(final byte refLevelOneID);
 * @param refLevelOneID
 **
 *_____________________________________________________________________________
 *****************************************************************************/
    public abstract void setRefLevelOneID(final byte refLevelOneID);


    
}

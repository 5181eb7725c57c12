package tek.apps.dso.dvi.wam.util;

/**
 * Class used as a mandatory data input for SEFA
 ****************************************************************************
 ************************************************
 */
public final class MandatoryInputForSEFA extends AbstractMandatoryInputs{
	/*****************************************************************************
 * private MandatoryInputForSEFA() 
 *_____________________________________________________________________________ *
 *****************************************************************************/
	private MandatoryInputForSEFA(){}

	/**
	 * Static instance to access this class.
	 */
	private static MandatoryInputForSEFA  mandatoryInputForSEFA = null;

	/**
	 * Stores the Edge Buffer.
	 */
	private double [] edgeBufferOne = null;

	/**
	 * Stores the reference Level one.
	 */
	private double refLevelOne = 0.0;
	/**
	 * Stores the Index of the edge Buffer.
	 */
	private int[]	edgeIndexBufferOne = null;

	/*****************************************************************************
 * public double[] getEdgeBufferOne()
 * Retrieves the edge-transition control data.
 *_____________________________________________________________________________ *
 * @return edgeBufferOne
 * @see AbstractMandatoryInputs#getEdgeBufferOne()
 *****************************************************************************/
	public double[] getEdgeBufferOne(){

		// Returns the stored array itself, null until setEdgeBufferOne is called. Element changes
		// made by any caller are seen by all later readers.
		return  edgeBufferOne;

	}
	/*****************************************************************************
* public int[] getEdgeIndexBufferOne()
* Retrieves the index of the edge-transition control data.
*_____________________________________________________________________________ *
* @return edgeIndexBufferOne
*****************************************************************************/
	public int[] getEdgeIndexBufferOne(){
		
		// Null until setEdgeIndexBufferOne is called. This getter is not declared in
		// AbstractMandatoryInputs, so it is reached only through the SEFA type. Nothing here keeps
		// its length in step with edgeBufferOne.
		return  edgeIndexBufferOne;

	}


	/*****************************************************************************
 * public static MandatoryInputForSEFA getMandatoryInputForSEFA()
 *_____________________________________________________________________________ *
 * @return mandatoryInputForSEFA
 *****************************************************************************/
public	static	MandatoryInputForSEFA getMandatoryInputForSEFA(){ 


	// Created on first call and reused, so the buffers, reference level and ID are one shared set
	// for every caller.
	if ( null ==   mandatoryInputForSEFA ) {

		mandatoryInputForSEFA = new  MandatoryInputForSEFA();
	}

	return   mandatoryInputForSEFA ; 

}
	/*****************************************************************************
 * public double  getRefLevelOne()
 *_____________________________________________________________________________ *
 * @return refLevelOne
 * @see AbstractMandatoryInputs#getRefLevelOne()
 *****************************************************************************/
	public  double  getRefLevelOne(){ return  refLevelOne; }


	/**
	 * Stores the reference Level ID..
	 */
	private byte refLevelOneID;
	/*****************************************************************************
 * public byte getRefLevelOneID() 
 *_____________________________________________________________________________ *
 * @return refLevelOneID
 *@see AbstractMandatoryInputs#getRefLevelOneID()
 *****************************************************************************/
	public byte getRefLevelOneID(){ 
		// The field has no initializer, so this returns 0 until setRefLevelOneID is called.
		byte rlevelID = refLevelOneID;
		return  rlevelID ; 
	}

	/*****************************************************************************
 * public void setEdgeBufferOne(double [] edgeBufferOne)
 * @param edgeBufferOne The edgeBufferOne to set.
 *_____________________________________________________________________________
 *****************************************************************************/

	public void setEdgeBufferOne(double [] edgeBufferOne){

		// The caller's array is kept by reference, not copied; passing null clears it.
		this.edgeBufferOne = edgeBufferOne;

	}
	/*****************************************************************************
 * public void setEdgeIndexBufferOne(int [] edgeBufferOne)
 * @param edgeBufferOne The edge index buffer to set.
 *_____________________________________________________________________________
 *****************************************************************************/

	public void setEdgeIndexBufferOne(int [] edgeBufferOne){

		// Writes edgeIndexBufferOne only; edgeBufferOne is left unchanged. The array is kept by
		// reference.
		this.edgeIndexBufferOne = edgeBufferOne;

	}


	/*****************************************************************************
 * public  void setRefLevelOne(double refLevelOne)
 *_____________________________________________________________________________ *
 ****************************************************************************
 ************************************************/
	public  void setRefLevelOne(double refLevelOne){

		// No range check; the level is 0.0 until this is called.
		this.refLevelOne =refLevelOne;

	}

	/*****************************************************************************
 * public  void setRefLevelOneID(byte refLevelOneID) 
 *_____________________________________________________________________________ *
 * @param refLevelOneID
 * @see AbstractMandatoryInputs#setRefLevelOneID(byte)
 *****************************************************************************/

	public  void  setRefLevelOneID(byte refLevelOneID)  { 
		this.refLevelOneID = refLevelOneID;
	}


}

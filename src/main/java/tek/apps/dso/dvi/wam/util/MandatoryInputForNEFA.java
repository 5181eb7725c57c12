package tek.apps.dso.dvi.wam.util;

/**
 * Class used as a mandatory data input for NEFA
 *****************************************************************************/
public final class MandatoryInputForNEFA extends AbstractMandatoryInputs{
    /**
     * Private: instances come only from getMandatoryInputForNEFA.
     */
    private MandatoryInputForNEFA(){}

	/**
	 * The static instance used to access this class.
	 */
	private static MandatoryInputForNEFA  mandatoryInputForNEFA = null; 

	
	/*****************************************************************************
 * public double[] getEdgeBufferOne()
 * NEFA keeps no edge buffer.
 *_____________________________________________________________________________ *
 * @return  null
 *****************************************************************************/
	public double[] getEdgeBufferOne(){
		// Always null, even after setEdgeBufferOne, which discards its argument. Code reading the
		// buffer through AbstractMandatoryInputs has to allow for null here.
		return null;

	}

	/*****************************************************************************
 * public static MandatoryInputForNEFA getMandatoryInputForNEFA() 
 *_____________________________________________________________________________ *
 * @return mandatoryInputForNEFA
 *****************************************************************************/
	public static MandatoryInputForNEFA getMandatoryInputForNEFA(){   

		if ( null ==   mandatoryInputForNEFA ) {

			mandatoryInputForNEFA = new  MandatoryInputForNEFA();
		}

		return   mandatoryInputForNEFA ; 
    }

	/*****************************************************************************
 * public  double getRefLevelOne()
 * 
 *_____________________________________________________________________________ *
 * @return 0.0
 *@see AbstractMandatoryInputs#getRefLevelOne()
 *****************************************************************************/
	public  double getRefLevelOne(){ return  0.0; }

	/**
	 * Reference Level channel number.
	 */
	public byte refLevelOneID;
	/*****************************************************************************
 * public byte getRefLevelOneID() 
 *_____________________________________________________________________________ *
 * @return refLevelOneID
 *@see AbstractMandatoryInputs#getRefLevelOneID()
 *****************************************************************************/
	public byte getRefLevelOneID(){ 
		
		
		// The field is public and has no initializer, so it reads 0 until set. It can be changed
		// by direct assignment as well as through setRefLevelOneID.
		return  refLevelOneID ; 
	}

	/*****************************************************************************
 * public void setEdgeBufferOne(double [] edgeBufferOne)
 * Has no effect for NEFA.
 * @param edgeBufferOne edgeBufferOne
 *_____________________________________________________________________________
 *****************************************************************************/
	public void setEdgeBufferOne(double [] edgeBufferOne){

		
	}


	/*****************************************************************************
 * public void setRefLevelOne(double refLevelOne)
 * Has no effect for NEFA.
 *_____________________________________________________________________________
 *****************************************************************************/
	public void setRefLevelOne(double refLevelOne){
		
	}


	/*****************************************************************************
 * public  void setRefLevelOneID(byte refLevelOneID)
 *_____________________________________________________________________________ *

 *@see AbstractMandatoryInputs#setRefLevelOneID(byte)
 *****************************************************************************/
	public  void setRefLevelOneID(byte refLevelOneID){ 

		// The ID is the only value NEFA keeps. The reference level and edge buffer setters ignore
		// their arguments, and getRefLevelOne always gives 0.0.
		this.refLevelOneID = refLevelOneID;	

	}

}

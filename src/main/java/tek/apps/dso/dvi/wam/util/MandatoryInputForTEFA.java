package tek.apps.dso.dvi.wam.util;

/**
 * Class used as a mandatory data input for TEFA.
 */

public final class MandatoryInputForTEFA extends AbstractMandatoryInputs {

    /**
     * Private: getMandatoryInputForTEFA is the only source of an instance, so the three buffers,
     * levels and IDs form one shared set.
     */
    private MandatoryInputForTEFA(){}

	/**
	 * Stores the value of edge Buffer1.
	 */
	private  double [] edgeBufferOne = null;
	/**
	 * Stores the value of edge Buffer3.
	 */
	private double [] edgeBufferThree = null;
	/**
	 * Stores the value of edge Buffer2.
	 */
	private  double [] edgeBufferTwo = null;
	/**
	 * Stores the value of Reference Level1.
	 */
	private double refLevelOne = 0.0;
	/**
	 * Stores the value of Reference Level2.
	 */
	private double refLevelTwo = 0.0;
	/**
	 * Stores the value of Reference Level3.
	 */
	private double refLevelThree = 0.0;


	/**
	 * Static variable for accessing this class.
	 */
	private static MandatoryInputForTEFA  mandatoryInputForTEFA = null;




	/*****************************************************************************
 * public double[] getEdgeBufferOne()

 *_____________________________________________________________________________ *
 * @return  edgeBufferOne double[]
 *@see AbstractMandatoryInputs#getEdgeBufferOne()
 *****************************************************************************/
	public double[] getEdgeBufferOne(){ return  edgeBufferOne; }
	/*****************************************************************************
 * public double[] getEdgeBufferThree()

 *_____________________________________________________________________________ *
 * @return  edgeBufferThree double[]
 *****************************************************************************/
	public double[] getEdgeBufferThree(){ return  edgeBufferThree; }

	/*****************************************************************************
 * public double[] getEdgeBufferTwo()
 *_____________________________________________________________________________ *
 * @return  edgeBufferTwo double[]
 *****************************************************************************/
	public double[] getEdgeBufferTwo(){ return  edgeBufferTwo; }


	/**
	 * Static instance for accessing this class.
	 * @return mandatoryInputForTEFA
	 */
	public static MandatoryInputForTEFA getMandatoryInputForTEFA(){
		// Created once; later calls return the same object with whatever buffers and levels were
		// set before.
		if ( null ==   mandatoryInputForTEFA ) {

			mandatoryInputForTEFA = new  MandatoryInputForTEFA();
		}

		return   mandatoryInputForTEFA ;
    }

	/*****************************************************************************
 * public double  getRefLevelOne()
 *_____________________________________________________________________________ *
 * @return refLevelOne
 *@see AbstractMandatoryInputs#getRefLevelOne()
 *****************************************************************************/
	public double  getRefLevelOne(){
			// 0.0 until setRefLevelOne is called. Only level one is visible through
			// AbstractMandatoryInputs; levels two and three need the TEFA type.
			return  refLevelOne;
	}

	/**
	 * Stores the channel id for Reference Level1.
	 */
	private byte refLevelOneID = 19;
	/**
	 * Stores the channel id for Reference Level2.
	 */
	private byte refLevelTwoID = 19;

	/*****************************************************************************
 * public byte getRefLevelOneID()
 *_____________________________________________________________________________ *
 * @return refLevelOneID
 *@see AbstractMandatoryInputs#getRefLevelOneID()
 *****************************************************************************/
	public byte getRefLevelOneID(){ return  refLevelOneID; }


	/*****************************************************************************
 * public double  getRefLevelThree()
 *_____________________________________________________________________________ *
 * @return  refLevelThree
 *****************************************************************************/
	public double  getRefLevelThree(){ return  refLevelThree; }

	/*****************************************************************************
 * public byte getRefLevelThreeID()
 *_____________________________________________________________________________ *
 * @return  refLevelThreeID
 *****************************************************************************/
	public byte getRefLevelThreeID(){ return  refLevelThreeID; }

	/*****************************************************************************
 * public double  getRefLevelTwo()
 *_____________________________________________________________________________ *
 * @return  refLevelTwo
 *****************************************************************************/
	public double  getRefLevelTwo(){ return  refLevelTwo; }

	/*****************************************************************************
 * public byte getRefLevelTwoID()
 *_____________________________________________________________________________ *
 * @return  refLevelTwoID
 *****************************************************************************/
	public byte getRefLevelTwoID(){ return  refLevelTwoID; }


	/*****************************************************************************
 * public  void setEdgeBufferOne(double [] edgeBufferOne)
 *_____________________________________________________________________________ *
 * @param   edgeBufferOne double []
 *@see AbstractMandatoryInputs#setEdgeBufferOne(double [] edgeBufferOne)
 *****************************************************************************/
	public  void setEdgeBufferOne(double [] edgeBufferOne){
		// Stored by reference, not copied, and null is accepted. The three buffers are set
		// separately, and nothing here checks that their lengths agree.
		this.edgeBufferOne = edgeBufferOne;

	}


	/*****************************************************************************
 * public  void setEdgeBufferThree(double [] edgeBufferThree) 
 *_____________________________________________________________________________ *
 *****************************************************************************/
	public  void setEdgeBufferThree(double [] edgeBufferThree){
		// Starts null and is reachable only through the TEFA type, not through the abstract getter
		// used for buffer one.
		this.edgeBufferThree = edgeBufferThree;

	}

	/*****************************************************************************
 * public  void setEdgeBufferTwo(double [] edgeBufferTwo)  
 *_____________________________________________________________________________ *
 *****************************************************************************/

	public  void setEdgeBufferTwo(double [] edgeBufferTwo){
		// Independent of buffers one and three; replacing it leaves the others as they were.
		this.edgeBufferTwo  = edgeBufferTwo;

	}


	/*****************************************************************************
 * public  void setRefLevelOne(double refLevelOne) 
 *_____________________________________________________________________________ *
 * 
 *@see AbstractMandatoryInputs#setRefLevelOne(double)
 *****************************************************************************/
	public  void setRefLevelOne(double refLevelOne){
		// No check on the value or on its order relative to levels two and three.
		this.refLevelOne  = refLevelOne;

	}

	/*****************************************************************************
 * public  void setRefLevelOneID(byte refLevelOneID) 
 *_____________________________________________________________________________ *
 * 
 *@see AbstractMandatoryInputs#setRefLevelOneID(byte)
 *****************************************************************************/
	public  void setRefLevelOneID(byte refLevelOneID){
		// Any byte is accepted. All three IDs start at 19 here, whereas the NEFA and SEFA IDs
		// start at 0.
		this.refLevelOneID  = refLevelOneID;

	}


	/*****************************************************************************
 * public  void setRefLevelThree(double refLevelThree)
 *_____________________________________________________________________________ *
 *****************************************************************************/
	public   void setRefLevelThree(double refLevelThree){
		// Level three starts at 0.0 and has no accessor in the abstract class.
		this.refLevelThree  = refLevelThree;

	}

	/**
	 * Stores the channel Id for Reference Level3.
	 */
	public byte refLevelThreeID = 19;

	/*****************************************************************************
 * public  void  setRefLevelThreeID(byte refLevelThreeID)

 *_____________________________________________________________________________ *
 *****************************************************************************/
	public   void  setRefLevelThreeID(byte refLevelThreeID){
		// refLevelThreeID is public, so it can also change without this setter; the other two ID
		// fields are private.
		this.refLevelThreeID  = refLevelThreeID;

	}


	/*****************************************************************************
 * public  void setRefLevelTwo(double refLevelTwo) 
 *_____************************************************************************ *
 * @param   refLevelTwo ref Level Two
 *****************************************************************************/
	public   void setRefLevelTwo(double refLevelTwo){
		// Stored as given, with no range or ordering check.
		this.refLevelTwo  = refLevelTwo;

	}

	/*****************************************************************************
 * public   void setRefLevelTwoID(byte refLevelTwoID)

 *_____************************************************************************ *
 * @param   refLevelTwoID byte
 *****************************************************************************/
	public   void setRefLevelTwoID(byte refLevelTwoID){
		// Private field with default 19, changed only through this setter.
		this.refLevelTwoID  = refLevelTwoID ;

	}

}

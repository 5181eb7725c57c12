package tek.apps.dso.dvi.wam.util;

/*****************************************************************************
 * Expected inputs for TEFA.
 *_____________________________________________________________________________
 *****************************************************************************/
public final class ExpectedInputForTEFA extends AbstractExpectedInputs{
    /**
     * Private, so getExpectedInputForTEFA hands out the one instance and the three slopes live on
     * that object only.
     */
    private  ExpectedInputForTEFA(){}

    //static variable to access getExpectedInputForTEFA()
		private static ExpectedInputForTEFA  expectedInputForTEFA = null;


 /*****************************************************************************
 * public  static  ExpectedInputForTEFA getExpectedInputForTEFA()
 *_____________________________________________________________________________ *
 * @return expectedInputForTEFA
 *****************************************************************************/
	public  static  ExpectedInputForTEFA getExpectedInputForTEFA(){
		//create the instance on first use

		if ( null ==  expectedInputForTEFA ) {

			// Built only while the field is still null; later calls get the same object, so slopes
			// set earlier remain in effect.
			expectedInputForTEFA = new ExpectedInputForTEFA();
		}

		return  expectedInputForTEFA;


	}

	/*****************************************************************************
 * public  byte getSlopeOne() 
 *_____________________________________________________________________________ *
 * @return byte
 *@see AbstractExpectedInputs#getSlopeOne()
 *****************************************************************************/
 public  byte getSlopeOne(){ return  slopeOne ;}


	/*****************************************************************************
 * public  byte getSlopeThree() 
 *_____________________________________________________________________________ *
 * @return byte
 *****************************************************************************/
public  byte getSlopeThree(){ return   slopeThree; }

	/*****************************************************************************
 * public  byte getSlopeTwo() 
 *_____________________________________________________________________________ *
 * @return byte
 *****************************************************************************/
public   byte getSlopeTwo(){ return  slopeTwo ; }
	/**
	 * To acquire the SlopeOne.
	 */
	private byte slopeOne=1;
	/**
	 * To acquire the SlopeThree.
	 */
	private byte slopeThree=1;
	/**
	 * To acquire the SlopeTwo.
	 */
	private byte slopeTwo=1;

	/*****************************************************************************
 * public  void setSlopeOne(byte slopeOne) 

 * of type byte
 *_____________________________________________________________________________ *

 *@see AbstractExpectedInputs#setSlopeOne(byte)
 *****************************************************************************/
	public  void setSlopeOne(byte slopeOne){    this.slopeOne = slopeOne;}


	/*****************************************************************************
 * public  void setSlopeThree(byte slopeThree)
 * of type byte
 *_____________________________________________________________________________ *

 *****************************************************************************/
	public  void setSlopeThree(byte slopeThree){
		// Each slope is stored independently with no range check, and all three start at 1;
		// setting one never changes the others.
		this.slopeThree = slopeThree;

	}

	/*****************************************************************************
 * public  void setSlopeTwo(byte slopeTwo)

 * of type byte
 *_____________________________________________________________________________ *

 *****************************************************************************/
	public  void setSlopeTwo(byte slopeTwo){
		// Like slope three, slope two is reachable only through the TEFA type, not through
		// AbstractExpectedInputs.
		this.slopeTwo = slopeTwo;

	}




}

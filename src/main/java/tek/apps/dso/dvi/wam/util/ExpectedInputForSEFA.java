package tek.apps.dso.dvi.wam.util;

/*****************************************************************************
 * Expected inputs for SEFA.
 *_____________________________________________________________________________
 *****************************************************************************/
public final class ExpectedInputForSEFA extends AbstractExpectedInputs{
	/*****************************************************************************
 * private ExpectedInputForSEFA()
 *_____________________________________________________________________________
 *****************************************************************************/
	private ExpectedInputForSEFA(){
		
	}


	//static use to access the getExpectedInputForSEFA.
	private static ExpectedInputForSEFA expectedInputForSEFA = null;


	/*****************************************************************************
 * public static ExpectedInputForSEFA getExpectedInputForSEFA()
 * @return  if expectedInputForSEFA is not null then return expectedInputForSEFA
 *	and if it is null create a new object and return the same.
 *_____________________________________________________________________________ * 
 *****************************************************************************/
	public static ExpectedInputForSEFA getExpectedInputForSEFA(){ 

		// Created once and then reused, so slopeOne on this single instance acts as one shared
		// setting, like the static channel and hysteresis.
		if ( null ==  expectedInputForSEFA ) {

			expectedInputForSEFA = new ExpectedInputForSEFA();

		}

		return expectedInputForSEFA;

	}
	/**
	 * Acquire slope one.
	 */
	private byte slopeOne = 1 ;
	
	/*****************************************************************************
 * public byte getSlopeOne()
 *_____________________________________________________________________________ *
 * @return byte
 *@see AbstractExpectedInputs#getSlopeOne()
 *****************************************************************************/
	public byte getSlopeOne(){   return slopeOne; }

	/*****************************************************************************
 * public void setSlopeOne(byte slopeOne) 
 *_____________________________________________________________________________ *
 *@see AbstractExpectedInputs#setSlopeOne(byte)
 *****************************************************************************/
	public void setSlopeOne(byte slopeOne)  {  
		// Any byte is accepted without a range check. The value persists across calls because the
		// instance is never replaced.
		this.slopeOne = slopeOne;
	}


}

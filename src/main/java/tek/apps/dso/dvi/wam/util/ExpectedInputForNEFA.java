/*
 * Singleton expected-input holder for NEFA, reached only through getExpectedInputForNEFA because
 * the constructor is private. Channel, hysteresis and the hysteresis-in-volt flag live as static
 * fields in AbstractExpectedInputs, so values set through this instance are the same values the
 * SEFA and TEFA holders see. Slope one is fixed here: the getter always returns 0 and the setter
 * discards its argument, so no caller can change it.
 */
package tek.apps.dso.dvi.wam.util;

/*****************************************************************************
 * Expected inputs for NEFA.
 *_____________________________________________________________________________
 *****************************************************************************/
public final class ExpectedInputForNEFA extends AbstractExpectedInputs{
	/*****************************************************************************
 * private  ExpectedInputForNEFA(){}
 *
 *_____________________________________________________________________________
 *****************************************************************************/
    private  ExpectedInputForNEFA(){}


	/**
	 * The single shared instance; it stays null until the first call to getExpectedInputForNEFA.
	 */
	private static ExpectedInputForNEFA expectedInputForNEFA  = null;


	

	/*****************************************************************************
 * public static ExpectedInputForNEFA getExpectedInputForNEFA()
 *_____________________________________________________________________________ *
 * @return expectedInputForNEFA
 *****************************************************************************/
    public static ExpectedInputForNEFA getExpectedInputForNEFA(){

        // Builds the instance on the first call only; every later call returns that same object.
        if(null == expectedInputForNEFA){
            expectedInputForNEFA = new ExpectedInputForNEFA();

        }

        return expectedInputForNEFA;
    }
	/*****************************************************************************
 * public byte getSlopeOne()
 *_____________________________________________________________________________ *
 * @return  byte
 *****************************************************************************/
public	byte getSlopeOne(){
    // Always 0, whatever was passed to setSlopeOne, because this class keeps no slope field.
    return (byte) 0;

    }

	/*****************************************************************************
 * public void setSlopeOne(byte slopeOne)
 * Has no effect for NEFA.
 * @param slopeOne The slopeOne to set.
 *_____________________________________________________________________________
 *****************************************************************************/
    public void setSlopeOne(byte slopeOne){

    }

}

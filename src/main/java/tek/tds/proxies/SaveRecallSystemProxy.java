/*
 * Saves and recalls instrument setups, waveforms, acquisition data and image histograms by sending
 * text commands through one GPIB device, then checks for errors after most of them. Errors are not
 * read from this device: checkErrors and checkFileErrors drain codes from the event dispatcher
 * proxy that ScopeProxyRegistry supplies, so these calls rely on that registry holding a
 * dispatcher. Most file and reference operations map error codes to FileNotFoundException or
 * IOException. Numbered setup slots and the factory recall are sent with no check. Path names
 * travel inside double quotes and waveform references are sent bare.
 */
package tek.tds.proxies;

import java.io.FileNotFoundException;
import java.io.IOException;

import tek.api.gpib.GpibDevice;
import tek.apps.dso.proxies.AbstractGpibProxy;
import tek.apps.dso.proxies.SaveRecallSystemInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;

public class SaveRecallSystemProxy extends AbstractGpibProxy implements
    SaveRecallSystemInterface {
  
  public SaveRecallSystemProxy(GpibDevice device) {
    setDevice(device);

  }  // SaveRecallSystemProxy()

  public void allocateWaveform(String ref_n, int size) throws IOException {

    }	        //allocateWaveform()

    public void allocateWaveformRef(int ref_n, int size) throws IOException {

    }	        //allocateWaveformRef()

  public void checkErrors() throws FileNotFoundException, IOException {
    int errorCode = -1;

    // Loops until the dispatcher reports no pending error, reading and logging each code to
    // standard error; codes outside 250 to 259 are consumed and ignored, and the first code in
    // that range throws IOException, leaving any later errors queued.
    do {
      if (!ScopeProxyRegistry.getRegistry().getEventDispatcherProxy().isError()) break;

      errorCode = ScopeProxyRegistry.getRegistry().getEventDispatcherProxy().readError();

      System.err.println(getClass().getName() + ".checkErrors: errorCode = " + errorCode);

      // Example: pending codes 100 then 252 print two lines, and the second one throws.
      if((errorCode >= 250) && (errorCode < 260)) {
        throw new IOException();
      } // if

    } while (true);

  } // checkErrors()

  public void checkFileErrors() throws FileNotFoundException, IOException {
    int errorCode = -1;

    do {
      if (!ScopeProxyRegistry.getRegistry().getEventDispatcherProxy().isError()) break;

      errorCode = ScopeProxyRegistry.getRegistry().getEventDispatcherProxy().readError();

      // 256 is tested before the range because it lies inside 250 to 259: it alone becomes
      // FileNotFoundException, other codes in the range become IOException, and codes outside the
      // range are discarded without logging.
      if (256 == errorCode) {
        throw new FileNotFoundException();
      } else if((errorCode >= 250) && (errorCode < 260)) {
        throw new IOException();
      } // else

    } while (true);

  } // checkFileErrors()

  public void deleteSetup(int value) throws IOException {

	getDevice().send(":DELETE:SETUP " + value );
	checkErrors();

    }	        //deleteSetup()

    public void deleteSetupAll() throws IOException {

	// Deletes slots 1 through 10 in order; each call checks errors, so an IOException on one slot
	// stops the remaining deletions.
	for (int v=1;v<11;++v)
	    deleteSetup(v);

    }	        //deleteSetupAll()

    public void deleteWaveform(String wfmReference) throws IOException {

	getDevice().send(":DELETE:WAVEFORM " + wfmReference);
	checkErrors();

    }	        //deleteWaveform()

    public int getAllocateWaveformFree() {


        return 32000000;


    }	        //getAllocateWaveformFree()

    public int getAllocateWaveformRef(int n) {


        return 1;


    }	        //getAllocateWaveformRef()

    public String getSaveWaveformFileFormat() {

        return getDevice().getReplyForQuery("SAVE:WAVEFORM:FILEFORMAT?");

    }	        //getSaveWaveformFileFormat()

    public void recallAcqData(String acqPathName, String wfmReference) throws FileNotFoundException, IOException {
        getDevice().send("RECALL:ACQDATA \"" + acqPathName + "\"," + wfmReference);
        checkFileErrors();
    } // recallAcqData()

    public void recallFactorySetup() {

        getDevice().send("RECALL:SETUP FACTORY");

    }	        //recallFactorySetup()

    public void recallImageHistogram(String pathName) throws FileNotFoundException, IOException {
        getDevice().send("RECALL:IMAGEHISTOGRAM \"" + pathName + "\"");
        checkFileErrors();

    }	        //recallImageHistogram()

    public void recallSetup(int value) {

        // Numbered setup slots are sent without an error check, so a failure stays queued for
        // whichever call next reads the dispatcher's errors.
        getDevice().send("RECALL:SETUP " + value);

    }	        //recallSetup()

    public void recallSetup(String setupPathName) throws FileNotFoundException, IOException {

        getDevice().send("RECALL:SETUP \"" + setupPathName + "\"");
        checkFileErrors();

    }	        //recallSetup()

    public void recallWaveform(String wfmPathname, int ref_n) throws FileNotFoundException, IOException {

	// A space precedes REF, so recallWaveform("a.wfm", 2) sends RECALL:WAVEFORM "a.wfm", REF2.
	getDevice().send("RECALL:WAVEFORM \"" + wfmPathname + "\"," + " REF"+ ref_n);

        checkFileErrors();

    }	        //recallWaveform()

    public void saveAcqData(String wfmReference, String pathname) throws FileNotFoundException, IOException {

	getDevice().send("SAVE:ACQDATA " + wfmReference + "," + "\"" + pathname + "\"");
        checkFileErrors();

    }	        //saveAcqData()

    public void saveImageHistogram(String pathName) throws FileNotFoundException, IOException {
        getDevice().send("SAVE:IMAGEHISTOGRAM \"" + pathName + "\"");
        checkFileErrors();

    }	        //saveImageHistogram()

    public void saveSetup(int value) {

        getDevice().send("SAVE:SETUP " + value);

    }	        //saveSetup()

    public void saveSetup(String setupPathName) throws FileNotFoundException, IOException {

        getDevice().send("SAVE:SETUP \"" + setupPathName + "\"");
        checkFileErrors();

    }	        //saveSetup()

    public void saveWaveform(String wfmReference, String fileName) throws IOException {

      GpibDevice dev = getDevice();
      // The earlier timeout is saved here and restored after checkFileErrors returns.
      int oldTo = dev.getTimeout();
      dev.setTimeout(15);
      dev.send("SAVE:WAVEFORM " + wfmReference + "," + "\"" + fileName + "\"");
      checkFileErrors();
      dev.setTimeout(oldTo);

    }	        //saveWaveform()

    public void saveWaveformToRef(String wfmReference, int atRef_n) throws IOException {

	// The int overload sends REFn bare, for example REF3, while the String overload below wraps
	// its argument in quotes like a file name.
	getDevice().send("SAVE:WAVEFORM " + wfmReference + "," + "REF" + atRef_n);
	checkFileErrors();

    }	        //saveWaveformToRef()

    public void saveWaveformToRef(String wfmReference, String atRef_n) throws IOException {

	getDevice().send("SAVE:WAVEFORM " + wfmReference + "," + "\"" + atRef_n + "\"");
	checkFileErrors();

    }	        //saveWaveformToRef()

    public void setSaveWaveformFileFormat(String fileFormat) {

	getDevice().send("SAVE:WAVEFORM:FILEFORMAT "+fileFormat);

    }	        //setSaveWaveformFileFormat()

    public void verifyProxyCommands() {

        String fileName =  "valid987.wfm";



        System.out.println("Begin SaveWaveform verification");

	System.out.println("SaveWaveform " + fileName );

	// Each step has its own try block, so a failure is printed and the following steps still run.
	try{


	    // Saves CH1 under the fixed file name that the next step recalls into reference 1.
	    saveWaveform("CH1", fileName );



       	}catch(Exception e)
 	   {
	    System.out.println("***Failed, throws exception " + e );
	   }

  
	System.out.println("Begin RecallWaveform verification");

	System.out.println("RecallWaveform " + fileName );

	try{
	    recallWaveform(fileName,1);


       	}catch(Exception e)
	    {
	    System.out.println("***Failed, throws exception " + e );
	    }


	System.out.println("save:setup " + fileName );

	try{
	    saveSetup(fileName);


       	}catch(Exception e)
	    {
	    System.out.println("***Failed, throws exception " + e );
	    }


	System.out.println("recall:setup " + fileName );

	try{
	    recallSetup(fileName);

	   
     	}catch(Exception e)
	    {
	    System.out.println("***Failed, throws exception " + e );
	    }

	
	System.out.println("allocateWaveform REF1, 15000 " );

	try{


	    allocateWaveform("REF1",15000);
	    allocateWaveform("REF2",15000);
	    allocateWaveform("REF3",15000);
	    allocateWaveform("REF4",15000);

	}catch(Exception e)
	    {
	    System.out.println("***Failed, throws exception " + e );
	    }




	// Compares each allocation query with the expected value to a tolerance of 0.01 using the
	// inherited printDoubleComparisonResultFor.
	printDoubleComparisonResultFor("getAllocateWaveformRef1",  15000.0,  getAllocateWaveformRef(1), 0.01);
       	printDoubleComparisonResultFor("getAllocateWaveformFree",  199972.0,  getAllocateWaveformFree(), 0.01);
    
	System.out.println("SaveRecallSystemProxy verification complete\n");


    }	        //verifyProxyCommands()


} // SaveRecallSystemProxy

package tek.tds.proxies;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import tek.api.gpib.GpibDevice;
import tek.api.tds.waveform.WaveformImportException;
import tek.apps.dso.proxies.AbstractGpibProxy;
import tek.apps.dso.proxies.AcquisitionSystemInterface;
import tek.apps.dso.proxies.FastAcqAccessProxyInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.apps.dso.proxies.WfmpreSystemInterface;

// **************************************************************************

public class FastAcqAccessProxy extends AbstractGpibProxy implements FastAcqAccessProxyInterface
{
    /**
     * Reads a curve from the instrument as 64-bit samples into a caller-supplied array, which must
     * have at least 200 rows of at least 500 entries. Samples are stored only when
     * WFMOutpre:BYT_Nr? reports 8; otherwise the array comes back unchanged.
     */
    protected AcquisitionSystemInterface anAcqProxy;


    //***********************************
    public FastAcqAccessProxy (GpibDevice device)
    {
        setDevice (device);
    }

    //***********************************
    public long[][] doFastAcqDataImport (String theSrcString, long waveformDataArray[][]) throws WaveformImportException
    {
        boolean abortCurveGrab = false;
        byte[] buffer = new byte[256];
       anAcqProxy = ScopeProxyRegistry.getRegistry().getAcquisitionSystemProxy();
       WfmpreSystemInterface aWfmpreProxy = ScopeProxyRegistry.getRegistry().getWfmpreSystemProxy();
       AcquisitionSystemInterface theAcqProxy = ScopeProxyRegistry.getRegistry().getAcquisitionSystemProxy();
				// Fallback equal to Thread.NORM_PRIORITY, restored if reading the current priority
				// fails.
				int oldPriority = 5; // setting up initial priority
				synchronized (getDevice())
				{
						// The device monitor and lock are held for the whole exchange, and the
						// thread runs at maximum priority. The lock and the priority are both
						// restored on the success path and the failure path.
						getDevice().lock();
						// Grab the current priority
						try 
						{
							oldPriority = Thread.currentThread().getPriority();
							// Set the priority to the highest
							Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
							}
						catch (Exception e) 
						{
							 System.err.println("Could not change priority \n");
							}
						try 
						{
							int bytePointer;
							// Check to see if the desired waveform source is on.
							// If not, throw WaveformImportException.
							if (!ScopeProxyRegistry.getRegistry().
											getWaveformAccessProxy().isSourceOn(theSrcString))
                throw new WaveformImportException();
							// Select the desired source to view.
							aWfmpreProxy.setSource (theSrcString);
							// Turn fast acquisition on when the acquisition state is 0
							if(theAcqProxy.getAcquisitionState().equals("0"))
									theAcqProxy.setFastAcqState("ON");
							// Make sure the encoding format is binary with MSB first
							getDevice().send("WFMOutpre:ENCdg BIN");
							// Big-endian order matches DataInputStream.readLong() used below.
							getDevice().send("WFMOutpre:BYT_Or MSB");
							// Stop acquisition if not stopped already
							if("RUN".equals(anAcqProxy.getAcquisitionState())) 
								anAcqProxy.setAcquisitionState("STOP");
							// Get the curve
							getDevice().send("CURVE?");
							getDevice().receiveSetup();
							// *** read the block header
							getDevice().getGpibBus().readDataBytes(buffer, 2);
							// Check for # character as first character received, throw
							// WaveformImportException otherwise
							if(buffer[bytePointer=0] != '#') 
								throw new WaveformImportException(); 
							// If second digit of byte count in 2 through 9, continue,
							// otherwise throw WaveformImportException
							int aNumDigits = Integer.parseInt((char)buffer[1]+"");
							// The reply is an IEEE 488.2 definite-length block: "#", one digit
							// giving the length of the byte count, the count, then the data. For
							// "#6800000" six digits follow, giving 800000 bytes. Only 2 to 9 count
							// digits are accepted, and a non-digit raises NumberFormatException
							// and aborts.
							if(aNumDigits>1 && aNumDigits<=9)
							{
									// Read in the next number of byte as specified by
									// aNumDigits.
									String aVal="";
									int i, digit;
									// Reuses the header buffer; at most 9 digits fit easily in its
									// 256 bytes.
									getDevice().getGpibBus().readDataBytes(buffer, aNumDigits);
									for(i = 0; i < aNumDigits; i++){
											digit = Integer.parseInt((char) buffer[i]+"");
											aVal += digit;
											}
									// Convert the number obtained above to an integer for
									// storing back into a byte array.
									int byteCount = Integer.parseInt(aVal);
									// Read the waveform data and the trailing newline
									int j;
									// One extra byte for the terminator after the block.
									byte aWfmData[] = new byte[byteCount+1];
									getDevice().getGpibBus().readDataBytes(aWfmData, byteCount+1);
									// Queried only after the whole block, including the
									// terminator, has been read.
									String byteNum = getDevice().getReplyForQuery("WFMOutpre:BYT_Nr?" );
									int bytesPerSample = Integer.parseInt( byteNum );
									long val;
    
									ByteArrayInputStream bais = new ByteArrayInputStream( aWfmData );
									DataInputStream dis = new DataInputStream( bais );
									byte[] data = new byte[8];
									if(bytesPerSample == 8) {
										// Fills column by column, so the n-th sample goes to [n %
										// 200][n / 200]. 100000 samples need 800000 bytes, and a
										// shorter block raises EOFException and aborts.
										for(j = 0; j < 500; j ++)
											{
											for(int k = 0; k < 200; k ++)
												{
												try {
													val = dis.readLong();
													waveformDataArray[k][j] = val;
            
													}
												catch (Exception readException) {
													throw new WaveformImportException();
													}
												}
											}
								}
    
    
							}
						else
              throw new WaveformImportException();
						}
						catch (Exception e) { abortCurveGrab = true; }
						try 
						{
							Thread.currentThread().setPriority(oldPriority);
							}
						catch (Exception e) { System.out.println("Could not return normal priority \n"); }
							// Any failure inside the transfer, including a source that is off,
							// ends here as a WaveformImportException after the priority is
							// restored and the device unlocked.
							if (abortCurveGrab) {
								getDevice().unlock();
								throw new WaveformImportException();
								}
						getDevice().unlock();
						}
        return(waveformDataArray);
    }

 //***********************************
    public long[][] dowfmDbDataImport (String theSrcString, long waveformDataArray[][]) throws WaveformImportException
    {
        // Same transfer and block parsing as doFastAcqDataImport, except that the fast acquisition
        // state is never switched on.
        boolean abortCurveGrab = false;
        byte[] buffer = new byte[256];

        anAcqProxy = ScopeProxyRegistry.getRegistry().getAcquisitionSystemProxy();
        WfmpreSystemInterface aWfmpreProxy = ScopeProxyRegistry.getRegistry().getWfmpreSystemProxy();
        ScopeProxyRegistry.getRegistry().getAcquisitionSystemProxy();
        int oldPriority = 5; // setting up initial priority
        synchronized (getDevice())
        {
            getDevice().lock();
            // Grab the current priority
            try
            {
                oldPriority = Thread.currentThread().getPriority();
                // Set the priority to the highest
                Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
            }
            catch (Exception e) {
                System.err.println("Could not change priority \n");
            }
            try
            {
                int bytePointer;
                // Check to see if the desired waveform source is on.
                // If not, throw WaveformImportException.
                if (!ScopeProxyRegistry.getRegistry().
                        getWaveformAccessProxy().isSourceOn(theSrcString))

                    throw new WaveformImportException();
                // Select the desired source to view.
                aWfmpreProxy.setSource(theSrcString);

                // Make sure the encoding format is binary with MSB first
                getDevice().send("WFMOutpre:ENCdg BIN");
                 getDevice().send("WFMOutpre:BYT_Or MSB");
                // Stop acquisition
                if("RUN".equals(anAcqProxy.getAcquisitionState())) anAcqProxy.setAcquisitionState("STOP");
                // Get the curve
                getDevice().send("CURVE?");
                getDevice().receiveSetup();
                // *** read the block header
                getDevice().getGpibBus().readDataBytes(buffer, 2);
                // Check for # character as first character received, throw
                // WaveformImportException otherwise
                if(buffer[bytePointer=0] != '#')
                    throw new WaveformImportException();
                // If second digit of byte count in 2 through 9, continue,
                // otherwise throw WaveformImportException
                int aNumDigits = Integer.parseInt((char)buffer[1]+"");
                if(aNumDigits>1 && aNumDigits<=9)
                {
                    // Read in the next number of byte as specified by
                    // aNumDigits.
                    String aVal="";
                    int i, digit;
                    getDevice().getGpibBus().readDataBytes(buffer, aNumDigits);
                    for(i = 0; i < aNumDigits; i++){
                        digit = Integer.parseInt((char) buffer[i]+"");
                        aVal += digit;
                    }
                    // Convert the number obtained above to an integer for
                    // storing back into a byte array.
                    int byteCount = Integer.parseInt(aVal);
                    // Read the waveform data and the trailing newline
                    int j;
                    byte aWfmData[] = new byte[byteCount+1];
                    getDevice().getGpibBus().readDataBytes(aWfmData, byteCount+1);
                    String byteNum = getDevice().getReplyForQuery("WFMOutpre:BYT_Nr?" );
                    int bytesPerSample = Integer.parseInt( byteNum );
                    long val;

                    ByteArrayInputStream bais = new ByteArrayInputStream( aWfmData );
                    DataInputStream dis = new DataInputStream( bais );
                    byte[] data = new byte[8];

                    if(bytesPerSample == 8) {
                    	for(j = 0; j < 500; j ++)
                        {
                            for(int k = 0; k < 200; k ++)
                            {
                                try {
                                   val = dis.readLong();
                                    waveformDataArray[k][j] = val;
                                }
                                catch (Exception readException) {
                                        throw new WaveformImportException();
                                }
                            }
                        }
                    }
                }
                else
                    throw new WaveformImportException();
            }
            catch (Exception e) { abortCurveGrab = true; }
            try
            {
                Thread.currentThread().setPriority(oldPriority);
            }
            catch (Exception e) { System.out.println("Could not return normal priority \n"); }
            if (abortCurveGrab) {
                getDevice().unlock();
                throw new WaveformImportException();
            }
            getDevice().unlock();
        }
        return(waveformDataArray);
    }

     //***************************************************************************************************************
    public long readLongByte(byte[] b){
    	   // Assembles a long from b[0..7], masking each byte to 0..255 to avoid sign extension.
    	   // Byte i is shifted by 8*(i+1), so b[0] lands in bits 8-15 and b[6] in bits 56-63. b[7]
    	   // is shifted by 64, which Java reduces to 0, so it lands in bits 0-7. For b =
    	   // {1,0,0,0,0,0,0,0} the result is 256. b must hold at least 8 bytes.
    	   long temp, val;
    	   val = 0;
    	   int sh = 8;
    	   for(int i = 0; i < 8; i++)
    		{
    			temp = b[i] & 255;
    			val = val | temp << sh;
    			sh = sh + 8;

    		}
    	   	return val;
   	}

} // End of class

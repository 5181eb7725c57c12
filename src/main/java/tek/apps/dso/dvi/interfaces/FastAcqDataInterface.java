/*
 * Exposes fast-acquisition data as a two-dimensional long array, with time and voltage scales and
 * offsets; both acquire methods take a destination memory name and may throw DVIException.
 */
package tek.apps.dso.dvi.interfaces;

import tek.apps.dso.dvi.utils.DVIException;

public interface FastAcqDataInterface
{

     public  long[][] getData1();
     public  double getTimeScale1();
     public  double getTimeOffset1();
     public  double getVoltageOffset1();
     public  double getVoltageScale1();
     public  void acquireFastAcqData1(String wfmDestinationMemory) throws DVIException;
     public  void acquireWfmDbData(String wfmDestinationMemory) throws DVIException;    
     



  }

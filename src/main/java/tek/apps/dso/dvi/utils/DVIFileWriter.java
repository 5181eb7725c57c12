/*
 * Writes a fixed table of numeric defaults to a binary file and ends it with an Adler32 checksum.
 * Constructing the class does all the work: the constructor calls initialize, which calls
 * writeToFile, and main only constructs one instance. Each value is written in binary and also
 * appended as text to a buffer. The checksum is taken over that text, not over the binary bytes. A
 * reader must therefore rebuild the same text, in the same order, to verify the file.
 */
package tek.apps.dso.dvi.utils;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.Adler32;

import tek.apps.dso.dvi.interfaces.DefaultValues;

/**
 * DVIFileWriter writes the default parameter file "DVIdco.ai", followed by an
 * Adler32 checksum of the written values.
 *
 */
public class DVIFileWriter {
 /**
  * Built once per instance from the configured initial directory and the platform separator.
  */
 private final String FILE_PATH = DefaultValues.DEFAULT_INITIAL_DIRECTORY
   + File.separator + "DVIdco.ai";
 
 
 /**
  * The file is written as a side effect of construction, so each new instance rewrites it.
  */
 public DVIFileWriter(){
  initialize();
 }
 
 /**
  * Hashes the bytes of the string in the platform default charset and returns the 32-bit Adler32
  * value as a non-negative long.
  */
 private long getChecksum(String value) {
  Adler32 adcsum = new Adler32();
  adcsum.reset();
  adcsum.update(value.getBytes());
  return adcsum.getValue();
 }
 
 private void initialize(){
  writeToFile(FILE_PATH);
 }
 
 /**
  * Command-line entry point; creating the writer produces the file, and command-line arguments are
  * ignored.
  */
 public static void main(String args[])
 {
  new DVIFileWriter();
 }
 
 private void writeToFile(String filePath)
 {
  try
  {
   // Any existing file is removed first, and the stream below then creates it anew.
   File f = new File(filePath);
   if (f.exists())
   {
    f.delete();
   }
   
   FileOutputStream fos = new FileOutputStream(filePath,false);
   DataOutputStream dos = new DataOutputStream(new BufferedOutputStream(fos));
   // Collects Double.toString or Integer.toString of each value, with no separators, in write
   // order. For example 0.4 adds "0.4", 1.000000E+06 adds "1000000.0" and 500000000 adds "5.0E8",
   // so the checksum depends on Java's text form of each number.
   StringBuffer strbuff = new StringBuffer();
   double val0 = ((double)0.4);
   dos.writeDouble(val0); strbuff.append(val0);
   double val1 = ((double)2.0);
   dos.writeDouble(val1); strbuff.append(val1);
   double val2 = ((double)0.2);
   dos.writeDouble(val2); strbuff.append(val2);
   double val3 = ((double)0.01);
   dos.writeDouble(val3); strbuff.append(val3);
   double val4 = ((double)1.000000E+06);
   dos.writeDouble(val4); strbuff.append(val4);
   double val5 = ((double)5.000000E+06);
   dos.writeDouble(val5); strbuff.append(val5);
   double val6 = ((double)500000);
   dos.writeDouble(val6); strbuff.append(val6);
   double val7 = ((double)100.000);
   dos.writeDouble(val7); strbuff.append(val7);
   double val8 = ((double)20000.00);
   dos.writeDouble(val8); strbuff.append(val8);
   double val9 = ((double)1.000000E+06);
   dos.writeDouble(val9); strbuff.append(val9);
   double val10 = ((double)10000.0);
   dos.writeDouble(val10); strbuff.append(val10);
   double val11 = ((double)100.00);
   dos.writeDouble(val11); strbuff.append(val11);
   double val12 = ((double)2.0);
   dos.writeDouble(val12); strbuff.append(val12);
   double val13 = ((double)10.0);
   dos.writeDouble(val13); strbuff.append(val13);
   double val14 = ((double)2.0);
   dos.writeDouble(val14); strbuff.append(val14);
   double val15 = ((double)1.0);
   dos.writeDouble(val15); strbuff.append(val15);
   double val16 = ((double)0.15);
   dos.writeDouble(val16); strbuff.append(val16);
   double val17 = ((double)0.85);
   dos.writeDouble(val17); strbuff.append(val17);
   double val18 = ((double)0.32);
   dos.writeDouble(val18); strbuff.append(val18);
   double val19 = ((double)0.68);
   dos.writeDouble(val19); strbuff.append(val19);
   double val20 = ((double)3.0);
   dos.writeDouble(val20); strbuff.append(val20);
   double val21 = ((double)3.0);
   dos.writeDouble(val21); strbuff.append(val21);
   double val22 = ((double)2.3);
   dos.writeDouble(val22); strbuff.append(val22);
   double val23 = ((double)0.3);
   dos.writeDouble(val23); strbuff.append(val23);
   double val24 = ((double)-0.3);
   dos.writeDouble(val24); strbuff.append(val24);
   double val25 = ((double)2.3);
   dos.writeDouble(val25); strbuff.append(val25);
   double val26 = ((double)1.8);
   dos.writeDouble(val26); strbuff.append(val26);
   // These two entries are 4-byte ints appended as "100", unlike the 8-byte doubles around them,
   // so a reader must switch to readInt at exactly this position.
   int val27 = 100;
   dos.writeInt(val27); strbuff.append(val27);
   int val28 = 100;
   dos.writeInt(val28); strbuff.append(val28);

   double val29 = 1.2E-09;
   dos.writeDouble(val29); strbuff.append(val29);
   double val30 = 2E-8;
   dos.writeDouble(val30); strbuff.append(val30);
   double val31 = 2.000000E-10;
   dos.writeDouble(val31); strbuff.append(val31);
   double val32 = 1E-12;
   dos.writeDouble(val32); strbuff.append(val32);
   double val33 = 1.200000E-09;
   dos.writeDouble(val33); strbuff.append(val33);
   double val34 = 2E-8;
   dos.writeDouble(val34); strbuff.append(val34);
   double val35 = 1E-9;
   dos.writeDouble(val35); strbuff.append(val35);
   double val36 = 25175000;
   dos.writeDouble(val36); strbuff.append(val36);
   double val37 = 500000000;
   dos.writeDouble(val37); strbuff.append(val37);
   double val38 = 5000000;
   dos.writeDouble(val38); strbuff.append(val38);
   double val39 = 1000;
   dos.writeDouble(val39); strbuff.append(val39);
   
   double val40 = 25175000;
   dos.writeDouble(val40); strbuff.append(val40);
   double val41 = 100000000;
   dos.writeDouble(val41); strbuff.append(val41);
   double val42 = 5000000;
   dos.writeDouble(val42); strbuff.append(val42);
   
   // The checksum is stored as an 8-byte long after the 43 values. That gives 41 doubles times 8
   // plus 2 ints times 4 plus 8, or 344 bytes in all.
   dos.writeLong(getChecksum(strbuff.toString()));
   
   // Flushing pushes the buffered bytes to the file before the streams are closed.
   dos.flush();
   dos.close();
   fos.close();
  }
  catch (IOException ioe)
  {
   // A failure is only printed; the constructor still returns normally, and a partly written file
   // may be left behind.
   System.out.println(this.getClass().getName() + ".writeToFile():\n");
   ioe.printStackTrace();
  }
 }
}

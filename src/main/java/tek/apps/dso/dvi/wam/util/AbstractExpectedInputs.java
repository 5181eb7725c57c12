package tek.apps.dso.dvi.wam.util;

/**
 * Expected inputs shared by the edge finding algorithms: channel and hysteresis.
 *****************************************************************************/
public abstract class AbstractExpectedInputs{

	/*****************************************************************************
 * public byte getSlopeOne()
 * @return slopeOne byte
 * Get method for slopeOne
 *_____________________________________________________________________________ *
 *****************************************************************************/

    public abstract byte getSlopeOne();

	/*****************************************************************************
 * public static boolean isHysteresisInVolt()
 * @return hysteresisInVolt boolean
 * Get method for hysteresisInVolt
 *_____________________________________________________________________________ *
 *****************************************************************************/


    public static boolean isHysteresisInVolt(){ return isHysteresisInVolt; }

	/*****************************************************************************
 * public static void setChannel(byte channel)
 * @param channel set method for channel of type byte
 *_____________________________________________________________________________ *
 *****************************************************************************/


    public static void setChannel(byte channel){ AbstractExpectedInputs.channel=channel;}

	/*****************************************************************************
 * public abstract void setSlopeOne(byte slopeOne)
 * @param slopeOne set method for slopeOne of type byte
 *_____________________________________________________________________________ *
 *****************************************************************************/

    public abstract void setSlopeOne(byte slopeOne) ;


	/*****************************************************************************
 * public static double getHysteresis()
 * @return hysteresis double
 * Get method for hysteresis
 *_____________________________________________________________________________ *
 *****************************************************************************/


    public static double getHysteresis(){ return hysteresis; }

	/*****************************************************************************
 * public static byte getChannel()
 * @return channel byte
 *_____________________________________________________________________________ *
 *****************************************************************************/


    public static byte getChannel(){ return channel; }

	/*****************************************************************************
 * public static void setHysteresis(double hysteresis)
 * @param hysteresis set method for hysteresis of type double
 *_____________________________________________________________________________ *
 *****************************************************************************/

    public static void setHysteresis(double hysteresis) { AbstractExpectedInputs.hysteresis=hysteresis; }


	/*****************************************************************************
 * private  static boolean  isHysteresisInVolt=true;
 *_____________________________________________________________________________
 *****************************************************************************/

    private static boolean isHysteresisInVolt=true;




	/****************************************************************************
 * public static void setHysteresisInVolt(boolean isHysteresisInVolt)
 * @param isHysteresisInVolt set method for isHysteresisInVolt of type boolean
 *_____________________________________________________________________________ *
 *****************************************************************************/

    public static void setHysteresisInVolt(boolean isHysteresisInVolt){
        // Every field of this class is static, so channel, hysteresis and this flag are one shared
        // setting for the NEFA, SEFA and TEFA inputs. A value set through any subclass, or through
        // this class, is what all of them read; only the slope is kept per subclass. The defaults
        // are true for this flag, 2.5 for hysteresis and 15 for channel. 15 is also an ID that
        // WfmChunkInfo.getWfmChunkInfo maps to a per-channel object. None of the setters checks
        // its argument. Channel is public, so it can also change by direct assignment without
        // going through setChannel.
        AbstractExpectedInputs.isHysteresisInVolt=isHysteresisInVolt;
    }

	/*****************************************************************************
 * private  static double  hysteresis=2.5;
 *
 *_____________________________________________________________________________ *
 *****************************************************************************/


    private static double hysteresis=2.5;


	/*****************************************************************************
 * public  static  byte  channel=15;
 * Contains the channel for which the parameters are specified
 *_____________________________________________________________________________
 *****************************************************************************/

    public static  byte  channel=15;


}

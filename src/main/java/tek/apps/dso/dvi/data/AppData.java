/*
 * Holds one lazily created, shared instance of mutable settings: data pair names and signs, an eye
 * number, a swing mode and two TP flags. Callers reach it through getAppData and then read or
 * write each value through plain accessors, with no validation.
 */
package tek.apps.dso.dvi.data;

public class AppData
{
	private String EyeNo = null ;
	/**
	 * Created on the first getAppData call; later calls return the same object, so a value set
	 * anywhere is seen by every caller.
	 */
	private static AppData mAppData = null ;
	private String dataPair = null ;
	/**
	 * Public, so callers may also write these fields directly, bypassing the setters.
	 */
	public String dataPair2 = null ;
	public String dataPair2Sign = null ;
	public String dataPairSign = null ;
	
	public static AppData getAppData()
	{
		if (null == mAppData)
		{
			mAppData = new AppData() ;
		}
		return(mAppData) ;
	}
	
	public String getDataPair()
	{
		return(dataPair) ;
	}
	
	public String getDataPair2()
	{
		return(dataPair2) ;
	}
	
	public String getDataPair2Sign()
	{
		return(dataPair2Sign) ;
	}
	
	public String getDataPairSign()
	{
		return(dataPairSign) ;
	}
	
	public String getEyeNo()
	{
		return(EyeNo) ;
	}
	
	public void setDataPair(String dataPair)
	{
		this.dataPair = dataPair ;
	}
	
	public void setDataPair2(String dataPair2)
	{
		this.dataPair2 = dataPair2 ;
	}
	
	public void setDataPair2Sign(String dataPair2Sign)
	{
		this.dataPair2Sign = dataPair2Sign ;
	}
	
	public void setDataPairSign(String dataPairSign)
	{
		this.dataPairSign = dataPairSign ;
	}
	
	public void setEyeNo(String EyeNo)
	{
		this.EyeNo = EyeNo ;
	}
	
	private String VswingMode = null ;
	public String getVSwingMode()
	{
		return VswingMode ;
	}
	
	public void setVswingMode(String VswingMode)
	{
		this.VswingMode = VswingMode ;
	}
	
	/**
	 * Both flags start false and are set independently, so both may be true at once.
	 */
	private boolean isTP2 = false ;
	private boolean isTP3 = false ;
	public boolean isTP2()
	{
		return(isTP2) ;
	}
	
	public boolean isTP3()
	{
		return(isTP3) ;
	}
	
	public void setTP2(boolean isTP2)
	{
		this.isTP2 = isTP2 ;
	}
	
	public void setTP3(boolean isTP3)
	{
		this.isTP3 = isTP3 ;
	}
}

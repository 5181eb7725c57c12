package tek.apps.dso.dvi.interfaces;

/**
 * Shares getHighIndexLevel and getLowIndexLevel with TbitMeasInterface but returns int. A class
 * implementing both won't compile, because the return types conflict.
 */
public interface VSwingInterface
{

   /**
    * This method returns the high index level value. It is based on the repetition of the pattern.
    * For example in 2,4,2,4 pattern, the high index value is 4.
    * 
    * @return int
    */
   public int getHighIndexLevel();
   
   /**
    * This method returns the high voltage level value. It is based on the repetition of the pattern
    * 
    * @return double
    */
   public double getHighVoltLevel();

   /**
    * This method returns the low index level value. It is based on the repetition of the pattern.
    * For example in 2,4,2,4 pattern, the low index value is 2.
    * 
    * @return int
    */
   public int getLowIndexLevel();

   /**
    * This method returns the low voltage level value. It is based on the repetition of the pattern
    * 
    * @return double
    */
   public double getLowVoltLevel();
}

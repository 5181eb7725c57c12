/*
 * Declares read-only numeric limits, grouped mostly as default, minimum, maximum and resolution
 * getters. These cover the acquisition count, eye count, user Vswing, Tbit and clock frequency,
 * along with transmitter eye mask factors and two int limits on windows and region changes. Only
 * getters are declared, so each implementer decides where the numbers come from.
 */
package tek.apps.dso.dvi.interfaces;

public interface DVIFileValuesInterface  {
    public abstract double getDefAcqNum();

    public abstract double getDefEyeNum();

    public abstract double getMaxAcqNum();

    public abstract double getMaxEyeNum();

    public abstract int    getMaxNumWindow();
    public abstract int getMaxRegionChange();

    public abstract double getMinAcqNum();

    public abstract double getMinEyeNum();

    public abstract double getResAcqNum();

    public abstract double getResEyeNum();

    /**
     * The eye mask getters return bare doubles, with no unit carried in the type.
     */
    public abstract double getTxEyeMaskSegHighPt();

    public abstract double getTxEyeMaskTimeAFactor();

    public abstract double getTxEyeMaskTimeBF_Factor();

    public abstract double getTxEyeMaskTimeCGFactor();

    public abstract double getTxEyeMaskTimeDFactor();

    public abstract double getTxEyeMaskVolBCFactor();

    public abstract double getTxEyeMaskVolFGFactor();

    public abstract double getTxEyeMaskVolMNFactor1();

    public abstract double getTxEyeMaskVolMNFactor2();

    public abstract double getTxEyeMaskVolOPFactor1();

    public abstract double getTxEyeMaskVolOPFactor2();

    public abstract double getUserDefVSwing();

    public abstract double getUserMaxVSwing();

    public abstract double getUserMinVSwing();

    public abstract double getUserResVSwing();
    public abstract double getDefTbit();
    public abstract double getMaxTbit();
    public abstract double getMinTbit();
    public abstract double getResTbit();
    
    /**
     * Clock frequency and Tbit come both as a general set and as a set whose names carry 7254, and
     * the acquisition count has a separate 6K set. Each set has its own default, maximum, minimum
     * and, where declared, resolution.
     */
    public abstract double getDef7254ClkFreq();
    public abstract double getDef7254Tbit();
    public abstract double getDefClkFreq();
    public abstract double getMax7254ClkFreq();
    public abstract double getMax7254Tbit();
    public abstract double getMaxClkFreq();
    public abstract double getMin7254ClkFreq(); 
    public abstract double getMin7254Tbit();
    public abstract double getMinClkFreq();
    public abstract double getResClkFreq();
    public abstract double getDefAcqNum6K();
    public abstract double getMaxAcqNum6K();
    public abstract double getMinAcqNum6K();
    public abstract double getResAcqNum6K();
}

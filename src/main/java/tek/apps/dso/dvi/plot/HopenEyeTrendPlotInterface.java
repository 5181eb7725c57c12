/*
 * Declares the inputs of a Hopen eye trend plot: the current acquisition number and acquisition
 * range, the high and low plot limits, Tbit and worst-case Tbit limits, jitter values and middle
 * mask bounds, plus execute.
 */
package tek.apps.dso.dvi.plot;

public interface HopenEyeTrendPlotInterface {
    public void execute();

    public void setAcqNum(int acqNum);

    public void setHigh(double high);

    public void setHighJitter(double highJitter);

    public void setHighTbit(double highTbit);

    public void setLow(double low);

    public void setLowJitter(double lowJitter);

    public void setLowTbit(double lowTbit);

    public void setMaxAcq(int maxAcq);

    public void setMiddleMaskLowerTbit(double middleMaskLowerTbit);

    public void setMiddleMaskUpperTbit(double middleMaskUpperTbit);

    public void setMinAcq(int minAcq);

    public void setWorstHighTbit(double worstHighTbit);

    public void setWorstLowTbit(double worstLowTbit);
}

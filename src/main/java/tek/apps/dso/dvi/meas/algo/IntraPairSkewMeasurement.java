/*
 * Abstract intra-pair skew base that only passes the statistic to SkewMeasurement.
 */
package tek.apps.dso.dvi.meas.algo;

import tek.dso.meas.AbstractMeasurement;

public abstract class IntraPairSkewMeasurement extends SkewMeasurement {
	public IntraPairSkewMeasurement(AbstractMeasurement newStat) {
		super(newStat);
	}
}

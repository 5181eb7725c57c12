/*
 * Abstract inter-pair skew base that only passes the statistic to SkewMeasurement.
 */
package tek.apps.dso.dvi.meas.algo;

import tek.dso.meas.AbstractMeasurement;

public abstract class InterPairSkewMeasurement extends SkewMeasurement {
	public InterPairSkewMeasurement(final AbstractMeasurement newStat) {
		super(newStat);
	}
}

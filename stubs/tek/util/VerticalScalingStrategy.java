// Stand-in for the vendor utility framework's tek.util.VerticalScalingStrategy (used only by code nothing
// calls): scales a provider's values into a short waveform.
package tek.util;

import tek.api.tds.waveform.StaticAllocatedShortWaveform;

public abstract class VerticalScalingStrategy
{
    private final DataProvider provider;
    private final StaticAllocatedShortWaveform scaledWaveform;
    private final String verticalAxis = "Linear";
    private final double maxHeight = 5.0;

    public VerticalScalingStrategy(DataProvider provider)
    {
        this(provider, null);
    }

    public VerticalScalingStrategy(DataProvider provider, StaticAllocatedShortWaveform waveform)
    {
        this.provider = provider;
        this.scaledWaveform = waveform;
    }

    protected DataProvider getProvider()
    {
        return provider;
    }

    protected StaticAllocatedShortWaveform getScaledWaveform()
    {
        return scaledWaveform;
    }

    protected String getVerticalAxis()
    {
        return verticalAxis;
    }

    protected double getMaxHeight()
    {
        return maxHeight;
    }

    protected abstract String getHeadingName();

    public abstract void scaleValuesBetween(int startIndex, int endIndex);
}

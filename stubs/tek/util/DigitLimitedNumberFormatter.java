// Stand-in for the vendor utility framework's tek.util.DigitLimitedNumberFormatter: formats a number with a
// limited count of digits. stringForValue(double) hands on to the overridable stringForValue(), so a
// subclass (NumberToScientificFormatter) formats through either entry point.
package tek.util;

import java.math.BigDecimal;
import java.math.MathContext;

public class DigitLimitedNumberFormatter
{
    private int numberOfDigits;
    private double valueToConvert;

    public DigitLimitedNumberFormatter()
    {
        this.numberOfDigits = getDefaultNumberOfDigits();
    }

    public DigitLimitedNumberFormatter(int numberOfDigits)
    {
        this.numberOfDigits = numberOfDigits;
    }

    public int getDefaultNumberOfDigits()
    {
        return 5;
    }

    public int getNumberOfDigits()
    {
        return numberOfDigits;
    }

    public void setNumberOfDigits(int numberOfDigits)
    {
        this.numberOfDigits = numberOfDigits;
    }

    public Double getValueToConvert()
    {
        return Double.valueOf(valueToConvert);
    }

    public void setValueToConvert(double value)
    {
        this.valueToConvert = value;
    }

    /**
     * The value to convert rounded to getNumberOfDigits() significant digits, without unit prefix.
     */
    public String stringForValue()
    {
        double value = getValueToConvert().doubleValue();
        if (Double.isNaN(value) || Double.isInfinite(value) || getNumberOfDigits() < 1)
        {
            return Double.toString(value);
        }
        BigDecimal rounded = new BigDecimal(value).round(new MathContext(getNumberOfDigits()));
        return Double.toString(rounded.doubleValue());
    }

    public String stringForValue(double value)
    {
        setValueToConvert(value);
        return stringForValue();
    }
}

package tek.util;

/**
 * Several methods swap the digit count for one call and restore it before returning.
 */
public class NumberToScientificFormatter extends DigitLimitedNumberFormatter {


public NumberToScientificFormatter() {
	super();
	setNumberOfDigits(getDefaultNumberOfDigits());
}
public NumberToScientificFormatter(int numberOfDigits) {
	super();
	setNumberOfDigits(numberOfDigits);
}
// Decimal exponent of the value, found by comparisons instead of a logarithm
private int sciExpFixPP(double floatPP) {
	// Results are clamped to -16..16: values below 1e-15, zero included, give -16, and NaN falls
	// through every test to 16. Example: 0.0042 gives -3, 12345 gives 4.
	int retVal;
	double fPP; // "frabs"

	// "Mantissa Place Position Code Block Start"
	fPP = Math.abs(floatPP);
	if (1.0 > fPP) {
		if (1.0e-08 > fPP) {
			if (1.0e-12 > fPP) {
				if (1.0e-14 > fPP) {
					if (1.0e-15 > fPP) {
						retVal = -16;
					}
					else {
						retVal = -15;
					}
				}
				else {
					if (1.0e-13 > fPP) {
						retVal = -14;
					}
					else {
						retVal = -13;
					}
				}
			}
			else {
				if (1.0e-10 > fPP) {
					if (1.0e-11 > fPP) {
						retVal = -12;
					}
					else {
						// Assuming fPP must be in range  1e-11  <= fPP  <  1e-10
						retVal = -11;
					}
				}
				else {
					if (1.0e-09 > fPP) {
						retVal = -10;
					}
					else {
						// Now checking for fPP  <  1e-08
						// (and fPP  >=  1e-09)
						retVal = -9;
					}
				}
			}
		}
		else {
			if (1.0e-04 > fPP) {
				if (1.0e-06 > fPP) {
					if (1.0e-07 > fPP) {
						retVal = -8;
					}
					else {
						// Now checking for fPP  <  1e-06
						// (and fPP  >=  1e-07)
						retVal = -7;
					}
				}
				else {
					if (1.0e-05 > fPP) {
						retVal = -6;
					}
					else {
						retVal = -5;
					}
				}
			}
			else {
				if (1.0e-02 > fPP) {
					if (1.0e-03 > fPP) {
						retVal = -4;
					}
					else {
						// Now checking for fPP  <  1e-02
						// (and fPP  >=  1e-03)
						retVal = -3;
					}
				}
				else {
					if (1.0e-01 > fPP) {
						retVal = -2;
					}
					else {
						retVal = -1;
					}
				}
			}
		}
	}
	else {
		// Now checking for fPP  >=  1.0
		if (1.0e+08 > fPP) {
			if (1.0e+04 > fPP) {
				if (1.0e+02 > fPP) {
					if (1.0e+01 > fPP) {
						// Now checking for fPP  =>  1
						// (and fPP  <  10)
						retVal = 0;
					}
					else {
						// Now checking for fPP  >=  10
						// (and fPP  <  100)
						retVal = 1;
					}
				}
				else {
					if (1.0e+03 > fPP) {
						// Now checking for fPP  >=  100
						// (and fPP  <  1000)
						retVal = 2;
					}
					else {
						// Now checking for fPP  >=  1000
						// (and fPP  <  1e+04)
						retVal = 3;
					}
				}
			}
			else {
				if (1.0e+06 > fPP) {
					if (1.0e+05 > fPP) {
						retVal = 4;
					}
					else {
						// Now checking for fPP  >=  100000
						// (and fPP  <  1e+06)
						retVal = 5;
					}
				}
				else {
					if (1.0e+07 > fPP) {
						retVal = 6;
					}
					else {
						retVal = 7;
					}
				}
			}
		}
		else {
			if (1.0e+12 > fPP) {
				if (1.0e+10 > fPP) {
					if (1.0e+09 > fPP) {
						retVal = 8;
					}
					else {
						// Now checking for fPP  >=  1e+09
						// (and fPP  <  1e+10)
						retVal = 9;
					}
				}
				else {
					if (1.0e+11 > fPP) {
						retVal = 10;
					}
					else {
						retVal = 11;
					}
				}
			}
			else {
				if (1.0e+14 > fPP) {
					if (1.0e+13 > fPP) {
						retVal = 12;
					}
					else {
						// Now checking for fPP  >=  1e+13
						// (and fPP  <  1e+14)
						retVal = 13;
					}
				}
				else {
					if (1.0e+15 > fPP) {
						retVal = 14;
					}
					else if (1.0e+16 > fPP) {
						// Now checking for fPP  >=  1e+15
						// (and fPP  <  1e+16)
						retVal = 15;
					}
					else {
						retVal = 16;
					}
				}
			}
		}
	}
	// "Mantissa Place Position Code Block End"
	return retVal;
} // end of sciExpFixPP()
// Decimal exponent of the value, computed through the logarithm (log10(e) factor)
private int sciExpFltPP(double floatPP) {
	// The 1e-12 nudge keeps exact powers of ten from flooring one too low when the logarithm lands
	// just under an integer. Zero gives negative infinity, which the int cast turns into
	// Integer.MIN_VALUE.
	return (int)Math.floor(Math.log(Math.abs(floatPP)) * 0.43429448190325176 + 1e-12);
}

/**
 * Rounds to a step 1000 times below the value's SI range. Magnitudes of 1e15 and up or below
 * 1e-15, zero included, give the padded zero string.
 */
public String stringForScopeValue(double value) {
	int digits = getNumberOfDigits();
	double scale;

	/* The following lines could start off the tiniest numerical "seeds"
	 * for roundoffs known to be almost nil in the vast majority of cases,
	 * and letting the rest of the roundoff logic fix the above assumption
	 * according to the current situation, not according to assumptions
	 * or previous conditions!
	 */

	if (Math.abs(value) >= 1.0e12 && Math.abs(value) < 1.0e15)
		scale = 1.0e09;
	else if (Math.abs(value) >= 1.0e09 && Math.abs(value) < 1.0e12)
		scale = 1.0e06;
	else if (Math.abs(value) >= 1.0e06 && Math.abs(value) < 1.0e09)
		scale = 1.0e03;
	else if (Math.abs(value) >= 1.0e03 && Math.abs(value) < 1.0e06)
		scale = 1.0;
	else if (Math.abs(value) >= 1.0 && Math.abs(value) < 1.0e03)
		scale = 1.0e-03;
	else if (Math.abs(value) >= 1.0e-03 && Math.abs(value) < 1.0)
		scale = 1.0e-06;
	else if (Math.abs(value) >= 1.0e-06 && Math.abs(value) < 1.0e-03)
		scale = 1.0e-09;
	else if (Math.abs(value) >= 1.0e-09 && Math.abs(value) < 1.0e-06)
		scale = 1.0e-12;
	else if (Math.abs(value) >= 1.0e-12 && Math.abs(value) < 1.0e-09)
		scale = 1.0e-15;
	else if (Math.abs(value) >= 1.0e-15 && Math.abs(value) < 1.0e-12)
		scale = 1.0e-18;
	else {
		String strBuf = "  0";

		if (digits < 3) {
			strBuf = "  0";
		}
		else {
			// The template is cut to digits characters, e.g. 5 gives "  0.0". Above 18 the
			// template is too short and substring throws.
			strBuf = "  0.00000000000000";
			strBuf = strBuf.substring(0, digits);
		}
		return strBuf + "";
	}

	// Power of ten of the scale, floored to a multiple of 3. Example: scale 1e-18 gets the clamped
	// -16 from sciExpFixPP, and floor(-16/3) * 3 still gives -18.
	int placePos = (int)Math.floor(sciExpFixPP(scale) / 3.0 + 1e-12) * 3;
	// Rounds to the nearest multiple of scale, e.g. 1234.5 with scale 1 gives 1235. The factor
	// lifts the result slightly so floating error cannot leave it just under that multiple.
	double newVal = Math.floor((value / scale) + 0.5) * scale * 1.0000000001;

	if (newVal == 0) {
		// Hopefully, this temporary "store into 3 significant digits" kludge will just go away after this whole thing is finished once and for all.
		if (1.0 <= scale && 1.0e03 > scale) {
			// Plain zero when the scale needs no prefix
			return "0";
		}
		else {
			setNumberOfDigits(5);
			setValueToConvert(Math.pow(10.0, placePos));
			// "0" followed by the SI prefix of the scale
			String tmp = stringForValue();
			String tmpRetVal = "0" + tmp.substring(tmp.length() - 1);
			/* Restore #digits "setting" to original value */
			setNumberOfDigits(digits);
			return tmpRetVal;
		}
	}
	else {
		int expNotation = sciExpFixPP(newVal);
		// Characters needed: digits from the leading one down to the scale's place, plus one for
		// the decimal point when there are more than three. Example: 1235 with placePos 0 gives 4,
		// then 5, printed as "1.235k".
		int scPlace = (expNotation - placePos) + 1;

		if (3 < scPlace) {
			++scPlace;
		}

		setValueToConvert(newVal);

		if (scPlace != digits) {
			setNumberOfDigits(scPlace);

			String rVal = stringForValue();

			/* Restore #digits "setting" to original value */
			setNumberOfDigits(digits);

			return rVal;
		}
		else {
			return stringForValue();
		}
	}
}
//*************************************************************************************************************************************
//Formats the value to convert with an SI prefix, limited to the set number of digits
//*************************************************************************************************************************************
public String stringForValue() {
	// Formats the value set by setValueToConvert. Magnitudes outside 1e-15 up to 1e15, zero
	// included, give the padded zero string.
	double value = getValueToConvert().doubleValue();
	int decimalPlaces = getNumberOfDigits();
	// scale is the number of characters kept from the formatted value, decimal point included,
	// before any minus sign.
	int scale = decimalPlaces;
	String tmpRetVal = "0";
	boolean negFlag = false;

	if (value < 0) {
		negFlag = true;
		value = -value;
	} // end if value is negative


	/* Create the instance of the appropriate strings first */
	double scaleVal = 1;
	String siPrefix = "";

	if ((value >= 1.0e12) && (value < 1.0e15)) {
		siPrefix = "T";
		scaleVal = 1.0e12;
	}
	else if ((value >= 1.0e09) && (value < 1.0e12)) {
		siPrefix = "G";
		scaleVal = 1.0e09;
	}
	else if ((value >= 1.0e06) && (value < 1.0e09)) {
		siPrefix = "M";
		scaleVal = 1.0e06;
	}
	else if ((value >= 1.0e03) && (value < 1.0e06)) {
		siPrefix = "k";
		scaleVal = 1.0e03;
	}
	else if ((value >= 1.0) && (value < 1.0e03)) {
		siPrefix = "";
		scaleVal = 1.0;
	}
	else if ((value >= 1.0e-03) && (value < 1.0)) {
		siPrefix = "m";
		scaleVal = 1.0e-03;
	}
	else if ((value >= 1.0e-06) && (value < 1.0e-03)) {
		siPrefix = "u";
		scaleVal = 1.0e-06;
	}
	else if ((value >= 1.0e-09) && (value < 1.0e-06)) {
		siPrefix = "n";
		scaleVal = 1.0e-09;
	}
	else if ((value >= 1.0e-12) && (value < 1.0e-09)) {
		siPrefix = "p";
		scaleVal = 1.0e-12;
	}
	else if ((value >= 1.0e-15) && (value < 1.0e-12)) {
		siPrefix = "f";
		scaleVal = 1.0e-15;
	}
	else {
		String strBuf = "  0";

		if (decimalPlaces < 3) {
			strBuf = "  0";
		}
		else {
			strBuf = "  0.00000000000000";
			strBuf = strBuf.substring(0, decimalPlaces);
		}
		return strBuf + "";
	}

	/* Get the appropriate formatted string now */
	value /= scaleVal;
	if (100.0 <= value) {
		// Three integer digits
		if (4 >= decimalPlaces) {
			// With four or fewer characters only the integer part is kept, rounded by adding 0.5
			// before truncation, e.g. 456.7 gives "457".
			value += 0.5;
			scale = 3;
			if (1000 <= value) {
				if (2 == decimalPlaces) {
					scale = 1;
				}
				else {
					scale = decimalPlaces;
				}
			}
		}
		else {
			value += 5.0 * Math.pow(10.0, 3 - decimalPlaces);
		}
		// Rounding overflowed into the next SI prefix
		if (1000 <= value) {
			value /= 1000;
			// An empty prefix has no first character for charAt, so a space stands in for it.
			if (1.0 == scaleVal) {
				siPrefix = " ";
			}
			switch (siPrefix.charAt(0)) {
				case ' ':
					siPrefix = "k";
					break;
				case 'T':
					siPrefix = "P";
					break;
				case 'G':
					siPrefix = "T";
					break;
				case 'M':
					siPrefix = "G";
					break;
				case 'k':
					siPrefix = "M";
					break;
				case 'm':
					siPrefix = "";
					break;
				case 'u':
					siPrefix = "m";
					break;
				case 'n':
					siPrefix = "u";
					break;
				case 'p':
					siPrefix = "n";
					break;
				case 'f':
					siPrefix = "p";
					break;
			} // end switch
		}
	}
	else if (10.0 <= value) {
		// Two integer digits
		if (3 >= decimalPlaces) {
			value += 0.5;
			scale = 2;
			if (100 <= value) {
				scale++;
			}
		}
		else {
			value += 5.0 * Math.pow(10.0, 2 - decimalPlaces);
			if (100 <= value) {
				if (4 == decimalPlaces) {
					scale = 3;
				}
			}
		}
	}
	else {
		// One integer digit
		if (2 >= decimalPlaces) {
			value += 0.5;
			scale = 1;
			if (10 <= value) {
				scale++;
			}
		}
		else {
			value += 5.0 * Math.pow(10.0, 1 - decimalPlaces);
			if (10 <= value) {
				if (3 == decimalPlaces) {
					scale = 2;
				}
			}
		}
	}

	/* At this point, scale has the length of the resultant string, value has the rounded value, and siPrefix - the prefix */
	
	String preamble = "";
	if (negFlag) {
		preamble = "-";
		// The minus sign takes one extra character, so the digit count is unchanged.
		scale++;
	} 
	// The value is now between 1 and 1000, where Double.toString prints plain decimals. The
	// appended zeros keep substring from running short.
	String format = preamble + value + "00000000000000";

	tmpRetVal = format.substring(0, scale) + siPrefix;

	return tmpRetVal;
}

/**
 * Rounds the value on the chosen scale and formats it.
 */

public String stringForValue(double value, double scaleVal) {
	int decimalPlaces = getNumberOfDigits();
	double scale = scaleVal;
	int placePos = (int)Math.floor(sciExpFixPP(scale) / 3.0 + 1e-12) * 3;
	double newVal = Math.floor((value / scale) + 0.5) * scale * 1.0000000001;

	if (newVal == 0) {
		// Hopefully, this temporary "store into 3 significant digits" kludge will just go away after this whole thing is finished once and for all.
		if (1.0 <= scale && 1.0e03 > scale) {
			// Plain zero when the scale needs no prefix
			return "0";
		}
		else {
			setNumberOfDigits(5);
			setValueToConvert(Math.pow(10.0, placePos));
			String tmp = stringForValue();
			// Zero plus the last character of the formatted 10^placePos, its SI prefix. Example:
			// value 400 with scale 1000 rounds to 0, and 1000 formats as "1.000k", giving "0k".
			String tmpRetVal2 = "0" + tmp.substring(tmp.length() - 1);
			setNumberOfDigits(decimalPlaces);
			return tmpRetVal2;
		}
	}
	else {
		int expNotation = sciExpFixPP(newVal);
		int scPlace = (expNotation - placePos) + 1;

		if (3 < scPlace) {
			++scPlace;
		}

		setValueToConvert(newVal);

		// Unlike stringForScopeValue, this only ever lowers the digit count and never raises it.
		if (scPlace < decimalPlaces) {
			setNumberOfDigits(scPlace);

			String rVal = stringForValue();
			/* Restore #digits "setting" to original value */
			setNumberOfDigits(decimalPlaces);

			return rVal;
		}
		else {
			return stringForValue();
		}
	}
}
}

package tek.apps.dso.dvi.utils;

import tek.apps.dso.proxies.ScopeProxyRegistry;

/**
 * This class is used to check for various types of instruments.
 */
public class ScopeValidator
{
	/**
	 * This method will check for band with of the instrument.
	 */
	public boolean checkForBW(int bW)
	{
		String response = null;
		String bandWidth = null;
		boolean isValid = false;
		int index;
		// Every call sends a fresh *IDN? query. A null reply makes the method return false.
		response = ScopeProxyRegistry.getRegistry().getGpibDevice().getReplyForQuery("*IDN?");
		if (response != null)
		{
			// "TDS" is preferred, and "CSA" is searched only when no TDS appears. index points at
			// the first letter of the prefix, and all offsets below count from there.
			if ((index = response.indexOf("TDS")) == -1)
			{
				if ((index = response.indexOf("CSA")) == -1)
					isValid = false;
			}

			if (index != -1)
			{
				// These are the two characters at offsets 4 and 5 from the prefix, e.g. "TDS1234"
				// gives "23". Non-digits throw NumberFormatException, and a short reply throws
				// StringIndexOutOfBoundsException.
				bandWidth = response.substring(index + 4, index + 6);
				// Integer division drops the last digit, e.g. "23" becomes 2.
				int temp = Integer.parseInt(bandWidth) / 10;
				String options = "";
				if (response.length() >= (index + 8))
					options = response.substring(index + 4, index + 8);
				if (options.toUpperCase().endsWith("C"))
					temp = temp * 10;
				if (temp >= bW)
				{
					isValid = true;
				}
				else
				{
					isValid = false;
				}
			}
			else
			{
				isValid = false;
			}
		}
		return isValid;
	}
	/**
	 * This method will check for the number of channels of the instrument.
	 */
	public boolean checkForCH(int channel)
	{
		String response = null;
		int index;
		String channel_count = null;
		response = ScopeProxyRegistry.getRegistry().getGpibDevice().getReplyForQuery("*IDN?");
		if (response != null)
		{
			if ((index = response.indexOf("TDS")) == -1)
			{
				if ((index = response.indexOf("CSA")) == -1)
					return false;
			}

			if (index != -1)
			{
				// This is the single character at offset 6, e.g. "TDS1234" gives "4", and it must
				// equal channel exactly.
				channel_count = response.substring(index + 3 + 3, index + 3 + 4);
				if (Integer.parseInt(channel_count) == channel)
					return true;
				else
					return false;
			}
			else
				return false;
		}
		else
			return false;
	}

	/**
	 * This method will check for the F number of the instrument.
	 */
	public boolean checkForFamily(int family)
	{
		String response = null;
		int index;
		String fVal = null;
		response = ScopeProxyRegistry.getRegistry().getGpibDevice().getReplyForQuery("*IDN?");
		if (response != null)
		{
			if ((index = response.indexOf("TDS")) == -1)
			{
				if ((index = response.indexOf("CSA")) == -1)
					return false;
			}

			if (index != -1)
			{
				// This is the first character after the three-letter prefix, e.g. "TDS1234" gives
				// "1".
				fVal = response.substring(index + 3, index + 3 + 1);
				if (Integer.parseInt(fVal) == family)
					return true;
				else
					return false;
			}
			else
				return false;
		}

		else
			return false;

	}

	/**
	 * This method will check for the F number of the instrument.
	 */
	public boolean checkForFamily(String family)
	{
		String response = null;
		int index;
		String channels = null;
		response = ScopeProxyRegistry.getRegistry().getGpibDevice().getReplyForQuery("*IDN?");
		if (response != null)
		{
			if ((index = response.indexOf("TDS")) == -1)
			{
				if ((index = response.indexOf("CSA")) == -1)
					return false;
			}

			if (index != -1)
			{
				channels = response.substring(index + 3, index + 3 + 1);
				// A "k" is appended and the comparison ignores case, so digit 1 matches "1k" or
				// "1K".
				String found = channels + "k";
				if (found.equalsIgnoreCase(family))
					return true;
				else
					return false;
			}
			else
				return false;
		}
		else
			return false;
	}

	/**
	 * This method will check whether the instrument is TDS or CSA.
	 */
	public boolean checkForFamily(boolean cSA)
	{
		String response = null;
		int index;
		response = ScopeProxyRegistry.getRegistry().getGpibDevice().getReplyForQuery("*IDN?");
		if (response != null)
		{
			if (cSA) //If cSA is true, the check for TDS
				index = response.indexOf("TDS");
			else
				index = response.indexOf("CSA");
			// True whenever the chosen prefix appears anywhere in the reply.
			if (index != -1)
				return true;
			else
				return false;
		}
		else
			return false;
	}

	/**
	 * This method will check whether the instrument is TDS or CSA.
	 */
	public boolean checkForFamily(boolean cSA, int family)
	{
		String response = null;
		int index;
		String fVal = null;
		response = ScopeProxyRegistry.getRegistry().getGpibDevice().getReplyForQuery("*IDN?");
		// Only the chosen prefix is searched, with no fallback to the other one.
		if (response != null)
			if (cSA) //If cSA is true, the check for TDS
				index = response.indexOf("TDS");
			else
				index = response.indexOf("CSA");
		else
			return false;
		if (index != -1)
		{
			fVal = response.substring(index + 3, index + 3 + 1);
			int F = Integer.parseInt(fVal);
			if (F == family)
				return true;
			else
				return false;
		}
		else
			return false;
	}

	/**
	 * This method will check for cSA, F number and for the model suffix character.
	 */
	public boolean checkForFamily(boolean cSA, int family, String chNo)
	{
		String response = null;
		int index, F;
		String fVal = null, cNum = null;
		response = ScopeProxyRegistry.getRegistry().getGpibDevice().getReplyForQuery("*IDN?");
		if (response != null)
			if (cSA) //If cSA is true, the check for TDS
				index = response.indexOf("TDS");
			else
				index = response.indexOf("CSA");
		else
			return false;
		if (index != -1)
		{
			fVal = response.substring(index + 3, index + 3 + 1);
			F = Integer.parseInt(fVal);
			if (F == family)
			{
				// This is the character at offset 7, e.g. "TDS1234X" gives "X", compared ignoring
				// case.
				cNum = response.substring(index + 3 + 4, index + 3 + 5);
				if (cNum.equalsIgnoreCase(chNo))
					return true;
				else
					return false;
			}
			else
				return false;
		}
		else
			return false;
	}

	/**
	 * This method will check for the given firmware version.
	 */
	public boolean checkForFV(String version)
	{
		String response = null;
		int index;
		response = ScopeProxyRegistry.getRegistry().getGpibDevice().getReplyForQuery("*IDN?");
		if (response != null)
		{
			// Everything after the first "FV:" up to the end of the reply is compared whole, so
			// any trailing characters in the reply must also match.
			if ((index = response.indexOf("FV:")) != -1)
			{
				String firmwarever = response.substring(index + 3, response.length());
				if (firmwarever.equalsIgnoreCase(version))
					return true;
				else
					return false;
			}
			else
				return false;
		}
		else
			return false;
	}

	/**
	 * Checks if the identification of the unit contains the given model.
	 */
	public boolean checkForModel(String model)
	{
		String response = null;
		int index;
		response = ScopeProxyRegistry.getRegistry().getGpibDevice().getReplyForQuery("*IDN?");

		if (response != null)
		{
			// This is a plain substring match anywhere in the reply, so a partial model string
			// also matches.
			if ((index = response.indexOf(model)) != -1)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		else
		{
			return false;
		}
	}

	/**
	 * This method is used to check whether the given string is an alphabet or not.
	 */
	public boolean isAlpahbet(String family)
	{
		// Only the single letters A to D match, ignoring case. A null argument throws
		// NullPointerException.
		if (family.equalsIgnoreCase("A")
			|| family.equalsIgnoreCase("B")
			|| family.equalsIgnoreCase("C")
			|| family.equalsIgnoreCase("D"))
			return true;
		else
			return false;
	}

	/**
	 * This method returns the firmware version of the connected unit
	 */
	public String getFirmwireVersion()
	{
		String response = null;
		int index;
		String version = null;
		response = ScopeProxyRegistry.getRegistry().getGpibDevice().getReplyForQuery("*IDN?");
		if (response != null)
		{
			if ((index = response.indexOf("FV:")) != -1)
			{
				// Returns the text after "FV:", or "INVALID" when there is no reply or no marker.
				version = response.substring(index + 3, response.length());
			}
			else
				version = "INVALID";
		}
		else
			version = "INVALID";
		return version;
	}

	/**
	 * Checks for Bandwidth of the connected unit.
	 */
	public boolean checkForBandWidth(int bandWidth)
	{
		String response = null;
		String back = null;
		int index, number;
		response = ScopeProxyRegistry.getRegistry().getGpibDevice().getReplyForQuery("*IDN?");
		if (response != null)
		{
			if ((index = response.indexOf("TDS")) == -1)
			{
				if ((index = response.indexOf("CSA")) == -1)
					return false;
			}

			if (index != -1)
			{
				String full = response;
				int j = index;
				// These are the same two digits as in checkForBW but not divided by 10, e.g. "23"
				// gives 23.
				back = response.substring(index + 4, index + 6);
				number = Integer.parseInt(back);

				String bWidth = "";
				// The 8-character window starts at the prefix, so its last character is offset 7.
				// For "TDS1234C" the C multiplies the value to 230.
				if (full.length() >= (j + 8))
					bWidth = full.substring(j, j + 8);
				if (bWidth.toUpperCase().endsWith("C"))
					number = number * 10;
				if (number >= bandWidth)
					return true;
				else
					return false;
			}

			else

				return false;
		}
		else
			return false;
	}

}

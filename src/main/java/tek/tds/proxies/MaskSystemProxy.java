/*
 * Translates mask-testing settings and results into text commands and queries on one GPIB device,
 * so callers work with Java ints, doubles, booleans and arrays instead of reply strings. Most
 * methods make one round trip: getDevice().send for settings and getDevice().getReplyForQuery for
 * readings. Two read paths make more than one query: getTBPosition reads the source before reading
 * the full mask state, and getUserMaskSegmentPoints asks for a point count before fetching the
 * points. Numeric replies are parsed through Double, so a reply that is not a number raises
 * NumberFormatException, and integer results are truncated toward zero. The only held state is the
 * device set in the constructor and the fixed table of serial trigger names.
 */
package tek.tds.proxies;

import java.util.StringTokenizer;

import tek.api.gpib.GpibDevice;
import tek.apps.dso.proxies.AbstractGpibProxy;
import tek.apps.dso.proxies.MaskSystemInterface;

public class MaskSystemProxy extends AbstractGpibProxy implements
		MaskSystemInterface {

	// Serial trigger names sent by setUserMaskSerialTrigger, indexed by
	// its INT arg
	private String MaskSerialTrig[] = { "EDGE", "AMI", "HDB3", "B3ZS", "B6ZS",
			"B8ZS", "CMI", "NRZ", "MLT3" };

	// Constructor
	public MaskSystemProxy(GpibDevice device) {
		// All later commands and queries go through the device stored here.
		setDevice(device);
	}

	// ------------------------------------------------
	// Masks
	// ------------------------------------------------

	public String getAutosetMode() {
		return (getDevice().getReplyForQuery("MASK:AUTOSET:MODE?"));
	}

	public void setAutosetMode(String mode) {
		getDevice().send("MASK:AUTOSET:MODE " + mode);
	}

	public String getAutosetStandard() {
		return (getDevice().getReplyForQuery("MASK:AUTOSET:STANDARD?"));
	}

	public void setAutosetStandard(String standard) {
		getDevice().send("MASK:AUTOSET:STANDARD " + standard);
	}

	public int getCountTotal() {
		String s = getDevice().getReplyForQuery("MASK:COUNt:TOTal?");
		// Parsing through Double accepts exponent replies and intValue truncates, so "1.0E3" gives
		// 1000 and "12.9" gives 12.
		return ((new Double(s)).intValue());
	}

	public int getCountWaveforms() {
		String s = getDevice().getReplyForQuery("MASK:COUNt:WAVEFORMS?");
		return ((new Double(s)).intValue());
	}

	public double getMarginPercent() {
		String s = getDevice().getReplyForQuery("MASK:MARGIN:PERCENT?");
		return ((new Double(s)).doubleValue());
	}

	public boolean isMarginEnabled() {
		String s = getDevice().getReplyForQuery("MASK:MARGIN:STATE?");
		// Matching is exact and case sensitive: only the replies ENA, ON or 1 count as enabled,
		// and anything else, including lower case or surrounding spaces, yields false.
		if (s.equals("ENA") || s.equals("ON") || s.equals("1"))
			return (true);
		else
			return (false);
	}

	public void setMarginState(boolean state) {
		if (state == true) {
			// The setter always sends the numeric form, which isMarginEnabled reads back as the
			// reply 1.
			getDevice().send("MASK:MARGIN:STATE 1");
		} else {
			getDevice().send("MASK:MARGIN:STATE 0");
		}

	}

	public void setMarginPercent(double percent) {
		// The double is appended with Java's default formatting, so 5 becomes 5.0 and 0.00001
		// becomes 1.0E-5 in the command text.
		String scpiCommand = "MASK:MARGIN:PERCENT " + percent;
		getDevice().send(scpiCommand);
	}

	public int getMaskCount(int mask) {
		// The mask number is spliced into the header, so mask 3 queries MASK:MASK3:COUNT?; no
		// range check is made here.
		String s = getDevice().getReplyForQuery("MASK:MASK" + mask + ":COUNT?");
		return ((new Double(s)).intValue());
	}

	public boolean isMaskDisplayed() {
		String s = getDevice().getReplyForQuery("MASK:DISPLAY?");
		// Unlike isMarginEnabled, only ON or 1 are treated as true here, so a reply of ENA returns
		// false.
		if (s.equals("ON") || s.equals("1"))
			return (true);
		else
			return (false);
	}

	public void setMaskDisplay(boolean maskDisplay) {
		if (maskDisplay == true) {
			getDevice().send("MASK:DISplay 1");
		} else {
			getDevice().send("MASK:DISplay 0");
		}
	}

	public String getMaskPoints(int mask) {
		String scpiCommand = "MASK:MASK" + mask + ":POINTS?";
		return (getDevice().getReplyForQuery(scpiCommand));
	}

	public void setMaskPoints(int maskNum, String points) {
		getDevice().send(
				"MASK:MASK" + maskNum + ":POINTS " + points);
	}

	public String getMaskPointsPcnt(int mask) {
		return (getDevice().getReplyForQuery(
				"MASK:MASK" + mask + ":POINTSPCNT?"));
	}

	public void setMaskPointsPcnt(int maskNum, String points) {
		getDevice().send(
				"MASK:MASK" + maskNum + ":POINTSPCNT " + points);
	}

	public String getMaskStandard() {
		String scpiCommand = "MASK:STANDARD?";
		return (getDevice().getReplyForQuery(scpiCommand));
	}

	public void setMaskStandard(String standard) {
		String scpicommand = ("MASK:STANDARD " + standard);
		getDevice().send(scpicommand);
	}

	public boolean isMaskFilterEnabled() {
		String s = getDevice().getReplyForQuery("MASK:FILTER?");
		if (s.equals("ENA") || s.equals("ON") || s.equals("1"))
			return (true);
		else
			return (false);
	}

	public void setMaskFilterEnable(boolean filter) {
		if (filter == true) {
			// This setter sends the words ENABLE and DISABLE rather than 1 and 0, while
			// isMaskFilterEnabled accepts ENA, ON or 1 when reading back.
			getDevice().send("MASK:FILTER ENABLE");
		} else {
			getDevice().send("MASK:FILTER DISABLE");
		}
	}

	public boolean isMaskInverted() {
		String inverted = getDevice().getReplyForQuery("MASK:INVERT?");
		if (inverted.equals("ENA") || inverted.equals("ON")
				|| inverted.equals("1"))
			return (true);
		else
			return (false);
	}

	public void setMaskInvert(boolean invert) {
		if (invert == true) {
			getDevice().send("MASK:INVERT 1");
		} else {
			getDevice().send("MASK:INVERT 0");
		}
	}

	public void setCountReset() {
		String scpicommand = "MASK:COUNT RESET";
		getDevice().send(scpicommand);
	}

	public String getPassFailStatus() {
		String s = getDevice().getReplyForQuery("MASK:PASSFAIL:STATUS?");
		return (s);
	}

	public String getSource() {
		return (getDevice().getReplyForQuery("MASK:SOURCE?"));
	}

	public void setSource(String source) {
		getDevice().send("MASK:SOURCE " + source);
	}

	public int getNr_pt(int mask) {
		String scpiCommand = "MASK:MASK" + mask + ":NR_PT?";
		String replyString = getDevice().getReplyForQuery(scpiCommand);
		return ((new java.lang.Double(replyString)).intValue());
	}

	public void setDeleteMask(int i) {
		// DELETE follows the mask header after a space, so setDeleteMask(2) produces MASK:MASK2
		// DELETE.
		getDevice().send("MASK:MASK" + i + " DELETE");
	}

	public double getTBPosition() {
		// The source is read first because the position is located in the full MASK? reply by
		// finding the first occurrence of the source text, skipping it plus one separator
		// character, and taking everything up to the next semicolon.
		String source = getSource();
		String s = getDevice().getReplyForQuery("MASK?");
		// For source CH1 and a reply containing "CH1 2.5E-9;...", t starts at "2.5E-9;..." and u
		// becomes "2.5E-9", which parses to 2.5e-9.
		String t = s.substring(s.indexOf(source) + source.length() + 1);
		// If no semicolon follows the value, indexOf returns -1 and substring throws
		// StringIndexOutOfBoundsException.
		String u = t.substring(0, t.indexOf(";"));
		return (Double.valueOf(u).doubleValue());
	}

	public void setTBPosition(double pos) {
		getDevice().send("MASK:TBPOSITION " + pos);
	}

	public int getPassFailWaveform() {
		String s = getDevice().getReplyForQuery("MASK:PASSFAIL:WAVEFORM?");
		return ((new Double(s)).intValue());
	}

	public void setPassFailWaveform(int ivalue) {
		getDevice().send("MASK:PASSFAIL:WAVEFORMS " + ivalue);
	}

	public int getPassFailThreshold() {
		String s = getDevice().getReplyForQuery("MASK:PASSFAIL:THRESHOLD?");
		return ((new Double(s)).intValue());
	}

	public void setPassFailThreshold(int ivalue) {
		getDevice().send("MASK:PASSFAIL:THRESHOLD " + ivalue);
	}

	public void setBell(String therole) {
		// The argument text is appended unchanged, and isBellOn treats only the replies ON or 1 as
		// on.
		getDevice().send("MASK:PASSFAIL:BELL "+therole);
	}

	public boolean isBellOn() {
		String s = getDevice().getReplyForQuery("MASK:PASSFAIL:BELL?");
		if (s.equals("ON") || s.equals("1"))
			return (true);
		else
			return (false);
	}

	public void setCountState(boolean state) {
		if (state == true) {
			getDevice().send("MASK:COUNT:STATE 1");
		} else {
			getDevice().send("MASK:COUNT:STATE 0");
		}
	}

	public boolean isCountStateActive() {
		String s = getDevice().getReplyForQuery("MASK:COUNT:STATE?");
		if (s.equals("ON") || s.equals("1"))
			return (true);
		else
			return (false);
	}

	public void setAutosetOffsetadj(boolean offset) {
		if (offset == true) {
			getDevice().send("MASK:AUTOSET:OFFSETADJ 1");
		} else {
			getDevice().send("MASK:AUTOSET:OFFSETADJ 0");
		}
	}

	public boolean isAutosetOffsetadj() {
		String s = getDevice().getReplyForQuery("MASK:AUTOSET:OFFSETADJ?");
		if (s.equals("ON") || s.equals("1"))
			return (true);
		else
			return (false);
	}

	public boolean getPassFailState() {
		// Returns a boolean despite the get prefix; ENA, ON or 1 count as enabled.
		String replyString = getDevice().getReplyForQuery(
				"MASK:PASSFAIL:STATE?");
		if (replyString.equals("ENA") || replyString.equals("ON")
				|| replyString.equals("1"))
			return (true);
		else
			return (false);
	}

	public void setPassFailState(boolean state) {
		if (state == true) {
			getDevice().send("MASK:PASSFAIL:STATE 1");
		} else {
			getDevice().send("MASK:PASSFAIL:STATE 0");
		}
	}

	public void createUserMaskSegment(int segment, double[] points, int numPoints) {
		// Send the first numPoints values as a comma separated list
		String scpiCommand = "MASK:USER:SEG" + Integer.toString(segment)
				+ ":POINTS " + Double.toString(points[0]);
		// points[0] is always sent, so with numPoints 0 or 1 the command carries exactly one
		// value, an empty array throws, and numPoints above points.length throws
		// ArrayIndexOutOfBoundsException before anything is sent; segment 2 with points {1.5, 0.0,
		// 2.5} and numPoints 3 gives MASK:USER:SEG2:POINTS 1.5,0.0,2.5.
		for (int i = 1; i < numPoints; i++) {
			scpiCommand = scpiCommand + "," + Double.toString(points[i]);
		}
		// The whole list goes out as one command, only after the loop has finished building it.
		this.getDevice().send(scpiCommand);
	}

	public double[] getUserMaskSegmentPoints(int segment) {
		//check if we have some points in this segment
		int numPoints = getUserMaskSegmentNumPoints(segment);
		// Each point requires two entries in the points array;
		int numVals = (numPoints == 0) ? 2 : 2 * numPoints;

		//If there are no points then return a single 0.0 0.0 point
		double values[];
		// numVals is 2 both when the count is 0 and when it is 1, so a segment reporting a single
		// point also returns the {0.0, 0.0} placeholder without a points query.
		if (numVals == 2) {
			values = new double[2];
			values[0] = 0.0;
			values[1] = 0.0;
			return values;
		}

		String scpiCommand = "MASK:USER:SEG" + segment + ":POINTS?";
		String replyString = this.getDevice().getReplyForQuery(scpiCommand);
		StringTokenizer recycle = new StringTokenizer(replyString, ",");
		// The array is sized from the reply's token count, not from numPoints, so its length
		// matches whatever the device returned; a reply of 1.0,2.0,3.0,4.0 yields {1.0, 2.0, 3.0,
		// 4.0}.
		values = new double[recycle.countTokens()];
		int i = 0;

		while (recycle.hasMoreElements()) {
			// Each token is parsed with Double.parseDouble, so a blank or non-numeric entry throws
			// NumberFormatException and no partial array is returned.
			values[i++] = Double.parseDouble(recycle.nextToken());
		}

		return values;
	}

	public int getUserMaskRecordLength() {
		String replyString = getDevice().getReplyForQuery(
				"MASK:USER:RECORDLENGTH?");
		return ((new Double(replyString)).intValue());
	}

	public void setUserMaskRecordLength(int n) {
		getDevice().send("MASK:USER:RECORDLENGTH " + Integer.toString(n));
	}

	public double getUserMaskHorizontalDelay() {
		String replyString = getDevice().getReplyForQuery(
				"MASK:USER:TRIGTOSAMP?");
		return ((new Double(replyString).doubleValue()));
	}

	public void setUserMaskHorizontalDelay(double sec) {
		getDevice().send(
				"MASK:USER:TRIGTOSAMP " + Double.toString(sec));
	}

	public double getUserMaskHorizontalScale() {
		String replyString = getDevice().getReplyForQuery("MASK:USER:HSCALE?");
		return ((new Double(replyString)).doubleValue());
	}

	public void setUserMaskHorizontalScale(double sec) {
		getDevice().send(
				"MASK:USER:HSCALE " + Double.toString(sec));
	}

	public double getUserMaskHorizTriggerPos() {
		String replyString = getDevice().getReplyForQuery("MASK:USER:HTRIGPOS?");
		return ((new Double(replyString)).doubleValue());
	}

	public void setUserMaskHorizTriggerPos(double pos) {
		getDevice().send("MASK:USER:HTRIGPOS " + Double.toString(pos));
	}

	public double getUserMaskVerticalScale() {
		String replyString = getDevice().getReplyForQuery("MASK:USER:VSCALE?");
		return ((new Double(replyString)).doubleValue());
	}

	public void setUserMaskVerticalScale(double sec) {
		getDevice().send(
				"MASK:USER:VSCALE " + Double.toString(sec));
	}

	public double getUserMaskVerticalOffset() {
		String replyString = getDevice().getReplyForQuery("MASK:USER:VOFFSET?");
		return ((new Double(replyString)).doubleValue());
	}

	public void setUserMaskVerticalOffset(double offset) {
		getDevice().send(
				"MASK:USER:VOFFSET " + Double.toString(offset));
	}

	public double getUserMaskVerticalPosition() {
		String replyString = getDevice().getReplyForQuery("MASK:USER:VPOS?");
		return ((new Double(replyString)).doubleValue());
	}

	public void setUserMaskVerticalPosition(double vpos) {
		getDevice().send("MASK:USER:VPOS " + Double.toString(vpos));
	}

	public int getUserMaskSegmentNumPoints(int segment) {
		String scpiCommand = "MASK:USER:SEG" + segment + ":NR_PT?";
		String replyString = this.getDevice().getReplyForQuery(scpiCommand);
		// getUserMaskSegmentPoints calls this to decide whether to query points at all; a reply
		// such as 4.0 is truncated to 4.
		return (new Double(replyString).intValue());
	}

	public void deleteUserMaskSegment(int segment) {
		String scpiCommand = "MASK:USER:SEG" + segment + " DELETE";
		// Uses the same SEGn header as the point methods, so deleteUserMaskSegment(3) sends
		// MASK:USER:SEG3 DELETE.
		this.getDevice().send(scpiCommand);
	}

	public double getUserMaskAmplitude() {
		String scpiCommand = "MASK:USER:AMPLITUDE?";
		String replyString = this.getDevice().getReplyForQuery(scpiCommand);
		return ((new Double(replyString)).doubleValue());
	}

	public void setUserMaskAmplitude(double amplitude) {
		String scpiCommand = "MASK:USER:AMPLITUDE " + Double.toString(amplitude);
		this.getDevice().send(scpiCommand);
	}

	public int getUserMaskPresampleBits() {
		String scpiCommand = "MASK:USER:PRESAMPBITS?";
		String replyString = this.getDevice().getReplyForQuery(scpiCommand);
		return (new Double(replyString)).intValue();
	}

	public void setUserMaskPresampleBits(int bits) {
		String scpiCommand = "MASK:USER:PRESAMPBITS " + Integer.toString(bits);
		this.getDevice().send(scpiCommand);
	}

	public int getUserMaskPatternBits() {
		String scpiCommand = "MASK:USER:PATTERNBITS?";
		String replyString = this.getDevice().getReplyForQuery(scpiCommand);
		return (new Double(replyString)).intValue();
	}

	public void setUserMaskPatternBits(int bits) {
		String scpiCommand = "MASK:USER:PATTERNBITS " + Integer.toString(bits);
		this.getDevice().send(scpiCommand);
	}

	public double getUserMaskBitWidth() {
		String scpiCommand = "MASK:USER:WIDTH?";
		String replyString = this.getDevice().getReplyForQuery(scpiCommand);
		return (new Double(replyString)).doubleValue();
	}

	public void setUserMaskBitWidth(double bits) {
		String scpiCommand = "MASK:USER:WIDTH " + Double.toString(bits);
		this.getDevice().send(scpiCommand);
	}

	public int getUserMaskBitRate() {
		String scpiCommand = "MASK:USER:BITRATE?";
		String replyString = this.getDevice().getReplyForQuery(scpiCommand);
		// The reply is parsed as a double and narrowed to int, so a rate above 2147483647
		// saturates at Integer.MAX_VALUE under Java's narrowing rules.
		return (new Double(replyString)).intValue();
	}

	public void setUserMaskBitRate(int bits) {
		String scpiCommand = "MASK:USER:BITRATE " + Integer.toString(bits);
		this.getDevice().send(scpiCommand);
	}

	/**
	 * Method to get current user mask serial trigger.
	 * 
	 * @return The current user mask serial trigger as replied by the scope.
	 */
	public String getUserMaskSerialTrigger() {
		String scpiCommand = "MASK:USER:SERIALTRIG?";
		// Returns the raw reply text; unlike setUserMaskSerialTrigger it does not map through the
		// MaskSerialTrig table to an index.
		String replyString = this.getDevice().getReplyForQuery(scpiCommand);
		return replyString;
	}

	/**
	 * Method to select the current user mask serial trigger.
	 * 
	 * @param i
	 *            index into MaskSerialTrig of the trigger to use for user
	 *            mask generation
	 */
	public void setUserMaskSerialTrigger(int i) {
		// Create the scpi Command using the INT arg and the MaskSerialTrig
		// array object
		String scpiCommand = "MASK:USER:SERIALTRIG " + MaskSerialTrig[i];

		// Send the constructed string to the GPIB Bus
		this.getDevice().send(scpiCommand);
	}

	public void verifyProxyCommands() {
		System.out.println("Begin HorizontalSystemProxy verification");

	}

}

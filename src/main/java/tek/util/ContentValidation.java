package tek.util;

import java.util.zip.Adler32;

public class ContentValidation {
	/**
	 * Built during class initialization: getContentValidation sees null here and creates the
	 * instance with checksums enabled.
	 */
	private static ContentValidation aContentValidation = getContentValidation();
	private boolean checksumEnabled;

public ContentValidation() {
	super();
	setChecksumEnabled(true);
}
public ContentValidation(boolean enabled) {
		super();
		setChecksumEnabled(enabled);
}
        /**
         * Adler-32 of the trimmed text, encoded with the platform default charset.
         */
        public long getChecksum(String aString) {
		// Get rid of beginning and trailing spaces
		String str = aString.trim();		
		Adler32 _adler32 = new Adler32();
		_adler32.reset();
		_adler32.update(str.getBytes());
		return _adler32.getValue();
        }
public static ContentValidation getContentValidation() {
		if (aContentValidation == null) {
			aContentValidation = new ContentValidation();
		}
		return aContentValidation;
}
protected boolean isChecksumEnabled() {
	return checksumEnabled;
}
/* Throws an Exception if the checksum entry is missing or malformed.
 * Else returns whether the checksum matches the content before the "[Checksum]" section.
 */
public boolean isChecksumValid(String content) throws Exception {
	boolean status;
	long checksumNumber = 0;
	String chkString;
	String remainString; //The remaining content

	try {
		/* Get the checksum check string */
		int chkindex = content.indexOf("Checksum=");
		// The number runs from after "Checksum=" to two characters before the end, so exactly two
		// characters must follow the digits.
		String chksm = (content.substring(chkindex+9, content.length()-2));
		checksumNumber = Long.parseLong(chksm);

    	// Parsing runs even when checking is disabled, so a malformed entry throws either way.
    	if (isChecksumEnabled()) {
			remainString = "";
			int checksumStart = content.indexOf("[Checksum]");
			remainString = (content.substring(0, checksumStart));
			/* Drop the last two characters before the checksum section */
			remainString = (remainString.substring(0, remainString.length() - 2));
			chkString = remainString;
			long tmp = getChecksum(chkString);
			if (tmp == checksumNumber)
				status = true;
			else
				status = false;
		} else
			status = true;
	} catch(Exception e) {
		throw e;
	}
	
	return status;
}
protected void setChecksumEnabled(boolean newChecksumEnabled) {
	checksumEnabled = newChecksumEnabled;
}
}

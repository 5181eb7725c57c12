package tek.apps.dso.dvi.utils;

import java.io.File;

import tek.apps.dso.dvi.DVIApp;

/**
 * Builds device IDs as a prefix plus a four-digit number, checking the result files already in the
 * current directory so an ID is not handed out twice.
 */
public class AutomaticDeviceIDGenerator {

	// Path where to check for existing files
	private String currentDirectory =
		"c:\\test\\";

	// current DeviceID Number
	private static String currentIDNumber = "0001";

	private String devicePrefix;
	private int counter = 1;
	private String intToString;

	private static AutomaticDeviceIDGenerator thisGenerator;
	
	private AutomaticDeviceIDGenerator() {}


	/**
	 * The prefix is read from the common configuration on every call; the devicePrefix field is
	 * not used here. Only the directory-scan path returns null, once the next number would pass
	 * 9999.
	 */
	public String generateNewID() {
		String devicePrefix =
			DVIApp.getApplication().getCommonConfigData().getDevicePrefix();

		//Before this counter started, we make sure the file name is not existed in the first place.
		if (false == isDeviceIDUsed(devicePrefix + "0001")) {
			// This path uses the per-instance counter and skips numbers already used on the disk;
			// counter 7 gives prefix + "0007" when that ID is free.
			String tempStore = convertIntToString(counter);
			counter++;
			while (isDeviceIDUsed(devicePrefix + tempStore)) {
				tempStore = convertIntToString(counter);
				counter++;
			}
			return new String(devicePrefix + tempStore);
		} else { //Otherwise, counter will kick-in accordingly
			// currentIDNumber is static, so all instances share it. From its start of "0001" the
			// first call here yields "0002".
			int value = (new Integer(currentIDNumber)).intValue();
			value++;
			currentIDNumber = Integer.toString(value);
			// While less than 4 digits, adjust with zeros
			while (currentIDNumber.length() < 4) {
				currentIDNumber = '0' + currentIDNumber;
			}

			if (false
				== isDeviceIDUsed(devicePrefix + currentIDNumber)) {
				return new String(devicePrefix + currentIDNumber);
			} else {
				// Determine a fresh start point from the highest number already used in the directory.
				String[] dirList =
					(
						new File(getCurrentDirectory()))
							.list();

				// Only the four characters after the prefix count: with prefix "DUT",
				// "DUT0123-sic.htm" gives 123, while shorter or non-numeric names give 0.
				int max = 0;
				int prefLength = devicePrefix.length();

				for (int i = 0; i < dirList.length; i++) {
					if (dirList[i].startsWith(devicePrefix)) {
						int nr = 0;
						if (dirList[i].length() >= prefLength + 4) {
							String teststring =
								dirList[i].substring(
									prefLength,
									prefLength + 4);
							try {
								nr = (new Integer(teststring)).intValue();
							} catch (NumberFormatException e) {
								nr = 0;
							}
						}
						if (max < nr)
							max = nr;
					}
				}

				max++;

				/*
				* as we are using only 4 digits for the devicenumbers,
				* return null (error) if there are already 9999 devices with the same prefix
				*/
				if (max > 9999)
					return null;
				//set the new devicenumber:
				currentIDNumber = Integer.toString(max);
				while (currentIDNumber.length() < 4) {
					currentIDNumber = '0' + currentIDNumber;
				}
				return new String(devicePrefix + currentIDNumber);
			}
		}
	}

	/**
	 * Method getCurrentDirectory.
	 * @return String
	 */
	public String getCurrentDirectory() {
		return currentDirectory;
	}

	/**
	 * Method getDevicePrefix.
	 * @return String
	 */
	public String getDevicePrefix() {
		return devicePrefix;
	}

	/**
	 * Method isDeviceIDUsed.
	 * @param deviceID
	 * @return boolean
	 */
	private boolean isDeviceIDUsed(String deviceID) {
		// The directory is joined without a separator, so it must end with one. Any one of these
		// nine result files marks the ID as used.
		String temp = getCurrentDirectory() + deviceID;
		//Check if file exist (no matter which files)
		if ((new File(temp + "-sic.htm")).exists())
			return true;
		if ((new File(temp + "-sic.csv")).exists())
			return true;
		if ((new File(temp + "-sic-tek.htm")).exists())
			return true;
		if ((new File(temp + "-inrush.htm")).exists())
			return true;
		if ((new File(temp + "-inrush-tek.htm")).exists())
			return true;
		if ((new File(temp + "-inrush.csv")).exists())
			return true;
		if ((new File(temp + "-droop.htm")).exists())
			return true;
		if ((new File(temp + "-droop-tek.htm")).exists())
			return true;
		if ((new File(temp + "-droop.csv")).exists())
			return true;

		return false;
	}

	/**
	 * Method main.
	 * @param args
	 */
	public static void main(String[] args) { //just for debug purposes
	AutomaticDeviceIDGenerator gen = new AutomaticDeviceIDGenerator();
		System.out.println(gen.generateNewID());
		AutomaticDeviceIDGenerator gen2 = new AutomaticDeviceIDGenerator();
		System.out.println(gen2.generateNewID());
		System.out.println(gen2.generateNewID());
		System.out.println(gen2.generateNewID());
		System.out.println(gen2.generateNewID());

	}

	/**
	 * Method setCurrentDirectory.
	 * @param currentDirectory
	 */
	public void setCurrentDirectory(String currentDirectory) {
		this.currentDirectory = currentDirectory;
	}

	/**
	 * Method setDevicePrefix.
	 * @param devicePrefix
	 */
	public void setDevicePrefix(String devicePrefix) {
		this.devicePrefix = devicePrefix;
	}

	/**
	 * Created on the first call and returned on every later one.
	 */
	public static AutomaticDeviceIDGenerator getGenerator(){
	    if (thisGenerator == null){
	            thisGenerator = new AutomaticDeviceIDGenerator();
	    }   
	            return thisGenerator;
	 
	}

	/**
	 * Pads to four digits: 7 gives "0007" and 123 gives "0123". Values of 10000 and above come
	 * back unpadded.
	 */
	public String convertIntToString(int intNumber) {
		Integer intValue = new Integer(intNumber);
		if (intNumber <= 9) {
			intToString = "000" + intValue.toString();
		} else if (intNumber > 9 && intNumber <= 99) {
			intToString = "00" + intValue.toString();
		} else if (intNumber > 99 && intNumber <= 999) {
			intToString = "0" + intValue.toString();
		} else {
			intToString = intValue.toString();
		}

		return intToString;
	}

}

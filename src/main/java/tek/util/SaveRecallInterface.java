/*
 * Shared constants and the contract for save/recall dispatchers. The String constants serve as
 * PropertyChangeEvent property names and as the message values sent with them. The abstract
 * methods cover directory and file-name access plus the save, recall and default-recall
 * operations, and implementing classes inherit the constants and use them unqualified.
 */
package tek.util;

import java.io.File;

public interface SaveRecallInterface {

  /**
   * ON and OFF are the new values of the directory events that bracket a save or a recall.
   */
  public static final String ON = "On";
  public static final String OFF = "Off";
  public static final String EMPTY = " ";
  public static final String NULL = "null";
  /**
   * Boolean constants passed to the flag setters in place of literals.
   */
  public static final boolean TRUE = true;
  public static final String SAVE = "Save";
  public static final boolean FALSE =  false;
  public static final String SET_UP = "setup";
  public static final String RECALL = "Recall";
  public static final String NEW_LINE = "\r\n";
  /**
   * Used both as a property name and as a value: a recall name equal to it skips validation, and a
   * setup-directory value equal to it resets both directories.
   */
  public static final String DEFAULT = "Default";
  public static final String INI_FILE = "iniFile";
  public static final String SAVE_NAME = "saveName";
  /**
   * The required file extension; names without an extension have it added, and names with a
   * different one are rejected.
   */
  public static final String VALID_EXTENTION = ".ini";
  public static final String CHK_RESULT = "chkResult";
  public static final String SAVE_STATE = "saveState";
  public static final String RECALL_NAME = "recallName";
  public static final String RECALL_STATE = "recallState";
  public static final String SAVE_SUCCEEDS = "saveSucceeds";
  public static final String INVALID_DRIVE = "invalidDrive";
  public static final String DRIVE_NOT_READY = "accessDenied";
  public static final String INVALID_LENGTH = "invalidLength";
  public static final String SAVE_DIRECTORY = "saveDirectory";
  public static final String SETUP_DIRECTORY = "setupDirectory";
  public static final String ACCESS_DENIED = "permissionDenied";
  public static final String RECALL_SUCCEEDS = "recallSucceeds";
  public static final String DEFAULT_SUCCEEDS = "defaultSucceeds";
  public static final String RECALL_DIRECTORY = "recallDirectory";
  public static final String INVALID_EXTENTION = "invalidExtention";
  public static final String FILE_SEPARATOR = File.separator;
  public static final String INVALID_CHARACTERS = "invalidCharacters";
  public static final String INVALID = "invalid";
  /**
   * The relative path "setup" under the working directory, built with the platform separator, for
   * example "./setup" where the separator is '/'.
   */
  public static final String SAVE_RECALL_DIRECTORY = "." + File.separator + "setup";
  public static final String SAVE_MESSAGE = "saved successfully.";
  public static final String RECALL_MESSAGE = "recalled successfully.";
  public static final String DEFAULT_MESSAGE = "Default state recalled successfully.";
  public static final String NOT_FOUND = ".ini file not found.";
  public static final String SAVE_RECALL_INVALID_CHECKSUM = " CHECKSUM ERROR WHILE RECALLING FILE ! ";
  public static final String INVALID_EXTENTION_MESSAGE = "File name has invalid extention.";
  public static final String INVALID_CHARACTERS_MESSAGE = "File name has invalid char(s).";
  public static final String INVALID_DRIVE_MESSAGE = "File name has invalid drive.";
  /**
   * Its limit of 50 matches the length the name setters pass to the validator.
   */
  public static final String INVALID_LENGTH_MESSAGE = "File name should not have more than 50 char(s).";
  public static final String ACCESS_DENIED_MESSAGE = "File do not have write permission.";


  public abstract String getRecallDirectory();
  public abstract String getRecallName();
  public abstract String getSaveDirectory();
  public abstract String getSaveName();

  public abstract void recallDefaultState() throws Exception;
  public abstract void recallState() throws Exception;
  public abstract void saveState() throws Exception;

  /**
   * Implementations may throw from these setters; the dispatcher rethrows validator and model
   * exceptions unchanged.
   */
  public abstract void setRecallDirectory(String recallDir) throws Exception;
  public abstract void setRecallName(String filename) throws Exception;
  public abstract void setSaveDirectory(String saveDir) throws Exception;
  public abstract void setSaveName(String filename) throws Exception;
}

/*
 * Sits between the settings source and the shared SaveRecallAppModel. The setters check drive
 * letters and file names with TekCommonFileValidation and store accepted values in the model.
 * saveState and recallState run the model's operation and report progress and outcome to
 * PropertyChangeListeners. Every instance shares one static model, so a setting made through any
 * dispatcher is seen by all of them. Failed name checks are recorded in instance flags, which the
 * name setters reset once they have rejected the name. Listeners get events in a fixed order:
 * directory On, outcome events, directory Off, then the state and setup events.
 */
package tek.util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

import tek.apps.dso.proxies.ScopeProxyRegistry;

public class SaveRecallDispatcher implements SaveRecallInterface, Programmable {

  /**
   * Static, so all dispatchers and the static accessor read and write one model, and the options
   * given to the three-argument constructor change the settings every dispatcher sees.
   */
  private  static SaveRecallAppModel saveRecallAppModel = SaveRecallAppModel.getSaveRecallAppModel();
  /**
   * Created lazily by getSaveRecallDispatcher; the public constructors can still make more
   * instances, and those share the same static model.
   */
  private static SaveRecallDispatcher aSaveRecallDispatcher = null;
  protected transient PropertyChangeSupport propertyChange = new PropertyChangeSupport(this);
  /**
   * These three are set true when the matching name check fails; the name setters read them to
   * decide whether to reject a name.
   */
  private boolean validCharacters;
  private boolean validExtention;
  private boolean validLength;
  private boolean recallSucceeded;
  private boolean defaultSucceeded;
  private boolean fileExists;
  private boolean saveSucceeded;
  /**
   * Changed only through setAccessDenied; setSaveName treats it as one more reason to reject a
   * name and then resets it.
   */
  private boolean accessDenied;
  private TekCommonFileValidation tekValidator;
  private String currentOperation;

  public SaveRecallDispatcher() {
    super();
    tekValidator = tek.util.TekCommonFileValidation.getTekCommonFileValidation();
  }

  /**
   * this() fetches the validator first; the three options then go into the shared model, not into
   * this instance.
   */
  public SaveRecallDispatcher(boolean contents, boolean showList, boolean startUpImage) {
    this();
    setIncludeScopeSettings(contents);
    setRecentFilesList(showList);
    setStartUpOption(startUpImage);
  }

  public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
    propertyChange.addPropertyChangeListener(listener);
  }

  public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
    propertyChange.addPropertyChangeListener(propertyName, listener);
  }

  /**
   * Copies the elements into a fresh Vector, so the model receives a separate Vector rather than
   * the caller's; an empty list hands over an empty Vector, and a null list throws
   * NullPointerException at elements().
   */
  public void addSaveRecallParticipants(Vector list) throws Exception {
    Vector dummyList;
    Enumeration e;
    Object comp;
    dummyList = new Vector();
    saveRecallAppModel = SaveRecallAppModel.getSaveRecallAppModel();
    try {
      e = list.elements();
      while (e.hasMoreElements()) {
        comp = e.nextElement();
        dummyList.addElement(comp);
      }
      saveRecallAppModel.addSaveRecallParticipants(dummyList);
    } catch (NoSuchElementException nsee) {
      throw nsee;
    } catch (Exception ee) {
      throw ee;
    }
  }

  public void addToRecallVector(String property) throws Exception {
    try {
      saveRecallAppModel.addToRecallVector(property);
    } catch (Exception ee) {
      throw ee;
    }
  }

  public void addToRecentListVector(String property) throws Exception {
    try {
      saveRecallAppModel.addToRecentListVector(property);
    } catch (Exception ee) {
      throw ee;
    }
  }

  public void addToSaveVector(String property) throws Exception {
    try {
      saveRecallAppModel.addToSaveVector(property);
    } catch (Exception ee) {
      throw ee;
    }
  }

  /**
   * Every call site in this class passes null as the old value, so PropertyChangeSupport delivers
   * the event even when the new value repeats; only an event whose old and new values are equal
   * and non-null is dropped.
   */
  public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
    propertyChange.firePropertyChange(propertyName,oldValue,newValue);
  }


  public String getCurrentOperation() {
    return saveRecallAppModel.getCurrentOperation();
  }

  public String getRecallDirectory() {
    return saveRecallAppModel.getRecallDirectory();
  }

  public String getRecallName() {
    return saveRecallAppModel.getRecallName();
  }

  public String getSaveDirectory() {
    return saveRecallAppModel.getSaveDirectory();
  }

  public String getSaveName() {
    return saveRecallAppModel.getSaveName();
  }

  /**
   * Builds a model with its constructor only when the field is null; otherwise it returns the
   * model taken from SaveRecallAppModel.getSaveRecallAppModel() at class load or by a later
   * reassignment.
   */
  public static SaveRecallAppModel getSaveRecallAppModel() {
    if (saveRecallAppModel == null) {
      saveRecallAppModel = new SaveRecallAppModel();
    }
    return saveRecallAppModel;
  }

  public static SaveRecallDispatcher getSaveRecallDispatcher(){
    if (aSaveRecallDispatcher == null) {
      aSaveRecallDispatcher = new SaveRecallDispatcher();
    }
    return aSaveRecallDispatcher;
  }

  public Vector getSubmitPropertyNames() {
    return saveRecallAppModel.getSubmitPropertyNames();
  }


  protected boolean isAccessDenied() {
    return accessDenied;
  }

  /**
   * Read from the model; recallState and saveState consult these after the model operation has
   * run.
   */
  protected boolean isChecksumError() {
    return saveRecallAppModel.isChecksumError();
  }

  protected boolean isDefaultSucceeded() {
    return saveRecallAppModel.isDefaultSucceeded();
  }

  protected boolean isFileExists() {
    return saveRecallAppModel.isFileExists();
  }

  protected boolean isRecallSucceeded() {
    return saveRecallAppModel.isRecallSucceeds();
  }

  public boolean isRecentFilesList() {
    return saveRecallAppModel.isRecentFilesList();
  }

  protected boolean isSaveSucceeded() {
    return saveRecallAppModel.isSaveSucceeds();
  }

  public boolean isScopeSettings() {
    return saveRecallAppModel.isIncludeScopeSettings();
  }

  public boolean isStartUpOption() {
    return saveRecallAppModel.isStartUpOption();
  }

  protected boolean isValidCharacters() {
    return validCharacters;
  }

  protected boolean isValidExtention() {
    return validExtention;
  }

  protected boolean isValidLength() {
    return validLength;
  }

  public void loadRecentFiles() throws Exception {
    try {
      saveRecallAppModel.loadRecentFiles();
    } catch (Exception ee) {
      throw ee;
    }
  }

  public void loadRecentRecalledFiles() throws Exception {
    try {
      saveRecallAppModel.loadRecentRecalledFiles();
    } catch (Exception ee) {
      throw ee;
    }
  }

  public void loadRecentSavedFiles() throws Exception {
    try {
      saveRecallAppModel.loadRecentSavedFiles();
    } catch (Exception ee) {
      throw ee;
    }
  }

  /**
   * Every event first triggers saveState, with its failures ignored, and then the property name
   * picks the follow-up action. The new value is cast to String, so a non-String value throws
   * ClassCastException, and a null property name throws NullPointerException at the first equals.
   */
  public void propertyChange(PropertyChangeEvent event) {
    String property = event.getPropertyName();
    String value = (String ) event.getNewValue();
    try {
      saveState();
    } catch (Exception ee) {}
    ScopeProxyRegistry.getRegistry().getScopeSystemProxy();
    // A SETUP_DIRECTORY value of "Default" points both directories at SAVE_RECALL_DIRECTORY; any
    // other value changes nothing, but the event is announced again either way, and a null value
    // throws NullPointerException here.
    if (property.equals(SETUP_DIRECTORY)) {
      if (value.equals("Default")) {
        try {
          setSaveDirectory(SAVE_RECALL_DIRECTORY);
          setRecallDirectory(SAVE_RECALL_DIRECTORY);
        } catch (Exception e) {}
      }
      firePropertyChange(SETUP_DIRECTORY,null,"");
    } else if (property.equals(SAVE)) {
      try {
        saveState();
      } catch (Exception e) {}
    } else if (property.equals(RECALL)  || property.equals(DEFAULT)) {
      try {
        recallState();
      } catch (Exception e) {}
    }

  }

  /**
   * Runs an ordinary recallState, then clears the event dispatcher's initial-state flag. SET_UP is
   * announced whether that step succeeds or throws, so listeners refresh before the exception
   * propagates; recallState has already fired SET_UP once on success. A failure inside recallState
   * skips both steps.
   */
  public void recallDefaultState() throws Exception {
    saveRecallAppModel = SaveRecallAppModel.getSaveRecallAppModel();
    try {
      recallState();
    } catch (Exception ee) {
      throw ee;
    }
    try {
      ScopeProxyRegistry.getRegistry().getEventDispatcherProxy().setInitialState(FALSE);
      firePropertyChange(SET_UP, null, "");
    } catch (Exception ee) {
      firePropertyChange(SET_UP, null, "");
      throw ee;
    }
  }

  /**
   * The model's recall is bracketed by RECALL_DIRECTORY On and Off; if the model throws, the
   * exception leaves before Off, RECALL_STATE and SET_UP are fired.
   */
  public void recallState() throws Exception {
    firePropertyChange(RECALL_DIRECTORY,null,ON);
    saveRecallAppModel = SaveRecallAppModel.getSaveRecallAppModel();
    try {
      saveRecallAppModel.recallState();
    } catch (Exception ee) {
      throw ee;
    }
    boolean result = saveRecallAppModel.isRecallSucceeds();
    // Without a checksum error, a successful recall rules out the default outcome, and a failed
    // one takes the model's default flag. With a checksum error, every flag is cleared, both here
    // and in the model.
    if (!saveRecallAppModel.isChecksumError()) {
      if (result) {
        setRecallSucceeded(result);
        setDefaultSucceeded(!result);
      } else {
        setRecallSucceeded(result);
        setDefaultSucceeded(saveRecallAppModel.isDefaultSucceeded());
      }
    } else {
      // The success checks below read the model, so clearing its flags here keeps both success
      // messages from firing after a checksum error.
      setRecallSucceeded(FALSE);
      setDefaultSucceeded(FALSE);
      saveRecallAppModel.setRecallSucceeds(FALSE);
      saveRecallAppModel.setDefaultSucceeded(FALSE);
    }
    // The model's file-exists flag yields an INI_FILE event with NOT_FOUND and takes precedence
    // over the checksum notice.
    if (isFileExists()) {
      firePropertyChange(INI_FILE,null,NOT_FOUND);
      setFileExists(FALSE);
    } else if (saveRecallAppModel.isChecksumError()) {
      firePropertyChange(CHK_RESULT, null, SAVE_RECALL_INVALID_CHECKSUM);
    }
    // At most one success message fires, recall ahead of default, and the model flag behind it is
    // reset so the next recall starts clear.
    if (isRecallSucceeded()) {
      firePropertyChange(RECALL_SUCCEEDS,null,RECALL_MESSAGE);
      saveRecallAppModel.setRecallSucceeds(FALSE);
    } else if (isDefaultSucceeded()) {
      firePropertyChange(DEFAULT_SUCCEEDS,null,DEFAULT_MESSAGE);
      saveRecallAppModel.setDefaultSucceeded(FALSE);
    }

    firePropertyChange(RECALL_DIRECTORY, null, OFF);
    firePropertyChange(RECALL_STATE,null,null);
    firePropertyChange(SET_UP,null,"");

  }

  public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
    propertyChange.removePropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
    propertyChange.removePropertyChangeListener(propertyName, listener);
  }

  /**
   * Follows the same bracket pattern as recallState using SAVE_DIRECTORY; SAVE_SUCCEEDS fires only
   * when the model reports success, and an exception from the model skips every later event.
   */
  public void saveState() throws Exception {
    firePropertyChange(SAVE_DIRECTORY, null, ON);
    saveRecallAppModel = SaveRecallAppModel.getSaveRecallAppModel();
    try {
      saveRecallAppModel.saveState();
    } catch (Exception ee) {
      throw ee;
    }
    setSaveSucceeded(saveRecallAppModel.isSaveSucceeds());
    if (isSaveSucceeded()) {
      firePropertyChange(SAVE_SUCCEEDS,null,SAVE_MESSAGE);
      setSaveSucceeded(false);
    }

    firePropertyChange(SAVE_DIRECTORY, null, OFF);
    firePropertyChange(SAVE_STATE,null,null);
    firePropertyChange(SET_UP,null,"");
  }

  protected void setAccessDenied(boolean permission) {
    this.accessDenied = permission;
  }

  public void setApplicationStates(String apps) {
    saveRecallAppModel.setApplicationStates(apps);
  }

  public void setDefaultFileName(String defaultFile) {
   saveRecallAppModel.setDefaultFileName(defaultFile);
  }

  protected void setDefaultSucceeded(boolean state) {
    this.defaultSucceeded = state;
  }

  protected void setFileExists(boolean state) {
    this.fileExists = state;
  }

  public void setIncludeScopeSettings(boolean state) {
    saveRecallAppModel.setIncludeScopeSettings(state);
  }

  /**
   * Stores the directory in the model unless its drive is rejected, then announces
   * RECALL_DIRECTORY; the local model shadows the static field, which is left as it was.
   */
  public void setRecallDirectory(String value) throws Exception {
    SaveRecallAppModel saveRecallAppModel = tek.util.SaveRecallAppModel.getSaveRecallAppModel();
    String nullValue = "";
    String temp = value;
    try {
      // "C:\setup": indexOf(":") is 1, so the drive is substring(0, 3), "C:\". A value of 3+
      // characters with no colon has no drive to check and is stored as it is. A value whose
      // colon is its last character, such as "ab:", throws StringIndexOutOfBoundsException.
      // Values shorter than 3 are stored unchecked, and null throws NullPointerException.
      if (value.length() >= 3) {
        String drive = value.substring(0, value.indexOf(":") + 2);
        if (drive.indexOf(":") != -1) {
          if (!tekValidator.withinAvailableDrives(drive)) {
            // A rejected drive leaves the model unchanged and blanks value, so the closing event
            // carries "" as its new value.
            value = nullValue;
            firePropertyChange(INVALID_DRIVE, null, INVALID_DRIVE_MESSAGE);
          } else {
            saveRecallAppModel.setRecallDirectory(value);
          }
        } else {
          saveRecallAppModel.setRecallDirectory(value);
        }
      } else {
        saveRecallAppModel.setRecallDirectory(value);
      }
    } catch (Exception ee) {
      throw ee;
    }
    // The old value is also "", so after a rejection both values are equal non-null strings and
    // PropertyChangeSupport drops this event; only INVALID_DRIVE reaches listeners.
    firePropertyChange(RECALL_DIRECTORY, nullValue, value);
  }

  /**
   * A name equal to DEFAULT skips every check. The limit of 50 passed to the validator matches
   * INVALID_LENGTH_MESSAGE.
   */
  public void setRecallName(String value) throws Exception {
    String nullValue = "";
    String origValue = value;
    saveRecallAppModel = SaveRecallAppModel.getSaveRecallAppModel();
    try {
      if (value.equals(DEFAULT)) {
      } else {
        if(!tekValidator.isFileNameLengthValid(value, 50)){
          setValidLength(true);
          firePropertyChange(INVALID_LENGTH, null, INVALID_LENGTH_MESSAGE);
        } else {
          // A name with an extension is checked for invalid characters and then for the .ini
          // extension. A name without one is replaced by fileWithExtension's result and skips the
          // character check.
          if(tekValidator.hasExtension(value)){
            if(tekValidator.hasInvalidChar(value)){
              setValidCharacters(true);
              firePropertyChange(INVALID_CHARACTERS, null, INVALID_CHARACTERS_MESSAGE);
            } else if(tekValidator.isValidExtension(value, VALID_EXTENTION)){
            } else {
              setValidExtention(true);
              firePropertyChange(INVALID_EXTENTION, null, INVALID_EXTENTION_MESSAGE);
            }
          } else {
           value = tekValidator.fileWithExtension(value, VALID_EXTENTION);
          }
        }
      }
      // Any raised flag rejects the name: all three flags are reset so the next call starts clear,
      // and RECALL_NAME carries "". Otherwise listeners see the name as typed (origValue), while
      // the model gets the value that may have had the extension added.
      if (isValidCharacters() || isValidExtention() || isValidLength()) {
        value = nullValue;
        setValidCharacters(FALSE);
        setValidExtention(FALSE);
        setValidLength(FALSE);
        firePropertyChange(RECALL_NAME, null, value);
      } else {
        firePropertyChange(RECALL_NAME, null, origValue);
        saveRecallAppModel.setRecallName(value);
      }
    } catch (Exception ee) {
      throw ee;
    }
  }

  protected void setRecallSucceeded(boolean state) {
    this.recallSucceeded = state;
  }

  public void setRecentFileName(String name) {
    saveRecallAppModel.setRfFile(name);
  }

  public void setRecentFilesList(boolean value) {
    saveRecallAppModel.setRecentFilesList(value);
  }

  /**
   * Applies the same drive check as setRecallDirectory to the save directory. "./setup"
   * (SAVE_RECALL_DIRECTORY where the separator is '/') has no colon: indexOf gives -1,
   * substring(0, 1) is ".", and the path is stored unchanged.
   */
  public void setSaveDirectory(String value) throws Exception {
    SaveRecallAppModel saveRecallAppModel = tek.util.SaveRecallAppModel.getSaveRecallAppModel();
    String nullValue = "";
    String temp = value;
    try {
      if (value.length() >= 3) {
        String drive = value.substring(0, value.indexOf(":") + 2);
        if (drive.indexOf(":") != -1) {
          if (!tekValidator.withinAvailableDrives(drive)) {
            value = nullValue;
            firePropertyChange(INVALID_DRIVE, null, INVALID_DRIVE_MESSAGE);
          } else {
            saveRecallAppModel.setSaveDirectory(value);
          }
        } else {
          saveRecallAppModel.setSaveDirectory(value);
        }
      } else {
        saveRecallAppModel.setSaveDirectory(value);
      }
    } catch (Exception ee) {
      throw ee;
    }
    // After a rejected drive this "" to "" event is dropped by PropertyChangeSupport, leaving
    // INVALID_DRIVE as the only notice.
    firePropertyChange(SAVE_DIRECTORY, nullValue, value);
  }

  /**
   * Unlike setRecallName, this has no "Default" bypass, and the invalid-character check runs
   * before the extension check whether or not the name has an extension.
   */
  public void setSaveName(String value) throws Exception {
    String nullValue = "";
    String origValue = value;
    SaveRecallAppModel saveRecallAppModel = SaveRecallAppModel.getSaveRecallAppModel();
    try {
      if(!tekValidator.isFileNameLengthValid(value, 50)){
        setValidLength(true);
        firePropertyChange(INVALID_LENGTH, null, INVALID_LENGTH_MESSAGE);
      } else {
        if(tekValidator.hasInvalidChar(value)){
          setValidCharacters(true);
          firePropertyChange(INVALID_CHARACTERS, null, INVALID_CHARACTERS_MESSAGE);
        } else if (tekValidator.hasExtension(value)) {
          if (tekValidator.isValidExtension(value, VALID_EXTENTION)) {
          } else {
            setValidExtention(true);
            firePropertyChange(INVALID_EXTENTION, null, INVALID_EXTENTION_MESSAGE);
          }
        } else {
          value = tekValidator.fileWithExtension(value, VALID_EXTENTION);
        }
      }
      // accessDenied also rejects the name. On success, both the event and the model receive the
      // value that may have had the extension added, not the name as typed.
      if (isAccessDenied() || isValidCharacters() || isValidExtention() || isValidLength()) {
        value = nullValue;
        setAccessDenied(FALSE);
        setValidCharacters(FALSE);
        setValidExtention(FALSE);
        setValidLength(FALSE);
        firePropertyChange(SAVE_NAME, null, value);
      } else {
        firePropertyChange(SAVE_NAME, null, value);
        saveRecallAppModel.setSaveName(value);
      }
    } catch (Exception ee) {
      throw ee;
    }
  }

  protected void setSaveSucceeded(boolean state) {
    this.saveSucceeded = state;
  }

  public void setStartUpOption(boolean startUpOption) {
    saveRecallAppModel.setStartUpOption(startUpOption);
  }

  /**
   * The three validity setters get true when a check fails and FALSE once a name setter has acted
   * on that failure.
   */
  protected void setValidCharacters(boolean state) {
    this.validCharacters = state;
  }

  protected void setValidExtention(boolean state) {
    this.validExtention = state;
  }

  protected void setValidLength(boolean state) {
    this.validLength = state;
  }

  public Vector submitPropertyNames() {
    return saveRecallAppModel.submitPropertyNames();
  }


}

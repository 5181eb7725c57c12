/*
 * Wraps one shared Swing file chooser used for both the recall (open) dialog and the save dialog,
 * handed out through the lazily created instance from getFileChooser. setFilterDetails replaces
 * the filter that each dialog method installs before it shows. Each show method reconfigures the
 * same chooser, runs a modal dialog, records the chooser's selected file in the recall or save
 * field, and reports whether the user approved, so callers read the chosen file through the
 * matching getter afterwards.
 */
package tek.util;

import java.io.File;

import javax.swing.JFileChooser;

public class FileChooser {

    public JFileChooser fileChooser =new JFileChooser();
    private static FileChooser aFileChooser = null;
    public TekFileFilter aFilter=new TekFileFilter();
    String[] filter=null;
    String filterString=" ";
    private FileChooser(){
    }
     private File selectedSaveFileName;
        private File selectedRecallFileName;
    /**
     * Creates the instance on the first call and returns that same one afterwards, so the chooser,
     * filter and both remembered files are shared by all callers.
     */
    public static FileChooser getFileChooser(){
        if (null == aFileChooser) {
            aFileChooser = new FileChooser(); // No nasty stuff in the ctor!!
        }
        return aFileChooser;
    }
    public File getSelectedRecallFileName(){
        return selectedRecallFileName;
    }
    public File getSelectedSaveFileName(){
        return selectedSaveFileName;
    }
    public void setFilterDetails(String[] strg,String desc){
        filter=strg;
        aFilter=new TekFileFilter(filter);
    }
    public void setFilterDetails(String strg,String desc){
        filterString=strg;
        aFilter=new TekFileFilter(filterString);
    }
    private void setSelectedRecallFileName(File strg){
        selectedRecallFileName=strg;
    }
    private void setSelectedSaveFileName(File strg){
        selectedSaveFileName=strg;
    }
    public boolean showOpenFileDialogBox(File defaultFile){
        int returnVal=0;
        boolean bool=false;
        fileChooser.setDialogTitle("Recall File");
        fileChooser.setApproveButtonText("Open");
        fileChooser.setApproveButtonMnemonic('O');
        fileChooser.rescanCurrentDirectory();
        fileChooser.setFileFilter(aFilter);
        // defaultFile must not be null, because its absolute form is taken before the dialog
        // opens.
        fileChooser.setSelectedFile(defaultFile.getAbsoluteFile());
        returnVal = fileChooser.showOpenDialog(null);
        // The selected file is stored even when the dialog was cancelled, so the getter's value
        // counts only when this method returned true.
        setSelectedRecallFileName(fileChooser.getSelectedFile());
        fileChooser.cancelSelection();
        if(returnVal==JFileChooser.APPROVE_OPTION){
            bool=true;
        }
        else{
            bool=false;
        }
        return bool;
    }
    public boolean showSaveFileDialogBox(File defaultFile){
        int returnVal=0;
        boolean bool=false;
        fileChooser.setDialogTitle("Save File");
        fileChooser.setApproveButtonText("Save");
        fileChooser.setApproveButtonMnemonic(3);
        fileChooser.rescanCurrentDirectory();
        fileChooser.setFileFilter(aFilter);
        fileChooser.setSelectedFile(defaultFile.getAbsoluteFile());
        returnVal = fileChooser.showSaveDialog(null);
        setSelectedSaveFileName(fileChooser.getSelectedFile());
        fileChooser.cancelSelection();
        if(returnVal==JFileChooser.APPROVE_OPTION){
            bool=true;
        }
        else{
            bool=false;
        }
        return bool;
    }

}

/*
 * Lets the user choose a directory in a modal dialog: the drive combo box, filled from
 * File.listRoots, picks the root, and createTree builds a fresh JTree for that root whose FileNode
 * children are listed only when a node is first expanded. Clicking a node copies its path into the
 * editable path field and records it in previousSelectedPath. Typed, home or newly created paths
 * go through validateDir or setDirectory, which either rebuild the tree and select the path
 * through selectDir's row arithmetic or roll back to previousSelectedPath. The fields root and
 * aJTree, and the static previousSelectedPath and firstTime, are shared by these steps and
 * rewritten by each rebuild. OK and Cancel fire the SELECTED_DIR property change and set the value
 * that showDirectoryChooser returns once the modal wait ends.
 */
package tek.apps.dso.dvi.swing.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import tek.apps.dso.dvi.interfaces.DefaultValues;
import tek.swing.support.DisplaySizeMapper;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabel;
import tek.swing.support.TekPushButton;

/**
 * Modal dialog for picking a directory through a drive box, a tree of sub-directories loaded on
 * demand, and an editable path field. Paths are handled as drive paths whose first three
 * characters are the drive root, such as "C:\" (one, "/", where there are no drives). The choice
 * is reported as a property change named SELECTED_DIR and by showDirectoryChooser's return value.
 */
public class DVIDirChooser
    extends JDialog
    implements ItemListener
{

    /**
     * Tree node holding a File as its user object; explore adds only sub-directories as children,
     * and it does so lazily, so a directory shows an expand handle before its children are read.
     */
    static class FileNode
        extends DefaultMutableTreeNode
    {

        /**
         * Becomes true only after listFiles succeeds; when listFiles returns null the flag stays
         * false, so a later expansion tries again.
         */
        private boolean explored;
        private final DVIDirChooser dialog;

        public FileNode(DVIDirChooser dialog, File file)
        {
            this.dialog = dialog;
            explored = false;
            setUserObject(file);
        }

        /**
         * Asks the file system on each call rather than caching, so a directory deleted meanwhile
         * starts reporting no children.
         */
        public boolean getAllowsChildren()
        {
            return isDirectory();
        }

        /**
         * JTree calls this to decide whether to draw an expand handle; directories report false
         * even while still unexplored, which is what lets treeExpanded fire for them.
         */
        public boolean isLeaf()
        {
            return !isDirectory();
        }

        public File getFile()
        {
            return (File)getUserObject();
        }

        public boolean isExplored()
        {
            return explored;
        }

        public boolean isDirectory()
        {
            return getFile().isDirectory();
        }

        /**
         * Shows only the last path component, e.g. "C:\a\b" gives "b"; for a drive root such as
         * "C:\" the separator is the last character, so the whole string is kept.
         */
        public String toString()
        {
            String name;
            name = getFile().toString();
            int i = name.lastIndexOf(File.separator);
            if(i != -1 && i != name.length() - 1)
                name = name.substring(i + 1);
            return name;
        }

        // Adds the sub-directories of this node's directory as children, once.
        public void explore()
        {
            if(isExplored())
                return;
            File files[] = getFile().listFiles();
            // listFiles returns null for an unreadable directory or an I/O error; returning here
            // leaves the node childless and unexplored.
            if(null == files)
                return;
            for(int i = 0; i < files.length; i++)
                if(files[i].isDirectory())
                    add(new FileNode(dialog, files[i]));

            explored = true;
            return;
        }
    }

    private JPanel ivjJDialogContentPane = null;
    private JComboBox ivjDriveBox = null;
    private JTextField ivjPathField = null;
    private JPanel ivjExpPanel = null;
    /**
     * Drive root the current tree is built from; reassigned by drive changes, selectDir,
     * validateDir, rollbackToPreviousDir and the home button before each rebuild.
     */
    File root = new File(File.separatorChar == '\\' ? "C:\\" : File.separator);
    // Length of a drive root such as "C:\", or of "/" where there are no drives
    private static final int ROOT_LENGTH = File.separatorChar == '\\' ? 3 : 1;
    private JButton ivjCancelButton = null;
    IvjEventHandler ivjEventHandler = new IvjEventHandler();
    private JButton ivjOkayButton = null;
    /**
     * Property name for the result event; the new value is the chosen path after OK or the text
     * "CANCELLED" after Cancel, and the old value is null so the event is always delivered.
     */
    public static final String SELECTED_DIR = "directory";
    private TekLabel ivjDirPathLabel;
    private TekLabel ivjRootPathLabel;
    private TekLabel ivjDriveLabel;
    private TekPushButton ivjHomeDiretoryButton;
    private TekPushButton ivjnewDiretoryButton;
    /**
     * Most recent tree made by createTree; selectDir expands and selects rows on it right after
     * rebuilding.
     */
    private JTree aJTree;
    /**
     * Set to 1 by OK and 0 by Cancel; closing the window sets nothing, so showDirectoryChooser
     * then returns whatever the last OK or Cancel left, 0 if neither ran.
     */
    private int cancelledORSelected ;

    class IvjEventHandler
        implements ActionListener
    {

        /**
         * One handler serves all five sources; the getters return the cached components, so
         * comparing by identity against them is enough.
         */
        public void actionPerformed(ActionEvent actionevent)
        {
            if(actionevent.getSource() == getOkayButton())
                connEtoC1();
            if(actionevent.getSource() == getCancelButton())
                connEtoC2();
            if(actionevent.getSource() == getnewDiretoryButton())
                newDiretoryButton_ActionEvents();
            if(actionevent.getSource() == getHomeDiretoryButton())
                homeDiretoryButton_ActionEvents();
            if(actionevent.getSource() == getPathField())
                pathField_ActionEvents();
        }

        IvjEventHandler()
        {
        }
    }

    /**
     * Static, so only the very first createTree in the process keeps the panel that
     * getJDialogContentPane already added; every later call, in any instance, removes the old
     * panel first.
     */
    private static boolean firstTime = true;
    /**
     * Last path picked in the tree or accepted by setDirectory; being static, a new dialog can
     * roll back to a path chosen in an earlier one.
     */
    private static String previousSelectedPath = "";
    private  String homeDirectory = "";

    public DVIDirChooser()
    {
        initialize();
    }

    public void cancelButton_ActionEvents()
    {
        firePropertyChange(DVIDirChooser.SELECTED_DIR,null, "CANCELLED");
		cancelledORSelected = 0;
        dispose();
    }

    /**
     * Runs the OK handler and prints anything it throws instead of letting it escape into the
     * event dispatch thread.
     */
    private void connEtoC1()
    {
        try
        {
            okayButton_ActionEvents();
        } catch (java.lang.Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }

    private void connEtoC2()
    {
        try
        {
            cancelButton_ActionEvents();
        } catch (java.lang.Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }
    /**
     * Each call discards the previous tree and model and builds new ones, so every node above a
     * path starts collapsed, which selectDir's row counting relies on.
     */
    private void createTree(File file)
    {
        // When the path matches a different combo item, the combo fires itemStateChanged, which
        // rebuilds the tree a second time and puts the drive root in the path field.
        getDriveBox().setSelectedItem(file.getAbsolutePath());
        FileNode rootNode = new FileNode(this,file);
        // The root is hidden, so it never gets an expansion event; it must be explored here or the
        // tree would show no rows.
        rootNode.explore();
        DefaultTreeModel treeModel = new DefaultTreeModel(rootNode);

        final JTree tree = new JTree(treeModel);
        aJTree = tree;
        tree.addTreeExpansionListener(new TreeExpansionListener()
                                  {
                                      public void treeExpanded(TreeExpansionEvent event)
                                      {
                                          FileNode node = (FileNode)event.getPath().getLastPathComponent();
                                          if(!node.isExplored())
                                          {
                                              DefaultTreeModel model = (DefaultTreeModel)tree.getModel();
                                              node.explore();
                                              // Tells the model the node's children changed so the
                                              // JTree loads the ones explore just added.
                                              model.nodeStructureChanged(node);
                                          }
                                      }

                                      public void treeCollapsed(TreeExpansionEvent event)
                                      {
                                      }

                                  });
	tree.addTreeSelectionListener(new TreeSelectionListener()
				{
				    public void valueChanged(TreeSelectionEvent event)
				    {
					// Clearing the selection gives a null new lead path, so the old lead's node
					// supplies the path instead.
					TreePath treepath = event.getNewLeadSelectionPath();
					if(treepath == null)
							treepath = event.getOldLeadSelectionPath();
					// Take the file system path from the File held by the selected node,
					// e.g. "C:\a\b"
        			 String u = ((FileNode)treepath.getLastPathComponent()).getFile().getPath();
  					 // Recording the pick here is what rollbackToPreviousDir later returns to when
  					 // a typed path is rejected.
  					 previousSelectedPath = u;
                     getPathField().setText(u);
				    }
				}
        );
        tree.setRootVisible(false);
        JScrollPane expPane = new JScrollPane(tree);
        // The first call keeps the existing panel; later calls detach the old panel and null the
        // field so getExpPanel builds a fresh one to hold the new scroll pane.
        if (firstTime )
			firstTime = false ;
		else{
			try{
				getJDialogContentPane().remove(ivjExpPanel);
				ivjExpPanel = null ;
				}catch (Exception ev) {System.out.println("In Exception ");}
		}
        if (ScopeInfo.getScopeInfo().isXVGADisplay()){
            // Widens the vertical scroll bar to 25 pixels on the larger XVGA display.
            expPane.getVerticalScrollBar().setPreferredSize(new Dimension(25,25));

        }
        if (ScopeInfo.getScopeInfo().isXVGADisplay()){
			// The panel uses BorderLayout, so adding without a constraint places the scroll pane
			// in the center, as the other branch does explicitly.
			getExpPanel().add(expPane);
            getJDialogContentPane().add(getExpPanel(), getExpPanel().getName());
             }
        else{
        getExpPanel().add(expPane,"Center");
			getJDialogContentPane().add(getExpPanel(), getExpPanel().getName());
        }
	}



    /**
     * Created on first call and cached; the content pane has a null layout, so setBounds alone
     * positions it.
     */
    private JButton getCancelButton()
    {
        if(ivjCancelButton == null)
            try
            {
                ivjCancelButton = new TekPushButton();
                ivjCancelButton.setName("CancelButton");
                ivjCancelButton.setText("Cancel");
                ivjCancelButton.setBounds(150, 280, 75, 30);
            }
            catch(Throwable throwable)
            {
                handleException(throwable);
            }
        return ivjCancelButton;
    }

    /**
     * Returns the field text as it stands, which may be typed and never validated.
     */
    public String getDirectory()
    {
        return getPathField().getText();
    }

    private TekLabel getDirPathLabel()
    {
        if(ivjDirPathLabel == null)
            try
            {
                ivjDirPathLabel = new TekLabel();
                ivjDirPathLabel.setName("DirPathLabel");
                ivjDirPathLabel.setText("Directory :");
                ivjDirPathLabel.setBounds(18, 220, 112, 17);
                // 2 is SwingConstants.LEFT.
                ivjDirPathLabel.setHorizontalAlignment(2);
            }
            catch(Throwable throwable)
            {
                handleException(throwable);
            }
        return ivjDirPathLabel;
    }

    private JComboBox getDriveBox()
    {
        if(ivjDriveBox == null)
            try
            {
                ivjDriveBox = new JComboBox();
                ivjDriveBox.setName("DriveBox");
                ivjDriveBox.setBounds(65, 10, 100, 23);
                // One string per File.listRoots entry, such as "C:\"; createTree and
                // itemStateChanged match items by these strings.
                File files[] = File.listRoots();
                for(int i = 0; i < files.length; i++)
                    ivjDriveBox.addItem(files[i].toString());

            }
            catch(Throwable throwable)
            {
                handleException(throwable);
            }
        return ivjDriveBox;
    }

    private JPanel getExpPanel()
    {
        if(ivjExpPanel == null)
            try
            {
                ivjExpPanel = new JPanel();
                ivjExpPanel.setName("ExpPanel");
                ivjExpPanel.setLayout(new BorderLayout());
                ivjExpPanel.setBackground(Color.white);
                // XVGA gets a larger fixed-size panel; the other display uses smaller bounds.
                if (ScopeInfo.getScopeInfo().isXVGADisplay()){
					ivjExpPanel.setLayout(new BorderLayout());
					ivjExpPanel.setBounds(28, 58, 347, 230);
                    ivjExpPanel.setPreferredSize(new Dimension (347,230));
                    ivjExpPanel.setMaximumSize(new Dimension (347,230));
                    ivjExpPanel.setMinimumSize(new Dimension (347,230));
					ivjExpPanel.setBackground(Color.white);
					}
				else   {
						ivjExpPanel.setBounds(18, 45, 269, 177);
						ivjExpPanel.setLayout(new BorderLayout());
						ivjExpPanel.setBackground(Color.white);
		            }
            }
            catch(Throwable throwable)
            {
                handleException(throwable);
            }
        return ivjExpPanel;
    }

     /**
      * Returns "" until setHomeDirectory is called; the home button reads the first character as
      * the drive letter, so that case throws and is only printed.
      */
     public String getHomeDirectory()
    {
		    return homeDirectory ;
	}

    private TekPushButton getHomeDiretoryButton()
    {
        if(ivjHomeDiretoryButton== null)
            try
            {
                ivjHomeDiretoryButton= new TekPushButton();
                ivjHomeDiretoryButton.setName("HomeDiretoryButton");
                if (ScopeInfo.getScopeInfo().isXVGADisplay())
                    ivjHomeDiretoryButton.setIcon(new ImageIcon(getClass().getResource("/HomeFolder_xga.gif")));
					else
				ivjHomeDiretoryButton.setIcon(new ImageIcon(getClass().getResource("/HomeFolder.gif")));

                ivjHomeDiretoryButton.setText("");
                ivjHomeDiretoryButton.setBounds(235, 10, 25, 20);
                ivjHomeDiretoryButton.setToolTipText("Home Folder");
            }
            catch(Throwable throwable)
            {
                handleException(throwable);
            }
        return ivjHomeDiretoryButton;
    }

    // Position of child among the sub-directories of parent, or -1
    public int getIndexOfChild(File parent,File child)
	{
		try{
			// Counts only directories, in listFiles order, because explore adds children in that
			// same order. selectDir uses the result as a row offset, so the two must agree. Gives
			// -1 when parent equals child or the child is not found.
			if (parent.equals(child)) return -1;
				File files[] = parent.listFiles();
				int ind = -1 ;
				// Example: parent "C:\" listing dir a, file f.txt and dir b gives 0 for a, skips
				// f.txt and gives 1 for b. A null listFiles result throws here and the catch below
				// yields -1.
				for(int i = 0; i < files.length; i++)
						{
							if(files[i].isDirectory())
							{
								ind++ ;
								if (files[i].equals(child))
									{
										return ind ;
									}
							}
						}
				// Reached when the child is not among the parent's directories, for example
				// because it was removed after the tree was built.
				System.out.println("ERRORRRRRRR");
				return -1 ;
				}	catch (Throwable th){System.out.println(this.getClass().getName()+".getIndexOfChild: "+th.getMessage()) ;th.printStackTrace() ;}
			return -1 ;
		}

    /**
     * The inner getJDialogContentPane calls work because the field is assigned before them; with
     * the null layout every child relies on its own setBounds.
     */
    private JPanel getJDialogContentPane()
    {
        if(ivjJDialogContentPane == null)
        {
			try
            {
                ivjJDialogContentPane = new JPanel();
                ivjJDialogContentPane.setName("JDialogContentPane");
                ivjJDialogContentPane.setLayout(null);
                getJDialogContentPane().add(getDriveBox(), getDriveBox().getName() );
                getJDialogContentPane().add(getPathField(), getPathField().getName() );
                getJDialogContentPane().add(getExpPanel(), getExpPanel().getName());
                getJDialogContentPane().add(getOkayButton(), getOkayButton().getName());
                getJDialogContentPane().add(getCancelButton(), getCancelButton().getName());
                getJDialogContentPane().add(getHomeDiretoryButton(),getHomeDiretoryButton().getName());
                getJDialogContentPane().add(getnewDiretoryButton(),getnewDiretoryButton().getName());
                getJDialogContentPane().add (getDirPathLabel(),getDirPathLabel().getName());
				getJDialogContentPane().add (getRootPathLabel(),getRootPathLabel().getName());
            }
            catch(Throwable throwable)
            {
                handleException(throwable);
            }
        }
        return ivjJDialogContentPane;
    }

  private TekPushButton getnewDiretoryButton()
    {
        if(ivjnewDiretoryButton== null)
            try
            {
                ivjnewDiretoryButton= new TekPushButton();
                ivjnewDiretoryButton.setName("newDiretoryButton");
                if (ScopeInfo.getScopeInfo().isXVGADisplay())
					ivjnewDiretoryButton.setIcon(new ImageIcon(getClass().getResource("/NewFolder_xga.gif")));
				else
					ivjnewDiretoryButton.setIcon(new ImageIcon(getClass().getResource("/NewFolder.gif")));

                ivjnewDiretoryButton.setText("");
                ivjnewDiretoryButton.setBounds(268, 10, 25, 20);
                ivjnewDiretoryButton.setToolTipText("Create New Folder");
            }
            catch(Throwable throwable)
            {
                handleException(throwable);
            }
        return ivjnewDiretoryButton;
    }
    private JButton getOkayButton()
    {
        if(ivjOkayButton == null)
        	try
            {
                ivjOkayButton = new TekPushButton();
                ivjOkayButton.setName("OkayButton");
                ivjOkayButton.setText("OK");
                ivjOkayButton.setBounds(46, 280, 75, 30);
            }
            catch(Throwable throwable)
            {
                handleException(throwable);
            }
        return ivjOkayButton;
    }

    /**
     * Editable so a path can be typed; pressing Enter fires pathField_ActionEvents through the
     * shared handler.
     */
    private JTextField getPathField()
    {
        if(ivjPathField == null)
            try
            {
                ivjPathField = new JTextField();
                ivjPathField.setName("PathField");
                ivjPathField.setBounds(17, 240, 273, 20);
                ivjPathField.setEditable(true);
            }
            catch(Throwable throwable)
            {
                handleException(throwable);
            }
        return ivjPathField;
    }

      private TekLabel getRootPathLabel()
    {
        if(ivjRootPathLabel == null)
            try
            {
                ivjRootPathLabel= new TekLabel();
                ivjRootPathLabel.setName("RootPathLabel");
                ivjRootPathLabel.setText("Root :");
                ivjRootPathLabel.setBounds(18, 12, 100, 17);
                ivjRootPathLabel.setHorizontalAlignment(2);
            }
            catch(Throwable throwable)
            {
                handleException(throwable);
            }
        return ivjRootPathLabel;
    }

    /**
     * Prints the stack trace to standard output and carries on; callers keep whatever state was
     * reached before the throw.
     */
    private void handleException(Throwable throwable)
    {
        throwable.printStackTrace(System.out);
    }

    public void homeDiretoryButton_ActionEvents()
    {
		try{
			String homePath = getHomeDirectory() ;
			// Assumes a drive-letter path, e.g. home "D:\reports" gives root "D:\"; selectDir then
			// rebuilds the tree on that drive again before selecting.
			String rootP = homePath.substring (0,1)+":"+File.separator;
			root = new File(rootP);
			createTree(root);
			selectDir(new File(getHomeDirectory()));
			// Resetting the size makes the dialog lay out the replaced explorer panel.
			if (ScopeInfo.getScopeInfo().isXVGADisplay())
				setSize(400, 455);
			else
				setSize(308, 350);
    	}
		catch (Throwable th) {System.out.println(this.getClass().getName()+".homeDiretoryButton_ActionEvents: "+th.getMessage()) ;th.printStackTrace();}

	}

    private void initConnections() throws Exception
    {
        // Every listener is the same IvjEventHandler, which tells the sources apart by identity.
        getOkayButton().addActionListener(ivjEventHandler);
        getCancelButton().addActionListener(ivjEventHandler);
        getnewDiretoryButton().addActionListener(ivjEventHandler);
        getHomeDiretoryButton().addActionListener(ivjEventHandler);
        getPathField().addActionListener(ivjEventHandler);
    }

    private void initialize()
    {
        try
        {
            // Modal, so showDirectoryChooser's setVisible call blocks until OK, Cancel or closing
            // disposes the dialog; 2 is DISPOSE_ON_CLOSE.
            setModal(true);
            setLocation(100,50);
            setName("DVIDirChooser");
            setDefaultCloseOperation(2);
            if (ScopeInfo.getScopeInfo().isXVGADisplay())
            setSize(400, 455);
			else
			setSize(308, 350);
            setTitle("Directory Chooser");
            setContentPane(getJDialogContentPane());
            initConnections();
        }
        catch(Throwable throwable)
        {
            handleException(throwable);
        }
        // The item listener is added only after this initial selection, so setting the starting
        // drive does not trigger a rebuild.
        getDriveBox().setSelectedItem(root.toString());
        getDriveBox().addItemListener(this);
        // The tree has to exist before setDirectory, because selectDir expands rows on aJTree.
        createTree(root);
        setDirectory (DefaultValues.DEFAULT_REPORT_DIRECTORY) ;
        repaint() ;
        if (ScopeInfo.getScopeInfo().isXVGADisplay()){
			setSize(400, 455);
			// Moves and rescales the components for XVGA after the default directory is selected.
			mapToXGA();
		}
		else
		setSize(308,350);
		setResizable (false);
    }

    public void itemStateChanged(ItemEvent event)
    {
        // 2 is ItemEvent.DESELECTED; a combo change sends a deselect for the old item and a select
        // for the new one, so only the select rebuilds the tree.
        if(event.getStateChange() == 2)
            return;
        try
        {
            root = new File((String)getDriveBox().getSelectedItem());
            createTree(root);
            if (ScopeInfo.getScopeInfo().isXVGADisplay()){
				// Resizing by one pixel and back makes the window lay out again so the replaced
				// tree panel appears.
				setSize(400, 456);
				setSize(400, 455);
			}
			else{
				setSize(308, 351);
				setSize(308, 350);
				}
           }
        catch(Throwable th)
        {
			System.out.println(this.getClass().getName()+".itemStateChanged: "+th.getMessage()) ;
			th.printStackTrace();
       	}

        // Runs even when the rebuild failed, so the field shows the newly picked drive root.
        getPathField().setText(getDriveBox().getSelectedItem().toString());
    }

    /**

     *

     * @param args java.lang.String[]

     */

    public static void main(String args[])
    {
        try
        {
            // Standalone launch of the dialog; the window listener does nothing, so closing relies
            // on the dispose-on-close setting.
            DVIDirChooser dirchooser = new DVIDirChooser();
            dirchooser.addWindowListener(new WindowAdapter()
                                         {
                                             public void windowClosing(WindowEvent windowevent)
                                             {
                                             }
                                         }
            );
            dirchooser.show();
            dirchooser.getInsets();
            dirchooser.setVisible(true);
        }
        catch(Throwable throwable)
        {
            System.err.println("Exception occurred in main() of javax.swing.JDialog");
            throwable.printStackTrace(System.out);
        }
    }

    public void newDiretoryButton_ActionEvents()
    {
		String response ;
		// Returns null when the user cancels the input box, which skips everything but the
		// repaint.
		response = JOptionPane.showInputDialog("Directory Name");
		if (response!= null) {
			try{
				// The new name is appended to the current field text, e.g. "C:\data" and "run1"
				// give "C:\data\run1"; the field text itself is not validated first.
				String str = getPathField().getText()+File.separator+response;
				File dir = new File(str);
				// Names of one character or fewer are rejected with the error message.
				if (response != null && response.length() > 1 )
				{
					if (dir.exists()){
						if (JOptionPane.showConfirmDialog(this,"This directory already exists,\n do you want to select it?","Report Generation", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION)
						{
							return ;
						}
                        // Rebuilding first lets setDirectory select the existing directory in a
                        // fresh tree; setDirectory also records it as the previous path.
                        createTree(root);
						setDirectory (str);
						if (ScopeInfo.getScopeInfo().isXVGADisplay()){
							setSize(400, 456);
							setSize(400, 455);
							}
						else{
							setSize(308, 351);
							setSize(308, 350);
							}
						}
						else {
							// mkdirs also creates missing parent directories; setDirectory selects
							// the path only if it now exists.
							dir.mkdirs();
							createTree(root);
							setDirectory (str);
 							if (ScopeInfo.getScopeInfo().isXVGADisplay()){
							setSize(400, 456);
							setSize(400, 455);
							}
						else{
							setSize(308, 351);
							setSize(308, 350);
							}
						}
				}
				else
                    JOptionPane.showMessageDialog(this,"Invalid Directory name","Report Generation", JOptionPane.ERROR_MESSAGE);

			}
			catch (Exception ev)
                {
                    JOptionPane.showMessageDialog(this,"Invalid Directory name","Report Generation", JOptionPane.ERROR_MESSAGE);
                }
		}
		// Runs on every outcome, including a cancelled input box.
		invalidate() ;
		repaint() ;
	}

    public void okayButton_ActionEvents()
    {
            try {
				 String String1 = getPathField().getText() ;
				 // Upper-cases the "x:\" drive prefix so it matches the combo items from
				 // File.listRoots. Text shorter than the root throws, is caught below, and
				 // the dialog stays open.
				 String drivePath = String1.substring(0,ROOT_LENGTH) ;
				 String path = String1.substring(ROOT_LENGTH) ;
				 drivePath = drivePath.toUpperCase() ;
				 String1 = drivePath+path ;
                // validateDir returns the same text only when the directory exists; otherwise it
                // rolls back and returns the previous path, so a mismatch keeps the dialog open.
                if (! String1.equals(validateDir(String1)) ) return ;
				firePropertyChange(SELECTED_DIR,null, String1);
    			dispose() ;
    			// Set in the same event handler as dispose, before the modal wait in
    			// showDirectoryChooser resumes and reads it.
    			cancelledORSelected = 1;
    		}
	     catch (Throwable th)
            {
        	System.out.println(this.getClass().getName()+".okayButton_ActionEvents: "+th.getMessage()) ;th.printStackTrace();
    	    }
    }

    /**
     * Enter in the path field applies the same drive-letter upper-casing as OK, then validates
     * only to update the tree or roll back; the result is not used and nothing is fired.
     */
    public void pathField_ActionEvents()
    {
		try{
				String String1 = getPathField().getText() ;
				 String drivePath = String1.substring(0,ROOT_LENGTH) ;
				 String path = String1.substring(ROOT_LENGTH) ;
				 drivePath = drivePath.toUpperCase() ;
				 String1 = drivePath+path ;
                validateDir(String1);
    			}
	     	   catch (Throwable th)
        	   {
        	    handleException(th);
    	   }
	}

    private void rollbackToPreviousDir()
    {
		File file = new File (previousSelectedPath);
		// Needs previousSelectedPath to hold at least a root-length path; shorter text throws out
		// of this method.
		String rpath = previousSelectedPath.substring (0,ROOT_LENGTH);
		root = new File (rpath);
		createTree(root);
        selectDir(file);
        getPathField().setText(previousSelectedPath);
        // createTree has already selected this drive, so setting it again here fires no further
        // rebuild.
        getDriveBox().setSelectedItem(rpath);
	}

    // Rebuilds the tree for the file's drive, expands it row by row down to the file and selects it
    private void selectDir(File file)
    {
		try{
			ArrayList a = new ArrayList();
			// The drive root is taken from the absolute path, e.g. "C:\a\b" gives "C:\", or "/"
			// where there are no drives.
			String s = file.getAbsolutePath().substring(0, ROOT_LENGTH);
			root = new File(s);
			createTree(root);
			JTree jtree = aJTree ;
			// A relative path (the default directories where there are no drives) would run out
			// of parents before reaching the root.
			file = file.getAbsoluteFile();
			a.add(file);
			// Collects the file and each parent up to the root, e.g. [C:\a\b, C:\a, C:\].
			while( !file.equals(root) )
            {
					file = file.getParentFile();
					a.add (file);
			}
			// A list of one means the file is the root itself, so nothing is expanded or selected.
			if( a.size()<=1 )
            {
					createTree(root);
					return ;
			}
			// After reversing, index 0 is the root and the last entry is the target.
			Collections.reverse(a);
			int i = 0 ;
			int k = 1;

			// The hidden root contributes no row, so the first level's row is just the child's
			// index among the root's directories.
			int i1 = i+getIndexOfChild((File)a.get(k-1),(File)a.get(k));
			jtree.expandRow(i1);
			k=2;
			for (; k < a.size()-1;k++){
				// Expanding a row inserts its children directly below it, so a child sits at the
				// parent's row plus its index plus one; this holds because every other node in the
				// fresh tree is still collapsed.
				i1 = i1+getIndexOfChild((File)a.get(k-1),(File)a.get(k))+1;
				jtree.expandRow(i1);
			}
			int row ;
			// Example: root dirs [a, b], b's dirs [x, y], target C:\b\y: b is row 1 and is
			// expanded, then y is row 1+1+1 = 3 (rows a, b, x, y). For a target directly under the
			// root, the row expanded above is the target.
			if (a.size()<=2)
                row = i1;
            else
                row = i1 +  getIndexOfChild((File)a.get(k-1),(File)a.get(k))+1;
			jtree.setSelectionRow (row);
			}
    		catch (Throwable th) {System.out.println(this.getClass().getName()+".selectDir: "+th.getMessage()) ;th.printStackTrace();}
	}

    public void setDirectory(String path)
    {
        // Null is ignored, and a path that does not exist changes neither the tree nor
        // previousSelectedPath.
        if (path == null) return ;
        File file ;
        try {
        file = new File(path);
        }
	    catch (Exception ev){return ;}
        if (file.exists()){
			selectDir(file);
			previousSelectedPath = path;
			}
	  }

    /**
     * Expected to be a drive-letter path, since the home button builds its root from the first
     * character.
     */
    public void setHomeDirectory(String dirHome)
    {
        homeDirectory = dirHome;
    }

    /**
     * Blocks until the modal dialog is disposed, then returns 1 after OK or 0 after Cancel.
     */
    public int showDirectoryChooser()
    {
        this.setVisible(true);
		return cancelledORSelected;
    }

 private String validateDir(String String1)
    {
		File file ;
		try{
		file = new File(String1);
		// Text of one character or less rolls back silently, with no message.
		if (String1 == null || String1.length() <= 1) {
			rollbackToPreviousDir ();
			return previousSelectedPath ;
		}
		// An existing path rebuilds the tree on its own drive, selects it and is returned
		// unchanged, which is what tells okayButton_ActionEvents to accept it.
		if (file.exists()){
			String s = String1.substring(0,ROOT_LENGTH);
			root = new File(s);
			createTree(root);
			selectDir(file);
 			if (ScopeInfo.getScopeInfo().isXVGADisplay()){
				setSize(400, 456);
				setSize(400, 455);
			}
			else
			{
				setSize(308, 351);
				setSize(308, 350);
			}
			return String1 ;
		}
		else {
			String msg = "This directory doesn't exist";
			// The message box is shown only on the event dispatch thread; from other threads the
			// message goes to standard output instead.
			if (SwingUtilities.isEventDispatchThread())
                JOptionPane.showMessageDialog(this,msg,"Report Generation", JOptionPane.ERROR_MESSAGE);
            else
                System.out.println(this.getClass().getName()+".validateDir: "+msg) ;
			rollbackToPreviousDir ();
			if (ScopeInfo.getScopeInfo().isXVGADisplay()){
					setSize(400, 456);
					setSize(400, 455);
				}
			else{
				setSize(308, 351);
				setSize(308, 350);
			}
			// Returning the previous path, not the input, signals rejection to the caller.
			return previousSelectedPath ;
		}
	} catch (Exception ev) {rollbackToPreviousDir ();return previousSelectedPath ;}
}

    /**
     * Moves the dialog and passes VGA-scale bounds to DisplaySizeMapper for each component;
     * several x values here differ from the setBounds calls in the getters, so moving a component
     * means editing both places.
     */
    private void mapToXGA()
    {
		DisplaySizeMapper displaysizemapper = DisplaySizeMapper.getDisplaySizeMapper();
			setLocation(160,65);
            displaysizemapper.mapBoundsVGAToRescalledModifiedXGA(getCancelButton(),145,280,75,30);
            displaysizemapper.mapBoundsVGAToRescalledModifiedXGA(getDirPathLabel(),18,220,112,17);
            displaysizemapper.mapBoundsVGAToRescalledModifiedXGA(getDriveBox(),65,10,100,23);
            displaysizemapper.mapBoundsVGAToRescalledModifiedXGA(getHomeDiretoryButton(),185,10,25,20);
            displaysizemapper.mapBoundsVGAToRescalledModifiedXGA(getnewDiretoryButton(),218, 10, 25, 20);
            displaysizemapper.mapBoundsVGAToRescalledModifiedXGA(getOkayButton(),41,280,75,30);
            displaysizemapper.mapBoundsVGAToRescalledModifiedXGA(getPathField(),17,240,273,20);
            displaysizemapper.mapBoundsVGAToRescalledModifiedXGA(getRootPathLabel(),18,12,100,17);

	}
}

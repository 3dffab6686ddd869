package de.fentemex.edvj.gui;

import de.fentemex.edvj.I18N;

import java.awt.Component;
import java.io.File;
import java.nio.file.Path;
import java.util.ResourceBundle;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.filechooser.FileSystemView;

import org.apache.commons.io.FilenameUtils;

/**
 * Extension of {@link JFileChooser} with further options and easier use.
 * 
 */
public class EFileChooser extends JFileChooser {
	private static final long serialVersionUID = 1L;
	private final ResourceBundle BUNDLE = I18N.getBundle();
	/**
	 * On by default: a name typed without an extension gets the first extension of the selected
	 * filter.
	 */
	private boolean appendSuffix = true;
	
	public EFileChooser() {
		super();
	}
	
	public EFileChooser(Path currentDirectory) {
		super(currentDirectory.toFile());
	}
	
	public EFileChooser(Path currentDirectory, FileSystemView fsv) {
		super(currentDirectory.toFile(), fsv);
	}
	
	public EFileChooser(FileSystemView fsv) {
		super(fsv);
	}
	
	
	/**
	 * Makes this the selected filter, so its first extension is the one appendSuffix adds.
	 */
	public void addDefaultFilter(String name, String... ext) {
		setFileFilter(new FileNameExtensionFilter(name, ext));
	}
	
	public void addFilter(String name, String... ext) {
		addChoosableFileFilter(new FileNameExtensionFilter(name, ext));
	}
	
	
	public boolean getAppendSuffix() {
		return appendSuffix;
	}
	
	public void setAppendSuffix(boolean appendSuffix) {
		this.appendSuffix = appendSuffix;
	}
	
	/**
	 * The {@code OPEN_DIALOG} variant. Lets the user choose a file to open.
	 * @param parent can be {@code null}
	 * @return the selected file or null if no file is selected
	 */
	public Path open(Component parent) {
		int answer = showOpenDialog(parent);
		if (answer != APPROVE_OPTION)
			return null;
		return getSelectedFile().toPath();
	}
	
	/**
	 * The {@code SAVE_DIALOG} variant. Lets the user choose a file to save to.
	 * @param parent can be {@code null}
	 * @return the selected file or null if no file is selected
	 */
	public Path save(Component parent) {
		int answer = showSaveDialog(parent);
		if (answer != APPROVE_OPTION)
			return null;
		return getSelectedFile().toPath();
	}
	
	
	@Override
	public void approveSelection(){
		File f = getSelectedFile();
		// Applies only to filters built by addFilter or addDefaultFilter; the "All files" filter
		// is not a FileNameExtensionFilter and adds nothing. A name like "report" becomes
		// "report.csv" when the filter's first extension is csv.
		if (appendSuffix && (getFileFilter() instanceof FileNameExtensionFilter) && FilenameUtils.getExtension(f.toString()).isEmpty()) {
			FileNameExtensionFilter filter = (FileNameExtensionFilter) getFileFilter();
		    f = new File(f.toString() + '.'+ filter.getExtensions()[0]);
		    // Stored back so that open and save return the name with its suffix.
		    setSelectedFile(f);
		}
	    // Returning without calling super keeps the dialog open so the user can pick again.
	    if(getDialogType() == OPEN_DIALOG && !f.exists()) {
	        EUtils.showErrorDialog(this, BUNDLE.getString("edvj.EFileChooser.messages.file_not_found"));
	        return;
	    }
	    // Only an explicit Yes overwrites; No or closing the prompt keeps the chooser open.
	    if(getDialogType() == SAVE_DIALOG && f.exists()) {
	        int answer = JOptionPane.showConfirmDialog(this, BUNDLE.getString("edvj.EFileChooser.messages.confirm_overwrite.text1")+" "+f.getName()+" "+BUNDLE.getString("edvj.EFileChooser.messages.confirm_overwrite.text2"), getDialogTitle(), JOptionPane.YES_NO_OPTION);
	        if (answer != JOptionPane.YES_OPTION)
	            return;
	    }
	    super.approveSelection();
	}
}

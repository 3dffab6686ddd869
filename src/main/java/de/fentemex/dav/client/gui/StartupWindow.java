/*
 * Lets the user create, import, export, delete and start local client profiles before the main
 * client runs. Each profile is a subdirectory of ~/.fentemex/dav/profiles holding a
 * config.properties. loadProfiles reads those directories into the combo box, and each action that
 * changes them reloads it. Import and export open a LocalClient on one profile, stream a ZIP
 * backup through Models, and shut the client down in a finally block. Closing the window exits the
 * JVM unless Start succeeded, because started is set before close() is called.
 */
package de.fentemex.dav.client.gui;

import de.fentemex.dav.client.BaseMain;
import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.client.LocalClient;
import de.fentemex.dav.client.LocalClientConfig;
import de.fentemex.dav.models.Models;
import de.fentemex.edvj.gui.EFileChooser;
import de.fentemex.edvj.gui.EFrame;
import de.fentemex.edvj.gui.EUtils;
import de.fentemex.edvj.gui.FormattedListCellRenderer;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.ResourceBundle;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

public class StartupWindow extends EFrame {

	private static final long serialVersionUID = 1L;
	private final ResourceBundle BUNDLE = ClientContext.getBundle();
	
	/**
	 * Root directory that holds one subdirectory per profile.
	 */
	private Path p_profiles;
	/**
	 * Read by the closed listener; set only after main.run returns without an exception.
	 */
	private boolean started;
	
	private JPanel panel;
	private JLabel lblProfile;
	private JComboBox<LocalProfile> cmbProfile;
	private JPanel panel_bottom;
	private JPanel panel_1;
	private JButton btnNew;
	private JButton btnDelete;
	private JButton btnExport;
	private JButton btnImport;
	private JPanel panel_2;
	private JButton btnStart;
	private JButton btnClose;
	
	@SuppressWarnings("unused")
	private StartupWindow() {
		initialize();		
	}
	
	public StartupWindow(BaseMain main) {
		p_profiles = Path.of(System.getProperty("user.home"), ".fentemex", "dav", "profiles");
		setTitle("FenteMex DAV");
		setPacking(true);
		initialize();
		
		// Closing the window any other way than a successful Start ends the application.
		addClosedListener(() -> {
			if(!started)
				System.exit(0);
		});
		
		cmbProfile.setRenderer(new FormattedListCellRenderer(obj -> obj == null ? "-" : ((LocalProfile) obj).config.getProfileName() ));
		cmbProfile.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				// Export, Delete and Start follow whether the combo box currently has a selection.
				boolean active = cmbProfile.getSelectedItem() != null;
				btnExport.setEnabled(active);
				btnDelete.setEnabled(active);
				btnStart.setEnabled(active);
			}
		});
		
		btnNew.addActionListener((ev) -> EUtils.catchWithDialog(this, () -> {
			// ask for name
			String name = JOptionPane.showInputDialog(
				this,
				BUNDLE.getString("StartupWindow.messages.input_name")
			);
			// A null name means the prompt was cancelled.
			if(name == null)
				return;
				
			// create path
			String pathname = name.replaceAll("[^A-Za-z0-9-_]", "_");
			
			// resolve path
			if(p_profiles.resolve(pathname).toFile().exists()) {
				// The name was reduced to letters, digits and a few symbols, e.g. "My Shop"
				// becomes "My_Shop". If that directory exists, the first free numeric suffix is
				// used: with My_Shop and My_Shop-1 taken, the result is My_Shop-2.
				int i = 1;
				while(p_profiles.resolve(pathname + "-" + i).toFile().exists()) i++;
				pathname = pathname + "-" + i;
			}
			
			// create directory
			Path p_profile = p_profiles.resolve(pathname);
			// createDirectories also creates the profiles root the first time a profile is made.
			Files.createDirectories(p_profile);
			
			// create config
			LocalClientConfig config = new LocalClientConfig();
			config.setProfileName(name);
			config.setLocalDb(Path.of("main.db"));
			config.setStoragePath(Path.of("storage"));
			config.write(p_profile.resolve("config.properties"));
			
			// reload profiles
			loadProfiles(p_profile);
		}));
		
		btnImport.addActionListener((ev) -> {
			EFileChooser dialog = new EFileChooser();
			dialog.setDialogTitle(BUNDLE.getString("generic.button.import"));
			dialog.addDefaultFilter("ZIP archive", "zip");
			Path inputPath = dialog.open(this);
			// A null path means the file chooser was cancelled.
			if(inputPath == null)
				return;
			
			// ask for name
			String initialName = FilenameUtils.removeExtension(inputPath.getFileName().toString());
			String profileName = JOptionPane.showInputDialog(
				this,
				BUNDLE.getString("StartupWindow.messages.input_name"),
				initialName
			);
			if(profileName == null)
				return;
				
			// create path
			String pathname = profileName.replaceAll("[^A-Za-z0-9-_]", "_");
			
			// resolve path
			if(p_profiles.resolve(pathname).toFile().exists()) {
				int i = 1;
				while(p_profiles.resolve(pathname + "-" + i).toFile().exists()) i++;
				pathname = pathname + "-" + i;
			}
			Path p_profile = p_profiles.resolve(pathname);
			
			// The directory is created inside this try, so if config writing, client start or the
			// import fails, the catch removes the partly built profile.
			try {
				// import in background
				EUtils.blocking(this, blocking -> {
					// create directory
					Files.createDirectories(p_profile);
					
					// create config
					LocalClientConfig config = new LocalClientConfig();
					config.setProfileName(profileName);
					config.setLocalDb(Path.of("main.db"));
					config.setStoragePath(Path.of("storage"));
					config.write(p_profile.resolve("config.properties"));
					
					// A client is opened on the new profile to obtain the database context and
					// storage path the import writes into.
					LocalClient client = LocalClient.fromConfig(
						main.getVersion(),
						main.getModelExtensions(),
						ClientContext.getBundle(),
						config,
						p_profile
					);
					try(FileInputStream input = new FileInputStream(inputPath.toFile())) {
						Models.importBackup(client.getDSLContext(), client.getStoragePath(), input);						
					}
					finally {
						// The client is shut down even when the import throws, before the catch
						// deletes its directory.
						client.shutdown();						
					}
				});
				
				// reload profiles
				loadProfiles(p_profile);			
			}
			catch(Exception ex) {
				ex.printStackTrace();
				EUtils.showErrorDialog(this, ex);
				
				// delete import directory
				EUtils.blockingCatchWithDialog(this, blocking -> {
					FileUtils.deleteDirectory(p_profile.toFile());
				});
			}
			
		});
		
		btnExport.addActionListener((ev) -> {
			// Export is enabled only while a profile is selected, so profile is expected to be
			// non-null here.
			LocalProfile profile = (LocalProfile) cmbProfile.getSelectedItem();
			
			EFileChooser dialog = new EFileChooser();
			dialog.setDialogTitle(BUNDLE.getString("generic.button.export"));
			dialog.addDefaultFilter("ZIP archive", "zip");
			// Suggests the sanitized profile name plus ".zip" as the target file.
			dialog.setSelectedFile(
				Path.of(profile.config.getProfileName().replaceAll("[^A-Za-z0-9-_]", "_") + ".zip").toFile()
			);
			Path path = dialog.save(this);
			if(path == null)
				return;
			
			// export in background
			EUtils.blockingCatchWithDialog(this, blocking -> {
				LocalClient client = LocalClient.fromConfig(
					main.getVersion(),
					main.getModelExtensions(),
					ClientContext.getBundle(),
					profile.config,
					profile.path
				);
				try(FileOutputStream output = new FileOutputStream(path.toFile())) {
					Models.exportBackup(client.getDSLContext(), client.getStoragePath(), output);						
				}
				finally {
					client.shutdown();						
				}
			});
		});
		
		btnDelete.addActionListener((ev) -> {
			// ask for confirmation
			LocalProfile profile = (LocalProfile) cmbProfile.getSelectedItem();
			int answer = JOptionPane.showConfirmDialog(
				this,
				BUNDLE.getString("StartupWindow.messages.delete_confirm.text1") + "\n\n" +
				"    " + profile.config.getProfileName() + "\n\n" +
				BUNDLE.getString("StartupWindow.messages.delete_confirm.text2"),
				getTitle(),
				JOptionPane.YES_NO_OPTION
			);
			// Any answer other than Yes aborts the deletion.
			if(answer != JOptionPane.YES_OPTION)
				return;
				
			// delete
			EUtils.catchWithDialog(this, () -> {
				EUtils.blocking(this, blocking -> {
					// Removes the whole profile directory recursively on a background task.
					FileUtils.deleteDirectory(profile.path.toFile());
				});
				loadProfiles();
			});
		});
		
		btnStart.addActionListener((ev) -> {
			// get selected profile
			LocalProfile profile = (LocalProfile) cmbProfile.getSelectedItem();
			
			// start in background
			EUtils.catchWithDialog(this, () -> {
				EUtils.blocking(this, blocking -> {
					// The main client starts on a background task; if it throws, the dialog shows
					// the error, started stays false and this window stays open.
					main.run(profile.config, profile.path);
				});
				
				started = true;
				close();
			});
		});
		
		btnClose.addActionListener((ev) -> close());
		
		// load profiles
		EUtils.catchWithDialog(this, () -> loadProfiles());
	}

	/**
	 * Reloads without choosing a profile to preselect.
	 */
	private void loadProfiles() throws Exception {
		loadProfiles(null);
	}
	
	/**
	 * select is the directory of a profile to select after reloading; with null or no match, the
	 * combo box keeps its default selection of the first added item.
	 */
	private void loadProfiles(Path select) throws Exception {
		// load profiles in background
		List<LocalProfile> profiles = EUtils.blocking(this, blocking -> {
			// The directory scan runs on a background task while this window is blocked.
			return LocalProfile.loadProfiles(p_profiles);
		});
		
		// build profile list
		cmbProfile.removeAllItems();
		for(LocalProfile p : profiles) {
			cmbProfile.addItem(p);
			if(p.path.equals(select))
				cmbProfile.setSelectedItem(p);
		}
		// Buttons are enabled from whether any profile exists, after removeAllItems and addItem
		// have fired their item events.
		btnDelete.setEnabled(!profiles.isEmpty());
		btnExport.setEnabled(!profiles.isEmpty());
		btnStart.setEnabled(!profiles.isEmpty());
	}
	
	private void initialize() {
		setLayout(new BorderLayout(0, 0));
		
		panel = new JPanel();
		add(panel, BorderLayout.CENTER);
		// Four columns, the second starting at 240px and taking extra width for the profile combo
		// box.
		panel.setLayout(new MigLayout("", "[][240px,grow][][]", "[][][]"));
		
		lblProfile = new JLabel(BUNDLE.getString("StartupWindow.label.profile") + ":");
		panel.add(lblProfile, "cell 0 0,alignx trailing");
		
		cmbProfile = new JComboBox<LocalProfile>();
		panel.add(cmbProfile, "flowx,cell 1 0,growx");
		
		btnNew = new JButton(BUNDLE.getString("generic.button.new"));
		panel.add(btnNew, "cell 2 0,growx");
		
		btnImport = new JButton(BUNDLE.getString("generic.button.import"));
		panel.add(btnImport, "cell 3 0,growx");
		
		btnExport = new JButton(BUNDLE.getString("generic.button.export"));
		// Export and Delete each span all four columns, on rows 1 and 2.
		panel.add(btnExport, "cell 0 1 4 1,growx");
		
		btnDelete = new JButton(BUNDLE.getString("generic.button.delete"));
		panel.add(btnDelete, "cell 0 2 4 1,growx");
		
		panel_bottom = new JPanel();
		add(panel_bottom, BorderLayout.SOUTH);
		panel_bottom.setLayout(new BorderLayout(0, 0));
		
		panel_1 = new JPanel();
		panel_bottom.add(panel_1, BorderLayout.WEST);
		
		panel_2 = new JPanel();
		panel_bottom.add(panel_2, BorderLayout.EAST);
		
		btnStart = new JButton(BUNDLE.getString("generic.button.start"));
		panel_2.add(btnStart);
		
		btnClose = new JButton(BUNDLE.getString("generic.button.close"));
		panel_2.add(btnClose);
	}

	/**
	 * Pairs a profile directory with the config parsed from its config.properties; the constructor
	 * throws if that file cannot be loaded.
	 */
	private static class LocalProfile {
		
		public Path path;
		public Path configFile;
		public LocalClientConfig config;
		
		public LocalProfile(Path path) throws Exception {
			this.path = path;
			this.configFile = path.resolve("config.properties");
			this.config = LocalClientConfig.fromFile(configFile);
		}
		
		/**
		 * Lists only the immediate children of path. Plain files and directories whose config
		 * fails to load are skipped after printing the stack trace. A missing or unreadable root
		 * gives an empty list.
		 */
		public static List<LocalProfile> loadProfiles(Path path) {
			try(Stream<Path> files = Files.list(path)) {
				return files
					.map(f -> {
						if(Files.isDirectory(f))
							try {
								return new LocalProfile(f);
							} catch(Exception ex) {
								ex.printStackTrace();
							}
						return null;
					})
					.filter(p -> p != null)
					.collect(Collectors.toList());
			} catch(IOException ex) {
				return List.of();
			}
		}
		
	}
	
}

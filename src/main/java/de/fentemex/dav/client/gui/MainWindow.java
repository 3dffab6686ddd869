/*
 * Builds the client's main frame: a top bar whose CardLayout shows the connection or login state,
 * above a tabbed area of navigator tabs. Opening the window starts the connection off the event
 * thread, and the results are posted back with invokeLater; any failure other than a version
 * mismatch leads to a timed retry. refresh() reads the context's login to pick the card, then
 * refreshes every MainRoot. Tabs and roots are kept in step: the last tab is always a "+"
 * placeholder, selecting it creates a new tab, and each tab's close button drops its root. Exit or
 * closing the window logs out, shuts the client down and ends the process.
 */
package de.fentemex.dav.client.gui;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.client.VersionException;
import de.fentemex.dav.models.User;
import de.fentemex.dav.requests.GetSettings;
import de.fentemex.edvj.VersionInfo;
import de.fentemex.edvj.gui.EFrame;
import de.fentemex.edvj.gui.ENavigatorPane;
import de.fentemex.edvj.gui.EUtils;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import net.miginfocom.swing.MigLayout;

public class MainWindow extends EFrame {

	private static final long serialVersionUID = 1L;

	private final ResourceBundle BUNDLE = ClientContext.getBundle();

	private ClientContext ctx;
	/**
	 * Kept unchanged so that tryConnect can append the company name to it, rather than to a title
	 * that was already extended.
	 */
	private String base_title;
	/**
	 * Holds one MainRoot per open navigator tab, in the order the tabs were created; refresh() and
	 * resetTabs() walk it.
	 */
	private List<MainRoot> roots;

	private JMenuBar menuBar;
	private JMenu mnuFile;
	private JMenuItem mnuFileExit;
	private JMenu mnuHelp;
	private JMenuItem mnuHelpHelp;
	private JMenuItem mnuHelpInfo;
	private JPanel panel_top;
	private JPanel panel_top_connecting;
	private JLabel lblConnecting;
	private JPanel panel_top_error;
	private JLabel lblError;
	private JPanel panel_top_error_version;
	private JLabel lblErrorVersion;
	private JPanel panel_top_connected;
	private JButton btnLogin;
	private JPanel panel_top_logged_in;
	private JLabel lblPath;
	private JLabel lblLogin;
	private JButton btnLogout;
	private JTabbedPane tabbedPane;

	/**
	 * Create the frame.
	 */
	public MainWindow(ClientContext ctx) {

		// Init context and variables
		this.ctx = ctx;
		base_title = ctx.getVersion().getTitle();
		roots = new ArrayList<>();

		// Build window
		setTitle(base_title);
		setWindowSize(1280, 720);
		setWindowMinSize(800, 600);
		setMaximized(true);
		// Must run before the listeners are installed, because it creates btnLogin, btnLogout,
		// tabbedPane and panel_top.
		initialize();
		menuBar = new JMenuBar();
		setMenuBar(menuBar);

		mnuFile = new JMenu(BUNDLE.getString("generic.menu.file"));
		menuBar.add(mnuFile);
		mnuFileExit = new JMenuItem(BUNDLE.getString("generic.menu.file.exit"));
		mnuFileExit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, ActionEvent.ALT_MASK));
		mnuFile.add(mnuFileExit);

		mnuHelp = new JMenu(BUNDLE.getString("MainWindow.menu.help"));
		menuBar.add(mnuHelp);
		mnuHelpHelp = new JMenuItem(BUNDLE.getString("MainWindow.menu.help.help"));
		mnuHelpHelp.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
		mnuHelp.add(mnuHelpHelp);
		mnuHelp.addSeparator();
		mnuHelpInfo = new JMenuItem(BUNDLE.getString("MainWindow.menu.help.info"));
		mnuHelp.add(mnuHelpInfo);

		// Install listeners
		addOpenListener(() -> tryConnect());
		addClosedListener(() -> exit());
		mnuFileExit.addActionListener(e -> exit());
		mnuHelpHelp.addActionListener(e -> {
		});
		mnuHelpInfo.addActionListener(e -> {
			VersionInfo version = ctx.getVersion();
			JOptionPane.showMessageDialog(this, version.getTitle() + " v" + version.getVersion(), "Info", JOptionPane.INFORMATION_MESSAGE);
		});
		// The refresh afterwards shows the card that matches ctx.getLogin() once the dialog has
		// returned.
		btnLogin.addActionListener(e -> {
			new LoginDialog(ctx).inputDialog(this);
			refresh();
		});
		btnLogout.addActionListener(e -> {
			// resetTabs closes every root and leaves only "+", so a later login starts with fresh
			// tabs.
			EUtils.blockingCatchWithDialog(this, blocking -> ctx.logout());
			resetTabs();
			refresh();
		});
		tabbedPane.addChangeListener(ev -> {
			if (tabbedPane.getTabCount() == 0) {
				// The count is zero only while resetTabs has removed all tabs and has not yet
				// re-added "+".
				return; // No tabs yet
			}
			if (tabbedPane.getSelectedIndex() == tabbedPane.getTabCount() - 1) {
				// Select +-Tab: Creating new tab.
				newTab();
			}
			// Also runs when "+" is selected, and updatePath then clears the label.
			updatePath();
		});

		// Installs the "+" tab before refresh() counts tabs; at this point no login is expected,
		// so the "connected" card is shown.
		resetTabs();
		refresh();
	}

	private void tryConnect() {
		CardLayout card = ((CardLayout) panel_top.getLayout());
		card.show(panel_top, "connecting");
		// connect() and the settings query run on this thread so the window stays responsive; all
		// Swing changes are posted back to the event thread.
		new Thread(() -> {
			try {
				ctx.getClient().connect();
				Properties settings = ctx.query(new GetSettings());
				SwingUtilities.invokeLater(() -> {
					setTitle(base_title + " - " + settings.getProperty("company.name"));
					refresh();
				});
			} catch (VersionException ex) {
				ex.printStackTrace();
				SwingUtilities.invokeLater(() -> {
					// A version mismatch shows its own card and schedules no retry.
					card.show(panel_top, "error_version");
				});
			} catch (Exception ex) {
				ex.printStackTrace();
				SwingUtilities.invokeLater(() -> {
					scheduleReconnect();
				});
			}
		}).start();
	}

	private void scheduleReconnect() {
		// Show the error and retry the connection once after 10 seconds
		CardLayout card = ((CardLayout) panel_top.getLayout());
		card.show(panel_top, "error");
		// The timer fires on the event thread. A failed retry comes back here, so retries repeat
		// every 10 s until a connect succeeds or a VersionException stops them.
		Timer timer = new Timer(10000, e -> tryConnect());
		timer.setRepeats(false);
		timer.start();
	}

	private void exit() {
		// A logout failure is swallowed so that shutdown and System.exit still run.
		EUtils.catchSilently(() -> ctx.logout());
		ctx.getClient().shutdown();
		System.exit(0);
	}

	public void refresh() {
		CardLayout card = ((CardLayout) panel_top.getLayout());
		User login = ctx.getLogin();
		if (login == null) {
			card.show(panel_top, "connected");
		} else {
			card.show(panel_top, "logged_in");
			lblLogin.setText("<html>" + BUNDLE.getString("MainWindow.label.loggedInAs") + " <b>" + login.getName() + " (" + login.getUsername()
					+ ")</b></html>");
			// Only "+" is present, so a first navigator tab is opened after login.
			if (tabbedPane.getTabCount() - 1 == 0) {
				newTab();
			}
			btnLogout.setEnabled(!ctx.isSingleUser()); // Cannot logout in SingleUser-Mode!
		}
		for (MainRoot root : roots) {
			root.refresh();
		}
	}

	private void resetTabs() {
		for (MainRoot r : roots) {
			r.close(false);
		}
		roots.clear();
		tabbedPane.removeAll();
		tabbedPane.add("+", new JPanel());
	}

	private void newTab() {

		ENavigatorPane navPane = new ENavigatorPane(); // The navigation
		MainRoot root = new MainRoot(ctx);
		root.openPage(navPane);
		roots.add(root);

		// Find place for tab (the last but one)
		int idx = tabbedPane.getTabCount() - 1;
		// Clears the selection so that "+" is not the selected tab while the new tab is inserted
		// ahead of it; the new tab is then selected explicitly.
		tabbedPane.setSelectedIndex(-1);
		// Install the tab
		tabbedPane.insertTab(root.getTitle(), null, navPane, null, idx);
		tabbedPane.setSelectedIndex(idx);

		// Add a custom component to add a "x"
		JPanel panel = new JPanel(new FlowLayout());
		JLabel lblTitle = new JLabel(root.getTitle());
		panel.add(lblTitle);
		JButton btnClose = new JButton("X");
		btnClose.addActionListener(ev -> {
			roots.remove(root); // Remove it from the update list
			root.close(false);
			int selfIdx = tabbedPane.indexOfComponent(navPane);
			// If the tab being closed is selected and sits right before "+", removing it would
			// move the selection onto "+" and open a new tab. Selecting the left neighbour first
			// avoids that: with [A, B, +] and B selected, selfIdx is 1, so A is selected before B
			// goes.
			if (selfIdx == tabbedPane.getSelectedIndex() && selfIdx == tabbedPane.getTabCount() - 2) {
				tabbedPane.setSelectedIndex(selfIdx - 1);
			}
			tabbedPane.removeTabAt(selfIdx);
		});
		panel.add(btnClose);
		tabbedPane.setTabComponentAt(idx, panel);

		// When the title of the navigator page changes, we have to change the tab also.
		navPane.addChangeListener(() -> {
			// Update the tab title
			int idx2 = tabbedPane.indexOfComponent(navPane);
			tabbedPane.setTitleAt(idx2, navPane.getTitle());
			lblTitle.setText(navPane.getTitle());
			updatePath();
		});
	}

	private void updatePath() {

		if (tabbedPane.getSelectedIndex() == tabbedPane.getTabCount() - 1) {
			lblPath.setText(""); // For create-page: shortcut
			return;
		}

		// Get current tab
		ENavigatorPane selected = (ENavigatorPane) tabbedPane.getSelectedComponent();
		if (selected == null) {
			return;
		}
		// Joins the page titles of the navigator path, for example "Home" and "Customers" into
		// "Home > Customers".
		lblPath.setText(selected.getPath().stream().map(p -> p.getTitle()).collect(Collectors.joining(" > ")));
	}

	private void initialize() {

		setLayout(new BorderLayout(0, 0));

		// These names, together with the literal "error_version", must match the strings that
		// tryConnect, scheduleReconnect and refresh pass to card.show.
		final String card_connecting = "connecting";
		final String card_error = "error";
		final String card_connected = "connected";
		final String card_logged_in = "logged_in";

		panel_top = new JPanel();
		add(panel_top, BorderLayout.NORTH);
		panel_top.setBackground(new Color(211, 211, 211));
		panel_top.setLayout(new CardLayout(0, 0));

		panel_top_connecting = new JPanel();
		panel_top_connecting.setBackground(new Color(211, 211, 211));
		panel_top.add(panel_top_connecting, card_connecting);
		panel_top_connecting.setLayout(new BorderLayout(0, 0));

		lblConnecting = new JLabel(BUNDLE.getString("MainWindow.label.connecting"));
		lblConnecting.setHorizontalAlignment(SwingConstants.CENTER);
		panel_top_connecting.add(lblConnecting);

		panel_top_error = new JPanel();
		panel_top_error.setBackground(new Color(211, 211, 211));
		panel_top.add(panel_top_error, card_error);
		panel_top_error.setLayout(new BorderLayout(0, 0));

		lblError = new JLabel(BUNDLE.getString("MainWindow.label.error"));
		lblError.setHorizontalAlignment(SwingConstants.CENTER);
		panel_top_error.add(lblError);

		panel_top_error_version = new JPanel();
		panel_top_error_version.setBackground(new Color(211, 211, 211));
		panel_top.add(panel_top_error_version, "error_version");
		panel_top_error_version.setLayout(new BorderLayout(0, 0));

		lblErrorVersion = new JLabel(BUNDLE.getString("MainWindow.label.error_version"));
		lblErrorVersion.setHorizontalAlignment(SwingConstants.CENTER);
		panel_top_error_version.add(lblErrorVersion, BorderLayout.CENTER);

		panel_top_connected = new JPanel();
		FlowLayout flowLayoutConnected = (FlowLayout) panel_top_connected.getLayout();
		flowLayoutConnected.setAlignment(FlowLayout.RIGHT);
		panel_top_connected.setBackground(new Color(211, 211, 211));
		panel_top.add(panel_top_connected, card_connected);

		btnLogin = new JButton(BUNDLE.getString("MainWindow.button.login"));
		panel_top_connected.add(btnLogin);

		panel_top_logged_in = new JPanel();
		panel_top_logged_in.setBackground(new Color(211, 211, 211));
		panel_top.add(panel_top_logged_in, card_logged_in);
		// Column 1 grows and stays empty, which pushes the login label and logout button to the
		// right edge while the path stays at the left.
		panel_top_logged_in.setLayout(new MigLayout("", "[][grow][][]", "[25px]"));

		lblPath = new JLabel("Path");
		lblPath.setFont(new Font("Dialog", Font.BOLD, 12));
		panel_top_logged_in.add(lblPath, "cell 0 0");

		lblLogin = new JLabel("Login");
		panel_top_logged_in.add(lblLogin, "cell 2 0,aligny center");

		btnLogout = new JButton(BUNDLE.getString("MainWindow.button.logout"));
		panel_top_logged_in.add(btnLogout, "cell 3 0,aligny center");

		tabbedPane = new JTabbedPane();
		tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
		tabbedPane.setFocusable(false);
		add(tabbedPane);
	}
}

/*
 * Provides a Swing form for viewing and editing a role's name and its permission paths.
 * displayObject shows the permissions one path per line and sets the editable state from the
 * user's update permission. parseObject reads each text line back as one path into a new
 * AttributeSet, then validates the copied role.
 */
package de.fentemex.dav.client.gui;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.models.Role;
import de.fentemex.edvj.data.AttributeSet;
import de.fentemex.edvj.gui.DefaultDataEditDialog;
import de.fentemex.edvj.gui.ETextArea;
import de.fentemex.edvj.gui.ETextField;

import java.util.ResourceBundle;
import java.util.stream.Collectors;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import net.miginfocom.swing.MigLayout;

public class EditRoleDialog extends DefaultDataEditDialog<Role>  {
	
	private static final long serialVersionUID = 1L;
	
	private final ResourceBundle BUNDLE=ClientContext.getBundle();
	
	private ClientContext ctx;

	private JScrollPane scrollPane;
	private ETextArea txtPermissions;
	private ETextField txtName;
	private JLabel lblName;
	private JLabel lblPermissions;
	
	private EditRoleDialog() {
		initialize();
	}
	
	public EditRoleDialog(ClientContext ctx, Role role) {
		this(ctx,role,null);
	}
	
	/**
	 * Builds the layout first so the two fields exist before they are registered as editable.
	 */
	public EditRoleDialog(ClientContext ctx, Role role, Role placeholder) {
		super(Role.MODEL,ctx,role,placeholder);
		this.ctx=ctx;
		initialize();
		
		addEditable(txtName);
		addEditable(txtPermissions);

	}

	@Override
	protected void displayObject(Role obj) {
		if(obj.getId()==null) {
			setTitle(BUNDLE.getString("Role")+" - "+BUNDLE.getString("generic.title.new"));
		}
		else {
			setTitle(BUNDLE.getString("Role")+" - "+obj.getName());
		}
		
		txtName.setText(obj.getName());
		
		// Joins every permission path with newlines, the same format parseObject splits on.
		txtPermissions.setText(obj.getPermissions().getAllPaths().stream().collect(Collectors.joining("\n")));
		
		// Editing is allowed only with the permission "<model name>.update".
		setEditable(ctx.getPermissions().contains(Role.MODEL.getName()+".update"));
	}

	@Override
	protected Role parseObject(Role old) throws Exception {
		Role obj=new Role(old);
		
		obj.setName(txtName.getText());
		
		AttributeSet permissions=new AttributeSet();
		// Each line, as typed, becomes one entry of the new permission set, so removing a line
		// drops that permission.
		txtPermissions.getText().lines().forEach((l) -> permissions.insert(l));
		obj.setPermissions(permissions);

		obj.validate();
		
		return obj;
	}

	private void initialize() {
		rootPanel.setLayout(new MigLayout("", "[][grow]", "[][grow]"));
		
		lblName = new JLabel(BUNDLE.getString("Role.NAME")+":");
		rootPanel.add(lblName, "cell 0 0,alignx trailing,aligny center");
		
		txtName = new ETextField();
		rootPanel.add(txtName, "cell 1 0,growx");
		txtName.setColumns(10);
		
		lblPermissions = new JLabel(BUNDLE.getString("Role.PERMISSIONS")+":");
		rootPanel.add(lblPermissions, "cell 0 1,alignx trailing,aligny top");
		
		scrollPane = new JScrollPane();
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		rootPanel.add(scrollPane, "cell 1 1,grow");
		
		txtPermissions = new ETextArea();
		txtPermissions.setLineWrap(true);
		txtPermissions.setWrapStyleWord(true);
		scrollPane.setViewportView(txtPermissions);
		
	}

}

/*
 * Shows and edits one task record through DefaultDataEditDialog, with read-only id, owner,
 * creation and completion fields around an editable title, due time and text. displayObject first
 * loads the owning user with a blocking Select and keeps it in the user field. parseObject later
 * writes that user's id into a copy of the task, so it depends on displayObject having run. New
 * tasks, recognised by a null id, get placeholder texts and a disabled attachments button, since
 * attachments are looked up by the task's id.
 */
package de.fentemex.dav.client.gui;

import com.github.lgooddatepicker.components.DateTimePicker;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.models.Task;
import de.fentemex.dav.models.User;
import de.fentemex.dav.models.types.AttachmentObjectType;
import de.fentemex.edvj.I18N;
import de.fentemex.edvj.gui.DefaultDataEditDialog;
import de.fentemex.edvj.gui.ETextArea;
import de.fentemex.edvj.gui.ETextField;
import de.fentemex.edvj.gui.EUtils;
import de.fentemex.edvj.query.Select;

import java.awt.FlowLayout;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import net.miginfocom.swing.MigLayout;

public class EditTaskDialog extends DefaultDataEditDialog<Task> {

	private static final long serialVersionUID = 1L;
	
	private final ResourceBundle BUNDLE = ClientContext.getBundle();
	private ClientContext ctx;
	/**
	 * Set by displayObject and read by parseObject; it stays null until a task has been displayed.
	 */
	private User user;

	private JLabel lblId;
	private ETextField txtId;
	private JLabel lblUserId;
	private ETextField txtUserId;
	private JLabel lblCreatedAt;
	private ETextField txtCreatedAt;
	private JLabel lblTitle;
	private ETextField txtTitle;
	private JLabel lblDueAt;
	private DateTimePicker txtDueAt;
	private JLabel lblText;
	private JScrollPane scrollPane;
	private ETextArea textArea;
	private JLabel lblCompletedAt;
	private ETextField txtCompletedAt;
	private JButton btnAttachments;

	/**
	 * Builds the widgets only, with no context or task; being private, it can be called only from
	 * inside this class.
	 */
	private EditTaskDialog() {
		initialize();
	}
	
	public EditTaskDialog(ClientContext ctx, Task task) {
		// Delegates with a null placeholder.
		this(ctx, task, null);
	}

	/**
	 * Create the dialog.
	 */
	public EditTaskDialog(ClientContext ctx, Task task, Task placeholder) {
		super(Task.MODEL, ctx, task, placeholder);
		this.ctx = ctx;

		setTitle(BUNDLE.getString("Task"));
		setWindowSize(480, 400);
		
		initialize();

		
		addEditable(txtTitle);
		addEditable(txtDueAt);
		addEditable(textArea);

		// The task id is read when the button is clicked, not when the listener is added, so it
		// reflects the object shown at that moment.
		btnAttachments.addActionListener((e) -> new ShowAttachmentsDialog(ctx, getTitle(), AttachmentObjectType.TASK, getObject().getId()).openInnerModal(this));
	}
	
	@Override
	public void displayObject(Task obj) throws Exception {
		// The owner is fetched before any field is filled, because the user's name is shown and
		// its id is needed later by parseObject.
		EUtils.blocking(this, (blocking) -> {
			user = (User) ctx.query(new Select(User.MODEL, User.COL_ID.with(obj.getUserId())));
		});
		
		// A null id marks a task not yet stored, so id and creation time are shown as generated
		// and attachments, which need an id, are disabled.
		if (obj.getId() == null) {
			setTitle(BUNDLE.getString("Task") + " " + BUNDLE.getString("generic.title.new"));
			txtId.setText(BUNDLE.getString("generic.text.generated"));
			txtCreatedAt.setText(BUNDLE.getString("generic.text.generated"));
			btnAttachments.setEnabled(false);
		} else {
			setTitle(BUNDLE.getString("Task") + " #" + obj.getId());
			txtId.setText(obj.getId().toString());
			txtCreatedAt.setText(I18N.formatDateTime(obj.getCreatedAt()));
			btnAttachments.setEnabled(true);
		}
		
		txtUserId.setText(user.getName());
		txtTitle.setText(obj.getTitle());
		// The permissive setter accepts a null due time and then clears the picker.
		txtDueAt.setDateTimePermissive(obj.getDueAt());
		textArea.setText(obj.getText());
		// "-" is passed for the case of a task with no completion time.
		txtCompletedAt.setText(I18N.formatDateTime(obj.getCompletedAt(), "-"));
		
		// The title, due time and text become editable only with the task model's name plus
		// ".update" in the user's permissions.
		setEditable(ctx.getPermissions().contains(Task.MODEL.getName() + ".update"));
	}
	
	@Override
	public Task parseObject(Task old) throws Exception {
		// Only owner, title, due time and text are set below; every other field keeps what the
		// copy constructor took from old.
		Task obj = new Task(old);
		
		obj.setUserId(user.getId());
		obj.setTitle(txtTitle.getText());
		// getDateTimeStrict returns null unless both a date and a time are chosen, so a date
		// without a time saves no due time.
		obj.setDueAt(txtDueAt.getDateTimeStrict());
		obj.setText(textArea.getText());

		return obj;
	}

	private void initialize() {
		{
			FlowLayout flowLayout = (FlowLayout) bottomPanel.getLayout();
			flowLayout.setAlignment(FlowLayout.LEFT);
		}
		{
			// Row 5 grows so the text area takes any spare height.
			rootPanel.setLayout(new MigLayout("", "[][grow]", "[][][][][][grow][]"));
			{
				lblId = new JLabel(BUNDLE.getString("Task.ID") + ":");
				rootPanel.add(lblId, "cell 0 0,alignx trailing");
			}
			{
				txtId = new ETextField();
				txtId.setEditable(false);
				rootPanel.add(txtId, "cell 1 0,growx");
				txtId.setColumns(10);
			}
			{
				lblUserId = new JLabel(BUNDLE.getString("Task.USER_ID") + ":");
				rootPanel.add(lblUserId, "cell 0 1,alignx trailing");
			}
			{
				txtUserId = new ETextField();
				txtUserId.setEditable(false);
				rootPanel.add(txtUserId, "cell 1 1,growx");
				txtUserId.setColumns(10);
			}
			{
				lblCreatedAt = new JLabel(BUNDLE.getString("Task.CREATED_AT") + ":");
				rootPanel.add(lblCreatedAt, "cell 0 2,alignx trailing");
			}
			{
				txtCreatedAt = new ETextField();
				txtCreatedAt.setEditable(false);
				rootPanel.add(txtCreatedAt, "cell 1 2,growx");
				txtCreatedAt.setColumns(10);
			}
			{
				lblTitle = new JLabel(BUNDLE.getString("Task.TITLE") + ":");
				rootPanel.add(lblTitle, "cell 0 3,alignx trailing");
			}
			{
				txtTitle = new ETextField();
				rootPanel.add(txtTitle, "cell 1 3,growx");
				txtTitle.setColumns(10);
			}
			{
				lblDueAt = new JLabel(BUNDLE.getString("Task.DUE_AT") + ":");
				rootPanel.add(lblDueAt, "cell 0 4,alignx trailing");
			}
			{
				txtDueAt = new DateTimePicker();
				rootPanel.add(txtDueAt, "cell 1 4,growx");
			}
			{
				lblText = new JLabel(BUNDLE.getString("Task.TEXT") + ":");
				rootPanel.add(lblText, "cell 0 5,alignx trailing,aligny top");
			}
			{
				scrollPane = new JScrollPane();
				rootPanel.add(scrollPane, "cell 1 5,grow");
				{
					textArea = new ETextArea();
					scrollPane.setViewportView(textArea);
				}
			}
			{
				lblCompletedAt = new JLabel(BUNDLE.getString("Task.COMPLETED_AT") + ":");
				rootPanel.add(lblCompletedAt, "cell 0 6,alignx trailing");
			}
			{
				txtCompletedAt = new ETextField();
				rootPanel.add(txtCompletedAt, "cell 1 6,growx");
				txtCompletedAt.setColumns(10);
				txtCompletedAt.setEditable(false);
			}
			{
				btnAttachments = new JButton(BUNDLE.getString("Attachments"));
				bottomPanel.add(btnAttachments);
			}
		}
	}
}

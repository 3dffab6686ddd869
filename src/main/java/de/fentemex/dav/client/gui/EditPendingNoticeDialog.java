/*
 * Shows one pending invoice notice read-only (document id, date and count) and offers three
 * actions on it: open the invoice, create a notice from it, or postpone it. The constructor fills
 * the fields and wires the buttons; each action runs through EUtils.catchWithDialog, and its
 * server queries run inside EUtils.blocking. Creating a notice loads the full invoice and
 * pre-fills a Notice for EditNoticeDialog. Postponing asks for a date with inputDate() and sends a
 * PendingNoticePostpone request. Either action closes this window once it finishes.
 */
package de.fentemex.dav.client.gui;

import com.github.lgooddatepicker.components.DatePicker;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.models.DocumentFull;
import de.fentemex.dav.models.Notice;
import de.fentemex.dav.models.PendingNotice;
import de.fentemex.dav.models.types.DocumentType;
import de.fentemex.dav.requests.PendingNoticePostpone;
import de.fentemex.edvj.I18N;
import de.fentemex.edvj.gui.EFrame;
import de.fentemex.edvj.gui.ETextField;
import de.fentemex.edvj.gui.EUtils;
import de.fentemex.edvj.query.Select;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.time.LocalDate;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class EditPendingNoticeDialog extends EFrame {
	private static final long serialVersionUID = 1L;
	
	private final ResourceBundle BUNDLE=ClientContext.getBundle();
	
	/**
	 * The pending notice shown. inputDate() reads its date as the lower bound for a postponement.
	 */
	private PendingNotice notice;
	
	private JPanel panel;
	private JPanel panel_2;
	private JPanel panel_3;
	private JPanel panel_4;
	private JButton btnClose;
	private JButton btnPostpone;
	private JButton btnCreate;
	private JLabel lblDocument;
	private ETextField txtDocument;
	private JLabel lblDate;
	private ETextField txtDate;
	private JLabel lblCount;
	private ETextField txtCount;
	private JPanel panel_1;
	private JButton btnShowInvoice;

	/**
	 * Builds only the layout. No notice is bound, so titles, texts and button listeners stay
	 * unset.
	 */
	private EditPendingNoticeDialog() {
		initialize();
	}

	public EditPendingNoticeDialog(ClientContext ctx,PendingNotice obj) {
		this.notice=obj;
		
		//dialog settings
		setWindowSize(560, 315);
		// initialize() must run before the text fields below are filled, because it creates them.
		initialize();
		
		//title
		setTitle(BUNDLE.getString("PendingNotice")+" - "+DocumentType.INVOICE.getLocalizedString(BUNDLE)+" #"+obj.getDocumentId());
		
		//text
		txtDocument.setText(""+obj.getDocumentId());
		txtDate.setText(I18N.formatDate(obj.getDate()));
		// Count becomes an ordinal label; count 2 gives "2. " followed by the localized "Notice"
		// string.
		txtCount.setText(obj.getCount()+". "+BUNDLE.getString("Notice"));
		
		//functions
		btnShowInvoice.addActionListener((e)->EUtils.catchWithDialog(this, ()->{
			// Fetches the full invoice by the pending notice's document id, then opens it in
			// EditDocumentDialog with this window as parent.
			DocumentFull doc = EUtils.blocking(this, b->
				{ return ctx.query(new Select<>(DocumentFull.MODEL, DocumentFull.COL_ID.with(obj.getDocumentId()))); }
			);
			(new EditDocumentDialog(ctx, doc)).openPage(this);
		}));
		
		btnCreate.addActionListener((e)->EUtils.catchWithDialog(this, ()->{
			DocumentFull doc = EUtils.blocking(this, b->
				{ return ctx.query(new Select<>(DocumentFull.MODEL, DocumentFull.COL_ID.with(obj.getDocumentId()))); }
			);
			// This local Notice shadows the pendingNotice field named notice, so the lines below
			// act on the new Notice.
			Notice notice=new Notice();
			notice.setDocumentId(doc.getId());
			notice.setDocumentNumber(doc.getNumber());
			notice.setDate(LocalDate.now());
			// Payment is due 14 days after today's notice date.
			notice.setPaymentDate(notice.getDate().plusDays(14));
			// The new notice takes the pending notice's count unchanged.
			notice.setCount(obj.getCount());
			notice.setRemainingPrice(doc.getRemainingPrice());
			notice.setCustomerId(doc.getCustomerId());
			notice.setCompany(doc.getCompany());
			notice.setSalutation(doc.getSalutation());
			notice.setPrefix(doc.getPrefix());
			notice.setFirstName(doc.getFirstName());
			notice.setLastName(doc.getLastName());
			notice.setAddress1(doc.getAddress1());
			notice.setAddress2(doc.getAddress2());
			notice.setCountry(doc.getCountry());
			(new EditNoticeDialog(ctx, null, notice)).inputInnerModal(this, false, result->{
				// A null result leaves this dialog open. Any other result means the notice was
				// handled, so the window closes.
				if(result!=null) {
					close();
				}
			});
		}));
		
		btnPostpone.addActionListener((e)->EUtils.catchWithDialog(this, ()->{
			LocalDate date=inputDate();
			// Cancelling the date prompt returns early, so no postpone request is sent.
			if(date==null) return;
			EUtils.blocking(this, b->{
				ctx.query(new PendingNoticePostpone(obj.getId().longValue(), date));
			});
			// close() runs only after the postpone query call has returned.
			close();
		}));
		
		btnClose.addActionListener((e)->close());
	}
	
	/**
	 * Prompts for a postponement date until the user cancels or picks one not before the pending
	 * notice's date. Returns the date, or null on cancel.
	 */
	private LocalDate inputDate() {
		// Starts null and keeps the last rejected pick, so the picker reopens with that choice
		// after an error.
		LocalDate date=null;
		while(true) {
			//input the date
			JPanel panel=new JPanel();
			panel.setLayout(new MigLayout("", "[]", "[][]"));
			panel.add(new JLabel("input date"), "cell 0 0");
			DatePicker picker=new DatePicker();
			// The picker may not be left empty.
			picker.getSettings().setAllowEmptyDates(false);
			picker.setDate(date);
			panel.add(picker,"cell 0 1,growx");
			
			//show the dialog
			int answer=JOptionPane.showConfirmDialog(this,
					panel,
					getTitle(),
					JOptionPane.OK_CANCEL_OPTION,
					JOptionPane.QUESTION_MESSAGE
			);
			
			// Any answer other than OK, including closing the prompt, ends the loop and returns
			// null.
			if(answer!=JOptionPane.OK_OPTION) break;
			
			//validate
			date=picker.getDate();
			// Only strictly earlier dates are rejected. A date equal to the notice date is
			// accepted.
			if(date.isBefore(notice.getDate())) {
				EUtils.showErrorDialog(this, BUNDLE.getString("EditPendingNoticeDialog.messages.date_before_noticeDate"));
			}else {
				return date;
			}
		}
		return null;
	}

	private void initialize() {
		panel = new JPanel();
		add(panel, BorderLayout.CENTER);
		panel.setLayout(new MigLayout("", "[][grow]", "[][][]"));
		
		lblDocument = new JLabel(BUNDLE.getString("PendingNotice.DOCUMENT_ID")+":");
		panel.add(lblDocument, "cell 0 0,alignx trailing,aligny center");
		
		panel_1 = new JPanel();
		panel.add(panel_1, "cell 1 0,grow");
		panel_1.setLayout(new MigLayout("", "0[grow][]0", "0[]0"));
		
		txtDocument = new ETextField();
		txtDocument.setEditable(false);
		panel_1.add(txtDocument, "cell 0 0,growx,aligny center");
		txtDocument.setColumns(10);
		
		btnShowInvoice = new JButton(BUNDLE.getString("generic.button.show"));
		panel_1.add(btnShowInvoice, "cell 1 0");
		
		lblDate = new JLabel(BUNDLE.getString("PendingNotice.DATE")+":");
		panel.add(lblDate, "cell 0 1,alignx trailing");
		
		txtDate = new ETextField();
		txtDate.setEditable(false);
		panel.add(txtDate, "cell 1 1,growx");
		txtDate.setColumns(10);
		
		lblCount = new JLabel(BUNDLE.getString("PendingNotice.COUNT")+":");
		panel.add(lblCount, "cell 0 2,alignx trailing");
		
		txtCount = new ETextField();
		txtCount.setEditable(false);
		panel.add(txtCount, "cell 1 2,growx");
		txtCount.setColumns(10);
		
		panel_2 = new JPanel();
		add(panel_2, BorderLayout.SOUTH);
		panel_2.setLayout(new BorderLayout(0, 0));
		
		panel_3 = new JPanel();
		FlowLayout flowLayout = (FlowLayout) panel_3.getLayout();
		flowLayout.setAlignment(FlowLayout.LEFT);
		panel_2.add(panel_3, BorderLayout.CENTER);
		
		btnCreate = new JButton(BUNDLE.getString("EditPendingNoticeDialog.button.create"));
		panel_3.add(btnCreate);
		
		btnPostpone = new JButton(BUNDLE.getString("EditPendingNoticeDialog.button.postpone"));
		panel_3.add(btnPostpone);
		
		panel_4 = new JPanel();
		FlowLayout flowLayout_1 = (FlowLayout) panel_4.getLayout();
		flowLayout_1.setAlignment(FlowLayout.RIGHT);
		panel_2.add(panel_4, BorderLayout.EAST);
		
		btnClose = new JButton(BUNDLE.getString("generic.button.close"));
		panel_4.add(btnClose);
	}

}

/*
 * Turns a click on a span of text into an action chosen by the span's target string. A target
 * containing "@" opens a mail chooser, and one containing either of two fixed number strings opens
 * the dialer or a messaging screen. Any other target is passed to the owning TextAdapter's
 * listener. TextAdapter creates these spans in bindText, so its context must be set, and for that
 * last case its listener must be set too.
 */
package ir.telbelio.yasemohammadi.adapters;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import ir.telbelio.yasemohammadi.R;

public class ContactSpan extends ClickableSpan {
	/**
	 * The text the span stands for, such as a bracketed link like "[12]" or the text after a
	 * marker.
	 */
	public String target;
	final TextAdapter adapter;

	public ContactSpan(TextAdapter adapter, String target) {
		this.adapter = adapter;
		this.target = target;
	}

	@Override
	public void onClick(View tv) {
		// Branches are tested in order, so a target with "@" goes to mail even if it also contains
		// one of the number strings.
		if (this.target.indexOf("@") > -1) {
			Intent i = new Intent(Intent.ACTION_SEND);
			i.putExtra(Intent.EXTRA_EMAIL, new String[] { this.target });
			i.putExtra(Intent.EXTRA_SUBJECT,
					this.adapter.context.getString(R.string.mail_subject));
			i.putExtra(Intent.EXTRA_TEXT,
					this.adapter.context.getString(R.string.mail_text));
			i.setType("message/rfc822");
			this.adapter.context.startActivity(Intent.createChooser(i,
					this.adapter.context.getString(R.string.select_mail)));
		} else if (this.target.indexOf("09000000000") > -1) {

			Intent intent = new Intent(Intent.ACTION_DIAL, Uri
					.parse("tel:09000000000"));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.adapter.context.startActivity(intent);
		} else if (this.target.indexOf("30000000000000") > -1) {
			// If no activity handles the messaging intent, startActivity throws and a long toast
			// reports the failure instead.
			try {
				Intent i;
				i = new Intent(Intent.ACTION_VIEW);
				i.putExtra("address", "30000000000000");
				i.putExtra("sms_body", this.adapter.context
						.getString(R.string.app_name)
						+ "\n");
				i.setType("vnd.android-dir/mms-sms");
				this.adapter.context.startActivity(i);
			} catch (Exception e) {
				Toast.makeText(
						this.adapter.context,
						this.adapter.context
								.getString(R.string.error_send_sms),
						Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
		} else {
			// Bracketed link targets such as "[12]" reach the listener with their brackets.
			this.adapter.listener.onLinkClick(this.target);
		}
	}
}

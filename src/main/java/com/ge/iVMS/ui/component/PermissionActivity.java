/*
 * Gates an activity behind the app password. onCreate registers the activity with CActivityManager
 * and builds two dialogs that hand control back and forth: a password prompt that cannot be
 * dismissed by touching outside it, and an error dialog. A matching entry calls onValidity(true)
 * on the subclass's OnValidListener implementation. A wrong or empty entry clears the field and
 * shows the error dialog, whose confirm button reopens the prompt, while cancel finishes the
 * activity. Both dialogs swallow the back key, and this class builds the dialogs but never shows
 * the prompt itself.
 */
package com.ge.iVMS.ui.component;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ge.iVMS.R;
import com.ge.iVMS.app.CActivityManager;
import com.ge.iVMS.app.CustomApplication;

public abstract class PermissionActivity extends Activity implements OnValidListener {
	private EditText mPasswordEditText;
	protected CustomDialog mPasswordDialog;
	protected CustomDialog mErrorDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with removeActivity in onDestroy so the manager holds this activity only while it
		// is alive.
		CActivityManager.getInstance().addActivity(this);
		createCheckPasswordDialog();
		createErrorDialog();
		// Must run after both create calls because it sets key listeners on both dialog fields.
		// The click handlers read the other dialog only when clicked, so the two create calls may
		// run in either order.
		setListener();
	}

	private void createCheckPasswordDialog() {
		LayoutInflater factory = LayoutInflater.from(this);
		final View textEntryView = factory.inflate(R.layout.alert_dialog_text_entry, null);
		mPasswordEditText = (EditText) textEntryView.findViewById(R.id.password_edit);

		CustomDialog.Builder alertDialogBuilder = new CustomDialog.Builder(this);
		alertDialogBuilder.setTitle(R.string.kEnterPassword);
		alertDialogBuilder.setView(textEntryView);
		alertDialogBuilder.setPositiveButton(R.string.kConfirm, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				String editText = mPasswordEditText.getText().toString();
				String password = CustomApplication.getInstance().getAppInfoControl().getAppPassword();

				// The entry must be non-empty and equal the stored password. For example, an empty
				// entry fails here even if the stored password is also empty.
				if (editText != null && !editText.equals("") && editText.equals(password)) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);

					onValidity(true);
				} else {
					mPasswordEditText.setText("");
					String hint = null;
					// Picks the message: the wrong-password text for a non-empty mismatch, and the
					// empty-password text otherwise.
					if (editText != null && !editText.equals("")) {
						hint = CustomApplication.getInstance().getResources()
								.getString(R.string.kErrorApplicationPasswordWrong);
					} else {
						hint = CustomApplication.getInstance().getResources()
								.getString(R.string.kErrorApplicationPasswordNull);
					}

					// Overwrites the default message set in createErrorDialog before each show.
					mErrorDialog.setMsg(hint);
					mErrorDialog.show();
				}
			}
		});
		alertDialogBuilder.setNegativeButton(R.string.kCancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				finish();
			}
		});
		// Keeps touches outside the dialog from dismissing it; the back key is blocked separately
		// in setListener.
		alertDialogBuilder.setCancelable(false);
		mPasswordDialog = alertDialogBuilder.create();
	}

	private void createErrorDialog() {
		CustomDialog.Builder alertDialogBuilder = new CustomDialog.Builder(this);
		alertDialogBuilder.setTitle(R.string.kPrompt);
		alertDialogBuilder.setMessage(R.string.kErrorApplicationPasswordWrong);
		alertDialogBuilder.setPositiveButton(R.string.kConfirm, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				// Reopens the prompt, so a failed attempt always leads back to another try or to
				// cancel.
				mPasswordDialog.show();
			}
		});
		mErrorDialog = alertDialogBuilder.create();
	}

	private void setListener() {
		mPasswordDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (KeyEvent.KEYCODE_BACK == keyCode) {
					// Returning true consumes the back key, so the dialog stays open.
					return true;
				}
				return false;
			}
		});

		mErrorDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (KeyEvent.KEYCODE_BACK == keyCode) {
					return true;
				}
				return false;
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CActivityManager.getInstance().removeActivity(this);
	}
}

/*
 * Handles the cancel button. It gets the input method service through the dialog's context and
 * hides the soft keyboard for the tapped view's window. It then dismisses the dialog and ignores
 * any exception thrown by dismissal.
 */
package mobi.welvoria.apps.android.shsm.car.views;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class InputDialogCancelListener implements View.OnClickListener {
	InputDialogCancelListener(CustomInputDialog customInputDialog) {
		this.dialog = customInputDialog;
	}

	final CustomInputDialog dialog;

	@Override
	public final void onClick(View view) {
		InputMethodManager inputMethodManager = (InputMethodManager) dialog.context
				.getSystemService("input_method");
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
				0);
		try {
			dialog.dismiss();
			return;
		} catch (Exception e) {
		}
	}

}

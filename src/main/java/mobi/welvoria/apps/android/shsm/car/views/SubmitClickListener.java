/*
 * Handles the submit button. It hides the keyboard and copies the comment field into the dialog's
 * commentText. It then checks length, blank text and score in that order, showing a toast for the
 * first failure; if all three pass, it passes scoreText and commentText to the score listener when
 * one is set.
 */
package mobi.welvoria.apps.android.shsm.car.views;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import mobi.welvoria.apps.android.shsm.car.utils.ToastUtil;

final class SubmitClickListener implements View.OnClickListener {

	SubmitClickListener(CustomInputDialog customInputDialog) {
		this.dialog = customInputDialog;
	}

	final CustomInputDialog dialog;

	@Override
	public final void onClick(View view) {
		((InputMethodManager) dialog.context.getSystemService("input_method"))
				.hideSoftInputFromWindow(view.getWindowToken(), 0);
		dialog.commentText = dialog.commentInput.getText().toString();
		// Counts chars, so a 200-char comment passes and a 201-char one is rejected before the
		// blank check runs.
		if (dialog.commentText.toCharArray().length > 200)
			ToastUtil.showToast(dialog.context, "评论字数超过限制", Toast.LENGTH_SHORT).show();
		else if (dialog.commentText.trim().equalsIgnoreCase(""))
			ToastUtil.showToast(dialog.context, "请您输入有效评论", Toast.LENGTH_SHORT).show();
		else if (dialog.scoreText.equalsIgnoreCase("0.0"))
			ToastUtil.showToast(dialog.context, "请您输入有效分数", Toast.LENGTH_SHORT).show();
		else if (dialog.scoreListener != null)
			dialog.scoreListener.onSubmit(dialog.scoreText, dialog.commentText);
	}

}

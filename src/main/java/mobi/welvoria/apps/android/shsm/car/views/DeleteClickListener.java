/*
 * Handles the delete button: it hides the soft keyboard, copies the current input text into the
 * dialog's comment field and then calls the delete listener if one is set.
 */
package mobi.welvoria.apps.android.shsm.car.views;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class DeleteClickListener implements View.OnClickListener {
    final CommentEditDialog dialog;

    DeleteClickListener(final CommentEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        // 隐藏软键盘
        final InputMethodManager inputMethodManager = (InputMethodManager) dialog.context
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        dialog.comment = dialog.contentInput.getText().toString();
        if (dialog.deleteListener != null) {
            // The returned boolean is ignored, and the dialog stays open.
            dialog.deleteListener.onDelete();
        }
    }
}

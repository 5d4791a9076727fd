/*
 * Closes the comment edit dialog from its cancel button: the click first hides the soft keyboard
 * for the button's window, then dismisses the dialog, and any exception thrown by dismiss is
 * swallowed.
 */
package mobi.welvoria.apps.android.shsm.car.views;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class CommentEditCancelListener implements View.OnClickListener {
    final CommentEditDialog dialog;

    CommentEditCancelListener(final CommentEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        // 隐藏软键盘
        final InputMethodManager inputMethodManager = (InputMethodManager) dialog.context
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        try {
            dialog.dismiss();
        } catch (final Exception e) {
        }
    }
}

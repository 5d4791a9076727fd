/*
 * Validates the edited comment when the edit button is clicked and passes score and text to the
 * submit listener only if every check passes; each failed check shows a short toast instead.
 */
package mobi.welvoria.apps.android.shsm.car.views;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import mobi.welvoria.apps.android.shsm.car.utils.ToastUtil;

final class EditClickListener implements View.OnClickListener {
    final CommentEditDialog dialog;

    EditClickListener(final CommentEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        // 隐藏软键盘
        final InputMethodManager inputMethodManager = (InputMethodManager) dialog.context
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        dialog.comment = dialog.contentInput.getText().toString();
        // Counts UTF-16 chars: 200 passes, 201 is rejected.
        if (dialog.comment.toCharArray().length > 200) {
            ToastUtil.showToast(dialog.context, "评论字数超过限制", Toast.LENGTH_SHORT).show();
        } else if (dialog.comment.trim().equalsIgnoreCase("")) {
            ToastUtil.showToast(dialog.context, "请您输入有效评论", Toast.LENGTH_SHORT).show();
        } else {
            // "0.0" is the dialog's value before any star is chosen.
            if (dialog.score.equalsIgnoreCase("0.0")) {
                ToastUtil.showToast(dialog.context, "请您输入有效分数", Toast.LENGTH_SHORT).show();
            } else {
                if (dialog.submitListener != null) {
                    // The dialog stays open and the callback's return value is ignored.
                    dialog.submitListener.onSubmit(dialog.score, dialog.comment);
                }
            }
        }
    }
}

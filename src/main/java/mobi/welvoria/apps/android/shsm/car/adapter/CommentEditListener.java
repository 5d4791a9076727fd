/*
 * Click handler for a comment's edit icon: it holds the comment of its row and, on click, passes
 * it to the adapter's current callback, doing nothing when none is set.
 */
package mobi.welvoria.apps.android.shsm.car.adapter;

import android.view.View;

import mobi.welvoria.adapter.android.shsm.po.CommentInfo;

final class CommentEditListener implements View.OnClickListener {
	private final CommentInfo comment;
	final CommentAdapter adapter;

	CommentEditListener(CommentAdapter adapter, CommentInfo comment) {
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		if (this.adapter.clickListener != null) {
			this.adapter.clickListener.onCommentEdit(this.comment);
		}
	}

}

/*
 * Receives the comment whose edit icon was clicked in CommentAdapter.
 */
package mobi.welvoria.apps.android.shsm.car.adapter;

import mobi.welvoria.adapter.android.shsm.po.CommentInfo;

public interface CommentClickCallback {
	public void onCommentEdit(CommentInfo comment);
}

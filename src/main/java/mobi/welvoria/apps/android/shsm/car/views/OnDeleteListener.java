/*
 * Called by the delete button; its boolean result is ignored.
 */
package mobi.welvoria.apps.android.shsm.car.views;

/**
 * 删除评论时的回调。
 */
public interface OnDeleteListener {

    boolean onDelete();
}

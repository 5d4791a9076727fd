/*
 * Receives the one-decimal score string and untrimmed text after all edit checks pass.
 */
package mobi.welvoria.apps.android.shsm.car.views;

/**
 * 提交评论分数与内容时的回调。
 */
public interface OnSubmitListener {

    boolean onSubmit(String score, String comment);
}

/*
 * Receives the score string, such as "4.5", and the raw comment after both pass the dialog's
 * checks.
 */
package mobi.welvoria.apps.android.shsm.car.views;

public abstract interface ScoreSubmitListener {
    public abstract boolean onSubmit(String score, String comment);
}

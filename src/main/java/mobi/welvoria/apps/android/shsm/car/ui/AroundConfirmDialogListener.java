/*
 * Handles the confirm button of the around screen's exit confirmation by calling exitToMain on the
 * activity, which owns the rest of leaving.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.content.DialogInterface;

/**
 * 退出确认确认事件监听器
 * 
 */
final class AroundConfirmDialogListener implements DialogInterface.OnClickListener
{
    final AroundFragmentActivity activity;
    
    AroundConfirmDialogListener(AroundFragmentActivity activity)
    {
        this.activity = activity;
    }
    
    /** 选择确认按钮 */
    public final void onClick(DialogInterface dialog, int which)
    {
        activity.exitToMain();
    }
}

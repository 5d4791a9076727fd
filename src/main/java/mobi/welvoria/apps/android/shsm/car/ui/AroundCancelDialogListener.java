/*
 * Handles the cancel button of the around screen's exit confirmation by taking no action, so the
 * activity stays open and nothing changes.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.content.DialogInterface;

/**
 * 退出确认取消事件监听器
 * 
 */
final class AroundCancelDialogListener implements DialogInterface.OnClickListener
{
    final AroundFragmentActivity activity;
    
    AroundCancelDialogListener(AroundFragmentActivity activity)
    {
        this.activity = activity;
    }
    
    /** 选择取消按钮 */
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        return;
    }
}

/*
 * Turns error messages posted by ErrorNotifier into toasts on the looper it is given. Each message
 * carries an ErrorPayload: its code selects a fixed text, and a non-blank detail is appended after
 * a colon.
 */
package com.welvoria.mobile.base.core.error;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.welvoria.mobile.base.core.ui.ToastMaker;

final class ErrorMessageHandler extends Handler
{
	final ErrorNotifier owner;

	ErrorMessageHandler(ErrorNotifier owner, Looper looper)
	{
		super(looper);

		this.owner = owner;
	}

	public final void handleMessage(Message message)
	{
		// Messages with any other what value are ignored.
		if (message.what != this.owner.messageWhat)
			return;

		// message.obj is cast without a check, so only ErrorPayload objects may be sent with this
		// what value.
		String code = ((ErrorPayload)message.obj).code;
		String detail = ((ErrorPayload)message.obj).detail;
		// Without a context set on the notifier, the message is dropped silently.
		if (this.owner.context != null)
		{
			// Codes are compared one by one, and a code matching none shows nothing. For example,
			// code 105002 with detail "timeout" displays "网络请求错误/超时:timeout", while a null or
			// whitespace-only detail adds nothing.
			if (code.equalsIgnoreCase("105001"))
				ToastMaker.makeText(this.owner.context, "当前无网络连接" + (((detail == null) || (detail.trim().equalsIgnoreCase(""))) ? "" : new StringBuilder(":").append(detail).toString())).show();
			else if (code.equalsIgnoreCase("105002"))
				ToastMaker.makeText(this.owner.context, "网络请求错误/超时" + (((detail == null) || (detail.trim().equalsIgnoreCase(""))) ? "" : new StringBuilder(":").append(detail).toString())).show();
			else if (code.equalsIgnoreCase("105003"))
				ToastMaker.makeText(this.owner.context, "当前是最新版本" + (((detail == null) || (detail.trim().equalsIgnoreCase(""))) ? "" : new StringBuilder(":").append(detail).toString())).show();
			else if (code.equalsIgnoreCase("105004"))
				ToastMaker.makeText(this.owner.context, "返回数据解析错误" + (((detail == null) || (detail.trim().equalsIgnoreCase(""))) ? "" : new StringBuilder(":").append(detail).toString())).show();
			else if (code.equalsIgnoreCase("105005"))
				ToastMaker.makeText(this.owner.context, "外部存储器(或SD卡)路径错误，请检查您的外部存储器(或SD卡)" + (((detail == null) || (detail.trim().equalsIgnoreCase(""))) ? "" : new StringBuilder(":").append(detail).toString())).show();
			else if (code.equalsIgnoreCase("105006"))
				ToastMaker.makeText(this.owner.context, "失败，文件名或路径错误" + (((detail == null) || (detail.trim().equalsIgnoreCase(""))) ? "" : new StringBuilder(":").append(detail).toString())).show();
			else if (code.equalsIgnoreCase("105007"))
				ToastMaker.makeText(this.owner.context, "失败，文件流为空" + (((detail == null) || (detail.trim().equalsIgnoreCase(""))) ? "" : new StringBuilder(":").append(detail).toString())).show();
		}
	}
}

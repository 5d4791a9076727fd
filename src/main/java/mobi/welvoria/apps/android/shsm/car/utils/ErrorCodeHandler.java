/*
 * Turns result codes into feedback for the user on the main thread. ApiCallbackHub creates this
 * handler on the main looper, and ResultForwarder posts ResultMessage objects to it under the
 * hub's messageCode. handleMessage compares the code, ignoring case, against a fixed list and
 * shows a short toast for it. Codes 1002, 1003 and 1004 also remove the stored UserInfo and start
 * LoginActivity, which ends the session. Codes not in the list get a generic message.
 */
package mobi.welvoria.apps.android.shsm.car.utils;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import mobi.welvoria.adapter.android.shsm.po.UserInfo;
import mobi.welvoria.adapter.android.shsm.session.SessionManager;
import mobi.welvoria.apps.android.shsm.car.ui.LoginActivity;

final class ErrorCodeHandler extends Handler {
	/**
	 * Hub whose messageCode decides which messages this handler reacts to.
	 */
	final ApiCallbackHub owner;
	ErrorCodeHandler(ApiCallbackHub owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}
    @Override
    public final void handleMessage(Message message) {
        // Messages with any other what value are dropped without effect, so this check must match
        // the value ResultForwarder posts.
        if (message.what == owner.messageCode) {
        	// Expects obj to be a ResultMessage, as ResultForwarder sends. code must be non-null,
        	// because equalsIgnoreCase is called on it and a null code throws a
        	// NullPointerException.
        	ResultMessage resultMessage = (ResultMessage) message.obj;
        	String code = resultMessage.code;
        	// ResultMessage's constructor sets detail to null, so the suffix that most branches
        	// add appears only if a caller sets detail later.
        	String detail = resultMessage.detail;
		    // Wrong credentials only inform the user; unlike 1002 to 1004, the saved user record
		    // is kept and no screen is opened.
		    if(code.equalsIgnoreCase("1001")) {//用户名密码错误
		    	Toast toast = ToastUtil.showToast(SessionManager.getInstance().getContext(), "用户名/密码错误", Toast.LENGTH_SHORT);
		    	toast.show();
		    }else if(code.equalsIgnoreCase("1002")){//APPKEY失效
		    	Toast toast = ToastUtil.showToast(SessionManager.getInstance().getContext(), "APPKEY失效", Toast.LENGTH_SHORT);
				toast.show();
				// The stored user record is removed first, and only then is the login screen
				// started.
				UserInfo userInfo = new UserInfo();
				userInfo.remove();
				// FLAG_ACTIVITY_NEW_TASK lets startActivity work from the session context, which
				// need not be an Activity; FLAG_ACTIVITY_CLEAR_TOP removes any activities above an
				// existing LoginActivity in its task.
				Intent intent = new Intent(SessionManager.getInstance().getContext(), LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				SessionManager.getInstance().getContext().startActivity(intent);
		    }else if(code.equalsIgnoreCase("1003")){//token失效
		    	Toast toast = ToastUtil.showToast(SessionManager.getInstance().getContext(), "token失效", Toast.LENGTH_SHORT);
				toast.show();
				UserInfo userInfo = new UserInfo();
				userInfo.remove();
				Intent intent = new Intent(SessionManager.getInstance().getContext(), LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				SessionManager.getInstance().getContext().startActivity(intent);
		    }else if(code.equalsIgnoreCase("1004")){//账户被锁定
		    	// The detail suffix is added only when detail is non-null and not blank after
		    	// trimming: detail "x" shows "账户被锁定:x", while null or "  " shows just "账户被锁定".
		    	// Unlike 1001, a locked account also logs the user out.
		    	Toast toast = ToastUtil.showToast(SessionManager.getInstance().getContext(), "账户被锁定" + ((detail != null && !detail.trim().equalsIgnoreCase("")) ? ":" + detail : ""), Toast.LENGTH_SHORT);
				toast.show();
				UserInfo userInfo = new UserInfo();
				userInfo.remove();
				Intent intent = new Intent(SessionManager.getInstance().getContext(), LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				SessionManager.getInstance().getContext().startActivity(intent);
		    }else if(code.equalsIgnoreCase("1005")){//校验参数缺失
		    	// Codes 1005 to 3003, -201 and 5001 to 5007 only show a toast, with the same
		    	// optional detail suffix as 1004.
		    	Toast toast = ToastUtil.showToast(SessionManager.getInstance().getContext(), "校验参数缺失" + ((detail != null && !detail.trim().equalsIgnoreCase("")) ? ":" + detail : ""), Toast.LENGTH_SHORT);
				toast.show();
		    }else if(code.equalsIgnoreCase("1006")){//校验参数格式错误
		    	Toast toast = ToastUtil.showToast(SessionManager.getInstance().getContext(), "校验参数格式错误" + ((detail != null && !detail.trim().equalsIgnoreCase("")) ? ":" + detail : ""), Toast.LENGTH_SHORT);
				toast.show();
		    }else if(code.equalsIgnoreCase("1007")){//版本过低
		    	Toast toast = ToastUtil.showToast(SessionManager.getInstance().getContext(), "版本过低" + ((detail != null && !detail.trim().equalsIgnoreCase("")) ? ":" + detail : ""), Toast.LENGTH_SHORT);
				toast.show();
		    }else if(code.equalsIgnoreCase("2001")){//服务器忙/响应超时
		    	Toast toast = ToastUtil.showToast(SessionManager.getInstance().getContext(), "服务器忙/响应超时" + ((detail != null && !detail.trim().equalsIgnoreCase("")) ? ":" + detail : ""), Toast.LENGTH_SHORT);
				toast.show();
		    }else if(code.equalsIgnoreCase("2002")){//服务异常
		    	Toast toast = ToastUtil.showToast(SessionManager.getInstance().getContext(), "服务异常" + ((detail != null && !detail.trim().equalsIgnoreCase("")) ? ":" + detail : ""), Toast.LENGTH_SHORT);
				toast.show();
		    }else if(code.equalsIgnoreCase("3001")){//操作失败
		    	Toast toast = ToastUtil.showToast(SessionManager.getInstance().getContext(), "操作失败" + ((detail != null && !detail.trim().equalsIgnoreCase("")) ? ":" + detail : ""), Toast.LENGTH_SHORT);
				toast.show();
		    }else if(code.equalsIgnoreCase("3002")){//未授权操作
		    	Toast toast = ToastUtil.showToast(SessionManager.getInstance().getContext(), "未授权操作" + ((detail != null && !detail.trim().equalsIgnoreCase("")) ? ":" + detail : ""), Toast.LENGTH_SHORT);
				toast.show();
		    }else if(code.equalsIgnoreCase("3003")){//操作已过期
		    	Toast toast = ToastUtil.showToast(SessionManager.getInstance().getContext(), "操作已过期" + ((detail != null && !detail.trim().equalsIgnoreCase("")) ? ":" + detail : ""), Toast.LENGTH_SHORT);
				toast.show();
		    }else if(code.equalsIgnoreCase("4001")){//请求大小超出上限
		    	// Codes 4001 to 4003, like 1001 to 1003, show a fixed message and ignore detail.
		    	Toast toast = ToastUtil.showToast(SessionManager.getInstance().getContext(), "请求大小超出上限", Toast.LENGTH_SHORT);
				toast.show();
		    }else if(code.equalsIgnoreCase("4002")){//请求重复提交
		    	Toast toast = ToastUtil.showToast(SessionManager.getInstance().getContext(), "请求重复提交", Toast.LENGTH_SHORT);
				toast.show();
		    }else if(code.equalsIgnoreCase("4003")){//请求间隔过短
		    	Toast toast = ToastUtil.showToast(SessionManager.getInstance().getContext(), "请求间隔过短", Toast.LENGTH_SHORT);
				toast.show();
		    }else if(code.equalsIgnoreCase("-201")){//未找到存储卡
		    	Toast toast = ToastUtil.showToast(SessionManager.getInstance().getContext(), "未找到存储卡" + ((detail != null && !detail.trim().equalsIgnoreCase("")) ? ":" + detail : ""), Toast.LENGTH_SHORT);
				toast.show();
		    }else if(code.equalsIgnoreCase("5001")){//当前无网络连接
		    	Toast toast = ToastUtil.showToast(SessionManager.getInstance().getContext(), "当前无网络连接" + ((detail != null && !detail.trim().equalsIgnoreCase("")) ? ":" + detail : ""), Toast.LENGTH_SHORT);
				toast.show();
		    }else if(code.equalsIgnoreCase("5002")){//网络请求错误/超时
		    	Toast toast = ToastUtil.showToast(SessionManager.getInstance().getContext(), "网络请求错误/超时" + ((detail != null && !detail.trim().equalsIgnoreCase("")) ? ":" + detail : ""), Toast.LENGTH_SHORT);
				toast.show();
		    }else if(code.equalsIgnoreCase("5003")){//当前是最新版本
		    	Toast toast = ToastUtil.showToast(SessionManager.getInstance().getContext(), "当前是最新版本" + ((detail != null && !detail.trim().equalsIgnoreCase("")) ? ":" + detail : ""), Toast.LENGTH_SHORT);
				toast.show();
		    }else if(code.equalsIgnoreCase("5004")){//返回数据解析错误
		    	Toast toast = ToastUtil.showToast(SessionManager.getInstance().getContext(), "返回数据解析错误" + ((detail != null && !detail.trim().equalsIgnoreCase("")) ? ":" + detail : ""), Toast.LENGTH_SHORT);
				toast.show();
		    }else if(code.equalsIgnoreCase("5005")){//外部存储器(或SD卡)路径错误，请检查您的外部存储器(或SD卡)
		    	Toast toast = ToastUtil.showToast(SessionManager.getInstance().getContext(), "外部存储器(或SD卡)路径错误，请检查您的外部存储器(或SD卡)" + ((detail != null && !detail.trim().equalsIgnoreCase("")) ? ":" + detail : ""), Toast.LENGTH_SHORT);
				toast.show();
		    }else if(code.equalsIgnoreCase("5006")){//失败，文件名或路径错误
		    	Toast toast = ToastUtil.showToast(SessionManager.getInstance().getContext(), "失败，文件名或路径错误" + ((detail != null && !detail.trim().equalsIgnoreCase("")) ? ":" + detail : ""), Toast.LENGTH_SHORT);
				toast.show();
		    }else if(code.equalsIgnoreCase("5007")){//失败，文件流为空
		    	Toast toast = ToastUtil.showToast(SessionManager.getInstance().getContext(), "失败，文件流为空" + ((detail != null && !detail.trim().equalsIgnoreCase("")) ? ":" + detail : ""), Toast.LENGTH_SHORT);
				toast.show();
		    }else {//未知服务器错误
		    	Toast toast = ToastUtil.showToast(SessionManager.getInstance().getContext(), "未知服务器错误" + ((detail != null && !detail.trim().equalsIgnoreCase("")) ? ":" + detail : ""), Toast.LENGTH_SHORT);
				toast.show();
		    }
        }
    }
}

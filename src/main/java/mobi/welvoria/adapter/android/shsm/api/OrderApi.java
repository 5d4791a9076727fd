/*
 * Sends order submit and delete requests for the signed-in user and turns each plain-text reply
 * into a boolean. Each of the four static methods loads the stored UserInfo and builds the same
 * five-field form: username, key, carno, carfdjh and cardabh. It posts that form through
 * AppConstants.postRequest to the order or delete-order URL from ServerPathUtil, then reads the
 * reply. A method takes either a single cardabh value or a carno and carfdjh pair, and sends empty
 * strings for the fields it does not use. All four reset the static AppConstants.lastMessage
 * before posting.
 */
package mobi.welvoria.adapter.android.shsm.api;

import java.util.LinkedHashMap;
import java.util.Map;

import mobi.welvoria.adapter.android.shsm.po.UserInfo;
import mobi.welvoria.adapter.android.shsm.session.ErrorReporter;
import mobi.welvoria.adapter.android.shsm.session.SessionManager;
import mobi.welvoria.apps.android.shsm.car.utils.AppConstants;
import mobi.welvoria.apps.android.shsm.car.utils.ServerPathUtil;

/**
 * 用于订单的提交和删除
 *
 */
public final class OrderApi {

    /**
     * Created on the first getInstance call and returned on every later call.
     */
    private static OrderApi instance;

    /**
     * The request methods write these same literals directly, so editing one of these fields does
     * not change what is posted.
     */
    public final String usernameKey = "username";
    public final String sessionKey = "key";

    public final String carNoKey = "carno"; //车牌号码
    public final String carFdjhKey = "carfdjh"; //发动机号
    public final String carAbhKey = "cardabh";

    private com.google.gson.Gson gson = null;

    private OrderApi() {
        gson = new com.google.gson.Gson();
    }

    /**
     * Returns true only when a user is loaded and the reply, after trimming, equals "ok" in any
     * case; no user, a failed request or an empty reply all give false. carAbh goes under cardabh
     * as given, even null, while carno and carfdjh are sent as empty strings.
     */
    public static boolean submitOrder(String carAbh) {
        boolean returnResult = false;
        UserInfo userInfo = SessionManager.getInstance().loadUserInfo();      //获取用戶信息
        if (userInfo != null) {
            // LinkedHashMap keeps insertion order, so iterating params yields username, key,
            // carno, carfdjh, cardabh in that order.
            Map<String, String> params = new LinkedHashMap<String, String>();
            params.put("username", userInfo.getUsername());
            params.put("key", userInfo.getMailsessionid());
            params.put("carno", "");
            params.put("carfdjh", "");
            params.put("cardabh", carAbh);

            String response = null;
            SessionManager.getInstance().getContext();
            AppConstants.getInstance();
            try {
                // lastMessage is a static field that every API class here also writes, so it is
                // reset before each request.
                AppConstants.lastMessage = "";
                response = AppConstants.postRequest(ServerPathUtil.getInstance().getOrderUrl(), params);
            } catch (Exception exception) {
                // After the report response is still null, so the method falls through to false.
                ErrorReporter.getInstance().reportError();
            }
            // Keeps the text after the first '=' and drops the final character, then trims: for
            // "result=ok;" indexOf gives 6 and subSequence(7, 9) gives "ok". A reply with no '='
            // is compared unchanged.
            if(response != null && response.contains("=")){
                response = response.subSequence(response.indexOf("=") + 1, response.length() - 1).toString().trim();
            }
            if (response != null && !response.equalsIgnoreCase("")) {
                if (response.equalsIgnoreCase("ok")) {
                    returnResult = true;
                } else {
                    returnResult = false;
                }
            }
        }
        return returnResult;
    }

    /**
     * Same flow as submitOrder, keyed by the carNo and carFdjh pair with cardabh sent empty.
     */
    public static boolean submitOrderByCar(String carNo, String carFdjh) {
        boolean returnResult = false;
        UserInfo userInfo = SessionManager.getInstance().loadUserInfo();      //获取用戶信息
        if (userInfo != null) {
            Map<String, String> params = new LinkedHashMap<String, String>();
            params.put("username", userInfo.getUsername());
            params.put("key", userInfo.getMailsessionid());
            params.put("carno", carNo);
            params.put("carfdjh", carFdjh);
            params.put("cardabh", "");

            String response = null;
            SessionManager.getInstance().getContext();
            AppConstants.getInstance();
            // Unlike submitOrder, a failed request here is not reported; response stays null and
            // false is returned.
            try {
                AppConstants.lastMessage = "";
                response = AppConstants.postRequest(ServerPathUtil.getInstance().getOrderUrl(), params);
            } catch (Exception exception) {

            }
            if(response != null && response.contains("=")){
                response = response.subSequence(response.indexOf("=") + 1, response.length() - 1).toString().trim();
            }
            if (response != null && !response.equalsIgnoreCase("")) {
                if (response.equalsIgnoreCase("OK")) {
                    returnResult = true;
                } else {
                    returnResult = false;
                }
            }
        }
        return returnResult;
    }

    /**
     * Posts to the delete-order URL and applies the same reply rule as submitOrder: true only for
     * a trimmed, case-insensitive "ok".
     */
    public static boolean deleteOrder(String carAbh){
        boolean returnResult = false;
        UserInfo userInfo = SessionManager.getInstance().loadUserInfo();      //获取用戶信息
        if (userInfo != null) {
            Map<String, String> params = new LinkedHashMap<String, String>();
            params.put("username", userInfo.getUsername());
            params.put("key", userInfo.getMailsessionid());
            params.put("carno", "");
            params.put("carfdjh", "");
            // A null carAbh is replaced by an empty string here, whereas submitOrder puts it into
            // the map unchanged.
            params.put("cardabh", carAbh == null ? "" : carAbh);

            String response = null;
            SessionManager.getInstance().getContext();
            AppConstants.getInstance();
            try {
                AppConstants.lastMessage = "";
                response = AppConstants.postRequest(ServerPathUtil.getInstance().getDelOrderUrl(), params);
            } catch (Exception err) {
                ErrorReporter.getInstance().reportError();
            }
            if(response != null && response.contains("=")){
                response = response.subSequence(response.indexOf("=") + 1, response.length() - 1).toString().trim();
            }
            if(response != null && !response.equalsIgnoreCase("")){
                if(response.equalsIgnoreCase("ok")){
                    returnResult = true;
                }else{
                    returnResult = false;
                }
            }
        }
        return returnResult;
    }

    /**
     * Delete counterpart of submitOrderByCar: carNo and carFdjh are posted as given with cardabh
     * empty, and failures while posting are not reported.
     */
    public static boolean deleteOrderByCar(String carNo, String carFdjh){
        boolean returnResult = false;
        UserInfo userInfo = SessionManager.getInstance().loadUserInfo();      //获取用戶信息
        if (userInfo != null) {
            Map<String, String> params = new LinkedHashMap<String, String>();
            params.put("username", userInfo.getUsername());
            params.put("key", userInfo.getMailsessionid());
            params.put("carno", carNo);
            params.put("carfdjh", carFdjh);
            params.put("cardabh", "");

            String response = null;
            SessionManager.getInstance().getContext();
            AppConstants.getInstance();
            try {
                AppConstants.lastMessage = "";
                response = AppConstants.postRequest(ServerPathUtil.getInstance().getDelOrderUrl(), params);
            } catch (Exception err) {

            }
            if(response != null && response.contains("=")){
                response = response.subSequence(response.indexOf("=") + 1, response.length() - 1).toString().trim();
            }
            if(response != null && !response.equalsIgnoreCase("")){
                if(response.equalsIgnoreCase("OK")){
                    returnResult = true;
                }else{
                    returnResult = false;
                }
            }
        }
        return returnResult;
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static OrderApi getInstance() {
        if (instance == null) {
            instance = new OrderApi();
        }
        return instance;
    }


}

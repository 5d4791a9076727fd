/*
 * Fetches violation records for one car by posting username, CPHM, FDJH and RecordNum to the car
 * type URL. Gson maps the JSON reply into a single ViolationCarInfo, which is returned wrapped in
 * a list.
 */
package mobi.welvoria.adapter.android.shsm.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mobi.welvoria.adapter.android.shsm.po.UserInfo;
import mobi.welvoria.adapter.android.shsm.po.ViolationCarInfo;
import mobi.welvoria.adapter.android.shsm.session.ErrorReporter;
import mobi.welvoria.adapter.android.shsm.session.SessionManager;
import mobi.welvoria.apps.android.shsm.car.utils.AppConstants;
import mobi.welvoria.apps.android.shsm.car.utils.ServerPathUtil;

/**
 * 查询违章信息
 */
public final class ViolationApi {

    private static ViolationApi instance;

    public final String usernameKey = "username"; // 用户名称
    public final String sessionKey = "Key";
    public final String plateNoKey = "CPHM"; // 车牌号码
    public final String engineNoKey = "FDJH"; // 发动机号
    public final String recordNumKey = "RecordNum"; //车辆的记录条数

    private com.google.gson.Gson gson = null;

    private ViolationApi() {
        gson = new com.google.gson.Gson();
    }

    /**
     * Returns null when no user is stored, the request fails or the reply is empty; otherwise a
     * list holding exactly one ViolationCarInfo. carDabh is sent as decimal text under RecordNum,
     * so 5 becomes "5".
     */
    public static List<ViolationCarInfo> getViolations(
            String carNo, String carFdjh, int carDabh) {
        List<ViolationCarInfo> returnResult = null;
        String response = null;
        UserInfo userInfo = SessionManager.getInstance().loadUserInfo(); // 获取 session 信息
        if (userInfo != null) {
            // 设置请求参数
            Map<String, String> params = new LinkedHashMap<String, String>();
            // Unlike the order and traffic calls, this form carries no session key entry.
            params.put("username", userInfo.getUsername());
            params.put("CPHM", carNo); //车牌号码
            params.put("FDJH", carFdjh); //车辆的FDJH
            params.put("RecordNum", String.valueOf(carDabh));  //车辆的记录条数

            List<ViolationCarInfo> violationCarResult = new ArrayList<ViolationCarInfo>();

            SessionManager.getInstance().getContext();
            AppConstants.getInstance();
            try {
                AppConstants.lastMessage = "";
                response = AppConstants.postRequest(ServerPathUtil.getInstance().getCarTypeUrl(), params);
            } catch (Exception exception) {
                ErrorReporter.getInstance().reportError();
            }

            if (response != null && !response.equalsIgnoreCase("")) {
                // The whole reply is parsed as one ViolationCarInfo. If Gson cannot read the
                // reply, it throws here, outside the try, and the exception leaves the method.
                ViolationCarInfo violationCarInfo = new com.google.gson.Gson().fromJson(response, ViolationCarInfo.class);
                violationCarResult.add(violationCarInfo);
                returnResult = violationCarResult;
            }
        }
        return returnResult;
    }

    /**
     * Creates the instance on the first call and returns it afterwards.
     */
    public static ViolationApi getInstance() {
        if (instance == null) {
            instance = new ViolationApi();
        }
        return instance;
    }

}

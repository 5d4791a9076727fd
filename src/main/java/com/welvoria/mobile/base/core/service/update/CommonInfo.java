/*
 * Recognises the server's code and msg error envelope; CheckUpdateService calls isError before
 * parsing a reply as UpdateInfo.
 */
package com.welvoria.mobile.base.core.service.update;

import com.google.gson.Gson;

public class CommonInfo {

    private String code = null;
    private String msg = null;
    
    /**
     * Returns false for a null parse, a missing or empty code, or code "400" or "00". Any other
     * code, or JSON that Gson cannot read as this class, returns true; for example {"code":"500"}
     * counts as an error.
     */
    public static boolean isError(String json){
    	
	   boolean flag = true;
	   try{
            CommonInfo ci = new Gson().fromJson(json, CommonInfo.class);
            if (ci == null) {
            	return false;
            }
            if (ci.getCode() != null && !ci.getCode().equals("")) {
		        if (ci.getCode().equalsIgnoreCase("400")
		        		|| ci.getCode().equalsIgnoreCase("00")) {
			        flag = false;
		        }else{
		        	flag = true;
		        }
            }else{
		        flag = false;
            }
        }catch(Exception e){
            e.printStackTrace();
            flag = true;
        }
        return flag;
    }
    
    
    
    
    public String getCode() {
	return code;
    }

    public String getMsg() {
	return msg;
    }

    public void setCode(String code) {
	this.code = code;
    }

    public void setMsg(String msg) {
	this.msg = msg;
    }
}

/*
 * Holds a violation query result: a count, a message and a list of ViolationItem, whose accessors
 * are named getVillations and setVillations although the field is data.
 */
package mobi.welvoria.adapter.android.shsm.po;

import java.util.List;

public class ViolationCarInfo {
	private int num;
	private List<ViolationItem> data;
	private String msg;

	public String getMsg() {
		return msg;
	}

	public int getNum() {
		return num;
	}

	public List<ViolationItem> getVillations() {
		return data;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setVillations(List<ViolationItem> villations) {
		this.data = villations;
	}

}

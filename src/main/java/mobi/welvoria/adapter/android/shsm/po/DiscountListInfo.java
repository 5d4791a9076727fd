/*
 * Holds one page of a shop's discounts. id and totalcount have no getters. The paging values are
 * strings that callers must parse before comparing them.
 */
package mobi.welvoria.adapter.android.shsm.po;

import java.util.List;

/**
 * One page of discounts of a shop with the paging values as sent.
 */
public class DiscountListInfo {
	private String id;
	private String curpage;
	private String pagenum;
	private String totalcount;
	/**
	 * Null until setDiscountinfo is called.
	 */
	private List<DiscountInfo> discountinfo;

	public String getCurpage() {
		return curpage;
	}

	public String getPagenum() {
		return pagenum;
	}

	public List<DiscountInfo> getDiscountinfo() {
		return discountinfo;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setCurpage(String curpage) {
		this.curpage = curpage;
	}

	public void setPagenum(String pagenum) {
		this.pagenum = pagenum;
	}

	public void setTotalcount(String totalcount) {
		this.totalcount = totalcount;
	}

	public void setDiscountinfo(List<DiscountInfo> discountinfo) {
		this.discountinfo = discountinfo;
	}

}

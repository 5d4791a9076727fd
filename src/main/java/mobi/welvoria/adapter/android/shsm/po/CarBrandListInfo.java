/*
 * Holds a group name and its brands; the name has no getter.
 */
package mobi.welvoria.adapter.android.shsm.po;

import java.util.List;

/**
 * One brand group and its brands.
 */
public class CarBrandListInfo {
	private String name;
	private List<BrandInfo> brandList;

	public List<BrandInfo> getBrandList() {
		return brandList;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setBrandList(List<BrandInfo> brandList) {
		this.brandList = brandList;
	}

}

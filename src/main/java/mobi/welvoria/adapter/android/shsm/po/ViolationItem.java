/*
 * Holds one violation record as eight strings with plain accessors.
 */
package mobi.welvoria.adapter.android.shsm.po;

public class ViolationItem {
	private String wfdz;
	private String xh;
	private String fk;
	private String hphm;
	private String fdjh;
	private String wfsj;
	private String kf;
	private String wfxw;
	public String getFdjh() {
		return fdjh;
	}
	public String getFk() {
		return fk;
	}
	public String getHphm() {
		return hphm;
	}
	public String getKf() {
		return kf;
	}
	public String getWfdz() {
		return wfdz;
	}
	public String getWfsj() {
		return wfsj;
	}
	public String getWfxw() {
		return wfxw;
	}
	public String getXh() {
		return xh;
	}
	public void setFdjh(String fdjh) {
		this.fdjh = fdjh;
	}
	/**
	 * Named setFkje but stores into fk, which getFk returns.
	 */
	public void setFkje(String fk) {
		this.fk = fk;
	}
	public void setHphm(String hphm) {
		this.hphm = hphm;
	}
	
	public void setWfdz(String wfdz) {
		this.wfdz = wfdz;
	}
	/**
	 * Named setWfjf but stores into kf, which getKf returns; a caller looking for setFk or setKf
	 * must use these two.
	 */
	public void setWfjf(String kf) {
		this.kf = kf;
	}
	public void setWfsj(String wfsj) {
		this.wfsj = wfsj;
	}
	public void setWfxw(String wfxw) {
		this.wfxw = wfxw;
	}
	public void setXh(String xh) {
		this.xh = xh;
	}
	
}

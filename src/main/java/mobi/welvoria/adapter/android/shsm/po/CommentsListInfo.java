/*
 * Paging values stay strings, so callers must parse curpage, pagenum and totalcount before doing
 * any arithmetic.
 */
package mobi.welvoria.adapter.android.shsm.po;

import java.util.List;

/**
 * One page of comments with the paging values as sent.
 */
public class CommentsListInfo {
	/**
	 * Null until setCommentInfos is called; an empty page and an unset one are different.
	 */
	private List<CommentInfo> commentInfos;
	private String curpage;
	private String pagenum;
	private String totalcount;

	public List<CommentInfo> getCommentInfos() {
		return commentInfos;
	}

	public String getCurpage() {
		return curpage;
	}

	public String getPagenum() {
		return pagenum;
	}

	public String getTotalcount() {
		return totalcount;
	}

	public void setCommentInfos(List<CommentInfo> commentInfos) {
		this.commentInfos = commentInfos;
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

}

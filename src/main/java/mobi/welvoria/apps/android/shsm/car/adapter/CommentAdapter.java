/*
 * Backs a comment list view: the adapter keeps its own copy of CommentInfo rows, replaces or
 * extends it on the UI thread and binds each row to the item_comments layout. Each row shows a
 * masked username, a time, the text, a star score and a text color taken from the comment. When
 * the comment's username matches the stored user's, an edit icon appears, and its click goes
 * through CommentEditListener to the CommentClickCallback set by setClickListener.
 */
package mobi.welvoria.apps.android.shsm.car.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mobi.welvoria.adapter.android.shsm.po.CommentInfo;
import mobi.welvoria.adapter.android.shsm.session.SessionManager;
import mobi.welvoria.apps.android.shsm.car.R;
import mobi.welvoria.apps.android.shsm.car.utils.StarRatingUtil;

public final class CommentAdapter extends BaseAdapter {
	/**
	 * Filled by copying the caller's list, so later changes to that list do not reach the adapter;
	 * setComments and appendComments apply their changes on the UI thread.
	 */
	public List<CommentInfo> comments = new ArrayList<CommentInfo>();
	private Activity activity;
	/**
	 * Read by CommentEditListener at click time, so a listener set after rows are drawn still
	 * receives clicks; null makes the icon do nothing.
	 */
	CommentClickCallback clickListener = null;

	public CommentAdapter(Activity act, List<CommentInfo> cmts) {
		activity = act;
		comments.clear();
		if (cmts != null) {
			comments.addAll(cmts);
		}
	}

	/**
	 * Lets set and append run from any thread: the list is changed and redrawn on the UI thread.
	 */
	private void notifyChanged() {
		activity.runOnUiThread(new CommentNotifier(this));
	}

	/**
	 * The list change and the notify are two runnables posted in that order, so the view is
	 * redrawn after the new rows are in place; a null list just empties the adapter.
	 */
	public final void setComments(final List<CommentInfo> cmts) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				comments.clear();
				if (cmts != null)
					comments.addAll(cmts);
			}
		});
		notifyChanged();
	}

	public final void setClickListener(CommentClickCallback click) {
		clickListener = click;
	}

	public final void appendComments(final List<CommentInfo> cmts) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (cmts != null)
					comments.addAll(cmts);
			}
		});
		notifyChanged();
	}

	public final int getCount() {
		return comments.size();
	}

	public final Object getItem(int position) {
		return comments.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Inflates item_comments and looks its views up once per new row, storing them in a
	 * CommentViewHolder tag; reused rows take the holder from the tag.
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		CommentViewHolder holder = null;

		if (rowView == null) {
			LayoutInflater li = LayoutInflater.from(activity);
			rowView = li.inflate(R.layout.item_comments, null);
			holder = new CommentViewHolder(this);
			holder.scoreLayout = (LinearLayout) rowView.findViewById(R.id.linelayoutCommentScore);
			holder.fromText = (TextView) rowView
					.findViewById(R.id.txtCommentFrom);
			holder.timeText = (TextView) rowView
					.findViewById(R.id.txtCommentTime);
			holder.detailText = (TextView) rowView
					.findViewById(R.id.txtCommentsDetail);
			holder.editIcon = (ImageView) rowView.findViewById(R.id.imgCommentEdit);
			rowView.setTag(holder);
		} else {
			holder = (CommentViewHolder) rowView.getTag();
		}

		CommentInfo cmt = comments.get(position);
		// Masks the username. Example: "abcdef" becomes "ab**ef", "abc" becomes "ab**" and "王"
		// becomes "王**"; a missing username shows as "**".
		String name = cmt.getUsername() == null ? "" : cmt.getUsername();
		String newName = "";
		if (name.length() <= 4) {
			newName = name.substring(0, Math.min(2, name.length())) + "**";
		} else {
			newName = name.substring(0, 2) + "**"
					+ name.substring(name.length() - 2, name.length());
		}
		holder.fromText.setText(newName);
		holder.timeText.setText(cmt.getTime());
		holder.detailText.setText(cmt.getInfo());
		
		StarRatingUtil.renderStars(holder.scoreLayout, cmt.getScore(), false, activity);
		
		// A missing or unparsable fontcolor makes parseColor throw, and the text falls back to the
		// standard grey.
		try {
			holder.detailText.setTextColor(Color.parseColor(cmt.getFontcolor()));
		} catch (Exception ex) {
			holder.detailText.setTextColor(activity.getResources().getColor(R.color.color_std_grey_value));
		}
		
		// Compares case-insensitively with the stored user.
		SessionManager.getInstance();
		// Matches on the unmasked name. For the user's own comments the icon and its word are
		// shown, and the click is bound to this row's comment.
		if(name.equalsIgnoreCase(SessionManager.loadUserInfo().getUsername()))
		{
			try {
				holder.editIcon.setVisibility(View.VISIBLE);
				rowView.findViewById(R.id.txtCommentEditWord).setVisibility(View.VISIBLE);
				holder.editIcon.setOnClickListener(new CommentEditListener(this, cmt));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else
		{
			try {
				holder.editIcon.setVisibility(View.INVISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return rowView;
	}
}

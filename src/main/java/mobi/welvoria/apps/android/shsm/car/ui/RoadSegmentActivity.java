/*
 * Lets the user choose which road segments to watch. onCreate builds one RoadSegment for each
 * entry in RealTimeTrafficService's titles, marks it selected when its id is a key in the
 * roadSegmentInfo preferences, and lists them. The real-time image page reads that same file.
 * saveSegmentSelection persists a choice by storing true for a checked id and removing the key for
 * an unchecked one, so the key's presence alone means selected. countSelected counts the checked
 * entries in a list.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import mobi.welvoria.adapter.android.shsm.api.RealTimeTrafficService;
import mobi.welvoria.adapter.android.shsm.po.RoadSegment;
import mobi.welvoria.apps.android.shsm.car.R;
import mobi.welvoria.apps.android.shsm.car.adapter.RoadSegmentAdapter;

public class RoadSegmentActivity extends Activity {
	
	private ListView segmentListView;
	private Button confirmButton;
	ArrayList<RoadSegment> segments = new ArrayList<RoadSegment>();
	RoadSegmentAdapter segmentAdapter = null;
	
	/**
	 * 统计选中的路段数
	 */
	static int countSelected(ArrayList list) {
		
		// Returns 0 for a null list. Every element must be a RoadSegment, or the cast throws. For
		// example, three segments with two selected give 2.
		if (list != null) {
			
			int count = 0;
			
			for (int i = 0; i < list.size(); i++) {
				
				if (((RoadSegment) list.get(i)).isSelected()) {
					
					count++;
				}
			}
			
			return count;
		}
		
		return 0;
	}
	
	/**
	 * 保存路段选中状态或者取消选中状态
	 * @param id
	 * @param isChecked
	 */
	final boolean saveSegmentSelection(String id, boolean isChecked) {
		
		// Returns whether the id is now stored: true after a check and false after an uncheck.
		SharedPreferences prefs = getSharedPreferences("roadSegmentInfo", MODE_PRIVATE);
		
		if(prefs != null){
		
			SharedPreferences.Editor editor = prefs.edit();
			
			if(isChecked){
			
				editor.putBoolean(id, isChecked);
				
			} else {

				try {

					editor.remove(id);

				} catch (Exception e) {}
			}
			
			// commit writes synchronously, so the contains check below already sees the change.
			editor.commit();
		}
		
		return prefs.contains(id);
	}
	
	public void backClick(View view){
		
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_road_segment);
		
		segmentListView = (ListView)findViewById(R.id.listRoadSegment);
		confirmButton   = (Button)findViewById(R.id.btnComfirm);
		
		Iterator<Map.Entry<String, String>> it = RealTimeTrafficService.getInstance().titles.entrySet().iterator();
		
		while(it.hasNext()){
			
			Map.Entry<String, String> info = it.next();
			String id = info.getKey().toString();
			String name = info.getValue().toString();
			
			RoadSegment segment = new RoadSegment();
			
			segment.setId(id);
			segment.setName(name);
			// The key's presence, not its stored value, marks the segment as selected.
			segment.setSelected(getSharedPreferences("roadSegmentInfo", MODE_PRIVATE).contains(id));
			
			segments.add(segment);
		}
		
		segmentAdapter = new RoadSegmentAdapter(this, segments);
		segmentListView.setAdapter(segmentAdapter);
		// The confirm button and the row clicks are handled by listener classes that receive this
		// activity.
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
		
		segmentListView.setOnItemClickListener(new RoadSegmentItemClickListener(this));
	}
	
}

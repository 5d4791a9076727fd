/*
 * Vertical index strip that draws the section names in equal-height cells, maps a touch's y
 * position to a cell, and reports that name through TitleSelectCallback. The list's scroll
 * listener calls selectSection to move the highlight without firing the callback. touchActive
 * shades the background while a finger is down, and selectedIndex chooses which name is drawn
 * highlighted.
 */
package mobi.welvoria.apps.android.shsm.car.views.sectionlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import mobi.welvoria.apps.android.shsm.car.R;

public class SectionListRightTool extends View {
  
  private List<String> sections = new ArrayList<String>();
  
  /**
   * Copies the names, so later changes to the caller's list do not reach the strip; null clears
   * the names.
   */
  public final void setSections(List<String> sections) {
    this.sections.clear();
    if (sections != null) {
      this.sections.addAll(sections);
    }
  }
  
  public SectionListRightTool(Context context) {
    super(context);
  }
  public SectionListRightTool(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  public SectionListRightTool(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }
  
  
  TitleSelectCallback listener;
  public final void setListener(TitleSelectCallback listener) {
    this.listener = listener;
  }
  
  /**
   * -1 means nothing is highlighted, and any value outside 0 to size-1 also draws no highlight.
   */
  int selectedIndex  = -1;
  Paint paint = new Paint();
  
  /**
   * Only down and move notify the listener, and only for an index inside sections. Up and cancel
   * store the index even when it is out of range, so the highlight can vanish.
   */
  private void handleTouch(int index, int action) {
    TitleSelectCallback listener = this.listener;
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        touchActive = true;
        if ((listener != null) && (index >= 0) && (index < sections.size())) {
          listener.onTitleSelected(sections.get(index));
          selectedIndex = index;
          invalidate();
        }
        break;
      case MotionEvent.ACTION_MOVE:
        if ((listener != null) && (index >= 0) && (index < sections.size())) {
          listener.onTitleSelected(sections.get(index));
          selectedIndex = index;
          invalidate();
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        touchActive = false;
        selectedIndex = index;
        invalidate();
        break;
      default:
        if ((listener != null) && (index >= 0) && (index < sections.size())) {
          selectedIndex = index;
          invalidate();
        }
    }
  }
  
  public final void selectSection(String section) {
    for (int i = 0; i < sections.size(); i++) {
      if (sections.get(i).equalsIgnoreCase(section)) {
        // not a touch action: only moves the highlight
        int action = -11111111;
        this.handleTouch(i, action);
        break;
      }
    }
  }
  
  boolean touchActive = false;
  
  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    int action = event.getAction();
    final float y = event.getY();
    final int viewHeight = this.getHeight();
    // The multiplication is done in float before the cast. For example, 5 sections in a 500-pixel
    // view with y = 230 give 230*5/500 = 2.3, which becomes cell 2. Touches above or below the
    // view give out-of-range indexes, and handleTouch reports none of these.
    final int pos = (int) (y * sections.size() / viewHeight);
    this.handleTouch(pos, action);
    // Consumes every event, so the strip keeps receiving the move and up events of the gesture.
    return true;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (touchActive) {
      // Translucent shade drawn while a finger is down.
      canvas.drawColor(Color.parseColor("#10000000"));
    }
    if (sections.isEmpty()) {
      return;
    }
    final int height = this.getHeight();
    final int width = this.getWidth();
    // Uses integer division, so for example 500 pixels over 3 sections gives 166-pixel cells and
    // the leftover pixels at the bottom stay empty.
    final int cellHeight = height / sections.size();
    Paint paint = this.paint;
    for (int i = 0; i < sections.size(); i++) {
      // 文字绘制画笔配置
      paint.setColor(Color.parseColor("#88000000"));
      paint.setTypeface(Typeface.DEFAULT_BOLD);
      paint.setAntiAlias(true);
      if (i == selectedIndex) {
        paint.setColor(Color.parseColor("#3399ff"));
        paint.setFakeBoldText(true);
      }
      // Text size is the resource dimension plus one pixel, applied again on each pass because the
      // paint is reset.
      float textSize = getContext().getResources().getDimension(R.dimen.font_size_verysmall) + 1;
      paint.setTextSize(textSize);
      // 计算居中位置
      final float x = (width / 2) - (paint.measureText(this.sections.get(i)) / 2f); 
      final float y = (cellHeight * i) + (cellHeight / 2);
      canvas.drawText(this.sections.get(i), x, y, paint);
      // Resetting stops the highlight color and fake bold from carrying into the next name; the
      // base settings are reapplied at the top of the loop.
      paint.reset();
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return super.onTouchEvent(event);
  }

}

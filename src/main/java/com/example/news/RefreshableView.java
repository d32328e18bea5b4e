package com.example.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * Pull-to-refresh container of the news list, its only child. A downward pull past 60dp while the
 * list is at its top calls onRefresh once; finishRefresh ends that refreshing state.
 */
public class RefreshableView extends LinearLayout {

	public interface RefreshListener {
		void onRefresh(RefreshableView view);
	}

	private RefreshListener listener;
	private boolean refreshing;
	private float downY;

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRefreshListener(RefreshListener listener) {
		this.listener = listener;
	}

	public void finishRefresh() {
		refreshing = false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && !refreshing && listener != null
				&& event.getY() - downY > 60 * getResources().getDisplayMetrics().density
				&& !getChildAt(0).canScrollVertically(-1)) {
			refreshing = true;
			listener.onRefresh(this);
		}
		return super.dispatchTouchEvent(event);
	}
}

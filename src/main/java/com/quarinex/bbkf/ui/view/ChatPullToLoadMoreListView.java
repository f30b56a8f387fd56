/*
 * Wraps a ListView in a FrameLayout with a header behind it so that pulling down loads more items.
 * While the list cannot scroll further up, a downward drag is intercepted and becomes a damped
 * translationY of the list and a matching header height. Releasing at or past refreshThreshold
 * animates the list back to about the threshold and calls onRefresh, while releasing short of it
 * animates back to zero. The caller must then call finishLoadMore with the new item count to clear
 * the offset, reposition the list and enable pulling again.
 */
package com.quarinex.bbkf.ui.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.core.view.ViewCompat;

import com.quarinex.bbkf.R;

public class ChatPullToLoadMoreListView extends FrameLayout {

	public static final String TAG = ChatPullToLoadMoreListView.class
			.getSimpleName();

	public int viewHeight;
	/**
	 * Pull distance in pixels that triggers a refresh; it ends up equal to the header height of 50
	 * dp.
	 */
	public int refreshThreshold;

	public float downY;
	public float lastY;

	/**
	 * Set by a release past the threshold or by startRefresh, and cleared by finishLoadMore. While
	 * set, every touch is intercepted and no pull is tracked.
	 */
	public boolean isRefreshing;

	public RefreshHeader header;

	public ListView listView;

	public DecelerateInterpolator interpolator = new DecelerateInterpolator(5);

	public RefreshListener refreshListener;

	/**
	 * Adapter count recorded just before onRefresh; scrollToNewItems subtracts it from the new
	 * count.
	 */
	public int footerCount = 0;

	/**
	 * 上拉刷新移动一段距离，当Item对齐后，把Translationy保存起来，加载更多移动一段距离后，差值回复translationY就是在拉刷新前的位置
	 */
	public float savedTranslationY = 0;

	// 正常的状态
	public static final int STATE_IDLE = 0;

	// 正在下拉
	public static final int STATE_PULL = 1;

	// 正在刷新
	public static final int STATE_REFRESHING = 2;

	// 正在加载更多
	public static final int STATE_LOAD_MORE = 3;

	// 当前状态
	public int state = STATE_IDLE;

	public ChatPullToLoadMoreListView(Context context) {
		this(context, null, 0);
	}

	public ChatPullToLoadMoreListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ChatPullToLoadMoreListView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context, attrs, defStyleAttr);
	}

	private void initHeader(Context context) {

		header = new RefreshHeader(context);
		// Replaces the 50 dp value set in initView with the header's own height, which is also 50
		// dp.
		refreshThreshold = (int) header.getHeaderHeight();
		this.addView(header, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, refreshThreshold));

	}

	private void initListView(Context context, AttributeSet attrs) {

		listView = new ListView(context, attrs);
		listView.setId(R.id.chat_listview);
		// Added after the header so it draws on top in the FrameLayout; moving it down uncovers
		// the header.
		this.addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	private boolean canScrollUp() {
		return listView == null ? false : ViewCompat.canScrollVertically(
				listView, -1);
	}

	private void scrollToNewItems(int newDataCount) {
		listView.setTranslationY(0);

		// With footerCount 20 and 35 items afterwards, position 15 is selected, which is the first
		// old item when the 15 new ones were put at the front. The adapter must be set, and
		// nothing is selected when the count did not grow.
		int firstVisibleItem = listView.getAdapter().getCount() - footerCount;

		if (firstVisibleItem > 0) {
			listView.setSelectionFromTop(firstVisibleItem,
					(int) savedTranslationY + newDataCount);
		}
	}

	public static int dpToPx(Context context, float dp) {
		// Rounds to the nearest pixel: 50 dp at density 3 gives 150.5, which the cast truncates to
		// 150.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
		refreshThreshold = dpToPx(getContext(), 50);
		initHeader(context);
		initListView(context, attrs);
	}

	/**
	 * 当上拉超过阈值，松开手指后，执行此动画
	 */
	private void animateToRefreshing() {

		// Both callers ensure startY is at least refreshThreshold, so it is above zero and the
		// duration works out to 600 ms.
		final float startY = listView.getTranslationY();

		final float endY = 0;

		final ValueAnimator animator = ValueAnimator.ofFloat(startY, endY);

		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float val = (float) animation.getAnimatedValue();

				float demoSelf = val / startY;
				// Scales the animated value by the decelerate curve of its ratio to startY, which
				// with factor 5 is 1-(1-x)^10. For startY 200 and val 100 the list sits at about
				// 99.9 px, so the motion is nearly linear until the end.
				float value = interpolator.getInterpolation(demoSelf) * val;

				if (listView != null) {
					listView.setTranslationY(value);
				}

				header.getLayoutParams().height = (int) (value + 0.5f);

				header.requestLayout();

				// Stops once the list is back within the threshold, leaving the header uncovered.
				// Cancelling also calls onAnimationEnd, which is where onRefresh is called.
				if (listView.getTranslationY() <= refreshThreshold) {
					animator.cancel();
				}
			}
		});

		animator.setDuration((long) (600 * startY / startY));
		animator.start();

		animator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// 告诉外部，要刷新了
				if (refreshListener != null) {

					footerCount = listView.getAdapter().getCount();
					refreshListener.onRefresh();
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}
		});
	}

	private void animateReset() {

		final float startY = listView.getTranslationY();
		final float endY = 0;

		// Nothing to animate, so the idle state is set at once; this also keeps startY from being
		// zero in the ratio and duration below.
		if (startY == 0) {
			state = STATE_IDLE;
			header.setState(STATE_IDLE);
			return;
		}
		ValueAnimator animator = ValueAnimator.ofFloat(startY, endY);

		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float val = (float) animation.getAnimatedValue();
				float value = interpolator.getInterpolation(val / startY) * val;

				if (listView != null) {
					listView.setTranslationY(value);
				}

				header.getLayoutParams().height = (int) (value + 0.5f);

				header.requestLayout();
			}
		});

		animator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				state = STATE_IDLE;
				header.setState(state);
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});

		animator.setDuration((long) (600 * startY / startY));
		animator.start();
	}

	public ListView getListView() {
		return listView;
	}

	public void startRefresh() {
		isRefreshing = true;
		state = STATE_REFRESHING;
		header.setState(STATE_REFRESHING);
		// Placed just past the threshold so animateToRefreshing cancels after a few frames and
		// then calls onRefresh.
		listView.setTranslationY(refreshThreshold + 1f);
		animateToRefreshing();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (isRefreshing) {
			return true;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			lastY = downY = ev.getY();
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			// A downward drag while the list is already at its top is taken from the list so
			// onTouchEvent can move it; other gestures reach the list as usual.
			if (ev.getY() - downY > 0 && !canScrollUp()) {
				return true;
			}
			break;
		}
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Taken once, from the first measurement with a positive height, and used to scale the
		// pull distance.
		if (viewHeight <= 0) {
			viewHeight = getMeasuredHeight();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isRefreshing) {
			return super.onTouchEvent(event);
		}

		switch (event.getAction()) {
		// 手指抬起或取消
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP: {

			if (listView != null) {
				// 松开手指之前，translationY没有超过阈值，则回复到原来的样子
				if (listView.getTranslationY() >= refreshThreshold) {
					state = STATE_REFRESHING;
					header.setState(state);
					isRefreshing = true;
					animateToRefreshing();
				} else {
					animateReset();
				}
			}
			return true;
		}

		case MotionEvent.ACTION_MOVE: {
			lastY = event.getY();
			float diffY = lastY - downY;
			// An upward drag from the down point is consumed without moving anything.
			if (diffY < 0) {
				return true;
			}
			diffY = Math.max(0, diffY);

			if (listView != null) {
				float positionRatio = diffY / viewHeight;
				float r = interpolator.getInterpolation(positionRatio);
				// Damped pull: with viewHeight 2000 and a 600 px drag, the ratio 0.3 gives r of
				// about 0.97 and a translation of about 194 px, roughly a third of the finger's
				// travel.
				float val = diffY * r / 3f;
				listView.setTranslationY(val);

				header.getLayoutParams().height = (int) (val + 0.5f);

				header.requestLayout();

				// 当Y超过阈值时，说明要刷新了
				if (listView.getTranslationY() >= refreshThreshold) {

					state = STATE_PULL;
					header.setState(state);
				} else {
					state = STATE_IDLE;
					header.setState(state);
				}
			}
			return true;
		}
		default:
			return super.onTouchEvent(event);
		}
	}

	public void finishLoadMore(int newDataSize) {
		// Kept so that scrollToNewItems can offset the selected row by how far the list was
		// pulled, before the translation is cleared.
		savedTranslationY = listView.getTranslationY();
		state = STATE_LOAD_MORE;
		header.setState(state);
		scrollToNewItems(newDataSize);
		isRefreshing = false;
	}

	public static class RefreshHeader extends LinearLayout {

		public ProgressBar progressBar;

		public int headerHeight = 0;

		public RefreshHeader(Context context) {
			this(context, null);
		}

		public RefreshHeader(Context context, AttributeSet attrs) {
			this(context, attrs, 0);
		}

		public RefreshHeader(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			initViews(context, attrs, defStyle);
		}

		private void initViews(Context context, AttributeSet attrs,
				int defStyleAttr) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			this.setOrientation(LinearLayout.HORIZONTAL);
			this.setGravity(Gravity.CENTER_HORIZONTAL);
			this.setLayoutParams(params);
			this.setBackgroundColor(Color.parseColor("#00000000"));

			headerHeight = dpToPx(context, 50);

			// 在header底部，做一个浮层，用来放progressbar
			LinearLayout floatingLayout = new LinearLayout(context);
			floatingLayout.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams floatingLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, headerHeight);
			// Aligned to the header's bottom edge, which follows the list's top as the header
			// grows, so the spinner stays just above the list.
			floatingLayoutParams.gravity = Gravity.BOTTOM;
			this.addView(floatingLayout, floatingLayoutParams);

			// The inflated layout's root must be a ProgressBar; it is inflated without a parent
			// and sized 20 dp by 20 dp below.
			progressBar = (ProgressBar) LayoutInflater.from(context).inflate(
					R.layout.bbkf_chat_load_more, null);

			LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(
					dpToPx(context, 20), dpToPx(context, 20));
			floatingLayout.addView(progressBar, progressParams);

		}

		public float getHeaderHeight() {
			return headerHeight;
		}

		public void setState(int state) {
		}

	}

	public interface RefreshListener {
		void onRefresh();
	}

	public void setOnRefreshListener(RefreshListener listener) {
		this.refreshListener = listener;
	}
}

/*
 * Shows a list of GroupInfo items one at a time in a horizontal bar, each fading and sliding in
 * after a fixed delay. showMessages starts an RxJava chain that waits, picks the item at the
 * index, hands it to the subclass consumer and then to BarrageConsumer, which runs the show
 * animation. When that animation ends, its listener calls showMessages again with the next index,
 * restarts at 0 in repeat mode, or reports onFinished. The fields disposable and showAnimatorSet
 * hold the single active chain and animation, so starting again or detaching cancels both first.
 */
package com.quarinex.bbkf.ui.view.barrageview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.chat.model.GroupInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class KWIMBarrageView extends LinearLayout implements
        View.OnClickListener {
    /**
     * 每条弹幕的延时间隔，同时也是消失动画时长
     */
    protected static final long BARRAGE_SCROLL_DURATION = 1000;
    /**
     * 延时回调监听
     */
    public Disposable disposable;
    /**
     * 上下文
     */
    public Context context;
    /**
     * 在list中的位置
     */
    public int currentIndex;
    /**
     * 动画监听回调
     */
    public AnimationListener barrageViewAnimationListener;
    /**
     * 是否循环播放
     */
    public boolean repeatModel = false;
    /**
     * 是否弹幕悬浮条是否为List中最后一条（用于判断是否需要回到开始位置重新滚动）
     */
    public boolean lastIndex = false;
    /**
     * 当前正在播放的显示动画
     */
    private AnimatorSet showAnimatorSet;

    public KWIMBarrageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setup();
    }

    /**
     * 进行控件初始化
     */
    private void setup() {
        // The view starts invisible and only becomes visible through the alpha part of the show
        // animation.
        setAlpha(0);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);

        // With a non-null parent, inflate attaches the layout to this view and returns this view,
        // so bindViews searches inside the bar itself.
        View root = LayoutInflater.from(context)
                .inflate(getLayoutId(), this);
        // A click anywhere on the bar reports the current index through onClick.
        setOnClickListener(this);
        bindViews(root);

    }

    /**
     * 子类设置布局ID
     */
    public abstract int getLayoutId();

    /**
     * 子类绑定子控件
     */
    public abstract void bindViews(View root);


    /**
     * Builds a new set for every item: a 3000 ms slide up from 60 px below rest while alpha goes
     * from 0 to 1. A new set is needed because each item adds its own end listener.
     */
    public AnimatorSet createShowAnimator() {

        // translation animation
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(this,
                View.TRANSLATION_Y, 60, 0).setDuration(3000);

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this,
                View.ALPHA, 0, 1).setDuration(3000);

        AnimatorSet totalAnimator = new AnimatorSet();
        totalAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        totalAnimator.play(translationAnimator).with(alphaAnimator);

        return totalAnimator;
    }

    /**
     * Called once per showMessages call. It runs in doOnNext on the main thread before
     * BarrageConsumer, so subclass content is set before the show animation starts.
     */
    public abstract Consumer<? super GroupInfo> createConsumer();

    /**
     * 播放显示动画，结束后继续下一条或结束
     */
    private static class BarrageConsumer implements Consumer<GroupInfo> {
        private final KWIMBarrageView barrageView;
        /**
         * The whole list, kept so the end listener can tell whether this is the last item and can
         * restart from 0.
         */
        private final List messages;

        BarrageConsumer(KWIMBarrageView barrageView, List messages) {
            this.barrageView = barrageView;
            this.messages = messages;
        }

        /**
         * Marks the item as last when currentIndex equals size minus 1 (for 3 items, index 2),
         * then starts the show animation. Advancing happens later, in the listener.
         */
        @Override
        public void accept(GroupInfo s) throws Exception {
            // 检测出当前下到是否为列表最后一条
            barrageView.setmIsLastIndex(barrageView.currentIndex == messages.size() - 1);
            // 当前数位越界，默认设置为结束状态
            if (barrageView.currentIndex >= messages.size())
                barrageView.setmIsLastIndex(true);

            // 设置动画监听完成之后的操作
            AnimatorSet animatorSet = barrageView.createShowAnimator();
            animatorSet.addListener(new AnimationEndListener(this));
            // Stored so a later showMessages or a detach can cancel this animation.
            barrageView.showAnimatorSet = animatorSet;
            animatorSet.start();
        }

        private static class AnimationEndListener implements Animator.AnimatorListener {
            private final BarrageConsumer consumer;
            /**
             * Animator.cancel() calls onAnimationCancel and then onAnimationEnd, so this flag
             * stops a cancelled animation from moving on to the next item.
             */
            private boolean cancelled;

            public AnimationEndListener(BarrageConsumer consumer) {
                this.consumer = consumer;
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (cancelled) {
                    return;
                }
                // Example with 3 items: at index 0 or 1 the next item is scheduled at index plus
                // 1. At index 2 the list restarts at 0 in repeat mode; otherwise the index resets
                // to 0 and onFinished fires once.
                if (consumer.barrageView.isLastIndex()) {
                    if (consumer.barrageView.repeatModel) {
                        consumer.barrageView.showMessages(consumer.messages, 0);
                    } else {
                        //置空
                        consumer.barrageView.setCurrentIndex(0);
                        if (consumer.barrageView.getBarrageViewAnimationListener() != null) {
                            consumer.barrageView.getBarrageViewAnimationListener().onFinished();
                        }
                    }
                } else {
                    consumer.barrageView.showMessages(consumer.messages, consumer.barrageView.getCurrentIndex() + 1);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        }
    }

    /**
     * 取消上一次的监听
     */
    public void cancelPending() {
        // Reads the field once so the null check and dispose act on the same object.
        Disposable lis = disposable;
        if (lis != null) {
            lis.dispose();
        }
    }

    /**
     * 弹幕开始滚动
     */
    public void showMessages(final List<GroupInfo> msg, final int index) {

        // A null or empty list leaves the index and any running chain untouched.
        if (msg == null || msg.isEmpty()) {
            return;
        }

        // The index is set before the delay, so a click during the wait already reports the new
        // item.
        setCurrentIndex(index);

        try {
            // Only the latest chain is kept in the field, so an earlier one and its running show
            // animation are stopped first.
            cancelPending();
            if (showAnimatorSet != null) {
                showAnimatorSet.cancel();
            }
            // Each item waits BARRAGE_SCROLL_DURATION before its 3000 ms show animation, so each
            // step takes about 4 s. delay runs on RxJava's computation scheduler by default, which
            // is why observeOn moves the item back to the main thread.
            disposable = Observable.just(index)
                    .delay(BARRAGE_SCROLL_DURATION, TimeUnit.MILLISECONDS)
                    .map(new Function<Integer, GroupInfo>() {
                        @Override
                        public GroupInfo apply(Integer integer) throws Exception {
                            // An out-of-range index yields a placeholder flagged not legal. The
                            // filter drops it, so the chain ends without an item and neither the
                            // animation nor onFinished runs.
                            if (integer >= msg.size() || integer < 0) {
                                GroupInfo info = new GroupInfo();
                                info.setLegalMsgFlow(false);
                                return info;
                            } else {
                                //获取第i个通告的文字内容
                                return msg.get(integer);
                            }
                        }
                    }).filter(new Predicate<GroupInfo>() {
                        @Override
                        public boolean test(GroupInfo groupInfo) throws Exception {
                            return groupInfo != null && groupInfo.isLegalMsgFlow();
                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(createConsumer())
                    .subscribe(new BarrageConsumer(this, msg));
        } catch (Exception e) {
        }
    }

    /**
     * 肥皂泡消失动画
     */
    public void startHideAnimation() {
        // translation animation
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(this,
                View.TRANSLATION_Y, 0, -30).setDuration(BARRAGE_SCROLL_DURATION);

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this,
                View.ALPHA, 1, 0).setDuration(BARRAGE_SCROLL_DURATION);

        AnimatorSet totalAnimator = new AnimatorSet();
        totalAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        totalAnimator.play(translationAnimator).with(alphaAnimator);

        totalAnimator.start();
    }

    public AnimationListener getBarrageViewAnimationListener() {
        return barrageViewAnimationListener;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public boolean isRepeatModel() {
        return repeatModel;
    }

    public boolean isLastIndex() {
        return lastIndex;
    }

    @Override
    public void onClick(View view) {
        if (barrageViewAnimationListener != null) {
            barrageViewAnimationListener.onItemClicked(currentIndex);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a pending delay and a running show animation so no item is shown on a detached view.
        cancelPending();
        // The reference is cleared after cancelling, so a later detach does not cancel the same
        // animation again.
        AnimatorSet running = showAnimatorSet;
        if (running != null) {
            running.cancel();
            showAnimatorSet = null;
        }
        // Resets playback state, so after reattaching the caller has to call showMessages and
        // setRepeatModel again.
        currentIndex = 0;
        repeatModel = false;
    }

    public void setBarrageViewAnimationListener(AnimationListener barrageViewAnimationListener) {
        this.barrageViewAnimationListener = barrageViewAnimationListener;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setRepeatModel(boolean repeatModel) {
        this.repeatModel = repeatModel;
    }

    /**
     * BarrageConsumer sets this before each show animation; the end listener reads it to choose
     * between advancing, restarting and finishing.
     */
    public void setmIsLastIndex(boolean lastIndex) {
        this.lastIndex = lastIndex;
    }

    /**
     * 滚动条内容点击事件回掉
     */
    public interface AnimationListener {
        void onItemClicked(int index);

        void onFinished();
    }
}

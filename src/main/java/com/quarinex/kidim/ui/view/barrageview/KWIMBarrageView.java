/*
 * Plays a list of GroupMember items one at a time in this view, with one startBarrage call per
 * item. Each call waits one second on RxJava's computation scheduler, maps the index to its item,
 * and drops items whose legal-msg-flow flag is false. On the main thread it then hands the item to
 * the subclass consumer for binding and runs a three-second rise-and-fade-in. When that animation
 * ends without being cancelled, it starts the next index, restarts at 0 in repeat mode, or resets
 * the index and calls onFinished.
 */
package com.quarinex.kidim.ui.view.barrageview;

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

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.model2.GroupMember;

/**
 * Subclasses supply the layout id, the view lookup and the item binder. getLayoutId and initViews
 * run inside this constructor, before any subclass constructor body or field initializer.
 */
public abstract class KWIMBarrageView extends LinearLayout implements View.OnClickListener {

    public int currentIndex;    //当前在播放的弹幕下标

    /**
     * Gets onFinished when a non-repeating run passes its last item, and onItemClick on taps; it
     * may stay null.
     */
    public AnimationListener animationListener;

    public boolean repeatModel = false;    //是否重复播放
    public boolean lastIndex = false;    //是否是最后一个index
    public Context context;
    public Disposable disposable;
    /**
     * The enter animation that is running, cancelled when the view is detached.
     */
    private AnimatorSet showAnimatorSet;

    public KWIMBarrageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        // Starts invisible; only the enter animation raises alpha to 1.
        setAlpha(0);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.HORIZONTAL);
        // When a root is given, inflate attaches the layout to this view and returns this view, so
        // initViews searches this view's own children.
        View view = LayoutInflater.from(context).inflate(getLayoutId(), this);
        this.setOnClickListener(this);
        initViews(view);
    }

    public abstract int getLayoutId();

    public abstract void initViews(View view);

    /**
     * Builds a new set on each call: the view rises from 60 px below its place to 0 while alpha
     * goes from 0 to 1, both over 3000 ms.
     */
    public AnimatorSet createShowAnimator() {
        ObjectAnimator tansY = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 60, 0).setDuration(3000);  //从下方移动到相对应的高度
        ObjectAnimator alpha = ObjectAnimator.ofFloat(this, View.ALPHA, 0, 1).setDuration(3000);
        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimatorSet.play(tansY).with(alpha);
        return mAnimatorSet;
    }

    public void disposeSubscription(){
        if(disposable != null){
            disposable.dispose();
        }
    }

    /**
     * 开始弹幕，从 index 对应的一条开始播放
     */
    public void startBarrage(final List<GroupMember> list, final int index) {
        // An empty or null list leaves the current subscription, animation and index untouched.
        if (list == null || list.isEmpty()) {
            return;
        }
        // Set before the delay, so a tap during the one-second wait already reports the new index.
        currentIndex = index;

        try {
            // delay runs on RxJava's computation scheduler, so the list is read off the main
            // thread. Only the latest subscription is kept in disposable, so an earlier one and its
            // running enter animation are stopped first.
            disposeSubscription();
            if (showAnimatorSet != null) {
                showAnimatorSet.cancel();
            }
            disposable = Observable.just(index).delay(1000, TimeUnit.MILLISECONDS).map(new Function<Integer, GroupMember>() {
                @Override
                public GroupMember apply(Integer integer) throws Exception {
                    // An out-of-range index, such as 3 on a three-item list, becomes a placeholder
                    // whose flag is false.
                    if(integer < list.size() && integer >= 0){
                        return list.get(integer);
                    }
                    GroupMember message = new GroupMember();
                    message.setLegalMsgFlow(false);
                    return message;
                }
            }).filter(new Predicate<GroupMember>() {
                @Override
                public boolean test(GroupMember message) throws Exception {
                    // A filtered item ends the chain: no animation runs, so neither the next index
                    // nor onFinished follows.
                    return message != null && message.isLegalMsgFlow();
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(createConsumer())
                    .subscribe(new Consumer<GroupMember>() {
                        @Override
                        public void accept(GroupMember homeMessage) throws Exception {
                            // For a three-item list, lastIndex is true only when currentIndex is
                            // 2.
                            setmIsLastIndex(currentIndex == list.size() - 1);
                            if (currentIndex >= list.size()) {
                                setmIsLastIndex(true);
                            }
                            AnimatorSet enterAnimatorSet = createShowAnimator();
                            enterAnimatorSet.addListener(new Animator.AnimatorListener() {
                                // AnimatorSet.cancel calls onAnimationCancel and then
                                // onAnimationEnd, so this flag stops a cancelled animation from
                                // advancing the list.
                                private boolean cancelled;

                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    if (cancelled) {
                                        return;
                                    }
                                    if (isLastIndex()) {
                                        if(repeatModel){
                                            // Repeat mode goes back to the first item, which again
                                            // waits one second before it shows.
                                            startBarrage(list, 0);
                                        }else {
                                            // A finished non-repeating run leaves the index at 0
                                            // for the next start.
                                            currentIndex = 0;
                                            if (animationListener != null) {
                                                animationListener.onFinished();
                                            }
                                        }
                                    } else {
                                        startBarrage(list, currentIndex + 1);
                                    }
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {
                                    cancelled = true;
                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            });
                            // Kept so that the next startBarrage or a detach can cancel it.
                            showAnimatorSet = enterAnimatorSet;
                            enterAnimatorSet.start();
                        }
                    });
        }catch (Exception e){

        }

    }

    public abstract Consumer<? super GroupMember> createConsumer();

    /**
     * Fades out and moves 30 px up over 1000 ms. This set is not stored, so detach and
     * startBarrage do not cancel it.
     */
    public void startHideAnimation() {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(this, View.ALPHA, 1, 0).setDuration(1000);
        ObjectAnimator tansY = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0, -30).setDuration(1000);
        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimatorSet.play(tansY).with(alpha);
        mAnimatorSet.start();
    }

    public AnimationListener getBarrageViewAnimationListener() {
        return animationListener;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public boolean isRepeatModel() {
        return repeatModel;
    }

    public boolean isLastIndex(){
        return lastIndex;
    }

    @Override
    public void onClick(View v) {
        // Reports the index of the item being shown, or of the one waiting out its delay.
        if(animationListener != null){
            animationListener.onItemClick(currentIndex);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels pending work and an enter animation already running, so no item is shown on a
        // detached view. repeatModel is reset, so a re-attached view needs setRepeatModel again.
        disposeSubscription();
        AnimatorSet running = showAnimatorSet;
        if (running != null) {
            running.cancel();
            showAnimatorSet = null;
        }
        // lastIndex is not reset here; the next item that arrives recomputes it.
        currentIndex = 0;
        repeatModel = false;
    }

    public void setBarrageViewAnimationListener(AnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setRepeatModel(boolean repeatModel) {
        this.repeatModel = repeatModel;
    }

    public void setmIsLastIndex(boolean isLastIndex) {
        this.lastIndex = isLastIndex;
    }

    public interface AnimationListener {

        void onFinished();

        void onItemClick(int index);
    }

}

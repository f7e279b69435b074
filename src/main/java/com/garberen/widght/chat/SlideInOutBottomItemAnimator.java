/*
 * Replaces the add and remove animations with a vertical ViewPropertyAnimator slide. Each slide
 * reports its start and finish through DefaultItemAnimator's dispatch calls, so RecyclerView's own
 * bookkeeping stays correct; move and change still use the defaults.
 */
package com.garberen.widght.chat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 聊天列表的条目动画：新条目从列表底部滑入，删除的条目滑出到底部；移动与改变同默认动画。
 */
public class SlideInOutBottomItemAnimator extends DefaultItemAnimator {
    private final RecyclerView recyclerView;

    public SlideInOutBottomItemAnimator(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean animateAdd(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        view.animate().cancel();
        // The offset is the distance from the item's top to the list's bottom, so the item starts
        // just below the visible area; for example, list height 1000 and item top 800 give a
        // translation of 200.
        view.setTranslationY(recyclerView.getHeight() - view.getTop());
        dispatchAddStarting(holder);
        view.animate().translationY(0).setDuration(getAddDuration()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // animate() returns the same animator for a view, so the listener is cleared to
                // stop a later animation on that view from firing this end callback again.
                view.animate().setListener(null);
                view.setTranslationY(0);
                dispatchAddFinished(holder);
            }
        }).start();
        // Returning false means no pending work is left for runPendingAnimations; the slide has
        // already started.
        return false;
    }

    @Override
    public boolean animateRemove(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        view.animate().cancel();
        dispatchRemoveStarting(holder);
        view.animate().translationY(recyclerView.getHeight() - view.getTop()).setDuration(getRemoveDuration())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.animate().setListener(null);
                        // The translation is reset after the slide out so the recycled view comes
                        // back at its normal place.
                        view.setTranslationY(0);
                        dispatchRemoveFinished(holder);
                    }
                }).start();
        return false;
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        // Cancelling the property animation first stops the slide before the default bookkeeping
        // ends the item.
        item.itemView.animate().cancel();
        super.endAnimation(item);
    }
}

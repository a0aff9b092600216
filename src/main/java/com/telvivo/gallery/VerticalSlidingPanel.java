package com.telvivo.gallery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds two children: the main content (first) and a panel (second) that slides up over it. While
 * collapsed only the panel's drag view (its header, at the panel's top) shows at the bottom; expanded,
 * the panel fills the whole height. A tap on the drag view expands or collapses the panel.
 * The slide offset is 0 when expanded and 1 when collapsed.
 */
public class VerticalSlidingPanel extends ViewGroup {
    public enum SlideState {
        EXPANDED, COLLAPSED
    }

    public interface PanelSlideListener {
        void onPanelAnchored(View panel);

        void onPanelCollapsed(View panel);

        void onPanelExpanded(View panel);

        void onPanelShown(View panel);
    }

    public SlideState slideState = SlideState.COLLAPSED;
    /** True while the panel moves between its states. */
    public boolean sliding = false;
    public float slideOffset = 1.0f;
    public View dragView;
    public PanelSlideListener panelSlideListener;

    public VerticalSlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableDragViewTouchEvents(boolean enable) {
        // Touches on the drag view always reach it and its children; its own click toggles the panel.
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        this.panelSlideListener = listener;
    }

    public void setDragView(View view) {
        this.dragView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    /** Expands a collapsed panel and collapses an expanded one. */
    public void toggle() {
        if (sliding) {
            return;
        }
        slideTo(slideState == SlideState.EXPANDED ? 1.0f : 0.0f);
    }

    /** Slides the panel to the offset (0 expanded, 1 collapsed), then tells the listener. */
    public void slideTo(final float offset) {
        sliding = true;
        ValueAnimator animator = ValueAnimator.ofFloat(slideOffset, offset);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                slideOffset = (Float) animation.getAnimatedValue();
                requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                slideOffset = offset;
                sliding = false;
                requestLayout();
                View panel = getChildAt(1);
                if (offset == 0.0f) {
                    slideState = SlideState.EXPANDED;
                    panelSlideListener.onPanelExpanded(panel);
                } else {
                    slideState = SlideState.COLLAPSED;
                    panelSlideListener.onPanelCollapsed(panel);
                }
            }
        });
        animator.start();
    }

    private int collapsedHeight() {
        return dragView.getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        View panel = getChildAt(1);
        panel.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        getChildAt(0).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(0, height - collapsedHeight()), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int collapsed = collapsedHeight();
        getChildAt(0).layout(0, 0, width, height - collapsed);
        int top = (int) (slideOffset * (height - collapsed));
        getChildAt(1).layout(0, top, width, top + height);
    }
}

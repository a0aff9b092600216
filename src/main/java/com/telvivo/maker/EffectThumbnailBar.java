package com.telvivo.maker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import effects.EffectRegistry;
import evbetia.love.locket.photo.frames.couple.photo.locket.app.free.MyFilterPhoto;

/**
 * The horizontal strip of effect thumbnails; the screen fills it with one cell per effect.
 */
public class EffectThumbnailBar extends HorizontalScrollView
{
    public OnItemLockedListener onItemLockedListener;

    public EffectThumbnailBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemLockedListener(final OnItemLockedListener listener) {
        this.onItemLockedListener = listener;
    }

    /** The screen that owns the strip. */
    public interface OnItemLockedListener
    {
    }

    /**
     * A tapped cell applies its effect (the button's tag) to the whole photo.
     */
    public final class ThumbnailClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(final View view) {
            final MyFilterPhoto screen = (MyFilterPhoto)EffectThumbnailBar.this.onItemLockedListener;
            screen.effectApplied = true;
            screen.new EffectLoadTask().execute(new EffectRegistry.EffectType[] { (EffectRegistry.EffectType)view.getTag() });
        }
    }
}

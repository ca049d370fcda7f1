/*
 * Decodes a raw GIF resource into a Movie and sizes the view to it. Each draw picks the frame from
 * the time elapsed since the resource was set.
 */
package com.drabedex.android.gulitvhabit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a GIF resource, animated.
 */
public class GifView extends View {
	private Movie movie;
	private long movieStart;

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMovieResource(int movieResId) {
		movie = Movie.decodeStream(getResources().openRawResource(movieResId));
		// Resetting the start makes a newly set GIF begin at its first frame.
		movieStart = SystemClock.uptimeMillis();
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (movie == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec),
					resolveSize(movie.height(), heightMeasureSpec));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie != null) {
			// A Movie reporting duration 0 would make the modulo fail, so it cycles over 1000 ms
			// instead.
			int duration = movie.duration() > 0 ? movie.duration() : 1000;
			// Example: 2500 ms elapsed on a 1000 ms GIF shows the frame at 500.
			movie.setTime((int) ((SystemClock.uptimeMillis() - movieStart) % duration));
			movie.draw(canvas, 0, 0);
			// Invalidating on every draw keeps frames coming while the view is shown.
			invalidate();
		}
	}
}

package com.garberen.widght;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

import com.garberen.R;

/**
 * An ImageView that plays a Movie, shrunk to fit and centred, looping while visible and not
 * paused. Without a movie it draws as a plain ImageView.
 */
public class GifMovieView extends ImageView {
	private Context context;
	
	/** The default movie duration. */
	private static final int DEFAULT_MOVIEW_DURATION = 1000;

	/** The movie resource ID. */
	private int mMovieResourceId;

	/** The time at which the animation started. */
	private long mMovieStart;

	/** The current animation time. */
	private int mCurrentAnimationTime = 0;

	/** The Movie that will be rendered. */
	private Movie mMovie;

	/**
	 * The paused state; {@code true} means the animation is paused; {@code false}
	 * means it is running.
	 */
	private volatile boolean mPaused = false;

	/**
	 * Whether the view is currently visible; new frames are only scheduled
	 * while this is {@code true}.
	 */
	private boolean mVisible = true;


	private int mMeasuredMovieWidth;
	private int mMeasuredMovieHeight;

	private float mScale;
	private float mLeft;
	private float mTop;

	public GifMovieView(Context context) {
		this(context, null);
	}

	public GifMovieView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GifMovieView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
		setViewAttributes(context, attrs, defStyle);
	}

	/**
	 * Offsets are divided by mScale because they apply after the canvas is scaled; mLeft 50 at
	 * scale 0.5 becomes 100 scaled units, which lands at 50 pixels.
	 */
	private void drawMovieFrame(Canvas canvas) {
		// set the frame to the new time
		mMovie.setTime(mCurrentAnimationTime);
		// draw the new frame

		canvas.save(Canvas.MATRIX_SAVE_FLAG);
		canvas.scale(mScale, mScale);
		mMovie.draw(canvas, mLeft / mScale, mTop / mScale);
		canvas.restore();
	}

	@SuppressLint("NewApi")
	private void invalidateView() {
		// Skipping this while hidden is what stops the frame loop in onDraw.
		if (mVisible) {
			// postInvalidateOnAnimation exists only from JELLY_BEAN on; it times the next frame to
			// the display.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

				postInvalidateOnAnimation();
			} else {
				invalidate();
			}
		}
	}

	private Movie decodeMovieResource(int resId) {
		InputStream is = getResources().openRawResource(resId);
		try {
			return Movie.decodeStream(is);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}

	@SuppressLint("NewApi")
	private void setViewAttributes(Context context, AttributeSet attrs,
			int defStyle) {
	// setLayerType exists only from HONEYCOMB on; this view then draws on a software layer.
	if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		// Pull the movie resource out of the attributes.
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.GifMoviewView, defStyle, R.style.GifMoviewViewStyle);
		// -1 means no movie resource was given, and no movie is decoded.
		mMovieResourceId = array.getResourceId(0, -1);
		mPaused = array.getBoolean(1, false);
		array.recycle();

		if (mMovieResourceId != -1) {
			mMovie = decodeMovieResource(mMovieResourceId);
		}
	}

	/**
	 * Calculate current animation time
	 */
	private void updateAnimationTime() {
		// Frame time is elapsed time modulo the duration; 2500 ms into a 1000 ms movie gives frame
		// 500.
		long now = SystemClock.uptimeMillis();

		// If the movie start time hasn't been initialized yet, set it to now.
		if (mMovieStart == 0) {
			// A start of 0 marks a clock not yet started; the first running draw starts it.
			mMovieStart = now;
		}

		// Store the duration of the movie.
		int dur = mMovie.duration();

		// A movie without a duration falls back to the default one.
		if (dur == 0) {
			dur = DEFAULT_MOVIEW_DURATION;
		}

		// Calculate current animation time
		mCurrentAnimationTime = (int) ((now - mMovieStart) % dur);
	}

	/** Returns the Movie object. */
	public Movie getMovie() {
		return mMovie;
	}

	/** Returns the pause state. */
	public boolean isPaused() {
		return mPaused;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mMovie != null) {
			// While running, each draw advances the time and schedules the next draw, which makes
			// the loop; while paused, the held frame is redrawn.
			if (!mPaused) {
				updateAnimationTime();
				drawMovieFrame(canvas);
				invalidateView();
			} else {
				drawMovieFrame(canvas);
			}
		}else{
			super.onDraw(canvas);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// Centres the movie using the scaled size from the last measure pass.
		mLeft = (getWidth() - mMeasuredMovieWidth) / 2f;
		mTop = (getHeight() - mMeasuredMovieHeight) / 2f;
		// Visibility is re-read on each layout, since it gates the frame loop.
		mVisible = getVisibility() == View.VISIBLE;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mMovie != null) {
			int movieWidth = mMovie.width();
			int movieHeight = mMovie.height();

			float scaleH = 1f;
			float scaleW = 1f;

			// The movie is only ever shrunk: each factor stays 1 unless the movie exceeds the
			// limit, and UNSPECIFIED sets no limit.
			if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
				int maximumWidth = MeasureSpec.getSize(widthMeasureSpec);
				if (movieWidth > maximumWidth) {
					scaleW = (float) movieWidth / (float) maximumWidth;
				}
			}

			if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
				int maximumHeight = MeasureSpec.getSize(heightMeasureSpec);
				if (movieHeight > maximumHeight) {
					scaleH = (float) movieHeight / (float) maximumHeight;
				}
			}

			// The larger shrink ratio wins so both sides fit; a 400 by 200 movie in 200 by 200
			// gives mScale 0.5 and a measured 200 by 100.
			mScale = 1f / Math.max(scaleW, scaleH);
			mMeasuredMovieWidth = (int) (movieWidth * mScale);
			mMeasuredMovieHeight = (int) (movieHeight * mScale);

			setMeasuredDimension(mMeasuredMovieWidth, mMeasuredMovieHeight);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	@SuppressLint("NewApi")
	public void onScreenStateChanged(int screenState) {
		super.onScreenStateChanged(screenState);
		mVisible = screenState == SCREEN_STATE_ON;
		invalidateView();
	}

	@Override
	@SuppressLint("NewApi")
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		mVisible = visibility == VISIBLE;
		invalidateView();
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		mVisible = visibility == VISIBLE;
		invalidateView();
	}

	/** Sets the Movie object to be rendered by the view. */
	public void setMovie(Movie movie) {
		mMovie = movie;
		
		// A new layout pass is needed so onMeasure recomputes the scale for the new movie.
		requestLayout();
	}

	/** Sets the resource ID of the Movie to be rendered by the view. */
	public void setMovieResource(int movieResId) {
		mMovieResourceId = movieResId;
		// openRawResource throws Resources.NotFoundException for an unknown id.
		mMovie = decodeMovieResource(mMovieResourceId);

		if(mMovie!=null){
			requestLayout();
		}else{
			// If the resource does not decode as a movie, it is shown as an ordinary image.
			setImageResource(movieResId);
		}

	}

	/** Sets the movie time to the specified time. */
	public void setMovieTime(int time) {
		// While running, the next draw overwrites this from the clock, so the time holds only
		// while paused.
		mCurrentAnimationTime = time;
		invalidate();
	}

	/** Sets the paused state; {@code true} means the animation is paused; {@code false} means it is running. */
	public void setPaused(boolean paused) {
		mPaused = paused;

		if (!paused) {
			// Resuming backdates the start by the held frame time, so playback continues where it
			// paused; paused at 300 ms, the start becomes now minus 300.
			mMovieStart = SystemClock.uptimeMillis() - mCurrentAnimationTime;
		}

		invalidate();
	}
}

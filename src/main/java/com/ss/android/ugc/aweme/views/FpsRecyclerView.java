/*
 * A RecyclerView subclass with a text label and frame-timing fields. All three constructors reset
 * the fields: lastFrameTime to -1, lastReportTime to Long.MIN_VALUE, and every count and total to
 * 0. onDraw only calls the superclass.
 */
package com.ss.android.ugc.aweme.views;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class FpsRecyclerView extends RecyclerView {

	private String label;

	private long lastFrameTime;

	private long lastReportTime;

	private int lowFpsCount;

	private long totalTime;

	private int highFpsCount;

	private int fps;

	private long frameCount;

	/**
	 * The three constructors repeat the same setup, so a new field or a changed default must be
	 * written into each one.
	 */
	public FpsRecyclerView(Context context) {
		super(context);
		this.lastFrameTime = -1;
		this.totalTime = 0;
		this.frameCount = 0;
		this.fps = 0;
		this.lowFpsCount = 0;
		this.highFpsCount = 0;
		this.lastReportTime = Long.MIN_VALUE;
		this.label = "unKnown";
	}

	public FpsRecyclerView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.lastFrameTime = -1;
		this.totalTime = 0;
		this.frameCount = 0;
		this.fps = 0;
		this.lowFpsCount = 0;
		this.highFpsCount = 0;
		this.lastReportTime = Long.MIN_VALUE;
		this.label = "unKnown";
	}

	public FpsRecyclerView(Context context, AttributeSet attributeSet, int i) {
		super(context, attributeSet, i);
		this.lastFrameTime = -1;
		this.totalTime = 0;
		this.frameCount = 0;
		this.fps = 0;
		this.lowFpsCount = 0;
		this.highFpsCount = 0;
		this.lastReportTime = Long.MIN_VALUE;
		this.label = "unKnown";
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	/**
	 * Replaces the default label "unKnown"; null is accepted without a check.
	 */
	public void setLabel(String str) {
		this.label = str;
	}
}

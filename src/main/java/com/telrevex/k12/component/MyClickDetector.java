package com.telrevex.k12.component;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Tells a single click from a double one. The first click fires OnSingleClick at once, and a
 * second click within 2000 ms fires OnDoubleClick.
 */
public class MyClickDetector {

	private volatile int clickTimes = 0;
	private Timer tExit;
	private OnMyClickListener mOnMyClickListener;

	public MyClickDetector(OnMyClickListener onMyClickListener) {
		mOnMyClickListener = onMyClickListener;
	}

	public void click() {
		clickTimes++;
		if (clickTimes == 1) {
			if (mOnMyClickListener != null) {
				mOnMyClickListener.OnSingleClick();
			}
			// The timer task resets the count after 2000 ms, so a later click starts over as a
			// first click. A double click cancels it.
			tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					clickTimes = 0;
				}
			}, 2000);
		} else {
			clickTimes = 0;
			tExit.cancel();
			if (mOnMyClickListener != null) {
				mOnMyClickListener.OnDoubleClick();
			}
		}
	}

	public interface OnMyClickListener {
		void OnSingleClick();

		void OnDoubleClick();
	}
}

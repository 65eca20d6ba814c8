/*
 * Drives the retry countdown for RefreshCountingView. Each positive message re-posts itself one
 * second later, shows the remaining seconds and decrements the count, and a -1 message resets the
 * count to 60 and makes the view clickable again.
 */
package com.daldenia.nyfavor.widgets;

import android.os.Handler;
import android.os.Message;

import com.daldenia.nyfavor.R;

import java.lang.ref.WeakReference;

final class CountdownHandler extends Handler
{
  private int remainingSeconds = 60;
  public WeakReference<RefreshCountingView> viewRef;

  public CountdownHandler(RefreshCountingView view)
  {
    this.viewRef = new WeakReference<RefreshCountingView>(view);
  }

  @Override
  public final void handleMessage(Message msg) {
    if (msg.what > 0) {
      // The next tick carries the current count as its code, so the last tick, posted when the
      // count is 0, carries 0 and matches neither branch.
      sendEmptyMessageDelayed(remainingSeconds, 1000L);
      if (viewRef != null) {
        RefreshCountingView view = viewRef.get();
        if (view != null) {
          view.countdownText.setText(remainingSeconds + "秒后重试");
        }
      }

      remainingSeconds--;
      if (remainingSeconds == -1)
        sendEmptyMessage(-1);
    } else if (msg.what == -1) {
      remainingSeconds = 60;
      if (viewRef != null) {
        RefreshCountingView view = viewRef.get();
        if (view != null) {
          view.countdownText.setText(R.string.gain_auth_code);
          view.setClickable(true);
        }
      }
    }
  }
}

/*
 * Writes debug and error messages to Android's Log, taking its threshold from Logger.level: debug
 * needs level 1 or lower, error 4 or lower.
 */
package com.tencent.mm.sdk.log;

import android.util.Log;

final class AndroidLog
  implements LogSink
{
  @Override
  public final int getLevel()
  {
    return Logger.level;
  }

  @Override
  public final void debug(String tag, String msg)
  {
    if (Logger.level > 1) {
      return;
    }
    Log.d(tag, msg);
  }

  @Override
  public final void error(String tag, String msg)
  {
    if (Logger.level > 4) {
      return;
    }
    Log.e(tag, msg);
  }
}

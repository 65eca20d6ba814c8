/*
 * Log target that exposes a level and takes tagged debug and error messages.
 */
package com.tencent.mm.sdk.log;

interface LogSink
{
  int getLevel();

  void debug(String tag, String msg);

  void error(String tag, String msg);
}

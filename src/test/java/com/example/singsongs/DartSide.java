/*
 * Plays the Dart side in tests: launch builds MainActivity through its Robolectric lifecycle, and
 * call hands a ChannelCall to the engine's dartExecutor with a fresh DartSide as the reply, which
 * records whichever of success, error or notImplemented fires and sets done.
 */
package com.example.singsongs;

import calls.ChannelCall;
import common.CallResult;
import org.robolectric.Robolectric;

/** The Dart side for tests: launches the app and calls a channel through the engine's messenger. */
public final class DartSide implements CallResult {
  public Object value;
  public String code;
  public String message;
  public boolean notImplemented;
  public boolean done;

  static MainActivity launch() {
    return Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  static DartSide call(MainActivity app, String channel, String method, Object arguments) {
    DartSide reply = new DartSide();
    app.engine.dartExecutor.deliver(channel, new ChannelCall(method, arguments), reply);
    return reply;
  }

  @Override
  public void success(Object result) {
    value = result;
    done = true;
  }

  @Override
  public void error(String errorCode, String errorMessage, Object errorDetails) {
    code = errorCode;
    message = errorMessage;
    // value also gets the error message, so a test that reads only value still sees why the call
    // failed.
    value = errorMessage;
    done = true;
  }

  @Override
  public void notImplemented() {
    notImplemented = true;
    done = true;
  }
}

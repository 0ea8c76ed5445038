/*
 * A static gate in front of the orhanobut Logger, where each method forwards only when the public
 * level is at or below its own severity. For example, setting level to WARN (4) lets warn, error
 * and wtf through and drops verbose, debug and info. OFF (6) drops everything. debugDefault logs
 * without a tag.
 */
package com.ralrobex.rmxc.ecnu.propaganda.utils.m;

public final class Logger {

  private static final int VERBOSE = 1;
  private static final int DEBUG = 2;
  private static final int INFO = 3;
  private static final int WARN = 4;
  private static final int ERROR = 5;
  private static final int OFF = 6;
  /**
   * Public and mutable; the default VERBOSE lets every call through.
   */
  public static int level = VERBOSE;

    public static void verbose(String TAG, String message) {
        if (level <= VERBOSE) {
            com.orhanobut.logger.Logger.t(TAG).v(message);
        }
    }

    public static void debug(String TAG, Object message) {
        if (level <= DEBUG) {
            com.orhanobut.logger.Logger.t(TAG).d(message);
        }
    }

    public static void debugDefault(Object message) {
        if (level <= DEBUG) {
            com.orhanobut.logger.Logger.d(message);
        }
    }

    public static void info(String TAG, String message) {
        if (level <= INFO) {
            com.orhanobut.logger.Logger.t(TAG).i(message);
        }
    }

    public static void warn(String TAG, String message) {
        if (level <= WARN) {
            com.orhanobut.logger.Logger.t(TAG).w(message);
        }
    }

    public static void error(String TAG, String message) {
        if (level <= ERROR) {
            com.orhanobut.logger.Logger.t(TAG).e(message);
        }
    }

    /**
     * wtf shares the ERROR threshold, so it is dropped only at OFF.
     */
    public static void wtf(String TAG, String message) {
        if (level <= ERROR) {
            com.orhanobut.logger.Logger.t(TAG).wtf(message);
        }
    }
}

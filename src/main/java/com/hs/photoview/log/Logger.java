/*
 * Logging contract by severity: d, e, i, v and w each take a tag and a message, each has an
 * overload that also takes a Throwable, and every method returns an int.
 */
package com.hs.photoview.log;

/**
 * Logger that log messages with events severity
 *
 */
public interface Logger {
    public abstract int d(String tag, String msg);

    public abstract int e(String tag, String msg);

    public abstract int e(String tag, String msg, Throwable e);

    public abstract int i(String tag, String msg);

    public abstract int i(String tag, String msg, Throwable e);

    public abstract int v(String tag, String msg);

    public abstract int v(String tag, String msg, Throwable e);

    public abstract int w(String tag, String msg);

    public abstract int w(String tag, String msg, Throwable e);

    public abstract int d(String tag, String msg, Throwable e);

}

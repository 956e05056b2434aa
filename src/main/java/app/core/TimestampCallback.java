package app.core;

import java.util.concurrent.atomic.AtomicLong;

import async.SuccessListener;

/** Kind 3: once a log succeeds, stores its time as the owner's last log time. */
public final class TimestampCallback implements SuccessListener {
    public final int kind;
    private final ComponentHolder owner;
    private final long time;

    public TimestampCallback(ComponentHolder owner, long time, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.time = time;
    }

    /**
     * Casts the owner's holder to AtomicLong, so any other holder throws ClassCastException. The
     * operation's result is not read.
     */
    @Override
    public void startScanner(Object result) {
        ((AtomicLong) owner.holder).set(time);
    }
}

package com.veldania.priritor.utils;

/**
 * Starts a load once a number of steps are done (say, the cache was read and the page shows):
 * each load() or countDown() marks one step, and the last one calls the listener once.
 */
public class SequenceLoader {

    public interface LoadListener {
        void onLoad();
    }

    public interface Listener {
        void onFinish();
    }

    /**
     * The steps still to come; at 0 or below, the loader is finished.
     */
    private int remaining;
    private final LoadListener loadListener;
    private final Listener listener;

    public SequenceLoader(int steps, LoadListener loadListener) {
        this.remaining = steps;
        this.loadListener = loadListener;
        this.listener = null;
    }

    public SequenceLoader(int steps, Listener listener) {
        this.remaining = steps;
        this.loadListener = null;
        this.listener = listener;
    }

    /** Sets the steps still to do; 0 marks the loader done without calling the listener. */
    public void setStep(int steps) {
        // Setting a count above 0 after the loader finished arms it to fire again.
        remaining = steps;
    }

    public boolean isFinished() {
        return remaining <= 0;
    }

    /**
     * Calls after the last step do nothing, so the listener fires once. With 2 steps, the second
     * call fires it. A loader that starts at 0 or below never fires.
     */
    public void load() {
        if (remaining <= 0) {
            return;
        }
        remaining--;
        if (remaining == 0) {
            if (loadListener != null) {
                loadListener.onLoad();
            }
            if (listener != null) {
                listener.onFinish();
            }
        }
    }

    public void countDown() {
        load();
    }
}

// Stand-in for the Gensee live SDK (com.gensee), which no registry serves: the publish and record state of a room.

package com.gensee.routine;

public final class State {
    public static final State S_STOPPED = new State(0);
    public static final State S_RUNNING = new State(1);
    public static final State S_PAUSED = new State(2);

    private final int value;

    private State(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

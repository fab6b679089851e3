// Stand-in for Fabric API (host stub): an event that keeps its listeners for the game loop.
package net.fabricmc.fabric.api.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Event<T> {
    private final List<T> listeners = new CopyOnWriteArrayList<>();

    public void register(T listener) {
        listeners.add(listener);
    }

    /** The registered listeners, in order, for the loop to call. */
    public List<T> listeners() {
        return listeners;
    }
}

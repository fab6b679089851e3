package com.dornelia.client.gui;

/**
 * A {@link ListDetailSection} whose selected entry is shown in layers: a cross-section the reader
 * steps through one slab at a time.
 *
 * <p>It owns the layer cursor and its reset, so a section only declares how its entry is drawn.
 */
public abstract class LayeredSection<T> extends ListDetailSection<T> {

    /**
     * The layer is never clamped and may go negative. DetailPage.schematic wraps any index, so
     * stepping past either end loops.
     */
    private int layer;

    /** The layer to draw, for {@link #describe} to read. */
    protected final int layer() {
        return layer;
    }

    /** Advances or retreats the layer; {@link #resetLayer} resets it. */
    public final void stepLayer(int delta) {
        layer += delta;
    }

    /** Returns the cursor to the first layer. */
    public final void resetLayer() {
        layer = 0;
    }
}

package com.dornelia.client.gui;

import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

/**
 * How large to draw an entity preview.
 *
 * <p>The preview is scaled from the entity's largest bounding-box extent, or from a stated span for
 * creatures whose bounding box under-reads them, and clamped to a sensible range.
 */
public final class MobPreview {

    private MobPreview() {}

    /** The share of the preview a creature draws to. */
    private static final float FILL = 0.7F;

    /** The largest scale, as a fraction of the preview size. */
    private static final float MAX_SCALE_FRACTION = 0.5F;

    /** The smallest scale still worth drawing. */
    private static final float MIN_SCALE = 3.0F;

    /** The span each preview fills, where its bounding box under-reads it. */
    private static final Map<EntityType<?>, Float> OVERRIDES = Map.of(
            EntityType.GHAST, 7.0F,
            EntityType.HAPPY_GHAST, 7.0F,
            EntityType.ENDER_DRAGON, 12.0F,
            EntityType.WITHER, 5.0F,
            EntityType.SQUID, 1.6F,
            EntityType.GLOW_SQUID, 1.6F,
            EntityType.FROG, 1.1F,
            EntityType.PHANTOM, 2.0F);

    public static float scaleFor(LivingEntity entity, int size) {
        // An override replaces the bounding box outright rather than being compared with it.
        float extent = OVERRIDES.getOrDefault(entity.getType(),
                Math.max(entity.getBbHeight(), entity.getBbWidth()));
        // The 0.25 floor stops a tiny or zero extent from blowing up the scale. At size 50 with
        // extent 2: 50 * 0.7 / 2 = 17.5.
        float scale = size * FILL / Math.max(0.25F, extent);
        // The scale is capped at half the size and then floored at 3. Because the floor is applied
        // last, a size under 6 still draws at 3. A dragon with span 12 at size 50 reads about 2.9
        // and is raised to 3.
        return Math.max(MIN_SCALE, Math.min(size * MAX_SCALE_FRACTION, scale));
    }
}

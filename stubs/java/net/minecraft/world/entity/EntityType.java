// Stand-in for Minecraft (host stub): the entity types, registered with their bounding boxes.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.Level;

public final class EntityType<T extends Entity> {
    public static final EntityType<LivingEntity> GHAST = register("ghast", 4.0F, 4.0F);
    public static final EntityType<LivingEntity> HAPPY_GHAST = register("happy_ghast", 4.0F, 4.0F);
    public static final EntityType<LivingEntity> ENDER_DRAGON = register("ender_dragon", 16.0F, 8.0F);
    public static final EntityType<LivingEntity> WITHER = register("wither", 0.9F, 3.5F);
    public static final EntityType<LivingEntity> SQUID = register("squid", 0.8F, 0.8F);
    public static final EntityType<LivingEntity> GLOW_SQUID = register("glow_squid", 0.8F, 0.8F);
    public static final EntityType<LivingEntity> FROG = register("frog", 0.5F, 0.5F);
    public static final EntityType<LivingEntity> PHANTOM = register("phantom", 0.9F, 0.5F);

    static {
        register("zombie", 0.6F, 1.95F);
        register("skeleton", 0.6F, 1.99F);
        register("creeper", 0.6F, 1.7F);
        register("cow", 0.9F, 1.4F);
        register("sheep", 0.9F, 1.3F);
        register("villager", 0.6F, 1.95F);
    }

    private final String id;
    private final float width;
    private final float height;

    private EntityType(String id, float width, float height) {
        this.id = id;
        this.width = width;
        this.height = height;
    }

    private static EntityType<LivingEntity> register(String id, float width, float height) {
        EntityType<LivingEntity> type = new EntityType<>(id, width, height);
        BuiltInRegistries.ENTITY_TYPE.register(Identifier.withDefaultNamespace(id), type);
        return type;
    }

    /** Loads the types into the registry. */
    public static void bootstrap() {
    }

    float width() {
        return width;
    }

    float height() {
        return height;
    }

    public Component getDescription() {
        return Component.translatable("entity.minecraft." + id);
    }

    @SuppressWarnings("unchecked")
    public T create(Level level, EntitySpawnReason reason) {
        // Every type yields a plain LivingEntity and the level and reason have no effect, where
        // Minecraft builds the type's own entity class.
        return (T) new LivingEntity(this, level);
    }
}

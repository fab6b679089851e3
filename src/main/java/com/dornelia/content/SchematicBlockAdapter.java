package com.dornelia.content;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Reads a {@link Content.SchematicBlock} palette entry, which is written in one of two
 * shapes:
 * <ul>
 *   <li>a bare string, the block name alone: {@code "#": "minecraft:stone_bricks"}</li>
 *   <li>an object with a {@code block} and an optional {@code facing}: {@code "H": {"block":
 *       "minecraft:ladder", "facing": "south"}}</li>
 * </ul>
 */
final class SchematicBlockAdapter implements JsonDeserializer<Content.SchematicBlock> {

    @Override
    public Content.SchematicBlock deserialize(JsonElement json, Type type, JsonDeserializationContext ctx) {
        // Numbers and booleans are primitives too, so they are kept as their text.
        if (json.isJsonPrimitive()) {
            return new Content.SchematicBlock(json.getAsString(), null);
        }
        // Arrays land here.
        if (!json.isJsonObject()) {
            throw new JsonParseException("Palette entry is neither a block name nor an object: " + json);
        }
        JsonObject object = json.getAsJsonObject();

        JsonElement block = object.get("block");
        if (block == null) {
            throw new JsonParseException("Palette entry has no \"block\": " + json);
        }
        // An absent facing gives null, the same as the bare-string form.
        JsonElement facing = object.get("facing");
        return new Content.SchematicBlock(
                block.getAsString(), facing == null ? null : facing.getAsString());
    }
}

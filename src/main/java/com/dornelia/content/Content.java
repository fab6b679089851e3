/*
 * Holds the immutable record types that the content loader fills from the mod's JSON files; the
 * records have no behaviour of their own and only carry parsed values to whatever code reads them.
 * Nearly every field is a String, so amounts, dates, rates and colours stay exactly as written in
 * the JSON and are never converted or checked. The Schematic records are the exception in how they
 * are read: their palette entries go through a custom Gson deserializer, while all other records
 * are filled by Gson's default record handling.
 */
package com.dornelia.content;

import java.util.List;
import java.util.Map;

/** Immutable data records for every JSON file under {@code assets/dornelia/content/}. */
public final class Content {

    /**
     * The private constructor keeps the class a pure namespace for the nested records, so it can
     * never be instantiated.
     */
    private Content() {
    }

    // ----- Bugs ----------------------------------------------------------

    public record Bug(
            String id, String title, String category, String status,
            String versions, String summary, String how, String trivia) {
    }

    // ----- Versions ------------------------------------------------------

    public record Version(
            String id, String name, String date, boolean upcoming,
            String era, String icon, String accent, String highlight, String summary,
            List<String> added, List<String> removed, List<String> fixed) {
    }

    // ----- Mechanics -----------------------------------------------------

    public record MechanicNumber(String label, String value) {
    }

    /**
     * The numbers component holds label/value pairs that are both strings, so a value such as a
     * range or a value with units is displayed as written and never used in arithmetic.
     */
    public record Mechanic(
            String id, String title, String category, String icon, String accent,
            String summary, List<String> rules, List<MechanicNumber> numbers,
            List<String> gotchas, List<String> related) {
    }

    // ----- Farms ---------------------------------------------------------

    public record FarmProduct(String item, String note) {
    }

    /**
     * This record is reused as the element type of Build.materials and Redstone.materials. Because
     * amount is a String, it can hold a phrase as well as a count.
     */
    public record FarmResource(String item, String amount, String note) {
    }

    /**
     * xp is the only primitive component here. If the JSON omits it, Gson's record handling gives
     * it the default false rather than null.
     */
    public record Farm(
            String id, String name, String icon, String category, String difficulty,
            boolean xp, String rate, List<FarmProduct> products, List<FarmResource> resources,
            List<String> steps, String how, List<String> tips, String videoQuery) {
    }

    // ----- Builds --------------------------------------------------------

    public record Build(
            String id, String name, String quote, String category, String difficulty,
            String icon, String accent, String size, String summary, String blockPalette,
            List<FarmResource> materials, List<String> steps, List<String> tips,
            String ideaQuery, String videoQuery) {
    }

    // ----- Redstone ------------------------------------------------------

    public record Redstone(
            String id, String name, String category, String difficulty, String icon,
            String accent, String size, String summary, String how,
            List<FarmResource> materials, List<String> steps, List<String> tips) {
    }

    // ----- Potions -------------------------------------------------------

    public record Potion(
            String id, String name, String quote, String effect, String duration,
            String ingredient, String base, String color, String description,
            String tier, String extended) {
    }

    /**
     * n is an int read from the JSON, but the loader keeps the steps in file order. Nothing in the
     * loader sorts by n or checks that n runs in sequence.
     */
    public record BrewStep(int n, String title, String text, List<String> items) {
    }

    // ----- Commands ------------------------------------------------------

    public record Command(
            String id, String name, String category, String quote, String syntax,
            String summary, List<String> examples, List<String> notes) {
    }

    // ----- Schematics ----------------------------------------------------
    //
    // A schematic is a palette mapping keys to blocks (a block id, optionally with a
    // "facing" property) plus a list of layers, each one Y level made of row strings.

    public record SchematicBlock(String block, String facing) {
    }

    /**
     * Nothing in the loader checks that every character in rows has a palette entry or that all
     * rows in a layer have the same length.
     */
    public record SchematicLayer(int y, String label, List<String> rows) {
    }

    /**
     * Palette values are built by the SchematicBlockAdapter that the loader registers on its Gson
     * instance, so each entry can be a bare block string or an object. In either shape, facing
     * stays null when the JSON does not give one.
     */
    public record Schematic(Map<String, SchematicBlock> palette, List<SchematicLayer> layers) {
    }

    // ----- Reference tables ---------------------------------------------

    public record MobInfo(
            Integer health, String damage, String behavior, String spawn,
            String quote, String description, List<String> trivia) {
    }

    /**
     * Every scene field is an uninterpreted string, and this code never parses them as colours or
     * terrain types.
     */
    public record BiomeScene(String sky, String grass, String water, String ground,
                             String terrain, String feature) {
    }

    /**
     * scene is a nested object in the JSON. If the entry omits it, the component is null.
     */
    public record BiomeInfo(
            String quote, String desc, List<String> blocks, List<String> mobs,
            BiomeScene scene) {
    }

    /**
     * The record has no id component because the loader stores these values in a map keyed by the
     * JSON object's key.
     */
    public record ItemInfo(String description, String tip) {
    }

    /**
     * Like ItemInfo, this record is identified only by its key in the enchantment map.
     */
    public record EnchantInfo(String quote, String description) {
    }
}

package com.dornelia.client.gui;

import net.minecraft.locale.Language;

/**
 * A snapshot of the game's current language, for telling whether text cached since was resolved
 * against it.
 *
 * <p>Switching language replaces {@link Language#getInstance()}, so a position derived from
 * resolved text is stale until its cache rebuilds. Comparing the instance by identity tells whether
 * that has happened.
 */
public final class Localised {

    private Localised() {}

    /** Call while building the cache, once the resolved strings have read this language. */
    public static Object stamp() {
        // The result is typed Object because only its identity is ever compared.
        return Language.getInstance();
    }

    /** True when {@code builtFor} (from {@link #stamp}) still names the current language. */
    public static boolean current(Object builtFor) {
        // The check uses identity, not equals, because a language switch installs a new instance.
        // A null stamp never counts as current, so a cache that was never built always rebuilds.
        return builtFor != null && builtFor == stamp();
    }
}

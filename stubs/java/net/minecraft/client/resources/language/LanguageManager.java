// Stand-in for Minecraft (host stub): the language chosen for the next resource reload.
package net.minecraft.client.resources.language;

public final class LanguageManager {
    private String selected;

    public LanguageManager(String selected) {
        this.selected = selected;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String code) {
        selected = code;
    }
}

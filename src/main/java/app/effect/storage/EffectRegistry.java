/*
 * Holds the effect catalog in static lists shared across the process, with nested record types for
 * categories, installed local effects and downloadable online effects. Only localEffects starts as
 * an empty list; categories and onlineEffects start null, so readers must check before iterating.
 */
package app.effect.storage;

import java.util.ArrayList;
import java.util.List;

public class EffectRegistry {

    public static class EffectCategory {
        public String name;
        public String path;
        public int count;
    }

    public static class LocalEffectEntry {
        public String name;
        public String path;
        public String thumbnailPath;
        public int version;
        public String description;

        /**
         * Parameter order differs from field order: version comes second and the thumbnail path
         * fourth.
         */
        public LocalEffectEntry(String name, int version, String path, String thumbnail, String description) {
            this.name = name;
            this.path = path;
            this.version = version;
            this.thumbnailPath = thumbnail;
            this.description = description;
        }
    }

    public static class OnlineEffectEntry {
        public String name;
        public int version;
        public String category;
        public String description;
        public String resourcePath;

        /**
         * The archive path is derived from name at construction, so name "glow" gives
         * "effects/res/glow.zip"; changing name later leaves resourcePath as it was.
         */
        public OnlineEffectEntry(String name, int version, String category, String description) {
            this.name = name;
            this.resourcePath = "effects/res/" + name + ".zip";
            this.version = version;
            this.category = category;
            this.description = description;
        }

        /**
         * Unlike resourcePath, this is computed on each call, so it follows the current name.
         */
        public String getThumbnailPath() {
            return "effects/thumbs/" + name + ".png";
        }
    }

    public static List<EffectCategory> categories;
    public static List<OnlineEffectEntry> onlineEffects;
    public static List<LocalEffectEntry> localEffects = new ArrayList<>();
}

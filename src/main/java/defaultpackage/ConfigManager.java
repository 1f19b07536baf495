package defaultpackage;

import android.content.Context;

/**
 * Remote switches, kept in the SharedPreferences file "config". None ships, so each reads its default.
 */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String key, boolean def) {
        return AppContext.getContext().getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean(key, def);
    }
}

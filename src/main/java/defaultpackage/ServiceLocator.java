package defaultpackage;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves the config modules bundled in the asset config.json, keyed by module id.
 */
public class ServiceLocator {
    private static final String CONFIG_ASSET = "config.json";
    private static final ServiceLocator INSTANCE = new ServiceLocator();
    /** Module key class -> the item class its JSON is parsed into. */
    private static final Map<Class<?>, Class<?>> ITEM_CLASSES = new HashMap<>();

    static {
        ITEM_CLASSES.put(ConfigModule.class, ConfigModule.ConfigModuleItem.class);
        ITEM_CLASSES.put(SplashConfig.class, SplashConfig.SplashConfigItem.class);
        ITEM_CLASSES.put(RetentionModule.class, RetentionModule.RetentionModuleItem.class);
    }

    private final Gson gson = new Gson();
    private JsonObject modules;

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    /**
     * The module with this id parsed as the item class of {@code moduleClass}, or null when none
     * is bundled.
     */
    public Object get(int moduleId, Class<?> moduleClass) {
        Class<?> itemClass = ITEM_CLASSES.get(moduleClass);
        JsonObject all = loadModules();
        if (itemClass == null || all == null) {
            return null;
        }
        JsonElement module = all.get(String.valueOf(moduleId));
        if (module == null || !module.isJsonObject()) {
            return null;
        }
        return gson.fromJson(module, itemClass);
    }

    synchronized void reset() {
        modules = null;
    }

    private synchronized JsonObject loadModules() {
        if (modules == null) {
            try (Reader reader = new InputStreamReader(
                    AppContext.getContext().getAssets().open(CONFIG_ASSET), StandardCharsets.UTF_8)) {
                modules = JsonParser.parseReader(reader).getAsJsonObject();
            } catch (IOException e) {
                Log.w("ServiceLocator", "no config asset: " + e);
            }
        }
        return modules;
    }
}

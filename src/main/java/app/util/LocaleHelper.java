package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * Saves the chosen language in the default preferences and applies it to a context's configuration.
 */
public class LocaleHelper {
    private static final String SELECTED_LANGUAGE = "Locale.Helper.Selected.Language";

    /**
     * Applies the saved language, "en" when none was chosen.
     */
    public static Context wrapContext(Context context) {
        // setLocale saves whatever it is given, so after the first call "en" is stored as if the
        // user had chosen it.
        return setLocale(context, PreferenceManager.getDefaultSharedPreferences(context)
                .getString(SELECTED_LANGUAGE, "en"));
    }

    /**
     * Saves the language, updates the context's resources in place and returns a context in that
     * language.
     */
    public static Context setLocale(Context context, String language) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(SELECTED_LANGUAGE, language).apply();
        Locale locale = new Locale(language);
        // This is the default for the whole process, so formatting elsewhere follows this language
        // too.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        // The layout direction follows the locale, e.g. right-to-left for "ar".
        configuration.setLayoutDirection(locale);
        // Changes the caller's own resources as well, not only the returned context.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context.createConfigurationContext(configuration);
    }
}

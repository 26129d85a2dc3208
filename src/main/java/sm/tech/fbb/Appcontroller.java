/*
 * Application subclass that applies a saved language when the app starts. attachBaseContext wraps
 * the base context with the language stored in the default shared preferences. onCreate then
 * applies a language read from a separate private preference file. Both reads fall back to "en"
 * when nothing is stored.
 */
package sm.tech.fbb;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import app.util.LocaleHelper;

import java.util.ArrayList;
import java.util.Locale;

public class Appcontroller extends Application {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.setLocale(base,
                PreferenceManager.getDefaultSharedPreferences(base).getString(
                        "Locale.Helper.Selected.Language", "en")));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Reads a different file and key from attachBaseContext, so the two lookups are
        // independent and can yield different languages.
        String lang = getSharedPreferences("lang_pref", MODE_PRIVATE).getString("lang", "en");
        ArrayList<Locale> languages = new ArrayList<Locale>();
        Locale en = Locale.ENGLISH;
        languages.add(en);
        Locale ar = new Locale("ar", "ARABIC");
        languages.add(ar);

        LocaleHelper.setLocale(this.getApplicationContext(), lang);
    }


}

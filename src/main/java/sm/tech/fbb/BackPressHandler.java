package sm.tech.fbb;

import android.app.Activity;

/**
 * Back on the player leaves the screen.
 */
public class BackPressHandler {
    /**
     * Finishes at once, with no confirmation step.
     */
    public static void handle(Activity activity) {
        activity.finish();
    }
}

/*
 * Subclasses the AndroidX FileProvider without adding or overriding any behaviour.
 */
package sm.tech.fbb.utils;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}

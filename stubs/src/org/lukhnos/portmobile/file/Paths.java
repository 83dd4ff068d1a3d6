/* Replacement for portmobile's Paths (the java.nio.file backport, not served by any registry): the JDK's own Path. */
package org.lukhnos.portmobile.file;

import java.nio.file.Path;

public class Paths {
    public static Path get(String first, String... more) {
        return java.nio.file.Paths.get(first, more);
    }
}

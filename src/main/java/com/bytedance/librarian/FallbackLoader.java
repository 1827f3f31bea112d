/*
 * Loads a library by absolute path from the app's native library folder, so no other folder is
 * searched; Librarian.context must be set before the first call.
 */
package com.bytedance.librarian;

import java.io.File;

/**
 * Loads a library straight from the application's native library folder.
 */
final class FallbackLoader {
    private FallbackLoader() {
    }

    static void load(String libraryName) {
        File library = new File(Librarian.context.getApplicationInfo().nativeLibraryDir, System.mapLibraryName(libraryName));
        try {
            System.load(library.getAbsolutePath());
        } catch (UnsatisfiedLinkError e) {
            throw new LibrarianUnsatisfiedLinkError("Cannot load " + library, e);
        }
    }
}

/*
 * An UnsatisfiedLinkError whose every construction is appended to one static list shared by all
 * instances. Adds are synchronized on that list, so constructors on several threads can run at
 * once.
 */
package com.bytedance.librarian;

import com.ss.android.ugc.rhea.trace.MethodTracer;
import java.util.ArrayList;

final class LibrarianUnsatisfiedLinkError extends UnsatisfiedLinkError {
    private static final ArrayList<LibrarianUnsatisfiedLinkError> instances = new ArrayList<>();

    LibrarianUnsatisfiedLinkError(String message) {
        super(message);
        MethodTracer.enter(1298, "com.bytedance.librarian.LibrarianUnsatisfiedLinkError", "<init>", false);
        try {
            synchronized (instances) {
                instances.add(this);
            }
        } finally {
            MethodTracer.exit(1298, "com.bytedance.librarian.LibrarianUnsatisfiedLinkError", "<init>", false);
        }
    }

    LibrarianUnsatisfiedLinkError(String message, Throwable cause) {
        super(message);
        MethodTracer.enter(1302, "com.bytedance.librarian.LibrarianUnsatisfiedLinkError", "<init>", false);
        // super(message) leaves the cause unset, so this single initCause call is allowed and
        // attaches the given cause.
        initCause(cause);
        try {
            synchronized (instances) {
                instances.add(this);
            }
        } finally {
            MethodTracer.exit(1302, "com.bytedance.librarian.LibrarianUnsatisfiedLinkError", "<init>", false);
        }
    }
}

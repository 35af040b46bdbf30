/*
 * Robolectric shadow that replaces PrintManager.print so a test can read the job name and adapter
 * the code handed over. The static fields hold only the latest call and keep it across tests.
 */
package com.selvino.mobileir.mobileirparts.pdf;

import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The JVM has no print spooler: print() keeps the last job's name and adapter. */
@Implements(PrintManager.class)
public class ShadowPrintManager {
    public static String jobName;
    public static PrintDocumentAdapter adapter;

    @Implementation
    protected PrintJob print(String name, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
        jobName = name;
        adapter = documentAdapter;
        // Callers receive null rather than a PrintJob.
        return null;
    }
}

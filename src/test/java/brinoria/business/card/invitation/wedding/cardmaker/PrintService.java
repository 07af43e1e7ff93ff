/*
 * Replaces PrintManager under Robolectric so that print runs the app's PrintDocumentAdapter at
 * once: a layout with the given attributes, then a write of all pages into a new temporary PDF
 * file. Each file written and each write-failure message is kept in two static lists that every
 * test in the JVM shares, so a test reads them after it starts a print.
 */
package brinoria.business.card.invitation.wedding.cardmaker;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Test helper: stands for Android's print service, printing each job it gets into a file. */
@Implements(PrintManager.class)
public class PrintService {
    /**
     * Files are kept in call order, and nothing here empties the list, so a test that counts files
     * should clear it first.
     */
    public static final List<File> printed = new ArrayList<>();
    public static final List<String> failed = new ArrayList<>();

    @Implementation
    protected PrintJob print(String printJobName, PrintDocumentAdapter adapter, PrintAttributes attributes) throws Exception {
        File out = File.createTempFile("print", ".pdf");
        // oldAttributes is passed as null, as for a first layout. A layout failure goes to the
        // callback's empty onLayoutFailed and is not recorded.
        adapter.onLayout(null, attributes, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
            }
        }, new Bundle());
        ParcelFileDescriptor fd = ParcelFileDescriptor.open(out, ParcelFileDescriptor.MODE_WRITE_ONLY);
        adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, fd, new CancellationSignal(), new PrintDocumentAdapter.WriteResultCallback() {
            @Override
            public void onWriteFinished(PageRange[] pages) {
            }

            @Override
            public void onWriteFailed(CharSequence error) {
                failed.add(String.valueOf(error));
            }
        });
        // The descriptor is closed as soon as onWrite returns, and the write callbacks are not
        // waited for, so the adapter must finish writing before it returns.
        fd.close();
        printed.add(out);
        // Callers get null, not a PrintJob.
        return null;
    }
}

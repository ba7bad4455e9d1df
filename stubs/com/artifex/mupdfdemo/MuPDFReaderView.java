// Stand-in for the MuPDF Android demo's MuPDFReaderView (not served by any registry): the reader view of a PDF document.
package com.artifex.mupdfdemo;

import android.content.Context;

public class MuPDFReaderView extends ReaderView {
    private boolean linksEnabled;

    public MuPDFReaderView(Context context, boolean textSelection) {
        super(context);
    }

    public void setLinksEnabled(boolean enabled) {
        linksEnabled = enabled;
    }
}

// Stand-in for the MuPDF Android demo's MuPDFView (not served by any registry): a page view of the reader.
package com.artifex.mupdfdemo;

public interface MuPDFView {
    void releaseBitmaps();
}

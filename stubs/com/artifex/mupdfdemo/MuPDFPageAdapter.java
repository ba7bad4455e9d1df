// Stand-in for the MuPDF Android demo's MuPDFPageAdapter (not served by any registry): one view per
// PDF page, drawn by the core at the width of the reader.
package com.artifex.mupdfdemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class MuPDFPageAdapter extends BaseAdapter {
    private final Context context;
    private final MuPDFCore core;

    public MuPDFPageAdapter(Context context, MuPDFCore core, boolean textSelection, boolean annotations) {
        this.context = context;
        this.core = core;
    }

    @Override
    public int getCount() {
        return core.countPages();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PageView view = convertView instanceof PageView ? (PageView) convertView : new PageView(context);
        view.releaseBitmaps();
        int width = parent != null && parent.getWidth() > 0 ? parent.getWidth()
                : context.getResources().getDisplayMetrics().widthPixels;
        // The whole page is rendered here on the calling thread at the reader's width, while the
        // MuPDF demo's page views draw in background tasks.
        view.setPage(core.renderPage(position, width));
        return view;
    }

    public static class PageView extends ImageView implements MuPDFView {
        private Bitmap bitmap;

        public PageView(Context context) {
            super(context);
            setScaleType(ScaleType.FIT_CENTER);
            setAdjustViewBounds(true);
        }

        void setPage(Bitmap page) {
            bitmap = page;
            setImageBitmap(page);
        }

        @Override
        public void releaseBitmaps() {
            setImageBitmap(null);
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }
        }
    }
}

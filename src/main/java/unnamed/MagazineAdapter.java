/*
 * Binds a list of magazines to gallery cells, each showing a cover image through the shared
 * ImageLoader and reporting taps to one optional listener. GalleryCallback is the transformer that
 * GalleryLayoutManager calls for each visible cell to scale and fade it by its distance from the
 * centre.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import github.hellocsl.layoutmanager.gallery.GalleryLayoutManager;

import java.util.List;

import org.valrito.noormags.R;

/**
 * The covers of the dashboard's gallery.
 */
public class MagazineAdapter extends RecyclerView.Adapter<MagazineAdapter.ViewHolder> {
    public interface OnMagazineClickListener {
        void onMagazineClick(MagazineInfo2 magazine, View view, int index);
    }

    /**
     * The list is held, not copied, so whoever owns it must call the adapter's notify methods
     * after changing it.
     */
    private final List<MagazineInfo2> magazines;
    private OnMagazineClickListener onMagazineClickListener;

    public MagazineAdapter(List<MagazineInfo2> magazines) {
        this.magazines = magazines;
    }

    public void setOnMagazineClickListener(OnMagazineClickListener onMagazineClickListener) {
        this.onMagazineClickListener = onMagazineClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_gallery_magazine, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MagazineInfo2 magazine = magazines.get(position);
        // The cover address is built from getThreeChar(), giving one image per magazine.
        String url = String.format("https://file3.media.example/entityimage/magazine/%s.gif", magazine.getThreeChar());
        ImageLoader.getInstance().displayImage(url, holder.image);
        holder.itemView.setOnClickListener(view -> {
            if (onMagazineClickListener != null) {
                // getAdapterPosition gives the holder's current position, which can differ from
                // the bound one after changes, and is RecyclerView.NO_POSITION (-1) while a change
                // is pending.
                onMagazineClickListener.onMagazineClick(magazine, view, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return magazines.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img_mag);
        }
    }

    /**
     * Shrinks and fades the covers away from the centre.
     */
    public static class GalleryCallback implements GalleryLayoutManager.ItemTransformer {
        @Override
        public void transformItem(GalleryLayoutManager layoutManager, View item, float fraction) {
            // fraction is the cell's offset from the centre: 0 gives scale 1 and alpha 1, 0.5
            // gives 0.9 and 0.8, and any magnitude of 1 or more is clamped to 0.8 and 0.6.
            float scale = 1 - 0.2f * Math.min(1, Math.abs(fraction));
            item.setScaleX(scale);
            item.setScaleY(scale);
            item.setAlpha(1 - 0.4f * Math.min(1, Math.abs(fraction)));
        }
    }
}

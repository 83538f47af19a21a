/*
 * Binds each PhotoAlbum into an item_select_dir row showing its path, its item count and an image
 * loaded from its album name, with header and footer rows handled by HeaderFooterAdapter.
 */
package net.ralrador.social.commbll.ImageSelector;

import android.support.v7.widget.RecyclerView;

import net.ralrador.social.R;
import net.ralrador.social.comm.adapter.HeaderFooterAdapter;
import net.ralrador.social.comm.adapter.ViewHelper;

public class DirectoryAdapter extends HeaderFooterAdapter<PhotoAlbum> {
    public DirectoryAdapter(RecyclerView recyclerView, int layoutResId) {
        // The layoutResId argument is not read, so every instance inflates item_select_dir.
        super(recyclerView, R.layout.item_select_dir);
    }
    @Override
    protected void convert(ViewHelper helper, int position, PhotoAlbum item) {
        helper.setText(R.id.tv_select_dir, item.getAlbumPath());
        helper.setText(R.id.tv_select_count, String.valueOf(item.getItems().size()));
        helper.setImageUrl(R.id.iv_select_dir,item.getAlbumName());
    }
}

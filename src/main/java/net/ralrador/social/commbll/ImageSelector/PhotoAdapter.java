/*
 * Feeds a RecyclerView of photo thumbnails in which position 0 is a camera tile and every other
 * position shows the PhotoWallModel at the same index of photos, with a checkbox carrying its
 * selection number. onCreateViewHolder and onBindViewHolder delegate to createPhotoViewHolder and
 * bindViewHolder. Each bound row reports taps to the OnPhotoClickListener given through
 * setListener, so that listener has to be set before the first tap.
 */
package net.ralrador.social.commbll.ImageSelector;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import java.util.ArrayList;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.ImageUtils;
import net.ralrador.social.comm.widget.photoview.photo.PhotoWallModel;
import com.daldaro.commlibrary.listener.NoDoubleClickListener;

public class PhotoAdapter extends RecyclerView.Adapter{
    /**
     * setPhotos stores the caller's list reference as is, and getPhotos returns that same list, so
     * edits made through either show up on the next bind.
     */
    private ArrayList<PhotoWallModel> photos = new ArrayList<>();
    private ArrayList<PhotoWallModel> cachedPhotos = new ArrayList<>();
    OnPhotoClickListener listener;

    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        CheckBox checkBox;
        View coverView;

        public PhotoViewHolder(View v) {
            super(v);
            thumbnail = (ImageView) v.findViewById(R.id.iv_photoimage);
            checkBox = (CheckBox) v.findViewById(R.id.ck_pop_photo_item);
            coverView = v.findViewById(R.id.iv_photoimage_cover);
        }
    }

    public ArrayList<PhotoWallModel> getPhotos(){
        return this.photos;
    }

    /**
     * The second argument receives the view type from onCreateViewHolder, not a position, and is
     * not read; every row uses the same layout.
     */
    public PhotoViewHolder createPhotoViewHolder(ViewGroup parent, int position) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_pop_photo_item, parent, false);
        return new PhotoViewHolder(itemView);
    }

    public void setPhotos(ArrayList<PhotoWallModel> photos) {
        this.photos = photos;
    }

    public void bindViewHolder(PhotoViewHolder holder, final int position) {
        final PhotoWallModel model;
        // The first item is the camera entry
        if (position == 0){
            holder.thumbnail.setImageResource(R.drawable.ic_select_camera);
            holder.checkBox.setVisibility(View.INVISIBLE);
            holder.coverView.setVisibility(View.INVISIBLE);
        }else{
            model = photos.get(position);
            String photoUrl = model.getPhotoUrl();

            ImageUtils.loadImage(holder.itemView.getContext(), holder.thumbnail, photoUrl);
            holder.checkBox.setVisibility(View.VISIBLE);
            int selectedNum = model.getSelectedNum();
            // A row counts as checked only when the model is selected and its number is nonzero.
            // Otherwise text, check and cover are all reset, because a recycled holder still shows
            // the previous row's state.
            if ((selectedNum == 0) || !model.isSelected) {
                holder.checkBox.setText("");
                holder.checkBox.setChecked(false);
                holder.coverView.setVisibility(View.INVISIBLE);
            } else {
                holder.checkBox.setText(String.valueOf(selectedNum));
                holder.checkBox.setChecked(true);
                holder.coverView.setVisibility(View.VISIBLE);
            }
        }
        // A new listener is attached on each bind and captures the bound position. Position 0
        // reports a null model, and other positions pass the model looked up again from photos at
        // tap time.
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if(position == 0){
                    listener.onItemClick(position,null);
                }else{
                    PhotoWallModel clickedModel = photos.get(position);
                    listener.onItemClick(position,clickedModel);
                }
            }
        });
    }
    public void setListener(OnPhotoClickListener listener){
        this.listener = listener;
    }
    @Override
    public int getItemCount() {
        // A list set to null through setPhotos gives zero rows.
        return photos==null ? 0 : photos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((PhotoViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPhotoViewHolder(parent, viewType);
    }


    public interface OnPhotoClickListener{
       void onItemClick(int position, PhotoWallModel model);
    }
}

// Stand-in for Boxing (com.bilibili.boxing), which no registry serves, as the app's build of it has it: the picker's
// view and presenter.
// Members the public library has carry its names; the few that only the app's build of the library has (the public
// library has no such member) are named here for what the callers do with them.
package com.bilibili.boxing.presenter;

import android.content.ContentResolver;

import com.bilibili.boxing.model.entity.AlbumEntity;
import com.bilibili.boxing.model.entity.BaseMedia;

import java.util.List;

public interface PickerContract {
    interface View {
        void setPresenter(Presenter presenter);

        void showMedia(List<BaseMedia> medias, int allCount);

        void showAlbum(List<AlbumEntity> albums);

        ContentResolver getAppCr();

        void clearMedia();
    }

    interface Presenter {
        void loadMedias(int page, String albumId);

        void loadAlbums();

        void checkSelectedMedia(List<BaseMedia> allMedias, List<BaseMedia> selectedMedias);

        void destroy();
    }
}

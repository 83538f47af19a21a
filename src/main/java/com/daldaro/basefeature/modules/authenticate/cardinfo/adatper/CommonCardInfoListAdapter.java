/*
 * Adapts an insertion-ordered map of row keys and values to a SimpleStretchListView. getView finds
 * the entry at a position, inflates the key's layout and binds it by item type. bindCategory
 * installs listeners that change the CardSlots in place, update the CredentialLayout directly and
 * report to the host. After each such change, notifySubmittable hands the whole map to the host. A
 * photo moves through pickPhoto, the host's picker, upload, the host's uploadCredential and then
 * the UploadCallback, which steps the slot through its bound states. setActionCallback runs
 * checkSlots over the same slots to find the first incomplete category.
 */
package com.daldaro.basefeature.modules.authenticate.cardinfo.adatper;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.c.RequestParams;
import com.daldaro.basefeature.common.entity.BaseResponseObject;
import com.daldaro.basefeature.common.utils.MapUtil;
import com.daldaro.basefeature.modules.authenticate.cardinfo.a.CardItem;
import com.daldaro.basefeature.modules.authenticate.cardinfo.a.CardSlots;
import com.daldaro.basefeature.modules.authenticate.cardinfo.a.CardTags;
import com.daldaro.basefeature.modules.authenticate.cardinfo.callback.PhotoCallback;
import com.daldaro.basefeature.modules.authenticate.cardinfo.callback.UploadCallback;
import com.daldaro.basefeature.modules.authenticate.cardinfo.item.CardCategoryItem;
import com.daldaro.basefeature.modules.authenticate.cardinfo.item.CardCredentialItem;
import com.daldaro.basefeature.modules.authenticate.cardinfo.item.CardDividerItem;
import com.daldaro.basefeature.modules.authenticate.cardinfo.item.CardInfoItem;
import com.daldaro.basefeature.modules.authenticate.cardinfo.item.CardSummaryItem;
import com.daldaro.basefeature.modules.authenticate.cardinfo.utils.CredentialUtils;
import com.daldaro.basefeature.modules.authenticate.cardinfo.view.CredentialLayout;
import com.daldaro.basefeature.modules.authenticate.cardinfo.view.ProgressCredView;
import com.daldaro.basefeature.modules.authenticate.cardinfo.view.SimpleExpandableItem;
import com.daldaro.basefeature.modules.authenticate.cardinfo.view.SimpleItemShown;
import com.daldaro.basefeature.modules.authenticate.cardinfo.view.SimpleStretchListView;
import com.daldaro.commlibrary.file.FileContentUtil;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述: 证件卡片列表适配器
 * <p>
 * Shows the rows of a card map in a {@link SimpleStretchListView}: a summary (item type 0), a category of card
 * slots that the user fills (1: sample photos, the photos taken, the card number), a divider (3) and a card that
 * is shown read-only (4). The host (the context, a {@link CardInfoCallback}) picks and uploads the photos and
 * hears of every change through {@link CardInfoCallback#bindCredentialItem}.
 * <p>
 * A slot's state is its bound value, as {@link ProgressCredView} shows it: -1 empty, 0 loading, 1 uploading,
 * 2 uploaded, -2 failed. The uploaded path is kept as the slot's error text, the local path as its hint, the
 * sample drawable as its limit, the sample mark as its title, and the card number as the label of the slots.
 */
public class CommonCardInfoListAdapter<T extends CardItem> implements SimpleStretchListView.ContentAdapter {

    /** What changed in a category, handed to {@link CardInfoCallback#bindCredentialItem}. */
    public enum CredentialState {
        /**
         * Reported when the card number is edited, with index -1 because no photo is involved.
         */
        STATE_ID_MODIFIED,
        /**
         * Reported only after an upload succeeds, not when a photo is picked.
         */
        STATE_PHOTO_ADD,
        STATE_PHOTO_DELETE
    }

    /**
     * The result of the check of the categories, which runs when the callback is set
     * ({@link #setActionCallback}): the first category that is not complete is reported, else onSubmit.
     */
    public interface ActionCallback {
        /** Every category that holds a photo is complete. */
        void onSubmit();

        /** All photos of the category are uploaded but its card number is empty. */
        void onMissingWithFocus(int type);

        /** Some, not all, photos of the category are uploaded. */
        void onMissing(int type);

        /** A photo of the category is still uploading or failed to upload. */
        void onMissingExpand(int type);
    }

    private final Context context;
    private final CardInfoCallback callback;
    /**
     * Row order is insertion order. putAll copies the entries, so the T values are the same
     * objects the caller holds, and edits to slots show up on both sides.
     */
    private final LinkedHashMap<CardInfoItem, T> items = new LinkedHashMap<>();
    private final DataSetObservable observable = new DataSetObservable();

    public CommonCardInfoListAdapter(Context context, LinkedHashMap<CardInfoItem, T> items) {
        this.context = context;
        // When the context does not implement CardInfoCallback, every host call is skipped.
        // Picking does nothing, and a retry from a saved local path fails at once.
        this.callback = context instanceof CardInfoCallback ? (CardInfoCallback) context : null;
        if (items != null) {
            this.items.putAll(items);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, ViewGroup parent) {
        // A linear walk through the map, so finding each row costs time in proportion to its
        // position.
        Map.Entry<CardInfoItem, T> entry = getEntry(position);
        if (entry == null) {
            return null;
        }
        CardInfoItem key = entry.getKey();
        // A fresh view is inflated on every call, and its texts, states and listeners are rebuilt
        // from the key and value each time.
        View view = LayoutInflater.from(context).inflate(key.getLayoutRes(), parent, false);
        switch (key.getItemType()) {
            case 0:
                bindSummary(view, (CardSummaryItem) key);
                break;
            case 1:
                // A category whose value is not a CardSlots keeps its inflated layout but is left
                // unbound.
                if (entry.getValue() instanceof CardSlots) {
                    bindCategory(view, (CardCategoryItem) key, (CardSlots) entry.getValue());
                }
                break;
            case 3:
                bindDivider(view, (CardDividerItem) key);
                break;
            case 4:
                if (entry.getValue() instanceof CardTags) {
                    bindShown(view, (CardCredentialItem) key, (CardTags) entry.getValue());
                }
                break;
            default:
                break;
        }
        return view;
    }

    @Override
    public void registerObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    /** Rebuilds the rows, and tells the host the new state of the cards. */
    public void notifyDataChanged() {
        // Observers rebuild the rows first; then the host gets the map to recompute whether the
        // form can be submitted.
        observable.notifyChanged();
        notifySubmittable();
    }

    /**
     * Neither clear nor updateData notifies anyone, so the caller must call notifyDataChanged
     * afterwards.
     */
    public void clear() {
        items.clear();
    }

    public void updateData(LinkedHashMap<CardInfoItem, T> data) {
        if (data != null) {
            // A key already present keeps its row position and only takes the new value, because
            // re-inserting into a LinkedHashMap does not change its order.
            items.putAll(data);
        }
    }

    public LinkedHashMap<CardInfoItem, T> getItems() {
        // Returns the live map; changes made through it reach the rows on the next rebuild.
        return items;
    }

    /**
     * @return the row index of the category or card of this type, -1 when none is shown
     */
    public int getPositionOfType(int type) {
        // Summaries and dividers are counted as well, so the index matches the positions getView
        // uses.
        int position = 0;
        for (CardInfoItem key : items.keySet()) {
            if ((key instanceof CardCategoryItem || key instanceof CardCredentialItem) && key.getType() == type) {
                return position;
            }
            position++;
        }
        return -1;
    }

    /**
     * Checks the categories in their order and reports the first one that is not complete, or onSubmit.
     */
    public void setActionCallback(ActionCallback actionCallback) {
        if (actionCallback == null) {
            return;
        }
        // Categories are checked in row order, and only the first incomplete one is reported.
        for (Map.Entry<CardInfoItem, T> entry : items.entrySet()) {
            if (!(entry.getKey() instanceof CardCategoryItem) || !(entry.getValue() instanceof CardSlots)) {
                continue;
            }
            int type = entry.getKey().getType();
            switch (checkSlots((CardSlots) entry.getValue())) {
                case 1:
                    actionCallback.onMissing(type);
                    return;
                case 2:
                    actionCallback.onMissingWithFocus(type);
                    return;
                case 3:
                    actionCallback.onMissingExpand(type);
                    return;
                default:
                    break;
            }
        }
        actionCallback.onSubmit();
    }

    /**
     * @return 0 complete or untouched, 1 a photo missing, 2 the card number missing, 3 a photo uploading or failed
     */
    public static int checkSlots(CardSlots slots) {
        // Traces: bounds [2, -1] give uploaded 1 of 2, so 1. Bounds [2, 2] on an editable category
        // with no label give 2. Bounds [2, 1] return 3 as soon as the 1 is reached. Bounds [-1,
        // -1] give 0. A slot that is loading, uploading or failed wins over every other case.
        int uploaded = 0;
        for (int i = 0; i < slots.getCount(); i++) {
            int bound = slots.getBound(i);
            if (bound == 0 || bound == 1 || bound == -2) {
                return 3;
            }
            if (bound == 2) {
                uploaded++;
            }
        }
        if (uploaded == 0) {
            return 0;
        }
        if (uploaded < slots.getCount()) {
            return 1;
        }
        // Only an editable category must have a card number.
        if (slots.isEnabled() && TextUtils.isEmpty(slots.getLabel())) {
            return 2;
        }
        return 0;
    }

    private Map.Entry<CardInfoItem, T> getEntry(int position) {
        int index = 0;
        for (Map.Entry<CardInfoItem, T> entry : items.entrySet()) {
            if (index++ == position) {
                return entry;
            }
        }
        return null;
    }

    private void notifySubmittable() {
        if (callback != null) {
            callback.updateSubmittable(items);
        }
    }

    private void bindSummary(View view, CardSummaryItem item) {
        TextView summary = (TextView) view.findViewById(R.id.tv_card_summary);
        if (summary != null) {
            summary.setText(item.getSummary());
        }
    }

    private void bindDivider(View view, CardDividerItem item) {
        View divider = view.findViewById(R.id.v_card_divider);
        if (divider == null) {
            return;
        }
        divider.setBackgroundColor(item.getDividerColor());
        ViewGroup.LayoutParams params = divider.getLayoutParams();
        // A negative height falls back to 1 px.
        params.height = item.getDividerHeight() < 0 ? 1 : item.getDividerHeight();
        divider.setLayoutParams(params);
        // Sets all four paddings, so only the left one stays non-zero.
        view.setPadding(item.getDividerPadding(), 0, 0, 0);
    }

    private void bindShown(View view, CardCredentialItem item, CardTags tags) {
        SimpleItemShown shown = (SimpleItemShown) view.findViewById(R.id.simple_item_shown);
        if (shown == null) {
            return;
        }
        shown.setCredentialTitle(item.getLabel());
        shown.setCredentialStarVisibility(item.isRequired() ? View.VISIBLE : View.GONE);
        shown.setCredentialId(item.getHint() == null ? "" : item.getHint());
        // The final array is captured by the click listener. The host gets a new list of the
        // values with the clicked index.
        final String[] values = tags.getValues();
        shown.setCredentials(values);
        shown.setOnItemClickListener(new SimpleItemShown.ItemClickListener() {
            @Override
            public void onItemClick(View v, int index, String credential) {
                if (callback != null) {
                    callback.showPhotos(new ArrayList<>(Arrays.asList(values)), index);
                }
            }
        });
    }

    private void bindCategory(View view, final CardCategoryItem category, final CardSlots slots) {
        SimpleExpandableItem expandable = (SimpleExpandableItem) view.findViewById(R.id.simple_expandable_item);
        if (expandable == null) {
            return;
        }
        expandable.setGroupTitle(category.getTitle());
        expandable.setGroupStarVisibility(category.isHighlighted() ? View.VISIBLE : View.GONE);
        expandable.setGroupIndicatorVisibility(View.VISIBLE);
        expandable.setGroupItemClickable(true);
        expandable.setOnExpandListener(new SimpleExpandableItem.ExpandListener() {
            @Override
            public void onExpand(boolean clicked) {
                // Expansion is reported only to a host that also implements CardGroupCallback.
                if (callback instanceof CardGroupCallback) {
                    ((CardGroupCallback) callback).onItemExpanded(items, category, clicked);
                }
            }
        });

        final CredentialLayout child = expandable.getChild();
        child.setCredentialGroupCount(slots.getCount());
        // An editable category takes its number here; a read-only one shows the number in its title row.
        child.setCredentialIdInputViewVisibility(slots.isEnabled() ? View.VISIBLE : View.GONE);
        // The label is loaded into the input before the watcher is added.
        if (slots.isEnabled()) {
            child.setCredentialNumber(slots.getLabel() == null ? "" : slots.getLabel());
            // The watcher writes each edit straight into the slots, so later checks see the new
            // number without a rebind.
            child.addCredentialNumberWatcher(new CredentialLayout.ValueTextWatcher<CardSlots>(slots) {
                @Override
                public void onValueChanged(String text, CardSlots value) {
                    value.setLabel(text);
                    if (callback != null) {
                        callback.bindCredentialItem(CredentialState.STATE_ID_MODIFIED, category, value, -1);
                    }
                    notifySubmittable();
                }
            });
            expandable.setCredentialIdShownVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(slots.getLabel())) {
            expandable.setCredentialIdShownText(slots.getLabel());
            expandable.setCredentialIdShownVisibility(View.VISIBLE);
        } else {
            expandable.setCredentialIdShownVisibility(View.GONE);
        }

        boolean hasPhoto = false;
        for (int i = 0; i < slots.getCount(); i++) {
            final int index = i;
            // A limit above 0 is taken as the sample image; 0 or less leaves the slot without one.
            if (slots.getLimit(i) > 0) {
                child.setCreSampleImageAt(i, slots.getLimit(i));
            }
            if (slots.getTitle(i) != null) {
                child.setCreSampleMarkAt(i, slots.getTitle(i));
            }
            int bound = slots.getBound(i);
            child.setProgressStateAt(i, bound);
            // A slot shows its remote path only when it is uploaded. A non-empty slot that is not
            // uploaded but has a local path shows the local file.
            if (bound == 2 && !TextUtils.isEmpty(slots.getError(i))) {
                child.setCreActualImageAt(i, slots.getError(i));
            } else if (bound != -1 && !TextUtils.isEmpty(slots.getHint(i))) {
                child.setCreActualLocalImageAt(i, slots.getHint(i));
            }
            // A category with any non-empty slot opens expanded.
            hasPhoto |= bound != -1;

            child.setOnSamplePhotoClickListenerAt(i, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        // The list holds only the slots with samples, and current is mapped into
                        // it. For example, limits [a, 0, b] with slot 2 clicked give samples [a,
                        // b] and current 1.
                        List<Integer> samples = new ArrayList<>();
                        int current = 0;
                        for (int k = 0; k < slots.getCount(); k++) {
                            if (slots.getLimit(k) > 0) {
                                if (k == index) {
                                    current = samples.size();
                                }
                                samples.add(slots.getLimit(k));
                            }
                        }
                        callback.showSamplePhotos(samples, current);
                    }
                }
            });
            child.setOnPhotoClickListenerAt(i, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only uploaded photos are listed, so a click on a slot without a remote path
                    // is ignored.
                    if (callback == null || TextUtils.isEmpty(slots.getError(index))) {
                        return;
                    }
                    List<String> uploaded = new ArrayList<>();
                    int current = 0;
                    for (int k = 0; k < slots.getCount(); k++) {
                        if (!TextUtils.isEmpty(slots.getError(k))) {
                            if (k == index) {
                                current = uploaded.size();
                            }
                            uploaded.add(slots.getError(k));
                        }
                    }
                    callback.showImages(uploaded, current);
                }
            });
            child.setOnUploadPhotoClickListenerAt(i, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A read-only category that is selected keeps its photos; every other case
                    // opens the picker.
                    if (!slots.isEnabled() && slots.isSelected()) {
                        // a card under review is not changed
                        return;
                    }
                    pickPhoto(category, slots, index, child);
                }
            });
            child.setOnUploadFailureClickListenerAt(i, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A retry reuses the saved local file when there is one; otherwise the user
                    // picks again.
                    if (!TextUtils.isEmpty(slots.getHint(index))) {
                        upload(category, slots, index, child, slots.getHint(index));
                    } else {
                        pickPhoto(category, slots, index, child);
                    }
                }
            });
            child.setOnDeleteClickListenerAt(i, new ProgressCredView.DeleteClickListener() {
                @Override
                public void onDelete(View v, int state) {
                    // Only loading (0) and uploading (1) have a request to cancel. The key uses
                    // the same 1-based position that upload sent.
                    if ((state == 0 || state == 1) && callback != null) {
                        callback.cancelRequest(CredentialUtils.buildCredentialKey(category.getType(), index + 1));
                    }
                    // Resets the slot to empty: the remote path, the local path and the state are
                    // all cleared.
                    slots.setBound(index, -1);
                    slots.setError(index, null);
                    slots.setHint(index, null);
                    child.startProgressAt(index);
                    child.setProgressStateAt(index, -1);
                    if (callback != null) {
                        callback.bindCredentialItem(CredentialState.STATE_PHOTO_DELETE, category, slots, index);
                    }
                    notifySubmittable();
                }
            });
        }
        if (hasPhoto) {
            expandable.expandDefault();
        }
    }

    private void pickPhoto(final CardCategoryItem category, final CardSlots slots, final int index,
                           final CredentialLayout child) {
        if (callback == null) {
            return;
        }
        // Nothing changes until the host calls onPicked. A null medium or one without a path
        // leaves the slot untouched.
        callback.setImagePickListener(new PhotoCallback<ImageMedia>() {
            @Override
            public void onPicked(ImageMedia media) {
                if (media == null || TextUtils.isEmpty(media.getPath())) {
                    return;
                }
                upload(category, slots, index, child, media.getPath());
            }
        });
    }

    /**
     * Sends the photo at localPath (base64) to the host, which uploads it under the key type_position.
     */
    private void upload(final CardCategoryItem category, final CardSlots slots, final int index,
                        final CredentialLayout child, final String localPath) {
        // The slot is marked loading and shows the local image before the file is read, so the
        // user sees the pick at once.
        slots.setHint(index, localPath);
        slots.setError(index, null);
        slots.setBound(index, 0);
        child.setCreActualLocalImageAt(index, localPath);
        child.setProgressStateAt(index, 0);
        String content;
        // Only FileNotFoundException is caught; a missing file is treated like empty content.
        try {
            content = FileContentUtil.readFileContent(localPath);
        } catch (FileNotFoundException e) {
            content = null;
        }
        // With no content or no host, the slot fails without sending a request; the failure click
        // can then retry from the saved local path.
        if (TextUtils.isEmpty(content) || callback == null) {
            slots.setBound(index, -2);
            child.setProgressStateAt(index, -2);
            notifySubmittable();
            return;
        }
        // The key is built from the category type and the 1-based slot position, for example slot
        // index 0 gives position 1.
        callback.uploadCredential(CredentialUtils.buildCredentialKey(category.getType(), index + 1),
                content, getExtension(localPath), new UploadCallback() {
                    @Override
                    public void onStart() {
                        slots.setBound(index, 1);
                        child.setProgressStateAt(index, 1);
                    }

                    @Override
                    public void onProgress(float percent) {
                        child.setProgressAt(index, percent);
                    }

                    @Override
                    public void onError(Exception e) {
                        slots.setBound(index, -2);
                        child.setProgressStateAt(index, -2);
                        notifySubmittable();
                    }

                    @Override
                    public void onSuccess(String response) {
                        // A response that parses but carries no path is turned into an error, so
                        // the slot fails rather than being marked uploaded.
                        String path = readUploadedPath(response);
                        if (TextUtils.isEmpty(path)) {
                            onError(new Exception(response));
                            return;
                        }
                        // The remote path is stored as the slot's error text, which the photo
                        // viewer, bindCategory and checkSlots read back.
                        slots.setError(index, path);
                        slots.setBound(index, 2);
                        child.setProgressStateAt(index, 2);
                        child.setCreActualImageAt(index, path);
                        if (callback != null) {
                            callback.bindCredentialItem(CredentialState.STATE_PHOTO_ADD, category, slots, index);
                        }
                        notifySubmittable();
                    }
                });
    }

    /**
     * @return the attachment path of an upload response, null when it failed
     */
    public static String readUploadedPath(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        BaseResponseObject responseObject = RequestParams.parseResponse(response);
        // Success needs a response with a true status and non-null data.
        if (responseObject == null || !responseObject.getResponseStatus() || responseObject.getResponseData() == null) {
            return null;
        }
        // attPath is preferred, and attUrl is used only when attPath is empty.
        String path = MapUtil.getString(responseObject.getResponseData(), "attPath");
        if (TextUtils.isEmpty(path)) {
            path = MapUtil.getString(responseObject.getResponseData(), "attUrl");
        }
        return TextUtils.isEmpty(path) ? null : path;
    }

    private static String getExtension(String path) {
        int dot = path.lastIndexOf('.');
        // "photo.png" gives "png", while "photo" and "photo." both fall back to "jpg".
        return dot < 0 || dot == path.length() - 1 ? "jpg" : path.substring(dot + 1);
    }
}

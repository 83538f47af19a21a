package net.ralrador.social.comm.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The wheel of {@link WheelViewAddress} for a list of texts (years, months, days, hours): each
 * text is shown as its item, and the listener gets the index and the text of the item that
 * settles in the middle.
 */
public class WheelView extends WheelViewAddress {

    /**
     * The item in the middle settled (onSelected), or passes while the wheel turns (under each of
     * the names the pickers use).
     */
    public interface OnWheelSelectListener {
        void onSelected(int index, String item);

        default void onScrolling(int index, String item) {
        }

        default void onChanged(int index, String item) {
        }

        default void onSelecting(int index, String item) {
        }
    }

    /** The same listener, under the name that the validity picker uses. */
    public interface OnSelectListener extends OnWheelSelectListener {
    }

    private static final String TEXT_KEY = "regionName";

    private List<String> texts = new ArrayList<>();

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param data the texts of the items (a raw list of Strings, as the pickers keep them)
     */
    @Override
    public void setData(List data) {
        texts = new ArrayList<>();
        if (data != null) {
            for (Object text : data) {
                texts.add(String.valueOf(text));
            }
        }
        List<HashMap> items = new ArrayList<>();
        for (String text : texts) {
            HashMap<String, Object> item = new HashMap<>();
            item.put(TEXT_KEY, text);
            items.add(item);
        }
        super.setData(items);
    }

    /**
     * Puts in new texts and keeps the item in the middle where it still exists (else the last).
     */
    public void updateData(ArrayList<String> data) {
        int selected = getSelected();
        setData(data);
        if (!texts.isEmpty()) {
            setDefault(Math.max(0, Math.min(selected, texts.size() - 1)));
        }
    }

    public void refreshData(ArrayList<String> data) {
        updateData(data);
    }

    /** The text at index, or "" past the end. */
    public String getItem(int index) {
        return index >= 0 && index < texts.size() ? texts.get(index) : "";
    }

    public String getItemText(int index) {
        return getItem(index);
    }

    public void setOnSelectListener(final OnWheelSelectListener listener) {
        super.setOnSelectListener(new WheelViewAddress.OnSelectListener() {
            @Override
            public void onSelect(int id, HashMap data) {
                listener.onSelected(id, getItem(id));
            }

            @Override
            public void onScroll(int id, HashMap data) {
                listener.onScrolling(id, getItem(id));
                listener.onChanged(id, getItem(id));
                listener.onSelecting(id, getItem(id));
            }
        });
    }
}

// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: up to three option wheels
// (options1..3 of the view); with linkage the second and third follow the first and second.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

import java.util.ArrayList;

public class WheelOptions<T> {
    private final WheelView wvOption1;
    private final WheelView wvOption2;
    private final WheelView wvOption3;
    private ArrayList<T> mOptions1Items;
    private ArrayList<ArrayList<T>> mOptions2Items;
    private ArrayList<ArrayList<ArrayList<T>>> mOptions3Items;
    private boolean linkage;

    public WheelOptions(View view) {
        wvOption1 = WheelFinder.find(view, "options1");
        wvOption2 = WheelFinder.find(view, "options2");
        wvOption3 = WheelFinder.find(view, "options3");
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
                          ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
        this.linkage = linkage;
        mOptions1Items = options1Items;
        mOptions2Items = options2Items;
        mOptions3Items = options3Items;
        if (wvOption1 != null) {
            wvOption1.setAdapter(new ArrayWheelAdapter<>(options1Items));
            wvOption1.setCurrentItem(0);
            wvOption1.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    if (WheelOptions.this.linkage) {
                        // With linkage, a new first-wheel item resets the second and third wheels
                        // to their first items here; the library's listener instead keeps the
                        // second wheel's position, cut to the new list's last item.
                        fillSecondWheel(index, 0);
                        fillThirdWheel(index, 0, 0);
                    }
                }
            });
        }
        if (wvOption2 != null) {
            wvOption2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
            wvOption2.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    if (WheelOptions.this.linkage) {
                        // With linkage, a new second-wheel item resets the third wheel to its
                        // first item here; the library's listener instead keeps the third wheel's
                        // position, cut to the last item of the new list.
                        fillThirdWheel(wvOption1 != null ? wvOption1.getCurrentItem() : 0, index, 0);
                    }
                }
            });
        }
        if (wvOption3 != null) {
            wvOption3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        }
        fillSecondWheel(0, 0);
        fillThirdWheel(0, 0, 0);
    }

    private void fillSecondWheel(int option1, int option2) {
        if (wvOption2 == null || mOptions2Items == null) {
            return;
        }
        int i = linkage ? option1 : 0;
        if (i >= 0 && i < mOptions2Items.size()) {
            wvOption2.setAdapter(new ArrayWheelAdapter<>(mOptions2Items.get(i)));
            wvOption2.setCurrentItem(option2);
        }
    }

    private void fillThirdWheel(int option1, int option2, int option3) {
        if (wvOption3 == null || mOptions3Items == null) {
            return;
        }
        int i = linkage ? option1 : 0;
        if (i >= 0 && i < mOptions3Items.size()) {
            ArrayList<ArrayList<T>> level = mOptions3Items.get(i);
            int j = linkage ? option2 : 0;
            if (j >= 0 && j < level.size()) {
                wvOption3.setAdapter(new ArrayWheelAdapter<>(level.get(j)));
                wvOption3.setCurrentItem(option3);
            }
        }
    }

    public void setCyclic(boolean cyclic) {
        setCyclic(cyclic, cyclic, cyclic);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        if (wvOption1 != null) {
            wvOption1.setCyclic(cyclic1);
        }
        if (wvOption2 != null) {
            wvOption2.setCyclic(cyclic2);
        }
        if (wvOption3 != null) {
            wvOption3.setCyclic(cyclic3);
        }
    }

    /** The index picked on each wheel (0 for a wheel that is not there). */
    public int[] getCurrentItems() {
        return new int[]{
                wvOption1 != null ? wvOption1.getCurrentItem() : 0,
                wvOption2 != null ? wvOption2.getCurrentItem() : 0,
                wvOption3 != null ? wvOption3.getCurrentItem() : 0};
    }

    public void setCurrentItems(int option1, int option2, int option3) {
        if (wvOption1 != null) {
            wvOption1.setCurrentItem(option1);
        }
        if (linkage) {
            fillSecondWheel(option1, option2);
            fillThirdWheel(option1, option2, option3);
        } else {
            if (wvOption2 != null) {
                wvOption2.setCurrentItem(option2);
            }
            if (wvOption3 != null) {
                wvOption3.setCurrentItem(option3);
            }
        }
    }
}

/*
 * Image view that also carries data about the image it stands for: a file path, a bitmap, a map,
 * an index and an input type. These values are only stored and returned; none of the setters
 * changes what the view draws.
 */
package net.ralrador.social.comm.widget.publishtopic;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import java.util.HashMap;

public class DataImageView extends AppCompatImageView {


    private String absolutePath;
    private Bitmap bitmap;
    /**
     * Raw HashMap type, so neither keys nor values are type-checked on the way in or out.
     */
    private HashMap hashMap;
    private int index;
    private int inputType;

    public DataImageView(Context context) {
        // The two shorter constructors both end up in the three-argument one, passing null
        // attributes and a default style of 0 where they lack them.
        this(context,null);
    }

    public DataImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DataImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public HashMap getHashMap() {
        return hashMap;
    }

    public int getIndex() {
        return index;
    }

    public int getInputType() {
        return inputType;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    public void setBitmap(Bitmap bitmap) {
        // Only keeps the reference; the displayed image stays as it was until it is set through
        // the normal ImageView methods.
        this.bitmap = bitmap;
    }

    public void setHashMap(HashMap hashMap) {
        this.hashMap = hashMap;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }
}

/*
 * Inflates a label layout into this frame and keeps its one text view, whose text and colour
 * callers set afterwards; the lookup runs in the constructor right after inflation, so the setters
 * work once construction returns.
 */
package net.ralrador.social.modules.terminal.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daldaro.commlibrary.log.Logger;

import net.ralrador.social.R;

public class LableView extends FrameLayout {


    private View rootView;

    private TextView labelText;

    private Context context;

    public LableView(Context context) {
        super(context);
        rootView = View.inflate(context, R.layout.view_lable, this);
        this.context = context;
        initViews();
    }


    /**
     * 控件初始化调用
     */
    private void initViews() {
        labelText = rootView.findViewById(R.id.tv_lable);
    }

    public void setLabelText(String lableName){
        labelText.setText(lableName);
        Logger.log("LableView", "--------lalableName="+lableName);
    }

    /**
     * Takes a colour resource id, resolved through the stored context, not an ARGB value.
     */
    public void setcolor(int color){
        labelText.setTextColor(ContextCompat.getColor(context, color));
    }


}

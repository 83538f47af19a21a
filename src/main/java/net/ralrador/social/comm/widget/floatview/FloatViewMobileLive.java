/*
 * A floating window the user can drag anywhere. On touch down it records where the finger sits
 * inside the view. Each move and the final release then place the window's top-left corner at the
 * finger's raw position minus that offset.
 */
package net.ralrador.social.comm.widget.floatview;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;

import com.daldaro.commlibrary.log.Logger;

public class FloatViewMobileLive extends BaseFloatView{
    /**
     * The finger's position inside the view at touch down, kept so the window does not jump to put
     * its corner under the finger.
     */
    private float touchOffsetX;
    private float touchOffsetY;
    private float rawX;
    private float rawY;


    public FloatViewMobileLive(Context context) {
        super(context);
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
    }

    /**
     * Only changes the params; the window picks them up when it is added or on the next
     * updatePosition.
     */
    public void setViewPosition(int width, int height, int x, int y){
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.x = x;
        layoutParams.y = y;
    }

    private void updatePosition() {
        // A finger at raw (500, 825), after the 25 px shift, grabbed 40 px across and 30 px down
        // gives x = 460, y = 795.
        layoutParams.x = (int) (rawX - touchOffsetX);
        layoutParams.y = (int) (rawY - touchOffsetY);
        windowManager.updateViewLayout(this, layoutParams);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        rawX = event.getRawX();
        rawY = event.getRawY() - 25;
        Log.i("currP", "currX" + rawX + "====currY" + rawY);
        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchOffsetX = event.getX();
                    touchOffsetY = event.getY();
                    break;

                case MotionEvent.ACTION_UP:
                    updatePosition();
                    // The offsets are cleared after the release so the next drag starts from a
                    // fresh touch-down.
                    touchOffsetY = touchOffsetX = 0;
                    break;

                case MotionEvent.ACTION_MOVE:
                    updatePosition();
                    break;
            }
        } catch (Exception e) {
            // Any exception, such as updating a window that is not attached, is logged and the
            // event is reported as not consumed.
            Logger.error("FloatView","-e="+e.getMessage());
            return false;
        }
        return true;
    }

}

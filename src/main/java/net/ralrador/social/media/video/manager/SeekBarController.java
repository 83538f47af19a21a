/*
 * Adapts a plain SeekBar's change events to a SeekBarListener. The constructor registers itself on
 * the bar, each of the three callbacks forwards to the matching listener method, and setMax and
 * setProgress write straight to the bar. A handler holds the context weakly and turns message 1
 * into onDismiss.
 */
package net.ralrador.social.media.video.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.SeekBar;

import java.lang.ref.WeakReference;

public class SeekBarController implements SeekBar.OnSeekBarChangeListener {
    private Context context;
    private SeekBar seekBar;
    private Handler handler;
    private SeekBarListener listener;

    public SeekBarController(Context context, SeekBar seekBar, SeekBarListener listener) {
        this.context = context;
        this.seekBar = seekBar;
        this.listener = listener;
        // A SeekBar keeps one change listener, so this replaces any set earlier.
        this.seekBar.setOnSeekBarChangeListener(this);
        initHandler();
    }

    private void initHandler() {
        handler = new WeakTipHandler<>(context, listener);
    }

    public interface SeekBarListener {
        void onDismiss();

        void onStartTracking(SeekBar seekBar);

        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

        void onStopTracking(SeekBar seekBar);
    }

    public void setMax(int max) {
        seekBar.setMax(max);
    }

    public void setProgress(int progress) {
        seekBar.setProgress(progress);
    }


    /**
     * listener is called without a null check, so it must be non-null.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        listener.onProgressChanged(seekBar, progress, fromUser);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        listener.onStartTracking(seekBar);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        listener.onStopTracking(seekBar);
    }

    private static class WeakTipHandler<T> extends Handler {
        private WeakReference<T> target;
        private SeekBarListener listener;

        WeakTipHandler(T target, SeekBarListener listener) {
            this.target = new WeakReference<T>(target);
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the context has been collected, messages are dropped; codes other than 1 are
            // ignored.
            if (target.get() != null) {
                switch (msg.what) {
                    case 1:
                        listener.onDismiss();
                        break;
                }
            }
        }
    }

}

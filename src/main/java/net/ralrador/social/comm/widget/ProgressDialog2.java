/*
 * Shows a dialog with a progress bar, a progress/max count, a percentage, a message and a title,
 * built from its own layout resource. Setters called before onCreate only store their values in
 * pending fields. onCreate finds the views, creates the handler and replays those stored values.
 * Each later change to max or progress posts a message, and ProgressHandler then reads the bar and
 * rewrites the count and percent texts.
 */
package net.ralrador.social.comm.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;

import net.ralrador.social.R;

public class ProgressDialog2 extends AlertDialog {
	
	private ProgressBar progressBar;
    private TextView progressNumberText;
	private TextView progressPercentText;
    private TextView messageText;
    private TextView titleText;
	
	private Handler handler;
	private int pendingProgress;
	private int pendingMax;
	private CharSequence pendingMessage;
	private CharSequence pendingTitle;
	private boolean isShowing;

	private String progressFormat;
	private NumberFormat percentFormat;
    
	public ProgressDialog2(Context context) {
		super(context);
		
		initFormats();
	}
	
	private void initFormats(){
        // Used for the count text: progress 3 with max 10 gives "3/10".
        progressFormat = "%1d/%2d";
        percentFormat = NumberFormat.getPercentInstance();
        // With no fraction digits, a ratio of 0.25 is shown as 25 percent.
        percentFormat.setMaximumFractionDigits(0);
    }
	
	private void requestUpdate() {
		// The message carries no data. The handler reads the current values from the bar, so
		// several queued requests all show the latest state.
		handler.sendEmptyMessage(0);
	}
 
    public void setIncrement(int amount) {
		
	}
 
	public void setMax(int max) {
		// progressBar is non-null only after onCreate, which also creates handler, so
		// requestUpdate is only reached once handler exists.
		if (progressBar != null) {
			progressBar.setMax(max);
			requestUpdate();
		} else {
			pendingMax = max;
		}
	}
    
	/**
	 * Applied once onCreate has created the views; before that the value is just stored in
	 * pendingProgress.
	 */
	public void setProgress(int value) {
		if (progressBar != null)  {
			progressBar.setProgress(value);
			requestUpdate();
		} else {
			pendingProgress = value;
		}
	}
 
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_progress_dialog);
		
		progressBar = (ProgressBar) findViewById(R.id.progress);
		progressNumberText = (TextView) findViewById(R.id.progress_number);
		progressPercentText = (TextView) findViewById(R.id.progress_percent);
		messageText = (TextView) findViewById(R.id.progress_message);
		titleText = (TextView) findViewById(R.id.progress_title);
		
		// handler must exist before the replay below. At that point setMax and setProgress see a
		// bar and call requestUpdate.
		handler = new ProgressHandler(this);
		requestUpdate();
		
		if (pendingMessage != null) {
			setMessage(pendingMessage);
		}
		
		if (pendingTitle != null) {
			setTitle(pendingTitle);
		}
		
		// A stored max or progress of 0 is not replayed.
		if (pendingMax > 0) {
			setMax(pendingMax);
		}
		
		if (pendingProgress > 0) {
			setProgress(pendingProgress);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		isShowing = true;
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		isShowing = false;
	}
	
	@Override
	public void setMessage(CharSequence text) {
		// Before onCreate the text is only stored. onCreate passes it back through this same
		// method once messageText exists.
		if (messageText != null) {
			messageText.setText(text);
		} else {
			pendingMessage = text;
		}
	}
 
	@Override
	public void setTitle(CharSequence text) {
		if (titleText != null) {
			titleText.setText(text);
		} else {
			pendingTitle = text;
		}
	}
	
	/**
	 * Works with the Handle to update stuff.
	 */
	private static class ProgressHandler extends Handler {

		/**
		 * A weak reference, so a queued message does not keep the dialog reachable. If the dialog
		 * has been collected, the message does nothing.
		 */
		private WeakReference<ProgressDialog2> dialogRef;

		public ProgressHandler(ProgressDialog2 dialog) {
			this.dialogRef = new WeakReference<ProgressDialog2>(dialog);
		}

		@Override
		public void handleMessage(Message msg) {
			ProgressDialog2 dialog = dialogRef.get();
			if(dialog != null) {
				int progress = dialog.progressBar.getProgress();
				int max = dialog.progressBar.getMax();

                if (dialog.progressFormat != null) {
                    String format = dialog.progressFormat;
                    dialog.progressNumberText.setText(String.format(format, progress, max));
                }
                else {
                    dialog.progressNumberText.setText("");
                }

				if (dialog.percentFormat != null) {
					// Example: progress 30 of max 120 gives 0.25, which is formatted as 25 percent
					// and set in bold.
					double percent = (double) progress / (double) max;
					SpannableString tmp = new SpannableString(dialog.percentFormat.format(percent));
					tmp.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
	                        0, tmp.length(),
	                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					dialog.progressPercentText.setText(tmp);
				}
				else {
					dialog.progressPercentText.setText("");
				}
			}
		}

	}
}

/*
 * Throttles Glide image loading by RecyclerView scroll state and hands every scroll callback on to
 * an optional delegate, so it can wrap another listener rather than replace it.
 */
package net.ralrador.social.modules.terminal.listener;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.Glide;

// Pauses image loading while the list is dragged or settling (if enabled) and resumes it when idle.
public class ImageLoadScrollListener extends RecyclerView.OnScrollListener {
   private Context context;
   /**
    * Null when the three-argument constructor is used; both callbacks check it before forwarding.
    */
   private final RecyclerView.OnScrollListener delegate;
   private final boolean pauseOnDrag;
   private final boolean pauseOnSettle;

   public ImageLoadScrollListener(Context context, boolean pauseOnDrag, boolean pauseOnSettle) {
      this(context, pauseOnDrag, pauseOnSettle, (RecyclerView.OnScrollListener)null);
   }

   public ImageLoadScrollListener(Context context, boolean pauseOnDrag, boolean pauseOnSettle, RecyclerView.OnScrollListener delegate) {
      this.context = context;
      this.pauseOnDrag = pauseOnDrag;
      this.pauseOnSettle = pauseOnSettle;
      this.delegate = delegate;
   }

   @Override
   public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      // The cases follow RecyclerView's states: 0 idle, 1 dragging, 2 settling. Any other value
      // reaches only the delegate.
      switch(newState) {
      default:
         break;
      case 0:
         // Every idle state resumes, undoing a pause from either flag. For example, with
         // pauseOnSettle true, a fling pauses at state 2 and loading restarts at state 0.
         Glide.with(this.context).resumeRequests();
         break;
      case 1:
         if(this.pauseOnDrag) {
            Glide.with(this.context).pauseRequests();
         }
         break;
      case 2:
         if(this.pauseOnSettle) {
            Glide.with(this.context).pauseRequests();
         }
         break;
      }
      // The delegate is told after Glide's pause or resume, whatever the new state.
      if(this.delegate != null) {
         this.delegate.onScrollStateChanged(recyclerView, newState);
      }
   }

   @Override
   public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      if(this.delegate != null) {
         this.delegate.onScrolled(recyclerView, dx, dy);
      }
   }
}

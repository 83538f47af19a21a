/*
 * AspectJ around-advice closure: when run, it ignores its argument, casts the four entries of its
 * stored state to activity, view, photo model and join point, and passes them to
 * ReplyActivity.removePhoto.
 */
package net.ralrador.social.modules.terminal.reply;

import android.view.View;

import net.ralrador.social.comm.widget.photoview.photo.PhotoWallModel;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PhotoWallInvoker extends AroundClosure {
   public PhotoWallInvoker (Object args[]) {
        super(args);
   }
   @Override
   public Object run(Object args[]) {

          ReplyActivity.removePhoto((ReplyActivity)state[0], (View)state[1], (PhotoWallModel)state[2], (JoinPoint)state[3]);
		    return null;
        }
    }

/*
 * Slides the bound view down to hide it and back up to show it in response to EventMessage events.
 * visible holds the last requested state and shown holds the state whose animation was last
 * started. A request that arrives while an animation is running only updates visible, and
 * onAnimationEnd starts the opposite animation if the two states differ. bindModel builds the
 * animators and passes this to EventBus.register, and detach passes it to EventBus.unregister.
 */
package com.pridelor.revenges.binder;

import android.animation.Animator;
import android.animation.ObjectAnimator;

import core.app.base.util.DisplayUtil;

import com.pridelor.revenges.helper.EventBusHelper;
import com.pridelor.revenges.helper.EventMessage;
import com.pridelor.revenges.model.MarvelModel;

import de.greenrobot.event.EventBus;

public class FloatButtonFragment extends MarvelItemPresenter{

	private ObjectAnimator hideAnimator;
	private ObjectAnimator showAnimator;
	
	/**
	 * When set from model.data, only events whose payload is this same object, compared by
	 * reference, are handled.
	 */
	private Object target;
	private boolean visible = true;
	private boolean shown = true;
	
	private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
		
		@Override
		public void onAnimationStart(Animator animation) {}
		
		@Override
		public void onAnimationRepeat(Animator animation) {}
		
		@Override
		public void onAnimationEnd(Animator animation) {
			// apply a show/hide request that arrived while the animation was running
			if(shown != visible){
				ObjectAnimator ani = null;
				if(visible){
					shown = true;
					ani = showAnimator;
				}else{
					shown = false;
					ani = hideAnimator;
				}
				ani.start();
			}
		}
		
		@Override
		public void onAnimationCancel(Animator animation) {}
	};
	
	@Override
	protected void detach() {
		EventBus.getDefault().unregister(this);
	}
	
	@Override
	protected void bindModel(MarvelModel model) {
		// The offset is 100dp in pixels, which is how far the view moves down when hidden.
		int offset = DisplayUtil.dpToPx(100.0F, viewFinder.getContext());
		hideAnimator = ObjectAnimator.ofFloat(viewFinder.getView(), "translationY", new float[]{0, offset});
		// Both animators run for 300 ms and share animatorListener, so any pending request is
		// applied after either one ends.
		showAnimator = ObjectAnimator.ofFloat(viewFinder.getView(), "translationY", new float[]{offset,0});		
		hideAnimator.setDuration(300);
		showAnimator.setDuration(300);
		hideAnimator.addListener(animatorListener);
		showAnimator.addListener(animatorListener);
		
		if(model != null){
			target = model.data;
		}
		EventBus.getDefault().register(this);
	}
	
	public void onEventMainThread(EventMessage event){
		// With no target, every event is handled.
		if(target != null){
			 if(target != event.payload){
				 return;
			 }
		}

		EventBusHelper.Type type = event.type;
		if(type == EventBusHelper.Type.FLOAT_BUTTON_SHOW){
			visible = true;
			// Starts only when no animation is running and the view is hidden. Otherwise
			// onAnimationEnd picks up the request.
			if(!hideAnimator.isRunning() && !showAnimator.isRunning() && !shown){
				shown = true;
				showAnimator.start();
			}
		}else if(type == EventBusHelper.Type.FLOAT_BUTTON_HIDE){
			visible = false;
			if(!hideAnimator.isRunning() && !showAnimator.isRunning() && shown){
				shown = false;
				hideAnimator.start();
			}
		}
	}

}

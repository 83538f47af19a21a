package net.ralrador.social.comm.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Base class for fragments that keep their view state in their arguments so it can be restored.
 */
public class StatedFragment extends Fragment {

	/**
	 * Arguments key under which the view-state bundle is kept. Callers' own argument keys must not
	 * reuse it.
	 */
	private static final String INTERNAL_SAVED_VIEW_STATE_KEY = "internalSavedViewState8954201239547";

	Bundle savedState;

	private void saveViewState() {
		// Without a view the last snapshot is reused, so a save after onDestroyView still stores
		// the earlier state.
		if (getView() != null) {
			savedState = createViewState();
		}

		if (savedState != null) {
			Bundle arguments = this.getArguments();
			// With no arguments the state is not persisted.
			if (arguments != null) {
				arguments.putBundle(INTERNAL_SAVED_VIEW_STATE_KEY, savedState);
			}
		}
	}

	private boolean restoreViewState() {
		Bundle arguments = this.getArguments();
		if (arguments != null) {
			savedState = arguments.getBundle(INTERNAL_SAVED_VIEW_STATE_KEY);
			if (savedState != null) {
				applyViewState();
				return true;
			}
		}
		return false;
	}

	private void applyViewState() {
		if (savedState != null) {
			onRestoreViewState(savedState);
		}
	}

	private Bundle createViewState() {
		Bundle outState = new Bundle();
		onSaveViewState(outState);
		return outState;
	}

	/**
	 * Restore controls state
	 * 
	 * @param savedViewState
	 *            You can use savedViewState to get data saved in
	 *            the {@link #onSaveViewState} method override
	 */
	protected void onRestoreViewState(Bundle savedViewState) {
	}

	/**
	 * Save UI state into the given bundle. The bundle is kept in the fragment arguments
	 * and handed back to onRestoreViewState.
	 */
	protected void onSaveViewState(Bundle outState) {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// onViewInit runs only when the arguments carry no saved view state, that is, on first
		// creation.
		if (!restoreViewState()) {
			onViewInit();
		}
	}

	/**
	 * Called from onActivityCreated when there is no saved view state to restore
	 */
	protected void onViewInit() {
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		saveViewState();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		saveViewState();
	}
}

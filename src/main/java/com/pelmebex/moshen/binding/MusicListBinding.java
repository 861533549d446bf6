/*
 * Binds a music list screen whose RelativeLayout root includes two sub-layouts, layout_title_music
 * and layout_bg_music_empty, next to a RecyclerView. Construction maps four slots, hands the two
 * included bindings and the list to the superclass, and registers both includes as contained
 * bindings. From then on, invalidation, pending checks, the lifecycle owner and rebinding are all
 * forwarded to them. A change reported by an include sets that include's own bit in mDirtyFlags
 * through onFieldChange.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.moshen.R;

public class MusicListBinding extends LocalMusicListBinding {

	@Nullable
	private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
	@Nullable
	private static final android.util.SparseIntArray sViewsWithIds;

	static {
		// Slot 0, the root, declares the includes: layout_title_music goes to slot 1 and
		// layout_bg_music_empty to slot 2, and each is inflated into its own child binding.
		sIncludes.setIncludes(0, new String[]{"layout_title_music", "layout_bg_music_empty"}, new int[]{1, 2}, new int[]{R.layout.layout_title_music, R.layout.layout_bg_music_empty});
		sViewsWithIds = new android.util.SparseIntArray();
		sViewsWithIds.put(R.id.recycler_view, 3);
	}
	// views
	@NonNull
	private final android.widget.RelativeLayout rootLayout;

	public MusicListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
	}

	private MusicListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
		// A local field count of 2 gives one observed slot per include, which matches the ids 0
		// and 1 handled in onFieldChange.
		super(bindingComponent, root, 2
				, (LocalMusicTitleBarBinding) bindings[2]
				, (RecyclerView) bindings[3]
				, (LayoutTitleMusicBinding) bindings[1]
		);
		// setContainedBinding links the child to this binding, so the child's rebind requests go
		// through this binding.
		this.setContainedBinding(this.titleBar);
		this.rootLayout = (android.widget.RelativeLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.setContainedBinding(this.playerBar);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// 0x4 is the invalidate-all bit. The children are invalidated separately because their
			// own flags are not part of this value.
			mDirtyFlags = 0x4L;
		}
		playerBar.invalidateAll();
		titleBar.invalidateAll();
		requestRebind();
	}

	private boolean onTitleBarChange(LocalMusicTitleBarBinding TitleBar, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	private boolean onPlayerBarChange(LayoutTitleMusicBinding PlayerBar, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		if (playerBar.hasPendingBindings()) {
			return true;
		}
		if (titleBar.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		return variableSet;
	}

	@Override
	public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
		super.setLifecycleOwner(lifecycleOwner);
		this.playerBar.setLifecycleOwner(lifecycleOwner);
		this.titleBar.setLifecycleOwner(lifecycleOwner);
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Slot 0 goes to the title bar handler and sets bit 0x1; slot 1 goes to the player bar
		// handler and sets bit 0x2. Only fieldId 0 counts as a change, so any other id returns
		// false and no rebind is requested.
		switch (localFieldId) {
			case 0:
				return onTitleBarChange((LocalMusicTitleBarBinding) object, fieldId);
			case 1:
				return onPlayerBarChange((LayoutTitleMusicBinding) object, fieldId);
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized (this) {
			mDirtyFlags = 0;
		}
		// The flags are cleared first, then each child is flushed, so pending child bindings are
		// applied in the same pass.
		executeBindingsOn(playerBar);
		executeBindingsOn(titleBar);
	}
	// dirty flag
	private long mDirtyFlags = 0xffffffffffffffffL;
	/* flag mapping
        flag 0 (0x1L): titleBar
        flag 1 (0x2L): playerBar
        flag 2 (0x4L): null
    flag mapping end*/
}

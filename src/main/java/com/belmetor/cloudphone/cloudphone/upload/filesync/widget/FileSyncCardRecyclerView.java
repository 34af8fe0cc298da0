/*
 * A FrameLayout that inflates a card layout into itself and exposes its title TextView and
 * RecyclerView. Every constructor ends in initAttrs, which reads the title from XML attributes and
 * inflates the layout that getLayoutResId names. It then resolves both children through findViews
 * and applies the title. Subclasses may change the layout or the lookup, but the title view must
 * resolve, because initAttrs and setTitle use it directly.
 */
package com.belmetor.cloudphone.cloudphone.upload.filesync.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.belmetor.cloudphone.R;

/**
 * 文件同步中带标题的文件列表View
 *
 */

public class FileSyncCardRecyclerView extends FrameLayout {

	private TextView titleTextView;
	private RecyclerView recyclerView;

	public FileSyncCardRecyclerView(@NonNull Context context) {
		super(context);
		// With no attribute set the title text is null, so the title starts empty.
		initAttrs(context, null);
	}

	public FileSyncCardRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initAttrs(context, attrs);
	}

	public FileSyncCardRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initAttrs(context, attrs);
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public FileSyncCardRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initAttrs(context, attrs);
	}

	private void initAttrs(Context context, AttributeSet attrs) {
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SimpleTitleBar);
		// title text attribute of SimpleTitleBar
		CharSequence text = ta.getText(1);
		// The typed array is released right after its single read, before inflation, and is not
		// touched afterwards.
		ta.recycle();
		// Passing this as root attaches the inflated children to this frame, and the returned view
		// is this frame itself.
		View view = View.inflate(context, getLayoutResId(), this);
		findViews(view);
		titleTextView.setText(text);
	}

	/**
	 * The lookups run on this frame rather than on the passed view. Because inflation happened
	 * into this frame, both find the same children.
	 */
	protected void findViews(View view) {
		titleTextView = findViewById(R.id.tv_card_title);
		recyclerView = findViewById(R.id.bp_card_recyclerview);
	}

	public void setTitle(CharSequence title) {
		titleTextView.setText(title);
	}

	public void setTitle(@StringRes int titleResId) {
		titleTextView.setText(titleResId);
	}

	public RecyclerView getRecyclerView() {
		return recyclerView;
	}

	/**
	 * This runs from the constructors, so an override executes before the subclass's own field
	 * initializers and must not rely on them.
	 */
	protected int getLayoutResId() {
		return R.layout.bp_card_file_uploading;
	}
}

/*
 * Concrete holder created by getInstance_ with a context. The context is copied into the inherited
 * context field at construction and again on rebind. init, build and execute are made public by
 * delegating to the parent.
 */
package com.zenberix.spfc.fragment;

import android.content.Context;

public final class MatchesFragmentActionHolder_ extends MatchesFragmentActionHolder {

	private Context context_;

	private MatchesFragmentActionHolder_(Context context) {
		super();
		context_ = context;
		init_();
	}

	public static MatchesFragmentActionHolder_ getInstance_(Context context) {
		return new MatchesFragmentActionHolder_(context);
	}

	private void init_() {
		context = context_;
	}

	public void rebind(Context context) {
		// rebind only swaps the context; a transaction already begun in init stays tied to the
		// earlier activity.
		context_ = context;
		init_();
	}

	@Override
	public void init() {
		super.init();
	}

	@Override
	public void build(Runnable Started) {
		super.build(Started);
	}

	@Override
	public void execute() {
		super.execute();
	}

}

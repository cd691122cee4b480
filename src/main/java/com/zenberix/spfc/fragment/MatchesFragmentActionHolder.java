/*
 * Builds and runs a fragment transaction that shows a MatchesFragment in a container, by default
 * R.id.container using replace. Callers set options through the chaining methods. init must run
 * before execute, because init creates the builder and begins the transaction. execute commits a
 * replace or an add and then runs the Started callback. If the context is neither
 * AppCompatActivity nor ActionBarActivity, no transaction exists and execute does nothing.
 */
package com.zenberix.spfc.fragment;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.zenberix.avalanche.R;
import com.dspot.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
@ActionFor("MatchesFragment")
public class MatchesFragmentActionHolder{
	private Runnable Started;
	private MatchesFragment_.FragmentBuilder_ builder;
	private FragmentTransaction transaction;
	/**
	 * 0 selects replace and 1 selects add; only replace and add set this value.
	 */
	private int transactionMethod = 0;

	@RootContext
	Context context;

	private int container = R.id.container;

	public MatchesFragmentActionHolder container(int container) {
		this.container = container;
		return this;
	}

	void init() {
		builder = MatchesFragment_.builder();

		if (context instanceof AppCompatActivity) {
			transaction = ((AppCompatActivity)context).getSupportFragmentManager().beginTransaction();
		} else if (context instanceof ActionBarActivity) {
			transaction = ((ActionBarActivity)context).getSupportFragmentManager().beginTransaction();
		}
	}

	public FragmentTransaction transaction() {
		return transaction;
	}
	

	public MatchesFragmentActionHolder replace() {
		transactionMethod = 0;
		return this;
	}

	public MatchesFragmentActionHolder add() {
		transactionMethod = 1;
		return this;
	}

	void build(Runnable Started) {
		this.Started = Started;
	}

	void execute() {
		if (transaction != null) {
			if (transactionMethod == 0) {
				transaction
					.replace(container, builder.build())
					.commit();
			} else if (transactionMethod == 1) {
				transaction
					.add(container, builder.build())
					.commit();
			}

			// Started runs right after commit, which Android schedules rather than performs at
			// once, so the fragment may not be attached yet when Started runs.
			if (Started != null) {
				Started.run();
			}
		}
	}


	public MatchesFragment_.FragmentBuilder_ builder() {
		return builder;
	}

	/**
	 * Has an effect only after init, once a transaction exists; before that the call is ignored.
	 */
	public MatchesFragmentActionHolder addToBackStack() {
		if (this.transaction != null)
		 this.transaction.addToBackStack(null);
		return this;
	}
}

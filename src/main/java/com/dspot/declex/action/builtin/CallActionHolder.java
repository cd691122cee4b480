/*
 * Runs an optional Done callback when executed. init ignores its literal id argument, and build
 * only stores the callback. execute later runs that callback if it is not null, and does nothing
 * otherwise.
 */
package com.dspot.declex.action.builtin;

import com.dspot.declex.api.action.annotation.ActionFor;
import com.dspot.declex.api.action.annotation.Literal;
import com.dspot.declex.api.action.processor.CallActionProcessor;

@ActionFor(value = "Call", processors = CallActionProcessor.class)
public class CallActionHolder {

	private Runnable Done;
	
	void init(@Literal String id) { }
	
	void build(Runnable Done) {
		this.Done = Done;
	}

	void execute() {
		if(Done != null) {
			Done.run();
		}
	}

}

// Stand-in for a DecleX framework type, written for this project (the framework jar is not available).
package com.dspot.declex.api.action.processor;

/** Named by CallActionHolder's @ActionFor(processors = ...); the annotation processor is not part of this build. */
public class CallActionProcessor {
}

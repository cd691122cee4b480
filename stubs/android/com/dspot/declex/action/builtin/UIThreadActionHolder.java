// Stand-in for a DecleX framework type, written for this project (the framework jar is not available).
package com.dspot.declex.action.builtin;

/** Base of Action.$UIThread; nothing in this project calls a member of it. */
public class UIThreadActionHolder {
}

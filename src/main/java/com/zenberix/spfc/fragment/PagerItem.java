/*
 * Abstract page source whose subclasses inflate and return a view for a given container.
 */
package com.zenberix.spfc.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerItem {
    abstract public View getView(LayoutInflater inflater, ViewGroup container);
}

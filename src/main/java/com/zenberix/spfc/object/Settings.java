/*
 * Persisted name and value pair with getters only; the nested List gives an ArrayList of settings
 * its own named type.
 */
package com.zenberix.spfc.object;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.ArrayList;

@Table(name = "Settings")
public class Settings extends CommonModel {

    @Column
    private String name;

    @Column
    private String value;

    public String getName() {
        return name;
    }
    public String getValue() {
        return value;
    }

    public static class List extends ArrayList<Settings>{}
}

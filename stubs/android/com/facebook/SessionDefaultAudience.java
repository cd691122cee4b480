// Stand-in for the Facebook SDK 3 written for this project: the audience of publish permissions (recorded, not used).
package com.facebook;

public enum SessionDefaultAudience {
    FRIENDS
}

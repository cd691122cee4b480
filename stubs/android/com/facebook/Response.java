// Stand-in for the Facebook SDK 3 written for this project: the answer of a stand-in Request, a graph object or an error.
package com.facebook;

import com.facebook.model.GraphObject;

public class Response {

    private final GraphObject graphObject;
    private final FacebookRequestError error;

    Response(GraphObject graphObject, FacebookRequestError error) {
        this.graphObject = graphObject;
        this.error = error;
    }

    /** Null on success. */
    public final FacebookRequestError getError() {
        return error;
    }

    /** Null on error. */
    public final GraphObject getGraphObject() {
        return graphObject;
    }

    @Override
    public String toString() {
        return "Response{graphObject=" + (graphObject == null ? null : graphObject.getInnerJSONObject()) + ", error=" + error + "}";
    }
}

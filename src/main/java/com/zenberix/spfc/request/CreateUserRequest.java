/*
 * Creates a user on the server by sending the User as JSON through UserNetwork and returning the
 * User from the reply.
 */
package com.zenberix.spfc.request;

import com.zenberix.spfc.network.UserNetwork;
import com.zenberix.spfc.object.User;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class CreateUserRequest extends RetrofitSpiceRequest<User, UserNetwork> {
    private User user;

    public CreateUserRequest(User user) {
        super(User.class, UserNetwork.class);
        this.user = user;
    }

    @Override
    public User loadDataFromNetwork() throws Exception {
        // Serialisation happens here, so the User passed to the constructor must not be null when
        // the request runs.
        return getService().createUser(user.toJson(), "gremio");
    }
}

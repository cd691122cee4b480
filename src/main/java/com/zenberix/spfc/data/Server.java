/*
 * Sends a new comment by the current user to the web service and stores the server's copy locally.
 * createComment checks Config.conected2Server, builds a Comment and posts an event on the default
 * EventBus. It then runs a CreateCommentRequest through the calling MainActivity's SpiceManager.
 * The request callbacks tell the ServerListener the outcome and trigger a screen refresh.
 */
package com.zenberix.spfc.data;

import android.content.Context;
import android.widget.Toast;

import com.zenberix.avalanche.R;
import com.zenberix.spfc.activity.MainActivity;
import com.zenberix.spfc.object.Comment;
import com.zenberix.spfc.request.CreateCommentRequest;
import com.zenberix.spfc.wrapper.GoogleAnalyticsHelper;
import com.dspot.declex.event.UpdateUIEvent_;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import de.greenrobot.event.EventBus;

/**
 * Classe do modelo de dados que agrega os serviços Web.
 */
public final class Server {

    /**
     * Callback for createComment; each completed request calls one of the two methods once.
     */
    public interface ServerListener {

        void onCommentFinished();

        void onCommentFailed();
    }

    public static void createComment(final Context context, Long objectId,
                                     String text, String type, final ServerListener listener) {

        // When offline only a toast is shown and the listener is never called.
        if (!Config.conected2Server) {
            Toast.makeText(context, R.string.connection_error, Toast.LENGTH_SHORT).show();
        } else {

            // Dereferences Config.currentUser, so Config.load must have found a user first.
            final Comment localComment = new Comment(Config.currentUser.getRemoteId(), objectId, text,
                    type);

            // Posted before the request starts, whatever its outcome.
            EventBus.getDefault().post(true);

            // The request is only sent from a MainActivity context; with any other context the
            // method stops here without calling the listener.
            if (context instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) context;
                SpiceManager spiceManager = mainActivity.getSpiceManager();

                spiceManager.execute(new CreateCommentRequest(
                        localComment),
                        new RequestListener<Comment>() {

                            @Override
                            public void onRequestFailure(SpiceException spiceException) {
                                listener.onCommentFailed();
                            }

                            @Override
                            public void onRequestSuccess(final Comment remoteComment) {
                                // A null body counts as failure. Otherwise the returned comment is
                                // saved to the local database before the listener is told it
                                // finished.
                                if (remoteComment != null) {
                                            remoteComment.save();
                                    GoogleAnalyticsHelper.getInstance().createEvent(R.string.gac_comments,
                                            R.string.gaa_create_comment);
                                    listener.onCommentFinished();
                                } else {
                                    listener.onCommentFailed();
                                }

                                //update the views on the screen.
                                UpdateUIEvent_.post();
                            }
                        });
            }
        }
    }
}

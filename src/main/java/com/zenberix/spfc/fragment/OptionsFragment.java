/*
 * Shows notification preferences kept in Config's static fields and lets the user change them;
 * each change is written back with Config.save and then redrawn through setControls. Three check
 * boxes toggle single flags directly. Two settings, which notifications to receive and how to
 * alert, are edited in overlay views. An option row fills the overlay's radio buttons from Config
 * and shows it; the overlay's done button copies the radio state into Config, saves, and hides the
 * overlay. Views must be bound in onCreateView before setControls or any handler runs, since all
 * of them read bound fields.
 */
package com.zenberix.spfc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenberix.avalanche.R;
import com.zenberix.spfc.data.Config;

public class OptionsFragment extends BaseFragment {

    @BindView(R.id.opt_comment_check)
    CheckBox opt_comment_check;
    @BindView(R.id.opt_notif_start)
    CheckBox opt_notif_start;
    @BindView(R.id.opt_notif_goals)
    CheckBox opt_notif_goals;

    /**
     * Overlay containers switched between VISIBLE and GONE by the open and done handlers.
     */
    @BindView(R.id.notification_receive)
    View notification_receive;
    @BindView(R.id.notification_type)
    View notification_type;

    @BindView(R.id.all_notifications)
    RadioButton btnNotifAll;
    @BindView(R.id.important_notifications)
    RadioButton btnNotifImportant;
    @BindView(R.id.no_notifications)
    RadioButton btnNotifNot;
    @BindView(R.id.btn_none)
    RadioButton btnNone;
    @BindView(R.id.btn_sound)
    RadioButton btnSound;
    @BindView(R.id.btn_vibration)
    RadioButton btnVibration;
    @BindView(R.id.btn_both)
    RadioButton btnBoth;

    /**
     * Summary labels that setControls fills with the text of the radio button matching the stored
     * value.
     */
    @BindView(R.id.selectedNotificationReceive)
    TextView selectedNotificationReceive;
    @BindView(R.id.livematch_start)
    TextView selectedNotificationLiveMatch;
    @BindView(R.id.selectedNotificationsType)
    TextView selectedNotificationType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_options, container, false);
        // Binding has to come before setControls, which reads the bound check boxes, buttons and
        // labels.
        ButterKnife.bind(this, rootView);
        setControls();
        return rootView;
    }

    void setControls() {
        // Only reads Config and never writes it, so each handler changes and saves Config first
        // and then calls this to redraw.
        opt_comment_check.setChecked(Config.Notifs.Com);
        opt_notif_start.setChecked(Config.Notifs.Str);
        opt_notif_goals.setChecked(Config.Notifs.Gol);

        // The flags are tested in the order All, Imp, Not and are not exclusive here. If both All
        // and Not are true, the label ends with btnNotifNot's text. If all three are false, the
        // label keeps whatever text it had.
        if (Config.Notifs.All) {
            selectedNotificationReceive.setText(btnNotifAll.getText());
        }
        if (Config.Notifs.Imp) {
            selectedNotificationReceive.setText(btnNotifImportant.getText());
        }
        if (Config.Notifs.Not) {
            selectedNotificationReceive.setText(btnNotifNot.getText());
        }

        // A value matching none of the four constants leaves the type label unchanged.
        switch (Config.notificationSoundOption) {
            case Config.NOTIF_BOTH:
                selectedNotificationType.setText(btnBoth.getText());
                break;
            case Config.NOTIF_VIBRATE:
                selectedNotificationType.setText(btnVibration.getText());
                break;
            case Config.NOTIF_SOUND:
                selectedNotificationType.setText(btnSound.getText());
                break;
            case Config.NOTIF_NONE:
                selectedNotificationType.setText(btnNone.getText());
                break;
        }
    }


    @OnClick(R.id.opt_comment)
    void onOptionComment() {
        // Tapping the row acts like tapping its check box, so Com is toggled, saved and redrawn
        // the same way.
        onOptionCommentCheck();
    }

    @OnClick(R.id.opt_comment_check)
    void onOptionCommentCheck() {
        // Flips the stored flag instead of reading the check box state, so Config stays the source
        // of truth and setControls then sets the box to match.
        Config.Notifs.Com = !Config.Notifs.Com;
        Config.save(getActivity());
        setControls();
    }

    @OnClick(R.id.opt_notif_start)
    void onOptionNotifStart() {
        Config.Notifs.Str = !Config.Notifs.Str;
        Config.save(getActivity());
        setControls();
    }

    @OnClick(R.id.opt_notif_goals)
    void onOptionNotifGoals() {
        Config.Notifs.Gol = !Config.Notifs.Gol;
        Config.save(getActivity());
        setControls();
    }

    @OnClick(R.id.opt_general)
    void onOptionGeneral() {
        // Loads the stored flags into the radio buttons before the overlay is shown, so it opens
        // with the saved choice.
        btnNotifAll.setChecked(Config.Notifs.All);
        btnNotifNot.setChecked(Config.Notifs.Not);
        btnNotifImportant.setChecked(Config.Notifs.Imp);
        notification_receive.setVisibility(View.VISIBLE);

    }

    @OnClick(R.id.btnReceive)
    void onReceiveDone() {
        // Each flag is copied from its own button, so whether more than one can be true depends on
        // how the buttons are grouped in the layout.
        Config.Notifs.All = btnNotifAll.isChecked();
        Config.Notifs.Not = btnNotifNot.isChecked();
        Config.Notifs.Imp = btnNotifImportant.isChecked();
        Config.save(getActivity());
        notification_receive.setVisibility(View.GONE);
        setControls();
    }

    @OnClick(R.id.opt_type)
    void onOptionType() {
        // This only checks the matching button. A value outside the four constants checks none,
        // and the buttons keep whatever state they had.
        switch (Config.notificationSoundOption) {
            case Config.NOTIF_BOTH:
                btnBoth.setChecked(true);
                break;
            case Config.NOTIF_VIBRATE:
                btnVibration.setChecked(true);
                break;
            case Config.NOTIF_SOUND:
                btnSound.setChecked(true);
                break;
            case Config.NOTIF_NONE:
                btnNone.setChecked(true);
                break;
        }
        // The overlay stays visible until onTypeDone hides it; taps on it reach onNothingDone.
        notification_type.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btnType)
    void onTypeDone() {
        // Later checks overwrite earlier ones, so if several buttons are checked the last match in
        // the order Both, Vibrate, Sound, None wins. With none checked, the stored option is kept.
        if (btnBoth.isChecked()) {
            Config.notificationSoundOption = Config.NOTIF_BOTH;
        }
        if (btnVibration.isChecked()) {
            Config.notificationSoundOption = Config.NOTIF_VIBRATE;
        }
        if (btnSound.isChecked()) {
            Config.notificationSoundOption = Config.NOTIF_SOUND;
        }
        if (btnNone.isChecked()) {
            Config.notificationSoundOption = Config.NOTIF_NONE;
        }

        Config.save(getActivity());
        notification_type.setVisibility(View.GONE);
        setControls();
    }

    /*
     * Consumes taps on the overlay views, so they are only dismissed
     * through their done buttons.
     */
    @OnClick({R.id.notification_receive, R.id.notification_type})
    void onNothingDone() {

    }
}

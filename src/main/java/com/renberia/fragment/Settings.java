/*
 * Settings screen that routes taps on five text rows through one onClick and binds a switch to the
 * is_notify preference. The switch is set from the stored value before its listener is attached,
 * so restoring it writes nothing back. Logout asks for confirmation, clears is_login, opens
 * LoginActivity and finishes the host activity, while the other rows open their own activities
 * with a left slide. onDetach clears the support Fragment's private child fragment manager by
 * reflection.
 */
package com.renberia.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renberia.Application.RenbeRiaApplication;
import com.renberia.R;
import com.renberia.activity.AboutUsActivity;
import com.renberia.activity.ChangePasswordActivity;
import com.renberia.activity.ContactUsActivity;
import com.renberia.activity.LoginActivity;
import com.renberia.activity.MyAccountActivity;
import com.renberia.utills.Constants;

import java.lang.reflect.Field;

public class Settings extends Fragment implements View.OnClickListener {
    View setting;
    TextView settings_txtlogout, settings_txtchangepwd, settings_txtmyaccount, settings_txtcontact, settings_txtnotify,
            settings_txtabout;
    SwitchCompat notify;
    RelativeLayout linear_settings_txtnotify;

    public Settings() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Constants.fragment_which = 8;
        setting = inflater.inflate(R.layout.settingsfragment, container, false);

        settings_txtlogout = (TextView) setting.findViewById(R.id.settings_txtlogout);
        settings_txtchangepwd = (TextView) setting.findViewById(R.id.settings_txtchangepwd);
        settings_txtmyaccount = (TextView) setting.findViewById(R.id.settings_txtmyaccount);
        settings_txtcontact = (TextView) setting.findViewById(R.id.settings_txtcontact);
        settings_txtnotify = (TextView) setting.findViewById(R.id.settings_txtnotify);
        notify = (SwitchCompat) setting.findViewById(R.id.switch1);
        settings_txtabout = (TextView) setting.findViewById(R.id.settings_txtabout);

        linear_settings_txtnotify = (RelativeLayout) setting.findViewById(R.id.linear_settings_txtnotify);
        settings_txtlogout.setOnClickListener(this);
        settings_txtcontact.setOnClickListener(this);
        settings_txtchangepwd.setOnClickListener(this);
        settings_txtmyaccount.setOnClickListener(this);
        settings_txtabout.setOnClickListener(this);


        // is_notify falls back to false when it was never stored, so the switch starts off.
        boolean is_notify = RenbeRiaApplication.getSharedPreference("shared_key", Context.MODE_PRIVATE).getBoolean("is_notify", false);

        if (is_notify) {
            notify.setChecked(true);
        } else {
            notify.setChecked(false);
        }

        // Each user toggle writes the new state at once with commit, so the value is on disk
        // before the listener returns.
        notify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    RenbeRiaApplication.getSharedPreferenceEditor("shared_key", Context.MODE_PRIVATE).putBoolean("is_notify", true).commit();
                } else {
                    RenbeRiaApplication.getSharedPreferenceEditor("shared_key", Context.MODE_PRIVATE).putBoolean("is_notify", false).commit();
                }
            }
        });

        return setting;
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity with the fields bound in onCreateView, and a view that
        // matches none of them does nothing.
        if (v == settings_txtlogout) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Are you sure you want to logout?");
            // Cancelable, so Back or a tap outside closes the dialog without logging out.
            builder.setCancelable(true);

            builder.setPositiveButton(
                    "Logout",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            // Only is_login is written here, and the other stored keys keep their
                            // values.
                            RenbeRiaApplication.getSharedPreferenceEditor("shared_key", Context.MODE_PRIVATE).putBoolean("is_login", false).commit();

                            Intent nextScreen = new Intent(getActivity(), LoginActivity.class);
                            startActivity(nextScreen);
                            getActivity().overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                            // Finishing the host activity after starting LoginActivity means Back
                            // from the login screen does not return to it.
                            getActivity().finish();

                        }
                    });

            builder.setNegativeButton(
                    "Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();

        } else if (v == settings_txtchangepwd) {
            // Forward screens use the left-slide animations, while logout uses the right-slide
            // pair.
            Intent i = new Intent(getActivity(), ChangePasswordActivity.class);
            startActivity(i);
            getActivity().overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

        } else if (v == settings_txtcontact) {
            Intent i = new Intent(getActivity(), ContactUsActivity.class);
            startActivity(i);
            getActivity().overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        } else if (v == settings_txtmyaccount) {
            Intent i = new Intent(getActivity(), MyAccountActivity.class);
            startActivity(i);
            getActivity().overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        } else if (v == settings_txtabout) {
            Intent i = new Intent(getActivity(), AboutUsActivity.class);
            startActivity(i);
            getActivity().overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Looks up the field by its exact name in the support Fragment class. If the name is not found
     * or access is refused, the exception is rethrown as RuntimeException, so detaching fails
     * loudly instead of going on with the old manager.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        // Reset the support library's private child fragment manager so it is not reused after detach
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

}
